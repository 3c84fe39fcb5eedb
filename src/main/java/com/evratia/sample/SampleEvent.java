package com.evratia.sample;

import com.evratia.framework.support.layer.event.EventSupport;

/**
 * Sample application: the event carrying the submitted value.
 */
public class SampleEvent extends EventSupport {

	private static final long serialVersionUID = 4471018934583012284L;

	public String getEventName() {
		// SampleEventResponse answers with the same event name.
		return "SampleEvent";
	}
}
