/*
 * Converts an IscsiInitiatorInstance into this database object by copying its properties, and
 * marks whether the record is the system-wide total.
 */
package data.sys.perf.iscsi.win;

import com.tektools.datamodel.DataModel;
import com.tektools.datamodel.TekObject;
import com.tektools.datamodel.dmo.perf.iscsi.IscsiInitiatorInstanceDO;
import com.tektools.datamodel.to.perf.iscsi.IscsiInitiatorInstance;

/**
 * <p> Class wraps IscsiInitiatorInstance and sets the isSystemLevel flag
 * based on the device_id.
 * 
 */
public class WinIscsiInitiatorInstanceDO extends IscsiInitiatorInstanceDO {

    /**
     * Purpose to have standard serial version ID.
     */
    private static final long serialVersionUID = -4092806294580869716L;

    public DataModel populateFrom(TekObject obj) {
        if (obj instanceof IscsiInitiatorInstance) {
            IscsiInitiatorInstance instance =(IscsiInitiatorInstance)obj;
            this.copyProperties(this, instance);
            // A device id of "_Total" in any letter case sets isSystemLevel to true, and any other
            // id sets it to false; a null id leaves the flag as it was.
            if(getDevice_id() != null ) {
            	if(getDevice_id().equalsIgnoreCase("_Total")) {
            		setIsSystemLevel(new Boolean(true));
            	}else {
            		setIsSystemLevel(new Boolean(false));
            	}	
            } 
        }else {
        	// A source of any other type returns null without copying anything, so callers must
        	// check the result.
        	return null;
        }
        return this;
    }
}
