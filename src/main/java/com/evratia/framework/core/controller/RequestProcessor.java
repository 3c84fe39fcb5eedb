package com.evratia.framework.core.controller;

import com.evratia.framework.core.layer.event.Event;
import com.evratia.framework.core.layer.event.EventException;
import com.evratia.framework.core.layer.event.EventResponse;
import com.evratia.framework.core.layer.service.StateMachine;

import java.io.Serializable;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;

import org.apache.log4j.Logger;

/**
 * 클라이언트의 이벤트 요청을 처리하는 클래스로써 각 클라이언트의 Action 객체에 따라 요청사항을 분석하고
 * 해당 Action객체들을 처리한다.
 */
public class RequestProcessor implements Serializable {

	/**
	 * Logger 생성
	 */
	protected transient Logger log = Logger.getLogger(this.getClass().getName());

	private ServletContext context;

	private HashMap urlMappings;

	private HashMap eventMappings;

	/**
	 * One Action instance per class name, shared by every request this processor handles. Action
	 * fields therefore must not hold per-request data.
	 */
	private HashMap actionMap;

	private StateMachine stateMachine;
	
	/**
	 * Number of leading package segments getSubSystemPackage keeps.
	 */
	private static final int SUB_PACKAGE_POS = 6;

	/**
	 * Constructor Method.
	 */
	public RequestProcessor() {
		StringBuffer sb = new StringBuffer();
		sb.append("\n------------------------------------------------------");
		sb.append("\n  RequestProcessor created");
		sb.append("\n------------------------------------------------------");
		log.info(sb.toString());

		actionMap = new HashMap();
		stateMachine = new StateMachine();
	}

	/**
	 * RequestProcessor 객체 초기화 메소드.<br>
	 * @param ServletContext context
	 */
	public void init(ServletContext context) {
		// Map references are read once here. Replacing the context attributes later is not seen by
		// this instance.
		this.context = context;
		this.urlMappings = (HashMap) context.getAttribute("com.evratia.framework.core.comm.URL_MAPPINGS");
		
		// 이벤트 매핑 정보를 읽어온다.
		this.eventMappings = (HashMap) context.getAttribute("com.evratia.framework.core.comm.EVENT_MAPPINGS");		
	}

	/**
	 * 메소드설명 : Action Mapping 정보를 URL Key로 URLMapping객체를 생성하고 반환한다.
	 * @param Key
	 * @return URLMapping
	 */
	private URLMapping getURLMapping(String key) {
		// A null map and a missing key both return null.
		if (urlMappings != null) {
			if (urlMappings.containsKey(key)) {
				return (URLMapping) urlMappings.get(key);
			}
		}
		return null;
	}		

	/**
	 * 메소드설명 : Event에 해당하는 EventMapping 객체를 반환한다.
	 * @param event
	 * @return EventMapping
	 */
	private EventMapping getEventMapping(Event event) {
		String eventClassName = event.getClass().getName();
		log.info("*** eventClassName=" + eventClassName);

		if (eventMappings != null) {
			if (eventMappings.containsKey(eventClassName)) {
				return (EventMapping) eventMappings.get(eventClassName);
			}
		}
		log.info("Event Not Found!");
		return null;		
	}	
	
	/**
	 * 사용자 요청 URL Mapping 정보에 따라 Action,  Event, EventResponse 로직을 수행하도록 Controller가 Reqeust에 대한 처리를 수행한다.
	 * 1. URLMapping정보에 따라 Transaction Token에 의한 Transaction 처리를 조정한다.<br>
	 * 2.Action 클래스 doStart()수행을 통해 ActionForm 을 객체를 초기화한다..<br> 
	 * 3.Action 클래스 perform() 수행을 통해 Event 객체를 생성한다..<br>
	 * 4 StateMachine이 processEvent()를 수행하여 EventResponse 객체를 반환한다..<br>
	 * 5.Action 클래스 doEnd()을 수행하여 ActionForm & ResponseForm 객체에 반환데이터 Binding한다.<br>
	 * @param URLMapping urlMapping
	 * @param ServletRequest request
	 * @throws ActionException
	 * @throws EventException
	 * @throws ServletException
	 */
	public void processRequest(URLMapping urlMapping, ServletRequest request) throws ActionException, EventException,
			ServletException {
		Event event = null;
		EventResponse eventResponse = null;
		Action action = getAction(urlMapping);
		// A null or non-action mapping, or a failed Action load, ends the request here with no
		// exception.
		if (action != null) {
			action.setServletContext(context);

			// The token is checked when there is no content type or it is not multipart. Multipart
			// requests pass without the check.
			if (urlMapping.isTransaction()) {
				String contentType = request.getContentType();

				if (contentType == null) {
					log.info("*** multipart Transaction Token Check [process]");
					action.processTransactonToken(request);
				} else {
					// startsWith is used because the header carries parameters, e.g.
					// "multipart/form-data; boundary=xyz".
					if (contentType.startsWith("multipart/form-data")) {
						log.info("*** multipart Transaction Token Check [pass]");
					} else {
						log.info("*** multipart Transaction Token Check [process]");
						action.processTransactonToken(request);
					}
				}
			}

			action.doStart(request);

			event = action.perform(request);
			
			// Runs after perform even when perform returned no event.
			action.addFormCommand(request);			
			
			if (event != null) {
				EventMapping eventMapping = getEventMapping(event);
				// Without a mapping, the event keeps whatever command class name it already had
				// and still goes to the state machine.
				if (eventMapping != null) {
					event.setCommandClassName(eventMapping.getCommandClassName());
				}
				eventResponse = stateMachine.processEvent(event);
				// The attribute is set only when an event exists. Otherwise doEnd receives a null
				// response.
				request.setAttribute("EventResponse", eventResponse);
			}
			
			action.doEnd(request, eventResponse);
		}
	}

	/**
	 * 메소드설명 : 요청 처리하고 있는 업무 분류명을 추출한다.
	 * @param event
	 * @return 업무명
	 */
	private String getSubSystemPackage(Event event) {
		String eventClassName = event.getClass().getName();
		StringTokenizer st = new StringTokenizer(eventClassName, ".");
		StringBuffer sb = new StringBuffer();

		// Keeps at most SUB_PACKAGE_POS segments. "a.b.c.d.e.f.g.XEvent" gives "a.b.c.d.e.f", and
		// "x.YEvent" gives "x.YEvent".
		for (int i = 0; st.hasMoreElements() && i < SUB_PACKAGE_POS; i++) {
			String token = st.nextToken();
			sb.append(".").append(token);
		}
		return sb.substring(1);
	}

	/**
	 * 메소드설명 : Action Mapping 정보와 일치하는 객체를 생성하여 반환한다.
	 * @param urlMapping
	 * @return Action
	 */
	private Action getAction(URLMapping urlMapping) {
		Action action = null;
		if (urlMapping == null || !urlMapping.isAction()) {
			return action;
		}

		String actionClassName = urlMapping.getWebAction();
		if (actionClassName != null) {
			if (actionMap.containsKey(actionClassName)) {
				action = (Action) actionMap.get(actionClassName);
			} else {
				try {
					// Requires a public no-argument constructor. A failed load is logged and not
					// cached, so it is retried on the next request.
					action = (Action) this.getClass().getClassLoader().loadClass(actionClassName).newInstance();
					actionMap.put(actionClassName, action);
				} catch (Exception e) {
					log.error(e);
				}
			}
		} else {
			// Reached when the mapping is marked as an action but names no action class.
			log.error("mappings Detail urlMapping Information");
		}
		return action;
	}
}
