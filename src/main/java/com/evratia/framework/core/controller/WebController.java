package com.evratia.framework.core.controller;

/**
 * Servlet Context 범위에 등록되는 Web Controller.
 */
public interface WebController {
}
