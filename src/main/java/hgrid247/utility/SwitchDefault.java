/*
 * Parses a return spec that has no condition into type, value, function and parameter, using the
 * same splitting rules as the switch-condition constructor, and serialises it with
 * createTransParam as type,value or type,value,function,parameter.
 */
package hgrid247.utility;

public class SwitchDefault {	 
	 public String returnType;
	 public String function;
	 public String parameter;
	 public String returnValue;
	 public SwitchDefault(){}
	 
	 /**
	  * For example Max(a,b) gives function Max, returnValue a and parameter b with type F, a
	  * quoted text gives K, and a number gives K; rv must not be null.
	  */
	 public SwitchDefault(String rv){	
		 if (rv.contains("(")) {   //F Function Return
			 int p = rv.indexOf("(");
			 function = rv.substring(0, p);
			 String t = rv.substring(p + 1, rv.length() - 1);
			 if (t.contains(",")) {
				 p = t.indexOf(",");
				 returnValue = t.substring(0, p);
				 parameter = t.substring(p + 1);
			 } else  returnValue = t;
			 returnType = "F";	 
		 } else{
			 if (rv.contains("\"")){
				 returnType ="K";  // Constant
				 returnValue = rv.trim().replace(" ","sps_sign");
			 } else{
				 returnType ="F";  //pdt field
				 try {
				       Double.parseDouble(rv);
				       returnType ="K";  // Constant
				 } catch (Exception e) {}
				 returnValue = rv;
			    }
		    }	 		 
	 }
	 
	 public void adjust(){
		 if (returnValue!=null) returnValue = returnValue.replace("\"", "");
		 if (function==null) function = "Value"; //Default Function	 
		 if (parameter!=null) parameter = parameter.replace("\"", "");
	 }
	 
	 /**
	  * K returns early as K,value. Unlike the condition form, F keeps parentheses and sps_sign in
	  * the value and does not default the function, so the function slot stays empty unless adjust
	  * ran first.
	  */
	 public String createTransParam(){
		 String cond_exp = "";
		 returnValue = returnValue.replace("\"", "");
		 returnValue = returnValue.replace(" ", "sps_sign");
		 if (returnType.equals("K")){
			 cond_exp = cond_exp+returnType+","+returnValue;
			 return cond_exp;
		 }else{
			 cond_exp = cond_exp+returnType+","+returnValue;
		 }
		 cond_exp = cond_exp+",";
		 if (function!=null) cond_exp = cond_exp+function;
		 cond_exp = cond_exp+",";
		 if (parameter!=null) {
			 parameter = parameter.replace("\"", "");
			 cond_exp = cond_exp+parameter;
		 }
		 return cond_exp.replace("\n", "");
	 }
	 
	 public String toString(){
		 StringBuilder sb = new StringBuilder();
		 sb.append("[returnType =").append(returnType);
		 sb.append(", Function =").append(function).append(", Parameter =").append(parameter);
		 sb.append(", returnValue =").append(returnValue).append("]");
		 return sb.toString();
	 }	 
}
