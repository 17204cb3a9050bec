package data.sys.perf.iscsi.win;

import com.tektools.datamodel.DataModel;
import com.tektools.datamodel.TekObject;
import com.tektools.datamodel.dmo.perf.iscsi.IscsiSessionsDO;
import com.tektools.datamodel.to.perf.iscsi.IscsiSessions;

/**
 * <p> Class wraps IscsiSessions and sets the isSystemLevel flag
 * based on the device_id.
 * 
 */
public class WinIscsiSessionsDO extends IscsiSessionsDO {

    /**
     * Purpose to have standard serial version ID.
     */
    private static final long serialVersionUID = -2237850473698820856L;

    /**
     * Copies the session fields. "_Total" as device_id, compared case-insensitively, marks the
     * system-level row, and other ids mark it as not. A null id sets no flag. Other argument types
     * return null.
     */
    public DataModel populateFrom(TekObject obj) {
        if (obj instanceof IscsiSessions) {
            IscsiSessions sess = (IscsiSessions)obj;
            this.copyProperties(this, sess);
       		if(getDevice_id() != null ) {
            	if(getDevice_id().equalsIgnoreCase("_Total")) {
                	setIsSystemLevel(new Boolean(true));
                }else {
                	setIsSystemLevel(new Boolean(false));
                }	
            } 
        }else {
        	return null;
        }

        return this;
    }
}
