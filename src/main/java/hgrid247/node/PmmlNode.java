/*
 * Generates Java source text for a Cascading PMML scoring step in a built application, and saves
 * and restores the node's settings. createFunctionInstance emits a constructor line for the node's
 * function, while createAssembly emits PMMLPlanner statements that load the model file at pathXML
 * and resolve a Pipe from the upstream node's output. createAssembly and getPredicField read the
 * inherited inFields/outFields and the links to previous nodes, and every generated statement
 * registers its imports through addToImportMap. write2CSD and prepareForCopy write the same tag
 * lines, one to a stream and one to a string, and readFromCSD restores the churn field, model path
 * and function instance. createAssembly needs pathXML set first; if it is blank, the node is
 * marked invalid and no code is produced.
 */
package hgrid247.node;

import hgrid247.function.Fields;
import hgrid247.function.Filter;
import hgrid247.function.Function;
import hgrid247.node.dialog.PmmlDialog;
import hgrid247.utility.Helper;

import java.awt.Cursor;
import java.io.FileOutputStream;
import java.util.Vector;

import org.w3c.dom.Element;

public class PmmlNode extends EachNode {

	/**
	 * Holds the constructor line last built by createFunctionInstance, or the value restored by
	 * readFromCSD; it stays empty until one of them runs.
	 */
	private String functionInstance = "";
	/**
	 * Path of the PMML model file, pasted verbatim inside a quoted File argument in the generated
	 * code; createAssembly refuses to generate while it is blank.
	 */
	private String pathXML = "";
	/**
	 * Saved and restored with the node but not read by any code generation here.
	 */
	private String churnField = "";

	public String getPathXML() {
		return pathXML;
	}

	public void setPathXML(String pathXML) {
		this.pathXML = pathXML;
	}

	public String getChurnField() {
		return churnField;
	}

	public void setChurnField(String churnField) {
		this.churnField = churnField;
	}

	public String getFunctionInstance() {
		return functionInstance;
	}

	public void setFunctionInstance(String functionInstance) {
		this.functionInstance = functionInstance;
	}

	/**
	 * Sets the type, prefix and single input/output stream counts, but unlike the one-argument
	 * constructor it loads no icon and leaves maxPrevNode unchanged.
	 */
	public PmmlNode() {
		super();
		this.setNodeType(Node.PMML);
		this.setPrefix("PML_");
		this.prevStreamCount = 1;
		this.nextStreamCount = 1;
		label = "pmml";
		type = "PMML";
	}

	public PmmlNode(String name) {
		super(name);
		this.nodeName = name;
		label = "pmml";
		type = "PMML";
		// Allows at most one upstream node, which matches createAssembly reading only element 0 of
		// the previous-node list.
		this.maxPrevNode = 1;
		getImage().loadImage(
				PipeNode.class.getResource("ic_pmml.png"),
				false);
		this.setImageName("ic_pmml.png");
		this.setNodeType(Node.PMML);
		this.setPrefix("PML_");
		this.prevStreamCount = 1;
		this.nextStreamCount = 1;
	}

	public PmmlNode(String name, String label) {
		super(name);
		this.nodeName = name;
		this.label = label;
		type = "PMML";
		// Pushes the given label into the visible label component so the canvas shows it at once.
		this.getLabel().setText(this.label);
		this.setNodeType(Node.PMML);
		this.setPrefix("PML_");
		this.prevStreamCount = 1;
		this.nextStreamCount = 1;
	}

