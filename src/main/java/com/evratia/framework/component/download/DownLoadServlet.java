/*
 * Streams a stored attachment to the HTTP client. The request gives a repository id, a file id and
 * a display name. The repository's work directory is looked up, the file is resolved inside it,
 * and its bytes are copied to the response under a Content-Disposition header with the URL-encoded
 * display name. POST is handled exactly like GET.
 */
package com.evratia.framework.component.download;

import com.evratia.framework.component.util.file.FileMetaDataManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 *	  첨부파일 다운로드를 위한 Servlet
 *
 */

public class DownLoadServlet extends HttpServlet {

	private  transient Logger log = Logger.getLogger(this.getClass().getName());

	public void doGet(HttpServletRequest request,HttpServletResponse response)
				throws IOException,ServletException
	{
		response.setContentType("application/smnet");

		String stFileId    = request.getParameter("fileId");
		String stFileDir   = request.getParameter("fileDir");
		String stOrgFileNm = request.getParameter("orgFilename");
		String REPO_ID     = request.getParameter("repoId");

		log.debug("FILE DOWNLOAD START");
		log.debug("stFileId    = " + stFileId);
		log.debug("stFileDir   = " + stFileDir);
		log.debug("stOrgFileNm = " + stOrgFileNm);


		// repoId picks the FileMetaDataManager entry whose work directory holds the stored files.
		String file_path = FileMetaDataManager.getInstance().getFileMetaData(getServletContext() , REPO_ID).getWork_dir();

		// fileId is joined as a path under that directory: a work dir of "/data/att" and an id of
		// "a1" give "/data/att/a1".
		String fileObjNm = file_path + "/" + stFileId;



		log.debug("fileObjNm::" + fileObjNm);

		//output stream
		BufferedOutputStream bos = null;

		File fObj = new File(fileObjNm);

		// 저장소 디렉토리 밖의 파일은 내려주지 않는다.
		String baseDir = new File(file_path).getCanonicalPath() + File.separator;
		// Canonical paths resolve ".." and links, so an id that lands outside the base fails this
		// test. The trailing separator keeps a sibling such as "/data/att2" from matching
		// "/data/att".
		if(!fObj.getCanonicalPath().startsWith(baseDir)) {
			throw new IOException("Invalid file path");
		}

		// A fixed buffer: the copy loop streams the file in pieces of this size.
		byte[] bFile = new byte[8192];

		//IE 브라우저의 경우 HTTP Header 의 filename을 UTF 로 지정해야 한다.
		String userAgent = request.getHeader("User-Agent");
		// Only MSIE 5.5 agents get the header without the "attachment" disposition type.
		if(userAgent != null && userAgent.indexOf("MSIE 5.5")>-1) {
			response.setHeader("Content-Disposition", "filename="+URLEncoder.encode(stOrgFileNm ,"UTF-8") + ";");
		}
		else {
			response.setHeader("Content-Disposition", "attachment;filename="+URLEncoder.encode(stOrgFileNm ,"UTF-8") + ";");
		}

		// Empty files and directories skip the copy and reach the exception at the end.
		if(fObj != null && (fObj.exists()) && fObj.length() > 0 && !fObj.isDirectory())
		{
			//File을 읽어들여서 buffer에 설정하고
			//ServletOutputStream에 주입을 시켜준다.
			if(fObj.length() > 0 && fObj.isFile())
			{
				BufferedInputStream bin = new BufferedInputStream(new FileInputStream(fObj));

				bos = new BufferedOutputStream(response.getOutputStream());

				int length = 0;
				try {
					// read returns -1 at end of stream, and each pass writes only the bytes
					// actually read.
					while ( (length = bin.read(bFile )) != -1) {
						bos.write(bFile,0,length);
					}

					bos.close();

					bin.close();

				}
				catch(Exception e) {
					// Copy failures are logged, not rethrown, and the finally block still closes
					// both streams.
					log.error(e.getMessage());
				}
				finally {
					if(bos != null) {
						bos.close();
					}
					if(bin != null) {
						bin.close();
					}
				}
			}
			return;
		}

		throw new IOException("파일 객체가 Null 혹은 존재하지 않거나 길이가 0, 혹은 파일이 아닌 디렉토리이다.");
	}

	public void doPost(HttpServletRequest request,HttpServletResponse response)
				throws IOException,ServletException
	{
		doGet(request,response);
	}

}
