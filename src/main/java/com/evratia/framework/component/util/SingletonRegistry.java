package com.evratia.framework.component.util;

import java.util.HashMap;

/**
 * 클래스명별로 하나의 인스턴스를 보관하는 Singleton 레지스트리.
 */
public class SingletonRegistry {

	/** 공용 레지스트리 */
	public static final SingletonRegistry REGISTRY = new SingletonRegistry();

	/** 클래스명 → 인스턴스 */
	private HashMap instances = new HashMap();

	private SingletonRegistry() {
	}

	/**
	 * 클래스명에 해당하는 인스턴스를 반환한다. 처음 호출될 때 기본 생성자로 만든다.
	 *
	 * @param className 클래스명
	 * @return Object
	 */
	public synchronized Object getInstance(String className) {
		// synchronized, so concurrent first calls for one class name create a single instance.
		Object instance = instances.get(className);
		if (instance == null) {
			try {
				// Needs a public no-arg constructor. On failure nothing is stored, so the next
				// call tries again.
				instance = Class.forName(className).newInstance();
			} catch (Exception e) {
				throw new RuntimeException("Can't create the singleton of " + className, e);
			}
			instances.put(className, instance);
		}
		return instance;
	}
}
