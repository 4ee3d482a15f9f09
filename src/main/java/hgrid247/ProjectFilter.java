package hgrid247;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Chooser filter for HGrid247 workflow projects: files match by extension (ignoring case), and
 * which directories it shows depends on mode.
 */
public class ProjectFilter extends FileFilter {

    private String description = null;
    private String extension = null;
    /**
     * Mode 1 shows every directory; any other value shows only directories holding a "src" entry,
     * that is project folders.
     */
    private int mode = 1;

    /**
     * The window is the chooser's owner; the filter needs nothing from it.
     */
    public ProjectFilter(HGridWindow window, String extension, String description) {
        this.description = description;
        // Stored lower-cased with a leading dot, so "CWF" matches names ending in ".cwf".
        this.extension = "." + extension.toLowerCase();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public boolean accept(File file) {
        if (file == null) {
            return false;
        }
        if (file.isDirectory()) {
            if (mode == 1) {
                return true;
            }
            String[] names = file.list();
            if (names != null) {
                for (int i = 0; i < names.length; i++) {
                    if (names[i].equals("src")) {
                        return true;
                    }
                }
            }
            return false;
        }
        return file.getName().toLowerCase().endsWith(extension);
    }
}
