/*
 * Generates a starter aggregation class that extends BaseAggregation and implements Aggregation,
 * writing it to fullPath under the file name without its extension. The source opens with a block
 * comment listing inherited helpers such as getOutput, setOutput and the row counters. Its
 * aggregate method holds only comments showing the read, update and set pattern on the running
 * output, and its complete method is empty. create returns SUCCESS, FILE_EXIST or CREATE_FAILED.
 */
package hgrid247.editor;

import java.io.File;
import java.io.FileOutputStream;

public class CreateTransformAggregator {
  public static final int SUCCESS=0;
  public static final int FILE_EXIST=1;
  public static final int CREATE_FAILED=2;
  public CreateTransformAggregator() {

  }


  public  int create(String packageName,String fullPath){
    int pos=0;
    pos=fullPath.lastIndexOf("/");
    int lastPost=fullPath.lastIndexOf(".");
    if (lastPost<0){
      lastPost=fullPath.length();
    }
    // For "/src/agg/MySum.java" the class is MySum; a path with no '/' gives pos -1, so the name
    // starts at index 0.
    String className=fullPath.substring(pos+1,lastPost);
    String fullText="";
    fullText +="package "+packageName+";\n\n";
    fullText +="import cascading.solusi247.aggregator.*;\n";
    fullText +="import cascading.tuple.TupleEntry;\n\n";
    fullText +="/**********************************************************************************\n";
    fullText +="Methods inherited from super class\n";
    fullText +="  public void setOutput(Comparable out)\n";
    fullText +="  public Comparable getOutput()\n";
    fullText +="  public void incRowCount()\n";
    fullText +="  public long getRowCount()\n";
    fullText +="  public void resetRowCount()\n";
    fullText +="  public Comparable add(Comparable output, TupleEntry arguments,int index, int type)\n";
    fullText +="  public Comparable getFromTupleEntry(TupleEntry arguments,int index, int type)\n";
    fullText +="**********************************************************************************/\n\n";

    // The generated aggregate receives the input field position and type code and the output field
    // position and type code, matching the parameters of the inherited add and getFromTupleEntry
    // helpers listed above.
    fullText +="public class "+className+" extends BaseAggregation    implements Aggregation{\n\n";
    fullText +="   public void aggregate(TupleEntry arguments, int inputFieldIndex, int inputFieldType,\n";
    fullText +="      int outputFieldIndex, int outputFieldType){\n\n";
    fullText +="      // get output value\n";
    fullText +="      //...Comparable out=getOutput();\n\n";
    fullText +="      //Calculate new output base on previous output and current TupleEntry\n";
    fullText +="      //Comparable newOut=someMethod(out, arguments, inputFieldIndex, outputFieldType);\n\n";
    fullText +="      // set new output valu\n";
    fullText +="      // setOutput(newOut);\n";
    fullText +="    }\n\n";
    fullText +="    public void complete(){\n";
    fullText +="    }\n";
    fullText +="}\n";
    // The existence check runs only after the text is built; an existing file is left untouched
    // and FILE_EXIST is returned.
    File fl=new File(fullPath);
    if (fl.exists()) return FILE_EXIST;
    try{
      FileOutputStream fos=new FileOutputStream(fullPath);
      // getBytes encodes with the platform default charset, so non-ASCII characters in the names
      // are written according to that setting.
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
