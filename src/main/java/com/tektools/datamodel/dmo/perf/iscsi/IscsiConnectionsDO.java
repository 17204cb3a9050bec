package com.tektools.datamodel.dmo.perf.iscsi;

import com.tektools.datamodel.to.perf.iscsi.IscsiConnections;

/**
 * Data object of the iSCSI connection statistics: the transfer object's fields, and whether
 * it is the system-level (_Total) instance.
 */
public class IscsiConnectionsDO extends IscsiConnections {

    private static final long serialVersionUID = -3720958657989204912L;
    private Boolean isSystemLevel;

    public Boolean getIsSystemLevel() {
        return isSystemLevel;
    }

    public void setIsSystemLevel(Boolean isSystemLevel) {
        this.isSystemLevel = isSystemLevel;
    }
}
