package com.evratia.framework.core.controller;

import com.evratia.framework.core.layer.event.Event;
import com.evratia.framework.core.layer.event.EventResponse;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

/**
 * 클라이언트 요청을 Event 로 바꾸는 Action. RequestProcessor 가 URLMapping 에 따라 실행한다.
 */
public interface Action {

	/**
	 * 요청을 처리하기 전에 Servlet Context 를 넘겨준다.
	 */
	public void setServletContext(ServletContext context);

	/**
	 * Transaction 으로 지정된 URL 에서 Transaction Token 을 처리한다.
	 */
	public void processTransactonToken(ServletRequest request) throws ActionException;

	/**
	 * perform 전에 같은 요청으로 먼저 호출된다.
	 */
	public void doStart(ServletRequest request);

	/**
	 * 요청을 서비스 계층으로 넘길 Event 로 바꾼다.
	 */
	public Event perform(ServletRequest request) throws ActionException;

	/**
	 * perform 뒤에 Form 데이터를 Event 에 담는다.
	 */
	public void addFormCommand(ServletRequest request);

	/**
	 * 서비스 계층이 EventResponse 를 만든 뒤 호출된다.
	 */
	public void doEnd(ServletRequest request, EventResponse response);
}
