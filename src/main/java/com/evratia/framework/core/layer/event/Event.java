/*
 * Serializable event sent from client to server: names the command class to run, carries a
 * FormCommand and holds named attributes.
 */
package com.evratia.framework.core.layer.event;

import com.evratia.framework.support.controller.html.FormCommand;

import java.io.Serializable;

/**
 * Client에서 Server로 요청되는 표준 Event 정보를 정의한다.
 */

public interface Event extends Serializable {
    /**
     * CommandFactory loads this class name by reflection; a null name means no command runs.
     */
    public void setCommandClassName(String commandClassName);

    public String getCommandClassName();

    public String getEventName();

    public void setFormCommand(FormCommand formCommand);

    public FormCommand getFormCommand();

    public void setAttribute(String name, Object value);

    public Object getAttribute(String name);
}
