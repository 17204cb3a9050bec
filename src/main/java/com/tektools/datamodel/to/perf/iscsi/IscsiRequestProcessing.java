/*
 * Holds one sample of request processing time as an average and a maximum, both nullable Doubles,
 * beside the record name and device_id from IscsiPerfData. The two values are set independently,
 * and no code here ties one to the other.
 */
package com.tektools.datamodel.to.perf.iscsi;

/**
 * Transfer object of the iSCSI request processing time: one row of a perf sample.
 */
public class IscsiRequestProcessing extends IscsiPerfData {

    private static final long serialVersionUID = -172237242060633201L;
    private Double average_request_processing_time;
    private Double max_request_processing_time;

    public Double getAverage_request_processing_time() {
        return average_request_processing_time;
    }

    public void setAverage_request_processing_time(Double average_request_processing_time) {
        this.average_request_processing_time = average_request_processing_time;
    }

    public Double getMax_request_processing_time() {
        return max_request_processing_time;
    }

    public void setMax_request_processing_time(Double max_request_processing_time) {
        this.max_request_processing_time = max_request_processing_time;
    }
}
