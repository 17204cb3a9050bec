package com.tektools.datamodel;

import java.io.Serializable;
import java.sql.Timestamp;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

/**
 * Stand-in for the agent's data model base: the aggregation type and time of a data object,
 * and the copying of bean properties.
 */
public abstract class DataModel implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final String CN = "DataModel";
    private static Logger m_Logger = Logger.getLogger(DataModel.class.getName());

    private String aggType;
    private Timestamp aggTime;

    public String getAggType() {
        return aggType;
    }

    public void setAggType(String aggType) {
        this.aggType = aggType;
    }

    public Timestamp getAggTime() {
        return aggTime;
    }

    public void setAggTime(Timestamp aggTime) {
        this.aggTime = aggTime;
    }

    /**
     * Copies the object's properties into this; the flag is not used by the stand-in.
     *
     * @return this
     */
    public DataModel populate(boolean flag, TekObject obj) {
        copyProperties(this, obj);
        return this;
    }

    /**
     * Copies the properties that orig reads and dest writes.
     */
    public void copyProperties(Object dest, Object orig) {
        try {
            PropertyUtils.copyProperties(dest, orig);
        }
        catch (ReflectiveOperationException e) {
            m_Logger.error(CN + ".copyProperties(): " + e.getMessage(), e);
        }
    }

    /**
     * @param recName a record name such as "\iSCSI Sessions(x)"
     * @return the text between '(' and ')', or null when there is none
     */
    public String getInstanceName(String recName) {
        int start = recName == null ? -1 : recName.indexOf('(');
        int end = start < 0 ? -1 : recName.indexOf(')', start);
        return end < 0 ? null : recName.substring(start + 1, end);
    }
}
