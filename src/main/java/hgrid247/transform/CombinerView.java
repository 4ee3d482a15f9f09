/*
 * Provides the diagram view for a combiner editor, in which an input record node and an output
 * record node list fields, aggregate nodes are dropped in from a palette as strings, and links
 * connect fields and aggregates. Mouse presses, popups and double clicks update shared state:
 * pickedObject, lastPoint and selectedRecord. They also switch toolbar buttons on the
 * CombinerDialogNew, which must be attached through setCombinerDialog before any mouse press
 * arrives. validLink decides which user-drawn links JGo may create. Every editing method raises
 * the changed flag so the owner can tell the diagram was modified.
 */
package hgrid247.transform;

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

import hgrid247.HGridWindow;
import hgrid247.transform.dialog.InsertFieldDialog;

import java.awt.Color;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;

/**
 * Adds Ctrl+wheel zoom and wheel scrolling on top of the JGo view by registering itself as its own
 * wheel listener in the constructor.
 */
public class CombinerView extends JGoView implements MouseWheelListener {
	/**
	 * The node most recently hit by a popup, a double click, a press on an aggregate, a drop or a
	 * paste. RecordMenu actions, copy and showAgregateParameter all act on this object.
	 */
	Object pickedObject = null;
	private RecordMenu recordMenu = new RecordMenu();
	/**
	 * Document point of the last popup or double click, handed to the condition and calculation
	 * dialogs.
	 */
	Point lastPoint;
	private RecordNode inputRecord;
	private RecordNode outputRecord;
	private RecordNode selectedRecord;
	/**
	 * Aggregate nodes keyed by their ID. Nodes created by drop, palette type or paste are put
	 * here, and no method of this class removes entries.
	 */
	HashMap aggregateMap = new HashMap();
	/**
	 * Comma-separated list of group field names that isGroupField splits and compares.
	 */
	private String groupField="";
	private String sortField="";
	private CombinerDialogNew combinerDialog;
	/**
	 * Dirty flag raised by edits and by accepted links, and read through isChanged.
	 */
	private boolean changed = false;
	/**
	 * Aggregate remembered by copy for a later paste. It is null when the last copy did not pick
	 * an aggregate.
	 */
	private AggregateNode copiedNode;
	public CombinerView() 
	{
		super();
		setIncludingNegativeCoords(true);
		setHidingDisabledScrollbars( true );
		addMouseWheelListener( this );
	}
	
	/**
	 * Ctrl+wheel zooms around the mouse pointer, Shift+wheel scrolls horizontally, and a plain
	 * wheel scrolls vertically.
	 */
	public void mouseWheelMoved( MouseWheelEvent e ) {
		int zoom = e.getWheelRotation();
		if ( e.isControlDown() ) {
			// zoom by about 0.05 for each mouse wheel click
			Point vp = getViewPosition();
			Point p = viewToDocCoords( e.getPoint() );
			double s = getScale();
			// Each notch changes the scale by 5 percent of its current value. For example, one
			// notch toward the user (rotation 1) gives s × 1.05, and two notches away (rotation
			// -2) give s × 0.9.
			s *= ( 1.0 + (double) zoom / 20 );
			setScale( s );
			// want mouse location to remain constant
				Point np = viewToDocCoords( e.getPoint() );
			// p and np are the document points under the pointer before and after rescaling.
			// Shifting the view by their difference keeps the same document point under the
			// pointer.
			setViewPosition( vp.x + p.x - np.x, vp.y + p.y - np.y );

		} else {
			JScrollBar sb;
			if ( e.isShiftDown() ) {
				sb = getHorizontalScrollBar();
			} else {
				sb = getVerticalScrollBar();
			}
			if ( sb == null ) {
				return;
			}
			// Only the sign of the rotation is used, so a fast multi-notch turn still moves by one
			// increment per event.
			int multiplier = ( zoom > 0 ) ? 1 : -1;
			int mx;
			if ( multiplier == 1 ) {
				mx = sb.getMinimum();
			} else {
				mx = sb.getMaximum();
			}
			int inc;
			if ( e.getScrollType() == MouseWheelEvent.WHEEL_BLOCK_SCROLL ) {
				inc = sb.getBlockIncrement( multiplier );
			} else {
				inc = sb.getUnitIncrement( multiplier );
			}
			// want scrolling value to ignore the number of notches
			int v = sb.getValue();
			v = v + multiplier * inc;
			if ( multiplier == 1 ) {
				// When scrolling forward the value is kept at least the minimum, and when
				// scrolling back it is kept at most the maximum. JScrollBar.setValue also limits
				// the value to the model's range.
				v = Math.max( v, mx );
			} else {
				v = Math.min( v, mx );
			}
			sb.setValue( v );
		}

	}
	
	/**
	 * Custom mouse state in which each press adds a point to a stroke. Enter in onKeyEvent
	 * finishes the stroke.
	 */
	public final static int MouseStateDrawingStroke = 101;
	
