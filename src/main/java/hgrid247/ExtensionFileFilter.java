package hgrid247;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Chooser filter that shows directories and the files whose extension is one of the given ones,
 * ignoring case. Without a description it is built from the extensions, e.g. "*.csd".
 */
public class ExtensionFileFilter extends FileFilter {

    private String description;
    private String[] extensions;

    public ExtensionFileFilter(String description, String[] extensions) {
        this.extensions = extensions;
        if (description == null) {
            description = "";
            for (int i = 0; i < extensions.length; i++) {
                description += (i > 0 ? ", " : "") + "*." + extensions[i];
            }
        }
        this.description = description;
    }

    @Override
    public boolean accept(File file) {
        if (file.isDirectory()) {
            return true;
        }
        String name = file.getName().toLowerCase();
        for (int i = 0; i < extensions.length; i++) {
            if (name.endsWith("." + extensions[i].toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
