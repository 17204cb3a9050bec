package com.tektools.datamodel.dmo.perf.iscsi;

import com.tektools.datamodel.to.perf.iscsi.IscsiInitiatorLoginStats;

/**
 * Data object of the iSCSI initiator login statistics: the transfer object's fields, and whether
 * it is the system-level (_Total) instance.
 */
public class IscsiInitiatorLoginStatsDO extends IscsiInitiatorLoginStats {

    private static final long serialVersionUID = 3102228744887297882L;
    private Boolean isSystemLevel;

    public Boolean getIsSystemLevel() {
        return isSystemLevel;
    }

    public void setIsSystemLevel(Boolean isSystemLevel) {
        this.isSystemLevel = isSystemLevel;
    }
}
