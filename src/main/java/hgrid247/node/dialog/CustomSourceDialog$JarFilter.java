/*
 * Filters a file chooser to directories and to files whose name ends, ignoring case, with the
 * given extension. In mode 1, the default, every directory is shown; in any other mode only
 * directories with an entry named exactly "src" are shown.
 */
package hgrid247.node.dialog;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class CustomSourceDialog$JarFilter extends FileFilter
{
private String description = null;
private String extension = null;
private int mode = 1;
public CustomSourceDialog$JarFilter(CustomSourceDialog dialog,String extension,String description){
this.description = description;
// Stored as a lowercase dotted suffix, so "JAR" becomes ".jar", which matches "Lib.JAR" once the
// file name is lowercased.
this.extension = new StringBuilder(".").append(extension.toLowerCase()).toString();
}
public void setMode(int mode){this.mode = mode;}
@Override
public String getDescription(){return this.description;}
@Override
public boolean accept(File file){
if(file == null) return false;
if(file.isDirectory()){
// A null listing, for example from an unreadable directory, leaves the directory rejected outside
// mode 1.
String[] names = file.list();
boolean accepted = false;
if(mode == 1){
accepted = true;
}else{
// in other modes only directories that contain a "src" entry are shown
for(int i = 0;names != null && i < names.length;i++){
String name = names[i];
if(name.equals("src")) accepted = true;
}
}
return accepted;
}
else return file.getName().toLowerCase().endsWith(this.extension);
}
}
