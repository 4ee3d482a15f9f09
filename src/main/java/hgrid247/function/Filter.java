/*
 * Turns the settings of one filter node into lines of Java source text that declare and build a
 * filter object, and reports through validNode whether usable text was made. The simple forms,
 * getInstanceOrg and the two prefixed getInstance overloads, quote a comma-separated field-name
 * list and a matching value list into String[] literals via fieldArray and then valueArray, which
 * share fieldCount and so must run in that order. The row-based getInstance reads fieldRows and
 * either emits seven parallel array declarations plus a constructor call, or, for a chaining node
 * named Filter, rewrites the rows into nested And/Or/Not constructor text through
 * buildLogicExpression, evalNot, evalFilter and lastEvalFilter. Whenever validNode ends true and a
 * parent is set, the parent's import map gets the operation package.
 */
package hgrid247.function;

import hgrid247.node.EachNode;
import hgrid247.node.PipeNode;
import hgrid247.utility.Helper;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Every generation method overwrites instanceName and validNode, so read them only after the call
 * whose text you use.
 */
public class Filter{

	private String	instanceName					= "";
	private String	filterName						= "";
	private String	fieldNames						= "";
	private String	fieldValues						= "";
	/**
	 * Usually copied from the parent by setParent; getInstanceOrg and the row-based getInstance
	 * use its last six characters as a name suffix, so there it must be at least six characters
	 * long.
	 */
	private String	ID								= "";
	private PipeNode	parent						= null;
	/**
	 * Reset to false at the start of each generation method and set true only when text was
	 * produced; the row-based getInstance also clears it when brace counts differ.
	 */
	private boolean	validNode						= false;
	/**
	 * Written by fieldArray and read by valueArray, so a value list is sized by the most recent
	 * field list.
	 */
	private int		fieldCount						= 0;
	/**
	 * Shared by all Filter objects; each constructor raises it by one, so the first Filter gets 1,
	 * the next 2, and so on.
	 */
	private static int	instanceCount				= 0;
	private int		instanceNumber					= 0;

	/**
	 * Each element is itself a Vector of String cells in the order left brace, negation, field,
	 * operation, value, right brace, link; cells may be null and the seventh may be absent.
	 */
	private Vector	fieldRows						= new Vector();

	public Filter(){
		instanceNumber = ++instanceCount;
	}

	public void setInstanceName(String instName){
		instanceName = instName;
	}

	public String getInstanceName(){
		return instanceName;
	}

	public void setID(String id){
		ID = id;
	}

	public String getID(){
		return ID;
	}

	public void setFilterName(String filterN){
		filterName = filterN;
	}

	public String getFilterName(){
		return filterName;
	}

	public void setFieldNames(String names1){
		fieldNames = names1;
	}

	public String getFieldNames(){
		return fieldNames;
	}

	public void setFieldValues(String names2){
		fieldValues = names2;
	}

	public String getFieldValues(){
		return fieldValues;
	}

	/**
	 * The node must be non-null because its ID is read at once; the copied ID replaces any value
	 * set earlier with setID, and a later setID overrides it in turn.
	 */
	public void setParent(PipeNode node){
		parent = node;
		ID = node.getID();
	}

	public PipeNode getParent(){
		return parent;
	}

	/**
	 * The generation methods overwrite this flag, so a value set here lasts only until the next
	 * one runs.
	 */
	public void setValideNode(boolean valid){
		validNode = valid;
	}

	public boolean getValidNode(){
		return validNode;
	}

	public Vector getFieldRows(){
		return fieldRows;
	}

	/**
	 * The given Vector is stored by reference, so later changes by the caller show up in the
	 * row-based getInstance.
	 */
	public void setFieldRows(Vector rows){
		fieldRows = rows;
	}

	/**
	 * Trims and quotes each comma-separated token into a Java array literal and records the token
	 * count in fieldCount; for "a, b" the result is new String[]{"a", "b"} and fieldCount becomes
	 * 2. StringTokenizer skips empty tokens, so "a,,b" counts only two fields.
	 */
	public String fieldArray(String value){
		String result = "";
		fieldCount = 0;
		int i = 0;

		StringTokenizer tok = new StringTokenizer(value, ",");
		// The total is taken up front so no separator follows the last token.
		int size = tok.countTokens();
		while(tok.hasMoreElements()){
			String sToken = (String) tok.nextElement();
			result += "\"" + sToken.trim() + "\"";
			if(++i < size){
				result += ", ";
			}
			fieldCount++;
		}

		result = "new String[]{" + result + "}";

		return result;
	}

