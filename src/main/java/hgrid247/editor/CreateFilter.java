/*
 * Writes a Java source skeleton for a Cascading filter to a given path and reports SUCCESS,
 * FILE_EXIST or CREATE_FAILED. The generated isRemove returns false as written, so the filter
 * keeps every tuple until its check is filled in.
 */
package hgrid247.editor;

import java.io.File;
import java.io.FileOutputStream;

public class CreateFilter {

	public static final int SUCCESS= 0;

	public static final int FILE_EXIST= 1;

	public static final int CREATE_FAILED= 2;

	public int create(String pkg, String filterPath) {
	    //filterPath -> full path with extension
	    int indexLastSlash = filterPath.lastIndexOf("/");
	    // The class name is the text between the last "/" and the last "."; e.g.
	    // "src/f/DropEmpty.java" yields "DropEmpty", and in a path without a dot the name runs to
	    // the end.
	    int indexLastDot = filterPath.lastIndexOf(".");
	    if(indexLastDot < 0 )
	      indexLastDot = filterPath.length();
	      String classFilter = filterPath.substring(indexLastSlash+1, indexLastDot);
              String dir =filterPath.substring(0, indexLastSlash);
              //create filter
                  
              String filterSource ="package "+pkg+";\n\n"+
              "import cascading.flow.FlowProcess;\n"+
              "import cascading.operation.BaseOperation;\n"+
              "import cascading.operation.Filter;\n"+
              "import cascading.operation.FilterCall;\n"+
              "import cascading.tuple.Fields;\n"+
              "import cascading.tuple.Tuple;\n"+
              "import cascading.tuple.TupleEntry;\n"+
              "import org.apache.commons.logging.Log;\n"+
              "import org.apache.commons.logging.LogFactory;\n\n"+
              "public class "+classFilter+" extends BaseOperation    implements Filter{\n\n"+
              "   private Log LOG=LogFactory.getLog(\""+classFilter+"\");\n\n"+
              "   public "+classFilter+"(){\n"+
              "      super();\n   }\n\n"+
              "   public boolean isRemove( FlowProcess flowProcess, FilterCall filterCall ) {\n"+
              "      // get the arguments TupleEntry\n"+
              "      TupleEntry arguments = filterCall.getArguments();\n\n"+
              "      // initialize result\n"+
              "      boolean isRemove =false;\n\n"+
              "      // check Tuple\n\n      // return result\n"+
              "      return isRemove;\n    }\n}\n";

              File fileFilter= new File(filterPath);
	  // An existing file is reported rather than replaced, and nothing is written.
	  if (fileFilter.exists())
	  	return FILE_EXIST;

	  try {
	    // create and write filter sourcecode to file
	    FileOutputStream fosFilter= new FileOutputStream(filterPath);
	    // Written with the platform default charset; exceptions are printed and reported as
	    // CREATE_FAILED.
	    fosFilter.write(filterSource.getBytes());
	    fosFilter.flush();
	    fosFilter.close();

	    return SUCCESS;
	  } catch (Exception e) {
	    e.printStackTrace();
	    return CREATE_FAILED;
	  }

	}

}
