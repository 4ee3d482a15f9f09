package hgrid247.subgraph.editor;
import hgrid247.function.Filter;
import hgrid247.function.Function;
import hgrid247.node.BloomMemberCheckNode;
import hgrid247.node.CheckPointNode;
import hgrid247.node.CombinerNode;
import hgrid247.node.DuplicateCheckNode;
import hgrid247.node.EachNode;
import hgrid247.node.HashMemberCheckNode;
import hgrid247.node.PipeNode;
import hgrid247.subgraph.SubFlow;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Rebuilds sub-flow nodes from an XML document, one method per element tag, and registers each
 * node in the sub-flow's ID map and object list.
 */
public class SubFlowDropper 
{
	
	private SubFlowView subFlowView;
	private SubFlow subFlow;
	/**
	 * Fixed once per dropper, so every node read with an empty flowName in this dropper shares one
	 * default name. Example: created at time 1700000000000, each such node gets the flow name
	 * "1700000000000".
	 */
	private String defaultFlowName=System.currentTimeMillis() + "";
	
	
	
	/**
	 * Builds a PipeNode for each Pipe element. Only element nodes are handled; other node types in
	 * the list are skipped.
	 */
	public void drawPipe(Document xmlSubFlow)
	{
		Node nodePipe=null;
		Element elPipe=null;
		double widthAk=0,heightAk=0;
		NodeList pipeList=xmlSubFlow.getElementsByTagName("Pipe");
		for(int i=0; i<pipeList.getLength();i++)
		{
			nodePipe=pipeList.item(i);
			if(nodePipe.getNodeType()==Node.ELEMENT_NODE)
			{
				elPipe=(Element)nodePipe;
				
				String label=Helper.decodeSign(getTagValue("label",elPipe));
				// The stored ID passes through updateID before use, and that result is both the
				// node's ID and its key in the map.
				String ID=updateID(getTagValue("ID",elPipe));				
				PipeNode pipe=new PipeNode(label);
				pipe.getLabel().setText(label);
				pipe.setID(ID);
				pipe.setName(getTagValue("name",elPipe));
				pipe.setPrevPipe(getTagValue("prevPipe",elPipe));
				pipe.setType(getTagValue("type",elPipe));
				pipe.setPipeName(getTagValue("pipeName",elPipe));
				String currentFlowName=getTagValue("flowName",elPipe);
				//jika flow name kosong, maka dibuatkan nama default
				if(currentFlowName.trim().equals(""))
				{
					currentFlowName=defaultFlowName;
					
				}//end currentFlowName
				pipe.setFlowName(currentFlowName);
				pipe.setInFields(getTagValue("inFields",elPipe));
				pipe.setOutFields(getTagValue("outFields",elPipe));
				pipe.setInFieldsType(getTagValue("inFieldsType",elPipe));
				pipe.setOutFieldsType(getTagValue("outFieldsType",elPipe));
		
				String posx=getTagValue("posx",elPipe);
				String posy=getTagValue("posy",elPipe);
				//set location
				pipe.setLocation((int)Double.parseDouble(posx),(int)Double.parseDouble(posy));
				
				//set properties widht dan height
				try
				{
					heightAk=Double.parseDouble(getTagValue("tinggi", elPipe));
					widthAk=Double.parseDouble(getTagValue("lebar", elPipe));
					
					pipe.setWidth((int)widthAk);
	 	    		pipe.setHeight((int)heightAk);
				}catch(Exception ex)
				{
				}//end try
				
				//get enabled properties
				String enabledStr=getTagValue("enabled",elPipe).trim();
				// An empty enabled value means enabled. Any other text besides "true"
				// (case-insensitive) yields false through Boolean.valueOf.
				if(enabledStr.equals(""))
				{
					enabledStr="true";					
				}
				pipe.setEnabled(Boolean.valueOf(enabledStr));
				// Disabled nodes are shown with a gray label, and enabled ones with a black label.
				if(pipe.isEnabled())
				{
					pipe.getLabel().setTextColor(Color.BLACK);
				}else
				{
					pipe.getLabel().setTextColor(Color.GRAY);
				}//end if pipe enabled					
				
				pipe.setDescription(Helper.decodeSign(getTagValue("description",elPipe)));
				// setImage runs only after enabled, size and the other fields are set.
				pipe.setImage();
				// The map key is the ID. A later node with the same ID replaces the earlier map
				// entry, but both nodes are still added to the object list.
				this.subFlow.getMapFlow().put(ID, pipe);
				this.subFlow.addObject(pipe);
			}//end if
		}//end for		
		
	}//end method drawPipe
	
