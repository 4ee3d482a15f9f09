/*
 * Writes a Java source skeleton for a Cascading aggregator to a given path and answers with one of
 * three int codes. The class name comes from the file name in the path and the package from the
 * caller, and an existing file is never overwritten.
 */
package hgrid247.editor;

import java.io.File;
import java.io.FileOutputStream;

public class CreateAggregator {
	public static final int SUCCESS= 0;

	public static final int FILE_EXIST= 1;

	public static final int CREATE_FAILED= 2;

	/**
	 * The generated class keeps a per-group Context, creates it fresh in start, adds one per
	 * argument tuple in aggregate and emits the count as a single-value Tuple in complete, so
	 * until it is edited it counts the tuples in each group.
	 */
	public int create(String pkg, String aggregatorPath) {
		//aggregatorPath -> full path with extension
		int indexLastSlash = aggregatorPath.lastIndexOf("/");
		// The class name is the text between the last "/" and the last "."; e.g.
		// "/work/src/CountAgg.java" gives "CountAgg". With no slash, the index -1 makes the name
		// start at position 0.
		int indexLastDot = aggregatorPath.lastIndexOf(".");
		// Without a dot, the name runs to the end of the path.
		if(indexLastDot < 0 )
			indexLastDot = aggregatorPath.length();
	  String classAggretor = aggregatorPath.substring(indexLastSlash+1, indexLastDot);
                 //build aggregator source
            String catSource = "package "+pkg+";\n\n"+
              "import cascading.flow.FlowProcess;\n"+
              "import cascading.operation.BaseOperation;\n"+
              "import cascading.operation.Aggregator;\n"+
              "import cascading.operation.AggregatorCall;\n"+
              "import cascading.tuple.Fields;\n"+
              "import cascading.tuple.Tuple;\n"+
              "import cascading.tuple.TupleEntry;\n"+
              "import org.apache.commons.logging.Log;\n"+
              "import org.apache.commons.logging.LogFactory;\n\n"+
              "public class "+classAggretor+" extends BaseOperation<"+classAggretor+".Context>\n"+
              "   implements Aggregator<"+classAggretor+".Context>{\n\n"+
              "   //Define class aggregator Context\n   private Log LOG = LogFactory.getLog(\""+classAggretor+"\");\n\n"+
	      "   public static class Context{\n"+
	      "      //define class context variable\n"+
	      "       int count=0;\n    }\n\n    //define default constructor\n"+
              "    public "+classAggretor+"(){\n"+
              "\tsuper(new Fields(\"newfield\"));\n    }\n\n    //define construnctor with fieldDeclaration\n"+
              "    public "+classAggretor+"(Fields fieldDeclaration){\n"+
              "\tsuper(fieldDeclaration);\n    }\n\n    public void start(FlowProcess flowProcess, AggregatorCall<Context> aggregatorCall){\n"+
              "\taggregatorCall.setContext(new Context());\n    }\n\n"+
              "    public void aggregate(FlowProcess flowProcess, AggregatorCall<Context> aggregatorCall){\n"+
              "       //get tuple entry\n\tTupleEntry arguments=aggregatorCall.getArguments();\n\n"+
              "       //get Aggregator Context \n\tContext context= aggregatorCall.getContext();\n\n"+
              "       //apply aggregat operation\n        context.count=context.count+1;\n    }\n\n"+
              "    public void complete(FlowProcess flowProcess, AggregatorCall<Context> aggregatorCall){\n"+
              "\tTupleEntry arguments=aggregatorCall.getArguments();\n"+
              "\tContext context=aggregatorCall.getContext();\n\n"+
              "\tTuple result=new Tuple(context.count);\n\n"+
              "\t//add result to output collector\n\taggregatorCall.getOutputCollector().add(result);\n     }\n}\n";
              //generate source code
              File fileAggregator= new File(aggregatorPath);
		// An existing file is reported as FILE_EXIST before any write, so its content stays as it
		// was.
		if (fileAggregator.exists())
			// return error FILE_EXIST
			return FILE_EXIST;
		
		try {
			// create and write aggregator source code to file
			FileOutputStream fosAggregator= new FileOutputStream(aggregatorPath);
			// getBytes uses the platform default charset; any I/O error is printed and mapped to
			// CREATE_FAILED.
			fosAggregator.write(catSource.getBytes());
			fosAggregator.flush();
			fosAggregator.close();
			return SUCCESS;
		
		} catch (Exception e) {
			e.printStackTrace();
		return CREATE_FAILED;
		}

	}

}
