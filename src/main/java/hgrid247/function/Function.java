/*
 * Holds the settings of one function step (class name, field declaration, regex-like pattern,
 * parameter rows and parent pipe node) and turns them into Java source that instantiates that
 * function. getInstance() builds constructor arguments from the field rows. getInstanceOrg and the
 * two prefixed getInstance variants choose among three constructor shapes by which of name, field
 * declaration and pattern are set. Each generator resets validNode and sets it only when it emits
 * code. It then registers the operation imports on the parent. A Fields helper object declares the
 * field variable when a pattern is present.
 */
package hgrid247.function;

import hgrid247.node.PipeNode;
import hgrid247.utility.Helper;

import java.util.StringTokenizer;
import java.util.Vector;

public class Function {
	private String instanceName = "";
	private String functionName = "";//function name
	private String fieldDeclaration = "";
	private String pattern = "";
	/**
	 * Set directly or copied from the parent. getInstance() and getInstanceOrg take its last six
	 * characters for the variable name.
	 */
	private String __ID = "";
	/**
	 * Also receives the imports. Every generator that emits a setLabel line dereferences it, so it
	 * must be set before those run.
	 */
	private PipeNode parent = null;//used to get label
	/**
	 * Incremented by every construction and never reset. Each function keeps the value taken at its
	 * construction, which the getInstance(String) versions put in the name, so every function
	 * created in this run has a distinct suffix.
	 */
	private static int functionCount = 0;
	/**
	 * Fixed at construction and appended to names by the prefixed getInstance variants.
	 */
	private int functionNumber = 0;
	/**
	 * Each row is a Vector whose element 1 is a type and element 2 a value. getInstance() turns
	 * each row into one constructor argument.
	 */
	private Vector fieldRows = new Vector();
	/**
	 * Reset to false by every generator and true only when that call produced code, so it reflects
	 * the latest generation only.
	 */
	private boolean validNode = false;

	public Function() 
   {
		functionNumber = ++functionCount;
	}

	public void setInstanceName(String instanceName) 
	{
		this.instanceName = instanceName;
	}

	public String getInstanceName()
   {
		return instanceName;
	}

	public void setFunctionName(String functionName)
   {
		this.functionName = functionName;
	}

	public String getFunctionName()
   {
		return functionName;
	}

	/**
	 * Takes the value of the first non-null row whose type is "Fields" and upper-cases it. Later
	 * "Fields" rows are ignored, and no such row yields "".
	 */
	public void setFieldDeclaration()
   {
		String fieldList = "";

		Vector tempFieldRows = Helper.removeNullRowFunction(this.fieldRows);

		for (int count = 0; count < tempFieldRows.size(); count++) 
      {
			Vector fieldVector = (Vector) tempFieldRows.get(count);
			if (((String) fieldVector.get(1)).equals("Fields")) 
         {
				// Only an empty fieldList is overwritten, which is what keeps the first match.
				if (fieldList.equals(""))
					fieldList = ((String) fieldVector.get(2)).toUpperCase();
			}
		}

		this.fieldDeclaration = fieldList;

	}

	public void setFieldDeclarationNew(String fieldDec)
   {
		this.fieldDeclaration = fieldDec;
	}

	/**
	 * Stores the string unchanged, the same as setFieldDeclarationNew. Neither variant upper-cases
	 * it.
	 */
	public void setFieldDeclaration(String fieldList) 
	{
		this.fieldDeclaration = fieldList;
	};

	public String getFieldDeclaration()
   {
		return fieldDeclaration;
	}

	public void setPattern(String pattern)
   {
		this.pattern = pattern;
	}

	public String getPattern()
   {
		return pattern;
	}

	public void setID(String id)
   {
		this.__ID = id;
	}

	public String getID()
   {
		return this.__ID;
	}

	public void setParent(PipeNode pipenode) 
	{
		// The ID is copied from the pipe node and overwrites any value set earlier by setID. Call
		// setID afterwards to override it.
		this.parent = pipenode;
		this.__ID = pipenode.getID();
	}

	public PipeNode getParent()
   {
		return this.parent;
	}

	public void setValideNode(boolean validNode)
   {
		this.validNode = validNode;
	}

	public boolean getValidNode() 
	{
		return this.validNode;
	}

	public Vector getFieldRows()
	{
		return fieldRows;
	}

	public void setFieldRows(Vector fieldRows)
	{
		this.fieldRows = fieldRows;
	}

	/**
	 * Builds an inline Fields expression with upper-cased names, e.g. "a, b" gives new Fields("A",
	 * "B").
	 */
	public String fieldInstance(String fields) 
	{
		StringTokenizer stkz = new StringTokenizer(fields, ",");
		int n = stkz.countTokens(), i = 0;
		String strList = "";

		while (stkz.hasMoreElements()) 
      {
			String token = (String) stkz.nextElement();

			strList += "\"" + token.trim().toUpperCase() + "\"";
			if ((++i) < n) 
				strList += ", ";
		}

		String fieldStr = "new Fields(" + strList + ")";
		if (this.parent != null)
			this.parent.addToImportMap("Fields", "cascading.tuple.Fields");
		return fieldStr;
	}

