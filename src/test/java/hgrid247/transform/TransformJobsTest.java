package hgrid247.transform;

import static hgrid247.GuiTestSupport.all;
import static hgrid247.GuiTestSupport.button;
import static hgrid247.GuiTestSupport.click;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nwoods.jgo.JGoIconicNode;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoText;
import com.nwoods.jgo.JGoTextNode;
import com.nwoods.jgo.JGoView;

import hgrid247.GuiTestSupport;
import hgrid247.HGridWindow;
import hgrid247.function.Filter;
import hgrid247.node.CombinerNode;
import hgrid247.node.EachNode;
import hgrid247.node.EveryNode;
import hgrid247.node.FilterNode;
import hgrid247.node.GroupByNode;
import hgrid247.node.HGridCanvas;
import hgrid247.node.HfsSourceNode;
import hgrid247.node.PipeNode;
import hgrid247.node.PostJoinNode;
import hgrid247.node.SplitFilterNode;
import hgrid247.parser.BranchDialog;
import hgrid247.parser.ConditionDialog;
import hgrid247.parser.ConstantType;
import hgrid247.transform.dialog.DBRefReplacementDlg;
import hgrid247.transform.dialog.GetTextPatternDlg;
import hgrid247.transform.dialog.InsertFieldDialog;
import hgrid247.transform.dialog.SplitTransposeDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** Conditions and field transformations, run from the dialogs' own rows, buttons, palette tree and canvas. */
class TransformJobsTest {

    static HGridWindow window;
    HGridCanvas canvas;

    @BeforeAll
    static void open() throws Exception {
        window = GuiTestSupport.openWindow();
    }

    @AfterAll
    static void dispose() throws Exception {
        GuiTestSupport.onEdt(() -> window.dispose());
    }

    @BeforeEach
    void newFlow() throws Exception {
        canvas = GuiTestSupport.newFlow(window, "Flow1").getMyView();
    }

    @AfterEach
    void close() throws Exception {
        GuiTestSupport.closeDialogs();
    }

    /** An Each node fed by a source; Substring from the palette tree maps NAME, ID passes by identity. */
    @Test
    void eachNodeKeepsTransformAndIdentityLinks() throws Exception {
        EachNode each = (EachNode) fed(EachNode.class);
        TransformDlg dlg = transformDialog(each);
        RecordView view = dlg.recordView;
        // record menu "Add Output Field(s)" asks for the names
        answer(() -> view.makeNewRecord(view.getOutputRecord()), "ID,SHORT", "OK");
        TransformNode[] trans = {dropTransform(view, "cascading.solusi247.transform.string.Substring")};
        GuiTestSupport.onEdt(() -> {
            RecordNode in = view.getInputRecord();
            RecordNode out = view.getOutputRecord();
            view.newLink(in.getRightPort(1), trans[0].getLeftPort());
            view.newLink(trans[0].getRightPort(), out.getLeftPort(1));
            view.newLink(in.getRightPort(0), out.getLeftPort(0));
        });
        // a double click on the transform opens its parameter dialog
        Dialog param = doubleClick(view, trans[0], hgrid247.transform.dialog.SubstringDialog.class);
        GuiTestSupport.onEdt(() -> {
            List<JComboBox> boxes = all(param, JComboBox.class, b -> true);
            boxes.get(0).setSelectedItem("1");
            boxes.get(1).setSelectedItem("3");
        });
        close(param, "OK");
        close(dlg, "OK");
        GuiTestSupport.onEdt(() -> {
            Vector opr = each.getTranformOpr();
            assertEquals(1, opr.size());
            TransformNode t = (TransformNode) opr.get(0);
            assertEquals("cascading.solusi247.transform.string.Substring", t.getTransformNameOrg());
            assertEquals("1,3", t.getParameter());
            assertEquals("name", t.getInput());
            assertEquals("SHORT", t.getOutput());
            assertEquals(1, each.getIdentityOpr().size());
            IdentityLink id = (IdentityLink) each.getIdentityOpr().get(0);
            assertEquals("id->ID", id.getFromField() + "->" + id.getToField());
            assertEquals("ID,SHORT", each.getOutFields());
        });
    }

    /** A SwitchCase transform; its BranchDialog adds a condition built in ConditionDialog's rows. */
    @Test
    void switchCaseStoresConditionAndStackForm() throws Exception {
        EachNode each = (EachNode) fed(EachNode.class);
        TransformDlg dlg = transformDialog(each);
        TransformNode trans = dropTransform(dlg.recordView, "cascading.solusi247.transform.branch.SwitchCase");
        Dialog branch = doubleClick(dlg.recordView, trans, BranchDialog.class);
        // Add: a bad condition (no comparison) is refused with the parser's message
        ConditionDialog bad = GuiTestSupport.whenShown(() -> click(button(branch, "Add")), ConditionDialog.class);
        GuiTestSupport.onEdt(() -> edit(table(bad), 0, 2, "id"));
        JOptionPane error = GuiTestSupport.optionPane(() -> click(button(bad, "OK")));
        assertTrue(String.valueOf(error.getMessage()).endsWith("\n\nSyntax: comparison expected after 'id'"), String.valueOf(error.getMessage()));
        GuiTestSupport.onEdt(() -> {
            click(button(error, "OK"));
            assertTrue(bad.isShowing());
            bad.dispose();
        });
        // Add: id > 5 returns the constant big
        ConditionDialog cond = GuiTestSupport.whenShown(() -> click(button(branch, "Add")), ConditionDialog.class);
        GuiTestSupport.onEdt(() -> {
            edit(table(cond), 0, 2, "id");
            edit(table(cond), 0, 3, "Greater than");
            edit(table(cond), 0, 4, "5");
            constant(cond, "big");
        });
        close(cond, "OK");
        GuiTestSupport.onEdt(() -> constant(branch, "small"));
        close(branch, "OK");
        GuiTestSupport.onEdt(() -> {
            assertEquals("id 5 ],K,big:K,small", trans.getParameter());
            assertTrue(trans.getCodeString().contains("id,]"), trans.getCodeString());
        });
    }

