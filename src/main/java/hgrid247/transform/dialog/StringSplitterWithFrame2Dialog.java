/*
 * Edits the settings of a string-splitting transform node (separator, opening frame, closing frame
 * and an accept-unmatched flag) and previews how sample data splits under them. The constructor
 * restores the settings from a '#'-separated parameter string and the sample settings from the
 * node's extra info. It then fills a preview table, either from one typed record (viewRegexData)
 * or from up to 200 lines of a file (readSample), both split through Utils.splitWithFrame. The
 * static methods take the dialog as an argument and work on its package-visible fields: they edit
 * column headers in a popup, toggle file mode and write the encoded settings back to the node on
 * OK.
 */
package hgrid247.transform.dialog;

import com.nwoods.jgo.JGoImage;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoText;
import com.meltebex.haffana.ARTable;
import com.meltebex.haffana.ARTableModel;
import com.meltebex.haffana.ARUtility;

import hgrid247.transform.ListArea;
import hgrid247.transform.RecordNode;
import hgrid247.transform.RecordView;
import hgrid247.transform.SimpleNodePort;
import hgrid247.transform.TransformDlg;
import hgrid247.transform.TransformNode;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.MatteBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class StringSplitterWithFrame2Dialog extends javax.swing.JDialog {
	
	
	
	
	private TransformDlg transformDlg;
	
	public TransformDlg getTranformDlg() {
		return transformDlg;
	}
	
	public void setTranformDlg(TransformDlg tfd) {
		this.transformDlg = tfd;
	}
	
	/**
	 * Builds only the components. transformNode, parameter, outputRecord and recordView stay null,
	 * so okButtonActionPerformed and insetFieldName need a dialog made by the other constructor.
	 */
	public StringSplitterWithFrame2Dialog(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
	}
	
	/**
	 * Joins and splits the two parts of the node's extra info. The constructor splits on it and
	 * okButtonActionPerformed joins with it, so both sides always use the same value. String.split
	 * reads it as a regular expression.
	 */
	String extraSeparator="Ó";
	private String sourceMode = ""; // "1": sample data typed in, otherwise: sample read from file
	/**
	 * Second part of the extra info: either the typed sample record or a file path, depending on
	 * sourceMode. It is copied into sampleDataField as is.
	 */
	private String sampleText = "";
	/**
	 * Passed to readSample as its comma-separated list of column names. While it is "", readSample
	 * generates "Field-0", "Field-1" and so on. The focus handler resets it to "" before each
	 * read.
	 */
	String sampleFilePath = "";
	/**
	 * Set by readSample only when the separator has the form char(N); the char-based split reads
	 * it only in that case.
	 */
	private char charSeparator = 'a';
	/**
	 * Width of the widest row from the last file read. It is set only in readSample and read by
	 * renameEditingColumn to wrap the header editor back to column 0.
	 */
	int columnCount;
	
	/**
	 * Stores the node and its collaborators, restores the sample mode and text, builds the title,
	 * fills the fields from the stored parameter, renders a first preview and centres the window.
	 */
	public StringSplitterWithFrame2Dialog(java.awt.Frame parent, boolean modal,TransformNode transformNode,TransformParameter parameter,
			RecordNode outputRecord, RecordView recordView) {
		super(parent, modal);
		initComponents();
		this.transformNode=transformNode;
		this.parameter = parameter;
		this.outputRecord = outputRecord;
		this.recordView = recordView;
		// The expected layout is mode + extraSeparator + text. For example "1", the separator,
		// then "a;b" gives sourceMode "1" and sampleText "a;b". If there is no second part, the
		// index 1 access throws and the exception is swallowed, so sourceMode is already set and
		// sampleText stays "".
		String extra = transformNode.getExtraInfo().trim();
		if(!extra.equals("") ){
           String extraStrings[] = extra.split(extraSeparator);
            try {
                sourceMode = extraStrings[0].trim();
                sampleText = extraStrings[1].trim();
            } catch (Exception e) {
            }
        }
		// The title is built as input field (or the previous node's short name plus "()"), then
		// "->" and this node's short name, then "->" and the output field (or the next node's
		// short name plus "()"). A short name is the text after the last dot. For example, input
		// "CUST", name "x.y.Splitter", no output field and next node "a.Trim" give
		// "CUST->Splitter->Trim()".
		String sNameOfTransform = "";		
		 String [] tmpArray = transformNode.getTransformName().split("\\.");
		
		 String inputfield =transformNode.getInputField();
		 String outputField = transformNode.getOutputField();
		 if(!inputfield.trim().equals("")){
			 sNameOfTransform +=inputfield+"->";
		 }else{
			 if(transformNode.getPrevTransNode().size()>0){
				 TransformNode prevNode =transformNode.getPrevTransNode().get(0);
				 String [] prevTempArr = prevNode.getTransformName().split("\\.");
				 sNameOfTransform += prevTempArr[prevTempArr.length-1]+"()->"; 
			 }
		 }
		 sNameOfTransform += tmpArray[tmpArray.length-1];
		 
		 if(!outputField.trim().equals("")){
			 sNameOfTransform +="->"+outputField;
		 }else{
			 if(transformNode.getNextTransNode().size()>0){
				 TransformNode nextNode =transformNode.getNextTransNode().get(0);
				 String [] nextTempArr = nextNode.getTransformName().split("\\.");
				 sNameOfTransform += "->"+nextTempArr[nextTempArr.length-1]+"()"; 
			 }
		 }
		
		this.setTitle("Parameter of  '"+sNameOfTransform+"'");
		
		String [] tempArr;
		// The node's own parameter wins. Only when it is null is the default from
		// TransformParameter parsed. Both branches read the layout "sep#open#close[#true]" and
		// decode each part with Helper.decodeSymbool. For example, "X#Y" sets the separator to X
		// and both frames to Y, and clears the checkbox.
		if(transformNode.getParameter()== null){
			String tmpstr ="";
			tempArr = (parameter.getParameter()).split("#");
			if(tempArr.length>0)
			{
				tmpstr = Helper.decodeSymbool(tempArr[0]) ;
				
				this.separatorField.setText(tmpstr);
			}
			if(tempArr.length>=2)
			{
				tmpstr = Helper.decodeSymbool(tempArr[1]) ;
				
				this.openFrameField.setText(tmpstr);
			}
			if(tempArr.length>=3)
			{
				tmpstr = Helper.decodeSymbool(tempArr[2]) ;
				
				this.closeFrameField.setText(tmpstr);
			}
			else
			{
				// With no third part, the closing frame copies the opening frame that was just
				// set. If there was only one part, both stay at whatever the opening field already
				// held.
				this.closeFrameField.setText(this.openFrameField.getText());
			}
			
			// Reset so that a missing fourth part clears the checkbox. Only the exact decoded text
			// "true" ticks it.
			tmpstr ="";
			if(tempArr.length>=4)
			{
				tmpstr = Helper.decodeSymbool(tempArr[3]) ;
				
			}
			if(tmpstr.equals("true"))
				this.acceptUnmatchedBox.setSelected(true);
			else
				this.acceptUnmatchedBox.setSelected(false);
		}
		else
		{
			

			String tmpstr ="";
			tempArr = (transformNode.getParameter()).split("#");
			if(tempArr.length>0)
			{
				tmpstr = Helper.decodeSymbool(tempArr[0]) ;
				
				this.separatorField.setText(tmpstr);
			}
			if(tempArr.length>=2)
			{
				tmpstr = Helper.decodeSymbool(tempArr[1]) ;
				
				this.openFrameField.setText(tmpstr);
			}
			if(tempArr.length>=3)
			{
				tmpstr = Helper.decodeSymbool(tempArr[2]) ;
				
				this.closeFrameField.setText(tmpstr);
			}
			else
			{
				this.closeFrameField.setText(this.openFrameField.getText());
			}
			
			// Same rule as the default branch: the box is ticked only when a fourth part decodes
			// to "true".
			tmpstr ="";
			if(tempArr.length>=4)
			{
				tmpstr = Helper.decodeSymbool(tempArr[3]) ;
				
			}
			if(tmpstr.equals("true"))
				this.acceptUnmatchedBox.setSelected(true);
			else
				this.acceptUnmatchedBox.setSelected(false);

		}
		
			
		// The field shows sampleText in both modes. In file mode this is the path that readSample
		// opens.
		this.sampleDataField.setText(sampleText);
                
                // Only mode "1" means typed data. Any other value, including "" when the node has
                // no extra info, selects file mode. readSample then gets sampleFilePath, which is
                // still "" here, so the file preview uses generated column names.
                if(sourceMode.equals("1")) {
                    this.sampleFromFileBox.setSelected(false);
                    if(!this.sampleText.equals("")) {
                        viewRegexData();
                    }
                } else {
                    this.sampleFromFileBox.setSelected(true);
                    if(!this.sampleText.equals("")) {
                        readSample(sampleFilePath);
                    }
                }
                java.awt.Toolkit toolkit = java.awt.Toolkit.getDefaultToolkit();
                // Get the current screen size
                java.awt.Dimension screenSize = toolkit.getScreenSize();
                
		// Centres a fixed 700x600 window on the screen. This replaces the size chosen by pack() in
		// initComponents.
		this.setBounds( (screenSize.width-700)/2, (screenSize.height-600)/2, 700, 600);	
	}
	
	/**
	 * One chooser for the dialog's whole lifetime. readFileButtonMouseClicked resets its filter
	 * and title on each click.
	 */
	JFileChooser fileChooser = new JFileChooser();
	
	
	/**
	 * Splits the typed sample as a single record and shows it as one table row. The columns are
	 * named "Field-0", "Field-1" and so on, each 100 wide. The table is cleared first, so a split
	 * that throws leaves the pane empty and only prints the error.
	 */
	public void viewRegexData()	{
		
		String stringData = this.sampleDataField.getText().trim();
        if (stringData.equals("")) {
            return;
        }
		String separator = this.separatorField.getText().trim();
		String pOpeningFrame = this.openFrameField.getText().trim();
		String pClosingFrame = this.closeFrameField.getText().trim();
		// An empty closing frame falls back to the opening frame, as in the constructor.
		if (pClosingFrame.trim().equals("")) {
			pClosingFrame = pOpeningFrame;
		}
		
		// Cleaning comes after trimming, so escapes typed as text, such as backslash-t, survive
		// the trim and then become real characters.
		separator = clean(separator);
		pOpeningFrame = clean(pOpeningFrame);
		pClosingFrame = clean(pClosingFrame);
                
        Vector ResultData = new Vector();
		table = null;
		tableScrollPane.setViewportView(table);
        tableScrollPane.setVisible(true);
		
		try {
            String sampleString = sampleDataField.getText().trim();
            int RecordLengthResult = 0;
            String strRecord = "";
            String[] fieldArr;
            if ((sampleString != null) && !sampleString.trim().equals("")) {

                strRecord = sampleString.trim();
                if ((!strRecord.trim().equals("")) && (!strRecord.trim().equals(""))) {
                    fieldArr = Utils.splitWithFrame(strRecord,separator,pOpeningFrame,pClosingFrame);
                    Vector VTemp = null;
                    VTemp = new Vector();

                    for (int num = 0; num < fieldArr.length; num++) {
                        VTemp.add(fieldArr[num]);
                    }
                    // If the split gives no fields, RecordLengthResult stays 0 and the model has
                    // no columns.
                    if (fieldArr.length > 0) {
                        RecordLengthResult = fieldArr.length;
                    }
                    ResultData.add(VTemp);
                }

            }

            String[] tblColumnNames = new String[RecordLengthResult];
            int[] tableCollumnWidth = new int[RecordLengthResult];

            for (int j = 0; j < RecordLengthResult; j++) {
                tblColumnNames[j] = "Field-" + j;
                tableCollumnWidth[j] = 100;
            }
            
            ARTableModel tmdlPage = new ARTableModel(ResultData, tblColumnNames);
            tmdlPage.setEditable(false);
            table = new ARTable(tmdlPage, tableCollumnWidth);

            table.setVisible(true);
            tableScrollPane.setViewportView(table);
            tableScrollPane.setVisible(true);
            table.setPreferredScrollableViewportSize(table.getPreferredSize());
            
            // Each preview builds a new table, header, editor and popup. The fields are replaced
            // so that showHeaderEditor and renameEditingColumn always act on the latest table.
            tableHeader = table.getTableHeader();
            tableHeader.addMouseListener(new StringSplitterWithFrame2DialogSampleTextTableHeaderMouseListener(this));

            headerEditor = new JTextField();
            headerEditor.setBorder(null);

            headerEditor.addActionListener(new StringSplitterWithFrame2DialogSampleTextHeaderEditorActionListener(this));
            popupMenu = new JPopupMenu();
            popupMenu.setBorder(new MatteBorder(0, 1, 1, 1, Color.darkGray));
            popupMenu.add(headerEditor);
		 
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("ERROR :" + e.getMessage());

		}
	}
	
        
    /**
     * Turns escape sequences typed as two characters into the characters they name. For example,
     * backslash plus t becomes a tab and backslash plus s becomes a space. The double-backslash-s
     * rule runs before the single one, so a typed "\\s" becomes one space instead of a backslash
     * followed by a space.
     */
    public String clean(String abc) {
        String test = abc;
        test = test.replace("\\t", "\t");
        test = test.replace("\\n", "\n");
        test = test.replace("\\r", "\r");
        test = test.replace("\\\"", "\"");
        test = test.replace("\\\\s", " ");
        test = test.replace("\\s", " ");
        
        return test;
        
    }
        
	/**
	 * Opens the path typed in sampleDataField and splits at most 200 non-blank lines, each
	 * trimmed, into table rows. dlmtr is either a comma list of column names or "" for generated
	 * names. Rows shorter than the widest one get "<null>" cells appended, and columnCount records
	 * that width.
	 */
	public void readSample(String dlmtr) {
		String strFile = this.sampleDataField.getText().trim();
		boolean isString=true;
        // An empty path returns before the table is touched, so the previous preview stays on
        // screen.
        if (strFile.equals("")) {
            System.out.println("test");
            return;
        }
		String separator = this.separatorField.getText().trim();
		String pOpeningFrame = this.openFrameField.getText().trim();
		String pClosingFrame = this.closeFrameField.getText().trim();
		if (pClosingFrame.trim().equals("")) {
			pClosingFrame = pOpeningFrame;
		}
		
		separator = clean(separator);
		pOpeningFrame = clean(pOpeningFrame);
		pClosingFrame = clean(pClosingFrame);
		
		File f = new File(strFile);
        // A path that does not exist clears the table and shows nothing.
        if (f.exists() == false) {
			table = null;
			tableScrollPane.setViewportView(table);
            tableScrollPane.setVisible(true);
            return;
        }
        DataInputStream in = null;
        BufferedReader br = null;
        String strLine;
        Vector VTemp = null;
		Vector ResultData = new Vector();
		table = null;
		tableScrollPane.setViewportView(table);
        tableScrollPane.setVisible(true);
		try {
			FileInputStream fin = new FileInputStream(strFile);
			in = new DataInputStream(fin);
			br = new BufferedReader(new InputStreamReader(in), 100*1024);

			strLine = br.readLine();
			
            int ctLine= 0;
			String[] fields;
			int maxcolumnCount=0;
			// "char(N)" gives the separator as a character code
			if (separator.startsWith("char(") && separator.endsWith(")")) {
				
				// For "char(9)", substring(5, length-1) gives "9", so the separator becomes the
				// character with code 9 and the char-based split is used. A non-numeric N throws
				// NumberFormatException; the catch below handles it and the table stays cleared.
				charSeparator = (char)Integer.parseInt(separator.substring(5, separator.length()-1));
				isString = false; 
			}
			if (isString) {
				
				// ctLine counts only non-blank lines, so blank lines are skipped and do not use up
				// the 200-line limit.
				while ((strLine != null) && ctLine < 200) {
				
					if((!strLine.trim().equals("")) && (!strLine.trim().equals(""))) {
						fields = Utils.splitWithFrame(strLine.trim(), separator,pOpeningFrame, pClosingFrame);
						VTemp = new Vector();
						for (int num = 0; num < fields.length; num++) {
							
							VTemp.add(fields[num]);
						}
			
						if(fields.length>maxcolumnCount)
							maxcolumnCount=fields.length;				
						ctLine++;
						ResultData.add(VTemp);
					}
					
					strLine = br.readLine();
				}
        		br.close();
			} else {
				
				while ((strLine != null) && ctLine < 200) {
				
					if((!strLine.trim().equals("")) && (!strLine.trim().equals(""))) {
						
		     			fields = Utils.splitWithFrame(strLine.trim(), charSeparator,pOpeningFrame, pClosingFrame);
						VTemp = new Vector();
						for (int num = 0; num < fields.length; num++) {
							
							VTemp.add(fields[num]);
						}
			
						if(fields.length>maxcolumnCount)
							maxcolumnCount=fields.length;				
						ctLine++;
						ResultData.add(VTemp);
					}
					strLine = br.readLine();
				}	
				br.close();	
			}
			// When dlmtr is given, its comma-split parts are used as the names without padding.
			// Generated names are written only when dlmtr is exactly "".
			String tblColumnNames[] = null;
	        if(!dlmtr.trim().equals(""))
	        	tblColumnNames = dlmtr.split(",");
	        else
	        	tblColumnNames=new String[maxcolumnCount];
	        int tableCollumnWidth[] = new int[maxcolumnCount];
	        for (int j = 0; j < maxcolumnCount; j++) {
	        	if(dlmtr.equals(""))
	        	    {
	               tblColumnNames[j] = "Field-" + j;
	               }
	            tableCollumnWidth[j] = 100;
	        }
	        
	        // Appends "<null>" entries until each row has at least maxcolumnCount cells, so every
	        // row fills the table's width.
	        for(int n=0; n < ResultData.size();n++){
	        	VTemp = (Vector)ResultData.get(n);
	        	
	        	for (int p=VTemp.size()-1;p < maxcolumnCount;p++){
	        		VTemp.add("<null>");
	        	}
	        	
	        }
	        
	        // Remembered so that renameEditingColumn can wrap from the last column back to the
	        // first.
	        columnCount=maxcolumnCount;
	            ARTableModel tmdlPage = new ARTableModel(ResultData, tblColumnNames);
	            tmdlPage.setEditable(false);
	            table = new ARTable(tmdlPage, tableCollumnWidth);
	
	            table.setVisible(true);
	            tableScrollPane.setViewportView(table);
	            tableScrollPane.setVisible(true);
	            table.setPreferredScrollableViewportSize(table.getPreferredSize());
	            tableHeader = table.getTableHeader();
	            tableHeader.addMouseListener(new StringSplitterWithFrame2DialogSampleFileTableHeaderMouseListener(this));
	
	            headerEditor = new JTextField();
	            headerEditor.setBorder(null);
	
	            headerEditor.addActionListener(new StringSplitterWithFrame2DialogSampleFileHeaderEditorActionListener(this));
	            popupMenu = new JPopupMenu();
	            popupMenu.setBorder(new MatteBorder(0, 1, 1, 1, Color.darkGray));
	            popupMenu.add(headerEditor);
			        
					
			
	                
	              
        } catch (Exception e) {
			e.printStackTrace();
			try {
				br.close();
	        } catch (Exception ex) {
	        }

        }
				
			
	
	}
	
	
	/**
	 * Builds three label-colon-field rows with the checkbox and the OK button in a settings panel,
	 * and a sample panel with the file checkbox, the Read File button and the sample field. The
	 * preview scroll pane sits under the sample panel. Listeners are created here with this dialog
	 * as their argument.
	 */
	private void initComponents()//GEN-BEGIN:initComponents
	{
		settingsPanel = new javax.swing.JPanel();
		separatorLabel = new javax.swing.JLabel();
		separatorColon = new javax.swing.JLabel();
		separatorField = new javax.swing.JTextField();
		openFrameLabel = new javax.swing.JLabel();
		openFrameColon = new javax.swing.JLabel();
		openFrameField = new javax.swing.JTextField();
		closeFrameLabel = new javax.swing.JLabel();
		closeFrameColon = new javax.swing.JLabel();
		closeFrameField = new javax.swing.JTextField();
		acceptUnmatchedBox = new javax.swing.JCheckBox();
		okButton = new javax.swing.JButton();
		mainPanel = new javax.swing.JPanel();
		samplePanel = new javax.swing.JPanel();
		sampleFromFileBox = new javax.swing.JCheckBox();
		readFileButton = new javax.swing.JButton();
		sampleDataLabel = new javax.swing.JLabel();
		sampleDataColon = new javax.swing.JLabel();
		sampleDataField = new javax.swing.JTextField();
		tableScrollPane = new javax.swing.JScrollPane();
		
		// Closing the window disposes it without saving. Only the OK path writes settings to the
		// node.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		
		separatorLabel.setText("Separator-String");
		
		separatorColon.setText(":");
		
		separatorField.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
		
		openFrameLabel.setText("Open Frame-String");
		
		openFrameColon.setText(":");
		
		closeFrameLabel.setText("Close Frame-String");
		
		closeFrameColon.setText(":");
		
		acceptUnmatchedBox.setText("Accept Unmatched Record Length");
		
		okButton.setText("OK");
		
		okButton.addActionListener(new StringSplitterWithFrame2DialogOkButtonActionListener(this));
		
		
		GroupLayout settingsPanelLayout = new GroupLayout(settingsPanel);
		settingsPanel.setLayout(settingsPanelLayout);
		settingsPanelLayout.setHorizontalGroup(
			settingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(settingsPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(settingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(settingsPanelLayout.createSequentialGroup()
						.addComponent(closeFrameLabel, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(closeFrameColon, GroupLayout.PREFERRED_SIZE, 4, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(closeFrameField, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(okButton, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE))
					.addGroup(settingsPanelLayout.createSequentialGroup()
						.addComponent(separatorLabel, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(separatorColon, GroupLayout.PREFERRED_SIZE, 4, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(separatorField, GroupLayout.PREFERRED_SIZE, 327, GroupLayout.PREFERRED_SIZE))
					.addGroup(settingsPanelLayout.createSequentialGroup()
						.addComponent(openFrameLabel, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(openFrameColon, GroupLayout.PREFERRED_SIZE, 4, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(openFrameField, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(acceptUnmatchedBox, GroupLayout.PREFERRED_SIZE, 245, GroupLayout.PREFERRED_SIZE)))
				.addGap(0, 0, Short.MAX_VALUE))
		);
		settingsPanelLayout.setVerticalGroup(
			settingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(settingsPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(settingsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(separatorLabel)
					.addComponent(separatorColon)
					.addComponent(separatorField, GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(settingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(settingsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(openFrameLabel)
						.addComponent(openFrameColon))
					.addGroup(settingsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(openFrameField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
						.addComponent(acceptUnmatchedBox)))
				.addGap(18, 18, 18)
				.addGroup(settingsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					
					.addComponent(closeFrameLabel)
					.addComponent(closeFrameColon)
                          
					.addComponent(closeFrameField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
					.addComponent(okButton, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
				.addGap(20, 20, 20))
		);
		
		mainPanel.setLayout(new java.awt.BorderLayout());
		
		samplePanel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		
		sampleFromFileBox.setText("Sample From File");
        sampleFromFileBox.addItemListener(new StringSplitterWithFrame2DialogSampleFromFileBoxItemListener(this));
        
		
		readFileButton.setText("Read File");
		readFileButton.addMouseListener(new StringSplitterWithFrame2DialogReadFileButtonMouseListener(this));
		
		sampleDataLabel.setText("Sample Data");
		
		sampleDataColon.setText(":");
		sampleDataField.addFocusListener(new StringSplitterWithFrame2DialogSampleDataFieldFocusListener(this));
		
		GroupLayout samplePanelLayout = new GroupLayout(samplePanel);
		samplePanel.setLayout(samplePanelLayout);
		samplePanelLayout.setHorizontalGroup(
			samplePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(samplePanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(samplePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(samplePanelLayout.createSequentialGroup()
						.addComponent(sampleFromFileBox, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)
						.addGap(132, 132, 132)
						.addComponent(readFileButton, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE))
					.addGroup(samplePanelLayout.createSequentialGroup()
						.addComponent(sampleDataLabel, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(sampleDataColon)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(sampleDataField, GroupLayout.PREFERRED_SIZE, 497, GroupLayout.PREFERRED_SIZE)))
				.addContainerGap(47, Short.MAX_VALUE))
		);
		samplePanelLayout.setVerticalGroup(
			samplePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(samplePanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(samplePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(sampleFromFileBox)
					.addComponent(readFileButton))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(samplePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(samplePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(sampleDataColon)
						.addComponent(sampleDataField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addComponent(sampleDataLabel))
				.addContainerGap(34, Short.MAX_VALUE))
		);
		
		// The sample controls sit at the top of mainPanel and the preview table fills its centre.
		// The content pane stacks the settings above mainPanel, which is fixed at 360 high.
		mainPanel.add(samplePanel, java.awt.BorderLayout.PAGE_START);
		
		tableScrollPane.setBorder(javax.swing.BorderFactory.createTitledBorder("View Sample Data"));
		mainPanel.add(tableScrollPane, java.awt.BorderLayout.CENTER);
		
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(settingsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addComponent(settingsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(mainPanel, GroupLayout.PREFERRED_SIZE, 360, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(20, Short.MAX_VALUE))
		);
		
		pack();
	}//GEN-END:initComponents
	
	/**
	 * @param args the command line arguments
	 */
	public static void main(String args[]) {
		// The launcher runnable is posted to the event dispatch thread, where Swing components are
		// meant to be built.
		EventQueue.invokeLater(new StringSplitterWithFrame2DialogLauncher());
	}
	
	// Variables declaration - do not modify//GEN-BEGIN:variables
	javax.swing.JCheckBox acceptUnmatchedBox;
	private javax.swing.JLabel closeFrameColon;
	private javax.swing.JLabel closeFrameLabel;
	/**
	 * Package-visible, like the other unmarked fields, so the static handlers and the listener
	 * classes in this package can read and change them directly.
	 */
	JTextField closeFrameField;
	private javax.swing.JPanel mainPanel;
	private javax.swing.JButton okButton;
	private javax.swing.JLabel openFrameColon;
	private javax.swing.JLabel openFrameLabel;
	JTextField openFrameField;
	private javax.swing.JPanel samplePanel;
	javax.swing.JCheckBox sampleFromFileBox;
	JButton readFileButton;
	private javax.swing.JLabel sampleDataColon;
	private javax.swing.JLabel sampleDataLabel;
	JTextField sampleDataField;
	private javax.swing.JLabel separatorColon;
	private javax.swing.JLabel separatorLabel;
	JTextField separatorField;
	private javax.swing.JPanel settingsPanel;
	private javax.swing.JScrollPane tableScrollPane;
	/**
	 * The node whose parameter, label and extra info okButtonActionPerformed overwrites.
	 */
	TransformNode transformNode;
	private TransformParameter parameter;
	/**
	 * Together with recordView below, used only by insetFieldName to add items to the output
	 * record.
	 */
	RecordNode outputRecord;
	RecordView recordView;
	// End of variables declaration//GEN-END:variables
	
	
	public String decodeSparatorChar(String keyword){
		
		if(keyword == null)
			keyword = "";
		
		keyword = keyword.replace("hek_sign", "#");
		keyword = keyword.replace("com_sign", ",");				
		return keyword;
		
	}
	/**
	 * Replaces '#' and ',' with word markers. In this class '#' delimits the parameter string and
	 * ',' delimits the column-name list in readSample. For example, "a#b" becomes "ahek_signb",
	 * and decodeSparatorChar turns it back into "a#b".
	 */
	public String encodeSparatorChar(String keyword){
			
			if(keyword == null)
				keyword = "";
			
			keyword = keyword.replace("#", "hek_sign");
			keyword = keyword.replace(",", "com_sign");
			
			return keyword;
	}

	/* ------------- for Field Name Editing-------------------------- */
	private Pattern pattern;

	/**
	 * Rebuilt by each preview and set to null while the pane is cleared.
	 */
	private ARTable table;

	JTableHeader tableHeader;

	JPopupMenu popupMenu;

	JTextField headerEditor;

	/**
	 * The column being renamed. showHeaderEditor sets it and renameEditingColumn reads its model
	 * index and header value.
	 */
	TableColumn editingColumn;

	/**
	 * An index of -1, which columnAtPoint returns outside every column, is ignored. The popup is
	 * sized to the header cell minus one pixel of height and placed at the cell's x at the top of
	 * the header. Its text is preselected so that typing replaces the old name.
	 */
	final void showHeaderEditor(int columnIndex) {
		if (columnIndex == -1) {
			return;
		}
		TableColumnModel columnModel = tableHeader.getColumnModel();
		editingColumn = columnModel.getColumn(columnIndex);
		Rectangle headerRect = tableHeader.getHeaderRect(columnIndex);
		headerEditor.setText(editingColumn.getHeaderValue().toString());

		popupMenu.setPreferredSize(new Dimension(headerRect.width,
				headerRect.height - 1));
		popupMenu.show(tableHeader, headerRect.x, 0);
		headerEditor.requestFocusInWindow();
		headerEditor.selectAll();
	}

	/**
	 * Compiles the text and keeps it as the last pattern. Text that is not a valid regular
	 * expression throws PatternSyntaxException.
	 */
	protected Pattern getPattern(String text) {
		pattern = Pattern.compile(text);
		return pattern;
	}

        /**
         * Adds one output-record item for each name the record does not already contain. Numbers
         * continue from the starting item count. For example, with 3 items and two new names, they
         * are numbered 3 and 4. Afterwards the record height is set to items times 18 plus 18, so
         * 5 items give 108.
         */
        public void insetFieldName(String[] newFieldNames) {

                int itemCount = outputRecord.getNumItems();
                ListArea area = outputRecord.getListArea();

                area.getNumItems();
                int ctField = 0;
                for (int t = 0; t < newFieldNames.length; t++) {

                        if (!outputRecord.existField(newFieldNames[t])) {

                                JGoText numText = new JGoText(""
                                                + (itemCount + ctField));
                                ctField++;
                                JGoObject portLabel = recordView
                                                .makeItemField(newFieldNames[t]
                                                                .trim());
                                JGoObject linkObj = recordView.makeOutputFieldType();
                           

                                JGoImage icon = new JGoImage();
                                // Vertical records get a 10x12 icon and a gray 30x12 number label.
                                // Other records get a 30x40 icon and a number label of default
                                // size.
                                if (outputRecord.isVertical()) {
                                	icon.setSize(10, 12);
                                    
                                    numText.setSize(30, 12); 
                                    numText.setBkColor(Color.GRAY);
                                	
                                } else {
                                	icon.setSize(30, 40);
                                }
                                
                                SimpleNodePort inport = null;
                                JGoPort outport = null;
                              
                                // A record with its scroll bar on the right gets an input port and
                                // no output port. Otherwise it gets a 5x5 output port with both
                                // spots set to 4 and no input port.
                                if (outputRecord.isScrollBarOnRight()) {
                                				
                                	inport = new SimpleNodePort(true); 
                                    
                                    
                                } else {
                                	
                                	outport = new JGoPort();
                                    outport.setSize(5, 5);
                                    outport.setFromSpot(4);
                                    outport.setToSpot(4);  
                                }

                                outputRecord.addItem(portLabel,
                                                inport, outport, numText, linkObj);
                               
                                
                        }

                }

                outputRecord.setHeight(outputRecord.getNumItems() * 18
                                + 18);
                ListArea listArea = outputRecord.getListArea();
                listArea.getScrollBar();
                

        }

	// A single click on a table header: edit the clicked column's name
	static void editColumnHeaderAt(StringSplitterWithFrame2Dialog dialog, Point point) {
		dialog.showHeaderEditor(dialog.tableHeader.columnAtPoint(point));
	}

	// Header name confirmed: apply it and move the editor to the next column
	static void renameEditingColumn(StringSplitterWithFrame2Dialog dialog) {
		// Works from the model index. For example, with columnCount 3, finishing column 1 opens
		// column 2, and finishing column 2 wraps to column 0. columnCount is set only by
		// readSample, so after a typed-sample preview it holds the last file's width, or 0 if no
		// file was read.
		int columnIndex = dialog.editingColumn.getModelIndex();
		dialog.editingColumn.setHeaderValue(dialog.headerEditor.getText());
		// The popup is hidden before showHeaderEditor shows it again over the next column.
		dialog.popupMenu.setVisible(false);
		if (columnIndex < dialog.columnCount - 1) {
			dialog.showHeaderEditor(columnIndex + 1);
		} else {
			dialog.showHeaderEditor(0);
		}
		dialog.tableHeader.repaint();
	}

	// OK button: store the parameter and sample settings in the node
	static void okButtonActionPerformed(StringSplitterWithFrame2Dialog dialog, MouseEvent evt) {
		// The separator is checked on its untrimmed text, so a single space passes. An empty
		// separator shows a message and leaves the dialog open.
		boolean isValid;
		if (dialog.separatorField.getText().equals("")) {
			ARUtility.message("Separator may not be emtpy !");
			isValid = false;
		} else {
			isValid = true;
		}
		if (isValid) {
			String pSeparator = dialog.separatorField.getText();
			String pOpeningFrame = dialog.openFrameField.getText();
			String pClosingFrame = dialog.closeFrameField.getText();
			// For example, separator S, frames O and C, with the box ticked, give
			// encode(S)#encode(O)#encode(C)#true. Without the box there is no fourth part, which
			// the constructor reads as false.
			String paramStr = Helper.encodeSymbool(pSeparator) + "#" + Helper.encodeSymbool(pOpeningFrame) + "#"
					+ Helper.encodeSymbool(pClosingFrame);
			if (dialog.acceptUnmatchedBox.isSelected()) {
				paramStr = paramStr + "#true";
			}
			dialog.transformNode.setParameter(paramStr);
			// The node label shows the class name with the decoding applied to the whole parameter
			// string.
			dialog.transformNode.getLabel().setText(dialog.transformNode.getClassName() + "(" + Helper.decodeSymbool(paramStr) + ")");
			String extraInfo = "";
			// Writes "0" for file mode or "1" for typed data, then extraSeparator and the trimmed
			// sample text. This is the layout the constructor splits.
			if (dialog.sampleFromFileBox.isSelected()) {
				extraInfo = extraInfo + "0";
			} else {
				extraInfo = extraInfo + "1";
			}
			extraInfo = extraInfo + dialog.extraSeparator + dialog.sampleDataField.getText().trim();
			dialog.transformNode.setExtraInfo(extraInfo);
			dialog.dispose();
		}
	}

	/**
	 * The Read File button is enabled only while file mode is on.
	 */
	static void sampleFromFileBoxItemStateChanged(StringSplitterWithFrame2Dialog dialog, ItemEvent evt) {
		if (dialog.sampleFromFileBox.isSelected()) {
			dialog.readFileButton.setEnabled(true);
			return;
		}
		dialog.readFileButton.setEnabled(false);
	}

	// Read File button: prepare the file chooser and open it later on the event thread
	static void readFileButtonMouseClicked(StringSplitterWithFrame2Dialog dialog, MouseEvent evt) {
		// The chooser only opens in file mode, and the wait cursor is shown until the chooser
		// closes.
		if (dialog.sampleFromFileBox.isSelected()) {
			// The filter's description is "*" and it accepts every non-null file. The chooser
			// opens from a runnable posted to the event queue, so this handler returns first.
			SampleFilter filter = new SampleFilter(dialog, "*");
			dialog.fileChooser.setFileFilter(filter);
			dialog.fileChooser.setDialogTitle("Select File");
			dialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			StringSplitterWithFrame2DialogSampleFileChooser chooserThread = new StringSplitterWithFrame2DialogSampleFileChooser(dialog);
			EventQueue.invokeLater(chooserThread);
		}
	}

	// Sample data field lost focus: refresh the preview table
	static void sampleDataFieldFocusLost(StringSplitterWithFrame2Dialog dialog, FocusEvent evt) {
		// In file mode the name list is reset to "", so each re-read uses generated column names.
		// The path is re-read from the sample field.
		if (dialog.sampleFromFileBox.isSelected()) {
			dialog.sampleFilePath = "";
			dialog.readSample(dialog.sampleFilePath);
			return;
		}
		dialog.viewRegexData();
	}
	
	/**
	 * File filter for the sample chooser. Its accept method turns down only null, so directories
	 * and every file are listed.
	 */
	static class SampleFilter extends javax.swing.filechooser.FileFilter
	{
		private String description = null;

		public SampleFilter(StringSplitterWithFrame2Dialog dialog, String description)
		{
			this.description = description;
		}

		public void setMode(int mode)
		{
		}

		@Override
		public String getDescription()
		{
			return this.description;
		}

		@Override
		public boolean accept(File file)
		{
			if (file == null) return false;
			return true;
		}
	}
}
