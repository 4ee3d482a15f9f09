/*
 * Models a group-by step in a visual pipeline editor and turns its settings into Java source that
 * builds a Cascading `GroupBy` pipe. The settings are group fields, sort fields, a group name, a
 * reverse flag and per-field sort directions. They are filled in by `GroupByDialog` or read back
 * from a CSD element by `readFromCSD`, and `write2CSD` and `prepareForCopy` emit the same tags
 * again. `createAssembly` first runs `isValid` to check that all predecessors agree on their
 * output fields and types. It then picks one of nine `GroupBy` constructor forms from which
 * settings are empty. It uses `createPipeArray` to decide how the predecessors' pipes are
 * referenced, whether as a plain name, a tail of a splitting node or a `Pipe.pipes(...)` array.
 * Each generation path records its outcome through `setValidNode`.
 */
package hgrid247.node;

import hgrid247.function.Fields;
import hgrid247.node.dialog.GroupByDialog;
import hgrid247.utility.Helper;

import java.awt.Color;
import java.awt.Cursor;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Element;

public class GroupByNode extends PipeNode
{

    /**
     * Comma-separated group field names, passed to `Fields` when code is generated; empty means no
     * grouping key, which only the first branch of `createAssembly` accepts.
     */
    private String groupFields = "";
    /**
     * Comma-separated sort field names; an empty value selects the constructor forms without a
     * sort argument.
     */
    private String sortFields = "";
    private boolean reverseOrder = false;
    /**
     * Optional name written as the quoted first constructor argument; empty selects the unnamed
     * forms.
     */
    private String groupName = "";
    /**
     * Comma list of directions parallel to `sortFields`, filled lazily by `getSortOrder` when
     * empty or null.
     */
    private String sortOrder = "";
    /**
     * Sort direction per field name, raw `HashMap` so its iteration order is unspecified; it is
     * what gets saved as the `sortOrder` tag.
     */
    private HashMap mapOrder = new HashMap();

    public HashMap getMapOrder()
    {
	return mapOrder;
    }

    public void setMapOrder(HashMap mapOrder)
    {
	this.mapOrder = mapOrder;
    }

    public String getStringSortOrder()
    {
	// Builds a `key:value` list joined by commas, e.g. `{age=Descending, name=Ascending}` gives
	// `age:Descending,name:Ascending` in whatever order the map iterates. `readFromCSD` parses
	// this back.
	String sortOrdering = "";
	Set keySet = mapOrder.keySet();
	for (Iterator it = keySet.iterator(); it.hasNext();)
	{
	    String key = (String) it.next();
	    String value = (String) mapOrder.get(key);
	    // The empty check keeps a comma off the front of the first pair; an empty map yields an
	    // empty string.
	    if (sortOrdering.equals(""))
	    {
		sortOrdering = key + ":" + value;
	    } else
	    {
		sortOrdering += "," + key + ":" + value;
	    }
	}

	return sortOrdering;
    }

    public GroupByNode()
    {
	super();
	// The no-argument form sets type and stream counts but loads no icon and leaves `maxPrevNode`
	// at its inherited value.
	setNodeType(Node.GROUPBY);
	setPrefix("GRO_");
	// Up to 100 incoming streams and exactly one outgoing stream.
	this.prevStreamCount = 100;
	this.nextStreamCount = 1;
	label = "GroupBy";
	type = "GROUPBY";

    }

    public String getSortOrder()
    {
	// Null is normalised to empty so the `equals` calls below cannot throw.
	if (sortOrder == null)
	{
	    sortOrder = "";
	}
	// Once filled, the cached value is returned as is, so changing `sortFields` later does not
	// resize it unless `sortOrder` is reset to empty.
	if (!sortOrder.equals(""))
	{
	    return sortOrder;
	}
	// One `Ascending` per sort field: `a,b,c` gives `Ascending,Ascending,Ascending`. An empty
	// `sortFields` still splits into one element, so it yields a single `Ascending`.
	String[] sortFieldList = getSortFields().split(",");
	for (int i = 0; i < sortFieldList.length; i++)
	{
	    if (sortOrder.equals(""))
	    {
		sortOrder = "Ascending";
	    } else
	    {
		sortOrder += ",Ascending";
	    }

	}
	System.out.println("sortOder :" + sortOrder);
	return sortOrder;
    }

    public void setSortOrder(String sortOrder)
    {
	this.sortOrder = sortOrder;
    }

    public String getsSortMode(String name)
    {
	// Looks the field up in `mapOrder`; an absent field gives an empty string rather than null.
	String valued = (String) mapOrder.get(name);
	if (valued == null)
	{
	    return "";
	}
	return valued;
    }

    public String getsSortModeOrg(String name)
    {
	String retvalue = "";
	// Positional lookup: finds the field's index in `sortFields` and returns the direction at the
	// same index in `getSortOrder()`. Names are compared untrimmed, so `a, b` stores ` b`.
	String[] sortFieldList = getSortFields().split(",");
	String[] sortOrderList = getSortOrder().split(",");
	for (int i = 0; i < sortFieldList.length; i++)
	{
	    if (sortFieldList[i].equals(name))
	    {
		// Guards a shorter order list. With sort fields `a,b` and order `Descending`, asking for
		// `b` finds index 1, the list has length 1, so the result is an empty string.
		if (sortOrderList.length > i)
		{
		    retvalue = sortOrderList[i];
		}
		break;
	    }
	}

	return retvalue;
    }

