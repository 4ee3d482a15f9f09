/*
 * Generates the source of a Cascading function class that extends BaseFunction247 and saves it at
 * fullPath, unless a file already exists there. The class name is the file name without its
 * extension. The template has three constructors and an operate method that copies every argument
 * field as a String into one output Tuple, counts input and output, and rethrows any failure as a
 * RuntimeException naming the class and the assembly label. create returns SUCCESS, FILE_EXIST or
 * CREATE_FAILED.
 */
package hgrid247.editor;

import java.io.File;
import java.io.FileOutputStream;

public class CreateFunction {
  public static final int SUCCESS=0;
  public static final int FILE_EXIST=1;
  public static final int CREATE_FAILED=2;
  public CreateFunction() {

  }

    public  int create(String packageName,String fullPath){
    int pos=0;
    pos=fullPath.lastIndexOf("/");
    int lastPost=fullPath.lastIndexOf(".");
    if (lastPost<0){
      lastPost=fullPath.length();
    }
    // The name lies between the last '/' and the last '.': "/src/pkg/Upper.java" gives "Upper",
    // and "/src/pkg/Upper" also gives "Upper" because the end falls back to the string length.
    String className=fullPath.substring(pos+1,lastPost);
    String fullText="";
    fullText +="\npackage "+packageName+";\n\n";
    fullText +="import cascading.flow.FlowProcess;\n";
    fullText +="import cascading.solusi247.operation.BaseFunction247;\n";
    fullText +="import cascading.operation.FunctionCall;\n";
    fullText +="import cascading.tuple.Fields;\n";
    fullText +="import cascading.tuple.Tuple;\n";
    fullText +="import cascading.tuple.TupleEntry;\n";
    fullText +="import cascading.operation.OperationCall;\n\n";
    fullText +="public class "+className+" extends BaseFunction247 {\n\n";
    fullText +="   public "+className+"(){\n";
    // The no-argument constructor declares a single output field named "newfiled".
    fullText +="      super(new Fields(\"newfiled\"));\n";
    fullText +="   }\n\n";
    fullText +="   public "+className+"(Fields fieldDeclaration){\n";
    fullText +="      super(fieldDeclaration);\n";
    fullText +="   }\n\n";
    fullText +="   public "+className+"(Fields fieldDeclaration,String parameter){\n";
    fullText +="      super(fieldDeclaration,parameter);\n";
    fullText +="   }\n\n";

    fullText +="   public void operate( FlowProcess flowProcess, FunctionCall functionCall ) {\n";
    fullText +="      try{\n";
    fullText +="          incrementInputCounter(flowProcess);\n";
    fullText +="          // get the arguments TupleEntry\n";
    fullText +="          TupleEntry arguments = functionCall.getArguments();\n\n";
    fullText +="          // create a Tuple to hold our result values\n";
    fullText +="          Tuple result = new Tuple();\n\n";
    // The generated loop keeps field order, so an input of three fields yields a result Tuple of
    // three Strings in the same positions.
    fullText +="          for (int i=0; i<arguments.size(); i++){\n";
    fullText +="              String data=arguments.getString(i);\n";
    fullText +="              // insert some values into the result Tuple\n\n";
    fullText +="              result.add(data);\n";
    fullText +="          }\n";
    fullText +="          //add the result Tuple to ouput-collector\n";
    fullText +="          functionCall.getOutputCollector().add( result );\n";
    fullText +="          incrementOutputCounter(flowProcess);\n";
    fullText +="       }catch(Exception e){\n";

    fullText +="          String error=e.getMessage()+\" \";\n";
    fullText +="          error=error + \"of fuction \";\n";
    fullText +="          error=error +\""+className+"\";\n";
    // For an exception message "bad", class Upper and label "a1", the thrown message reads "bad of
    // fuction Upper at assembly 'a1'".
    fullText +="          error=error+\" at assembly '\"+this.getLabel()+\"'\";\n";
    fullText +="          throw new RuntimeException(error);\n";
    fullText +="       }\n";

    fullText +="    }\n\n";

    fullText +="    @Override\n";
    // The generated cleanup only delegates to the superclass; the commented lines show how to emit
    // one extra Tuple when the operation finishes.
    fullText +="    public void cleanup(FlowProcess flowProcess, OperationCall operationCall) {\n";
    fullText +="        super.cleanup(flowProcess, operationCall);\n";
    fullText +="        /***Cast operationCall to FunctionCall object ***/\n";
    fullText +="        //FunctionCall fc=(FunctionCall)operationCall;\n";
    fullText +="        /*****CREATE TUPLE ****/\n";
    fullText +="        //Tuple tuple=new Tuple();\n";
    fullText +="        /*** Add tuple to output collector****/\n";
    fullText +="        //fc.getOutputCollector().add(tuple);\n";
    fullText +="        //incrementOutputCounter(flowProcess);\n";
    fullText +="    }\n\n";
    fullText +="}\n";
    // keep only printable ASCII and newlines
    fullText=fullText.replaceAll("[^\\x20-\\x7e\\x0A]","");
    // The filter also drops tabs, carriage returns and non-ASCII characters in packageName or the
    // class name, so the written file is plain ASCII; it runs before the existence check, which
    // decides whether anything is written.
    File fl=new File(fullPath);
    if (fl.exists()) return FILE_EXIST;
    try{
      FileOutputStream fos=new FileOutputStream(fullPath);
      fos.write(fullText.getBytes());
      fos.flush();
      fos.close();
    }catch(Exception e){
      e.printStackTrace();
      return CREATE_FAILED;
    }
    return SUCCESS;
  }
}
