/*
 * Holds one url-mapping's settings: url, default screen, action class name, transaction flag, flow
 * handler class and a result-to-screen table. Every field is set only in the constructor.
 */
package com.evratia.framework.core.controller;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 요청 URL 에 대한 Action, 화면, FlowHandler 매핑 정보.
 */
public class URLMapping implements Serializable {

	private static final long serialVersionUID = -4523616393227408317L;

	private String url;

	private String screen;

	private String webAction;

	private boolean transaction;

	private String flowHandler;

	/** FlowHandler 결과 → 화면 */
	private HashMap resultScreens;

	public URLMapping(String url, String screen, String webAction, boolean transaction,
			String flowHandler, HashMap resultScreens) {
		this.url = url;
		this.screen = screen;
		this.webAction = webAction;
		this.transaction = transaction;
		this.flowHandler = flowHandler;
		this.resultScreens = resultScreens;
	}

	public String getUrl() {
		return url;
	}

	public String getScreen() {
		return screen;
	}

	/**
	 * Action 클래스가 지정되어 있는지 여부.
	 */
	public boolean isAction() {
		// True only when the mapping names an action class; the loader passes null when
		// web-action-class is absent.
		return webAction != null;
	}

	public String getWebAction() {
		return webAction;
	}

	public boolean isTransaction() {
		return transaction;
	}

	public String getFlowHandler() {
		return flowHandler;
	}

	/**
	 * FlowHandler 결과에 해당하는 화면을 반환한다. 없으면 null.
	 */
	public String getResultScreen(String result) {
		// resultScreens must not be null (the loader always passes a map, possibly empty); an
		// unknown result gives null, so the caller keeps the default screen.
		return (String) resultScreens.get(result);
	}

	public String toString() {
		// Used by the loader's debug log to show each mapping as it is read.
		return "[URLMapping: url=" + url + ", screen=" + screen + ", webAction=" + webAction
				+ ", transaction=" + transaction + ", flowHandler=" + flowHandler
				+ ", results=" + resultScreens + "]";
	}
}
