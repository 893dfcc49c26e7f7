/*
 * Tests a spreadsheet helper by exporting a map of header names to value lists into a temporary
 * workbook, then reading it back both through the helper and directly through JXL. Most tests
 * build their input with exportSample, or with the header-map factories, and then check the
 * helper's return values. Paths from missing() exercise the failure results, and one test captures
 * System.out to check the dump format.
 */
package pritaRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.CellType;
import jxl.Sheet;
import jxl.Workbook;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class pritaRix_2Test
{
	/**
	 * JUnit creates a fresh folder before each test and deletes it afterwards, so the files from
	 * exportSample and missing never carry over between tests.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// Exports columns Text (x), id (20231215, 1234567.891) and none (a null list) and gives the file's path.
	private String exportSample() throws Exception
	{
		Map<String, List> map = new HashMap<String, List>();
		map.put("Text", Arrays.asList("x"));
		map.put("id", Arrays.asList("20231215", "1234567.891"));
		map.put("none", null);
		String file = new File(tmp.getRoot(), "sample.xls").getPath();
		assertTrue(pritaRix_2.exportToExcel(file, map));
		return file;
	}

	/**
	 * Nothing ever writes this file, so readers given this path must take their failure branch.
	 */
	private String missing()
	{
		return new File(tmp.getRoot(), "missing.xls").getPath();
	}

	/**
	 * The expected column order Text, id, none follows String ordering, where uppercase T sorts
	 * before lowercase i, rather than HashMap iteration order. The numeric strings must come back
	 * as NUMBER cells whose contents print exactly as they went in. The null list gives a header
	 * with an EMPTY cell below it.
	 */
	@Test
	public void exportWritesSortedHeadersAndTypedCells() throws Exception
	{
		Workbook wrk = Workbook.getWorkbook(new File(exportSample()));
		Sheet sheet = wrk.getSheet(0);
		assertEquals("Text", sheet.getCell(0, 0).getContents());
		assertEquals("id", sheet.getCell(1, 0).getContents());
		assertEquals("none", sheet.getCell(2, 0).getContents());
		assertEquals(CellType.LABEL, sheet.getCell(0, 1).getType());
		assertEquals(CellType.NUMBER, sheet.getCell(1, 1).getType());
		assertEquals("20231215", sheet.getCell(1, 1).getContents());
		assertEquals("1234567.891", sheet.getCell(1, 2).getContents());
		assertEquals(CellType.EMPTY, sheet.getCell(2, 1).getType());
		wrk.close();
	}

	/**
	 * The Text header comes back as "text", and the none column is absent because it has no data
	 * rows. A missing file gives null rather than an empty map.
	 */
	@Test
	public void readExcelMapsLowerCasedHeadersToValues() throws Exception
	{
		Map<String, List> expected = new HashMap<String, List>();
		expected.put("text", Arrays.asList("x"));
		expected.put("id", Arrays.asList("20231215", "1234567.891"));
		assertEquals(expected, pritaRix_2.readExcel(exportSample()));
		assertNull(pritaRix_2.readExcel(missing()));
	}

	/**
	 * The expected codes are 2 for an integer string, 1 for a decimal, 3 for text and -1 for null.
	 */
	@Test
	public void checkTypeTellsIntDecimalTextAndNull()
	{
		assertEquals(2, pritaRix_2.checkType("20231215"));
		assertEquals(1, pritaRix_2.checkType("1.5"));
		assertEquals(3, pritaRix_2.checkType("x"));
		assertEquals(-1, pritaRix_2.checkType(null));
	}

	/**
	 * Row 1, column 0 holds the "x" under Text, which shows the row index comes first. A missing
	 * file yields "" instead of an exception.
	 */
	@Test
	public void readExcelCellTakesRowThenColumn() throws Exception
	{
		assertEquals("x", pritaRix_2.readExcelCell(exportSample(), 1, 0));
		assertEquals("", pritaRix_2.readExcelCell(missing(), 0, 0));
	}

	/**
	 * The repeated "a" collapses into one key with a null list. createExcelHeader2 must store the
	 * given list objects themselves, which is why assertSame is used.
	 */
	@Test
	public void headerMapsPairNamesWithLists()
	{
		Map<String, List> expected = new HashMap<String, List>();
		expected.put("a", null);
		expected.put("b", null);
		assertEquals(expected, pritaRix_2.createExcelHeader(new String[] { "a", "b", "a" }));

		List a = new ArrayList();
		List b = new ArrayList();
		Map<String, List> map = pritaRix_2.createExcelHeader2(new String[] { "a", "b" }, new List[] { a, b });
		assertSame(a, map.get("a"));
		assertSame(b, map.get("b"));
	}

	/**
	 * " Name " is found by "NAME ", so the lookup trims and ignores case on both sides.
	 */
	@Test
	public void getListByNameIgnoresCaseAndSpaces()
	{
		List list = new ArrayList();
		Map<String, List> map = pritaRix_2.createExcelHeader2(new String[] { " Name " }, new List[] { list });
		assertSame(list, pritaRix_2.getListByName(map, "NAME "));
		assertNull(pritaRix_2.getListByName(map, "id"));
	}

	/**
	 * The null list for "b" must not stop the map and the non-null list from both being emptied.
	 */
	@Test
	public void clearExcelMapEmptiesMapAndHeldLists()
	{
		List list = new ArrayList(Arrays.asList("1"));
		Map<String, List> map = pritaRix_2.createExcelHeader2(new String[] { "a", "b" }, new List[] { list, null });
		pritaRix_2.clearExcelMap(map);
		assertTrue(map.isEmpty());
		assertTrue(list.isEmpty());
	}

	/**
	 * System.out is restored in finally so a failing dump cannot leave later tests printing into
	 * the buffer.
	 */
	@Test
	public void dumpMapPrintsKeysAndValues()
	{
		Map<String, List> map = pritaRix_2.createExcelHeader2(new String[] { "a", "b" },
				new List[] { Arrays.asList("1", "2"), null });
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(out, true));
		try
		{
			pritaRix_2.dumpMap(map);
		} finally
		{
			System.setOut(old);
		}
		String n = System.lineSeparator();
		assertEquals("key=a" + n + "\t\t val=1" + n + "\t\t val=2" + n + "key=b" + n, out.toString());
	}

	/**
	 * main writes to these fixed paths, which finally deletes even when an assertion fails. The
	 * headers file has a to c in row 0 but no data rows, so readExcel gives an empty map.
	 */
	@Test
	public void mainWritesBothWorkbooks() throws Exception
	{
		String headers = "d:\\test_wr.xls", rows = "d:\\wr.xls";
		try
		{
			pritaRix_2.main(new String[0]);
			assertEquals("a", pritaRix_2.readExcelCell(headers, 0, 0));
			assertEquals("c", pritaRix_2.readExcelCell(headers, 0, 2));
			assertTrue(pritaRix_2.readExcel(headers).isEmpty());

			Map<String, List> expected = new HashMap<String, List>();
			expected.put("a", Arrays.asList("1"));
			expected.put("b", Arrays.asList("1"));
			expected.put("c", Arrays.asList("1"));
			assertEquals(expected, pritaRix_2.readExcel(rows));
		} finally
		{
			new File(headers).delete();
			new File(rows).delete();
		}
	}
}
