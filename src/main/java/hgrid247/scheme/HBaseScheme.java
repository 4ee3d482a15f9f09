/*
 * Generates Java source text that declares an HBaseScheme variable, plus the Fields and String[]
 * variables it needs, from comma-separated key, family and value name lists held as strings.
 * Setters load the lists and an ID. getInstance then takes a six-character suffix from the ID,
 * calls the per-list generators, and puts their declarations ahead of the constructor call. Every
 * generated variable uses the same suffix, so the generated lines can refer to one another.
 * getInstance also records the variable name and whether a complete declaration was produced,
 * which getInstanceName and getValidNode report afterward.
 */
package hgrid247.scheme;

import java.util.HashMap;
import java.util.StringTokenizer;

public class HBaseScheme {
	private String keyFields = "";
	private String familyNames = "";
	private String valueFields = "";

	/**
	 * Its last six characters become the suffix of every generated variable name. It must be at
	 * least six characters long before any ...Instance method or getInstance runs, because a
	 * shorter value makes substring throw.
	 */
	private String hbaseID = "";
	/**
	 * Empty until getInstance has run; after that it holds the generated scheme variable name.
	 */
	private String instanceName = "";
	
	/**
	 * getInstance sets this true only when it emits a full constructor call, and each call first
	 * resets it to false.
	 */
	private boolean validNode = false;
	
	public HBaseScheme() {
		HashMap<String, String> hbaseschmTabHash = new HashMap<String, String>();
		validNode = false;
	}
	
	public void setKeyFields(String keyFields)
	{
		this.keyFields = keyFields;
	}
	
	public String getKeyFields()
	{
		return keyFields;
	}
	
	public void setFamilyNames(String familyNames)
	{
		this.familyNames = familyNames;
	}
	
	public String getFamilyNames()
	{
		return familyNames;
	}
	
	public void setValueFields(String valueFields)
	{
		this.valueFields = valueFields;
	}
	
	public String getValueFields()
	{
		return valueFields;
	}
	
	public void setValidNode(boolean validNode)
	{
		this.validNode = validNode;
	}
	
	public boolean getValidNode()
	{
		return validNode;
	}
	
	public String getInstanceName()
	{
		return this.instanceName;
	}
	
	public void setHbaseID(String hID)
	{
		this.hbaseID = hID;
	}
	
	public String getHbaseID()
	{
		return hbaseID;
	}
	
	/**
	 * Turns keyFields into one Fields declaration line. Example: hbaseID "node123456" and
	 * keyFields "a, b" give `     Fields  keyFields_123456 = new Fields("a", "b");` followed by a
	 * newline. StringTokenizer skips empty tokens, so "a,,b" yields two names.
	 */
	public String keyFieldsInstance()
	{
		int hbases = 0;
		String hbaseID = "";
		String keyFieldsInst = "";
		String fieldSub = "";
		int tokenCtr = 0;

		hbaseID = "     Fields  keyFields_";
		hbases = this.hbaseID.length();
		hbaseID = hbaseID.concat(getHbaseID().substring(hbases - 6));
		StringTokenizer keyFieldTokens = new StringTokenizer(this.keyFields, ",");
		// The token count is taken before the loop so that a separator can follow every name
		// except the last.
		int kFSize = keyFieldTokens.countTokens();
		
		while (keyFieldTokens.hasMoreElements())
		{
			String str = (String)keyFieldTokens.nextElement();
			fieldSub = fieldSub.concat("\"" + str.trim() + "\"");
			tokenCtr++;
			if (tokenCtr < kFSize)
				fieldSub = fieldSub.concat(", ");
		}
		keyFieldsInst = hbaseID + " = new Fields(" + fieldSub + ");\n";
		return keyFieldsInst;
	}
	
	/**
	 * Works the same way as keyFieldsInstance but emits a String[] literal, so families "cf1,cf2"
	 * give {"cf1", "cf2"}.
	 */
	public String familyNamesInstance()
	{
		int hbases = 0;
		String hbaseID = "";
		String familyNamesInst = "";
		String fieldSub = "";
		int tokenCtr = 0;

		hbaseID = "     String[] familyNames_";
		hbases = this.hbaseID.length();
		hbaseID = hbaseID.concat(getHbaseID().substring(hbases - 6));
		StringTokenizer familyNamesTokens = new StringTokenizer(this.familyNames, ",");
		int fNSize = familyNamesTokens.countTokens();
		
		while (familyNamesTokens.hasMoreElements())
		{
			String str = (String)familyNamesTokens.nextElement();
			fieldSub = fieldSub.concat("\"" + str.trim() + "\"");
			tokenCtr++;
			if (tokenCtr < fNSize)
				fieldSub = fieldSub.concat(", ");
		}
		familyNamesInst = hbaseID + " = new String[]{" + fieldSub + "};\n";
		return familyNamesInst;
	}
	
