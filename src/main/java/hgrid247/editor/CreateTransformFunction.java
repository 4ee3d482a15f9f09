/*
 * Generates Java sources for chainable transformation steps that extend BaseTransform and
 * implement Transformation. Each generated step hands its value to getNextTransformation() or, at
 * the end of the chain, wraps it in a one-value Tuple. The two-argument create writes a
 * pass-through template whose doTransform returns its input unchanged, the three-argument create
 * writes a class whose value comes from caller-supplied code placed in getIfElseValue, and
 * createCodeFunction writes already complete text. Every method returns FILE_EXIST without writing
 * when the target exists, otherwise SUCCESS or CREATE_FAILED.
 */
package hgrid247.editor;

import java.io.File;
import java.io.FileOutputStream;

public class CreateTransformFunction {
  public static final int SUCCESS=0;
  public static final int FILE_EXIST=1;
  public static final int CREATE_FAILED=2;
  public CreateTransformFunction() {

  }

    public  int create(String packageName,String fullPath){
    int pos=0;
    pos=fullPath.lastIndexOf("/");
    int lastPost=fullPath.lastIndexOf(".");
    if (lastPost<0){
      lastPost=fullPath.length();
    }
    // The class name is the text between the last '/' and the last '.', so "/t/Trim.java" gives
    // Trim; the generated text starts with three spaces and a line break before the package line.
    String className=fullPath.substring(pos+1,lastPost);
    String fullText="   ";
    fullText +="\npackage "+packageName+";\n\n";
    fullText +="import cascading.tuple.Tuple;\n";
    fullText +="import cascading.solusi247.transform.*;\n";
    fullText +="import cascading.tuple.TupleEntry;\n";
    fullText +="import cascading.flow.FlowProcess;\n";
    fullText +="import cascading.operation.OperationCall;\n\n";
    
    fullText +="/******************************************************\n";
    fullText +="Methods inherited from super class\n";
    fullText +="   public Object getObjectAt(int index)\n";
    fullText +="   public Object transformObject(Object currentObj,int index, byte[] outFldType)\n";
    fullText +="   public boolan hasNextTransformation()\n";
    fullText +="   public boolan hasPrevTransformation()\n";
    fullText +="   public BaseTransform getNextTransformation()\n";
    fullText +="   public BaseTransform getPrevTransformation()\n";
    fullText +="   public String getParameter()\n";
    fullText +=";*******************************************************/\n\n";
    fullText +="public class "+className+" extends BaseTransform    implements Transformation{\n\n";
    fullText +="   /**********************************************************************/\n";
    fullText +="   /* This method is called when the transformation is the first transformation process*/\n";
    fullText +="   /**********************************************************************/\n\n";
    // The generated constructor only forwards the HGridLabel to BaseTransform.
    fullText +="   public "+className+"(HGridLabel lbl){\n";
    fullText +="       super(lbl);\n";
    fullText +="   }\n\n";

    fullText +="   @Override\n";
    // prepare is generated as an empty override that receives the input and output field positions
    // together with their type codes.
    fullText +="   public void prepare(FlowProcess flowProcess, OperationCall operationCall,int[] inputFields, byte[] inputFieldsType,\n";
    fullText +="       int[] outputFields, byte[] outputFieldsType){\n\n";
    fullText +="   }\n\n";
    fullText +="   /**********************************************************************/\n";
    fullText +="   /* This method is called when the transformation is the first transformation process*/\n";
    fullText +="   /**********************************************************************/\n\n";
    
    fullText +="   @Override\n";
    // The first step reads only the field at inputFieldsIndex[0] as a String, runs doTransform on
    // it, and either passes the output down the chain or returns it as a single-value Tuple; the
    // parameter argument is not used by the template.
    fullText +="   public Tuple transform(TupleEntry arguments, int[] inputFieldsIndex, byte[] inputFieldType,\n";
    fullText +="                          int[] outputFieldsIndex, byte[] outputFieldType, String parameter){\n\n";
    fullText +="      try{\n";
    fullText +="          // create a Tuple to hold our result values\n";
    fullText +="          Tuple result = null;\n";
    fullText +="          String input=arguments.getString(inputFieldsIndex[0]);\n";
    fullText +="          String output=doTransform(input);\n";
    fullText +="          //check whether transformation has a successor transfromation\n";
    fullText +="          if (hasNextTransformation()){\n";
    fullText +="              result=getNextTransformation().transform(output, arguments, inputFieldsIndex, inputFieldType, outputFieldsIndex, outputFieldType);\n";
    fullText +="              //prosess some-data to next transformator\n";
    fullText +="          }else{\n";
    fullText +="             result = new Tuple();\n\n";
    fullText +="             result.add(output);\n";
    fullText +="             // insert some values into the result Tuple\n\n";
    fullText +="          }\n";
    fullText +="          // return the result Tuple\n";
    fullText +="          return result;\n";
    // On any exception the step marks itself unsuccessful; if a reject stream exists the message
    // is stored and null is returned in place of a Tuple, otherwise a RuntimeException is thrown
    // with a message built from the exception and the arguments.
    fullText +="     }catch(Exception e){\n";
    fullText +="          this.setSuccess(false);\n";
    fullText +="          if (this.rejectStreamExists()){\n";
    fullText +="             this.setErrMessage(e.getMessage());\n";
    fullText +="             return null;\n";
    fullText +="          }\n";
    fullText +="          throw new RuntimeException(this.getErrorMessage(e, arguments));\n";
    fullText +="      }\n";
    fullText +="   }\n\n";
    
    fullText +="   /********************************************************************************/\n";
    fullText +="   /* This method is called when the transformation is a successor of other transformation*/\n";
    fullText +="   /********************************************************************************/\n";
    fullText +="   @Override\n";
    // A successor receives the previous step's output as data and converts it with toString before
    // doTransform, so a null data value throws NullPointerException; its error message is built
    // from the exception alone.
    fullText +="   public Tuple transform(Comparable data, TupleEntry arguments, int[] inputFieldsIndex, byte[] inputFieldType,\n";
    fullText +="                   int[] outputFields, byte[] outputFieldType){\n\n";
    fullText +="      String input =data.toString();\n";
    fullText +="      String output=doTransform(input);\n";
    fullText +="      try{\n";
    fullText +="          Tuple result=null;\n";
    fullText +="          //check whether transformation has a successor transfromation\n";
    fullText +="          if (hasNextTransformation()){\n";
    fullText +="             result=getNextTransformation().transform(output,  arguments, inputFieldsIndex, inputFieldType, outputFields, outputFieldType);\n";
    fullText +="          }else{\n";
    fullText +="             result=new Tuple();\n";
    fullText +="             result.add(output);\n";
    fullText +="          }\n";
    fullText +="          return result;\n";
    fullText +="      }catch(Exception e){\n";
    fullText +="          this.setSuccess(false);\n";
    fullText +="          if (this.rejectStreamExists()){\n";
    fullText +="             this.setErrMessage(e.getMessage());\n";
    fullText +="             return null;\n";
    fullText +="          }\n";
    fullText +="          throw new RuntimeException(this.getErrorMessage(e));\n";
    fullText +="      }\n";
    fullText +="   }\n\n";

    // doTransform is the one place where the template changes the value; as generated it returns
    // its input, so a chain of these templates passes the first field through unchanged.
    fullText +="   private String doTransform(String data){\n";
    fullText +="        return data;\n";
    fullText +="   }\n\n";

    fullText +="}\n";
    File fl=new File(fullPath);
    if (fl.exists()) return FILE_EXIST;
    try{
      FileOutputStream fos=new FileOutputStream(fl);
      fos.write(fullText.getBytes());
      fos.flush();
      fos.close();
    }catch(Exception e){
      e.printStackTrace();
      return CREATE_FAILED;
    }
    return SUCCESS;
  }

