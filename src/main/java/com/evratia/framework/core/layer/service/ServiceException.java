/*
 * Checked exception for service-layer failures, carrying at most a message.
 */
package com.evratia.framework.core.layer.service;

import java.io.Serializable;

public class ServiceException extends Exception implements Serializable {

    public ServiceException() {
    }

    public ServiceException(String message) {
        super(message);
    }
}
