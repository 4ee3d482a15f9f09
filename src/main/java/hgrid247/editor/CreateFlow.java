/*
 * Writes two starter files for a flow: a Java class skeleton at fullPath and an XML document with
 * an empty Cascading root beside it, both named after the file name without its extension. create
 * derives the class name, builds both texts in memory, stops with FILE_EXIST if the Java file is
 * already present, then writes the Java file before the .csd file and reports one of the three int
 * codes.
 */
package hgrid247.editor;

import java.io.File;
import java.io.FileOutputStream;

public class CreateFlow {
  /**
   * Return codes of create: 0 when both files are written, 1 when the Java file already exists, 2
   * when a write throws.
   */
  public static final int SUCCESS=0;
  public static final int FILE_EXIST=1;
  public static final int CREATE_FAILED=2;
  public CreateFlow() {

  }

  public  int create(String packageName,String fullPath){
    int pos=0;
    pos=fullPath.lastIndexOf("/");
    int lastPost=fullPath.lastIndexOf(".");
    if (lastPost<0){
      lastPost=fullPath.length();
    }
    String className=fullPath.substring(pos+1,lastPost);
    String cascadingText="<?xml version=\"1.0\"?>\n";
           cascadingText +="<Cascading>\n";


           cascadingText +="</Cascading>\n";
    String fullText="";
           fullText +="package "+packageName+";\n\n";
           fullText +="public class "+className+" /*extends Thread implements ScheduledObject*/ {\n";
           fullText +="   private boolean keepRunning=true;\n";
           fullText +="   private String[] myArgs;\n";
           fullText +="   private long intervalTime=60;\n";
           fullText +="   private long elapsedTime=0;\n";
           fullText +="}\n";
    // For "/src/pkg/Foo.java" this gives "/src/pkg/Foo.csd"; fullPath needs a '/', because without
    // one pos is -1 and substring(0,-1) throws before any file is touched.
    String CsdFile=fullPath.substring(0,pos)+"/"+className+".csd";


    File fl=new File(fullPath);
    // Only the Java path is checked, and an existing .csd file is truncated; if the Java write
    // succeeds but the .csd write fails, the Java file remains and a repeated call returns
    // FILE_EXIST.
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
    try{
      FileOutputStream fos=new FileOutputStream(CsdFile);
      fos.write(cascadingText.getBytes());
      fos.flush();
      fos.close();
    }catch(Exception e){
      e.printStackTrace();
      return CREATE_FAILED;
    }

    return SUCCESS;
  }
}