	/**
	 * Builds a CheckPointNode for each CheckPoint element. The ID here is used exactly as it is
	 * read, with no updateID call.
	 */
	public void drawCheckPoint(Document xmlSubFlow)
	{
		Node nodeCheckPoint=null;
		Element elCheckPoint=null;
		double widthAk=0,heightAk=0;
		NodeList checkPointList=xmlSubFlow.getElementsByTagName("CheckPoint");
		for(int i=0; i<checkPointList.getLength();i++)
		{
			nodeCheckPoint=checkPointList.item(i);
			if(nodeCheckPoint.getNodeType()==Node.ELEMENT_NODE)
			{
				elCheckPoint=(Element)nodeCheckPoint;
				
				String label=Helper.decodeSign(getTagValue("label",elCheckPoint));
				String ID=getTagValue("ID",elCheckPoint);				
				CheckPointNode checkPoint=new CheckPointNode(label);
				checkPoint.getLabel().setText(label);
				checkPoint.setID(ID);
				checkPoint.setName(getTagValue("name",elCheckPoint));
				checkPoint.setPrevPipe(getTagValue("prevPipe",elCheckPoint));
				checkPoint.setType(getTagValue("type",elCheckPoint));
				checkPoint.setPipeName(getTagValue("pipeName",elCheckPoint));
				
				String currentFlowName=getTagValue("flowName",elCheckPoint);
				//jika flow name kosong, maka dibuatkan nama default
				if(currentFlowName.trim().equals(""))
				{
					currentFlowName=defaultFlowName;					
				}//end currentFlowName
				checkPoint.setFlowName(currentFlowName);
				
				checkPoint.setInFields(getTagValue("inFields",elCheckPoint));
				checkPoint.setOutFields(getTagValue("outFields",elCheckPoint));
				checkPoint.setInFieldsType(getTagValue("inFieldsType",elCheckPoint));
				checkPoint.setOutFieldsType(getTagValue("outFieldsType",elCheckPoint));
		
				String posx=getTagValue("posx",elCheckPoint);
				String posy=getTagValue("posy",elCheckPoint);

				//set location
				checkPoint.setLocation((int)Double.parseDouble(posx),(int)Double.parseDouble(posy));
				
				//set properties widht dan height
				try
				{
					heightAk=Double.parseDouble(getTagValue("tinggi", elCheckPoint));
					widthAk=Double.parseDouble(getTagValue("lebar", elCheckPoint));
					
					checkPoint.setWidth((int)widthAk);
	 	    		checkPoint.setHeight((int)heightAk);
				}catch(Exception ex)
				{
				}//end try
				
				String enabledStr=getTagValue("enabled",elCheckPoint).trim();
				if(enabledStr.equals(""))
				{
					enabledStr="true";					
				}
				checkPoint.setEnabled(Boolean.valueOf(enabledStr));
				if(checkPoint.isEnabled())
				{
					checkPoint.getLabel().setTextColor(Color.BLACK);
				}else
				{
					checkPoint.getLabel().setTextColor(Color.GRAY);
				}//end if 
				
				checkPoint.setDescription(Helper.decodeSign(getTagValue("description",elCheckPoint)));
				
				String delimiter=getTagValue("delimiter",elCheckPoint);
				// A null or blank delimiter defaults to "|".
				if(delimiter==null){delimiter="|";}
				if(delimiter.trim().equals("")){delimiter="|";}				
				checkPoint.setDelimter(delimiter);
				
				checkPoint.setImage();
				this.subFlow.getMapFlow().put(ID, checkPoint);
				this.subFlow.addObject(checkPoint);
			}//end if
		}//end for		
		
	}//end method drawCheckPoint
	
