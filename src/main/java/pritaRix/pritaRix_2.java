/*
 * Moves column-oriented data between maps and .xls spreadsheets through the jxl library. readExcel
 * reads the first sheet, taking row 0 as lower-cased column names and each column's later cells as
 * a list of strings. exportToExcel writes such a map back, one column per key in sorted order,
 * with addLabel using checkType to write each value as an integer, double or text cell. The header
 * builders, getListByName, dumpMap and clearExcelMap create, search, print or empty these maps.
 * Each file method opens and closes its own workbook, and the class keeps no shared state.
 */
package pritaRix;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class pritaRix_2
{
	/**
	 * Pairs hdr[i] with lst[i], so lst needs at least hdr.length entries; a repeated header keeps
	 * the list of its last occurrence.
	 */
	public static Map<String, List> createExcelHeader2(String[] hdr,List[] lst)  
	{
		Map<String, List> map = null;
		map = new HashMap<String, List>();
	
		int i = 0;

		for (i = 0; i < hdr.length; i++)
		{
			map.put(hdr[i], lst[i]);
		}
		return map;
	}
	
	/**
	 * Every header maps to null, so the caller must put real lists before export; exportToExcel
	 * writes only the header cell for a null list.
	 */
	public static Map<String, List> createExcelHeader(String[] hdr)  
	{
		Map<String, List> map = null;
		map = new HashMap<String, List>();
	
		int i = 0;

		for (i = 0; i < hdr.length; i++)
		{
			map.put(hdr[i], null);
		}
		return map;
	}

	public static Map<String, List> readExcel(String excelFile)  
	{
		Map<String, List> map = null;

		Workbook wrk1 = null;
		try
		{
			wrk1 = Workbook.getWorkbook(new File(excelFile));
			wrk1.getNumberOfSheets();
			Sheet sheet1 = wrk1.getSheet(0);
			sheet1.getColumns();
			sheet1.getRows();
			Cell row[] = sheet1.getRow(0);
			int i = 0, j = 0;

			// An empty first row returns null, not an empty map.
			if (row.length <= 0)
				return map;

			map = new HashMap<String, List>();

			for (i = 0; i < row.length; i++)
			{
				Cell column[] = sheet1.getColumn(i);
				List ele = null;

				// A column whose only cell is its header is left out, so the map can have fewer
				// keys than the header row; headers that differ only by case collide after
				// lower-casing, and the later column wins.
				if (column.length > 1)
				{
					ele = new ArrayList();
					for (j = 1; j < column.length; j++)
					{
						ele.add(column[j].getContents());
					}
					map.put(row[i].getContents().toLowerCase(), ele);

				}

			}

		} catch (BiffException e)
		{

			// On a read failure the method still returns, giving null if the map was not yet
			// created or whatever columns were added before the failure.
			e.printStackTrace();
		} catch (IOException e)
		{

			e.printStackTrace();
		} finally
		{
			if (wrk1 != null)
				wrk1.close();
		}

		return map;
	}
	
	/**
	 * x is the zero-based row and y the zero-based column on the first sheet; only BiffException
	 * and IOException are caught, in which case the result stays "".
	 */
	public static String readExcelCell(String excelFile, int x, int y)
	{
		String val = "";


		Workbook wrk1 = null;
		try
		{
			wrk1 = Workbook.getWorkbook(new File(excelFile));
			wrk1.getNumberOfSheets();
			Sheet sheet1 = wrk1.getSheet(0);
			sheet1.getColumns();
			sheet1.getRows();
			Cell row[] = sheet1.getRow(x);

			if (row.length <= 0)
				return "";

			val = row[y].getContents();

		} catch (BiffException e)
		{

			e.printStackTrace();
		} catch (IOException e)
		{

			e.printStackTrace();
		} finally
		{
			if (wrk1 != null)
				wrk1.close();
		}

		return val;
	}

	public static void dumpMap(Map<String,List> readExcelMap)
	{
		Iterator<Map.Entry<String, List>> it = readExcelMap.entrySet().iterator();
	    while (it.hasNext()) 
	    {
	        Map.Entry<String,List> pair = it.next();
	        System.out.println("key="+pair.getKey());
	        List list = pair.getValue();
	        int j = 0;
	        
	        if (list == null)
	        	continue;
	        
	        for (j = 0; j < list.size(); j++)
	        {
	        	System.out.println("\t\t val="+list.get(j).toString());
	        }
	    }
	}
	
	/**
	 * Compares trimmed keys without case, so a lookup of "Name" finds the key "name" that
	 * readExcel produces; returns null when nothing matches or the matching value is null.
	 */
	public static List getListByName(Map<String,List> readExcelMap, String colName)
	{
		Iterator<Map.Entry<String, List>> it = readExcelMap.entrySet().iterator();
	    while (it.hasNext()) 
	    {
	        Map.Entry<String,List> pair = it.next();
	        String key = pair.getKey();        
	        if (key.trim().equalsIgnoreCase(colName.trim()))
	        {
	        	return pair.getValue();
	        }
	    }
	    
	    return null;
	}
	
	/**
	 * Clearing each list also empties any list a caller got earlier through getListByName, since
	 * the map holds those same list objects.
	 */
	public static void clearExcelMap(Map<String, List> readExcelMap)  
	{
		Iterator<Map.Entry<String, List>> it = readExcelMap.entrySet().iterator();
		
	    while (it.hasNext()) 
	    {
	        Map.Entry<String,List> pair = it.next();
	        
	        List list = pair.getValue();
	        
	        if (list != null)
	        	list.clear();
	    }
	 
	    readExcelMap.clear();
	}
	
	private void addCaption(WritableSheet sheet, int column, int row, String s)
			throws RowsExceededException, WriteException
	{
		Label label;
		label = new Label(column, row, s);
		sheet.addCell(label);
	}

	static void addFloat(WritableSheet sheet, int column, int row, double n) throws WriteException, RowsExceededException
	{
		jxl.write.Number number = new jxl.write.Number(column, row, n); 
		
		sheet.addCell(number);
	}
	
	static void addNumber(WritableSheet sheet, int column, int row, Integer n)
			throws WriteException, RowsExceededException
	{
		jxl.write.Number number;
		number = new jxl.write.Number(column, row, n);
		sheet.addCell(number);
	}
	
    // Returns 2 for an int, 1 for another value parseable as double, 3 for other text, -1 for null
    public static int checkType(String strNum)
    {
        int ret = -1;

        if (strNum == null)
        {
            return ret;
        }

        try
        {
            // The int test runs first so "42" gives 2 rather than 1; "3.5" fails parseInt and
            // parses as double, giving 1; "99999999999" overflows int and also gives 1; "abc"
            // gives 3.
            Integer.parseInt(strNum);
            ret = 2;
        } catch (NumberFormatException nfe)
        {
           ret = -1;
        }

        if (ret == 2)
        {
            return ret;
        }

        try
        {
            Double.parseDouble(strNum);
            ret = 1;
        } catch (NumberFormatException nfe)
        {
            ret = -1;
        }

        if (ret == 1)
        {
            return ret;
        }

        return 3;
    }
	
	
	static void addLabel(WritableSheet sheet, int column, int row, String s)
			throws WriteException, RowsExceededException
	{
		
		// A null string gives -1, and no branch handles it, so no cell is written.
		int r = checkType(s);

		
		if (r == 3)
		{
		
			Label label;
			label = new Label(column, row, s);
			sheet.addCell(label);
		}
		else if (r == 2)
		{
			addNumber(sheet, column, row, Integer.parseInt(s));
		}
		else if (r == 1)
		{
			addFloat(sheet, column, row, Double.parseDouble(s));
		}
	}

	public static boolean exportToExcel(String FileName,  Map<String, List> Datamap) throws IOException,WriteException
	{
		boolean Flag = false;
		
		// Create a Excel File
		File exlFile = new File(FileName);
		
		// Create Workbook
		WritableWorkbook writableWorkbook = Workbook.createWorkbook(exlFile);

		try
		{
			// Create Sheet In WorkBook
			WritableSheet writableSheet = writableWorkbook.createSheet("Sheet1", 0);
			// HashMap allows one null key; it is dropped here, so its values are never written.
			Set<String> keySet = Datamap.keySet();
			Object[] toArray = keySet.toArray();
		
			int i=0,j=0,k=0;
		
			ArrayList<String> keyList = new ArrayList<String>();
		
			for(i=0;i<toArray.length;i++)
			{
				if (toArray[i] != null)
					keyList.add(toArray[i].toString());
			}
		
			// Sorting fixes the column order: keys c, a, b become columns 0, 1, 2 holding a, b, c,
			// with the key in row 0 and the values from row 1 down.
			Collections.sort(keyList);
		
			i=0;
			String key="";
			List list = null;
		
			for (k=0;k < keyList.size() ; k++)
			{
				key = keyList.get(k);
				System.out.println("key="+key);
				list = Datamap.get(key);
				// Keys go through addLabel too, so a key such as "7" becomes a numeric header
				// cell.
				addLabel(writableSheet,i,0,key);
				if (list != null)
				{
					for(j=0;j<list.size();j++)
					{
						addLabel(writableSheet, i, j+1,list.get(j).toString());
					}
				}
			
				i++;
			}

			// Write the workbook; it is closed even when adding a cell or writing fails
			writableWorkbook.write();
		} finally
		{
			writableWorkbook.close();
		}
		// The method only returns true; any failure leaves as an exception instead.
		Flag = true;

		return Flag;
	}
	
	public static void main(String[] args) throws IOException,WriteException  {
		
		Map<String, List> readExcelMap = new HashMap<String, List>(); 
		readExcelMap.put("a",null);
		readExcelMap.put("b",null);
		readExcelMap.put("c",null);
		
		// Every value is null, so this file gets only the header row a, b, c.
		exportToExcel("d:\\test_wr.xls",readExcelMap);
		
		String hdr[] = { "a" , "b" , "c" };
		Map<String, List> createExcelHeader = createExcelHeader(hdr);
		
		List a = createExcelHeader.get("a");
		List b = createExcelHeader.get("b");
		List c = createExcelHeader.get("c"); 
		
		// These lists replace the null values read above, so they must be put back into the map
		// before export.
		a = new ArrayList();
		b = new ArrayList();
		c = new ArrayList();
		
		a.add("1");
		b.add("1");
		c.add("1"); 
		
		createExcelHeader.put("a",a);
		createExcelHeader.put("b",b);
		createExcelHeader.put("c",c);
	
		
		// Each "1" passes checkType as an int, so row 1 holds three integer cells.
		exportToExcel("d:\\wr.xls",createExcelHeader);
	}


}
