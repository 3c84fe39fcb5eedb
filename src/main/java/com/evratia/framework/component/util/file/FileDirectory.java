/*
 * Serializable holder for one working-directory entry: a name, a description, an expiry-day string
 * and a value. All four are set only by the constructor and read back through getters.
 * FileMetaData.toString appends each entry's toString output when it prints its directory list.
 */
package com.evratia.framework.component.util.file;

import java.io.Serializable;

public class FileDirectory implements Serializable{
	
	/**
     * DESC		: 작업 디렉토리 정보
     */
	
	private String name = null;
	
	private String desc = null; 
	
	private String expiredDay = null;
		
	private String value	= null;

/**
 * @param name
 * @param desc
 * @param expiredDay
 * @param value
 */
public FileDirectory(String name, String desc, String expiredDay, String value) {		
	this.name 			= name		;
	this.desc			= desc		;
	this.expiredDay 		= expiredDay;
	this.value			= value		;
	
}

public String getName() {
	return name;
}

/**
 * @return Returns the desc.
 */
public String getDesc() {
	return desc;
}

public String getExpiredDay() {
	return expiredDay;
}  

public String getValue() {
	return value;
}

/**
 * Starts with a newline and writes one indented line per field, so entries appended one after
 * another in FileMetaData.toString stay on separate lines; null fields print as the text null.
 */
public String toString(){
    StringBuffer buff = new StringBuffer();  
 
	
	buff.append("\n   directory name        ="+name+"\n");
    buff.append("     directory desc        ="+desc+"\n");
    buff.append("     directory expiredDay  ="+expiredDay+"\n");
    buff.append("     directory value       ="+value+"\n");
    		
    	
    return buff.toString();
} 		

}
