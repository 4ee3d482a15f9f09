/*
 * Holds a tree node's parent directory, kind code and slash-separated name, and derives display
 * text from the name. toString gives the last segment without its extension and renames source and
 * library folders, while getFileName gives the whole last segment.
 */
package com.meltebex.haffana;

public class ARDirectoryNode
{
    /**
     * Only ROOT_TYPE and codes outside this list skip the trimming in toString and getFileName, so
     * their name is returned unchanged.
     */
    public static final int ROOT_TYPE       = -2;
    public static final int PROJECT_TYPE    = -1;
    public static final int DIRECTORY_TYPE  = 0;
    public static final int FILE_TYPE       = 1;
    public static final int PACKAGE_TYPE    = 2;
    public static final int JAR_FILE_TYPE   = 3;
    public static final int JAVA_FILE_TYPE  = 3;
    
    private String parentDirectory;
    private int type;
    private String name;
    public ARDirectoryNode(String parentDirectory, int type, String name)
    {
        this.parentDirectory = parentDirectory;
        this.type = type;
        this.name = name;
    }
    public void setParentDirectory(String parentDirectory)
    {
        this.parentDirectory = parentDirectory;
    }
    public String getParentDirectory()
    {
        return this.parentDirectory;
    }
    public void setType(int type)
    {
        this.type = type;
    }
    public int getType()
    {
        return this.type;
    }
    public void setName(String name)
    {
        this.name = name;
    }
    public String getName()
    {
        return this.name;
    }
    /**
     * With "proj/src/Main.java" the cut runs from just after the last slash to the last dot,
     * giving "Main". A dot before the segment, as in "a.b/c", or at its start, as in "proj/.cfg",
     * keeps the whole segment.
     */
    public String toString()
    {
        String str = this.name;
        if(this.type==DIRECTORY_TYPE||
                this.type==PROJECT_TYPE||
                this.type==FILE_TYPE||
                this.type==JAVA_FILE_TYPE||
                this.type==JAR_FILE_TYPE||
                this.type==PACKAGE_TYPE)
        {
            int slashIndex = this.name.lastIndexOf("/");
            int dotIndex = this.name.lastIndexOf(".");
            if(dotIndex<0)
                str = this.name.substring(slashIndex+1, this.name.length());
            else if(slashIndex+1>=dotIndex)
                str = this.name.substring(slashIndex+1, this.name.length());
            else
                str = this.name.substring(slashIndex+1, dotIndex);
            // ext_lib is tested before lib because it also ends with lib. A segment such as
            // "mysrc" also becomes SourcePackage, since only the ending is checked.
            if(str.endsWith("src")) str="SourcePackage";
            else if(str.endsWith("ext_lib")) str="ExternalLibrary";
            else if(str.endsWith("lib")) str = "Library";
        }
        return str;
    }
    /**
     * Keeps the extension, so "proj/src/Main.java" gives "Main.java"; with no slash, lastIndexOf
     * returns -1 and the whole name is kept.
     */
    public String getFileName()
    {
        String str = this.name;
        if(this.type==DIRECTORY_TYPE||
                this.type==PROJECT_TYPE||
                this.type==FILE_TYPE||
                this.type==JAVA_FILE_TYPE||
                this.type==JAR_FILE_TYPE||
                this.type==PACKAGE_TYPE)
        {
            int slashIndex = this.name.lastIndexOf("/");
            str = this.name.substring(slashIndex+1, this.name.length());
        }
        return str;
    }
}
