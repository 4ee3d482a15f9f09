package com.meltebex.haffana;

import hgrid247.ExtensionFileFilter;

/**
 * Chooser filter that shows folders and Java library (.jar) files.
 */
public class MyFileFilter extends ExtensionFileFilter
{
    public MyFileFilter(String description)
    {
        super(description, new String[] {"jar"});
    }
}