	/**
	 * Produces exactly fieldCount quoted values: missing ones become empty strings and extras are
	 * dropped. With fieldCount 3 and "x,,y,z" the split gives x, empty, y, z and the output is new
	 * String[]{"x","","y"}, joined by "," with no space, unlike fieldArray. With fieldCount 0 the
	 * output is new String[]{}.
	 */
	public String valueArray(String value){
		String result = "";
		String break1 = "";

		String[] sValues = new String[fieldCount];
		String[] breaks = value.split(",");

		// Filling every slot first keeps trim() below from meeting the null slots a new array
		// starts with when fewer values than fields are given.
		for(int xx = 0; xx < fieldCount; xx++){
			sValues[xx] = "";
		}

		for(int x = 0; x < breaks.length && x < fieldCount; x++){
			sValues[x] = breaks[x];
		}

		for(int x = 0; x < sValues.length; x++){
			String temp = sValues[x];
			temp = temp.trim();
			if(temp.equals("")){
				break1 = "\"\"";
			}else{
				break1 = "\"" + temp + "\"";
			}
			if(x < sValues.length - 1){
				result += break1 + ",";
			}else{
				result += break1;
			}
		}

		result = "new String[]{" + result + "}";

		return result;
	}

	public String getInstanceOrg(){
		String result = "";
		validNode = false;
		int length = getID().length();

		// The instance name is fil_ plus the last six characters of the ID, e.g. ID node123456
		// gives fil_123456; the branches below pick a shape by which settings are empty.
		instanceName = "fil_" + getID().substring(length - 6);

		if(!(getFilterName().equals(""))
				&& !(getFieldNames().equals(""))
				&& !(getFieldValues().equals(""))){
			// Java evaluates this concatenation left to right, so fieldArray runs before
			// valueArray and fieldCount is set before the values are sized.
			result	= "     " + getFilterName() + " " + instanceName + " = new "
					+ getFilterName()
					+ "("
					+ fieldArray(fieldNames)
					+ ", "
					+ valueArray(fieldValues)
					+ ");\n";
			validNode = true;
		}else if(!(getFilterName().equals(""))
				&& !(getFieldNames().equals(""))
				&& (getFieldValues().equals(""))){
			// With no values, valueArray pads every field with an empty string, so field names
			// "a,b" give new String[]{"",""} as the second argument.
			result	= "     " + getFilterName() + " " + instanceName + " = new "
					+ getFilterName()
					+ "("
					+ fieldArray(fieldNames)
					+ ", "
					+ valueArray(fieldValues)
					+ ");\n";
			validNode = true;
		}else if(!(getFilterName().equals(""))
				&& (getFieldNames().equals(""))
				&& (getFieldValues().equals(""))){
			// A filter name alone gives a no-argument constructor; field values without field
			// names match no branch, leaving the result empty and validNode false.
			result	= "     " + getFilterName() + " " + instanceName + " = new "
					+ getFilterName() + "();\n";
			validNode = true;
		}

		//--if node not null
		if(validNode == true){
			// Only valid text adds the import, and only when a parent is present; without a parent
			// the text is still returned.
			if(parent != null){
				parent.addToImportMap("cascading.solusi247.operation",
						"cascading.solusi247.operation.*");
			}
		}

		return result;
	}

