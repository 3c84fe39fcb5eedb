package com.evratia.framework.core.layer.basic;

/**
 * Basic Command 를 표시하는 interface.
 */
public interface BasicCommand {
}
