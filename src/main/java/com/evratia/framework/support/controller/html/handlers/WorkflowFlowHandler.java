/*
 * Turns the outcome stored on the request into a flow result string. processFlow reads the
 * EventResponse request attribute and returns its flow flag, or "ERROR" when the response or the
 * flag is missing. doStart and doEnd are empty hooks around that call.
 */
package com.evratia.framework.support.controller.html.handlers;

import com.evratia.framework.component.message.ErrorHandler;
import com.evratia.framework.core.controller.FlowHandler;
import com.evratia.framework.core.controller.FlowHandlerException;
import com.evratia.framework.core.layer.event.EventResponse;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class WorkflowFlowHandler implements FlowHandler {
  private static transient Logger log = Logger.getLogger(WorkflowFlowHandler.class);

  private static final String DEFAULT_RESULT_SUCCESS = "SUCCESS";
  private static final String DEFAULT_RESULT_ERROR = "ERROR";


  public void doStart(HttpServletRequest req) {

  }

  /**
  * @see com.evratia.framework.core.controller.FlowHandler#processFlow(javax.servlet.http.HttpServletRequest)
  * @return EventResponse에서 actionType을 취득하여 리턴한다.
  */
  public String processFlow(HttpServletRequest req) throws FlowHandlerException {
    // The response must be stored under the exact key "EventResponse"; an attribute of another
    // type makes this cast throw ClassCastException.
    EventResponse response =
      (EventResponse) req.getAttribute("EventResponse");

    
    log.info("EventResponse=" + response);

    if (response == null) {
      log.debug(new ErrorHandler("FRM10111").getUserMessage());
      return DEFAULT_RESULT_ERROR;
    }

    String actionType = response.getFlowFlag();
    log.info("at WorkflowHandler - actionType="+actionType);

    // A flag of only spaces counts as missing, but a usable flag is returned untrimmed, so " NEXT
    // " comes back with its spaces.
    if (actionType == null || actionType.trim().equals("")) {
      log.debug(new ErrorHandler("FRM10111").getUserMessage());
      return DEFAULT_RESULT_ERROR;
    } else {
      return actionType;
    }
  }

  public void doEnd(HttpServletRequest req) {

  }
}
