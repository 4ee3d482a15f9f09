/*
 * A Swing dialog for editing the calculation expression held by a TransformNode, as a table with
 * four columns: open bracket, field or value, operator and close bracket. The seven-argument
 * constructor stores the node and its input record, then calls loadTable. loadTable rebuilds the
 * rows from the node's stored code string and installs combo-box editors; the operand editor lists
 * the record's field names. Show Expression and generateExpression both join the cells into one
 * infix string, parse it with Syntax and check non-numeric operands against the record's fields.
 * Only generateExpression, reached through OK or through saving on close, writes the code string
 * and parsed parameter back to the node, relabels it and registers it with the TransformDlg.
 */
package hgrid247.node.dialog;

import com.meltebex.haffana.ARTable;
import com.meltebex.haffana.ARTableModel;

import hgrid247.parser.Expression;
import hgrid247.parser.Lexical;
import hgrid247.parser.Syntax;
import hgrid247.transform.RecordNode;
import hgrid247.transform.TransformDlg;
import hgrid247.transform.TransformNode;
import hgrid247.utility.Helper;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

public class CalculationDialog extends JDialog {

	/**
	 * The first six constants are the same arithmetic symbols that loadTable offers as literals in
	 * the Operation column's combo box.
	 */
	public static final String PLUS="+";
	public static final String MINUS="-";
	public static final String MULTIPLY="*";	
	public static final String POWER="^";
	public static final String DIVIDE="/";
	public static final String MODULO="%";
	public static final String SINUS="~";
	public static final String COSINUS="!";
	public static final String TANGEN="@";
	public static final String LOG="#";
	private HashMap functionSymbols=new HashMap();
	private javax.swing.JButton cancelButton;
    private javax.swing.JButton deleteRowButton;
    private javax.swing.JButton addRowButton;
    private javax.swing.JButton insertRowButton;
    private javax.swing.JButton okButton;
    private javax.swing.JButton showExpressionButton;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JPanel okCancelPanel;
    private javax.swing.JScrollPane tableScrollPane;
    /**
     * Set to true at the start of every generateExpression call, whether or not validation then
     * succeeds, and set to false by Cancel.
     */
    public boolean okPressed =false;
    /**
     * Replaced with table.getRows() before each parse or field check, so it holds the rows as of
     * the most recent check rather than a live view.
     */
    public Vector arithmeticRow = new Vector();
	/**
	 * Created only in loadTable, so every handler that touches it depends on loadTable having run
	 * first.
	 */
	ARTable table;
	private TransformNode transformNode;
	private RecordNode recordNode;
	private JFrame parentWindow;
	/**
	 * Must be set through setTranformDlg before generateExpression can succeed, because a valid
	 * expression is registered in its node's transform map.
	 */
	private TransformDlg transformDlg;
	public JFrame getParentWindow() {
		return parentWindow;
	}

	public void setParentWindow(JFrame parentWindow) {
		this.parentWindow = parentWindow;
	}

	public TransformDlg getTranformDlg() {
		return transformDlg;
	}

	public void setTranformDlg(TransformDlg transformDlg) {
		this.transformDlg = transformDlg;
	}

	public CalculationDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        
        tableScrollPane = new JScrollPane();
        buttonPanel = new JPanel();
        deleteRowButton = new JButton();
        insertRowButton = new JButton();
        addRowButton = new JButton();
        showExpressionButton = new JButton();
        okCancelPanel = new JPanel();
        cancelButton = new JButton();
        okButton = new JButton();

