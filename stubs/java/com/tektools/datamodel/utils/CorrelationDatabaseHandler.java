package com.tektools.datamodel.utils;

import com.tektools.utils.DataConnection;
import com.tektools.utils.DataManager;

import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Stand-in for the server's correlation queue: devices whose data is to be correlated.
 */
public class CorrelationDatabaseHandler {

    private static final String CN = "CorrelationDatabaseHandler";
    private Logger m_Logger = Logger.getLogger(CorrelationDatabaseHandler.class.getName());

    public void addCorrelateEntry(int deviceId, int type) {
        DataManager dataMgr = DataManager.getInstance();
        DataConnection con = null;
        try {
            con = dataMgr.getConnection();
            con.executeUpdate("INSERT INTO correlation_queue (DeviceId, Type, Time) VALUES ("
                              + deviceId + ", " + type + ", CURRENT_TIMESTAMP)");
        }
        catch (SQLException e) {
            m_Logger.error(CN + ".addCorrelateEntry(): " + e.getMessage(), e);
        }
        finally {
            dataMgr.releaseConnection(con);
        }
    }
}
