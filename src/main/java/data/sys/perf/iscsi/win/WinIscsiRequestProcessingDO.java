/*
 * Converts an IscsiRequestProcessing into this database object by copying its properties, and
 * records whether the row is the system-wide total.
 */
package data.sys.perf.iscsi.win;

import com.tektools.datamodel.DataModel;
import com.tektools.datamodel.TekObject;
import com.tektools.datamodel.dmo.perf.iscsi.IscsiRequestProcessingDO;
import com.tektools.datamodel.to.perf.iscsi.IscsiRequestProcessing;

/**
 * <p> Class wraps IscsiRequestProcessing and sets the isSystemLevel flag
 * based on the device_id.
 * 
 */
public class WinIscsiRequestProcessingDO extends IscsiRequestProcessingDO {

    /**
     * Purpose to have standard serial version ID.
     */
    private static final long serialVersionUID = 2440288249239581223L;

    public DataModel populateFrom(TekObject obj) {
        if (obj instanceof IscsiRequestProcessing) {
            IscsiRequestProcessing req = (IscsiRequestProcessing)obj;
            this.copyProperties(this, req);
           	// With a non-null device id, isSystemLevel becomes true for "_Total" in any case and
           	// false otherwise; a null id leaves the flag unchanged.
           	if(getDevice_id() != null ) {
            	if(getDevice_id().equalsIgnoreCase("_Total")) {
                	setIsSystemLevel(new Boolean(true));
                }else {
                	setIsSystemLevel(new Boolean(false));
                }	
            } 
        }else {
        	// A source of any other type returns null with nothing copied.
        	return null;
        }        

        return this;
    }
}
