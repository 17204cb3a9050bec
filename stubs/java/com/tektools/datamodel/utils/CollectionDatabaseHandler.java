package com.tektools.datamodel.utils;

import com.tektools.utils.DataConnection;
import com.tektools.utils.DataManager;

import java.sql.SQLException;

/**
 * Stand-in for the server's collection status: when each table of a device was last collected.
 */
public class CollectionDatabaseHandler {

    public void updateCollectionStatus(int deviceId, String table) throws SQLException {
        DataManager dataMgr = DataManager.getInstance();
        DataConnection con = dataMgr.getConnection();
        try {
            con.executeUpdate("REPLACE INTO collection_status (DeviceId, TableName, Time) VALUES ("
                              + deviceId + ", '" + dataMgr.normalizeSQLString(table) + "', CURRENT_TIMESTAMP)");
        }
        finally {
            dataMgr.releaseConnection(con);
        }
    }
}
