/*
 * Interactive JGo canvas on which a transformation is drawn: an input record's fields are linked
 * to an output record's fields, either directly or through transform nodes, and each transform is
 * set up through its own parameter dialog. Mouse handlers update the selection and the shared
 * TransformDlg toolbars, start links from field rows and open the popups built by the nested
 * RecordMenu, whose actions call back into the view through selectedObject. validLink decides
 * which port pairs may be joined, and newLink then relabels transforms or retypes output fields
 * from the links already in place. Transforms enter by drag and drop or by paste and are kept in
 * transMap by ID. setInputRecord, setOutputRecord and setTranformDlg must be called before the
 * mouse, menu and drop handlers run, since those handlers read the fields without null checks.
 */
package hgrid247.transform;

import com.nwoods.jgo.JGoArea;
import com.nwoods.jgo.JGoCombo;
import com.nwoods.jgo.JGoCopyEnvironment;
import com.nwoods.jgo.JGoDocument;
import com.nwoods.jgo.JGoImage;
import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoStroke;
import com.nwoods.jgo.JGoText;
import com.nwoods.jgo.JGoView;

import hgrid247.HGridWindow;
import hgrid247.node.FunctionInfo;
import hgrid247.node.dialog.CalculationDialog;
import hgrid247.parser.BranchDialog;
import hgrid247.transform.dialog.AddDayDialog;
import hgrid247.transform.dialog.AddMonthDialog;
import hgrid247.transform.dialog.AddYearDialog;
import hgrid247.transform.dialog.AddsDialog;
import hgrid247.transform.dialog.DBRefReplacementDlg;
import hgrid247.transform.dialog.DBlookupDialog;
import hgrid247.transform.dialog.DuplicateTransposeDialog;
import hgrid247.transform.dialog.FixedLengthsDialog;
import hgrid247.transform.dialog.GetFieldValueDialog;
import hgrid247.transform.dialog.GetTextDialog;
import hgrid247.transform.dialog.GetTextPatternDlg;
import hgrid247.transform.dialog.GetValueByKeyDialog;
import hgrid247.transform.dialog.HeadDialog;
import hgrid247.transform.dialog.HeadMidTailDialog;
import hgrid247.transform.dialog.InsertFieldDialog;
import hgrid247.transform.dialog.InsertTextDialog;
import hgrid247.transform.dialog.LPadDialog;
import hgrid247.transform.dialog.MidDialog;
import hgrid247.transform.dialog.MurmurHash128HexDialog;
import hgrid247.transform.dialog.NVLDialog;
import hgrid247.transform.dialog.NullValuesDialog;
import hgrid247.transform.dialog.ParseJSONDialog;
import hgrid247.transform.dialog.PrefixPostfixDialog;
import hgrid247.transform.dialog.RefReplacementDlg;
import hgrid247.transform.dialog.ReferencePriorityDialog;
import hgrid247.transform.dialog.ReffMultiValueDialog;
import hgrid247.transform.dialog.RefferenceDialog;
import hgrid247.transform.dialog.RefferenceRangeDialog;
import hgrid247.transform.dialog.RefferencesDialog;
import hgrid247.transform.dialog.RegexSpliterDialog;
import hgrid247.transform.dialog.ReplaceTextDialog;
import hgrid247.transform.dialog.ReplaceTextMPDialog;
import hgrid247.transform.dialog.ResolveDialog;
import hgrid247.transform.dialog.ResolveRangeDialog;
import hgrid247.transform.dialog.SelectValuesDlg;
import hgrid247.transform.dialog.SetDayDialog;
import hgrid247.transform.dialog.SetMonthDialog;
import hgrid247.transform.dialog.SetYearDialog;
import hgrid247.transform.dialog.SplitByGroupDlg;
import hgrid247.transform.dialog.SplitTransposeDialog;
import hgrid247.transform.dialog.StringLocationDialog;
import hgrid247.transform.dialog.StringSplitterDialog;
import hgrid247.transform.dialog.StringSplitterWithFrame2Dialog;
import hgrid247.transform.dialog.StringSplitterWithFrameDialog;
import hgrid247.transform.dialog.SubstringDialog;
import hgrid247.transform.dialog.TailDialog;
import hgrid247.transform.dialog.TransformParameter;
import hgrid247.transform.dialog.TransformParameterDialog;
import hgrid247.transform.dialog.XmlParserDialog;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.tree.DefaultMutableTreeNode;

import javax.swing.filechooser.FileFilter;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
/**
 * Registers itself as its own wheel listener, so Ctrl plus wheel zooms and plain or Shift wheel
 * scrolls. It keeps the selected object, the two records and the changed flag as state shared by
 * the mouse handlers, the popup actions and the dialogs it opens.
 */
public class RecordView extends JGoView implements MouseWheelListener {

    /**
     * Custom view state for freehand stroke drawing. While getState() returns it, each mouse press
     * only adds a point to the current stroke, and Enter in onKeyEvent finishes the stroke.
     */
    public static final int MouseStateDrawingStroke = 101;
    /**
     * Object last chosen by a popup, a double click, an aggregate click or transform creation. It
     * may be any JGo object or null, so every reader checks its type first. It is package-private
     * so that RecordMenu's actions can read it.
     */
    Object selectedObject = null;
    /**
     * Built once per view. doPopupMenu shows its popups and toggles some of its items, and its
     * actions work on selectedObject.
     */
    private RecordMenu recordMenu = new RecordMenu(this);
    /**
     * Document point of the last popup request. It is passed to the IfElse, Calculation and
     * SwitchCase dialogs.
     */
    private Point popupPoint;
    /**
     * The two records are set from outside. Many methods below use them without null checks, so
     * both must be set before the user works in the view.
     */
    private RecordNode inputRecord;
    private RecordNode outputRecord;
    /**
     * Record hit by the last ordinary mouse press. It is set back to null at the start of each
     * such press, so it stays non-null only while the press was on a record.
     */
    private RecordNode selectedRecord;
    /**
     * Transform nodes keyed by node ID. createTransformNode and createCopyTransformNode fill it,
     * and makeNewFieldsFromFile searches it for a RegexSplitter.
     */
    private HashMap transMap = new HashMap();
    private String fileName;
    private JFrame parentWindow;
    /**
     * Owning dialog. doMouseDown toggles its toolbars and its copy and paste buttons, and most
     * parameter dialogs get it through setTranformDlg. createTransformNode also reads its node as
     * the parent of new transforms.
     */
    private TransformDlg tranformDlg;
    /**
     * Shared file chooser. readFieldFromFile sets its filter and title before it queues the read.
     */
    JFileChooser fileChooser;
    /**
     * Transform remembered by copy(). paste() clones a new node from it, and it stays set until
     * the next copy.
     */
    private TransformNode copiedTransformNode;
    /**
     * Unsaved-edit flag. Edits, links and dialog openings in this view set it to true, and callers
     * read it through isChanged.
     */
    private boolean changed;

    /**
     * Starts with no unsaved edits. Negative document coordinates are included in the scroll
     * range, so nodes dragged above or left of the origin can still be scrolled to. Scroll bars
     * are hidden when they have nothing to scroll.
     */
    public RecordView() {
        fileChooser = new JFileChooser();
        fileChooser = new JFileChooser();
        changed = false;
        setIncludingNegativeCoords(true);
        setHidingDisabledScrollbars(true);
        addMouseWheelListener(this);
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
        // Rotation is in notches and is negative when the wheel turns away from the user.
        int r = e.getWheelRotation();
        // With Ctrl held the view zooms around the pointer. The document point under the cursor is
        // taken before and after rescaling, and the view origin is shifted by the difference, so
        // the same point stays under the cursor.
        if (e.isControlDown()) {
            Point origin = getViewPosition();
            Point pt = viewToDocCoords(e.getPoint());
            // Each notch changes the scale by 5 percent of its current value: r = 1 multiplies it
            // by 1.05, r = -1 by 0.95 and r = 2 by 1.10. Notches compound, so two single-notch
            // events give 1.05 x 1.05.
            setScale(getScale() * (1.0D + r / 20D));
            Point pt2 = viewToDocCoords(e.getPoint());
            setViewPosition(origin.x + pt.x - pt2.x, origin.y + pt.y - pt2.y);
        } else {
            // Shift scrolls horizontally and no modifier scrolls vertically. A missing scroll bar,
            // which can happen because disabled bars are hidden, ends the handling.
            JScrollBar sb = e.isShiftDown() ? getHorizontalScrollBar() : getVerticalScrollBar();
            if (sb == null) {
                return;
            }
            // Zero rotation counts as the negative direction, that is up or left.
            int dir = r <= 0 ? -1 : 1;
            int v = dir != 1 ? sb.getMaximum() : sb.getMinimum();
            // Block-scroll events move by the bar's block increment and the others by its unit
            // increment, both asked for in the scroll direction.
            int inc = e.getScrollType() != MouseWheelEvent.WHEEL_BLOCK_SCROLL ? sb.getUnitIncrement(dir) : sb.getBlockIncrement(dir);
            int newValue = sb.getValue() + dir * inc;
            if (dir == 1) {
                newValue = Math.max(newValue, v);
            } else {
                newValue = Math.min(newValue, v);
            }
            sb.setValue(newValue);
        }
    }

