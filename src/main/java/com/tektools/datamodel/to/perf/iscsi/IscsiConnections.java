/*
 * Holds one iSCSI connection sample as four nullable Double counters, beside the record name and
 * device_id kept by IscsiPerfData, whose getKey returns that device_id. Values are stored and
 * returned unchanged, so a counter never set reads as null, not zero.
 */
package com.tektools.datamodel.to.perf.iscsi;

/**
 * Transfer object of the iSCSI connection statistics: one row of a perf sample.
 */
public class IscsiConnections extends IscsiPerfData {

    /**
     * Changing this number stops instances serialized under the old value from being read back.
     */
    private static final long serialVersionUID = 2671521945691753783L;
    private Double bytes_received;
    private Double bytes_sent;
    private Double pdus_received;
    private Double pdus_sent;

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
}
