/*
 * Compiles Java sources with the platform compiler from javax.tools and moves the resulting class
 * files into a build tree. Each compile method sets the classpath from the libraries array or from
 * Helper's attached-library lookup, runs the compiler, and then restores the java.class.path value
 * saved beforehand. After a successful compile, the move helpers find each top-level class and its
 * Name$ nested classes and pass them to moveClassFile, which copies each file under build and
 * deletes the original. compilePackage and compileDeleteSource write compiler output to
 * compiler.err in the project directory and then show it in the monitor pane or keep it as the
 * compile message.
 */
package hgrid247.editor;

import com.meltebex.haffana.FileHandler;

import hgrid247.commandline.FlowContainer;
import hgrid247.utility.Helper;

import java.io.BufferedInputStream;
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
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

public class FlowCompiler {
    /**
     * Pane that receives the contents of compiler.err. compilePackage always writes to it, while
     * compileDeleteSource reads the file into compileMessage when the pane is null.
     */
    protected  JTextPane m_monitor;
    /**
     * Classpath entries used for every compile when non-null. When null, each compile method asks
     * Helper for the attached libraries instead.
     */
    private String[] libraries;

	/**
	 * Set only by compileDeleteSource when no monitor is set, and then holds the whole text of
	 * compiler.err.
	 */
	private String compileMessage;
    
    /**
	 * @return the compileMessage
	 */
	public String getCompileMessage() {
		return compileMessage;
	}

	/**
	 * @param compileMessage the compileMessage to set
	 */
	public void setCompileMessage(String compileMessage) {
		this.compileMessage = compileMessage;
	}

	public FlowCompiler(String[] libarary) {
    	this.libraries=libarary;
    }
    
    public FlowCompiler() {
    }

    public FlowCompiler(String[] libarary, JTextPane monitor) {
    	// Delegates to the library constructor first, so both fields end up set.
    	this(libarary);
    	m_monitor=monitor;
    }

    public FlowCompiler(JTextPane monitor) {
    	m_monitor=monitor;
    }
    
    public void setLibrary(String[] libarary) {
    	this.libraries=libarary;
    }
    
    public void setMonitor(JTextPane monitor) {
    	this.m_monitor=monitor;
    }
    
  
    /**
     * Compiles every .java file directly in srcPath as one task, then recurses into each
     * subdirectory, so a tree is compiled one directory at a time. For src/a holding Foo.java and
     * folder b, Foo.java is compiled first, then compilePackage("src/a/b") runs with its own save
     * and restore of the classpath.
     */
    public void compilePackage(String srcPath) {
        ArrayList javaSource=new ArrayList();
        ArrayList directory=new ArrayList();
        String projectPath=Helper.getProjectDirectory(srcPath) ;
        File dir= new File(srcPath);

        // A missing directory returns before the classpath is changed, so there is nothing to
        // restore.
        if (!dir.exists()) return;
        // Saved so java.class.path can be put back after this directory and all its subdirectories
        // are done.
        String tmpCp=Helper.getClassPath();
        if (this.libraries!=null) {    
            Helper.setClassPath(this.libraries);
        } else {
            Helper.setClassPath(Helper.getAttachedLibrary(srcPath));
        }

        String[] files=dir.list();
        for (int i=0; i < files.length; i++) {
            String f=files[i];
            if (f==null) continue;
            File tf=new File(srcPath+"/"+f);
            if (tf.isFile()) {
                Helper.debug(getClass(),"File :"+f);
                // Only .java files are compiled; other plain files are logged and skipped.
                if (f.endsWith(".java"))
                    javaSource.add(srcPath+"/"+f);
            } else if (tf.isDirectory()) {
                directory.add(srcPath+"/"+f);
            }
        }
        try {
            // Creating this writer truncates compiler.err. It is also passed to the task as its
            // extra-output writer, so javac messages and the lines written below share one file.
            FileWriter fw=new FileWriter(projectPath+"/compiler.err");
            JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
            DiagnosticCollector<JavaFileObject> diagnostics =
                 new DiagnosticCollector<JavaFileObject>();
            StandardJavaFileManager fileManager = compiler.getStandardFileManager(diagnostics,null,null);
            Iterable<? extends JavaFileObject> compilationUnits = fileManager.getJavaFileObjectsFromStrings(javaSource);
            Iterator filesIterator=compilationUnits.iterator();
            
            // When this directory has no sources, nothing is compiled and the monitor keeps its
            // current document.
            if (javaSource.size()>0) {
                JavaCompiler.CompilationTask task =
                    compiler.getTask(fw, fileManager, diagnostics, null, null, compilationUnits);

                boolean success = task.call();
                if (success) {
                    Helper.debug(getClass(),"Test after compile");
                    String msg="Compilation success\n";
                    fw.write(msg);
                    // Runs only on success and moves each compiled source's class file and its
                    // Name$ class files into the build tree.
                    moveClassFiles(javaSource);
                } else {
                    Helper.debug(getClass(),"Error compile");
                }
                
                // Diagnostics are written whether or not the task succeeded, so warnings also
                // reach compiler.err.
                for (Diagnostic diagnostic : diagnostics.getDiagnostics()) {
                      Helper.debug(getClass(),diagnostic.getMessage(null));
                      fw.write(diagnostic.getMessage(null)+"\n");
                      long ln=0;
                      // getLineNumber returns Diagnostic.NOPOS (-1) when a message has no
                      // position, so line and file entries appear only for positioned diagnostics.
                      // The labels use non-breaking spaces.
                      if ((ln=diagnostic.getLineNumber())>0) {
                          fw.write("Line\u00a0number\u00a0=\u00a0"+ln+"\n");
                          fw.write("File\u00a0="+diagnostic.getSource()+"\n");
                      }
                }
                // The writer is flushed and closed before the file is reopened below, so the pane
                // reads the complete report.
                fw.flush();
                fw.close();
                StyleContext sc = new StyleContext();
                EditorKit ek = new StyledEditorKit();
                // A fresh StyledEditorKit reads the file as plain text into a new styled document,
                // which then replaces the pane's document.
                m_monitor.setEditorKit(ek);
                InputStream in=new FileInputStream(projectPath+"/compiler.err");
                StyledDocument doc = new DefaultStyledDocument(sc);
                ek.read(in, doc, 0);
                m_monitor.setDocument(doc);
                in.close();
            }

        } catch (Exception ex) {
            // Any exception is printed and swallowed, so the subdirectories are still compiled and
            // the classpath is still restored.
            ex.printStackTrace();
        }
        for (String d:(ArrayList<String>) directory) {
            compilePackage(d);
        }
        // Sets the property directly rather than through Helper, undoing the setClassPath call
        // made above.
        System.setProperty("java.class.path",tmpCp);
    }
    
