package com.tektools.utils;

import java.sql.DriverManager;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Stand-in for the server's database manager: connections to the database that the system
 * property db.url names (default an in-memory H2 database in MySQL mode). The first connection
 * creates the module's tables (iscsi_schema.sql) and the host's own.
 */
public class DataManager {

    private static final String CN = "DataManager";
    private static final DataManager s_Instance = new DataManager();
    private Logger m_Logger = Logger.getLogger(DataManager.class.getName());

    public static final String URL_PROPERTY = "db.url";
    public static final String DEFAULT_URL = "jdbc:h2:mem:tektools;MODE=MySQL;DB_CLOSE_DELAY=-1";

    /// the host's own tables: collection status and the correlation queue
    private static final String[] HOST_TABLES = {
        "CREATE TABLE IF NOT EXISTS collection_status (DeviceId INT, TableName VARCHAR(128),"
            + " Time TIMESTAMP, PRIMARY KEY (DeviceId, TableName))",
        "CREATE TABLE IF NOT EXISTS correlation_queue (DeviceId INT, Type INT, Time TIMESTAMP)"};

    private boolean m_SchemaCreated;

    public static DataManager getInstance() {
        return s_Instance;
    }

    public synchronized DataConnection getConnection() throws SQLException {
        DataConnection con = new DataConnection(
            DriverManager.getConnection(System.getProperty(URL_PROPERTY, DEFAULT_URL)));
        if (!m_SchemaCreated) {
            con.executeUpdate("RUNSCRIPT FROM 'classpath:/iscsi_schema.sql'");
            for (String table : HOST_TABLES) {
                con.executeUpdate(table);
            }
            m_SchemaCreated = true;
        }
        return con;
    }

    public void releaseConnection(DataConnection con) {
        try {
            if (con != null) {
                con.close();
            }
        }
        catch (SQLException e) {
            m_Logger.error(CN + ".releaseConnection(): " + e.getMessage(), e);
        }
    }

    /**
     * @return the value with each ' doubled, for a quoted SQL string; null stays null
     */
    public String normalizeSQLString(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
