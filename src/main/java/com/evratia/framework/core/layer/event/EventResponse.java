package com.evratia.framework.core.layer.event;

import java.io.Serializable;

/**
 * Result returned by a command for one event.
 */
public interface EventResponse
    extends Serializable
{

    public abstract String getEventName();

    /**
     * Flow flag set on the response.
     */
    public abstract void setFlowFlag(String s);

    public abstract String getFlowFlag();
}
