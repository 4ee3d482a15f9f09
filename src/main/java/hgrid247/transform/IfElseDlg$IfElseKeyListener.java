/*
 * Drives the editor's completion popups from key presses and offers lookups over the editor's
 * text. A '[' without modifiers opens the field list and F3 the function list; while the field
 * list is open, typed keys grow or shrink the filter prefix and rebuild the list. Enter sets
 * selectionPending and moves focus to the open list, whose focus listener then does the insertion,
 * while every other key clears that flag first. The remaining methods scan the document backwards
 * from a position, search import lines, or load a class by name.
 */
package hgrid247.transform;

import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JEditorPane;

public class IfElseDlg$IfElseKeyListener implements KeyListener {

    private JEditorPane editorPane;
    private String      fileName;
    private IfElseDlg   ifElseDlg;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public IfElseDlg$IfElseKeyListener(IfElseDlg ifElseDlg, JEditorPane editorPane) {
    	this.ifElseDlg   = ifElseDlg;
        this.fileName = "";
        this.editorPane = editorPane;
    }

    @Override
    public void keyTyped(KeyEvent e) {

        System.out.println("KeyTyped :" + e.getKeyCode());

    }

    @Override
    public void keyPressed(KeyEvent e) {
        int keyCode = e.getKeyCode();
        int modifiers = e.getModifiersEx();

        System.out.println("KeyPressed :" + e.getKeyCode());
        // Cleared on each press so that only Enter leaves a completion armed for the next focus
        // gain.
        this.ifElseDlg.selectionPending = false;
        if (keyCode == KeyEvent.VK_ENTER) {
        	this.ifElseDlg.selectionPending = true;
            if (this.ifElseDlg.fieldListVisible) {

                Object selectedValue = this.ifElseDlg.fieldList.getSelectedValue();
                this.ifElseDlg.fieldList.requestFocus();
                // Focus is delivered later through the event queue, so the focus listener reads
                // this index 0 selection, the first name in sorted order. Returning here keeps the
                // function list branch from also running.
                this.ifElseDlg.fieldList.setSelectedIndex(0);
                return;
            }

            if (this.ifElseDlg.functionListVisible) {

            	this.ifElseDlg.functionList.requestFocus();
            	this.ifElseDlg.functionList.setSelectedIndex(0);
            }

            return;
        }

        if (keyCode == KeyEvent.VK_PERIOD) {
            return;
        }

        if (keyCode == KeyEvent.VK_F3) {
        	this.ifElseDlg.caretPosition = editorPane.getCaretPosition();
        	this.ifElseDlg.showFunctionList();
            return;
        }

        // modifiers == 0 keeps a modified press such as Shift+[ from opening the list. The press
        // arrives before the '[' is inserted, so bracketPosition is the bracket's own index.
        if (keyCode == KeyEvent.VK_OPEN_BRACKET && modifiers == 0) {
        	this.ifElseDlg.fieldPrefix = "";
        	this.ifElseDlg.bracketPosition = editorPane.getCaretPosition();
            String subPart1 = editorPane.getText().substring(0, this.ifElseDlg.bracketPosition);
            String subPart2 = editorPane.getText().substring(this.ifElseDlg.bracketPosition, editorPane.getText().length());
            this.ifElseDlg.showFieldList();
            return;
        }

        // Down moves focus into the open list without arming selectionPending, so the list's focus
        // listener inserts nothing.
        if (keyCode == KeyEvent.VK_DOWN) {
            if (this.ifElseDlg.fieldListVisible) {
            	this.ifElseDlg.fieldList.requestFocus();
            	this.ifElseDlg.fieldList.setSelectedIndex(0);
            }

            if (this.ifElseDlg.functionListVisible) {
            	this.ifElseDlg.functionList.requestFocus();
            	this.ifElseDlg.functionList.setSelectedIndex(0);
            }

            return;
        }

        if (keyCode == KeyEvent.VK_ESCAPE) {
            // Only the function list is closed here; Escape leaves an open field list as it is.
            if (this.ifElseDlg.functionListVisible) {
            	this.ifElseDlg.functionListScroll.setVisible(false);
            	this.ifElseDlg.functionListVisible = false;
                editorPane.remove(this.ifElseDlg.functionListScroll);
            }
            return;
        }

        // Runs for any other key while the field list is open: Backspace drops the prefix's last
        // character or, on an empty prefix, closes the list, and other keys with a character
        // append getKeyText, which for a letter is the uppercase letter; showFieldList matches
        // without regard to case.
        if (this.ifElseDlg.fieldListVisible) {
            if (keyCode == KeyEvent.VK_BACK_SPACE) {
                if (this.ifElseDlg.fieldPrefix.length() > 0)
                	this.ifElseDlg.fieldPrefix = this.ifElseDlg.fieldPrefix.substring(0, this.ifElseDlg.fieldPrefix.length() - 1);
                else {
                	this.ifElseDlg.fieldListScroll.setVisible(false);
                	this.ifElseDlg.fieldListVisible = false;
                    editorPane.remove(this.ifElseDlg.fieldListScroll);
                    return;
                }
            } else if (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
            	this.ifElseDlg.fieldPrefix = this.ifElseDlg.fieldPrefix + KeyEvent.getKeyText(keyCode);
            }
            System.out.println("startField :'" + this.ifElseDlg.fieldPrefix + "'");
            this.ifElseDlg.showFieldList();

            editorPane.setSelectionColor(Color.BLUE);
        }

    }

