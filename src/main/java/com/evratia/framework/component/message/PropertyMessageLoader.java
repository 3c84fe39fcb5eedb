package com.evratia.framework.component.message;

import com.evratia.framework.core.config.ResourceManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

/**
 * PropertyMessageLoader 는 Property 파일에서 Message를 읽어오는 Class이다.
 * Properties 로 읽어들인 값을 UTF-8 로 변환하여 저장한다.
 *
 * language 로 구분하지 않는다.
 */
public class PropertyMessageLoader extends MessageLoader {

	public PropertyMessageLoader() {
	}
	
	public void loadMessageList(String langType) {
		log.debug("langType:" + langType);

			try {
				// Only keys present in this one property file are loaded, for every language.
				URL proUrl = ResourceManager.getInstance().getURL("ERROR-MESSAGE-PROPERTY");
				Properties messageProps = new Properties();		

				if(proUrl != null) {
					InputStream in = proUrl.openStream();
					try {
						messageProps.load(in);
					} finally {
						in.close();
					}
					String key        = null;
					String value      = null;
					
					Enumeration keys = messageProps.propertyNames();
		
					while(keys.hasMoreElements()) {
						key   = (String)keys.nextElement();
						// Properties.load reads ISO-8859-1, so the raw bytes are decoded again as
						// UTF-8. This lets the file hold UTF-8 text without escapes.
						value = toUTF(messageProps.getProperty(key));
						messageMap.put(key,value);
					}
				} else {
					log.debug("#################### configURL is null #################### ");
				}
			} catch(IOException e) {
				log.error(e.getMessage(), e);
			}
	}

	/** 
	 *  8859_1 로 읽힌 문자열을 UTF 로 변환한다.
	 *
	 *  @param  str    UTF 로 변환될 문자열
	 *  @return orStr  UTF 로 치환된 문자열 
	 */
	private String toUTF(String str) {

		String orStr = null;

		try {
			// A null property value would throw a NullPointerException here, and an encoding
			// failure returns null.
			orStr = new String(str.getBytes("8859_1"),"UTF-8");
		} catch(UnsupportedEncodingException e) {
			log.error(e);
		}

		return orStr;
	}

}