	/**
	 * Create a code to add a function instance into the application code
	 *
	 */
	@Override
	public String createFunctionInstance() {
		functionInstance = "";
		int idLen = this.getID().length();
		// The instance name is built from the last six characters of the ID, e.g. an ID ending
		// "a1b2c3" gives "f_a1b2c3"; an ID shorter than six characters makes substring throw.
		String instanceName = "f_" + this.getID().substring(idLen - 6);

		// obtain the field declaration for the functions parameter
		String fieldsInstance = "";
		if (!this.getFieldDeclaration().equals("")) {
			fieldsInstance = createFieldsInstance(this.getFieldDeclaration());
		}
		String stPattern = "";
		if (!this.getPatternString().equals("")) {
			stPattern = "\"" + this.getPatternString() + "\"";
		}

		// Four shapes of constructor call, depending on which arguments exist: fields and pattern,
		// fields only, pattern only, or no arguments; e.g. fields "fx" and pattern a.* give "new
		// F(fx,\"a.*\")".
		if (!fieldsInstance.equals("") && !stPattern.equals("")) {
			functionInstance = "     " + this.getFunction() + " " + instanceName
					+ "= new " + this.getFunction() + "(" + fieldsInstance
					+ "," + stPattern + ");\n";
		} else if (!fieldsInstance.equals("") && stPattern.equals("")) {
			functionInstance = "     " + this.getFunction() + " " + instanceName
					+ "= new " + this.getFunction() + "(" + fieldsInstance
					+ ");\n";
		} else if (fieldsInstance.equals("") && !stPattern.equals("")) {
			functionInstance = "     " + this.getFunction() + " " + instanceName
					+ "= new " + this.getFunction() + "(" + stPattern + ");\n";
		} else {
			functionInstance = "     " + this.getFunction() + " " + instanceName
					+ "= new " + this.getFunction() + "( " + ");\n";
		}
		// add package to the list of import
		this.addToImportMap("cascading.operation.expression",
				"cascading.operation.expression.*");
		this.addToImportMap("cascading.operation", "cascading.operation.*");
		// Returns only the variable name; the full declaration is kept in functionInstance for the
		// caller to fetch.
		return instanceName;
	}

