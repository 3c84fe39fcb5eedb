package com.evratia.framework.core.controller;

import java.io.Serializable;

/**
 * Event 클래스명과 Command 클래스명에 대한 Mapping 정보.
 */
public class EventMapping implements Serializable {
	
	/**
	 * Event Class Name
	 */
	private String eventClass = null;
	
	/**
	 * Command Class Name
	 */
	private String commandClass = null;

	/**
	 * EventMapping Constructor Method. Creator.
	 * @param String eventClassName
	 * @param String commandClassName
	 */
	public EventMapping(String eventClassName, String commandClassName) {
		// Either name may be null; nothing is checked. Instances live in EVENT_MAPPINGS, keyed by
		// the event's fully qualified class name.
		this.eventClass = eventClassName;
		this.commandClass = commandClassName;
	}
	
	/**
	 * Command Class Name을 반환한다. 
	 * @return String
	 */
	public String getCommandClassName() {
		return commandClass;
	}

	/**
	 * Event Class Name을 반환한다. 
	 * @return String
	 */
	public String getEventClassName() {
		return eventClass;
	}

	/**
	 * 메소드설명 : EventMapping 내역을 문자열로 반환하는 메소드
	 * @return String
	 */
	public String toString() {
		return "[" + "EventMapping: " + "eventClass=" + this.eventClass + ", " + "commandClass=" + this.commandClass
				+ "]";
	}
}
