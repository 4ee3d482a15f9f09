package hgrid247.ssh.basic;

/**
 * One entry of an "ls -l" listing on the name node. The path is relative to the login folder; it
 * is the name itself until the tree sets it for an entry of a subfolder.
 */
public class LFSInfo {

  private String permission;
  private String name;
  private String path;

  public LFSInfo( String permission, String name ) {
    this.permission = permission;
    this.name = name;
  }

  public boolean isDirectory() {
    return permission.startsWith("d");
  }

  public String getPath() {
    return path == null ? name : path;
  }

  public void setPath( String path ) {
    this.path = path;
  }

  public String toString() {
    return name;
  }
}
