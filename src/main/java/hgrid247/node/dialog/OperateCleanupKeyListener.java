/*
 * Adds code-completion behaviour to a JEditorPane by reacting to key presses and driving popup
 * lists that belong to a CodeFunctionDialogV1 owner. Enter after an opening brace adds a closing
 * brace, a period looks up the declared type of the word before it and opens the method list, an
 * unshifted '[' opens the field list, and Shift+9 adds a ')'. While either list is visible, typed
 * keys and Backspace edit the owner's startField filter and refresh the list, and Down or Enter
 * move focus into it. Type lookup tries the owner's typeMap first, then declarations in the
 * owner's global editor, then declarations in this editor.
 */
package hgrid247.node.dialog;

import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Method;

import javax.swing.JEditorPane;

public class OperateCleanupKeyListener implements KeyListener
{
    /**
     * popupIndex is passed unchanged to the owner's showFieldList and showMethodList.
     */
    private JEditorPane editor;
    private int popupIndex;
    /**
     * textBeforeCaret and textAfterCaret hold the editor text split at the caret, taken just
     * before a popup opens or a bracket is inserted.
     */
    private String fileName, 
                   textBeforeCaret, textAfterCaret;
    private CodeFunctionDialogV1 owner;

    /**
     * Supplies the path that listMethodsUsingReflection passes on to Helper.getProjectDirectory.
     */
    public void setFileName(String newStr)
    {
        fileName = newStr;
    }

    /**
     * All text fields start as empty strings rather than null, so later concatenation and replace
     * calls on them do not fail.
     */
    public OperateCleanupKeyListener(CodeFunctionDialogV1 owner, JEditorPane editor, int popup)
    {
        this.owner = owner;
        fileName = "";
        textBeforeCaret = "";
        textAfterCaret = "";
        this.editor = editor;
        popupIndex = popup;
    }

    @Override
    public void keyTyped(KeyEvent e)
    {
        // KEY_TYPED events carry VK_UNDEFINED as their key code, so this prints 0 for every typed
        // character.
        System.out.println("KeyTyped :" + e.getKeyCode());
    }

