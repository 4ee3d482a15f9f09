/*
 * Turns one switch branch, made of a condition and a return spec, into a single comma-separated
 * parameter string. The constructor splits the return spec into function, return value, parameter
 * and a type of F or K. adjust normalises those fields in place. createTransParam rewrites the
 * condition through getBoolInfixExpression, which maps operators to single characters and checks
 * the result with the Bool parser, then appends type, value, function and parameter.
 * createTransParam changes returnValue and parameter as it runs.
 */
package hgrid247.utility;

import hgrid247.parser.BoolExpression;
import hgrid247.parser.BoolLexical;
import hgrid247.parser.BoolSyntax;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

public class SwitchCondition {
	 public String condition;
	 public String returnType;
	 public String function;
	 public String parameter;
	 public String returnValue;
	 
	 public SwitchCondition(){}
	 /**
	  * Text containing a parenthesis is read as a function call of type F, text with a double
	  * quote as a K constant, text that parses as a double as a K constant, and anything else as a
	  * field of type F. For example Sum(qty,2) gives function Sum, returnValue qty and parameter
	  * 2; only the first comma splits, so F(a,b,c) gives parameter b,c. rv must not be null.
	  */
	 public SwitchCondition(String cond, String rv){
		 condition =cond;
		 
		 if (rv.contains("(")){   //F Function Return
			 int p =rv.indexOf("(");
			 function = rv.substring(0, p);
			 // Drops the last character, expected to be the closing parenthesis; rv must have at
			 // least one character after the opening one or substring throws.
			 String t = rv.substring(p+1, rv.length()-1);
			 if (t.contains(",")){
				 p =t.indexOf(",");
				 returnValue = t.substring(0, p);
				 parameter = t.substring(p+1);
			 }else {
				 returnValue =t;			 
			 }	 
			 returnType ="F";
		 }else{
			 if (rv.contains("\"")){
				 returnType ="K";
				 // The quotes are kept here and stripped in createTransParam; inner spaces become
				 // sps_sign.
				 returnValue = rv.trim().replace(" ","sps_sign");
			 }else{
				 returnType ="F";  //pdt field
				 // The type stays F unless parsing succeeds, so "12.5" becomes K while "qty" stays
				 // F.
				 try {
				   Double.parseDouble(rv);
				     returnType ="K";
				} catch (Exception e) {				
				}
				 returnValue = rv;
			 }
		 }	 		 
	 }
	 