	/**
	 * Handles presses in a fixed order: stroke drawing, popup trigger, toolbar state for the hit
	 * object, then starting a link from a field. Anything not handled goes to the default JGo
	 * behaviour.
	 */
	public boolean doMouseDown( int modifiers, Point dc, Point vc ) {

		if ( getState() == MouseStateDrawingStroke ) {
			Point doc_point = dc;
			JGoStroke strokeObject = (JGoStroke) getCurrentObject(); 
			// The first press adds the same point twice, so the stroke starts with two points.
			// Each later press adds one, so three presses give four points, and Enter later drops
			// the last one.
			if ( strokeObject == null ) {
				strokeObject = new JGoStroke();
				strokeObject.addPoint( doc_point );
				this.addObjectAtTail( strokeObject );
				this.setCurrentObject( strokeObject );
			}
			strokeObject.addPoint( doc_point );

			return true;
		}		

		JGoObject sel = pickDocObject(dc,true);
		//this is for pop up menu
		if(this.getCurrentMouseEvent()!=null)
			if ( getCurrentMouseEvent().isPopupTrigger() ) 
			{
				if ( doPopupMenu( modifiers, dc, vc ) ) 
				{
					return true;
				}
			}
		// Cleared on every press, so selectedRecord only names a record while the last press
		// landed on one.
		selectedRecord = null;
		if ( sel instanceof RecordNode) {
			RecordNode rn = (RecordNode)sel;
			selectedRecord  = rn;
			combinerDialog.setLinkToolBar(false);
			if ( selectedRecord == outputRecord) {
				combinerDialog.setFieldToolBar(true);
				combinerDialog.setCmdCopy(true);
				// HGridWindow.field2Copy holds the copied field names. Paste is enabled only on
				// the output record and only when that text is non-empty.
				if ( !HGridWindow.field2Copy.equals("") ) {
					combinerDialog.setCmdPaste(true);
				} else {
					combinerDialog.setCmdPaste(false);
				}
			} else {
				combinerDialog.setFieldToolBar(false);
				combinerDialog.setCmdCopy(true);
			}			
			
			int  num = rn.getNumItems();
			int idx = 0;
			// The loop runs the original item count while idx moves only past kept items, so
			// removing a blank item lets the next one slide into the same index. Names A, "", B
			// become A labelled 0 and B labelled 1.
			for (int i = 0; i < num; i++) {
				String fieldName = rn.getFieldName( idx ) ;
				if ( fieldName.trim().equals( "" ) ) {
					rn.removeItem( idx );
				} else {
					JGoText tex = new JGoText( idx + "" );
					tex.setEditable( false );
					tex.setTransparent( true );
					tex.setEditOnSingleClick( false );
					tex.setDraggable(false);
					tex.setResizable( false );
					rn.setIcon( idx, tex ); // add label/icon
					idx++;
				}
			}
			if (getComboControl() != null) {
				getComboControl().setVisible(false);
			}
		}
		else if ( sel instanceof AggregateNode) {
			combinerDialog.setFieldToolBar(false);
			AggregateNode rn = (AggregateNode)sel;
			// Only aggregates whose name contains "Condition" enable the link toolbar.
			if ( rn.getAggregateName().contains( "Condition" )) {
				combinerDialog.setLinkToolBar(true);
			} else {
				combinerDialog.setLinkToolBar(false);
			}			
			pickedObject = sel;
			combinerDialog.setCmdCopy(false);
			combinerDialog.setCmdPaste(false);
		} else {
			combinerDialog.setLinkToolBar(false);
			combinerDialog.setFieldToolBar(false);
			combinerDialog.setCmdCopy(false);
			combinerDialog.setCmdPaste(false);			
		}
		if(sel instanceof JGoText )
		{
			JGoText m =(JGoText)sel;
			
			// Any text object that is pressed becomes editable in place.
			m.setEditable(true);
			// get record node
			JGoArea a = sel.getParent();
			if(a instanceof ListArea )
			{
				ListArea arr = (ListArea) a;
				RecordNode n = arr.getRecordNode();
				int idx = arr.findItem(m);
				
			}
		}
		
		if ( sel != null ) {
			JGoObject obj = sel;
			// A press on a non-draggable item inside a record's list starts a new link from that
			// field's left port, or from its right port when it has no left one. This lets a drag
			// from the field text draw a link.
			if ( !obj.isDraggable() ) 
				if (obj.getParent() != null ) {
					if ( obj.getParent() instanceof ListArea) 
						if ( obj.getParent().getParent() != null ) {
							if ( obj.getParent().getParent() instanceof RecordNode) {							
								RecordNode parent = (RecordNode)obj.getParent().getParent();
								int idx = parent.findItem( obj );
								if ( idx >= 0 ) {
									JGoPort pt = parent.getLeftPort( idx );
									if ( pt == null ) {
										pt = parent.getRightPort( idx );
									}
									if ( pt != null ) {
										if ( startNewLink( pt, dc ) ) {
											return true;
										}
									}
								}
							}
						}
				}
		}
		
		if ( sel == null ) {
			if ( getComboControl() != null ) {
				getComboControl().setVisible(false);
			}
		}
		return super.doMouseDown( modifiers, dc, vc );
	}
	
	public boolean doMouseUp(int modifiers, Point dc, Point vc)
	{
		   if (getCurrentMouseEvent() != null)
			      if (getCurrentMouseEvent().isPopupTrigger())
			      {
			    	if ( doPopupMenu( modifiers, dc, vc ) )
			  		  return true;		       
			      }

			   return super.doMouseUp(modifiers, dc, vc);

	}
	/**
	 * Runs for popup triggers. It selects the hit object and records it in pickedObject and
	 * lastPoint, and it returns true in every case so the caller consumes the event.
	 */
	public boolean doPopupMenu(int modifiers, Point dc, Point vc)
	{
		JGoObject at = pickDocObject( dc, true );
		// check if clicking on background
		lastPoint = dc;
		// A click on the background clears pickedObject, so RecordMenu actions do nothing until a
		// record is picked again.
		if ( at == null ) {
			pickedObject = null;
			this.getDocument().isEmpty();
			return true;
		}
		//this is for pop up menu
		else if ( at instanceof RecordNode) {
			selectObject( at );
			pickedObject = at;
			// get record node
			RecordNode rn = (RecordNode)at;
			// Only the output record shows the field menu. Pressing the input record just selects
			// it.
			if ( rn.isOutputRecord() ) {
				recordMenu.popupMenu.show( this, vc.x, vc.y );
			}
			if (getComboControl() != null) {
				getComboControl().setVisible(false);
			}
			return true;
		}
		else if ( at instanceof AggregateNode) {
			selectObject( at );
			pickedObject = at;
			if (getComboControl() != null) {
				getComboControl().setVisible(false);
			}
			return true;			
		}
		else if ( at instanceof JGoImage ) {		
			selectObject( at );
			pickedObject = at;
			return true;
		} else {
			selectObject( at );
			return true; 
		}
	}
	/**
	 * Builds the editable field-name text of one record item. The later setBkColor call replaces
	 * cyan with the view's secondary selection color.
	 */
	private JGoObject createTextItem( String txt ) {
		JGoText tex = new JGoText( txt );
		tex.setBkColor( Color.CYAN );
		tex.setHeight( 15 );
		tex.setSize( 20, 100 );
		tex.setVisible( true );
		tex.setSelectable( true );
		tex.setEditable( true );
		tex.setEditOnSingleClick( true );
		tex.setTransparent( true );
		tex.setSelectBackground( true );
		tex.setBkColor( getSecondarySelectionColor() );
		tex.setFaceName( "Helvetica" );
		return tex;
	}
	/**
	 * Asks for comma-separated field names and appends them to the record's list. Cancel or empty
	 * input changes nothing.
	 */
	public void makeNewRecord(RecordNode rn) {
		String flds = JOptionPane.showInputDialog( getFrame(), "New Fields", "" );
		if ( flds == null ) {
			return;
		} else if ( flds.equals( "" ) ) {
			return;
		}
		// Names are upper-cased and trimmed, and a name the record already has is skipped.
		String[] items = flds.toUpperCase().split( "," );
			
		ListArea arr = rn.getListArea();
		int total = rn.getNumItems();
		int num = arr.getNumItems();
		int idx = 0;
		for ( int i = 0; i < items.length; i++ ) {
			if ( !rn.existField( items[i].trim() ) ) {		
				// Index labels continue after the existing items. With 3 items, the input "a, b"
				// adds A labelled 3 and B labelled 4.
				JGoText tex = new JGoText( total + idx + "" );
				idx++;
				//item
				JGoObject fld = createTextItem( items[i].trim() );
				//combo
				JGoObject typ = createTypeCombo();
								
				JGoImage lbl = new JGoImage();
				if ( rn.isVertical() ) {
					lbl.setSize( 10, 12 ); //this should be smaller than next item
					tex.setSize( 30, 12 );
					tex.setBkColor( Color.GRAY );
				} else {
					lbl.setSize( 30, 40 );
				}
				
				SimpleNodePort src = null; 
				JGoPort trg = null;
				// A record with its scroll bar on the right gets a SimpleNodePort source per
				// field. Otherwise each field gets a 5x5 JGoPort target whose from and to spots
				// are both 4.
				if (rn.isScrollBarOnRight() ) {
					src = new SimpleNodePort(true);
				} else {
					trg = new JGoPort();
					trg.setSize( 5, 5 );
					trg.setFromSpot( 4 );
					trg.setToSpot( 4 );
				}
				rn.addItem( fld,  src, trg, tex, typ);
				
			}
		}

		// The node grows by 18 per item plus one 18 header row, so 5 items give a height of 108.
		rn.setHeight(rn.getNumItems()*18 + 18);
		arr = rn.getListArea();
		arr.getScrollBar();
		setChanged(true);
	}
	