    public GroupByNode(String nodeName)
    {
	super(nodeName);
	this.nodeName = nodeName;
	label = "GroupBy";
	type = "GROUPBY";
	// Caps linked predecessors at 10 while `prevStreamCount` stays 100.
	maxPrevNode = 10;
	// The icon is resolved relative to this class's package.
	this.getImage().loadImage(GroupByNode.class.getResource("ic_groupby.png"), false);
	this.setImageName("ic_groupby.png");

	setNodeType(Node.GROUPBY);
	setPrefix("GRO_");
	this.prevStreamCount = 100;
	this.nextStreamCount = 1;
    }

    public void setGroupFields(String groupFields)
    {
	this.groupFields = groupFields;
    }

    public String getGroupFields()
    {
	return this.groupFields;
    }

    public void setSortFields(String sortFields)
    {
	this.sortFields = sortFields;
    }

    public String getSortFields()
    {
	return sortFields;
    }

    public void setReverseOrder(boolean reverseOrder)
    {
	this.reverseOrder = reverseOrder;
    }

    public boolean getReverseOrder()
    {
	return reverseOrder;
    }

    public void setGroupName(String groupName)
    {
	this.groupName = groupName;
    }

    public String getGroupName()
    {
	return groupName;
    }

    public String getPrevPipes()
    {
	// Joins predecessor names with `", "`, e.g. `a, b`. `createPipeArray` tokenizes this text to
	// count predecessors.
	String pipeStr = "";
	Vector prevNodeList = getPrevNode();
	int countPrevNodes = prevNodeList.size();
	for (int i = 0; i < countPrevNodes; i++)
	{
	    PipeNode pipeNode = (PipeNode) prevNodeList.get(i);
	    if (i < (countPrevNodes - 1))
	    {
		pipeStr = pipeStr + pipeNode.getName() + ", ";
	    } else
	    {
		pipeStr = pipeStr + pipeNode.getName();
	    }
	}

	return pipeStr;
    }

