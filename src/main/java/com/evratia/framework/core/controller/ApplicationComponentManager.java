/*
 * Builds the web application's shared controller state when the servlet context starts. It asks
 * ResourceManager for the CONFIG-FILE URL, reads the list of mapping files from it, and keeps only
 * entries that UrlFileChecker finds. Each kept entry becomes a URL prefixed with the cltPath init
 * parameter. The URL and event mappings loaded from those files are stored as context attributes,
 * and then error mappings and properties are loaded. Only after that are the RequestProcessor and
 * ScreenFlowManager created once and stored in the context, because RequestProcessor.init reads
 * the mapping attributes that doInit has just stored.
 */
package com.evratia.framework.core.controller;

import com.evratia.framework.component.message.ErrorHandler;
import com.evratia.framework.component.resource.ConfigMappingXmlDAO;
import com.evratia.framework.component.resource.URLMappingsXmlDAO;
import com.evratia.framework.core.config.ResourceManager;
import com.evratia.framework.core.controller.util.UrlFileChecker;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.log4j.Logger;

/**
 * Web Application MVC 모델 3구조의 Control역할의 Servlet Context 공통 관리자로서, 
 * RequestProcessor 인스턴스를 Servlet Context 범위에 등록 처리한다.
 */
public class ApplicationComponentManager implements ServletContextListener {

	/**
	 * Logger 생성
	 */
	protected transient Logger log = Logger.getLogger(this.getClass().getName());

	/**
	 * ApplicationComponentManager Constructor Method. Create.
	 */
	public ApplicationComponentManager() {
		StringBuffer sb = new StringBuffer();
		sb.append("\n------------------------------------------------------");
		sb.append("\n  ApplicationComponentManager created");
		sb.append("\n------------------------------------------------------");
		log.debug(sb.toString());
	}

	/**
	 * Only logs the event. Attributes set during startup stay in the context.
	 */
	public void contextDestroyed(ServletContextEvent event) {
		StringBuffer sb = new StringBuffer();
		sb.append("ServletContextEvent: " + event.toString() + "\n");
		sb.append("\n------------------------------------------------------");
		sb.append("\n  ApplicationComponentManager destroyed");
		sb.append("\n------------------------------------------------------");
		log.debug(sb.toString());
	}

	/**
	 * Servlet Context 명세 처리과정에서 Servlet 컨테이너가 Servlet Context를 Client 호출에 따라 초기화하는 라이프 사이클 객체
	 * 메소드로 본 프레임워크의 RequestProcessor를 생성시킨다.
	 * @param ServletContextEvent event
	 */
	public void contextInitialized(ServletContextEvent event) {
		// The order matters: doInit must store URL_MAPPINGS and EVENT_MAPPINGS before
		// getRequestProcessor calls init, or the processor would capture null maps.
		try {
			doInit(event.getServletContext());
			getRequestProcessor(event.getServletContext());
			getScreenFlowManager(event.getServletContext());

			StringBuffer sb = new StringBuffer();
			sb.append("\n------------------------------------------------------");
			sb.append("\n  RequestProcessor, ScreenFlowManager setup in Servlet Context");
			sb.append("\n------------------------------------------------------");
			log.debug(sb.toString());
		} catch (Throwable e) {
			log.error("ApplicaitonComponentManager initiation Error", e);
			// The cause is only logged above; a fresh unchecked exception is thrown out of the
			// listener so startup does not carry on as if it had worked.
			throw new RuntimeException();
		}
	}