	/**
	 * Create a code to modify the assembly of the application code. Looks at
	 * the node connected before this one to find the pipe the input comes
	 * from, then builds a PMMLPlanner that resolves the assembly on it.
	 *
	 */
	@Override
	public String createAssembly() {
		// Validation comes first so that a node with no model file yields empty code and an error
		// message instead of a planner with an empty path.
		if (this.getPathXML().trim().equals("")) {
			this.setValidNode(false);
			this.setErrorMessage("Pmml File Model is not specified.");
			return "";
		}
		String prevFields = "";
		// The incoming field list comes from the first upstream node's outFields; with no upstream
		// node it stays empty, and Fields is built from "".
		if (this.getPrevNode().size() > 0) {
			PipeNode prevPipe = (PipeNode) this.getPrevNode().get(0);
			prevFields = prevPipe.getOutFields();
		}
		Fields ob = new Fields(prevFields);

		// create instance of fields
		String fieldInstanceName = "incomingFields";
		// createInstance returns a declaration statement for a variable named incomingFields,
		// which is appended before setRetainIncomingFields refers to it.
		String inputParameter = ob.createInstance(fieldInstanceName);

		String pathSource = this.getPathXML();

		// check the previous node - if it is pipe node
		PipeNode prevPipeNode = null;
		Vector listPrevNodes = this.getPrevNode();
		if (listPrevNodes.size() > 0) {
			prevPipeNode = (PipeNode) listPrevNodes.get(0);
		}

		String refName = "";
		// The default input reference is the previous pipe's variable, or this node's name as a
		// quoted string literal when there is none.
		if (this.getPrevPipe().equals("")) {
			refName = "\"" + this.getName() + "\"";
		} else {
			refName = this.getPrevPipe();
		}

		if (prevPipeNode != null) {
			// pick the tail of a filter or splitter that leads to this node
			if (prevPipeNode.getNodeType() == Node.TRANSFORMATOR2) {
				if (isRejectedNode()) {
					refName = prevPipeNode.getName() + ".getTails()[1]";
				} else {
					refName = prevPipeNode.getName() + ".getTails()[0]";
				}
			}
			if (prevPipeNode.getNodeType() == Node.SPLITFILTER) {
				SplitFilterNode splitFilter = (SplitFilterNode) prevPipeNode;
				// Finds which outgoing branch of the split filter is this node by reference
				// identity; if no entry matches, index 0 is used, and if several match, the last
				// one wins.
				int indexNode = 0;
				Vector v = splitFilter.getNextNode();
				for (int i = 0; i < v.size(); i++) {
					if (v.get(i) == this) {
						indexNode = i;
					}
				}
				refName = prevPipeNode.getName() + ".getTails()[" + indexNode
						+ "]";
			}
			if (prevPipeNode.getNodeType() == Node.PIPESPLITTER) {
				PipeSplitterNode splitter = (PipeSplitterNode) prevPipeNode;
				int indexNode = 0;
				Vector v = splitter.getNextNode();
				for (int i = 0; i < v.size(); i++) {
					if (v.get(i) == this) {
						indexNode = i;
					}
				}
				// When the splitter also feeds an Hfs node, each branch index moves up by one,
				// e.g. branch 1 becomes getTails()[2].
				int offset = 0;
				if (splitter.getNextHfsNode() != null) {
					offset = 1;
				}
				refName = prevPipeNode.getName() + ".getTails()[" + (indexNode + offset) + "]";
			}

		}
		// Each planner setter's result is assigned back to the planner variable, so the generated
		// calls run in order: load the model file, set a Double predicted field, keep only active
		// incoming fields, then retain the declared incoming fields.
		String planerName = "pmmlPlaner_" + this.nodeID;
		String statement = "      PMMLPlanner " + planerName 
						+ " = new PMMLPlanner();\n      " + planerName
						+ "=" + planerName + 
						".setPMMLInput( new File( \"" + this.getPathXML()+"\" ) );\n      " 
						+ planerName + "=" + planerName+".setDefaultPredictedField( new Fields( \"" 
						+ this.getPredicField() + "\", Double.class ) );;\n      " 
						+ planerName + "=" + planerName + ".retainOnlyActiveIncomingFields();\n";
		statement += " " + inputParameter;
		statement += "      " + planerName + "=" + planerName + 
 					".setRetainIncomingFields(" + 
 					ob.getInstanceName()+ ");\n";
		// The resulting Pipe variable takes this node's name, which is how downstream nodes refer
		// to this step.
		statement += "      Pipe " + this.getName() + " = " + planerName + 
				".resolveAssembly(" + refName + ");\n";
		
		this.addToImportMap("Pipe", "cascading.pipe.Pipe");
		this.addToImportMap("java.io.File", "java.io.File;");
		this.addToImportMap("PMMLPlanner", "cascading.pattern.pmml.PMMLPlanner");
		// The generated block is prefixed with a comment naming the node's visible label so it can
		// be found in the output source.
		String finalStatement = "     /*PMML instance of " + this.getLabel().getText() + "*/\n";
		finalStatement += statement;
		// The node is marked valid only after every statement is built; the early return above is
		// the only path that leaves it invalid.
		this.setValidNode(true);
		prepareSourceNSink();
		return finalStatement + "\n";
	}
	
	/**
	 * Returns the first output field that is not an input field, or
	 * "predict" if there is none.
	 */
	String getPredicField() {
		// Picks the first output field that is not among the input fields; e.g. outFields
		// "id,age,score" with inFields "id,age" gives "score", and if every output is also an
		// input, "predict" is used.
		String predictedField = "predict";
		String[] listAllOutput = outFields.split(",");
		String[] listAllInput = inFields.split(",");
		for(int i=0;i<listAllOutput.length;i++) {
			// Membership is tested against the whole inFields string through Helper.fieldInFields,
			// not against the split array.
			if(!Helper.fieldInFields(listAllOutput[i], inFields)) {
				predictedField = listAllOutput[i];
				return predictedField;
			}
		}
		return predictedField;
	}
	

