package hgrid247.transform.dialog;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filter that accepts every non-null file; the dialog argument is not kept.
 */
class StringSplitterDialog$SampleFilter extends FileFilter
{
  private String description = null;

  public StringSplitterDialog$SampleFilter(StringSplitterDialog dialog, String description)
  {
    this.description = description;
  }

  /**
   * Mode is ignored; acceptance does not depend on it.
   */
  public void setMode(int mode)
  {
  }

  @Override
  public String getDescription()
  {
    return this.description;
  }

  @Override
  public boolean accept(File file)
  {
    if (file == null) return false; 

    return true;
  }      
}
