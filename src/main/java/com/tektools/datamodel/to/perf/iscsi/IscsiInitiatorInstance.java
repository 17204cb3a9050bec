/*
 * Carries one initiator-instance sample as four nullable Double error and failure counters, keyed
 * through getKey by the device_id inherited from IscsiPerfData. IscsiInitiatorInstanceDO extends
 * it with only a system-level flag. Each getter and setter pair reads or writes one field with no
 * check or default, so null passes through both ways.
 */
package com.tektools.datamodel.to.perf.iscsi;

/**
 * Transfer object of the iSCSI initiator instance statistics: one row of a perf sample.
 */
public class IscsiInitiatorInstance extends IscsiPerfData {

    /**
     * This value is part of the serialized form; changing it stops older serialized copies from
     * being read back.
     */
    private static final long serialVersionUID = -2875293200062377941L;
    private Double session_cxn_timeout_errors;
    private Double session_digest_errors;
    private Double session_format_errors;
    private Double sessions_failed;

    public Double getSession_cxn_timeout_errors() {
        return session_cxn_timeout_errors;
    }

    public void setSession_cxn_timeout_errors(Double session_cxn_timeout_errors) {
        this.session_cxn_timeout_errors = session_cxn_timeout_errors;
    }

    public Double getSession_digest_errors() {
        return session_digest_errors;
    }

    public void setSession_digest_errors(Double session_digest_errors) {
        this.session_digest_errors = session_digest_errors;
    }

    public Double getSession_format_errors() {
        return session_format_errors;
    }

    public void setSession_format_errors(Double session_format_errors) {
        this.session_format_errors = session_format_errors;
    }

    public Double getSessions_failed() {
        return sessions_failed;
    }

    public void setSessions_failed(Double sessions_failed) {
        this.sessions_failed = sessions_failed;
    }
}