    /** A new SwitchCase (no default return saved), its BranchDialog closed with nothing changed: it closes without asking. */
    @Test
    void closingUnchangedBranchDialogClosesIt() throws Exception {
        EachNode each = (EachNode) fed(EachNode.class);
        TransformDlg dlg = transformDialog(each);
        TransformNode trans = dropTransform(dlg.recordView, "cascading.solusi247.transform.branch.SwitchCase");
        Dialog branch = doubleClick(dlg.recordView, trans, BranchDialog.class);
        GuiTestSupport.onEdt(() -> branch.dispatchEvent(new WindowEvent(branch, WindowEvent.WINDOW_CLOSING)));
        GuiTestSupport.flush();
        GuiTestSupport.onEdt(() -> {
            assertNull(shownMessage());
            assertTrue(!branch.isShowing(), "BranchDialog still open");
        });
    }

    /** Filter and SplitFilter dialogs: two condition rows, OK; the node's filter holds them and its generated arrays. */
    @ParameterizedTest
    @ValueSource(classes = {FilterNode.class, SplitFilterNode.class})
    void filterDialogStoresConditionRows(Class<?> type) throws Exception {
        EachNode node = (EachNode) fed(type);
        Dialog dlg = dialogOf(node, Dialog.class);
        GuiTestSupport.onEdt(() -> {
            JTable rows = table(dlg);
            click(button(dlg, "Add Row"));
            assertEquals(2, rows.getRowCount());
            String[][] cells = {{"(", "", "name", "Start With", "Jo", "", "OR"}, {"", "Not", "id", "Greater than", "5", ")", ""}};
            for (int r = 0; r < 2; r++) {
                for (int c = 0; c < 7; c++) {
                    if (!cells[r][c].isEmpty()) {
                        edit(rows, r, c, cells[r][c]);
                    }
                }
            }
        });
        close(dlg, "OK");
        GuiTestSupport.onEdt(() -> {
            Filter filter = node.getFilter();
            assertEquals("[[(, , name, Start With, Jo, , OR], [null, Not, id, greater_than, 5, ), null]]", filter.getFieldRows().toString());
            String code = filter.getInstance();
            assertTrue(code.contains("\"name\", \"id\"") && code.contains("\"Start With\", \">\""), code);
        });
    }

    /** Every after a GroupBy; ConditionCount from the tree, its condition in AggConditionDlg. */
    @Test
    void everyNodeKeepsConditionalAggregate() throws Exception {
        EveryNode every = (EveryNode) fed(EveryNode.class, PipeNode.class, GroupByNode.class);
        GuiTestSupport.onEdt(() -> {   // group field id, as the GroupBy dialog's OK sets it on itself and its next nodes
            ((GroupByNode) every.getPrevNode().get(0)).setGroupFields("id");
            every.setGroupFields("id");
        });
        AggregatorDlg dlg = dialogOf(every, AggregatorDlg.class);
        RecordAggView view = dlg.aggView;
        answer(() -> view.makeNewRecord(view.getOutputRecord()), "CNT", "OK");
        dropOn(view, "cascading.solusi247.aggregator.ConditionCount");
        AggregateNode[] agg = new AggregateNode[1];
        GuiTestSupport.onEdt(() -> {
            assertEquals("id,name", view.getInputRecord().getFieldsName());
            agg[0] = (AggregateNode) view.getAggMap().values().iterator().next();
            view.newLink(view.getInputRecord().getRightPort(1), agg[0].getLeftPort());
            view.newLink(agg[0].getRightPort(), view.getOutputRecord().getLeftPort(view.getOutputRecord().getFieldIndex("CNT")));
        });
        AggConditionDlg cond = doubleClick(view, agg[0], AggConditionDlg.class);
        GuiTestSupport.onEdt(() -> {
            JTable rows = table(cond);
            if (rows.getRowCount() == 0) {
                click(button(cond, "Add Row"));
            }
            edit(rows, 0, 2, "name");
            edit(rows, 0, 3, "Start With");
            edit(rows, 0, 4, "Jo");
        });
        close(cond, "Ok");
        close(dlg, "OK");
        GuiTestSupport.onEdt(() -> {
            assertEquals(1, every.getAggOpr().size());
            AggregateNode stored = (AggregateNode) every.getAggOpr().get(0);
            assertEquals("cascading.solusi247.aggregator.ConditionCount", stored.getAggregateName());
            assertEquals("name Jo $", stored.getCondition());
            assertEquals("name", stored.getInput());
            assertEquals("id,CNT", every.getOutFields());
            IdentityLink id = (IdentityLink) every.getIdentityOpr().get(0);
            assertEquals("id->id", id.getFromField() + "->" + id.getToField());
        });
    }

    /** Combiner; group field ticked in its field table, Sum from the combiner tree into a new field. */
    @Test
    void combinerNodeKeepsGroupAndAggregate() throws Exception {
        CombinerNode combiner = (CombinerNode) fed(CombinerNode.class);
        CombinerDialogNew dlg = dialogOf(combiner, CombinerDialogNew.class);
        CombinerView view = dlg.view;
        GuiTestSupport.onEdt(() -> table(dlg).setValueAt(Boolean.TRUE, 0, 2));   // tick "id" as group field
        sumNameIntoTotal(view);
        close(dlg, "OK");
        GuiTestSupport.onEdt(() -> {
            assertEquals("id", combiner.getGroupField());
            assertEquals("5000", combiner.getMaxCombineGroup());
            AggregateNode stored = (AggregateNode) combiner.getAggOpr().get(0);
            assertEquals("Sum:name->TOTAL", stored.getAggregateName() + ":" + stored.getInput() + "->" + stored.getOutput());
            assertEquals("id,TOTAL", combiner.getOutFields());
        });
    }

