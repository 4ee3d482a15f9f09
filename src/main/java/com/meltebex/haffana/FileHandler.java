package com.meltebex.haffana;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File utilities of the project tree, the compilers and the runtimes.
 */
public class FileHandler
{
    /**
     * Deletes a file, or a folder with all it holds. A missing path does nothing. Never throws;
     * returns false when something could not be removed.
     */
    public static boolean deletFile(String path)
    {
        if (path == null) return false;
        File file = new File(path);
        boolean ok = true;
        File[] children = Files.isSymbolicLink(file.toPath()) ? null : file.listFiles();
        if (children != null)
            for (int i = 0; i < children.length; i++)
                ok &= deletFile(children[i].getPath());
        if (file.exists() || Files.isSymbolicLink(file.toPath())) ok &= file.delete();
        return ok;
    }

    public static boolean deleteFile(String path)
    {
        return deletFile(path);
    }

    /**
     * Copies one file, replacing dest when it exists. The folder of dest must exist.
     */
    public static void copy(String src, String dest) throws IOException
    {
        Files.copy(new File(src).toPath(), new File(dest).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Copies what the folder src holds into the folder dest, sub folders included.
     */
    public static void copyDir(String src, String dest) throws IOException
    {
        File destDir = new File(dest);
        if (!destDir.exists()) destDir.mkdirs();
        File[] children = new File(src).listFiles();
        if (children == null) return;
        for (int i = 0; i < children.length; i++)
        {
            String target = dest + "/" + children[i].getName();
            if (children[i].isDirectory())
                copyDir(children[i].getPath(), target);
            else
                copy(children[i].getPath(), target);
        }
    }
}