        // The window listener below decides whether the dialog closes; without DO_NOTHING_ON_CLOSE
        // the dialog would be hidden before the save prompt could keep it open.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
               // Closing the window asks to save only if the table reports changes. Saving closes
               // the dialog only when generateExpression succeeds, and CANCEL or closing the
               // prompt keeps the dialog open.
               if(table.isChanged()){
            	   int answer=JOptionPane.showConfirmDialog(CalculationDialog.this,"Do yo want to save changes ?","Confirmation",JOptionPane.YES_NO_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE);
            	   if(answer==JOptionPane.YES_OPTION){
            		   boolean success=generateExpression();
            		   if(success){
            			   CalculationDialog.this.dispose();
            		   }
            	   }else if(answer==JOptionPane.NO_OPTION){
            		   CalculationDialog.this.dispose();
            	   }
               }else{
            	   CalculationDialog.this.dispose();
               }
            }
        });

        tableScrollPane.setBorder(BorderFactory.createTitledBorder("Arithmetic Expression"));

        deleteRowButton.setText("Delete Row");
        deleteRowButton.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				table.deleteRow();				
			}       	
        });
      
        insertRowButton.setText("Insert Row");
        insertRowButton.addMouseListener(new MouseAdapter() {
  			public void mouseClicked(MouseEvent evt) {
  				CalculationDialog  thisDialog=CalculationDialog.this;
  				// This holds the total row count, not a selection count: an empty table appends, a
  				// table with a selected row inserts there, and otherwise the user is asked for an
  				// index.
  				int totalSelectedRow=thisDialog.table.getRowCount();
  				if(totalSelectedRow==0){
  					if(thisDialog.table.isEnabled()){
  						thisDialog.table.addRow();
  					}
  				}else{
  					int selectedRow=thisDialog.table.getSelectedRow();
  					if(selectedRow<0){
  						// Cancelling the prompt returns null, and Integer.parseInt then throws
  						// NumberFormatException; that exception and any non-numeric input are
  						// swallowed by the empty catch, so no row is added.
  						String index=JOptionPane.showInputDialog(CalculationDialog.this,"Insert row at index","0");
  						try {
  							// The index is clamped rather than rejected: with 3 rows, an input of
  							// -2 inserts at 0, 1 inserts before row 1, and 3 or 7 append at the
  							// end.
  							int rowIndex=Integer.parseInt(index);
							if(rowIndex<0){
								rowIndex=0;
							}
							if(rowIndex>=totalSelectedRow){
								if(thisDialog.table.isEnabled()){
		  							thisDialog.table.addRow();
		  						}
							}else{
								if(thisDialog.table.isEnabled()){
									thisDialog.table.addRow(rowIndex);
		  						}
							}
						} catch (Exception e) {
							
						}  							  						
  					}else{
  						if(thisDialog.table.isEnabled()){
							thisDialog.table.addRow(selectedRow);
  						}
  					}
  				}  				
  			}       	
          });
        
        addRowButton.setText("Add Row");
        addRowButton.addMouseListener(new MouseAdapter() {
   			public void mouseClicked(MouseEvent evt) {
   				
   				if(table.isEnabled()){
   					table.addRow();
   				}
   				     				
   			}       	
           });
               
        showExpressionButton.setText("Show Expression");
        showExpressionButton.addMouseListener(new MouseAdapter() {
    		public void mouseClicked(MouseEvent evt) {
    			
    			CalculationDialog  thisDialog=CalculationDialog.this;
    			thisDialog.arithmeticRow=thisDialog.table.getRows();   			
    			// Null rows are removed, null cells blanked and blank rows dropped before the
    			// cells are concatenated, so gaps in the table do not reach the parser.
    			Vector rows=Helper.removeBlankRow(Helper.null2Blak(Helper.removeNullRow(thisDialog.arithmeticRow)));		
    			String expressionCode="";		
    			String valueExpress="";
    			// Cells are concatenated with no separators, so a row "(", "price", "*", ""
    			// followed by a row "", "2", "", ")" yields "(price*2)". The result is only
    			// displayed; nothing is stored on the node.
    			for(int i=0;i<rows.size();i++){
    				Vector col=(Vector)rows.get(i);
    				for(int j=0;j<col.size();j++){
    					String data=(String)col.get(j);
    					valueExpress+=data;
    					if(j==col.size()-1){
        					expressionCode+=data;
        				}else{
        					expressionCode+=(data+",");
        				}
    				}
    				if(i<rows.size()){
    					expressionCode+=";";
    				}   					
    				
    			}
    			// The syntax is checked before the field names, so an expression with both kinds
    			// of error reports only the syntax message.
    			Syntax syntax=new Syntax(new Lexical(valueExpress));
    			syntax.exp();
    			if(syntax.valid){
    				String invalidField=thisDialog.invalidFields();
    				if(invalidField.equals("")){
    					JOptionPane.showMessageDialog(thisDialog,valueExpress+"\n\nSyntax : Ok","Expression",JOptionPane.INFORMATION_MESSAGE);
    				}else{
    					JOptionPane.showMessageDialog(thisDialog,valueExpress+"\n\n"+invalidField,"Expression",JOptionPane.INFORMATION_MESSAGE);
    				}    					    						
    			}else{    				   					
    				JOptionPane.showMessageDialog(thisDialog,valueExpress+"\n\nSyntax: " +syntax.errorMessage,"Expression",JOptionPane.INFORMATION_MESSAGE);    				
    			}   				   				   				
    		}       	
       });

        
       // The four row buttons sit in one baseline-aligned row; the first three are fixed at 100
       // pixels wide and Show Expression at 134.
       GroupLayout buttonPanelLayout=new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(insertRowButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(addRowButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)   
                .addComponent(deleteRowButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(showExpressionButton, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(insertRowButton)  
                    .addComponent(addRowButton)
                    .addComponent(deleteRowButton)
                    .addComponent(showExpressionButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
      
        
        cancelButton.setText("Cancel");
        cancelButton.addMouseListener(new java.awt.event.MouseAdapter() {
        	public void mouseClicked(java.awt.event.MouseEvent evt) {
        		CalculationDialog.this.okPressed = false;
        		CalculationDialog.this.dispose();
        	}
        });

        okButton.setText("OK");
        // OK closes the dialog only when generateExpression returns true; on failure that method
        // has already shown an error and the dialog stays open for correction.
        okButton.addActionListener(new java.awt.event.ActionListener() {
        	public void actionPerformed(java.awt.event.ActionEvent evt) {
        		boolean success=CalculationDialog.this.generateExpression();
        		if(success){
        			CalculationDialog.this.dispose();
        		}
        	}
        });

        // Cancel and OK are 80 pixels wide with a fixed 150-pixel gap between them, centred by the
        // stretchable gaps on either side.
        GroupLayout okCancelPanelLayout=new GroupLayout(okCancelPanel);
        okCancelPanel.setLayout(okCancelPanelLayout);
        okCancelPanelLayout.setHorizontalGroup(
            okCancelPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 488, Short.MAX_VALUE)
            .addGroup(okCancelPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(okCancelPanelLayout.createSequentialGroup()
                .addGap(0, 89, Short.MAX_VALUE)
                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE,80, GroupLayout.PREFERRED_SIZE)
                .addGap(150, 150, 150)                         
                .addComponent(okButton, GroupLayout.PREFERRED_SIZE,80,GroupLayout.PREFERRED_SIZE)
                .addGap(0, 89, Short.MAX_VALUE))));
        okCancelPanelLayout.setVerticalGroup(
            okCancelPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 49, Short.MAX_VALUE)
            .addGroup(okCancelPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(okCancelPanelLayout.createSequentialGroup()
                .addGap(0, 13, Short.MAX_VALUE)
                .addGroup(okCancelPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addGap(0, 13, Short.MAX_VALUE))));

        // The content stacks the button row, the table pane (337 pixels tall, at least 488 wide)
        // and the OK/Cancel panel from top to bottom.
        GroupLayout layout=new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tableScrollPane,GroupLayout.DEFAULT_SIZE, 488, Short.MAX_VALUE)
                    .addComponent(okCancelPanel,GroupLayout.DEFAULT_SIZE,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE)
                    .addComponent(buttonPanel,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(buttonPanel,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(tableScrollPane,GroupLayout.PREFERRED_SIZE,337, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(okCancelPanel,GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
       
        // pack sizes the dialog from the layout, but loadTable later replaces this size with fixed
        // 600 by 550 bounds.
        pack();
        
        functionSymbols.put("sin","~");
    }
	
	
	
	public CalculationDialog(java.awt.Frame parent, boolean modal, TransformNode tNodes, Point point,RecordNode inputNode,RecordNode outputNode,String position){
		this(parent,modal);
		this.transformNode=tNodes;
		// The input record must be stored before loadTable runs, because loadTable reads its field
		// names to fill the operand editor.
		recordNode=inputNode;
        // loadTable sets its own title, but it runs before the title is built below, so setTitle
        // at the end of this constructor decides the visible title.
        loadTable();
		String transformName=tNodes.getTransformName();
		// Only the last dotted segment of a transform name is shown, so "a.b.Calc" appears as
		// "Calc".
		String transformShortName[]=transformName.split("\\.");
		String inputField=tNodes.getInputField();
		String outputField=tNodes.getOutputField();
		String title="";
		
		// When there is no input field, the first previous transform's short name followed by "()"
		// stands in for it; if there is neither, no prefix is added.
		if(!inputField.trim().equals("")){
			title+=(inputField+"->");
		}else{
			if(tNodes.getPrevTransNode().size()>0){
				TransformNode prevTrans=tNodes.getPrevTransNode().get(0);
				String prevTransShortName[]=prevTrans.getTransformName().split("\\.");
				title+=(prevTransShortName[prevTransShortName.length-1]+"()->");
			}
		}
		
		// With input field "x", no output field and "p.Sum" as the first next transform, the title
		// becomes "x->Calc->Sum()".
		title+=(transformShortName[transformShortName.length-1]);
		if(!outputField.trim().equals("")){
			title+="->"+outputField;
		}else{
			if(tNodes.getNextTransNode().size()>0){
				TransformNode prevTrans=tNodes.getNextTransNode().get(0);
				String prevTransShortName[]=prevTrans.getTransformName().split("\\.");
				title+=("->"+prevTransShortName[prevTransShortName.length-1]+"()");
			}
		}	
		setTitle("Parameter of  '"+title+"'");
	}
	
	public void loadTable(){
		Vector rows=new Vector();
		
		Vector row=new Vector();
	
		// A missing or blank code string gives one empty four-cell row, so the table always opens
		// with at least one row to edit.
		if(transformNode.getCodeString()==null || transformNode.getCodeString().trim().equals("")){
			row.add("");
		    row.add("");
		    row.add("");
		    row.add("");
		    rows.add(row);
		}else{
			String expressValue=transformNode.getCodeString();
			// The code string holds rows ended by ";" and cells separated by ",". For example,
			// "(,a,+,;,b,,);" splits into "(,a,+," and ",b,,)"; String.split drops the trailing
			// empty piece after the last ";".
			String rowCodeString []=expressValue.split(";");
			for(int i=0;i<rowCodeString.length;i++){
				String tokenString=rowCodeString[i];
				// split drops trailing empty strings, so "(,a,+," gives only three tokens; the
				// padding loop below fills the row back up to four cells.
				String tokens[]=tokenString.split(",");
				Vector cols=new Vector();
				for(int j=0;j<tokens.length;j++){
					if(tokens[j]==null){
						cols.add("");
					}else{
						cols.add(tokens[j]);
					}
				}
				// Each rebuilt row is padded with empty cells to the four table columns:
				// ["(","a","+"] becomes ["(","a","+",""].
				for(int j=tokens.length;j<4;j++){
					cols.add("");
				}
				rows.add(cols);
			}
		}
		
	    setTitle("Calculation Expression Property ("+transformNode.getLabel().getText()+")");
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // The 600 by 550 window is centred on the screen: on a 1920 by 1080 screen x is
        // (1920-600)/2 = 660 and y is (1080-550)/2 = 265.
        int x = (d.width - 600) / 2;
        int y = (d.height - 550) / 2;
        setBounds(x, y, 600, 550);
				
		String columnName[] = {"Open Bracket","Field/Value","Operation","Close Bracket"};
		ARTableModel model = new ARTableModel(rows, columnName);
		 model.setEditable(false);
		int[] columnWidth = {100,200,100,100};
		table = new ARTable(model, columnWidth);
		table.setVisible(true);
		tableScrollPane.setViewportView(table);
		tableScrollPane.setVisible(true);
		String [][]countries = {{"",""},{"*","*"},{"/","/"},{"+","+"},{"-","-"}};
		// The operator editor is not editable, so this cell can only take the blank choice or one
		// of the six listed symbols.
		JComboBox b = new JComboBox();
		b.setEditable(false);
		b.addItem("");
		b.addItem("*");
		b.addItem("/");
		b.addItem("%");
		b.addItem("^");
		b.addItem("+");
		b.addItem("-");
	
		DefaultCellEditor operation = new DefaultCellEditor(b);
		table.getColumn("Operation").setCellEditor(operation);		
		
		String [][] bracket = {{"",""},{"(","("}};
		JComboBox b1 = new JComboBox();
		b1.setEditable(false);
		b1.addItem("");
		b1.addItem("(");
		DefaultCellEditor BracketOpen = new DefaultCellEditor(b1);
		table.getColumn("Open Bracket").setCellEditor(BracketOpen);
	
		String [][] bracket1 = {{"",""},{")",")"}};
		JComboBox b2 = new JComboBox();
		b2.setEditable(false);
		b2.addItem("");
		b2.addItem(")");
		DefaultCellEditor BracketClose = new DefaultCellEditor(b2);
		table.getColumn("Close Bracket").setCellEditor(BracketClose);	
		
		
		
		JComboBox b4 = new JComboBox();
		// Unlike the bracket and operator editors, the operand editor is editable, so numeric
		// literals can be typed as well as field names chosen. Names are added exactly as split,
		// without trimming or sorting.
		b4.setEditable(true);
		String stringField=recordNode.getFieldsName();
		String [] field=stringField.split(",");
		for(int i=0;i<field.length;i++){
			b4.addItem(field[i]);
		}
		DefaultCellEditor valueField = new DefaultCellEditor(b4);
		table.getColumn("Field/Value").setCellEditor(valueField);		
	}
    /**
     * Returns the record's field names, sorted, as name/name pairs preceded by an empty pair.
     */
    public String  [][] getFields(){
    	StringTokenizer st=new StringTokenizer(recordNode.getFieldsName(),",");    	
    	ArrayList temp=new ArrayList();    	
    	// The array is sized before any token is consumed, because countTokens counts only the
    	// tokens still remaining; the extra slot holds the leading empty pair.
    	String value[][]=new String[st.countTokens()+1][2];
    	int i=0;
    	while(st.hasMoreElements()){
    		temp.add(((String)st.nextElement()).trim());
    		i++;
    	}
    	Collections.sort(temp);	  
    	i=0;
    	for( Iterator j=temp.iterator();j.hasNext();i++){
    		String name=(String)j.next();
    		// Names are written from index 1 after sorting, so fields "b, a" give
    		// [["",""],["a","a"],["b","b"]].
    		value[i+1][0]=name;
    		value[i+1][1]=name;
    	}
    	value[0][0]="";
    	value[0][1]="";
    	return value;
    }
   public String invalidFields(){
    	// Returns an empty string when every operand is valid, and callers test for exactly that;
    	// otherwise it returns a message that is shown to the user.
    	String invalidField="";
    	int numFieldInvalid=0;
    	String atField=recordNode.getFieldsName();
		
		arithmeticRow=table.getRows();				
		Vector rows=Helper.removeBlankRow(Helper.null2Blak(Helper.removeNullRow(arithmeticRow)));
		for(int i=0;i<rows.size();i++){
			Vector row=(Vector)rows.get(i);
			String value=(String)row.get(1);
			
			// Only column 1, the field or value cell, is checked; bracket and operator cells are
			// left to the syntax check.
			if(value!=null && !value.equals("")){
				boolean isNumberValue=true;
				try {
					// Any operand that Double.parseDouble accepts, such as "3.5" or "1e3", counts
					// as a literal and is not looked up as a field.
					Double val=Double.parseDouble(value);
				} catch (Exception e2) {
					isNumberValue=false;
				}
				if(!isNumberValue){						
					// A non-numeric operand that Helper.fieldInFields does not match in the
					// comma-separated field list is collected; repeated bad names are listed once
					// per occurrence.
					boolean contain=Helper.fieldInFields(value,atField);
					if(!contain){
						numFieldInvalid++;
						if(invalidField.equals("")){
							invalidField=value;
						}else{
							invalidField+=(", "+value);
						}
					}
				}
			}
		
		}
		// The wording depends on the count: with fields "price,qty" and operands "qty2" and "w",
		// the result is "Fields qty2, w are not valid", while a single bad name gives "Field qty2
		// is not valid".
		if(!invalidField.equals("")){
			if(numFieldInvalid>1){
				invalidField="Fields "+invalidField+" are not valid";
			}else{
				invalidField="Field "+invalidField+" is not valid";
			}
		}
		
		return invalidField;
    }
    /**
     * Opens the dialog on the event dispatch thread with a throwaway frame and ends the JVM when
     * the window is closed.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                CalculationDialog dialog = new CalculationDialog(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
 
    
    public boolean generateExpression() {
    	boolean success=true;
    	// okPressed is set before validation, so it stays true even when this call returns false.
    	okPressed =true;    	
    	arithmeticRow=table.getRows();
		Vector rows=Helper.removeBlankRow(Helper.null2Blak(Helper.removeNullRow(arithmeticRow)));		
		String expressionCode="";		
		String valueExpress="";
		// Each row's cells are joined with "," and every row is ended by ";", giving the format
		// that loadTable splits. Rows "(","a","+","" and "","b","",")" give the code string
		// "(,a,+,;,b,,);" and the infix text "(a+b)".
		for(int i=0;i<rows.size();i++){
			Vector col=(Vector)rows.get(i);
			for(int j=0;j<col.size();j++){
				String data=(String)col.get(j);
				valueExpress+=data;
				if(j==col.size()-1){
					expressionCode+=data;
				}else{
					expressionCode+=(data+",");
				}
				
			}
			if(i<rows.size()){
				expressionCode+=";";
			}
			
		}
		// Syntax.exp returns the parsed Expression, while success or failure is read from
		// syntax.valid and syntax.errorMessage afterwards.
		Syntax syntax=new Syntax(new Lexical(valueExpress));
		Expression expr=syntax.exp();
		if(syntax.valid){
			String invalidField=invalidFields();
			if(invalidField.equals("")){
				// The node receives two forms of the same expression: the cell-level code string,
				// which loadTable reads back into rows, and the string that expr.stackExp builds
				// from the parse.
				String paramter=expr.stackExp();
				transformNode.setCodeString(expressionCode);
				transformNode.setParameter(paramter);
			}else{
				success=false;
				JOptionPane.showMessageDialog(CalculationDialog.this,valueExpress+"\n\n"+ invalidField,"Calculation Expression Error",JOptionPane.ERROR_MESSAGE);
			}			
												
		}else{	
			success=false;
			JOptionPane.showMessageDialog(CalculationDialog.this,valueExpress+"\n\nSyntax: " + syntax.errorMessage,"Calculation Expression Error",JOptionPane.ERROR_MESSAGE);				
		}	
		// The label, changed flag and registration in the dialog's transform map are updated only
		// when validation succeeds, so the label always shows the stored expression.
		if(success){
		transformNode.getLabel().setText("Calculation("+valueExpress+")");
		transformNode.setChanged(true);
		transformDlg.theNode.getMapTrans().put(transformNode.getID(),transformNode);
		}
		return success;
	}           
	
}