    public String createPipeArray()
    {
	// Returns either a `Pipe.pipes(...)` expression, a declaration of an array named after this
	// node, a bare tail expression, or an empty string. It also sets the previous pipe reference
	// to the last tail chosen. An empty result tells `createAssembly` to use `getPrevPipe()`
	// instead.
	String code = "";
	String prevPipes = getPrevPipes();
	Vector prevNodeList = getPrevNode();
	// Tokens are split on commas only, so every token after the first keeps its leading space. The
	// token count equals the number of predecessors as long as no name contains a comma.
	StringTokenizer st = new StringTokenizer(prevPipes, ",");
	int countTokens = st.countTokens();

	// With several predecessors an inline array is built. For two ordinary nodes `a` and `b` the
	// result is `     Pipe.pipes(a,  b )`, which has no `Pipe[] ` prefix and is therefore used
	// inline.
	if (countTokens > 1)
	{	//create new array for pipe
	    int count = 0;

	    code = "     Pipe.pipes(";
	    addToImportMap("Pipe", "cascading.pipe.Pipe");
	    while (st.hasMoreElements())
	    {
		String token = (String) st.nextElement();
		count++;
		// Only tokens with a matching predecessor, taken in list order, are replaced by a tail
		// expression; others keep the node name from the token.
		if (prevNodeList.size() >= count)
		{
		    PipeNode pipeNode = (PipeNode) prevNodeList.get(count - 1);
		    if (pipeNode.getType().equals("TRANSFORMATION"))
		    {
			// A rejected node reads tail 1 of a transformation and any other node reads tail 0. In
			// this branch the transformation is referenced by `getPipeName()`.
			if (this.isRejectedNode() == true)
			{
			    token = pipeNode.getPipeName() + ".getTails()[1]";
			    setPrevPipe(pipeNode.getPipeName() + ".getTails()[1]");
			} else
			{
			    token = pipeNode.getPipeName() + ".getTails()[0]";
			    setPrevPipe(pipeNode.getPipeName() + ".getTails()[0]");
			}
		    } else if (pipeNode.getNodeType() == Node.SPLITFILTER)
		    {
			SplitFilterNode splitFilterNode = (SplitFilterNode) pipeNode;
			int currIndex = 0;
			Vector nextNodeList = splitFilterNode.getNextNode();
			// Finds this node's position among the split filter's next nodes by identity. The last
			// match wins, and 0 is used if this node is absent.
			for (int i = 0; i < nextNodeList.size(); i++)
			{
			    if (nextNodeList.get(i) == this)
			    {
				currIndex = i;
			    }
			}
			token = pipeNode.getName() + ".getTails()[" + currIndex + "]";
			setPrevPipe(pipeNode.getName() + ".getTails()[" + currIndex + "]");
		    } else if (pipeNode.getNodeType() == Node.PIPESPLITTER)
		    {
			PipeSplitterNode splitterNode = (PipeSplitterNode) pipeNode;
			int currIndex = 0;
			Vector nextNodeList = splitterNode.getNextNode();
			for (int i = 0; i < nextNodeList.size(); i++)
			{
			    if (nextNodeList.get(i) == this)
			    {
				currIndex = i;
			    }
			}
			// A splitter with an HFS next node shifts the index by one: being second in its next
			// list gives index 1, which becomes `getTails()[2]`.
			if (splitterNode.getNextHfsNode() != null)
			{
			    currIndex += 1;
			}
			token = pipeNode.getName() + ".getTails()[" + currIndex + "]";
			setPrevPipe(pipeNode.getName() + ".getTails()[" + currIndex + "]");
		    }

		}

		// Tokens before the last are followed by a comma, and the last one closes the call with `
		// )`.
		if (count < countTokens)
		{
		    code = code + token + ", ";
		} else
		{
		    code = code + token + " )";
		}
	    }
	} else if (countTokens <= 1)
	{
	    // Expects at least one predecessor, since element 0 is read whenever fewer than two tokens
	    // were counted.
	    PipeNode pipeNode = (PipeNode) prevNodeList.get(0);
	    if (pipeNode.getType().equals("TRANSFORMATION"))
	    {
		// A single transformation predecessor produces a declaration such as `Pipe[] G1_pipes
		// =Pipe.pipes(t.getTails()[0])`; its `Pipe[] ` prefix is what `declaresPipes` detects.
		code = "     Pipe[] " + getName() + "_pipes =Pipe.pipes(";
		if (this.isRejectedNode() == true)
		{
		    code = code + pipeNode.getName() + ".getTails()[1]";
		    setPrevPipe(pipeNode.getName() + ".getTails()[1]");
		} else
		{
		    code = code + pipeNode.getName() + ".getTails()[0]";
		    setPrevPipe(pipeNode.getName() + ".getTails()[0]");
		}
		code = code + ")";
	    } else if (pipeNode.getNodeType() == Node.SPLITFILTER)
	    {
		SplitFilterNode splitFilterNode = (SplitFilterNode) pipeNode;
		int currIndex = 0;
		Vector nextNodeList = splitFilterNode.getNextNode();
		for (int i = 0; i < nextNodeList.size(); i++)
		{
		    if (nextNodeList.get(i) == this)
		    {
			currIndex = i;
		    }
		}
		// A single split filter gives a bare tail expression with no indentation and no array,
		// which `pipeArgument` then uses directly.
		code = code + pipeNode.getName() + ".getTails()[" + currIndex + "]";
		setPrevPipe(pipeNode.getName() + ".getTails()[" + currIndex + "]");
	    } else if (pipeNode.getNodeType() == Node.PIPESPLITTER)
	    {
		PipeSplitterNode splitterNode = (PipeSplitterNode) pipeNode;
		int currIndex = 0;
		Vector nextNodeList = splitterNode.getNextNode();
		for (int i = 0; i < nextNodeList.size(); i++)
		{
		    if (nextNodeList.get(i) == this)
		    {
			currIndex = i;
		    }
		}
		if (splitterNode.getNextHfsNode() != null)
		{
		    currIndex += 1;
		}
		// As in the multi-predecessor branch, the index is shifted when the splitter has an HFS
		// next node. Predecessor types not matched here leave the code empty.
		code = code + pipeNode.getName() + ".getTails()[" + currIndex + "]";
		setPrevPipe(pipeNode.getName() + ".getTails()[" + currIndex + "]");
	    }
	}
	return code;
    }

    private boolean declaresPipes(String pipeString)
    {
	// Trimming lets the indented declaration from `createPipeArray` match.
	return pipeString.trim().startsWith("Pipe[] ");
    }

    private String pipeArgument(String pipeString)
    {
	// For a declaring string the argument becomes the declared array name, e.g. `G1_pipes`; any
	// other string is used verbatim after trimming.
	return declaresPipes(pipeString) ? getName() + "_pipes" : pipeString.trim();
    }

    private String pipeDeclaration(String pipeString)
    {
	// Adds the statement terminator and newline to a declaration so it can be placed ahead of the
	// `GroupBy` line; non-declaring strings contribute nothing.
	return declaresPipes(pipeString) ? pipeString + ";\n" : "";
    }

    @Override
    public String createDocument()
    {
	StringBuilder doc = new StringBuilder();
	PipeNode prevNode = null;
	// Only the first predecessor is described, even when several are linked.
	if (this.getPrevNode().size() > 0)
	{
	    prevNode = (PipeNode) this.getPrevNode().get(0);
	}

	if (prevNode == null)
	{
	    // Without a predecessor nothing is written and the valid flag is left untouched.
	    return "";
	}
	doc.append(getDescParagraph());

	doc.append("Group By ");
	doc.append("<b>").append(this.getLabel().getText()).append("</b>");
	doc.append(" groups");
	doc.append(" the output of ").append("<i>'").append(prevNode.getLabel().getText()).append("'</i>");
	doc.append(" with group field ").append(this.getGroupFields());
	if (!getSortFields().trim().equals(""))
	{
	    // The sort clause appears only for non-blank sort fields, trimmed; otherwise the sentence
	    // simply ends.
	    doc.append(" and sorted field ").append(this.getSortFields().trim()).append(".");
	} else
	{
	    doc.append(".");
	}
	doc.append("<br><br>");

	// Reaching this point marks the node valid for the document pass.
	setValidNode(true);

	return doc.toString();
    }