	public String getInstance()
   {
		String functionCode = "", label = "FUN_";
		validNode = false;

		// The ID must have at least six characters, otherwise substring throws
		// StringIndexOutOfBoundsException.
		int _ID_len = getID().length();

		// Example: ID "node000123456" gives the name fun_123456 and parameter names param_123456_1
		// and so on.
		instanceName = "fun_" + getID().substring(_ID_len - 6);
		String functionInstance = this.getID().substring(_ID_len - 6);
		String functionParamName = "";
		String functionAllParamName = "";
		String paramCode = "";

		Vector tempFieldRows = Helper.removeNullRowFunction(this.fieldRows);
		int size = tempFieldRows.size();
		
		// With rows, code is emitted only if a function name is set; rows with an empty name
		// return "" and leave validNode false.
		if(size > 0)
		{
			for(int x=0;x<size;x++)
			{
				Vector fieldVector = (Vector) tempFieldRows.get(x);
				// Rows missing a type or value are skipped and add no argument.
				if (fieldVector.get(1) == null || fieldVector.get(2) == null)
					continue;
				
				// Numbering follows position in the filtered list, so a skipped row leaves a gap,
				// e.g. only the second row valid gives param_X_2.
				functionParamName = "param_" + functionInstance + "_" + (x+1);
				String paramConstructor = Helper.generateConstructor((String)fieldVector.get(1),(String)fieldVector.get(2), functionParamName);
				// Each argument is declared as its own statement before the constructor call that
				// uses it.
				paramCode = paramCode + "     " + paramConstructor + ";\n";
				
				if (!functionAllParamName.equals(""))
					functionAllParamName = functionAllParamName + ",";
				functionAllParamName = functionAllParamName + functionParamName;
			}
			
			PipeNode pNode = this.parent;
			if (!getFunctionName().equals("")) 
			{
				functionCode = paramCode + "     " + getFunctionName() + " " + instanceName + " = new " + getFunctionName() + "(" + functionAllParamName + ");\n";
				// The label is "FUN_" plus the parent's label text, which requires a non-null
				// parent.
				functionCode = functionCode + "      " + instanceName + ".setLabel(\"" + label + this.parent.getLabel().getText() + "\");\n";
				validNode = true;
			}
		}
		else if (!getFunctionName().equals(""))
		{
			// With no rows, a named function is built with no arguments.
			functionCode = "      " + getFunctionName() + " " + instanceName + " = new " + getFunctionName() + "();\n";
			validNode = true;
		}
		// Imports are registered only when code was produced, so an invalid function leaves the
		// parent's imports unchanged.
		if (validNode == true && this.parent != null) 
		{
			this.parent.addToImportMap("cascading.operation.expression","cascading.operation.expression.*");
			this.parent.addToImportMap("cascading.solusi247.operation","cascading.solusi247.operation.*");
		}
		return functionCode;
	}

	/**
	 * Like the prefixed getInstance variants, but it emits no label line, so it works without a
	 * parent. Names come from the last six ID characters.
	 */
	public String getInstanceOrg() 
	{
		String functionCode = "";
		validNode = false;

		int _ID_len = getID().length();
		instanceName = "fun_" + getID().substring(_ID_len - 6);

		// A pattern without a field declaration matches none of the three forms, so the result is
		// "" and validNode stays false.
		if (!getFunctionName().equals("")
				&& getFieldDeclaration().equals("") && getPattern().equals("")) {

			functionCode = "     " + getFunctionName() + " " + instanceName
					+ " = new " + getFunctionName() + "();\n";
			validNode = true;

		} else if (!getFunctionName().equals("")
				&& !getFieldDeclaration().equals("") && getPattern().equals("")) {

			// Field names are upper-cased here by fieldInstance.
			functionCode = "     " + getFunctionName() + " " + instanceName
					+ " = new " + getFunctionName() + "("
					+ fieldInstance(this.fieldDeclaration) + ");\n";
			validNode = true;
		} else if (!getFunctionName().equals("")
				&& !getFieldDeclaration().equals("") && !getPattern().equals("")) 
		{
			// Each call creates a new Fields object and so consumes a new number. The pattern form
			// keeps the declared names' original case, unlike fieldInstance.
			Fields fields = new Fields(getFieldDeclaration());
			String fieldDec = fields.createInstance("declare");

			// The pattern is escaped by Helper.toJavaLiteralContent and wrapped in quotes, so it
			// becomes a string literal in the emitted code.
			functionCode = fieldDec + "     " + getFunctionName() + " "
					+ instanceName + " = new " + getFunctionName() + "("
					+ fields.getInstanceName() + ",\"" + Helper.toJavaLiteralContent(pattern) + "\");\n";
			validNode = true;
		}

		if (validNode == true && this.parent != null) {
			this.parent.addToImportMap("cascading.operation.expression",
					"cascading.operation.expression.*");
			this.parent.addToImportMap("cascading.solusi247.operation",
					"cascading.solusi247.operation.*");
		}

		return functionCode;
	}

