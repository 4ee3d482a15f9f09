/*
 * Offers method completion inside a JEditorPane. When a period is pressed, the word before the
 * caret is read, the text is walked backward to its declaration, the declared type is resolved
 * against java.lang and the file's import lines, and that class's public methods are listed by
 * reflection in a popup JList placed under the caret. Later keystrokes narrow the list by a typed
 * prefix. Enter, a double click, or the list gaining focus after Enter replaces the prefix with
 * the chosen name and parameter list. The scan helpers share the scanOffset cursor. keyPressed and
 * the inner listeners coordinate through caretPos, typedPrefix, listVisible and insertPending.
 */
package hgrid247.editor;

import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JScrollPane;

public class EditorKeyListener implements KeyListener {

    private JEditorPane editorPane;
    private String fileName = "";

    /**
     * The list and its scroll pane are rebuilt by every showMethodList call, and listVisible
     * records whether the scroll pane is currently attached to the editor pane.
     */
    JList methodList = null;
    JScrollPane methodScrollPane;
    private String[] methodNames;
    /**
     * Caret offset recorded by showMethodList; the span that gets replaced runs from caretPos + 1
     * - typedPrefix.length() to caretPos + 1.
     */
    int caretPos;
    /**
     * Letters typed after the period, used as a case-insensitive filter; it is emptied on every
     * period.
     */
    String typedPrefix = "";
    boolean listVisible = false;
    /**
     * Set only while Enter is being handled, so MethodFocusListener can tell an Enter-driven focus
     * change from one caused by the Down key.
     */
    boolean insertPending = false;
    private String className = "";

    /**
     * Filled by getImport: full names from single-type imports, and package names with ".*"
     * removed from on-demand imports.
     */
    private List importedClasses = new ArrayList<>();
    private List wildcardPackages = new ArrayList<>();

