/*
 * Creates Command instances by reflection from the class name an Event carries. getCommand(Event)
 * rejects a null event with code FRM10223, then delegates to getCommand(String), which returns
 * null for a null name and otherwise instantiates the class through its no-argument constructor.
 */
package com.evratia.framework.core.layer.service;

import com.evratia.framework.component.message.ErrorHandler;
import com.evratia.framework.core.layer.event.Event;
import com.evratia.framework.core.layer.event.EventException;

import org.apache.log4j.Logger;

/**
 * CommandFactory를 정의한다.
 */

public class CommandFactory {
    private static final long serialVersionUID = -5715403924792977247L;

    protected transient Logger log = Logger.getLogger(this.getClass().getName());

    /**
     * Protected, so instances are made only by subclasses or by this package, as StateMachine
     * does.
     */
    protected CommandFactory() {
        super();
    }

    public Command getCommand(Event event) throws EventException {

        if (event == null) {
            throw new EventException(new ErrorHandler("FRM10223").getMessage());
        }
        return getCommand(event.getCommandClassName());
    }

    public Command getCommand(String commandClassName) throws EventException {
        Command command = null;
        if (commandClassName != null) {
            try {
                // An unknown class, a constructor that cannot be called, or a class that is not a
                // Command all land in the catch below, which logs the error and rethrows it as
                // EventException with code FRM10224.
                command = (Command) Class.forName(commandClassName).newInstance();
                log.debug("SeviceCommand class명" + commandClassName);
            } catch (Exception e) {
                log.error(new ErrorHandler("FRM10224", "CommandFactory: error loading command "
                                                       + commandClassName + " :")
                                .printMessage(true), e);
                throw new EventException(new ErrorHandler("FRM10224", e.getMessage()).getMessage());
            }
        }
        return command;
    }
}
