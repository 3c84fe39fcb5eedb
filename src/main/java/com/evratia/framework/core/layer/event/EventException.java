/*
 * Checked exception for event processing; CommandFactory and StateMachine wrap their failures in
 * it, keeping only the message.
 */
package com.evratia.framework.core.layer.event;

import java.io.Serializable;

public class EventException extends Exception implements Serializable {

    public EventException() {
    }

    public EventException(String message) {
        super(message);
    }

    public EventException(String message, Throwable cause) {
        super(message, cause);
    }

}
