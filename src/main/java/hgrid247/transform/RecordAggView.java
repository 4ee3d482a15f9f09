/*
 * Provides the diagram view for editing a record aggregation: an input record node, an output
 * record node, and aggregate nodes that users drop in from a palette, joined by links between
 * field ports. Mouse handlers keep the per-view state that the popup menu listeners and the copy
 * and paste code read afterwards, above all selectedObject and lastPoint. They also switch the
 * toolbar buttons of the owning AggregatorDlg on and off. validLink decides which port pairs may
 * be joined, using the comma-separated group and sort field lists. Each editing path sets the
 * changed flag so the owner can tell the diagram was modified.
 */
package hgrid247.transform;

import com.nwoods.jgo.JGoArea;
import com.nwoods.jgo.JGoCombo;
import com.nwoods.jgo.JGoCopyEnvironment;
import com.nwoods.jgo.JGoDocument;
import com.nwoods.jgo.JGoGlobal;
import com.nwoods.jgo.JGoImage;
import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoStroke;
import com.nwoods.jgo.JGoText;
import com.nwoods.jgo.JGoView;

import hgrid247.HGridWindow;
import hgrid247.transform.dialog.InsertFieldDialog;

import java.awt.Color;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JOptionPane;
import javax.swing.JScrollBar;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
/**
 * Wheel events are handled here instead of by the default scroll pane behaviour, so this view
 * registers itself as its own MouseWheelListener.
 */
public class RecordAggView extends JGoView implements MouseWheelListener {

	/**
	 * Custom mouse state under which each mouse down adds a point to the stroke being drawn and
	 * skips all other click handling; Enter in onKeyEvent ends this state.
	 */
	public static final int MouseStateDrawingStroke = 101;
	/**
	 * Last node chosen by a click, popup or double click. The popup menu listeners,
	 * showAgregateParameter and copy read it, so it must be set before those run.
	 */
	Object selectedObject = null;
	/**
	 * Built during field initialisation, before the constructor body runs, so its listeners
	 * capture this view through the constructor argument.
	 */
	private RecordMenu recordMenu = new RecordMenu(this);
	/**
	 * Document point of the last popup or double click; new aggregate nodes and parameter dialogs
	 * are placed there.
	 */
	Point lastPoint;
	RecordNode inputRecord;
	RecordNode outputRecord;
	private RecordNode selectedRecord;
	/**
	 * Aggregate nodes keyed by their ID, filled when nodes are created or pasted.
	 */
	HashMap aggMap = new HashMap();
	/**
	 * Comma-separated field names; isGroupField and isExistSortField split and trim these lists.
	 */
	private String groupField = "";
	private String sortField = "";
	/**
	 * Same object as this, kept so anonymous classes and dialogs can reach the view.
	 */
	RecordAggView self;
	/**
	 * Must be set through setAggregatorDlg before the first mouse down, because doMouseDown calls
	 * its toolbar setters without a null check.
	 */
	private AggregatorDlg aggregatorDlg;
	private AggregateNode copiedNode;
	private boolean changed = false;

	/**
	 * Lets the document extend into negative coordinates and hides scrollbars that have nothing to
	 * scroll.
	 */
	public RecordAggView() {
		setIncludingNegativeCoords(true);
		setHidingDisabledScrollbars(true);
		// a MouseWheelEvent needs to be handled specially, in order to make the
		// view scroll faster
		addMouseWheelListener(this);
		self = this;
	}

