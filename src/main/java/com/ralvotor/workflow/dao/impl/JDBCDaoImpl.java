/*
 * Runs SQL over plain JDBC with a connection from the dataSource bean of the Spring context.
 * Queries copy their rows into a CachedRowSet and close the connection before returning, so the
 * rows stay readable afterwards; executeSaveOrUpdata reports success as a boolean, and
 * executeQueryMap turns the first row of a query into a label-to-text map.
 */
package com.ralvotor.workflow.dao.impl;

import com.base.common.spring.SpringContextUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;
import javax.sql.RowSetMetaData;
import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

/**
 * Plain JDBC on the application's data source. Queries hand back disconnected rows,
 * so callers need not close anything.
 */
public class JDBCDaoImpl {

	private static Connection getConnection() throws SQLException {
		// Each call takes a new connection from the data source; the methods that open one close
		// it in finally.
		return ((DataSource) SpringContextUtil.getBean("dataSource")).getConnection();
	}

	public static ResultSet executeQuery(String sql) {
		return executeQuery(sql, null);
	}

	/** sql with positional ? parameters set to values */
	public static ResultSet executeQuery(String sql, Object[] values) {
		Connection conn = null;
		try {
			conn = getConnection();
			// populate copies every row into memory, so the connection can be closed in finally
			// while the caller still reads the rows.
			CachedRowSet rows = RowSetProvider.newFactory().createCachedRowSet();
			if (values == null) {
				rows.populate(conn.createStatement().executeQuery(sql));
			} else {
				PreparedStatement stmt = conn.prepareStatement(sql);
				for (int i = 0; i < values.length; i++) {
					stmt.setObject(i + 1, values[i]);
				}
				rows.populate(stmt.executeQuery());
			}
			// callers look columns up by their label (SHOW COLUMNS' "Field", "Type", ... and aliases)
			RowSetMetaData meta = (RowSetMetaData) rows.getMetaData();
			for (int i = 1; i <= meta.getColumnCount(); i++) {
				meta.setColumnName(i, meta.getColumnLabel(i));
			}
			return rows;
		} catch (SQLException e) {
			// Query failures surface unchecked, unlike executeSaveOrUpdata, which prints them and
			// returns false.
			throw new RuntimeException(e);
		} finally {
			close(conn);
		}
	}

	public static boolean executeSaveOrUpdata(String sql) {
		Connection conn = null;
		try {
			conn = getConnection();
			Statement stmt = conn.createStatement();
			// execute accepts any statement kind, DDL included; its result flag is ignored, so
			// true means only that no SQLException was raised.
			stmt.execute(sql);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		} finally {
			close(conn);
		}
	}

	public static Map<String, String> executeQueryMap(String sql) {
		return executeQueryMap(sql, null);
	}

	public static Map<String, String> executeQueryMap(String sql, Object[] values) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			ResultSet rs = executeQuery(sql, values);
			ResultSetMetaData meta = rs.getMetaData();
			// Only the first row is read, so no row gives an empty map; values are getString text,
			// so a SQL NULL is stored as a null value.
			if (rs.next()) {
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					map.put(meta.getColumnLabel(i), rs.getString(i));
				}
			}
		} catch (Exception e) {
			// Failures, the RuntimeException of executeQuery included, are printed and the map as
			// filled so far is returned.
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Close errors are printed, not thrown, so they never replace a result or an exception of the
	 * query.
	 */
	private static void close(Connection conn) {
		try {
			if (conn != null) {
				conn.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
