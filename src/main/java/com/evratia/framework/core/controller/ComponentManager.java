package com.evratia.framework.core.controller;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSessionListener;

/**
 * 세션 범위의 공통 관리자. Servlet 컨테이너가 세션 생성, 소멸을 알려준다.
 */
public interface ComponentManager extends HttpSessionListener {

	/**
	 * Servlet Context 범위의 WebController 를 반환한다.
	 */
	public WebController getWebController(ServletContext context);
}
