/*
 * Runs the command an Event names and keeps named attributes its commands can share. processEvent
 * gets the command from a new CommandFactory; a SeviceCommand receives this machine through init
 * before doStart, perform and doEnd, while any other Command runs those three steps without it.
 * Attributes live in this instance's HashMap.
 */
package com.evratia.framework.core.layer.service;

import com.evratia.framework.core.layer.event.Event;
import com.evratia.framework.core.layer.event.EventException;
import com.evratia.framework.core.layer.event.EventResponse;

import java.io.Serializable;
import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * StateMachine를 정의한다.
 */

public class StateMachine implements Serializable {
    protected static transient Logger log = Logger.getLogger(StateMachine.class);
    private HashMap attributeMap = new HashMap();
    private HashMap actionMap;

    public EventResponse processEvent(Event event) throws EventException {
        CommandFactory commandFact = new CommandFactory();
        Command command = commandFact.getCommand(event);
        EventResponse response = null;
        SeviceCommand sc = null;
        try {
            if (command != null) {
                // A failed cast is only logged and leaves sc null, so the command still runs
                // through the plain Command branch below.
                sc = (SeviceCommand) command;
                log.info("StateMachine seviceCommand ;" + sc);
            }
        } catch (ClassCastException ce) {
            log.error(
                    "*** [command -> SeviceCommand] ClassCasting ClassCastException Fire", ce);
        }
        if (sc != null) {
            sc.init(this);
            sc.doStart();
            response = sc.perform(event);
            sc.doEnd();
        } else if (command != null) {
            // commands that are not SeviceCommands run without the state machine; an event with
            // no command gives no response
            command.doStart();
            response = command.perform(event);
            command.doEnd();
        }
        return response;
    }

    public void setAttribute(String name, Object value) throws EventException {
        try {
            // HashMap accepts null names and values; storing a name again replaces its earlier
            // value.
            attributeMap.put(name, value);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new EventException(e.getMessage());
        }
    }

    public Object getAttribute(String name) throws EventException {
        try {
            return attributeMap.get(name);
        } catch (Exception e) {
            log.error("*** StateMachine Attribute return Failure ", e);
            throw new EventException("StateMachine Attribute return Failure");
        }
    }

}
