package hgrid247.transform.dialog;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts any non-null file regardless of type or description.
 */
class StringSplitterWithFrame2Dialog$SampleFilter extends FileFilter
{
  private String description = null;

  public StringSplitterWithFrame2Dialog$SampleFilter(StringSplitterWithFrame2Dialog dialog, String description)
  {
    this.description = description;
  }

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