    /** Handle the key-pressed event from the text field. */
    @Override
    public void keyPressed(KeyEvent e)
    {
        int key = e.getKeyCode();
        int modifier = e.getModifiersEx();
        System.out.println("KeyPressed :" + e.getKeyCode());
        // Reset on every press; only the Enter branch sets it back to true.
        owner.modified = false;
        if (key == e.VK_ENTER )
        {
            owner.modified = true;
            // When the field list is open, Enter moves focus into it and selects the first entry
            // instead of editing the text.
            if ( owner.fieldListVisible )
            {
                owner.fieldList.getSelectedValue();
                owner.fieldList.requestFocus();
                owner.fieldList.setSelectedIndex(0);
                return;
            }
            if ( owner.methodListVisible )
            {
                // The entry is cut just after its first ')': for example, "trim() String" gives
                // "trim()".
                String newValue = (String) owner.methodList.getSelectedValue();
                int index = newValue.indexOf(")");
                String cetakKurung = newValue.substring(0, index + 1);
                owner.methodList.requestFocus();
                owner.methodList.setSelectedIndex(0);
                return;
            }

            int mypos = editor.getCaretPosition();
            // Gives the nearest non-space character before the caret; tabs and newlines are not
            // skipped, so a caret at the start of the line after "{" sees "\n", which trims to ""
            // and adds no brace.
            String prevString = get1PrevString(mypos);
            System.out.println("Enter , prevString :" + prevString);
            if ( prevString.trim().equals("{"))
            {
            try
            {
                textBeforeCaret = editor.getText().substring(0, mypos);
                textAfterCaret = editor.getText().substring(mypos,
                                        editor.getText().length());
                // The caret goes back to mypos, so the line break the Enter key then inserts falls
                // between "{" and the new "}".
                editor.setText(textBeforeCaret + "\n}" + textAfterCaret);
                editor.setCaretPosition(mypos);
                System.out.println("Add }");
            }
            catch( Exception ex)
            {
                ex.printStackTrace();
            }
            }
        }
        else if ( key == e.VK_PERIOD )
        {
            System.out.println("TITIK");
            // A new member lookup starts with an empty filter.
            owner.startField = "";
            // Collects the characters before the caret back to whitespace, '=', '(' or ')': "x =
            // list" with the caret after it gives "list".
            String objectName = getPrevString(editor.getCaretPosition());
            System.out.println("Object Name :" + objectName);
            // Check method dari class manakah ??
            
            String className = getClassName(objectName);
            System.out.println("Class Name :" + className);
            // A null class name means a primitive or an undeclared word, and then no popup is
            // shown.
            if ( className != null )
            {
            // selectedIndex records the caret offset where the owner will put the chosen entry.
            owner.selectedIndex = editor.getCaretPosition();
            textBeforeCaret = editor.getText().substring(0, owner.selectedIndex);
            textAfterCaret = editor.getText().substring(owner.selectedIndex,
                editor.getText().length());
            owner.methodClassName = className;
            owner.showMethodList(editor, popupIndex);
            }
        }
        else if ( key == e.VK_F3 )
        {
            // F3 is ignored
        }
        else if ( key == e.VK_OPEN_BRACKET && modifier == 0 )
        {
            owner.startField = "";
            owner.selectedIndex = editor.getCaretPosition();
            textBeforeCaret = editor.getText().substring(0, owner.selectedIndex);
            textAfterCaret = editor.getText().substring(owner.selectedIndex,
                                        editor.getText().length());
            owner.showFieldList(editor, popupIndex);
        }
        else if ( key == e.VK_OPEN_BRACKET && modifier == e.SHIFT_DOWN_MASK )
        {
            // Shift + [ is left as typed
        }
        else if ( key == e.VK_9 && modifier == e.SHIFT_DOWN_MASK )
        {
            System.out.println("tanda (");
            owner.selectedIndex = editor.getCaretPosition();
            textBeforeCaret = editor.getText().substring(0, owner.selectedIndex);
            textAfterCaret = editor.getText().substring(owner.selectedIndex,
                                        editor.getText().length());
            // The caret is put back before the new ')', so the '(' this key then types lands in
            // front of it and the text reads "()".
            editor.setText(textBeforeCaret + ")" + textAfterCaret);
            try
            {
            editor.setCaretPosition(owner.selectedIndex);
            }
            catch( Exception ex)
            {
            ex.printStackTrace();
            }
        }
        else if ( key == KeyEvent.VK_DOWN )
        {
            if (owner.fieldListVisible)
            {
                owner.fieldList.requestFocus();
                owner.fieldList.setSelectedIndex(0);
            }
            else
            if (owner.methodListVisible)
            {
                owner.methodList.requestFocus();
                owner.methodList.setSelectedIndex(0);
            }
        }
        else if ( owner.fieldListVisible )
        {
            // Backspace with an empty filter closes the popup and removes its scroll pane from the
            // editor; otherwise it drops the filter's last character.
            if (key == KeyEvent.VK_BACK_SPACE)
            {
                if ( owner.startField.length() <= 0 )
                {
                    owner.fieldScroll.setVisible(false);
                    owner.fieldListVisible = false;
                    editor.remove(owner.fieldScroll);
                    return;
                }
                owner.startField = owner.startField.substring(0, owner.startField.length() - 1);
            }
            else if (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED)
            {
                // getKeyText returns the key's name, which for letters is upper case, so typing
                // 's' appends "S".
                owner.startField = owner.startField + KeyEvent.getKeyText(key);
            }
            System.out.println("startField :'" + owner.startField + "'");
            // Rebuilds the list using the updated startField filter.
            owner.showFieldList(editor, popupIndex);
            editor.setSelectionColor(Color.BLUE);
        }
        else
        if ( owner.methodListVisible )
        {
            if (key == e.VK_BACK_SPACE)
            {
                if ( owner.startField.length() <= 0 )
                {
                owner.methodScroll.setVisible(false);
                owner.methodListVisible = false;
                editor.remove(owner.methodScroll);
                return;
                }
                owner.startField = owner.startField.substring(0, owner.startField.length() - 1);
            }
            else if (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED)
            {
                owner.startField = owner.startField + KeyEvent.getKeyText(key);
            }
            System.out.println("startField :'" + owner.startField + "'");
            owner.showMethodList(editor, popupIndex);
            editor.setSelectionColor(Color.BLUE);
        }
    }

