/*
 * File filter that accepts only files whose name starts with the given prefix and ends in
 * ".class"; a null file is rejected, and getFileName returns the prefix.
 */
package hgrid247.editor;

import java.io.File;
import java.io.FileFilter;

public class ClassFileFilter implements FileFilter {

	private String fileNamePrefix= null;

	public ClassFileFilter(String pFileNamePrefix) {
		fileNamePrefix= pFileNamePrefix;
	}

	public String getFileName() {
		return fileNamePrefix;
	}

	@Override
	public boolean accept(File file) {
		if (file == null)
			return false;
		String fileName= file.getName();
		//return true if file starts with fileNamePrefix and ends with .class
		if (fileName.startsWith(fileNamePrefix) && fileName.endsWith(".class"))
			return true;
		else
			return false;

	}

}
