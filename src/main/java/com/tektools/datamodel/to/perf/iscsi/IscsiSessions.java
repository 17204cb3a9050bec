/*
 * Holds one iSCSI session sample: byte and PDU counts in each direction plus digest and format
 * error counts, six nullable Doubles in all, beside the record name and device_id from
 * IscsiPerfData. Its first four fields repeat the names in IscsiConnections, yet the two classes
 * share no field beyond IscsiPerfData, so a change to one is not seen by the other.
 */
package com.tektools.datamodel.to.perf.iscsi;

/**
 * Transfer object of the iSCSI session statistics: one row of a perf sample.
 */
public class IscsiSessions extends IscsiPerfData {

    private static final long serialVersionUID = -3470532647126757975L;
    private Double bytes_received;
    private Double bytes_sent;
    private Double pdus_received;
    private Double pdus_sent;
    /**
     * The error counts are set independently of the traffic counts; nothing here derives one from
     * another.
     */
    private Double digest_errors;
    private Double format_errors;

    public Double getBytes_received() {
        return bytes_received;
    }

    public void setBytes_received(Double bytes_received) {
        this.bytes_received = bytes_received;
    }

    public Double getBytes_sent() {
        return bytes_sent;
    }

    public void setBytes_sent(Double bytes_sent) {
        this.bytes_sent = bytes_sent;
    }

    public Double getPdus_received() {
        return pdus_received;
    }

    public void setPdus_received(Double pdus_received) {
        this.pdus_received = pdus_received;
    }

    public Double getPdus_sent() {
        return pdus_sent;
    }

    public void setPdus_sent(Double pdus_sent) {
        this.pdus_sent = pdus_sent;
    }

    public Double getDigest_errors() {
        return digest_errors;
    }

    public void setDigest_errors(Double digest_errors) {
        this.digest_errors = digest_errors;
    }

    public Double getFormat_errors() {
        return format_errors;
    }

    public void setFormat_errors(Double format_errors) {
        this.format_errors = format_errors;
    }
}