    @Override
    public void keyReleased(KeyEvent e)
    {
    }

    /**
     * Returns "" when the caret is at offset 0 or only spaces come before it.
     */
    private String get1PrevString(int mypos)
    {
        String prevString = "", str;
        int curPos = mypos - 1;
        while(curPos >=0 && prevString.equals(""))
        { // If previous string is empty
        try
        {
            str = editor.getDocument().getText(curPos, 1);
            if ( ! str.equals(" ") )
            prevString = str;
            curPos--;
        }
        catch (Exception ex)
        {
        }
        }
        return prevString;
    }

    /**
     * Builds the word from right to left by prepending each character, and stops at the first
     * space, tab, newline, '=', '(' or ')', or at the start of the text.
     */
    private String getPrevString(int mypos)
    {
        String str, fullPrevString = "";
        int curPos = mypos - 1;
        while (curPos >= 0)
        { // Get previous string
        try
        {
            str = editor.getDocument().getText(curPos, 1);
            if (str.equals(" ") || str.equals("\t") || str.equals("\n")
                || str.equals("=") || str.equals("(") || str.equals(")") )
                break;
            fullPrevString = str + fullPrevString;
            curPos--;
        }
        catch (Exception ex)
        {
        }
        }
        return fullPrevString;
    }

    /**
     * The same backward word scan as getPrevString, but over the owner's globalEditor;
     * getClassName uses it for global declarations.
     */
    private String getGlobalPrevString(int mypos)
    {
        String str, fullPrevString = "";
        int curPos = mypos - 1;
        while (curPos >= 0)
        { // Get previous string
        try
        {
            str = owner.globalEditor.getDocument().getText(curPos, 1);
            if (str.equals(" ") || str.equals("\t") || str.equals("\n")
                || str.equals("=") || str.equals("(") || str.equals(")") )
                break;
            fullPrevString = str + fullPrevString;
            curPos--;
        }
        catch (Exception ex)
        {
        }
        }
        return fullPrevString;
    }

    /**
     * Finds the first " varName" in the text, steps back over whitespace to the end of the word
     * before it, and reads that word as the type. For "String name;" and varName "name": pos2
     * lands on 'g', getGlobalPrevString(pos2 + 1) gives "String", and the result is
     * "java.lang.String".
     */
    public String getClassName(String varName)
    {
        String hasil = (String) owner.typeMap.get(varName);
        if ( hasil != null )
            return hasil;
        // First check in the global editor
        String strSatuan, strAllText = owner.globalEditor.getText();
        // When " varName" is absent, indexOf gives -1 and pos2 becomes -2; the scan stops because
        // pos2 < 0, and this source yields null.
        int pos2 = strAllText.indexOf(" " + varName);
        int scanning = 1;
        pos2--;
        while (scanning == 1)
        {
        try
        {
            strSatuan = owner.globalEditor.getDocument().getText(pos2, 1);
            if ( strSatuan.equals(" ") || strSatuan.equals("\t") || strSatuan.equals("\n"))
            {
                pos2--;
            }
            else
            {
                scanning = 0;
            }
        }
        catch (Exception ex)
        {
              scanning = 0;
        }
        if ( pos2 < 0 )
              scanning = 0;
        }
        // A word is read only when the scan stopped on a non-whitespace character at a valid
        // offset.
        if ( scanning == 0 && pos2 >= 0 )
        {
          hasil = getGlobalPrevString(pos2+1);
        }
        else
          hasil = null;

        if ( hasil != null && !hasil.equals(""))
        {
          // A type name with a dot is taken as already qualified and returned unchanged; a name
          // without a dot is either dropped as a primitive or given the "java.lang." prefix.
          if ( !hasil.contains("."))
          {
            if ( hasil.contains("int") || hasil.contains("long")
                 || hasil.contains("byte") || hasil.contains("float")
                 || hasil.contains("double") || hasil.contains("short")
                 || hasil.contains("char") )
                hasil = null;
                else
            hasil = "java.lang." + hasil;
          }
          // An empty word from the global editor does not return here, so the local file is
          // searched instead.
          return hasil;
        }
        
        // Second check in local file
        strAllText = editor.getText();
        // The same backward scan repeated on this editor's own text; the word is read with
        // getPrevString instead of getGlobalPrevString.
        pos2 = strAllText.indexOf(" " + varName);
        scanning = 1;
        pos2--;
        while (scanning == 1)
        {
        try
        {
            strSatuan = editor.getDocument().getText(pos2, 1);
            if ( strSatuan.equals(" ") || strSatuan.equals("\t") || strSatuan.equals("\n"))
            {
                pos2--;
            }
            else
            {
                scanning = 0;
            }
        }
        catch (Exception ex)
        {
              scanning = 0;
        }
        if ( pos2 < 0 )
              scanning = 0;
        }
        if ( scanning == 0 && pos2 >= 0 )
        {
            hasil = getPrevString(pos2+1);
        }
        else
          hasil = null;

        // Here an empty or missing word ends the search with null, because no source remains to
        // try.
        if ( hasil == null || hasil.equals(""))
            hasil = null;
        else
        if ( !hasil.contains("."))
        {
          if ( hasil.contains("int") || hasil.contains("long")
               || hasil.contains("byte") || hasil.contains("float")
               || hasil.contains("double") || hasil.contains("short")
               || hasil.contains("char") )
              hasil = null;
          else
              hasil = "java.lang." + hasil;
        }
        return hasil;
    }