	/**
	 * Builds a DuplicateCheckNode for each DuplicateCheck element. The group fields and new field
	 * values are trimmed.
	 */
	public void drawDuplicateCheck(Document xmlSubFlow)
	{
		Node node=null;
		Element element=null;
		double widthAk=0,heightAk=0;
		NodeList nodeList=xmlSubFlow.getElementsByTagName("DuplicateCheck");
		for(int i=0; i<nodeList.getLength();i++)
		{
			node=nodeList.item(i);
			if(node.getNodeType()==Node.ELEMENT_NODE)
			{
				element=(Element)node;
				
				String label=Helper.decodeSign(getTagValue("label",element));
				String ID=updateID(getTagValue("ID",element));				
				DuplicateCheckNode duplicate=new DuplicateCheckNode(label);
				duplicate.getLabel().setText(label);
				duplicate.setID(ID);
				duplicate.setName(getTagValue("name",element));
				duplicate.setPrevPipe(getTagValue("prevPipe",element));
				duplicate.setType(getTagValue("type",element));
				duplicate.setPipeName(getTagValue("pipeName",element));
				String currentFlowName=getTagValue("flowName",element);
				//jika flow name kosong, maka dibuatkan nama default
				if(currentFlowName.trim().equals(""))
				{
					currentFlowName=defaultFlowName;
					
				}//end currentFlowName
				duplicate.setFlowName(currentFlowName);
				duplicate.setInFields(getTagValue("inFields",element));
				duplicate.setOutFields(getTagValue("outFields",element));
				duplicate.setInFieldsType(getTagValue("inFieldsType",element));
				duplicate.setOutFieldsType(getTagValue("outFieldsType",element));
		
				String posx=getTagValue("posx",element);
				String posy=getTagValue("posy",element);
				//set location
				duplicate.setLocation((int)Double.parseDouble(posx),(int)Double.parseDouble(posy));
				
				//set properties widht dan height
				try
				{
					heightAk=Double.parseDouble(getTagValue("tinggi", element));
					widthAk=Double.parseDouble(getTagValue("lebar", element));
					
					duplicate.setWidth((int)widthAk);
	 	    		duplicate.setHeight((int)heightAk);
				}catch(Exception ex)
				{
				}//end try
				
				//get enabled properties
				String enabledStr=getTagValue("enabled",element).trim();
				if(enabledStr.equals(""))
				{
					enabledStr="true";					
				}
				duplicate.setEnabled(Boolean.valueOf(enabledStr));
				if(duplicate.isEnabled())
				{
					duplicate.getLabel().setTextColor(Color.BLACK);
				}else
				{
					duplicate.getLabel().setTextColor(Color.GRAY);
				}//end if 
				
				String description=Helper.decodeSign(getTagValue("description",element));
				duplicate.setGroupFields(getTagValue("groupFields",element).trim());
				// The tag is "newField" (singular), while the setter is named setNewFields. The
				// tag string must match the XML as stored.
				duplicate.setNewFields(getTagValue("newField",element).trim());
				duplicate.setDescription(description);
				duplicate.setImage();
				this.subFlow.getMapFlow().put(ID, duplicate);
				this.subFlow.addObject(duplicate);
			}//end if
		}//end for		
		
	}//end method draw DuplicateCheck	
	