	/**
	 * Same three forms as getInstanceOrg, plus a label line. The name is based on prefixInst and the
	 * function count rather than on the ID. A parent is required whenever code is produced.
	 */
	public String getInstance(String prefixInst)
   {
		String functionCode = "", label = "FUN_";
		validNode = false;
		prefixInst.length();

		// Example: prefixInst "a" on the fifth Function gives fun_a_5.
		instanceName = "fun_" + prefixInst + "_" + functionNumber;

		if (!getFunctionName().equals("")
				&& getFieldDeclaration().equals("") && getPattern().equals("")) 
      {
			functionCode = "     " + getFunctionName() + " "+ instanceName + " = new " + getFunctionName() + "();\n";
			// Every form in this method dereferences the parent for the label, so a null parent
			// throws when a function name is set.
			functionCode = functionCode + "      " + instanceName + ".setLabel(\"" + label + this.parent.getLabel().getText() + "\");\n";
			validNode = true;

		} 
      else if (!getFunctionName().equals("") && !getFieldDeclaration().equals("") && getPattern().equals("")) 
      {
			functionCode = "     " + getFunctionName() + " " + instanceName + " = new " + getFunctionName() + "(" + fieldInstance(this.fieldDeclaration) + ");\n";
			functionCode = functionCode + "      " + instanceName + ".setLabel(\"" + label + this.parent.getLabel().getText() + "\");\n";
			validNode = true;
		} 
      else if (!getFunctionName().equals("") && !getFieldDeclaration().equals("") && !getPattern().equals("")) 
		{
			// The field variable is named fld_declare_<n> and declared before the function line
			// that refers to it.
			Fields fields = new Fields(getFieldDeclaration());
			String fieldDec = fields.createInstance("declare");

			functionCode = fieldDec + "     " + getFunctionName() + " "+ instanceName + " = new " + getFunctionName() + "("+ fields.getInstanceName() + ",\"" + Helper.toJavaLiteralContent(pattern) + "\");\n";
			functionCode = functionCode + "      " + instanceName + ".setLabel(\"" + label + this.parent.getLabel().getText() + "\");\n";
			validNode = true;
		}

		if (validNode == true && this.parent != null) 
      {
			this.parent.addToImportMap("cascading.operation.expression","cascading.operation.expression.*");
			this.parent.addToImportMap("cascading.solusi247.operation","cascading.solusi247.operation.*");
		}

		return functionCode;
	}
	/**
	 * Like getInstance(String), with prefixInst placed before prefix in the name, e.g. "fun_b_a_3".
	 */
	public String getInstance(String prefix,String prefixInst)
   {
		String functionCode = "", label = "FUN_";
		validNode = false;
		prefix.length();

		// Both prefixes go into the name before the function number, so distinct prefixes cannot
		// collide even with equal numbers.
		instanceName = "fun_" + prefixInst + "_" + prefix + "_" + functionNumber;

		if (!getFunctionName().equals("")
				&& getFieldDeclaration().equals("") && getPattern().equals("")) 
      {
			functionCode = "     " + getFunctionName() + " "+ instanceName + " = new " + getFunctionName() + "();\n";
			// The label line is the same in all three forms and is emitted only together with a
			// constructor line.
			functionCode = functionCode + "      " + instanceName + ".setLabel(\"" + label + this.parent.getLabel().getText() + "\");\n";
			validNode = true;

		} 
      else if (!getFunctionName().equals("") && !getFieldDeclaration().equals("") && getPattern().equals("")) 
      {
			functionCode = "     " + getFunctionName() + " " + instanceName + " = new " + getFunctionName() + "(" + fieldInstance(this.fieldDeclaration) + ");\n";
			functionCode = functionCode + "      " + instanceName + ".setLabel(\"" + label + this.parent.getLabel().getText() + "\");\n";
			validNode = true;
		} 
      else if (!getFunctionName().equals("") && !getFieldDeclaration().equals("") && !getPattern().equals("")) 
		{
			Fields fields = new Fields(getFieldDeclaration());
			String fieldDec = fields.createInstance("declare");

			functionCode = fieldDec + "     " + getFunctionName() + " "+ instanceName + " = new " + getFunctionName() + "("+ fields.getInstanceName() + ",\"" + Helper.toJavaLiteralContent(pattern) + "\");\n";
			functionCode = functionCode + "      " + instanceName + ".setLabel(\"" + label + this.parent.getLabel().getText() + "\");\n";
			validNode = true;
		}

		if (validNode == true && this.parent != null) 
      {
			this.parent.addToImportMap("cascading.operation.expression","cascading.operation.expression.*");
			this.parent.addToImportMap("cascading.solusi247.operation","cascading.solusi247.operation.*");
		} 

		return functionCode;
	}
	
	
}
