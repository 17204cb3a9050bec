package data.sys.perf.iscsi.win;

import com.tektools.datamodel.DataModel;
import com.tektools.datamodel.TekObject;
import com.tektools.datamodel.dmo.perf.iscsi.IscsiConnectionsDO;
import com.tektools.datamodel.to.perf.iscsi.IscsiConnections;

/**
 * <p> Class wraps IscsiConnections where purpose of the class is to provide mapped
 * to database and extended by RecName replaced by fields.
 * 
 */
public class WinIscsiConnectionsDO extends IscsiConnectionsDO {

    /**
     * Purpose to have standard serial version ID.
     */
    private static final long serialVersionUID = -937890016989289497L;

    /** @see com.tektools.datamodel.TekObject#populateFrom(com.tektools.datamodel.TekObject) */
    public DataModel populateFrom(TekObject obj) {
        // The instance name parsed from rec_name takes precedence. The copied device_id is used
        // only when getInstanceName returns null. A device id of "_Total", in any case, marks the
        // row as system level. A null id leaves the flag unset.
        String deviceId = "";
        
        if (obj instanceof IscsiConnections) {
            IscsiConnections conn = (IscsiConnections) obj;
            this.copyProperties(this, conn);
            deviceId = getInstanceName(conn.getRec_name());
            setDevice_id(deviceId != null ? deviceId : conn.getDevice_id());
            if(getDevice_id() != null ) {
            	if(getDevice_id().equalsIgnoreCase("_Total")) {
                	setIsSystemLevel(new Boolean(true));
                }else {
                	setIsSystemLevel(new Boolean(false));
                }	
            }
        } else {
        	// Objects of any other type return null without copying anything.
        	return null;
        }
               
        return this;
    }
}