	/**
	 * Same appending as the dialog version, but the names come from the argument. It returns the
	 * SimpleNodePort of the last field added, or null when nothing was added or the record uses
	 * target ports.
	 */
	public JGoPort makeNewRecord(RecordNode rn,String flds) {
		SimpleNodePort port = null;
		String[] items = flds.toUpperCase().split( "," );
			
		ListArea arr = rn.getListArea();
		int total = rn.getNumItems();
		int num = arr.getNumItems();
		int idx = 0;
		for ( int i = 0; i < items.length; i++ ) {
			if ( !rn.existField( items[i].trim() ) ) {		
				JGoText tex = new JGoText( total + idx + "" );
				idx++;
				//item
				JGoObject fld = createTextItem( items[i].trim() );
				//combo
				JGoObject typ = createTypeCombo();
								
				JGoImage lbl = new JGoImage();
				if ( rn.isVertical() ) {
					lbl.setSize( 10, 12 ); //this should be smaller than next item
					tex.setSize( 30, 12 );
					tex.setBkColor( Color.GRAY );
				} else {
					lbl.setSize( 30, 40 );
				}
				
				SimpleNodePort src = null; 
				JGoPort trg = null;
				if (rn.isScrollBarOnRight() ) {
					src = new SimpleNodePort(true);
				} else {
					trg = new JGoPort();
					trg.setSize( 5, 5 );
					trg.setFromSpot( 4 );
					trg.setToSpot( 4 );
				}
				port = src;
				rn.addItem( fld,  src, trg, tex, typ);
				
			}
		}

		rn.setHeight(rn.getNumItems()*18 + 18);
		arr = rn.getListArea();
		arr.getScrollBar();
		setChanged(true);
		return port;
	}	
	
