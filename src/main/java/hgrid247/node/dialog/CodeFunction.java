/*
 * Holds the user-written pieces of a Cascading function (global declarations, operate, cleanup and
 * extra code, plus a comma-separated input field list) and turns them into Java source.
 * generateJavaCode wraps the pieces in a class named Function_<functionID>, passing each body
 * through generateCode, which swaps [name] placeholders for field indexes and records unknown
 * names in errorMessage. getOutputField reads output names back out of the result.add(...) calls.
 * Messages accumulate in errorMessage across calls; only setErrorMessage replaces it.
 */
package hgrid247.node.dialog;

public class CodeFunction
{
  private String globalVariable = "";
  private String operateCode = "";
  private String cleanupCode = "";
  private String additionalCode = "";
  /**
   * Comma-separated field names; a name's position after splitting, compared with whitespace
   * trimmed, is the index a [name] placeholder becomes.
   */
  private String inputField = "";
  /**
   * functionCode is filled only by generateJavaCode or its setter; errorMessage grows with each
   * unknown placeholder name.
   */
  private String functionCode = ""; private String errorMessage = "";
  
  private String fileName = "";
  /**
   * Appended to Function_ to form the generated class and constructor names.
   */
  private String functionID = "";
  
  public String getFunctionID() {
    return this.functionID;
  }
  
  public void setFunctionID(String functionID) { this.functionID = functionID; }
  
  private String packageName = "";
  
  /**
   * Leaves every field as an empty string.
   */
  public CodeFunction() {}
  
  /**
   * fileName, functionCode and errorMessage keep their empty defaults here.
   */
  public CodeFunction(String globalVariable, String operateCode, String cleanupCode, String additionalCode, String inputField, String packageName, String functionID)
  {
    this.globalVariable = globalVariable;
    this.operateCode = operateCode;
    this.cleanupCode = cleanupCode;
    this.additionalCode = additionalCode;
    this.inputField = inputField;
    this.packageName = packageName;
    this.functionID = functionID;
  }
  
  public String getPackageName() {
    return this.packageName;
  }
  
  public void setPackageName(String packageName) { this.packageName = packageName; }
  
  public String getFileName() {
    return this.fileName;
  }
  
  public void setFileName(String fileName) { this.fileName = fileName; }
  
  public String getAdditionalCode() {
    return this.additionalCode;
  }
  
  public void setAdditionalCode(String additionalCode) { this.additionalCode = additionalCode; }
  
  public String getCleanupCode() {
    return this.cleanupCode;
  }
  
  public void setCleanupCode(String cleanupCode) { this.cleanupCode = cleanupCode; }
  
  public String getFuntionCode() {
    return this.functionCode;
  }
  
  public void setFuntionCode(String functionCode) { this.functionCode = functionCode; }
  
  public String getGlobalVariable() {
    return this.globalVariable;
  }
  
  public void setGlobalVariable(String globalVariable) { this.globalVariable = globalVariable; }
  
  public String getInputField() {
    return this.inputField;
  }
  
  public void setInputField(String inputField) { this.inputField = inputField; }
  
  public String getOperateCode() {
    return this.operateCode;
  }
  
  public void setOperateCode(String operateCode) { this.operateCode = operateCode; }
  
  public String getErrorMessage() {
    return this.errorMessage;
  }
  
  public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
  
  // Replaces each [fieldName] with the field's index in the input fields and indents the result.
  public String generateCode(String source) {
    String str = "";
    int i = 0;
    int j = 0;
    int k = 0;
    while ((k >= 0) && (j >= 0)) {
      // Each pass handles one [name] pair starting at i; a '[' with no later ']' ends the loop,
      // and the rest is copied unchanged after it.
      int m = source.indexOf("[", i);
      if (m < 0) break;
      j = source.indexOf("]", m);
      if ((m < 0) || (j < 0)) break;
      int n = -1;
      String fieldName = source.substring(m + 1, j);
      // Example: inputField "a, b" and placeholder [b] give n = 1, so "get([b])" becomes "get(1)".
      String[] inputFields = this.inputField.split(",");
      for (int index = 0; index < inputFields.length; index++) {
        if (inputFields[index].trim().equals(fieldName.trim())) {
          n = index;
          break;
        }
      }
      // An unknown name still substitutes -1 into the output and only adds a message, so code is
      // produced either way.
      if (n < 0) {
        if (this.errorMessage.equals("")) {
          this.errorMessage = "Field Name '" + fieldName + "' is not valid.";
        }
        else {
          this.errorMessage = this.errorMessage + " , Field Name '" + fieldName + "' is not valid";
        }
      }
      
      str = str + source.substring(i, m) + n;
      k = i;
      i = j + 1;
    }
    str = str + source.substring(i, source.length());
    // Six spaces start every line, matching the method-body depth of the generated class.
    String indented = str.replace("\n", "\n      ");
    indented = "      " + indented;
    return indented;
  }
  
