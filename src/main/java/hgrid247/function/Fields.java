/*
 * Generates Java source text that declares a Cascading Fields variable from a comma-separated
 * field list, and for the sort variants it also appends setComparator calls that set each field's
 * sort order and comparator. Every create method splits the same fieldList into tokens and trims
 * each one. Each returns one declaration line, and the sort variants add their comparator lines
 * after it. As a side effect, each create method renames strInstance and stores the trimmed,
 * comma-joined list in FieldInstance. The sort variants read sort order or field types from a node
 * and register the imports the emitted code needs on that node.
 */
package hgrid247.function;

import hgrid247.node.GroupByNode;
import hgrid247.node.MergeNode;
import hgrid247.node.TopNNode;
import hgrid247.utility.Helper;

import java.util.StringTokenizer;

/**
 * Each instance is numbered once, at construction; getInstanceName and getFieldInstance are
 * meaningful only after the create call whose output they must match.
 */
public class Fields 
{
    /**
     * strInstance is the variable name used in the emitted code. FieldInstance holds the list as
     * the last create call emitted it, without quotes, and stays "" until a create method runs.
     */
    private String fieldList = "", strInstance = "", FieldInstance = "";
    /**
     * Shared by all instances and never reset, so numbers are unique for the life of the class in
     * this run.
     */
    private static int instanceCount = 0;
    /**
     * Kept per instance so that repeated create calls on one object reuse the same suffix.
     */
    private int instanceNumber;

    
    public Fields(String fieldList)
    {
        ++instanceCount;
        instanceNumber = instanceCount;
        this.fieldList = fieldList;
        String random = System.currentTimeMillis() + "";
        int length = random.length();
		// Provisional name; every create method rebuilds strInstance from instanceNumber and its
		// own prefix.
		strInstance = "fld_" + instanceCount;
    }
    public String getInstanceName()
    {
        return strInstance;
    }
    public void setFields(String fields)
    {
        fieldList = fields;
    }
    public String getFields()
    {
        return fieldList;
    }
    public String getFieldInstance()
    {
        return FieldInstance;
    }
    /**
     * Example: fieldList "a, b" on the third instance returns "     Fields fld_3 = new Fields("a",
     * "b");" plus a newline, and sets FieldInstance to "a,b".
     */
    public String createInstance()
    {
        String random = System.currentTimeMillis() + "";
        int len = random.length();
        strInstance = "fld_" + instanceNumber;
        // StringTokenizer drops empty tokens, so "a,,b" yields two fields, and an empty list
        // yields "new Fields()" with FieldInstance "". Surrounding spaces are removed later by
        // trim().
        StringTokenizer stkz = new StringTokenizer(fieldList, ",");
        int n = stkz.countTokens(), i = 0;
        String strList = "", strList1 = "";
        
        while (stkz.hasMoreElements()){
        String token = (String)stkz.nextElement();

            strList += "\"" + token.trim() + "\"";
            strList1 += token.trim();
            // The separator is added only when i is below the token count, so the list has no
            // trailing comma.
            if((++i) < n){
                strList += ", ";
                strList1 += ",";
            }
        }

        strList = "     Fields " + strInstance + " = new Fields(" + strList + ");\n";
        FieldInstance = strList1;
        return strList;
    }
    /**
     * Same output as createInstance(), but the name becomes fld_<Param>_<n>, e.g. Param "declare"
     * on instance 4 gives fld_declare_4.
     */
    public String createInstance( String Param)
    {
        String random = Param + "";
        int len = random.length();
        strInstance = "fld_" + Param + "_" + instanceNumber;
        StringTokenizer stkz = new StringTokenizer(fieldList, ",");
        int n = stkz.countTokens(), i = 0;
        String strList = "", strList1 = "";
        
        while (stkz.hasMoreElements()){
        String token = (String)stkz.nextElement();

            strList += "\"" + token.trim() + "\"";
            strList1 += token.trim();
            if((++i) < n){
                strList += ", ";
                strList1 += ",";
            }
        }

        strList = "     Fields " + strInstance + " = new Fields(" + strList + ");\n";
        FieldInstance = strList1;
        return strList;
    }
    /**
     * Declares the fields, then emits a reverseOrder comparator for each field that gbnode's order
     * map marks as Descending. Fields with any other or no order get no comparator line.
     */
    public String createSortInstanceOrg(String Param , GroupByNode gbnode)
    {
        String random = Param + "";
        int len = random.length();
        strInstance = "fld_" + Param + "_" + instanceNumber;
        StringTokenizer stkz = new StringTokenizer(fieldList, ",");
        int n = stkz.countTokens(), i = 0;
        String strList = "", fieldInst="",sorted="";

        while (stkz.hasMoreElements())
        {
            String token = (String) stkz.nextElement();

            // The lookup uses the untrimmed token, so with a list written "a, b" the second key
            // looked up is " b". A missing entry counts as no order.
            String order = (String) gbnode.getMapOrder().get(token);
            if (order == null) {
                order = "";
            }

            if (order.equalsIgnoreCase("Descending")) 
            {
                if (sorted.equals("")) {
                    sorted = "     " + strInstance + ".setComparator(\"" + token + "\", Collections.reverseOrder() );\n";
                } 
                else {
                    sorted += "     " + strInstance + ".setComparator(\"" + token + "\", Collections.reverseOrder() );\n";
                }
                // Only code that uses Collections registers the import, so a list with no
                // descending field adds nothing to gbnode.
                gbnode.addToImportMap("Collections", "java.util.Collections");
            }

            strList += "\"" + token.trim() + "\"";
            fieldInst += token.trim();
            if ((++i) < n) {
                strList += ", ";
                fieldInst += ",";
            }
        } //end of while

        strList = "     Fields " + strInstance + " = new Fields(" + strList + ");\n";
        FieldInstance = fieldInst;
        // The comparator lines go after the declaration because they call methods on the variable
        // it declares. They appear in field-list order.
        strList = strList  + sorted;
        return strList;
    }
    /**
     * Picks a comparator by order and by gbnode's field type: descending String uses
     * reverseOrder(), descending non-String uses reverseOrder(new DoubleComp()), and ascending
     * non-String uses new DoubleComp(). Ascending String gets no line.
     */
    public String createSortInstance(String Param , GroupByNode gbnode)
    {
        String random = Param + "";
        int len = random.length();
        strInstance = "fld_" + Param + "_" + instanceNumber;
        StringTokenizer stkz = new StringTokenizer(fieldList, ",");
        int n = stkz.countTokens(), i = 0;
        String strList = "", fieldInst="",sorted="";

        while (stkz.hasMoreElements())
        {
            String token = (String) stkz.nextElement();
            // The type is compared with equals below, so gbnode must return a non-null type for
            // every listed field.
            String fieldType = gbnode.getFieldType(token);

            String order = (String) gbnode.getMapOrder().get(token);
            if (order == null) 
                order = "";

            if (order.equalsIgnoreCase("Descending")) 
            {
                if (sorted.equals("")) {
                    if(fieldType.equals("String"))
                        sorted = "     " + strInstance + ".setComparator(\"" + token + "\", Collections.reverseOrder() );\n";
                    else
                       sorted = "     " + strInstance + ".setComparator(\"" + token + "\", Collections.reverseOrder(new DoubleComp()) );\n"; 
                } 
                else {
                    if(fieldType.equals("String"))
                        sorted += "     " + strInstance + ".setComparator(\"" + token + "\", Collections.reverseOrder() );\n";
                    else
                        sorted += "     " + strInstance + ".setComparator(\"" + token + "\", Collections.reverseOrder(new DoubleComp()) );\n";
                }
                gbnode.addToImportMap("Collections", "java.util.Collections");
                gbnode.addToImportMap("Comp","cascading.solusi247.topn.*");
            }
            else if (!fieldType.equals("String"))
            {
                sorted += "     " + strInstance + ".setComparator(\"" + token + "\", new DoubleComp());\n";
                gbnode.addToImportMap("Comp","cascading.solusi247.topn.*");    
            }

            strList += "\"" + token.trim() + "\"";
            fieldInst += token.trim();
            if ((++i) < n) {
                strList += ", ";
                fieldInst += ",";
            }
        } 

        strList = "     Fields " + strInstance + " = new Fields(" + strList + ");\n";
        FieldInstance = fieldInst;
        strList = strList  + sorted;
        return strList;
    }
    /**
     * Each field is sorted descending. Its type comes from the same position in the top-N node's
     * input type list, so inFields and inFieldsType must list fields in the same order.
     */
    public String createSortInstance(String Param , TopNNode topnnode)
    {
        String random = Param + "";
        int len = random.length();
        strInstance = "fld_" + Param + "_" + instanceNumber;
        StringTokenizer stkz = new StringTokenizer(fieldList, ",");
        int n = stkz.countTokens(), i = 0;
        String strList = "", fieldInst="",sorted="";

        while (stkz.hasMoreElements())
        {
            String token = (String) stkz.nextElement();

            // The index is found in the comma-split input field list. The matching entry of the
            // comma-split type list is then taken, e.g. inFields "x,y" with types "String,Double"
            // gives y the type Double.
            int index = Helper.getIndex(token,topnnode.getInFields().split(","));
            String fieldType = topnnode.getInFieldsType().split(",")[index];

            // top-N fields are always sorted in descending order
            String order = "Descending";

            if (order.equalsIgnoreCase("Descending")) 
            {
                if (sorted.equals("")) {
                    if(fieldType.equals("String"))
                        sorted = "     " + strInstance + ".setComparator(\"" + token + "\", Collections.reverseOrder() );\n";
                    else if(fieldType.equals("Object"))
                        sorted = "     " + strInstance + ".setComparator(\"" + token + "\", Collections.reverseOrder(new ObjectComp()));\n"; 
                    else {
                       sorted =  "     " + strInstance + ".setComparator(\"" + token + "\", Collections.reverseOrder(new DoubleComp()));\n";
                       // Only the numeric branch adds the TopN import. Collections is added once
                       // per field below, regardless of type.
                       topnnode.addToImportMap("TopN","cascading.solusi247.topn.*");
                    }
                } 
                else {
                    if(fieldType.equals("String"))
                        sorted += "     " + strInstance + ".setComparator(\"" + token + "\", Collections.reverseOrder() );\n";
                    else if(fieldType.equals("Object"))
                        sorted += "     " + strInstance + ".setComparator(\"" + token + "\", Collections.reverseOrder(new ObjectComp()));\n"; 
                    else{
                        sorted += "     " + strInstance + ".setComparator(\"" + token + "\", Collections.reverseOrder(new DoubleComp()) );\n";
                        topnnode.addToImportMap("TopN","cascading.solusi247.topn.*");
                    }
                }
                topnnode.addToImportMap("Collections", "java.util.Collections");
            }

            strList += "\"" + token.trim() + "\"";
            fieldInst += token.trim();
            if ((++i) < n) {
                strList += ", ";
                fieldInst += ",";
            }
        } //end of while

        strList = "     Fields " + strInstance + " = new Fields(" + strList + ");\n";
        FieldInstance = fieldInst;
        strList = strList  + sorted;
        return strList;
    }
    /**
     * Same logic as createSortInstanceOrg, but it reads orders from mgnode and registers the
     * Collections import on mgnode.
     */
    public String createSortInstance(String Param , MergeNode mgnode)
    {
        String random = Param + "";
        int len = random.length();
        strInstance = "fld_" + Param + "_" + instanceNumber;
        StringTokenizer stkz = new StringTokenizer(fieldList, ",");
        int n = stkz.countTokens(), i = 0;
        String strList = "", fieldInst="",sorted="";
        while (stkz.hasMoreElements())
        {
            String token = (String) stkz.nextElement();

            String order = (String) mgnode.getMapOrder().get(token);
            if (order == null) {
                order = "";
            }

            if (order.equalsIgnoreCase("Descending")) 
            {
                if (sorted.equals("")) {
                    sorted = "     " + strInstance + ".setComparator(\"" + token + "\", Collections.reverseOrder() );\n";
                } 
                else {
                    sorted += "     " + strInstance + ".setComparator(\"" + token + "\", Collections.reverseOrder() );\n";
                }
                mgnode.addToImportMap("Collections", "java.util.Collections");
            }
            strList += "\"" + token.trim() + "\"";
            fieldInst += token.trim();
            if ((++i) < n) {
                strList += ", ";
                fieldInst += ",";
            }
        } 

        strList = "     Fields " + strInstance + " = new Fields(" + strList + ");\n";
        FieldInstance = fieldInst;
        strList = strList  + sorted;
        return strList;
    }    
    /**
     * The name is built from str rather than Param, e.g. str "out" on instance 2 gives fld_out_2.
     * The field list and FieldInstance are produced as in createInstance().
     */
    public String createInstance(String Param,String str)
    {
        String random = Param + "";
        int len = random.length();
		strInstance = "fld_" + str + "_" + instanceNumber;
        StringTokenizer stkz = new StringTokenizer(fieldList, ",");
        int n = stkz.countTokens(), i = 0;
        String strList = "", strList1 = "";

        while (stkz.hasMoreElements()) 
        {
            String token = (String) stkz.nextElement();

            strList += "\"" + token.trim() + "\"";
            strList1 += token.trim();
            if ((++i) < n) 
            {
                strList += ", ";
                strList1 += ",";
            }
        }

        strList = "     Fields " + strInstance + " = new Fields(" + strList + ");\n";
        FieldInstance = strList1;
        return strList;
    }
}
