package com.evratia.framework.core.controller;

import java.io.Serializable;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * URLMapping 에 따라 다음 화면을 결정한다. FlowHandler 가 지정되면 그 결과에 해당하는 화면,
 * 아니면 매핑의 화면으로 이동한다.
 */
public class ScreenFlowManager implements Serializable {

	private static final long serialVersionUID = 3301864250926364105L;

	protected transient Logger log = Logger.getLogger(this.getClass().getName());

	/** FlowHandler 클래스명 → 인스턴스 */
	private HashMap handlerMap;

	public ScreenFlowManager() {
		StringBuffer sb = new StringBuffer();
		sb.append("\n------------------------------------------------------");
		sb.append("\n  ScreenFlowManager created");
		sb.append("\n------------------------------------------------------");
		log.info(sb.toString());
	}

	/**
	 * ScreenFlowManager 객체 초기화 메소드.
	 * @param ServletContext context
	 */
	public void init(ServletContext context) {
		// handlerMap exists only after init, so a flow handler used before init fails with
		// NullPointerException. Calling init again drops all cached handlers.
		this.handlerMap = new HashMap();
	}

	/**
	 * 요청을 처리한 뒤 이동할 화면을 반환한다.
	 * @param urlMapping
	 * @param request
	 * @return String 화면 경로
	 * @throws FlowHandlerException
	 */
	public String getNextScreen(URLMapping urlMapping, HttpServletRequest request) throws FlowHandlerException {
		String nextScreen = urlMapping.getScreen();
		String handlerClassName = urlMapping.getFlowHandler();
		if (handlerClassName != null) {
			// One cached instance per class name serves every request, so a handler must not keep
			// per-request state in its fields.
			FlowHandler handler = getFlowHandler(handlerClassName);
			handler.doStart(request);
			String result = handler.processFlow(request);
			handler.doEnd(request);
			// A result with no handler-result entry keeps the mapping's screen. If that screen
			// attribute was absent too, null is returned.
			String resultScreen = urlMapping.getResultScreen(result);
			if (resultScreen != null) {
				nextScreen = resultScreen;
			}
			log.info("FlowHandler " + handlerClassName + " result=" + result + " screen=" + nextScreen);
		}
		return nextScreen;
	}

	/**
	 * FlowHandler 클래스명으로 인스턴스를 만들어 보관하고 반환한다.
	 */
	private synchronized FlowHandler getFlowHandler(String className) throws FlowHandlerException {
		FlowHandler handler = (FlowHandler) handlerMap.get(className);
		if (handler == null) {
			try {
				// Loaded through this class's loader and needs a public no-arg constructor. A
				// failure is not cached, so the next request tries again.
				handler = (FlowHandler) this.getClass().getClassLoader().loadClass(className).newInstance();
			} catch (Exception e) {
				throw new FlowHandlerException("Can't create FlowHandler " + className, e);
			}
			handlerMap.put(className, handler);
		}
		return handler;
	}
}
