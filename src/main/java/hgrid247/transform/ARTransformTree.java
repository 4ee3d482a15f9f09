/*
 * Builds a Swing tree of transformation classes for the user to pick from. It has a root node with
 * fixed groups for math, string, field, lookup, conversion, date, special-purpose and transpose
 * operations, and most leaves carry a qualified class name plus a help text. Every constructor
 * runs createTree once. createTree fills these groups, installs the renderer and listeners, and
 * then calls addCustomNodes. That method adds a group of compiled classes found in the current
 * project's build folder and, through readTansfromConfig, one group per package of functions held
 * by the project window. Nodes are attached straight to rootNode, which the DefaultTreeModel wraps
 * and the JTree displays, while findByName, expandAll and removeCurrentNode work on the finished
 * tree.
 */
package hgrid247.transform;

import com.meltebex.haffana.ARDirectoryTree;
import com.meltebex.haffana.FileHandler;

import hgrid247.HGridWindow;
import hgrid247.node.FunctionInfo;
import hgrid247.utility.Helper;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Each instance holds one JTree, its DefaultTreeModel and the root node for its whole life. The
 * instance is not itself a Swing component, so a caller places getJTree() in its own container.
 * All fields below are set by the constructors and createTree before any caller can use them.
 */
public class ARTransformTree {
    /**
     * Static, so every instance and any other class share one value, and the third constructor and
     * setCurrentFilePath overwrite it for all of them. addCustomNodes does not read it: it takes
     * the project path from ARDirectoryTree.currentFilePath.
     */
    public static String currentFilePath = null;
    /**
     * Created once per instance by a constructor, on top of m_model. getJTree hands out this same
     * object, so renderers or listeners that callers add act on the palette itself.
     */
    protected TransformTree m_tree;
    /**
     * Wraps rootNode. removeCurrentNode goes through it so the JTree is told about the removal,
     * while createTree and readTansfromConfig add children to nodes directly, and that fires no
     * model event.
     */
    protected DefaultTreeModel m_model;

    /**
     * Top of the tree, also returned by getRootNode. Its user object depends on the constructor:
     * ARTransformNode("Transformator", 0) for the first two, and the one-argument
     * ARTransformNode("Transformation") for the constructor that takes a path.
     */
    protected DefaultMutableTreeNode rootNode;

    /**
     * Category nodes, each set once in createTree and attached under rootNode in the order math,
     * string, field, lookup, conversion, date, special-purpose, transpose. Their declaration order
     * here differs and plays no part in the order shown.
     */
    protected DefaultMutableTreeNode stringNode;
    protected DefaultMutableTreeNode mathNode;
    protected DefaultMutableTreeNode fieldNode;
    protected DefaultMutableTreeNode conversionNode;
    protected DefaultMutableTreeNode dateNode;
    protected DefaultMutableTreeNode specialPurposeNode;
    /**
     * Stays null until addCustomNodes finds a project path. Once that method runs, the group is
     * added even when no class files are found, so it can appear with no children.
     */
    protected DefaultMutableTreeNode customNode;
    protected DefaultMutableTreeNode lookupNode;
    protected DefaultMutableTreeNode transposeNode;
    protected JFileChooser jar_chooser;

    /**
     * Source of mapFunction for readTansfromConfig. It stays null unless the second constructor or
     * setProjectWindow supplies a window, and while it is null no configured function groups are
     * built.
     */
    private HGridWindow projectWindow = null;
    /**
     * Raw list of directory strings kept in insertion order. The same string may appear more than
     * once, since adding never checks for an existing entry.
     */
    private List parentDirectories = new ArrayList();

    /**
     * Appends without checking for a duplicate, so adding "a" twice leaves two entries, and two
     * calls to delParentDirectoty are then needed to clear them.
     */
    public void addParentDirctory(String dir) {
        parentDirectories.add(dir);
        m_tree.addMouseListener(new TreeMouseListener(this));
    }

    /**
     * Returns the field itself, not a copy, so additions or removals made by the caller change
     * what this object holds and what delParentDirectoty searches.
     */
    public List getParentDirectory() {
        return parentDirectories;
    }

    /**
     * Only stores the window. The constructors have already built the tree, so its functions
     * appear only if readTansfromConfig runs again after this call.
     */
    public void setProjectWindow(HGridWindow hgridWindow) {
        projectWindow = hgridWindow;
    }

    /**
     * Finds the first entry equal to dir by a linear scan and removes it by index. If nothing
     * matches, delIdx stays -1 and the list is left as it was. With ["a","b","a"] and dir "a",
     * only index 0 goes, leaving ["b","a"].
     */
    public void delParentDirectoty(String dir) {
        int delIdx = -1;
        String s;
        // dir is passed to equals, so a null dir matches nothing. Each stored entry is cast to
        // String, so the list must hold only strings for this loop to run.
        for (int i = 0; i < parentDirectories.size(); i++)
            if ((s = (String) parentDirectories.get(i)).equals(dir)) {
                delIdx = i;
                break;
            }
        // The removal runs after the loop, so the scan never walks a list it is shrinking. Because
        // delIdx is an int, Java picks the remove(int index) overload rather than remove(Object).
        if (delIdx >= 0)
            parentDirectories.remove(delIdx);
    }

    /**
     * Builds an instance with no project window. The fixed groups are always shown; the custom
     * group is added only when ARDirectoryTree holds a project path, and readTansfromConfig
     * returns without adding anything.
     */
    public ARTransformTree() {
        // The root uses the same name-plus-int ARTransformNode form that createTree uses for the
        // group nodes.
        DefaultMutableTreeNode top = new DefaultMutableTreeNode(
                new ARTransformNode("Transformator", 0));
        rootNode = top;
        // The model must exist before the JTree is built on it, and rootNode must be set before
        // createTree, because every group is added beneath it.
        m_model = new DefaultTreeModel(rootNode);
        m_tree = new TransformTree(m_model);
        // Asks the Metal look and feel to draw angled connector lines between nodes. Other look
        // and feels may ignore this client property.
        m_tree.putClientProperty("JTree.lineStyle", "Angled");
        // Called last so that the tree, model and root that createTree relies on are all in place.
        createTree();
    }

    /**
     * The only constructor that sets projectWindow before the tree is built, so only this one can
     * show the configured function groups as soon as the tree is created.
     */
    public ARTransformTree(HGridWindow projectWindow) {
        DefaultMutableTreeNode top = new DefaultMutableTreeNode(
                new ARTransformNode("Transformator", 0));
        rootNode = top;
        m_model = new DefaultTreeModel(rootNode);
        m_tree = new TransformTree(m_model);
        m_tree.putClientProperty("JTree.lineStyle", "Angled");
        // Must come before createTree: readTansfromConfig is reached from it through
        // addCustomNodes and returns early while projectWindow is null.
        this.projectWindow = projectWindow;
        createTree();
    }

    /**
     * Stores the given path in the shared static field before building, so every other instance
     * then sees this path too. The root here uses the one-argument ARTransformNode form.
     */
    public ARTransformTree(String currentFilePath) {
        DefaultMutableTreeNode top = new DefaultMutableTreeNode(
                new ARTransformNode("Transformation"));
        rootNode = top;
        m_model = new DefaultTreeModel(rootNode);
        m_tree = new TransformTree(m_model);
        m_tree.putClientProperty("JTree.lineStyle", "Angled");
        // Qualified with the class name because the parameter has the same name as the static
        // field; a bare assignment would only change the parameter.
        ARTransformTree.currentFilePath = currentFilePath;
        createTree();
    }

    /**
     * The class name is needed here for the same shadowing reason. The call rebuilds nothing, so
     * the tree keeps the nodes it was built with.
     */
    public void setCurrentFilePath(String currentFilePath) {
        ARTransformTree.currentFilePath = currentFilePath;
    }

    /**
     * Declared as JTree, so TransformTree must extend JTree. Callers get the live component with
     * the renderer, selection mode and listeners installed by createTree.
     */
    public JTree getJTree() {
        return m_tree;
    }

    /**
     * Returns the live root node. Children added to it directly skip m_model, so a JTree already
     * on screen learns of them only after the model is reloaded.
     */
    public DefaultMutableTreeNode getRootNode() {
        return rootNode;
    }

