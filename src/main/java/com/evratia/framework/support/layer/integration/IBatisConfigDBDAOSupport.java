/*
 * Builds a single iBatis SqlMapClient when the class is first initialized and shares it through
 * the static getInstance. The client comes from the classpath resource named by
 * PROJECT_IBATIS_CONF_URL. Any failure there throws, and the class then fails to initialize.
 */
package com.evratia.framework.support.layer.integration;

import com.evratia.framework.core.config.SiteConfigFactory;
import com.ibatis.common.resources.Resources;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.client.SqlMapClientBuilder;

import java.io.Reader;

import org.apache.log4j.Logger;

/**
 * Data Layer를 iBatis로 구현시 이 클래스를 상속한다.
 */
public class IBatisConfigDBDAOSupport {
	
	protected transient Logger log = Logger.getLogger(getClass().getName());

	private static final SqlMapClient sqlMap;
	

	static {
		try {
			String resource = (String)SiteConfigFactory.propertiesResourceManager.get("PROJECT_IBATIS_CONF_URL");
			Reader reader = Resources.getResourceAsReader (resource);
			sqlMap = SqlMapClientBuilder.buildSqlMapClient(reader);
			reader.close();
			
		} catch (Exception e) {
			e.printStackTrace();			
			throw new RuntimeException("Error initializing MyAppSqlConfig class. Cause: " + e);
		}
	}

	public static SqlMapClient getInstance() {
		return sqlMap;
	}

}
