/*
 * Shows a block of text in a scrollable text area inside an internal frame that acts as a closable
 * tab of the main window. The browser's Tail action builds one with the window, sets its message,
 * ID and title, then adds it to the window under that same ID, which close later uses to remove
 * it.
 */
package hgrid247.tools;

import hgrid247.HGridWindow;
import hgrid247.editor.CloseTab;

import javax.swing.GroupLayout;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class FileViewer extends JInternalFrame implements CloseTab {

    private String message;
    private HGridWindow window;
    private String id;

    /** Creates new form FileViewer */
    public FileViewer(HGridWindow window) {
        initComponents();
        this.window = window;
    }

    /**
     * Fills the text area at once and leaves window unset.
     */
    public FileViewer(String message) {
        initComponents();
        this.message = message;
        textArea.setText(message);

    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        scrollPane = new JScrollPane();
        textArea = new JTextArea();

        textArea.setColumns(20);
        textArea.setRows(5);
        scrollPane.setViewportView(textArea);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The text area starts at 452 by 330 and stretches without limit in both directions.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE,
                452, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE,
                330, Short.MAX_VALUE));

        pack();
    }// </editor-fold>

    @Override
    public void close(String tab) {

        // Removes the editor by this viewer's ID; the tab argument is not consulted.
        window.removeEditor(getID());

    }

    /**
     * @return the message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param message the message to set
     */
    public void setMessage(String message) {
        this.message = message;
        // Keeps the stored message and the displayed text identical.
        textArea.setText(message);
    }

    /**
     * @return the id
     */
    public String getID() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setID(String id) {
        this.id = id;
    }
    // Variables declaration - do not modify
    private JScrollPane scrollPane;
    private JTextArea textArea;
}
