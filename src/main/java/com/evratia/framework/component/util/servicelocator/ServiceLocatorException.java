package com.evratia.framework.component.util.servicelocator;

/**
 * ServiceLocator 의 JNDI 조회 실패. Unchecked 이다.
 */
public class ServiceLocatorException extends RuntimeException {

	private static final long serialVersionUID = 2154336911834117263L;

	/**
	 * The lookup failure is kept as the cause, and callers need no throws clause.
	 */
	public ServiceLocatorException(Exception e) {
		super(e);
	}
}