	/**
	 * Wraps each value name in its own Fields, so "v1,v2" becomes new Fields[]{new Fields("v1"),
	 * new Fields("v2")}.
	 */
	public String valueFieldsInstance()
	{
		int hbases = 0;
		String hbaseID = "";
		String valueFieldsInst = "";
		String fieldSub = "";
		int tokenCtr = 0;

		hbaseID = "     Fields[] valueFields_";
		hbases = this.hbaseID.length();
		hbaseID = hbaseID.concat(getHbaseID().substring(hbases - 6));
		StringTokenizer valueFieldsTokens = new StringTokenizer(this.valueFields, ",");
		int vFSize = valueFieldsTokens.countTokens();
		
		while (valueFieldsTokens.hasMoreElements())
		{
			String str = (String)valueFieldsTokens.nextElement();
			fieldSub = fieldSub.concat("new Fields(" + "\"" + str.trim() + "\")");
			tokenCtr++;
			if (tokenCtr < vFSize)
				fieldSub = fieldSub.concat(", ");
		}
		valueFieldsInst = hbaseID + " = new Fields[]{" + fieldSub + "};\n";
		return valueFieldsInst;
	}
	
	/**
	 * Formats a list passed in by the caller rather than a stored field, so it does not need
	 * hbaseID. An empty or comma-only list yields new Fields().
	 */
	public String fieldInstance(String kfields)
	{
		int tcounter = 0;
		String valueFnSub = "";
		StringTokenizer valueFN = new StringTokenizer(kfields, ",");
		int valueFNSize = valueFN.countTokens();
		
		while (valueFN.hasMoreElements())
		{
			String str = (String)valueFN.nextElement();
			valueFnSub = valueFnSub.concat("\"" + str.trim() + "\"");
			tcounter++;
			if (tcounter < valueFNSize)
				valueFnSub = valueFnSub.concat(", ");
		}
	
		String field = "new Fields(" + valueFnSub + ")";
		return field;
	}
	
	/**
	 * Builds the array form, one Fields per name, with the same rules as valueFieldsInstance.
	 */
	public String fieldArrInstance(String vfields)
	{
		int tcounter = 0;
		String valueFnSub = "";
		StringTokenizer valueFN = new StringTokenizer(vfields, ",");
		int valueFNSize = valueFN.countTokens();
		
		while (valueFN.hasMoreElements())
		{
			String str = (String)valueFN.nextElement();
			valueFnSub = valueFnSub.concat("new Fields(\"" + str.trim() + "\")");
			tcounter++;
			if (tcounter < valueFNSize)
				valueFnSub = valueFnSub.concat(", ");
		}
	
		String fieldArr = "new Fields[]{" + valueFnSub + "}";
		return fieldArr;
	}
	
	/**
	 * Builds a quoted String[] literal from the given list, like familyNamesInstance but without a
	 * declaration.
	 */
	public String stringArrInstance(String vfields)
	{
		int tcounter = 0;
		String valueFnSub = "";
		StringTokenizer valueFN = new StringTokenizer(vfields, ",");
		int valueFNSize = valueFN.countTokens();
		
		while (valueFN.hasMoreElements())
		{
			String str = (String)valueFN.nextElement();
			valueFnSub = valueFnSub.concat("\"" + str.trim() + "\"");
			tcounter++;
			if (tcounter < valueFNSize)
				valueFnSub = valueFnSub.concat(", ");
		}
	
		String strArr = "new String[]{" + valueFnSub + "}";
		return strArr;
	}

	public String getInstance()
	{
		String hInst = "";
		String hInstDeclare = "";
		// Reset here so that a call falling through both branches reports an incomplete
		// declaration.
		validNode = false;

		int instSize = getHbaseID().length();
		String suffix = getHbaseID().substring(instSize - 6);

		hInstDeclare = "     HBaseScheme hbaseschm_";
		hInst = hInstDeclare.concat(suffix);
		hInst = hInst + " = new HBaseScheme";
		
		// Stored before the branch, so getInstanceName returns this name even when no valid
		// declaration is produced.
		this.instanceName = "hbaseschm_".concat(suffix);

		// The full form needs all three lists, and the second form allows an empty family list.
		// Any other combination returns only the unfinished text "HBaseScheme hbaseschm_<suffix> =
		// new HBaseScheme" and leaves validNode false.
		if (!getKeyFields().equals("") && !getFamilyNames().equals("") && !getValueFields().equals(""))
		{
			String hbase_keyF = keyFieldsInstance();
			String hbase_familyN = familyNamesInstance();
			String hbase_valueF = valueFieldsInstance();
			// The helper declarations come before the scheme line because the constructor
			// arguments name the variables they declare.
			hInst = hbase_keyF + hbase_familyN + hbase_valueF + hInst + "(keyFields_" + suffix + ", familyNames_" + suffix
					+ ", valueFields_" + suffix + ");\n";
			validNode = true;
		} else if (!getKeyFields().equals("") && getFamilyNames().equals("") && !getValueFields().equals("")) {
			String hbase_keyF = keyFieldsInstance();
			String hbase_valueF = valueFieldsInstance();
			hInst = hbase_keyF + hbase_valueF + hInst + "(keyFields_" + suffix + ", valueFields_" + suffix + ");\n";
			validNode = true;
		}
		
		return hInst;
	}
}
