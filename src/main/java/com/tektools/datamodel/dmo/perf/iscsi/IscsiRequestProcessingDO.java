package com.tektools.datamodel.dmo.perf.iscsi;

import com.tektools.datamodel.to.perf.iscsi.IscsiRequestProcessing;

/**
 * Data object of the iSCSI request processing time: the transfer object's fields, and whether
 * it is the system-level (_Total) instance.
 */
public class IscsiRequestProcessingDO extends IscsiRequestProcessing {

    private static final long serialVersionUID = -3521289658049934810L;
    private Boolean isSystemLevel;

    public Boolean getIsSystemLevel() {
        return isSystemLevel;
    }

    public void setIsSystemLevel(Boolean isSystemLevel) {
        this.isSystemLevel = isSystemLevel;
    }
}
