/*
 * Runs external commands and shows their standard output. build packs the project's compiled
 * classes with the jar tool, started in the project's build/classes directory, and loads the
 * tool's output into a text pane; main runs whatever command its arguments name and prints each
 * output line.
 */
package hgrid247.editor;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

import javax.swing.JTextPane;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.EditorKit;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;
import javax.swing.text.StyledEditorKit;

public class MyProcessBuilder {

	private String projectPath;
	private String projectName;
	protected JTextPane m_monitor;

	public MyProcessBuilder(String projectPath, JTextPane txpConsole) {
		this.projectPath = projectPath;
		this.m_monitor = txpConsole;
	}
	
	/**
	 * Example: projectPath /home/u/Proj gives projectName Proj and runs jar cvf Proj.jar Proj in
	 * /home/u/Proj/build/classes, so the jar holds the Proj folder found there. kit.read blocks
	 * until the process closes its output, and only standard output is shown.
	 */
	public void build(){
		int projectNameIndex = projectPath.lastIndexOf("/");
		projectName 		= projectPath.substring(projectNameIndex+1, projectPath.length());
		String parentPath	= projectPath+"/build/classes";
		// The command is split into the program name and its arguments, so ProcessBuilder runs
		// jar with arguments.
		String[] command = {"jar", "cvf", projectName+".jar", projectName};
		
		ProcessBuilder builder= new ProcessBuilder(command);
		builder.directory(new File(parentPath));
		
		try {
			Process process = builder.start();

			InputStream inputStream = process.getInputStream();
			StyleContext context = new StyleContext();
			EditorKit kit = new StyledEditorKit();
			m_monitor.setEditorKit(kit);
			StyledDocument doc = new DefaultStyledDocument(context);
			kit.read(inputStream, doc, 0);
			m_monitor.setDocument(doc);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void main(String[] args) throws IOException {
		// With no arguments there is no command to run, so the program exits with status -1.
		if(args.length<=0)
		{
			System.err.println("Need command to run");
			System.exit(-1);
		}
		
		ProcessBuilder builder = new ProcessBuilder(args);
		Process process = builder.start();
		
		InputStream inputStream= process.getInputStream(); 
		InputStreamReader streamReader = new InputStreamReader(inputStream);
		BufferedReader bufferedReader=new BufferedReader(streamReader);
		// printf adds no line break, so the first output line follows the heading directly.
		System.out.printf("Output of running %s is:",Arrays.toString(args));
		
		String line;
		
		while((line=bufferedReader.readLine())!=null)
		{
			System.out.println(line);
		}
	}

}