	/**
	 * Requires a parent that is an EachNode, since parent.getSubFlow() is called unconditionally
	 * and the parent is cast to EachNode below.
	 */
	public String getInstance(){
		String result = "";
		String BUILD_MODE = "FIL_";
		validNode = false;
		int length = getID().length();

		//1. name of attribute
		String names = "-";
		//2. operation
		String operations = "-";
		//3. values
		String values = "-";
		//4. next item sign + || *

		String flow = "-";
		String braceLeft = "-";
		//5. not operator

		String negation = "-";

		String braceRight = "-";
		// Opening and closing brace counts, compared at the end to invalidate unbalanced
		// expressions.
		int OpenB = 0;
		int closedB = 0;

		// The rows returned by Helper.removeNullRow drive both the arrays and the chained
		// expression.
		Vector updatedRows = Helper.removeNullRow(fieldRows);
		for(int x = 0; x < updatedRows.size(); x++){
			Vector Row = (Vector) updatedRows.get(x);
			String lB = (String) Row.get(0); //--left brace

			String not = (String) Row.get(1); //--Not

			String field = (String) Row.get(2); // --field
			String opr = (String) Row.get(3); //--operation
			if(opr != null){
				// Operation words are turned into comparison symbols before quoting, e.g.
				// greater_than becomes >.
				opr = opr.replace("litle_than", "<");
				opr = opr.replace("greater_than", ">");
			}
			String val = (String) Row.get(4); //--value
			String kt = (String) Row.get(5); //--right brace


			String rB = "";
			// The link cell is optional; a row with only six cells throws on get(6), which is
			// caught and read as no link.
			try{
				rB = (String) Row.get(6);
			}catch(Exception ex){
				rB = "";
			}

			// Null cells become empty strings so every row adds one item to each list and the
			// seven arrays keep equal lengths.
			if(field == null) field = "";
			if(opr == null) opr = "";
			if(val == null) val = "";
			if(rB == null) rB = "";
			if(lB == null) lB = "";
			if(not == null) not = "";
			if(kt == null) kt = "";
			if(names.equals("-")){
				names = "\"" + field + "\"";
			}else{
				names = names + ", \"" + field + "\"";
			}

			if(operations.equals("-")){
				operations = "\"" + opr + "\"";
			}else{
				operations = operations + ", \"" + opr + "\"";
			}

			if(values.equals("-")){
				// A value naming a field in brackets becomes that field's position via
				// toFieldIndex, and the result passes through Helper.toJavaLiteralContent before
				// it is quoted.
				values = "\"" + Helper.toJavaLiteralContent(toFieldIndex(val)) + "\"";
			}else{
				values = values + ", \"" + Helper.toJavaLiteralContent(toFieldIndex(val)) + "\"";
			}

			if(flow.equals("-")){
				// flow gathers the link cells and is emitted as the lgcArr array.
				flow = "\"" + rB + "\"";
			}else{
				flow = flow + ", \"" + rB + "\"";
			}

			// Only a cell exactly equal to "(" is counted; other text in the brace cell is still
			// copied into the array.
			if(lB.equals("(")){
				OpenB++;
			}

			if(braceLeft.equals("-")) braceLeft = "\"" + lB + "\"";
			else braceLeft = braceLeft + ", \"" + lB + "\"";

			if(negation.equals("-")) negation = "\"" + not + "\"";
			else negation = negation + ", \"" + not + "\"";

			if(kt.equals(")")){
				closedB++;
			}

			if(braceRight.equals("-")) braceRight = "\"" + kt + "\"";
			else braceRight = braceRight + ", \"" + kt + "\"";

		}

		String name_M = "";
		String opr_M = "";
		String val_M = "";
		String fil_M = "";
		String lB_M = "";
		String kt_M = "";
		String nt_M = "";

		// Outside a subflow each array name ends in the six-character ID suffix; inside one it
		// also carries an underscore and the subflow order, e.g. leftArr_123456_2.
		if(parent.getSubFlow() == null){
			lB_M = "      String[] leftArr_" + getID().substring(length - 6) + " = new String[]{"
					+ braceLeft + "};\n";
			nt_M = "      String[] negationArr_" + getID().substring(length - 6)
					+ " = new String[]{" + negation + "};\n";

			name_M = "      String[] fldArr_" + getID().substring(length - 6) + " = new String[]{"
					+ names + "};\n";
			opr_M = "      String[] oprArr_" + getID().substring(length - 6) + " = new String[]{"
					+ operations + "};\n";
			val_M = "      String[] valArr_" + getID().substring(length - 6) + " = new String[]{"
					+ values + "};\n";
			kt_M = "      String[] rightArr_" + getID().substring(length - 6) + " = new String[]{"
					+ braceRight + "};\n";
			fil_M = "      String[] lgcArr_" + getID().substring(length - 6) + " = new String[]{"
					+ flow + "};\n";
			// The type text is built from the parent's comma-separated output field types and
			// declared as fldType after the link array.
			String TYPE = Helper.getByteArrayType(parent.getOutFieldsType().split(","));
			fil_M += "      byte[] fldType_" + getID().substring(length - 6) + " = " + TYPE
					+ ";\n";
		}else{
			lB_M = "      String[] leftArr_" + getID().substring(length - 6) + "_"
					+ parent.getSubFlow().getOrder() + " = new String[]{" + braceLeft + "};\n";
			nt_M = "      String[] negationArr_" + getID().substring(length - 6) + "_"
					+ parent.getSubFlow().getOrder() + " = new String[]{" + negation + "};\n";

			name_M = "      String[] fldArr_" + getID().substring(length - 6) + "_"
					+ parent.getSubFlow().getOrder() + " = new String[]{" + names + "};\n";
			opr_M = "      String[] oprArr_" + getID().substring(length - 6) + "_"
					+ parent.getSubFlow().getOrder() + " = new String[]{" + operations + "};\n";
			val_M = "      String[] valArr_" + getID().substring(length - 6) + "_"
					+ parent.getSubFlow().getOrder() + " = new String[]{" + values + "};\n";
			kt_M = "      String[] rightArr_" + getID().substring(length - 6) + "_"
					+ parent.getSubFlow().getOrder() + " = new String[]{" + braceRight + "};\n";
			fil_M = "      String[] lgcArr_" + getID().substring(length - 6) + "_"
					+ parent.getSubFlow().getOrder() + " = new String[]{" + flow + "};\n";
			String TYPE = Helper.getByteArrayType(parent.getOutFieldsType().split(","));
			fil_M += "      byte[] fldType_" + getID().substring(length - 6) + "_"
					+ parent.getSubFlow().getOrder() + " = " + TYPE + ";\n";
		}

		// The filter instance name is kept on the EachNode: when none is stored it is derived from
		// the ID, otherwise the stored name is reused, the subflow order is appended inside a
		// subflow, and the chosen name is stored back.
		EachNode eNode = (EachNode) getParent();
		if(eNode != null){
			String fIns = eNode.getFilterInstance();

			if(fIns.equals("")){
				if(parent.getSubFlow() == null){
					instanceName = "fil_" + getID().substring(length - 6);
				}else{
					instanceName = "fil_" + getID().substring(length - 6) + "_"
							+ parent.getSubFlow().getOrder();
				}
			}else{
				if(parent.getSubFlow() == null){
					instanceName = eNode.getFilterInstance();
				}else{
					instanceName = eNode.getFilterInstance() + "_"
							+ parent.getSubFlow().getOrder();
				}
			}

			eNode.setFilterInstance(instanceName);
		}else{
			instanceName = "fil_" + getID().substring(length - 6);
			eNode.setFilterInstance(instanceName);
		}

		// names is "-" when no rows remain and a quoted empty pair when one row has an empty
		// field; either way only a no-argument constructor is emitted.
		if(names.equals("\"\"") || names.equals("-")){
			if(!getFilterName().equals("")){
				if(!getFilterName().equals("")){
					result	= "     " + getFilterName() + " " + instanceName + " = new "
							+ getFilterName() + "();\n";

					// With counters enabled the instance gets a label of FIL_ followed by the
					// parent's label text.
					if(parent.isEnabledCounter()){
						result += "     " + instanceName + ".setLabel(\""
								+ BUILD_MODE + parent.getLabel().getText() + "\");\n";
					}

					validNode = true;
				}
			}
		}else if(getFilterName().equals("Filter")
				&& ((EachNode) getParent()).isChaining()){
			// Rows (a OR), b) AND and c become the infix text [a+b]*c, which evalFilter turns into
			// new And(new Or(a,b),c), so the line reads Filter fil_123456=new And(new Or(a,b),c);
			String chain = buildLogicExpression(updatedRows);
			Helper.debug(getClass(), "Chain : " + chain);
			String theFilter = evalFilter(chain);
			Helper.debug(getClass(), "Filter : " + theFilter);

			result				= "     " + getFilterName() + " " + instanceName
					+ "=" + theFilter + ";\n";
			parent.addToImportMap("cascading.operataioon.filter",
					"cascading.operation.filter.*");
			validNode = true;
		}else if((!(getFilterName().equals("")))
				&& (!(getFilterName().equals("Filter")))){
			String init = "";

			// When the type text is at least 14 characters long the constructor also receives the
			// fldType array; otherwise that array is still declared but not passed.
			String TYPE = Helper.getByteArrayType(parent.getOutFieldsType().split(","));
			if(TYPE.length() >= 14){
				if(parent.getSubFlow() == null){
					init		= "     " + getFilterName() + " "
						+ instanceName
						+ " = new "
						+ getFilterName()
						+ "(leftArr_"
						+ getID().substring(length - 6)
						+ ", negationArr_"
						+ getID().substring(length - 6)
						+ ",fldArr_"
						+ getID().substring(length - 6)
						+ ", oprArr_"
						+ getID().substring(length - 6)
						+ ", valArr_"
						+ getID().substring(length - 6)
						+ ", rightArr_"
						+ getID().substring(length - 6)
						+ ", lgcArr_"
						+ getID().substring(length - 6)
						+ ", fldType_"
						+ getID().substring(length - 6) + ");\n";
					
					if(parent.isEnabledCounter()){
						init += "     " + instanceName + ".setLabel(\""
								+ BUILD_MODE + parent.getLabel().getText() + "\");\n";
					}
				}else{					
					init		= "     " + getFilterName() + " "
						+ instanceName
						+ " = new "
						+ getFilterName()
						+ "(leftArr_"
						+ getID().substring(length - 6)
						+ "_"
						+ parent.getSubFlow().getOrder()
						+ ", negationArr_"
						+ getID().substring(length - 6)
						+ "_"
						+ parent.getSubFlow().getOrder()
						+ ",fldArr_"
						+ getID().substring(length - 6)
						+ "_"
						+ parent.getSubFlow().getOrder()
						+ ", oprArr_"
						+ getID().substring(length - 6)
						+ "_"
						+ parent.getSubFlow().getOrder()
						+ ", valArr_"
						+ getID().substring(length - 6)
						+ "_"
						+ parent.getSubFlow().getOrder()
						+ ", rightArr_"
						+ getID().substring(length - 6)
						+ "_"
						+ parent.getSubFlow().getOrder()
						+ ", lgcArr_"
						+ getID().substring(length - 6)
						+ "_"
						+ parent.getSubFlow().getOrder()
						+ ", fldType_"
						+ getID().substring(length - 6)
						+ "_"
						+ parent.getSubFlow().getOrder() + ");\n";
					
					if(parent.isEnabledCounter()){
						init += "     " + instanceName + ".setLabel(\""
								+ BUILD_MODE + parent.getLabel().getText() + "\");\n";
					}
				}
			}else{
				if(parent.getSubFlow() == null){
					init		= "     " + getFilterName() + " "
						+ instanceName
						+ " = new "
						+ getFilterName()
						+ "(leftArr_"
						+ getID().substring(length - 6)
						+ ", negationArr_"
						+ getID().substring(length - 6)
						+ ",fldArr_"
						+ getID().substring(length - 6)
						+ ", oprArr_"
						+ getID().substring(length - 6)
						+ ", valArr_"
						+ getID().substring(length - 6)
						+ ", rightArr_"
						+ getID().substring(length - 6)
						+ ", lgcArr_"
						+ getID().substring(length - 6)
						+ ");\n";
				}else{
					init		= "     " + getFilterName() + " "
						+ instanceName
						+ " = new "
						+ getFilterName()
						+ "(leftArr_"
						+ getID().substring(length - 6)
						+ "_"
						+ parent.getSubFlow().getOrder()
						+ ", negationArr_"
						+ getID().substring(length - 6)
						+ "_"
						+ parent.getSubFlow().getOrder()
						+ ",fldArr_"
						+ getID().substring(length - 6)
						+ "_"
						+ parent.getSubFlow().getOrder()
						+ ", oprArr_"
						+ getID().substring(length - 6)
						+ "_"
						+ parent.getSubFlow().getOrder()
						+ ", valArr_"
						+ getID().substring(length - 6)
						+ "_"
						+ parent.getSubFlow().getOrder()
						+ ", rightArr_"
						+ getID().substring(length - 6)
						+ "_"
						+ parent.getSubFlow().getOrder()
						+ ", lgcArr_"
						+ getID().substring(length - 6)
						+ "_"
						+ parent.getSubFlow().getOrder() + ");\n";
				}
			}

			
			// Declarations come before the constructor line so every array the constructor names
			// is defined before it is used.
			result = lB_M;
			result += nt_M;
			result += name_M;
			result += opr_M;
			result += val_M;
			result += kt_M;
			result += fil_M;
			result += init;

			if(parent.isEnabledCounter()){
				result += "     " + instanceName + ".setLabel(\"" + BUILD_MODE
						+ parent.getLabel().getText() + "\");\n";
			}
			validNode = true;
		}

		// An unbalanced brace count invalidates the node, though the text built above is still
		// returned.
		if(OpenB != closedB){
			validNode = false;
		}

		//--if node not null
		if(validNode == true){
			if(parent != null){
				parent.addToImportMap("cascading.solusi247.operation",
						"cascading.solusi247.operation.*");
			}
		}

		return result;
	}

