/*
 * Compiles Java sources with the JDK's built-in compiler and relocates the output into a project's
 * build/classes tree, placed by package. Each compile entry point first swaps in the library
 * classpath, writes compiler output or a success note to compiler.err in the project directory,
 * then shows that file in the monitor pane or captures it as text. On success, class files next to
 * the source are moved into build/classes/<package path>, together with any inner-class files.
 * Matching .csd and .java files may be copied there under .hnf and .hnj names. Finally the
 * previous java.class.path is put back.
 */
package hgrid247.editor;

import com.meltebex.haffana.FileHandler;

import hgrid247.HGridWindow;
import hgrid247.utility.Helper;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.EditorKit;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledEditorKit;
import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaCompiler.CompilationTask;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

public class MyCLCompiler {

	/**
	 * Classpath entries used during compilation; when null, each compile asks Helper for the
	 * libraries attached to the source being compiled.
	 */
	private String[] library;
	/**
	 * Pane that receives the contents of compiler.err after a compile; compileDeleteSource is the
	 * only method that checks it for null.
	 */
	protected JTextPane m_monitor; 
	/**
	 * Filled only by compileDeleteSource, and only when no monitor pane is set.
	 */
	private String compileMessage;
	/**
	 * Needed by compileFileCL, which adds the compiler's output to this window's message list, so
	 * it must be set before that call.
	 */
	private HGridWindow parentWindow;

	public HGridWindow getParentWindow() {
		return parentWindow;
	}

	public void setParentWindow(HGridWindow parentWindow) {
		this.parentWindow = parentWindow;
	}
	
	public String getCompileMessage() {
		return compileMessage;
	}

	public void setCompileMessage(String compileMessage) {
		this.compileMessage = compileMessage;
	}

	public MyCLCompiler(){
		
	}
	
	public MyCLCompiler(String[] library){
		this.library = library;
	}
	
	public MyCLCompiler(String[] library, JTextPane monitor) {
		this(library);
		this.m_monitor = monitor;
	}
	
	public MyCLCompiler(JTextPane monitor) {
		this.m_monitor = monitor;
	}

	public void setLibrary(String[] library){
		this.library = library;
	}
	
	public void setMonitor(JTextPane monitor){
		this.m_monitor = monitor;
		
	}
	
