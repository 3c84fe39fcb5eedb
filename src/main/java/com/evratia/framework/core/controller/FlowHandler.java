package com.evratia.framework.core.controller;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

/**
 * Web Application 환경에서 업무수행시 Action,ActionForm,Event,EventResponse 객체를 처리하고
 * 관리하는 Action 실행관리자(RequestProcessor)에 종속되는 기능.
 */
public interface FlowHandler extends Serializable{

	/**
	 * FlowHandler 실행시 Action & ActionForm 에 대한 업무보조 처리 기능
	 * @param request
	 */
	public void doStart(HttpServletRequest request);

	/**
	 * 수행될 업무결과에  대한 이동경로를 결정하기 위한 업무처리기능
	 * @param request
	 */		
	public String processFlow(HttpServletRequest request) throws FlowHandlerException;

	/**
	 * FlowHandler 종료시 Action & ActionForm에 대한 업무보조 처리 기능
	 * @param request
	 */		
	public void doEnd(HttpServletRequest request);
}