    /** PostJoin; Extract List from its tree ungroups NAME into ITEM, ID passes by identity. */
    @Test
    void postJoinNodeKeepsUngroupAndIdentity() throws Exception {
        PostJoinNode post = (PostJoinNode) fed(PostJoinNode.class);
        PostJoinDlg dlg = dialogOf(post, PostJoinDlg.class);
        PostJoinView view = dlg.view;
        answer(() -> view.makeNewRecord(view.getOutputRecord()), "ID,ITEM", "OK");
        dropOn(view, "Extract List");
        GuiTestSupport.onEdt(() -> {
            JGoTextNode extract = (JGoTextNode) view.getUngroupMap().values().iterator().next();
            RecordNode in = view.getInputRecord();
            RecordNode out = view.getOutputRecord();
            view.newLink(in.getRightPort(in.getFieldIndex("name")), extract.getLeftPort());
            view.newLink(extract.getRightPort(), out.getLeftPort(out.getFieldIndex("ITEM")));
            view.newLink(in.getRightPort(in.getFieldIndex("id")), out.getLeftPort(out.getFieldIndex("ID")));
        });
        close(dlg, "OK");
        GuiTestSupport.onEdt(() -> {
            assertEquals("name->ITEM", post.getGroupField() + "->" + post.getUngroupOutput());
            assertEquals("id->ID", post.getIdentityInput() + "->" + post.getIdentityOutput());
            assertEquals("ID,ITEM", post.getOutFields());
        });
    }

    /** Every name that RecordView.showTranformParameter dispatches on opens its own dialog, without an exception. */
    @Test
    void everyTransformParameterDialogOpens() throws Exception {
        String[] dispatch = {
            "IfElse IfElseDlg", "Calculation CalculationDialog", "SwitchCase BranchDialog", "HeadMidTail HeadMidTailDialog",
            "Head HeadDialog", "InsertText InsertTextDialog", "Tail TailDialog", "Mid MidDialog", "LPad LPadDialog",
            "RPad LPadDialog", "ReplaceText ReplaceTextDialog", "ReplaceTextMatchPattern ReplaceTextMPDialog",
            "ParseJSON ParseJSONDialog", "GetTextPattern GetTextPatternDlg", "Substring SubstringDialog", "GetText GetTextDialog",
            "DBLookup DBlookupDialog", "AddDay AddDayDialog", "AddMonth AddMonthDialog", "AddYear AddYearDialog",
            "SetDay SetDayDialog", "SetMonth SetMonthDialog", "SetYear SetYearDialog", "StringLocation StringLocationDialog",
            "Adds AddsDialog", "Refference RefferenceDialog", "ReferencePriority ReferencePriorityDialog",
            "Reference RefferenceDialog", "ReferenceRange RefferenceRangeDialog", "Refferences RefferencesDialog",
            "References RefferencesDialog", "ReffMultiValue ReffMultiValueDialog", "MultiValueRef ReffMultiValueDialog",
            "Resolve ResolveDialog", "ResolveRange ResolveRangeDialog", "AddPrefixPostfix PrefixPostfixDialog",
            "RegexSplitter RegexSpliterDialog", "SplitTranspose SplitTransposeDialog",
            "DuplicateTranspose DuplicateTransposeDialog", "SelectValues SelectValuesDlg", "NullValues NullValuesDialog",
            "ParseXML XmlParserDialog", "DBReferenceReplacement DBRefReplacementDlg",
            "ReferenceReplacement RefReplacementDlg", "SplitByGroup SplitByGroupDlg", "LastDay TransformParameterDialog",
            "FixedLengths FixedLengthsDialog", "NVL NVLDialog", "MurmurHash128Hex MurmurHash128HexDialog",
            "GetValueByKey GetValueByKeyDialog", "GetFieldValue GetFieldValueDialog", "StringSplitter StringSplitterDialog",
            "StringSplitterWithFrame StringSplitterWithFrameDialog", "StringSplitterWithFrame2 StringSplitterWithFrame2Dialog",
            "CharsAt TransformParameterDialog"};
        EachNode each = (EachNode) fed(EachNode.class);
        TransformDlg dlg = transformDialog(each);
        StringBuilder wrong = new StringBuilder();
        for (String entry : dispatch) {
            String[] nameAndDialog = entry.split(" ");
            String name = nameAndDialog[0].equals("IfElse") ? "IfElse" : "cascading.solusi247.transform.x." + nameAndDialog[0];
            TransformNode[] node = new TransformNode[1];
            GuiTestSupport.onEdt(() -> {
                dlg.recordView.createTransformNode(name, new Point(300, 100));
                node[0] = (TransformNode) dlg.recordView.getSelectedObject();
            });
            String shown = GuiTestSupport.dialogsShownBy(() -> doubleClick(dlg.recordView, node[0]));
            if (!shown.equals(nameAndDialog[1])) {
                wrong.append(nameAndDialog[0]).append(": ").append(shown).append('\n');
            }
            GuiTestSupport.onEdt(() -> dlg.recordView.getDocument().removeObject(node[0]));
        }
        assertEquals("", wrong.toString());
    }

    /** The splitter-like dialogs opened from the view: inserting the field names A,B adds them to the output record. */
    @ParameterizedTest
    @ValueSource(strings = {"GetValueByKey", "GetFieldValue", "StringSplitter", "StringSplitterWithFrame", "StringSplitterWithFrame2"})
    void splitterDialogInsertsOutputFieldNames(String name) throws Exception {
        EachNode each = (EachNode) fed(EachNode.class);
        TransformDlg dlg = transformDialog(each);
        TransformNode trans = dropTransform(dlg.recordView, "cascading.solusi247.transform.string." + name);
        Class<? extends Dialog> type = Class.forName("hgrid247.transform.dialog." + name + "Dialog").asSubclass(Dialog.class);
        Dialog param = doubleClick(dlg.recordView, trans, type);
        GuiTestSupport.onEdt(() -> {
            type.getMethod("insetFieldName", String[].class).invoke(param, (Object) new String[] {"A", "B"});
            assertEquals("A,B", dlg.recordView.getOutputRecord().getFieldsName());
            param.dispose();
        });
    }