	/**
	 * Rewrites a value of the form [name] into [index], where index is the name's position among
	 * the parent's comma-separated input fields, compared after trimming; with inputs "id, name,
	 * age", [name] becomes [1]. Unmatched names and values lacking either bracket are returned
	 * unchanged.
	 */
	private String toFieldIndex(String str){
		String result = str;

		EachNode eNode = (EachNode) getParent();
		String inFields = eNode.getInFields();

		String[] fields = inFields.split(",");
		String tmp = "";
		String trimmed = "";

		if(str.startsWith("[") && str.endsWith("]")){
			tmp = str.substring(1, str.length() - 1);
			for(int x = 0; x < fields.length; x++){
				trimmed = fields[x];
				if(trimmed.trim().equals(tmp.trim())){
					tmp = "[" + x + "]";
					result = tmp;
					break;
				}
			}
		}else{
			result = str;
		}

		return result;
	}

	/**
	 * Builds an infix text from the rows using [ and ] for braces, ! before negated fields, + for
	 * OR and * for AND; only the field cell becomes an operand, so operations and values are left
	 * out. The markers assume field texts contain none of these characters.
	 */
	private String buildLogicExpression(Vector updatedRows){
		String result = "";

		for(int x = 0; x < updatedRows.size(); x++){
			Vector Row = (Vector) updatedRows.get(x);
			String temp2 = (String) Row.get(0); //--left brace
			String t2 = "";
			if(temp2 == null) temp2 = "";

			if(temp2.equals("(")){
				t2 = temp2.replace("(", "["); //--replace with [
			}

			String temp3 = (String) Row.get(1); //--Not
			if(temp3 == null) temp3 = "";
			if(temp3.equals("Not")){
				temp3 = "!";
			}

			String temp4 = (String) Row.get(2); //--field
			if(temp4 == null) temp4 = "";

			// Any non-empty negation cell, not only Not, puts ! before the field.
			if(!temp3.equals("")){
				temp4 = "!" + temp4;
			} //--Not field

			Helper.debug(getClass(), "theFilter : " + temp4);

			String kt = (String) Row.get(5); //--right brace
			String t3 = "";
			if(kt == null) kt = "";
			Helper.debug(getClass(), "kt : " + kt);
			if(kt.equals(")")){
				t3 = kt.replace(")", "]"); //--replace that with ]
			}

			// Link words other than OR and AND are kept as written.
			String temp5 = Row.size() > 6 ? (String) Row.get(6) : ""; //--"+" oR "*" AND
			if(temp5 == null) temp5 = "";

			if(temp5.trim().equals("OR")){
				temp5 = "+";
			}else if(temp5.trim().equals("AND")){
				temp5 = "*";
			}

			// The last row's link is dropped so the text never ends with an operator.
			if(x == updatedRows.size() - 1) temp5 = "";

			Helper.debug(getClass(), "logic : " + temp5);

			//build
			result += t2 + temp4 + t3 + temp5;
		}

		//--replace Not if found

		result = evalNot(result);

		return result;
	}