	/**
	 * Builds a BloomMemberCheckNode for each BloomMemberCheck element.
	 */
	public void drawBloomMemberCheck(Document xmlSubFlow)
	{
		Node node=null;
		Element element=null;
		double widthAk=0,heightAk=0;
		NodeList nodeList=xmlSubFlow.getElementsByTagName("BloomMemberCheck");
		for(int i=0; i<nodeList.getLength();i++)
		{
			node=nodeList.item(i);
			if(node.getNodeType()==Node.ELEMENT_NODE)
			{
				element=(Element)node;
				
				String label=Helper.decodeSign(getTagValue("label",element));
				String ID=updateID(getTagValue("ID",element));				
				BloomMemberCheckNode bloom=new BloomMemberCheckNode(label);
				bloom.getLabel().setText(label);
				bloom.setID(ID);
				bloom.setName(getTagValue("name",element));
				bloom.setPrevPipe(getTagValue("prevPipe",element));
				bloom.setType(getTagValue("type",element));
				bloom.setPipeName(getTagValue("pipeName",element));
				String currentFlowName=getTagValue("flowName",element);
				//jika flow name kosong, maka dibuatkan nama default
				if(currentFlowName.trim().equals(""))
				{
					currentFlowName=defaultFlowName;
					
				}//end currentFlowName
				bloom.setFlowName(currentFlowName);
				bloom.setInFields(getTagValue("inFields",element));
				bloom.setOutFields(getTagValue("outFields",element));
				bloom.setInFieldsType(getTagValue("inFieldsType",element));
				bloom.setOutFieldsType(getTagValue("outFieldsType",element));
		
				String posx=getTagValue("posx",element);
				String posy=getTagValue("posy",element);
				//set location
				bloom.setLocation((int)Double.parseDouble(posx),(int)Double.parseDouble(posy));
				
				//set properties widht dan height
				try
				{
					heightAk=Double.parseDouble(getTagValue("tinggi", element));
					widthAk=Double.parseDouble(getTagValue("lebar", element));
					
					bloom.setWidth((int)widthAk);
	 	    		bloom.setHeight((int)heightAk);
				}catch(Exception ex)
				{
				}//end try
				
				//get enabled properties
				String enabledStr=getTagValue("enabled",element).trim();
				if(enabledStr.equals(""))
				{
					enabledStr="true";					
				}
				bloom.setEnabled(Boolean.valueOf(enabledStr));
				if(bloom.isEnabled())
				{
					bloom.getLabel().setTextColor(Color.BLACK);
				}else
				{
					bloom.getLabel().setTextColor(Color.GRAY);
				}//end if 
				
				String description=Helper.decodeSign(getTagValue("description",element));
				bloom.setGroupFields(getTagValue("groupFields",element).trim());
				bloom.setNewFields(getTagValue("newField",element).trim());
				// If the tags are absent, the defaults are a vector size of 10000000 and 10 hash
				// functions.
				bloom.setVectorSize(getLongTagValueOrDefault("vectorSize",element,10000000));
				bloom.setNumHashFunction(getIntTagValueOrDefault("numHashFunction",element,10));
				bloom.setFileRef(getTagValue("fileRef",element).trim());
				bloom.setDelimiter(getTagValue("delimiter",element).trim());
				bloom.setParameter(getTagValue("parameter",element).trim());
				//cek jika true maka addNonMember
				String addNonMember=getTagValue("addNonMember",element).trim();
				// Only the exact text "true" enables addNonMember. "TRUE" and a blank value both
				// give false.
				if(addNonMember.equals("true"))
				{
					bloom.setAddNonMember(true);
				}else
				{
					bloom.setAddNonMember(false);
				}//end if addNonMember
				getTagValue("emitMemberOnly",element).trim();
				bloom.setEmitedFlag(getIntTagValue("emitedFlag",element));
				
				bloom.setDescription(description);
				bloom.setImage();
				this.subFlow.getMapFlow().put(ID, bloom);
				this.subFlow.addObject(bloom);
			}//end if
		}//end for		
		
	}//end method draw BloomMemberCheck
	
