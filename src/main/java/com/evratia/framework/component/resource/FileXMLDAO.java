/*
 * Loads per-file processing settings from a schema-validated XML into a map from file-id to
 * FileMetaData, then uses those settings to delete files older than a per-directory retention
 * given in days. loadFileMappings parses the document, and getFileMappings builds one FileMetaData
 * for each file element. deleteMain walks that map and passes each of the five named directories,
 * plus every extra dir entry, to fileDeleteProcess. fileDeleteProcess lists the directory and
 * hands each entry to fileDelete for the age check. The only shared state is the static logger and
 * the schema URL, which is resolved once from ResourceManager.
 */
package com.evratia.framework.component.resource;

import com.evratia.framework.component.util.DateTime;
import com.evratia.framework.component.util.file.FileDirectory;
import com.evratia.framework.component.util.file.FileMetaData;
import com.evratia.framework.component.util.io.FileUtils;
import com.evratia.framework.component.util.xmldocuments.XMLDocumentException;
import com.evratia.framework.component.util.xmldocuments.XMLDocumentUtils;
import com.evratia.framework.core.config.ResourceManager;

import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 파일 설정 정보를 읽고, 설정된 디렉토리의 Expired 파일 삭제(Archiving)를 처리한다.
 */
public class FileXMLDAO {
	private static transient Logger log = Logger.getLogger(FileXMLDAO.class);
	private static URL XML_SCHEMA = ResourceManager.getInstance().getURL("FILE-DESCRIPTION-XSD");
	
	// XML Element
	public static final String FILE = "file";
	public static final String FILE_ID = "file-id";
	public static final String FILE_DESC = "file-desc";
	public static final String FILE_PREFIX = "file-prefix";
	
	public static final String FILE_DIRS = "file-dirs";
	public static final String FILE_DIR = "dir";
	public static final String FILE_DIR_NAME = "name";
	public static final String FILE_DIR_EXPIRED_DAY = "expired-day";
	public static final String FILE_DIR_DESC = "desc";
	
	public static final String FILE_DOWN_DIR = "file-down-dir";
	public static final String FILE_ERROR_DIR = "file-message-dir";
	public static final String FILE_WORK_DIR = "file-work-dir";
	public static final String FILE_BACKUP_DIR = "file-backup-dir";
	public static final String FILE_LOG_DIR = "file-log-dir";  
	
	/**
	 * This has the same value as FILE_DIR_EXPIRED_DAY. Here it is read as an attribute of the five
	 * named directory elements, while the other is read from each dir element under file-dirs.
	 */
	public static final String FILE_EACH_DIR_EXPIRED_DAY = "expired-day";
	public static final String FILE_EXPIRED_DAY = "file-expired-day";
	public static final String FILE_MAX_SIZE = "file-max-size";
	public static final String FILE_DELIMITER = "file-delimiter";
	public static final String FILE_DELIMITER_ENABLE = "file-delimiter-enable";
	
	public static final String FILE_ENCODING = "file-encoding";
	/**
	 * This is read as an attribute of the file-encoding element, not as a sub-tag.
	 */
	public static final String FILE_ENCODING_ENABLED = "enable";
	public static final String FILE_FROM_ENCODING = "file-from-encoding";
	public static final String FILE_TO_ENCODING = "file-to-encoding";
	
	
	public static final String FILE_COLUMNS = "file-columns";
	public static final String COLUMN = "column";
	/**
	 * This shares the value "name" with FILE_DIR_NAME. Each is read as an attribute of a different
	 * element.
	 */
	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_LENGTH = "length";
	public static final String COLUMN_DESC = "desc";
	
