/*
 * Modal dialog that edits a HiveNode's database name, table name and column list. The constructor
 * that takes a node copies its names into two text fields, splits its comma-separated column names
 * and types into arrays, and draws them on a ParquetView canvas as one editable record, with one
 * row per column holding an index label and a type combo. OK reads the rows back from that canvas,
 * joins names and types with commas, writes everything to the node and closes. Cancel, or closing
 * the window, just disposes the dialog.
 */
package hgrid247.node.dialog;

import com.nwoods.jgo.JGoCombo;
import com.nwoods.jgo.JGoDocument;
import com.nwoods.jgo.JGoImage;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoText;

import hgrid247.HGridWindow;
import hgrid247.node.HiveNode;
import hgrid247.transform.RecordNode;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class HiveDialog extends javax.swing.JDialog
{



	/**
	 * Creates new form HiveDialog
	 */
	public HiveDialog(java.awt.Frame parent, boolean modal)
	{
		// Builds only the Swing form; no node, canvas or record is set up, and this is the form
		// main shows on its own.
		super(parent, modal);
		initComponents();
	}

	/**
	 * Reads the node, builds the canvas and its record, then sizes and centres the window; the
	 * steps run in this order because createOutputRecord needs parquetView, document and both
	 * column arrays already set.
	 */
	public HiveDialog(java.awt.Frame parent, boolean modal,HiveNode hiveNode)
	{
		super(parent, modal);
		initComponents();
		this.hiveNode=hiveNode;


        dbNameField.setText(this.hiveNode.getDbaseName());
        tableNameField.setText(this.hiveNode.getTableName());
        // A missing delimiter is stored back on the node as a tab, so the node has a delimiter
        // even if the user then presses Cancel.
        if (this.hiveNode.getDelimiter()==null){this.hiveNode.setDelimiter("\t");}
        parquetView = new ParquetView();
        // createOutputRecord appends its record to this document, which is how the record appears
        // on the canvas.
        document=parquetView.getDocument();
        scrollPane.add(parquetView);
        scrollPane.setViewportView(parquetView);
        parquetView.setBorder(new TitledBorder("Field(s) Declaration"));
        {
        // Names are comma separated, e.g. "id,name" gives two rows; a blank string gives null,
        // which createOutputRecord treats as no rows.
        String cols = hiveNode.getColumnFields().trim();
        if (!cols.equals("")) {
           columnFields = cols.split(",");
        } else {
           columnFields = null;
        }
        // Types follow the same rule, and a null string is also accepted as no types; a types list
        // shorter than the names list is filled with String row by row later.
        cols = hiveNode.getColumnTypes();
        if (cols==null) {cols="";}
        if (!cols.equals("")) {
           columnTypes = cols.split(",");
        } else {
           columnTypes = null;
        }
       }

       // Each call moves myDefaultLocation 4 pixels right and down, so the first call yields
       // (14,14); the (500,100) fallback applies only if that field is null.
       Point pt = getDefaultLocation();
       if (pt == null) {
          pt = new Point(500, 100);
       }

       // Create the output record node.
       outputRecord = createOutputRecord(true, true);
       // Marks the record as the output side and places it at myOutputLocation, (10,5) by default.
       outputRecord.setOutputRecord(true);
       outputRecord.setTopLeft(getOutputRecordLocation());
       if (columnFields != null) {
         // Height grows 17 pixels per column plus 20 for the header, e.g. 3 columns give 71; with
         // no columns only the 20-pixel header remains.
         outputRecord.setHeight(17*columnFields.length+20);
       } else {
         outputRecord.setHeight(20);
       }
       outputRecord.setWidth(350);
       outputRecord.getListArea().getDataWidth();

       // Hands the record to the canvas; okButtonMouseClicked later reads the rows back through
       // parquetView.getOutputRecord().
       parquetView.outputRecord = outputRecord;
       this.setTitle("Parquet Source Parameter ("+hiveNode.getLabel().getText()+ ")");
       Dimension screenSize =Toolkit.getDefaultToolkit().getScreenSize();
       int width=700;
       int height=455;
       // Centres the fixed 700x455 window: on a 1920x1080 screen x = 610 and y = 312, with integer
       // division dropping the half pixel. This replaces the size pack() chose in initComponents.
       int x=(screenSize.width-width)/2;
       int y=(screenSize.height-height)/2;
       this.setBounds(x,y,width,height);


	}
	/**
	 * Shifts the shared default location before returning it, so repeated calls give (14,14),
	 * (18,18) and so on; returns null only when the field is null.
	 */
	Point getDefaultLocation() {
		  if (myDefaultLocation != null) {
		     myDefaultLocation.x += 4;
		     myDefaultLocation.y += 4;
		  }

		  return myDefaultLocation;
	}
	  /**
	   * Builds one vertical RecordNode with a blue "Output Field(s)" header and one row per entry
	   * in columnFields, then appends it to the canvas document. Each row is an editable name
	   * text, a gray label holding the row index, and an editable type combo; with columnFields
	   * null the record has only its header.
	   */
	  private RecordNode createOutputRecord(boolean map, boolean scroll) {
		    Point location = getOutputRecordLocation();
		    if (location == null) {
		      location = new Point(20, 250);
		    }

		    RecordNode recordNode = new RecordNode();
		    recordNode.initialize();


		    // With the scroll bar on the right, the branch further down never creates map ports,
		    // so every row is added with a null port.
		    recordNode.setScrollBarOnRight(true);
		    recordNode.setVertical(true);

		    JGoText title = null;

		    // Add the record title.
		    title = new JGoText("Output Field(s)");

		    title.setAlignment(2);
		    title.setBkColor(Color.blue);
		    title.setTextColor(Color.white);
		    title.setBold(true);
		    title.setAutoResize(false);
		    title.setClipping(true);

		    // setVertical(true) just above makes this choose the header.
		    if (!recordNode.isVertical()) {
		      recordNode.setFooter(title);
		    } else {
		      recordNode.setHeader(title);
		    }

		    if( columnFields!=null)
	       for (int i=0;i<columnFields.length;i++)
	       {
	    	   String field = columnFields[i];
		        JGoText text = new JGoText(field);
		        text.setBkColor(Color.CYAN);
		        text.setHeight(15);
		        text.setSize(20, 100);
		        text.setSelectable(true);
		        text.setEditable(true);
		        text.setEditOnSingleClick(true);
		        text.setTransparent(true);
		        text.setSelectBackground(true);
		        text.setBkColor(parquetView .getSecondarySelectionColor());
		        text.setFaceName("Helvetica");
		        // Even rows (0, 2, ...) get bold names, so alternate rows differ in weight.
		        if (i%2==0) {text.setBold(true);}

		        // Add the text item to the output record node.

		        JGoText textItem = text;

		         JGoImage icon = new JGoImage();

			        // The label text is the row position, e.g. "0" for the first column.
			        JGoText type_ = new JGoText(""+i);

			        if (recordNode.isVertical()) {
			          icon.setSize(10, 12);
			          type_.setSize(30, 12);
			          type_.setBkColor(Color.gray);
			        } else {
			          icon.setSize(30, 40);
			          type_.setSize(30, 40);
			        }


		          // The type defaults to String when no types were given or this index lies past
		          // the end of the list; e.g. names "id,name" with types "Long" give Long, then
		          // String.
		          String cT="String";
		          if ((columnTypes!=null))
		            if( columnTypes.length>i)
		            cT=columnTypes[i];
		            else cT="String";

		          cT.split(",");
		          // The combo starts at cT and offers nine type names.
		          JGoCombo type = new JGoCombo(cT, new String[]{"String", "Byte", "Short", "Integer", "Long","Float","Double","Date","Timestamp"});
		          type.setBkColor(Color.CYAN);
		          type.setHeight(15);
		          type.setWidth(100);
		          type.setSelectable(true);
		          type.setEditable(true);
		          type.setEditOnSingleClick(true);
		          type.setTransparent(true);
		          type.setSelectBackground(true);
		          type.setBkColor(parquetView .getSecondarySelectionColor());
		          type.setFaceName("Helvetica");
		          type.setBold(true);
		          JGoCombo typeItem = type;

		          JGoPort mapPort = null;
		          if (!recordNode.isScrollBarOnRight()) {
			          mapPort = new JGoPort();
			          mapPort.setSize(5, 5);
			          mapPort.setFromSpot(4);
			          mapPort.setToSpot(4);
		          }
		          // Arguments are, in order: the name text, a null item, the port, the index label
		          // and the type combo.
		          recordNode.addItem(textItem, null, mapPort,type_,typeItem);
	       }
	       // Appending the record to document is what places it on the ParquetView canvas.
	       document.addObjectAtTail(recordNode);



	    return recordNode;
	  }

	  /**
	   * Shares getDefaultLocation, so each call here also moves the default location by 4 pixels.
	   */
	  public Point getInputRecordLocation() {
		    return getDefaultLocation();
		  }
  /**
   * Top-left of the output record, (10,5) unless myOutputLocation is changed; createOutputRecord
   * falls back to (20,250) only if this returns null.
   */
  public Point getOutputRecordLocation() {
    return myOutputLocation;
  }

	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated
	// Code">//GEN-BEGIN:initComponents
	private void initComponents()
	{

		jLabel5 = new javax.swing.JLabel();
		cancelButton = new javax.swing.JButton();
		okButton = new javax.swing.JButton();
		scrollPane = new javax.swing.JScrollPane();
		dbNameLabel = new javax.swing.JLabel();
		tableNameLabel = new javax.swing.JLabel();
		dbNameColonLabel = new javax.swing.JLabel();
		tableNameColonLabel = new javax.swing.JLabel();
        dbNameField = new javax.swing.JTextField();
        tableNameField = new javax.swing.JTextField();

		// Closing the window disposes the dialog without writing anything back, the same as
		// Cancel.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);



		// Cancel's handler only disposes the dialog, so edits in the fields and on the canvas are
		// dropped.
		cancelButton.setText("Cancel");
		cancelButton.addMouseListener(new java.awt.event.MouseAdapter()
		{
			public void mouseClicked(java.awt.event.MouseEvent evt)
			{
				cancelButtonMouseClicked(evt);
			}
		});

		okButton.setText("OK");
		okButton.addMouseListener(new java.awt.event.MouseAdapter()
		{
			public void mouseClicked(java.awt.event.MouseEvent evt)
			{
				okButtonMouseClicked(evt);
			}
		});

		dbNameLabel.setText("Data Base Name");


		tableNameLabel.setText("Table Name");



		dbNameColonLabel.setText(":");


		tableNameColonLabel.setText(":");



		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(
				getContentPane());
		getContentPane().setLayout(layout);
		// Horizontal layout: a 640-pixel canvas with a 27-pixel left margin, labels beside
		// colon-prefixed fields with the database field fixed at 248 pixels, and a button row with
		// Cancel 209 pixels in and OK 106 pixels after it.
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
								.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
										.addGroup(layout.createSequentialGroup()
												.addGap(27, 27,
														27)
												.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
														.addGroup(layout.createSequentialGroup()
																.addComponent(scrollPane,
																		javax.swing.GroupLayout.PREFERRED_SIZE,
																		640,
																		javax.swing.GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(
																		javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(
																		jLabel5))
														.addGroup(layout.createSequentialGroup()
																.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
																		.addComponent(
																				dbNameLabel,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				194,
																				javax.swing.GroupLayout.PREFERRED_SIZE)
																		.addComponent(
																				tableNameLabel,
																				javax.swing.GroupLayout.PREFERRED_SIZE,
																				170,
																				javax.swing.GroupLayout.PREFERRED_SIZE))
																.addPreferredGap(
																		javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
																.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING,
																		false)
																		.addGroup(layout.createSequentialGroup()
																				.addComponent(
																						tableNameColonLabel)
																				.addPreferredGap(
																						javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																				.addComponent(
																						tableNameField))
																		.addGroup(layout.createSequentialGroup()
																				.addComponent(
																						dbNameColonLabel)
																				.addPreferredGap(
																						javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																				.addComponent(
																						dbNameField,
																						javax.swing.GroupLayout.PREFERRED_SIZE,
																						248,
																						javax.swing.GroupLayout.PREFERRED_SIZE))))))
								.addGroup(layout.createSequentialGroup()
										.addGap(209, 209,
												209)
										.addComponent(
												cancelButton,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												88,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addGap(106,
												106,
												106)
										.addComponent(
												okButton,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												70,
												javax.swing.GroupLayout.PREFERRED_SIZE)))
								.addContainerGap(16, Short.MAX_VALUE)));
		// Vertical layout: the canvas is 267 pixels tall, followed by the database row, then the
		// table row 14 pixels lower, with the buttons pushed to the bottom above a 25-pixel
		// margin.
		layout.setVerticalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
								.addGap(31, 31, 31)
								.addComponent(jLabel5)
								.addGap(28, 440, Short.MAX_VALUE))
						.addGroup(layout.createSequentialGroup()
								.addContainerGap()
								.addComponent(scrollPane,
										javax.swing.GroupLayout.PREFERRED_SIZE,
										267,
										javax.swing.GroupLayout.PREFERRED_SIZE)
								.addGap(18, 18, 18)
								.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
										.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
												.addComponent(dbNameLabel)
												.addComponent(dbNameColonLabel))
										.addComponent(dbNameField,
												javax.swing.GroupLayout.PREFERRED_SIZE, -1,
												javax.swing.GroupLayout.PREFERRED_SIZE))
								.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
										.addGroup(layout.createSequentialGroup()
												.addGap(14, 14, 14)
                                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                		.addComponent(tableNameLabel)
                                                .addComponent(tableNameColonLabel)))
										.addGroup(layout.createSequentialGroup()
												.addPreferredGap(
														javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
												.addComponent(
														tableNameField,
														javax.swing.GroupLayout.PREFERRED_SIZE,
														-1,
														javax.swing.GroupLayout.PREFERRED_SIZE)))
								.addPreferredGap(
										javax.swing.LayoutStyle.ComponentPlacement.RELATED,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)
								.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
										.addComponent(cancelButton)
										.addComponent(okButton))
								.addGap(25, 25, 25)));

		// pack() sizes the form to its layout; the node constructor then overrides that size with
		// setBounds.
		pack();
	}// </editor-fold>//GEN-END:initComponents
	/**
	 * The node this dialog reads on opening and writes on OK; null when built with the
	 * two-argument constructor.
	 */
	HiveNode hiveNode;



        private void cancelButtonMouseClicked(java.awt.event.MouseEvent evt)
	{// GEN-FIRST:event_cancelButtonMouseClicked
		dispose();
	}// GEN-LAST:event_cancelButtonMouseClicked
    /**
     * Writes the trimmed names, then walks every row of the canvas record and joins names and
     * types with commas. For example, rows id/Long and name/String give "id,name" and
     * "Long,String", the same format the constructor splits. With no rows both strings are empty,
     * which the constructor reads back as no columns.
     */
    private void okButtonMouseClicked(java.awt.event.MouseEvent evt)
	{// GEN-FIRST:event_okButtonMouseClicked

		hiveNode.setDbaseName(dbNameField.getText().trim());
		hiveNode.setTableName(tableNameField.getText().trim());
        RecordNode sri= parquetView.getOutputRecord();
        int cnt=sri.getNumItems();
        String fields="";
        String types="";
        for (int i=0;i<cnt;i++)
        {
       	 String f =sri.getFieldName(i);
       	 String t =sri.getFieldType(i);
       	 // The first row starts both strings, so no leading comma is written.
       	 if (i==0) {fields=f; types=t;}
       	 else
       	 {
       		 fields+=","+f;
       		 types+=","+t;
       	 }
                     }


        hiveNode.setColumnFields(fields);
        hiveNode.setColumnTypes(types);

		dispose();
	}// GEN-LAST:event_okButtonMouseClicked
   /**
    * @param args the command line arguments
    */
   public static void main(String args[]) {
      /* Create and display the dialog */
      java.awt.EventQueue.invokeLater(new Runnable() {
         public void run() {
            // Shows the bare form with no node and ends the JVM when its window is closing.
            HiveDialog dialog = new HiveDialog(new javax.swing.JFrame(), true);
            dialog.addWindowListener(new java.awt.event.WindowAdapter() {
               @Override
               public void windowClosing(java.awt.event.WindowEvent e) {
                  System.exit(0);
               }
            });
            dialog.setVisible(true);
         }
      });
   }




    /**
     * Canvas holding the output record; its document is the one createOutputRecord appends to.
     */
    ParquetView parquetView;

    private RecordNode outputRecord;
    /**
     * The canvas document, captured before createOutputRecord runs because that method appends to
     * it.
     */
    private JGoDocument document;


    /**
     * Column names and types split from the node, with null meaning no columns; createOutputRecord
     * reads both, so they are set before it runs.
     */
    private String[] columnFields;
    private String[] columnTypes;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton okButton;

	private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel dbNameLabel;

	private javax.swing.JLabel tableNameLabel;
    private javax.swing.JLabel dbNameColonLabel;

	private javax.swing.JLabel tableNameColonLabel;
	private javax.swing.JScrollPane scrollPane;
	public void setProjectWindow(HGridWindow hgw)
	{

	}
	JTextField dbNameField;
    JTextField tableNameField;

   /**
    * Moved 4 pixels on each getDefaultLocation call and shared by every caller.
    */
   protected Point myDefaultLocation = new Point(10, 10);
   /**
    * Top-left corner of the output record on the canvas.
    */
   protected Point myOutputLocation = new Point(10, 5);

	// End of variables declaration//GEN-END:variables
}
