/*
 * Unchecked exception that FileMetaDataManager throws when the description file's URL is missing
 * or loading it fails; constructors pass message and cause to RuntimeException.
 */
package com.evratia.framework.component.util.file;

import java.io.Serializable;

public class FileMetaDataManagerException extends RuntimeException implements Serializable{

    /**
     * DESCRIPTION	: 파일 메타 데이터의 exception 처리 
     */

	public FileMetaDataManagerException(){
		super();
	}
	
	public FileMetaDataManagerException(String errormsg){
		super(errormsg);
	}
	
	public FileMetaDataManagerException(String errormsg, Throwable t){
		super(errormsg, t);
	}

}
