/*
 * Exports tabular data as tab-separated text, a header line of column names followed by one line
 * per row, into a file, then asks the desktop to open it. Each constructor exports at once, from a
 * query run on a connection, an open ResultSet, an ARTable backed by an ARTableModel, or any
 * JTable model. Cell text comes from two getString overloads, one keyed by JDBC type code and one
 * by runtime class. Any failure ends in an error dialog instead of an exception.
 */
package com.meltebex.haffana;

import java.awt.Desktop;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.HashMap;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public class ARExcelOpener 
{
    /**
     * Set only by the query path of db2Excel.
     */
    private Connection connection   = null;
    private String fileName         = null;
    /**
     * Only this constructor picks the file name; the others use hasil.xls, and the two table
     * exports set it themselves. The name is relative to the working directory.
     */
    public ARExcelOpener(Connection connection, String query, String filename)
    {
        this.fileName = filename;
        db2Excel(connection, query);
    }
    public ARExcelOpener(Connection connection, String query)
    {
        this.fileName = "hasil.xls";
        db2Excel(connection, query);
    }
    public ARExcelOpener(ResultSet result)
    {
        this.fileName = "hasil.xls";
        db2Excel(result);
    }
    public ARExcelOpener(ARTable table)
    {
        db2Excel(table);
    }
    public ARExcelOpener(JTable table)
    {
        db2Excel(table);
    }
    /**
     * Runs the query on a new Statement. The header writes the first n-1 names followed by a tab
     * and the last one followed by a newline: with 3 columns, names 1 and 2 end in tabs and name 3
     * in a newline, because col stops at n-1. Rows use the same split.
     */
    public void db2Excel(Connection connection, String query)
    {
        this.connection = connection;
        try 
        {
            File excelFile = new File(this.fileName);
            FileWriter excel;
            excel = new FileWriter(excelFile);
            Statement statement = this.connection.createStatement();
            ResultSet result    = statement.executeQuery(query);
            ResultSetMetaData metaData = result.getMetaData();
            int col;
            for(col=0; col<metaData.getColumnCount()-1; col++)
                excel.write(metaData.getColumnName(col+1).toUpperCase()+"\t");
            excel.write(metaData.getColumnName(col+1).toUpperCase()+"\n");
            while(result.next()) 
            {
                for(col=0; col<metaData.getColumnCount()-1; col++)
                {
                    excel.write(getString(col+1,
                            metaData.getColumnType(col+1), result)+"\t");                        
                }
                excel.write(getString(col+1,
                        metaData.getColumnType(col+1), result)+"\n");                        
            }
            // The writer is closed before the file is opened, so all text is flushed to disk.
            excel.close();
            openFile(excelFile);
        } 
        catch (Exception e) 
        {
            JOptionPane.showMessageDialog(null, e.toString(),
                "ARExcelOpener Error",
                JOptionPane.ERROR_MESSAGE);
        }            
    }
    /**
     * Desktop.open throws IOException when no application is associated with the file, and
     * UnsupportedOperationException where the desktop API is unavailable; callers turn both into
     * the error dialog.
     */
    public void openFile(File excelFile) throws IOException
    {
        Desktop.getDesktop().open(excelFile.getAbsoluteFile());
    }
    /**
     * Converts one column of the current row by its JDBC type code, and null gives an empty
     * string. Character types that parse as a double get a leading apostrophe, which spreadsheets
     * read as a text marker, so "007" is written as '007 and keeps its zeros. DATE uses
     * dd/MM/yyyy, and any uncaught failure yields an empty string.
     */
    public String getString(int col, int type, ResultSet result)
    {
        String str = "";
        Object objectValue;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        try 
        {
            objectValue = result.getObject(col);
            if(objectValue == null) return str;
            switch(type)
            {
                case Types.CHAR:
                case Types.VARCHAR:
                case Types.LONGVARCHAR:
                    try
                    {
                        double flt =    Double.parseDouble(objectValue.toString());
                        str = "'"+objectValue.toString();
                    }
                    catch(Exception e){
                        str = objectValue.toString();
                    }
                    break;
                case Types.DATE:
                    str = dateFormat.format(result.getDate(col));
                    break;
                case Types.TIMESTAMP:
                {
                    try
                    {
                        Timestamp timestampValue = result.getTimestamp(col);
                        // Builds the date by hand with zero padding, so day 5 and month 3 become
                        // 05 and 03. getMonth is 0-based and getYear counts from 1900, hence the
                        // +1 and +1900.
                        int day = timestampValue.getDate();
                        int month = timestampValue.getMonth()+1;
                        int year = timestampValue.getYear()+1900;
                        str = (day<10?"0"+day:day)+"/"+
                                (month<10?"0"+month:month)+"/"+
                                year;
                    }
                    catch(Exception e)
                    {
                        // Each fallback is tried only if the previous read throws: time first,
                        // then date, then the value's text. In that last case the first ten
                        // characters are taken as year-month-day and rearranged into
                        // day/month/year with a leading apostrophe.
                        try
                        {
                            Time sqlTime = result.getTime(col);
                            str = dateFormat.format(new Date(sqlTime.getTime()));
                        }
                        catch(Exception f)
                        {
                            try
                            {
                                str = dateFormat.format(result.getDate(col));
                            }
                            catch(Exception g)
                            {
                                String tanggal = objectValue.toString().substring(0, 10);
                                str = "'"+tanggal.substring(8,10)+"/"+
                                      tanggal.substring(5,7)+"/"+
                                      tanggal.substring(0,4);
                            }
                        }
                    }
                    break;
                }
                default:
                    str = objectValue.toString();
            }
        } 
        catch (Exception e)
        {
            str = "";
            System.out.println(e.toString());
        }
        return str;
    }
    /**
     * Same layout as the query path, but reading starts from the cursor's current position, so
     * rows already passed are not written; the result set is left open for the caller.
     */
    public void db2Excel(ResultSet result)
    {
        try 
        {
            File excelFile = new File(fileName);
            FileWriter excel;
            excel = new FileWriter(excelFile);
            ResultSetMetaData metaData = result.getMetaData();
            int col;
            for(col=0; col<metaData.getColumnCount()-1; col++)
                excel.write(metaData.getColumnName(col+1).toUpperCase()+"\t");
            excel.write(metaData.getColumnName(col+1).toUpperCase()+"\n");
            while(result.next()) 
            {
                for(col=0; col<metaData.getColumnCount()-1; col++)
                {
                    excel.write(this.getString(col+1, 
                            metaData.getColumnType(col+1), result)+"\t");                        
                }
                excel.write(this.getString(col+1, 
                        metaData.getColumnType(col+1), result)+"\n");                        
            }
            excel.close();
            openFile(excelFile);
           } 
        catch (Exception e) 
        {
            JOptionPane.showMessageDialog(null, e.toString(), "ARExcelOpener Error",
                JOptionPane.ERROR_MESSAGE);
        }    
    }
    /**
     * Writes the model's values in model column order. Where the model's ARComboBox map has an
     * entry under the column index as a string, such as "2", the cell value is replaced by that
     * combo's getKey result before conversion. Headers are not upper-cased here, unlike in the
     * database paths.
     */
    public void db2Excel(ARTable table)
    {
        this.fileName = "hasil.xls";
        ARTableModel tabModel = (ARTableModel)table.getModel();
        HashMap arComboBox = tabModel.getARComboBox();
        try 
        {
            File excelFile = new File(this.fileName);
            FileWriter excel = new FileWriter(excelFile);
            int col = 0, row = 0;
            Object objectValue;
            for(col=0; col<tabModel.getColumnCount()-1; col++)
                excel.write(tabModel.getColumnName(col)+"\t");
            excel.write(tabModel.getColumnName(tabModel.getColumnCount()-1)+"\n");
            for(row=0;row<tabModel.getRowCount();row++)  
            {
                for(col=0; col<tabModel.getColumnCount()-1; col++)
                {
                    objectValue = tabModel.getValueAt(row, col);
                    ARComboBox ardComboBox = (ARComboBox)arComboBox.get(""+col);
                    if(ardComboBox==null)
                        excel.write(getString(objectValue)+"\t");
                    else
                        excel.write(getString(ardComboBox.getKey(objectValue))+"\t");
                }
                objectValue = tabModel.getValueAt(row, tabModel.getColumnCount()-1);
                ARComboBox ardComboBox = (ARComboBox)arComboBox.get(""+(tabModel.getColumnCount()-1));
                if(ardComboBox==null)
                    excel.write(getString(objectValue)+"\n");
                else
                    excel.write(getString(ardComboBox.getKey(objectValue))+"\n");
            }
            excel.close();
            openFile(excelFile);
        } 
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(null, e.toString(), 
                    "ARExcelOpener Error",
                JOptionPane.ERROR_MESSAGE);
        }    
    }
    /**
     * Same as the ARTable export but without the combo lookup. It reads the model, so column moves
     * and sorting in the view are not reflected.
     */
    public void db2Excel(JTable table)
    {
        this.fileName = "hasil.xls";
        TableModel tabModel = table.getModel();
        try 
        {
            File excelFile = new File(this.fileName);
            FileWriter excel = new FileWriter(excelFile);
            int col = 0, row = 0;
            Object objectValue;
            for(col=0; col<tabModel.getColumnCount()-1; col++)
                excel.write(tabModel.getColumnName(col)+"\t");
            excel.write(tabModel.getColumnName(tabModel.getColumnCount()-1)+"\n");
            for(row=0;row<tabModel.getRowCount();row++)  
            {
                for(col=0; col<tabModel.getColumnCount()-1; col++)
                {
                    objectValue = tabModel.getValueAt(row, col);
                    excel.write(getString(objectValue)+"\t");
                }
                objectValue = tabModel.getValueAt(row, tabModel.getColumnCount()-1);
                excel.write(getString(objectValue)+"\n");  
            }
            excel.close();
            openFile(excelFile);
       } 
        catch (Exception e)
        {
                JOptionPane.showMessageDialog(null, e.toString(), 
                        "ARExcelOpener Error",
                        JOptionPane.ERROR_MESSAGE);
        }    
    }
    /**
     * Type is chosen by the class name: numeric-looking strings get an apostrophe, and DATE
     * classes that are java.util.Date are formatted as dd/MM/yyyy; other DATE classes use toString.
     */
    public String getString(Object objectValue)
    {
        String str="";
        if(objectValue==null) return str;
        // The upper-cased class name decides the format. java.lang.StringBuilder also contains
        // STRING and is handled like a String, while java.sql.Timestamp contains no DATE and is
        // written with toString. Numbers are written without an apostrophe.
        str = objectValue.getClass().toString().toUpperCase();
        if(str.contains("STRING"))
        {
            try
            {
                double flt = Double.parseDouble(objectValue.toString());
                str = "'"+objectValue.toString();
            }
            catch(Exception e){
                str = objectValue.toString();
            }
        }
        else if(str.contains("DATE"))
        {
            if(objectValue instanceof java.util.Date)
                str = new SimpleDateFormat("dd/MM/yyyy").format((java.util.Date)objectValue);
            else
                str = objectValue.toString();
        }
        else 
            str = objectValue.toString();
        return str;
    }
}
