package com.tektools.datamodel.dmo.perf.iscsi;

import com.tektools.datamodel.DataModel;

/**
 * Base of the iSCSI configuration data objects.
 */
public abstract class IscsiConfig extends DataModel {

    private static final long serialVersionUID = -2155044242747779381L;
}
