/*
 * Combo box like ARComboBox, but its query-loaded values are numbers: column 2 of each row is read
 * as an int and stored as a BigDecimal, and no placeholder item is added. The same item-to-value
 * and value-to-item maps back getSelectedValue, setSelectedValue and getKey. insertItemAt,
 * removeItemAt and removeAllItems keep the maps in step with the list.
 */
package com.meltebex.haffana;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JComboBox;

//======================================
//COMBOBOX WITH NUMBER KEY AND VALUE PROPERTIES
//=======================================
public class ARComboBoxNumber extends JComboBox
{
  /**
   * Lookups use equals, so a value read from SQL is found only by a BigDecimal of scale 0: new
   * BigDecimal(2) matches, while new BigDecimal("2.0") and Integer 2 do not.
   */
  private HashMap itemToValue, valueToItem;

  public ARComboBoxNumber()
  {
    super();
    itemToValue = new HashMap();
    valueToItem = new HashMap();
    removeAllItems();
    setEditable(true);

    addFocusListener(new FocusAdapter()
      {
        public void focusGained(FocusEvent e)
        {
          Object obj = (Object) ARComboBoxNumber.this;
        }
      }
    );        
  }

  public ARComboBoxNumber(Object[] data)
  {
    super(data);
    itemToValue = new HashMap();
    valueToItem = new HashMap();
    // Empties the list that super(data) filled so each element is added again with itself as its
    // value; the maps must exist first, as the override clears them.
    removeAllItems();
    setEditable(true);
    for(int i=0; i<data.length; i++)
    {
      itemToValue.put(data[i], data[i]);
      valueToItem.put(data[i], data[i]);
      addItem(data[i]);
    }
  }

  public ARComboBoxNumber(Vector data)
  {
    // Copied because JComboBox keeps a given vector as its list, which removeAllItems would
    // otherwise empty.
    super(new Vector(data));
    itemToValue = new HashMap();
    valueToItem = new HashMap();
    removeAllItems();
    setEditable(true);
    for(int i=0; i<data.size(); i++)
    {
      itemToValue.put(data.elementAt(i), data.elementAt(i));
      valueToItem.put(data.elementAt(i), data.elementAt(i));
      addItem(data.elementAt(i));
    }
  }
  
//SETDATA.. DATA DIAMBIL DARI DATABASE DIMANA TIPE NUMBER
  public void setData(Connection con, String strSQL)
  {
    setEditable(true);
    removeAllItems();
    try
    {
      PreparedStatement ps = con.prepareStatement(strSQL);
      ResultSet rs = ps.executeQuery();
      ResultSetMetaData meta = rs.getMetaData();
      int numberOfColumns = meta.getColumnCount();
      // Column 1 is the shown item and column 2 its value; fewer than two columns leaves the box
      // empty.
      if (numberOfColumns<2) return;
      while (rs.next())
      {
        String key = rs.getString(1);
        // JDBC getInt returns 0 for SQL NULL, so such rows map to BigDecimal 0; for example, row
        // ("Paid", 2) gives Paid -> 2 and 2 -> Paid.
        int value = rs.getInt(2);
        itemToValue.put(key, new BigDecimal(value));
        valueToItem.put(new BigDecimal(value), key);
        addItem(key);
      }
      
      rs.close();
      ps.close();
      
      Object text = getSelectedValue();
    }
    catch(Exception ex){}
  }

  /**
   * Same load as setData(Connection, String); exceptions are dropped and the rows added so far are
   * kept.
   */
  public ARComboBoxNumber(Connection con, String strSQL)
  {
    itemToValue = new HashMap();
    valueToItem = new HashMap();
    removeAllItems();
    setEditable(true);
    try
    {
      PreparedStatement ps = con.prepareStatement(strSQL);
      ResultSet rs = ps.executeQuery();
      ResultSetMetaData meta = rs.getMetaData();
      int numberOfColumns = meta.getColumnCount();
      if (numberOfColumns<2) return;
      while (rs.next())
      {
        String key = rs.getString(1);
        int value = rs.getInt(2);
        itemToValue.put(key, new BigDecimal(value));
        valueToItem.put(new BigDecimal(value), key);
        addItem(key);
      }
      
      rs.close();
      ps.close();
      
    }
    catch(Exception ex){}
  }
  
  public void setData(String[][] data)
  {
    removeAllItems();
    // data must not be null; rows with fewer than two cells are skipped, and values stay Strings
    // here, so getKey needs a String for these rows.
    for(int i=0; i<data.length; i++)
    {
      if (data[i].length<2) continue;
      itemToValue.put(data[i][0], data[i][1]);
      valueToItem.put(data[i][1], data[i][0]);
      addItem(data[i][0]);
    }
  }
  
  public ARComboBoxNumber(String[][] data)
  {
    itemToValue = new HashMap();
    valueToItem = new HashMap();
    removeAllItems();
    setEditable(true);
    for(int i=0; i<data.length; i++)
    {
      if (data[i].length<2) continue;
      itemToValue.put(data[i][0], data[i][1]);
      valueToItem.put(data[i][1], data[i][0]);
      addItem(data[i][0]);
    }
  }
  
  public void addObject(Object key)
  {
    super.addItem(key);
    itemToValue.put(key, key);
    valueToItem.put(key, key);
  }
  
  public void insertItemAt(Object key, int pos)
  {
    super.insertItemAt(key, pos);
    itemToValue.put(key, key);
    valueToItem.put(key, key);
  }

  /**
   * Returns the stored value object (BigDecimal for query data, String for array data), or "" when
   * the selected item, typed text included, has none; the item must be a String or null.
   */
  public Object getSelectedValue()
  {
    setEditable(true);
    String key = (String) getSelectedItem();
    Object value = itemToValue.get(key);
    if (value == null) return "";
    return value;
  }
  
  public Object getSelectedValue(Object obj)
  {
    String key = (String) obj;
    Object value = itemToValue.get(key);
    if (value == null) return "";
    return value;        
  }
    
  public void setSelectedValue(Object value)
  {
    // A value with no item selects "".
    Object key = valueToItem.get(value);
    if (key == null) setSelectedItem("");
    else setSelectedItem(key.toString());
  }
  
  public Object getKey(Object value)
  {
    Object key = valueToItem.get(value);
    return key;
  }
  
  public void removeAllItems()
  {
    super.removeAllItems();
    itemToValue.clear();
    valueToItem.clear();
  }

  public void removeItemAt(int pos)
  {
    // Looked up before the list entry goes, so both map entries can be dropped.
    Object key = getItemAt(pos);
    Object value = itemToValue.get(key);
    itemToValue.remove(key);
    valueToItem.remove(value);
    super.removeItemAt(pos);
  }
}