    public void getImport() {
        // Both lists are cleared first, so an import deleted since the last period no longer takes
        // part in resolution.
        wildcardPackages.clear();
        importedClasses.clear();

        String source = editorPane.getText();
        String[] lines = source.split("\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.startsWith("import")) {
                // Drops the keyword and the line's final character, expected to be the semicolon:
                // "import java.util.*;" becomes "java.util.*" after trimming, then "java.util" is
                // stored.
                String classImport = line.substring("import".length(), line.length() - 1);
                classImport = classImport.trim();
                if (classImport.endsWith(".*")) {
                    classImport = classImport.substring(0, classImport.length() - 2);
                    wildcardPackages.add(classImport);
                } else {
                    importedClasses.add(classImport);
                }
            }
        }
    }

    public void setFileName(String FileName) {
        fileName = FileName;
    }

    public EditorKeyListener(JEditorPane editorPane) {

        new HashMap<>();
        // Every later scan reads the text and caret of this pane.
        this.editorPane = editorPane;

    }

    @Override
    public void keyTyped(KeyEvent ke) {
        // For key-typed events getKeyCode is VK_UNDEFINED, so this logs 0.
        System.out.println("KeyTyped :" + ke.getKeyCode());
    }

    @Override
    public void keyPressed(KeyEvent ke) {
        int keyCode = ke.getKeyCode();

        // Cleared for every key, so only the Enter branch leaves the flag set when focus moves to
        // the list.
        insertPending = false;

        if (keyCode == KeyEvent.VK_ENTER) {
            // The flag is set before focus moves, so focusGained on the list performs the
            // insertion instead of only showing the list.
            insertPending = true;
            if (listVisible == true) {

                String selValue = (String) methodList.getSelectedValue();

                String subselValue = selValue.substring(0, selValue.indexOf(")") + 1);

                methodList.requestFocus();
                methodList.setSelectedIndex(0);
            }
        } else if (keyCode == KeyEvent.VK_PERIOD) {

            // keyPressed runs before the period is inserted, so the caret still sits just after
            // the object name. getPrevString reads that name and leaves scanOffset on the
            // delimiter before it, and getClassName searches leftward from there.
            getImport();// populate import clause

            typedPrefix = "";
            scanOffset = editorPane.getCaretPosition();
            // This local shadows the field; the field only changes below, when resolution gives a
            // non-null name.
            String className = getPrevString();

            System.out.println("Object Name :" + className);
            className = getClassName(className);
            if (className != null) {
                className = className.trim();
            }
            System.out.println("Class Name :" + className);
            // Primitive types give null and no list. An unresolved name gives "", for which
            // Class.forName fails in listMethods, so showMethodList shows nothing.
            if (className != null) {
                int i = editorPane.getCaretPosition();
                String leftText = editorPane.getText().substring(0, i);
                String rightText = editorPane.getText().substring(i, editorPane.getText().length());
                this.className = className;
                showMethodList(editorPane);
            }

        } else if (keyCode == KeyEvent.VK_DOWN) {
            // Down moves focus without insertPending, so focusGained does nothing and the user can
            // navigate the list.
            if (listVisible == true) {
                methodList.requestFocus();
                methodList.setSelectedIndex(0);
            }
        } else if (keyCode == KeyEvent.VK_ESCAPE) {
            if (listVisible == true) {
                methodScrollPane.setVisible(false);
                listVisible = false;
                editorPane.remove(methodScrollPane);
            }
        } else // Update List
        {
            if (listVisible) {
                if (keyCode == KeyEvent.VK_BACK_SPACE) {
                    // Backspace with an empty prefix is erasing the period itself, so the popup
                    // closes instead of refiltering.
                    if (typedPrefix.length() > 0) {
                        typedPrefix = typedPrefix.substring(0, typedPrefix.length() - 1);
                    } else {
                        methodScrollPane.setVisible(false);
                        listVisible = false;
                        editorPane.remove(methodScrollPane);
                        return;
                    }
                } else {
                    // Keys that produce no character, such as Shift or arrows, leave the prefix
                    // and list alone.
                    if (ke.getKeyChar() == KeyEvent.CHAR_UNDEFINED) {
                        return;
                    }
                    // For a letter key the key text is its capital, e.g. "A"; showMethodList
                    // compares in upper case, so "A" still matches "append".
                    typedPrefix += KeyEvent.getKeyText(keyCode);
                }
                System.out.println("startField :'" + typedPrefix + "'");
                showMethodList(editorPane);
                if (keyCode == KeyEvent.VK_BACK_SPACE) {
                    // The key press arrives before the deletion, so caretPos was taken one
                    // character too far right. With "sb.ap" and the period at 10, caretPos becomes
                    // 13 and then 11, and the prefix "A" gives the span 11 to 12.
                    caretPos -= 2;
                }
                editorPane.setSelectionColor(Color.BLUE);

            }
        }

        System.out.println("KeyPressed :" + ke.getKeyCode());
        System.out.println("Posistion :" + editorPane.getCaretPosition());
    } // end of KeyPressed

    @Override
    public void keyReleased(KeyEvent ke

    ) {
    }

    /**
     * Walks left from sfrom. If the two characters ending just before j are "//", it returns the
     * offset of the second slash; if a newline is met first, or offsets below 3 are reached, sfrom
     * comes back unchanged.
     */
    public int checkOneLineComment(String s, int sfrom) {
        int posx = sfrom;
        int j = sfrom;
        System.out.println("CheckOneLineComment awal :" + sfrom);
        do {
            --j;
            if (j > 2) { // cari tanda //
                if (s.substring(j - 2, j).equals("//")) {
                    --j;
                    posx = j;
                    break;
                } else if (
                        ((s.substring(j - 1, j).equals("\n")) )  ) // stop at the start of the line
                {
                    break;
                }
            }
        } while (j != 0);
        System.out.println("CheckOneLineComment akhir :" + posx);
        return (posx);
    }

    public int checkMultiLineComment(String s, int sfrom) {
        int j; //counter

        int posx = sfrom; // hasil
        j = sfrom;
        System.out.println("checkMultiLineComment awal :" + sfrom);
        do {
            --j;
            if (j > 2) { // cari tanda /*
                if (s.substring(j - 2, j).equals("/*")) {
                    --j;
                    posx = j;
                    break;
                }
            }
        } while (j != 0);
        System.out.println("checkMultiLineComment akhir :" + posx);

        return (posx);
    }

    /**
     * The '}' just before sfrom counts as level 1. Each further '}' raises the level and each '{'
     * lowers it, and the offset of the brace that brings it to 0 is returned. In "{ {x} }" the
     * inner pair goes to 2 and back to 1, so the outer '{' is matched and the leftward search
     * skips the whole block.
     */
    public int checkOutofBlock(String s, int sfrom) {
        int j;
        int nLevel = 1;
        int posx = sfrom; // hasil
        j = sfrom;
        System.out.println("checkOutofBlock awal :" + sfrom);
        do {
            --j;
            if (j > 2) { // cari tanda {
                if (s.substring(j - 1, j).equals("{")) {
                    nLevel--;
                }

                if (s.substring(j - 1, j).equals("}")) {
                    nLevel++;
                }
                if (nLevel == 0) {
                    posx = j - 1;
                    break;
                }
            }
        } while (j != 0);
        System.out.println("checkOutofBlock akhir :" + posx);
        return (posx);
    }

    /**
     * Returns the first character left of offset i that is not a space, or "" at the start of the
     * text; tabs and newlines count as characters here.
     */
    private String get1PrevString(int i) {
        String chStr = "";
        String tmpStr = "";
        int k = i - 1;

        while ((k >= 0) && (chStr.equals(""))) {
            try {
                tmpStr = editorPane.getDocument().getText(k, 1);
                if (!(tmpStr.equals(" "))) {
                    chStr = tmpStr;
                }
                k--;
            } catch (Exception e) {

            }
        }
        return (chStr);
    }

    /**
     * Cursor shared by the scan helpers: getPrevString reads to its left, and the comment and
     * block helpers move it past text that must not be searched.
     */
    private int scanOffset;

    /**
     * Collects characters leftward until a space, tab, newline, '=', '(' or ')' is met. For "x=sb"
     * with scanOffset 4 it returns "sb" and leaves scanOffset at 1, the '=', or at -1 if the start
     * of the text was reached. '.' is not a stop, so "this.sb" comes back whole.
     */
    private String getPrevString() {
        String fWord = "";
        String tmpStr = "";
        int k = scanOffset - 1;

        while ((k >= 0)) {
            try {
                tmpStr = editorPane.getDocument().getText(k, 1);

                if (tmpStr.equals(" ")
                        || tmpStr.equals("\t")
                        || tmpStr.equals("\n")
                        || tmpStr.equals("=") 
                         || tmpStr.equals("(")
                         || tmpStr.equals(")")
                        ) {
                   break;
                } else {
                    fWord = tmpStr + fWord;
                }
                k--;
            } catch (Exception e) {
            }

        }
        scanOffset = k;

        return (fWord);
    }

    /**
     * Finds the last " word ", " word=" or " word;" before scanOffset with lastIndexOf, steps left
     * over whitespace to the type token and resolves it. Its primitive test matches substrings,
     * unlike getClassName's exact names.
     */
    public String getClassNameOrg(String inputWord) {
        String returnClass = "";
        String text = editorPane.getText();
        String copText = text.substring(0, scanOffset);
        int ix = 0;
        boolean bDone = false;

        ix = copText.lastIndexOf(" " + inputWord + " ");

        if (ix < 0) {
            ix = copText.lastIndexOf(" " + inputWord + "=");
        }
        if (ix < 0) {
            ix = copText.lastIndexOf(" " + inputWord + ";");
        }

        if (ix < 0) {
            return ("");
        }

        // ix pointed at the space before the name; stepping once reaches the character that should
        // end the type.
        ix--;
        while (!bDone) {
            try {
                String ch = editorPane.getDocument().getText(ix, 1);

                if (ch.equals("\n")) { // check awal \n harus awal /
                    ix = checkOneLineComment(editorPane.getText(), ix);
                } else {

                    if ((ch.equals(" ")) || (ch.equals("\t")) || (ch.equals("\n"))) {
                        ix--;
                    } else {
                        bDone = true;
                    }
                }
            } catch (Exception e) {

            }
        }

        scanOffset = ix;
        if (bDone) {
            // scanOffset is placed just after the last type character so getPrevString reads the
            // whole token.
            scanOffset = ix + 1;
            returnClass = getPrevString();
            System.out.println("Nama Kalas : " + returnClass);
        }

        if (returnClass != null) {
            if (!returnClass.contains(".")) { // java.lang or must in import
                if ((returnClass.contains("int"))
                        || (returnClass.contains("long"))
                        || (returnClass.contains("byte"))
                        || (returnClass.contains("float"))
                        || (returnClass.contains("double"))
                        || (returnClass.contains("short"))
                        || (returnClass.contains("char"))) {
                    returnClass = null;
                } else {
                    if (classExists("java.lang." + returnClass)) {
                        returnClass = "java.lang." + returnClass;
                    } else {
                        returnClass = checkClassName(returnClass);
                    }
                }
            }
        }

        return (returnClass);
    }

    /**
     * Moves scanOffset left one character per pass until the text before it ends with " word ", "
     * word=" or " word;", the forms of a declaration. The usage at the caret is never matched
     * because the search starts left of it. For "StringBuilder sb = x;" the match puts scanOffset
     * on the space at 13, k stops on the 'r' at 12, and getPrevString reads "StringBuilder".
     */
    public String getClassName(String inputWord) {    
        String className = null;
        String text = editorPane.getText();
        String copText;
        copText = text.substring(0, scanOffset);
        int iInputLength = 0;

        boolean bFound = false;
        iInputLength = inputWord.trim().length();

        while (true) {

            copText = text.substring(0, scanOffset);
            // The text left of the cursor is shorter than the name, so no declaration exists and
            // null is returned.
            if (scanOffset < iInputLength) {
                break;
            }

            if (copText.endsWith(" " + inputWord + " ")
                    || copText.endsWith(" " + inputWord + "=")
                    || copText.endsWith(" " + inputWord + ";")) {
                System.out.println("----");
                // Subtracting the name plus its two surrounding characters lands on the space in
                // front of the name.
                scanOffset = scanOffset - (iInputLength + 2);
                // we determine left side;
                int k = scanOffset;
                int posXX;
                boolean bFoundFirstChar = false;

                while (bFoundFirstChar == false) {
                    try {
                        String ch = editorPane.getDocument().getText(k, 1);

                        if (ch.equals("\n")) { // check awal \n harus awal /
                            posXX = checkOneLineComment(editorPane.getText(), k);
                            k = posXX;
                            k--;
                        } else {
                            // Semicolons are skipped as well, so a type such as "int;" is still
                            // read as "int".
                            if ((ch.equals(" ")) || (ch.equals("\t")) || (ch.equals("\n")) || (ch.equals(";"))) {
                                k--;
                            } else {
                                bFoundFirstChar = true;
                            }
                        }

                    } catch (Exception e) {
                        bFoundFirstChar = true;
                    }
                    // Reaching the start without a type character leaves bFoundFirstChar false,
                    // and the outer search carries on.
                    if (k <= 0)
                    {
                        break;
                    }

                }

                scanOffset = k;

                if (bFoundFirstChar) {
                    scanOffset = k + 1;
                    className = getPrevString();
                    System.out.println("Nama Kalas : '" + className + "'");
                    // An empty token does not end the search; the outer loop keeps moving left to
                    // the next candidate.
                    if (!className.equals("")) {
                        bFound = true;
                    }

                }
            } else {
                // These jumps land on the second slash of a line comment, the '*' of a block
                // comment opener, or a matching '{'. The decrement below then leaves the copied
                // text ending just before the skipped region.
                if (copText.substring(scanOffset - 1, scanOffset).equals("\n")) {
                    scanOffset = checkOneLineComment(copText, scanOffset);
                } else if (copText.substring(scanOffset - 2, scanOffset).equals("*/")) {
                    scanOffset = checkMultiLineComment(copText, scanOffset);
                } else if (copText.substring(scanOffset - 1, scanOffset).equals("}")) {
                    scanOffset = checkOutofBlock(copText, scanOffset);
                }
            }

            if (bFound) {
                System.out.println("Ketemu");
                break;
            }
            scanOffset--; //	Move Left		
        }

        if (className != null) {
            // Names that already hold a dot are kept as written. Exact primitive names give null.
            // Otherwise java.lang is tried first, then the imports. With "import java.util.*;",
            // "List" becomes "java.util.List", and an unresolved name becomes "".
            if (!className.contains(".")) { // java.lang or must in import
                if ((className.equals("int"))
                        || (className.equals("long"))
                        || (className.equals("byte"))
                        || (className.equals("float"))
                        || (className.equals("double"))
                        || (className.equals("short"))
                        || (className.equals("char"))) {
                    className = null;
                } else {
                    if (classExists("java.lang." + className)) {
                        className = "java.lang." + className;
                    } else {
                        className = checkClassName(className);
                    }
                }
            }
        }
        return (className);
    }

    /**
     * Single-type imports win through a suffix match on "." + token. Each on-demand package is
     * then tried with classExists, in import order, and the first that loads is returned; "" means
     * no match.
     */
    public String checkClassName(String classToken) {
        String returnClass = "";

        for (int i = 0; i < importedClasses.size(); i++) {
            String importedClass = (String) importedClasses.get(i);
            if (importedClass.endsWith("." + classToken.trim())) {
                returnClass = importedClass;
                break;
            }
        }

        if (returnClass.equals("")) {
            for (int i = 0; i < wildcardPackages.size(); i++) {
                String packageName = (String) wildcardPackages.get(i);
                packageName = packageName + "." + classToken.trim();
                if (classExists(packageName)) {
                    returnClass = packageName;
                    return (returnClass);

                }
            }

        }

        return (returnClass);

    }

    public boolean classExists(String className) {
        boolean re = false;
        try {
            // Loading with initialization through the system class loader runs the class's static
            // initializers; any Exception counts as absent.
            Class<?> clazz = Class.forName(className, true, ClassLoader.getSystemClassLoader());

            re = true;
        } catch (Exception e) {
        }
        return (re);
    }

    // counts the leading spaces of the line the caret is on
    public int getSpasi() {

        int i = 0;
        // Also resets the shared scanOffset to the caret as a side effect.
        scanOffset = editorPane.getCaretPosition();
        String text = editorPane.getText().substring(0, scanOffset);
        int lastPos = text.lastIndexOf("\n");
        if (lastPos >= 0) {
            // Starting at lastPos + 2 makes the first character read the one right after the
            // newline. Only spaces are counted, so a tab ends the count, and on the first line,
            // where no newline precedes the caret, the result is 0.
            int k = lastPos + 2;
            boolean before = true;
            while (before) {
                try {
                    String ch = text.substring(k - 1, k);
                    if (ch.equals(" ")) {
                        i++;
                    } else {
                        before = false;
                    }
                    k++;
                } catch (Exception e) {

                    before = false;
                }
            }
        }

        return (i);

    }

    public void listMethodsUsingReflection(String className) {
        
        String source = fileName;
        // Backslashes become slashes before Helper derives the project directory from the file
        // path.
        source = source.replace("\\", "/");
        Helper.getProjectDirectory(source);
        String cp = Helper.getClassPath();

        System.out.println("Current Class Path :" + Helper.getClassPath());

        Class<?> clazz = null;
        try {
            clazz = Class.forName(className, true, ClassLoader.getSystemClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The class path property is set only after the Class.forName lookup above has already
        // run.
        System.setProperty("java.class.path", cp);
    }

    /**
     * Returns the package prefix, with the trailing dot, of the import whose last segment equals
     * cName, or "java.lang." if none matches. For "import java.util.List;" and "List" it yields "
     * java.util.", keeping the leading space.
     */
    public String getPaket(String cName) {
        String tText = editorPane.getText();
        String pak = "java.lang.";;
        String s = "import";
        int i = 0;
        String subTxt;
        boolean cNbenar = false;
        while ((i >= 0) && (!cNbenar)) {
            // The search begins at i + 1, so an "import" at offset 0 is not found.
            i = tText.indexOf(s, i + 1);
            if (i >= 0) {
                int furK = tText.indexOf(";", i);
                if (furK > 0) {
                    subTxt = tText.substring(i, furK);
                    int k = subTxt.lastIndexOf(".");
                    String imName = subTxt.substring(k + 1, subTxt.length());

                    if (imName.trim().equals(cName.trim())) {
                        cNbenar = true;
                        subTxt = subTxt.substring(0, k + 1);
                        subTxt = subTxt.replace("import", "");
                        pak = subTxt;
                    }
                }

            }
        }

        return (pak);
    }

    /**
     * The parameter shadows the field; the method list comes from the className field, not from an
     * argument.
     */
    public void showMethodList(JEditorPane editorPane) {

        // Any open popup is closed first, so a filter that matches nothing leaves no popup on
        // screen.
        if (listVisible == true) {
            methodScrollPane.setVisible(false);
            listVisible = false;
            editorPane.remove(methodScrollPane);
        }
        DefaultListModel listModel = new DefaultListModel();
        caretPos = editorPane.getCaretPosition();

        String[] methods = listMethods(className);
        // null means the class could not be loaded; caretPos has still been updated.
        if (methods == null) {
            return;
        }

        int i = methods.length;
        int j = 0;
        String methodName;
        List matchingMethods = new ArrayList();

        for (j = 0; j < i; j++) {
            methodName = methods[j].trim();
            // Comparison is done in upper case on both sides, so key texts like "A" match
            // "append".
            if (methodName.toUpperCase().startsWith(
                    typedPrefix.toUpperCase())) {
                matchingMethods.add(methodName);
            }
        }

        if (matchingMethods.size() > 0) {
            int maxWidth = 0;
            methodNames = new String[matchingMethods.size()];
            String methodx;

            for (j = 0; j < matchingMethods.size(); j++) {
                methodx = (String) matchingMethods.get(j);
                methodNames[j] = methodx;
                if (maxWidth < methodx.length()) {
                    maxWidth = methodx.length();
                }
            }
            // Signatures start with the method name, so sorting orders them by name and keeps
            // overloads together.
            Arrays.sort(methodNames);

            for (j = 0; j < methodNames.length; j++) {
                listModel.addElement(methodNames[j]);
            }

            methodList = new JList();
            // Every rebuild creates fresh listeners; they reach this object's state through the
            // inner classes.
            methodList.addKeyListener(new ListKeyListener(editorPane));
            methodList.addMouseListener(new ListMouseListener(editorPane));
            methodList.addFocusListener(new MethodFocusListener(editorPane));

            methodScrollPane = new JScrollPane(methodList);

            // The scroll pane becomes a child of the editor pane, so the bounds set below are in
            // the editor's own coordinates.
            editorPane.add(methodScrollPane);
            methodList.setModel(listModel);
            methodList.setSelectedIndex(0);

            methodScrollPane.setVisible(true);
            listVisible = true;

            int listRowCount = 0;
            // At most 15 rows are shown; longer lists scroll.
            if (methodNames.length > 15) {
                methodList.setVisibleRowCount(15); // Max
                listRowCount = 15;
            } else {
                methodList.setVisibleRowCount(methodNames.length);
                listRowCount = methodNames.length;
            }

            int xPos = 0;
            int yPos = 0;
            try {
                // The magic caret position can be null. The resulting exception is caught, and the
                // popup is placed from (0, 0).
                xPos = editorPane.getCaret().getMagicCaretPosition().x;
                yPos = editorPane.getCaret().getMagicCaretPosition().y;
            } catch (Exception ex) {
                System.out.println(ex.toString());
            }
            // Sized by the longest signature, 14 pixels per two characters with integer division,
            // and 20 pixels per row plus one. "append(String) StringBuilder" has 28 characters,
            // giving a width of 196, and 15 rows give a height of 320.
            methodScrollPane.setBounds(new Rectangle(xPos, yPos + 18, 14 * (maxWidth / 2), 20 * (listRowCount + 1)));
        }
    } // end of ShowMethodList

    private class ListMouseListener implements MouseListener {

        private JEditorPane editorPane;

        public ListMouseListener(JEditorPane editorPane) {
            this.editorPane = editorPane;
        }

        @Override
        public void mousePressed(MouseEvent me) {
        }

        @Override
        public void mouseReleased(MouseEvent me) {
        }

        @Override
        public void mouseEntered(MouseEvent me) {
        }

        @Override
        public void mouseExited(MouseEvent me) {
        }

        @Override
        public void mouseClicked(MouseEvent me) {

            // Only a double click while the list is open inserts; single clicks just change the
            // selection.
            if ((me.getClickCount() == 2) && (listVisible == true)) {
                String selValue = (String) methodList.getSelectedValue();
                // Keeps everything up to the first ')', dropping the return type: "append(String)
                // StringBuilder" becomes "append(String)".
                String subselValue = selValue.substring(0, selValue.indexOf(")") + 1);

                methodScrollPane.setVisible(false);
                editorPane.remove(methodScrollPane);

                editorPane.requestFocus();
                try {

                    // With no prefix and the name ending at 10, the period sits at 10 and the span
                    // starts and ends at 11, so the text is inserted after the period. With a
                    // prefix, the typed letters are replaced.
                    editorPane.setCaretPosition(caretPos + 1 - typedPrefix.length());
                } catch (Exception ex) {

                }
                editorPane.setSelectionStart(caretPos + 1 - typedPrefix.length());
                editorPane.setSelectionEnd(caretPos + 1);
                editorPane.replaceSelection(subselValue);

                listVisible = false;

            }

        }
    }

    /**
     * Focus gained by the list inserts the selection only when insertPending shows that Enter
     * moved it there.
     */
    private class MethodFocusListener implements FocusListener {

        private JEditorPane editorPane;

        public MethodFocusListener(JEditorPane editorPane) {
            this.editorPane = editorPane;
        }

        @Override
        public void focusLost(FocusEvent fe) {
        }

        @Override
        public void focusGained(FocusEvent fe) {

            System.out.println("FocusGained");

            if (insertPending) {

                // Cleared before anything else, so later focus changes to the list do not insert
                // again.
                insertPending = false;
                listVisible = false;

                String selValue = (String) methodList.getSelectedValue();
                String subselValue = selValue.substring(0, selValue.indexOf(")") + 1);

                methodScrollPane.setVisible(false);
                editorPane.remove(methodScrollPane);

                editorPane.requestFocus();
                try {
                    editorPane.setCaretPosition(caretPos + 1 - typedPrefix.length());
                } catch (Exception ex) {

                }
                editorPane.setSelectionStart(caretPos + 1 - typedPrefix.length());
                editorPane.setSelectionEnd(caretPos + 1);
                editorPane.replaceSelection(subselValue);
                // A newline in the two-character span, such as one left by the Enter keystroke, is
                // dropped, and the whole text is reset with setText.
                if (typedPrefix.length() > 0) {
                    // With a prefix, the span checked for the newline is the last character of
                    // the inserted text and the one right after it.
                    String leftText = editorPane.getText().substring(0, caretPos + subselValue.length() - typedPrefix.length());
                    String midText = editorPane.getText().substring(caretPos + subselValue.length() - typedPrefix.length(), caretPos + subselValue.length() - typedPrefix.length() + 2);
                    String rightText = editorPane.getText().substring(caretPos + subselValue.length() - typedPrefix.length() + 2, editorPane.getText().length());
                    midText = midText.replace("\n", "");
                    editorPane.setText(leftText + midText + rightText);

                    try {
                        editorPane.setCaretPosition(caretPos + subselValue.length() - typedPrefix.length());
                    } catch (Exception ex) {

                    }
                    return;
                }

                // Without a prefix the span starts right after the inserted text. With caretPos 10
                // and "length()", the text fills 11 to 18 and the span checked for a newline is 19
                // to 20.
                String leftText = editorPane.getText().substring(0, caretPos + subselValue.length());
                String midText = editorPane.getText().substring(caretPos + subselValue.length(), caretPos + subselValue.length() + 2);
                String rightText = editorPane.getText().substring(caretPos + subselValue.length() + 2, editorPane.getText().length());

                midText = midText.replace("\n", "");
                editorPane.setText(leftText + midText + rightText);
                try {
                    // setText replaces the whole document, so the caret is placed again after it.
                    editorPane.setCaretPosition(caretPos + subselValue.length());
                } catch (Exception ex) {

                }

            }
        }
    } // end of FocusListener for methodList

    private class ListKeyListener implements KeyListener {

        /**
         * Holds the characters typed on the list within one second of each other, with the time of
         * the latest one.
         */
        private long lastKeyTime;
        private StringBuilder typedChars;
        private JEditorPane editorPane;

        public ListKeyListener(JEditorPane editorPane) {
            lastKeyTime = System.currentTimeMillis();
            typedChars = new StringBuilder();
            this.editorPane = editorPane;
        }

        @Override
        public void keyTyped(KeyEvent e) {
        }

        @Override
        public void keyPressed(KeyEvent ke) {

            int keyCode = ke.getKeyCode();
            int modifiersEx = ke.getModifiersEx();

            if (keyCode == KeyEvent.VK_ENTER) {
                System.out.println("Enter ");
                if (listVisible == true) {
                    String selValue = (String) methodList.getSelectedValue();
                    String subselValue = selValue.substring(0, selValue.indexOf(")") + 1);

                    methodScrollPane.setVisible(false);
                    editorPane.remove(methodScrollPane);

                    editorPane.requestFocus();
                    try {

                        // Same span as the mouse path, replaced by the text before the first ')'.
                        editorPane.setCaretPosition(caretPos + 1 - typedPrefix.length());
                    } catch (Exception ex) {

                    }
                    editorPane.setSelectionStart(caretPos + 1 - typedPrefix.length());
                    editorPane.setSelectionEnd(caretPos + 1);
                    editorPane.replaceSelection(subselValue);

                    listVisible = false;

                    try {
                        // The caret is then moved to caretPos plus the inserted length.
                        editorPane.setCaretPosition(caretPos + subselValue.length());
                    } catch (Exception ex) {

                    }
                }
            } else if (keyCode == KeyEvent.VK_ESCAPE) {
            } else {
                long thisKeyTime = System.currentTimeMillis();

                // If this happend quicker than 1 second since last keypress then add key..
                if (typedChars.length() == 0) {
                    lastKeyTime = thisKeyTime;
                    typedChars.append(ke.getKeyChar());
                } else {
                    // Keys at 0 ms and 400 ms give "ab". A key at 1600 ms is 1200 ms after the
                    // last one, so the buffer restarts with it alone.
                    long delta = thisKeyTime - lastKeyTime;
                    if (delta < 1000) {
                        typedChars.append(ke.getKeyChar());
                    } else {
                        typedChars = new StringBuilder();
                        lastKeyTime = thisKeyTime;
                        typedChars.append(ke.getKeyChar());
                    }
                }

                // The time is taken from the latest key, so a run lasts as long as each gap stays
                // under a second.
                lastKeyTime = thisKeyTime;
                StringBuilder thisId = typedChars;

            }
        }

        @Override
        public void keyReleased(KeyEvent e) {
        }
    } // end of ListKeyListener

    public String[] listMethods(String cName) {
        String source = fileName;
        source = source.replace("\\", "/");
        Helper.getProjectDirectory(source);
        String cp = Helper.getClassPath();

        StringBuilder scp = new StringBuilder();
        scp.append(Helper.currentWorkingDir).append("/libApp");

        Class<?> clazz = null;
        try {
            // A class that cannot be loaded gives null, which showMethodList treats as nothing to
            // show.
            clazz = Class.forName(cName, true, ClassLoader.getSystemClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
            return (null);
        }
        // getMethods returns the public methods, including inherited ones, so the array has one
        // signature per method.
        Method[] methods = clazz.getMethods();
        String[] pNames = new String[methods.length];
        String methodName;
        Class<?>[] pTypes;
        String rName = "";
        String p = "";
        int index = 0;
        int j = 0;
        int k = 0;
        for (Method m : methods) {
            methodName = m.getName();
            rName = m.getReturnType().getName();
            pTypes = m.getParameterTypes();
            p = "";
            for (j = 0; j < pTypes.length; j++) {
                String paramName = pTypes[j].getName();
                // The package is stripped from each parameter type. An object array named
                // "[Ljava.lang.String;" becomes "String;", then "String[]". A primitive array such
                // as "[I" has no dot or semicolon and stays as is.
                k = paramName.lastIndexOf(".");
                if (k >= 0) {
                    paramName = paramName.substring(k + 1, paramName.length());
                }
                paramName = paramName.replace(";", "[]");
                if (p.equals("")) {
                    p = paramName;
                } else {
                    p = p + ", " + paramName;
                }
            }
            k = rName.lastIndexOf(".");
            if (k >= 0) {
                rName = rName.substring(k + 1, rName.length());
            }
            rName = rName.replace(";", "[]");
            // Each entry has the form "name(params) ret", e.g. "append(CharSequence, int, int)
            // StringBuilder". The insertion code relies on the first ')' to cut off the return
            // type.
            pNames[index] = methodName + "(" + p + ") " + rName;
            index++;
        }// end of for loop

        return (pNames);
    }

}
