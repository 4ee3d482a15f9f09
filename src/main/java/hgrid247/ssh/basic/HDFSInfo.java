package hgrid247.ssh.basic;

/**
 * One entry of a "hadoop fs -ls" listing. The file name is the path as the listing gives it; the
 * tree shows its last part.
 */
public class HDFSInfo {

  private String permission;
  private String fileName;

  public HDFSInfo( String permission, String fileName ) {
    this.permission = permission;
    this.fileName = fileName;
  }

  public boolean isDirectory() {
    return permission.startsWith("d");
  }

  public String getFileName() {
    return fileName;
  }

  public void setFileName( String fileName ) {
    this.fileName = fileName;
  }

  public String toString() {
    String name = fileName;
    if ( name.length() > 1 && name.endsWith("/") ) {
      name = name.substring(0, name.length() - 1);
    }
    int ix = name.lastIndexOf('/');
    return ix < 0 || name.length() == 1 ? name : name.substring(ix + 1);
  }
}
