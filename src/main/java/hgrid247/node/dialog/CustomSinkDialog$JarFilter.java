/*
 * A file-chooser filter that shows files by extension and directories by mode. The extension is
 * the given suffix lower-cased with a dot in front, so "JAR" becomes ".jar", and file names are
 * compared lower-cased. Mode starts at 1, which shows every directory. setMode with any other
 * value limits directories to those holding an entry named exactly "src".
 */
package hgrid247.node.dialog;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class CustomSinkDialog$JarFilter extends FileFilter {
   private String description = null;
   private String extension = null;
   private int mode;

   public CustomSinkDialog$JarFilter(CustomSinkDialog dialog, String ext, String description) {
      this.mode = 1;
      this.description = description;
      // The dialog argument is not stored, and the dot is added here, so callers pass the bare
      // suffix.
      this.extension = "." + ext.toLowerCase();
   }

   public void setMode(int mode) {
      this.mode = mode;
   }

   @Override
   public String getDescription() {
      return this.description;
   }

   @Override
   public boolean accept(File file) {
      boolean accepted = false;
      // A null file is never accepted.
      if (file == null) {
         return false;
      } else {
         boolean result;
         if (file.isDirectory()) {
            String[] names = file.list();
            result = false;
            // mode 1 accepts every directory, otherwise only those containing "src"
            if (this.mode == 1) {
               accepted = true;
            } else {
               // file.list() returns null for a directory that cannot be read. The guard then
               // skips the loop, so that directory is rejected.
               for(int i = 0; names != null && i < names.length; ++i) {
                  if (names[i].equals("src")) {
                     accepted = true;
                  }
               }
            }

            result = accepted;
         } else {
            // Matching ignores case, so "Lib.JAR" passes a filter built with "jar".
            result = file.getName().toLowerCase().endsWith(this.extension);
         }

         return result;
      }
   }
}