    @Override
    public String createAssembly()
    {
	String code = "";
	// The counter label is this prefix plus the label text, e.g. label `Orders` gives
	// `setLabel("GRO_Orders")`.
	String prefix = "GRO_";
	// A failed validation leaves its messages in the error list and returns no code, not even the
	// header comment.
	if (this.isValid() == false)
	{
	    validNode = false;
	    return code;
	}
	String first = "";
	// When the name is given by the previous node, the statement assigns an existing variable;
	// otherwise it declares a new `Pipe` variable.
	if (this.namedByPrevNode())
	{
	    first += "     ";
	} else
	{
	    first += "     Pipe ";
	}
	// The node is marked invalid first. A combination that matches none of the nine branches, such
	// as sort fields without group fields or no predecessors, leaves it invalid with empty code.
	setValidNode(false);
	// Each branch is chosen by which of group fields, sort fields and group name are empty and by
	// the reverse flag. A non-empty `getPrevPipe()` in every condition means at least one
	// predecessor exists.
	if (!getPrevPipe().equals("") && getGroupFields().equals("") && getSortFields().equals("") && getGroupName().equals("") && getReverseOrder() == false)
	{

	    String pipeString = createPipeArray();
	    if (pipeString.equals(""))
	    {
		// An empty `pipeString` arises only for a single predecessor of an ordinary type, so
		// `getPrevPipe()` is then just that node's name.
		code = first + getName() + "= new GroupBy(" + getPrevPipe() + ");\n";
		if (this.isEnabledCounter())
		{
		    code += "     " + getName() + ".setLabel(\"" + prefix + this.getLabel().getText() + "\");\n";
		}

	    } else
	    {
		code = first + getName() + "= new GroupBy(" + pipeArgument(pipeString) + ");\n";
		if (this.isEnabledCounter())
		{
		    code += "     " + getName() + ".setLabel(\"" + prefix + this.getLabel().getText() + "\");\n";
		}
		// A pipe array declared by createPipeArray is emitted as a statement ahead of the GroupBy
		// line.
		code = pipeDeclaration(pipeString) + code;
	    }
	    setValidNode(true);
	} else if (!getPrevPipe().equals("") && !getGroupFields().equals("") && getSortFields().equals("") && getGroupName().equals("") && getReverseOrder() == false)
	{
	    // The field declaration text is placed before the `GroupBy` statement that refers to
	    // `getInstanceName()`, so the variable is defined first.
	    Fields groupFields = new Fields(getGroupFields());
	    String groupFieldDeclare = groupFields.createInstance("groupField");

	    String pipeString = createPipeArray();
	    if (pipeString.equals(""))
	    {
		code = groupFieldDeclare + first + getName() + "= new GroupBy(" + getPrevPipe() + ", " + groupFields.getInstanceName() + ");\n";
		if (this.isEnabledCounter())
		{
		    code += "     " + getName() + ".setLabel(\"" + prefix + this.getLabel().getText() + "\");\n";
		}
	    } else
	    {
		code = pipeDeclaration(pipeString) + groupFieldDeclare + first + getName() + "= new GroupBy(" + pipeArgument(pipeString) + ", " + groupFields.getInstanceName() + ");\n";
		if (this.isEnabledCounter())
		{
		    code += "     " + getName() + ".setLabel(\"" + prefix + this.getLabel().getText() + "\");\n";
		}
	    }
	    setValidNode(true);
	} else if (!getPrevPipe().equals("") && !getGroupFields().equals("") && !getSortFields().equals("") && getGroupName().equals("") && getReverseOrder() == false)
	{
	    Fields groupFields = new Fields(getGroupFields());
	    String groupFieldsDeclare = groupFields.createInstance("groupField");

	    Fields sortFields = new Fields(getSortFields());
	    // The sort field declaration is built with this node passed in and is emitted after the
	    // group field declaration.
	    String sortFieldsDeclare = sortFields.createSortInstance("sortField", this);

	    String pipeString = createPipeArray();
	    if (pipeString.equals(""))
	    {
		code = groupFieldsDeclare + sortFieldsDeclare + first + getName() + "= new GroupBy(" + getPrevPipe() + ", " + groupFields.getInstanceName() + ", " + sortFields.getInstanceName() + ");\n";
		if (this.isEnabledCounter())
		{
		    code += "     " + getName() + ".setLabel(\"" + prefix + this.getLabel().getText() + "\");\n";
		}
	    } else
	    {
		code = pipeDeclaration(pipeString) + groupFieldsDeclare + sortFieldsDeclare + first + getName() + "= new GroupBy(" + pipeArgument(pipeString) + ", " + groupFields.getInstanceName() + ", " + sortFields.getInstanceName() + ");\n";
		if (this.isEnabledCounter())
		{
		    code += "     " + getName() + ".setLabel(\"" + prefix + this.getLabel().getText() + "\");\n";
		}
	    }
	    setValidNode(true);
	} else if (!getPrevPipe().equals("") && !getGroupFields().equals("") && !getSortFields().equals("") && getGroupName().equals("") && getReverseOrder() == true)
	{
	    Fields groupFields = new Fields(getGroupFields());
	    String groupFieldsDeclare = groupFields.createInstance("groupField");

	    Fields sortFields = new Fields(getSortFields());
	    String sortFieldsDeclare = sortFields.createSortInstance("sortField", this);

	    String pipeString = createPipeArray();
	    if (pipeString.equals(""))
	    {
		// The reverse variants add `true` as the last constructor argument.
		code = groupFieldsDeclare + sortFieldsDeclare + first + getName() + "= new GroupBy(" + getPrevPipe() + ", " + groupFields.getInstanceName() + ", " + sortFields.getInstanceName() + ", true);\n";
		if (this.isEnabledCounter())
		{
		    code += "     " + getName() + ".setLabel(\"" + prefix + this.getLabel().getText() + "\");\n";
		}
	    } else
	    {
		code = pipeDeclaration(pipeString) + groupFieldsDeclare + sortFieldsDeclare + first + getName() + "= new GroupBy(" + pipeArgument(pipeString) + ", " + groupFields.getInstanceName() + ", " + sortFields.getInstanceName() + ", true);\n";
		if (this.isEnabledCounter())
		{
		    code += "     " + getName() + ".setLabel(\"" + prefix + this.getLabel().getText() + "\");\n";
		}
	    }
	    setValidNode(true);
	} else if (!getPrevPipe().equals("") && !getGroupFields().equals("") && getSortFields().equals("") && getGroupName().equals("") && getReverseOrder() == true)
	{
	    Fields groupFields = new Fields(getGroupFields());
	    String groupFieldsDeclare = groupFields.createInstance("groupField");

	    String pipeString = createPipeArray();
	    if (pipeString.equals(""))
	    {
		// Group fields with the reverse flag but no sort fields use the three-argument form ending
		// in `true`.
		code = groupFieldsDeclare + first + getName() + "= new GroupBy(" + getPrevPipe() + ", " + groupFields.getInstanceName() + ", true);\n";
		if (this.isEnabledCounter())
		{
		    code += "     " + getName() + ".setLabel(\"" + prefix + this.getLabel().getText() + "\");\n";
		}
	    } else
	    {
		code = pipeDeclaration(pipeString) + groupFieldsDeclare + first + getName() + "= new GroupBy(" + pipeArgument(pipeString) + ", " + groupFields.getInstanceName() + ", true);\n";
		if (this.isEnabledCounter())
		{
		    code += "     " + getName() + ".setLabel(\"" + prefix + this.getLabel().getText() + "\");\n";
		}
	    }
	    setValidNode(true);
	} else if (!getPrevPipe().equals("") && !getGroupFields().equals("") && getSortFields().equals("") && !getGroupName().equals("") && getReverseOrder() == false)
	{
	    Fields groupFields = new Fields(getGroupFields());
	    String groupFieldDeclare = groupFields.createInstance("groupField");

	    String pipeString = createPipeArray();
	    if (pipeString.equals(""))
	    {
		// Named variants put the group name first as a Java string literal, copied without
		// escaping.
		code = groupFieldDeclare + first + getName() + "= new GroupBy(\"" + getGroupName() + "\", " + getPrevPipe() + ", " + groupFields.getInstanceName() + ");\n";
		if (this.isEnabledCounter())
		{
		    code += "     " + getName() + ".setLabel(\"" + prefix + this.getLabel().getText() + "\");\n";
		}
	    } else
	    {
		// The named variants take the pipes from pipeString when it is not empty, emitting any
		// pipe array declared by createPipeArray ahead of them.
		code = pipeDeclaration(pipeString) + groupFieldDeclare + first + getName() + "= new GroupBy(\"" + getGroupName() + "\", " + pipeArgument(pipeString) + ", " + groupFields.getInstanceName() + ");\n";
		if (this.isEnabledCounter())
		{
		    code += "     " + getName() + ".setLabel(\"" + prefix + this.getLabel().getText() + "\");\n";
		}
	    }
	    setValidNode(true);
	} else if (!getPrevPipe().equals("") && !getGroupFields().equals("") && !getSortFields().equals("") && !getGroupName().equals("") && getReverseOrder() == false)
	{
	    Fields groupFields = new Fields(getGroupFields());
	    String groupFieldsDeclare = groupFields.createInstance("groupField");

	    Fields sortFields = new Fields(getSortFields());
	    String sortFieldsDeclare = sortFields.createSortInstance("sortField", this);

	    String pipeString = createPipeArray();
	    if (pipeString.equals(""))
	    {
		// Named form with both field sets: name, pipe, group fields, sort fields.
		code = groupFieldsDeclare + sortFieldsDeclare + first + getName() + "= new GroupBy(\"" + getGroupName() + "\", " + getPrevPipe() + ", " + groupFields.getInstanceName() + ", " + sortFields.getInstanceName() + ");\n";
		if (this.isEnabledCounter())
		{
		    code += "     " + getName() + ".setLabel(\"" + prefix + this.getLabel().getText() + "\");\n";
		}
	    } else
	    {
		code = pipeDeclaration(pipeString) + groupFieldsDeclare + sortFieldsDeclare + first + getName() + "= new GroupBy(\"" + getGroupName() + "\", " + pipeArgument(pipeString) + ", " + groupFields.getInstanceName() + ", " + sortFields.getInstanceName() + ");\n";
		if (this.isEnabledCounter())
		{
		    code += "     " + getName() + ".setLabel(\"" + prefix + this.getLabel().getText() + "\");\n";
		}
	    }
	    setValidNode(true);
	} else if (!getPrevPipe().equals("") && !getGroupFields().equals("") && !getSortFields().equals("") && !getGroupName().equals("") && getReverseOrder() == true)
	{
	    Fields groupFields = new Fields(getGroupFields());
	    String groupFieldsDeclare = groupFields.createInstance("groupField");

	    Fields sortFields = new Fields(getSortFields());
	    String sortFieldsDeclare = sortFields.createSortInstance("sortField", this);

	    String pipeString = createPipeArray();
	    if (pipeString.equals(""))
	    {
		// Named, sorted and reversed: the group name leads and `true` is the fifth argument.
		code = groupFieldsDeclare + sortFieldsDeclare + first + getName() + "= new GroupBy(\"" + getGroupName() + "\", " + getPrevPipe() + ", " + groupFields.getInstanceName() + ", " + sortFields.getInstanceName() + ",true );\n";
		if (this.isEnabledCounter())
		{
		    code += "     " + getName() + ".setLabel(\"" + prefix + this.getLabel().getText() + "\");\n";
		}
	    } else
	    {
		code = pipeDeclaration(pipeString) + groupFieldsDeclare + sortFieldsDeclare + first + getName() + "= new GroupBy(\"" + getGroupName() + "\", " + pipeArgument(pipeString) + ", " + groupFields.getInstanceName() + ", " + sortFields.getInstanceName() + ", true );\n";
		if (this.isEnabledCounter())
		{
		    code += "     " + getName() + ".setLabel(\"" + prefix + this.getLabel().getText() + "\");\n";
		}
	    }
	    setValidNode(true);
	} else if (!getPrevPipe().equals("") && !getGroupFields().equals("") && getSortFields().equals("") && !getGroupName().equals("") && getReverseOrder() == true)
	{
	    Fields groupFields = new Fields(getGroupFields());
	    String groupFieldsDeclare = groupFields.createInstance("groupField");

	    String pipeString = createPipeArray();
	    if (pipeString.equals(""))
	    {
		// Named and reversed without sort fields: `true` follows the group fields directly.
		code = groupFieldsDeclare + first + getName() + "= new GroupBy(\"" + getGroupName() + "\", " + getPrevPipe() + ", " + groupFields.getInstanceName() + ",true );\n";
		if (this.isEnabledCounter())
		{
		    code += "     " + getName() + ".setLabel(\"" + prefix + this.getLabel().getText() + "\");\n";
		}
	    } else
	    {
		code = pipeDeclaration(pipeString) + groupFieldsDeclare + first + getName() + "= new GroupBy(\"" + getGroupName() + "\", " + pipeArgument(pipeString) + ", " + groupFields.getInstanceName() + ", true );\n";
		if (this.isEnabledCounter())
		{
		    code += "     " + getName() + ".setLabel(\"" + prefix + this.getLabel().getText() + "\");\n";
		}
	    }
	    setValidNode(true);
	}



	// Any generated statement is longer than 15 characters, while the no-branch case is empty, so
	// the import is registered only when a `GroupBy` is actually emitted.
	if (code.length() > 15)
	{
	    addToImportMap("GroupBy", "cascading.pipe.GroupBy");
	}
	// The header comment is added even when no branch produced code.
	String comment = "     /*GroupBy instance of " + this.getLabel().getText() + "*/\n";
	code = comment + code;
	code += "\n";
	// Runs after every generation that passed validation, whether or not a branch matched.
	this.prepareSourceNSink();
	return code;
    }

