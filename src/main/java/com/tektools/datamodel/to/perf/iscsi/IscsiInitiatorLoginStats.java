/*
 * Records one sample of initiator login and logout outcomes as seven nullable Double counters:
 * five for login responses and two for logouts. The record name and device_id come from
 * IscsiPerfData, and getKey returns device_id, so samples with the same device_id share a key.
 * IscsiInitiatorLoginStatsDO adds only the system-level flag. The accessors copy values in and out
 * as given, with no range check, so a negative or null count is kept as is.
 */
package com.tektools.datamodel.to.perf.iscsi;

/**
 * Transfer object of the iSCSI initiator login statistics: one row of a perf sample.
 */
public class IscsiInitiatorLoginStats extends IscsiPerfData {

    /**
     * Changing this value stops instances serialized under the old one from being read back.
     */
    private static final long serialVersionUID = -3026239342489546536L;
    /**
     * Accessor names keep these underscores, as in getLogin_accept_responses, so renaming a field
     * also renames the property that callers and subclasses see.
     */
    private Double login_accept_responses;
    private Double login_authentication_failed_responses;
    private Double login_negotiation_failed;
    private Double login_other_failed_responses;
    private Double login_redirect_responses;
    private Double logout_normal;
    private Double logout_other_codes;

    public Double getLogin_accept_responses() {
        return login_accept_responses;
    }

    public void setLogin_accept_responses(Double login_accept_responses) {
        this.login_accept_responses = login_accept_responses;
    }

    public Double getLogin_authentication_failed_responses() {
        return login_authentication_failed_responses;
    }

    public void setLogin_authentication_failed_responses(Double login_authentication_failed_responses) {
        this.login_authentication_failed_responses = login_authentication_failed_responses;
    }

    public Double getLogin_negotiation_failed() {
        return login_negotiation_failed;
    }

    public void setLogin_negotiation_failed(Double login_negotiation_failed) {
        this.login_negotiation_failed = login_negotiation_failed;
    }

    public Double getLogin_other_failed_responses() {
        return login_other_failed_responses;
    }

    public void setLogin_other_failed_responses(Double login_other_failed_responses) {
        this.login_other_failed_responses = login_other_failed_responses;
    }

    public Double getLogin_redirect_responses() {
        return login_redirect_responses;
    }

    public void setLogin_redirect_responses(Double login_redirect_responses) {
        this.login_redirect_responses = login_redirect_responses;
    }

    public Double getLogout_normal() {
        return logout_normal;
    }

    public void setLogout_normal(Double logout_normal) {
        this.logout_normal = logout_normal;
    }

    public Double getLogout_other_codes() {
        return logout_other_codes;
    }

    public void setLogout_other_codes(Double logout_other_codes) {
        this.logout_other_codes = logout_other_codes;
    }
}
