/*
 * Checks that StateMachine.processEvent creates the command named by the event's command class
 * name, runs doStart, perform and doEnd in that order, and returns perform's response. TestCommand
 * logs each step in a string and writes that log and the event's value into the machine's
 * attributes, which the test reads back after the call. An event without a command yields null,
 * and an unknown class name yields an EventException with the FRM10224 message.
 */
package com.evratia.framework.core.layer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evratia.framework.core.layer.event.Event;
import com.evratia.framework.core.layer.event.EventException;
import com.evratia.framework.core.layer.event.EventResponse;
import com.evratia.framework.support.layer.event.EventSupport;
import com.evratia.framework.support.layer.service.ServiceCommandSupport;

import org.junit.Test;

public class StateMachineTest {

	public static class TestEvent extends EventSupport {
	}

	/**
	 * A minimal response whose flow flag is set from the event's value.
	 */
	public static class TestResponse implements EventResponse {
		private String flowFlag;
		public String getEventName() { return "test"; }
		public void setFlowFlag(String s) { flowFlag = s; }
		public String getFlowFlag() { return flowFlag; }
	}

	/** records its steps in the machine's attributes */
	public static class TestCommand extends ServiceCommandSupport {
		/**
		 * Step log for one instance; doEnd stores it only after appending "end", so the attribute
		 * holds the full sequence.
		 */
		private String steps = "";
		public void doStart() { steps += "start,"; }
		public EventResponse perform(Event event) throws EventException {
			steps += "perform,";
			// machine is inherited from ServiceCommandSupport, and the test expects it to be the
			// StateMachine that runs the command, since it reads the value back from there.
			machine.setAttribute("value", event.getAttribute("value"));
			TestResponse response = new TestResponse();
			response.setFlowFlag((String) event.getAttribute("value"));
			return response;
		}
		public void doEnd() {
			steps += "end";
			try {
				machine.setAttribute("steps", steps);
			} catch (EventException e) {
				// doEnd here declares no checked exception, so an EventException is rethrown
				// unchecked.
				throw new IllegalStateException(e);
			}
		}
	}

	@Test
	public void runsTheCommandNamedByTheEvent() throws Exception {
		Event event = new TestEvent();
		// The command is given as a class name string, which a public static nested class with an
		// implicit no-argument constructor allows to be created.
		event.setCommandClassName(TestCommand.class.getName());
		event.setAttribute("value", "SUCCESS");
		StateMachine machine = new StateMachine();
		EventResponse response = machine.processEvent(event);
		assertEquals("SUCCESS", response.getFlowFlag());
		assertEquals("SUCCESS", machine.getAttribute("value"));
		assertEquals("start,perform,end", machine.getAttribute("steps"));
	}

	@Test
	public void eventWithoutCommandGivesNoResponse() throws Exception {
		assertNull(new StateMachine().processEvent(new TestEvent()));
	}

	@Test
	public void unknownCommandClassIsFrm10224() {
		Event event = new TestEvent();
		event.setCommandClassName("no.such.Command");
		try {
			new StateMachine().processEvent(event);
			fail();
		} catch (EventException e) {
			// Only the start of the message, up to its text, is checked.
			assertTrue(e.getMessage().startsWith("FRM<||>FRM10224<||>E<||>Can't create the command."));
		}
	}
}
