package hgrid247.editor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import hgrid247.utility.Helper;

/**
 * Read-only name/value rows of a node: every public getter without parameters that the
 * program's own classes (hgrid247.*) declare for a field of the node and that returns a string, a
 * number or a boolean.
 */
public class PropertyTableModel extends AbstractTableModel {

    private static final String[] COLUMNS = {"Property", "Value"};
    private List names = new ArrayList();
    private List values = new ArrayList();

    public PropertyTableModel(Object node) {
        if (node == null) return;
        Method[] methods = node.getClass().getMethods();
        Arrays.sort(methods, new Comparator<Method>() {
            public int compare(Method a, Method b) {
                return a.getName().compareTo(b.getName());
            }
        });
        for (int i = 0; i < methods.length; i++) {
            Method m = methods[i];
            String name = m.getName();
            Class type = m.getReturnType();
            if (m.getParameterTypes().length > 0 || Modifier.isStatic(m.getModifiers())) continue;
            if (!m.getDeclaringClass().getName().startsWith("hgrid247.")) continue;
            if (!(type == String.class || type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class)) continue;
            if (type == void.class) continue;
            if (name.startsWith("get") && name.length() > 3) name = name.substring(3);
            else if (name.startsWith("is") && name.length() > 2) name = name.substring(2);
            else continue;
            // only getters of the node's own fields: the generators' getters (getTransInstance, ...)
            // must not run on a click
            if (!hasField(node.getClass(), name)) continue;
            try {
                Object value = m.invoke(node);
                names.add(name);
                values.add(value == null ? "" : value.toString());
            } catch (Exception e) {
                Helper.debug(getClass(), name + ": " + e);
            }
        }
    }

    private static boolean hasField(Class c, String property) {
        for (; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equalsIgnoreCase(property)) return true;
            }
        }
        return false;
    }

    public int getRowCount() {
        return names.size();
    }

    public int getColumnCount() {
        return COLUMNS.length;
    }

    public String getColumnName(int column) {
        return COLUMNS[column];
    }

    public Object getValueAt(int row, int column) {
        return column == 0 ? names.get(row) : values.get(row);
    }

    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
