/*
 * Inserts one value into SAMPLE_VALUE through a connection from DBDAOSupport for the logical data
 * source SAMPLE. An SQLException is logged and rethrown as a DAOException with the error handler's
 * message.
 */
package com.evratia.sample;

import com.evratia.framework.component.message.ErrorHandler;
import com.evratia.framework.core.layer.integration.DAOException;
import com.evratia.framework.support.layer.integration.DBDAOSupport;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Sample application: stores a value through the logical data source SAMPLE.
 */
public class SampleDAO extends DBDAOSupport {

	private static final long serialVersionUID = -6329516380214426458L;

	public SampleDAO() {
		super("SAMPLE");
	}

	public void insert(String value) throws DAOException {
		Connection con = null;
		PreparedStatement pstmt = null;
		try {
			con = getConnection();
			pstmt = con.prepareStatement("INSERT INTO SAMPLE_VALUE (VAL) VALUES (?)");
			pstmt.setString(1, value);
			pstmt.executeUpdate();
		} catch (SQLException e) {
			ErrorHandler handler = new ErrorHandler(e);
			log.error(handler.printMessage(true), e);
			// Only the message travels on; SampleCommand rolls back when it catches this.
			throw new DAOException(handler.getMessage());
		} finally {
			// Runs on success and failure alike, closing the statement before its connection.
			closeStatement(pstmt);
			closeConnection(con);
		}
	}
}
