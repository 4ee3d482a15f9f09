/*
 * Accepts every non-null file, directories included, so a chooser using it hides nothing, and
 * reports the description passed to its constructor as its label.
 */
package hgrid247.transform.dialog;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class RegexSpliterDialog$SampleFilter extends FileFilter
{
	private String description = null;

	public RegexSpliterDialog$SampleFilter(RegexSpliterDialog outerClass, String description)
	{
		this.description=description;
	}

	@Override
	public boolean accept(File f)
	{
		if (f == null)
		{
			return false;
		}
		return true;
	}

	@Override
	public String getDescription() {
		return description;
	}

	public void setMode(int mode) {
	}

}