    /**
     * Prints every public method of className. If the class is not found, the failure is printed
     * and no method is listed.
     */
    public void listMethodsUsingReflection(String className)
    {
        // The project directory is looked up from fileName with backslashes turned into forward
        // slashes, so Windows-style paths work too.
        Helper.getProjectDirectory(fileName.replace("\\", "/"));
        String savedClassPath = Helper.getClassPath();
        Class c = null;
        try
        {
            // Passing true to Class.forName runs the class's static initializers while it loads
            // through the system class loader.
            c = Class.forName(className,true, ClassLoader.getSystemClassLoader() );
        }
        catch (Exception ex)
        {
           ex.printStackTrace();
        }
        // A failed lookup leaves c null, which yields an empty array, so nothing is printed.
        Method[] methods = c == null ? new Method[0] : c.getMethods();
        for (Method m: methods)
        {
          System.out.println ( m.getReturnType()+ " "
                + m.getName() + " " + m.getParameterTypes());
        }
        // Puts the java.class.path property back to the value read before the lookup.
        System.setProperty ("java.class.path", savedClassPath);
    }

    /**
     * Scans the editor's import statements for one whose last dotted part equals str and returns
     * its package with a trailing dot, or "java.lang." when none matches. For "import
     * java.util.List;" and "List", the text before the last dot is "import java.util.", which
     * becomes " java.util." once "import" is removed.
     */
    public String getPaket(String str)
    {
        String packagePath = "java.lang.";
        String text = editor.getText();
        int pos1 = 0;
        int scanning = 0;
        while ( pos1 >=0 && scanning == 0 )
        {
        // Each search starts one character past the previous hit; the loop ends when no further
        // "import" is found or a match is made.
        pos1 = text.indexOf("import", pos1+1);
        if ( pos1 >= 0 )
        {
          int pos2 = text.indexOf(";", pos1);
          // An "import" with no later ";" is skipped.
          if ( pos2 > 0 )
          {
          String imports = text.substring(pos1, pos2);
          int pos3 = imports.lastIndexOf(".");
          String className = imports.substring(pos3 + 1, imports.length());
          if ( className.trim().equals(str.trim()))
          {
            scanning = 1;
            packagePath = imports.substring(0, pos3 + 1);
            packagePath = packagePath.replace("import", "");
          }
          }
        }
        }
        return packagePath;
    }
}
