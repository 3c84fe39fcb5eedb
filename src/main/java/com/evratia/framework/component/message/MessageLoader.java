package com.evratia.framework.component.message;

import com.evratia.framework.component.util.SingletonRegistry;

import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * MessageLoader abstract 클래스
 *
 */

public abstract class MessageLoader {

	/** 
     * LogFile
     */
	protected static transient Logger log = Logger.getLogger(MessageLoader.class.getName());
   
	/**
	 * Message Type을 지정하기 위한 상수(Constants). 
	 * <code>Message Loader Type</code>
	 */
	public static final int LOADER_OF_DATABASE    = 1;

	/** 
	 * Message Type을 지정하기 위한 상수(Constants). 
	 * <code>PropertyMessageLoader</code>
	 */
	public static final int LOADER_OF_PROPERTY    = 2;

	/** 
	 * Message Type을 지정하기 위한 상수(Constants). 
	 * <code>UserMessageLoader</code>
	 */
	public static final int LOADER_OF_USERMESSAGE = 3;

	/** 
	 * Message를 Loading한다. 
	 * <code>Message Data Map</code>
	 */
	public HashMap messageMap = new HashMap();
	
	/** 
	 * Language Type을 지정하기 위한 상수. 
	 * <code>한글 언어구분</code>
	 */
	public static final String LANG_TYPE_KOR = "KOR";

	/** 
	 * Language Type을 지정하기 위한 상수. 
	 * <code>일본어 언어구분</code>
	 */
	public static final String LANG_TYPE_JAP = "JAP";

	/** 
	 * Language Type을 지정하기 위한 상수. 
	 * <code>영어 언어구분</code>
	 */
	public static final String LANG_TYPE_ENG = "ENG";


	/** 
	 * 생성자.
	 * 
	 * @param  없음
	 * @return 없음
	 */
	protected MessageLoader() {
		/*
		 * 임시로 영문메시지를 로딩하도록 한다.
		 */
		loadMessageList(LANG_TYPE_ENG);
	}

	/**
	 * 지정한 Loader Type에 해당하는 Singleton Instance를 return한다.
	 *  
	 * @param   loaderType    생성할 Loader 의 Type.
	 * @return  messageLoader Type에 해당하는 Loader
	 */
	public static MessageLoader getInstance(int loaderType) {
		// Any type other than PROPERTY or USERMESSAGE, including an unknown value, falls back to
		// the database loader.
		if(loaderType == LOADER_OF_PROPERTY) {
			return (PropertyMessageLoader)SingletonRegistry.REGISTRY.getInstance("com.evratia.framework.component.message.PropertyMessageLoader");
		} else if(loaderType == LOADER_OF_USERMESSAGE) {
			return (UserMessageLoader)SingletonRegistry.REGISTRY.getInstance("com.evratia.framework.component.message.UserMessageLoader");
		}
		return (DatabaseMessageLoader)SingletonRegistry.REGISTRY.getInstance("com.evratia.framework.component.message.DatabaseMessageLoader");
	}

	/**
	 * <code>DatabaseMessageLoader</code> 를 return한다.
	 * 
	 * @param   없음
	 * @return  messageLoader <code>DatabaseMessageLoader</code> Type의 Message  
	 */
	public static MessageLoader getInstance() {
		log.debug("MessageLoader getInstance()");
		return (DatabaseMessageLoader)SingletonRegistry.REGISTRY.getInstance("com.evratia.framework.component.message.DatabaseMessageLoader");
	}

	// Program Loading 시 Message 읽어들인다.
	/** 
	 * 메시지를 Loading한다. 
	 * 
	 * @param  language  언어구분코드
	 * @return 없음
	 */
	public abstract void loadMessageList(String language);

	/** 
	 * 주어진 messageKey에 해당하는 메시지를 Loading한다. 
	 * 
	 * @param  messageKey  메시지를 Loading하기 위한 Key
	 * @return 메시지를 loading 한다.
	 */
	public String getMessage(String messageKey) {
		log.debug(messageKey +" = " +messageMap.get(messageKey));
		// Stored values are expected to start with a kind character and one separator before the
		// text. For example "E|Not found" gives "Not found" here and "E" from getMessageType. An
		// unknown key gives "".
		return messageMap.get(messageKey) == null ? "" : ((String)messageMap.get(messageKey)).substring(2);
	}

	/** 
	 * 주어진 messageKey에 해당하는 Message Type을 'I','E'로 return한다. 
	 * 
	 * @param  messageKey  메시지를 Loading하기 위한 Key
	 * @return Message Type을 'I','E'로 return한다.
	 */
	public String getMessageType(String messageKey) {
		// A stored value shorter than one character throws here.
		return messageMap.get(messageKey) == null ? "" : ((String)messageMap.get(messageKey)).substring(0,1);
	}

	/** 
	 * 주어진 language 와 key 를 로그에 남기고 null 을 return한다. 
	 * 
	 *  langTypeCd     언어 구분 코드
	 *  code           system provide key & error code
	 *  
	 * @return null
	 */
	protected String searchMessage(String langTypeCd, String code) {
		log.debug("lang_type_cd::" + langTypeCd);
		log.debug("code::" + code);

		return null;
	}
}