	/**
	 * Replaces each ! with a new Not ( ... ) call. Before [ the operand is the group up to the
	 * first ], brackets kept so evalFilter can still resolve it; otherwise the operand runs to the
	 * nearest following * or +, or to the end, so !a*b becomes new Not (a)*b.
	 */
	public String evalNot(String result){
		int len = 0;
		int end = 0;
		String att = "";
		int x2 = result.indexOf("!");

		boolean f = false;
		if(x2 >= 0) f = true;
		while(f){
			char isBrace = result.charAt(x2 + 1);

			if(isBrace == '['){
				end = result.indexOf("]", x2 + 1);
				att = result.substring(x2 + 1, end + 1);
				result = result.substring(0, x2) + " new Not (" + att + ")"
						+ result.substring(end + 1, result.length());
			}else{
				end = result.indexOf("*", x2 + 1);
				int end2 = result.indexOf("+", x2 + 1);
				len = result.length();

				// Only operators after the ! are considered, and the nearer of * and + ends the
				// operand.
				if(end > 0 && len > end) len = end;
				if(end2 > 0 && len > end2) len = end2;
				end = len;

				att = result.substring(x2 + 1, end);
				result = result.substring(0, x2) + "new Not (" + att + ")"
						+ result.substring(end, result.length());
			}

			// Searching again from one past the current position also finds any ! copied inside a
			// bracket group.
			x2 = result.indexOf("!", x2 + 1);
			if(x2 < 0) f = false;
		}

		return result;
	}

