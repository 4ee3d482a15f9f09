package hgrid247.editor;

import hgrid247.HGridWindow;
import hgrid247.utility.Helper;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Editor tab for a .java file of the project: the source with Java colouring and the method list
 * of EditorKeyListener. Closing a changed file asks whether to save it first.
 */
public class JavaEditor extends JPanel implements CloseTab {

    private String fileName;
    private HGridWindow parentWindow;
    private JEditorPane editorPane;
    private boolean documentChanged = false;

    public JavaEditor(String fileName, HGridWindow parentWindow) {
        this.fileName = fileName.replace("\\", "/");
        this.parentWindow = parentWindow;
        setLayout(new BorderLayout());
        editorPane = new JEditorPane();
        editorPane.setEditorKitForContentType("text/java", new JavaEditorKit());
        editorPane.setContentType("text/java");
        editorPane.setFont(new Font("Monospaced", Font.PLAIN, 12));
        EditorKeyListener keyListener = new EditorKeyListener(editorPane);
        keyListener.setFileName(this.fileName);
        editorPane.addKeyListener(keyListener);
        try {
            editorPane.setText(new String(Files.readAllBytes(new File(this.fileName).toPath()), StandardCharsets.UTF_8));
            editorPane.setCaretPosition(0);
        } catch (Exception e) {
            Helper.traceException(this, e);
        }
        editorPane.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                setDocumentChanged(true);
            }

            public void removeUpdate(DocumentEvent e) {
                setDocumentChanged(true);
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
        add(new JScrollPane(editorPane), BorderLayout.CENTER);
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isDocumementChanged() {
        return documentChanged;
    }

    public void setDocumentChanged(boolean changed) {
        documentChanged = changed;
        if (changed && parentWindow != null && parentWindow.getMenuSave() != null) {
            parentWindow.getMenuSave().setEnabled(true);
            parentWindow.setEnableCmdSave(true);
        }
    }

    public void saveToFile() {
        try {
            Files.write(new File(fileName).toPath(), editorPane.getText().getBytes(StandardCharsets.UTF_8));
            documentChanged = false;
        } catch (Exception e) {
            Helper.traceException(this, e);
            JOptionPane.showMessageDialog(this, "Can not save " + fileName + "\n" + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    public void close(String id) {
        if (documentChanged) {
            String name = fileName.substring(fileName.lastIndexOf("/") + 1);
            int n = JOptionPane.showConfirmDialog(null, "File " + name + " Changed. Do you want to save it?",
                    "Confirmation", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (n == JOptionPane.CANCEL_OPTION || n == JOptionPane.CLOSED_OPTION) return;
            if (n == JOptionPane.YES_OPTION) saveToFile();
        }
        parentWindow.removeEditor(id != null ? id : fileName);
    }
}