	 /**
	  * Word operators need whitespace on both sides, and that whitespace is consumed with them, so
	  * "qty GT 5" becomes "qty]5" but "qtyGT5" is left alone. Order matters: == and != are folded
	  * before the lone = pass, and >= and <= run before > and <; otherwise >= would turn into ]=.
	  * If the parser rejects the text, a modal dialog is shown and the rewritten but unparsed text
	  * is returned.
	  */
	 public String getBoolInfixExpression(String exp){
			Pattern pt = Pattern.compile("\\s+(E|e)(Q|q)\\s+");
			Matcher mr = pt.matcher(exp); 
			String new_exp = mr.replaceAll("=");
			
			pt = Pattern.compile("\\s+(S|s)(W|w)\\s+");
			mr = pt.matcher(new_exp); 
			new_exp = mr.replaceAll(Matcher.quoteReplacement("\u0024")); // $
			
			pt = Pattern.compile("\\s+(E|e)(W|w)\\s+");
			mr = pt.matcher(new_exp); 
			new_exp = mr.replaceAll("\u0040"); //@  
			
			pt = Pattern.compile("\\s+(N|n)(L|l)\\s+");
			mr = pt.matcher(new_exp); 
			new_exp = mr.replaceAll("/");
			
			pt = Pattern.compile("\\s+(N|n)(N|n)\\s+");
			mr = pt.matcher(new_exp); 
			new_exp = mr.replaceAll("'");
			
			pt = Pattern.compile("\\s+(N|n)(R|r)\\s+");
			mr = pt.matcher(new_exp); 
			new_exp = mr.replaceAll("\u00D2");
			
			pt = Pattern.compile("\\s+(N|n)(U|u)\\s+");
			mr = pt.matcher(new_exp); 
			new_exp = mr.replaceAll("\u00D3");
			
			pt = Pattern.compile("\\s+(I|i)(L|l)\\s+");
			mr = pt.matcher(new_exp); 
			new_exp = mr.replaceAll("\u00D4");
			
			pt = Pattern.compile("\\s+(C|c)(L|l)\\s+");
			mr = pt.matcher(new_exp); 
			new_exp = mr.replaceAll("\u00D5");
			
			pt = Pattern.compile("\\s+(D|d)(T|t)\\s+");
			mr = pt.matcher(new_exp); 
			new_exp = mr.replaceAll("\u00D6");
			
			pt = Pattern.compile("\\s+(L|l)(R|r)\\s+");
			mr = pt.matcher(new_exp); 
			new_exp = mr.replaceAll("\u00D8");
			
			pt = Pattern.compile("\\s+(M|m)(P|p)\\s+");
			mr = pt.matcher(new_exp); 
			new_exp = mr.replaceAll("\u00D7");
			
			// Symbol comparisons may be written with or without spaces, and any surrounding
			// whitespace is removed along with them.
			pt = Pattern.compile("\\s*==\\s*");
			mr = pt.matcher(new_exp); 
			new_exp = mr.replaceAll("=");
			
			pt = Pattern.compile("\\s*!=\\s*");
			mr = pt.matcher(new_exp); 
			new_exp = mr.replaceAll("#");
			
			pt = Pattern.compile("\\s*=\\s*");
			mr = pt.matcher(new_exp); 
			new_exp = mr.replaceAll("=");
			
			pt = Pattern.compile("\\s+(N|n)(E|e)\\s+");
			mr = pt.matcher(new_exp); 
			new_exp = mr.replaceAll("#");
			
			pt = Pattern.compile("\\s+(G|g)(T|t)\\s+");
			mr = pt.matcher(new_exp); 
			new_exp = mr.replaceAll("]");
			
			pt = Pattern.compile("\\s+(L|l)(T|t)\\s+");
			mr = pt.matcher(new_exp); 
			new_exp = mr.replaceAll("[");
			
			pt = Pattern.compile("\\s+(G|g)(E|e)\\s+");
			mr = pt.matcher(new_exp); 
			new_exp = mr.replaceAll("}");
			
			pt = Pattern.compile("\\s+(L|l)(E|e)\\s+");
			mr = pt.matcher(new_exp); 
			new_exp = mr.replaceAll("{");
			
			// These reuse the characters of LE and GE, so not-greater is the same as
			// less-or-equal, and not-less the same as greater-or-equal.
			pt = Pattern.compile("\\s+!>\\s+");
			mr = pt.matcher(new_exp); 
			new_exp = mr.replaceAll("{");
			
			pt = Pattern.compile("\\s+!<\\s+");
			mr = pt.matcher(new_exp); 
			new_exp = mr.replaceAll("}");
			
			pt = Pattern.compile("\\s+(C|c)(T|t)\\s+"); //contain
			mr = pt.matcher(new_exp); 
			new_exp = mr.replaceAll("%");
					
			// AND and OR also need whitespace on both sides; a parenthesis joined directly to AND
			// is handled by the later )&( pass.
			pt = Pattern.compile("\\s+(A|a)(N|n)(D|d)\\s+");
			mr = pt.matcher(new_exp); 
			new_exp = mr.replaceAll("&");
			
			pt = Pattern.compile("\\s+(O|o)(R|r)\\s+");
			mr = pt.matcher(new_exp); 
			new_exp = mr.replaceAll("|");
			
			pt = Pattern.compile("\\(\\s*");
			mr = pt.matcher(new_exp); 
			new_exp = mr.replaceAll("(");
			
			pt = Pattern.compile("\\s*\\)");
			mr = pt.matcher(new_exp); 
			new_exp = mr.replaceAll(")");
			
			pt = Pattern.compile("\\s*>=\\s*");
			mr = pt.matcher(new_exp); 
			new_exp = mr.replaceAll("}");
			
			pt = Pattern.compile("\\s*>\\s*");
			mr = pt.matcher(new_exp); 
			new_exp = mr.replaceAll("]");
			
			pt = Pattern.compile("\\s*<=\\s*");
			mr = pt.matcher(new_exp); 
			new_exp = mr.replaceAll("{");
			
			pt = Pattern.compile("\\s*<\\s*");
			mr = pt.matcher(new_exp); 
			new_exp = mr.replaceAll("[");
			
			// This step runs after all operator mapping, so quotes cannot shield operator words.
			// Spaces, commas, minus signs, asterisks and dots that remain become placeholder
			// words, so no raw comma is left to clash with the comma separators that
			// createTransParam adds.
			new_exp = new_exp.replace("\"", ""); //remove Quote
			new_exp = new_exp.replace("\'", "");			
			new_exp = new_exp.replace(" ", "sps_sign");
			new_exp = new_exp.replace(",", "com_sign");	
			new_exp = new_exp.replace("-", "min_sign");	
			new_exp = new_exp.replace("*", "star_sign");	
			new_exp = new_exp.replace(".", "ttk_sign");
			/*
			 *  NOT( ... ) ==> !( ... )
			 *  (cond 1) and (cond 2) ==> (cond 1)&(cond 2)
			 */ 			
			pt = Pattern.compile("(N|n)(O|o)(T|t)\\s*\\(");
			mr = pt.matcher(new_exp); 
			new_exp = mr.replaceAll("!(");
			
			pt = Pattern.compile("\\)\\s*(A|a)(N|n)(D|d)\\s*\\(");
			mr = pt.matcher(new_exp); 
			new_exp = mr.replaceAll(")&(");

			//Check Bool Syntax
			BoolLexical bl = new  BoolLexical(new_exp);
			// A successful parse replaces the text with the parser's stackExp output; a failed one
			// leaves new_exp unchanged.
			BoolSyntax bs = new BoolSyntax(bl);
			BoolExpression bc = bs.exp();	
			if (!bs.valid) {				
	  	   	    JOptionPane.showMessageDialog(null, new_exp + "\n\nSyntax: "+ bs.errorMessage, "Condition Expression Error", JOptionPane.ERROR_MESSAGE);		  
			}else new_exp= bc.stackExp();
			
			new_exp = new_exp.replace("&amp;", "amp;");  // &amp; ==> amp;
			return new_exp;
	}
	      