	/**
	 * The name suffix is the value of instanceCount taken when this Filter was built, so each
	 * Filter gets its own number.
	 */
	public String getInstance(String prefixInst){
		// The name comes from the caller's prefix and this object's number, e.g. prefix p on the
		// fifth Filter gives fil_p_5; a filter name without field names yields empty text here.
		String result = "";
		validNode = false;
		int length = prefixInst.length();

		instanceName = "fil_" + prefixInst + "_" + instanceNumber;

		if(!(getFilterName().equals(""))
				&& !(getFieldNames().equals(""))
				&& !(getFieldValues().equals(""))){
			result	= "     " + getFilterName() + " " + instanceName + " = new "
					+ getFilterName()
					+ "("
					+ fieldArray(fieldNames)
					+ ", "
					+ valueArray(fieldValues)
					+ ");\n";
			validNode = true;
		}else if(!(getFilterName().equals(""))
				&& !(getFieldNames().equals(""))
				&& (getFieldValues().equals(""))){
			result	= "     " + getFilterName() + " " + instanceName + " = new "
					+ getFilterName()
					+ "("
					+ fieldArray(fieldNames)
					+ ", "
					+ valueArray(fieldValues)
					+ ");\n";
			validNode = true;
		}

		//--if node not null
		if(validNode == true){
			if(parent != null){
				parent.addToImportMap("cascading.solusi247.operation",
						"cascading.solusi247.operation.*");
			}
		}

		return result;
	}

