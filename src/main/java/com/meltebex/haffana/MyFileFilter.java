package com.meltebex.haffana;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Chooser filter that shows folders and Java library (.jar) files.
 */
public class MyFileFilter extends FileFilter
{
    private String description;

    public MyFileFilter(String description)
    {
        this.description = description;
    }

    public boolean accept(File f)
    {
        return f.isDirectory() || f.getName().toLowerCase().endsWith(".jar");
    }

    public String getDescription()
    {
        return this.description;
    }
}
