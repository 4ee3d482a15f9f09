package hgrid247.transform;

import com.nwoods.jgo.JGoArea;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPen;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoRectangle;
import com.nwoods.jgo.JGoText;

import java.awt.Rectangle;

/**
 * A record box of the field-mapping canvases (transform, aggregate, combiner, join, post-join):
 * a header text, an optional footer and a ListArea with one row per field. A row holds the field
 * name, an optional left port (output records receive links there), an optional right port (input
 * records send links from there), an index/icon and a type (a JGoCombo or JGoText).
 * Field names and types are read back from the row texts, so edits in the canvas are seen here.
 * A gray frame behind them outlines the box.
 */
public class RecordNode extends JGoArea {

    static final int HEADER_HEIGHT = 20;

    private JGoText header;
    private JGoText footer;
    private ListArea listArea;
    private JGoRectangle frame;
    private boolean vertical = true;
    private boolean scrollBarOnRight = true;
    private boolean outputRecord = false;
    private boolean laying = false;

    public RecordNode() {
        super();
    }

    /** Creates the empty row list; call once before adding rows. */
    public void initialize() {
        if (listArea != null)
            return;
        setSelectable(true);
        setResizable(true);
        frame = new JGoRectangle();
        frame.setSelectable(false);
        frame.setPen(JGoPen.gray);
        addObjectAtTail(frame);
        listArea = new ListArea(this);
        addObjectAtTail(listArea);
        setBoundingRect(new Rectangle(0, 0, listArea.getDataWidth(), HEADER_HEIGHT));
    }

    public ListArea getListArea() {
        return listArea;
    }

    public boolean isVertical() {
        return vertical;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
        layoutRows();
    }

    public boolean isScrollBarOnRight() {
        return scrollBarOnRight;
    }

    public void setScrollBarOnRight(boolean scrollBarOnRight) {
        this.scrollBarOnRight = scrollBarOnRight;
        layoutRows();
    }

    public boolean isOutputRecord() {
        return outputRecord;
    }

    public void setOutputRecord(boolean outputRecord) {
        this.outputRecord = outputRecord;
    }

    public void setHeader(JGoText header) {
        replaceText(this.header, header);
        this.header = header;
        layoutRows();
    }

    public void setFooter(JGoText footer) {
        replaceText(this.footer, footer);
        this.footer = footer;
        layoutRows();
    }

    /** The record's title: its header, or its footer when it has no header. */
    public JGoText getLabel() {
        return header != null ? header : footer;
    }

    private void replaceText(JGoText old, JGoText text) {
        if (old != null && old != text) {
            removeObject(old);
        }
        if (text != null && text != old) {
            text.setSelectable(false);
            addObjectAtTail(text);
        }
    }

    // ---- rows ----

    public void addItem(JGoObject item, JGoPort left, JGoPort right, JGoObject icon, JGoObject type) {
        listArea.addItem(item, left, right, icon, type);
    }

    public void insertItem(int i, JGoObject item, JGoPort left, JGoPort right, JGoObject icon, JGoObject type) {
        listArea.insertItem(i, item, left, right, icon, type);
    }

    public void removeItem(int i) {
        listArea.removeItem(i);
    }

    public int getNumItems() {
        return listArea.getNumItems();
    }

    public JGoObject getItem(int i) {
        return listArea.getItem(i);
    }

    public int findItem(JGoObject obj) {
        return listArea.findItem(obj);
    }

    public JGoPort getLeftPort(int i) {
        return listArea.getLeftPort(i);
    }

    public JGoPort getRightPort(int i) {
        return listArea.getRightPort(i);
    }

    public int getLeftPortIndex(JGoPort port) {
        return listArea.getLeftPortIndex(port);
    }

    public int getRightPortIndex(JGoPort port) {
        return listArea.getRightPortIndex(port);
    }

    public void setIcon(int i, JGoObject icon) {
        listArea.setIcon(i, icon);
    }

    // ---- field queries ----

    /** The name in row i, or null when there is no such row. */
    public String getFieldName(int i) {
        JGoObject item = listArea.getItem(i);
        if (item == null)
            return null;
        return textOf(item);
    }

    /** Index of the first row named name, or -1. */
    public int getFieldIndex(String name) {
        for (int i = 0; i < getNumItems(); i++) {
            if (getFieldName(i).equals(name))
                return i;
        }
        return -1;
    }

    public boolean existField(String name) {
        return getFieldIndex(name) >= 0;
    }

    /** The type in row i; "String" when the row has no type object. */
    public String getFieldType(int i) {
        JGoObject type = listArea.getType(i);
        if (type == null)
            return "String";
        return textOf(type);
    }

    public void setFieldType(int i, String type) {
        JGoObject obj = listArea.getType(i);
        if (obj instanceof JGoText)
            ((JGoText) obj).setText(type);
    }

    /** The field names joined with ",". */
    public String getFieldsName() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < getNumItems(); i++) {
            if (i > 0)
                sb.append(",");
            sb.append(getFieldName(i));
        }
        return sb.toString();
    }

    /** The field types joined with ",". */
    public String getTypesName() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < getNumItems(); i++) {
            if (i > 0)
                sb.append(",");
            sb.append(getFieldType(i));
        }
        return sb.toString();
    }

    private static String textOf(JGoObject obj) {
        String s = null;
        if (obj instanceof JGoText)
            s = ((JGoText) obj).getText();
        return s == null ? "" : s;
    }

    // ---- layout ----

    @Override
    public void layoutChildren(JGoObject childChanged) {
        layoutRows();
    }

    /**
     * Puts the header on top (the footer at the bottom) and the rows in between. The record grows
     * to show every row; callers may set a greater height or width afterwards.
     */
    void layoutRows() {
        if (listArea == null || laying)
            return;
        laying = true;
        try {
            int x = getLeft();
            int y = getTop();
            int w = Math.max(getWidth(), 40);
            int rows = Math.max(getNumItems(), 1);
            int listHeight = vertical ? rows * ListArea.ROW_HEIGHT : 3 * ListArea.ROW_HEIGHT;
            int headerHeight = header != null ? HEADER_HEIGHT : 0;
            int footerHeight = footer != null ? HEADER_HEIGHT : 0;
            int h = Math.max(getHeight(), headerHeight + listHeight + footerHeight);
            if (h != getHeight() || w != getWidth())
                setBoundingRect(new Rectangle(x, y, w, h));
            frame.setBoundingRect(new Rectangle(x, y, w, h));
            if (header != null)
                header.setBoundingRect(new Rectangle(x, y, w, HEADER_HEIGHT));
            listArea.layoutRows(x, y + headerHeight, w, h - headerHeight - footerHeight, vertical, scrollBarOnRight);
            if (footer != null)
                footer.setBoundingRect(new Rectangle(x, y + h - footerHeight, w, HEADER_HEIGHT));
        } finally {
            laying = false;
        }
    }
}