    public boolean validIFOF()
    {
	String sInField = getInFields();
	String sOutField = getOutFields();
	// Compares input and output field lists position by position, untrimmed: `a,b` against `a,b`
	// is true, and `a,b` against `b,a` is false.
	String[] arrInField = sInField.split(",");
	String[] arrOutField = sOutField.split(",");

	if (arrInField.length != arrOutField.length)
	{
	    return false;
	}

	for (int i = 0; i < arrInField.length; i++)
	{
	    if (!arrInField[i].equals(arrOutField[i]))
	    {
		return false;
	    }
	}
	return true;
    }

    public String getFieldType(String fieldname)
    {
	String[] fieldtype;
	String[] infields;
	String fldname = fieldname;
	int index = 0;
	// Finds the field's index among the input fields and returns the type at the same index in the
	// parallel type list. The input `id,name` with types `int,String` gives `String` for `name`.
	infields = (getInFields()).split(",");
	for (int i = 0; i < infields.length; i++)
	{
	    if (fldname.equals(infields[i]))
	    {
		// If the name is not found, the index stays 0, so the first type is returned. The type
		// list must be at least as long as the matched index.
		index = i;
		break;
	    }
	}
	fieldtype = (getInFieldsType()).split(",");
	return fieldtype[index];
    }

