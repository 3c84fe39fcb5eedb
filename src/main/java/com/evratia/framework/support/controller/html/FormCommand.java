package com.evratia.framework.support.controller.html;

import java.io.Serializable;

/**
 * Event 와 함께 전달되는 Form 데이터.
 */
public interface FormCommand extends Serializable {
}
