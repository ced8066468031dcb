/*
 * Gives the tests direct SQL access to the program's database. connection reads the JDBC URL, user
 * and password from the persistence unit PU once and opens one connection that every later call
 * reuses. exec and rows bind their parameters by position through prepare, and value reduces rows
 * to one cell. Each SQLException is rethrown as an IllegalStateException, so callers need no
 * throws clauses.
 */
package support;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.Persistence;

/**
 * Puts rows in the program's database and reads them back, on the program's own connection
 * settings.
 */
public final class Db {

    /**
     * Opened on first use and shared by every call after that.
     */
    private static Connection connection;

    private Db() {
    }

    private static Connection connection() throws SQLException {
        if (connection == null) {
            // An entity manager factory is built only to read the standard javax.persistence.jdbc
            // properties, so the tests connect with the same settings as the program.
            Map<String, Object> p = Persistence.createEntityManagerFactory("PU").createEntityManager().getEntityManagerFactory().getProperties();
            connection = DriverManager.getConnection((String) p.get("javax.persistence.jdbc.url"),
                    (String) p.get("javax.persistence.jdbc.user"), (String) p.get("javax.persistence.jdbc.password"));
        }
        return connection;
    }

    private static PreparedStatement prepare(String sql, Object... params) throws SQLException {
        PreparedStatement statement = connection().prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            // JDBC parameters count from 1, so params[0] binds the first ?.
            statement.setObject(i + 1, params[i]);
        }
        return statement;
    }

    public static void exec(String sql, Object... params) {
        try (PreparedStatement statement = prepare(sql, params)) {
            statement.executeUpdate();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The rows of a query, each as an array of its columns.
     */
    public static List<Object[]> rows(String sql, Object... params) {
        try (PreparedStatement statement = prepare(sql, params); ResultSet rs = statement.executeQuery()) {
            List<Object[]> rows = new ArrayList<Object[]>();
            while (rs.next()) {
                // Each row array is sized to the query's column count and filled in column order.
                Object[] row = new Object[rs.getMetaData().getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    row[i] = rs.getObject(i + 1);
                }
                rows.add(row);
            }
            return rows;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The first column of the first row, or null.
     */
    public static Object value(String sql, Object... params) {
        List<Object[]> rows = rows(sql, params);
        // Returns null when the query yields no rows, so a check against a missing row compares to
        // null instead of throwing.
        return rows.isEmpty() ? null : rows.get(0)[0];
    }
}
