/*
 * Reads sample text files through FileResultSet, using FileMetaData from the test
 * file-description.xml that is loaded once into FILES. Tests cover delimited rows and cursor
 * movement, a row range, fixed-width layouts cut by characters or by bytes, and refusal of a
 * missing file. The cursor starts before the first row, so next must be called before fields hold
 * data.
 */
package com.evratia.framework.component.util.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evratia.framework.component.resource.FileXMLDAO;

import java.util.HashMap;

import org.junit.Test;

public class FileResultSetTest {

	/**
	 * Loaded once per class and shared by all tests, which only read from it.
	 */
	private static final HashMap FILES = FileXMLDAO.loadFileMappings(FileResultSetTest.class.getResource("/xml/file-description.xml"));

	private static FileMetaData meta(String id) {
		return (FileMetaData) FILES.get(id);
	}

	@Test
	public void readsDelimitedRowsAndMovesTheCursor() throws Exception {
		FileResultSet rs = new FileResultSet(meta("DELIMITED"), "delimited.txt");
		assertEquals(4, rs.getRowCount());
		assertEquals(3, rs.getColumnCount());
		// Before the first next, column 0 returns a position marker instead of data.
		assertEquals("<record position is 0>", rs.getString(0));
		assertTrue(rs.next());
		assertEquals("apple", rs.getString("NAME"));
		assertEquals("10", rs.getString(2));
		assertTrue(rs.next());
		// An empty field reads as an empty string, while the missing third field of row 3 reads as
		// null.
		assertEquals("", rs.getString(1));
		assertTrue(rs.next());
		assertNull(rs.getString(2));
		assertTrue(rs.next());
		// trimmed, found by name in any case, the extra field dropped
		assertEquals("pear", rs.getString("name"));
		assertEquals("3", rs.getString("QTY"));
		assertFalse(rs.next());
		// Once next has run past the last row, previous returns false, so last must reposition the
		// cursor first.
		assertFalse(rs.previous());
		assertTrue(rs.last());
		assertTrue(rs.previous());
		assertEquals("A03", rs.getString("CODE"));
		assertTrue(rs.first());
		assertTrue(rs.move(2));
		// An unknown column name reads the same as column 0, here A02 after moving to row 2.
		assertEquals("A02", rs.getString("NO_SUCH_COLUMN"));
		// There are only four rows, so moving to row 5 returns false.
		assertFalse(rs.move(5));
	}

	@Test
	public void readsOnlyTheRowRange() throws Exception {
		// Rows 2 to 3 inclusive: the row count is 2, while getMaxRowCount still reports all 4 rows
		// of the file.
		FileResultSet rs = new FileResultSet(meta("DELIMITED"), "delimited.txt", 2, 3);
		assertEquals(2, rs.getRowCount());
		assertEquals(4, rs.getMaxRowCount());
		rs.next();
		assertEquals("A02", rs.getString(0));
	}

	@Test
	public void readsFixedWidthRowsByCharactersOrBytes() throws Exception {
		FileResultSet rs = new FileResultSet(meta("FIXED"), "fixed.txt");
		assertEquals(3, rs.getRowCount());
		rs.next();
		assertEquals("apple", rs.getString("NAME"));
		rs.next();
		// Fixed-width fields keep their padding, so the quantity reads " 7" untrimmed.
		assertEquals(" 7", rs.getString("QTY"));
		rs.next();
		// a short line is cut where it ends
		assertEquals("fig", rs.getString("NAME"));
		assertEquals("", rs.getString("QTY"));

		// By bytes, a range that leaves out the short third line can still be read.
		rs = new FileResultSet(meta("FIXED-BYTES"), "fixed.txt", 1, 2);
		rs.last();
		assertEquals("grape", rs.getString("NAME"));
		try {
			// by bytes a short line fails the whole file
			new FileResultSet(meta("FIXED-BYTES"), "fixed.txt");
			fail();
		} catch (Exception e) {
			// refused
		}
	}

	@Test(expected = Exception.class)
	public void missingFileIsRefused() throws Exception {
		new FileResultSet(meta("DELIMITED"), "missing.txt");
	}
}