    /**
     * Fills rootNode with eight built-in groups, then sets up rendering, selection and listeners
     * on m_tree, and finally appends the project groups. Group nodes use the name-int-label
     * constructor and most leaves the name-description form, so each such leaf carries its help
     * text. Every call appends another full set of groups and installs another renderer and more
     * listeners; each constructor calls it once.
     */
    public void createTree() {

        // The math group gets the package name, the int 0 and a short label. The leaves below get
        // a qualified class name and a help text instead.
        mathNode = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.math", 0,
                        "Mathematics operation"));
        // Add Nodes and Leaves
        DefaultMutableTreeNode abs = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.math.Abs",
                        "This transformator is used get absolute value of a number"));
        // Children of a DefaultMutableTreeNode keep insertion order, so the order of these add
        // calls is the order shown inside the group; nothing here sorts the leaves.
        mathNode.add(abs);
        DefaultMutableTreeNode adding = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.math.Adding",
                        "This transformator is used to add two or more fields  "
                                + "input. It depends on type of output,if type of String then the input field will be concatenated with + as concate string"));
        // The help texts of Adding, Substracting, Multiplying and Dividing differ only in the verb
        // and the operator character used when the output type is String.
        mathNode.add(adding);

        DefaultMutableTreeNode substracting = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.math.Substracting",
                        "This transformator is used to subtract two or more fields  "
                                + "input. It depends on type of output,if type of String then the input field will be concatenated with - as concate string"));
        mathNode.add(substracting);

        DefaultMutableTreeNode multiplying = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.math.Multiplying",
                        "This transformator is used to multiply two or more fields  "
                                + "input. It depends on type of output,if type of String then the input field will be concatenated with * as concate string"));
        mathNode.add(multiplying);

        DefaultMutableTreeNode dividing = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.math.Dividing",
                        "This transformator is used to divide two or more fields  "
                                + "input. It depends on type of output,if type of String then the input field will be concatenated with / as concate string"));
        mathNode.add(dividing);

        DefaultMutableTreeNode dividingByDouble = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.math.DividingByDouble",
                        "This transformator is used to divide a field value "
                                + " by constant double value (stated in parameter)"));
        // DividingByDouble, DividingByInt, MultiplyingByDouble and MultiplyingByInt are listed
        // apart from the multi-field leaves. Their help texts speak of one field value and a
        // constant given in the parameter.
        mathNode.add(dividingByDouble);

        DefaultMutableTreeNode dividingByInt = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.math.DividingByInt",
                        "This transformator is used to divide a field value "
                                + " by constant integer value (stated in parameter)"));
        mathNode.add(dividingByInt);

        DefaultMutableTreeNode multiplyingByDouble = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.math.MultiplyingByDouble",
                        "This transformator is used to multiply a field value "
                                + " with constant double value (stated in parameter)"));
        mathNode.add(multiplyingByDouble);

        DefaultMutableTreeNode multiplyingByInt = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.math.MultiplyingByInt",
                        "This transformator is used to multiply a field value "
                                + " with constant double value (stated in parameter)"));
        mathNode.add(multiplyingByInt);

        DefaultMutableTreeNode calculation = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.math.Calculation",
                        "This transformator is used evaluate arithmetic operation.\n"));
        // Several math help texts end in \n. That newline is part of the stored string, not just
        // layout in the source, so it reaches whatever displays the text.
        mathNode.add(calculation);

        DefaultMutableTreeNode ceil = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.math.Ceil",
                        "This transformator is used to get the smallest long "
                                + "value that is greater or equal to the argument.\n"));
        mathNode.add(ceil);
        DefaultMutableTreeNode floor = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.math.Floor",
                        "This transformator is used to get the smallest long "
                                + "value that is less or equal to the argument.\n"));
        mathNode.add(floor);

        DefaultMutableTreeNode power = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.math.Power",
                        "This transformator is used to calculte power of a field value "
                                + " with constant double value (stated in parameter)"));
        mathNode.add(power);
        DefaultMutableTreeNode random = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.math.Random",
                        "This transformator is used to generate random number "
                                + "from 0 to integer value (stated in parameter)."
                                + "\nIf this transformator has input field, the output is "
                                + "the value of field concatenated with  result of random generator."));
        // Random's help text has a \n in the middle, which splits its two sentences when shown as
        // plain text. HTML display would fold that newline into a space.
        mathNode.add(random);
        DefaultMutableTreeNode round = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.math.Round",
                        "This transformator is used to get the closet long to the argument. "
                                + "the result is rounded to integer by adding 1/2 taking the floor of the result.\n"));
        mathNode.add(round);

        DefaultMutableTreeNode minValue = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.math.MinValue",
                        "This transformator is used to get minimum value "
                                + "of F1,F2,..FN.\n"));
        mathNode.add(minValue);

        DefaultMutableTreeNode maxValue = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.math.MaxValue",
                        "This transformator is used to get maximum value "
                                + "of F1,F2,..FN.\n"));
        mathNode.add(maxValue);

        // Math becomes the root's first child because it is added first. Each later group goes
        // after it in the order of these rootNode.add calls.
        rootNode.add(mathNode);
        // The string group gets its label and int 0 in the same way as the math group. Its leaves
        // are built and added before the group itself is attached to the root.
        stringNode = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.string", 0,
                        "String operation"));
        // Add Nodes and Leaves
        DefaultMutableTreeNode addPostfix = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.string.AddPostfix",
                        "This transformator is used to add constant string at the end of the input field value."));
        // From AddPostfix on, each string leaf is added right after it is built, so moving a block
        // moves that leaf within the group.
        stringNode.add(addPostfix);
        DefaultMutableTreeNode addPrefix = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.string.AddPrefix",
                        "This transformator is used to add constant string in front "
                                + " of the input field value."));
        stringNode.add(addPrefix);

        DefaultMutableTreeNode addPrefixPostfix = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.string.AddPrefixPostfix",
                        "This transformator is used to add constant string in front "
                                + " of the input field value and at the end of field value."));
        stringNode.add(addPrefixPostfix);
        DefaultMutableTreeNode charsAt = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.string.CharsAt",
                        "This transformator is use to get chars specified by indexes."));
        stringNode.add(charsAt);

        DefaultMutableTreeNode concat = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.string.Concat",
                        "This transformator is use to concatenate two or more input fields "
                                + "with concate string specified in parameter."));
        stringNode.add(concat);

        // Help texts from here on often embed HTML tags such as <br>, <ul>, <li>, <b> and <table>,
        // while the earlier ones are plain text. Both kinds go to the same constructor, so the
        // display has to handle both.
        DefaultMutableTreeNode fixedLengths = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.string.FixedLengths",
                        "This transformator is used to get parts of text based "
                                + "on fixed-lengt sub-string."
                                + "<br>Parameter string in form of : "
                                + "<b> [start_1 - length_1],[start_2 - length_2],...[start_n - length_n]</b>"
                                + "<ul>"
                                + "  <li> start  : start index of sub-string proccess</li>" +
                                "  <li> length : the length of chararcters, if omits the length is calculated until the end of text</li>" +
                                "." + "</ul>" + "<br>"));
        // FixedLengths' text ends with a stray "." between the list items and the closing </ul>.
        // That dot is part of the stored string.
        stringNode.add(fixedLengths);

        DefaultMutableTreeNode head = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.string.Head",
                        "This transformator is used to get head of text from begining until the "
                                + " index-th of token."
                                + "If the number of token in the input field less than "
                                + " specified index, then all portion of input will be transfered to output."
                                + "<br>Parameter string in form of : "
                                + "<b> [token],[index]</b><ul>"
                                + "  <li> token : the regex-token character(comma, if not specified)</li>"
                                + "  <li> index : the index of token, if negatif the index is counted from right to left</li></ul><br>"
                                + "For example, if the input value stream :<b>http://www.sample-site.example/index.php</b><br>"
                                + "<br><table border=\"1\" >"
                                + "<tr><td>parameter value</td><td>Result</td></tr>\n"
                                + "<tr><td><b>/,3</b></td><td>http://www.sample-site.example</td></tr>\n"
                                + "<tr><td><b>/,4</b></td><td>http://www.sample-site.example/index.php</td></tr>\n"
                                + "<tr><td><b>/,-1</b></td><td>http://www.sample-site.example</td></tr>\n"
                                + "</table><br>"));
        // The sample tables inside help texts are plain strings. Nothing in this class runs them
        // against the transformation classes they describe.
        stringNode.add(head);

        DefaultMutableTreeNode getText = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.string.GetText",
                        "This transformator is used to get head of text that bounded by 'start text' and "
                                + "'end text' starts from 'begin position'."
                                + ". By default start position is 0."
                                + "<br><br>Parameter string in form of : "
                                + "<b> [Begin Position],[Start Text],[End Text]</b><ul>"
                                + "  <li> Begin Position : Begin Index posistion of searching text)</li>"
                                + "  <li> Start Text : Start of text to be searched</li>"
                                + "  <li> End Text : End of text to be searched</li></ul>"));

        // GetText's help text lists three comma-separated parameters, and the order of the list
        // items follows that parameter string.
        stringNode.add(getText);

        DefaultMutableTreeNode getTextPattern = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.string.GetTextPattern",
                        "This transformator is used to get part of text that matched the pattern based on regular expression."
                                + "<br><br>Parameter string in form of : "
                                + "<b> Pattern</b><br>"
                                + "For Regular Expression see ReplaceTextMatchPattern."));

        // GetTextPattern's help text points to ReplaceTextMatchPattern for the regex tables. Those
        // tables exist only in that other leaf's text, so the two entries depend on each other.
        stringNode.add(getTextPattern);

        DefaultMutableTreeNode headMidTail = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.string.HeadMidTail",
                        "This transformator is used to get head, middle "
                                + "and tail of text."
                                + "<br>Parameter string in the form of : "
                                + "<b> [token],[head-index][tail-index]</b><ul>"
                                + "  <li> token : the regex-token character(comma, if not specified)</li>"
                                + "  <li> head-index : the end of index token for the head of text, "
                                + " if negatif the index is counted from right to left</li>"
                                + "  <li> tail-index : the begin of index of token for the tail of text, "
                                + " if negatif the index is counted from right to left</li>"
                                + "</ul><br>"
                                + "For example, if the input value stream :<b>http://www.sample-site.example/index.php</b>"
                                + "<br><br><table border=\"1\" >"
                                + "<tr><td>parameter value</td><td>Head</td><td>Middle</td><td>Tail</td></tr>\n"
                                + "<tr><td><b>/,1,3<b></td><td>http:</td><td>/www.sample-site.example</td><td>index.php</td></tr>\n"
                                + "<tr><td><b>/,1,-1<b></td><td>http:</td><td>/www.sample-site.example</td><td>index.php</td></tr>\n"
                                + "<tr><td><b>/,1,4<b></td><td>http:</td><td>/www.sample-site.example/index.html</td><td>null</td></tr>\n"
                                + "</table><br>"));
        // HeadMidTail's sample table uses <b> without closing it in each row. The markup is kept
        // exactly as written.
        stringNode.add(headMidTail);

        DefaultMutableTreeNode insertText = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.string.InsertText",
                        "This transformator is use to insert a text in a particular position."));
        stringNode.add(insertText);

        DefaultMutableTreeNode length = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.string.Length",
                        "This transformator is use to get length of text "
                                + " (the number of char in the text) of the input field."));

        // Length is added after InsertText, so these leaves appear in the order of the source, not
        // sorted by name.
        stringNode.add(length);

        DefaultMutableTreeNode lower = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.string.Lower",
                        "This transformator is use to convert the text into lower case"));
        stringNode.add(lower);

        DefaultMutableTreeNode lPad = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.string.LPad",
                        "This transformator is used to add zero or more characters at the begining of input field."
                                + "<br>Parameter string in the form of : "
                                + "<b>[Minimum Length],[char]</b></br><ul>"
                                + "  <li> Minimum Length : the length of expected output </li>"
                                + "  <li> char : the filling character </li>"
                                + "</ul><br>"
                                + "If the length of input field more than the specified minimum length, "
                                + "then the input transfered to the output without changes."
                                + "<br>For example, the input field value is :<br>"
                                + "&nbsp;&nbsp;&nbsp;<b>666666</b><br>"
                                + "if the parameter  filled with <br>"
                                + "&nbsp;&nbsp;&nbsp;<b>10,0</b><br>"
                                + "then the output  is <b>0000666666</b><br>"
                                + "if the parameter is filled with<br>"
                                + "&nbsp;&nbsp;&nbsp;<b>5,0</b><br>"
                                + "then the output  is still <b>666666</b>"));
        // The &nbsp; entities indent the example values, because HTML rendering would collapse
        // ordinary leading spaces.
        stringNode.add(lPad);

        DefaultMutableTreeNode mid = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.string.Mid",
                        "This transformator is used to get the middle of text from from-index until the "
                                + " to-index of token."
                                + "<br>Parameter string in the form of : "
                                + "<b> [token],[from-index][to-index]</b><ul>"
                                + "  <li> token : the regex-token character(comma, if not specified)</li>"
                                + "  <li> from-index : the first index of token, if negatif this index is counted from right to left </li>"
                                + "  <li> to-index : the second index of token, if negatif this index is counted from right to left </li>"
                                + "</ul><br>"
                                + "For example, if the input value stream  :<b>http://www.sample-site.example/index.php</b><br>"
                                + "<br>\n<table border=\"1\" >"
                                + "<tr><td>parameter value</td><td>Result</td></tr>\n"
                                + "<tr><td><b>/,1,3</b></td><td>/www.sample-site.example</td></tr>\n"
                                + "<tr><td><b>/,1,-1</b></td><td>/www.sample-site.example</td></tr>\n"
                                + "<tr><td><b>/,1,4</b></td><td>/www.sample-site.example/index.php</td></tr>\n"
                                + "</table><br>"));
        // Mid's help text repeats the same three-row sample layout as Head and Tail, with a result
        // column for each parameter string.
        stringNode.add(mid);
        DefaultMutableTreeNode replaceText = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.string.ReplaceText",
                        "This transformator is used to replace a part of input text with another text."
                                + "<br>Parameter string in the form of : "
                                + "<b>[Target Text],[Replacement]</b></br><ul>"
                                + "  <li> Target Text : the text that will be replaced </li>"
                                + "  <li> Replacement : the replacement text </li>"
                                + "</ul>"));

        // ReplaceText's parameter string is described as target text, then replacement. Only the
        // help text records this order.
        stringNode.add(replaceText);

        // In these Java literals each backslash is doubled, so "\\d" in the source becomes the two
        // characters \d in the help text, and "\\\\" becomes a single backslash. Doubled quotes
        // inside the tables are escaped the same way.
        DefaultMutableTreeNode replaceTextMatchPattern = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.string.ReplaceTextMatchPattern",
                        "This transformator is used to replace a part of "
                                + "input text with another text, based on regular expressions Matching Pattern."
                                + "<br>Parameter string in the form of : "
                                + "<b>[Regular Expression],[Replacement]</b></br><ul>"
                                + "  <li> Regular Expression : Pattern that will be replaced </li>"
                                + "  <li> Replacement : the replacement text "
                                + "</li></ul><br>"
                                + " <b>Hier onder are tables used in Regular Expression</b>"
                                + "<br><br>Basic Regex Delimiter Characters"
                                + "<br><table border=\"1\" >"
                                + "<tr><td>Pattern</td><td>Description</td></tr>\n"
                                + "<tr><td><b>.</b></td><td>Matches any character.</td></tr>\n"
                                + "<tr><td><b>$</b></td><td>Matches the end of a line.</td></tr>\n"
                                + "<tr><td><b>^</b></td><td>Matches the beginning of a line.</td></tr>\n"
                                + "<tr><td><b>{</b></td><td>Defines a range opening.</td></tr>\n"
                                + "<tr><td><b>[</b></td><td>Defines a character class opening.</td></tr>\n"
                                + "<tr><td><b>(</b></td><td>Defines the beginning of a group.</td></tr>\n"
                                + "<tr><td><b>|</b></td><td>A symbol meaning OR</td></tr>\n"
                                + "<tr><td><b>}</b></td><td>Defines a range closing.</td></tr>\n"
                                + "<tr><td><b>]</b></td><td>Defines a character class closing.</td></tr>\n"
                                + "<tr><td><b>)</b></td><td>Defines a range closing.</td></tr>\n"
                                + "<tr><td><b>*</b></td><td>The preceding is repeated zero or more times.</td></tr>\n"
                                + "<tr><td><b>+</b></td><td>The preceding is repeated one or more times.</td></tr>\n"
                                + "<tr><td><b>?</b></td><td>The preceding is repeated zero or one time.</td></tr>\n"
                                + "<tr><td><b>\\</b></td><td>The following is not to be treated as a metacharacter.</td></tr>\n"
                                + "</table><br>"
                                + "Common and Boundary Characters ."
                                + "<br><table border=\"1\" >"
                                + "<tr><td>Pattern</td><td>Description</td></tr>\n"
                                + "<tr><td><b>\\d</b></td><td>A digit [0-9]. This will match any single digit from 0 to 9. Notice that an input of 19 will need to match twice: Once for the 1 and once again for the 9.</td></tr>\n"
                                + "<tr><td><b>\\D</b></td><td>A nondigit [^0-9]. This will match any character that isn't a digit, including a whitespace character.</td></tr>\n"
                                + "<tr><td><b>\\w</b></td><td>A word character [a-zA-Z_0-9]. This will match any character from a to z or A to Z, an underscore, or any single digit from 0 to 9.</td></tr>\n"
                                + "<tr><td><b>\\W</b></td><td>A nonword character [^\\w]. This will match any character that isn't a word character, such as a number, including whitespace characters.</td></tr>\n"
                                + "<tr><td><b>\\t</b></td><td>The tab character.</td></tr>\n"
                                + "<tr><td><b>\\n</b></td><td>The newline (linefeed) character.</td></tr>\n"
                                + "<tr><td><b>\\r</b></td><td>The carriage-return character.</td></tr>\n"
                                + "<tr><td><b>\\f</b></td><td>The form-feed character.</td></tr>\n"
                                + "<tr><td><b>\\s</b></td><td>A whitespace character. This includes the newline, carriage-return, tab, form-feed, and end-of-line characters.</td></tr>\n"
                                + "<tr><td><b>\\S</b></td><td>A non-whitespace character, also known as [^\\s]. This will match any character that isn't a whitespace character, as described previously.</td></tr>\n"
                                + "<tr><td><b>\\b</b></td><td>A word boundary. A word boundary is the character immediately preceding what we think of as \"words\" in English vernacular, corresponding to \\w previously. It will also match the character immediately following a word. Most often, this character matches a space, a tab, an end of a line, or a beginning of a line.</td></tr>\n"
                                + "<tr><td><b>\\B</b></td><td>A non-word boundary.</td></tr>\n"
                                + "</table><br>"
                                + "Quantifiers."
                                + "<br><table border=\"1\" >"
                                + "<tr><td>Pattern</td><td>Description</td></tr>\n"
                                + "<tr><td><b>?</b></td><td>The preceding is repeated zero or one time.</td></tr>\n"
                                + "<tr><td><b>*</b></td><td>The preceding is repeated zero or more times.</td></tr>\n"
                                + "<tr><td><b>+</b></td><td>The preceding is repeated one or more times.</td></tr>\n"
                                + "<tr><td><b>{n}</b></td><td>The preceding is repeated exactly n times.</td></tr>\n"
                                + "<tr><td><b>{n,}</b></td><td>The preceding is repeated at least n times.</td></tr>\n"
                                + "<tr><td><b>{m,n}</b></td><td>The preceding is repeated at least n times, but no more than m times. This includes m repetitions.</td></tr>\n"
                                + "<tr><td><b>|</b></td><td>The element preceding the | or the element following it.</td></tr>\n"
                                + "</table><br>"
                                + "Character Classes."
                                + "<br><table border=\"1\" >"
                                + "<tr><td>Pattern</td><td>Description</td></tr>\n"
                                + "<tr><td><b>[abc]</b></td><td>a, b, or c. (Of course, any character could be used, not just a, b, or c.)</td></tr>\n"
                                + "<tr><td><b>[^abc] Any</b></td><td>character except a, b, or c.</td></tr>\n"
                                + "<tr><td><b>[a-zA-Z]</b></td><td>a through z or A through Z.</td></tr>\n"
                                + "<tr><td><b>[a-d[m-p]]</b></td><td>a through d, or m through p: [a-dm-p].</td></tr>\n"
                                + "<tr><td><b>[a-z&&[def]]</b></td><td>Whatever exists in both sets, namely d, e, or f.</td></tr>\n"
                                + "<tr><td><b>[a-z&&[^bc]]</b></td><td>a through z, except for b and c: [ad-z].</td></tr>\n"
                                + "<tr><td><b>[a-z&&[^m-p]]</b></td><td>a through z, and not m through p: [a-lq-z].</td></tr>\n"
                                + "</table><br>"
                                + "POSIX Character Classes."
                                + "<br><table border=\"1\" >"
                                + "<tr><td>Pattern</td><td>Description</td></tr>\n"
                                + "<tr><td><b>\\p{Lower}</b></td><td>A lowercase letter: [a-z] </td></tr>\n"
                                + "<tr><td><b>\\p{Upper}</b></td><td>An uppercase letter: [A-Z] </td></tr>\n"
                                + "<tr><td><b>\\p{ASCII}</b></td><td>All ASCII characters: [\\x00-\\x7F] </td></tr>\n"
                                + "<tr><td><b>\\p{Alpha}</b></td><td>An upper- or lowercase letter: [\\p{Lower}\\p{Upper}] </td></tr>\n"
                                + "<tr><td><b>\\p{Digit}</b></td><td>A digit: [0-9] </td></tr>\n"
                                + "<tr><td><b>\\p{Alnum}</b></td><td>A number or a letter: [\\p{Alpha}\\p{Digit}] </td></tr>\n"
                                + "<tr><td><b>\\p{Punct}</b></td><td>Punctuation: one of !\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~ </td></tr>\n"
                                + "<tr><td><b>\\p{Graph}</b></td><td>Any visible character: [\\p{Alnum}\\p{Punct}] </td></tr>\n"
                                + "<tr><td><b>\\p{Print}</b></td><td>A printable character: [\\p{Graph}] </td></tr>\n"
                                + "<tr><td><b>\\p{Blank}</b></td><td>A tab or space</td></tr>\n"
                                + "<tr><td><b>\\p{Cntrl}</b></td><td>A control character: [\\x00-\\x1F\\x7F] </td></tr>\n"
                                + "<tr><td><b>\\p{XDigit}</b></td><td>A hexadecimal digit: [0-9a-fA-F] </td></tr>\n"
                                + "<tr><td><b>\\p{Space}</b></td><td>A whitespace character: [ \\t\\n\\x0B\\f\\r] </td></tr>\n"
                                + "</table><br>"
                                + "Back References."
                                + "<br><table border=\"1\" >"
                                + "<tr><td>Pattern</td><td>Description</td></tr>\n"
                                + "<tr><td><b>\\1</b></td><td>The first group in the pattern</td></tr>\n"
                                + "<tr><td><b>\\2</b></td><td>The second group in the pattern</td></tr>\n"
                                + "<tr><td><b>\\n</b></td><td>The nth group in the pattern</td></tr>\n"
                                + "</table><br>"));
        // This help text is the longest in the string group and holds several HTML tables.
        // GetTextPattern's description sends readers here.
        stringNode.add(replaceTextMatchPattern);

        DefaultMutableTreeNode rPad = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.string.RPad",
                        "This transformator is used to add zero or more characters at the end of input field."
                                + "<br>Parameter string in the form of : "
                                + "<b>[Minimum Length],[char]</b></br><ul>"
                                + "  <li> Minimum Length : the length of expected output </li>"
                                + "  <li> char : the filling character </li>"
                                + "</ul><br>"
                                + "If the length of input field more than the specified minimum length, "
                                + "then the input transfered to the output without changes."
                                + "<br>For example, the input field value is :<br>"
                                + "&nbsp;&nbsp;&nbsp;<b>666666</b><br>"
                                + "if the parameter  filled with <br>"
                                + "&nbsp;&nbsp;&nbsp;<b>10,0</b><br>"
                                + "then the output  is <b>6666660000</b><br>"
                                + "if the parameter is filled with<br>"
                                + "&nbsp;&nbsp;&nbsp;<b>5,0</b><br>"
                                + "then the output  is still <b>666666</b>"));
        // RPad's help text mirrors LPad's, with the padding added at the end instead of the start.
        stringNode.add(rPad);

        DefaultMutableTreeNode splitCounter = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.string.SplitCounter",
                        "This transformator is used to get a array length of split string based on parameter<br>" +
                                "Parameter : delimiter"));
        // SplitCounter's short text still uses a <br> tag, so it too is HTML rather than plain
        // text.
        stringNode.add(splitCounter);
        DefaultMutableTreeNode stringLocation = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.string.StringLocation",
                        "This transformator is used to get the location of a "
                                + "substring in a field. If string to serach is not found in the field, "
                                + "then the this transformator will return negative number. <br>"
                                + "Parameters :</br><ul>"
                                + "  <li> String to Search : the substring to search.</li>"
                                + "  <li> Start Position : the position in string of field where the "
                                + "search will start. This argument is optional. If omitted, "
                                + "it defaults to 0. The first position in the string is 0. "
                                + "If the start position is negative, the function counts back "
                                + "start position number of characters from the end of field, and then "
                                + "searches towards the beginning of field"
                                + "          </li>"
                                + "  <li> nth appearance : the nth appearance of string to search. "
                                + "This is optional. If omitted, it defaults to 1."
                                + "          </li>"
                                + "</ul>"));
        // StringLocation's help describes three parameters, two of them optional, with defaults of
        // 0 and 1 given in the text.
        stringNode.add(stringLocation);

        DefaultMutableTreeNode substring = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.string.Substring",
                        "This transformator is used to get a part of input field."
                                + "<br>Parameter string in the form of : "
                                + "<b>[Begin Index],[Length]</b></br>"
                                + "<ul>"
                                + "  <li> Begin Index : the begin index of character of the input field. The first index is indicated with 0. "
                                + "         If the specified begin index more than the length of text, the result is empty text.<br>"
                                + "         If begin index negative number, than begin index is counted from right side of string.</li>"
                                + "  <li> Lengt : the length of text that will be transfered to to output. "
                                + "         If the input field length is less than the specified length, then it gets until the last character in the input field</li>"
                                + "</ul>"));
        // Substring's text mixes <br> and <ul> and explains negative and out-of-range begin
        // indexes in words; nothing here checks that behaviour.
        stringNode.add(substring);

        DefaultMutableTreeNode tail = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.string.Tail",
                        "This transformator is used to get tail of text from the "
                                + " index-th of token until the end of text."
                                + "If the number of token in the input field less than "
                                + " specified index, the result will be empty text."
                                + "<br>Parameter string in form of : "
                                + "<b> [token],[index]</b><ul>"
                                + "  <li> token : the regex-token character(comma, if not specified)</li>"
                                + "  <li> index : the index of token, if negatif the index is counted from right to left </li>"
                                + "</ul><br>"
                                + "For example, if the input value stream :<b>http://www.sample-site.example/index.php</b><br>"
                                + "<br>\n<table border=\"1\" >"
                                + "<tr><td>parameter value</td><td>Result</td></tr>\n"
                                + "<tr><td><b>/,3</b></td><td>index.php</td></tr>\n"
                                + "<tr><td><b>/,2</b></td><td>www.sample-site.example/index.php</td></tr>\n"
                                + "<tr><td><b>/,-1</b></td><td>index.php</td></tr>\n"
                                + "</table><br>"));
        // Tail's sample table shows the case where the token count falls short, for comparison
        // with Head's table above.
        stringNode.add(tail);

        DefaultMutableTreeNode trim = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.string.Trim",
                        "This transformator is used to omit the leading and "
                                + "trailing whitespace of input field."));
        stringNode.add(trim);

        DefaultMutableTreeNode upper = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.string.Upper",
                        "This transformator is used to convert text o upper case"));
        stringNode.add(upper);
        DefaultMutableTreeNode getValueByKey = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.string.GetValueByKey",
                        "This transformator is used to get value by particular key"));
        // GetValueByKey and the splitter leaves below are added after the case and trim leaves, so
        // they appear at the end of the string group.
        stringNode.add(getValueByKey);
        
        DefaultMutableTreeNode stringSplitter = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.string.StringSplitter",
                        "This transformator is used to split string based on particular separator. "
                         +          "Separator can be single or multiple character"));
        // The three splitter leaves use distinct class names. Their help texts differ only in the
        // frame wording.
        stringNode.add(stringSplitter);
        
        DefaultMutableTreeNode stringSplitterWithFrame = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.string.StringSplitterWithFrame",
                        "This transformator is used to split string based on particular separator and frame of string. "
                        +          "Separator can be single or multiple character"));
        stringNode.add(stringSplitterWithFrame);
        
        DefaultMutableTreeNode stringSplitterWithFrame2= new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.string.StringSplitterWithFrame2",
                        "This transformator is used to split string based on particular separator and frame (open frame and close frame) of string. "
                        +          "Separator can be single or multiple character"));
        stringNode.add(stringSplitterWithFrame2);

        // The string group becomes the root's second child.
        rootNode.add(stringNode);
        // *****************************Field operation******************************
        fieldNode = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.field", 0,
                        "Field operation"));
        // First leaf of the field group, whose node is built just above with the package name, 0
        // and a label. ConstantValue and FileInput are described as needing no input field.
        DefaultMutableTreeNode constantValue = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.field.ConstantValue",
                        "This transformator is used to add constant value"
                                + " (specified in parameter) to ouput. Field input is not needed."));

        // Leaves of the field group are added one by one, right after each is built, as in the
        // groups before.
        fieldNode.add(constantValue);
        DefaultMutableTreeNode fieldJoiner = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.field.FieldJoiner",
                        "This transformator is use to join two or more fields to one field. "
                                + "The join character is specified in delimiter parameter."));
        fieldNode.add(fieldJoiner);

        DefaultMutableTreeNode fileInput = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.field.FileInput",
                        "This transformator is used to add file name of input stream to output. "
                                + "Field input is not needed."));
        fieldNode.add(fileInput);

        DefaultMutableTreeNode identity = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.field.Identity",
                        "This transformation is used to pass through the "
                                + "input field to ouput field."));
        fieldNode.add(identity);

        DefaultMutableTreeNode nvl = new DefaultMutableTreeNode(
                new ARTransformNode("cascading.solusi247.transform.field.NVL",
                        "This transformator is used to give value if "
                                + "the input field is null or empty text."));
        fieldNode.add(nvl);

        DefaultMutableTreeNode nullValues = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.field.NullValues",
                        "This transformator is used to give value if "
                                + "the input field countains null or empty text."));
        fieldNode.add(nullValues);

        DefaultMutableTreeNode recordCounter = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.field.RecordCounter",
                        "This transformator is used to add record counter to the "
                                + "output. It is applicable "
                                + "on if the input stream is bynary format."));
        fieldNode.add(recordCounter);

        // Counter's help text is the same word for word as RecordCounter's, so only the class name
        // in the leaf tells the two apart.
        DefaultMutableTreeNode counter = new DefaultMutableTreeNode(
                new ARTransformNode("cascading.solusi247.transform.field.Counter",
                        "This transformator is used to add record counter to the "
                                + "output. It is applicable "
                                + "on if the input stream is bynary format."));
        fieldNode.add(counter);

        DefaultMutableTreeNode regexSplitter = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.field.RegexSplitter",
                        "This transformator is used to split a field value into"
                                + " two or more fields."
                                + "The splitting is based on delimiter-string specified in parameter."
                                + "<br>If 'Accept Unmatched Record Length' is not selected (checked), "
                                + "then if the count of splitting result more or less "
                                + "than the count of field specified in the output record, "
                                + "the value of input will be seen as error data and removed from stream."));
        // RegexSplitter's text describes the 'Accept Unmatched Record Length' option. The option
        // itself is not handled anywhere in this class.
        fieldNode.add(regexSplitter);

        DefaultMutableTreeNode selectValues = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.field.SelectValues",
                        "This transformator is used to Select values of "
                                + "field."));
        fieldNode.add(selectValues);

        DefaultMutableTreeNode validInteger = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.field.ValidInteger",
                        "This transformator is used to indicate whether data "
                                + "is valid Integer number or not."
                                + "<br>0 indicates data is not valid and 1 indicates data is valid."));
        // ValidInteger, ValidLong, ValidFloat, ValidDouble, ValidDate and ValidValue share one
        // text pattern that codes the result as 0 or 1; only the type word changes.
        fieldNode.add(validInteger);

        DefaultMutableTreeNode validLong = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.field.ValidLong",
                        "This transformator is used to indicate whether data "
                                + "is valid Long number or not."
                                + "<br>0 indicates data is not valid and 1 indicates data is valid."));
        fieldNode.add(validLong);

        DefaultMutableTreeNode validFloat = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.field.ValidFloat",
                        "This transformator is used to indicate whether data "
                                + "is valid Float number or not."
                                + "<br>0 indicates data is not valid and 1 indicates data is valid."));
        fieldNode.add(validFloat);

        DefaultMutableTreeNode validDouble = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.field.ValidDouble",
                        "This transformator is used to indicate whether data "
                                + "is valid Double number or not."
                                + "<br>0 indicates data is not valid and 1 indicates data is valid."));
        fieldNode.add(validDouble);

        DefaultMutableTreeNode validDate = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.field.ValidDate",
                        "This transformator is used to indicate whether data "
                                + "is valid Double number or not."
                                + "<br>0 indicates data is not valid and 1 indicates data is valid."));
        fieldNode.add(validDate);

        DefaultMutableTreeNode validValue = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.field.ValidValue",
                        "This transformator is used to indicate whether data "
                                + "is valid or not (based on input data type)."
                                + "<br>0 indicates data is not valid and 1 dicates data is valid."));
        // ValidValue's text has the same 0 and 1 coding as the other Valid leaves.
        fieldNode.add(validValue);
        DefaultMutableTreeNode getFieldValue = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.field.GetFieldValue",
                        "This transformator is used to get Field value of particular field-index"));
        fieldNode.add(getFieldValue);
        // The field group becomes the root's third child.
        rootNode.add(fieldNode);
        // *****************************Field Operation End************************
        // ///////////////////////////Lookup reference ////////////////////////////
        lookupNode = new DefaultMutableTreeNode(
                new ARTransformNode("cascading.solusi247.transform.lookup", 0,
                        "Lookup to reference file operation"));
        // DataFromFileRef is placed in the lookup group although its class name is in the special
        // package. The group a leaf shows in depends only on which node it is added to.
        DefaultMutableTreeNode dataFromFileRef = new DefaultMutableTreeNode(
                new ARTransformNode("cascading.solusi247.transform.special.DataFromFileRef",
                        "This transformator is used to get a data from file reference."));
        lookupNode.add(dataFromFileRef);
        DefaultMutableTreeNode reference = new DefaultMutableTreeNode(
                new ARTransformNode("cascading.solusi247.transform.refference.Reference",
                        "This tranformation is used to lookup data in the "
                                + "reference file with  one field refference. "
                                + "This is applicable if references data less than 100000 records. "
                                + "If references data more than 100000 records, it is recomended to use "
                                + "join."
                                + "<br><b>The param parameter string in the form of  </b> <br>"
                                + "[file-ref],[index-of-key-ref],[delimiter],[sub-range-of-input],[output-indexes]"
                                + "<ul> "
                                + "<li>file-ref  : the name of reference file</li> "
                                + "<li>index-of-key-ref : part (field) index of reference file "
                                + "that will be joined by input value, "
                                + "               default is 0 </li> "
                                + "<li>delimiter : delimiter that split rows of file reference into parts (fields), "
                                + "               defult is ',' </li>"
                                + "<li>sub-range-of-input : begin and last index for substring of input value "
                                + "                that will be joined with the index-of-key-ref part of file-reference "
                                + "               for example '1-8' -> input will be operated with substring(1,8) "
                                + "               and the result will be joined with file reference.</li> "
                                + "               If it is not spicified, the whole input value field will be joined to ref. field  "
                                + "</li>"
                                + "<li>output-indexes : the index of part file reference that will be transfered into output stream "
                                + "               for example '1-2-4' -> part 1, 2, and 4 of file "
                                + "                reference will be transfered into ouput stream.</li> "
                                + "               If it is not specified, than the output is all part of file reference "
                                + "               that is not the index-key</li></ul>"));
        // Reference's parameter help lists five comma-separated parts. The class names of this
        // group use the "refference" spelling exactly as written.
        lookupNode.add(reference);
        DefaultMutableTreeNode referenceRange = new DefaultMutableTreeNode(
                new ARTransformNode("cascading.solusi247.transform.refference.ReferenceRange",
                        "This tranformation is used to lookup data in the "
                                + "reference range file. "
                                + "This is applicable if references data less than 100000 records. "
                                + "If references data more than 100000 records, it is recomended to use "
                                + "join."
                                + "<br><b>The param parameter string in the form of  </b><ul> "
                                + "<li>file-ref  : the name of reference file</li> "
                                + "<li>delimiter : delimiter that split rows of file reference into parts (fields), "
                                + "               defult is ',' </li>"
                                + "<li>start index : index of start range of input value </li>"
                                + "<li>end index   : index of end range of input value </li>"
                                + "<li>value index : index of value of input value </li></ul>"));
        // ReferenceRange's help names five parameters in a list and gives no combined parameter
        // string like the ones in the other lookup texts.
        lookupNode.add(referenceRange);

        DefaultMutableTreeNode references = new DefaultMutableTreeNode(
                new ARTransformNode("cascading.solusi247.transform.refference.References",
                        "This tranformation is used to lookup data in the "
                                + "reference file with references field more than 1. "
                                + "This is applicable if references data less than 100000 records. "
                                + "If references data more than 100000 records, it is recomended to use "
                                + "join."
                                + "<br><b>param parameter string in the form of  </b><br>"
                                + "[file-ref],[indexes-of-key-ref],[delimiter-of-file-ref],[output-indexes]"
                                + "<ul> "
                                + " <li>file-ref  : the name of reference file (including the path) </li> "
                                + " <li>indexes-of-key-ref :parts (fields) indexes of reference file "
                                + "that will be joined by input value, "
                                + "               default is 0. "
                                + "               For example '0-1' means that compound of first part and second part is "
                                + "               key for joining input(s) with the file reference.</li> "
                                + " <li>delimiter-of-file-ref : delimiter that split rows of file reference into parts (fields), "
                                + "               defult value is ',' </li> "
                                + " <li>output-indexes :the index of part file reference that will be transfered into output stream "
                                + "               for example '1-2-4' -> part 1, 2, and 4 (except the index-key) of file "
                                + "                reference will be transfered into ouput stream. "
                                + "               If it is not specified, than the output is all part of file reference "
                                + "               that is not the index-key</li></ul>"));

        lookupNode.add(references);

        // MultiValueRef's example sits inside <pre>, where the \n characters keep their line
        // breaks. Outside <pre>, HTML folds them into spaces.
        DefaultMutableTreeNode multiValueRef = new DefaultMutableTreeNode(
                new ARTransformNode("cascading.solusi247.transform.refference.MultiValueRef",
                        "This tranformation is used to process dynamic reference "
                                + "if-then-else statement. This is applicable if references data less than 100000 records. "
                                + "If references data more than 100000 records, it is recomended to use join."
                                + "<br><b>parameter string in the form of </b><br>"
                                + "[file-ref],[field-index-ref],[field-index-value],[delimiter-between-fields],[delimiter-ref-data]"
                                + "<ul> "

                                + " <li>file-ref  : the name of reference file </li> "
                                + " <li>field-index-ref  : part (field) index of reference file "
                                + "that will be joined by input value, "
                                + "               default is 0. "
                                + "               For example '1' means that second part is "
                                + "               key for joining input(s) with the file reference. </li>  "

                                + " <li>field-index-value : field index that will be used as return value </li>  "
                                + " <li>delimiter-between-fields : delimiter that split rows of file reference into parts (field ref and field value), "
                                + "               defult value is ';' </li>  "
                                + " <li>delimiter-ref-data : token that is used to delimite the value of reference, "

                                + "              one reference value my be splited into parts that associated with return value. </li> "
                                + "</ul>"

                                + "<pre>" +
                                "For example, content file ref " +
                                "  data.txt :" +
                                "\n    A|1;2;3;4" +
                                "\n    B|5;6;7" +
                                "\n    C|8;9;10\n" +
                                "                 \n"
                                + "</pre>" + "if the parameter is filled with    :<br> "
                                + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<b> data.txt,1,0,|,; </b>\n<br>"
                                + "the transformator is equivalent with statements :\n"
                                + "<pre>"
                                + "if  input in (1,2,3,4) then " +
                                "\n  return A " +
                                "\nelse if input in (5,6,7) then " +
                                "\n      return B " +
                                "\nelse if input in (8,9,10) then " +
                                "\n     return C " +
                                "\n else " +
                                "\n    return null " +
                                "\n"
                                + "</pre>"
                                + ""));
        // MultiValueRef ends with an empty string literal, which adds nothing to the text.
        lookupNode.add(multiValueRef);

        DefaultMutableTreeNode resolve = new DefaultMutableTreeNode(
                new ARTransformNode("cascading.solusi247.transform.refference.Resolve",
                        "This tranformation is inteded to get reference with length"
                                + " of the key reference is not fix."
                                + "<br>Parameter string in the form of : "
                                + "<br><b>"
                                + "[file-reference],[field-delimiter],[ref-field-index]"
                                + "[output-field-indexes][lookup-order]</b><ul> "
                                + " <li>file-reference : the name of file reference (including the path)</li> "
                                + " <li>field-delimiter : the delimiter of fields in the file reference. "
                                + "        If delimiter is not specified, by default delimiter will be <b>,</b> . "
                                + "  <li>ref-field-index : the index of field in the file reference that "
                                + "will be use as reference-key</li> "
                                + "         If it is not specified it wil get 0 as default value. "
                                + " <li>output-field_indexes : the index(es) of fields on file reference that wil be used as output. "
                                + "         If multiple indexes, it must be sparated by <b>-</b></li>  <li>lookup-order : order of "
                                + "lookup-process : 0 means lookup from the longest to the shortest field refrence,  "
                                + " 1 means lookup from the shortest to the longest field reference. "
                                + "         Default value is 0.</li>"
                                + "</ul>"
                                + "For example the contents of ref file  data.txt as folows :<br>"
                                + "<pre>"
                                + "  ab|data1\n"
                                + "  abc|data2\n"
                                + "  ac|data3\n"
                                + "</pre>"
                                + " If the pararamter filled with <br>"
                                + "  &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<b>data.txt,|,0,1,0</b><br>"
                                + "Stream with input <b>abc123</b> will get output <b>data2</b><br>"
                                + "Stream with input <b>abc</b> will get also output <b>data2</b>"
                                + "<br>"
                                + "<br>"
                                + " If the pararamter filled with <br>"
                                + "  &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<b>data.txt,|,0,1,1</b><br>"
                                + "Stream with input <b>abc123</b> will get output <b>data1</b><br>"
                                + "Stream with input <b>abc</b> will get also output <b>data1</b>"
                                + ""));
        // Resolve's help gives two parameter examples that differ only in lookup order, 0 against
        // 1, with the results for each.
        lookupNode.add(resolve);

        DefaultMutableTreeNode resolveRange = new DefaultMutableTreeNode(
                new ARTransformNode("cascading.solusi247.transform.refference.ResolveRange",
                        "This tranformation is inteded to get reference with length"
                                + " of the key reference is not fix."
                                + "<br>Parameter string in the form of : "
                                + "<br>"
                                + "<b>"
                                + "[file-reference],[field-delimiter],[ref-field-index]"
                                + "[output-field-indexes][lengths-of-ref-field]</b><ul> "
                                + " <li>file-refernce : the name of file reference (including the path)</li> "
                                + " <li>field-delimiter : the delimiter of fields in the file reference. "
                                + "        If delimiter is not specified, by default delimiter will be <b>,</b> . "
                                + "  <li>ref-field-index : the index of field in the file reference that "
                                + "will be use as reference-key</li> "
                                + "         If it is not specified it wil get 0 as default value. "
                                + " <li>output-field_indexes : the index(es) of fields on file reference that wil be used as output. "
                                + "         If multiple indexes, it must be sparated by <b>-</b></li>  <li>"
                                + "lengths-of-ref-field : posibilitis of lengths of reference field. "
                                + "   For example 8-7-6 means reference field length 8, 7 or 6.</li>"
                                + "</ul>"
                                + "For example the contents of ref file  data.txt as folows :<br>"
                                + "<pre>"
                                + "  ab|data1\n"
                                + "  abc|data2\n"
                                + "  ac|data3\n"
                                + "</pre>"
                                + " If the pararamter filled with <br>"
                                + "  &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<b>data.txt,|,0,1,4-3</b><br>"
                                + "input abc123 will get output data2<br>"
                                + "input abc will get also output data2"
                                + ""));
        // ResolveRange's help uses a dash-separated list of key lengths where Resolve uses a
        // lookup order.
        lookupNode.add(resolveRange);

        // The lookup group becomes the root's fourth child, ahead of conversion.
        rootNode.add(lookupNode);

        // ///////////////////////////end lookup reference..///////////////////////
        conversionNode = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.conversion", 0,
                        "Number conversion"));
        // First leaf of the conversion group, whose node is built just above in the same
        // package-name, 0 and label form as the other groups.
        DefaultMutableTreeNode bcdToDec = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.conversion.BCDToDec",
                        "This transformator is used to convert <b>BCD Format into String comprised of decimal number</b>."));

        conversionNode.add(bcdToDec);
        DefaultMutableTreeNode binToDec = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.conversion.BinToDec",
                        "This transformator is used to convert <b>binary number format to Decimal"
                                + " number format</b>."
                                + "If the length of result less than the minimum-length "
                                + "specified in the parameter, "
                                + "then the preceding of result will be filled with 0's"));
        conversionNode.add(binToDec);

        DefaultMutableTreeNode binToHexa = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.conversion.BinToHexa",
                        "This transformator is used to convert <b>binary number format to hexa"
                                + " number format</b>."
                                + "If the length of result less than the minimum-length "
                                + "specified in the parameter, "
                                + "then the preceding of result will be filled with 0's"));
        conversionNode.add(binToHexa);

        DefaultMutableTreeNode decToBcd1 = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.conversion.DecToBCD",
                        "This transformator is used to convert <b> String comprised of decimal number to BCD</b>."
                                + "This transformation convert 2 decimal number (2 bytes)"
                                + "  into 1 byte BCD number (BCD representation). "));

        // The variable is named decToBcd1, but the leaf's name comes only from the string
        // "...DecToBCD" passed to the constructor.
        conversionNode.add(decToBcd1);

        DefaultMutableTreeNode decToBin = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.conversion.DecToBin",
                        "This transformator is used to convert <b>decimal number format to binary"
                                + " number format</b>."
                                + "If the length of result less than the minimum-length "
                                + "specified in the parameter, "
                                + "then the preceding of result will be filled with 0's"));
        conversionNode.add(decToBin);
        DefaultMutableTreeNode decToHexa = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.conversion.DecToHexa",
                        "This transformator is used to convert <b>decimal number format to hexa"
                                + " number format</b>."
                                + "If the length of result less than the minimum-length "
                                + "specified in the parameter, "
                                + "then the preceding of result will be filled with 0's"));
        conversionNode.add(decToHexa);
        DefaultMutableTreeNode decToOcta = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.conversion.DecToOcta",
                        "This transformator is used to convert <b>decimal number format to octal "
                                + "number format</b>."
                                + "If the length of result less than the minimum-length "
                                + "specified in the parameter, "
                                + "then the preceding of result will be filled with 0's"));
        conversionNode.add(decToOcta);
        DefaultMutableTreeNode decToString = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.conversion.DecToString",
                        "This transformator is used to convert <b>number into string with particular format</b>."
                                + "<br>"
                                + "Sample of format String :"
                                + "<br><table border=\"1\" >"
                                + " <tr><td>Input</td><td>Format String </td><td>Result</td></tr>"
                                + " <tr><td>-1234.567</td><td><pre>000000</pre></td><td>-001235</td></tr>"
                                + " <tr><td>-1234.567</td><td><pre>##</pre></td><td>-1235</td></tr>"
                                + " <tr><td>-1234.567</td><td><pre>#.#</pre></td><td>-1234.6</td></tr>"
                                + " <tr><td>-1234.567</td><td><pre>#;(#)</pre></td><td>(1235)</td></tr>"
                                + " <tr><td>-1234567.890</td><td><pre>#,###,###</pre></td><td>-1,234,568</td></tr>"
                                + " <tr><td>1234567.890</td><td><pre>#,###,###.0000</pre></td><td>1,234,567.8900</td></tr></table>"));
        // DecToString's sample table puts the formats inside <pre> so that characters such as #
        // and ; keep their spacing.
        conversionNode.add(decToString);
        DefaultMutableTreeNode hexaToBin = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.conversion.HexaToBin",
                        "This transformator is used to convert <b>hexa number format to binary "
                                + "number format</b>" + "."
                                + "If the length of result less than the minimum-length "
                                + "specified in the parameter, "
                                + "then the preceding of result will be filled with 0's"));
        conversionNode.add(hexaToBin);

        DefaultMutableTreeNode hexaToDec = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.conversion.HexaToDec",
                        "This transformator is used to convert <b>hexa number format to decimal"
                                + " number format</b>."
                                + "If the length of result less than the minimum-length "
                                + "specified in the parameter, "
                                + "then the preceding of result will be filled with 0's"));
        conversionNode.add(hexaToDec);
        DefaultMutableTreeNode octaToDec = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.conversion.OctaToDec",
                        "This transformator is used to convert <b>octal number format to decimal"
                                + " number format</b>."
                                + "If the length of result less than the minimum-length "
                                + "specified in the parameter, "
                                + "then the preceding of result will be filled with 0's"));
        conversionNode.add(octaToDec);
        
        DefaultMutableTreeNode murmurHash128Hex = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.conversion.MurmurHash128Hex",
                        "This transformator is used to convert <b>string to mumurhash 128 (hex)</b>."));
        // MurmurHash128Hex is the last conversion leaf, added after OctaToDec.
        conversionNode.add(murmurHash128Hex);
        
        // The conversion group becomes the root's fifth child.
        rootNode.add(conversionNode);

        // The date group uses the same group form; its leaves are added in the order they are
        // built below.
        dateNode = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.date", 0,
                        "Timestamp operation"));
        DefaultMutableTreeNode addDay = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.date.AddDay",
                        "This transformation is used to add or subtract the specified "
                                + "amount of days to timestamp input field. Negatieve amount of days means "
                                + "subtraction, otherwise addition."));
        dateNode.add(addDay);

        DefaultMutableTreeNode addMonth = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.date.AddMonth",
                        "This transformation is used to add or subtract the specified "
                                + "amount of months to timestamp input field. Negative amount of months means "
                                + "subtraction, otherwise addition."));
        dateNode.add(addMonth);

        DefaultMutableTreeNode adds = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.date.Adds",
                        "This transformation is used to add or subtract the specified "
                                + "amount of days, amount of months, and amount of years to timestamp input field. "
                                + "Negatiev amount of days means subtraction, otherwise addition."));
        dateNode.add(adds);

        DefaultMutableTreeNode addYear = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.date.AddYear",
                        "This transformation is used to add or subtract the specified "
                                + "amount of years to timestamp input field. Negatiev amount of years means "
                                + "subtraction, otherwise addition."));
        dateNode.add(addYear);

        DefaultMutableTreeNode currentTimestamp = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.date.CurrentTimestamp",
                        "This transformation is used to insert current Timestamp to ouput stream."
                                + " No input field is needed."));
        dateNode.add(currentTimestamp);

        // CurrentTimestampString holds the full table of format letters. The escaped quotes (\")
        // place literal quote characters into the HTML attributes of that table.
        DefaultMutableTreeNode currentTimestampString = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.date.CurrentTimestampString",
                        "This transformation is used to insert String formated "
                                + "current Timestamp to ouput stream. No input field is needed."
                                + "<br><br>The following format letters are defined :<br>"
                                + " <table summary=\"Chart shows pattern letters, date/time component, presentation, and examples.\" border=\"0\"" +
                                "    \"cellpadding=\"0\" cellspacing=\"3\">"
                                + "     <tbody><tr bgcolor=\"#ccccff\">"
                                + "        <th align=\"left\">Letter "
                                + "        </th><th align=\"left\">Date or Time Component "
                                + "        </th><th align=\"left\">Presentation "
                                + "        </th><th align=\"left\">Examples "
                                + "    </th></tr><tr>"
                                + "        <td><code>G</code> "
                                + "        </td><td>Era designator "
                                + "        </td><td>Text "
                                + "        </td><td><code>AD</code> "
                                + "    </td></tr><tr bgcolor=\"#eeeeff\"> "
                                + "        <td><code>y</code> "
                                + "        </td><td>Year "
                                + "        </td><td>Year "
                                + "        </td><td><code>1996</code>; <code>96</code> "
                                + "   </td></tr><tr> "
                                + "        <td><code>M</code> "
                                + "        </td><td>Month in year"
                                + "        </td><td>Month "
                                + "        </td><td><code>July</code>; <code>Jul</code>; <code>07</code> "
                                + "   </td></tr><tr bgcolor=\"#eeeeff\"> "
                                + "        <td><code>w</code> "
                                + "        </td><td>Week in year"
                                + "        </td><td>Number "
                                + "        </td><td><code>27</code> "
                                + "    </td></tr><tr> "
                                + "        <td><code>W</code> "
                                + "        </td><td>Week in month "
                                + "        </td><td>Number "
                                + "        </td><td><code>2</code> "
                                + "    </td></tr><tr bgcolor=\"#eeeeff\"> "
                                + "        <td><code>D</code> "
                                + "        </td><td>Day in year "
                                + "        </td><td>Number "
                                + "        </td><td><code>189</code> "
                                + "    </td></tr><tr> "
                                + "        <td><code>d</code> "
                                + "        </td><td>Day in month "
                                + "        </td><td>Number "
                                + "        </td><td><code>10</code> "
                                + "    </td></tr><tr bgcolor=\"#eeeeff\"> "
                                + "        <td><code>F</code> "
                                + "        </td><td>Day of week in month "
                                + "        </td><td>Number "
                                + "        </td><td><code>2</code> "
                                + "    </td></tr><tr> "
                                + "        <td><code>E</code> "
                                + "        </td><td>Day in week "
                                + "        </td><td>Text "
                                + "        </td><td><code>Tuesday</code>; <code>Tue</code> "
                                + "    </td></tr><tr bgcolor=\"#eeeeff\"> "
                                + "        <td><code>a</code> "
                                + "        </td><td>Am/pm marker "
                                + "        </td><td>Text "
                                + "        </td><td><code>PM</code> "
                                + "    </td></tr><tr> "
                                + "        <td><code>H</code> "
                                + "        </td><td>Hour in day (0-23) "
                                + "        </td><td>Number "
                                + "        </td><td><code>0</code> "
                                + "    </td></tr><tr bgcolor=\"#eeeeff\"> "
                                + "        <td><code>k</code> "
                                + "        </td><td>Hour in day (1-24) "
                                + "        </td><td>Number "
                                + "        </td><td><code>24</code> "
                                + "    </td></tr><tr> "
                                + "        <td><code>K</code> "
                                + "        </td><td>Hour in am/pm (0-11) "
                                + "        </td><td>Number "
                                + "        </td><td><code>0</code> "
                                + "    </td></tr><tr bgcolor=\"#eeeeff\"> "
                                + "        <td><code>h</code> "
                                + "        </td><td>Hour in am/pm (1-12) "
                                + "        </td><td>Number "
                                + "        </td><td><code>12</code> "
                                + "    </td></tr><tr> "
                                + "        <td><code>m</code> "
                                + "        </td><td>Minute in hour "
                                + "        </td><td>Number "
                                + "        </td><td><code>30</code> "
                                + "    </td></tr><tr bgcolor=\"#eeeeff\"> "
                                + "        <td><code>s</code> "
                                + "        </td><td>Second in minute "
                                + "        </td><td>Number "
                                + "        </td><td><code>55</code> "
                                + "    </td></tr><tr>"
                                + "        <td><code>S</code> "
                                + "        </td><td>Millisecond "
                                + "        </td><td>Number "
                                + "        </td><td><code>978</code> "
                                + "    </td></tr><tr bgcolor=\"#eeeeff\"> "
                                + "        <td><code>z</code> "
                                + "        </td><td>Time zone "
                                + "        </td><td>General time zone "
                                + "        </td><td><code>Pacific Standard Time</code>; <code>PST</code>; <code>GMT-08:00</code> "
                                + "    </td></tr><tr> "
                                + "        <td><code>Z</code> "
                                + "        </td><td>Time zone "
                                + "        </td><td>RFC 822 time zone "
                                + "        </td><td><code>-0800</code> "
                                + "</td></tr></tbody></table>"
                                + "<br>The following examples use Timestamp 2001-07-04 12:08:56 "
                                + "<blockquote> "
                                + " <table summary=\"Examples of date and time patterns interpreted in the U.S. locale\" border=\"0\" cellpadding=\"0\" cellspacing=\"3\">"
                                + "     <tbody><tr bgcolor=\"#ccccff\"> "
                                + "        <th align=\"left\">Format String "
                                + "        </th><th align=\"left\">Result "
                                + "    </th></tr><tr> "
                                + "        <td><code>\"yyyy.MM.dd G 'at' HH:mm:ss z\"</code> "
                                + "        </td><td><code>2001.07.04 AD at 12:08:56 PDT</code> "
                                + "    </td></tr><tr bgcolor=\"#eeeeff\"> "
                                + "        <td><code>\"EEE, MMM d, ''yy\"</code> "
                                + "        </td><td><code>Wed, Jul 4, '01</code> "
                                + "    </td></tr><tr> "
                                + "        <td><code>\"h:mm a\"</code> "
                                + "        </td><td><code>12:08 PM</code> "
                                + "    </td></tr><tr bgcolor=\"#eeeeff\"> "
                                + "        <td><code>\"hh 'o''clock' a, zzzz\"</code> "
                                + "        </td><td><code>12 o'clock PM, Pacific Daylight Time</code> "
                                + "    </td></tr><tr> "
                                + "        <td><code>\"K:mm a, z\"</code> "
                                + "        </td><td><code>0:08 PM, PDT</code> "
                                + "    </td></tr><tr bgcolor=\"#eeeeff\"> "
                                + "        <td><code>\"yyyyy.MMMMM.dd GGG hh:mm aaa\"</code> "
                                + "        </td><td><code>02001.July.04 AD 12:08 PM</code> "
                                + "    </td></tr><tr> "
                                + "        <td><code>\"EEE, d MMM yyyy HH:mm:ss Z\"</code> "
                                + "        </td><td><code>Wed, 4 Jul 2001 12:08:56 -0700</code> "
                                + "    </td></tr><tr bgcolor=\"#eeeeff\"> "
                                + "        <td><code>\"yyMMddHHmmssZ\"</code> "
                                + "        </td><td><code>010704120856-0700</code> </td></tr><tr> "
                                + "        <td><code>\"yyyy-MM-dd HH:mm:ss\"</code> "
                                + "        </td><td><code>2001-07-04 12:08:56</code> "
                                + "    </td></tr></tbody></table> </blockquote>"));
        // StringToTimestamp, TimestampToString and LastDay send readers to this leaf's table
        // rather than repeating it.
        dateNode.add(currentTimestampString);
        DefaultMutableTreeNode diff = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.date.Diff",
                        "This transformator is used to calculate the differ between Timestamp-1 "
                                + "and Timestamp-2.  The result is a number that represents the number of days. "
                                + "If the Timestamp-1 older than Timestamp-2 then the result is a negative number, "
                                + "otherwise a positive number."));

        // Diff's help text gives the sign of the result in words. The numbers themselves are
        // worked out by the Diff class, not here.
        dateNode.add(diff);
        DefaultMutableTreeNode getDay = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.date.GetDay",
                        "This transformator is use get the day of month of Timestamp. "
                                + "The result is number between 1 and 31."));

        dateNode.add(getDay);

        DefaultMutableTreeNode getDayOfWeek = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.date.GetDayOfWeek",
                        "This transformator is used to get day-of-week of Timestamp input field. "
                                + "The result is a number that represents the day of a week.<br><br>"
                                + "Here is the table of result and its representation <br><br>"
                                + "<table border=\"1\">" +
                                "<tr><td>Result</td><td>Representation</td></tr>"
                                + "<tr><td align=center>0</td><td>Monday</td></tr>"
                                + "<tr><td align=center>1</td><td>Tuesday</td></tr>"
                                + "<tr><td align=center>2</td><td>Wednesday</td></tr>"
                                + "<tr><td align=center>3</td><td>Thursday</td></tr>"
                                + "<tr><td align=center>4</td><td>Friday</td></tr>"
                                + "<tr><td align=center>5</td><td>Saturday</td></tr>"
                                + "<tr><td align=center>6</td><td>Sunday</td></tr>"
                                + "</table>"));

        // GetDayOfWeek's table maps the numbers 0 to 6 to day names, starting from Monday.
        dateNode.add(getDayOfWeek);

        DefaultMutableTreeNode getDayOfYear = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.date.GetDayOfYear",
                        "This transformator is used to get day-of-year from given Timestamp "
                                + "input fied.  The result is a number between 1 and 365."));

        dateNode.add(getDayOfYear);

        DefaultMutableTreeNode getMonth = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.date.GetMonth",
                        "This transformator is used to get month of  Timestamp input field. "
                                + "The result is a number that represents a month in one "
                                + "year.<br><br>Here is the table of  result and its representation "
                                + "<br><br>"
                                + "<table border=\"1\">" +
                                "<tr><td>Result</td><td>Representation</td></tr>"
                                + "<tr><td align=center>01</td><td>January</td></tr>"
                                + "<tr><td align=center>02</td><td>February</td></tr>"
                                + "<tr><td align=center>03</td><td>Mart</td></tr>"
                                + "<tr><td align=center>04</td><td>April</td></tr>"
                                + "<tr><td align=center>05</td><td>May</td></tr>"
                                + "<tr><td align=center>06</td><td>June</td></tr>"
                                + "<tr><td align=center>07</td><td>July</td></tr>"
                                + "<tr><td align=center>08</td><td>August</td></tr>"
                                + "<tr><td align=center>09</td><td>September</td></tr>"
                                + "<tr><td align=center>10</td><td>October</td></tr>"
                                + "<tr><td align=center>11</td><td>November</td></tr>"
                                + "<tr><td align=center>12</td><td>December</td></tr>"
                                + "</table>"));

        dateNode.add(getMonth);

        DefaultMutableTreeNode getYear = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.date.GetYear",
                        "This transformator is used to get year portion of Timestamp  input field. "
                                + "The result is a number that represents a year"));

        dateNode.add(getYear);

        DefaultMutableTreeNode lastDay = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.date.LastDay",
                        "This transformator is used to get the last day of "
                                + "a given Timestamp or Year and Month. The result is a number that "
                                + "represents the numbers of day for given yera and month."
                                + "<br><br>Posible parameter value"
                                + " <br><br>"
                                + "<table border=\"1\">" +
                                "<tr><td>Parameter Value</td><td>Description</td></tr>"
                                + "<tr><td align=center>no parameter (BLANK)</td><td>Input is read as Timestamp</td></tr>"
                                + "<tr><td align=center>YYYYMM</td><td> </td></tr>"
                                + "<tr><td align=center>YYYY MM</td><td></td></tr>"
                                + "<tr><td align=center>YYYY-MM</td><td></td></tr>"
                                + "<tr><td align=center>YYYY/MM</td><td></td></tr>"
                                + "<tr><td align=center>MMYYYY</td><td></td></tr>"
                                + "<tr><td align=center>MM YYYY</td><td></td></tr>"
                                + "<tr><td align=center>MM-YYYY</td><td></td></tr>"
                                + "<tr><td align=center>MM/YYYY</td><td></td></tr>"
                                + "<tr><td align=center>other</td><td>format as describet in <b>CurrentTimestampString</b></td></tr>"
                                + "</table>"));

        // LastDay's table lists the accepted parameter forms. Its last row refers to
        // CurrentTimestampString for any other format.
        dateNode.add(lastDay);
        DefaultMutableTreeNode setDay = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.date.SetDay",
                        "This transformator is used to set day value of a timestamp"));

        dateNode.add(setDay);
        DefaultMutableTreeNode setMonth = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.date.SetMonth",
                        "This transformator is used to set month value of a timestamp"));

        dateNode.add(setMonth);
        DefaultMutableTreeNode setYear = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.date.SetYear",
                        "This transformator is used to set year value of a timestamp"));

        dateNode.add(setYear);

        DefaultMutableTreeNode stringToTimestamp = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.date.StringToTimestamp",
                        "This transformator is used to parse a String to "
                                + "Timestamp. The string being parsed "
                                + "must match with the Format string."
                                + "For valid format string see <b>CurrentTimestampString</b> description."));
        // This help text depends on CurrentTimestampString's table, which is kept only in that
        // leaf.
        dateNode.add(stringToTimestamp);

        DefaultMutableTreeNode timestampToString = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.date.TimestampToString",
                        "This transformator is used to convert Timestamp to"
                                + " Stirng. For the valid format conversion see <b>CurrentTimestampString</b> description."));
        dateNode.add(timestampToString);

        // The date group becomes the root's sixth child.
        rootNode.add(dateNode);
        // The package string of this group contains a hyphen, unlike the dotted package names of
        // the other groups.
        specialPurposeNode = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.special-purpose", 0,
                        "Special Purpose transfomator"));
        DefaultMutableTreeNode daysInMonthReff = new DefaultMutableTreeNode(
                new ARTransformNode("cascading.solusi247.transform.special.DaysInMonthReff",
                        "This transformator is used to get the number of "
                                + "days of a given month and year refference."
                                + "Needed parameter is refference file-name and the format string."));
        // DaysInMonthReff's help text names two needed parameters, a file name and a format
        // string.
        specialPurposeNode.add(daysInMonthReff);
        // Unlike its siblings, this leaf's name is the bare string "IfElse" with no package
        // prefix. Its help text escapes < and > as &lt; and &gt; but leaves && as typed.
        DefaultMutableTreeNode ifElse = new DefaultMutableTreeNode(
                new ARTransformNode("IfElse",
                        "This transformator is used to select a value based on "
                                + " <b>if-else</b> statements."
                                + "The structure of if-else statement is follows :<br><br>"
                                +
                                "<pre>" +
                                        "           if  (condition1) \n" +
                                        "               return value-1\n"
                                        + "           else if (condition2)\n" +
                                        "               return value-2\n"
                                        + "           . . . .\n"
                                        + "          else\n"
                                        + "               return value-n\n"
                                        + "</pre>"
                                        + "<br>Key word <b>if</b> must be followed by <b>(</b>, <b>condition</b>, and <b>)</b>."
                                        + "<br>Condition contains <i>relational operator</i>, they are :<br>"
                                        + "<table border=1><tr><td align=center>Symbol</td><td>Description</td></tr>"
                                        + "<tr><td align=center>==</td><td>Equal</td></tr>"
                                        + "<tr><td align=center>!=</td><td>Not Equal</td></tr>"
                                        + "<tr><td align=center>&lt;</td><td>Less</td></tr>"
                                        + "<tr><td align=center>&gt;</td><td>Greater</td></tr>"
                                        + "<tr><td align=center>&lt;=</td><td>Less or Equal</td></tr>"
                                        + "<tr><td align=center>&gt;=</td><td>Greater or Equal</td></tr>"
                                        + "<tr><td align=center>like</td><td>Like</td></tr>"
                                        + "</table>"
                                        + "<br>Condition may contain <i>logical operator</i>, they are :<br>"
                                        + "<table border=1><tr><td align=center>Symbol</td><td>Description</td></tr>"
                                        + "<tr><td align=center>&&</td><td>And</td></tr>"
                                        + "<tr><td align=center>||</td><td>Or</td></tr>"
                                        + "<tr><td align=center>^</td><td>Exclusive Or</td></tr>"
                                        + "</table>"
                                        + "<br> Condition and return value can containt constant value or value from field input stream."
                                        + "Value from field input stream is market "
                                        + "with '<b>[<i>FIELD-NAME</i>]</b>'."
                                        + "The Value from field input stream is read as String data."));
        specialPurposeNode.add(ifElse);
        DefaultMutableTreeNode dataFromArgument = new DefaultMutableTreeNode(
                new ARTransformNode("cascading.solusi247.transform.special.DataFromArgument",
                        "This transformator is used to get a data from argument command line"));
        specialPurposeNode.add(dataFromArgument);
        // Built with the one-argument form, so this leaf has no help text, unlike most other
        // built-in leaves.
        DefaultMutableTreeNode mccMncLacSacGlt = new DefaultMutableTreeNode(
                new ARTransformNode("cascading.solusi247.transform.special.MccMncLacSacGlt"));
        specialPurposeNode.add(mccMncLacSacGlt);

        // SwitchCase's class name is in a branch package but it sits under the special-purpose
        // group. The <pre> block keeps its line breaks.
        DefaultMutableTreeNode switchCase = new DefaultMutableTreeNode(
                new ARTransformNode("cascading.solusi247.transform.branch.SwitchCase",
                        "This transformator is used to select a value based on "
                                + " <b>if-else</b> statements."
                                + "The conditions and it's return value are stored in "
                                + "a Condition-List. The Condition-List is evaluated from the first element "
                                + "to the last element."
                                + "If all of element in the Condition-List are evaluated as false, "
                                + "default return value will be transfered to output."
                                + "The return value may constant, field operation, or calcuation operation."
                                + "The structure of if-else statement is follows :<br><br>"
                                + "<pre>" + "           if  (Condition-List(1)) \n" +
                                "               return value-1\n"
                                + "           else if (Condition-List(2))\n" +
                                "               return value-2\n"
                                + "           . . . .\n"
                                + "           else if (Condition-List(n))\n"
                                + "               return value-n\n"
                                + "           else\n"
                                + "               return default-value\n"
                                + "</pre>"
                                + "<br>"));
        specialPurposeNode.add(switchCase);

        DefaultMutableTreeNode parseXml = new DefaultMutableTreeNode(
                new ARTransformNode("cascading.solusi247.transform.xml.ParseXML",
                        "This transformator is used to parse xml formated data"));
        // ParseXML and ParseJSON share an xml package name and are placed side by side in this
        // group.
        specialPurposeNode.add(parseXml);
        DefaultMutableTreeNode parseJson = new DefaultMutableTreeNode(
                new ARTransformNode("cascading.solusi247.transform.xml.ParseJSON",
                        "This transformator is used to parse json formated data"));
        specialPurposeNode.add(parseJson);

        DefaultMutableTreeNode referenceReplacement = new DefaultMutableTreeNode(
                new ARTransformNode("cascading.solusi247.transform.special.ReferenceReplacement",
                        "This transformator is used to replace content of text based on file refence."));

        // ReferenceReplacement and DBReferenceReplacement differ in their help texts only by the
        // word "file" or "DB".
        specialPurposeNode.add(referenceReplacement);

        DefaultMutableTreeNode dbReferenceReplacement = new DefaultMutableTreeNode(
                new ARTransformNode("cascading.solusi247.transform.special.DBReferenceReplacement",
                        "This transformator is used to replace content of text based on DB refence."));

        specialPurposeNode.add(dbReferenceReplacement);

        DefaultMutableTreeNode splitByGroup = new DefaultMutableTreeNode(
                new ARTransformNode("cascading.solusi247.transform.special.SplitByGroup",
                        "This transformator is used to split content of text into group and the rest."));
        specialPurposeNode.add(splitByGroup);

        DefaultMutableTreeNode removeHtmlTag = new DefaultMutableTreeNode(
                new ARTransformNode("cascading.solusi247.transform.special.RemoveHtmlTag",
                        "This transformator is used to remove html tag."));
        specialPurposeNode.add(removeHtmlTag);

        // The special-purpose group becomes the root's seventh child.
        rootNode.add(specialPurposeNode);
        
        // ///transpose///////
        transposeNode = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.transpose", 0,
                        "Transpose Transformator"));
        
        // First leaf of the transpose group, whose node is built just above in the usual group
        // form.
        DefaultMutableTreeNode crTranspose = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.transpose.CRTranspose",
                        "This transformator is used to transpose Collumns into row"));
        transposeNode.add(crTranspose);
        
        DefaultMutableTreeNode splitTranspose = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.transpose.SplitTranspose",
                        "This transformator is used to transpose Collumn to rows "
                                + "by splitting collumn value. "
                                + "The splitting is based on delimiter-string specified in parameter."));
        transposeNode.add(splitTranspose);
        
        DefaultMutableTreeNode duplicateTranspose = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.transpose.DuplicateTranspose",
                        "This transformator is used to duplicate collumn value, and transpose it into rows  "));
        transposeNode.add(duplicateTranspose);
        
        DefaultMutableTreeNode nGramTranspose = new DefaultMutableTreeNode(
                new ARTransformNode(
                        "cascading.solusi247.transform.transpose.NGramTranspose",
                        "This transformator is used to transpose based on N words."));
        transposeNode.add(nGramTranspose);
        
        // The transpose group is the last built-in group. The custom and configured groups, if
        // any, come after it.
        rootNode.add(transposeNode);
        
        // One renderer serves every row. Rows are drawn at paint time, so it also covers the
        // groups that addCustomNodes adds later in this method.
        IconCellRenderer renderer = new IconCellRenderer(this);
        m_tree.setCellRenderer(renderer);

        m_tree.addTreeExpansionListener(new NodeExpansionListener(this));
        // Single selection lets removeCurrentNode treat getSelectionPath as the one node to
        // delete.
        m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // Shows expand handles next to the root's children, which are all groups, so each group
        // can be opened on its own.
        m_tree.setShowsRootHandles(true);
        // If Tahoma is not installed, Font falls back to the Dialog logical font, keeping the bold
        // style and the 14-point size.
        m_tree.setFont(new Font("Tahoma", Font.BOLD, 14));
        m_tree.addMouseListener(new TreeMouseListener(this));

        // Runs after the renderer and listeners are set up. It may return early and add nothing
        // when no project path is set.
        addCustomNodes();
        // Expands only the root, so the list of groups is visible while every group stays closed.
        // It runs after addCustomNodes so that the project groups are listed too.
        m_tree.expandPath(new TreePath(rootNode));
    }

    // Adds the compiled custom transformations of the current project, then the configured functions
    private void addCustomNodes() {
        // With no project path, both the custom group and the groups from readTansfromConfig are
        // left out, even when a project window is set.
        if (ARDirectoryTree.currentFilePath == null) {
            return;
        }
        // The directory is derived from ARDirectoryTree's static path, not from this class's
        // currentFilePath.
        String prjDir = Helper.getProjectDirectory(ARDirectoryTree.currentFilePath);
        Helper.debug(getClass(), new StringBuilder("projectDir :").append(prjDir).toString());
        // Takes the last segment after a forward slash as the project name, so "/work/demo" gives
        // "demo". With no "/", lastIndexOf returns -1 and the whole string is used; backslashes
        // are not treated as separators.
        String prjName =
                prjDir.substring(prjDir.lastIndexOf("/") + 1, prjDir.length());
        String prjPackage = prjName + ".function/transformation.";
        // Build folder of the compiled transformation classes. For "/work/demo" it is
        // "/work/demo/build/classes/demo/function/transformation".
        String pathSourceFile = prjDir + "/build/classes/" + prjName + "/function/transformation";
        // The custom group uses the same name-plus-0 form as the built-in groups but passes no
        // label.
        customNode = new DefaultMutableTreeNode(
                new ARTransformNode(prjPackage + ".custom", 0));
        File file = new File(pathSourceFile);
        // When the folder does not exist the loop is skipped, but the group is still added below
        // with no children.
        if (file.exists()) {
            String[] arrFiles = file.list();
            // Sorts in natural String order, which is case-sensitive: "Zeta.class" comes before
            // "alpha.class" because uppercase letters sort first.
            Arrays.sort(arrFiles);
            for (int i = 0; i < arrFiles.length; i++) {
                // Only names ending in .class become leaves; other entries in the folder are
                // ignored. Nested-class files such as "Foo$Bar.class" also pass this test and
                // become leaves.
                if (arrFiles[i].endsWith(".class")) {
                    // The last dot marks the extension, so "Foo.class" gives pos 3 and fileName
                    // "Foo", and "a.b.class" gives "a.b".
                    int pos = arrFiles[i].lastIndexOf(".");
                    String fileName = arrFiles[i].substring(0, pos);
                    // The leaf name is the dotted class name, for example
                    // "demo.function.transformation.Foo". These leaves get the one-argument form
                    // and so have no help text.
                    DefaultMutableTreeNode custom = new DefaultMutableTreeNode(
                            new ARTransformNode(prjName + ".function.transformation." + fileName));
                    customNode.add(custom);
                }
            }
        }
        // Added after the eight built-in groups, so it sits below transpose.
        rootNode.add(customNode);
        // The configured groups come after the custom group, and this call is reached only because
        // the project path check above passed.
        readTansfromConfig();
    }

    /**
     * Recurses depth-first and handles every descendant before parent itself. With root, then
     * math, then Abs, passing true expands the Abs path, then math, then root; JTree.expandPath
     * has no effect on a leaf path, so only group paths change. Any JTree whose nodes are
     * TreeNodes can be passed, not only m_tree.
     */
    public void expandAll(JTree tree, TreePath parent, boolean expand) {
        TreeNode node = (TreeNode) parent.getLastPathComponent();
        if (node.getChildCount() >= 0) {
            // Each child path is built from parent, so the recursion always holds the full path
            // from the root that JTree needs.
            for (Enumeration e = node.children(); e.hasMoreElements();) {
                TreeNode n = (TreeNode) e.nextElement();
                TreePath path = parent.pathByAddingChild(n);
                expandAll(tree, path, expand);
            }
        }
        // The parent changes only after all its descendants. When collapsing, this leaves nested
        // groups closed for the next time the parent is opened, because JTree remembers the
        // expanded state of descendants.
        if (expand) {
            tree.expandPath(parent);
        } else {
            tree.collapsePath(parent);
        }
    }

    /**
     * Case-insensitive substring search over the text of every node, starting at the model root.
     * It returns the path to the deepest match on the first matching branch, or null if no node's
     * toString contains text. A null text throws NullPointerException from toUpperCase.
     */
    public TreePath findByName(String text) {
        JTree tree = m_tree;
        // Reads the root from the model rather than from rootNode. Both are the same node here
        // because m_model was built on rootNode.
        TreeNode root = (TreeNode) tree.getModel().getRoot();
        return searchPath(tree, new TreePath(root), text);
    }

    /**
     * Children are tried in order, and the first subtree that yields a match wins, so a later
     * sibling that also matches is never reported. If a group G and its second leaf L both match,
     * the path to L is returned, not the path to G.
     */
    private TreePath searchPath(JTree tree, TreePath parent, String text) {
        TreeNode root = (TreeNode) parent.getLastPathComponent();
        String tmp = null;
        // A node whose toString is null is skipped together with its whole subtree, because both
        // branches sit inside this check.
        if ((tmp = root.toString()) != null) {
            // Both sides are upper-cased, so "abs" matches text containing "ABS" or "Abs".
            // toUpperCase uses the default locale.
            if (tmp.toUpperCase().contains(text.toUpperCase())) {
                // A matching node still searches its children first, so a deeper match takes its
                // place as the result.
                if (root.getChildCount() > 0) {
                    for (Enumeration e = root.children(); e.hasMoreElements();) {
                        TreeNode n = (TreeNode) e.nextElement();
                        TreePath path = parent.pathByAddingChild(n);
                        TreePath result = searchPath(tree, path, text);
                        if (result != null) {
                            return result;
                        }
                    }
                }
                // Reached when no child yielded a match, so the matching node itself is the
                // result.
                return parent;
            } else {
                // A node that does not match can still lead to a match further down, so its
                // subtree is searched in the same way.
                if (root.getChildCount() > 0) {
                    for (Enumeration e = root.children(); e.hasMoreElements();) {
                        TreeNode n = (TreeNode) e.nextElement();
                        TreePath path = parent.pathByAddingChild(n);
                        TreePath result = searchPath(tree, path, text);
                        if (result != null) {
                            return result;
                        }
                    }
                }
            }
        }
        // Returned both for a node with null text and for a subtree with no match, so the caller
        // cannot tell these cases apart.
        return null;
    }

    public boolean expand(DefaultMutableTreeNode top) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) top.getFirstChild();
        node.getUserObject();
        return true;
    }

    // Adds one group per package of the functions configured in the project window
    public void readTansfromConfig() {
        DefaultMutableTreeNode r;
        DefaultMutableTreeNode c;
        // The first and third constructors call createTree before any project window is set; the
        // configured groups are then left out.
        if (projectWindow == null)
            return;
        // mapFunction maps package-name keys to lists of FunctionInfo. Keys, values and list
        // elements are cast without checks, so any other type throws ClassCastException here or
        // below.
        HashMap hm = projectWindow.mapFunction;
        // HashMap key order is not defined, so the order of these groups under the root can change
        // with the map's contents.
        Iterator ite = hm.keySet().iterator();
        while (ite.hasNext()) {
            String packagename = (String) ite.next();
            // The group's user object is a plain String rather than an ARTransformNode, so the
            // renderer shows the package name as is.
            c = new DefaultMutableTreeNode(new String(packagename));
            ArrayList al = (ArrayList) hm.get(packagename);
            // Counts the functions that are kept, so a package whose entries are all skipped adds
            // no empty group.
            int numfunc = 0;
            for (Iterator iterator = al.iterator(); iterator.hasNext();) {
                FunctionInfo functionInfo = (FunctionInfo) iterator.next();
                String name = functionInfo.getName();
                // Names that are empty after trim are skipped, so both "" and "  " are dropped. A
                // null name would throw NullPointerException at trim.
                if (((name.trim()).equals(""))) {
                    continue;
                }
                // These leaves take their name and description from FunctionInfo. The untrimmed
                // name is stored, so "  foo" keeps its leading spaces.
                r = new DefaultMutableTreeNode(new ARTransformNode(functionInfo.getName(),
                        functionInfo.getDescription()));
                c.add(r);
                numfunc++;
            }
            // A package with functions "", "  " and "foo" gets numfunc 1 and is added with one
            // leaf; a package with only blank names is dropped.
            if (numfunc > 0) {
                // Added straight to rootNode after the custom group. When this runs after the tree
                // is shown, the JTree lists the new group only after the model is reloaded.
                rootNode.add(c);
            }
        }
    }
    /**
     * Removes the selected node from the model after a yes/no dialog, then passes the node's name
     * to FileHandler.deletFile. Nothing happens when no node is selected.
     */
    public void removeCurrentNode() {
        TreePath currentSelection = m_tree.getSelectionPath();
        if (currentSelection != null) {
            // Every node built in this class is a DefaultMutableTreeNode, so the cast holds for
            // paths the tree returns for these nodes.
            DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) (currentSelection
                    .getLastPathComponent());
            if (currentNode == null) {
                return;
            }
            // Built-in and custom nodes hold an ARTransformNode; configured groups hold a plain
            // String, whose text is used as the name.
            Object userObject = currentNode.getUserObject();
            String selectedName = (userObject instanceof ARTransformNode)
                    ? ((ARTransformNode) userObject).getName() : String.valueOf(userObject);
            // A null parent component makes JOptionPane use its default frame, so the dialog is
            // not tied to the tree's window.
            int confirm = JOptionPane
                    .showConfirmDialog(null, new StringBuilder("Really delete node '")
                                    .append(selectedName).append("' ?.").toString(),
                            "Confirm node deletion", JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE);

            // Closing the dialog returns CLOSED_OPTION, which this check treats the same as No.
            if (confirm != JOptionPane.YES_OPTION) {
                return;
            }
            // The root has no parent, so for the root the model removal is skipped, while its name
            // still reaches the call below.
            MutableTreeNode parent = (MutableTreeNode) (currentNode.getParent());
            if (parent != null) {
                // Going through m_model fires a removal event, so the JTree drops the node and its
                // whole subtree at once.
                m_model.removeNodeFromParent(currentNode);
            }
            if (currentNode != null) {
                String projectName = selectedName;
                // The name is passed on only after the node has left the model, so the tree has
                // already changed whatever this call does.
                FileHandler.deletFile(projectName);
            }
        }
    }

    class TreeMouseListener extends MouseAdapter {
        @SuppressWarnings("unused")
        private final ARTransformTree transformTree;

        TreeMouseListener(ARTransformTree creator) {
            transformTree = creator;
        }
    }

    /**
     * Installed by createTree. It adds nothing to DefaultTreeCellRenderer, so each row shows the
     * default icons and the text from the node's toString, which for DefaultMutableTreeNode is its
     * user object's toString.
     */
    public static class IconCellRenderer extends DefaultTreeCellRenderer {
        @SuppressWarnings("unused")
        private ARTransformTree transformTree;

        public IconCellRenderer(ARTransformTree mytree) {
            this.transformTree = mytree;
        }

        @Override
        public Component getTreeCellRendererComponent(
                JTree tree, Object value,
                boolean selected, boolean expanded,
                boolean leaf, int row,
                boolean hasFocus) {
            // The superclass sets the text, icon and selection colours on this label for the given
            // row, and the same instance is reused for every row.
            super.getTreeCellRendererComponent(tree,
                    value, selected, expanded, leaf, row, hasFocus);
            // Returning this matches what DefaultTreeCellRenderer itself returns. The JTree paints
            // the label and then sets it up again for the next row.
            return this;
        }
    }

    public static class NodeExpansionListener implements TreeExpansionListener {
        @SuppressWarnings("unused")
        private ARTransformTree transformTree;

        public NodeExpansionListener(ARTransformTree mytree) {
            this.transformTree = mytree;
        }

        @Override
        public void treeCollapsed(TreeExpansionEvent event) { }

        @Override
        public void treeExpanded(TreeExpansionEvent event) { }
    }
}
