package hgrid247.transform;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A chooser filter that accepts every non-null file, so no file type is ever hidden. The
 * description is the only thing that varies between instances.
 */
class RecordView$SampleFilter extends FileFilter {
		private String description = null;

		public RecordView$SampleFilter(RecordView view, String string) {
			this.description = string;
		}

		/**
		 * Intentionally has no effect: the mode argument is ignored.
		 */
		public void setMode(int i) {}

		public String getDescription() {
			return description;
		}
		public boolean accept(File file) {
			if (file == null)
				return false;
			return true;
		}
	}
