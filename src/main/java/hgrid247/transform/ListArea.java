package hgrid247.transform;

import com.nwoods.jgo.JGoArea;
import com.nwoods.jgo.JGoBrush;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoRectangle;
import com.nwoods.jgo.JGoText;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * The list of rows inside a RecordNode. Each row is a field-name item with an optional left port,
 * an optional right port, an index/icon object and a type object; all of them are children of this
 * area, so the parent of a row's port is the ListArea and its parent is the RecordNode.
 * A thin bar marks the scroll bar side (left for input records, right for output records).
 */
public class ListArea extends JGoArea {

    static final int ROW_HEIGHT = 17;
    static final int PORT_WIDTH = 5;
    static final int BAR_WIDTH = 6;
    static final int ICON_WIDTH = 30;
    static final int TYPE_WIDTH = 100;

    RecordNode recordNode;

    private Vector<JGoObject> items = new Vector<JGoObject>();
    private Vector<JGoPort> leftPorts = new Vector<JGoPort>();
    private Vector<JGoPort> rightPorts = new Vector<JGoPort>();
    private Vector<JGoObject> icons = new Vector<JGoObject>();
    private Vector<JGoObject> types = new Vector<JGoObject>();
    private JGoRectangle scrollBar;

    public ListArea(RecordNode recordNode) {
        super();
        this.recordNode = recordNode;
        setSelectable(false);
        scrollBar = new JGoRectangle(new Point(0, 0), new Dimension(BAR_WIDTH, ROW_HEIGHT));
        scrollBar.setSelectable(false);
        scrollBar.setBrush(JGoBrush.gray);
        addObjectAtTail(scrollBar);
    }

    public RecordNode getRecordNode() {
        return recordNode;
    }

    public JGoObject getScrollBar() {
        return scrollBar;
    }

    public int getNumItems() {
        return items.size();
    }

    public JGoObject getItem(int i) {
        if (i < 0 || i >= items.size())
            return null;
        return items.get(i);
    }

    public int findItem(JGoObject obj) {
        return obj == null ? -1 : items.indexOf(obj);
    }

    public JGoPort getLeftPort(int i) {
        return (i < 0 || i >= leftPorts.size()) ? null : leftPorts.get(i);
    }

    public JGoPort getRightPort(int i) {
        return (i < 0 || i >= rightPorts.size()) ? null : rightPorts.get(i);
    }

    public int getLeftPortIndex(JGoPort port) {
        return port == null ? -1 : leftPorts.indexOf(port);
    }

    public int getRightPortIndex(JGoPort port) {
        return port == null ? -1 : rightPorts.indexOf(port);
    }

    public JGoObject getType(int i) {
        return (i < 0 || i >= types.size()) ? null : types.get(i);
    }

    public void addItem(JGoObject item, JGoPort left, JGoPort right, JGoObject icon, JGoObject type) {
        insertItem(items.size(), item, left, right, icon, type);
    }

    /** Inserts a row before row i; an index past the end appends. */
    public void insertItem(int i, JGoObject item, JGoPort left, JGoPort right, JGoObject icon, JGoObject type) {
        if (i < 0)
            i = 0;
        if (i > items.size())
            i = items.size();
        items.add(i, item);
        leftPorts.add(i, left);
        rightPorts.add(i, right);
        icons.add(i, icon);
        types.add(i, type);
        // Row objects stay in their row: pressing on one starts a link instead of a move.
        addChild(icon);
        addChild(item);
        addChild(type);
        addChild(left);
        addChild(right);
        if (recordNode != null)
            recordNode.layoutRows();
    }

    /** Removes row i with its objects; the document drops the links of its ports. */
    public void removeItem(int i) {
        if (i < 0 || i >= items.size())
            return;
        JGoObject[] row = {leftPorts.remove(i), rightPorts.remove(i), items.remove(i), icons.remove(i), types.remove(i)};
        for (int k = 0; k < row.length; k++)
            removeChild(row[k]);
        if (recordNode != null)
            recordNode.layoutRows();
    }

