package com.evratia.framework.component.util.io;

import java.io.File;
import java.io.IOException;

/**
 * 파일 관련 Utility.
 */
public class FileUtils {

	private FileUtils() {
	}

	/**
	 * 파일 또는 디렉토리를 그 내용과 함께 삭제한다.
	 *
	 * @param file 삭제할 파일
	 * @throws IOException 삭제할 수 없을 때
	 */
	public static void forceDelete(File file) throws IOException {
		// Delegates to Commons IO, which removes a directory together with its contents.
		org.apache.commons.io.FileUtils.forceDelete(file);
	}
}