	/**
	 * Archiving 처리에 대한 과정을 진행한다. 
	 * @param fileDescMappings file-id 별 FileMetaData
	 */
	public void deleteMain(HashMap fileDescMappings) throws Exception{
		/** 현재 날짜와 시간 */
		long currTime = System.currentTimeMillis();
		// A null or empty map does nothing. currTime is taken once before the loop, so every
		// directory of every file-id is aged against the same moment.
		if (null != fileDescMappings && fileDescMappings.size() > 0) {
			Set keys = fileDescMappings.keySet();
			for (Iterator iter = keys.iterator(); iter.hasNext();) {
				String key = (String) iter.next();
				log.debug(key);
				FileMetaData map = (FileMetaData)fileDescMappings.get(key);
				String downDirNm = map.getDown_dir();
				String workDirNm = map.getWork_dir();
				String backupDirNm = map.getBackup_dir();
				String messageDirNm = map.getError_dir();
				String logDirNm = map.getLog_dir();
				Collection fileDirs =  map.getDirList();
				String downDirExpiredDay = map.getDown_dir_expired_day();
				String workDirExpiredDay = map.getWork_dir_expired_day();
				String backupDirExpiredDay = map.getBackup_dir_expired_day();
				String messageDirExpiredDay = map.getError_dir_expired_day();
				String logDirExpiredDay = map.getLog_dir_expired_day();
				String prefixed = map.getPrefix();
				log.debug("prefixed:"+prefixed);
				// A directory is swept only when its configured name is non-blank. Its expired-day
				// string comes from FileMetaData, where getFileMappings has already replaced a
				// missing value with "-1".
				if (null != downDirNm && downDirNm.trim().length() > 0) {
					fileDeleteProcess(downDirNm, downDirExpiredDay, currTime);
				} 
				if (null != workDirNm && workDirNm.trim().length() > 0) {
					fileDeleteProcess(workDirNm, workDirExpiredDay, currTime);
				} 
				if (null != backupDirNm && backupDirNm.trim().length() > 0) {
					fileDeleteProcess(backupDirNm, backupDirExpiredDay, currTime);
				} 
				if (null != messageDirNm && messageDirNm.trim().length() > 0) {
					fileDeleteProcess(messageDirNm, messageDirExpiredDay, currTime);
				} 
				if (null != logDirNm && logDirNm.trim().length() > 0) {
					fileDeleteProcess(logDirNm, logDirExpiredDay, currTime);
				} 
				// Entries from file-dirs carry their own path and expired-day, so each extra
				// directory can keep files for a different number of days.
				if (null !=fileDirs) {
					for (Iterator iterTmp = fileDirs.iterator(); iterTmp.hasNext();) {
						FileDirectory value = (FileDirectory) iterTmp.next();
						if (value != null) {									
							fileDeleteProcess(value.getValue(), value.getExpiredDay(), currTime); 
						}
					}
				}
			}		
		}	
	}
	
	/**
	 * Only the direct entries of dirPath are passed on; nothing here recurses into subdirectories.
	 * listFiles returns null when the path is not a readable directory, which leaves nothing to
	 * do. The catch logs the failure so the caller's loop continues with the next directory.
	 */
	public void fileDeleteProcess(String dirPath, String diffDay, long currTime){
		try{
			log.debug("Directory:"+dirPath);
			File dirFile = new File(dirPath);
			File[] targetfileList = dirFile.listFiles();
			if(targetfileList != null) { 				
				for (int i=0; i < targetfileList.length; i++) {
					fileDelete(targetfileList[i], currTime, diffDay);
				}
			}
		}catch(Exception e){
			log.error(e.getMessage());
		}
	}
	
	/**
	 * <pre>
	 *   Expired 처리를 한다.
	 *   파일의 수정 날짜와 현재날짜의 차이를 
	 *   Directory에 대한 Expired 정보와 비교하여 Expired 일수가 차이보다 작으면 파일을 삭제한다.
	 *   Expired 일수가 -1 이면 삭제하지 않고, 0 이면 바로 삭제한다.
	 * </pre>
	 * @param existFile 기존 DIR에 존재하는 파일
	 * @param currTime 현재 날짜과 시간
	 * @param diffDay 지정한 날짜 유지를 한다.
	 */
	public void fileDelete(File existFile,long currTime, String diffDay){
		try {
			long lastTime = existFile.lastModified();
			// A null or non-numeric diffDay makes parseInt throw. The catch below logs it and the
			// file is left in place.
			int  expiredDue  = Integer.parseInt(diffDay);  // Expired DIR 설정된 일수 
	
			if (expiredDue == -1) {
				// 파일삭제를 하지 않는다. 
				return;
			} else if (expiredDue ==0){
			// 바로삭제 한다.
				FileUtils.forceDelete(existFile);
				return;
			}
			// Both timestamps are formatted as calendar dates in the default time zone, so the
			// time of day is dropped before daysBetween compares them.
			SimpleDateFormat myformat = new SimpleDateFormat ("yyyyMMdd");
			String fromDay = myformat.format(new java.util.Date(lastTime)); 
			String toDay = myformat.format(new java.util.Date(currTime)); 
			log.debug("expiredDue:"+diffDay);
			log.debug("fromDay   :"+fromDay);
			log.debug("toDay     :"+toDay);
			int  diffedDay = DateTime.daysBetween(fromDay, toDay, "yyyyMMdd");  //현재날짜와 파일날짜 차이를 구한다.  현재날짜 - 파일날짜 
			log.debug(""+diffedDay);
			// With expiredDue 3, a file 3 days old gives 3 - 3 = 0 and is kept. A file 4 days old
			// gives -1 and is deleted. Any failure while deleting is caught and logged, so the
			// sweep of the directory continues.
			if (expiredDue - diffedDay < 0) {
				log.debug("expired");
				FileUtils.forceDelete(existFile);
			} else {
				log.debug("not expired");
			}
		} catch (Exception e) {
			log.error(e.getMessage());
		}
	}
	
