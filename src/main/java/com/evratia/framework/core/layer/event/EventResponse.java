/*
 * Serializable result of processing an Event, with its event name and a settable flow flag.
 */
package com.evratia.framework.core.layer.event;

import java.io.Serializable;

public interface EventResponse
    extends Serializable
{

    public String getEventName();

    public void setFlowFlag(String flowFlag);

    public String getFlowFlag();
}
