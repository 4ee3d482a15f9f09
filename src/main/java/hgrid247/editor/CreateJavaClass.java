/*
 * Writes a minimal Java class skeleton that imports the scheduler package, saving it at fullPath
 * with the class named after the file name without its extension. One create overload emits just a
 * public no-argument constructor; the other also emits a main method whose body can check the
 * argument count. Both return FILE_EXIST without writing when the file is already there, otherwise
 * SUCCESS or CREATE_FAILED.
 */
package hgrid247.editor;

import java.io.File;
import java.io.FileOutputStream;

public class CreateJavaClass {
  public static final int SUCCESS=0;
  public static final int FILE_EXIST=1;
  public static final int CREATE_FAILED=2;
  public CreateJavaClass() {

  }


  /**
   * With no '/' in fullPath, pos is -1 and the name starts at index 0, so "Job.java" still gives
   * the class name Job.
   */
  public  int create(String packageName,String fullPath){
    int pos=0;
    pos=fullPath.lastIndexOf("/");

    int lastPost=fullPath.lastIndexOf(".");

    if (lastPost<0){
      lastPost=fullPath.length();
    }
    String className=fullPath.substring(pos+1,lastPost);
    String fullText="";
    fullText +="package "+packageName+";\n\n";
    fullText +="import cascading.solusi247.scheduler.*;\n\n";
    fullText +="public class "+className+" {\n\n";
    fullText +="   public "+className+"(){\n\n";
    fullText +="   }\n\n";
    fullText +="}\n";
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


  /**
   * jmlArgs is spliced into the generated code as text, so it must be an integer literal; for "2"
   * the generated main prints "Number of argument must be equal=2" and returns unless it gets
   * exactly two arguments.
   */
  public  int create(String packageName,String fullPath,String jmlArgs){
    int pos=0;
    pos=fullPath.lastIndexOf("/");

    int lastPost=fullPath.lastIndexOf(".");

    if (lastPost<0){
      lastPost=fullPath.length();
    }
    String className=fullPath.substring(pos+1,lastPost);
    String fullText="";
    fullText +="package "+packageName+";\n\n";
    fullText +="import cascading.solusi247.scheduler.*;\n\n";
    fullText +="public class "+className+" {\n\n";
    fullText +="   public "+className+"(){\n\n";
    fullText +="   }\n\n";
    // "0" yields an empty main rather than a check for zero arguments; a null jmlArgs throws
    // NullPointerException here, before any file is written.
    if (!jmlArgs.equals("0")){
      fullText +="   public static void main(String[] args){\n";
      fullText +="       if (args.length!="+jmlArgs+"){\n";
      fullText +="          System.out.println(\"Number of argument must be equal="+jmlArgs+"\");\n";
      fullText +="           return;\n";
      fullText +="       }\n";
      fullText +="   }\n";
    }else{
      fullText +="   public static void main(String[] args){\n";
      fullText +="   }\n";

    }
    fullText +="}\n";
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
