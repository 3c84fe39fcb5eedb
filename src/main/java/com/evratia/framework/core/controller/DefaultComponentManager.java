package com.evratia.framework.core.controller;

import com.evratia.framework.component.util.DateTime;
import com.evratia.framework.component.util.servicelocator.web.ServiceLocator;

import java.io.Serializable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;
import javax.servlet.http.HttpSessionEvent;

import org.apache.log4j.Logger;

/**
 * MVC 모델 3구조의 Control역할의 세션 Context 공통 관리자로서, 
 * ComponentManager interface 기본 구현 클래스이다.
 */
public class DefaultComponentManager implements ComponentManager,HttpSessionBindingListener,Serializable{
	
	/**
	 * SerialVersion UID
	 */
	private static final long serialVersionUID = -5365429457944688733L;
	
	/**
	 * Logger 생성
	 */
	private transient Logger log = Logger.getLogger(this.getClass().getName());
	
	/**
	 * ServiceLocator
	 */
	protected transient ServiceLocator sl = null;

	/**
	 * Constructor Method. Create.
	 */
	public DefaultComponentManager() {
		log = Logger.getLogger(this.getClass().getName());
		// sl is transient, so it is null again after the session is deserialized; only this
		// constructor assigns it.
		sl = ServiceLocator.getInstance();
		StringBuffer sb = new StringBuffer();
		sb.append("\n------------------------------------------------------");
		sb.append("\n  DefaultComponentManager instanced ");
		sb.append("\n------------------------------------------------------");
		log.info(sb.toString());
	}

	/**
	 * 세션 명세 처리과정에서 Servlet 컨테이너가 세션을 Client 호출에 따라 초기화하는 라이프 사이클 메소드로 본
	 * 프레임워크의 ComponentManager를 세션에 할당한다.
	 * @param HttpSessionEvent e
	 */
	public void sessionCreated(HttpSessionEvent e) {
		// log is transient and is null after deserialization. Each callback therefore reassigns it
		// before logging.
		log = Logger.getLogger(this.getClass().getName());
		HttpSession httpSession = e.getSession();
		// This object is a HttpSessionBindingListener, so binding it here makes the container call
		// its own valueBound.
		httpSession.setAttribute("com.evratia.framework.core.comm.COMPONENT_MANAGER", this);

		try {
			httpSession.getAttribute("com.evratia.framework.core.comm.COMPONENT_MANAGER");
		} catch (Exception ex) {
			log.error("DefaultComponentManager::sessionCreated::session is NULL");
		}

		log.info("Session Created! " + "com.evratia.framework.core.comm.COMPONENT_MANAGER" + " Assigned in Session");
		log.info("WEB Session Created! " + DateTime.getDateString());
	}

	/**
	 * Servlet Context 범위에서 WebController 인스턴스를 반환한다.
	 * @param ServletContext context
	 * @return WebController
	 */
	public WebController getWebController(ServletContext context) {
		return (WebController) context.getAttribute("com.evratia.framework.core.comm.WEB_CLIENT_CONTROLLER");
	}

	/**
	 * HttpSession 객체 범위 유효성을 소멸 체크하는 라이프 사이클 객체 메소드.
	 * @param HttpSessionEvent e
	 */
	public void sessionDestroyed(HttpSessionEvent e) {
		log = Logger.getLogger(this.getClass().getName());
		// The event is checked for null; nothing is logged when it is absent.
		if (e != null) {
			log.info("HttpSessionEvent :" + e + "\n WEB Session removed! " + DateTime.getDateString());
		}
	}

	/**
	 * HttpSession 객체의 변수 할당을 Bound 체크하는 라이프 사이클 객체 메소드.
	 * @param HttpSessionBindingEvent e
	 */
	public void valueBound(HttpSessionBindingEvent e) {
		log = Logger.getLogger(this.getClass().getName());
		if (e != null)
			log.info("Assign variable in WEB Session " + e.getName() + ":" + e.getValue());
	}

	/**
	 * HttpSession 객체의 변수 해지을 Bound 체크하는 라이프 사이클 객체 메소드.
	 * @param HttpSessionBindingEvent e
	 */
	public void valueUnbound(HttpSessionBindingEvent e) {
		// Fires when this attribute is removed or replaced, or when the session is invalidated.
		log = Logger.getLogger(this.getClass().getName());
		if (e != null)
			log.info("UnAssign variable in WEB Session " + e.getName() + ":" + e.getValue());
	}
}