    boolean isValid()
    {
	Vector prevNodeList = getPrevNode();
	ArrayList labelList = new ArrayList();
	ArrayList outputFieldsList = new ArrayList();
	ArrayList outputFieldsTypeList = new ArrayList();

	// Caches each predecessor's label, output fields and output types so that every pair can be
	// compared below.
	for (int i = 0; i < prevNodeList.size(); i++)
	{
	    PipeNode prevNode = (PipeNode) prevNodeList.get(i);
	    labelList.add(prevNode.getLabel().getText());
	    outputFieldsList.add(prevNode.getOutFields());
	    outputFieldsTypeList.add(prevNode.getOutFieldsType());
	}

	for (int i = 0; i < prevNodeList.size(); i++)
	{
	    String label1 = (String) labelList.get(i);
	    String outfield1 = (String) outputFieldsList.get(i);
	    String outfieldtype1 = (String) outputFieldsTypeList.get(i);
	    // Compares each pair once (i before j); a non-null result from `Helper.diffField` is
	    // reported with both labels, and validation stops at the first difference.
	    for (int j = i + 1; j < prevNodeList.size(); j++)
	    {
		String label2 = (String) labelList.get(j);
		String outfield2 = (String) outputFieldsList.get(j);
		String outfieldtype2 = (String) outputFieldsTypeList.get(j);
		String diffFields = Helper.diffField(outfield1, outfield2);
		if (diffFields != null)
		{
		    addErrorList("Different output field of " + label1 + " and " + label2 + " -> " + diffFields);
		    return false;
		}
		String diffFieldsType = Helper.diffField(outfieldtype1, outfieldtype2);
		if (diffFieldsType != null)
		{
		    addErrorList("Different output field type of " + label1 + " and " + label2 + " -> " + diffFieldsType);
		    return false;
		}
	    }
	}

	// Duplicate names in this node's own input or output fields also fail validation.
	String findDuplicateField = Helper.duplicateField(getInFields());
	if (findDuplicateField != null)
	{
	    addErrorList("Duplicate input Field : " + findDuplicateField);
	    return false;
	}
	findDuplicateField = Helper.duplicateField(getOutFields());
	if (findDuplicateField != null)
	{
	    addErrorList("Duplicate output Field : " + findDuplicateField);
	    return false;
	}
	// With no predecessors, only the duplicate checks above apply, and the method returns true.
	if (prevNodeList.size() > 0)
	{
	    PipeNode prevNode = (PipeNode) prevNodeList.get(0);
	    String outputField = prevNode.getOutFields().trim();
	    String outputFieldsType = prevNode.getOutFieldsType().trim();
	    String inFields = this.getInFields().trim();
	    String inFieldsType = this.getInFieldsType().trim();
	    String outFields = this.getOutFields().trim();
	    String outFieldsType = this.getOutFieldsType().trim();

	    // The first predecessor's output must equal this node's input, which must equal this
	    // node's output, all compared after trimming. The same chain is then checked for types.
	    if (!inFields.equals(outputField))
	    {
		addErrorList("Input Fields don't match with output Fields of " + prevNode.getLabel().getText());
		return false;
	    }
	    if (!inFields.equals(outFields))
	    {
		addErrorList("Input Fields and output Fields don't match  ");
		return false;
	    }
	    if (!inFieldsType.equals(outputFieldsType))
	    {

		addErrorList("Input Fields Types don't match with output Fields Types of " + prevNode.getLabel().getText());
		return false;
	    }
	    if (!inFieldsType.equals(outFieldsType))
	    {

		addErrorList("Input Fields Types and output Fields Types don't match ");
		return false;
	    }
	    // Every other predecessor must match the first one's outputs exactly; here the other side
	    // is not trimmed.
	    for (int i = 1; i < prevNodeList.size(); i++)
	    {
		PipeNode pNode = (PipeNode) prevNodeList.get(i);
		String currOutput = pNode.getOutFields();
		String currOutputType = pNode.getOutFieldsType();
		if (!outputField.equals(currOutput))
		{
		    addErrorList("Output Fields of " + prevNode.getLabel().getText() + " is not equal to Output Fields of " + pNode.getLabel().getText());
		    return false;
		}
		if (!outputFieldsType.equals(currOutputType))
		{
		    addErrorList("Output Fields Type of " + prevNode.getLabel().getText() + " is not equal to Output Fields Type of " + pNode.getLabel().getText());
		    return false;
		}
	    }
	}

	return true;
    }

