/*
 * Exception raised by HTML actions; each constructor passes its message and cause straight to
 * ActionException.
 */
package com.evratia.framework.core.controller.html;

import com.evratia.framework.core.controller.ActionException;

import java.io.Serializable;

public class HTMLActionException extends ActionException implements Serializable{

    public HTMLActionException() {
        super();
    }
    
    public HTMLActionException(String message) {
        super(message);
    }

    public HTMLActionException(String message, Throwable cause) {
        super(message, cause);
    }
}
