package hgrid247.ssh.transfer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tree of this machine's disks; a folder is read when first opened.
 */
public class FileTree extends FolderTree {

  public FileTree( FileOperation owner ) {
    super(roots(), null, owner);
  }

  /** The root folder, or the disks under a hidden root when there are several. */
  private static List roots() {
    File[] roots = File.listRoots();
    return roots.length == 1 ? files(roots[0]) : Arrays.asList((Object[]) roots);
  }

  private static List files( File folder ) {
    File[] files = folder.listFiles();
    List list = new ArrayList();
    if ( files != null ) {
      Arrays.sort(files);
      list.addAll(Arrays.asList(files));
    }
    return list;
  }

  public void refreshTree() {
    super.refreshTree();
    tree.setRootVisible(File.listRoots().length == 1);
  }

  protected Object rootObject( List list ) {
    File[] roots = File.listRoots();
    return roots.length == 1 ? roots[0] : new File("");
  }

  protected List list( Object folder ) {
    return files((File) folder);
  }

  protected String label( Object entry ) {
    File file = (File) entry;
    return file.getName().length() == 0 ? file.getPath() : file.getName();
  }

  boolean isFolder( Object entry ) {
    return ((File) entry).isDirectory();
  }

  String pathOf( Object entry ) {
    return ((File) entry).getPath();
  }
}