  /**
   * ifElseCommand is pasted verbatim as the body of getIfElseValue(TupleEntry arguments), so it
   * must be complete Java statements that return a Comparable, such as return
   * arguments.getString(0).length()>3 ? "long" : "short";
   */
  public  int create(String packageName,String fullPath,String ifElseCommand){
    int pos=0;
    pos=fullPath.lastIndexOf("/");
    int lastPost=fullPath.lastIndexOf(".");
    if (lastPost<0){
      lastPost=fullPath.length();
    }
    String className=fullPath.substring(pos+1,lastPost);
    String fullText="   ";
    fullText +="\npackage "+packageName+";\n\n";
    fullText +="import cascading.tuple.Tuple;\n";
    fullText +="import cascading.solusi247.transform.*;\n";
    fullText +="import cascading.tuple.TupleEntry;\n\n";


    // This template imports only Tuple, TupleEntry and the transform package, and its class has no
    // prepare override and no try/catch, so exceptions from getIfElseValue reach the caller
    // directly.
    fullText +="public class "+className+" extends BaseTransform    implements Transformation{\n\n";
    fullText +="   public "+className+"(HGridLabel lbl){\n";
    fullText +="       super(lbl);\n";
    fullText +="   }\n\n";
    
    fullText +="   public Tuple transform(TupleEntry arguments, int[] inputFieldsIndex, byte[] inputFieldType,\n";
    fullText +="                          int[] outputFieldsIndex, byte[] outputFieldType, String parameter){\n\n";

    fullText +="      // create a Tuple to hold our result values\n";
    // The Tuple created here is replaced on both branches below, by the successor's result or by a
    // fresh Tuple.
    fullText +="      Tuple result = new Tuple();\n\n";

    fullText +="      Comparable resultaat=null;\n\n";

    fullText +="      // insert some values into the result Tuple\n\n";
    fullText +="       resultaat=getIfElseValue(arguments);\n";
    fullText +="      if (hasNextTransformation()){\n";
    fullText +="         result=getNextTransformation().transform(resultaat, arguments, inputFieldsIndex, inputFieldType, outputFieldsIndex, outputFieldType);\n";
    fullText +="      }else{\n";
    fullText +="         result=new Tuple();\n";
    fullText +="         result.add(resultaat);\n";
    fullText +="      }\n";

    fullText +="      // return the result Tuple\n";
    fullText +="      return result;\n";

    fullText +="   }\n\n";
    fullText +="   @Override\n";
    // The successor variant ignores the incoming data and recomputes the value from arguments, so
    // its output does not depend on earlier steps in the chain.
    fullText +="   public Tuple transform(Comparable data, TupleEntry arguments, int[] inputFieldsIndex, byte[] inputFieldType,\n";
    fullText +="                   int[] outputFields, byte[] outputFieldType){\n\n";

    fullText +="      Tuple result=null;\n";
    fullText +="      Comparable resultaat=null;\n\n";

    fullText +="      // insert some values into the result Tuple\n\n";
    fullText +="       resultaat=getIfElseValue(arguments);\n";
    fullText +="      if (hasNextTransformation()){\n";
    fullText +="         result=getNextTransformation().transform(resultaat, arguments, inputFieldsIndex, inputFieldType, outputFields, outputFieldType);\n";
    fullText +="      }else{\n";
    fullText +="         result=new Tuple();\n";
    fullText +="         result.add(resultaat);\n";
    fullText +="      }\n";

    fullText +="      return result;\n";

    fullText +="   }\n";
    fullText +=" ";
    fullText +="   Comparable getIfElseValue(TupleEntry arguments){\n";
    // The command text is indented once and followed by a line break; if it spans several lines,
    // only its first line is indented.
    fullText +="       "+ifElseCommand+"\n";
    fullText +="   }\n";
    fullText +="}\n";

    File fl=new File(fullPath);
    if (fl.exists()) return FILE_EXIST;
    try{
      FileOutputStream fos=new FileOutputStream(fl);
      fos.write(fullText.getBytes());
      fos.flush();
      fos.close();
    }catch(Exception e){
      e.printStackTrace();
      return CREATE_FAILED;
    }
    return SUCCESS;
  }


  /**
   * Writes fullText unchanged to fullPath with the same existence check and return codes, deriving
   * no class name and adding no package line.
   */
  public int createCodeFunction(String fullPath,String fullText){
    File fl=new File(fullPath);
    // A null fullText passes this check and then throws NullPointerException at getBytes, which
    // the catch turns into CREATE_FAILED.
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