    @Override
    public boolean doMouseDown(int modifiers, Point dc, Point vc) {
        // In drawing mode a press neither selects, picks nor links anything. It only extends the
        // stroke that is the view's current object.
        if (getState() == MouseStateDrawingStroke) {
            Point curPt = dc;
            JGoView view = this;
            JGoStroke stroke = (JGoStroke) getCurrentObject();

            // On the first press the stroke is created and the point is added here and again
            // below, so a stroke made with one press already has two points. onKeyEvent treats two
            // or fewer points as nothing drawn.
            if (stroke == null) {
                stroke = new JGoStroke();
                stroke.addPoint(curPt);
                view.addObjectAtTail(stroke);
                view.setCurrentObject(stroke);
            }
            stroke.addPoint(curPt);

            return true;
        }
        // Only selectable objects are picked. The same object drives the toolbar state, the field
        // cleanup and the link start below.
        JGoObject obj = pickDocObject(dc, true);
        // doPopupMenu returns true in every branch, so a popup-trigger press never reaches the
        // selection and toolbar code below.
        if (getCurrentMouseEvent() != null && getCurrentMouseEvent().isPopupTrigger()) {
            if (doPopupMenu(modifiers, dc, vc)) {
                return true;
            }
        }
        // Cleared first, so a press anywhere other than on a record leaves no record selected.
        selectedRecord = null;
        if (obj instanceof RecordNode) {
            RecordNode node = (RecordNode) obj;
            selectedRecord = node;
            tranformDlg.setLinkToolBar(false);
            // On the output record, field editing is enabled, and paste is enabled only when
            // HGridWindow.field2Copy holds copied field names. Any other record disables field
            // editing and enables copy.
            if (node == outputRecord) {
                tranformDlg.setFieldToolBar(true);
                if (!HGridWindow.field2Copy.equals("")) {
                    tranformDlg.setCmdPaste(true);
                } else {
                    tranformDlg.setCmdPaste(false);
                }
            } else {
                tranformDlg.setFieldToolBar(false);
                tranformDlg.setCmdCopy(true);
            }
            // drop empty fields and renumber the remaining ones
            int itemCount = node.getNumItems();
            // index counts the rows kept so far and is not advanced after a removal, because the
            // next row slides into the freed slot. Example with names A, blank, B: at i=0 A is
            // kept with key 0; at i=1 the blank at index 1 is removed; at i=2 B is found at index
            // 1 and gets key 1.
            int index = 0;
            for (int i = 0; i < itemCount; i++) {
                String text = node.getFieldName(index);
                if (text.trim().equals("")) {
                    node.removeItem(index);
                    continue;
                }
                // The key icon is rebuilt read-only and not draggable. Because it is not
                // draggable, a press on it falls into the link-start code below.
                JGoText keyField = new JGoText(index + "");
                keyField.setEditable(false);
                keyField.setTransparent(true);
                keyField.setEditOnSingleClick(false);
                keyField.setDraggable(false);
                keyField.setResizable(false);
                node.setIcon(index, keyField);

                index++;
            }

        } else if (obj instanceof TransformNode) {
            tranformDlg.setFieldToolBar(false);
            tranformDlg.setLinkToolBar(true);
            selectedObject = obj;
            tranformDlg.setCmdCopy(false);
            tranformDlg.setCmdPaste(false);
        } else {
            tranformDlg.setLinkToolBar(false);
            tranformDlg.setFieldToolBar(false);
        }


        // A pressed text item becomes editable.
        if (obj instanceof JGoText) {
            JGoText text = (JGoText) obj;
            text.setEditable(true);
            JGoArea parent = obj.getParent();
            if (parent instanceof ListArea) {
                ListArea listArea = (ListArea) parent;
                RecordNode node = listArea.getRecordNode();
                listArea.findItem(text);
            }
        }
        // A press on a non-draggable object inside a record's list starts a new link from that
        // field's row. The row's left port is used if it has one, otherwise its right port.
        // Returning true keeps JGoView from starting its own drag or selection for this press.
        if (obj != null) {
            JGoObject child = obj;
            if (!obj.isDraggable()) {
                if (child.getParent() != null) {
                    if (child.getParent() instanceof ListArea) {
                        if (child.getParent().getParent() != null) {
                            if (child.getParent().getParent() instanceof RecordNode) {
                                RecordNode record = (RecordNode) child.getParent().getParent();
                                int index = record.findItem(child);
                                if (index >= 0) {
                                    JGoPort source = record.getLeftPort(index);
                                    if (source == null) {
                                        source = record.getRightPort(index);
                                    }
                                    if (source != null) {
                                        if (startNewLink(source, dc)) {
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // A press on empty background turns both toolbars off before JGoView's own handling runs.
        if (obj == null) {
            tranformDlg.setLinkToolBar(false);
            tranformDlg.setFieldToolBar(false);
        }
        return super.doMouseDown(modifiers, dc, vc);
    }

    @Override
    public boolean doMouseUp(int modifiers, Point dc, Point vc) {
        // Java platforms differ on whether the popup trigger arrives with the press or with the
        // release, so both doMouseDown and doMouseUp check for it.
        if (getCurrentMouseEvent() != null && getCurrentMouseEvent().isPopupTrigger()) {
            if (doPopupMenu(modifiers, dc, vc)) {
                return true;
            }
        }
        return super.doMouseUp(modifiers, dc, vc);
    }

    /**
     * Chooses the popup by the kind of object under the point and returns true in every branch, so
     * callers never fall through to default handling. popupPoint is stored before anything else,
     * so dialogs opened later from the menu see this point.
     */
    public boolean doPopupMenu(int modifiers, Point dc, Point vc) {
        Helper.debug(this.getClass(), "doPopumMenu");

        JGoObject obj;

        // if user clicked on some object, set selection to just that
        obj = pickDocObject(dc, true /* selectableOnly */);
        popupPoint = dc;

        if (obj == null) // if background, show background popup menu
        {
            // The background menu has no items, so this shows an empty popup. It also clears
            // selectedObject.
            recordMenu.blankPopupMenu.show(this, vc.x, vc.y);
            selectedObject = null;

            JGoDocument doc = getDocument();
            doc.isEmpty();
            return true;

        } else {
            if (obj instanceof RecordNode) {
                selectObject(obj);
                Helper.debug(this.getClass(), "RecordNode");
                selectedObject = obj;
                // Only the output record has a record menu. A popup on any other record still
                // selects it and consumes the event.
                if (((RecordNode) obj).isOutputRecord()) {
                    recordMenu.recordPopupMenu.show(this, vc.x, vc.y);
                } else {
                    Helper.debug(this.getClass(), "Not output record");
                }
                return true;
            } else if (obj instanceof TransformNode) {
                selectObject(obj);
                selectedObject = obj;
                TransformNode node = (TransformNode) obj;
                // The two link-to-output entries are hidden when validOutputCount() is exactly 1
                // and shown for any other count.
                int outPorts = node.validOutputCount();
                if (outPorts == 1) {
                    recordMenu.linkToAllOutputItem.setVisible(false);
                    recordMenu.linkToOutputFieldsItem.setVisible(false);
                } else {
                    recordMenu.linkToAllOutputItem.setVisible(true);
                    recordMenu.linkToOutputFieldsItem.setVisible(true);
                }
                // Paste Parameter is shown only when the clipboard holds a four-part parameter
                // string copied from a transform with the same class name; see
                // isParameterOnClipboard.
                if (isParameterOnClipboard(node)) {
                    recordMenu.pasteParamItem.setVisible(true);
                } else {
                    recordMenu.pasteParamItem.setVisible(false);
                }
                String name = node.getTransformName();
                // Expression copy and paste are offered only for transforms whose name contains
                // SwitchCase. Paste is also shown only when the clipboard splits into five parts.
                if (name.contains("SwitchCase")) {
                    recordMenu.copyExpressionItem.setVisible(true);
                    if (isExpressionOnClipboard()) {
                        recordMenu.pasteExpressionItem.setVisible(true);
                    } else {
                        recordMenu.pasteExpressionItem.setVisible(false);
                    }
                } else {
                    recordMenu.copyExpressionItem.setVisible(false);
                    recordMenu.pasteExpressionItem.setVisible(false);


                }

                recordMenu.transformPopupMenu.show(this, vc.x, vc.y);
                return true;
            } else if (obj instanceof JGoImage) {
                selectObject(obj);
                selectedObject = obj;
                return true;
            } else {
                selectObject(obj);
                return true;
            }
        }
    }

    //--------------------------------------------------------------------------------
    @Override
    public boolean doMouseClick(int modifiers, Point dc, Point vc) {
        // JGoView handles the click first. Afterwards only an aggregate node under the point
        // updates selectedObject, and every other click leaves it as it was.
        boolean retVal = super.doMouseClick(modifiers, dc, vc);
        Object source = pickNode(viewToDocCoords(vc));
        if (source instanceof AggregateNode) {
            selectedObject = source;
        }

        return retVal;
    }

    //--------------------------------------------------------------------------------
    @Override
    public boolean doMouseDblClick(int modifiers, Point dc, Point vc) {
        // A double click on nothing clears selectedObject. showTranformParameter then opens a
        // dialog only when the picked node is a transform.
        boolean retVal = super.doMouseDblClick(modifiers, dc, vc);
        Object source = pickNode(viewToDocCoords(vc));
        if (source != null) {
            selectedObject = source;

        } else {
            selectedObject = null;
        }
        showTranformParameter();
        return retVal;
    }

    //----------------------------------------------------------------------------------
    public void showTranformParameter() {

        // The changed flag is set before anything is checked, so even a double click that opens no
        // dialog marks the view as changed.
        setChanged(true);
        TransformNode node;
        if (selectedObject instanceof TransformNode) {
            // inputRecord must be set. Its field-name string is passed to the dialogs that let the
            // user pick input fields.
            String fieldsName = getInputRecord().getFieldsName();
            if (selectedObject != null && selectedObject instanceof TransformNode) {
                node = (TransformNode) selectedObject;
                // The dialog is chosen by transform name. IfElse, Calculation and SwitchCase may
                // appear anywhere in the name, and all other names are matched by suffix. The
                // first matching branch wins, so order matters: HeadMidTail must be tested before
                // Tail, and DBReferenceReplacement before ReferenceReplacement, because each
                // longer name also ends with the shorter suffix.
                if (node.getTransformName().contains("IfElse")) {
                    // The IfElse dialog gets the file name and the node ID on top of the records
                    // and output field that the Calculation and SwitchCase dialogs get. All three
                    // also receive the parent window.
                    IfElseDlg dlg = new IfElseDlg(null, true, node, popupPoint, inputRecord, outputRecord, node.getOutputField(), fileName, node.getID());
                    dlg.setParentWindow(parentWindow);
                    dlg.setTranformDlg(tranformDlg);
                    dlg.setVisible(true);
                } else if (node.getTransformName().contains("Calculation")) {
                    CalculationDialog dlg = new CalculationDialog(null, true, node, popupPoint, inputRecord, outputRecord, node.getOutputField());
                    dlg.setParentWindow(parentWindow);
                    dlg.setTranformDlg(tranformDlg);
                    dlg.setVisible(true);
                } else if (node.getTransformName().contains("SwitchCase")) {
                    BranchDialog dlg = new BranchDialog(null, true, node, popupPoint, inputRecord, outputRecord, node.getOutputField());
                    dlg.setParentWindow(parentWindow);
                    dlg.setTranformDlg(tranformDlg);
                    dlg.setVisible(true);
                } else if (node.getTransformName().endsWith("HeadMidTail")) {
                    // Each suffix branch looks up the registered parameter by the transform's full
                    // name. If none is registered, no dialog opens and nothing else happens.
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        HeadMidTailDialog dlg = new HeadMidTailDialog(getFrame(), true, node, param);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);
                    }
                } else if (node.getTransformName().endsWith("Head")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        HeadDialog dlg = new HeadDialog(getFrame(), true, node, param);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);
                    }
                } else if (node.getTransformName().endsWith("InsertText")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        InsertTextDialog dlg = new InsertTextDialog(getFrame(), true, node, param);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);
                    }
                } else if (node.getTransformName().endsWith("Tail")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        TailDialog dlg = new TailDialog(getFrame(), true, node, param);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);
                    }
                } else if (node.getTransformName().endsWith("Mid")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        MidDialog dlg = new MidDialog(getFrame(), true, node, param);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);
                    }

                } else if (node.getTransformName().endsWith("LPad")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        LPadDialog dlg = new LPadDialog(getFrame(), true, node, param);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);
                    }
                } else if (node.getTransformName().endsWith("RPad")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        LPadDialog dlg = new LPadDialog(getFrame(), true, node, param);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);
                    }

                } else if (node.getTransformName().endsWith("ReplaceText")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        ReplaceTextDialog dlg = new ReplaceTextDialog(getFrame(), true, node, param);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);
                    }

                } else if (node.getTransformName().endsWith("ReplaceTextMatchPattern")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        ReplaceTextMPDialog dlg = new ReplaceTextMPDialog(getFrame(), true, node, param);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);
                    }

                } else if (node.getTransformName().endsWith("ParseJSON")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        ParseJSONDialog dlg = new ParseJSONDialog(getFrame(), true, node, param);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);
                    }

                } else if (node.getTransformName().endsWith("GetTextPattern")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        GetTextPatternDlg dlg = new GetTextPatternDlg(getFrame(), true, node, param);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);
                    }

                } else if (node.getTransformName().endsWith("Substring")) {
                    // Substring, GetText, the date adders and setters, StringLocation, Adds, NVL,
                    // MurmurHash128Hex and the generic dialog also receive the input field names.
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        SubstringDialog dlg = new SubstringDialog(getFrame(), true, node, param, fieldsName);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);
                    }

                } else if (node.getTransformName().endsWith("GetText")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        GetTextDialog dlg = new GetTextDialog(getFrame(), true, node, param, fieldsName);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);
                    }

                } else if (node.getTransformName().endsWith("DBLookup")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        // DBLookup, ParseXML, the two ReferenceReplacement kinds, SplitByGroup and
                        // FixedLengths open their dialogs without setTranformDlg.
                        DBlookupDialog dlg = new DBlookupDialog(getFrame(), true, node, param);
                        dlg.setVisible(true);
                    }

                } else if (node.getTransformName().endsWith("AddDay")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        AddDayDialog dlg = new AddDayDialog(getFrame(), true, node, param, fieldsName);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);
                    }
                } else if (node.getTransformName().endsWith("AddMonth")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        AddMonthDialog dlg = new AddMonthDialog(getFrame(), true, node, param, fieldsName);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);
                    }
                } else if (node.getTransformName().endsWith("AddYear")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        AddYearDialog dlg = new AddYearDialog(getFrame(), true, node, param, fieldsName);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);
                    }
                } else if (node.getTransformName().endsWith("SetDay")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        SetDayDialog dlg = new SetDayDialog(getFrame(), true, node, param, fieldsName);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);
                    }
                } else if (node.getTransformName().endsWith("SetMonth")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        SetMonthDialog dlg = new SetMonthDialog(getFrame(), true, node, param, fieldsName);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);
                    }
                } else if (node.getTransformName().endsWith("SetYear")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        SetYearDialog dlg = new SetYearDialog(getFrame(), true, node, param, fieldsName);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);
                    }

                } else if (node.getTransformName().endsWith("StringLocation")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        StringLocationDialog dlg = new StringLocationDialog(getFrame(), true, node, param, fieldsName);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);
                    }
                } else if (node.getTransformName().endsWith("Adds")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        AddsDialog dlg = new AddsDialog(getFrame(), true, node, param, fieldsName);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);

                    }
                } else if (node.getTransformName().endsWith("Refference")) {
                    // The spellings Refference and Reference both open RefferenceDialog. Likewise
                    // Refferences and References share RefferencesDialog, and ReffMultiValue and
                    // MultiValueRef share ReffMultiValueDialog.
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        RefferenceDialog dlg = new RefferenceDialog(getFrame(), true, node, param);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);

                    }
                } else if (node.getTransformName().endsWith("ReferencePriority")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        ReferencePriorityDialog dlg = new ReferencePriorityDialog(getFrame(), true, node, param);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);

                    }
                } else if (node.getTransformName().endsWith("Reference")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        RefferenceDialog dlg = new RefferenceDialog(getFrame(), true, node, param);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);

                    }
                } else if (node.getTransformName().endsWith("ReferenceRange")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        RefferenceRangeDialog dlg = new RefferenceRangeDialog(getFrame(), true, node, param);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);

                    }
                } else if (node.getTransformName().endsWith("Refferences")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        RefferencesDialog dlg = new RefferencesDialog(getFrame(), true, node, param);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);

                    }
                } else if (node.getTransformName().endsWith("References")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        RefferencesDialog dlg = new RefferencesDialog(getFrame(), true, node, param);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);

                    }
                } else if (node.getTransformName().endsWith("ReffMultiValue")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        ReffMultiValueDialog dlg = new ReffMultiValueDialog(getFrame(), true, node, param);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);

                    }
                } else if (node.getTransformName().endsWith("MultiValueRef")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        ReffMultiValueDialog dlg = new ReffMultiValueDialog(getFrame(), true, node, param);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);

                    }
                } else if (node.getTransformName().endsWith("Resolve")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        ResolveDialog dlg = new ResolveDialog(getFrame(), true, node, param);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);

                    }
                } else if (node.getTransformName().endsWith("ResolveRange")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        ResolveRangeDialog dlg = new ResolveRangeDialog(getFrame(), true, node, param);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);

                    }
                } else if (node.getTransformName().endsWith("AddPrefixPostfix")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        PrefixPostfixDialog dlg = new PrefixPostfixDialog(getFrame(), true, node, param);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);
                    }
                } else if (node.getTransformName().endsWith("RegexSplitter")) {
                    RecordNode outputRecord = getOutputRecord();
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        // The splitter, transpose, select, key and field-value dialogs also
                        // receive the output record and this view.
                        RegexSpliterDialog dlg = new RegexSpliterDialog(getFrame(), true, node, param, outputRecord, this);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);
                    }
                } else if (node.getTransformName().endsWith("SplitTranspose")) {
                    RecordNode outputRecord = getOutputRecord();
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        SplitTransposeDialog dlg = new SplitTransposeDialog(getFrame(), true, node, param, outputRecord, this);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);
                    }
                } else if (node.getTransformName().endsWith("DuplicateTranspose")) {
                    RecordNode outputRecord = getOutputRecord();
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        DuplicateTransposeDialog dlg = new DuplicateTransposeDialog(getFrame(), true, node, param, outputRecord, this);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);
                    }
                } else if (node.getTransformName().endsWith("SelectValues")) {
                    RecordNode outputRecord = getOutputRecord();
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        SelectValuesDlg dlg = new SelectValuesDlg(getFrame(), true, node, param, outputRecord, this);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);
                    }
                } else if (node.getTransformName().endsWith("NullValues")) {
                    RecordNode outputRecord = getOutputRecord();
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        NullValuesDialog dlg = new NullValuesDialog(getFrame(), true, node, param);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);
                    }
                } else if (node.getTransformName().endsWith("ParseXML")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        XmlParserDialog dlg = new XmlParserDialog(getFrame(), true, node, param);
                        dlg.setVisible(true);
                    }
                } else if (node.getTransformName().endsWith("DBReferenceReplacement")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        DBRefReplacementDlg dlg = new DBRefReplacementDlg(getFrame(), true, node, param);
                        dlg.setVisible(true);
                    }
                } else if (node.getTransformName().endsWith("ReferenceReplacement")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        RefReplacementDlg dlg = new RefReplacementDlg(getFrame(), true, node, param);
                        dlg.setVisible(true);
                    }
                } else if (node.getTransformName().endsWith("SplitByGroup")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        SplitByGroupDlg dlg = new SplitByGroupDlg(getFrame(), true, node, param);
                        dlg.setVisible(true);
                    }
                } else if (node.getTransformName().endsWith("LastDay")) {
                    // LastDay uses the generic parameter dialog, with the parameter titled Date
                    // Format.
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        TransformParameterDialog dlg = new TransformParameterDialog(getFrame(), true, node, param, fieldsName);
                        if (node.getTransformName().endsWith("LastDay")) {
                            dlg.setParameterTitel("Date Format");
                        }
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);
                    }

                } else if (node.getTransformName().endsWith("FixedLengths")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        FixedLengthsDialog dlg = new FixedLengthsDialog(getFrame(), true, node, param);
                        dlg.setVisible(true);
                    }
                } else if (node.getTransformName().endsWith("NVL")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        NVLDialog dlg = new NVLDialog(getFrame(), true, node, param, fieldsName);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);
                    }
                } else if (node.getTransformName().endsWith("MurmurHash128Hex")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        MurmurHash128HexDialog dlg = new MurmurHash128HexDialog(getFrame(), true, node, param, fieldsName);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);
                    }
                } else if (node.getTransformName().endsWith("GetValueByKey")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        GetValueByKeyDialog dlg = new GetValueByKeyDialog(getFrame(), true, node, param, getOutputRecord(), this);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);
                    }
                } else if (node.getTransformName().endsWith("GetFieldValue")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        GetFieldValueDialog dlg = new GetFieldValueDialog(getFrame(), true, node, param, getOutputRecord(), this);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);
                    }
                } else if (node.getTransformName().endsWith("StringSplitter")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        StringSplitterDialog dlg = new StringSplitterDialog(getFrame(), true, node, param, getOutputRecord(), this);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);
                    }
                } else if (node.getTransformName().endsWith("StringSplitterWithFrame")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        StringSplitterWithFrameDialog dlg = new StringSplitterWithFrameDialog(getFrame(), true, node, param, getOutputRecord(), this);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);
                    }
                } else if (node.getTransformName().endsWith("StringSplitterWithFrame2")) {
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        StringSplitterWithFrame2Dialog dlg = new StringSplitterWithFrame2Dialog(getFrame(), true, node, param, getOutputRecord(), this);
                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);
                    }
                } else {
                    // Any other name falls back to the generic parameter dialog. CharsAt and
                    // NGramTranspose get their own parameter titles; all others keep the dialog's
                    // default title.
                    TransformParameter param = TransformNode.getTransformParameter(node.getTransformName());
                    if (param != null) {
                        TransformParameterDialog dlg = new TransformParameterDialog(getFrame(), true, node, param, fieldsName);
                        if (node.getTransformName().endsWith("CharsAt")) {
                            dlg.setParameterTitel("Chars Indexes(sparated by comma)");
                        } else if (node.getTransformName().endsWith("NGramTranspose")) {
                            dlg.setParameterTitel("Number of Words");
                        }

                        dlg.setTranformDlg(tranformDlg);
                        dlg.setVisible(true);
                    }
                }

            }
        }
    }

    //--------------------------------------------------------------------------------
    public Object pickNode(Point dc) {
        // Returns the transform itself when one is hit. Otherwise it returns the parent of the hit
        // object's parent node, which can be any area. It returns null when nothing selectable is
        // under the point or the hit object has no parent node.
        JGoObject obj = pickDocObject(dc, true);
        if (obj == null) {
            return null;
        }
        if (obj instanceof TransformNode) {
            return (TransformNode) obj;
        } else if (obj.getParentNode() != null) {
            if (obj.getParentNode().getParent() instanceof TransformNode) {
                return (TransformNode) obj.getParentNode().getParent();
            }
        }

        return obj.getParentNode() == null ? null : obj.getParentNode().getParent();
    }

    //----------------------------------------------------------------------------------
    public JGoObject makeItemField(String keyField) {

        // Builds an editable field-name text that is edited on a single click. Of the two
        // background colors set, the view's secondary selection color, set last, is the one kept.
        JGoText newItem = new JGoText(keyField);

        newItem.setBkColor(Color.CYAN);

        newItem.setHeight(15);
        newItem.setSize(20, 100);
        newItem.setVisible(true);
        newItem.setSelectable(true);
        newItem.setEditable(true);
        newItem.setEditOnSingleClick(true);
        newItem.setTransparent(true);
        newItem.setSelectBackground(true);
        newItem.setBkColor(getSecondarySelectionColor());  // use secondary selection color
        newItem.setFaceName("Helvetica");

        return newItem;

    }

    //----------------------------------------------------------------------------------
    // Splits a "name,type" line into the field name and its type name.
    private String[] makeNewField(String line) {
        // Always returns two entries: the trimmed name and one of the type names offered by the
        // field-type combo. For example, "amount, double" gives ["amount", "Double"] and "id"
        // alone gives ["id", "String"].
        String[] field = new String[2];
        String[] parts = line.split(",");
        field[0] = parts[0].trim();
        if (parts.length > 1) {
            String typeText = parts[1].toUpperCase();
            String type;
            // Type words are matched by substring in this order. BIGINT and INTEGER give Integer,
            // DATETIME and TIMESTAMP give Timestamp, and VARCHAR or any unknown word gives String.
            // A word containing INT is Integer even if it also contains a later keyword.
            if (typeText.contains("INT")) {
                type = "Integer";
            } else if (typeText.contains("DOUBLE")) {
                type = "Double";
            } else if (typeText.contains("FLOAT")) {
                type = "Float";
            } else if (typeText.contains("SHORT")) {
                type = "Short";
            } else if (typeText.contains("LONG")) {
                type = "Long";
            } else if (typeText.contains("BYTE")) {
                type = "Byte";
            } else if (typeText.contains("FLOAT")) {
                type = "Float";
            } else if (typeText.contains("TIME")) {
                type = "Timestamp";
            } else {
                type = "String";
            }
            field[1] = type;
        } else {
            field[1] = "String";
        }
        return field;
    }

    //----------------------------------------------------------------------------------
    public void makeNewFieldsFromFile(RecordNode recNode, String fileText) {
        // When a RegexSplitter transform exists, new fields are linked from its right port. If
        // there are several, the one the HashMap iterator yields first is used, since HashMap
        // order is unspecified.
        TransformNode regex = null;
        JGoPort regexPort = null;
        HashMap transMap = getTransMap();
        Iterator it = transMap.values().iterator();
        while (it.hasNext()) {
            TransformNode node = (TransformNode) it.next();
            if (node.getTransformName().endsWith(".RegexSplitter")) {
                regex = node;
                regexPort = regex.getRightPort();
                break;
            }
        }
        int itemCount = recNode.getNumItems();
        // The whole text is uppercased first, so field names are stored in upper case and type
        // words meet the uppercase keywords in makeNewField. Each line is one "name,type" entry.
        fileText = fileText.toUpperCase();
        String[] sText = fileText.split("\n");
        ListArea listArea = recNode.getListArea();
        int totField = listArea.getNumItems();
        int idxField = 0;
        for (int i = 0; i < sText.length; i++) {
            // Blank lines and names the record already has are skipped. Key numbers continue from
            // the item count before the call and count only added fields. Example: with 3 existing
            // items and lines A, B (already present), C, A gets key 3 and C gets key 4.
            if (!sText[i].trim().equals("")) {
                String[] sFilds = makeNewField(sText[i]);
                String name = sFilds[0];
                String type = sFilds[1];

                if (!recNode.existField(name)) {
                    JGoText keyField = new JGoText(itemCount + idxField + "");
                    idxField++;
                    JGoObject sField = makeItemField(name);
                    JGoObject oField = makeOutputFieldType();
                    JGoCombo oFieldCombo = (JGoCombo) oField;
                    // The combo starts at the type parsed from the line instead of the default
                    // String.
                    oFieldCombo.setText(type);

                    JGoImage dummyPort = new JGoImage();
                    if (recNode.isVertical()) {
                        dummyPort.setSize(10, 12);
                        keyField.setSize(30, 12);
                        keyField.setBkColor(Color.GRAY);
                    } else {
                        dummyPort.setSize(30, 40);

                    }

                    SimpleNodePort rPort = null;
                    JGoPort lPort = null;
                    // The record's layout decides the port side. A scroll bar on the right gives a
                    // right-side SimpleNodePort; otherwise a 5 by 5 left JGoPort is made, with its
                    // from and to spots both set to 4.
                    if (recNode.isScrollBarOnRight())
                    {
                        rPort = new SimpleNodePort(true);
                    } else
                    {
                        lPort = new JGoPort();
                        lPort.setSize(5, 5);
                        lPort.setFromSpot(4);
                        lPort.setToSpot(4);
                    }

                    recNode.addItem(sField, rPort, lPort, keyField, oField);

                    // When a splitter is present, every field added by this call is linked from
                    // the splitter's right port, and the by-name linking below is skipped.
                    if (regex != null) {
                        JGoLink link = new JGoLink(regexPort, rPort);
                        JGoDocument doc = getDocument();
                        doc.addObjectAtTail(link);
                        setChanged(true);
                    }

                }
            }
        }
        // Without a splitter, each input field is linked to the first record field with the same
        // name, compared ignoring case, if that field has a left port. The match runs over all
        // record items, including those present before the call.
        if (regex == null) {
            int fieldCount = inputRecord.getNumItems();
            for (int index = 0; index < fieldCount; index++) {
                String fieldName = inputRecord.getFieldName(index).toUpperCase();
                for (int i = 0; i < recNode.getNumItems(); i++) {
                    if (fieldName.equals(recNode.getFieldName(i).toUpperCase())) {
                        JGoPort recPort = inputRecord.getRightPort(index);
                        JGoPort outPort = recNode.getLeftPort(i);

                        if (outPort != null) {
                            JGoLink link = new JGoLink(recPort, outPort);
                            JGoDocument doc = getDocument();
                            doc.addObjectAtTail(link);
                            setChanged(true);

                        }
                        break;
                    }
                }
            }
        }


        // Height fits the rows: 18 units per item plus 18, so 5 items give 108.
        recNode.setHeight((recNode.getNumItems() * 18) + 18);
        listArea = recNode.getListArea();
        listArea.getScrollBar();
        setChanged(true);

    }

    //----------------------------------------------------------------------------------
    public void readFieldFromFile(RecordNode recNode) {
        // Prepares the chooser and shows the wait cursor, then defers the actual read to
        // ReadFieldThread on the Swing event queue. The menu action therefore returns before a
        // file is chosen or read.
        SampleFilter filter = new SampleFilter(this, "*");
        fileChooser.setFileFilter(filter);
        fileChooser.setDialogTitle("Select File");
        Cursor hourglass = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
        setCursor(hourglass);
        ReadFieldThread readField = new ReadFieldThread(this, recNode);
        java.awt.EventQueue.invokeLater(readField);

    }

    //----------------------------------------------------------------------------------
    public void makeNewRecord(RecordNode recNode) {
        // Cancel returns null and an empty entry returns an empty string; both add nothing.
        String newFields = JOptionPane.showInputDialog(getFrame(), "New Fields", "Output Fields", JOptionPane.PLAIN_MESSAGE);
        if (newFields == null) {
            return;
        }
        if (newFields.equals("")) {
            return;
        }
        int itemCount = recNode.getNumItems();
        // Spaces act like commas and names are uppercased, so "id name,age" becomes ID, NAME and
        // AGE. Blank pieces left by repeated separators are skipped, as are names the record
        // already has.
        newFields = newFields.replace(" ", ",");
        String[] sFilds = newFields.toUpperCase().split(",");
        ListArea listArea = recNode.getListArea();
        int totField = listArea.getNumItems();
        int idxField = 0;
        for (int i = 0; i < sFilds.length; i++) {
            if (!sFilds[i].trim().equals("") && !recNode.existField(sFilds[i].trim())) {
                // Key numbers continue after the existing items and count only fields actually
                // added.
                JGoText keyField = new JGoText(itemCount + idxField + "");
                idxField++;
                JGoObject sField = makeItemField(sFilds[i].trim());
                JGoObject oField = makeOutputFieldType();
                JGoImage dummyPort = new JGoImage();
                if (recNode.isVertical()) {
                    dummyPort.setSize(10, 12);
                    keyField.setSize(30, 12);
                    keyField.setBkColor(Color.GRAY);
                } else {
                    dummyPort.setSize(30, 40);

                }

                SimpleNodePort rPort = null;
                JGoPort lPort = null;
                if (recNode.isScrollBarOnRight())
                {
                    rPort = new SimpleNodePort(true);
                } else
                {
                    lPort = new JGoPort();
                    lPort.setSize(5, 5);
                    lPort.setFromSpot(4);
                    lPort.setToSpot(4);
                }


                recNode.addItem(sField, rPort, lPort, keyField, oField);
            }
        }
        // Height is recomputed as 18 units per item plus 18, and the view is marked changed even
        // if no field was added.
        recNode.setHeight((recNode.getNumItems() * 18) + 18);
        listArea = recNode.getListArea();
        listArea.getScrollBar();
        setChanged(true);
    }

    //----------------------------------------------------------------------------------
    public void makePasteRecord(RecordNode recNode) {
        // Rebuilds fields from the names and types placed in HGridWindow.field2Copy and type2Copy.
        // The two lists are matched by position, so type2Copy needs at least as many
        // comma-separated entries as field2Copy.
        int itemCount = recNode.getNumItems();
        String[] sFilds = HGridWindow.field2Copy.split(",");
        String[] types = HGridWindow.type2Copy.split(",");
        ListArea listArea = recNode.getListArea();
        int totField = listArea.getNumItems();
        int idxField = 0;
        for (int i = 0; i < sFilds.length; i++) {
            // Existing names are skipped. The name is checked and stored trimmed.
            if (!recNode.existField(sFilds[i].trim())) {
                JGoText keyField = new JGoText(itemCount + idxField + "");
                idxField++;

                JGoObject sField = makeItemField(sFilds[i].trim());
                // The copied type becomes the combo's initial text as it is, untrimmed.
                String type = types[i];
                JGoObject oField = new JGoCombo(type, new String[]{
                        "String", "Byte", "Short", "Integer", "Long", "Float", "Double", "Timestamp", "Object"});
                JGoCombo oFieldCombo = (JGoCombo) oField;
                oFieldCombo.setBkColor(Color.CYAN);
                oFieldCombo.setHeight(15);
                oFieldCombo.setWidth(100);
                oFieldCombo.setSelectable(true);
                oFieldCombo.setEditable(true);
                oFieldCombo.setEditOnSingleClick(true);
                oFieldCombo.setTransparent(true);
                oFieldCombo.setSelectBackground(true);
                oFieldCombo.setBkColor(getSecondarySelectionColor());  // use secondary selection color
                oFieldCombo.setFaceName("Helvetica");
                oFieldCombo.setBold(true);
                // The changed flag is set for each added field and once more after the loop.
                this.setChanged(true);


                JGoImage dummyPort = new JGoImage();
                if (recNode.isVertical()) {
                    dummyPort.setSize(10, 12);
                    keyField.setSize(30, 12);
                    keyField.setBkColor(Color.GRAY);
                } else {
                    dummyPort.setSize(30, 40);

                }

                SimpleNodePort rPort = null;
                JGoPort lPort = null;
                if (recNode.isScrollBarOnRight())
                {
                    rPort = new SimpleNodePort(true);
                } else
                {
                    lPort = new JGoPort();
                    lPort.setSize(5, 5);
                    lPort.setFromSpot(4);
                    lPort.setToSpot(4);
                }


                recNode.addItem(sField, rPort, lPort, keyField, oField);
            }
        }
        recNode.setHeight((recNode.getNumItems() * 18) + 18);
        listArea = recNode.getListArea();
        listArea.getScrollBar();
        setChanged(true);
    }

    //----------------------------------------------------------------------------------
    public void insertNewRecord(int index, RecordNode recNode) {

        // The index argument is replaced by the value typed in the dialog. A non-number gives 0,
        // and a value past the end is clamped to the item count, so the new fields are then
        // appended.
        InsertFieldDialog dlg = new InsertFieldDialog(getFrame(), true);
        dlg.setVisible(true);
        if (!dlg.isOkPressed()) {
            return;
        }
        String newFields = dlg.getFields();
        String sIndex = dlg.getIndex();
        if (newFields.trim().length() == 0) {
            return;
        }
        // Only commas separate names here; spaces are not turned into separators as they are in
        // makeNewRecord. Names are uppercased.
        String[] sFilds = newFields.toUpperCase().split(",");

        try {
            index = Integer.parseInt(sIndex);
        } catch (Exception e1) {
            index = 0;
        }
        ListArea listArea = recNode.getListArea();
        int recCount = listArea.getNumItems();
        if (index > recCount) {
            index = recCount;
        }
        int idxField = 0;
        for (int i = 0; i < sFilds.length; i++) {
            if (!recNode.existField(sFilds[i].trim())) {

                JGoObject sField = makeItemField(sFilds[i].trim());
                JGoObject oField = makeOutputFieldType();
                JGoImage dummyPort = new JGoImage();
                // The k-th added field gets key index + k. Example: index 2 with names X and Y
                // puts X at 2 with key 2 and Y at 3 with key 3.
                JGoText keyField = new JGoText(index + idxField + "");
                idxField++;
                if (recNode.isVertical()) {
                    dummyPort.setSize(10, 12);
                    keyField.setSize(30, 12);
                    keyField.setBkColor(Color.GRAY);
                } else {
                    dummyPort.setSize(30, 40);

                }
                SimpleNodePort rPort = null;
                JGoPort lPort = null;
                if (recNode.isScrollBarOnRight())
                {
                    rPort = new SimpleNodePort(true);
                } else
                {
                    lPort = new JGoPort();
                    lPort.setSize(5, 5);
                    lPort.setFromSpot(4);
                    lPort.setToSpot(4);

                }


                // The position follows the key number, so a skipped (existing) name leaves no
                // unused slot in the offsets.
                recNode.insertItem(index + idxField - 1, sField, rPort, lPort, keyField, oField);

            }
        }

        // renumber the fields shifted by the insertion
        for (int i = index + idxField; i < recCount + idxField; i++) {
            // Old rows from index on were moved down by idxField, so positions index + idxField
            // through recCount + idxField - 1 get new keys. With 5 old rows, index 2 and 2
            // inserts, positions 4, 5 and 6 are renumbered.
            JGoText keyField = new JGoText(i + "");
            keyField.setBkColor(Color.GRAY);
            recNode.setIcon(i, keyField);
        }
        recNode.setHeight((recNode.getNumItems() * 18) + 18);
        listArea = recNode.getListArea();
        listArea.getScrollBar();
        setChanged(true);

    }

    //----------------------------------------------------------------------------------
    public void deleteRecord(RecordNode recNode) {
        // Needs a Yes. Items are then removed from the last one backward until the list is empty.
        int res = JOptionPane.showConfirmDialog(null, "Are you sure to delete all fields ?", "Confirmation Fields Deletion", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (res != JOptionPane.YES_OPTION) {
            return;
        }

        ListArea listArea = recNode.getListArea();
        int count = 0;
        while ((count = listArea.getNumItems()) != 0) {
            listArea.removeItem(count - 1);
        }
        setChanged(true);
    }

    //----------------------------------------------------------------------------------
    public void createPmmlFields(RecordNode recNode, ArrayList ppmFields) {
        // Replaces every field without asking. One Double field is then added per name, in list
        // order, with keys 0, 1, 2 and so on. The changed flag is left as it was.
        ListArea listArea = recNode.getListArea();
        int count = 0;
        while ((count = listArea.getNumItems()) != 0) {
            listArea.removeItem(count - 1);
        }
        int idxField = 0;
        int index = 0;
        for (int i = 0; i < ppmFields.size(); i++) {
            JGoObject sField = makeItemField(((String) ppmFields.get(i)).trim());
            JGoObject oField = makeOutputFieldType("Double");
            JGoImage dummyPort = new JGoImage();
            JGoText keyField = new JGoText(index + idxField + "");
            idxField++;
            if (recNode.isVertical()) {
                dummyPort.setSize(10, 12);
                keyField.setSize(30, 12);
                keyField.setBkColor(Color.GRAY);
            } else {
                dummyPort.setSize(30, 40);

            }
            SimpleNodePort rPort = null;
            JGoPort lPort = null;
            if (recNode.isScrollBarOnRight())
            {
                rPort = new SimpleNodePort(true);
            } else
            {
                lPort = new JGoPort();
                lPort.setSize(5, 5);
                lPort.setFromSpot(4);
                lPort.setToSpot(4);

            }


            recNode.insertItem(index + i, sField, rPort, lPort, keyField, oField);

        }

        recNode.setHeight((recNode.getNumItems() * 18) + 18);
        listArea = recNode.getListArea();
        listArea.getScrollBar();

    }

    //----------------------------------------------------------------------------------
    @Override
    public boolean validLink(JGoPort from, JGoPort to) {

        // Decides by the kinds of the two ports' parent areas, and the first matching case
        // returns. A pair not covered by a named case is allowed unless the same from-to link
        // already exists.
        JGoArea fromArea = from.getParent();
        JGoArea toArea = to.getParent();
        // A port cannot link to itself, nor to another port of the same area.
        if (from == to) {
            return false;
        }
        if (fromArea == toArea) {
            return false;
        }
        // Transform to field: only from the transform's right port, never while that port already
        // feeds another transform, and only into an output record field that has no link yet.
        if (fromArea instanceof TransformNode && toArea instanceof ListArea) {
            if (from == ((TransformNode) fromArea).getLeftPort()) {
                return false;
            }
            if (hasLink2TransformNode((TransformNode) fromArea)) {
                return false;
            }

            ListArea listArea = (ListArea) toArea;
            RecordNode record = listArea.getRecordNode();
            TransformNode fNode = (TransformNode) fromArea;
            // Refused once the transform's outgoing link count is above validOutputCount().
            if (fNode.getFromLinkCount() > fNode.validOutputCount()) {
                return false;
            }
            if (record.isOutputRecord()) {
                JGoListPosition pos = to.getFirstLinkPos();
                if (pos != null) {
                    return false;
                }
                return true;
            }
            return false;
         } else if (fromArea instanceof ListArea && toArea instanceof TransformNode) {
             Helper.debug(this.getClass(), "List Area to TransformNode");
            RecordNode record = ((ListArea) fromArea).recordNode;
            TransformNode tNode = (TransformNode) toArea;
            int inputConnected = tNode.getPrevInputCount();
            if (to == ((TransformNode) toArea).getRightPort()) {
                return false;
            }
            // date transforms accept only Timestamp fields
            if(tNode.getTransformName().endsWith("AddDay")){
                // Example: a String field dragged to an AddDay transform is refused here, while a
                // Timestamp field goes on to the input-count checks.
                int portIdx = record.getRightPortIndex(from);
                String type = record.getFieldType(portIdx);
                if(!type.equals("Timestamp")){
                    return false;
                }
            } else if(tNode.getTransformName().endsWith("AddMonth")){
                int portIdx = record.getRightPortIndex(from);
                String type = record.getFieldType(portIdx);
                if(!type.equals("Timestamp")){
                    return false;
                }
            } else if(tNode.getTransformName().endsWith("AddYear")){
                int portIdx = record.getRightPortIndex(from);
                String type = record.getFieldType(portIdx);
                if(!type.equals("Timestamp")){
                    return false;
                }
            } else if(tNode.getTransformName().endsWith("Diff")){
                int portIdx = record.getRightPortIndex(from);
                String type = record.getFieldType(portIdx);
                if(!type.equals("Timestamp")){
                    return false;
                }
            } else if(tNode.getTransformName().endsWith("GetDay")){
                int portIdx = record.getRightPortIndex(from);
                String type = record.getFieldType(portIdx);
                if(!type.equals("Timestamp")){
                    return false;
                }
            } else if(tNode.getTransformName().endsWith("GetMonth")){
                int portIdx = record.getRightPortIndex(from);
                String type = record.getFieldType(portIdx);
                if(!type.equals("Timestamp")){
                    return false;
                }
            } else if(tNode.getTransformName().endsWith("GetYear")){
                int portIdx = record.getRightPortIndex(from);
                String type = record.getFieldType(portIdx);
                if(!type.equals("Timestamp")){
                    return false;
                }
            } else if(tNode.getTransformName().endsWith("GetDayOfWeek")){
                int portIdx = record.getRightPortIndex(from);
                String type = record.getFieldType(portIdx);
                if(!type.equals("Timestamp")){
                    return false;
                }
            } else if(tNode.getTransformName().endsWith("GetDayOfYear")){
                int portIdx = record.getRightPortIndex(from);
                String type = record.getFieldType(portIdx);
                if(!type.equals("Timestamp")){
                    return false;
                }
            }else if(tNode.getTransformName().endsWith("TimestampToString")){
                int portIdx = record.getRightPortIndex(from);
                String type = record.getFieldType(portIdx);
                if(!type.equals("Timestamp")){
                    return false;
                }
            }
            // Input count 0 takes no links, and count 1 takes a single link. Larger counts take
            // links from different ports, refusing a port already among the transform's previous
            // ports.
            if (tNode.getInputCount() == 0) {
                return false;
            }
            if (tNode.getInputCount() == 1) {
                if(inputConnected > 0){
                    return false;
                }
                return true;
            }
            Vector previous = tNode.getPreviousPorts();
            for (int i = 0; i < previous.size(); i++) {
                JGoPort port = (JGoPort) previous.get(i);
                if (port == from) {
                    return false;
                }
            }
            return true;

        } else if (fromArea instanceof RecordNode && toArea instanceof TransformNode) {
            // A record area as the source gets the same input-count rules, without the Timestamp
            // checks.
            TransformNode tNode = (TransformNode) toArea;
            int inputConnected = tNode.getPrevInputCount();
            if (to == ((TransformNode) toArea).getRightPort()) {
        	return false;
            }
            if (tNode.getInputCount() == 0) {
                return false;
            }
            if (tNode.getInputCount() == 1) {
                if(inputConnected > 0){
                    return false;
                }
                return true;
            }
            Vector previous = tNode.getPreviousPorts();
            for (int i = 0; i < previous.size(); i++) {
                JGoPort port = (JGoPort) previous.get(i);
                if (port == from) {
                    return false;
                }
            }
            return true;
        } else if (toArea instanceof TransformNode && fromArea instanceof TransformNode) {
            if (from == ((TransformNode) fromArea).getLeftPort()) {
                return false;
            }
            if (to == ((TransformNode) toArea).getRightPort()) {
                return false;
            }
            if (hasMore1Input((TransformNode) toArea)) {
                return false;
            }
            if (hasMore1Output((TransformNode) fromArea)) {
                return false;
            }
            return true;
        } else if (fromArea instanceof ListArea && toArea instanceof ListArea) {
            // Field to field: never from an output record field, and only into an output record
            // field that has no link yet.
            ListArea listArea = (ListArea) fromArea;
            RecordNode record = listArea.getRecordNode();
            if (record.isOutputRecord()) {
                return false;
            }
            listArea = (ListArea) toArea;
            record = listArea.getRecordNode();
            if (record.isOutputRecord()) {
                JGoListPosition pos = to.getFirstLinkPos();
                if (pos != null) {
                    return false;
                }
                return true;
            }
            Helper.debug(this.getClass(), "Not Output Record");
            return false;

        } else {
            // Any other pair is allowed unless the target already has a link from the same source
            // port.
            JGoListPosition pos = to.getFirstLinkPos();
            while (pos != null) {
                JGoLink link = to.getLinkAtPos(pos);
                if (link.getFromPort() == from) {
                    return false;
                }
                pos = to.getNextLinkPos(pos);
            }
        }
        return true;
    }

    //----------------------------------------------------------------------------------
    public boolean hasMore1Input(TransformNode toNode) {
        // True when the transform's left port has at least one link, whatever its source.
        boolean res = false;
        JGoPort tPort = toNode.getLeftPort();
        JGoListPosition pos = tPort.getFirstLinkPos();
        if (pos != null) {
            res = true;
        }
        return res;
    }

    //----------------------------------------------------------------------------------
    public boolean hasLink2TransformNode(TransformNode fromNode) {
        // Walks the right port's links and stops at the first one whose target port belongs to a
        // transform.
        boolean res = false;
        JGoPort tPort = fromNode.getRightPort();
        JGoListPosition pos = tPort.getFirstLinkPos();
        while (pos != null) {
            JGoLink link = tPort.getLinkAtPos(pos);
            JGoPort port = link.getToPort();
            JGoArea area = port.getParent();
            if (area instanceof TransformNode) {
                res = true;
                break;
            }
            pos = tPort.getNextLinkPos(pos);
        }
        return res;
    }

    //----------------------------------------------------------------------------------
    public boolean hasMore1Output(TransformNode fromNode) {
        // True only when the right port has two or more links; it tests for a second link
        // position.
        boolean res = false;
        JGoPort tPort = fromNode.getRightPort();
        JGoListPosition pos = tPort.getFirstLinkPos();
        if (pos != null) {
            pos = tPort.getNextLinkPos(pos);
            if (pos != null) {
                res = true;
            }
        }
        return res;
    }

    //----------------------------------------------------------------------------------
    public void createLink2AllOutput(TransformNode node) {
        // After a Yes, every output field is relinked: the links into its left port are removed
        // and a new link from the transform's right port is added. validLink is not consulted.
        int n = JOptionPane.showConfirmDialog(null, "Are you sure to create link to all output?", "Confirm Link creation", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (n != JOptionPane.YES_OPTION) {
            return;
        }
        JGoPort fromPort = node.getRightPort();
        JGoPort toPort = null;
        int count = outputRecord.getNumItems();
        for (int i = 0; i < count; i++) {
            toPort = outputRecord.getLeftPort(i);

            for (JGoListPosition pos = toPort.getFirstLinkPos(); pos != null; pos = toPort.getNextLinkPos(pos)) {
                JGoLink link = toPort.getLinkAtPos(pos);
                JGoDocument doc = getDocument();
                doc.removeObject(link);
            }
            JGoLink link = new JGoLink(fromPort, toPort);
            JGoDocument doc = getDocument();
            doc.addObjectAtTail(link);
        }
    }

    //----------------------------------------------------------------------------------
    public void createLink2Outputs(TransformNode node) {
        // Proposes the first run of unlinked output fields as the default range. Example with
        // field 0 linked, 1 and 2 free and 3 linked: firstIdx becomes 1, lastIdx tracks to 2, and
        // the break at field 3 leaves "1-2". With every field free the proposal is 0 to count-1.
        int count = outputRecord.getNumItems();
        int firstIdx = -1;
        int lastIdx = -1;
        // propose the first run of unlinked output fields as the default range
        for (int i = 0; i < count; i++) {
            JGoPort toPort = outputRecord.getLeftPort(i);
            JGoListPosition pos = toPort.getFirstLinkPos();
            if (pos == null && firstIdx < 0) {
                firstIdx = i;
            }
            lastIdx = i;

            if (pos != null && firstIdx >= 0) {
                lastIdx = i - 1;
                break;
            }
        }
        // The entry is "from-to", both ends inclusive. A missing or non-numeric part shows a
        // message and changes nothing. For example, "2-4" relinks fields 2, 3 and 4.
        String range = JOptionPane.showInputDialog(this.getFrame(),
                "FromIndex - ToIndex", "" + firstIdx + "-" + lastIdx);

        if (range == null || range.trim().equals("")) {
            return;
        }
        String[] rs = range.split("-");
        int fromIdx = 0;
        try {
            fromIdx = Integer.parseInt(rs[0]);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this.getFrame(), "From Index is not valid");
            return;
        }
        int toIdx = 0;
        try {
            toIdx = Integer.parseInt(rs[1]);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this.getFrame(), "To Index is not valid");
            return;
        }

        JGoPort fromPort = node.getRightPort();
        JGoPort toPort = null;

        // Indexes outside 0 to count-1 match no field and are ignored. Existing links into each
        // chosen field are removed before the new link is added.
        for (int i = 0; i < count; i++) {
            if (i >= fromIdx && i <= toIdx) {
                toPort = outputRecord.getLeftPort(i);

                for (JGoListPosition pos = toPort.getFirstLinkPos(); pos != null; pos = toPort.getNextLinkPos(pos)) {
                    JGoLink link = toPort.getLinkAtPos(pos);
                    JGoDocument doc = getDocument();
                    doc.removeObject(link);
                }
                JGoLink link = new JGoLink(fromPort, toPort);
                JGoDocument doc = getDocument();
                doc.addObjectAtTail(link);
            }
        }


    }

    //----------------------------------------------------------------------------------
    public void CopyParam(TransformNode node) {

        // The clipboard text has four parts separated by the character Ò: a marker word, the class
        // name, the parameter and the code. The space after the last separator keeps the fourth
        // part non-empty, because String.split drops trailing empty strings, so an empty code
        // string still yields four parts. PasteParam trims that space off.
        String clip = "Parameter" + "Ò" + node.getClassName() + "Ò" + node.getParameter() + "Ò " + node.getCodeString();
        Clipboard system = this.getToolkit().getSystemClipboard();
        StringSelection contents = new StringSelection(clip);
        system.setContents(contents, contents);

    }

    //----------------------------------------------------------------------------------
    private static boolean isParameterOnClipboard(TransformNode node) {
        // Reads plain text from the system clipboard, and any failure, such as non-text content,
        // counts as false. A parameter or code that itself contains Ò changes the part count and
        // is then not recognized.
        boolean res = false;
        Clipboard system = Toolkit.getDefaultToolkit().getSystemClipboard();
        try {
            String whatsOnTheClipboard = (String) system.getData(DataFlavor.stringFlavor);
            String[] d = whatsOnTheClipboard.split("Ò");
            if (d.length == 4 && d[0].equals("Parameter") && d[1].equals(node.getClassName())) {
                res = true;
            }
        } catch (Exception err) {
        }

        return res;
    }

    //----------------------------------------------------------------------------------
    public void CopyLabel(TransformNode node) {

        // Puts only the label's plain text on the system clipboard.
        String clip = node.getLabel().getText();
        Clipboard system = this.getToolkit().getSystemClipboard();
        StringSelection contents = new StringSelection(clip);
        system.setContents(contents, contents);

    }

    //----------------------------------------------------------------------------------
    private static boolean isExpressionOnClipboard() {
        // Accepts any clipboard text that splits into exactly five Ò-separated parts. Unlike the
        // parameter check, it has no marker word and no class test.
        boolean res = false;
        Clipboard system = Toolkit.getDefaultToolkit().getSystemClipboard();
        try {

            String whatsOnTheClipboard = (String) system.getData(DataFlavor.stringFlavor);
            String[] d = whatsOnTheClipboard.split("Ò");
            if (d.length == 5) {
                res = true;
            }

        } catch (Exception err) {
        }

        return res;
    }

    //----------------------------------------------------------------------------------
    public void CopyExpression(TransformNode node) {

        // Five parts in a fixed order: code, expression, label, parameter and default string.
        // PasteExpression reads them back by the same positions. The space before the last part
        // keeps split from dropping it when the default string is empty.
        String exp = node.getCodeString();
        String cls = node.getExpressionString();
        String lb = node.getLabel().getText();
        String pr = node.getParameter();
        String str = node.getDefaultString();
        String clip = exp + "Ò" + cls + "Ò" + lb + "Ò" + pr + "Ò " + str;
        Clipboard system = this.getToolkit().getSystemClipboard();

        StringSelection contents = new StringSelection(clip);
        system.setContents(contents, contents);

    }

    //----------------------------------------------------------------------------------
    public void PasteExpression(TransformNode node) {
        // Writes the five parts back in CopyExpression's order and trims the default string. Any
        // exception, such as too few parts, is ignored and leaves the fields already set as they
        // are.
        Clipboard system = Toolkit.getDefaultToolkit().getSystemClipboard();
        try {

            String whatsOnTheClipboard = (String) system.getData(DataFlavor.stringFlavor);
            String[] d = whatsOnTheClipboard.split("Ò");

            node.setCodeString(d[0]);
            node.setExpressionString(d[1]);
            node.getLabel().setText(d[2]);
            node.setParameter(d[3]);
            node.setDefaultString(d[4].trim());

        } catch (Exception err) {
        }
    }

    //----------------------------------------------------------------------------------
    public void PasteParam(TransformNode node) {
        // Uses part 2, the parameter, and part 3, the code, of the CopyParam format. The label is
        // rebuilt as ClassName(decoded parameter). A blank current parameter is replaced without
        // asking; a non-blank one needs a Yes.
        Clipboard system = Toolkit.getDefaultToolkit().getSystemClipboard();
        try {
            String whatsOnTheClipboard = (String) system.getData(DataFlavor.stringFlavor);
            String[] d = whatsOnTheClipboard.split("Ò");
            String prm = node.getParameter().trim();
            if (!prm.equals("")) {
                int n = JOptionPane.showConfirmDialog(
                        null, "Are you sure to replace the parameter?",
                        "Confirm paste parameter",
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE);
                if (n == JOptionPane.YES_OPTION) {
                    node.setParameter(d[2]);
                    node.getLabel().setText(node.getClassName() + "(" + Helper.decodeSymbool(d[2]) + ")");
                    node.setCodeString(d[3].trim());
                }
            } else {
                node.setParameter(d[2]);
                node.getLabel().setText(node.getClassName() + "(" + Helper.decodeSymbool(d[2]) + ")");
                node.setCodeString(d[3].trim());
            }

        } catch (Exception err) {
        }
    }

    //----------------------------------------------------------------------------------
    public void showInputOutputInfo() {
        if (selectedObject instanceof TransformNode) {
            inputOutputInfo((TransformNode) selectedObject);
        }
    }

    //----------------------------------------------------------------------------------
    public void inputOutputInfo(TransformNode node) {
        // Kinds start as empty strings, so the dialog shows blanks for a side with nothing linked.
        String[] inputKind = new String[2];
        String[] outputKind = new String[2];
        for (int i = 0; i < 2; i++) {
            inputKind[i] = "";
            outputKind[i] = "";
        }

        JGoPort inPort = node.getLeftPort();
        JGoPort outPort = node.getRightPort();
        JGoListPosition linkPos = inPort.getFirstLinkPos();
        JGoListPosition outLinkPos = outPort.getFirstLinkPos();
        ArrayList inputList = new ArrayList();
        ArrayList outputList = new ArrayList();
        // Collects input field names from the left port's links in link order. It stops at the
        // first link that does not start at an input record field.
        while (linkPos != null) {
            JGoLink inLink = inPort.getLinkAtPos(linkPos);
            JGoPort fromPort = inLink.getFromPort();
            if (fromPort == null) {
                break;
            }

            int idx = inputRecord.getRightPortIndex(fromPort);
            if (idx < 0) {
                break;
            }
            inputList.add(inputRecord.getFieldName(idx));
            linkPos = inPort.getNextLinkPos(linkPos);

        }
        // If no field was found, the first incoming link is checked for a transform source, and
        // that transform's label is shown instead.
        if (inputList.size() <= 0) {
            linkPos = inPort.getFirstLinkPos();
            if (linkPos != null) {
                JGoLink inLink = inPort.getLinkAtPos(linkPos);
                if (inLink != null) {
                    JGoPort fromPort = inLink.getFromPort();
                    JGoArea area = fromPort.getParent();
                    if (area instanceof TransformNode) {
                        inputList.add(((TransformNode) area).getLabel().getText());
                        inputKind[0] = "#";
                        inputKind[1] = "Transformation";
                    }
                }
            }
        } else {
            inputKind[0] = "#";
            inputKind[1] = "Field";
        }

        // Outputs mirror inputs: output record field names, or else the label of a transform fed
        // by the first outgoing link.
        while (outLinkPos != null) {
            JGoLink outLink = outPort.getLinkAtPos(outLinkPos);
            JGoPort toPort = outLink.getToPort();
            if (toPort == null) {
                break;
            }

            int idx = outputRecord.getLeftPortIndex(toPort);
            if (idx < 0) {
                break;
            }
            outputList.add(outputRecord.getFieldName(idx));
            outLinkPos = outPort.getNextLinkPos(outLinkPos);

        }

        if (outputList.size() <= 0) {
            JGoLink whereLink = outPort.getLinkAtPos(outPort.getFirstLinkPos());
            if (whereLink != null) {
                JGoPort toPort = whereLink.getToPort();
                JGoArea area = toPort.getParent();
                if (area instanceof TransformNode) {
                    outputList.add(((TransformNode) area).getLabel().getText());
                    outputKind[0] = "#";
                    outputKind[1] = "Transformation";
                }
            }
        } else {
            outputKind[0] = "#";
            outputKind[1] = "Field";
        }

        InputOutputInfoDlg dlg = new InputOutputInfoDlg(getFrame(),
                true, inputList, inputKind, outputList, outputKind, node.getLabel().getText());
        dlg.setVisible(true);
    }

    //----------------------------------------------------------------------------------
    public void createLinkFromAllInput(TransformNode node) {
        // After a Yes, every input field is linked to this transform's left port. First all of the
        // field's existing outgoing links, to any target, are removed. The removal loop reads the
        // first position again after each removal, so it ends only when the port has no links.
        int n = JOptionPane.showConfirmDialog(null, "Are you sure to create link from all Input Fields?", "Confirm Link creation", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (n != JOptionPane.YES_OPTION) {
            return;
        }
        JGoPort toPort = node.getLeftPort();
        JGoPort fromPort = null;
        int count = inputRecord.getNumItems();
        for (int i = 0; i < count; i++) {
            fromPort = inputRecord.getRightPort(i);
            for (JGoListPosition pos = fromPort.getFirstLinkPos(); pos != null; pos = fromPort.getFirstLinkPos()) {
                JGoLink link = fromPort.getLinkAtPos(pos);
                JGoDocument doc = getDocument();
                doc.removeObject(link);
            }
            JGoLink link = new JGoLink(fromPort, toPort);
            JGoDocument doc = getDocument();
            doc.addObjectAtTail(link);
        }
        setChanged(true);
    }

    //----------------------------------------------------------------------------------
    public void createIdentityLink(RecordNode node) {
        // Links input field i to the node's field i by position, and skips targets that already
        // have a link. Example: with output field 2 already linked and four inputs, fields 0, 1
        // and 3 are linked.
        int n = JOptionPane.showConfirmDialog(null, "Are you sure to create identity links ?", "Confirm Link creation", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (n != JOptionPane.YES_OPTION) {
            return;
        }

        int count = inputRecord.getNumItems();
        for (int i = 0; i < count; i++) {
            JGoPort fromPort = inputRecord.getRightPort(i);
            JGoPort toPort = node.getLeftPort(i);
            if (toPort != null) {
                if (toPort.getFirstLinkPos() == null) {
                    JGoLink link = new JGoLink(fromPort, toPort);
                    JGoDocument doc = getDocument();
                    doc.addObjectAtTail(link);
                }
            }
        }
        setChanged(true);
    }

    //----------------------------------------------------------------------------------
    public void createIdentityLinkByName(RecordNode node) {
        // Names are matched ignoring case. Each input field links to the first field of node with
        // the same name, unless that field already has a link.
        int n = JOptionPane.showConfirmDialog(null, "Are you sure to create identity links ?", "Confirm Link creation", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (n != JOptionPane.YES_OPTION) {
            return;
        }

        int count = inputRecord.getNumItems();
        for (int i = 0; i < count; i++) {
            String fieldName = inputRecord.getFieldName(i).toUpperCase();
            for (int j = 0; j < node.getNumItems(); j++) {
                if (fieldName.equals(node.getFieldName(j).toUpperCase())) {
                    JGoPort fromPort = inputRecord.getRightPort(i);
                    JGoPort toPort = node.getLeftPort(j);
                    if (toPort != null) {
                        if (toPort.getFirstLinkPos() == null) {
                            JGoLink link = new JGoLink(fromPort, toPort);
                            JGoDocument doc = getDocument();
                            doc.addObjectAtTail(link);
                        }
                    }
                    break;
                }
            }
        }
        setChanged(true);
    }

    //----------------------------------------------------------------------------------
    public void passToOutput(RecordNode node) {
        // The prompt defaults to "0,1,2", and Cancel shows a reminder message. Every index is
        // checked before any link is made, so one bad entry adds no links at all.
        int count = inputRecord.getNumItems();
        String output = JOptionPane.showInputDialog(this.getFrame(), "Indexes of Fields to Pass (separated by ," ,"0,1,2");
        if(output == null){
        	JOptionPane.showMessageDialog(null, "Give Indexes");
        	return;
        }
        String[] indexes = output.split(",");
        if(output.equals("")){
        	return;
        }

        if(indexes.length > count){
        	JOptionPane.showMessageDialog(null, "Number of Field exceeded");
     	   return;
        }

        for(int i = 0; i < indexes.length; i++){
        	try{
        		// Entries must be plain integers. " 1", with a space, fails parseInt, and the
        		// exception's message is shown.
        		int idx = Integer.parseInt(indexes[i]);
        		if(idx >= count){
        			JOptionPane.showMessageDialog(null, "Number of Field execeeded");
         	        return;
        		}
        	}catch(Exception e){
        		JOptionPane.showMessageDialog(null, e.getMessage());
     	        return;
        	}
        }

        // Input field idx links to the node's field idx even when that target already has a link.
        // The changed flag is left as it was.
        for(int i = 0; i < indexes.length; i++){
        	int idx = Integer.parseInt(indexes[i]);
        	JGoPort fromPort = inputRecord.getRightPort(idx);
            JGoPort toPort = node.getLeftPort(idx);
            if (toPort != null) {
                JGoLink link = new JGoLink(fromPort, toPort);
                JGoDocument doc = getDocument();
                doc.addObjectAtTail(link);
            }
        }

    }
    
    //----------------------------------------------------------------------------------
    public void createPartialIdentityLink(RecordNode node) {
    	int[] indexes = new int[2];
        // The range "from-to" is inclusive and defaults to 0-0; a cancelled or empty prompt also
        // uses 0-0. With only "3" given, the upper end stays 0, so no field is linked.
        String range = JOptionPane.showInputDialog(this.getFrame(), "Range Fields", "0-0");
        if(range == null || range.equals("")){
        	indexes[0] = 0;
        	indexes[1] = 0;
        }else{
        	String[] srange = range.split("-");
        	if(srange.length > 0){
        		try {
					indexes[0] = Integer.parseInt(srange[0]);
				} catch (Exception e) {
					JOptionPane.showMessageDialog(null, e.getMessage());
         	        return;
				}
        	}
        	if(srange.length > 1){
        		try {
					indexes[1] = Integer.parseInt(srange[1]);
				} catch (Exception e) {
					JOptionPane.showMessageDialog(null, e.getMessage());
         	        return;
				}
        	}

        }

        int count = inputRecord.getNumItems();
        for (int i = 0; i < count; i++) {
        	if(i >= indexes[0] && i <= indexes[1]){
	            JGoPort fromPort = inputRecord.getRightPort(i);
	            JGoPort toPort = node.getLeftPort(i);
	            if (toPort != null) {
	                // Fields whose target already has a link are skipped.
	                if (toPort.getFirstLinkPos() == null) {
	                    JGoLink link = new JGoLink(fromPort, toPort);
	                    JGoDocument doc = getDocument();
	                    doc.addObjectAtTail(link);
	                }
	            }
        	}
        }
        setChanged(true);
    }    


    //----------------------------------------------------------------------------------
    public void setInputRecord(RecordNode inputRecord) {
        this.inputRecord = inputRecord;

    }

    //----------------------------------------------------------------------------------
    public RecordNode getInputRecord() {
        return inputRecord;
    }

    //----------------------------------------------------------------------------------
    public void setOutputRecord(RecordNode outputRecord) {
        this.outputRecord = outputRecord;

    }

    //----------------------------------------------------------------------------------
    public RecordNode getOutputRecord() {
        return outputRecord;
    }

    //----------------------------------------------------------------------------------
    public HashMap getTransMap() {
        return transMap;
    }

    //----------------------------------------------------------------------------------
    public String getInputFields() {
        // Reads inputRecord, which must already be set.
        return inputRecord.getFieldsName();
    }

    //----------------------------------------------------------------------------------
    public String getInputFieldsType() {
        return inputRecord.getTypesName();
    }

    //----------------------------------------------------------------------------------
    public String getOutputFields() {
        return outputRecord.getFieldsName();
    }

    //----------------------------------------------------------------------------------
    public String getOutputFieldsType() {
        return outputRecord.getTypesName();
    }

    //----------------------------------------------------------------------------------
    public Object getSelectedObject() {
        return selectedObject;
    }

    //----------------------------------------------------------------------------------
    public JGoObject makeOutputFieldType() {

        // Combo listing the nine supported type names, starting at String. Both overloads style it
        // the same way, and the secondary selection color set last is the background kept.
        JGoObject oField = new JGoCombo("String", new String[]{
                "String", "Byte", "Short", "Integer", "Long", "Float", "Double", "Timestamp", "Object"});
        JGoCombo oFieldCombo = (JGoCombo) oField;
        oFieldCombo.setBkColor(Color.CYAN);
        oFieldCombo.setHeight(15);
        oFieldCombo.setWidth(100);
        oFieldCombo.setSelectable(true);
        oFieldCombo.setEditable(true);
        oFieldCombo.setEditOnSingleClick(true);
        oFieldCombo.setTransparent(true);
        oFieldCombo.setSelectBackground(true);
        oFieldCombo.setBkColor(getSecondarySelectionColor());  // use secondary selection color
        oFieldCombo.setFaceName("Helvetica");
        oFieldCombo.setBold(true);
        return oField;

    }

    //----------------------------------------------------------------------------------
    public JGoObject makeOutputFieldType(String type) {

        // The initial text is whatever type is passed in, which need not be one of the listed
        // names.
        JGoObject oField = new JGoCombo(type, new String[]{
                "String", "Byte", "Short", "Integer", "Long", "Float", "Double", "Timestamp", "Object"});
        JGoCombo oFieldCombo = (JGoCombo) oField;
        oFieldCombo.setBkColor(Color.CYAN);
        oFieldCombo.setHeight(15);
        oFieldCombo.setWidth(100);
        oFieldCombo.setSelectable(true);
        oFieldCombo.setEditable(true);
        oFieldCombo.setEditOnSingleClick(true);
        oFieldCombo.setTransparent(true);
        oFieldCombo.setSelectBackground(true);
        oFieldCombo.setBkColor(getSecondarySelectionColor());  // use secondary selection color
        oFieldCombo.setFaceName("Helvetica");
        oFieldCombo.setBold(true);
        return oField;

    }

    //----------------------------------------------------------------------------------
    public DefaultMutableTreeNode searchNode(DefaultMutableTreeNode root, String nodeStr) {
        DefaultMutableTreeNode node = null;
        // Breadth-first, so the root is tested first and the shallowest node whose user object's
        // string equals nodeStr is returned. Returns null when none matches.
        Enumeration e = root.breadthFirstEnumeration(); // iterate through the whole tree, level by level

        while (e.hasMoreElements()) {
            node = (DefaultMutableTreeNode) e.nextElement();
            if (nodeStr.equals(node.getUserObject().toString())) {
                return node;
            }
        }
        return null;
    }


    //----------------------------------------------------------------------------------
    @Override
    public void newLink(JGoPort from, JGoPort to) {
        // Overrides JGoView's link creation, so only pairs accepted by validLink are added. The
        // arrow is drawn at the target end only.
        if (validLink(from, to)) {
            JGoLink link = new JGoLink(from, to);
            link.setArrowHeads(false, true); // arrow at "To" only

            link.setSelectable(true);
            link.setResizable(false);

            JGoDocument doc = getDocument();
            doc.addObjectAtTail(link);
            JGoArea fromArea = from.getParent();
            JGoArea toArea = to.getParent();
            Helper.debug(this.getClass(), fromArea.getClass().getName());
            if (toArea instanceof TransformNode) {
                // relabel the transform with the expression built from its linked input fields
                TransformNode node = (TransformNode) toArea;
                // The new link was added before this walk, so the label lists every field linked
                // into the transform, in the port's link order, the new one included.
                String name = node.getTransformName();
                // Example: fields A then B give the label "A/B". With a single link the operator
                // is appended, giving "A/".
                if(name.equals("cascading.solusi247.transform.math.Dividing")){
                    if(fromArea instanceof ListArea){
                        RecordNode record = ((ListArea)fromArea).getRecordNode();
                        String text = "";
                        JGoListPosition pos = to.getFirstLinkPos();
                        int idx = 0;
                        while(pos != null){
                            idx++;
                            JGoLink cLink = to.getLinkAtPos(pos);
                            JGoPort fPort = cLink.getFromPort();
                            int index = record.getRightPortIndex(fPort);
                            String cText = record.getFieldName(index);
                            if(text.equals("")){
                                text = cText;
                            } else{
                                text += "/" + cText;
                            }
                            pos = to.getNextLinkPos(pos);
                        }
                        if(idx == 1){
                            text += "/";
                        }
                        node.getLabel().setText(text);
                    }
                } else if(name.equals("cascading.solusi247.transform.math.Substracting")){
                    // Substracting, Multiplying and Adding follow the same pattern with "-", "x"
                    // and "+" as the operator, including the trailing operator when only one field
                    // is linked.
                    if(fromArea instanceof ListArea){
                        RecordNode record = ((ListArea)fromArea).getRecordNode();
                        String text = "";
                        JGoListPosition pos = to.getFirstLinkPos();
                        int idx = 0;
                        while(pos != null){
                            idx++;
                            JGoLink cLink = to.getLinkAtPos(pos);
                            JGoPort fPort = cLink.getFromPort();
                            int index = record.getRightPortIndex(fPort);
                            String cText = record.getFieldName(index);
                            if(text.equals("")){
                                text = cText;
                            } else{
                                text += "-" + cText;
                            }
                            pos = to.getNextLinkPos(pos);
                        }
                        if(idx == 1){
                            text += "-";
                        }
                        node.getLabel().setText(text);
                    }
                } else if(name.equals("cascading.solusi247.transform.math.Multiplying")){
                    if(fromArea instanceof ListArea){
                        RecordNode record = ((ListArea)fromArea).getRecordNode();
                        String text = "";
                        JGoListPosition pos = to.getFirstLinkPos();
                        int idx = 0;
                        while(pos != null){
                            idx++;
                            JGoLink cLink = to.getLinkAtPos(pos);
                            JGoPort fPort = cLink.getFromPort();
                            int index = record.getRightPortIndex(fPort);
                            String cText = record.getFieldName(index);
                            if(text.equals("")){
                                text = cText;
                            } else{
                                text += "x" + cText;
                            }
                            pos = to.getNextLinkPos(pos);
                        }
                        if(idx == 1){
                            text += "x";
                        }
                        node.getLabel().setText(text);
                    }
                
                } else if(name.equals("cascading.solusi247.transform.math.Adding")){
                    if(fromArea instanceof ListArea){
                        RecordNode record = ((ListArea)fromArea).getRecordNode();
                        String text = "";
                        JGoListPosition pos = to.getFirstLinkPos();
                        int idx = 0;
                        while(pos != null){
                            idx++;
                            JGoLink cLink = to.getLinkAtPos(pos);
                            JGoPort fPort = cLink.getFromPort();
                            int index = record.getRightPortIndex(fPort);
                            String cText = record.getFieldName(index);
                            if(text.equals("")){
                                text = cText;
                            } else{
                                text += "+" + cText;
                            }
                            pos = to.getNextLinkPos(pos);
                        }
                        if(idx == 1){
                            text += "+";
                        }
                        node.getLabel().setText(text);
                    }                
                    
                   
                } else if(name.equals("cascading.solusi247.transform.math.DividingByDouble")){
                    // Each link replaces the whole text, so only the last field shows. The first
                    // is written with the parameter parsed as a double, so "2" becomes "A/2.0";
                    // later ones use the raw parameter, as in "B/2".
                    if(fromArea instanceof ListArea){
                        RecordNode record = ((ListArea)fromArea).getRecordNode();
                        String text = "";
                        JGoListPosition pos = to.getFirstLinkPos();
                        while(pos != null){
                            JGoLink cLink = to.getLinkAtPos(pos);
                            JGoPort fPort = cLink.getFromPort();
                            int index = record.getRightPortIndex(fPort);
                            String cText = record.getFieldName(index);
                            if(text.equals("")){
                                text = cText + "/" + Double.parseDouble(node.getParameter());
                            } else{
                                text = cText + "/" + node.getParameter();
                            }
                            pos = to.getNextLinkPos(pos);
                        }
                        node.getLabel().setText(text);
                    }
                } else if(name.equals("cascading.solusi247.transform.math.DividingByInt")){
                    // Same as DividingByDouble, except the first link parses the parameter as an
                    // int, so "2" stays "A/2".
                    if(fromArea instanceof ListArea){
                        RecordNode record = ((ListArea)fromArea).getRecordNode();
                        String text = "";
                        JGoListPosition pos = to.getFirstLinkPos();
                        while(pos != null){
                            JGoLink cLink = to.getLinkAtPos(pos);
                            JGoPort fPort = cLink.getFromPort();
                            int index = record.getRightPortIndex(fPort);
                            String cText = record.getFieldName(index);
                            if(text.equals("")){
                                text = cText + "/" + Integer.parseInt(node.getParameter());
                            } else{
                                text = cText + "/" + node.getParameter();
                            }
                            pos = to.getNextLinkPos(pos);
                        }
                        node.getLabel().setText(text);
                    }                    
                } else if(name.equals("cascading.solusi247.transform.math.MultiplyingByInt")){
                    // Same replace-per-link pattern with "x" and the parameter parsed as an int
                    // for the first link.
                    if(fromArea instanceof ListArea){
                        RecordNode record = ((ListArea)fromArea).getRecordNode();
                        String text = "";
                        JGoListPosition pos = to.getFirstLinkPos();
                        while(pos != null){
                            JGoLink cLink = to.getLinkAtPos(pos);
                            JGoPort fPort = cLink.getFromPort();
                            int index = record.getRightPortIndex(fPort);
                            String cText = record.getFieldName(index);
                            if(text.equals("")){
                                text = cText + "x" + Integer.parseInt(node.getParameter());
                            } else{
                                text = cText + "x" + node.getParameter();
                            }
                            pos = to.getNextLinkPos(pos);
                        }
                        node.getLabel().setText(text);
                    }                       
                    
                } else if(name.equals("cascading.solusi247.transform.math.MultiplyingByDouble")){
                    // Same pattern with "x" and the parameter parsed as a double for the first
                    // link, so "3" shows as "A x 3.0".
                    if(fromArea instanceof ListArea){
                        RecordNode record = ((ListArea)fromArea).getRecordNode();
                        String text = "";
                        JGoListPosition pos = to.getFirstLinkPos();
                        while(pos != null){
                            JGoLink cLink = to.getLinkAtPos(pos);
                            JGoPort fPort = cLink.getFromPort();
                            int index = record.getRightPortIndex(fPort);
                            String cText = record.getFieldName(index);
                            if(text.equals("")){
                                text = cText + "x" + Double.parseDouble(node.getParameter());
                            } else{
                                text = cText + "x" + node.getParameter();
                            }
                            pos = to.getNextLinkPos(pos);
                        }
                        node.getLabel().setText(text);
                    }
                    
                } else if(name.equals("cascading.solusi247.transform.math.Power")){
                    // Same pattern with "^": the first link shows the parameter as a double, e.g.
                    // "A^2.0".
                    if(fromArea instanceof ListArea){
                        RecordNode record = ((ListArea)fromArea).getRecordNode();
                        String text = "";
                        JGoListPosition pos = to.getFirstLinkPos();
                        while(pos != null){
                            JGoLink cLink = to.getLinkAtPos(pos);
                            JGoPort fPort = cLink.getFromPort();
                            int index = record.getRightPortIndex(fPort);
                            String cText = record.getFieldName(index);
                            if(text.equals("")){
                                text = cText + "^" + Double.parseDouble(node.getParameter());
                            } else{
                                text = cText + "^" + node.getParameter();
                            }
                            pos = to.getNextLinkPos(pos);
                        }
                        node.getLabel().setText(text);
                    }                    
                } else if(name.equals("cascading.solusi247.transform.string.Concat")){
                    // Field names are joined with the node's parameter as the separator. Parameter
                    // "-" with fields A and B gives "Concat(A-B)".
                    if(fromArea instanceof ListArea){
                        RecordNode record = ((ListArea)fromArea).getRecordNode();
                        String text = "";
                        JGoListPosition pos = to.getFirstLinkPos();
                        while(pos != null){
                            JGoLink cLink = to.getLinkAtPos(pos);
                            JGoPort fPort = cLink.getFromPort();
                            int index = record.getRightPortIndex(fPort);
                            String cText = record.getFieldName(index);
                            if(text.equals("")){
                                text = cText;
                            } else{
                                text += node.getParameter() + cText;
                            }
                            pos = to.getNextLinkPos(pos);
                        }
                        node.getLabel().setText("Concat(" + text + ")");
                    }          
                    
                } else if(name.equals("cascading.solusi247.transform.string.CharsAt")){
                    // Joins field names with the parameter the same way as Concat, shown as
                    // CharsAt(...).
                    if(fromArea instanceof ListArea){
                        RecordNode record = ((ListArea)fromArea).getRecordNode();
                        String text = "";
                        JGoListPosition pos = to.getFirstLinkPos();
                        while(pos != null){
                            JGoLink cLink = to.getLinkAtPos(pos);
                            JGoPort fPort = cLink.getFromPort();
                            int index = record.getRightPortIndex(fPort);
                            String cText = record.getFieldName(index);
                            if(text.equals("")){
                                text = cText;
                            } else{
                                text += node.getParameter() + cText;
                            }
                            pos = to.getNextLinkPos(pos);
                        }
                        node.getLabel().setText("CharsAt(" + text + ")");
                    }        
                    
                } else if(name.equals("cascading.solusi247.transform.date.Diff")){
                    // Gives "Diff(A-B)" for two fields and "Diff(A-)" when only one is linked.
                    if(fromArea instanceof ListArea){
                        RecordNode record = ((ListArea)fromArea).getRecordNode();
                        String text = "";
                        JGoListPosition pos = to.getFirstLinkPos();
                        int idx = 0;
                        while(pos != null){
                            idx++;
                            JGoLink cLink = to.getLinkAtPos(pos);
                            JGoPort fPort = cLink.getFromPort();
                            int index = record.getRightPortIndex(fPort);
                            String cText = record.getFieldName(index);
                            if(text.equals("")){
                                text = cText;
                            } else{
                                text += "-" + cText;
                            }
                            pos = to.getNextLinkPos(pos);
                        }
                        if(idx == 1){
                            text += "-";
                        }
                        node.getLabel().setText("Diff(" + text + ")");
                    }
                }
            } else if (toArea instanceof ListArea && fromArea instanceof TransformNode) {
                // set the output field type to the result type of the date transform
                TransformNode node = (TransformNode) fromArea;
                // The result type follows the transform: the date producers give Timestamp and
                // Diff gives Double. The index is the target port's position among outputRecord's
                // left ports.
                String name = node.getTransformName();
                if (name.equals("cascading.solusi247.transform.date.AddDay")) {
                    int index = outputRecord.getLeftPortIndex(to);
                    outputRecord.setFieldType(index, "Timestamp");
                    
                } else if(name.equals("cascading.solusi247.transform.date.CurrentTimestamp")){
                    int index = outputRecord.getLeftPortIndex(to);
                    outputRecord.setFieldType(index, "Timestamp");
                } else if (name.equals("cascading.solusi247.transform.date.AddMonth")) {
                    int index = outputRecord.getLeftPortIndex(to);
                    outputRecord.setFieldType(index, "Timestamp");
                } else if (name.equals("cascading.solusi247.transform.date.AddYear")) {
                    int index = outputRecord.getLeftPortIndex(to);
                    outputRecord.setFieldType(index, "Timestamp");
                } else if (name.equals("cascading.solusi247.transform.date.Adds")) {
                    int index = outputRecord.getLeftPortIndex(to);
                    outputRecord.setFieldType(index, "Timestamp");
                } else if (name.equals("cascading.solusi247.transform.date.StringToTimestamp")) {
                    int index = outputRecord.getLeftPortIndex(to);
                    outputRecord.setFieldType(index, "Timestamp");
                } else if (name.equals("cascading.solusi247.transform.date.Diff")) {
                    int index = outputRecord.getLeftPortIndex(to);
                    outputRecord.setFieldType(index, "Double");
                }
            }

        }

        // The view is marked changed even when validLink refused the pair.
        setChanged(true);

    }


    //----------------------------------------------------------------------------------
    public String getFileName() {
        return fileName;
    }

    //----------------------------------------------------------------------------------
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    //----------------------------------------------------------------------------------
    public JFrame getParentWindow() {
        return parentWindow;
    }

    //----------------------------------------------------------------------------------
    public void setParentWindow(JFrame parent) {
        this.parentWindow = parent;
    }

    //----------------------------------------------------------------------------------
    public TransformDlg getTranformDlg() {
        return tranformDlg;
    }

    //----------------------------------------------------------------------------------
    public void setTranformDlg(TransformDlg tranformDlg) {
        this.tranformDlg = tranformDlg;
    }

    //------------------------------------------------------------------------------
    @Override
    public void drop(DropTargetDropEvent event) {
        // First offers the drop to JGoView's own handling, which copies JGo objects. Only if that
        // fails is the data read as a transform name string.
        JGoCopyEnvironment env = getDocument().createDefaultCopyEnvironment();
        Point mp = getMousePosition();
        Point view = getViewPosition();
        // The target point is the mouse position plus the view origin, moved 10 left and 15 up.
        // Mouse (100, 50) with origin (0, 0) gives (90, 35).
        Point pp = new Point(mp.x + view.x - 10, mp.y + view.y - 15);

        getDocument().startTransaction();
        if (doDrop(event, env)) {
            for (Object obj : env.values()) {
                if (obj instanceof JGoObject) {
                    JGoObject copy = (JGoObject) obj;
                    if (copy.isTopLevel()) {
                        // Top-level copies are moved one unit right and one unit down.
                        copy.setTopLeft(copy.getLeft() + 1, copy.getTop() + 1);
                    }
                }
            }
            fireUpdate(35, 0, null);
            getDocument().endTransaction("Drop");
            return;
        }
        try {
            if (event.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                Transferable tr = event.getTransferable();
                Object selection = tr.getTransferData(DataFlavor.stringFlavor);
                event.acceptDrop(event.getDropAction());
                String transName = (String) selection;
                // category entries of the transform tree are not transforms
                if (transName.endsWith(".math") || transName.endsWith(".string") || transName.endsWith(".field") || transName.endsWith(".lookup") || transName.endsWith(".conversion") || transName.endsWith(".date") || transName.endsWith(".special-purpose") || transName.endsWith(".custom") || transName.endsWith(".transpose")) {
                    // completeDrop(false) and endTransaction(false) close the transaction with no
                    // node added.
                    completeDrop(event, false);
                    getDocument().endTransaction(false);
                    return;
                }
                completeDrop(event, true);
                fireUpdate(35, 0, null);

                // The transaction is ended before the node is created, so what createTransformNode
                // adds falls outside it.
                getDocument().endTransaction("Dropped Action");
                createTransformNode(transName, pp);
                this.setChanged(true);
                return;
            }

        } catch (Exception exception) {
            // On any exception the drop is rejected and the transaction is ended without an edit.
            exception.printStackTrace();
        }
        event.rejectDrop();
        getDocument().endTransaction(false);
    }

    //----------------------------------------------------------------------------------
    public void createTransformNode(String transName, Point pp) {
        // A name counts as user-defined when any FunctionInfo in the main window's mapFunction
        // lists has exactly that name. The search stops at the first hit, and a window of any
        // other type means none is user-defined.
        boolean udf = false;
        if (parentWindow != null) {
            if (parentWindow instanceof HGridWindow) {
                Iterator it = ((HGridWindow) parentWindow).mapFunction.keySet().iterator();
                while (it.hasNext()) {
                    Object key = it.next();
                    ArrayList udfList = (ArrayList) ((HGridWindow) parentWindow).mapFunction.get(key);
                    if (udfList != null) {
                        for (int i = 0; i < udfList.size(); i++) {
                            FunctionInfo fInfo = (FunctionInfo) udfList.get(i);
                            if (fInfo.getName().equals(transName)) {
                                udf = true;
                                break;
                            }
                        }
                    }
                    if (udf) {
                        break;
                    }
                }
            }
        }
        // The short name is the text after the last dot, so "x.string.Concat" gives "Concat", and
        // a name without a dot is used whole. The short name sets the input count, while the full
        // name finds the default parameter.
        int pos = transName.lastIndexOf(".");
        String sName = transName;
        if (pos >= 0) {
            sName = transName.substring(pos + 1, transName.length());
        }
        TransformParameter param = TransformNode.getTransformParameter(transName);
        TransformNode node = new TransformNode(sName);
        node.setInputCount(TransformNode.getRealInputCount(sName));
        node.setTransformName(transName);
        node.setLocation(pp);
        node.setUdf(udf);
        // With a registered parameter, the label shows it; for example, short name Mid with
        // parameter 2 gives "Mid(2)".
        if (param != null) {
            node.setParameter(param.getParameter());
            String lbl = sName + "(" + param.getParameter() + ")";
            node.getLabel().setText(lbl);
        }
        JGoDocument doc = getDocument();
        doc.addObjectAtTail(node);
        // The node is registered in transMap under its ID. tranformDlg must be set, because its
        // node becomes the parent.
        transMap.put(node.getID(), node);
        selectedObject = node;
        node.setParent(tranformDlg.getTheNode());
    }

    //----------------------------------------------------------------------------------
    public TransformNode createCopyTransformNode(String transName, Point pp) {
        // Requires copiedTransformNode to be set. Parameter and label are copied only when the
        // transform name has a registered parameter, while expression, code, extra info, parent ID
        // and default string are always copied. It neither looks up the user-defined function list
        // nor sets the node's parent.
        int pos = transName.lastIndexOf(".");
        String sName = transName;
        if (pos >= 0) {
            sName = transName.substring(pos + 1, transName.length());
        }
        TransformParameter param = TransformNode.getTransformParameter(transName);
        TransformNode node = new TransformNode(sName);
        node.setInputCount(TransformNode.getRealInputCount(sName));
        node.setTransformName(transName);
        node.setLocation(pp);
        if (param != null) {
            node.setParameter(copiedTransformNode.getParameter());
            String lbl = copiedTransformNode.getLabel().getText();
            node.getLabel().setText(lbl);
        }
        node.setExpressionString(copiedTransformNode.getExpressionString());
        node.setCodeString(copiedTransformNode.getCodeString());
        node.setExtraInfo(copiedTransformNode.getExtraInfo());
        node.setParentID(copiedTransformNode.getParentID());
        node.setDefaultString(copiedTransformNode.getDefaultString());

        JGoDocument doc = getDocument();
        doc.addObjectAtTail(node);
        transMap.put(node.getID(), node);
        selectedObject = node;
        this.setChanged(true);
        return node;
    }

    //------------------------------------------------------------------------------------------
    @Override
    public boolean isDropFlavorAcceptable(DropTargetDragEvent event) {
        // Accepts whatever JGoView accepts, plus plain string drags, which carry transform names.
        if (!super.isDropFlavorAcceptable(event)) {
            if (event.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                return true;
            }
            return false;
        }
        return true;
    }

    //------------------------------------------------------------------------------------------
    public RecordNode getSelectedRecord() {
        return selectedRecord;
    }

    //------------------------------------------------------------------------------------------
    public void setSelectedRecord(RecordNode selectedRecord) {
        this.selectedRecord = selectedRecord;
    }

    //------------------------------------------------------------------------------------------
    @Override
    public void onKeyEvent(KeyEvent event) {
        int key = event.getKeyCode();
        // Escape cancels any mouse operation in progress, including stroke drawing.
        if (key == KeyEvent.VK_ESCAPE) {
            doCancelMouse();
            return;
        }
        if (key == KeyEvent.VK_ENTER && getState() == MouseStateDrawingStroke) {
            // finish the stroke being drawn
            JGoStroke stroke = (JGoStroke) getCurrentObject();
            if (stroke != null) {
                // Two or fewer points means only the first press was made (see doMouseDown), so
                // the stroke is cancelled instead of kept.
                if (stroke.getNumPoints() <= 2) {
                    doCancelMouse();
                    return;
                }
                JGoView view = this;
                stroke = (JGoStroke) getCurrentObject();
                if (stroke != null) {
                    // The stroke leaves the view, loses its last point and is added to the
                    // document's default layer, then selected.
                    view.removeObject(stroke);
                    stroke.removePoint(stroke.getNumPoints() - 1);

                    view.getDocument().getDefaultLayer().addObjectAtTail(stroke);
                    view.selectObject(stroke);
                    view.setCurrentObject(null);

                    view.setCursor(view.getDefaultCursor());
                    // The transaction is ended under the name "created stroke", and state 0 leaves
                    // drawing mode.
                    view.getDocument().endTransaction("created stroke");
                    view.setState(0);
                }
            } else {
                doCancelMouse();
            }
        } else if (event.isControlDown() && key == KeyEvent.VK_A) {
            // Ctrl shortcuts: A selects all, X cuts, C and V go to the copy and paste overrides
            // below, and Y redoes on the document.
            selectAll();
        } else if (event.isControlDown() && key == KeyEvent.VK_X) {
            cut();
        } else if (event.isControlDown() && key == KeyEvent.VK_C) {
            System.out.println("copy");
            copy();
        } else if (event.isControlDown() && key == KeyEvent.VK_V) {
            System.out.println("paste");
            paste();
        } else if (event.isControlDown() && key == KeyEvent.VK_Z) {
            System.out.println("undo");
        } else if (event.isControlDown() && key == KeyEvent.VK_Y) {
            getDocument().redo();
        }
    }

    @Override
    public void paste() {
        // Pastes only the remembered transform, not JGo's own clipboard. The copy goes 20 units
        // below the copied node, so repeated pastes land on the same spot.
        if (copiedTransformNode != null) {
            Point loc = copiedTransformNode.getLocation();
            Point pp = new Point(copiedTransformNode.getLocation().x, copiedTransformNode.getLocation().y + 20);
            TransformNode node = createCopyTransformNode(copiedTransformNode.getTransformName(), pp);
            copiedTransformNode.setLocation(loc);
            selectedObject = node;
        }
    }

    @Override
    public void copy() {
        // JGo's own copy still runs. A transform in selectedObject is also remembered for paste,
        // and any other selection clears it.
        super.copy();
        if (selectedObject instanceof TransformNode) {
            copiedTransformNode = (TransformNode) selectedObject;
        } else {
            copiedTransformNode = null;
        }
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public String readFFile(String fileName){
    	// Returns null for a missing file. Otherwise the lines are trimmed and joined with "\n",
    	// with no trailing newline, so "  a \r\nb\n" gives "a\nb". After a read error the lines
    	// read so far are returned. Bytes are decoded with the platform default charset.
    	String content = "";
    	StringBuilder sb = new StringBuilder();
    	BufferedReader in = null;
    	File inFile = new File(fileName);
    	if(!inFile.exists()){
    		return null;
    	}
        try {
          FileInputStream fstream = new FileInputStream(fileName);
          DataInputStream in2 = new DataInputStream(fstream);
          in = new BufferedReader(new InputStreamReader(in2), 1024*100);
          // The reader buffers 1024*100 = 102400 characters.
          String strLine = in.readLine(); 
          int count = 0;
          while (strLine != null)   {
        	  if(count > 0){
        		  sb.append("\n");
        	  }
        	  sb.append(strLine.trim());
        	  strLine = in.readLine();
        	  count++;
          }
          in.close();
        }catch(Exception e){
        	e.printStackTrace();
        	try {
        		in.close();
    		} catch (Exception e2) {
    		}
        	
        }
        content = sb.toString();
        return content;
    }
       

    /**
     * Accepts every non-null file, so the chooser lists everything. The description is the string
     * passed in, and the view argument is not kept.
     */
    static class SampleFilter extends FileFilter {
    		private String description = null;

    		public SampleFilter(RecordView view, String string) {
    			this.description = string;
    		}

    		public void setMode(int i) {}

    		public String getDescription() {
    			return description;
    		}
    		public boolean accept(File file) {
    			if (file == null)
    				return false;
    			return true;
    		}
    	}

    /**
     * Holds three popups: the record menu with eight entries, an empty background menu, and the
     * transform menu with nine entries. Fields without private are the ones doPopupMenu shows or
     * toggles.
     */
    static class RecordMenu {
            JPopupMenu  recordPopupMenu;
            private JMenuItem addOutputFieldItem, insertOutputFieldItem,
                              deleteAllFieldItem, identityAllItem, identityByNameItem,
                              partialIdentityItem, addFieldsFromFileItem;
            JPopupMenu  blankPopupMenu;
            JPopupMenu  transformPopupMenu;
            JMenuItem   linkToAllOutputItem;
            private JMenuItem linkFromAllInputItem;
            JMenuItem linkToOutputFieldsItem;
            private JMenuItem passFieldIndexesItem, inputOutputInfoItem, copyParamItem;
            JMenuItem pasteParamItem;
            private JMenuItem copyLabelItem;
            JMenuItem copyExpressionItem;
            JMenuItem pasteExpressionItem;
            /**
             * Back reference that every action uses to read selectedObject and call the view.
             */
            final RecordView view;
            
            public RecordMenu(RecordView view) {
                // Entries are added with a separator after each one except the last record entry.
                // Every listener ignores a null selection or a selection of the wrong type.
                this.view= view;
                    
                //add init record menu
                recordPopupMenu= new JPopupMenu();
                addOutputFieldItem= new JMenuItem("Add Output Field(s)");
                recordPopupMenu.add(addOutputFieldItem);
                recordPopupMenu.addSeparator();
                deleteAllFieldItem= new JMenuItem("Delete all Field");
                recordPopupMenu.add(deleteAllFieldItem);
                recordPopupMenu.addSeparator();
                identityAllItem = new JMenuItem("Indetity All");
                recordPopupMenu.add(identityAllItem);
                recordPopupMenu.addSeparator();
                partialIdentityItem= new JMenuItem("Partial Indetity");
                recordPopupMenu.add(partialIdentityItem);
                recordPopupMenu.addSeparator();
                passFieldIndexesItem = new JMenuItem("Pass Field Indexes to Output");
                recordPopupMenu.add(passFieldIndexesItem);
                recordPopupMenu.addSeparator();
                insertOutputFieldItem= new JMenuItem("Insert Output Field(s)");
                recordPopupMenu.add(insertOutputFieldItem);
                recordPopupMenu.addSeparator();
                identityByNameItem = new JMenuItem("Identity By Field Name");
                recordPopupMenu.add(identityByNameItem);
                recordPopupMenu.addSeparator();
                addFieldsFromFileItem = new JMenuItem("Add Fields From File");
                recordPopupMenu.add(addFieldsFromFileItem);
                    
                //add blank menu
                blankPopupMenu= new JPopupMenu();
        
                //add menu transform
                transformPopupMenu= new JPopupMenu();
                linkToAllOutputItem = new JMenuItem("Link to All Output Fields");
                transformPopupMenu.add(linkToAllOutputItem);
                transformPopupMenu.addSeparator();
            
            
    			linkFromAllInputItem = new JMenuItem("Link From All Input Fields");
    			transformPopupMenu.add(linkFromAllInputItem);
    			transformPopupMenu.addSeparator();
            
                linkToOutputFieldsItem = new JMenuItem("Link to Output Fields");
    			transformPopupMenu.add(linkToOutputFieldsItem);
    			transformPopupMenu.addSeparator();
            
                inputOutputInfoItem = new JMenuItem("Input Output Info");
    			transformPopupMenu.add(inputOutputInfoItem);
    			transformPopupMenu.addSeparator();
            
                copyExpressionItem= new JMenuItem("Copy Expression");
                transformPopupMenu.add(copyExpressionItem);
                transformPopupMenu.addSeparator();
                pasteExpressionItem= new JMenuItem("Paste Expression");
                transformPopupMenu.add(pasteExpressionItem);
                transformPopupMenu.addSeparator();
    			copyLabelItem = new JMenuItem("Copy Label");
    			transformPopupMenu.add(copyLabelItem);
    			transformPopupMenu.addSeparator();
                copyParamItem = new JMenuItem("Copy Parameter");
    			transformPopupMenu.add(copyParamItem);
    			transformPopupMenu.addSeparator();
                pasteParamItem = new JMenuItem("Paste Parameter");
    			transformPopupMenu.add(pasteParamItem);
    			transformPopupMenu.addSeparator();
        
                //add event handling for record menu here               
                addFieldsFromFileItem.addActionListener(new ActionListener() {
                    // Record actions pass the selected record. Add Fields From File only queues
                    // the read; see readFieldFromFile.
                    public void actionPerformed(ActionEvent event) {
                        if(view.selectedObject == null) return;
                        if(view.selectedObject instanceof RecordNode) {
                            view.readFieldFromFile((RecordNode)(view.selectedObject));
                        } 
                    }
                });
                addOutputFieldItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent event) {
                        if(view.selectedObject == null) return;
                        if(view.selectedObject instanceof RecordNode) {
                            view.makeNewRecord((RecordNode)(view.selectedObject));
                        } 
                    }
                });
                deleteAllFieldItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent event) {
                        if(view.selectedObject == null) return;
                        if(view.selectedObject instanceof RecordNode) {
                            view.deleteRecord((RecordNode)(view.selectedObject));
                        } 
                    }
                });
                identityAllItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent event) {
                        if(view.selectedObject == null) return;
                        if(view.selectedObject instanceof RecordNode) {
                            view.createIdentityLink((RecordNode)(view.selectedObject));
                        } 
                    }
                });
                identityByNameItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent event) {
                        if(view.selectedObject == null) return;
                        if(view.selectedObject instanceof RecordNode) {
                            view.createIdentityLinkByName((RecordNode)(view.selectedObject));
                        } 
                    }
                });
                partialIdentityItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent event) {
                        if(view.selectedObject == null) return;
                        if(view.selectedObject instanceof RecordNode) {
                            view.createPartialIdentityLink((RecordNode)(view.selectedObject));
                        } 
                    }
                });
                passFieldIndexesItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent event) {
                        if(view.selectedObject == null) return;
                        if(view.selectedObject instanceof RecordNode) {
                            view.passToOutput((RecordNode)(view.selectedObject));
                        } 
                    }
                });
                insertOutputFieldItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent event) {
                        if(view.selectedObject == null) return;
                        if(view.selectedObject instanceof RecordNode) {
                            // The 1 passed here is replaced by the index typed in the insert
                            // dialog.
                            view.insertNewRecord(1, (RecordNode)(view.selectedObject));
                        } 
                    }
                });
                        //add event handling for transform node menu
                linkToAllOutputItem.addActionListener(new ActionListener() {
                    // Transform actions cast selectedObject to the transform and call the matching
                    // view method; the confirmations and prompts happen in those methods.
                    public void actionPerformed(ActionEvent event) {
                        if(view.selectedObject == null) return;
                        if(view.selectedObject instanceof TransformNode) {
                                         TransformNode t = (TransformNode)view.selectedObject;
                                         view.createLink2AllOutput(t);
                        } 
                    }
                });
                linkToOutputFieldsItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent event) {
                        if(view.selectedObject == null) return;
                        if(view.selectedObject instanceof TransformNode) {
                                         TransformNode t = (TransformNode)view.selectedObject;
                                         view.createLink2Outputs(t);
                        } 
                    }
                });
    			linkFromAllInputItem.addActionListener(new ActionListener() {
    			    public void actionPerformed(ActionEvent event) {
    			        if(view.selectedObject == null) return;
    			        if(view.selectedObject instanceof TransformNode) {
    			                         TransformNode t = (TransformNode)view.selectedObject;
    			                         view.createLinkFromAllInput(t);
    			        } 
    			    }
    			});
    			inputOutputInfoItem.addActionListener(new ActionListener() {
    			    public void actionPerformed(ActionEvent event) {
    			        if(view.selectedObject == null) return;
    			        if(view.selectedObject instanceof TransformNode) {
    			                         TransformNode t = (TransformNode)view.selectedObject;
    			                         view.inputOutputInfo(t);
    			        } 
    			    }
    			});
                copyParamItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent event) {
                        if(view.selectedObject == null) return;
                        if(view.selectedObject instanceof TransformNode) {
                                         TransformNode t = (TransformNode)view.selectedObject;
                                         view.CopyParam(t);
                        } 
                    }
                });
                pasteParamItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent event) {
                        if(view.selectedObject == null) return;
                        if(view.selectedObject instanceof TransformNode) {
                                         TransformNode t = (TransformNode)view.selectedObject;
                                         view.PasteParam(t);
                        } 
                    }
                });
    			copyLabelItem.addActionListener(new ActionListener() {
    			    public void actionPerformed(ActionEvent event) {
    			        if(view.selectedObject == null) return;
    			        if(view.selectedObject instanceof TransformNode) {
    			                         TransformNode t = (TransformNode)view.selectedObject;
    			                         view.CopyLabel(t);
    			        } 
    			    }
    			});
                copyExpressionItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent event) {
                        if(view.selectedObject == null) return;
                        if(view.selectedObject instanceof TransformNode) {
                                         TransformNode t = (TransformNode)view.selectedObject;
                                         view.CopyExpression(t);
                        } 
                    }
                });
                pasteExpressionItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent event) {
                        if(view.selectedObject == null) return;
                        if(view.selectedObject instanceof TransformNode) {
                                         TransformNode t = (TransformNode)view.selectedObject;
                                         view.PasteExpression(t);
                        } 
                    }
                });
            }
    }
}
