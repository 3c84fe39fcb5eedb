/*
 * Serializable value object that describes one file layout. It holds an id, a prefix, directory
 * paths with their expiry-day strings, a maximum size, delimiter and encoding settings, a two-row
 * column table and a collection of FileDirectory entries. The fields are filled once by the full
 * constructor and then only read through getters. The column helpers treat row 0 of the table as
 * column names and row 1 as column lengths. toString builds a multi-line dump of all of this for
 * debug output.
 */
package com.evratia.framework.component.util.file;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class FileMetaData implements Serializable{

	/**
     * DESC : FileMetaData Value object	
     */
	
	protected static transient Logger log = Logger.getLogger(FileMetaData.class.getName());
	
	private String id = null; 
	
	private String desc = null;	
	
	private String prefix = null; 
	
	private String down_dir = null; 
	
	private String work_dir = null;
	
	private String backup_dir = null;	
	
	private String error_dir = null;	
	
	private String log_dir = null; 
	
	private String down_dir_expired_day = null;	
	
	private String work_dir_expired_day = null;	
	
	private String backup_dir_expired_day = null;
	
	private String error_dir_expired_day = null;	
	
	private String log_dir_expired_day = null;
	
	private String expired_day = null;	
	
	private String max_size = null;	
	
	private String delimiter = null;
	
	boolean delimiter_enable = false; 
	
	private boolean encoding_enable = false;
	
	private String from_encoding = null; 
	
	private String to_encoding = null;	 
	
	/**
	 * Row 0 holds the column names and row 1 holds their lengths as decimal strings. For example,
	 * {{"ID","NAME"},{"10","30"}} gives a column count of 2 and getColumnLength(1) == 30.
	 */
	private String[][] columns = null;
     
	/**
	 * Raw Collection that toString walks and casts element by element to FileDirectory.
	 */
	private Collection dirList = null; 

	/**
	 * Leaves every reference field null and both flags false, so the column helpers would throw
	 * until columns is set.
	 */
	public FileMetaData(){
		super();
	}

		
/**
 * @param id
 * @param desc
 * @param prefix
 * @param dirList
 * @param work_dir
 * @param backup_dir
 * @param max_size
 * @param columns
 * @param from_encoding
 * @param to_encoding
 */
	public FileMetaData(String id, String desc, String prefix, Collection dirList,
			String down_dir, String work_dir, 
			String backup_dir, String error_dir, String log_dir,  
			String down_dir_expired_day, String work_dir_expired_day, 
			String backup_dir_expired_day, String error_dir_expired_day, String log_dir_expired_day, 
			String expired_day, String max_size, String delimiter, boolean encoding_enable,
			String from_encoding, String to_encoding, 
			String[][] columns,boolean delimiter_enable){
		
		// Stores each argument reference exactly as passed, including the dirList collection and
		// the columns array, so later changes made by the caller show through this object.
		this.id = id; 
		this.desc = desc; 
		this.prefix = prefix;
		this.dirList = dirList;
		
		this.down_dir = down_dir;		
		this.work_dir = work_dir;
		this.backup_dir = backup_dir;
		this.error_dir = error_dir;
		this.log_dir = log_dir; 
		
		this.down_dir_expired_day = down_dir_expired_day;
		this.work_dir_expired_day = work_dir_expired_day;
		this.backup_dir_expired_day = backup_dir_expired_day;
		this.error_dir_expired_day = error_dir_expired_day;
		this.log_dir_expired_day = log_dir_expired_day;
		this.expired_day = expired_day;
		
		this.max_size = max_size;
		this.delimiter = delimiter;
		this.encoding_enable = encoding_enable;
		this.from_encoding = from_encoding;
		this.to_encoding = to_encoding;
		this.columns = columns; 
		this.delimiter_enable = delimiter_enable;
	}


/**
 * @return Returns the id.
 */
public String getId() {
	return id;
}

public String getDesc() {		
	return desc;
}

public String getPrefix() {
	return prefix;
}


public Collection getDirList() {
	return dirList;
}


public String getWork_dir() {
	return work_dir;
}


public String getDown_dir() {
	return down_dir;
}

public String getError_dir() {	
	return error_dir;
}

public String getLog_dir() {	
	return log_dir;
}


public String getBackup_dir() {
	return backup_dir;
}

public String getDown_dir_expired_day() {
	return down_dir_expired_day;
}

public String getWork_dir_expired_day() {
	return work_dir_expired_day;
}

public String getBackup_dir_expired_day() {
	return backup_dir_expired_day;
}

public String getError_dir_expired_day() {
	return error_dir_expired_day;
}

public String getLog_dir_expired_day() {
	return log_dir_expired_day;
}

/**
 * @return expired_day
 */
public String getExpired_day() {
	return expired_day;
}
public String getMax_size() {
	return max_size;
}
public String getDelimiter() {
	return delimiter;
}


public boolean getEncoding_enable() {
	return encoding_enable;
}
public String getFrom_encoding() {
	return from_encoding;
}
public String getTo_encoding() {
	return to_encoding;
}

public String[][] getColumns() {
	return columns;
}

/**
 * Throws NullPointerException when columns is null, and ArrayIndexOutOfBoundsException when the
 * table is empty; the same holds for the other column helpers.
 */
public String[] getColumnNames(){
	return columns[0];
}

public String[] getColumnLength(){
	return columns[1];
}

/**
 * Counts only the names in row 0, so it can differ from the number of entries in the length row.
 */
public int getColumnCount(){
	String[] colnames = columns[0];
	return colnames.length;
}

public int getColumnLength(int pos){
	String[] collengths = columns[1];
	// Parses the string at pos in row 1. A value that is not numeric throws NumberFormatException,
	// and pos past the end of the row throws an index exception.
	return Integer.parseInt(collengths[pos]);
}


public String toString(){
    StringBuffer buff = new StringBuffer();  

    try{
		
	    buff.append("\n   id               ="+id+"\n");
	    buff.append("   desc             ="+desc+"\n");
	    buff.append("   prefix           ="+prefix+"\n");	    
	    buff.append("   work_dir         ="+work_dir+"\n");
	    buff.append("   backup_dir       ="+backup_dir+"\n");
	    buff.append("   error_dir        ="+error_dir+"\n");
	    buff.append("   log_dir          ="+log_dir+"\n");
	    
	    buff.append("   expired_day      ="+expired_day+"\n");
	    buff.append("   down_dir_expired_day   ="+down_dir_expired_day+"\n");
	    buff.append("   work_dir_expired_day   ="+work_dir_expired_day+"\n");
	    buff.append("   backup_dir_expired_day ="+backup_dir_expired_day+"\n");
	    buff.append("   error_dir_expired_day  ="+error_dir_expired_day+"\n");
	    buff.append("   log_dir_expired_day    ="+log_dir_expired_day+"\n");
	    
	    buff.append("   max_size         ="+max_size+"\n");
	    buff.append("   delimiter        ="+delimiter+"\n");
	    buff.append("   encoding_enable  ="+encoding_enable+"\n");	     

	    buff.append("   from_encoding    ="+from_encoding+"\n");
	    buff.append("   to_encoding      ="+to_encoding+"\n");			
		    		
    	// Null entries are skipped. An element that is not a FileDirectory throws
    	// ClassCastException, which the catch below turns into a partial result.
    	if(dirList!=null){
		    Iterator list=dirList.iterator();
		    while(list.hasNext()){
		    	FileDirectory obj = (FileDirectory)list.next();
		    	if(obj!=null){
		    		buff.append(obj.toString());
		    	} 
		    }
	    }
    	
	    // Prints every row of the table, not only the name and length rows, with a separator line
	    // after each row.
	    if(columns!=null && columns.length>0){ 

		    int max = columns.length;
		    log.debug(new StringBuffer().append("max").append(max).toString());
		    
		    buff.append("\n------------------------------------------------------------------------------------------- \n");
		    for(int i=0;i < max; i++){    	
		    	int maxcol = columns[i].length;
		    	log.debug(new StringBuffer().append("maxcol=").append(maxcol).toString());
		    	
		    	String data = "";    	
		    	String s = "";
		    	
		    	for(int j = 0; j < maxcol; j++){ 
		    		data = columns[i][j];
		    		
		    		// The comma goes only before the second and later cells. Row {"A","B"} at
		    		// index 0 prints "[0][0] data=A,[0][1] data=B".
		    		if(j==0){    			
		    			s = "";
		    		}
		    		else s = ","; 
		    		
		    		buff.append(s).append("[").append(i).append("][").append(j).append("] data=").append(data);
		    	}            	
		    	buff.append("\n------------------------------------------------------------------------------------------- \n");
		    }
		}//if
	    
    }catch(Exception e){
    	// Any exception is logged and swallowed, so the caller gets whatever text was built before
    	// the failure rather than an error.
    	log.error(e.getMessage());
    	
    } 
	   
    return buff.toString();
} 		
	
}
