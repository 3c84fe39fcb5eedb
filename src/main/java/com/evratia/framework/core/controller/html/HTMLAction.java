/*
 * Declares an action that serves HTML requests: it receives the servlet context and offers start,
 * perform and end hooks, where perform turns the request into an Event and doEnd also receives the
 * EventResponse.
 */
package com.evratia.framework.core.controller.html;

import com.evratia.framework.core.controller.Action;
import com.evratia.framework.core.layer.event.Event;
import com.evratia.framework.core.layer.event.EventResponse;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/**
 * HTML 요청에 대한 Action을 정의한다.
 * @see com.evratia.framework.core.controller.Action
 */
public interface HTMLAction extends Action {

    public void setServletContext(ServletContext servletContext);

    public void doStart(HttpServletRequest request);

    /**
     * Failure to build the Event is reported as HTMLActionException.
     */
    public Event perform(HttpServletRequest request) throws HTMLActionException;

    public void doEnd(HttpServletRequest request, EventResponse response);
}
