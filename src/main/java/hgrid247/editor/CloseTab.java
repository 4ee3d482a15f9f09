/*
 * Declares one callback that receives the path of a file to close.
 */
package hgrid247.editor;

public interface CloseTab {
  public void close(String filePath);
}
