/*
 * Loads a text file into memory as rows of string columns and lets callers walk them with a
 * cursor, much like a JDBC result set. Each constructor picks one of three loaders from the
 * FileMetaData: delimiter-split, character-width, or byte-width columns. If the loader reports
 * failure, the constructor throws. The loader fills the record vector and the counters, which the
 * cursor methods and getters then read. Lines starting with "#" are skipped and never counted.
 */
package com.evratia.framework.component.util.file;

import com.evratia.framework.component.util.JStringTokenizer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Serializable;
import java.util.Vector;

import org.apache.log4j.Logger;

public class FileResultSet implements Serializable, Cloneable {
	private static transient Logger log = Logger.getLogger(FileResultSet.class);
    /**
     * Each element is a String[] of m_nColumnCnt columns, one per kept record, in file order.
     */
    private Vector			m_vt;
	private String[]		m_pt;
	/**
	 * One-based cursor: 0 means before the first record, and record n is read from m_vt index n-1.
	 */
	private int				m_nRecordPos = 0;
	/**
	 * Number of records kept after the startRow/endRow filter; it equals m_vt.size().
	 */
	private int				m_nRecordCnt = 0;
	private int				m_nColumnCnt = 0;
	/**
	 * Counts every non-comment line read, including lines outside the requested range.
	 */
	private int				m_nRowCount = 0;
	private String			m_fileName = null;	// file 명. for debugging

	/**
	 * Loads every non-comment line from the metadata's work directory.
	 */
	public FileResultSet(FileMetaData metaData, String pstrFileName) throws Exception {
		m_fileName = pstrFileName;
		boolean blnResult = false;
		// column이 delimiter 로 구성된 파일 처리
		if (metaData.delimiter_enable){
			blnResult = makeSetUsingDelimiter(metaData,pstrFileName, 0, 0,"");
		}
		// column  byte length 로 구성된 파일 처리
		else{
			// The "byte" check ignores case; any other encoding value, including null, uses the
			// character-width loader.
			if ("byte".equalsIgnoreCase(metaData.getFrom_encoding())) {
				blnResult = makeSetUsingColumnLengthFromByte(metaData, pstrFileName, 0, 0,"");
			} else {
				blnResult = makeSetUsingColumnLength(metaData,pstrFileName, 0, 0,"");
			}
		}
		if (!blnResult) {
			log.error("FileResultSet : Make Set is false");
			throw new Exception("FileResultSet 생성실패");
		}
	}

	public FileResultSet(FileMetaData metaData, String pstrFileName, int startRow, int endRow) throws Exception {
		m_fileName = pstrFileName;
		boolean blnResult = false;
		// column이 delimiter 로 구성된 파일 처리
		if (metaData.delimiter_enable){
			blnResult = makeSetUsingDelimiter(metaData,pstrFileName, startRow, endRow,"");
		}
    	// column이 byte length 로 구성된 파일 처리
		else{
			if ("byte".equalsIgnoreCase(metaData.getFrom_encoding())) {
				blnResult = makeSetUsingColumnLengthFromByte(metaData, pstrFileName, startRow, endRow,"");
			} else {
				blnResult = makeSetUsingColumnLength(metaData, pstrFileName, startRow, endRow,"");
			}
		}
		if (!blnResult) {
			log.error("FileResultSet : Make Set is false");
			throw new Exception("FileResultSet 생성실패");
		}
	}

	/**
	 * Reads the file from workdir; an empty workdir falls back to the metadata's work directory.
	 */
	public FileResultSet(FileMetaData metaData, String pstrFileName, String workdir) throws Exception {
		m_fileName = pstrFileName;
		boolean blnResult = false;
		// column이 delimiter 로 구성된 파일 처리
		if (metaData.delimiter_enable){
			blnResult = makeSetUsingDelimiter(metaData,pstrFileName, 0, 0,workdir);
		}
		// column  byte length 로 구성된 파일 처리
		else{
			if ("byte".equalsIgnoreCase(metaData.getFrom_encoding())) {
				blnResult = makeSetUsingColumnLengthFromByte(metaData, pstrFileName, 0, 0,workdir);
			} else {
				blnResult = makeSetUsingColumnLength(metaData, pstrFileName, 0, 0,workdir);
			}
		}
		if (!blnResult) {
			log.error("FileResultSet : Make Set is false");
			throw new Exception("FileResultSet 생성실패");
		}
	}