    /** Opening a condition row's Operation cell and leaving it unchanged keeps that row's own operation. */
    @Test
    void filterOperationEditorStartsFromItsRow() throws Exception {
        EachNode node = (EachNode) fed(FilterNode.class);
        Dialog dlg = dialogOf(node, Dialog.class);
        GuiTestSupport.onEdt(() -> {
            JTable rows = table(dlg);
            click(button(dlg, "Add Row"));
            edit(rows, 1, 3, "Greater than");
            assertTrue(rows.editCellAt(0, 3));
            rows.getCellEditor().stopCellEditing();
            assertEquals("", rows.getModel().getValueAt(0, 3));
            edit(rows, 0, 3, "Start With");
            assertTrue(rows.editCellAt(1, 3));
            rows.getCellEditor().stopCellEditing();
            assertEquals("greater_than", rows.getModel().getValueAt(1, 3));
        });
    }

    /** SwitchCase, Add, a condition with no comparison, the window closed and Yes to saving: the error shows and the dialog stays open with the input. */
    @Test
    void closingConditionDialogWithBadConditionKeepsIt() throws Exception {
        EachNode each = (EachNode) fed(EachNode.class);
        TransformDlg dlg = transformDialog(each);
        TransformNode trans = dropTransform(dlg.recordView, "cascading.solusi247.transform.branch.SwitchCase");
        Dialog branch = doubleClick(dlg.recordView, trans, BranchDialog.class);
        ConditionDialog cond = GuiTestSupport.whenShown(() -> click(button(branch, "Add")), ConditionDialog.class);
        GuiTestSupport.onEdt(() -> edit(table(cond), 0, 2, "id"));
        String error = closeAnsweringYes(cond);
        assertTrue(error.endsWith("Syntax: comparison expected after 'id'"), error);
        GuiTestSupport.onEdt(() -> {
            assertTrue(cond.isShowing());
            assertEquals("id", table(cond).getValueAt(0, 2));
            cond.dispose();
        });
    }

    /** An Every whose own group field is still blank takes the GroupBy's (configured before the Every was linked); OK passes it through by identity. */
    @Test
    void everyNodeInheritsGroupFieldOfGroupBy() throws Exception {
        EveryNode every = (EveryNode) fed(EveryNode.class, PipeNode.class, GroupByNode.class);
        GuiTestSupport.onEdt(() -> ((GroupByNode) every.getPrevNode().get(0)).setGroupFields("id"));
        AggregatorDlg dlg = dialogOf(every, AggregatorDlg.class);
        close(dlg, "OK");
        GuiTestSupport.onEdt(() -> {
            assertEquals("id", every.getOutFields());
            assertEquals(1, every.getIdentityOpr().size());
            IdentityLink id = (IdentityLink) every.getIdentityOpr().get(0);
            assertEquals("id->id", id.getFromField() + "->" + id.getToField());
        });
    }

    /** Combiner without a group field (one total); OK stores the aggregate's output in the input-to-output order and clears the changed flag. */
    @Test
    void combinerWithoutGroupFieldStoresOutputOrder() throws Exception {
        CombinerNode combiner = (CombinerNode) fed(CombinerNode.class);
        CombinerDialogNew dlg = dialogOf(combiner, CombinerDialogNew.class);
        CombinerView view = dlg.view;
        sumNameIntoTotal(view);
        close(dlg, "OK");
        GuiTestSupport.onEdt(() -> {
            assertEquals("", combiner.getGroupField());
            assertEquals("TOTAL", combiner.getOutFields());
            assertEquals("TOTAL", combiner.getInput2Output());
            assertTrue(!view.isChanged());
        });
    }

    /** Link From All Input Fields while "name" already feeds an output field: both input fields end up linked into the transform. */
    @Test
    void linkFromAllInputKeepsEveryNewLink() throws Exception {
        EachNode each = (EachNode) fed(EachNode.class);
        TransformDlg dlg = transformDialog(each);
        RecordView view = dlg.recordView;
        answer(() -> view.makeNewRecord(view.getOutputRecord()), "N", "OK");
        TransformNode trans = dropTransform(view, "cascading.solusi247.transform.string.Substring");
        GuiTestSupport.onEdt(() -> view.newLink(view.getInputRecord().getRightPort(1), view.getOutputRecord().getLeftPort(0)));
        JOptionPane confirm = GuiTestSupport.optionPane(() -> view.createLinkFromAllInput(trans));
        GuiTestSupport.onEdt(() -> click(button(confirm, "Yes")));
        GuiTestSupport.flush();
        GuiTestSupport.onEdt(() -> {
            StringBuilder from = new StringBuilder();
            JGoPort in = trans.getLeftPort();
            for (JGoListPosition p = in.getFirstLinkPos(); p != null; p = in.getNextLinkPos(p)) {
                RecordNode rec = view.getInputRecord();
                from.append(rec.getFieldName(rec.getRightPortIndex(in.getLinkAtPos(p).getFromPort()))).append(' ');
            }
            assertEquals("id name", from.toString().trim());
        });
    }

    /** Insert Output Field(s) "B,X,Y" at position 1 of A,B,C: the existing B is skipped and X,Y go in at 1 and 2. */
    @Test
    void insertOutputFieldsSkippingExistingName() throws Exception {
        EachNode each = (EachNode) fed(EachNode.class);
        TransformDlg dlg = transformDialog(each);
        RecordView view = dlg.recordView;
        answer(() -> view.makeNewRecord(view.getOutputRecord()), "A,B,C", "OK");
        InsertFieldDialog insert = GuiTestSupport.whenShown(() -> view.insertNewRecord(1, view.getOutputRecord()), InsertFieldDialog.class);
        GuiTestSupport.onEdt(() -> {
            List<JTextField> fields = all(insert, JTextField.class, f -> true);
            fields.get(0).setText("B,X,Y");
            fields.get(1).setText("1");
        });
        close(insert, "OK");
        GuiTestSupport.onEdt(() -> assertEquals("A,X,Y,B,C", view.getOutputRecord().getFieldsName()));
    }

