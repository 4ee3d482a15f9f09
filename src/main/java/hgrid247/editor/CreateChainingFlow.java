/*
 * Creates two files from one path: a minimal Java class skeleton with a few run-control fields,
 * and a sibling ".cfd" file that holds an empty Cascading XML root. Only the Java path is checked
 * for existence.
 */
package hgrid247.editor;

import java.io.File;
import java.io.FileOutputStream;

public class CreateChainingFlow {
  public static final int SUCCESS= 0;

  public static final int FILE_EXIST= 1;

  public static final int CREATE_FAILED= 2;

  public int create(String pkg, String aggregatorPath) {
    //aggregatorPath -> full path with extension
    int indexLastSlash = aggregatorPath.lastIndexOf("/");
    int indexLastDot = aggregatorPath.lastIndexOf(".");
    if(indexLastDot < 0 )
      indexLastDot = aggregatorPath.length();
          String classAggretor = aggregatorPath.substring(indexLastSlash+1, indexLastDot);
         String FLOW_XML = "<?xml version=\"1.0\"?>\n<Cascading>\n</Cascading>\n";
         // dir is everything before the last slash, so the .cfd file lands next to the class; e.g.
         // "src/p/Job.java" also produces "src/p/Job.cfd".
         String dir =aggregatorPath.substring(0, indexLastSlash);
                  //build chaining flow class source
            String catSource = "package "+pkg+";\n\n"+
                "public class "+classAggretor+" /*extends Thread implements ScheduledObject*/ {\n"+
                 "   private boolean keepRunning=true;\n"+
                 "   private String[] myArgs;\n"+
                 "   private long intervalTime=60;\n"+
                  "   private long elapsedTime=0;\n}\n";

              //generate source code
               File fileAggregator= new File(aggregatorPath);
    if (fileAggregator.exists())
      // return error FILE_EXIST
      return FILE_EXIST;
    
    try {
      // create and write class source code to file
      FileOutputStream fosAggregator= new FileOutputStream(aggregatorPath);
      fosAggregator.write(catSource.getBytes());
      fosAggregator.flush();
      fosAggregator.close();
      //create flow description (.cfd)

      FileOutputStream flow= new FileOutputStream(dir+"/"+classAggretor+".cfd");
      flow.write(FLOW_XML.getBytes());
      flow.flush();
      flow.close();

      return SUCCESS;
    
    } catch (Exception e) {
      e.printStackTrace();
    return CREATE_FAILED;
    }

  }

}
