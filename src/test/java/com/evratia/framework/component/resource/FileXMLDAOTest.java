/*
 * Checks that FileXMLDAO.loadFileMappings reads a file-descriptions XML into FileMetaData entries
 * keyed by file-id, and that deleteMain then prunes each configured directory by its expired-day.
 * The test writes the description into a temporary folder and creates files with back-dated
 * modification times through the file helper. It then loads the mappings, checks the days parsed
 * for the second entry, runs the deletion once and asserts which files remain.
 */
package com.evratia.framework.component.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evratia.framework.component.util.file.FileMetaData;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileXMLDAOTest {

	/**
	 * Milliseconds in one day, used to back-date modification times by whole days.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Creates an empty file under the temporary root, making parent directories as needed, and
	 * sets its modification time daysOld days back; for example daysOld 5 gives now minus
	 * 432000000 ms.
	 */
	private File file(String path, int daysOld) throws Exception {
		File file = new File(folder.getRoot(), path);
		file.getParentFile().mkdirs();
		file.createNewFile();
		// DAY is a long, so daysOld is widened before multiplying and 400 days (34560000000 ms)
		// does not overflow int.
		file.setLastModified(System.currentTimeMillis() - daysOld * DAY);
		return file;
	}

	@Test
	public void deletesFilesOlderThanTheirDirectorysExpiredDay() throws Exception {
		String root = folder.getRoot().getPath();
		File description = folder.newFile("description.xml");
		FileWriter writer = new FileWriter(description);
		// The assertions read these days as follows: work 3 removes files older than three days,
		// backup -1 keeps everything and the temp dir 0 removes everything; ARCH2 gives its down
		// dir no attribute.
		writer.write("<file-descriptions><file><file-id>ARCHIVE</file-id>"
				+ "<file-work-dir expired-day=\"3\">" + root + "/work</file-work-dir>"
				+ "<file-backup-dir expired-day=\"-1\">" + root + "/backup</file-backup-dir>"
				+ "<file-delimiter>,</file-delimiter>"
				+ "<file-dirs><dir name=\"temp\" expired-day=\"0\">" + root + "/temp</dir></file-dirs>"
				+ "</file><file><file-id>ARCH2</file-id>"
				+ "<file-down-dir>" + root + "/arch2/down</file-down-dir>"
				+ "<file-work-dir expired-day=\"0\">" + root + "/arch2/work</file-work-dir>"
				+ "<file-backup-dir expired-day=\"2\">" + root + "/arch2/backup</file-backup-dir>"
				+ "<file-delimiter>,</file-delimiter>"
				+ "</file></file-descriptions>");
		writer.close();
		File old = file("work/old.txt", 5);
		// Set back exactly three days, and the test expects it to survive a three-day limit.
		File edge = file("work/edge.txt", 3);
		File young = file("work/young.txt", 1);
		// The directory is back-dated after inner.txt is created, because creating the file
		// changes the directory's own modification time; the test expects the whole old directory
		// removed.
		File oldDir = file("work/olddir/inner.txt", 5).getParentFile();
		oldDir.setLastModified(System.currentTimeMillis() - 5 * DAY);
		File kept = file("backup/ancient.txt", 400);
		File temp = file("temp/any.txt", 0);
		// the second repository keeps its down directory (no expired-day) and has its own work and backup days
		File down2 = file("arch2/down/ancient.txt", 100);
		File work2 = file("arch2/work/new.txt", 0);
		File oldBackup2 = file("arch2/backup/old.txt", 5);
		File youngBackup2 = file("arch2/backup/young.txt", 1);

		HashMap mappings = FileXMLDAO.loadFileMappings(description.toURI().toURL());
		FileMetaData second = (FileMetaData) mappings.get("ARCH2");
		// A missing expired-day attribute is expected to read as -1, as for the ARCH2 down
		// directory.
		assertEquals("-1 0 2", second.getDown_dir_expired_day() + " " + second.getWork_dir_expired_day() + " " + second.getBackup_dir_expired_day());
		new FileXMLDAO().deleteMain(mappings);

		assertFalse(old.exists());
		assertFalse(oldDir.exists());
		assertTrue(edge.exists());
		assertTrue(young.exists());
		assertTrue(kept.exists());
		assertFalse(temp.exists());
		// Only edge.txt and young.txt should remain in work once old.txt and olddir are gone.
		assertEquals(2, new File(root, "work").list().length);
		assertTrue(down2.exists());
		assertFalse(work2.exists());
		assertFalse(oldBackup2.exists());
		assertTrue(youngBackup2.exists());
	}
}
