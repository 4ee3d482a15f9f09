package hgrid247.rapidminer;

import com.nwoods.jgo.JGoArea;
import com.nwoods.jgo.JGoCombo;
import com.nwoods.jgo.JGoImage;
import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoListPosition;
import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoPort;
import com.nwoods.jgo.JGoStroke;
import com.nwoods.jgo.JGoText;
import com.nwoods.jgo.JGoView;

import hgrid247.transform.ListArea;
import hgrid247.transform.RecordNode;
import hgrid247.transform.TransParamDlg;
import hgrid247.transform.TransformNode;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.HashMap;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;

/**
 * 
 * This class is the main JGoView for Record Link View. It displays Input and Output
 * Record.
 */

public class RMRecordView extends JGoView
		implements
			MouseWheelListener
{
	public static final int MouseStateDrawingStroke = 101;
	Object selectedObject = null;
	private RecordMenu recordMenu;
	Point popupPoint;
	RecordNode inputRecord;
	RecordNode outputRecord;
	private HashMap transMap;
	
	RMRecordView()
	{
		super();
		transMap = new HashMap();
		recordMenu = new RecordMenu();
		this.setIncludingNegativeCoords(true);
		this.setHidingDisabledScrollbars(true);
		addMouseWheelListener(this);
	}
	
	/**
	 * 
	 * This method listens the Mouse Wheel Event. This support CTRL key as the
	 * zoom bar. It support SHIFT key as the Horizontal or vertical scrollbar.
	 */
	
	@Override
	public void mouseWheelMoved(MouseWheelEvent e)
	{
		int notches = e.getWheelRotation();
		if (e.isControlDown())
		{
			// control-MouseScroll, change scale, zooming in (-) or out (+)
			Point viewPoint = getViewPosition();
			Point p1 = viewToDocCoords(e.getPoint());
			// Each notch scales by 5%: one notch out from scale 1.0 gives 1.05, one notch in gives
			// 0.95.
			setScale(getScale() * (1 + notches / 20.0)); // change by 5%
			// keep the document point under the mouse at the same place
			Point p2 = viewToDocCoords(e.getPoint());
			// Shifting the view by the drift of the document point under the cursor keeps that
			// point fixed on screen while zooming.
			setViewPosition(viewPoint.x + p1.x - p2.x, viewPoint.y + p1.y
					- p2.y);
		} else
		{
			// mouse-wheel scrolling through one of the view's scrollbars
			JScrollBar bar = null;
			if (e.isShiftDown())
			{
				// MouseScroll, change horizontal scrollbar
				bar = getHorizontalScrollBar();
			} else
			{
				// MouseScroll, change vertical scrollbar
				bar = getVerticalScrollBar();
			}
			if (bar == null)
				return; // no scrollbar on the requested orientation
			// now modify the value in the scrollbar
			int notchDir = notches > 0 ? +1 : -1;
			// The clamp bound is the minimum when scrolling forward and the maximum when scrolling
			// back, which is the opposite of the end being scrolled toward.
			int extreme = (notches > 0) ? bar.getMinimum() : bar.getMaximum();
			int amount = ((e.getScrollType() == MouseWheelEvent.WHEEL_BLOCK_SCROLL)
					? bar.getBlockIncrement(notchDir)
					: bar // UNIT_SCROLL
							.getUnitIncrement(notchDir));
			int v = bar.getValue();
			// Only the direction of the rotation is used, so a multi-notch event moves by one
			// increment, not one per notch.
			int nv = v + notchDir * amount;
			if (notchDir == 1)
				nv = Math.max(nv, extreme);
			else
				nv = Math.min(nv, extreme);
			bar.setValue(nv);
		}
	}
	
	/**
	 * 
	 * This method handles JGoView Hooks, which are doMouseDown.
	 * 
	 * In the drawing state each click adds a point to the current stroke.
	 * Otherwise it picks up the object where user is pressing the mouse
	 * button: empty fields of a RecordNode are removed, a Text is made
	 * editable, and pressing on a field of a RecordNode starts a new link from
	 * its port.
	 * 
	 * 
	 * @param dc
	 *            - document coordinates
	 * @param vc
	 *            - view coordinates
	 * @return true if the event was handled here
	 */
	
	@Override
	public boolean doMouseDown(int button, Point dc, Point vc)
	{
		int state = this.getState();
		
		// While drawing a stroke, every press is consumed here and never reaches selection or
		// linking below.
		if (state == MouseStateDrawingStroke)
		{
			// Mouse click for Drawing
			
			Point loc = dc; // mouse Location Point for drawing;
			RMRecordView me = this;
			JGoStroke draw;
			
			draw = (JGoStroke) getCurrentObject();
			// A new stroke gets its first point added twice, once here and once below, so it
			// starts with two points at the press location.
			if (draw == null)
			{
				// Create new Drawing object
				draw = new JGoStroke();
				draw.addPoint(loc);
				me.addObjectAtTail(draw);
				me.setCurrentObject(draw);
			}
			// Keep adding point to draw object
			draw.addPoint(loc);
			return true;
			
		}
		
		JGoObject where = pickDocObject(dc, true);
		
		// Popup triggers are checked on both press and release because platforms differ in which
		// event reports isPopupTrigger.
		if (getCurrentMouseEvent() != null)
		{
			if (getCurrentMouseEvent().isPopupTrigger())
			{
				// Generating Popup Menu
				if (doPopupMenu(button, dc, vc))
				{
					return true;
				}
			}
		}
		if (where != null)
		{
			System.out.println("object :" + where.toString());
		}
		
		// now if we picked an object, do something
		if (where instanceof RecordNode)
		{
			RecordNode rn = (RecordNode) where;
			int size = rn.getNumItems();
			int index = 0;
			// The loop runs over the original item count while index only advances past kept
			// fields, so removing an item does not skip its successor.
			for (int i = 0; i < size; i++)
			{
				String s = rn.getFieldName(index);
				
				// Any RecordNode field whose name is the empty string is removed on every press on
				// the node.
				if (s.equals(""))
				{
					rn.removeItem(index);
				} else
				{
					index++;
				}
			}
			if (getComboControl() != null)
			{
				getComboControl().setVisible(false);
			}
		}
		if (where instanceof JGoText)
		{
			
			// We can edit a text field
			JGoText theText = (JGoText) where;
			
			System.out.println("Text :" + theText.getText());
			theText.setEditable(true);
			
			// The parent is dereferenced without a null check, so a JGoText with no parent area
			// would throw here.
			JGoArea p1 = where.getParent();
			System.out.println("Areaa :" + p1.toString());
			
			if (p1 instanceof ListArea)
			{
				
				ListArea la = (ListArea) p1;
				RecordNode rec = la.getRecordNode();
				System.out.println("Record :" + rec.getLabel().getText());
				int index = la.findItem(theText);
				System.out.println("index :" + index);
				
			}
			
		}
		if (where != null)
		{
			JGoObject draggable = where;
			// okay if !isDraggable and if its parent's parent is a
			// RecordNode that may have a link at the repeated item that
			// the child is a part of
			if (!where.isDraggable())
			{
				if (draggable.getParent() != null)
				{
					if (draggable.getParent() instanceof ListArea)
					{
						if (draggable.getParent().getParent() != null)
						{
							if (draggable.getParent().getParent() instanceof RecordNode)
							{
								RecordNode ln = (RecordNode) draggable
										.getParent().getParent();
								int item = ln.findItem(draggable);
								if (item >= 0)
								{
									// The left port is preferred; the right port is used only when
									// the field has no left port.
									JGoPort p = ln.getLeftPort(item);
									if (p == null)
										p = ln.getRightPort(item);
									if (p != null)
									{
										if (startNewLink(p, dc))
											return true;
									} // end of p!=null
								}
							} // end of instanceof RecordNode
						} // end of draggable.getParent().getParent()!=null
					} // end of instanceof ListArea
				} // end of draggable.getParent()!=null
			} // end of !isDraggable
		} // end of where!=null
		
		// The combo control is hidden when the press lands on empty space or on a RecordNode.
		if (where == null)
			if (getComboControl() != null)
				getComboControl().setVisible(false);
		
		return super.doMouseDown(button, dc, vc);
		
	}
	
	/**
	 * 
	 * This method handles doMouseUp Hook.
	 * 
	 * @param loc
	 *            - document coordinates
	 * @param vc
	 *            - view coordinates
	 * @return true if the event was handled here
	 */
	
	@Override
	public boolean doMouseUp(int button, Point loc, Point vc)
	{
		
		if (getCurrentMouseEvent() != null)
		{
			if (getCurrentMouseEvent().isPopupTrigger())
			{
				// We are generating the Popup Menu
				if (doPopupMenu(button, loc, vc))
				{
					return true;
				}
			}
		}
		
		return super.doMouseUp(button, loc, vc);
		
	}
	
	/**
	 * 
	 * This method handles the Popup Menu.
	 * 
	 * Make new Fields for a Record, Delete Fields, Make Defult links, Link All,
	 * Add parameters to Transformation node.
	 * 
	 * @param dp
	 *            - document coordinates
	 * @param vp
	 *            - view coordinates
	 * @return true
	 */
	
	public boolean doPopupMenu(int button, Point dp, Point vp)
	{
		System.out.println("doPopumMenu");
		JGoObject where = pickDocObject(dp, true);
		
		// The view coordinates are kept so the parameter dialog can open at the spot where the
		// menu was raised.
		popupPoint = vp;
		
		if (where == null)
		{
			// Empty space
			recordMenu.emptyPopup.show(this, vp.x, vp.y);
			selectedObject = null;
			
			if (getDocument().isEmpty())
			{
				
			}
			return true;
			
		}
		
		if (where instanceof RecordNode)
		{
			selectObject(where);
			
			selectedObject = where;
			RecordNode rn = (RecordNode) where;
			// Only output records get the field menu; input records are selected but show no menu.
			if (rn.isOutputRecord())
			{
				// Output Record, outPut Or tillable Data record
				recordMenu.recordPopup.show(this, vp.x, vp.y);
			}
			if (getComboControl() != null)
			{
				getComboControl().setVisible(false);
			}
			return true;
			
		} else if (where instanceof TransformNode)
		{
			
			// Trasfromation Node
			selectObject(where);
			selectedObject = where;
			recordMenu.transformPopup.show(this, vp.x, vp.y);
			if (getComboControl() != null)
			{
				getComboControl().setVisible(false);
			}
			return true;
		} else if (where instanceof JGoImage)
		{
			selectObject(where);
			
			selectedObject = where;
			return true;
			
		} else
		{
			selectObject(where);
			
			return true;
		}
		
	}
	
	/**
	 * 
	 * The popup menus of the view. It creates the menu items, attaches them to
	 * the popup menus and attaches listeners to handle them.
	 */
	
	class RecordMenu
	{
		JPopupMenu recordPopup;
		private JMenuItem addFieldsItem;
		private JMenuItem deleteFieldsItem;
		
		JPopupMenu emptyPopup;
		private JMenuItem createDefaultLinksItem;
		
		JPopupMenu transformPopup;
		private JMenuItem transParamItem;
		private JMenuItem linkAllItem;
		
		RMRecordView view;
		
		public RecordMenu()
		{
			view = RMRecordView.this;
			recordPopup = new JPopupMenu();
			addFieldsItem = new JMenuItem("Add Output Field(s)");
			recordPopup.add(addFieldsItem);
			recordPopup.addSeparator();
			deleteFieldsItem = new JMenuItem("Delete all Field");
			recordPopup.add(deleteFieldsItem);
			recordPopup.addSeparator();
			
			emptyPopup = new JPopupMenu();
			createDefaultLinksItem = new JMenuItem("Create Defult Links");
			emptyPopup.add(createDefaultLinksItem);
			emptyPopup.addSeparator();
			
			transformPopup = new JPopupMenu();
			transParamItem = new JMenuItem("Trasformation Parameter");
			transformPopup.add(transParamItem);
			transformPopup.addSeparator();
			linkAllItem = new JMenuItem("Link to all output");
			transformPopup.add(linkAllItem);
			transformPopup.addSeparator();
			
			addFieldsItem.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent ae)
				{
					// make new Record
					if (view.selectedObject != null)
					{
						if (view.selectedObject instanceof RecordNode)
						{
							view.makeNewRecord((RecordNode) view.selectedObject);
						}
					}
				}
			});
			deleteFieldsItem.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent ae)
				{
					// Delete Record
					if (view.selectedObject != null)
					{
						if (view.selectedObject instanceof RecordNode)
						{
							view.deleteRecord((RecordNode) view.selectedObject);
						}
					}
				}
			});
			
			createDefaultLinksItem.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent ae)
				{
					// Create Default Links
					
					view.createDefaultLinks();
				}
			});
			
			transParamItem.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent ae)
				{
					if (view.selectedObject != null)
					{
						if (view.selectedObject instanceof TransformNode)
						{
							
							TransformNode tn = (TransformNode) view.selectedObject;
							TransParamDlg dlg = new TransParamDlg(null, true,
									tn, view.popupPoint, view.inputRecord,
									view.outputRecord);
							
							dlg.setVisible(true);
							
						}
					}
				}
			});
			
			linkAllItem.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent ae)
				{
					// Link All
					if (view.selectedObject != null)
					{
						if (view.selectedObject instanceof TransformNode)
						{
							TransformNode tn = (TransformNode) view.selectedObject;
							
							view.createLink2AllOutput(tn);
							
						}
					}
				}
			});
			
		}
		
	}
	
	/**
	 * 
	 * This method asks for a comma separated list of field names and adds each
	 * new field, with a type combo box, to the record.
	 * 
	 * 
	 * @param rn -
	 *            RecordNode(Output)
	 */
	
	public void makeNewRecord(RecordNode rn)
	{
		// A null result means the dialog was cancelled and an empty string means nothing was
		// typed; both leave the record unchanged.
		String input = JOptionPane.showInputDialog(getFrame(), "New Fields", "");
		if (input == null)
			return;
		if (input.equals(""))
			return;
		String[] sArray;
		// Names are upper-cased and trimmed before the duplicate check, so " A" and "A" are
		// compared as the same name.
		input = input.toUpperCase();
		sArray = input.split(",");
		
		ListArea la1 = rn.getListArea();
		int t = la1.getNumItems();
		for (int i = 0; i < sArray.length; i++)
		{
			if (rn.existField(sArray[i].trim()))
				;
			else
			{
				String name = sArray[i];
				name = name.trim();
				RMRecordView view = RMRecordView.this;
				JGoText jt = new JGoText(name);
				jt.setBkColor(Color.CYAN);
				jt.setHeight(15);
				jt.setSize(20, 100);
				jt.setVisible(true);
				jt.setSelectable(true);
				jt.setEditable(true);
				jt.setEditOnSingleClick(true);
				jt.setTransparent(true);
				jt.setSelectBackground(true);
				jt.setBkColor(view.getSecondarySelectionColor());
				jt.setFaceName("Helvetica");
				JGoText jt1 = jt;
				
				view = RMRecordView.this;
				
				// New fields default to the first type in the combo list.
				JGoCombo jc = new JGoCombo("Ontology.INTEGER", new String[]{"Ontology.INTEGER",
						"Ontology.REAL", "Ontology.STRING"});
				
				jc.setBkColor(Color.CYAN);
				jc.setHeight(15);
				jc.setWidth(100);
				jc.setSelectable(true);
				jc.setEditable(true);
				jc.setEditOnSingleClick(true);
				jc.setTransparent(true);
				jc.setSelectBackground(true);
				jc.setBkColor(view.getSecondarySelectionColor());
				jc.setFaceName("Helvetica");
				jc.setBold(true);
				
				JGoImage icon = new JGoImage();
				if (rn.isVertical())
					icon.setSize(10, 12);
				else
					icon.setSize(30, 40);
				// create the port on the side given by the scrollbar position
				JGoPort leftPort = null;
				JGoPort rightPort = null;
				
				// Each new field gets exactly one port, on the side opposite to the record's
				// scrollbar.
				if (rn.isScrollBarOnRight())
				{
					rightPort = new JGoPort();
					rightPort.setSize(5, 5);
					rightPort.setFromSpot(8);
					rightPort.setToSpot(8);
				} else
				{
					leftPort = new JGoPort();
					leftPort.setSize(5, 5);
					leftPort.setFromSpot(4);
					leftPort.setToSpot(4);
				}
				
				rn.addItem(jt1, rightPort, leftPort, icon, jc);
				
			}
		}
		ListArea la = rn.getListArea();
		la.getScrollBar();
		
	}
	
	/**
	 * 
	 * This method Delete all record fields from a RecordNode.
	 * 
	 * 
	 * @param rn -
	 *            RecordNode (Output)
	 */
	
	public void deleteRecord(RecordNode rn)
	{
		int i = JOptionPane.showConfirmDialog(null,
				"Are you sure to delete all fields ?",
				"Confirmation Fields Deletion", JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);
		
		// Only Yes proceeds; No or closing the dialog does nothing.
		if (i != JOptionPane.YES_OPTION)
			;
		else
		{
			ListArea la = rn.getListArea();
			int size = la.getNumItems();
			// Items are removed from the end and the count is reread each pass until the list is
			// empty.
			while (size != 0)
			{
				la.removeItem(size - 1);
				size = la.getNumItems();
			}
			
		}
		
	}
	
	/**
	 * 
	 * This method Test valid Link from FROM port to TO port. Following things
	 * needs to be checked. 1) Checks for distinct ports 2) Checks for distinct
	 * parents 3) Checks for FROM port is not left port of Trasform Node. 4)
	 * Checks for TO port is not right port of Transform Node. 5) Checks for
	 * Output Fields do not have two or more port connectivity.
	 * 
	 * @param frompt -
	 *            JGoPort Src
	 * @param toport -
	 *            JGoPort Destination
	 * @return boolean , true or false
	 */
	
	@Override
	public boolean validLink(JGoPort frompt, JGoPort toport)
	{
		JGoArea fromobj = frompt.getParent();
		JGoArea toobj = toport.getParent();
		
		// Test 1, link should not be an identity.
		if (frompt == toport)
		{
			return false;
		}
		
		// Test 2, link source and target should not be the same
		// object. This here does not really test whether it would be possible
		// to construct a valid path between the two objects, it just prevents
		// the two endponts getting hooked up to the same object.
		if (fromobj == toobj)
		{
			return false;
		}
		
		// Rule set: transform to output field, input field to transform, and input field to output
		// field are the only accepted pairs; transform to transform is refused.
		if ((fromobj instanceof TransformNode)
				&& (toobj instanceof ListArea))
		{
			
			if (frompt == ((TransformNode) fromobj).getLeftPort())
			{
				// Transformation node cannot have left port as from port
				return false;
			} else
			{
				ListArea la = (ListArea) toobj;
				RecordNode rn = la.getRecordNode();
				// An output field port that already has any link is refused, so each output field
				// has at most one source.
				if (rn.isOutputRecord())
				{
					JGoListPosition pos = toport.getFirstLinkPos();
					if (pos != null)
					{
						// One port must be connected to only one source
						return false;
					} else
						return true;
					
				} else
				{ // Linking from other than tillable Output Record's Field
					System.out.println("Not Output Record");
					return false;
				}
				
			}
		}
		
		else if ((fromobj instanceof ListArea)
				&& (toobj instanceof TransformNode))
		{
			
			if (toport == ((TransformNode) toobj).getRightPort())
			{
				// Transformation node cannot have right port as destination
				// port
				
				return false;
			} else
			{
				
				return true;
			}
			
			// Both objects are transform node
		} else if ((fromobj instanceof TransformNode)
				&& (toobj instanceof TransformNode))
		{
			return false;
			
		}
		
		else if ((fromobj instanceof ListArea)
				&& (toobj instanceof ListArea))
		{
			ListArea la = (ListArea) fromobj;
			RecordNode rn = la.getRecordNode();
			// Links may not start from an output record's field.
			if (rn.isOutputRecord())
			{
				
				return false;
				
			} else
			{
				ListArea ta = (ListArea) toobj;
				RecordNode tr = ta.getRecordNode();
				if (tr.isOutputRecord())
				{
					JGoListPosition pos = toport.getFirstLinkPos();
					if (pos != null)
					{
						// One port must be connected to only one source
						return false;
					} else
						return true;
				} else
				{ // Linking from other than tillable Output Record's Field
					System.out.println("Not Output Record");
					return false;
				}
				
			}
			
		}
		
		else
		{
			// Checking if the link we are trying to draw already exists:
			// do not add two identical links onto the same port
			JGoListPosition pos = toport.getFirstLinkPos();
			while (pos != null)
			{
				JGoLink link = toport.getLinkAtPos(pos);
				if (link.getFromPort() == frompt)
				{
					return false;
				}
				pos = toport.getNextLinkPos(pos);
			}
			return true; // must be okay.
		}
	}
	
	/**
	 * 
	 * This method links a transformation node to all output fields.
	 * 
	 * It traverse through all fields of outputRecord (tillable for Output),
	 * removes their existing links and links each of them to the right port of
	 * the Transformation node.
	 * 
	 * 
	 * 
	 * @param tn -
	 *            TransformationNode
	 */
	
	public void createLink2AllOutput(TransformNode tn)
	{
		// Requires outputRecord to be set; every output field must have a left port, since a null
		// port would throw.
		int j = JOptionPane.showConfirmDialog(null,
				"Are you sure to create link to all output?",
				"Confirm Link creation", JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);
		if (j == JOptionPane.YES_OPTION)
		{
			JGoPort rightPort = tn.getRightPort();
			int size = outputRecord.getNumItems();
			
			for (int i = 0; i < size; i++)
			{
				JGoPort leftPort = outputRecord.getLeftPort(i);
				JGoListPosition pos = leftPort.getFirstLinkPos();
				while (pos != null)
				{
					JGoLink l = leftPort.getLinkAtPos(pos);
					
					getDocument().removeObject(l);
					pos = leftPort.getFirstLinkPos();
					
				}

				JGoLink jl;
				// The transform's right port is the source and each output field's left port the
				// target, matching the direction validLink allows.
				jl = new JGoLink(rightPort, leftPort);
				
				getDocument().addObjectAtTail(jl);
			}
		}
		
	}
	
	/**
	 * 
	 * This method creates links from the output ports of an input record to
	 * the fields of the output record.
	 * 
	 * It traverse through all fields of outputRecord (tillable for Output),
	 * removes their existing links and links each left port to the right port
	 * of corresponding index number of the input record.
	 */
	
	public void createDefaultLinks()
	{
		// Requires both records to be set; fields are paired by index, up to the field count of
		// the shorter record.
		int j = JOptionPane.showConfirmDialog(null,
				"Are you sure to create links from Input to Output?",
				"Confirm Link creation", JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);
		if (j == JOptionPane.YES_OPTION)
		{
					
			int size = Math.min(outputRecord.getNumItems(),
					inputRecord.getNumItems());
			
			for (int i = 0; i < size; i++)
			{
				// For example, with three output fields, input fields 0, 1 and 2 are linked to
				// output fields 0, 1 and 2, and any extra input fields stay unlinked.
				JGoPort rightPort = inputRecord.getRightPort(i);
				JGoPort leftPort = outputRecord.getLeftPort(i);
				JGoListPosition pos = leftPort.getFirstLinkPos();
				
				while (pos != null)
				{
					JGoLink l = leftPort.getLinkAtPos(pos);
					
					getDocument().removeObject(l);
					pos = leftPort.getFirstLinkPos();
					
				}
				
				JGoLink jl;
				jl = new JGoLink(rightPort, leftPort);
				
				getDocument().addObjectAtTail(jl);
			}
		}
		
	}
	
	/**
	 * 
	 * A mutator function for property of Input Record
	 * 
	 * @param rn -
	 *            RecordNode- Input record
	 */
	
	public void setInputRecord(RecordNode rn)
	{
		inputRecord = rn;
	}
	
	/**
	 * 
	 * An accessor function for property of Input Record
	 * 
	 * @return rn - RecordNode- Input record
	 */
	public RecordNode getInputRecord()
	{
		return inputRecord;
	}
	
	/**
	 * 
	 * A mutator function for property of Ouput Record
	 * 
	 * @param rn -
	 *            RecordNode- Ouput record
	 */
	public void setOutputRecord(RecordNode rn)
	{
		outputRecord = rn;
	}
	
	/**
	 * 
	 * An accessor function for property of Output Record
	 * 
	 * @return rn - RecordNode- Output record
	 */
	
	public RecordNode getOutputRecord()
	{
		return outputRecord;
	}
	
	/**
	 * 
	 * An accessor function for property transMap This transMap holds for "Link
	 * To All Output field" of each transformation node.
	 * 
	 * 
	 * @return transMap- Hash map.
	 */
	
	public HashMap getTransMap()
	{
		return transMap;
	}
	
	/**
	 * 
	 * Returns the comma seperated string of all the input fields from input
	 * Record.
	 */
	
	public String getInputFields()
	{
		String s;
		s = inputRecord.getFieldsName();
		return s;
	}
	
	/**
	 * 
	 * Returns the comma seperated string of all the types of the input fields
	 * from input Record in corresponding order.
	 */
	public String getInputFieldsType()
	{
		String s;
		s = inputRecord.getTypesName();
		return s;
	}
	
	/**
	 * 
	 * Returns the comma seperated string of all the output fields from output
	 * Record.
	 */
	public String getOutputFields()
	{
		String s;
		s = outputRecord.getFieldsName();
		return s;
	}
	
	/**
	 * 
	 * Returns the comma seperated string of all the types of the output fields
	 * from output Record in corresponding order.
	 */
	public String getOutputFieldsType()
	{
		String s;
		s = outputRecord.getTypesName();
		return s;
	}
	
}
