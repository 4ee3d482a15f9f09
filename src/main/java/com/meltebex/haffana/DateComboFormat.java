package com.meltebex.haffana;

import java.awt.Color;
import java.awt.Component;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;

/** Provides formatting for a Date column in a JTable. Two different formats
*  are provided. Each use the SimpleDateFormat format - one for rendering the
*  Date when the cell is not being edited, another for editing the Date in an
*  ARDateCombo. Can be used both with java.sql.Date and java.util.Date objects.
*/
public class DateComboFormat {
    SimpleDateFormat renderFormat, editFormat;
    private DefaultTableCellRenderer renderer;
    private DefaultCellEditor editor;
    
    public DateComboFormat(  ) {
        this( null );
    }
    /** Use the input String as the format for both rendering and editing modes.
    *   A null format means "dd/MM/yyyy". */
    public DateComboFormat( String pattern ) {
        this( pattern, pattern );
    }
    /** Use the first input String as the format for rendering mode,
    *   and the second input String as the format for editing mode.
    *   A null format means "dd/MM/yyyy". */
    public DateComboFormat( String renderPattern, String editPattern ) {
        // Non-lenient parsing rejects impossible dates such as "31/02/2020" rather than moving
        // them into March.
        if( renderPattern == null ) renderPattern = "dd/MM/yyyy";
        renderFormat = new SimpleDateFormat( renderPattern );
        renderFormat.setLenient( false );
        if( editPattern == null ) editPattern = "dd/MM/yyyy";
        editFormat = new SimpleDateFormat( editPattern );
        editFormat.setLenient( false );
        renderer = new DateRenderer();
        editor = new DateEditor();
    }
    /** Returns a renderer which can be configured to render a Date
    *   in the desired format. */
    public DefaultTableCellRenderer getRenderer( ) {
        return renderer;
    }
    /** Returns an editor which can be configured to edit a Date
    *   in the desired format. */
    public DefaultCellEditor getEditor( ) {
        return editor;
    }
    /* IMPLEMENTORS */
    //The renderer used for rendering Date values in a JLabel.
    @SuppressWarnings("serial")
	class DateRenderer extends DefaultTableCellRenderer {
        public void setValue( Object value ) {
            setText( (value == null) ? "" : renderFormat.format( value ) );
        }
    }
    
    //The editor used for editing Date values with an ARDateCombo.
    @SuppressWarnings("serial")
	class DateEditor extends DefaultCellEditor {
        /**
         * Uses the combo box's selected item as the text, so stopCellEditing throws
         * NullPointerException when nothing is selected.
         */
        public DateEditor() { super( new ARDateCombo() ); }
        public boolean stopCellEditing( ) { //parse the selected text
            String fldText = ((ARDateCombo)getComponent()).getSelectedItem().toString();
            // An empty selection passes the check, but getCellEditorValue then returns null for
            // it.
            if( !fldText.equals("") ) {
                try { editFormat.parse( fldText );
                } catch (ParseException e) {
                    ( (JComponent) getComponent() ).setBorder( new LineBorder( Color.red ) );
                    // Returning false keeps the combo box open with a red border until the
                    // selection parses.
                    return false; //not valid
                }
            }
            return super.stopCellEditing(); //field is valid, edit is ok
        }
        public Component getTableCellEditorComponent( JTable table, Object value,
                                                      boolean isSelected,
                                                      int row, int column ) {
            ARDateCombo textField = (ARDateCombo)getComponent();
            // Resets the border to black, clearing any red one from an earlier failed edit.
            textField.setBorder( new LineBorder( Color.black ) );
            try {
                // The value must be a Date; a null or other value makes the selection an empty
                // string.
                textField.setSelectedItem( editFormat.format( value ) );
            } catch( Exception e ) { textField.setSelectedItem( "" ); }
            return textField;
        }
        public Object getCellEditorValue( ) {
        	java.util.Date d = null;
        	try {
				// When the parse succeeds the date is printed to standard output; a failed parse
				// returns null.
				d = editFormat.parse(((ARDateCombo)getComponent()).getSelectedItem().toString());
                                System.out.println(d.toString());
				return d;
        	} catch (ParseException e) {
				return null;
			}
        }
    }
}
