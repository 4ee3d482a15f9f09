/*
 * A JGo diagram view for pairing fields of two record nodes as join keys, editing the fields of an
 * output record, and placing aggregate nodes. Mouse presses on a record row start a link drag;
 * validLink accepts at most one link per port, and newLink appends both field names to the key
 * text boxes of the attached join dialog (the co-group dialog if set, else the hash-join dialog).
 * Popup clicks and double-clicks store the picked object in selectedObject and the document point
 * in clickPoint, which the RecordMenu listeners and the aggregate dialogs then read. One of the
 * two dialogs must be attached before links are drawn, and the input and output records must be
 * set before the field getters or aggregate dialogs are used.
 */
package hgrid247.node.dialog;

import com.nwoods.jgo.JGoArea;
import com.nwoods.jgo.JGoCombo;
import com.nwoods.jgo.JGoCopyEnvironment;
import com.nwoods.jgo.JGoImage;
import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoStroke;
import com.nwoods.jgo.JGoText;
import com.nwoods.jgo.JGoView;

import hgrid247.transform.AggConditionDlg;
import hgrid247.transform.AggregateNode;
import hgrid247.transform.ListArea;
import hgrid247.transform.RecordNode;
import hgrid247.transform.SimpleNodePort;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.HashMap;

import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

public class RecordJoinView extends JGoView implements MouseWheelListener {
	// Mouse state constants for mouse tool modes...
   public static final int MouseStateDrawingStroke = 101;
  
   /**
    * Object last picked by a popup click, a double-click or node creation; the RecordMenu
    * listeners act on it only if it has the type they expect.
    */
   Object selectedObject = null;
   /**
    * Built with this view, so every menu listener reaches back to selectedObject and clickPoint
    * through the menu's joinView.
    */
   private RecordMenu recordMenu = new RecordMenu(this);
   /**
    * Document coordinates of the last popup or double-click, used as the location of menu-created
    * aggregate nodes and handed to the aggregate dialogs.
    */
   Point clickPoint;

   /**
    * Both records are passed to the aggregate dialogs; the field and type getters below
    * dereference them without a null check.
    */
   RecordNode inputRecord;
   RecordNode outputRecord;
   /**
    * Aggregate nodes created in this view, keyed by their getID() value.
    */
   HashMap aggMap = new HashMap();
   /**
    * Comma-separated field names; isGroupField compares each trimmed entry.
    */
   private String groupField ="";
   private String sortField ="";
   /**
    * When non-null, this dialog supplies the left and right record nodes and key text boxes, and
    * hashJoinDlg is ignored.
    */
   private CoGroupDialogNew coGroupDlg;
   private HashJoinDialog hashJoinDlg;

   /**
    * Lets the diagram extend into negative coordinates, hides scroll bars that are disabled, and
    * registers the view as its own wheel listener.
    */
   public RecordJoinView(){
       setIncludingNegativeCoords(true);
       setHidingDisabledScrollbars(true);
       addMouseWheelListener(this);
   }
   
   
	/**
	 * Ctrl+wheel zooms around the pointer, Shift+wheel scrolls horizontally, and a plain wheel
	 * scrolls vertically.
	 */
	public void mouseWheelMoved(MouseWheelEvent e) {
		int rotation = e.getWheelRotation();
      if (e.isControlDown()) {   // control wheel rotation changes the zoom level
    	   // The document point under the pointer is taken before and after rescaling; shifting
    	   // the view position by the difference keeps that point under the pointer.
    	   Point p = getViewPosition();
    	   Point docPoint = viewToDocCoords(e.getPoint());
    	   double d = getScale();
   		// Each notch changes the scale by 5%: one notch of rotation 1 turns scale 1.0 into 1.05,
   		// and rotation -1 turns it into 0.95.
   		setScale(d * (1 + rotation / 20.0));
    	   Point docP = viewToDocCoords(e.getPoint());
    	    setViewPosition(p.x + docPoint.x - docP.x, p.y + docPoint.y - docP.y);
      } else {
      	JScrollBar sb = null;
			if (e.isShiftDown()) {
         	sb = getHorizontalScrollBar();
			} else {
         	sb = getVerticalScrollBar();
			}
			if (sb == null) return; // no scroll bar in that orientation
			int dir = 1;
			if (rotation > 0) dir = 1;
			else dir = -1;
			int lim = -1;
			if (dir == 1) lim = sb.getMinimum();
			else lim = sb.getMaximum();
			int step = -1;
			// Block scrolling moves one block increment of the scroll bar; any other scroll type
			// moves one unit increment.
			if (e.getScrollType() == MouseWheelEvent.WHEEL_BLOCK_SCROLL) {
         	step = sb.getBlockIncrement(dir);
		} else { // default is WHEEL_UNIT_SCROLL
         	step = sb.getUnitIncrement(dir);
			}
			int val = sb.getValue();
			int newval = val + dir * step;
			if (dir == 1) newval = Math.max(newval, lim);
			else newval = Math.min(newval, lim);
			sb.setValue(newval);
      }		
	}

