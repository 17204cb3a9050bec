package com.tektools.datamodel.to.perf.iscsi;

import com.tektools.datamodel.DataModel;
import com.tektools.datamodel.TekObject;

/**
 * Base of the iSCSI performance transfer objects: the record name of the perf object and its
 * instance, and the device_id of the instance.
 */
public abstract class IscsiPerfData extends DataModel implements TekObject {

    private static final long serialVersionUID = -533446135244924212L;
    private String rec_name;
    private String device_id;

    public String getKey() {
        return device_id;
    }

    public DataModel populateFrom(TekObject obj) {
        return populate(true, obj);
    }

    public String getRec_name() {
        return rec_name;
    }

    public void setRec_name(String rec_name) {
        this.rec_name = rec_name;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