	/**
	 * 메소드설명 : Servlet Context 초기화 메소드
	 * @param ServletContext context
	 */
	private void doInit(ServletContext context) {
		StringBuffer sb = new StringBuffer();
		sb.append("\n------------------------------------------------------");
		sb.append("\n  ApplicationComponentManager doInit ");
		sb.append("\n------------------------------------------------------");
		log.debug(sb.toString());

		HashMap urlMappings = null;
		HashMap eventMappings = null;

		// col stays null if the CONFIG-FILE lookup or parsing throws. The next try block's
		// exceptions are then caught and logged like any other.
		Collection col = null;
		new ResourceManager();
		try {
			URL url = ResourceManager.getInstance().getURL(context, "CONFIG-FILE");
			Collection configFiles = ConfigMappingXmlDAO.loadMappingDocument(url);

			col = new ArrayList<URL>();
			Iterator it = configFiles.iterator();

			while (it.hasNext()) {
				URL tempUrl = null;
				String strUrl = (String) it.next();

				// Entries that fail the existence check are dropped without a log line. Only the
				// kept ones reach the mapping loaders.
				if (UrlFileChecker.isExistsUrl(context, strUrl)) {
					log.debug("tempUrl -->" + strUrl);
					log.debug("tempUrl getResource -->" + context.getResource(strUrl));
					log.debug("tempUrl getRealPath -->" + context.getRealPath(strUrl));
					log.debug("tempUrl getInitParameter -->" + context.getInitParameter("cltPath") + strUrl);

					// The URL is built by plain concatenation, e.g. cltPath "file:/app" plus
					// "/WEB-INF/m.xml" gives "file:/app/WEB-INF/m.xml". If cltPath is unset, the
					// prefix becomes "null", and the resulting exception ends the loop.
					tempUrl = new URL(context.getInitParameter("cltPath") + strUrl);

					col.add(tempUrl);
				}
			}
		} catch (Exception e) {
			log.error(e);
			sb = new StringBuffer();
			sb.append("\n------------------------------------------------------");
			sb.append("\n  E:ApplicaitonComponentManager initiation Error - miss match CONFIG-FILE");
			sb.append("error :" + e.toString());
			sb.append("\n------------------------------------------------------");
			log.error(sb.toString());
		}

		try {
			urlMappings = URLMappingsXmlDAO.loadRequestMappings(col);
			// These attribute keys must match the ones RequestProcessor.init reads.
			context.setAttribute("com.evratia.framework.core.comm.URL_MAPPINGS", urlMappings);

			eventMappings = URLMappingsXmlDAO.loadEventMappings(col);
			context.setAttribute("com.evratia.framework.core.comm.EVENT_MAPPINGS", eventMappings);

			StringBuffer sb2 = new StringBuffer();
			sb2.append("\n------------------------------------------------------");
			sb2.append("\n     Application Component Initialization             ");
			sb2.append("\n------------------------------------------------------");
			Iterator it = col.iterator();
			while (it.hasNext()) {
				sb2.append("\n mapping XML file name : " + ((URL) it.next()).toString());
			}
			sb2.append("\n URL_MAPPINGS [" + urlMappings + "] : " + "com.evratia.framework.core.comm.URL_MAPPINGS" + " loaded ..");
			sb2.append("\n EVENT_MAPPINGS [" + eventMappings + "]: " + "com.evratia.framework.core.comm.EVENT_MAPPINGS" + " loaded ..");
			sb2.append("\n------------------------------------------------------\n");
			log.debug(sb2.toString());
		} catch (Exception e) {
			log.error(e);
			log.error(new ErrorHandler("FRM10101", "XMLDAO Reading Error").printMessage(false), e);
		}

		// Runs whether or not the mapping load succeeded, so error mappings and properties are
		// still loaded after an earlier failure.
		try {
			ResourceManager.getInstance().loadErrorMappingsProperties();
			ResourceManager.getInstance().loadProperties();
		} catch (Exception e) {
			log.error(e);
			log.error(new ErrorHandler("FRM10101", "Service Controller XMLDAO Reading Error").printMessage(false), e);
		}
	}

	/**
	 * Servlet Context 범위에 RequestProcessor 인스턴스를 할당한다.
	 * @param ServletContext context
	 * @return RequestProcessor
	 */
	public static RequestProcessor getRequestProcessor(ServletContext context) {
		// Get-or-create: an existing context attribute is reused. Otherwise a new processor is
		// built, initialised from the context, and stored, so later callers share the one instance
		// and its cached actions.
		RequestProcessor requestProcessor = (RequestProcessor) context
				.getAttribute("com.evratia.framework.core.comm.REQUEST_PROCESSOR");
		if (requestProcessor == null) {
			requestProcessor = new RequestProcessor();
			requestProcessor.init(context);
			context.setAttribute("com.evratia.framework.core.comm.REQUEST_PROCESSOR", requestProcessor);
		}
		return requestProcessor;
	}

	/**
	 * Same get-or-create pattern as getRequestProcessor, under the SCREEN_FLOW_MANAGER attribute
	 * key.
	 */
	public static ScreenFlowManager getScreenFlowManager(ServletContext context) {
		ScreenFlowManager screenFlowManager = (ScreenFlowManager) context
				.getAttribute("com.evratia.framework.core.comm.SCREEN_FLOW_MANAGER");
		if (screenFlowManager == null) {
			screenFlowManager = new ScreenFlowManager();
			screenFlowManager.init(context);
			context.setAttribute("com.evratia.framework.core.comm.SCREEN_FLOW_MANAGER", screenFlowManager);
		}

		return screenFlowManager;
	}
}