	/**
	 * Compiles every .java file directly inside packageFile as one task, then recurses into each
	 * subdirectory. Each level rewrites compiler.err and the monitor, so the pane ends up showing
	 * the last folder compiled.
	 */
	public void compilePackage(String packageFile)
	{
		ArrayList files = new ArrayList();
		ArrayList listFolder = new ArrayList();
		String baseFolder = Helper.getProjectDirectory(packageFile);
		//Get the first base folder
        // info the file are all files within that folder
        // may be there are folder 
        File f = new File(packageFile);
        // Returns before the classpath is touched, so nothing needs restoring.
        if (!f.exists()) return;
        
        //create backup of current classpath
        String backupClassPath = Helper.getClassPath();
        
        //Add library to class path
        if (library != null)
        {
        	Helper.setClassPath(library);
        }
        else
        {
        	Helper.setClassPath(Helper.getAttachedLibrary(packageFile));
        }
        
        // Sorts entries into files and folders; only files ending in ".java" are compiled, and
        // folders are kept for the recursive pass after this level is done.
        String[] list = f.list();
        for (int i = 0; i < list.length; i++) {
            String str = list[i];
            if (str != null) {
                File spek = new File(packageFile + "/" + str);
                if (spek.isFile()) {
                    if (str.endsWith(".java"))
                    {
                        files.add(packageFile + "/" + str);
                    }
                }
                else if (spek.isDirectory()){
                    listFolder.add(packageFile + "/" + str);
                }
            }
        }


        try {
            // Diagnostics and the success line are written here, and the file is then loaded back
            // into the monitor.
            FileWriter writer = new FileWriter(baseFolder + "/"+"compiler.err");
            JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
            DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<JavaFileObject>();
            StandardJavaFileManager fileManager = compiler.getStandardFileManager(diagnostics, null, null);

            Iterable<? extends JavaFileObject> compilationUnits = fileManager.getJavaFileObjectsFromStrings(files);
            Iterator<? extends JavaFileObject> iter = compilationUnits.iterator();

            // A folder with no .java files skips compilation and leaves the monitor unchanged, but
            // its subfolders are still visited.
            if (files.size() > 0)
            {
            	// Passing the collector makes compiler diagnostics arrive as objects, and they are
            	// formatted into compiler.err below.
            	CompilationTask task = compiler.getTask(writer, fileManager, diagnostics, null, null, compilationUnits);
            	
            	if (task.call() == true)
            	{
            		Helper.debug(getClass(),"Test after compile");
            		writer.write("Compilation success\n");
            		// Runs only when every unit compiled, so class files are moved only after a
            		// fully successful task.
            		moveClassFiles(files);
            	}else
            	{
            		Helper.debug(getClass(),"Error compile");
            	}

            	for (Diagnostic<? extends JavaFileObject> diagnostic : diagnostics.getDiagnostics())
            	{
            		Helper.debug(getClass(),diagnostic.getMessage(null));
            		writer.write(diagnostic.getMessage(null) + "\n");
	               
            		long a_line = 0;
	               // Diagnostics with no position report a line number below 1, so line and source
	               // are written only for positioned ones.
	               if ((a_line = diagnostic.getLineNumber()) > 0)
	               {
	        			writer.write("Line\u00a0number\u00a0=\u00a0" + a_line + "\n");
	                   writer.write("File\u00a0=" + diagnostic.getSource() +"\n");
	               }
	           }
            	
            	// The writer must be flushed and closed before the file is reopened for reading,
            	// or the pane could show partial output.
            	writer.flush();
                writer.close();

                // mempermanis cara tampil
                // write to document
                StyleContext sc = new StyleContext();
                EditorKit kit = new StyledEditorKit();
                m_monitor.setEditorKit(kit);
                InputStream in = new FileInputStream(baseFolder + "/"+"compiler.err");
                DefaultStyledDocument doc = new DefaultStyledDocument(sc);
                // Loads the whole error file into a fresh styled document, which then replaces the
                // pane's document.
                kit.read(in, doc, 0);
                m_monitor.setDocument(doc);
                in.close();
            }
        }
        catch (Exception ex) {
        	ex.printStackTrace();
        }
        

    	// Each subfolder goes through the full routine, including its own classpath backup and
    	// restore.
    	for (String folder : (ArrayList<String>)listFolder)
            {
                compilePackage(folder);
            }
    	
    	//Restore the original classpath
    	System.setProperty("java.class.path", backupClassPath);
    	
	}

	/**
	 * Compiles a single file through the command-line style run() call, so javac writes its
	 * messages straight into compiler.err. Returns true only when run() returns 0 and no exception
	 * occurs.
	 */
	public boolean compileFile(String sourceFile, boolean deletSource){
		boolean valReturn = false;
		// Backslashes are turned into forward slashes so the project directory lookup works on
		// Windows-style paths.
		String baseFolder = Helper.getProjectDirectory(sourceFile.replace("\\", "/"));
		//create backup of current classpath
        String backupClassPath = Helper.getClassPath();
        
        //Add library to class path
        if (library != null)
        {
        	Helper.setClassPath(library);
        }
        else
        {
        	Helper.setClassPath(Helper.getAttachedLibrary(sourceFile));
        }
		try{
			
			FileOutputStream output = new FileOutputStream(baseFolder + "/"+"compiler.err");
			
			JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
			if (compiler == null)
			{
				JOptionPane.showMessageDialog(null, "Compiler is not available");
			}
			
			// The stderr argument is the compiler.err stream, so all compiler messages land in
			// that file.
			int valOption = compiler.run(null, null, output, sourceFile);
			// Deletion happens before the class files are moved, so moveOneClassFile then finds no
			// .java to copy as .hnj.
			if (deletSource) FileHandler.deletFile(sourceFile); //delete source
			if (valOption == 0){

				output.write((sourceFile + "\n" +"Compilation success").getBytes());
				
				output.flush();
				output.close();
				// For example, "/p/src/a/Foo.java" becomes "/p/src/a/Foo.class", from which
				// moveOneClassFile takes the folder "/p/src/a" and the class name "Foo".
				moveOneClassFile(sourceFile.replace(".java", ".class"));
				
				valReturn = true;
			}else{
				valReturn = false;
			}

			StyleContext sc = new StyleContext();
			EditorKit kit = new StyledEditorKit();
			m_monitor.setEditorKit(kit);
			InputStream in = new FileInputStream(baseFolder +"/"+"compiler.err");
			DefaultStyledDocument doc = new DefaultStyledDocument(sc);
			kit.read(in, doc, 0);
			m_monitor.setDocument(doc);
			in.close();

		} catch(Exception ex){
			ex.printStackTrace();
		}
		
		//Restore the original classpath
    	System.setProperty("java.class.path", backupClassPath);
		return valReturn;
	}

