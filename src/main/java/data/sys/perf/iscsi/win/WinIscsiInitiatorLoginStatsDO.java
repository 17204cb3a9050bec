/*
 * Converts an IscsiInitiatorLoginStats into this database object by copying its properties, and
 * flags the system-wide total row.
 */
package data.sys.perf.iscsi.win;

import com.tektools.datamodel.DataModel;
import com.tektools.datamodel.TekObject;
import com.tektools.datamodel.dmo.perf.iscsi.IscsiInitiatorLoginStatsDO;
import com.tektools.datamodel.to.perf.iscsi.IscsiInitiatorLoginStats;

/**
 * <p> Class wraps IscsiInitiatorLoginStats and sets the isSystemLevel flag
 * based on the device_id.
 * 
 */
public class WinIscsiInitiatorLoginStatsDO extends IscsiInitiatorLoginStatsDO {

    /**
     * Purpose to have standard serial version ID.
     */
    private static final long serialVersionUID = 6495126106166233684L;

    public DataModel populateFrom(TekObject obj) {

        if (obj instanceof IscsiInitiatorLoginStats) {
            IscsiInitiatorLoginStats loginStats = (IscsiInitiatorLoginStats)obj;            
            this.copyProperties(this, loginStats);
            // The flag is set only when a device id is present: "_Total", compared without regard
            // to case, gives true and every other id gives false.
            if(getDevice_id() != null ) {
            	if(getDevice_id().equalsIgnoreCase("_Total")) {
            		setIsSystemLevel(new Boolean(true));
            	}else {
            		setIsSystemLevel(new Boolean(false));
            	}	
            } 
        }else {
        	// A source that is not IscsiInitiatorLoginStats yields null and leaves this object
        	// untouched.
        	return null;
        }
        
        return this;
    }
}