	/**
	 * Appends the fields held in HGridWindow.field2Copy with the types from HGridWindow.type2Copy.
	 * The two lists are matched by position, so type2Copy needs at least as many entries as
	 * field2Copy.
	 */
	public void makePasteRecord(RecordNode rn) {
		int total = rn.getNumItems();
		// Unlike makeNewRecord, pasted names keep their case.
		String[] items = HGridWindow.field2Copy.split( "," );
		String[] types = HGridWindow.type2Copy.split( "," );
			
		ListArea arr = rn.getListArea();
		int num = arr.getNumItems();
		int idx = 0;
		for ( int i = 0; i < items.length; i++ ) {
			if ( !rn.existField( items[i].trim() ) ) {		
				JGoText tex = new JGoText( total + idx + "" );
				idx++;
				//item
				JGoObject fld = createTextItem( items[i].trim() );
				//combo
				JGoObject typ = null;
								
				String strType = types[i];
				// The pasted type becomes the combo's current value. This option list has no
				// "Date", unlike createTypeCombo.
				JGoCombo combox = new JGoCombo(strType, new String[] { "String", "Byte", "Short", "Integer", "Long", "Float", "Double", "Timestamp"});
				combox.setBkColor( Color.CYAN );
				combox.setHeight( 15 );
				combox.setWidth( 100 );
 
				combox.setSelectable( true );
				combox.setEditable( true );
				combox.setEditOnSingleClick( true );
				combox.setTransparent( true );
				combox.setSelectBackground( true );
				combox.setBkColor( getSecondarySelectionColor() );
				combox.setFaceName( "Helvetica" );
				combox.setBold(true);
				setChanged(true);
				typ = combox;
								
				JGoImage lbl = new JGoImage();
				if ( rn.isVertical() ) {
					lbl.setSize( 10, 12 ); //this should be smaller than next item
					tex.setSize( 30, 12 );
					tex.setBkColor( Color.GRAY );
				} else {
					lbl.setSize( 30, 40 );
				}
				
				SimpleNodePort src = null; 
				JGoPort trg = null;
				if (rn.isScrollBarOnRight() ) {
					src = new SimpleNodePort(true);
				} else {
					trg = new JGoPort();
					trg.setSize( 5, 5 );
					trg.setFromSpot( 4 );
					trg.setToSpot( 4 );
				}
				rn.addItem( fld,  src, trg, tex, typ);
				
			}
		}

		rn.setHeight(rn.getNumItems()*18 + 18);
		arr = rn.getListArea();
		arr.getScrollBar();
		setChanged(true);
	}
		
	
	/**
	 * After a Yes confirmation, empties the record's list by removing its last item until none
	 * remain.
	 */
	public void deleteRecord(RecordNode rn) {
		int result = JOptionPane.showConfirmDialog(null, "Are you sure to delete all fields ?", "Confirmation Fields Deletion", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if ( result != JOptionPane.YES_OPTION ) {
			return;
		}
		
		ListArea arr = rn.getListArea();
		int num = 0;
		while ((num = arr.getNumItems()) != 0 ) {
			arr.removeItem( num-1 );
		}
		setChanged(true);
	}
	
	/**
	 * Called by JGo to decide if a link drawn from one port to another may be created. A link is
	 * refused between the same port or the same parent, and between two aggregates. Accepting a
	 * link also sets changed.
	 */
	public boolean  validLink(JGoPort from, JGoPort to)
	{
	    
	    JGoArea fromParent = from.getParent();
	    JGoArea toParent = to.getParent();
	    
	    if ( from == to ) {
	    	return false;// same port nothing happen
	    }
	    if ( fromParent == toParent ) {
		      return false;// same object nothing happen
		    }
	    
	    // Aggregate to field: the link must leave the aggregate's right port and must land on an
	    // output record field that has no link yet.
	    if ( fromParent instanceof AggregateNode && toParent instanceof ListArea) {
	    	if ( from== ((AggregateNode) fromParent).getLeftPort()) {
	    		return false;
	    	}
	        JGoListPosition it = from.getFirstLinkPos();
	        JGoListPosition next;

	        // check fromPort
	        if (it != null
	            && (next = from.getNextLinkPos(it)) != null) {
	          // if source port was already linked, don't allow another link
	          return false;
	        }
		
  		  //check only one to-link
  		  if (from.getNumToLinks() > 1)
			  return false;
	    	
	      ListArea toArr = (ListArea) toParent;
	      RecordNode rn = toArr.getRecordNode();
	      if ( rn.isOutputRecord() ) {
	        	//check to port
	            JGoListPosition itt = to.getFirstLinkPos();
	            if ( itt != null ) {
	              return false;
	            }
	            setChanged(true);
	        return true;
	      } else {
	    	  return false;
	      }
	      
	    } else if ( fromParent instanceof ListArea && toParent instanceof AggregateNode ) {
	    	if ( to== ((AggregateNode) toParent).getRightPort()) {
	    		return false;
	    	}
	    	// only one link is available to combinerNode
	    	if (to.getNumToLinks() > 1)
			  return false;
	    	
	        ListArea fromArr = (ListArea)fromParent;
	        RecordNode fromRn = fromArr.getRecordNode();
	        int idx = fromRn.getRightPortIndex( from );
	        System.out.println( );
	        JGoListPosition pos = from.getFirstLinkPos();
	        // Collects the label texts of every aggregate this field already feeds.
	        ArrayList reserveLabel = new ArrayList();
	        while(pos != null )
	        {
	          JGoLink link = from.getLinkAtPos(pos);

	          JGoPort inport = link.getToPort();
	          JGoArea parent = ( inport ).getParent();

	          if ( parent instanceof AggregateNode) {
	        	  AggregateNode agg = (AggregateNode) parent;
	        	  reserveLabel.add( agg.getLabel().getText() );
	          }
	          
	          pos    = from.getNextLinkPos(pos);
	        }
	        
	        if ( idx >= 0 ) {
	          String fname = fromRn.getFieldName( idx );
	          AggregateNode toAgg = (AggregateNode) toParent;
	          String lbl = toAgg.getLabel().getText();
	          System.out.println( "lbl : " + lbl );
	          boolean cancel=false;
	          // refuse a second link from this field to an aggregate with the same label
	          for ( int i = 0; i < reserveLabel.size() ; i++ ) {
	        	  if ( lbl.equals(reserveLabel.get( i ))) {
	        		  cancel = true;
	        	  }
	          }
	          
	          if ( cancel ) {
	        	  return false;
	          }	          
	        }
	        
	      //check to port
	        JGoListPosition it = to.getFirstLinkPos();
	        if ( it != null ) {
	          return false;
	        }
	        
	        setChanged(true);
	    	return true;
	        
	    } else if (toParent instanceof AggregateNode && fromParent instanceof AggregateNode) {
			  return false;
		  }
	    else if (fromParent instanceof ListArea && toParent instanceof ListArea) {
	      ListArea toArr = (ListArea) fromParent;
	      RecordNode rn = toArr.getRecordNode();
	      if ( rn.isOutputRecord() ) {
	    	  return false;
	      } else {
	    	  //only available for group field of input record
	    	  String nam  = rn.getFieldName( rn.getRightPortIndex(from) );
	    	  if (isGroupField(nam)) {
		        //check fromPort
		        JGoListPosition it = from.getFirstLinkPos();
		        if (it != null)
		          from.getNextLinkPos(it);
	    		  
	            ListArea toArmm = (ListArea) toParent;
	            RecordNode rnn = toArmm.getRecordNode();
	            if ( rnn.isOutputRecord() ) {
	            	//check to port
	                JGoListPosition itt = to.getFirstLinkPos();
	                if ( itt != null ) {
	                  return false;
	                }
	                setChanged(true);
	            	return true;
	            } else {
	            	return false;
	            }	    		  
	    	  } else {
	    		  return false;
	    	  }
	      }
      
	    } else  {
			// Any other pair is allowed unless the target already has a link from this exact
			// source port.
			JGoListPosition it = to.getFirstLinkPos();
			while (it != null) {
				JGoLink link = to.getLinkAtPos(it);
				if (link.getFromPort() == from) {
					return false; // already has a fromPort-to
									// port link
				}

				it = to.getNextLinkPos(it);
			}
			setChanged(true);
	    	return true;
	    }
	  }
		
	
	/*
	 * links the aggregate's right port to every field of the output record
	*/
	public void createLink2AllOutput(AggregateNode agNode) {
		// After a Yes confirmation, links the aggregate's right port to every field of the output
		// record. These links bypass validLink.
		int result = JOptionPane.showConfirmDialog(null, "Are you sure to create link to all output?", "Confirm Link creation", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if ( result != JOptionPane.YES_OPTION ) {
			return;
		}
		
		JGoPort fromPort = agNode.getRightPort();
		
		int number = this.outputRecord.getNumItems();
		
		for (int i = 0; i < number; i++) {

			JGoPort a = this.outputRecord.getLeftPort( i );
			
			// remove the existing links of the output field
			JGoListPosition listPos = a.getFirstLinkPos();
			while (listPos != null) {
				JGoLink aLink = a.getLinkAtPos(listPos);
				getDocument().removeObject(aLink);
				// Removing a link changes the port's link list, so the first position is read
				// again each time until the port has no links.
				listPos = a.getFirstLinkPos();
			}

			JGoPort fromPt = fromPort;
			JGoPort toPt = a;
			JGoLink link = new JGoLink(fromPt, toPt);
			getDocument().addObjectAtTail( link );			
		}
		
		setChanged(true);
	}	
	
	
    /**
     * Inserts fields at a position typed in InsertFieldDialog. Names are upper-cased, blank input
     * does nothing, and names already present are skipped.
     */
    public void insertNewRecord( int index, RecordNode rn) {
		InsertFieldDialog ifd = new InsertFieldDialog(getFrame(), true);
        ifd.setVisible(true);
        if (!ifd.isOkPressed ()) {
			return;
		}

        String flds = ifd.getFields();
        String pos = ifd.getIndex();
		if (flds.trim ().length() == 0 )
			return;
		String[] items = flds.toUpperCase().split( "," );
	
		int startPoint = 0;
		try {
			// A position that does not parse stays 0, and a position past the end appends the
			// fields.
			startPoint = Integer.parseInt( pos );
		} catch ( Exception ez ) {
			
		}		
		ListArea arr = rn.getListArea();
		int num = arr.getNumItems();
		if ( startPoint > num ) {
			startPoint = num;
		}
		
		int idx = 0;
		for ( int i = 0; i < items.length; i++ ) {
			if ( !rn.existField( items[i].trim() ) ) {	
				//item
				JGoObject fld = createTextItem( items[i].trim() );
				//combo
				JGoObject typ = createTypeCombo();
								
				JGoImage lbl = new JGoImage();
				JGoText tex = new JGoText( startPoint + idx + "" );
				idx++;
				if ( rn.isVertical() ) {
					lbl.setSize( 10, 12 ); //this should be smaller than next item
					tex.setSize( 30, 12 );
					tex.setBkColor( Color.GRAY );
				} else {
					lbl.setSize( 30, 40 );
				}
				
				SimpleNodePort src = null; 
				JGoPort trg = null;
				if (rn.isScrollBarOnRight() ) {
					src = new SimpleNodePort(true);
				} else {
					trg = new JGoPort();
					trg.setSize( 5, 5 );
					trg.setFromSpot( 4 );
					trg.setToSpot( 4 );
				}
				// Each new field goes right after the previous one, so the typed order is kept.
				// With 4 items, inserting "X,Y" at 1 puts X at 1 and Y at 2.
				rn.insertItem( startPoint+idx-1,fld,  src, trg, tex, typ);
				
			}
		}
		// renumber the items after the inserted ones
		for (int i = startPoint + idx; i < num + idx; i++) {
			JGoText tex = new JGoText( i + "" );
			tex.setBkColor( Color.GRAY );
			rn.setIcon( i, tex ); // add label/icon
		}
		
		
		rn.setHeight(rn.getNumItems()*18 + 18);
		arr = rn.getListArea();
		arr.getScrollBar();

		setChanged(true);
	}

    //return recent port link
    public JGoPort insertNewRecord(int index, RecordNode rn, String fl) {
    	SimpleNodePort port = null;
		String flds = fl;
        if (flds.trim ().length() == 0 )
			return null;
		String[] items = flds.toUpperCase().split( "," );
	    
		int startPoint = 0;
		startPoint = index;
		ListArea arr = rn.getListArea();
		int num = arr.getNumItems();
		if ( startPoint > num ) {
			startPoint = num;
		}
		
		int idx = 0;
		for ( int i = 0; i < items.length; i++ ) {
			if ( !rn.existField( items[i].trim() ) ) {	
				//item
				JGoObject fld = createTextItem( items[i].trim() );
				//combo
				JGoObject typ = createTypeCombo();
								
				JGoImage lbl = new JGoImage();
				JGoText tex = new JGoText( startPoint + idx + "" );
				idx++;
				if ( rn.isVertical() ) {
					lbl.setSize( 10, 12 ); //this should be smaller than next item
					tex.setSize( 30, 12 );
					tex.setBkColor( Color.GRAY );
				} else {
					lbl.setSize( 30, 40 );
				}
				
				SimpleNodePort src = null; 
				JGoPort trg = null;
				if (rn.isScrollBarOnRight() ) {
					port = src = new SimpleNodePort(true);

				} else {
					trg = new JGoPort();
					trg.setSize( 5, 5 );
					trg.setFromSpot( 4 );
					trg.setToSpot( 4 );
				}
				rn.insertItem( startPoint+idx-1,fld,  src, trg, tex, typ);
				
			}
		}
		// renumber the items after the inserted ones
		for (int i = startPoint + idx; i < num + idx; i++) {
			JGoText tex = new JGoText( i + "" );
			tex.setBkColor( Color.GRAY );
			rn.setIcon( i, tex ); // add label/icon
		}
		
		
		rn.setHeight(rn.getNumItems()*18 + 18);
		arr = rn.getListArea();
		arr.getScrollBar();

		setChanged(true);
		return port;
	}	
  
	public void setInputRecord( RecordNode rn ) {
		inputRecord = rn;
	}

	public RecordNode getInputRecord(){
		return inputRecord;
	}

	public void setOutputRecord( RecordNode rn ) {
		outputRecord = rn;
	}

	public RecordNode getOutputRecord(){
		return outputRecord;
	}

	public HashMap getAggMap() {
		return aggregateMap;
	}

	/**
	 * These field and type accessors delegate to the record nodes, so the input and output records
	 * must be set first.
	 */
	public String getInputFields() {
		String fields = "";
		fields = inputRecord.getFieldsName();
		return fields;
	}
	public String getInputFieldsType() {
		String fields = "";
		fields = inputRecord.getTypesName();
		return fields;
	}
	
	public String getOutputFields() {
		String fields = "";
		fields = outputRecord.getFieldsName();
		return fields;
	}
	public String getOutputFieldsType() {
		String fields = "";
		fields = outputRecord.getTypesName();
		return fields;
	}
	public void setGroupField(String str) {
		groupField = str;
	}
	public String getGroupField() {
		return groupField;
	}
	/**
	 * Case-sensitive comparison after trimming both sides. With groupField "A, B", the name "B "
	 * matches.
	 */
	public boolean isGroupField(String fieldName) {
		boolean isGF = false;
		String[] fields = groupField.split( "," );
		for (int i=0; i<fields.length; i++) {				
			if (fieldName.trim().equals( fields[i].trim() )) {
				isGF = true;
				break;
			}
		}
		return isGF;
	}

	/**
	 * Type selector for a new field, starting at "String" with nine choices.
	 */
	private JGoObject createTypeCombo() {
		JGoCombo combox = new JGoCombo("String", new String[] { "String", "Byte", "Short", "Integer", "Long", "Float", "Double",
		  "Date", "Timestamp"});
		combox.setBkColor( Color.CYAN );
		combox.setHeight( 15 );
		combox.setWidth( 100 );

		combox.setSelectable( true );
		combox.setEditable( true );
		combox.setEditOnSingleClick( true );
		combox.setTransparent( true );
		combox.setSelectBackground( true );
		combox.setBkColor( getSecondarySelectionColor() );
		combox.setFaceName( "Helvetica" );
		combox.setBold(true);
		
		return combox;
	}
	
	/**
	 * Lets JGo handle the double click first, then opens the parameter dialog of the aggregate
	 * under the pointer. The changed flag is set whenever a dialog is shown, whatever the user
	 * does in it.
	 */
	public boolean doMouseDblClick(int modifiers, Point dc, Point vc) {
		   
		boolean ret = super.doMouseDblClick( modifiers, dc, vc );
		lastPoint = dc;
		Point p = null;
	    Object node = null; 

	    // dc is already in document coordinates. Here the view point is converted again to find
	    // the node.
	    p = viewToDocCoords(vc);       
	    node = this.pickNode(p);	    	    
	    
	    if (node != null) {
	        pickedObject = node;
	    } else {
	    	pickedObject = null;
	    }
	    
	    if (pickedObject != null) { // Diagram Node
	         if ( pickedObject instanceof AggregateNode ) {
	        	AggregateNode rn = (AggregateNode)pickedObject;
	        	String mm = rn.getAggregateName();
	        	 // A name containing "Condition" opens the condition dialog and one containing
	        	 // "Calculation" opens the calculation dialog. Other aggregates get no dialog.
	        	 if ( mm.contains( "Condition" )) {
	 	        	CombinerConditionDlg ccd = new CombinerConditionDlg( null, true ,rn ,lastPoint, inputRecord, outputRecord);
	 	        	ccd.setVisible(true);		        	

	 	        	this.setChanged(true);
	        	 }
	        	 
	        	 if ( mm.contains( "Calculation" )) {
	        		CombinerCalculationDialog ccd = new CombinerCalculationDialog( null, true, rn ,lastPoint, inputRecord, outputRecord);
	        		ccd.setVisible(true);		        	

	 	        	this.setChanged(true);
	        	 }
	         }
	    }		
		
		return (ret);
	}
	/**
	 * Returns the AggregateNode that was hit, or one that owns the hit part. It returns null for
	 * an empty spot or an object outside any node. In any other case it returns the parent of the
	 * hit part's node.
	 */
	public Object pickNode(Point p) {
	    JGoObject obj = pickDocObject(p, true);
	    if (obj == null)
	        return null;
	    if (obj instanceof AggregateNode) {
	        return (AggregateNode) obj;
	    } else if ( obj.getParentNode() != null && obj.getParentNode().getParent() instanceof AggregateNode ) {
	        return (AggregateNode) obj.getParentNode().getParent();
	    } else if ( obj.getParentNode() == null ) {
	        // not part of any node, e.g. a link
	        return null;
	    } else { 
	        return obj.getParentNode().getParent();
	    }
	}
	
	public String getSortField() {
		return sortField;
	}

	public void setSortField(String sortField) {
		this.sortField = sortField;
	}

	/**
	 * Tries JGo's own drop first, then treats plain text as the name of an aggregate type to
	 * create at the pointer. Every branch ends the transaction that was started at the top.
	 */
	public void drop( DropTargetDropEvent e ) {
		JGoCopyEnvironment cEnv = getDocument().createDefaultCopyEnvironment();
		Point mousePosition = getMousePosition();
		Point vp = getViewPosition();
		// The new node's location is the pointer in document coordinates, moved 10 left and 15 up.
		Point dp = new Point(mousePosition.x + vp.x - 10, mousePosition.y + vp.y - 15);

		getDocument().startTransaction();
		if ( doDrop( e, cEnv ) ) {
			for (Object o : cEnv.values()) {
				if ( ( o instanceof JGoObject ) ) {
					JGoObject obj = (JGoObject) o;
					if ( obj.isTopLevel() ) {
						// Objects copied in by a JGo drop are moved one unit right and down.
						obj.setTopLeft( obj.getLeft() + 1, obj.getTop() + 1 );
					}
				}
			}
			fireUpdate( 35, 0, null );
			getDocument().endTransaction( "Drop" );
			setChanged(true);			
		} else {
			try {
				if ( e.isDataFlavorSupported( DataFlavor.stringFlavor ) ) {
					Transferable t = e.getTransferable();
					Object o = t.getTransferData( DataFlavor.stringFlavor );

					e.acceptDrop( e.getDropAction() );
					String dropString = (String) o;

					completeDrop( e, true );

					fireUpdate( 35, 0, null );
					// The transaction ends before createAggregatorNode runs, so the new node is
					// added outside the "Dropped Action" transaction.
					getDocument().endTransaction(  "Dropped Action"  );

					createAggregatorNode( dropString, dp );	
					setChanged(true);
				} else {
					e.rejectDrop();
					getDocument().endTransaction( false );
				}

			} catch ( Exception ex ) {
				ex.printStackTrace();
				e.rejectDrop();
				getDocument().endTransaction( false );
			}
		}
		
	}
	/**
	 * Creates, places and registers an aggregate node when the dropped text is one of the known
	 * type names. Unknown text adds nothing, yet still sets changed.
	 */
	public void createAggregatorNode( String type, Point pp ) {
		
		if (  type.equals( "Min" ) ) {
			AggregateNode a = new AggregateNode("Min");
			a.setAggregateName("Min");
			a.setLocation(pp);
			getDocument().addObjectAtTail( a );
			aggregateMap.put(a.getID(), a);
			pickedObject = a;
		} else if (  type.equals( "Max" ) ) {
			AggregateNode a = new AggregateNode("Max");
			a.setAggregateName("Max");
			a.setLocation(pp);
			getDocument().addObjectAtTail( a );
			aggregateMap.put(a.getID(), a);
			pickedObject = a;
		} else if (  type.equals( "Count" ) ) {
			AggregateNode a = new AggregateNode("Count");
			a.setAggregateName("Count");
			a.setLocation(pp);
			getDocument().addObjectAtTail( a );
			aggregateMap.put(a.getID(), a);
			pickedObject = a;
		} else if (  type.equals( "Sum" ) ) {
			AggregateNode a = new AggregateNode("Sum");
			a.setAggregateName("Sum");
			a.setLocation(pp);
			getDocument().addObjectAtTail( a );
			aggregateMap.put(a.getID(), a);
			pickedObject = a;
		} else if (  type.equals( "ConditionCount" ) ) {
			AggregateNode a = new AggregateNode("ConditionCount");
			a.setAggregateName("ConditionCount");
			a.setLocation(pp);
			getDocument().addObjectAtTail( a );
			aggregateMap.put(a.getID(), a);
			pickedObject = a;
		} else if (  type.equals( "ConditionMin" ) ) {
			AggregateNode a = new AggregateNode("ConditionMin");
			a.setAggregateName("ConditionMin");
			a.setLocation(pp);
			getDocument().addObjectAtTail( a );
			aggregateMap.put(a.getID(), a);
			pickedObject = a;
		} else if (  type.equals( "ConditionMax" ) ) {
			AggregateNode a = new AggregateNode("ConditionMax");
			a.setAggregateName("ConditionMax");
			a.setLocation(pp);
			getDocument().addObjectAtTail( a );
			aggregateMap.put(a.getID(), a);
			pickedObject = a;
		} else if (  type.equals( "ConditionSum" ) ) {
			AggregateNode a = new AggregateNode("ConditionSum");
			a.setAggregateName("ConditionSum");
			a.setLocation(pp);
			getDocument().addObjectAtTail( a );
			aggregateMap.put(a.getID(), a);
			pickedObject = a;
		} else if (  type.equals( "PreCountDistinct" ) ) {
			AggregateNode a = new AggregateNode("PreCountDistinct");
			a.setAggregateName("PreCountDistinct");
			a.setLocation(pp);
			getDocument().addObjectAtTail( a );
			aggregateMap.put(a.getID(), a);
			pickedObject = a;
		} else if (  type.equals( "PreRanking" ) ) {
			AggregateNode a = new AggregateNode("PreRanking");
			a.setAggregateName("PreRanking");
			a.setLocation(pp);
			getDocument().addObjectAtTail( a );
			aggregateMap.put(a.getID(), a);
			pickedObject = a;
		} else if (  type.equals( "PreAccumulation" ) ) {
			AggregateNode a = new AggregateNode("PreAccumulation");
			a.setAggregateName("PreAccumulation");
			a.setLocation(pp);
			getDocument().addObjectAtTail( a );
			aggregateMap.put(a.getID(), a);
			pickedObject = a;
		} else if ( type.equals( "PreTopN") ) {
			addAggregateNode( pp, type );
		} else if ( type.equals( "PreBottomN") ) {
			addAggregateNode( pp, type );
		} else if ( type.equals( "ConditionPreCountDistinct") ) {
			addAggregateNode( pp, type );
		} else if ( type.equals( "ConditionPreRanking") ) {
			addAggregateNode( pp, type );
		} else if ( type.equals( "ConditionPreAccumulation") ) {
			addAggregateNode( pp, type );
		} else if ( type.equals( "ConditionPreTopN") ) {
			addAggregateNode( pp, type );
		} else if ( type.equals( "ConditionPreBottomN") ) {
			addAggregateNode( pp, type );
		} else if ( type.equals( "CalculationMax") ) {
			addAggregateNode( pp, type );
		} else if ( type.equals( "CalculationMin") ) {
			addAggregateNode( pp, type );
		} else if ( type.equals( "CalculationSum") ) {
			addAggregateNode( pp, type );
		}
		
		setChanged(true);
	}	
	  /**
	   * Accepts JGo's own flavors and also any plain string, which drop treats as an aggregate
	   * type.
	   */
	  public boolean isDropFlavorAcceptable(DropTargetDragEvent e)
	  {
		
	    if (super.isDropFlavorAcceptable(e))
			return true;
		
	    if ( e.isDataFlavorSupported( DataFlavor.stringFlavor )  ) {
	    
         return true;
	    

	    }
	    return false;
	  }	
	  
		
		/**
		 * Creates an aggregate of the given type at pp, adds it to the document and aggregateMap,
		 * and makes it the picked object.
		 */
		private void addAggregateNode( Point pp, String type ) {
			AggregateNode a = new AggregateNode(type);
			a.setAggregateName(type);
			a.setLocation(pp);
			getDocument().addObjectAtTail( a );
			aggregateMap.put(a.getID(), a);
			pickedObject = a;			
		}  
	  
		/**
		 * Opens the condition dialog for a picked aggregate whose name contains "Condition". Any
		 * other selection does nothing.
		 */
		public void showAgregateParameter() {
			if ( pickedObject instanceof AggregateNode ) {
		        AggregateNode rn = (AggregateNode) pickedObject;
		        System.out.println( "--" + rn.getAggregateName());
		        String name = rn.getAggregateName();
		        if ( name.contains( "Condition" ) ) {
		          CombinerConditionDlg ccd = new CombinerConditionDlg( null, true, rn, lastPoint,inputRecord, outputRecord);
		          ccd.setVisible( true );
		        } 

		        }
		}
		/**
		 * Must be called before mouse presses reach doMouseDown, which uses this dialog for
		 * toolbar state.
		 */
		public void setCombinerDialog(CombinerDialogNew dialog) {
			 this.combinerDialog = dialog;
		}
		public RecordNode getSelectedRecord() {
			return selectedRecord;
		}
		public void setSelectedRecord(RecordNode rn) {
			selectedRecord = rn;
		}

		public boolean isChanged() {
			return changed;
		}
		public void setChanged(boolean changed) {
			this.changed = changed;
		}
		
		
		
		  /**
		   * Escape cancels the current mouse action. Enter finishes a stroke being drawn, and Ctrl
		   * shortcuts handle select all, cut, copy, paste and redo.
		   */
		  public void onKeyEvent(KeyEvent e)
		  {
		  

		    int code = e.getKeyCode();
		    if (code == KeyEvent.VK_ESCAPE) { // escape key cancels any
											      // tool
		      doCancelMouse();
		      return;
		    }
		    if ( ( code == KeyEvent.VK_ENTER) && ( getState() == MouseStateDrawingStroke ) ) {
		      JGoStroke cur = (JGoStroke) getCurrentObject();
		      // A stroke needs more than two points. Since the first press adds two points, Enter
		      // after a single press cancels it.
		      if ( cur == null || cur.getNumPoints() <= 2 ) {
		        doCancelMouse();
		        return;
		      }
		      JGoStroke pts = (JGoStroke) getCurrentObject();
		      if ( pts != null ) {
		        this.removeObject( pts );
		        // The trailing point is dropped before the stroke moves from the view onto the
		        // document's default layer, is selected, and mouse state returns to 0.
		        pts.removePoint( pts.getNumPoints() - 1 );
		        this.getDocument().getDefaultLayer().addObjectAtTail( pts );
		        this.selectObject( pts );
		        this.setCurrentObject( null );
		        this.setCursor( getDefaultCursor() );
		        this.getDocument().endTransaction( "created stroke" );
		        setState( 0 );
		      }
		      return;
		    }
		    
			boolean isCtrl = e.isControlDown();
			
			if (isCtrl && (code == KeyEvent.VK_A)) {
				this.selectAll();
				return;
			}
			if (isCtrl && (code == KeyEvent.VK_X)) {
				this.cut();
				return;
			}
			if (isCtrl && (code == KeyEvent.VK_C)) {	
				System.out.println("copy");
				this.copy();
				return;
			}
			if (isCtrl && (code == KeyEvent.VK_V)) {
				System.out.println("paste");
				this.paste();
				return;
			}
			if (isCtrl && (code == KeyEvent.VK_Z)) {
				System.out.println("undo");
				return;
			}
			if (isCtrl && (code == KeyEvent.VK_Y)) {
				this.getDocument().redo();
				return;	
			}		    
		    
		  }
		  /**
		   * Runs JGo's copy and also remembers the picked aggregate for paste. Any other pick
		   * clears the remembered node.
		   */
		  public void copy() {
			  super.copy();
			
			  if ( pickedObject instanceof AggregateNode ) {
				  
				  this.copiedNode = (AggregateNode) pickedObject;
				  
			  } else {
				  copiedNode = null;  
			  }
		  }
		  
		  /**
		   * Pastes only the remembered aggregate, placing the copy 20 units below the original.
		   * Nothing happens when no aggregate was copied.
		   */
		  public void paste() {
			  if ( copiedNode != null ) {

		      Point pt = copiedNode.getLocation();
		      Point p = new Point(pt.x,pt.y + 20);
	      
			  Point pp = copiedNode.getLocation();
	          AggregateNode node = createCopyAggregatorNode( copiedNode.getAggregateName(), p );
	          copiedNode.setLocation( pp );
			  
	          this.pickedObject = node;
			  }
		  }
	      
	      
	      /**
	       * Builds the node type from the text after the last dot, so "x.Sum" gives "Sum". It
	       * copies condition, condition type, input, parent ID, parameter and label text from
	       * copiedNode, so copiedNode must be set.
	       */
	      public AggregateNode createCopyAggregatorNode(String type, Point point) {
	    		String ctype = type;
	    		int pos1 = type.lastIndexOf( "." );
	    		if ( pos1 >= 0 ) {
	    			ctype = type.substring( pos1+1, type.length() );
	    		}
		    	AggregateNode a = new AggregateNode(ctype);
		        a.setAggregateName(type);
		        a.setLocation(point);

		        //copy properties
		        a.setAggregateName( copiedNode.getAggregateName() );
		        a.setCondition( copiedNode.getCondition() );
		        a.setConditionType( copiedNode.getConditionType() );
		        // The new ID is the current time in milliseconds. This ID is the node's key in
		        // aggregateMap.
		        a.setID( "" + System.currentTimeMillis() );
		        
		        a.setInput( copiedNode.getInput() );		        
		      

		        a.setParentID( copiedNode.getParentID() );
		        a.setParameter( copiedNode.getParameter() );
		        a.getLabel().setText( copiedNode.getLabel().getText() );
		        
		        getDocument().addObjectAtTail( a );
		        aggregateMap.put(a.getID(), a);
		        
		        this.pickedObject = a;
		        
		        return a;
		  }
	/**
	 * Popup of the output record. The actions work on the record that doPopupMenu picked.
	 */
	private class RecordMenu {
		JPopupMenu popupMenu;

		/**
		 * Builds the four field actions of the output record menu. Each action runs only while
		 * pickedObject is a RecordNode.
		 */
		protected RecordMenu() {
			popupMenu = new JPopupMenu();

			JMenuItem addNew = new JMenuItem("Add Output Field(s)");
			addNew.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (pickedObject instanceof RecordNode)
						makeNewRecord((RecordNode) pickedObject);
				}
			});
			popupMenu.add(addNew);

			JMenuItem insert = new JMenuItem("Insert Output Field(s)");
			insert.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The 1 passed here is not the insert position, which the user types into
					// InsertFieldDialog.
					if (pickedObject instanceof RecordNode)
						insertNewRecord(1, (RecordNode) pickedObject);
				}
			});
			popupMenu.add(insert);

			JMenuItem paste = new JMenuItem("Paste Field(s)");
			paste.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (pickedObject instanceof RecordNode)
						makePasteRecord((RecordNode) pickedObject);
				}
			});
			popupMenu.add(paste);
			popupMenu.addSeparator();

			JMenuItem deleteAll = new JMenuItem("Delete All Fields");
			deleteAll.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (pickedObject instanceof RecordNode)
						deleteRecord((RecordNode) pickedObject);
				}
			});
			popupMenu.add(deleteAll);
		}
	}
}
