package com.meltebex.haffana;

import java.awt.Color;
import java.awt.Component;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;

/** Provides formatting for a Date column in a JTable. Two different formats
*  are provided. Each use the SimpleDateFormat format - one for rendering the
*  Date when the cell is not being edited, another for editing the Date in a
*  JTextField. Can be used both with java.sql.Date and java.util.Date objects.
*/
public class DateColumnFormat {
    SimpleDateFormat renderFormat, editFormat;
    private DefaultTableCellRenderer renderer;
    private DefaultCellEditor editor;
    
    public DateColumnFormat(  ) {
        this( null );
    }
    /** Use the input String as the format for both rendering and editing modes.
    *   A null format means "dd-MM-yyyy HH:mm:ss". */
    public DateColumnFormat( String pattern ) {
        this( pattern, pattern );
    }
    /** Use the first input String as the format for rendering mode,
    *   and the second input String as the format for editing mode.
    *   A null format means "dd-MM-yyyy HH:mm:ss". */
    public DateColumnFormat( String renderPattern, String editPattern ) {
        // Non-lenient parsing rejects out-of-range fields such as "32-01-2020 10:00:00" instead of
        // rolling them into the next month.
        if( renderPattern == null ) renderPattern = "dd-MM-yyyy HH:mm:ss";
        renderFormat = new SimpleDateFormat( renderPattern );
        renderFormat.setLenient( false );
        if( editPattern == null ) editPattern = "dd-MM-yyyy HH:mm:ss";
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
        /**
         * Only the text is replaced; a value that is not a Date makes format throw
         * IllegalArgumentException.
         */
        public void setValue( Object value ) {
            setText( (value == null) ? "" : renderFormat.format( value ) );
        }
    }
    
    //The editor used for editing Date values with a JTextField.
    @SuppressWarnings("serial")
	class DateEditor extends DefaultCellEditor {
        public DateEditor() { super( new JTextField() ); }
        public boolean stopCellEditing( ) { //parse the field text
            String fldText = ((JTextField)getComponent()).getText();
            // An empty field is accepted as is, and getCellEditorValue then returns null for it.
            if( !fldText.equals("") ) {
                try { editFormat.parse( fldText );
                } catch (ParseException e) {
                    ( (JComponent) getComponent() ).setBorder( new LineBorder( Color.red ) );
                    // Returning false keeps the editor open with a red border until the text
                    // parses.
                    return false; //not valid
                }
            }
            return super.stopCellEditing(); //field is valid, edit is ok
        }
        public Component getTableCellEditorComponent( JTable table, Object value,
                                                      boolean isSelected,
                                                      int row, int column ) {
            JTextField textField = (JTextField)getComponent();
            // Resets the border to black, clearing any red one left by an earlier failed edit.
            textField.setBorder( new LineBorder( Color.black ) );
            try {
                // A null or non-Date value makes format throw, which leaves the field empty.
                textField.setText( editFormat.format( value ) );
            } catch( Exception e ) { textField.setText( "" ); }
            return textField;
        }
        /**
         * Parses the text again, so the stored value is a java.util.Date even when the column held
         * a java.sql.Date.
         */
        public Object getCellEditorValue( ) {
        	java.util.Date d = null;
        	try {
				d = editFormat.parse(((JTextField)getComponent()).getText());
				return d;
        	} catch (ParseException e) {
				return null;
			}
        }
    }
}
