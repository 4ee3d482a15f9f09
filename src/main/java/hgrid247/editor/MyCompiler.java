/*
 * Compiles Java sources with the platform compiler and moves the results into a build tree under
 * the project directory. Each compile method first saves the class path from Helper and points it
 * at the library array or, when that is null, at the libraries Helper attaches to the source path.
 * At the end it writes the saved value back to the java.class.path property. Compiler output is
 * written to compiler.err in the project directory, then shown in the monitor pane or kept in a
 * field; compileFileCL instead gathers it in memory and adds it to the parent window's message
 * list. After a successful compile, class files beside the source are moved to
 * build/classes/<package path>, and some companion files are copied there.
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
import javax.swing.text.StyledDocument;
import javax.swing.text.StyledEditorKit;
import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaCompiler.CompilationTask;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

public class MyCompiler {
	/**
	 * Class path entries handed to Helper.setClassPath before compiling; when null, each compile
	 * uses Helper.getAttachedLibrary of the path being compiled.
	 */
	private String[] library;
	/**
	 * Pane that shows the contents of compiler.err; compilePackage and compileFile replace its
	 * editor kit and document without a null check, so it must be set before they run, while
	 * compileDeleteSource falls back to compileMessage when it is null.
	 */
	protected JTextPane m_monitor;
	/**
	 * Filled only by compileDeleteSource, with the whole of compiler.err, when no monitor is set.
	 */
	private String compileMessage;
	/**
	 * Window whose message list receives compileFileCL output; it must be set through
	 * setParentWindow before that method runs.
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

	public MyCompiler(String[] lib){
		library = lib;
	}

	/**
	 * Leaves library null, so the attached libraries are used until setLibrary is called, and
	 * leaves the monitor unset until setMonitor.
	 */
	public MyCompiler(){}

	public MyCompiler(String[] lib, JTextPane m_monitor) {
		this(lib);
		this.m_monitor = m_monitor;
	}

	public MyCompiler(JTextPane m_monitor) {
		this.m_monitor = m_monitor;
	}

	public void setLibrary(String[] lib){
		library = lib;
	}

	public void setMonitor(JTextPane monitor) {
		m_monitor = monitor;
	}

	/**
	 * Compiles the .java files directly inside packagePath as one batch, then calls itself for
	 * each subdirectory, so a whole source tree is compiled one directory at a time. A path that
	 * does not exist returns at once with the class path untouched. Each directory's run rewrites
	 * compiler.err, so after the recursion the monitor shows the output of the last directory that
	 * held .java files.
	 */
	public void compilePackage(String packagePath) {
		ArrayList<String> compileFiles = new ArrayList<String>();
		ArrayList<String> packageFiles = new ArrayList<String>();
		String projectPath 	= Helper.getProjectDirectory(packagePath);
		File pathFile 		= new File(packagePath);
		if(!pathFile.exists()){
			return;
		}
		
		// Setting classpath
		String sOld = Helper.getClassPath();
		// The class path read just above is written back to java.class.path at the end; each
		// recursive call saves and restores the value its caller set.
		if(library!=null){
			Helper.setClassPath(library);
		}
		else{
			Helper.setClassPath(Helper.getAttachedLibrary(packagePath));
		}
		
		// Only immediate entries are sorted: regular files ending in .java become compile units,
		// each subdirectory is queued for a later recursive call, and other files are ignored.
		String[] files = pathFile.list();
		//Add all .java file on compileFiles list
		//sub directory not include in this list
		for (int i = 0; i < files.length; i++) {
			String nextName = files[i];
			if(nextName!=null){
				//cek if file .java
				File mFile = new File(packagePath+"/"+nextName);
				if(mFile.isFile()){
					if(nextName.endsWith(".java")){
						compileFiles.add(packagePath+"/"+nextName);
					}
				}else if(mFile.isDirectory()){
					packageFiles.add(packagePath+"/"+nextName);	
				}
			}
		}
		
		try{
			// FileWriter truncates compiler.err, so it holds only this directory's compiler
			// output, the success line and the diagnostics.
			FileWriter fstream	= new FileWriter(projectPath+"/compiler.err");
			
			JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
	        DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<JavaFileObject>();
	        
	        // Diagnostics from both the file manager and the compilation task are gathered in one
	        // collector and written out after the call.
	        StandardJavaFileManager fileManager = compiler.getStandardFileManager(diagnostics, null, null);
	        
			Iterable<? extends JavaFileObject> compilationUnits =
		  		  fileManager.getJavaFileObjectsFromStrings(compileFiles);
			Iterator<? extends JavaFileObject> unitsIterator = compilationUnits.iterator();
			// With no .java files here no task runs and the monitor is left as it was;
			// subdirectories are still compiled below.
			if(compileFiles.size()>0){
				CompilationTask task = compiler.getTask(fstream, fileManager, diagnostics, null, null, compilationUnits);
	            if (task.call()) {
	            	Helper.debug(getClass(), "Test after compile");
	            	fstream.write("Compilation success\n");
	            	// On success the compiled classes, nested $ classes included, are moved from
	            	// beside each source into build/classes.
	            	moveClassFiles(compileFiles);
	            } 
	            else {
	            	Helper.debug(getClass(), "Error compile");
	            }
	            
	            //debug/warning messages
	            for (Diagnostic diagnostic : diagnostics.getDiagnostics()) { 
	            	Helper.debug(getClass(), diagnostic.getMessage(null));
	            	fstream.write(diagnostic.getMessage(null)+"\n");
	            	
	            	// Diagnostic.getLineNumber returns NOPOS (-1) when a message has no source
	            	// position, so position lines are written only for diagnostics tied to a place
	            	// in a file.
	            	if(diagnostic.getLineNumber() > 0){
		            	fstream.write("Line\u00A0number\u00A0=\u00A0"+diagnostic.getLineNumber()+"\n");
		            	fstream.write("File\u00A0="+diagnostic.getSource()+"\n");
		            	
	            	}
	            }
	            
	            // The writer is closed before the file is read back, so every diagnostic is on
	            // disk when the monitor loads it.
	            fstream.flush();
	            fstream.close();
	            
	            // A fresh StyledEditorKit and document replace the monitor's content with the
	            // plain text of compiler.err.
	            StyleContext context = new StyleContext();
				EditorKit kit = new StyledEditorKit();
				m_monitor.setEditorKit(kit);
				InputStream inputStream = new FileInputStream(projectPath+"/compiler.err");
				StyledDocument doc = new DefaultStyledDocument(context);
				kit.read(inputStream, doc, 0);
				m_monitor.setDocument(doc);
				inputStream.close();
			}
	            
			
		}catch(Exception e){
			e.printStackTrace();
		}
		//Do the recursive compile
		Iterator iterator = packageFiles.iterator();
		// Subpackages are compiled after this directory, depth first, in the order File.list
		// returned them.
		while(iterator.hasNext()){
			String subPackage = (String) iterator.next();
			compilePackage(subPackage);
		}
		System.setProperty("java.class.path", sOld);		
	}
	
	/**
	 * Compiles one source file and returns true only when the compiler's run method returns 0.
	 * When delete is true the source path is passed to FileHandler.deletFile right after
	 * compiling, whether or not the compile succeeded, and before the class files are moved.
	 */
	public boolean compileFile(String path, boolean delete) {
		boolean isSuccess = false;
		// Backslashes become forward slashes only for finding the project directory; the path
		// given to the compiler and to moveOneClassFile keeps its original separators.
		String projectPath 	= Helper.getProjectDirectory(path.replace("\\", "/"));
		
		// Setting classpath
		String sOld = Helper.getClassPath();
		if(library!=null){
			Helper.debug(getClass(), "Lib-- :"+library);
			Helper.setClassPath(library);
		}
		else{
			Helper.setClassPath(Helper.getAttachedLibrary(path));
		}
		
		try{
			FileOutputStream outputStream = new FileOutputStream(projectPath+"/compiler.err");
			JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
			if(compiler==null){
				JOptionPane.showMessageDialog(null, "Compiler is not available");
			}
			
			// run takes in, out, err and the arguments; null in and out mean the standard streams,
			// messages go to compiler.err, and with no -d option javac writes class files beside
			// the source, where moveOneClassFile looks for them.
			int errorCode 		= compiler.run(null, null, outputStream, path);
			if(delete) FileHandler.deletFile(path);
			if(errorCode==0){
				// The success note follows the compiler's own output, and the stream is closed
				// before the file is read back.
				outputStream.write((path+"\nCompilation success").getBytes());
				outputStream.flush();
				outputStream.close();
				// Example: /p/src/a/Foo.java becomes /p/src/a/Foo.class, from which
				// moveOneClassFile takes the directory /p/src/a and the class name Foo.
				moveOneClassFile(path.replace(".java", ".class"));
				isSuccess = true;
			}
			else{
				isSuccess = false;
			}
 
			// On failure compiler.err holds only the compiler's error messages, and those are what
			// the monitor shows.
			StyleContext context = new StyleContext();
			EditorKit kit = new StyledEditorKit();
			m_monitor.setEditorKit(kit);
			InputStream inputStream = new FileInputStream(projectPath+"/compiler.err");
			StyledDocument doc = new DefaultStyledDocument(context);
			kit.read(inputStream, doc, 0);
			m_monitor.setDocument(doc);
			inputStream.close();
            
		}catch(Exception e) {
			e.printStackTrace();
		}		
		System.setProperty("java.class.path", sOld);
		return isSuccess;
	}
	
	/**
	 * Compiles the file and adds the compiler output to the parent window's message list.
	 */
	public boolean compileFileCL(String path, boolean delete) {
		boolean isSuccess = false;
		String projectPath 	= Helper.getProjectDirectory(path.replace("\\", "/"));
		
		
		// Setting classpath
		String sOld = Helper.getClassPath();
		if(library!=null){
			Helper.debug(getClass(), "Lib-- :"+library);
			Helper.setClassPath(library);
		}
		else{
			Helper.setClassPath(Helper.getAttachedLibrary(path));
		}
		
		try{
			ByteArrayOutputStream consoleOutput = new ByteArrayOutputStream();
			JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
			if(compiler==null){
				JOptionPane.showMessageDialog(null, "Compiler is not available");
			}
			
			int errorCode 		= compiler.run(null, null, consoleOutput, path);
			// The whole compiler output is added as a single entry, even when it is empty, before
			// the success line.
			parentWindow.getMessageList().add(consoleOutput.toString());
			if(delete) FileHandler.deletFile(path);
			if(errorCode==0){
				String compilationSuccess = (path+"\nCompilation success");
				parentWindow.getMessageList().add(compilationSuccess);
				
				moveOneClassFile(path.replace(".java", ".class"));
				isSuccess = true;
			}
			else{
				isSuccess = false;
			}
			
			StyleContext context = new StyleContext();
			EditorKit kit = new StyledEditorKit();
			InputStream inputStream = new FileInputStream(projectPath+"/compiler.err");
			StyledDocument doc = new DefaultStyledDocument(context);
			kit.read(inputStream, doc, 0);
			inputStream.close();
            
		}catch(Exception e) {
			e.printStackTrace();
		}		
		
		System.setProperty("java.class.path", sOld);
		return isSuccess;
	}
	
	/**
	 * Compiles one file into compiler.err the way compileFile does, and shows the result in the
	 * monitor when one is set or otherwise echoes it to standard output and stores it for
	 * getCompileMessage.
	 */
	public boolean compileDeleteSource(String path) {
		boolean isSuccess = false;
		String projectPath 	= Helper.getProjectDirectory(path.replace("\\", "/"));
		
		// Setting classpath
		String sOld = Helper.getClassPath();
		if(library!=null){
			Helper.setClassPath(library);
		}
		else{
			Helper.setClassPath(Helper.getAttachedLibrary(path));
		}
		
		try{
			FileOutputStream outputStream = new FileOutputStream(projectPath+"/compiler.err");
			JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
			if(compiler==null){
				JOptionPane.showMessageDialog(null, "Compiler is not available");
			}
			
			int errorCode 		= compiler.run(null, null, outputStream, path);
			if(errorCode==0){
				//Output flag
				outputStream.write((path+"\nCompilation success").getBytes());
				outputStream.flush();
				outputStream.close();
				moveOneClassFile(path.replace(".java", ".class"));
				isSuccess = true;
			}
			else{
				isSuccess = false;
			}
 
			if(m_monitor!=null){
				StyleContext context = new StyleContext();
				EditorKit kit = new StyledEditorKit();
				m_monitor.setEditorKit(kit);
				InputStream inputStream = new FileInputStream(projectPath+"/compiler.err");
				StyledDocument doc = new DefaultStyledDocument(context);
				kit.read(inputStream, doc, 0);
				m_monitor.setDocument(doc);
				inputStream.close();
			}else{
				// Without a monitor the file is read in 1024-byte blocks, each printed and
				// appended as it arrives; a 2500-byte file takes reads of 1024, 1024 and 452 bytes
				// before read returns -1.
				FileInputStream fis = new FileInputStream(projectPath+"/compiler.err");
				BufferedInputStream bis = new BufferedInputStream(fis);
				String errMessage = "";
				byte[] bs = new byte[1024];
				int data;
				
				while ( (data=bis.read(bs)) != -1 ){
				    String strData = new String(bs,0,data);
				    System.out.print(strData);
				    errMessage += strData;
				}  
				bis.close();
				setCompileMessage(errMessage);
			}
            
		}catch(Exception e) {
			e.printStackTrace();
		}		
		System.setProperty("java.class.path", sOld);
		return isSuccess;
	}

	public boolean isNeed2Compile(String filePath){
		String projectPath = Helper.getProjectDirectory(filePath);
		String buildPath = projectPath+ "/build";
		String buildClassPath = buildPath+"/classes";
		String packagePath = Helper.getPackage(filePath);
		packagePath = packagePath.replace(".", "/");
		String fileName = filePath.substring(filePath.lastIndexOf("/")+1, filePath.length());
		
		
		
		return false;
	}

	
	/**
	 * Moves only the class file named after each source, with no $ classes and no companion files.
	 */
	public void moveClassFiles(String[] classFiles) {
		for (int i = 0; i < classFiles.length; i++) {
			moveClassFile(classFiles[i].replace(".java", ".class"));
		}
	}
	
	/**
	 * Scans the directory of the given class path and, for class name Foo, moves Foo.class and
	 * every Foo$ class file, and copies Foo.csd through copyCsdFile and Foo.java through
	 * copyJavaFile. The path must contain '/': the last '/' marks the directory and, with the last
	 * '.', bounds the class name, so /p/src/a/Foo.class gives /p/src/a and Foo.
	 */
	public void moveOneClassFile(String classFile) {
		int pathSeparatorIndex 	= classFile.lastIndexOf("/");
		int dotJavaIndex 		= classFile.lastIndexOf(".");
		String parentPath 		= classFile.substring(0, pathSeparatorIndex);
		File pathFile 			= new File(parentPath);
		String className 		= classFile.substring(pathSeparatorIndex+1,dotJavaIndex);
		String[] files 			= pathFile.list();
		for (int i = 0; i < files.length; i++) {
			String nextName = files[i];
			if(nextName.equals(className+".class")){
				moveClassFile(parentPath+"/"+nextName);
			}
			else if(nextName.startsWith(className+"$") && nextName.endsWith(".class")){
				moveClassFile(parentPath+"/"+nextName);
			}
			if(nextName.equals(className+".csd")){
				copyCsdFile(parentPath+"/"+nextName);
			}
			if(nextName.equals(className+".java")){
				copyJavaFile(parentPath+"/"+nextName);
			}
		}
	}
	
	/**
	 * Applies the moveOneClassFile scan to each source in the list, with .java replaced by .class
	 * first, but copies no .csd or .java files.
	 */
	public void moveClassFiles(ArrayList classFiles) {
		Iterator iterator = classFiles.iterator();
		while(iterator.hasNext()){
			String classFile = (String) iterator.next();
			classFile = classFile.replace(".java", ".class");
			int pathSeparatorIndex 	= classFile.lastIndexOf("/");
			int dotJavaIndex 		= classFile.lastIndexOf(".");
			String parentPath 		= classFile.substring(0, pathSeparatorIndex);
			File pathFile 			= new File(parentPath);
			String className 		= classFile.substring(pathSeparatorIndex+1,dotJavaIndex);
			String[] files 			= pathFile.list();
			for (int i = 0; i < files.length; i++) {
				String nextName = files[i];
				if(nextName.equals(className+".class")){
					moveClassFile(parentPath+"/"+nextName);
				}
				else if(nextName.startsWith(className+"$") && nextName.endsWith(".class")){
					moveClassFile(parentPath+"/"+nextName);
				}
			}
		}
	}

	/**
	 * Moves one file into build/classes under the project directory, in the folder named by
	 * Helper.getPackage for that file: the file is copied there and the original is then passed to
	 * FileHandler.deletFile.
	 */
	public void moveClassFile(String filePath){
		String projectPath = Helper.getProjectDirectory(filePath);
		String buildPath = projectPath+ "/build";
		String buildClassPath = buildPath+"/classes";
		String packageName = Helper.getPackage(filePath);
		int javaFileIndex = filePath.lastIndexOf("/");
		//create folder if not yet --> begin
		File buildDir = new File(buildPath);
		// build and build/classes are made first so that every package level below has an existing
		// parent.
		if(!buildDir.exists()){
			buildDir.mkdir();
		}
		buildDir = new File(buildClassPath);
		if(!buildDir.exists()){
			buildDir.mkdir();
		}
		// Dots become path segments and each level is created in turn, because mkdir makes only
		// one directory; package a.b gives build/classes/a, then build/classes/a/b. An empty
		// package string splits into one empty segment, leaving the target as build/classes
		// itself.
		packageName = packageName.replace(".", "/");
		String[] folders = packageName.split("/");
		for (int i = 0; i < folders.length; i++) {
			buildClassPath += "/"+folders[i];
			buildDir = new File(buildClassPath);
			if(!buildDir.exists()){
				buildDir.mkdir();
			}
		}
		//create folder if not yet --> end
		try{
			String classFileName = filePath.substring(filePath.lastIndexOf("/")+1, filePath.length());
			FileHandler.copy(filePath, buildClassPath+"/"+classFileName);
			FileHandler.deletFile(filePath);
		}catch(Exception err){
			err.printStackTrace();
		}
	}
	
	/**
	 * Copies the file into the same package folder under build/classes that moveClassFile uses,
	 * with its extension changed to .hnf, so Foo.csd becomes Foo.hnf; the source stays in place.
	 */
	public void copyCsdFile(String filePath){
		String projectPath = Helper.getProjectDirectory(filePath);
		String buildPath = projectPath+ "/build";
		String buildClassPath = buildPath+"/classes";
		String packageName = Helper.getPackage(filePath);
		int javaFileIndex = filePath.lastIndexOf("/");
		//create folder if not yet --> begin
		File buildDir = new File(buildPath);
		if(!buildDir.exists()){
			buildDir.mkdir();
		}
		buildDir = new File(buildClassPath);
		if(!buildDir.exists()){
			buildDir.mkdir();
		}
		packageName = packageName.replace(".", "/");
		String[] folders = packageName.split("/");
		for (int i = 0; i < folders.length; i++) {
			buildClassPath += "/"+folders[i];
			buildDir = new File(buildClassPath);
			if(!buildDir.exists()){
				buildDir.mkdir();
			}
		}
		//create folder if not yet --> end
		try{
			String classFileName = filePath.substring(filePath.lastIndexOf("/")+1, filePath.length());
			int ext_index_start_index = classFileName.lastIndexOf(".");
			String csdFileName = classFileName.substring(0, ext_index_start_index);
			csdFileName += ".hnf";
			FileHandler.copy(filePath, buildClassPath+"/"+csdFileName);
		}catch(Exception err){
			err.printStackTrace();
		}
	}
	
	/**
	 * Copies a source into the package folder under build/classes with extension .hnj, so Foo.java
	 * becomes Foo.hnj, but only when the new name contains both "function" and "transformation";
	 * for other sources the folders are still created and nothing is copied.
	 */
	public void copyJavaFile(String filePath){
		String projectPath = Helper.getProjectDirectory(filePath);
		String buildPath = projectPath+ "/build";
		String buildClassPath = buildPath+"/classes";
		String packageName = Helper.getPackage(filePath);
		int javaFileIndex = filePath.lastIndexOf("/");
		//create folder if not yet --> begin
		File buildDir = new File(buildPath);
		if(!buildDir.exists()){
			buildDir.mkdir();
		}
		buildDir = new File(buildClassPath);
		if(!buildDir.exists()){
			buildDir.mkdir();
		}
		packageName = packageName.replace(".", "/");
		String[] folders = packageName.split("/");
		for (int i = 0; i < folders.length; i++) {
			buildClassPath += "/"+folders[i];
			buildDir = new File(buildClassPath);
			if(!buildDir.exists()){
				buildDir.mkdir();
			}
		}
		//create folder if not yet --> end
		try{
			String classFileName = filePath.substring(filePath.lastIndexOf("/")+1, filePath.length());
			int ext_index_start_index = classFileName.lastIndexOf(".");
			String csdFileName = classFileName.substring(0, ext_index_start_index);
			csdFileName += ".hnj";
			if(csdFileName.contains("function")&& csdFileName.contains("transformation"))
			{
				FileHandler.copy(filePath, buildClassPath+"/"+csdFileName);
			}
		}catch(Exception err){
			err.printStackTrace();
		}
	}
}
