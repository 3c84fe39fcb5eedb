package com.evratia.sample;

import com.evratia.framework.core.layer.event.Event;
import com.evratia.framework.core.layer.event.EventException;
import com.evratia.framework.core.layer.event.EventResponse;
import com.evratia.framework.support.layer.service.ServiceCommandSupport;

/**
 * Sample application: answers the submitted value; a blank value gives a response with no flow
 * flag, so the error screen is shown.
 */
public class SampleCommand extends ServiceCommandSupport {

	private static final long serialVersionUID = 8206412281040432917L;

	public EventResponse perform(Event event) throws EventException {
		String value = (String) event.getAttribute("value");
		SampleEventResponse response = new SampleEventResponse();
		if (value != null && value.trim().length() > 0) {
			response.setMessage("Hello, " + value.trim().toUpperCase() + ": " + value.trim().length() + " characters");
			response.setFlowFlag("SUCCESS");
		}
		return response;
	}
}
