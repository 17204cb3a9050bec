package com.tektools.utils;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Stand-in for the server's database connection.
 */
public class DataConnection {

    private Connection m_Connection;

    DataConnection(Connection connection) {
        m_Connection = connection;
    }

    public int executeUpdate(String sql) throws SQLException {
        try (Statement statement = m_Connection.createStatement()) {
            return statement.executeUpdate(sql);
        }
    }

    void close() throws SQLException {
        m_Connection.close();
    }
}