	/**
	 * <pre>
	 *    Configuration 파일에서 파일처리에 대한 down, message, work, backup, log의 위치 정보,
	 * 		Expired 정보(파일 및 디렉토리)를 가져온다.
	 * </pre>
	 * @param url configuration 파일
	 * @return Configuration 파일에 설정된 모든 정보
	 */
	public static HashMap loadFileMappings(URL url) {
		Element root = null;

		// A parse error is logged here rather than thrown, so callers of loadFileMappings never
		// see an XMLDocumentException.
		try {
			root = XMLDocumentUtils.getRootElement(url, XML_SCHEMA);
		} catch (XMLDocumentException e) {
			log.error(e);
		}

		return getFileMappings(root);
	}
	
	/**
	 * <pre>
	 *    Configuration 파일에서 파일처리에 대한 down, message, work, backup, log의 위치 정보,
	 * 		Expired 정보(파일 및 디렉토리)를 가져온다.
	 * </pre>
	 * @param root XML 파일에서 추출한 Element
	 * @return Configuration 파일에 설정된 모든 정보
	 */
	private static HashMap getFileMappings(Element root) {
		String fileId = null, fileDesc = null, prefix = null, fileDownDir= null, fileWorkDir = null, fileBackupDir = null, fileLogDir = null, fileExpiredDay = null, fileMessageDir = null;
		String fileDownDirExpiredDay = null, fileWorkDirExpiredDay = null,
				fileBackupDirExpiredDay = null, fileMessageDirExpiredDay = null, fileLogDirExpiredDay = null,
				fileMaxSize = null, fileDelimiter = null;
		boolean fileDelimiterEnabled = false;

		// For file encoding
		boolean encodingEnabled = false;
		String encodingFrom = null;
		String encodingTo = null;
		String[][] columns = null;

		// The result is keyed by the file-id text. Each value is a FileMetaData holding that
		// file's directories, retention days, delimiter, encoding and column layout.
		HashMap fileMappings = new HashMap();
		Collection coll = null;

		// This finds file elements at any depth below the root, in document order.
		NodeList nodes = root.getElementsByTagName(FILE);
		for (int i = 0; i < nodes.getLength(); i++) {
			Node tmpNode = nodes.item(i);
			if (tmpNode != null) {
				// These per-file values are reset on every pass so that a file without encoding,
				// dirs or columns does not inherit them from the previous file element. The other
				// strings are always reassigned below.
				coll = new ArrayList();
				encodingEnabled = false;
				encodingFrom = null;
				encodingTo = null;
				columns = null;

				fileId = XMLDocumentUtils.getSubTagValue(tmpNode, FILE_ID);
				fileDesc = XMLDocumentUtils.getSubTagValue(tmpNode, FILE_DESC);
				prefix = XMLDocumentUtils.getSubTagValue(tmpNode, FILE_PREFIX);
				fileDownDir = XMLDocumentUtils.getSubTagValue(tmpNode,
						FILE_DOWN_DIR);
				fileMessageDir = XMLDocumentUtils.getSubTagValue(tmpNode,
						FILE_ERROR_DIR);
				fileWorkDir = XMLDocumentUtils.getSubTagValue(tmpNode,
						FILE_WORK_DIR);
				fileBackupDir = XMLDocumentUtils.getSubTagValue(tmpNode,
						FILE_BACKUP_DIR);
				fileLogDir = XMLDocumentUtils.getSubTagValue(tmpNode,
						FILE_LOG_DIR);
				// This is the expired-day attribute of the same element whose text was read above
				// as the down directory path.
				fileDownDirExpiredDay = XMLDocumentUtils.getSubTagAttribute(
						tmpNode, FILE_DOWN_DIR,FILE_EACH_DIR_EXPIRED_DAY);
				log.debug("down-dir-expired-day:" + fileDownDirExpiredDay);
				fileMessageDirExpiredDay = XMLDocumentUtils
						.getSubTagAttribute(tmpNode, FILE_ERROR_DIR,
								FILE_EACH_DIR_EXPIRED_DAY);
				log.debug("message-dir-expired-day:" + fileMessageDirExpiredDay);
				fileWorkDirExpiredDay = XMLDocumentUtils.getSubTagAttribute(
						tmpNode, FILE_WORK_DIR, FILE_EACH_DIR_EXPIRED_DAY);
				log.debug("work-dir-expired-day:" + fileWorkDirExpiredDay);
				fileBackupDirExpiredDay = XMLDocumentUtils.getSubTagAttribute(
						tmpNode, FILE_BACKUP_DIR, FILE_EACH_DIR_EXPIRED_DAY);
				log.debug("backup-dir-expired-day:" + fileBackupDirExpiredDay);
				fileLogDirExpiredDay = XMLDocumentUtils.getSubTagAttribute(
						tmpNode, FILE_LOG_DIR, FILE_EACH_DIR_EXPIRED_DAY);
				log.debug("log-dir-expired-day:" + fileLogDirExpiredDay);

				// A missing or empty expired-day becomes "-1", which fileDelete treats as never
				// delete.
				if (null == fileBackupDirExpiredDay
						|| "".equals(fileBackupDirExpiredDay)) {
					fileBackupDirExpiredDay = "-1";
				}

				if (null == fileMessageDirExpiredDay
						|| "".equals(fileMessageDirExpiredDay)) {
					fileMessageDirExpiredDay = "-1";
				}

				if (null == fileWorkDirExpiredDay
						|| "".equals(fileWorkDirExpiredDay)) {
					fileWorkDirExpiredDay = "-1";
				}

				if (null == fileLogDirExpiredDay
						|| "".equals(fileLogDirExpiredDay)) {
					fileLogDirExpiredDay = "-1";
				}
				
				if (null == fileDownDirExpiredDay
						|| "".equals(fileDownDirExpiredDay)) {
					fileDownDirExpiredDay = "-1";
				}
				
				// Unlike the directory retention values, these three are stored as read, with no
				// default applied.
				fileExpiredDay = XMLDocumentUtils.getSubTagValue(tmpNode,
						FILE_EXPIRED_DAY);
				fileMaxSize = XMLDocumentUtils.getSubTagValue(tmpNode,
						FILE_MAX_SIZE);
				fileDelimiter = XMLDocumentUtils.getSubTagValue(tmpNode,
						FILE_DELIMITER);
				
				String fileDelimiterEnable = XMLDocumentUtils.getSubTagValue(tmpNode,
						FILE_DELIMITER_ENABLE);
				
				// Only the text "true", in any letter case, enables the delimiter. Any other text,
				// or a missing tag, leaves it false.
				if(fileDelimiterEnable!=null && fileDelimiterEnable.equalsIgnoreCase("true"))
					fileDelimiterEnabled = true;
				else
					fileDelimiterEnabled = false;

				if (tmpNode instanceof Element) {
					NodeList encodingNodes = ((Element) tmpNode)
							.getElementsByTagName(FILE_ENCODING);
					Node encodingNode = null;
					// Only the first file-encoding below this file element is used. Any further
					// ones are only reported at info level.
					if (encodingNodes.getLength() >= 1)
						encodingNode = encodingNodes.item(0);

					if (encodingNodes.getLength() > 1)
						log.info("Non fatal message: There can be only one <"
							+ FILE_ENCODING
							+ "> definition in com.hanjin.framework.component.message <"
							+ FILE_ENCODING + ">");

					if (encodingNode instanceof Element) {
						Element encoding = (Element) encodingNode;
						try {
							// If reading the enable attribute fails, encoding is treated as
							// disabled, but the from and to encodings are still read.
							encodingEnabled = XMLDocumentUtils
									.getAttributeAsBoolean(encoding,
											FILE_ENCODING_ENABLED, true);
						} catch (XMLDocumentException e1) {
							log.error(e1.getMessage(), e1);
							encodingEnabled = false;
						}

						encodingFrom = XMLDocumentUtils.getSubTagValue(
								encodingNode, FILE_FROM_ENCODING);
						encodingTo = XMLDocumentUtils.getSubTagValue(encodingNode,
								FILE_TO_ENCODING);

					}
				}

				// DIR get
				if (tmpNode instanceof Element) {
					NodeList dirsNodes = ((Element) tmpNode)
							.getElementsByTagName(FILE_DIRS);
					Node dirsNode = null;
					// As with encoding, only the first file-dirs element is used.
					if (dirsNodes.getLength() >= 1)
						dirsNode = dirsNodes.item(0);

					if (dirsNodes.getLength() > 1)
						log
								.info("Non fatal message: There can be only one <"
										+ FILE_DIRS
										+ "> definition in com.hanjin.framework.component.message <"
										+ FILE_DIRS + ">");

					if (dirsNode instanceof Element) {
						NodeList dirNodes = ((Element) dirsNode)
								.getElementsByTagName(FILE_DIR);
						// Every dir element at any depth inside file-dirs becomes one
						// FileDirectory in coll, in document order. coll stays an empty list, not
						// null, when there are none.
						for (int loop = 0; loop < dirNodes.getLength(); loop++) {

							Node dirNode = dirNodes.item(loop);
							// Reads the dir element's text as the directory path; an empty
							// element gives an empty path.
							String target = dirNode.getTextContent();
							if (dirNode instanceof Element) {
								Element spec = (Element) dirNode;

								// For an absent attribute, DOM getAttribute returns an empty
								// string rather than null, so name, expired-day and desc can be
								// empty.
								String dirName = spec.getAttribute(FILE_DIR_NAME);
								String dirExpiredDay = spec
										.getAttribute(FILE_DIR_EXPIRED_DAY);
								String dirDesc = spec.getAttribute(FILE_DIR_DESC);
								coll.add(new FileDirectory(dirName, dirDesc,
										dirExpiredDay, target));
							}
						}
					}
				}

				// column get
				if (tmpNode instanceof Element) {
					NodeList columnsNodes = ((Element) tmpNode)
							.getElementsByTagName(FILE_COLUMNS);
					Node columnsNode = null;

					if (columnsNodes.getLength() >= 1)
						columnsNode = columnsNodes.item(0);

					if (columnsNodes.getLength() > 1)
						log
								.info("Non fatal message: There can be only one <"
										+ FILE_COLUMNS
										+ "> definition in com.hanjin.framework.component.message <"
										+ FILE_COLUMNS + ">");

					if (columnsNode instanceof Element) {
						NodeList columnNodes = ((Element) columnsNode)
								.getElementsByTagName(COLUMN);

						if (columnNodes.getLength() > 0) {
							// columns is a table indexed as [field][column]. Row 0 holds names,
							// row 1 holds lengths as strings and row 2 holds descriptions. For
							// example, two columns of lengths 10 and 20 give columns[1] = {"10",
							// "20"}. It stays null when there is no file-columns or no column
							// element.
							columns = new String[3][columnNodes.getLength()];
						}

						for (int loop = 0; loop < columnNodes.getLength(); loop++) {

							Node columnNode = columnNodes.item(loop);

							if (columnNode instanceof Element) {
								Element spec = (Element) columnNode;

								String columnName = spec
										.getAttribute(COLUMN_NAME);

								// A length that cannot be read as an int is logged, and the column
								// is still recorded, with length "0".
								int columnLength = 0;
								try {
									columnLength = XMLDocumentUtils
											.getAttributeAsInt(spec,
													COLUMN_LENGTH, true);
								} catch (XMLDocumentException e) {
									log
											.error("column no'length is nessosery int .");
								}

								String columnDesc = spec.getAttribute(COLUMN_DESC);

								columns[0][loop] = columnName;
								columns[1][loop] = String.valueOf(columnLength);
								columns[2][loop] = columnDesc;
							}
						}
					}
				}

				// tab delimiter
				if (fileDelimiter.equalsIgnoreCase("tab")) {
					// The word "tab", in any letter case, is turned into a tab character. Any
					// other delimiter is stored as written.
					fileDelimiter = "\t";
				}

				// The FileMetaData constructor takes many positional String arguments. Their order
				// here must match its parameter order, because swapping two of them still compiles
				// and silently mixes the settings.
				FileMetaData map = new FileMetaData(fileId, fileDesc, prefix, coll,
						fileDownDir, fileWorkDir, fileBackupDir, fileMessageDir,
						fileLogDir, fileDownDirExpiredDay, fileWorkDirExpiredDay,
						fileBackupDirExpiredDay, fileMessageDirExpiredDay,
						fileLogDirExpiredDay, fileExpiredDay, fileMaxSize,
						fileDelimiter, encodingEnabled, encodingFrom, encodingTo,
						columns, fileDelimiterEnabled);

				log.info(map.toString());

				// put replaces any earlier entry, so when a file-id repeats, the last file element
				// with that id wins.
				fileMappings.put(fileId, map);
			}
		}

		return fileMappings;
	}
}