     /**
      * Records a link drawn from the left record to the right record as a pair of join keys. Each
      * field name is appended to the matching dialog text box, so the two boxes grow as parallel
      * comma lists. As in validLink, coGroupDlg takes precedence, and hashJoinDlg is used only when
      * coGroupDlg is null.
      */
     public void newLink(JGoPort fromPort, JGoPort toPort) {
         JTextField txtLeft = coGroupDlg != null ? coGroupDlg.getTxtLeftPipeGroupField() : hashJoinDlg.getTxtLeftPipeGroupField();
         JTextField txtRight = coGroupDlg != null ? coGroupDlg.getTxtRightPipeGroupField() : hashJoinDlg.getTxtRightPipeGroupField();

         String sLeft = txtLeft.getText().trim();
         String sRight = txtRight.getText().trim();
         
         RecordNode left = coGroupDlg != null ? coGroupDlg.recordNodes[0] : hashJoinDlg.recordNodes[0];
         RecordNode right = coGroupDlg != null ? coGroupDlg.recordNodes[1] : hashJoinDlg.recordNodes[1];

         // fromPort is looked up among the left record's right-side ports and toPort among the
         // right record's left-side ports, giving the two row indexes.
         int r = left.getRightPortIndex(fromPort);
         int l = right.getLeftPortIndex(toPort);
         String leftGName = left.getFieldName(r);
         String rightGName = right.getFieldName(l);
         String leftTxt = "";
         String rightTxt ="";
         // An empty left box starts both lists; otherwise both get a comma and the new name. With
         // boxes "A" and "X", a link from B to Y yields "A,B" and "X,Y".
         if (sLeft.equals(""))
         {
            leftTxt = leftGName;
            rightTxt = rightGName;
         }
         else
         {
            leftTxt= sLeft +"," + leftGName;
            rightTxt= sRight +"," + rightGName;
         }

         txtLeft.setText(leftTxt);
         txtRight.setText(rightTxt);

               // The link is added only after the text boxes are updated, and it is made
               // selectable.
               JGoLink temp = new JGoLink(fromPort, toPort);
               temp.setSelectable(true);
               getDocument().addObjectAtTail(temp);
               Helper.debug(getClass(), "newLink");
     }