    public void setIcon(int i, JGoObject icon) {
        if (i < 0 || i >= icons.size())
            return;
        removeChild(icons.get(i));
        icons.set(i, icon);
        addChild(icon);
        if (recordNode != null)
            recordNode.layoutRows();
    }

    /** Width needed by the widest row: ports, index, field name and type. */
    public int getDataWidth() {
        int nameWidth = 60;
        for (int i = 0; i < items.size(); i++) {
            nameWidth = Math.max(nameWidth, textWidth(items.get(i)));
        }
        return 2 * PORT_WIDTH + BAR_WIDTH + ICON_WIDTH + nameWidth + TYPE_WIDTH;
    }

    int nameWidth(int total) {
        return Math.max(10, total - 2 * PORT_WIDTH - BAR_WIDTH - ICON_WIDTH - TYPE_WIDTH);
    }

    /** Places the rows top down inside the given rectangle (vertical) or left to right. */
    void layoutRows(int x, int y, int w, int h, boolean vertical, boolean barOnRight) {
        scrollBar.setBoundingRect(new Rectangle(barOnRight ? x + w - BAR_WIDTH : x, y, BAR_WIDTH, Math.max(h, ROW_HEIGHT)));
        int left = barOnRight ? x : x + BAR_WIDTH;
        int inner = w - BAR_WIDTH;
        for (int i = 0; i < items.size(); i++) {
            if (vertical) {
                int ry = y + i * ROW_HEIGHT;
                int cx = left + PORT_WIDTH;
                int nw = nameWidth(w);
                place(leftPorts.get(i), left, ry + 3, PORT_WIDTH, ROW_HEIGHT - 6);
                place(icons.get(i), cx, ry, ICON_WIDTH, ROW_HEIGHT - 2);
                place(items.get(i), cx + ICON_WIDTH, ry, nw, ROW_HEIGHT - 2);
                place(types.get(i), cx + ICON_WIDTH + nw, ry, TYPE_WIDTH, ROW_HEIGHT - 2);
                place(rightPorts.get(i), left + inner - PORT_WIDTH, ry + 3, PORT_WIDTH, ROW_HEIGHT - 6);
            } else {
                int colWidth = Math.max(ICON_WIDTH, textWidth(items.get(i)));
                int cx = left + i * (colWidth + 2 * PORT_WIDTH);
                place(leftPorts.get(i), cx, y + ROW_HEIGHT, PORT_WIDTH, ROW_HEIGHT - 6);
                place(icons.get(i), cx + PORT_WIDTH, y, colWidth, ROW_HEIGHT - 2);
                place(items.get(i), cx + PORT_WIDTH, y + ROW_HEIGHT, colWidth, ROW_HEIGHT - 2);
                place(types.get(i), cx + PORT_WIDTH, y + 2 * ROW_HEIGHT, colWidth, ROW_HEIGHT - 2);
                place(rightPorts.get(i), cx + PORT_WIDTH + colWidth, y + ROW_HEIGHT, PORT_WIDTH, ROW_HEIGHT - 6);
            }
        }
    }

    private static void place(JGoObject obj, int x, int y, int w, int h) {
        if (obj != null)
            obj.setBoundingRect(new Rectangle(x, y, w, h));
    }

    private static int textWidth(JGoObject obj) {
        if (obj instanceof JGoText && ((JGoText) obj).getText() != null)
            return 7 * ((JGoText) obj).getText().length() + 8;
        return 0;
    }

    private void addChild(JGoObject obj) {
        if (obj == null)
            return;
        if (!(obj instanceof JGoPort))
            obj.setDraggable(false);
        addObjectAtTail(obj);
    }

    private void removeChild(JGoObject obj) {
        if (obj != null)
            removeObject(obj);
    }
}