	/**
	 * Create a documentation for the node.
	 */
	@Override
	public String createDocument() {
		StringBuilder doc = new StringBuilder();
		HfsNode prevHfsNode = getPrevHfsNode();
		Vector listAllNode = getPrevNode();
		doc.append(getDescParagraph());
		// When an Hfs source node is found upstream, one sentence names it; otherwise one sentence
		// is written for each previous node.
		if (prevHfsNode != null) {
			doc.append("PMML <b>" + this.getLabel().getText()
					+ "</b> passes throught the source of <i>'"
					+ prevHfsNode.getLabel().getText() + "'</i><br>");
		} else {
			for (int i = 0; i < listAllNode.size(); i++) {
				PipeNode prevPipe = (PipeNode) listAllNode.get(i);
				doc.append("PMML <b>" + this.getLabel().getText()
						+ "</b> processes PMML of <i>'"
						+ prevPipe.getLabel().getText() + "'</i><br>");
			}
		}
		this.setValidNode(true);
		return doc.toString();
	}

	/**
	 * Write the information of the node to file. Each node is stored as XML
	 * format
	 *
	 */
	@Override
	public void write2CSD(FileOutputStream out) {
		// Each value follows its opening tag after a single space, which readFromCSD strips again
		// by trimming.
		try {
			out.write(("            <argumentSelector> "
					+ this.getFieldArgumentSelector() + "</argumentSelector>\n")
					.getBytes());
			out.write(("            <outputSelector> "
					+ this.getOutputtFieldSelector() + "</outputSelector>\n")
					.getBytes());
			out.write(("            <fieldDeclaration> "
					+ this.getFieldDeclaration() + "</fieldDeclaration>\n")
					.getBytes());
			out.write(("            <posxIR> " + this.getPosxIR() + "</posxIR>\n")
					.getBytes());
			out.write(("            <posyIR> " + this.getPosyIR() + "</posyIR>\n")
					.getBytes());
			out.write(("            <posxOR> " + this.getPosxOR() + "</posxOR>\n")
					.getBytes());
			out.write(("            <posyOR> " + this.getPosyOR() + "</posyOR>\n")
					.getBytes());
			out.write(("            <widhtIR> " + this.getWidthIR()
					+ "</widhtIR>\n").getBytes());
			out.write(("            <heightIR> " + this.getHeightIR()
					+ "</heightIR>\n").getBytes());
			out.write(("            <widthOR> " + this.getWidthOR()
					+ "</widthOR>\n").getBytes());
			out.write(("            <heightOR> " + this.getHeightOR()
					+ "</heightOR>\n").getBytes());
			out.write(("            <pathXML> " + this.getPathXML()
					+ "</pathXML>\n").getBytes());
			out.write(("            <churnField> " + this.getChurnField()
					+ "</churnField>\n").getBytes());
			out.write(("            <filterInstance> " + this.getFilterInstance()
					+ "</filterInstance>\n").getBytes());
			out.write(("            <chaining> " + this.isChaining()
					+ "</chaining>\n").getBytes());
			Filter f = this.getFilter();
			if (f != null) {
				out.write(("            <filterName> " + f.getFilterName()
						+ "</filterName>\n").getBytes());
				Vector fieldRows = f.getFieldRows();
				String ruleValue = "";
				// Each filter row becomes seven tab-separated columns (name, type, size,
				// precision, encoded sign, format, delimiter), with null columns written as empty
				// strings and rows joined by "|".
				for (int i = 0; i < fieldRows.size(); i++) {
					Vector v = (Vector) fieldRows.get(i);
					if (v != null) {
						String fieldName = (String) v.get(0);
						if (fieldName == null) {
							fieldName = "";
						}
						ruleValue += fieldName + "\t";
						String fieldType = (String) v.get(1);
						if (fieldType == null) {
							fieldType = "";
						}
						ruleValue += fieldType + "\t";
						String sizeOfField = (String) v.get(2);
						if (sizeOfField == null) {
							sizeOfField = "";
						}
						ruleValue += sizeOfField + "\t";
						String precision = (String) v.get(3);
						if (precision == null) {
							precision = "";
						}
						ruleValue += precision + "\t";
						String sign = Helper.encodeSign((String) v.get(4));
						if (sign == null) {
							sign = "";
						}
						ruleValue += sign + "\t";
						String format = (String) v.get(5);
						if (format == null) {
							format = "";
						}
						ruleValue += format + "\t";
						String delimiter = (String) v.get(6);
						if (delimiter == null) {
							delimiter = "";
						}
						ruleValue += delimiter;
						if (i < fieldRows.size() - 1) {
							ruleValue += "|";
						}
					}
				}
				out.write(("            <filter_predikat>" + ruleValue
						+ "</filter_predikat>\n").getBytes());
			}

			Function fct = this.getFunction();
		   if (fct != null) {
				out.write(("            <functionName> "
						+ fct.getFunctionName() + "</functionName>\n").getBytes());
				String parameterValue = "";
				// Null rows are removed before serializing, so the ";" separators count only the
				// remaining rows.
				Vector fieldRows = Helper.removeNullRowFunction(fct
						.getFieldRows());
				for (int i = 0; i < fieldRows.size(); i++) {
					Vector v = (Vector) fieldRows.get(i);
					String fieldName = (String) v.get(0);
					parameterValue += fieldName + "\t";
					String fieldType = (String) v.get(1);
					parameterValue += fieldType + "\t";
					String fieldSign = (String)v.get(2); 
					parameterValue += Helper.encodeSign(fieldSign) + "\t";
					// The fourth column is an exception flag; when it is absent or null, "true" is
					// written, so a row is read as true unless false was set explicitly.
					if (v.size() > 3) {
						if (v.get(3) == null) {
							parameterValue += "true";
						} else {
							Boolean isException = (Boolean) v.get(3);
							if (isException) {
								parameterValue += "true";
							} else {
								parameterValue += "false";
							}
						}
					} else {
						parameterValue += "true";
					}

					if (i < fieldRows.size() - 1) {
						parameterValue += ";";
					}
				}
				out.write(("            <function_parameter> " + parameterValue + "</function_parameter>\n")
								.getBytes());
			}
			
		} catch (Exception ex) {
			Helper.traceException(this, ex);
			// The failure is logged and then rethrown unchecked, so the caller saving the project
			// stops instead of keeping a partly written node.
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Translate node information as text
	 *
	 */
	@Override
	public String prepareForCopy() {
		// Builds the same tag lines as write2CSD, but into a string; if an exception occurs, the
		// text built up to that point is returned.
		StringBuilder content = new StringBuilder();
		try {
			content.append("            <argumentSelector> "
					+ this.getFieldArgumentSelector() + "</argumentSelector>\n");
			content.append("            <outputSelector> "
					+ this.getOutputtFieldSelector() + "</outputSelector>\n");
			content.append("            <fieldDeclaration> "
					+ this.getFieldDeclaration() + "</fieldDeclaration>\n");
			content.append("            <posxIR> " + this.getPosxIR() + "</posxIR>\n");
			content.append("            <posyIR> " + this.getPosyIR() + "</posyIR>\n");
			content.append("            <posxOR> " + this.getPosxOR() + "</posxOR>\n");
			content.append("            <posyOR> " + this.getPosyOR() + "</posyOR>\n");
			content.append("            <widhtIR> " + this.getWidthIR()
					+ "</widhtIR>\n");
			content.append("            <heightIR> " + this.getHeightIR()
					+ "</heightIR>\n");
			content.append("            <widthOR> " + this.getWidthOR()
					+ "</widthOR>\n");
			content.append("            <heightOR> " + this.getHeightOR()
					+ "</heightOR>\n");
			content.append("            <pathXML> " + this.getPathXML()
					+ "</pathXML>\n");
			content.append("            <churnField> " + this.getChurnField()
					+ "</churnField>\n");
			content.append("            <filterInstance> "
					+ this.getFilterInstance() + "</filterInstance>\n");
			content.append("            <chaining> " + this.isChaining()
					+ "</chaining>\n");
			Filter f = this.getFilter();
			if (f != null) {
				content.append("            <filterName> " + f.getFilterName()
						+ "</filterName>\n");
				Vector fieldRows = f.getFieldRows();
				String ruleValue = "";
				for (int i = 0; i < fieldRows.size(); i++) {
					Vector v = (Vector) fieldRows.get(i);
					if (v != null) {
						String fieldName = (String) v.get(0);
						if (fieldName == null) {
							fieldName = "";
						}
						ruleValue += fieldName + "\t";
						String fieldType = (String) v.get(1);
						if (fieldType == null) {
							fieldType = "";
						}
						ruleValue += fieldType + "\t";
						String sizeOfField = (String) v.get(2);
						if (sizeOfField == null) {
							sizeOfField = "";
						}
						ruleValue += sizeOfField + "\t";
						String precision = (String) v.get(3);
						if (precision == null) {
							precision = "";
						}
						ruleValue += precision + "\t";
						String sign = Helper.encodeSign((String) v.get(4));
						if (sign == null) {
							sign = "";
						}
						ruleValue += sign + "\t";
						String format = (String) v.get(5);
						if (format == null) {
							format = "";
						}
						ruleValue += format + "\t";
						String delimiter = (String) v.get(6);
						if (delimiter == null) {
							delimiter = "";
						}
						ruleValue += delimiter;
						if (i < fieldRows.size() - 1) {
							ruleValue += "|";
						}
					}
				}
				content.append("            <filter_predikat>" + ruleValue
						+ "</filter_predikat>\n");
			}

			Function fct = this.getFunction();
			if (fct != null) {
				content.append("            <functionName> "
						+ fct.getFunctionName() + "</functionName>\n");

				String parameterValue = "";
				// Same row layout as write2CSD: name, type and encoded sign, then the exception
				// flag, with rows joined by ";".
				Vector fieldRows = Helper.removeNullRowFunction(fct.getFieldRows());
				for (int i = 0; i < fieldRows.size(); i++) {
					Vector v = (Vector) fieldRows.get(i);
					String fieldName = (String) v.get(0);
					parameterValue += fieldName + "\t";
					String fieldType = (String) v.get(1);
					parameterValue += fieldType + "\t";
					String fieldSign = (String)v.get(2); 
					parameterValue += Helper.encodeSign(fieldSign) + "\t";
					if (v.size() > 3) {
						if (v.get(3) == null) {
							parameterValue += "true";
						} else {
							Boolean isException = (Boolean) v.get(3);
							if (isException) {
								parameterValue += "true";
							} else {
								parameterValue += "false";
							}
						}
					} else {
						parameterValue += "true";
					}
					if (i < fieldRows.size() - 1) {
						parameterValue += ";";
					}
				}
				content.append("            <function_parameter> "
						+ parameterValue + "</function_parameter>\n");
			}
		} catch (Exception ex) {

		}
		return content.toString();
	}

	/**
	 * Display dialog related to node
	 *
	 */
	@Override
	public void showDialog(String filter) {
		// The wait cursor is shown while the dialog is built and is reset to the default cursor
		// once setVisible returns.
		Cursor oldCursor = new Cursor(Cursor.WAIT_CURSOR);
		getParentView().setCursor(oldCursor);
		// The dialog receives this node and the filter string, so edits made in it apply to this
		// node.
		PmmlDialog pmmldialog = new PmmlDialog(getParentView().getFrame(), true, this, filter);
		pmmldialog.setProjectWindow(getParentView().getParentWindow());
		pmmldialog.setVisible(true);
		Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
		getParentView().setCursor(defaultCursor);
	}

	/**
	 * Only the churn field, model path and function instance are restored here, and each value is
	 * trimmed. The node type is set again so a node read from file keeps type Node.PMML.
	 */
	@Override
	public void readFromCSD(Element nd) {
		this.setNodeType(Node.PMML);
		// Trimming removes the space that write2CSD and prepareForCopy place after each opening
		// tag.
		String cf = Helper.getTagValue("churnField",nd).trim();
		this.setChurnField(cf);
		String pathxml = Helper.getTagValue("pathXML",nd).trim();
		this.setPathXML(pathxml);
		String fctName = Helper.getTagValue("functionInstance",nd).trim();
		this.setFunctionInstance(fctName);
	}

}