	public String getInstance(String prefix, String prefixInst){
		String result = "";
		validNode = false;
		int length = prefix.length();

		// The name joins fil, prefixInst, prefix and the instance number with underscores, e.g.
		// fil_p_2_5; the generated text otherwise matches the one-argument form.
		instanceName = "fil_" + prefixInst + "_" + prefix + "_"
				+ instanceNumber;

		if(!(getFilterName().equals(""))
				&& !(getFieldNames().equals(""))
				&& !(getFieldValues().equals(""))){
			result	= "     " + getFilterName() + " " + instanceName + " = new "
					+ getFilterName()
					+ "("
					+ fieldArray(fieldNames)
					+ ", "
					+ valueArray(fieldValues)
					+ ");\n";
			validNode = true;
		}else if(!(getFilterName().equals(""))
				&& !(getFieldNames().equals(""))
				&& (getFieldValues().equals(""))){
			result	= "     " + getFilterName() + " " + instanceName + " = new "
					+ getFilterName()
					+ "("
					+ fieldArray(fieldNames)
					+ ", "
					+ valueArray(fieldValues)
					+ ");\n";
			validNode = true;
		}

		//--if node not null
		if(validNode == true){
			if(parent != null){
				parent.addToImportMap("cascading.solusi247.operation",
						"cascading.solusi247.operation.*");
			}
		}

		return result;
	}

	/**
	 * Resolves bracket groups from the inside out: the last [ and the first ] after it enclose a
	 * group with no further [ inside, which lastEvalFilter turns into constructor text before the
	 * text is scanned again. A [ with no ] after it stops the loop.
	 */
	public String evalFilter(String theFilter){
		String result = theFilter;

		boolean flag = true;
		int idx1 = 0;
		int idx2 = 0;

		String temp = "";
		while(flag){
			idx1 = result.lastIndexOf("[");
			if(idx1 >= 0){
				idx2 = result.indexOf("]", idx1);
				if(idx2 >= 0){
					if(idx1 > 0 && idx2 > 0){
						temp = result.substring(idx1 + 1, idx2);
						result = result.substring(0, idx1)
								+ lastEvalFilter(temp)
								+ result.substring(idx2 + 1, result.length());
					}else{
						// When "[" is at index 0, only the bracket contents are evaluated, as in
						// the branch above.
						temp = result.substring(idx1 + 1, idx2);
						result = result.substring(0, idx1)
								+ lastEvalFilter(temp)
								+ result.substring(idx2 + 1, result.length());
					}
				}else{
					flag = false;
					break;
				}
			}else{
				flag = false;
				break;
			}
		}

		// Once no groups remain, the top-level text is evaluated as one flat expression.
		temp = lastEvalFilter(result);
		result = temp;

		return result;
	}