	public FileResultSet(FileMetaData metaData, String pstrFileName, int startRow, int endRow, String workdir) throws Exception {
		m_fileName = pstrFileName;
		boolean blnResult = false;
		// column이 delimiter 로 구성된 파일 처리
		if (metaData.delimiter_enable){
			blnResult = makeSetUsingDelimiter(metaData,pstrFileName, startRow, endRow,workdir);
		}
    	// column이 byte length 로 구성된 파일 처리
		else{
			if ("byte".equalsIgnoreCase(metaData.getFrom_encoding())) {
				blnResult = makeSetUsingColumnLengthFromByte(metaData, pstrFileName, startRow, endRow,workdir);
			} else {
				blnResult = makeSetUsingColumnLength(metaData, pstrFileName, startRow, endRow,workdir);
			}
		}
		if (!blnResult) {
			log.error("FileResultSet : Make Set is false");
			throw new Exception("FileResultSet 생성실패");
		}
	}

	/**
	 * Object.clone is shallow, so the copy has its own cursor and counters but shares the same
	 * record vector and column-name array.
	 */
	public FileResultSet copyObject() throws CloneNotSupportedException {
		return (FileResultSet)this.clone();

	}

	public String getFileName(){
		return m_fileName;
	}

	/**
	 * Puts the cursor before the first record, so next() must be called before reading the first
	 * row.
	 */
	public boolean first()
	{
		if (m_nRecordCnt <=0 ) return false;
		m_nRecordPos = 0;
		return true;
	}

	/**
	 * The cursor still advances when this returns false. After a false result, pos is count+1 and
	 * getString returns "".
	 */
	public boolean next()
	{
		if (m_nRecordCnt <=0 ) return false;

		m_nRecordPos++;
		if (m_nRecordPos <= m_nRecordCnt)
			return true;
		else
			return false;
	}

	/**
	 * Moves back only from positions 1..count, so calling it from record 1 goes to 0 (before
	 * first) and returns true.
	 */
	public boolean previous()
	{
		if (m_nRecordCnt <=0 ) return false;

		if (m_nRecordPos >= 0 && m_nRecordPos <=m_nRecordCnt) {
			if (m_nRecordPos >= 1) {
				m_nRecordPos--;
				return true;
			} else
				return false;
		} else
			return false;
	}

	public boolean last()
	{
		if (m_nRecordCnt <=0 ) return false;

		// The cursor is one-based, so this points at the last record, and getString reads it
		// without a further next().
		m_nRecordPos = m_nRecordCnt;
		return true;
	}

	/**
	 * The position changes even when the result is false. For example, at pos 2 with 3 records,
	 * move(2) leaves pos at 4 and returns false.
	 */
	public boolean move(int pnMoveCnt)
	{
		boolean blnRet = true;
		if (m_nRecordCnt <=0 ) return false;

		if ((m_nRecordPos + pnMoveCnt) > m_nRecordCnt)
			blnRet = false;
		else if ((m_nRecordPos + pnMoveCnt) < 0)
			blnRet = false;

		m_nRecordPos = m_nRecordPos + pnMoveCnt;

		return blnRet;
	}