    @Override
    public void keyReleased(KeyEvent e) {

    }

    /**
     * Walks left from pos - 1 and returns the first character that is not a space, so a tab or
     * newline counts; returns "" when only spaces precede pos.
     */
    private String get1PrevString(int pos) {
        String prevString = "";
        int i = pos - 1;
        boolean found = false;
        while (i >= 0 && found == false) {
            String s = "";
            try {
                s = editorPane.getDocument().getText(i, 1);
                if (!s.equals(" ")) {
                    prevString = s;
                    found = true;
                }
                i--;
            } catch (Exception e) {
            }

        }
        return prevString;
    }

    /**
     * Collects the characters left of pos back to the nearest space, tab or newline: in "int
     * count" with pos 3 it returns "int".
     */
    private String getPrevString(int pos) {
        String prevString = "";
        int i = pos - 1;
        boolean found = false;
        while (i >= 0 && found == false) {
            String s = "";
            try {
                s = editorPane.getDocument().getText(i, 1);
                if (s.equals(" ") || s.equals("\t") || s.equals("\n"))
                    found = true;
                if (found == false)
                    prevString = s + prevString;
                i--;
            } catch (Exception e) {
            }

        }
        return prevString;
    }

    /**
     * If the variable is not found, or is preceded only by whitespace, "" is returned.
     */
    public String getClassName(String variable) {
        // Finds the first " " + variable, skips whitespace to its left, then takes the word ending
        // there: in "String name" for "name" it returns "String".
        String className = "";
        String cont = editorPane.getText();
        int posVar = cont.indexOf(" " + variable);
        int i = posVar - 1;
        boolean found = false;
        while (i >= 0 && found == false) {
            String s = "";
            try {
                s = editorPane.getDocument().getText(i, 1);
                if (s.equals(" ") || s.equals("\t") || s.equals("\n")) {
                    i--;
                } else
                    found = true;
            } catch (Exception e) {
            }

        }
        if (found)
            className = getPrevString(i + 1);

        return className;

    }

    /**
     * Loads and initialises the named class through the system class loader, printing any failure,
     * then sets the java.class.path property to Helper.getClassPath().
     */
    public void listMethodsUsingReflection(String classPath) {
        Class<?> className = null;

        String mainDirectory = Helper.getProjectDirectory(fileName.replace("\\", "/"));

        String classPath1 = Helper.getClassPath();
        try {

            className = Class.forName(classPath, true, ClassLoader.getSystemClassLoader());

        } catch (Exception ce) {
            ce.printStackTrace();
        }
        System.setProperty("java.class.path", classPath1);

    }

    /**
     * Returns the package prefix from the matching "import" line, including its trailing dot and
     * any leading space left after "import" is removed. Falls back to "java.lang.". An "import"
     * with no later ";" is skipped.
     */
    public String getPaket(String className) {
        // For "import java.util.List;" and className "List" the import text is cut after its last
        // dot and "import" removed, giving " java.util.".
        String prevString = "java.lang.";
        String cont = editorPane.getText();
        int pos = 0;
        boolean found = false;
        while (pos >= 0 && found == false) {
            pos = cont.indexOf("import", pos + 1);
            if (pos >= 0) {
                int posEnd = cont.indexOf(";", pos);
                if (posEnd > 0) {
                    String importStr = cont.substring(pos, posEnd);

                    int pos1 = importStr.lastIndexOf(".");
                    String impClass = importStr.substring(pos1 + 1, importStr.length());
                    if (impClass.trim().equals(className.trim())) {
                        found = true;
                        prevString = importStr.substring(0, pos1 + 1);
                        prevString = prevString.replace("import", "");
                    }
                }
            }
        }
        return prevString;
    }
}