	/**
	 * Same as compileFile, except that compiler messages go to an in-memory buffer that is added
	 * to the parent window's message list and printed to stdout. compiler.err then holds only the
	 * success note, and the pane is refreshed only when HGridWindow.CL_COMPILE is false.
	 */
	public boolean compileFileCL(String sourceFile, boolean deletSource){
		boolean valReturn = false;
		String baseFolder = Helper.getProjectDirectory(sourceFile.replace("\\", "/"));
		//create backup of current classpath
        String backupClassPath = Helper.getClassPath();
        
        //Add library to class path
        if (library != null)
        {
        	Helper.setClassPath(library);
        }
        else
        {
        	Helper.setClassPath(Helper.getAttachedLibrary(sourceFile));
        }
		try{
			
			FileOutputStream output = new FileOutputStream(baseFolder + "/"+"compiler.err");

			
			JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
			if (compiler == null)
			{
				JOptionPane.showMessageDialog(null, "Compiler is not available");
			}
			
		    ByteArrayOutputStream baos = new ByteArrayOutputStream();

		    // Messages are captured in baos instead of the file, so compiler.err stays empty on
		    // failure.
		    int valOption = compiler.run(null, null, baos, sourceFile);

		    this.parentWindow.getMessageList().add(baos.toString());
		    System.out.println(baos.toString());
			

			if (deletSource) FileHandler.deletFile(sourceFile); //delete source
			if (valOption == 0){

				output.write((sourceFile + "\n" +"Compilation success").getBytes());
				
				output.flush();
				output.close();
				moveOneClassFile(sourceFile.replace(".java", ".class"));
				
				valReturn = true;
			}else{
				valReturn = false;
			}

			
			if(HGridWindow.CL_COMPILE==false) {
			
				StyleContext sc = new StyleContext();
				EditorKit kit = new StyledEditorKit();
				m_monitor.setEditorKit(kit);
				InputStream in = new FileInputStream(baseFolder +"/"+"compiler.err");
				DefaultStyledDocument doc = new DefaultStyledDocument(sc);
				kit.read(in, doc, 0);
				m_monitor.setDocument(doc);
				in.close();			
			}
			

		} catch(Exception ex){
			ex.printStackTrace();
		}
		
		//Restore the original classpath
    	System.setProperty("java.class.path", backupClassPath);
		return valReturn;
	}	
	
	
	/**
	 * Like compileFile but leaves the source in place, so moveOneClassFile can also copy it as
	 * .hnj. Without a monitor pane, the compiler.err text is kept in compileMessage.
	 */
	public boolean compileDeleteSource(String sourceFile){
		boolean valReturn = false;
		String baseFolder = Helper.getProjectDirectory(sourceFile.replace("\\", "/"));
		//create backup of current classpath
        String backupClassPath = Helper.getClassPath();
        
        //Add library to class path
        if (library != null)
        {
        	Helper.setClassPath(library);
        }
        else
        {
        	Helper.setClassPath(Helper.getAttachedLibrary(sourceFile));
        }

		try{
			
			FileOutputStream output = new FileOutputStream(baseFolder + "/"+"compiler.err");
			
			JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
			if (compiler == null)
			{
				JOptionPane.showMessageDialog(null, "Compiler is not available");
			}
			
			int valOption =  compiler.run(null, null, output, sourceFile);
			
			if (valOption == 0){

				output.write((sourceFile + "\n" +"Compilation success").getBytes());
				
				output.flush();
				output.close();
				moveOneClassFile(sourceFile.replace(".java", ".class"));
				
				valReturn = true;
			}else{
				valReturn = false;
			}
		
			if(m_monitor !=null){
				StyleContext sc = new StyleContext();
				EditorKit kit = new StyledEditorKit();
				m_monitor.setEditorKit(kit);
				InputStream in = new FileInputStream(baseFolder +"/"+"compiler.err");
				DefaultStyledDocument doc = new DefaultStyledDocument(sc);
				kit.read(in, doc, 0);
				m_monitor.setDocument(doc);
				in.close();
			}else{
				// Reads the error file in 1024-byte chunks, echoing each chunk to stdout while
				// appending it to msg.
				FileInputStream fin = new FileInputStream(baseFolder +"/"+"compiler.err");
				BufferedInputStream bin = new BufferedInputStream(fin);
				String msg="";
				int n;
				byte buff[] = new byte[1024];
				while ( (n = bin.read(buff)) != -1 ){  
					 // Each chunk is decoded separately with the platform charset.
					 String temp = new String(buff,0,n);
					 System.out.print(temp);
					 msg=msg+temp;
				}  
				bin.close();
				
				this.setCompileMessage(msg);
			}

		} catch(Exception ex){
			ex.printStackTrace();
		}
		
		//Restore the original classpath
    	System.setProperty("java.class.path", backupClassPath);
		return valReturn;
	}
	
	
	public boolean isNeed2Compile(String sourceFile){
		boolean valReturn=false;
		
		String projectDirectory = Helper.getProjectDirectory(sourceFile);
		String buildFolder = projectDirectory + "/build";
		String classFolder = buildFolder + "/classes";
		
		String classPackage = Helper.getPackage(sourceFile);
		classPackage = classPackage.replace(".", "/");
	
		int valPosition = sourceFile.lastIndexOf("/");
		String fileName = sourceFile.substring(valPosition+1, sourceFile.length());
		
		return valReturn;
	}
	