	/**
	 * Converts flat text with * for AND and + for OR into constructor text, with AND binding
	 * tighter than OR. With one kind of operator the pieces between operators are joined by
	 * commas, so a*b*c becomes new And(a,b,c).
	 */
	public String lastEvalFilter(String theFilter){
		String result = "";
		String tmp = theFilter;
		Vector arrOfStars = new Vector();
		Vector arrOfPlus = new Vector();
		char flag;

		for(int x = 0; x < tmp.length(); x++){
			flag = tmp.charAt(x);
			if(flag == '*'){
				arrOfStars.add(new Integer(x));
			}
			if(flag == '+'){
				arrOfPlus.add(new Integer(x));
			}
		}

		// No operator means a single operand, returned as is.
		if(arrOfStars.size() == 0 && arrOfPlus.size() == 0){
			return tmp;
		}else if(arrOfStars.size() > 0 && arrOfPlus.size() == 0){
			int from = -1;
			String newstr = "";
			int idx = 0;
			for(int y = 0; y < arrOfStars.size(); y++){
				idx = ((Integer) arrOfStars.get(y)).intValue();
				if(newstr.equals("")){
					newstr = newstr + tmp.substring(from + 1, idx);
				}else{
					newstr = newstr + "," + tmp.substring(from + 1, idx);
				}
				from = idx;
			}

			newstr = newstr + "," + tmp.substring(from + 1, tmp.length());
			result = "new And(" + newstr + ")";
			return result;
		}else if(arrOfStars.size() == 0 && arrOfPlus.size() > 0){
			int from = -1;
			String newstr = "";
			int idx = 0;
			for(int y = 0; y < arrOfPlus.size(); y++){
				idx = ((Integer) arrOfPlus.get(y)).intValue();
				if(newstr.equals("")){
					newstr = newstr + tmp.substring(from + 1, idx);
				}else{
					newstr = newstr + "," + tmp.substring(from + 1, idx);
				}
				from = idx;
			}
			newstr = newstr + "," + tmp.substring(from + 1, tmp.length());
			result = "new Or(" + newstr + ")";
			return result;

		}else if(arrOfStars.size() > 0 && arrOfPlus.size() > 0){
			String zxc = "";
			int idx1 = 0;
			int idx2 = 0;

			boolean flg = true;

			// Mixed text first folds each AND: from the first * it goes back to the last + before
			// it and forward to the next operator, evaluates that piece recursively and splices it
			// in, so a*b*c+d first becomes new And(a,b)*c+d. It repeats until no * remains.
			while(flg){
				idx1 = tmp.indexOf("*", 0);
				if(idx1 >= 0){
					idx2 = tmp.indexOf("*", idx1 + 1);
					int idxPlus = tmp.indexOf("+", idx1 + 1);

					int positon = tmp.substring(0, idx1).lastIndexOf("+");
					if(positon < 0){
						positon = -1;
					}

					// A missing operator is set to 99999 so the other index is chosen; when both
					// are missing they are equal and the piece runs to the end of the text.
					if(idx2 < 0){
						idx2 = 99999;
					}
					if(idxPlus < 0){
						idxPlus = 99999;
					}

					int idxM = idx2;
					if(idx2 > idxPlus){
						idxM = idxPlus;
					}
					if(idx2 == idxPlus){
						idxM = tmp.length();
					}

					zxc = tmp.substring(positon + 1, idxM);
					Helper.debug(getClass(), "Eval *:" + zxc);
					tmp = tmp.substring(0, positon + 1) + lastEvalFilter(zxc)
							+ tmp.substring(idxM, tmp.length());
					Helper.debug(getClass(), "tmp *:" + tmp);
				}else{
					flg = false;
					break;
				}
			}

			flg = true;
			// With only + left, the text is folded from the left, the piece from the start to the
			// next + becoming new Or(...); a+b*c gives new Or(a,new And(b,c)) and a+b+c*d gives
			// new Or(new Or(a,b),new And(c,d)).
			while(flg){
				idx1 = tmp.indexOf("+");
				if(idx1 >= 0){
					idx2 = tmp.indexOf("*", idx1 + 1);
					int idxPlus = tmp.indexOf("+", idx1 + 1);

					if(idx2 < 0){
						idx2 = 99999;
					}
					if(idxPlus < 0){
						idxPlus = 99999;
					}
					int idxM = idx2;
					if(idx2 > idxPlus){
						idxM = idxPlus;
					}

					if(idx2 == idxPlus){
						idxM = tmp.length();
					}

					zxc = tmp.substring(0, idxM);
					Helper.debug(getClass(), "Eval +:" + zxc);
					tmp = tmp.substring(0, 0) + lastEvalFilter(zxc)
							+ tmp.substring(idxM, tmp.length());
					Helper.debug(getClass(), "tmp +:" + tmp);
				}else{
					flg = false;
					break;
				}
			}

		}

		result = tmp;
		return result;
	}

	/**
	 * Rewrites only two shapes: text starting with + that has a later * becomes " new And(...)"
	 * with that first * turned into a comma and space, and text starting with * that has a later +
	 * becomes " new Or(...)" the same way; anything else is returned unchanged.
	 */
	public String evalTwoExp(String expr){
		String result = expr;

		int x = expr.indexOf("+");
		int y = expr.indexOf("*");

		if(x == 0 && y > 0){
			//-- AND
			expr = expr.substring(0, y) + ", " + expr.substring(y + 1, expr.length());
			result = " new And(" + expr + ")";
		}else if(x > 0 && y == 0){
			//-- OR
			expr = expr.substring(0, x) + ", " + expr.substring(x + 1, expr.length());
			result = " new Or(" + expr + ")";
		}

		return result;
	}
}