	//	allows mouse button to be pressed over a point or area
	//	return value: true if the mouse-down event was consumed
     public boolean doMouseDown(int modifiers, Point dc, Point vc) {
         // In stroke-drawing state each press adds the press point to the current stroke, creating
         // a stroke, adding it to the view and making it current if none exists, and the press is
         // consumed.
         if (getState() == MouseStateDrawingStroke) {
            Point docPoint = dc;
           RecordJoinView view = this;
        	JGoStroke stroke = (JGoStroke)getCurrentObject();  // could just always use new one
        	if (stroke == null) {
        		stroke = new JGoStroke();
        		stroke.addPoint(docPoint);
        		view.addObjectAtTail(stroke);
        		view.setCurrentObject(stroke);
        	}
        	stroke.addPoint(docPoint);

        	return true;	
         }
        
            JGoObject docobj;

           docobj = pickDocObject(dc, true);

            // doPopupMenu returns true in every branch, so a popup-trigger press ends here.
            if (getCurrentMouseEvent() != null && getCurrentMouseEvent().isPopupTrigger()) {
              if( doPopupMenu(modifiers, dc, vc) ) return true;
            }
            if( docobj instanceof RecordNode ){
               RecordNode record=(RecordNode)docobj;
               int count=record.getNumItems();
               int index=0;
               // Runs once per original item; index moves on only for kept rows because removing a
               // row shifts later rows down. Fields "A", "", "B" end as A labelled 0 and B
               // labelled 1.
               for(int i=0;i<count;i++){
                  String fName=record.getFieldName(index);
                  if(fName.trim().equals("")){
                     record.removeItem(index);
                  }else{
                      JGoText icon=new JGoText(index+"");
                      icon.setEditable(false);
                      icon.setTransparent(true);
                      icon.setEditOnSingleClick(false);
                      icon.setDraggable(false);
                      icon.setResizable(false);
                      record.setIcon(index,icon);
                      index++;
                  }
               }
               if (getComboControl() != null)
                  getComboControl().setVisible(false);
            }
            
            // Any text clicked in the view becomes editable from now on.
            if( docobj instanceof JGoText ){
               JGoText  textObj=(JGoText)docobj;
               textObj.setEditable(true);
        
               JGoArea area = docobj.getParent();
        
               if (area instanceof ListArea) {
                   ListArea listarea = (ListArea) area;
                   RecordNode record = listarea.getRecordNode();
                   listarea.findItem(textObj);
               }
            }

            if (docobj != null) {
                JGoObject parentObj = docobj;
                // A non-draggable object in a ListArea owned by a RecordNode is a field row; the
                // drag starts from that row's left port, or its right port if it has no left one.
                if( !docobj.isDraggable() && parentObj.getParent() != null &&
                     parentObj.getParent() instanceof ListArea &&
                     parentObj.getParent().getParent()!=null &&
                     parentObj.getParent().getParent() instanceof RecordNode) {
                  RecordNode record=(RecordNode)parentObj.getParent().getParent();
                  int index = record.findItem(parentObj);

                  if ( index>=0 ) {
                     JGoPort theport = record.getLeftPort(index);
                     if (theport == null)
                        theport = record.getRightPort(index);
                     if (theport != null && startNewLink(theport, dc)){
                         return true;
                     }
                  }
                }
            }

            // Clicking empty space hides the combo editor if one is showing.
            if (docobj == null) {
                if (getComboControl() != null)
                    getComboControl().setVisible(false);
            }
            
         // Presses not handled above fall through to the default JGo selection and drag handling.
         return super.doMouseDown(modifiers, dc, vc);
     }

     // Shows the popup menu when the mouse release is a popup trigger.
     public boolean doMouseUp(int modifiers, Point dc, Point vc) {

         if ( getCurrentMouseEvent() != null && getCurrentMouseEvent().isPopupTrigger()) {
         	if (doPopupMenu( modifiers,dc,vc)) {
         		return true;
         	}
         }

         return super.doMouseUp(modifiers, dc, vc);
     }

     /**
      * Selects the object under the point and records it and the point; only an output record
      * opens the field menu. Returns true even on empty space, where selectedObject is cleared.
      */
     public boolean doPopupMenu(int modifiers, Point dc, Point vc) {
         JGoObject object = pickDocObject(dc, true);
         this.clickPoint = dc;

         if (object == null) {
             selectedObject = null;
             boolean empty=getDocument().isEmpty();
             return true;
         }

         if (object instanceof RecordNode) {
        	 selectObject( object);
             selectedObject = object;
             if( ((RecordNode)object).isOutputRecord() ){
         	 	recordMenu.mainMenu.show(this,vc.x,vc.y);
             }
         	 if (getComboControl() != null) getComboControl().setVisible(false);
             return true;
         }
         
         if (object instanceof AggregateNode) {
        	 selectObject( object);
            selectedObject = object;
         	if (getComboControl() != null) getComboControl().setVisible(false);
            return true;
         }

         if ((object instanceof JGoImage) ) {
        	 selectObject( object );
             selectedObject = object;
             return true;
         }
         
     	// select the object
        selectObject( object );
        
        return true;
     }
 
    /**
     * Builds the editable field-name text of a new row; the second setBkColor call replaces the
     * cyan one.
     */
    private JGoObject createLabelText(String label){
         JGoText labelText = new JGoText(label);
         labelText.setBkColor(Color.CYAN);
         labelText.setHeight(15);
         labelText.setSize(20,100);
         labelText.setVisible(true);
         labelText.setSelectable(true);
         labelText.setEditable(true);
         labelText.setEditOnSingleClick(true);
         labelText.setTransparent(true);
         labelText.setSelectBackground(true);
         labelText.setBkColor(this.getSecondarySelectionColor());
         labelText.setFaceName("Helvetica");
         return labelText;
    }