	/**
	 * Moves only the top-level class named after each source; inner-class files are not looked for
	 * here.
	 */
	public void moveClassFiles(String[] sourceFiles){
		for (int i=0;i<sourceFiles.length; i++){
			moveClassFile(sourceFiles[i].replace(".java",".class"));
		}
	}
	
	
	/**
	 * Takes a .class path and scans its folder for that class and every "Name$...class" inner or
	 * anonymous class, moving each into build/classes. It also copies Name.csd as .hnf and
	 * Name.java as .hnj when they are present. Example: for "/p/a/Foo.class" it moves Foo.class
	 * and Foo$1.class.
	 */
	public void moveOneClassFile(String sourceFile){
		//original file
		int valPosition = sourceFile.lastIndexOf("/");
		// The last dot marks the extension, so the class name is the text between the last slash
		// and this dot.
		int valExtDotPosition = sourceFile.lastIndexOf(".");
		
		
		String strPath = sourceFile.substring(0,valPosition);
		File dir = new File(strPath);
		
		String strFileClass = sourceFile.substring(valPosition+1, valExtDotPosition);
		String[] l = dir.list();
		String s = "";
		for(int i=0; i < l.length; i++) {
			s = l[i];
			if (s.equals(strFileClass+".class")) {
				moveClassFile(strPath+"/"+s);
			} else if (s.startsWith(strFileClass+"$") && s.endsWith(".class")){
				moveClassFile(strPath+"/"+s);
			}
			
			if(s.equals(strFileClass+".csd")) {
				copyCsdFile(strPath+"/"+s);
			}
			if(s.equals(strFileClass+".java")) {
				copyJavaFile(strPath+"/"+s);
			}
		}
			
	}
	
