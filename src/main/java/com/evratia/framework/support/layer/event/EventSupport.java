/*
 * Serializable base for events that carry a per-instance attribute map, an optional parameter map,
 * a command class name, a form command, a service name and a remote flag. Subclasses fill these
 * through the setters or the protected constructor.
 */
package com.evratia.framework.support.layer.event;

import com.evratia.framework.core.layer.event.Event;
import com.evratia.framework.support.controller.html.FormCommand;

import java.io.Serializable;
import java.util.HashMap;

import org.apache.log4j.Logger;

public abstract class EventSupport implements Event, Serializable {
	protected transient Logger log = Logger.getLogger(getClass().getName());
	/**
	 * Stays null until setEventParams is called; the setter stores the given map reference itself.
	 */
	private HashMap params = null;
	
	/**
	 * Backs getAttribute and setAttribute; an unknown name reads as null, and setting a name again
	 * replaces its value.
	 */
	private HashMap eventAttributeMap = new HashMap();
	
	private String commandClassName = null;
	
	private FormCommand fcmd = null;
	
	/**
	 * Set only by the protected constructor; the public constructor leaves it null.
	 */
	private String srvName = null;
	
	
	private boolean ejbRemoteInfo = false;
    public EventSupport() {
    }


	protected EventSupport(String srvName) {
		this.srvName = srvName;
	}

	public String getCommandClassName() {
		return commandClassName;
	}

	public HashMap getEventParams() {
		return params;
	}

	public String getEventName() {
		return null;
	}

	public final Object getAttribute(String name) {
		return this.eventAttributeMap.get(name);
	}
	
	public final FormCommand getFormCommand(){
		return fcmd;
	}
	
	public final void setFormCommand(FormCommand fcmd) {
		this.fcmd = fcmd;
	}
	
	public final void setAttribute(String name, Object value) {
	    eventAttributeMap.put(name, value);
	}

	public void setCommandClassName(String commandClassName) {
		this.commandClassName = commandClassName;
	}

	public void setEventParams(HashMap params) {
		this.params = params;
	}

	public String getSrvName() {
		return srvName;
	}

	public boolean isRemoteEjbInfo() {
		return ejbRemoteInfo;
	}

	public void setRemoteEjbInfo(boolean ejbRemoteInfo) {
		this.ejbRemoteInfo = ejbRemoteInfo;
	}
}