    /** PostJoin on a platform whose popup trigger comes with the press: right press on the output record, Add New Field adds it. */
    @Test
    void postJoinRecordMenuOnPressAddsField() throws Exception {
        PostJoinNode post = (PostJoinNode) fed(PostJoinNode.class);
        PostJoinDlg dlg = dialogOf(post, PostJoinDlg.class);
        PostJoinView view = dlg.view;
        JMenuItem[] add = new JMenuItem[1];
        GuiTestSupport.onEdt(() -> {
            Point dc = view.getOutputRecord().getBoundingRect().getLocation();
            dc.translate(3, 3);
            Point origin = view.viewToDocCoords(new Point(0, 0));
            view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK,
                    dc.x - origin.x, dc.y - origin.y, 1, true, MouseEvent.BUTTON3));
            JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
            add[0] = all(menu, JMenuItem.class, i -> i.getText().equals("Add New Field")).get(0);
        });
        answer(add[0]::doClick, "Z", "OK");
        GuiTestSupport.flush();
        GuiTestSupport.onEdt(() -> assertTrue(view.getOutputRecord().existField("Z"), view.getOutputRecord().getFieldsName()));
    }

    /** Two output fields given one name, the window closed and Yes to saving: the duplicate is named and the dialog stays open with the fields. */
    @Test
    void closingTransformDialogWithDuplicateFieldKeepsIt() throws Exception {
        EachNode each = (EachNode) fed(EachNode.class);
        TransformDlg dlg = transformDialog(each);
        RecordView view = dlg.recordView;
        answer(() -> view.makeNewRecord(view.getOutputRecord()), "A,B", "OK");
        GuiTestSupport.onEdt(() -> ((JGoText) view.getOutputRecord().getItem(1)).setText("A"));   // B edited in place to A
        String error = closeAnsweringYes(dlg);
        assertTrue(error.contains("duplicate Field name 'A'"), error);
        GuiTestSupport.onEdt(() -> {
            assertTrue(dlg.isShowing());
            assertEquals("A,A", view.getOutputRecord().getFieldsName());
            dlg.dispose();
        });
    }

    /** AddYear, Adds or SetYear, a value typed, the window closed and Cancel to saving: the dialog stays open with the value, the node unchanged. */
    @ParameterizedTest
    @ValueSource(strings = {"AddYear", "Adds", "SetYear"})
    void cancelOnClosingDateDialogKeepsIt(String name) throws Exception {
        EachNode each = (EachNode) fed(EachNode.class);
        TransformDlg dlg = transformDialog(each);
        TransformNode trans = dropTransform(dlg.recordView, "cascading.solusi247.transform.date." + name);
        String before = trans.getParameter();
        Dialog param = doubleClick(dlg.recordView, trans, Class.forName("hgrid247.transform.dialog." + name + "Dialog").asSubclass(Dialog.class));
        GuiTestSupport.onEdt(() -> all(param, JComboBox.class, b -> true).get(0).setSelectedItem("5"));
        JOptionPane save = GuiTestSupport.optionPane(() -> param.dispatchEvent(new WindowEvent(param, WindowEvent.WINDOW_CLOSING)));
        SwingUtilities.invokeLater(() -> click(button(save, "Cancel")));
        GuiTestSupport.waitFor(() -> !save.isShowing());
        GuiTestSupport.flush();
        GuiTestSupport.onEdt(() -> {
            assertTrue(param.isShowing(), name + "Dialog closed");
            assertEquals("5", all(param, JComboBox.class, b -> true).get(0).getSelectedItem());
            assertEquals(before, trans.getParameter());
            param.dispose();
        });
    }

    /** DBReferenceReplacement saved with End of Text shows it again when reopened, so OK there keeps it. */
    @Test
    void dbReferenceReplacementKeepsTargetPosition() throws Exception {
        EachNode each = (EachNode) fed(EachNode.class);
        TransformDlg dlg = transformDialog(each);
        TransformNode trans = dropTransform(dlg.recordView, "cascading.solusi247.transform.special.DBReferenceReplacement");
        Dialog first = doubleClick(dlg.recordView, trans, DBRefReplacementDlg.class);
        GuiTestSupport.onEdt(() -> click(button(first, "End of Text")));
        close(first, "OK");
        close(doubleClick(dlg.recordView, trans, DBRefReplacementDlg.class), "OK");
        GuiTestSupport.onEdt(() -> assertEquals("1", trans.getParameter().split(",")[8], trans.getParameter()));
    }

    /** SplitTranspose with Counter Included stores the tab that the box fills in as counter delimiter. */
    @Test
    void splitTransposeKeepsTabCounterDelimiter() throws Exception {
        EachNode each = (EachNode) fed(EachNode.class);
        TransformDlg dlg = transformDialog(each);
        TransformNode trans = dropTransform(dlg.recordView, "cascading.solusi247.transform.transpose.SplitTranspose");
        Dialog param = doubleClick(dlg.recordView, trans, SplitTransposeDialog.class);
        GuiTestSupport.onEdt(() -> click(button(param, "Counter Included")));
        close(param, "OK");
        GuiTestSupport.onEdt(() -> assertEquals("pip_sign,true,\t", trans.getParameter()));
    }

    /** GetTextPattern; OK pressed from the keyboard stores the typed pattern and closes the dialog. */
    @Test
    void getTextPatternSavesOnKeyboardOk() throws Exception {
        EachNode each = (EachNode) fed(EachNode.class);
        TransformDlg dlg = transformDialog(each);
        TransformNode trans = dropTransform(dlg.recordView, "cascading.solusi247.transform.string.GetTextPattern");
        Dialog param = doubleClick(dlg.recordView, trans, GetTextPatternDlg.class);
        GuiTestSupport.onEdt(() -> {
            all(param, JTextField.class, f -> true).get(0).setText("[0-9]+");
            button(param, "OK").doClick();   // as the space bar works a focused button
        });
        GuiTestSupport.onEdt(() -> {
            assertTrue(!param.isShowing(), "GetTextPatternDlg still open");
            assertEquals("[0-9]+", trans.getParameter());
        });
    }

    /** Head with the token "," and index 2 over the sample a,b,c: Enter in the token field shows the head a,b. */
    @Test
    void headPreviewSplitsOnPlainToken() throws Exception {
        EachNode each = (EachNode) fed(EachNode.class);
        TransformDlg dlg = transformDialog(each);
        TransformNode trans = dropTransform(dlg.recordView, "cascading.solusi247.transform.string.Head");
        Dialog head = doubleClick(dlg.recordView, trans, hgrid247.transform.dialog.HeadDialog.class);
        GuiTestSupport.onEdt(() -> {
            List<JTextField> fields = all(head, JTextField.class, f -> true);   // token, index, sample
            fields.get(2).setText("a,b,c");
            fields.get(1).setText("2");
            fields.get(0).setText(",");
            fields.get(0).postActionEvent();
            assertEquals("a,b", table(head).getValueAt(0, 0));
        });
    }

    /** GetFieldValue previews a 3-column sample file, then the typed line x,y; naming its last column moves the editor round to the first. */
    @Test
    void getFieldValueHeaderEditWrapsInTypedLineView() throws Exception {
        File sample = new File(GuiTestSupport.tempDir("sample"), "s.txt");
        Files.writeString(sample.toPath(), "1,2,3\n");
        EachNode each = (EachNode) fed(EachNode.class);
        TransformDlg dlg = transformDialog(each);
        TransformNode trans = dropTransform(dlg.recordView, "cascading.solusi247.transform.field.GetFieldValue");
        Dialog gfv = doubleClick(dlg.recordView, trans, hgrid247.transform.dialog.GetFieldValueDialog.class);
        GuiTestSupport.onEdt(() -> all(gfv, JTextField.class, f -> true).get(1).setText(","));   // index, separator, sample
        GuiTestSupport.approve(GuiTestSupport.whenShown(() -> click(button(gfv, "Read File")), JDialog.class), sample);
        assertTrue(GuiTestSupport.waitFor(() -> !all(gfv, JTable.class, t -> t.getColumnCount() == 3).isEmpty()));
        GuiTestSupport.onEdt(() -> {
            button(gfv, "Sample From File").doClick();
            JTextField sampleField = all(gfv, JTextField.class, f -> true).get(2);
            sampleField.setText("x,y");
            for (java.awt.event.FocusListener l : sampleField.getFocusListeners()) {
                l.focusLost(new FocusEvent(sampleField, FocusEvent.FOCUS_LOST));
            }
            assertEquals(2, table(gfv).getColumnCount());
        });
        GuiTestSupport.flush();   // the new table laid out
        GuiTestSupport.onEdt(() -> {
            JTableHeader header = table(gfv).getTableHeader();
            Point at = header.getHeaderRect(1).getLocation();
            at.translate(3, 3);
            header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, at.x, at.y, 1, false, MouseEvent.BUTTON1));
            JTextField editor = java.util.Arrays.stream(Window.getWindows())
                    .flatMap(w -> all(w, JTextField.class, f -> f.getParent() instanceof JPopupMenu && f.isShowing()).stream())
                    .findFirst().orElseThrow();
            editor.setText("B");
            editor.postActionEvent();
            assertEquals("B", header.getColumnModel().getColumn(1).getHeaderValue());
        });
    }

    /** StringLocation with the literal search text a,b: OK says a comma may not be searched and keeps the parameter. */
    @Test
    void stringLocationRefusesCommaInSearchText() throws Exception {
        EachNode each = (EachNode) fed(EachNode.class);
        TransformDlg dlg = transformDialog(each);
        TransformNode trans = dropTransform(dlg.recordView, "cascading.solusi247.transform.string.StringLocation");
        Dialog loc = doubleClick(dlg.recordView, trans, hgrid247.transform.dialog.StringLocationDialog.class);
        String before = trans.getParameter();
        GuiTestSupport.onEdt(() -> {
            all(loc, JComboBox.class, b -> true).get(0).setSelectedItem("a,b");
            all(loc, JTextField.class, f -> !(f.getParent() instanceof JComboBox)).get(0).setText("2");
        });
        SwingUtilities.invokeLater(() -> click(button(loc, "OK")));
        GuiTestSupport.waitFor(() -> !loc.isShowing() || shownMessage() != null);
        assertEquals("Text to be Searched may not contain a comma !", shownMessage());
        assertEquals(before, trans.getParameter());
    }

    /** IfElse editor, "[", "n" and Enter at the end of the code: the field is completed as "[name]" with no line break left, and the next letter opens no list. */
    @Test
    void ifElseFieldCompletesAtEndOfCode() throws Exception {
        IfElseDlg dlg = ifElseEditor("return ");
        key(dlg.editorPane, KeyEvent.VK_OPEN_BRACKET, '[');
        key(dlg.editorPane, KeyEvent.VK_N, 'n');
        key(dlg.editorPane, KeyEvent.VK_ENTER, '\n');   // the list takes the focus and inserts its choice
        assertTrue(GuiTestSupport.waitFor(() -> dlg.fieldListScroll.getParent() == null));
        GuiTestSupport.flush();
        GuiTestSupport.onEdt(() -> assertEquals("return [name]", dlg.editorPane.getText()));
        key(dlg.editorPane, KeyEvent.VK_A, 'a');
        GuiTestSupport.onEdt(() -> assertTrue(all(dlg.editorPane, JScrollPane.class, JScrollPane::isVisible).isEmpty()));
    }

    /** IfElse editor, F3 and Enter at the end of the code: the call goes in where the caret was, with no line break left. */
    @Test
    void ifElseFunctionCompletesAtEndOfCode() throws Exception {
        IfElseDlg dlg = ifElseEditor("return ");
        key(dlg.editorPane, KeyEvent.VK_F3, KeyEvent.CHAR_UNDEFINED);
        key(dlg.editorPane, KeyEvent.VK_ENTER, '\n');
        assertTrue(GuiTestSupport.waitFor(() -> dlg.functionListScroll.getParent() == null));
        GuiTestSupport.flush();
        GuiTestSupport.onEdt(() -> assertEquals("return NVL(src,defaultValue)", dlg.editorPane.getText()));
    }

    /** IfElse condition [amount] > 5 on an Integer field: the field is read once, by the Integer getter, not as a String. */
    @Test
    void ifElseNumericConditionReadsTheFieldType() throws Exception {
        GuiTestSupport.onEdt(() -> {
            RecordNode in = new RecordNode();
            in.initialize();
            in.addItem(new JGoText("amount"), null, null, null, new JGoText("Integer"));
            IfElseSyntax syntax = new IfElseSyntax("if ([amount] > 5) return \"big\" else return \"small\"", in, null, "size");
            syntax.evaluate();
            String code = syntax.generateJavaCodeOrg();
            assertTrue(code.startsWith("if (arguments.getInt(0) > 5)\n"), code);
        });
    }

    /** Every node: the output record's menu adds an aggregate and opens its dialog; the aggregate's own menu opens its parameters. */
    @Test
    void everyRecordMenuAddsAggregation() throws Exception {
        EveryNode every = (EveryNode) fed(EveryNode.class, PipeNode.class, GroupByNode.class);
        RecordAggView view = dialogOf(every, AggregatorDlg.class).aggView;
        JMenuItem add = popupItem(view, view.getOutputRecord(), "Add Aggregation");
        AggParamDlg param = GuiTestSupport.whenShown(add::doClick, AggParamDlg.class);
        AggregateNode[] agg = new AggregateNode[1];
        GuiTestSupport.onEdt(() -> {
            agg[0] = param.aggregateNode;
            assertEquals(List.of(agg[0]), List.copyOf(view.getAggMap().values()));
            assertTrue(GuiTestSupport.objects(view.getDocument()).contains(agg[0]));
            param.dispose();
        });
        JMenuItem setting = popupItem(view, agg[0], "Aggregation Parameter");
        AggParamDlg again = GuiTestSupport.whenShown(setting::doClick, AggParamDlg.class);
        GuiTestSupport.onEdt(() -> {
            assertEquals(agg[0], again.aggregateNode);
            again.dispose();
        });
    }

    // ---- helpers: the dialogs' own controls ----

    /** In a combiner's view: a new output field TOTAL, and a Sum from input field 1 into it. */
    private static void sumNameIntoTotal(CombinerView view) throws Exception {
        answer(() -> view.makeNewRecord(view.getOutputRecord()), "TOTAL", "OK");
        dropOn(view, "Sum");
        GuiTestSupport.onEdt(() -> {
            AggregateNode sum = (AggregateNode) view.getAggMap().values().iterator().next();
            RecordNode out = view.getOutputRecord();
            view.newLink(view.getInputRecord().getRightPort(1), sum.getLeftPort());
            view.newLink(sum.getRightPort(), out.getLeftPort(out.getFieldIndex("TOTAL")));
        });
    }

    /** Presses the dialog's button (later, as it may open a message) and asserts that the dialog closed. */
    static void close(Window dlg, String text) throws Exception {
        SwingUtilities.invokeLater(() -> click(button(dlg, text)));
        GuiTestSupport.waitFor(() -> !dlg.isShowing() || shownMessage() != null);
        assertNull(shownMessage(), dlg.getClass().getSimpleName() + " says");
        GuiTestSupport.onEdt(() -> assertTrue(!dlg.isShowing(), dlg.getClass().getSimpleName() + " still open"));
    }

    /** Closes the window, answers Yes to saving, and returns the message of the pane that refuses the save, closing that pane. */
    static String closeAnsweringYes(Window dlg) throws Exception {
        JOptionPane save = GuiTestSupport.optionPane(() -> dlg.dispatchEvent(new WindowEvent(dlg, WindowEvent.WINDOW_CLOSING)));
        SwingUtilities.invokeLater(() -> click(button(save, "Yes")));
        JOptionPane[] error = new JOptionPane[1];
        assertTrue(GuiTestSupport.waitFor(() -> {
            for (Window w : Window.getWindows()) {
                all(w, JOptionPane.class, p -> p != save && w.isShowing()).forEach(p -> error[0] = p);
            }
            return error[0] != null;
        }));
        GuiTestSupport.onEdt(() -> click(button(error[0], "OK")));
        GuiTestSupport.flush();
        return String.valueOf(error[0].getMessage());
    }

    /** The message of an option pane showing now, or null. */
    static Object shownMessage() {
        for (Window w : Window.getWindows()) {
            List<JOptionPane> panes = all(w, JOptionPane.class, p -> true);
            if (w.isShowing() && !panes.isEmpty()) {
                return panes.get(0).getMessage();
            }
        }
        return null;
    }

    /** Drags the named entry from the dialog's palette tree onto the view, the pointer over the view. */
    static void dropOn(JGoView view, String name) throws Exception {
        Point at = new Point(view.getWidth() / 2, view.getHeight() / 3);
        GuiTestSupport.pointAt(view, at);
        GuiTestSupport.onEdt(() -> GuiTestSupport.drop(view, at, new StringSelection(name)));
    }

    /** Opens the node's dialog as a double click on the canvas does. */
    <T extends Dialog> T dialogOf(PipeNode node, Class<T> type) throws Exception {
        T dlg = GuiTestSupport.whenShown(() -> node.showDialog(canvas.getFileName()), type);
        assertNotNull(dlg, type.getSimpleName());
        return dlg;
    }

    /** Opens the node's TransformDlg; the input record shows the source's fields. */
    TransformDlg transformDialog(EachNode each) throws Exception {
        TransformDlg dlg = dialogOf(each, TransformDlg.class);
        GuiTestSupport.onEdt(() -> assertEquals("id,name", dlg.recordView.getInputRecord().getFieldsName()));
        return dlg;
    }

    /** Drags the named transform from the transform tree onto the view. */
    static TransformNode dropTransform(RecordView view, String name) throws Exception {
        dropOn(view, name);
        TransformNode[] node = new TransformNode[1];
        GuiTestSupport.onEdt(() -> {
            assertEquals(1, view.getTransMap().size());
            node[0] = (TransformNode) view.getSelectedObject();
        });
        return node[0];
    }

    /** A double click on the object in the view. */
    static void doubleClick(JGoView view, JGoObject o) {
        Point dc = o.getBoundingRect().getLocation();
        dc.translate(3, 3);
        Point origin = view.viewToDocCoords(new Point(0, 0));
        view.doMouseDblClick(0, dc, new Point(dc.x - origin.x, dc.y - origin.y));
    }

    /** A right click on the object in the view; returns the item of that text in the menu it shows. */
    static JMenuItem popupItem(RecordAggView view, JGoObject o, String text) throws Exception {
        JMenuItem[] item = new JMenuItem[1];
        GuiTestSupport.onEdt(() -> {
            Point dc = o.getBoundingRect().getLocation();
            dc.translate(3, 3);
            Point origin = view.viewToDocCoords(new Point(0, 0));
            MenuSelectionManager.defaultManager().clearSelectedPath();
            view.doPopupMenu(0, dc, new Point(dc.x - origin.x, dc.y - origin.y));
            MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
            assertTrue(path.length > 0, "no menu shown");
            List<JMenuItem> items = all((JPopupMenu) path[0], JMenuItem.class, i -> i.getText().equals(text));
            assertEquals(1, items.size(), text);
            item[0] = items.get(0);
        });
        return item[0];
    }

    /** Double-clicks the object in the view and returns the dialog of the type that shows. */
    static <T extends Dialog> T doubleClick(JGoView view, JGoObject o, Class<T> type) throws Exception {
        T dialog = GuiTestSupport.whenShown(() -> doubleClick(view, o), type);
        assertNotNull(dialog, type.getSimpleName());
        return dialog;
    }

    static JTable table(Container c) {
        return all(c, JTable.class, t -> true).get(0);
    }

    /** Types the value into the Constant return-expression panel. */
    static void constant(Container c, String value) {
        all(all(c, ConstantType.class, t -> true).get(0), JTextField.class, f -> true).get(0).setText(value);
    }

    /** Edits a table cell with its cell editor: picks the item in its combo box, or types the text. */
    static void edit(JTable table, int row, int column, String item) {
        assertTrue(table.editCellAt(row, column));
        Component editor = table.getEditorComponent();
        if (editor instanceof JComboBox) {
            ((JComboBox<?>) editor).setSelectedItem(item);
        } else {
            ((JTextField) editor).setText(item);
        }
        if (table.isEditing()) {   // a combo box editor commits on selection itself
            table.getCellEditor().stopCellEditing();
        }
    }

    /** Drops a source with fields id,name and the given node from the palettes and links them (through a Pipe where the node may not follow a source). */
    JGoObject fed(Class<?> type, Class<?>... between) throws Exception {
        JGoObject[] node = new JGoObject[1];
        GuiTestSupport.onEdt(() -> {
            HfsSourceNode source = GuiTestSupport.drop(window, canvas, HfsSourceNode.class, 60, 100);
            source.setFields("id,name");
            node[0] = (JGoObject) GuiTestSupport.drop(window, canvas, type, 350, 100);
            JGoIconicNode from = source;
            JGoIconicNode to = (JGoIconicNode) node[0];
            for (Class<?> b : between) {
                JGoIconicNode next = (JGoIconicNode) GuiTestSupport.drop(window, canvas, b, 200, 200);
                assertTrue(canvas.validLink(from.getPort(), next.getPort()));
                canvas.newLink(from.getPort(), next.getPort());
                from = next;
            }
            if (!canvas.validLink(from.getPort(), to.getPort())) {
                JGoIconicNode pipe = GuiTestSupport.drop(window, canvas, PipeNode.class, 200, 100);
                canvas.newLink(from.getPort(), pipe.getPort());
                from = pipe;
            }
            assertTrue(canvas.validLink(from.getPort(), to.getPort()));
            canvas.newLink(from.getPort(), to.getPort());
            assertEquals("id,name", ((PipeNode) to).getInFields());
        });
        return node[0];
    }

    /** Opens the IfElse editor of a new IfElse transform in an Each node's TransformDlg, with the code typed in and the caret at its end. */
    IfElseDlg ifElseEditor(String code) throws Exception {
        TransformDlg dlg = transformDialog((EachNode) fed(EachNode.class));
        TransformNode[] node = new TransformNode[1];
        GuiTestSupport.onEdt(() -> {
            dlg.recordView.createTransformNode("IfElse", new Point(300, 100));
            node[0] = (TransformNode) dlg.recordView.getSelectedObject();
        });
        IfElseDlg editor = doubleClick(dlg.recordView, node[0], IfElseDlg.class);
        GuiTestSupport.onEdt(() -> editor.editorPane.setText(code));
        GuiTestSupport.flush();
        return editor;
    }

    /** A key as the keyboard gives it: pressed, typed (for a character) and released, each handled before the next key. */
    static void key(Component c, int code, char ch) throws Exception {
        GuiTestSupport.onEdt(() -> {
            long now = System.currentTimeMillis();
            c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, now, 0, code, ch));
            if (ch != KeyEvent.CHAR_UNDEFINED) {
                c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, now, 0, KeyEvent.VK_UNDEFINED, ch));
            }
            c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, now, 0, code, ch));
        });
        GuiTestSupport.flush();
    }

    /** Runs the action, types the answer into the option pane it shows and presses the button. */
    static void answer(Runnable action, String text, String buttonText) throws Exception {
        JOptionPane pane = GuiTestSupport.optionPane(action);
        GuiTestSupport.onEdt(() -> {
            all(pane, JTextField.class, f -> true).get(0).setText(text);
            click(button(pane, buttonText));
        });
    }
}