	/**
	 * Builds a HashMemberCheckNode for each HashMemberCheck element. It reads the same
	 * member-check tags as the bloom node, but not vectorSize or numHashFunction.
	 */
	public void drawHashMemberCheck(Document xmlSubFlow)
	{
		Node node=null;
		Element element=null;
		double widthAk=0,heightAk=0;
		NodeList nodeList=xmlSubFlow.getElementsByTagName("HashMemberCheck");
		for(int i=0; i<nodeList.getLength();i++)
		{
			node=nodeList.item(i);
			if(node.getNodeType()==Node.ELEMENT_NODE)
			{
				element=(Element)node;
				
				String label=Helper.decodeSign(getTagValue("label",element));
				String ID=updateID(getTagValue("ID",element));				
				HashMemberCheckNode hash=new HashMemberCheckNode(label);
				hash.getLabel().setText(label);
				hash.setID(ID);
				hash.setName(getTagValue("name",element));
				hash.setPrevPipe(getTagValue("prevPipe",element));
				hash.setType(getTagValue("type",element));
				hash.setPipeName(getTagValue("pipeName",element));
				String currentFlowName=getTagValue("flowName",element);
				//jika flow name kosong, maka dibuatkan nama default
				if(currentFlowName.trim().equals(""))
				{
					currentFlowName=defaultFlowName;
					
				}//end currentFlowName
				hash.setFlowName(currentFlowName);
				hash.setInFields(getTagValue("inFields",element));
				hash.setOutFields(getTagValue("outFields",element));
				hash.setInFieldsType(getTagValue("inFieldsType",element));
				hash.setOutFieldsType(getTagValue("outFieldsType",element));
		
				String posx=getTagValue("posx",element);
				String posy=getTagValue("posy",element);
				//set location
				hash.setLocation((int)Double.parseDouble(posx),(int)Double.parseDouble(posy));
				
				//set properties widht dan height
				try
				{
					heightAk=Double.parseDouble(getTagValue("tinggi", element));
					widthAk=Double.parseDouble(getTagValue("lebar", element));
					
					hash.setWidth((int)widthAk);
	 	    		hash.setHeight((int)heightAk);
				}catch(Exception ex)
				{
				}//end try
				
				//get enabled properties
				String enabledStr=getTagValue("enabled",element).trim();
				if(enabledStr.equals(""))
				{
					enabledStr="true";					
				}
				hash.setEnabled(Boolean.valueOf(enabledStr));
				if(hash.isEnabled())
				{
					hash.getLabel().setTextColor(Color.BLACK);
				}else
				{
					hash.getLabel().setTextColor(Color.GRAY);
				}//end if 
				
				String description=Helper.decodeSign(getTagValue("description",element));
				hash.setGroupFields(getTagValue("groupFields",element).trim());
				hash.setNewFields(getTagValue("newField",element).trim());				
				hash.setFileRef(getTagValue("fileRef",element).trim());
				hash.setDelimiter(getTagValue("delimiter",element).trim());
				hash.setParameter(getTagValue("parameter",element).trim());
				//cek jika true maka addNonMember
				String addNonMember=getTagValue("addNonMember",element).trim();
				// Only the exact text "true" enables addNonMember.
				if(addNonMember.equals("true"))
				{
					hash.setAddNonMember(true);
				}else
				{
					hash.setAddNonMember(false);
				}//end if addNonMember
				hash.setEmitedFlag(getIntTagValue("emitedFlag",element));
				
				hash.setDescription(description);
				hash.setImage();
				this.subFlow.getMapFlow().put(ID, hash);
				this.subFlow.addObject(hash);
				
			}//end if
		}//end for		
		
	}//end method draw HashMemberCheck
	
