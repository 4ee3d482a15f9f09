/*
 * Combo box that shows display items and keeps a value for each one, in two maps held in step with
 * the list: item to value and value to item. Items come from arrays, a vector, string pairs or the
 * first two columns of an SQL query, and callers read or set the selection by value. insertItemAt,
 * removeItemAt and removeAllItems are overridden to update the maps along with the list; plain
 * addItem leaves the maps alone.
 */
package com.meltebex.haffana;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JComboBox;

//======================================
//COMBOBOX WITH KEY AND VALUE PROPERTIES
//=======================================
public class ARComboBox extends JComboBox
{
  /**
   * A later put for the same item or value replaces the earlier entry, so duplicate items end up
   * sharing the last value seen.
   */
  private HashMap itemToValue, valueToItem;
  
  public ARComboBox()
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
          Object obj = (Object) ARComboBox.this;
        }
      }
    );        
  }
  
  public ARComboBox(Object[] data)
  {
    super(data);
    itemToValue = new HashMap();
    valueToItem = new HashMap();
    // Empties the list that super(data) filled so the loop can add each element again with itself
    // as its value; the maps must exist first, because the override clears them.
    removeAllItems();
    setEditable(true);
    for(int i=0; i<data.length; i++)
    {
      itemToValue.put(data[i], data[i]);
      valueToItem.put(data[i], data[i]);
      addItem(data[i]);
    }
  }

  public ARComboBox(Vector data)
  {
    // Copied because JComboBox keeps a given vector as its list, and the removeAllItems call below
    // would otherwise empty the caller's vector.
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
  
  public void setData(Connection con, String strSQL)
  {
    removeAllItems();
    try
    {
      PreparedStatement ps = con.prepareStatement(strSQL);
      ResultSet rs = ps.executeQuery();
      ResultSetMetaData meta = rs.getMetaData();
      int numberOfColumns = meta.getColumnCount();
      // Column 1 is the shown item and column 2 its value; with fewer than two columns the box is
      // left empty.
      if (numberOfColumns<2) return;
      
      // Placeholder first item mapped to an empty value, so getSelectedValue returns "" for it and
      // setSelectedValue("") selects it again.
      itemToValue.put("<SELECT>", "");
      valueToItem.put("", "<SELECT>");
      addItem("<SELECT>");
      while (rs.next())
      {
        String key = rs.getString(1);
        String value = rs.getString(2);
        // Example: row ("Red", "R") gives Red -> R and R -> Red.
        itemToValue.put(key, value);
        valueToItem.put(value, key);
        addItem(key);
      }
      
      rs.close();
      ps.close();
      
      String text = getSelectedValue();
    }
    catch(Exception ex){System.out.println("ERROR :" + ex.toString());}
  }

  /**
   * Same load as setData(Connection, String), but exceptions are dropped silently and the rows
   * added so far are kept.
   */
  public ARComboBox(Connection con, String strSQL)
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
      
      itemToValue.put("<SELECT>", "");
      valueToItem.put("", "<SELECT>");
      addItem("<SELECT>");
      while (rs.next())
      {
        String key = rs.getString(1);
        String value = rs.getString(2);
        itemToValue.put(key, value);
        valueToItem.put(value, key);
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
    if (data==null) return;
    for(int i=0; i<data.length; i++)
    {
      // Skips rows with fewer than two cells; no placeholder is added here.
      if (data[i].length<2) continue;
      itemToValue.put(data[i][0], data[i][1]);
      valueToItem.put(data[i][1], data[i][0]);
      addItem(data[i][0]);
    }
  }

  public ARComboBox(String[][] data)
  {
    itemToValue = new HashMap();
    valueToItem = new HashMap();
    removeAllItems();
    setEditable(true);
    if (data==null) return;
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

  public String getSelectedValue()
  {
    // The selected item must be a String or null; null, and typed text that matches no item, give
    // "".
    String key = (String) super.getSelectedItem();
    Object value = itemToValue.get(key);
    if (value == null) return "";
    return value.toString();
  }
  public String getSelectedValue(Object obj)
  {
    String key = (String) obj;
    Object value = itemToValue.get(key);
    if (value == null) return "";
    return value.toString();
  }
    
  public void setSelectedValue(Object value)
  {
    // A value with no item selects "", shown as empty text in the editable box; for example "R"
    // selects "Red".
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
    // Reads the item and its value before the list entry is removed, so both map entries can be
    // dropped.
    Object key = getItemAt(pos);
    Object value = itemToValue.get(key);
    itemToValue.remove(key);
    valueToItem.remove(value);
    super.removeItemAt(pos);
  }
}
