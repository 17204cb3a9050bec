package com.tektools.datamodel.dmo.perf.iscsi;

import com.tektools.datamodel.to.perf.iscsi.IscsiInitiatorInstance;

/**
 * Data object of the iSCSI initiator instance statistics: the transfer object's fields, and whether
 * it is the system-level (_Total) instance.
 */
public class IscsiInitiatorInstanceDO extends IscsiInitiatorInstance {

    private static final long serialVersionUID = -651203574895259915L;
    private Boolean isSystemLevel;

    public Boolean getIsSystemLevel() {
        return isSystemLevel;
    }

    public void setIsSystemLevel(Boolean isSystemLevel) {
        this.isSystemLevel = isSystemLevel;
    }
}
