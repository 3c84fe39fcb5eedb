/*
 * Checks that the FileMetaDataManager singleton resolves FileMetaData by id through a
 * ServletContext. It also checks that a FileMetaData survives Java serialization with its column
 * layout intact, and that reLoad replaces the map returned by getFileMetaDataList with a new one
 * that still holds the same ids. A Jetty ContextHandler that is never started supplies the
 * ServletContext.
 */
package com.evratia.framework.component.util.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

import javax.servlet.ServletContext;

import org.eclipse.jetty.server.handler.ContextHandler;
import org.junit.Test;

public class FileMetaDataManagerTest {

	@Test
	public void loadsTheFileDescriptionAndReloadsIt() throws Exception {
		ServletContext context = new ContextHandler().getServletContext();
		FileMetaDataManager manager = FileMetaDataManager.getInstance();
		FileMetaData sample = manager.getFileMetaData(context, "SAMPLE");
		assertEquals("src/main/webapp/WEB-INF/repository/sample", sample.getWork_dir());
		assertEquals(",", sample.getDelimiter());
		// Column 1 of the sample description is expected to be 20 wide.
		assertEquals(20, sample.getColumnLength(1));
		// read back from its serialized form it still prints its columns
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(sample);
		out.close();
		Object copy = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertTrue(copy.toString().contains("[1][0] data="));
		// An unknown id returns null rather than throwing.
		assertNull(manager.getFileMetaData(context, "NONE"));
		Map before = manager.getFileMetaDataList(context);
		manager.reLoad();
		Map after = manager.getFileMetaDataList(context);
		// A map fetched before reLoad is a different object from one fetched after, so a caller
		// holding the old map does not see the reload.
		assertNotSame(before, after);
		assertTrue(after.containsKey("SAMPLE"));
	}
}