	/**
	 * List version used by compilePackage. It moves the main and "$" inner class files for each
	 * source but does not copy .csd or .java files.
	 */
	public void moveClassFiles(ArrayList sourceFiles){
		for (String str : (ArrayList<String>)sourceFiles){
			String sourceFile = str;
			//original file
			int valPosition = sourceFile.replace(".java",".class").lastIndexOf("/");
			int valExtDotPosition = sourceFile.replace(".java",".class").lastIndexOf(".");
			
			
			String strPath = sourceFile.replace(".java",".class").substring(0,valPosition);
			File dir = new File(strPath);
			
			String strFileClass = sourceFile.replace(".java",".class").substring(valPosition+1, valExtDotPosition);
			String[] l = dir.list();
			String s = "";
			for(int i=0; i < l.length; i++) {
				s = l[i];
				if (s.equals(strFileClass+".class")) {
					moveClassFile(strPath+"/"+s);
				} else if (s.startsWith(strFileClass+"$") && s.endsWith(".class")){
					moveClassFile(strPath+"/"+s);
				}
			}
		}
		
		
			
	}

	
	/**
	 * Moves one file to <project>/build/classes/<package folders>/<same name> by copying and then
	 * deleting the original.
	 */
	public void moveClassFile(String sourceFile){
		//original file
		String projectDir = Helper.getProjectDirectory(sourceFile);
		String buildFolder = projectDir + "/build";
		String classFolderRoot = buildFolder + "/classes";
		
		String classPackage = Helper.getPackage(sourceFile);
		
		int valPosition = sourceFile.lastIndexOf("/");
		
		File buildDir = new File(buildFolder);
		// mkdir creates one level only, so build and classes are made before the package levels.
		if (!buildDir.exists()){
			buildDir.mkdir();
		}
		
		File classDir = new File(classFolderRoot);
		if (!classDir.exists()){
			classDir.mkdir();
		}

		//create based on package
		classPackage = classPackage.replace(".", "/");
		// Package "a.b" becomes ["a","b"], and the loop creates build/classes/a and then
		// build/classes/a/b, each parent before its child.
		String[] strPackages = classPackage.split("/");
		
		String buildTempClassFolder = classFolderRoot;
		for (int i=0; i < strPackages.length; i++){
			buildTempClassFolder += "/" + strPackages[i];
			
			File classFile = new File(buildTempClassFolder);
			if (!classFile.exists()){
				classFile.mkdir();
			}
			
		}
		
		
		//move class files
		try {
			String s = sourceFile.substring(sourceFile.lastIndexOf("/")+1, sourceFile.length());
			
			//copy file
			FileHandler.copy(sourceFile, buildTempClassFolder + "/" + s);
			FileHandler.deletFile(sourceFile);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	} 
	
	
	/**
	 * Copies a .csd file under the same base name with a .hnf extension into the package folder of
	 * build/classes, e.g. Foo.csd becomes Foo.hnf. The source is kept.
	 */
	public void copyCsdFile(String sourceFile){
		//original file
		String projectDir = Helper.getProjectDirectory(sourceFile);
		String buildFolder = projectDir + "/build";
		String classFolderRoot = buildFolder + "/classes";
		
		String classPackage = Helper.getPackage(sourceFile);
		
		int valPosition = sourceFile.lastIndexOf("/");
		
		File buildDir = new File(buildFolder);
		if (!buildDir.exists()){
			buildDir.mkdir();
		}
		
		File classDir = new File(classFolderRoot);
		if (!classDir.exists()){
			classDir.mkdir();
		}

		//create based on package
		classPackage = classPackage.replace(".", "/");
		String[] strPackages = classPackage.split("/");
		
		String buildTempClassFolder = classFolderRoot;
		for (int i=0; i < strPackages.length; i++){
			buildTempClassFolder += "/" + strPackages[i];
			
			File classFile = new File(buildTempClassFolder);
			if (!classFile.exists()){
				classFile.mkdir();
			}
			
		}
		
		
		//copy files
		try {
			String s = sourceFile.substring(sourceFile.lastIndexOf("/")+1, sourceFile.length());
			// lastIndexOf keeps earlier dots in the base name, so only the final extension is
			// replaced.
			int posdot =s.lastIndexOf(".");
			String hnfFileName =s.substring(0,posdot)+".hnf";
			FileHandler.copy(sourceFile, buildTempClassFolder + "/" + hnfFileName);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	} 
	
	/**
	 * Copies a .java file as a .hnj file into the package folder of build/classes, but only when
	 * its name contains both "function" and "transformation". Folders are created even when no
	 * copy follows.
	 */
	public void copyJavaFile(String sourceFile){
		//original file
		String projectDir = Helper.getProjectDirectory(sourceFile);
		String buildFolder = projectDir + "/build";
		String classFolderRoot = buildFolder + "/classes";
		
		String classPackage = Helper.getPackage(sourceFile);
		
		int valPosition = sourceFile.lastIndexOf("/");
		
		File buildDir = new File(buildFolder);
		if (!buildDir.exists()){
			buildDir.mkdir();
		}
		
		File classDir = new File(classFolderRoot);
		if (!classDir.exists()){
			classDir.mkdir();
		}

		//create based on package
		classPackage = classPackage.replace(".", "/");
		String[] strPackages = classPackage.split("/");
		
		String buildTempClassFolder = classFolderRoot;
		for (int i=0; i < strPackages.length; i++){
			buildTempClassFolder += "/" + strPackages[i];
			
			File classFile = new File(buildTempClassFolder);
			if (!classFile.exists()){
				classFile.mkdir();
			}
			
		}
		
		
		//copy files
		try {
			String s = sourceFile.substring(sourceFile.lastIndexOf("/")+1, sourceFile.length());
			int posdot =s.lastIndexOf(".");
			String hnjFileName =s.substring(0,posdot)+".hnj";
			//check if there is the transformation and function
			if (hnjFileName.contains("function")==true && hnjFileName.contains("transformation")==true){
				FileHandler.copy(sourceFile, buildTempClassFolder + "/" + hnjFileName);
			}
		
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	} 	

	
}