  public String generateJavaCode()
  {
    String str = "";
    // The three generateCode calls share errorMessage, so unknown names from operate, cleanup and
    // additional code all land in one message. The generated no-argument constructor declares a
    // single field named newfiled.
    str = "package " + this.packageName + ";\n" + "\n" + "import cascading.flow.FlowProcess;\n" + "import cascading.operation.BaseOperation;\n" + "import cascading.operation.Function;\n" + "import cascading.operation.FunctionCall;\n" + "import cascading.tuple.Fields;\n" + "import cascading.tuple.Tuple;\n" + "import cascading.tuple.TupleEntry;\n" + "import cascading.tuple.TupleEntryCollector;\n" + "import cascading.operation.OperationCall;\n" + "\n" + "public class Function_" + this.functionID + " extends BaseOperation implements Function{\n" + "\n" + "   " + this.globalVariable.replace("\n", "\n   ") + "\n" + "\n" + "   public " + "Function_" + this.functionID + "(){\n" + "      super(new Fields(\"newfiled\"));\n" + "   }\n" + "\n" + "   public " + "Function_" + this.functionID + "(Fields fieldDeclaration){\n" + "      super(fieldDeclaration);\n" + "   }\n" + "\n" + "   public void operate" + "( FlowProcess flowProcess, FunctionCall functionCall ) {\n" + "      // get the arguments TupleEntry\n" + "      TupleEntry arguments = functionCall.getArguments();\n" + "\n" +

      "      // create a Tuple to hold our result values\n" + "      TupleEntryCollector outputCollector =  functionCall.getOutputCollector();\n" + "      Tuple result =null;\n" + "\n" + generateCode(this.operateCode) + "\n" + "   }\n" + "\n" + "   @Override\n" + "   public void cleanup(FlowProcess flowProcess, OperationCall operationCall) {\n" + "        super.cleanup(flowProcess, operationCall);\n" + "        /***Cast operationCall to FunctionCall object ***/\n" + "        FunctionCall fc=(FunctionCall)operationCall;\n" + "        TupleEntryCollector outputCollector =  fc.getOutputCollector();\n" + "        Tuple result=null;\n" + generateCode(this.cleanupCode) + "   \n" + "   }\n" + "\n" + "   " + generateCode(this.additionalCode) + "\n" + "}\n" + "\n";

    // Cached so getFuntionCode returns the last generated source.
    this.functionCode = str;
    return str;
  }
  
  // Collects the upper-cased arguments of result.add(...) calls; falls back to the cleanup code when the operate code has none.
  public String[] getOutputField() {
    int j = 0;
    int k = 0;
    String str = "";
    while (k >= 0) {
      // Searching from j = k + 1 sees each match once; the loop ends when indexOf returns -1.
      k = this.operateCode.indexOf("result.add", j);
      if (k >= 0) {
        int m = this.operateCode.indexOf("(", k);
        int n = this.operateCode.indexOf(")", k);
        if ((m >= 0) && (n >= 0)) {
          // Takes the text between the first '(' and the first ')' after the match, with quotes
          // removed: result.add("total") yields TOTAL.
          String field = this.operateCode.substring(m + 1, n).replace("\"", "").toUpperCase();
          if (str.equals("")) {
            str = field.trim();
          } else {
            str = str + "," + field.trim();
          }
        }
        j = k + 1;
      }
    }
    // Cleanup code is read only when the operate code yields no names.
    if (str.equals("")) {
      j = 0;
      k = 0;
      str = "";
      while (k >= 0) {
        k = this.cleanupCode.indexOf("result.add", j);
        if (k >= 0) {
          int m = this.cleanupCode.indexOf("(", k);
          int n = this.cleanupCode.indexOf(")", k);
          if ((m >= 0) && (n >= 0)) {
            String field = this.cleanupCode.substring(m + 1, n).replace("\"", "").toUpperCase();
            if (str.equals("")) {
              str = field.trim();
            } else {
              str = str + "," + field.trim();
            }
          }
          j = k + 1;
        }
      }
    }
    // With no names found, split returns a one-element array holding an empty string.
    String[] fields = str.split(",");
    return fields;
  }
}
