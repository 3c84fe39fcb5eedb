/*
 * Serves GET and POST the same way. It looks up the URLMapping for the request's servlet path in a
 * map kept in the servlet context and runs it through the request processor. It then forwards to
 * the screen that ScreenFlowManager picks. An unknown path, or no map at all, gives 404 before any
 * processing. A processing failure is only logged, so screen selection still runs.
 */
package com.evratia.framework.core.controller;

import com.evratia.framework.component.message.ErrorHandler;

import java.io.IOException;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * 요청 URL 의 URLMapping 을 RequestProcessor 로 처리하고 ScreenFlowManager 가 정한 화면으로 이동하는
 * Front Controller Servlet.
 */
public class FrontControllerServlet extends HttpServlet {

	private static final long serialVersionUID = -1528817410652338716L;

	private transient Logger log = Logger.getLogger(this.getClass().getName());

	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		ServletContext context = getServletContext();
		// Map of servlet path to URLMapping; when this attribute is absent, every request gets
		// 404.
		HashMap urlMappings = (HashMap) context.getAttribute("com.evratia.framework.core.comm.URL_MAPPINGS");
		URLMapping urlMapping = urlMappings == null ? null : (URLMapping) urlMappings.get(request.getServletPath());
		if (urlMapping == null) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		try {
			// Runs the mapping's action and command; any exception is caught below so the flow
			// step is never skipped.
			ApplicationComponentManager.getRequestProcessor(context).processRequest(urlMapping, request);
		} catch (Exception e) {
			// EventResponse 없이 화면 흐름을 계속하므로 FlowHandler 는 오류 화면을 고른다.
			log.error(new ErrorHandler(e).printMessage(true), e);
		}
		try {
			// A FlowHandlerException becomes a ServletException and nothing is forwarded;
			// IOException from forward propagates as is.
			String screen = ApplicationComponentManager.getScreenFlowManager(context).getNextScreen(urlMapping, request);
			request.getRequestDispatcher(screen).forward(request, response);
		} catch (FlowHandlerException e) {
			throw new ServletException(e.getMessage(), e);
		}
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		// POST takes exactly the GET path.
		doGet(request, response);
	}
}
