/*
 * Base for JDBC DAOs that looks up a JNDI DataSource, opens connections from it and closes JDBC
 * resources. Logical data source names are mapped to JNDI names through ResourceManager. A
 * subclass built with a logical name keeps the mapped name in definedDataSourceName; otherwise the
 * mapping of the empty name is used. The PROJECT_WAS_TYPE setting picks the lookup path: TOMCAT
 * looks under java:/comp/env, and any other value looks the name up in the initial context itself.
 * Lookup failures are logged and rethrown as DAOException, while close failures are only logged.
 */
package com.evratia.framework.support.layer.integration;

import com.evratia.framework.component.message.ErrorHandler;
import com.evratia.framework.core.config.ResourceManager;
import com.evratia.framework.core.config.SiteConfigFactory;
import com.evratia.framework.core.layer.integration.DAO;
import com.evratia.framework.core.layer.integration.DAOException;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

public abstract class DBDAOSupport implements Serializable, DAO {
	protected transient Logger log = Logger.getLogger(getClass().getName());

	/**
	 * Resolved once, when the class is initialized, from the mapping of the empty logical name; it
	 * is used only in the FRM10501 error text.
	 */
	public static final String DATASOURCE_NAME =  ResourceManager.getInstance().getDataSouce("");
	/**
	 * Empty unless the named constructor set it; getConnection treats a blank value as a request
	 * for the default data source.
	 */
	public String definedDataSourceName = "";

	/**
	 * 
	 * 기본생성자
	 * 
	 */
	protected DBDAOSupport() {
		
		//로그가 없으면 생성
		if (null == this.log) {
			this.log = Logger.getLogger(getClass().getName());
		}
		
	}
	
	
	/**
	 * 
	 * 생성자
	 * 
	 * @param dataSourceName
	 */
	protected DBDAOSupport(String dataSourceName) {
		
		//로그가 없으면 생성
		if (null == this.log) {
			this.log = Logger.getLogger(getClass().getName());
		}
		
		// Stores the JNDI name that the logical name maps to, not the logical name itself.
		this.definedDataSourceName = getDataSourceMapping(dataSourceName);
	}

	protected final Connection getConnection() throws DAOException { 
		Connection constmp = null;
		DataSource ds = null;
		try {
			log.debug("Try Connection Database");
		  // With the named constructor, the named lookup runs here. With the no-arg constructor
		  // the value is "", so getDataSource() maps "" again on each call.
		  if(null != definedDataSourceName && definedDataSourceName.trim().length()>0){
		  	ds = getDataSource(definedDataSourceName);
		  	log.info("***DS[ "+definedDataSourceName+" ]");
		  }else{
		  	log.info("***DS[ getDataSource ]");
		  	ds = getDataSource();
		  }
		  constmp =     ds.getConnection();
		  log.debug("Success in Connecting Database");

		} catch (SQLException e) {
			ErrorHandler handler = new ErrorHandler(e);
			log.error(handler.printMessage(true),e);
			
			throw new DAOException(handler.getMessage());

		} catch (Exception e) {
			// Any failure other than SQLException is replaced by a new FRM10501 DAOException,
			// including a DAOException from either lookup, so the lookup's own message is not
			// passed on.
			ErrorHandler handler =new ErrorHandler("FRM10501", " DataSourceName: " + DBDAOSupport.DATASOURCE_NAME + " Connection Error");
			log.error(handler.printMessage(true),e);
			
			throw new DAOException(handler.getMessage());
		}
		return constmp;
	}

	protected final DataSource getDataSource() throws DAOException {
		DataSource ds = null;
		InitialContext ic = null;
		try {
			ic = new InitialContext();
			log.info("***getDataSource[ "+SiteConfigFactory.propertiesResourceManager.get("PROJECT_WAS_TYPE")+" ]");
			// Only the exact value TOMCAT goes through the env subcontext; every other value looks
			// the mapped name up at the root.
			if(SiteConfigFactory.propertiesResourceManager.get("PROJECT_WAS_TYPE").equals("TOMCAT")){
				Context context = (Context) ic.lookup("java:/comp/env");				
				ds = (DataSource) context.lookup(getDataSourceMapping(""));
			}else{
				ds = (DataSource) ic.lookup(getDataSourceMapping(""));
			}
		} catch (Exception e) {
			ErrorHandler handler = new ErrorHandler("FRM10501", " DataSourceName: " + DBDAOSupport.DATASOURCE_NAME + " Connection Error");
			log.error(handler.printMessage(true),e);
			throw new DAOException(handler.getMessage());
		} finally {
			try {
				ic.close();
      }catch (Exception e) {
      	log.error(e.getMessage(),e);
        e.printStackTrace();
      }
		}
		return ds;
	}

	/**
	 * Looks the named data source up the way getDataSource() looks up the default one.
	 */
	protected final DataSource getDataSource(String dataSourceName) throws DAOException {
		DataSource ds = null;
		try {
			InitialContext ic = new InitialContext();
			if(SiteConfigFactory.propertiesResourceManager.get("PROJECT_WAS_TYPE").equals("TOMCAT")){
				ds = (DataSource) ((Context) ic.lookup("java:/comp/env")).lookup(dataSourceName);
			}else{
				ds = (DataSource) ic.lookup(dataSourceName);
			}
			// The context is closed only on the success path.
			ic.close();
		} catch (Exception e) {
			ErrorHandler handler = new ErrorHandler("FRM10501", " DataSourceName: " + dataSourceName + " Connection Error");
			log.error (handler.printMessage(true),e);
			throw new DAOException(handler.getMessage());
		}
		return ds;
	}

	/**
	 * Each close helper accepts null and logs a SQLException instead of throwing it, so it can run
	 * in a finally block without hiding the first error.
	 */
	protected final void closeConnection(Connection con) {
		try {
			if (con != null)
				con.close();
		} catch (SQLException e) {
			log.error ( new ErrorHandler("FRM10503", "DBDAOSupport").printMessage(true), e);
		}
	}

	protected final void closeResultSet(ResultSet rs) {
		try {
			if (rs != null) {
				rs.close();
			}
		} catch (SQLException e) {
			log.error ( new ErrorHandler("FRM10503", "DBDAOSupport").printMessage(true), e);
		}
	}

	/**
	 * PreparedStatement extends Statement, so the declared type of the argument chooses this
	 * overload (FRM10505) over the Statement one (FRM10506).
	 */
	protected final void closeStatement(PreparedStatement pstmt) {
		try {
			if (pstmt != null) {
				pstmt.close();
			}
		} catch (SQLException e) {
			log.error (new ErrorHandler("FRM10505", "DBDAOSupport").printMessage(true), e);
		}
	}

	protected final void closeStatement(Statement stmt) {
		try {
			if (stmt != null) {
				stmt.close();
			}
		} catch (SQLException e) {
			log.error ( new ErrorHandler("FRM10506", "DBDAOSupport").printMessage(true), e);
		}
	}
	
	/**
	 * logic name에 대한 data source명을 반환한다.
	 *
	 * @param logicName
	 */
	private String getDataSourceMapping(String logicName){
		// The constructor calls this method, which is possible because the log field initializer
		// has already run before the constructor body.
		log.debug ( "getDataSourceMapping" );
		return ResourceManager.getInstance().getDataSouce(logicName);
	}
	
}