    @Override
    public String getPrevPipe()
    {
	// Joins predecessor names with commas and no spaces, e.g. `a,b`. This differs from the `", "`
	// form of `getPrevPipes`, which is used only for counting.
	String pipeString = "";
	int countPrevNodes = prevNodes.size();
	for (int i = 0; i < countPrevNodes; i++)
	{
	    PipeNode prevNode = (PipeNode) prevNodes.get(i);
	    if (i == 0)
	    {
		pipeString = prevNode.getName();
	    } else
	    {
		pipeString += "," + prevNode.getName();
	    }
	}

	return pipeString;
    }

    /**
     * Tag values are written unescaped with a leading space. Write failures are passed on to the
     * caller as an unchecked exception.
     */
    @Override
    public void write2CSD(FileOutputStream fos)
    {
	try
	{
	    // Each tag value follows a space after the opening tag and is converted with the platform
	    // default charset.
	    String output = "            <groupFields> " + this.getGroupFields() + "</groupFields>\n";
	    fos.write(output.getBytes());

	    output = "            <sortFields> " + this.getSortFields() + "</sortFields>\n";
	    fos.write(output.getBytes());
	    output = "            <reverseOrder> " + this.getReverseOrder() + "</reverseOrder>\n";
	    fos.write(output.getBytes());
	    output = "            <groupName> " + this.getGroupName() + "</groupName>\n";
	    fos.write(output.getBytes());
	    // The saved `sortOrder` comes from `mapOrder` via `getStringSortOrder`, not from the
	    // `sortOrder` field.
	    output = "            <sortOrder> " + this.getStringSortOrder() + "</sortOrder>\n";
	    fos.write(output.getBytes());
	} catch (Exception ex)
	{
	    throw new RuntimeException(ex);
	}
    }