    /**
     * Prompts for comma-separated names, upper-cases them and appends one row per name not already
     * in the record. Cancel or an empty answer changes nothing.
     */
    public void makeNewRecord(RecordNode node){

        String input=JOptionPane.showInputDialog(getFrame(),"New Fields","");
        if(input==null) return;
        if(input.equals("")) return;
        String[] labels=input.toUpperCase().split(",");
        ListArea listarea=node.getListArea();
        // Row labels continue from the current count and pos counts only rows actually added: with
        // 3 rows, "a,b" adds A as 3 and B as 4.
        int index=node.getNumItems();
        int num = listarea.getNumItems();
        int pos=0;
        for(int i=0;i<labels.length;i++){
            // The existence check uses the trimmed label, the same label that gets added, so " A"
            // is matched against an existing "A".
            if(node.existField(labels[i].trim())) continue;
            JGoText itemnum=new JGoText(""+(index+pos));
            pos++;
            JGoObject label=createLabelText(labels[i].trim());
            JGoObject type=createTypeCombo();
            JGoImage icon=new JGoImage();
            SimpleNodePort from=null;
            JGoPort to=null;
            // Vertical records get a small icon and a grey 30x12 row number; the icon object is
            // created but not passed to addItem.
            if(node.isVertical()) {
                icon.setSize(10,12);
                itemnum.setSize( 30,12);
                itemnum.setBkColor(Color.GRAY);
            }else{
                icon.setSize(30,40); 
            }
            // A record with its scroll bar on the right gets only a SimpleNodePort as the first
            // port argument; otherwise only a 5x5 JGoPort as the second.
            if(node.isScrollBarOnRight()){
                from=new SimpleNodePort(true);
            }else{
                to=new JGoPort();
                to.setSize(5,5);
                to.setFromSpot(4);
                to.setToSpot(4);
            }
            node.addItem(label,from,to,itemnum,type);
       }
       // Height is 18 per row plus 18, so 5 rows give 108.
       int width = node.getNumItems()* 18 + 18;
       node.setHeight(width);
       ListArea list=node.getListArea();
       list.getScrollBar();
       return;
    }
    