    /**
     * Compiles one file with compiler.run, sending diagnostics to standard output instead of
     * compiler.err. Returns true only when the compiler exits with status 0 and the class files
     * have been moved.
     */
    public boolean compileFile(String sourceFile) {
        System.out.println("Compiling");
        boolean sukses=false;
        String projectPath=Helper.getProjectDirectory(sourceFile.replace("\\", "/")) ;
        String tmpCp=Helper.getClassPath();
        if (this.libraries!=null) {    
            Helper.setClassPath(this.libraries);
        } else {
            // Unlike the other compile methods, this asks for the attached libraries without
            // passing the source path.
            Helper.setClassPath(Helper.getAttachedLibrary());
        }
        try {
            JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
            if (compiler==null) {
                JOptionPane.showMessageDialog(null,"Compiler is not available");
            }
            // A null input or output stream makes the tool use its default. The third argument
            // receives the error output, here System.out.
            int result = compiler.run(null, null, System.out, sourceFile);
            if (result==0) {
                String out=sourceFile+"\nCompilation success";
                System.out.write(out.getBytes());
                System.out.flush();
                System.out.println();

                // For src/a/Foo.java this moves src/a/Foo.class and any src/a/Foo$*.class.
                moveOneClassFile(sourceFile.replace(".java", ".class"));
                sukses=true;
            } else {
                sukses=false;
            }
            StyleContext sc = new StyleContext();
            EditorKit ek = new StyledEditorKit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after the try whether or not an exception was caught, so the saved classpath is
        // always restored.
        System.setProperty("java.class.path",tmpCp);
        return sukses;
    }
    
    /**
     * Compiles one file like compileFile but writes compiler output to compiler.err. It then shows
     * that file in the monitor or, with no monitor, prints it and stores it as the compile
     * message.
     */
    public boolean compileDeleteSource(String sourceFile) {
        boolean sukses=false;
        String projectPath=Helper.getProjectDirectory(sourceFile.replace("\\", "/"));
        String tmpCp=Helper.getClassPath();
        if (this.libraries!=null) {
            Helper.setClassPath(this.libraries);
        } else {
            Helper.setClassPath(Helper.getAttachedLibrary(sourceFile));
        }
        try {
            // Creating this stream empties any earlier compiler.err, so the report covers only
            // this compile.
            FileOutputStream fw=new FileOutputStream(projectPath+"/compiler.err");
            JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
            if (compiler==null) {
                JOptionPane.showMessageDialog(null,"Compiler is not available");
            }
            // The compiler's error output goes straight into the file stream.
            int result = compiler.run(null, null, fw, sourceFile);
            if (result==0) {
                String out=sourceFile+"\nCompilation success";
                fw.write(out.getBytes());
                fw.flush();
                fw.close();
                // moveClassFile deletes each original after copying it, so the class files no
                // longer sit beside the source.
                moveOneClassFile(sourceFile.replace(".java", ".class"));
                sukses=true;
            } else {
                sukses=false;
            }
            if (m_monitor!=null) {
                StyleContext sc = new StyleContext();
                EditorKit ek = new StyledEditorKit();
                m_monitor.setEditorKit(ek);
                InputStream in=new FileInputStream(projectPath+"/compiler.err");
                StyledDocument doc = new DefaultStyledDocument(sc);
                ek.read(in, doc, 0);
                m_monitor.setDocument(doc);
                in.close();
            }else{
                // With no monitor, the report is read in 1024-byte chunks, echoed to standard
                // output and joined into one string.
                InputStream in=new FileInputStream(projectPath+"/compiler.err");
                BufferedInputStream bis=new BufferedInputStream(in);
                byte[] buffRead=new byte[1024];
                int read=-1;
                String s="";
                while ((read=bis.read(buffRead))!=-1) {
                    String temp=new String(buffRead, 0, read);
                    System.out.print(temp);
                    s+=temp;
                }
                bis.close();
                setCompileMessage(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.setProperty("java.class.path",tmpCp);
        return sukses;
    }

    public boolean isNeed2Compile(String srcFile) {
        String projectPath=Helper.getProjectDirectory(srcFile);
        String buildPath=projectPath+"/build";
        String buildPathClass=buildPath+"/classes";
        String packPath=Helper.getPackage(srcFile).replace(".","/");
        String javaSource=srcFile.substring(srcFile.lastIndexOf("/")+1, srcFile.length());

        return false;
    }

    /**
     * Moves only the top-level class file for each source, after replacing .java with .class.
     * Unlike the ArrayList overload, Name$ files are not matched here.
     */
    public void moveClassFiles(String[] srcClasses) {
        for (int i=0;i < srcClasses.length; i++) {
            moveClassFile(srcClasses[i].replace(".java", ".class"));
        }
    }

    /**
     * Moves fileClass and every class file in the same directory whose name is its base name
     * followed by $, which is how javac names nested and anonymous classes. For src/a/Foo.class,
     * dir is src/a and fileName is Foo, so Foo.class, Foo$1.class and Foo$Bar.class are moved but
     * FooBar.class is not.
     */
    public void moveOneClassFile(String fileClass) {
        int idx1=fileClass.lastIndexOf("/");
        int idx2=fileClass.lastIndexOf(".");
        String dir=fileClass.substring(0, idx1);
        File fdir=new File(dir);

        String fileName=fileClass.substring(idx1+1,idx2);
        String[] files=fdir.list();
        for (int i=0;i < files.length; i++) {
            String f=files[i];
            if (f.equals(fileName+".class")){
                moveClassFile(dir+"/"+f);
            } else {
                if (f.startsWith(fileName+"$") && f.endsWith(".class")){
                    moveClassFile(dir+"/"+f);
                }
            }
            if (f.equals(fileName+".csd")) {}
            if (f.equals(fileName+".java")) {}
        }

    }

    /**
     * Applies the same matching as moveOneClassFile to each source path in the list, after
     * swapping .java for .class. compilePackage calls this after a successful task.
     */
    public void moveClassFiles(ArrayList srcClasses) {
        for (String s:(ArrayList<String>) srcClasses) {
            int idx1=s.replace(".java", ".class").lastIndexOf("/");
            int idx2=s.replace(".java", ".class").lastIndexOf(".");
            String dir=s.replace(".java", ".class").substring(0, idx1);
            File fdir=new File(dir);

            String fileName=s.replace(".java", ".class").substring(idx1+1,idx2);
            String[] files=fdir.list();
            for (int i=0;i < files.length; i++) {
                String f=files[i];
                if (f.equals(fileName+".class")){
                    moveClassFile(dir+"/"+f);
                } else {
                    if (f.startsWith(fileName+"$") && f.endsWith(".class")){
                        moveClassFile(dir+"/"+f);
                    }
                }
            }
        }
    }

    /**
     * Copies srcClass into build/<FlowContainer.packageName>/<package path>/ and then deletes the
     * original, creating any missing directories along the way. The build path is relative, so it
     * resolves against the process working directory.
     */
    public void moveClassFile(String srcClass) {
        String projectPath=Helper.getProjectDirectory(srcClass);
        String buildPath="build";
        String buildPathClass=buildPath+"/"+FlowContainer.packageName;
        String packPath=Helper.getPackage(srcClass);

        String javaSource=srcClass.substring(srcClass.lastIndexOf("/")+1, srcClass.length());
        File f=new File(buildPath);
        if (!f.exists())
            f.mkdir();
        f=new File(buildPathClass);
        if (!f.exists())
            f.mkdir();
        packPath=packPath.replace(".","/");
        String[] dir=packPath.split("/");
        // mkdir creates only one level, so each package segment is appended and created in turn.
        // For package a.b the loop creates .../a and then .../a/b.
        for (int i=0;i < dir.length;i++) {
            buildPathClass=buildPathClass+"/"+dir[i];
            f=new File(buildPathClass);
            if (!f.exists())
                f.mkdir();

        }
        try {
            javaSource=srcClass.substring(srcClass.lastIndexOf("/")+1, srcClass.length());
            // The delete comes after the copy in the same try, so if the copy throws, the original
            // is kept.
            FileHandler.copy(srcClass,buildPathClass+"/"+javaSource);
            FileHandler.deletFile(srcClass);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Copies a file into projectPath/build/classes/<package path>/ with its extension changed to
     * .hnf and leaves the source in place. For flow/Main.csd the target name is Main.hnf.
     */
    public void copyCsdFile(String srcCsdFile) {
        System.out.println("copyCsdFile :"+srcCsdFile);
        String projectPath=Helper.getProjectDirectory(srcCsdFile);
        String buildPath=projectPath+"/build";
        String buildPathClass=buildPath+"/classes";
        String packPath=Helper.getPackage(srcCsdFile);

        String javaSource=srcCsdFile.substring(srcCsdFile.lastIndexOf("/")+1, srcCsdFile.length());
        File f=new File(buildPath);
        if (!f.exists())
            f.mkdir();
        f=new File(buildPathClass);
        if (!f.exists())
            f.mkdir();
        packPath=packPath.replace(".","/");
        String[] dir=packPath.split("/");
        for (int i=0;i < dir.length;i++) {
            buildPathClass=buildPathClass+"/"+dir[i];
            f=new File(buildPathClass);
            Helper.debug(getClass(),"package :"+buildPathClass);
            if (!f.exists())
                f.mkdir();

        }
        try {
            // Uses the last dot, so only the final extension is replaced.
            int idx2=javaSource.lastIndexOf(".");
            javaSource=javaSource.substring(0, idx2)+".hnf";
            FileHandler.copy(srcCsdFile,buildPathClass+"/"+javaSource);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Works like copyCsdFile but copies into a relative build/classes tree and uses a .hnj
     * extension.
     */
    public void copyJavaFile(String srcJavaFile) {
        String projectPath=Helper.getProjectDirectory(srcJavaFile);
        String buildPath="build";
        String buildPathClass=buildPath+"/classes";
        String packPath=Helper.getPackage(srcJavaFile);

        String javaSource=srcJavaFile.substring(srcJavaFile.lastIndexOf("/")+1, srcJavaFile.length());
        File f=new File(buildPath);
        if (!f.exists())
            f.mkdir();
        f=new File(buildPathClass);
        if (!f.exists())
            f.mkdir();
        packPath=packPath.replace(".","/");
        String[] dir=packPath.split("/");
        for (int i=0;i < dir.length;i++) {
            buildPathClass=buildPathClass+"/"+dir[i];
            f=new File(buildPathClass);
            Helper.debug(getClass(),"package :"+buildPathClass);
            if (!f.exists())
                f.mkdir();

        }
        try {
            int idx2=javaSource.lastIndexOf(".");
            javaSource=javaSource.substring(0, idx2)+".hnj";
            // Copies only when the new name contains both "function" and "transformation". For any
            // other file, only the directories are created.
            if (javaSource.contains("function")&& javaSource.contains("transformation"))
                FileHandler.copy(srcJavaFile,buildPathClass+"/"+javaSource);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    
}
