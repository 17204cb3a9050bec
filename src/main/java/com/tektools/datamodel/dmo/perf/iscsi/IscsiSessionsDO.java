package com.tektools.datamodel.dmo.perf.iscsi;

import com.tektools.datamodel.to.perf.iscsi.IscsiSessions;

/**
 * Data object of the iSCSI session statistics: the transfer object's fields, and whether
 * it is the system-level (_Total) instance.
 */
public class IscsiSessionsDO extends IscsiSessions {

    private static final long serialVersionUID = -3696924657747961324L;
    private Boolean isSystemLevel;

    public Boolean getIsSystemLevel() {
        return isSystemLevel;
    }

    public void setIsSystemLevel(Boolean isSystemLevel) {
        this.isSystemLevel = isSystemLevel;
    }
}