	/***************************************************************************
	 *  파일로부터 데이터를 읽어서 vector 를 생성 (delimiter 로 구성)
	 ***************************************************************************
	 */
	protected boolean makeSetUsingDelimiter(FileMetaData metaData, String pstrfileName, int startRow, int endRow,String workdir) throws Exception {
	    boolean bResult = false;
		File fFile = null;
		BufferedReader brReader = null;
		String strMsg ="";
		try {
			String strDelimiter = metaData.getDelimiter();

			m_nColumnCnt = metaData.getColumnCount();
        	// A new vector on each load replaces earlier data; it starts with room for 50 rows and
        	// grows by 10.
        	m_vt = new Vector(50, 10);
			m_pt = metaData.getColumnNames();

			m_nRecordCnt = 0;
			m_nRowCount =0;

			if ("".equals(workdir)){
				workdir = metaData.getWork_dir();
			}

			fFile = new File(workdir, pstrfileName);

			brReader = new BufferedReader(new FileReader(fFile));

			while ((strMsg = brReader.readLine()) != null) {
				if (strMsg.startsWith("#"))
					continue;
				m_nRowCount++;
				// startRow 0 and 1 behave the same because m_nRowCount starts at 1 here.
				if ((m_nRowCount>=startRow) && ((endRow == 0) || (m_nRowCount<=endRow))) {
					// If a line has fewer tokens than columns, the remaining slots stay null, and
					// getString returns null for them.
					String [] st = new String[m_nColumnCnt];
					m_nRecordCnt++;
					JStringTokenizer stringTokenizer = new JStringTokenizer(strMsg,strDelimiter,false,true);
					int i =0;
					for(int j=1;stringTokenizer.hasMoreTokens();j++) {
						// Tokens beyond the column count are dropped.
						if(j>m_nColumnCnt) {
							break;
						}
						String str = stringTokenizer.nextToken().trim();
						st[i++] = str;
					}
					m_vt.add(st);
				}
			}
			bResult = true;
		} catch (NullPointerException e) {
			log.error("not found the file - makeSetUsingColumnLength : " + e.getMessage());
			bResult = false;
		}
	    catch (Exception e) {
			log.error("FileResultSet - makeSetUsingColumnLength : "+e.getMessage());
			bResult = false;
		} finally {
			if (brReader != null) brReader.close();
			fFile = null;
			brReader = null;
		}
		return bResult;
	}


	/***************************************************************************
	 *  파일로부터 데이터를 읽어서 vector 를 생성 (byte 길이로 구성)
	 ***************************************************************************
	 */
	protected boolean makeSetUsingColumnLength(FileMetaData metaData, String pstrfileName, int startRow, int endRow,String workdir) throws Exception {
	    boolean bResult = false;
		File fFile = null;
		BufferedReader brReader = null;
		String strMsg ="";
		try {
			m_nColumnCnt = metaData.getColumnCount();
        	m_vt = new Vector(50, 10);

			m_pt = metaData.getColumnNames();

			m_nRecordCnt = 0;
			m_nRowCount =0;

			if ("".equals(workdir)){
				workdir = metaData.getWork_dir();
			}

			fFile = new File(workdir, pstrfileName);
			brReader = new BufferedReader(new FileReader(fFile));
			int pos1 = 0;
			int pos2 = 0;
			while ((strMsg = brReader.readLine()) != null) {
				if (strMsg.startsWith("#"))
					continue;

				m_nRowCount++;
				if ((m_nRowCount>=startRow) && ((endRow == 0) || (m_nRowCount<=endRow))) {
					String [] st = new String[m_nColumnCnt];
					m_nRecordCnt++;
					// Columns are cut by character count and not trimmed. For example, with
					// lengths 3 and 4 and the line "ab", column 0 is "ab" and column 1 is "".
					pos1 = 0;
					for (int i=0; i<m_nColumnCnt; i++) {
						pos2 = pos1+metaData.getColumnLength(i);
						// 짧은 줄은 줄 끝까지만 자름
						if (strMsg.length()<pos2) {
							pos2 = strMsg.length();
						}
						st[i] = strMsg.substring(pos1, pos2);
						// Once pos1 reaches the line end, each remaining substring is empty rather
						// than failing.
						pos1 = pos2;
					}

					m_vt.add(st);
				}
			}
			bResult = true;
		} catch (NullPointerException e) {
			log.error("not found the file - makeSetUsingColumnLength : " + e.getMessage());
			bResult = false;
		}
	    catch (Exception e) {
			log.error("FileResultSet - makeSetUsingColumnLength : "+e.getMessage());
			bResult = false;
		} finally {
			if (brReader != null) brReader.close();
			fFile = null;
			brReader = null;
		}
		return bResult;
	}

