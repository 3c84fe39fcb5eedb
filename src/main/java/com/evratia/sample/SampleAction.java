package com.evratia.sample;

import com.evratia.framework.core.controller.Action;
import com.evratia.framework.core.layer.event.Event;
import com.evratia.framework.core.layer.event.EventResponse;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

/**
 * Sample application: turns the form field "value" into a SampleEvent.
 */
public class SampleAction implements Action {

	/**
	 * The sample needs nothing from the context.
	 */
	public void setServletContext(ServletContext context) {
	}

	/**
	 * The sample's URL is not a transaction URL, so there is no token to check.
	 */
	public void processTransactonToken(ServletRequest request) {
	}

	public void doStart(ServletRequest request) {
	}

	public Event perform(ServletRequest request) {
		SampleEvent event = new SampleEvent();
		// The parameter is null when the field is absent. SampleCommand treats null like a blank
		// value.
		event.setAttribute("value", request.getParameter("value"));
		return event;
	}

	/**
	 * The sample has no form object beside its one field.
	 */
	public void addFormCommand(ServletRequest request) {
	}

	public void doEnd(ServletRequest request, EventResponse response) {
	}
}