	// Ctrl+wheel zooms around the pointer, Shift+wheel scrolls horizontally,
	// otherwise the view scrolls vertically
	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		// get unit clicks from the MouseWheelEvent
		int clicks = e.getWheelRotation();
		// Zooming multiplies the scale by 1 + clicks/20, so one notch gives 1.05 and one notch the
		// other way gives 0.95. The view position is then shifted by the difference between the
		// document point under the pointer before and after, which keeps that point fixed on
		// screen.
		if (e.isControlDown()) { // zoom the view with Ctrl
			// adjust the view scale (zoom percentage) and the view position

			Point p1 = getViewPosition();
			Point p2 = viewToDocCoords(e.getPoint());
			setScale(getScale() * (1.0 + clicks / 20.0)); // +5%
			Point p3 = viewToDocCoords(e.getPoint());
			// Example: if the pointer was over document point (200,100) and maps to (190,95) after
			// scaling, the view origin moves by (10,5).
			setViewPosition(p1.x + p2.x - p3.x, p1.y + p2.y - p3.y);
		} else {
			// scroll vertically unless shift is pressed
			JScrollBar b = null;
			if (e.isShiftDown()) {
				b = getHorizontalScrollBar();
			} else {
				b = getVerticalScrollBar();
			}
			if (b == null)
				return;
			int increment = 0; // scroll step
			int amount = 0; // limit of the scroll bar in the scroll direction
			// find out which direction we scroll, -1 or +1
			int sign = (clicks > 0 ? 1 : -1);
			// Scrolling forward (positive clicks) pairs the new position with the bar minimum;
			// scrolling back pairs it with the maximum.
			if (sign == 1) {
				amount = b.getMinimum();
			} else {
				amount = b.getMaximum();
			}
			if (e.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL) {
				// unit scroll moves a whole block
				increment = b.getBlockIncrement(sign);
			} else {
				increment = b.getUnitIncrement(sign);
			}
			// calculates the new position of the scroll bar
			int newpos = b.getValue() + sign * increment;
			// For a forward step the value is kept at or above the minimum, and for a backward
			// step at or below the maximum. JScrollBar.setValue also keeps the value inside the
			// model range.
			int factor = sign == 1 ? Math.max(newpos, amount) : Math.min(newpos, amount);
			b.setValue(factor);
		}

	}

	/**
	 * Order matters: stroke drawing comes first, then the popup check, then selection bookkeeping
	 * and toolbar updates, then starting a link from a field item, and last the default JGo
	 * handling.
	 */
	@Override
	public boolean doMouseDown(int modifiers, Point dc, Point vc) {
		// While drawing, the first click adds its point twice. This leaves a trailing point that
		// Enter later removes in onKeyEvent.
		if (getState() == MouseStateDrawingStroke) {
			JGoStroke stroke = (JGoStroke) getCurrentObject();
			if (stroke == null) {
				stroke = new JGoStroke();
				stroke.addPoint(dc);

				addObjectAtTail(stroke);
				setCurrentObject(stroke);
			}
			stroke.addPoint(dc);
			return true;
		}
		JGoObject obj = pickDocObject(dc, true);
		// check to see if it's a popup right before we go on to link

		if (getCurrentMouseEvent() != null && getCurrentMouseEvent().isPopupTrigger()) {
			if (doPopupMenu(modifiers, dc, vc)) {
				return true;
			}
		}
		// Cleared on each press so that getSelectedRecord only reports a record hit by the latest
		// click.
		selectedRecord = null;
		if (obj instanceof RecordNode) {
			RecordNode n = (RecordNode) obj;
			selectedRecord = n;
			aggregatorDlg.setLinkToolBar(false);
			// Only the output record can take new fields. Paste is enabled only when the shared
			// HGridWindow.field2Copy buffer is non-empty.
			if (n == outputRecord) {
				aggregatorDlg.setFieldToolBar(true);

				aggregatorDlg.setCmdCopy(true);
				if (!HGridWindow.field2Copy.equals("")) {
					aggregatorDlg.setCmdPaste(true);
				} else {
					aggregatorDlg.setCmdPaste(false);
				}
			} else {
				aggregatorDlg.setFieldToolBar(false);
				aggregatorDlg.setCmdCopy(true);
			}
			// The loop drops blank field names and renumbers the index labels of the rest. docNum
			// only advances past kept items because removing an item shifts later ones down.
			// Example: "A", "", "B" end up as "A" labelled 0 and "B" labelled 1.
			int docNum = 0;
			int numIcons = n.getNumItems();

			// drop empty fields and renumber the remaining ones
			for (int docRows = 0; docRows < numIcons; docRows++) {
				String itemStr = n.getFieldName(docNum);
				if (itemStr.trim().equals("")) {
					n.removeItem(docNum);
				} else {
					JGoText t = new JGoText("" + docNum);
					t.setEditable(false);
					t.setTransparent(true);
					t.setEditOnSingleClick(false);
					t.setDraggable(false);
					t.setResizable(false);
					n.setIcon(docNum, t);
					docNum++;
				}
			}
			if (getComboControl() != null) {
				getComboControl().setVisible(false);
			}
		} else {
			if (obj instanceof AggregateNode) {
				aggregatorDlg.setFieldToolBar(false);
				AggregateNode ag = (AggregateNode) obj;
				// Only condition aggregators enable the link toolbar.
				if (ag.getAggregateName().contains("Condition")) {
					aggregatorDlg.setLinkToolBar(true);
				} else {
					aggregatorDlg.setLinkToolBar(false);
				}

				selectedObject = obj;
				aggregatorDlg.setCmdPaste(false);
				aggregatorDlg.setCmdCopy(false);
			} else {
				aggregatorDlg.setLinkToolBar(false);
				aggregatorDlg.setFieldToolBar(false);
				aggregatorDlg.setCmdPaste(false);
				aggregatorDlg.setCmdCopy(false);
			}
		}
		// Clicking a text item makes it editable so a later click can edit it in place.
		if (obj instanceof JGoText) {
			JGoText t = (JGoText) obj;
			t.setEditable(true);

			JGoArea parent = obj.getParent();
			if (parent instanceof ListArea) {
				ListArea listArea = (ListArea) parent;
				RecordNode item = listArea.getRecordNode();
				int itemIndex = listArea.findItem(t);
			}
		}
		if (obj != null) {
			JGoObject ctlObj = obj;
			// a click on a non-draggable field item starts a new link from its port
			if (!obj.isDraggable()) {
				JGoPort p = null;
				if (obj.getParent() != null && obj.getParent() instanceof ListArea
						&& obj.getParent().getParent() != null && obj.getParent().getParent() instanceof RecordNode) {

					RecordNode rn = (RecordNode) obj.getParent().getParent();
					// The field's left port is preferred and its right port is used when there is
					// none. If the link starts, the default mouse handling is skipped.
					int i = rn.findItem(obj);
					if (i >= 0) {
						p = rn.getLeftPort(i);
						if (p == null) {
							p = rn.getRightPort(i);
						}
						if (p != null && startNewLink(p, dc)) {
							return true;
						}
					}
				}
			}
		}
		// A click on empty space hides any open combo editor and disables the link and field
		// toolbars.
		if (obj == null) {
			if (getComboControl() != null) {
				getComboControl().setVisible(false);
			}
			aggregatorDlg.setLinkToolBar(false);
			aggregatorDlg.setFieldToolBar(false);
		}
		return super.doMouseDown(modifiers, dc, vc);
	}

	/**
	 * On some platforms the popup trigger arrives on release rather than press, so it is checked
	 * here as well as in doMouseDown.
	 */
	@Override
	public boolean doMouseUp(int modifiers, Point dc, Point vc) {
		if (getCurrentMouseEvent() != null && getCurrentMouseEvent().isPopupTrigger()) {
			if (doPopupMenu(modifiers, dc, vc)) {
				return true;
			}
		}

		return super.doMouseUp(modifiers, dc, vc);
	}

	/**
	 * After the default click handling, remembers the aggregate node under the pointer so the
	 * menus and copy act on it.
	 */
	@Override
	public boolean doMouseClick(int modifiers, Point dc, Point vc) {
		boolean ret = super.doMouseClick(modifiers, dc, vc);
		Object jGoObj = pickNode(viewToDocCoords(vc));
		if (jGoObj instanceof AggregateNode) {
			selectedObject = jGoObj;
		}

		return ret;
	}

	/**
	 * Returns true on each path so callers stop their own handling. A right click on empty space
	 * clears selectedObject. The record menu opens only on the output record, and the parameter
	 * menu opens on an aggregate node.
	 */
	public boolean doPopupMenu(int modifiers, Point dc, Point vc) {
		JGoObject obj = pickDocObject(dc, true);
		// Saved so that "Add Aggregation" places its new node where the menu was opened.
		lastPoint = dc;
		if (obj == null) {
			selectedObject = null;
			getDocument().isEmpty();
			return true;
		}
		if (obj instanceof RecordNode) {
			selectObject(obj);
			selectedObject = obj;
			if (((RecordNode) obj).isOutputRecord()) {
				recordMenu.popupMenu.show(this, vc.x, vc.y);
			}

			if (getComboControl() != null) {
				getComboControl().setVisible(false);
			}
			return true;
		}
		if (obj instanceof AggregateNode) {
			selectObject(obj);
			selectedObject = obj;
			recordMenu.paramMenu.show(this, vc.x, vc.y);
			if (getComboControl() != null) {
				getComboControl().setVisible(false);

			}
			return true;
		}
		if (obj instanceof JGoImage) {
			selectObject(obj);
			selectedObject = obj;
			return true;
		}

		selectObject(obj);

		return true;
	}

	/**
	 * Builds the editable field-name text used for each new record item. The later setBkColor call
	 * replaces the cyan background with the view's secondary selection colour.
	 */
	private JGoObject createFieldText(String fieldName) {
		JGoText item = new JGoText(fieldName);
		item.setBkColor(Color.CYAN);
		item.setHeight(15);
		item.setSize(20, 100);
		item.setVisible(true);
		item.setSelectable(true);
		item.setEditable(true);
		item.setEditOnSingleClick(true);
		item.setTransparent(true);
		item.setSelectBackground(true);
		item.setBkColor(getSecondarySelectionColor());
		item.setFaceName("Helvetica");
		return item;
	}

	/**
	 * Reads comma-separated names from an input dialog and upper-cases them. Names already present
	 * in the record are skipped. A cancelled or empty entry changes nothing.
	 */
	public void makeNewRecord(RecordNode rn) {
		String fieldName = JOptionPane.showInputDialog(self.getFrame(), "New Fields", "");
		if (fieldName != null) {
			if (fieldName.equals("")) {
				return;
			}
			String fields[] = fieldName.toUpperCase().split(",");
			ListArea listAreaa = rn.getListArea();
			int initIcon = rn.getNumItems();
			int r = listAreaa.getNumItems();
			int n = 0;
			for (int i = 0; i < fields.length; i++) {
				if (!rn.existField(fields[i].trim())) {
					// Each new item's index label continues from the current count. Example: with
					// 4 items, two new fields get labels 4 and 5.
					JGoText t = new JGoText(initIcon + n + "");
					n++;

					JGoObject item = createFieldText(fields[i].trim());
					JGoObject item1 = createTypeCombo();

					JGoImage icon = new JGoImage();
					if (rn.isVertical()) {
						icon.setSize(10, 12);
						t.setSize(30, 12);
						t.setBkColor(Color.GRAY);
					} else {
						icon.setSize(30, 40);
					}
					JGoPort outPort = null;
					SimpleNodePort inPort = null;

					// Records with the scroll bar on the right get a SimpleNodePort as input port;
					// other records get a small JGoPort output port using spot 4 for both link
					// ends.
					if (rn.isScrollBarOnRight()) {

						inPort = new SimpleNodePort(true);
					} else {

						outPort = new JGoPort();
						outPort.setSize(5, 5);
						outPort.setFromSpot(4);
						outPort.setToSpot(4);
					}

					rn.addItem(item, inPort, outPort, t, item1);
				}
			}
			// The node height is 18 per field plus 18 for the header; 3 fields give 72.
			rn.setHeight(rn.getNumItems() * 18 + 18);
			ListArea listArea = rn.getListArea();
			listArea.getScrollBar();

			setChanged(true);
		}
	}

	/**
	 * Appends the fields in HGridWindow.field2Copy, pairing each with the type at the same
	 * position in HGridWindow.type2Copy. type2Copy must therefore have at least as many
	 * comma-separated entries as field2Copy. Fields already in the record are skipped, as in
	 * makeNewRecord.
	 */
	public void makePasteRecord(RecordNode rn) {
		int initIcon = rn.getNumItems();
		String fields[] = HGridWindow.field2Copy.split(",");
		String type[] = HGridWindow.type2Copy.split(",");
		ListArea listAreaa = rn.getListArea();
		int r = listAreaa.getNumItems();
		int n = 0;
		for (int i = 0; i < fields.length; i++) {
			if (!rn.existField(fields[i].trim())) {
				JGoText t = new JGoText(initIcon + n + "");
				n++;

				JGoObject item = createFieldText(fields[i].trim());

				String itemType = type[i];
				// The pasted type preselects the combo. This list offers no "Date" entry, unlike
				// createTypeCombo.
				JGoCombo item1 = new JGoCombo(itemType,
						new String[] { "String", "Byte", "Short", "Integer", "Long", "Float", "Double", "Timestamp",
								"Object" });
				item1.setBkColor(Color.CYAN);
				item1.setHeight(15);
				item1.setWidth(100);
				item1.setSelectable(true);
				item1.setEditable(true);
				item1.setEditOnSingleClick(true);
				item1.setTransparent(true);
				item1.setSelectBackground(true);
				item1.setBkColor(getSecondarySelectionColor());
				item1.setFaceName("Helvetica");
				item1.setBold(true);
				self.setChanged(true);

				JGoImage icon = new JGoImage();
				if (rn.isVertical()) {
					icon.setSize(10, 12);
					t.setSize(30, 12);
					t.setBkColor(Color.GRAY);
				} else {
					icon.setSize(30, 40);
				}
				JGoPort outPort = null;
				SimpleNodePort inPort = null;

				if (rn.isScrollBarOnRight()) {

					inPort = new SimpleNodePort(true);
				} else {

					outPort = new JGoPort();
					outPort.setSize(5, 5);
					outPort.setFromSpot(4);
					outPort.setToSpot(4);
				}

				rn.addItem(item, inPort, outPort, t, item1);

			}
		}
		rn.setHeight(rn.getNumItems() * 18 + 18);
		ListArea listArea = rn.getListArea();
		listArea.getScrollBar();

		setChanged(true);

	}

	/**
	 * After a confirmation, removes items from the last one down to index 0 until the list is
	 * empty.
	 */
	public void deleteRecord(RecordNode rn) {

		int confirm = JOptionPane.showConfirmDialog(null, "Are you sure to delete all fields ?",
				"Confirmation Fields Deletion", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (confirm != JOptionPane.YES_OPTION)
			return;

		ListArea list = rn.getListArea();
		int idx;
		while ((idx = list.getNumItems()) != 0) {
			list.removeItem(idx - 1);
		}
		setChanged(true);
	}

	/**
	 * Rules by endpoint type. Aggregate to list: not from the aggregate's left port, and only into
	 * an output field that has no link yet. List to aggregate: not into its right port, and
	 * CountDistinct or Median inputs must be sort fields. Aggregate to aggregate is never allowed.
	 * List to list: only from a group field of a non-output record into an unlinked output field.
	 * Each accepting path also sets the changed flag.
	 */
	@Override
	public boolean validLink(JGoPort fromPort, JGoPort toPort) {
		JGoObject fromObj = fromPort.getParent();
		JGoObject toObj = toPort.getParent();
		if (fromPort == toPort) {
			return false;
		}

		if (fromObj == toObj) {
			return false;
		}
		if (fromObj instanceof AggregateNode && toObj instanceof ListArea) {
			AggregateNode a = (AggregateNode) fromObj;
			if (fromPort == a.getLeftPort()) {
				System.out.println("AggregateNode to ListArea");
				return false;

			}
			// A source port that already has at least two links is accepted at once when the
			// target is an unlinked output field, before the getNumToLinks limit below is checked.
			JGoListPosition pos = fromPort.getFirstLinkPos();
			if (pos != null) {
				JGoListPosition pos1 = fromPort.getNextLinkPos(pos);
				if (pos1 != null && ((ListArea) toObj).getRecordNode().isOutputRecord()
						&& toPort.getFirstLinkPos() == null) {
					setChanged(true);
					return true;
				}
			}
			if (fromPort.getNumToLinks() > 1) {
				System.out.println("getNumToLinks>1");
				return false;
			}
			ListArea listArea = (ListArea) toObj;
			RecordNode rn = listArea.getRecordNode();
			if (rn.isOutputRecord()) {
				pos = toPort.getFirstLinkPos();
				if (pos != null) {
					return false;
				}
				setChanged(true);
				return true;
			} else {
				System.out.println("rn.isOutputRecord false");
				return false;
			}
		}
		if (fromObj instanceof ListArea && toObj instanceof AggregateNode) {
			AggregateNode a = (AggregateNode) toObj;
			if (toPort == a.getRightPort()) {
				return false;
			}
			if (toPort.getNumToLinks() > 1) {
				return false;
			}
			boolean toCreateLink = false;
			ListArea listArea = (ListArea) fromObj;
			// A negative index means fromPort is not one of the record's right ports, and then the
			// aggregator-name check is skipped.
			int index = listArea.getRecordNode().getRightPortIndex(fromPort);
			if (index >= 0) {
				String fieldName = listArea.getRecordNode().getFieldName(index);
				AggregateNode an = (AggregateNode) toObj;
				String aggName = an.getLabel().getText();

				// CountDistinct and Median only accept fields from the sort field list
				if (aggName.contains("CountDistinct") || aggName.contains("Median")) {
					// Example: with sortField "ID, DATE", a Median node accepts a link from field
					// DATE but not from field AMOUNT.
					toCreateLink = isExistSortField(fieldName);
				}
				if (aggName.contains("CountDistinct") || aggName.contains("Median")) {
					if (!toCreateLink) {
						return false;
					}
				}
			}
			// When toPort already has a link this pair is accepted here; otherwise it falls
			// through to the duplicate check at the end.
			JGoListPosition pos = toPort.getFirstLinkPos();
			if (pos != null) {
				setChanged(true);
				return true;
			}
		}

		if (toObj instanceof AggregateNode && fromObj instanceof AggregateNode) {
			return false;
		}
		if (fromObj instanceof ListArea && toObj instanceof ListArea) {
			ListArea fromListArea = (ListArea) fromObj;
			RecordNode rn1 = fromListArea.getRecordNode();
			if (rn1.isOutputRecord()) {
				return false;
			}
			int in = rn1.getRightPortIndex(fromPort);
			String fromField = rn1.getFieldName(in);
			if (!isGroupField(fromField)) {
				return false;
			}
			JGoListPosition pos = fromPort.getFirstLinkPos();
			if (pos != null) {
				pos = fromPort.getNextLinkPos(pos);

			}
			ListArea toListArea = (ListArea) toObj;
			RecordNode rn = toListArea.getRecordNode();
			if (rn.isOutputRecord()) {
				pos = toPort.getFirstLinkPos();
				if (pos != null) {
					return false;
				}
				setChanged(true);
				return true;
			} else {
				return false;
			}
		}

		// make sure that fromPort doesn't already connect to
		// toPort
		JGoListPosition pos = toPort.getFirstLinkPos();
		// Rejects only a second link between the same two ports; different sources may share a
		// target.
		while (pos != null) {
			JGoLink oldLink = toPort.getLinkAtPos(pos);
			if (oldLink.getFromPort() == fromPort) {
				return false;
			}
			pos = toPort.getNextLinkPos(pos);
		}
		setChanged(true);
		return true;
	}

	/**
	 * Compares trimmed names against each trimmed entry of sortField, so "A, B" matches "B".
	 */
	private boolean isExistSortField(String fieldName) {
		boolean exist = false;
		String fields[] = sortField.split(",");
		for (int i = 0; i < fields.length; i++) {
			if (fields[i].trim().equals(fieldName.trim())) {
				exist = true;
				break;
			}
		}
		return exist;
	}

	/**
	 * After a confirmation, links the aggregate's right port to every output field. Any links
	 * already ending at each field are removed first, so each field ends with this one input.
	 * outputRecord must be set.
	 */
	public void createLink2AllOutput(AggregateNode an) {
		int confirm = JOptionPane.showConfirmDialog(null, "Are you sure to create link to all output?",
				"Confirm Link creation", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (confirm != JOptionPane.YES_OPTION)
			return;

		JGoPort fromPort = an.getRightPort();
		int n = outputRecord.getNumItems();
		for (int i = 0; i < n; i++) {
			JGoPort toPort = outputRecord.getLeftPort(i);

			// remove the links already going into this output field
			JGoListPosition pos = toPort.getFirstLinkPos();
			// The first position is read again after each removal, because removing a link changes
			// the port's link list.
			while (pos != null) {
				JGoLink oldLink = toPort.getLinkAtPos(pos);
				getDocument().removeObject(oldLink);
				pos = toPort.getFirstLinkPos();
			}
			JGoLink l = new JGoLink(fromPort, toPort);
			getDocument().addObjectAtTail(l);
		}

	}

	/**
	 * The index argument is not read; the position comes from the dialog. A position that does not
	 * parse becomes 0, and one beyond the item count is clamped to the end.
	 */
	public void insertNewRecord(int index, RecordNode rn) {
		InsertFieldDialog dlg = new InsertFieldDialog(self.getFrame(), true);
		dlg.setVisible(true);
		if (!dlg.isOkPressed())
			return;
		String fieldName = dlg.getFields();
		String positionStr = dlg.getIndex();
		if (fieldName.trim().length() == 0)
			return;
		String fields[] = fieldName.toUpperCase().split(",");
		int fieldIdx = 0;
		try {
			fieldIdx = Integer.parseInt(positionStr);
		} catch (Exception ex) {

		}
		ListArea listAreaa = rn.getListArea();
		int r = listAreaa.getNumItems();
		if (fieldIdx > r) {
			fieldIdx = r;
		}
		int n = 0;
		for (int i = 0; i < fields.length; i++) {
			if (!rn.existField(fields[i].trim())) {

				JGoObject item = createFieldText(fields[i].trim());
				JGoObject item1 = createTypeCombo();
				JGoImage icon = new JGoImage();
				JGoText t = new JGoText(fieldIdx + n + "");

				n++;

				if (rn.isVertical()) {
					icon.setSize(10, 12);
					t.setSize(30, 12);
					t.setBkColor(Color.GRAY);
				} else {
					icon.setSize(30, 40);
				}
				JGoPort outPort = null;
				SimpleNodePort inPort = null;
				if (rn.isScrollBarOnRight()) {

					inPort = new SimpleNodePort(true);
				} else {

					outPort = new JGoPort();
					outPort.setSize(5, 5);
					outPort.setFromSpot(4);
					outPort.setToSpot(4);
				}

				// Inserting at fieldIdx + n - 1 keeps the new fields in the typed order. Example:
				// with 5 items, position 2 and two new fields, they land at 2 and 3.
				rn.insertItem(fieldIdx + n - 1, item, inPort, outPort, t, item1);

			}
		}
		// renumber the fields after the inserted ones
		for (int i = fieldIdx + n; i < r + n; i++) {
			// Continuing the example, the loop runs from 4 to 6 and relabels the shifted items 4,
			// 5 and 6.
			JGoText t = new JGoText(i + "");
			t.setBkColor(Color.GRAY);
			rn.setIcon(i, t);
		}
		rn.setHeight(rn.getNumItems() * 18 + 18);
		ListArea listArea = rn.getListArea();
		listArea.getScrollBar();
		setChanged(true);
	}

	public void setInputRecord(RecordNode n) {
		inputRecord = n;
	}

	public RecordNode getInputRecord() {
		return inputRecord;
	}

	public void setOutputRecord(RecordNode n) {
		outputRecord = n;
	}

	public RecordNode getOutputRecord() {
		return outputRecord;
	}

	public HashMap getAggMap() {
		return aggMap;
	}

	/**
	 * These four accessors read the record nodes, so setInputRecord and setOutputRecord must be
	 * called first.
	 */
	public String getInputFields() {
		return inputRecord.getFieldsName();
	}

	public String getInputFieldsType() {
		return inputRecord.getTypesName();
	}

	public String getOutputFields() {
		return outputRecord.getFieldsName();
	}

	public String getOutputFieldsType() {
		return outputRecord.getTypesName();
	}

	public void setGroupField(String gf) {
		groupField = gf;
	}

	public String getGroupField() {
		return groupField;
	}

	/**
	 * Trimmed match against each entry of the comma-separated groupField; used by validLink for
	 * list-to-list links.
	 */
	public boolean isGroupField(String fieldName) {
		boolean exist = false;
		String fields[] = groupField.split(",");
		for (int i = 0; i < fields.length; i++) {
			if (fieldName.trim().equals(fields[i].trim())) {
				exist = true;
				break;
			}
		}
		return exist;
	}

	/**
	 * Type selector for a new field, starting at "String".
	 */
	private JGoObject createTypeCombo() {
		JGoCombo item1 = new JGoCombo("String",
				new String[] { "String", "Byte", "Short", "Integer", "Long", "Float", "Double", "Date", "Timestamp",
						"Object" });
		item1.setBkColor(Color.CYAN);
		item1.setHeight(15);
		item1.setWidth(100);

		item1.setSelectable(true);
		item1.setEditable(true);
		item1.setEditOnSingleClick(true);
		item1.setTransparent(true);
		item1.setSelectBackground(true);
		item1.setBkColor(getSecondarySelectionColor());
		item1.setFaceName("Helvetica");
		item1.setBold(true);
		return item1;
	}

	/**
	 * After default handling, records the point and the node under it, clearing selectedObject on
	 * empty space, then opens the matching parameter dialog.
	 */
	@Override
	public boolean doMouseDblClick(int modifiers, Point dc, Point vc) {
		boolean result = super.doMouseDblClick(modifiers, dc, vc);
		lastPoint = dc;
		Object jGoObj = pickNode(viewToDocCoords(vc));
		if (jGoObj != null) {
			selectedObject = jGoObj;
		} else {
			selectedObject = null;
		}
		showAgregateParameter();
		return result;
	}

	/**
	 * Only aggregate names containing "Condition" or "Calculation" open a dialog here. Both
	 * dialogs are modal and get the node, lastPoint and both records; the view is marked changed
	 * after they close.
	 */
	public void showAgregateParameter() {
		if (selectedObject instanceof AggregateNode) {
			if (selectedObject != null && selectedObject instanceof AggregateNode) {
				AggregateNode an = (AggregateNode) selectedObject;
				String text = an.getAggregateName();

				if (text.contains("Condition")) {
					AggConditionDlg dlg = new AggConditionDlg(null, true, an, lastPoint, inputRecord, outputRecord);

					dlg.setVisible(true);
					setChanged(true);
				} else if (text.contains("Calculation")) {
					AggCalculationDialog dlg = new AggCalculationDialog(null, true, an, lastPoint, inputRecord,
							outputRecord);

					dlg.setVisible(true);
					setChanged(true);
				}
			}
		}

	}

	/**
	 * Returns the aggregate node when any of its parts is hit. Otherwise it returns the parent of
	 * the hit object's node, or null when the hit object belongs to no node (a link).
	 */
	public Object pickNode(Point p) {
		JGoObject obj = pickDocObject(p, true);
		if (obj == null) {
			return null;
		}
		if (obj instanceof AggregateNode) {
			return (AggregateNode) obj;
		} else if (obj.getParentNode() != null && obj.getParentNode().getParent() instanceof AggregateNode) {
			return (AggregateNode) obj.getParentNode().getParent();
		} else {
			return obj.getParentNode() == null ? null : obj.getParentNode().getParent();
		}

	}

	public String getSortField() {
		return sortField;
	}

	public void setSortField(String sortField) {
		this.sortField = sortField;
	}

	/**
	 * The drop point is the pointer position in the view plus the scroll offset, moved up and left
	 * by (10,15). If JGo's own drop inserted objects, each top-level copy is nudged by one pixel
	 * and the transaction is committed. Otherwise a dropped string names an aggregator to create.
	 */
	@Override
	public void drop(DropTargetDropEvent ev) {
		JGoCopyEnvironment copyEnv = getDocument().createDefaultCopyEnvironment();
		Point mousePoint = getMousePosition();
		Point viewPos = getViewPosition();
		Point dropPoint = new Point(mousePoint.x + viewPos.x - 10, mousePoint.y + viewPos.y - 15);
		getDocument().startTransaction();
		boolean wasInsert = doDrop(ev, copyEnv);

		if (wasInsert) {
			Iterator itr = copyEnv.values().iterator();
			while (itr.hasNext()) {
				Object item = itr.next();
				if (item instanceof JGoObject) {
					JGoObject newObj = (JGoObject) item;
					if (newObj.isTopLevel()) {
						newObj.setTopLeft(newObj.getLeft() + 1, newObj.getTop() + 1);
					}
				}
			}
			fireUpdate(35, 0, null);
			getDocument().endTransaction("Drop");
			setChanged(true);
		} else {
			try {
				// a dropped aggregator name creates a new aggregate node
				if (ev.isDataFlavorSupported(DataFlavor.stringFlavor)) {
					final Transferable tr = ev.getTransferable();
					final Object transferData = tr.getTransferData(DataFlavor.stringFlavor);

					ev.acceptDrop(ev.getDropAction());

					String transferString = (String) transferData;
					// Names with these suffixes are accepted by the drag system but the
					// transaction is ended with false, so no node is created for them.
					if (transferString.endsWith(".basic") || transferString.endsWith(".ConditionAggregator")
							|| transferString.endsWith(".CalculationAggregator")) {
						super.completeDrop(ev, true);
						getDocument().endTransaction(false);
						return;
					}

					super.completeDrop(ev, true);
					fireUpdate(35, 0, null);
					getDocument().endTransaction("Dropped Action");
					createAggregatorNode(transferString, dropPoint);
					setChanged(true);
					return;
				}

			} catch (Exception e) {
				e.printStackTrace();

			}
			// Reached for data that is not a string or when reading it fails; the drop is refused
			// and the transaction ended with false.
			ev.rejectDrop();
			getDocument().endTransaction(false);
		}

	}

	/**
	 * Labels the node with the text after the last dot and keeps the full name as the aggregate
	 * name. Example: "x.agg.Sum" is labelled "Sum"; a name with no dot is used whole. The node is
	 * added to the document, registered in aggMap by ID, and selected.
	 */
	public AggregateNode createAggregatorNode(String aggregatorName, Point p) {
		String name = aggregatorName;
		int index = name.lastIndexOf(".");
		String shortName = name;
		if (index >= 0) {
			shortName = aggregatorName.substring(index + 1, aggregatorName.length());
		}
		AggregateNode aggNode = new AggregateNode(shortName);
		aggNode.setAggregateName(aggregatorName);
		aggNode.setLocation(p);
		getDocument().addObjectAtTail(aggNode);
		aggMap.put(aggNode.getID(), aggNode);
		selectedObject = aggNode;

		return aggNode;
	}

	/**
	 * Requires copiedNode to be non-null. Condition, type, input, parent ID, parameter and label
	 * text are copied from it, and the new ID is the current time in milliseconds as a string.
	 */
	public AggregateNode createCopyAggregatorNode(String aggregatorName, Point p) {
		String name = aggregatorName;
		int index = name.lastIndexOf(".");
		String shortName = name;
		if (index >= 0) {
			shortName = aggregatorName.substring(index + 1, aggregatorName.length());
		}
		AggregateNode aggNode = new AggregateNode(shortName);
		aggNode.setAggregateName(aggregatorName);
		aggNode.setLocation(p);
		aggNode.setAggregateName(copiedNode.getAggregateName());
		aggNode.setCondition(copiedNode.getCondition());
		aggNode.setConditionType(copiedNode.getConditionType());
		aggNode.setID(System.currentTimeMillis() + "");
		aggNode.setInput(copiedNode.getInput());
		aggNode.setParentID(copiedNode.getParentID());
		aggNode.setParameter(copiedNode.getParameter());
		aggNode.getLabel().setText(copiedNode.getLabel().getText());

		getDocument().addObjectAtTail(aggNode);
		aggMap.put(aggNode.getID(), aggNode);
		selectedObject = aggNode;

		return aggNode;
	}

	/**
	 * Accepts a drag if JGo accepts its flavor or if it carries a plain string, so palette entries
	 * can be dropped.
	 */
	@Override
	public boolean isDropFlavorAcceptable(DropTargetDragEvent dtde) {
		if (!super.isDropFlavorAcceptable(dtde) &&
				!dtde.isDataFlavorSupported(DataFlavor.stringFlavor)) {
			return false;
		}
		return true;
	}

	public void setAggregatorDlg(AggregatorDlg dlg) {
		aggregatorDlg = dlg;

	}

	public RecordNode getSelectedRecord() {
		return selectedRecord;
	}

	public void setSelectedRecord(RecordNode selectedRecord) {
		this.selectedRecord = selectedRecord;
	}

	/**
	 * Escape cancels the current mouse action. Enter finishes a stroke being drawn. Ctrl plus A,
	 * X, C, V and Y map to select all, cut, copy, paste and redo.
	 */
	@Override
	public void onKeyEvent(KeyEvent e) {
		int keychar = e.getKeyCode();
		if (keychar == KeyEvent.VK_ESCAPE) {
			doCancelMouse();
		} else if (keychar == KeyEvent.VK_ENTER && getState() == MouseStateDrawingStroke) {
			JGoStroke stroke = (JGoStroke) getCurrentObject();
			// A stroke with two or fewer points is cancelled instead of kept.
			if (stroke == null || stroke.getNumPoints() <= 2) {
				doCancelMouse();
			} else {
				JGoStroke selStroke = (JGoStroke) getCurrentObject();
				if (selStroke != null) {
					// replace the duplicate point
					removeObject(selStroke);
					// The last point is the duplicate added by the final click, so it is removed
					// before the stroke joins the default layer.
					selStroke.removePoint(selStroke.getNumPoints() - 1);
					// was convenient to have it transient while creating; make
					// it persistent here
					getDocument().getDefaultLayer().addObjectAtTail(selStroke);
					selectObject(selStroke);
					// we're done inserting now
					setCurrentObject(null);
					// set the cursor back to the default
					setCursor(getDefaultCursor());
					getDocument().endTransaction("created stroke");
					// and we're back in the normal mouse state
					setState(0);
				}
			}
		} else if (e.isControlDown() && keychar == KeyEvent.VK_A) {
			selectAll();
			return;
		} else if (e.isControlDown() && keychar == KeyEvent.VK_X) {
			cut();
			return;
		} else if (e.isControlDown() && keychar == KeyEvent.VK_C) {
			System.out.println("copy");
			copy();
			return;
		} else if (e.isControlDown() && keychar == KeyEvent.VK_V) {
			System.out.println("paste");
			paste();
			return;
		} else if (e.isControlDown() && keychar == KeyEvent.VK_Z) {
			System.out.println("undo");
			return;
		} else if (e.isControlDown() && keychar == KeyEvent.VK_Y) {
			JGoDocument doc = getDocument();
			doc.redo();
			return;
		}

	}

	/**
	 * Runs the default mouse-down handling, then records the node under the pointer as
	 * selectedObject.
	 */
	public boolean doMouseDown1(int modifiers, Point dc, Point vc) {
		boolean ret = super.doMouseDown(modifiers, dc, vc);
		selectedObject = pickNode(viewToDocCoords(vc));

		return ret;

	}

	// clipboard operations inside the view
	@Override
	public void copy() {
		// Besides the default copy, remembers the selected aggregate node so paste can clone it;
		// any other selection clears the remembered node.
		super.copy();
		if (selectedObject instanceof AggregateNode) {
			copiedNode = (AggregateNode) selectedObject;
		} else {
			copiedNode = null;
		}
	}

	@Override
	public void paste() {
		// The clone is placed 20 units below the copied node. The copied node's own location is
		// then reapplied.
		if (copiedNode != null) {
			Point p = copiedNode.getLocation();
			Point newPoint = new Point(copiedNode.getLocation().x, copiedNode.getLocation().y + 20);
			AggregateNode an = createCopyAggregatorNode(copiedNode.getAggregateName(), newPoint);
			copiedNode.setLocation(p);
			selectedObject = an;
		}

	}

	/**
	 * Pastes from the system clipboard inside a document transaction. For each pasted
	 * AggregateNode, it also creates a new node at lastPoint carrying the settings of copiedNode.
	 */
	public void pasteOrg() {
		JGoDocument doc = getDocument();

		if (doc != null) {
			doc.startTransaction();
		}

		Toolkit tk = this.getToolkit();
		if (null == tk)
			tk = JGoGlobal.getToolkit();
		JGoCopyEnvironment cEnv = pasteFromClipboard(tk.getSystemClipboard());
		if (cEnv != null) {
			Iterator itr = cEnv.values().iterator();
			fireUpdate(37, 0, null);
			getSelection();
			while (itr.hasNext()) {
				Object item = itr.next();
				if (item instanceof JGoObject) {
					if (item instanceof AggregateNode) {
						JGoObject newObj = (JGoObject) item;
						Point p = ((AggregateNode) newObj).getLocation();
						System.out.println("x :" + p.x);
						if (copiedNode != null) {
							AggregateNode anNode = createAggregatorNode(copiedNode.getAggregateName(), lastPoint);
							anNode.setAggregateName(copiedNode.getAggregateName());
							anNode.setCondition(copiedNode.getCondition());
							anNode.setConditionType(copiedNode.getConditionType());
							anNode.setID(System.currentTimeMillis() + "");
							anNode.setCondition(copiedNode.getCondition());
							anNode.setInput(copiedNode.getInput());
							anNode.setParentID(copiedNode.getParentID());
							anNode.setParameter(copiedNode.getParameter());
							anNode.setText(copiedNode.getText());
							anNode.setLabel(copiedNode.getLabel());
						}

					}
				}
			}
		}

	}

	/**
	 * Set by the editing paths in this view and by setChanged; callers read it to know whether the
	 * diagram was modified.
	 */
	public boolean isChanged() {
		return changed;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}

    /**
     * Holds the context menus and their listeners. Each listener acts on the view's selectedObject
     * and lastPoint, which doPopupMenu sets just before showing a menu.
     */
    static class RecordMenu
    {
        /**
         * popupMenu is shown on the output record and paramMenu on an aggregate node.
         */
        JPopupMenu popupMenu;
        private JMenuItem addFieldItem;
        private JMenuItem insertFieldItem;    
        private JMenuItem deleteAllItem;    
    
        private JPopupMenu aggregationMenu;
        private JMenuItem addAggregationItem;
    
        private JPopupMenu paramMenu;
        private JMenuItem aggregationParamItem;
    
        final RecordAggView view;

        /**
         * aggregationMenu is created but nothing is added to it; the "Add Aggregation" item goes
         * into popupMenu instead.
         */
        public RecordMenu(final RecordAggView view)
        {
            super();
            this.view = view;
        
            popupMenu = new JPopupMenu();
            addFieldItem = new JMenuItem("Add Output Field(s)");
            popupMenu.add(addFieldItem);
            popupMenu.addSeparator();
            deleteAllItem = new JMenuItem("Delete all Field");
            popupMenu.add(deleteAllItem);
            popupMenu.addSeparator();
        
            aggregationMenu = new JPopupMenu();
            addAggregationItem = new JMenuItem("Add Aggregation");
            popupMenu.add(addAggregationItem);
            popupMenu.addSeparator();
        
            paramMenu = new JPopupMenu();
            aggregationParamItem = new JMenuItem("Aggregation Parameter");
            paramMenu.add(aggregationParamItem);
            paramMenu.addSeparator();
        
            // Added after the aggregation item, so the record menu order is add, delete, add
            // aggregation, insert, each followed by a separator.
            insertFieldItem = new JMenuItem("Insert Output Field(s)");
            popupMenu.add(insertFieldItem);
            popupMenu.addSeparator(); 

            // Every listener reaches the view through the view argument.
            addFieldItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent actionevent)
                {    	
                	if ((view.selectedObject != null) && (view.selectedObject instanceof RecordNode)) 
                		view.makeNewRecord((RecordNode)view.selectedObject);
                }
            });
            insertFieldItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent actionevent)
                {    	
                	// The index argument 1 is ignored by insertNewRecord, which asks for the
                	// position itself.
                	if ((view.selectedObject != null) && (view.selectedObject instanceof RecordNode)) 
                		view.insertNewRecord(1, (RecordNode)view.selectedObject);
                }
            });
            addAggregationItem.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent actionevent)
                  {		
                // Creates a generic "Aggregator" node at the menu point, registers it in aggMap,
                // and opens its parameter dialog with the view attached.
                AggregateNode aggNode = new AggregateNode("Aggregator");
                aggNode.setAggregateName("Aggregator");
                aggNode.setLocation(view.lastPoint);
                view.getDocument().addObjectAtTail(aggNode);
                view.aggMap.put(aggNode.getID(),aggNode);
                view.selectedObject = aggNode;

                      if ((view.selectedObject != null) && (view.selectedObject instanceof AggregateNode)) 
                      {
                  		AggregateNode node = ((AggregateNode)view.selectedObject);

                  		AggParamDlg dlg = new AggParamDlg(null, true, node, view.lastPoint, view.inputRecord, view.outputRecord);   			    					    			
                  		dlg.setRecordView(view.self);
                  		dlg.setVisible(true);  
                      }
                  }
            });
            deleteAllItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent actionevent)
                {         
                	if ((view.selectedObject != null) && (view.selectedObject instanceof RecordNode)) 
                		view.deleteRecord((RecordNode)view.selectedObject);
                }
            });
            aggregationParamItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent actionevent)
                {    
                	// Opens the parameter dialog for the aggregate node the parameter menu was
                	// opened on.
                	if ((view.selectedObject != null) && (view.selectedObject instanceof AggregateNode)) 
                	{
                		AggregateNode node = (AggregateNode)view.selectedObject;
                		AggParamDlg dlg = new AggParamDlg(null, true, node, view.lastPoint, view.inputRecord, view.outputRecord);
                		dlg.setVisible(true);  
                	}
                }
            });
        }
    }
}
