package com.tektools.agent.parser;

/**
 * Stand-in for the agent's path to one value of a parser's repository:
 * record, primary key (the row) and data key.
 */
public class DataPath {

    private String m_RecordName;
    private String m_PrimaryKeyName;
    private String m_DataKeyName;
    private String m_Value;

    public DataPath(String recordName, String primaryKeyName, String dataKeyName, String value) {
        m_RecordName = recordName;
        m_PrimaryKeyName = primaryKeyName;
        m_DataKeyName = dataKeyName;
        m_Value = value;
    }

    public String getRecordName() {
        return m_RecordName;
    }

    public String getPrimaryKeyName() {
        return m_PrimaryKeyName;
    }

    public String getDataKeyName() {
        return m_DataKeyName;
    }

    public String getValue() {
        return m_Value;
    }
}