	/***************************************************************************
	 *  파일로부터 데이터를 읽어서 vector 를 생성 (byte 길이로 구성이나 byte기준으로 처리)
	 ***************************************************************************
	 */
	protected boolean makeSetUsingColumnLengthFromByte(FileMetaData metaData, String pstrfileName, int startRow, int endRow,String workdir) throws Exception {
	    boolean bResult = false;
		File fFile = null;
		BufferedReader brReader = null;
		String strMsg ="";
		try {
			m_nColumnCnt = metaData.getColumnCount();
        	m_vt = new Vector(50, 10);

			m_pt = metaData.getColumnNames();

			m_nRecordCnt = 0;
			m_nRowCount =0;

			if ("".equals(workdir)){
				workdir = metaData.getWork_dir();
			}

			fFile = new File(workdir, pstrfileName);
			brReader = new BufferedReader(new FileReader(fFile));
			int pos1 = 0;
			int columnlen;
			while ((strMsg = brReader.readLine()) != null) {
				if (strMsg.startsWith("#"))
					continue;
				m_nRowCount++;
				if ((m_nRowCount>=startRow) && ((endRow == 0) || (m_nRowCount<=endRow))) {
					String [] st = new String[m_nColumnCnt];
					m_nRecordCnt++;
					pos1 = 0;
					// Encodes with the platform default charset, then slices by byte counts and
					// decodes each slice with that same charset.
					byte[] bytMsg = strMsg.getBytes();
					for (int i=0; i<m_nColumnCnt; i++) {
						columnlen = metaData.getColumnLength(i);
						// There is no clamp here, unlike the character loader: a line shorter than
						// the summed lengths throws, and the catch turns that into a false result.
						String str = new String(bytMsg, pos1, columnlen);
						st[i] =str;
						pos1 = pos1+columnlen;
					}
					m_vt.add(st);
				}
			}
			bResult = true;
		} catch (NullPointerException e) {
			log.error("Not Found the File - makeSetUsingColumnLength : " + e.getMessage(), e);
			bResult = false;
		}
	    catch (Exception e) {
			log.error("FileResultSet - makeSetUsingColumnLength : "+e.getMessage(), e);
			bResult = false;
		} finally {
			if (brReader != null) brReader.close();
			fFile = null;
			brReader = null;
		}
		return bResult;
	}

	/**
	 * Matches names ignoring case. If no name matches, it returns 0, so an unknown name reads the
	 * first column. It returns 1 if the lookup throws, for example when m_pt is null or shorter
	 * than the column count.
	 */
	protected int findIndex(String pstrColName) {
		int pnIndex = 0;

		try {
			for (int i=0;i<m_nColumnCnt; i++) {
				if (m_pt[i].equalsIgnoreCase(pstrColName)) {
					return i;
				}
			}
		} catch (Exception e) {
			log.error("FileResultSet : findIndex Error :::::::::::::::::");
			log.error("FileResultSet : " + e.getMessage() );
			return 1;
		}
		return pnIndex;
	}

	public String getString(int pnColumnIndex)
	{
		String strData = "";
		try {
			// Covers the state before next() or after first(). A position past the last record
			// instead throws inside the try and returns "".
			if (m_nRecordPos <= 0)
				return "<record position is 0>";
			String [] st = (String []) m_vt.get(m_nRecordPos-1);
			return st[pnColumnIndex];
		} catch (Exception ae) {
			log.error("FileResultSet : getString Error :::::::::::::::::");
			log.error("FileResultSet : " + ae.getMessage() );
			return "";
		}
	}

	public String getString(String pstrColName)
	{
		// findIndex runs twice: once for the debug message and once for the lookup.
		log.debug("ind :" + findIndex(pstrColName));
		return getString(findIndex(pstrColName));
	}

	public int getRowCount()
	{
		try {
			// Returns the kept records only. m_vt is null only if no loader ran, which gives -1.
			return m_vt.size();
		} catch (Exception e) {
			log.error("FileResultSet : getRowCount Error :::::::::::::::::");
			log.error("FileResultSet : " + e.getMessage() );
			return -1;
		}
	}

	public int getColumnCount()
	{
		try {
			return m_nColumnCnt;
		} catch (Exception e) {
			log.error("FileResultSet : getColumnCount Error :::::::::::::::::");
			log.error("FileResultSet : " + e.getMessage() );
			return -1;
		}
	}

	/**
	 * Unlike getRowCount, this counts all non-comment lines in the file, whatever the
	 * startRow/endRow range.
	 */
	public int getMaxRowCount()
	{
		try {
			return m_nRowCount;
		} catch (Exception e) {
			log.error("FileResultSet : getMaxRowCount Error :::::::::::::::::");
			log.error("FileResultSet : " + e.getMessage() );
			return -1;
		}
	}
}