	/**
	 * Builds an EachNode for each Each element, along with its optional Function and Filter.
	 * Unlike the other node types, no tinggi or lebar size is read here.
	 */
	public void drawEach(Document xmlSubFlow)
	{
		Node node=null;
		Element element=null;
		NodeList nodeList=xmlSubFlow.getElementsByTagName("Each");
		for(int i=0; i<nodeList.getLength();i++)
		{
			node=nodeList.item(i);
			if(node.getNodeType()==Node.ELEMENT_NODE)
			{
				element=(Element)node;
				
				String label=Helper.decodeSign(getTagValue("label",element));
				String ID=updateID(getTagValue("ID",element));				
				EachNode each=new EachNode(label);
				each.getLabel().setText(label);
				each.setID(ID);
				each.setName(getTagValue("name",element));
				each.setPrevPipe(getTagValue("prevPipe",element));
				each.setType(getTagValue("type",element));
				each.setPipeName(getTagValue("pipeName",element));
				String currentFlowName=getTagValue("flowName",element);
				//jika flow name kosong, maka dibuatkan nama default
				if(currentFlowName.trim().equals(""))
				{
					currentFlowName=defaultFlowName;
					
				}//end currentFlowName
				each.setFlowName(currentFlowName);
				each.setInFields(getTagValue("inFields",element));
				each.setOutFields(getTagValue("outFields",element));
				each.setInFieldsType(getTagValue("inFieldsType",element));
				each.setOutFieldsType(getTagValue("outFieldsType",element));
		
				String posx=getTagValue("posx",element);
				String posy=getTagValue("posy",element);
				//set location
				each.setLocation((int)Double.parseDouble(posx),(int)Double.parseDouble(posy));
				
				//set selector
				each.setFieldArgumentSelector(getTagValue("argumentSelector",element));
				each.setOutputFieldSelector(getTagValue("outputSelector",element));
				each.setFieldDeclaration(getTagValue("fieldDeclaration",element));
				
				// The IR and OR values are separate positions and sizes kept on the node, distinct
				// from the node's own location.
				int posxIR=getIntTagValue("posxIR",element);
				int posyIR=getIntTagValue("posyIR",element);
				int posxOR=getIntTagValue("posxOR",element);
				int posyOR=getIntTagValue("posyOR",element);

				each.setPosxIR(posxIR);
				each.setPosyIR(posyIR);
				each.setPosxOR(posxOR);
				each.setPosyOR(posyOR);

				//set widht dan height
				int widthIR=getIntTagValue("widhtIR",element);
				int heightIR=getIntTagValue("heightIR",element);
				int widthOR=getIntTagValue("widthOR",element);
				int heightOR=getIntTagValue("heightOR",element);
				
				each.setWidthIR(widthIR);
				each.setHeightIR(heightIR);
				each.setWidthOR(widthOR);
				each.setHeightOR(heightOR);
				
				//set filter instance
				each.setFilterInstance(getTagValue("filterInstance",element));
				each.setChaining(Boolean.valueOf(getTagValue("chaining",element).trim()));
				
				each.setFilterInstance(getTagValue("filterInstance",element));
				
				//set Function
				String functionName=getTagValue("functionName",element);				
				// A non-empty functionName creates a Function that shares this node's ID. An empty
				// name leaves the node's function as it already was, while setFunction(null) runs
				// only when the name is null.
				if(functionName!=null)
				{
					if(!functionName.equals(""))
					{
						Function currentFunction=new Function();
						currentFunction.setID(ID);
						
						currentFunction.setFunctionName(functionName);
						String functionParameter=getTagValue("function_parameter",element);
						String displayFunctionParameter=Helper.decodeSign(functionParameter);
						
						// The parameter rows come first from the decoded function_parameter text.
						// If that yields null, they are rebuilt from the functionField and
						// functionPattern tags, and if both yield null, no rows are set.
						Vector vParameter=Helper.createFunctionParameter(displayFunctionParameter);
						// The function is attached to the node before its rows are filled in, and
						// it stays attached even when no rows are produced.
						currentFunction.setParent(each);
						each.setFunction(currentFunction);
						if(vParameter!=null)
						{
							currentFunction.setFieldRows(vParameter);						
						}else
						{
							//coba lagi dengan tag baru
							String field=getTagValue("functionField",element);
							String pattern=getTagValue("functionPattern",element);
							
							vParameter=Helper.createFunctionParameter(field,pattern);
							if(vParameter!=null)
							{
								currentFunction.setFieldRows(vParameter);								
							}//end if addFunctionParameter
							
						}//end if
					}//end if				
				}else
				{
					each.setFunction(null);
				}//end if function!=null
				
				//set Filter
				String filterName=getTagValue("filterName",element);
				// A non-empty filterName creates a Filter that shares this node's ID. An empty
				// name leaves the filter unchanged, and a null name clears it.
				if(filterName!=null)
				{
					if(!filterName.equals(""))
					{
						Filter currentFilter=new Filter();
						currentFilter.setID(ID);
						
						currentFilter.setFilterName(filterName);
						// The predicate is read with getTagValueNoTrim rather than getTagValue,
						// keeping its leading and trailing whitespace before decodeSign.
						String filterParameter=getTagValueNoTrim("filter_predikat",element);
						filterParameter=Helper.decodeSign(filterParameter);
						//hanya set jika predikat tidak kosong
						Vector vParameter=Helper.createFilterPredikat(filterParameter);
						
						// Rows are set only when the predicate produces a non-null vector. The
						// filter itself is attached to the node either way.
						if(vParameter!=null)
						{
							currentFilter.setFieldRows(vParameter);						
						}//end if add filter parameter
						currentFilter.setParent(each);
						each.setFilter(currentFilter);						
					}//end if filterName.equals("")				
				}else
				{
					each.setFilter(null);
				}//end if filterName!=null
				
				//get enabled properties
				String enabledStr=getTagValue("enabled",element).trim();
				if(enabledStr.equals(""))
				{
					enabledStr="true";					
				}
				each.setEnabled(Boolean.valueOf(enabledStr));				
				if(each.isEnabled())
				{
					each.getLabel().setTextColor(Color.BLACK);
				}else
				{
					each.getLabel().setTextColor(Color.GRAY);
				}//end if 
				
				each.setDescription(Helper.decodeSign(getTagValue("description",element)));
				each.setImage();
				this.subFlow.getMapFlow().put(ID, each);
				this.subFlow.addObject(each);
			}//end if
		}//end for		
		
	}//end method drawEach
	
