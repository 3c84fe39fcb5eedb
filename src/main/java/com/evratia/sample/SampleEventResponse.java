/*
 * Carries SampleCommand's result to the screen. The flow flag stays null for blank input and is
 * SUCCESS after a stored value, and then message and values are set too.
 */
package com.evratia.sample;

import com.evratia.framework.core.layer.event.EventResponse;

import java.util.List;

/**
 * Sample application: the command's result for the result screen.
 */
public class SampleEventResponse implements EventResponse {

	private static final long serialVersionUID = -2011734541326447317L;

	private String flowFlag;

	private String message;

	/**
	 * Rows returned by the sample.selectValues query.
	 */
	private List values;

	public String getEventName() {
		return "SampleEvent";
	}

	public void setFlowFlag(String flowFlag) {
		this.flowFlag = flowFlag;
	}

	public String getFlowFlag() {
		return flowFlag;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setValues(List values) {
		this.values = values;
	}

	public List getValues() {
		return values;
	}
}
