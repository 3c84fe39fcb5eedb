/*
 * Eagerly created singleton that caches FileMetaData objects by key, loaded from a description
 * file whose URL ResourceManager provides. The public getters are synchronized, and each first
 * calls load, which reads the file only while the cache is empty. reLoad reads the file again
 * unconditionally and replaces the cache. Failures surface as the unchecked
 * FileMetaDataManagerException.
 */
package com.evratia.framework.component.util.file;

import com.evratia.framework.component.resource.FileXMLDAO;
import com.evratia.framework.core.config.ResourceManager;

import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;

import org.apache.log4j.Logger;

public class FileMetaDataManager {
	    
     /**
     * DESC : 파일 Meta Data 정보를 caching 하고 있다. 
     */
	
	private static transient Logger log = Logger.getLogger(FileMetaDataManager.class); 
	
	/**
	 * The load methods replace this field with the map that FileXMLDAO.loadFileMappings returns.
	 * Later reads therefore use that map rather than the synchronized map created here.
	 */
	private Map  cache = Collections.synchronizedMap(new HashMap());
	
	/**
	 * Built when the class initializes; the private constructor keeps getInstance as the only way
	 * to obtain it.
	 */
	private static FileMetaDataManager instance = new FileMetaDataManager();

	public static FileMetaDataManager getInstance(){
	   return instance;
	}
	
	/**
	 * Returns null when the key is not in the loaded map.
	 */
	public synchronized FileMetaData getFileMetaData(ServletContext  context,String key) 
	                                throws  FileMetaDataManagerException{

		load(context);
	  
		return (FileMetaData)cache.get(key);
	}

	public synchronized Map getFileMetaDataList(ServletContext  context) 
	                                  throws FileMetaDataManagerException{
		load(context);
		// Returns the live cache map itself, so the caller sees later changes, and any change the
		// caller makes affects every lookup.
		return cache;
	}

	private FileMetaDataManager(){ 
	}

	private void load(ServletContext  context) throws  FileMetaDataManagerException{
		
		// Dereferences context before the cache check, so a null context throws
		// NullPointerException even when the cache is already filled.
		log.debug(new StringBuffer().append("context:").append(context.getServletContextName()).toString());
		
		// check the cache
		if(!cache.isEmpty()){
			// A non-empty cache counts as loaded. If a load produces an empty map, the file is
			// read again on the next call.
			return;
		}else{
			log.debug("cache check");
		}
		
		// The description file is found only through the ResourceManager key
		// FILE-DESCRIPTION-FILE; a missing entry stops the load with an exception.
		URL filemetafilePath = ResourceManager.getInstance().getURL("FILE-DESCRIPTION-FILE");

		if (null == filemetafilePath) {
			log.error("Can't find FILE-DESCRIPTON-FILE id in resource manager.");
			throw new FileMetaDataManagerException("Can't find FILE-DESCRIPTON-FILE id in resource manager.");
		}

		try {
 
			cache = FileXMLDAO.loadFileMappings(filemetafilePath);

		} catch (Exception e) {
			log.error(e.getMessage(),e);
			// The wrapped exception carries only the message; the original cause is logged on the
			// previous line but not attached.
			throw new FileMetaDataManagerException(e.getMessage());
		}  
	   
	}
	
	/**
	 * Unlike load, this skips the emptiness check and always rereads the file. It needs no
	 * ServletContext and can replace an already filled cache.
	 */
	public synchronized void reLoad() throws  FileMetaDataManagerException{
		
		log.debug("file upload meta file reload");
		URL filemetafilePath = ResourceManager.getInstance().getURL("FILE-DESCRIPTION-FILE");

		if (null == filemetafilePath) {
			log.error("Can't find FILE-DESCRIPTON-FILE id in resource manager.");
			throw new FileMetaDataManagerException("Can't find FILE-DESCRIPTON-FILE id in resource manager.");
		}

		try {
 
			cache = FileXMLDAO.loadFileMappings(filemetafilePath);

		} catch (Exception e) {
			log.error(e.getMessage(),e);
			throw new FileMetaDataManagerException(e.getMessage());
		}  
		
	}
	
	
}
