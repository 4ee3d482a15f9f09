/*
 * Holds shared constants: numeric codes for data types, comparison operators, grouping and
 * aggregates, plus short string symbols for the operators and groupings. The int codes restart at
 * 0 in each group, so 0 means STRING, EQUAL, OR or MAX depending on the group the caller reads.
 */
package hgrid247.utility;

public class Constanta {

   /* datatype constanta */
   final public static int STRING = 0;
   /**
    * Data type codes rise by one from STRING at 0 to OBJECT at 9.
    */
   final public static int BYTE = 1;
   final public static int SHORT = 2;
   final public static int INT = 3;
   final public static int LONG = 4;
   final public static int FLOAT = 5;
   final public static int DOUBLE = 6;
   final public static int DATE = 7;
   final public static int TIMESTAMP = 8;
   final public static int OBJECT = 9;
   /* operator constanta */
   final public static int EQUAL = 0;
   /**
    * The trailing comments name the matching OPR_ symbol, e.g. NOTEQUAL pairs with OPR_NOTEQUAL
    * "#".
    */
   final public static int NOTEQUAL = 1;       // #
   final public static int LESS = 2;           // [
   final public static int LESSOREQUAL = 3;
   final public static int GREATER = 4;        // ]
   final public static int GREATEROREQUAL = 5;
   final public static int ISNULL = 6;
   final public static int ISNOTNULL = 7;
   final public static int LIKE = 8;
   /**
    * NOTLIKE, ISALPHA and ISNOTALPHA have no OPR_ symbol below.
    */
   final public static int NOTLIKE = 9;
   final public static int STARTWITH = 10;
   final public static int ENDWITH = 11;
   final public static int ISNUMBER = 12;
   final public static int ISNOTNUMBER = 13;
   final public static int ISALPHA = 14;
   final public static int ISNOTALPHA = 15;
   final public static int INLIST = 16;
   final public static int CONTAINLIST = 17;
   final public static int ISDATE = 18;
   final public static int MATCHPATTERN = 19;
   final public static int ISLETER = 20;
   /* grouping constanta */
   final public static int OR = 0;
   /**
    * Unlike the OPR_ strings, the int grouping codes cover only OR and AND.
    */
   final public static int AND = 1;
   /* aggregate constanta */
   final public static int MAX = 0;
   /**
    * Aggregate codes run 0 to 4, from MAX to AVG.
    */
   final public static int MIN = 1;
   final public static int SUM = 2;
   final public static int COUNT = 3;
   final public static int AVG = 4;
   /* operator constanta */
   final public static String OPR_EQUAL = "=";
   /**
    * Each operator symbol is a single character, e.g. "[" for LESS and "{" for LESSOREQUAL.
    */
   final public static String OPR_NOTEQUAL = "#";
   final public static String OPR_LESS = "[";
   final public static String OPR_LESSOREQUAL = "{";
   final public static String OPR_GREATER = "]";
   final public static String OPR_GREATEROREQUAL = "}";
   final public static String OPR_ISNULL = "/";
   final public static String OPR_ISNOTNULL = "'";
   final public static String OPR_LIKE = "%";
   final public static String OPR_STARTWITH = "$";
   final public static String OPR_ENDWITH = "@";
   final public static String OPR_ISNUMBER = "\u00d2";
   final public static String OPR_ISNOTNUMBER = "\u00d3";
   final public static String OPR_INLIST = "\u00d4";
   final public static String OPR_CONTAINLIST = "\u00d5";
   final public static String OPR_ISDATE = "\u00d6";
   final public static String OPR_MATCHPATTERN = "\u00d7";
   final public static String OPR_ISLETER = "\u00d8";
   /* grouping constanta */
   final public static String OPR_AND = "&";
   final public static String OPR_OR = "|";
   /**
    * XOR and NOT have symbols but no int grouping code.
    */
   final public static String OPR_XOR = "^";
   final public static String OPR_NOT = "!";
}
