package com.evratia.framework.component.message;

/**
 * 메시지를 사용자가 넣은 값대로 가져오는 MessageLoader Class이다.
 *
 */
public class UserMessageLoader extends MessageLoader {

	private String userMessageStr = null;
	private String userMessageCode= null;

	public UserMessageLoader() {
		
	}

	/**
	 * Loads nothing; entries only arrive through messageMap.put in ErrorHandler.
	 */
	public void loadMessageList(String langType) {
		log.debug("langType:" + langType);
	}

}