	/**
	 * Builds a CombinerNode for each Combiner element, including its grouping, combining and
	 * input-to-output settings. As with Each, no tinggi or lebar size is read.
	 */
	public void drawCombiner(Document xmlSubFlow)
	{
		Node node=null;
		Element element=null;
		NodeList nodeList=xmlSubFlow.getElementsByTagName("Combiner");
		for(int i=0; i<nodeList.getLength();i++)
		{
			node=nodeList.item(i);
			if(node.getNodeType()==Node.ELEMENT_NODE)
			{
				element=(Element)node;
				
				String label=Helper.decodeSign(getTagValue("label",element));
				String ID=updateID(getTagValue("ID",element));				
				CombinerNode combiner=new CombinerNode(label);
				combiner.getLabel().setText(label);
				combiner.setID(ID);
				combiner.setName(getTagValue("name",element));
				combiner.setPrevPipe(getTagValue("prevPipe",element));
				combiner.setType(getTagValue("type",element));
				combiner.setPipeName(getTagValue("pipeName",element));
				String currentFlowName=getTagValue("flowName",element);
				
				//jika flow name kosong, maka dibuatkan nama default
				if(currentFlowName.trim().equals(""))
				{
					currentFlowName=defaultFlowName;
					
				}//end currentFlowName
				combiner.setFlowName(currentFlowName);
				combiner.setInFields(getTagValue("inFields",element));
				combiner.setOutFields(getTagValue("outFields",element));
				combiner.setInFieldsType(getTagValue("inFieldsType",element));
				combiner.setOutFieldsType(getTagValue("outFieldsType",element));
		
				String posx=getTagValue("posx",element);
				String posy=getTagValue("posy",element);
				//set location
				combiner.setLocation((int)Double.parseDouble(posx),(int)Double.parseDouble(posy));
				
				//set selector
				combiner.setFieldArgumentSelector(getTagValue("argumentSelector",element));
				combiner.setOutputFieldSelector(getTagValue("outputSelector",element));
				combiner.setFieldDeclaration(getTagValue("fieldDeclaration",element));
				
				//set grouping field,combinerfield,combiner Type dan max group
				combiner.setGroupField(getTagValue("groupField",element));
				combiner.setCombinerField(getTagValue("combinerField", element));
				combiner.setCombinerType(getTagValue("combinerType", element));
				// maxCombineGroup is passed as raw text; it is not parsed as a number here.
				combiner.setMaxCombineGroup(getTagValue("maxCombineGroup", element));
				combiner.setInput2Output(getTagValue("input2Output", element));
				
				int posxIR=getIntTagValue("posxIR",element);
				int posyIR=getIntTagValue("posyIR",element);
				int posxOR=getIntTagValue("posxOR",element);
				int posyOR=getIntTagValue("posyOR",element);

				combiner.setPosxIR(posxIR);
				combiner.setPosyIR(posyIR);
				combiner.setPosxOR(posxOR);
				combiner.setPosyOR(posyOR);

				//set widht dan height
				int widthIR=getIntTagValue("widhtIR",element);
				int heightIR=getIntTagValue("heightIR",element);
				int widthOR=getIntTagValue("widthOR",element);
				int heightOR=getIntTagValue("heightOR",element);
				
				combiner.setWidthIR(widthIR);
				combiner.setHeightIR(heightIR);
				combiner.setWidthOR(widthOR);
				combiner.setHeightOR(heightOR);
				
				//get enabled properties
				String enabledStr=getTagValue("enabled",element).trim();
				if(enabledStr.equals(""))
				{
					enabledStr="true";					
				}
				combiner.setEnabled(Boolean.valueOf(enabledStr));
				combiner.setEnabled(Boolean.valueOf(enabledStr));
				if(combiner.isEnabled())
				{
					combiner.getLabel().setTextColor(Color.BLACK);
				}else
				{
					combiner.getLabel().setTextColor(Color.GRAY);
				}//end if 
				
				combiner.setDescription(Helper.decodeSign(getTagValue("description",element)));
				combiner.setImage();
				this.subFlow.getMapFlow().put(ID, combiner);
				this.subFlow.addObject(combiner);
			}//end if
		}//end for		
		
	}//end method drawCombiner
	

}//end class
