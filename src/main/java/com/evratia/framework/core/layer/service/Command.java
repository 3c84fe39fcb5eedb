package com.evratia.framework.core.layer.service;

import com.evratia.framework.core.layer.event.Event;
import com.evratia.framework.core.layer.event.EventException;
import com.evratia.framework.core.layer.event.EventResponse;

/**
 * StateMachine 이 doStart, perform, doEnd 순서로 실행하는 Command.
 */
public interface Command {

	/**
	 * Runs on the same instance before perform, and doEnd runs after it.
	 */
	public void doStart();

	/**
	 * Event 를 처리하고 EventResponse 를 반환한다.
	 */
	public EventResponse perform(Event event) throws EventException;

	public void doEnd();
}
