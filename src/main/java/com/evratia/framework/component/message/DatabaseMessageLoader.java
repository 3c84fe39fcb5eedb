package com.evratia.framework.component.message;

import com.evratia.framework.core.config.ResourceManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * DB로부터 메시지를 로딩해서 messageMap 에 넣어주기 위한 MessageLoader 이다.
 * 업무개발자가 loadMessageList() 메소드를 Override 해서 원하는 DataSource 를
 * 사용할 수 있도록 한다.
 *  
 *
 */ 
public class DatabaseMessageLoader extends MessageLoader {

	/**
	 * This is never assigned in the loader itself; connections come through getConnection by JNDI
	 * name instead.
	 */
	protected transient DataSource datasource = null;
	
	String    returnSearchMsg = null;

	public DatabaseMessageLoader() {
		log.debug("DatabaseMessageLoader()");
	}
	
	/**
	 * messageMap에 Message를 Loading한다. getMessageLoader() 메소드를 사용할 경우
	 * Message 정보를 로딩하는 시점은 메시지가 처음 조회되는 시점이고, 이 메소드가 자동 실행된다.
	 * Application Business Logic 에서 명시적으로 loadMessageList() 를 실행시켜 강제로
	 * 로딩할 수도 있다.
	 * 
	 * @param  lang_type_cd         Message 로딩용 언어구분코드.
	 */
	public void loadMessageList(String lang_type_cd) {

		Connection dbConn       = null;
		PreparedStatement pstmt = null;
		ResultSet rs            = null;
		StringBuffer sbQuery    = null;

		try {
			log.debug("**********************loadDBMessageList**********************");
			int k = 1;
			dbConn = getConnection(ResourceManager.getInstance().getDataSouce(""));
			sbQuery = new StringBuffer();
			sbQuery.append("SELECT MSG_CD, MSG_KIND, MSG_TEXT FROM COM_MESSAGE WHERE LANG_TYPE_CD = ?");
			pstmt = dbConn.prepareStatement(sbQuery.toString());
			pstmt.setString(k++, lang_type_cd);
			rs = pstmt.executeQuery();
			// getMessage, getMessageType 이 읽는 "E|text" 형식으로 담는다.
			while (rs.next()) {
				messageMap.put(rs.getString(1), rs.getString(2) + "|" + rs.getString(3));
			}
			
			//messagMap.count
			log.info("messagMap.count= " + messageMap.size());

		} catch(Exception e) {
			log.error("messagMap.count= " + e.getMessage());
			e.printStackTrace();
		} finally {
			
			closeResultSet(rs);
			closeStatement(pstmt);
			closeConnection(dbConn);
		}
	}

	/**
	 * Sql 명 기준으로 DataSource에 대한 conn을 생성
	 *
	 * @param      dataSourceName  String
	 * @return     JdbcConnection   Connection
	 */
	protected final Connection getConnection(String dataSourceName)
		throws Exception{
		// Returns null when the JNDI lookup yields no DataSource. Every failure, including SQL
		// errors, is rethrown as a NamingException that carries the FRM10507 message text.
		Connection connection = null;

		try {

			InitialContext ctx = new InitialContext();
			log.debug("DATASOURCE_NAME:" +dataSourceName);
			DataSource ds      = (DataSource) ctx.lookup(dataSourceName);

			if (ds != null) {
				log.info(dataSourceName + " DataSource is not null");
				connection = ds.getConnection();
			} else {
				log.info(dataSourceName + " DataSource is null");
			}
		} catch (NamingException ne) {
			log.error(ne.getMessage(), ne);
			throw new NamingException(new ErrorHandler("FRM10507", " DataSourceName: " + dataSourceName + " Connection 오류" ).getMessage());
		} catch(Exception e) {
			log.error(e.getMessage(), e);
			throw new NamingException(new ErrorHandler("FRM10507", e.getMessage()).getMessage());
		}

		return connection;
	}
	
	/**
	 * Connection을 반환한다.
	 *
	 * @param con   Connection
	 */
	private void closeConnection(Connection con) {
		try {
			if (con != null) {
				con.close();
			}
		} catch(SQLException e) {
			// Close failures are only logged, so cleanup never throws to the caller.
			log.error(new ErrorHandler("FRM10503", "DBDAOSupport").printMessage(true), e);
		}
	}

	/**
	 * ResultSet을 반환한다.
	 *
	 * @param rs  ResultSet
	 */
	protected final void closeResultSet(ResultSet rs) {
		try {
			if (rs != null) {
				rs.close();
			}
		} catch(SQLException e) {
			log.error(new ErrorHandler("FRM10503", "DBDAOSupport").printMessage(true), e);
		}
	}

	/**
	 * Statement를 반환한다.
	 *
	 * @param pstmt   PreparedStatement
	 */
	protected final void closeStatement(PreparedStatement pstmt) {
		try {
			if (pstmt != null) {
				pstmt.close();
			}
		} catch(SQLException e) {
			log.error(new ErrorHandler("FRM10505", "DBDAOSupport").printMessage(true), e);
		}
	}
	
	/**
	 * Statement를 반환한다.
	 *
	 * @param stmt   Statement
	 */
	protected final void closeStatement(Statement stmt) {
		try {
			if (stmt != null) {
				stmt.close();
			}
		} catch(SQLException e) {
			log.error(new ErrorHandler("FRM10505", "DBDAOSupport").printMessage(true), e);
		}
	}
}