    /**
     * After a Yes confirmation, removes every row of the record, always taking the last one so the
     * remaining indexes stay valid.
     */
    public void deleteRecord(RecordNode node){
    	int d = JOptionPane.showConfirmDialog(null, "Are you sure to delete all fields ?", "Confirmation Fields Deletion", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    	if( d!=JOptionPane.YES_OPTION ) return;
        ListArea listarea=node.getListArea();
        int num;
        while((num = listarea.getNumItems() )!=0 ){
            listarea.removeItem(num-1);
        }
    }
    /**
     * Called for a proposed link; the left and right records come from the same dialog as in
     * newLink.
     */
    public boolean validLink(JGoPort fromPort,JGoPort toPort){
        RecordNode left,right;
        if (coGroupDlg!=null)
        {
           left = coGroupDlg.recordNodes[0];
           right = coGroupDlg.recordNodes[1];
        }
        else
        {
           left = hashJoinDlg.recordNodes[0];
           right = hashJoinDlg.recordNodes[1];
        }
        // A link may not start at a left-side port of the right record, nor end at a right-side
        // port of the left record.
        int index=right.getLeftPortIndex(fromPort);
        if(index>=0)return false;
        index=left.getRightPortIndex(toPort);
        if(index>=0) return false;
        // Each port takes part in at most one link in its direction, so every field pairs with
        // only one other field.
        if(fromPort.getNumFromLinks()>0) return false;
        if(toPort.getNumToLinks()>0) return false;
        return true;
     }
    

    /**
     * After a Yes confirmation, replaces the incoming links of every output-record row with one
     * link from the aggregate node's right port.
     */
    public void createLink2AllOutput(AggregateNode node){
    	int d = JOptionPane.showConfirmDialog(null, "Are you sure to create link to all output?", "Confirm Link creation", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    	if( d!=JOptionPane.YES_OPTION ) return;

    	JGoPort fromPort= node.getRightPort();
        int num=outputRecord.getNumItems();

        for(int i=0;i<num;i++){
        	JGoPort toPort=outputRecord.getLeftPort(i);
            // The next position is fetched before the link is removed, so removal does not break
            // the walk over the port's links.
            JGoListPosition linkpos = toPort.getFirstLinkPos();
            while (linkpos != null) {
                JGoLink link = toPort.getLinkAtPos(linkpos);
                linkpos = toPort.getNextLinkPos(linkpos);
                getDocument().removeObject(link);
            } 
                JGoLink temp = new JGoLink(fromPort, toPort);
                getDocument().addObjectAtTail(temp);
       }
	}

    /**
     * Input has the form "names#start", such as "A,B#2". The pos argument is not read; the start
     * index comes from the text.
     */
    public void insertNewRecord(int pos,RecordNode node){
    String input=JOptionPane.showInputDialog(getFrame(),"New Fields#Start Index","Insert Field(s) and Begin Index",JOptionPane.DEFAULT_OPTION);
    if(input==null) return;
    if(input.equals("")) return;
    String[] strages=input.split("#");
    String[] labels=strages[0].toUpperCase().split(",");
    int index=0;
    // A missing part after "#" or a non-number leaves the start at 0, since any exception is
    // swallowed.
    try{
        index=Integer.parseInt(strages[1]);
    }catch(Exception e){
    }
    ListArea listarea=node.getListArea();
    int num=listarea.getNumItems();
    // A start past the end is clamped to the row count, which appends the new rows.
    if(index>num) index=num;
    int pos1=0;
    for(int i=0;i<labels.length;i++){
        if(node.existField(labels[i].trim())) continue;
        JGoObject label=createLabelText(labels[i].trim());
        JGoObject type=createTypeCombo();
        JGoImage icon=new JGoImage();
        JGoText itemnum=new JGoText(""+(index+pos1));
        pos1++;
        SimpleNodePort from=null;
        JGoPort to=null;
        if(node.isVertical()) {
        	icon.setSize(10,12);
            itemnum.setSize( 30,12);
            itemnum.setBkColor(Color.GRAY);
        }else{
        	icon.setSize(30,40); 
        }
        if(node.isScrollBarOnRight()){
            from=new SimpleNodePort(true);
        }else{
            to=new JGoPort();
            to.setSize(5,5);
            to.setFromSpot(4);
            to.setToSpot(4);
        }
        // This uses the count of inserted fields rather than index+i, so a skipped duplicate
        // leaves no gap in positions.
        node.insertItem(index+pos1-1,label,from,to,itemnum,type);
    }
    // Relabels the rows pushed down by the insertion. With 4 rows and "A,B#2", A and B go to 2 and
    // 3, and old rows 2 and 3 become rows 4 and 5, labelled "4" and "5".
    for(int i=index+pos1;i<(num+pos1);i++){
        JGoText itemnum=new JGoText(""+i);
        itemnum.setBkColor(Color.GRAY);
        node.setIcon(i,itemnum);
    }
    // Same sizing rule as makeNewRecord: 18 per row plus 18.
    int height = node.getNumItems()* 18 + 18;
    node.setHeight(height);
    ListArea list=node.getListArea();
    list.getScrollBar();
}
    public void setInputRecord(RecordNode node){
    	inputRecord= node;
    }
    public RecordNode getInputRecord(){
    	return inputRecord;
    }    

    public void setOutputRecord(RecordNode node){
    	outputRecord= node;
    }
    
    public RecordNode getOutputRecord(){
    	return outputRecord;
    }
    
    public HashMap getAggMap(){
    	return aggMap;
    }
    
    /**
     * setInputRecord must have been called; the field list and type list come straight from the
     * record node.
     */
    public String getInputFields(){
    	String content=inputRecord.getFieldsName();
         return content;
    }
    
    public String getInputFieldsType(){
    	String content=inputRecord.getTypesName();
        return content;
    }
    
    public String getOutputFields(){
     	return outputRecord.getFieldsName();
    }
   
    public String getOutputFieldsType(){
        return outputRecord.getTypesName();
    }

	public void setGroupField(String field) {
		groupField=field;
	}
	
	public String getGroupField() {
		return groupField;
	}
	
	/**
	 * True when the trimmed field equals any trimmed entry of groupField; with groupField empty,
	 * only a blank field matches.
	 */
	public boolean isGroupField(String field) {
		boolean group=false;
		String[] gfields=groupField.split(",");
		for(int i=0;i<gfields.length;i++) {
			if(field.trim().equals(gfields[i].trim())){
				group=true;
				break;
			}
		}
		return group;
	}
	
    /**
     * Type selector for a new row, defaulting to "String" and offering ten type names.
     */
    private JGoObject createTypeCombo(){
         JGoCombo combo = new JGoCombo("String",new String[]{"String","Byte","Short","Integer","Long","Float","Double","Date","Timestamp","Object"});
         combo.setBkColor(Color.CYAN);
         combo.setHeight(15);
         combo.setWidth(100);
         combo.setSelectable(true);
         combo.setEditable(true);
         combo.setEditOnSingleClick(true);
         combo.setTransparent(true);
         combo.setSelectBackground(true);
         combo.setBkColor(this.getSecondarySelectionColor());
         combo.setFaceName("Helvetica");
         combo.setBold(true);
         return combo;
    }
    /**
     * Lets JGo handle the double-click first, then records the point and the picked node and opens
     * the condition dialog if that node is a suitable aggregate.
     */
    public boolean doMouseDblClick(int modifiers, Point dc, Point vc) {
        boolean b= super.doMouseDblClick(modifiers, dc, vc);
        clickPoint = dc;
        // The pick uses view coordinates converted to document ones, not dc.
        Object node = pickNode(viewToDocCoords(vc));
        if( node!=null ){
            selectedObject = node;
        }else{
            selectedObject = null;
        }
        showAgregateParameter();
        return b;
    }

    /**
     * Only an aggregate whose name contains "Condition" opens the modal AggConditionDlg; nodes
     * created from the menu are named "Aggregator" and do not.
     */
    public void showAgregateParameter(){
    	if( !(selectedObject instanceof AggregateNode) || selectedObject==null ) return;
    	if( !(selectedObject instanceof AggregateNode) ) return;
        AggregateNode aggregate =(AggregateNode) selectedObject;
        String aggName = aggregate.getAggregateName();
        if( aggName.contains("Condition") ){
        	AggConditionDlg dlg = new AggConditionDlg(null,true,aggregate, clickPoint, inputRecord, outputRecord);
        	dlg.setVisible(true);
        }
    }
    
    /**
     * Maps a picked object to the node it belongs to: an aggregate node itself, an aggregate that
     * owns its parent node, or else the parent of its parent node.
     */
    public Object pickNode(Point p) {
    	JGoObject obj = pickDocObject(p, true);
    	if( obj==null ) return null;
		if( obj instanceof AggregateNode ){
			return  (AggregateNode)obj;   
		}
    	if( (obj.getParentNode()!=null) && ( obj.getParentNode().getParent() instanceof AggregateNode) ){
			return  (AggregateNode)obj.getParentNode().getParent();
    	}
    	// objects outside any node (e.g. links) have no parent node to return
    	if( obj.getParentNode()==null ) return null;
		return  obj.getParentNode().getParent();
	}
	public String getSortField() {
		return sortField;
	}
	public void setSortField(String sortField) {
		this.sortField = sortField;
	}
	
	/**
	 * Runs inside a document transaction; a JGo object drop is tried first, then a string drop,
	 * and anything else is rejected.
	 */
	public void drop(DropTargetDropEvent event) {
		JGoCopyEnvironment copyEnv = getDocument().createDefaultCopyEnvironment();
		Point dropLocation = event.getLocation();
		System.out.println( "drop ("+dropLocation.x+","+dropLocation.y+")");
        getDocument().startTransaction();
		// For copied JGo objects each top-level copy is moved down and right by one pixel before
		// the transaction ends as "Drop".
		if (doDrop(event, copyEnv)) {
			for (Object o : copyEnv.values()) {
				if (o instanceof JGoObject) {
					JGoObject obj = (JGoObject)o;
					if (obj.isTopLevel()) {
						obj.setTopLeft(obj.getLeft() + 1, obj.getTop() + 1);
					}
				}
			}

			fireUpdate(35, 0, null);
			
	        getDocument().endTransaction("Drop");

			return;
		}
		
		try {
        if (event.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            Transferable transferable = event.getTransferable();
            Object o = transferable.getTransferData(DataFlavor.stringFlavor);
            // For a string drop the transaction ends before the aggregate node is created, so the
            // node is added outside it.
            event.acceptDrop(event.getDropAction());

            Object ob = o;
            String actName = (String) ob;
            System.out.println("actname : "+actName);

    		completeDrop(event, true);
    		
			fireUpdate(35, 0, null);
			
	        getDocument().endTransaction("Dropped Action");

            createAggregatorNode(actName, dropLocation);

            return;
		}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
    	
		// Reached for an unsupported flavor or after a caught exception; the transaction is ended
		// with false.
		event.rejectDrop();
        
        getDocument().endTransaction(false);
	}
   /**
    * Creates an aggregate node labelled with the text after the last dot of the dropped name, so
    * "a.b.Sum" shows "Sum", while the full name is stored as its aggregate name.
    */
   public void createAggregatorNode(String actName, Point dropLocation) {
       int dot = actName.lastIndexOf(".");
       String shortActName = actName;
    if( dot>=0 ){
    	shortActName = actName.substring(dot+1, actName.length());
    }
	AggregateNode record = new AggregateNode(shortActName);
    record.setAggregateName( actName );
    record.setLocation(dropLocation);
    getDocument().addObjectAtTail(record);
    // Registers the node in aggMap and makes it the selection, so menu actions apply to it.
    aggMap.put(record.getID(),record);
    this.selectedObject = record;
   }
   
   /**
    * Accepts a drag if JGo accepts its flavor or it carries plain text.
    */
   public boolean isDropFlavorAcceptable(DropTargetDragEvent event) {
		if (!super.isDropFlavorAcceptable(event)
			&& !event.isDataFlavorSupported(DataFlavor.stringFlavor)) {
			return false;
		}
		return true;
	}	   
	/**
	 * The co-group dialog set here takes precedence over the hash-join dialog in validLink and
	 * newLink.
	 */
	public void setcoGroupDlg(CoGroupDialogNew dlg) {
		coGroupDlg =dlg;
		
	}
	public HashJoinDialog getHashJoinDlg() {
		return hashJoinDlg;
	}
	public void setHashJoinDlg(HashJoinDialog hashJoinDlg) {
		this.hashJoinDlg = hashJoinDlg;
	}

/**
 * Builds the record popup: add fields, delete all fields and insert fields, each separated. Every
 * listener receives this menu and reads the view through joinView.
 */
static class RecordMenu {
   JPopupMenu mainMenu;
   private JMenuItem addOutputFieldItem;
   private JMenuItem insertOutputFieldItem;
   private JMenuItem deleteAllFieldItem;
   private JPopupMenu aggregationMenu;
   private JMenuItem addAggregationItem;
   private JPopupMenu aggregationParameterMenu;
   private JMenuItem aggregationParameterItem;
   final RecordJoinView joinView;

   public RecordMenu(RecordJoinView newJoinView) {
      this.joinView = newJoinView;
      this.mainMenu = new JPopupMenu();
      this.addOutputFieldItem = new JMenuItem("Add Output Field(s)");
      this.mainMenu.add(this.addOutputFieldItem);
      this.mainMenu.addSeparator();
      this.deleteAllFieldItem = new JMenuItem("Delete all Field");
      this.mainMenu.add(this.deleteAllFieldItem);
      this.mainMenu.addSeparator();
      this.aggregationMenu = new JPopupMenu();
      this.addAggregationItem = new JMenuItem("Add Aggregation");
      this.aggregationMenu.add(this.addAggregationItem);
      this.aggregationMenu.addSeparator();
      this.aggregationParameterMenu = new JPopupMenu();
      this.aggregationParameterItem = new JMenuItem("Aggregation Parameter");
      this.aggregationParameterMenu.add(this.aggregationParameterItem);
      this.aggregationParameterMenu.addSeparator();
      this.insertOutputFieldItem = new JMenuItem("Insert Output Field(s)");
      this.mainMenu.add(this.insertOutputFieldItem);
      this.mainMenu.addSeparator();
      this.addOutputFieldItem.addActionListener(new RecordJoinViewRecordMenuAddOutputFieldItemActionListener(this, newJoinView));
      this.insertOutputFieldItem.addActionListener(new RecordJoinViewRecordMenuInsertOutputFieldItemActionListener(this, newJoinView));
      this.addAggregationItem.addActionListener(new RecordJoinViewRecordMenuAddAggregationItemActionListener(this, newJoinView));
      this.deleteAllFieldItem.addActionListener(new RecordJoinViewRecordMenuDeleteAllFieldItemActionListener(this, newJoinView));
      this.aggregationParameterItem.addActionListener(new RecordJoinViewRecordMenuAggregationParameterItemActionListener(this, newJoinView));
   }
}
}