	 /**
	  * Upper-cases condition first, so condition must be non-null. It trims returnValue, strips
	  * double quotes from parameter and defaults function to Value.
	  */
	 public void adjust(){	
		 StringBuilder sb = new StringBuilder();
		 String new_cond;	 
		 new_cond = condition.toUpperCase();			 
		 new_cond = new_cond.replace(" AND ", " ");
		 new_cond = new_cond.replace(" OR ", " ");
		 new_cond = new_cond.replace(")", " ");
		 new_cond = new_cond.replace("(", " ");
		 new_cond = new_cond.replace(" NOT ", " ");
		 new_cond = new_cond.trim();
		String[] tmp = new_cond.split("\\s");
		
		if (returnValue!=null) returnValue = returnValue.trim();
		if (parameter!=null) parameter = parameter.replace("\"", "");
		if (function==null) function = "Value";					
	 }
	 
	 /**
	  * Output has the form condition,type,value,function,parameter, but a K constant stops after
	  * the value. For example, condition "qty GT 5" with rv "\"big lot\"" ends as "qty]5" parsed,
	  * then ",K,bigsps_signlot". For F, parentheses and sps_sign are removed from the value. Needs
	  * returnType and returnValue set, as the two-argument constructor does.
	  */
	 public String createTransParam(){
		 String cond_exp;
		 cond_exp = getBoolInfixExpression(condition);	

		 cond_exp = cond_exp+","+returnType;
		 returnValue = returnValue.replace("\"", "");
		 returnValue = returnValue.replace(" ", "sps_sign");
		 
		 if (returnType.equals("K")){
			 return cond_exp+","+returnValue;
		 }else{
			 if (returnType.equals("F")){
				 returnValue = returnValue.replace(")", "");
				 returnValue = returnValue.replace("(", "");
				 returnValue = returnValue.replace("sps_sign", "");
				 returnValue = returnValue.trim();
			 }
		 }
		 cond_exp = cond_exp+","+returnValue;		 
		 
		 cond_exp = cond_exp+",";
		 if (function!=null) cond_exp = cond_exp+function; else  cond_exp = cond_exp+"Value"; //default Value 
		 cond_exp = cond_exp+",";
		 if (parameter!=null) {
			 parameter = parameter.trim();
			 // A trailing parenthesis left from a nested call is dropped before
			 // Helper.encodeSymbool encodes the parameter.
			 if (parameter.endsWith(")")) parameter = parameter.substring(0, parameter.length()-1);//remove close )			
			 parameter = Helper.encodeSymbool(parameter);
			 cond_exp = cond_exp+parameter;
		 }	
		 
		 // Newlines are removed from the whole result, including any inside the condition.
		 return cond_exp.replace("\n", "");
	 }
	 
	 public String toString(){
		 StringBuilder sb = new StringBuilder();
		 sb.append("[conditioin =").append(condition).append(", returnType =").append(returnType);
		 sb.append(", Function =").append(function).append(", Parameter =").append(parameter);
		 sb.append(", returnValue =").append(returnValue).append("]");
		 return sb.toString();
	 }
	 
	 /**
	  * Standalone demo that prints the result of a pattern replacement on a sample quoted literal.
	  */
	 public static void main(String[] args) {
		 Pattern pt;
		 Matcher mr;
	String sPattern1 = "\"(\\W|\\w|\\d)+\\s(\\W|\\w|\\d)+\"";
		
		String target = "\"0T Aste,44\"";				

		pt = Pattern.compile(sPattern1);
		mr = pt.matcher(target);
		target = mr.replaceAll("\"(\\W|\\w|\\d)+sps_sign(\\W|\\w|\\d)+\"");
		System.out.println(target);
	}
	 
	 /**
	  * Standalone demo of the !> pattern and of trimming spaces next to parentheses, printing the
	  * text after each step.
	  */
	 public static void main1(String[] args) {
		 Pattern pt;
		 Matcher mr;
	 	    String sPattern1 = "\\s+!>\\s*";
	        
	        /*
	         * compile() API of PatternClass does the following during runtime
	         *   1. Compiles the expression written in  the pattern string.
	         *   2. Prepare a group of characters that are recognized by the engine
	         */        
	        pt = Pattern.compile(sPattern1);
	        String target = "(  party  !> WHG )";
	        mr = pt.matcher(target);
	        target = mr.replaceAll("=");
	        pt = Pattern.compile("\\(\\s+");
	        mr = pt.matcher(target);
	        System.out.println(target);
	        target = mr.replaceAll("(");
	        System.out.println(target);
	        pt = Pattern.compile("\\s+\\)");
	        mr = pt.matcher(target);
	        target = mr.replaceAll(")");
	        System.out.println(target);
	}
}