    @Override
    public String prepareForCopy()
    {
	// Builds the same five tags as `write2CSD`, but as a string. Any exception is swallowed and
	// whatever was appended so far is returned.
	StringBuilder app = new StringBuilder();
	try
	{
	    app.append("            <groupFields> " + this.getGroupFields() + "</groupFields>\n");
	    app.append("            <sortFields> " + this.getSortFields() + "</sortFields>\n");
	    app.append("            <reverseOrder> " + this.getReverseOrder() + "</reverseOrder>\n");
	    app.append("            <groupName> " + this.getGroupName() + "</groupName>\n");
	    app.append("            <sortOrder> " + this.getStringSortOrder() + "</sortOrder>\n");
	} catch (Exception ex)
	{
	}

	return app.toString();
    }

    @Override
    public void showDialog(String tab)
    {
	// A wait cursor is shown while the dialog is built and shown, and is reset after `setVisible`
	// returns.
	Cursor cursor = new Cursor(Cursor.WAIT_CURSOR);
	getParentView().setCursor(cursor);
	GroupByDialog groupByDialog = new GroupByDialog(getParentView().getFrame(), true, this);
	groupByDialog.setProjectWindow(getParentView().getParentWindow());
	groupByDialog.setVisible(true);
	cursor = new Cursor(Cursor.DEFAULT_CURSOR);
	getParentView().setCursor(cursor);
    }

    @Override
    public void readFromCSD(Element root)
    {
	this.setNodeType(Node.GROUPBY);
	this.setGroupFields(Helper.getTagValue("groupFields", root));
	this.setSortFields(Helper.getTagValue("sortFields", root));
	String reverse = Helper.getTagValue("reverseOrder", root);
	// Only the exact text `false` gives false; any other value, including an empty one, turns
	// reverse order on.
	if (reverse.equals("false"))
	{
	    this.setReverseOrder(false);
	} else
	{
	    this.setReverseOrder(true);
	}
	this.setGroupName(Helper.getTagValue("groupName", root));

	reverse = Helper.getTagValue("sortOrder", root);

	// A blank value leaves `mapOrder` as it is. Otherwise, entries are added to the existing map
	// without clearing it first.
	if (!reverse.trim().equals(""))
	{
	    String[] splitReverse = reverse.split(",");

	    for (int i = 0; i < splitReverse.length; i++)
	    {
		String pair = splitReverse[i];
		// `age:Descending` becomes the entry `age`→`Descending`. A pair without a colon has no
		// second element, so it throws inside the `try` and is skipped; any parts after a second
		// colon are ignored.
		String[] pairSplit = pair.split(":");

		try
		{
		    this.getMapOrder().put(pairSplit[0], pairSplit[1]);
		} catch (Exception ex)
		{
		}

	    }

	}
	reverse = Helper.getTagValue("enabled", root).trim();
	// A missing or blank `enabled` tag counts as enabled. `Boolean.valueOf` then treats anything
	// other than `true` (ignoring case) as false.
	if (reverse.equals(""))
	{
	    reverse = "true";
	}
	this.setEnabled(Boolean.valueOf(reverse));
	if (this.isEnabled())
	{
	    // The label colour reflects the enabled state: black when enabled, gray when disabled.
	    this.getLabel().setTextColor(Color.BLACK);
	} else
	{
	    this.getLabel().setTextColor(Color.GRAY);
	}
	// The description text is passed through `Helper.decodeSign` before it is stored.
	this.setDescription(Helper.decodeSign(Helper.getTagValue("description", root)));
    }
}
