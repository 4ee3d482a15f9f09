/*
 * Writes a Java source skeleton for a Cascading buffer that extends BaseBuffer247 to a given path,
 * returning SUCCESS, FILE_EXIST or CREATE_FAILED. The class name comes from the path and the
 * package from the caller, and an existing file is never overwritten.
 */
package hgrid247.editor;

import java.io.File;
import java.io.FileOutputStream;

public class CreateBuffer {

	public static final int SUCCESS= 0;
	public static final int FILE_EXIST= 1;
	public static final int CREATE_FAILED= 2;
	

	/**
	 * The template has two constructors, the no-argument one declaring a single field named
	 * "newfield", plus empty prepare and cleanup hooks. Its operate bumps the input counter, walks
	 * the group's arguments without using them, emits one empty Tuple per group and then bumps the
	 * output counter.
	 */
	public int create(String pkg, String bufferPath) {
		//bufferPath -> full path with extension
		int indexLastSlash = bufferPath.lastIndexOf("/");
		// The class name is the segment between the last "/" and the last "."; e.g.
		// "src/app/MyBuffer.java" gives "MyBuffer", and with no slash the name starts at position
		// 0.
		int indexLastDot = bufferPath.lastIndexOf(".");
		// Without a dot, the name runs to the end of the path.
		if(indexLastDot < 0 )
			indexLastDot = bufferPath.length();
		String classFunction = bufferPath.substring(indexLastSlash+1, indexLastDot);

	//build buffer source
	    String bufferSource= "package "+pkg+";\n\n"+ 
	      "import java.util.Iterator;\n"+
	      "import cascading.flow.FlowProcess;\n"+
	      "import cascading.operation.BaseOperation;\n"+
	      "import cascading.operation.BufferCall;\n"+
	      "import cascading.operation.OperationCall;\n"+
	      "import cascading.tuple.Fields;\n"+
	      "import cascading.tuple.Tuple;\n"+
	      "import cascading.solusi247.buffer.*;\n"+
	      "import cascading.tuple.TupleEntry;\n\n"+
	      "/**********************************************************************************\n"+
	      "  methods/variables inherited from super class\n"+
	      "  String groupField -> comma delimietd String \n"+
	      "  String sortField -> comma delimited String \n"+
	      "  byte[] inputFieldType -> 0:String, 1:Byte, 2:Short, 3: Int, 4:long, 5:float 6:double, 7:Data, 8:Timestamp\n"+
	      "  byte[] outputFieldType -> 0:String, 1:Byte, 2:Short, 3: Int, 4:long, 5:float 6:double, 7:Data, 8:Timestamp\n"+
	      "  String parameter \n  String inputField -> comma delimited String\n"+
	      "  String outputField -> comma delimeted String\n"+
	      "**********************************************************************************/\n\n"+
	      "public class "+classFunction+" extends BaseBuffer247 {\n\n"+
	      "   public "+classFunction+"(){\n      super(new Fields(\"newfield\"));\n   }\n\n"+
	      "   public "+classFunction+"(Fields fieldDeclaration){\n      super(fieldDeclaration);\n   }\n\n"+ 
	      "   @Override\n   /****************************************************************/\n"+
	      "   /* this method is called once at the beginning of buffer proses */\n"+
	      "   /****************************************************************/\n"+
	      "   public void prepare(FlowProcess flowProcess, OperationCall operationCall){\n"+
	      "      \n   }\n\n"+ 
	      "   @Override\n   /***************************************************/\n"+
	      "   /* this method is called for each grouping stream */\n"+
	      "   /***************************************************/\n   "+
	      "public void operate( FlowProcess flowProcess, BufferCall bufferCall ){\n"+
	      "      incrementInputCounter(flowProcess);\n"+	
	      "      // get the group values for the current grouping\n"+ 
	      "      TupleEntry group = bufferCall.getGroup();\n\n"+ 
	      "      // get all the current argument values for this grouping\n"+ 
	      "      Iterator<TupleEntry> arguments= bufferCall.getArgumentsIterator();\n\n"+ 
	      "       // create a Tuple to hold our result values\n"+ 
	      "      Tuple result = new Tuple();\n\n"+ 
	      "      while( arguments.hasNext() ){\n"+ 
	      "         TupleEntry argument = arguments.next();\n"+ 
	      "         // insert some values into the result Tuple based on the arguments\n"+ 
	      "      }\n"+ 
	      "      // return the result Tuple\n"+ 
	      "      bufferCall.getOutputCollector().add( result );\n"+
	      "      incrementOutputCounter(flowProcess);\n   }\n\n"+
	      "   @Override\n   /****************************************************************/\n"+
	      "   /* this method is called once at the end of buffer proses */\n"+
	      "   /****************************************************************/\n"+
	      "   public void cleanup(FlowProcess flowProcess, OperationCall operationCall){\n"+
	      "      \n   }\n\n}\n";

		File fileBuffer= new File(bufferPath);
		// The check comes before any write, so an existing buffer source is reported as FILE_EXIST
		// and left as it is.
		if (fileBuffer.exists())
			// return error FILE_EXIST
			return FILE_EXIST;

		try {
			// create and write buffer source code to file
			FileOutputStream fosFunction= new FileOutputStream(bufferPath);
			// The bytes use the platform default charset; exceptions are printed and returned as
			// CREATE_FAILED.
			fosFunction.write(bufferSource.getBytes());
			fosFunction.flush();
			fosFunction.close();
		
			return SUCCESS;
		} catch (Exception e) {
			e.printStackTrace();
		
			return CREATE_FAILED;
		}

	}

}
