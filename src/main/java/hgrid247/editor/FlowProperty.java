/*
 * Holds a flow's settings as public, freely mutable fields, with the constructor filling in
 * defaults. Several count-like or yes/no settings are kept as strings, so words such as "Default"
 * or "No" can appear where a number or flag might be expected.
 */
package hgrid247.editor;

public class FlowProperty {

	public boolean graphDisplay;
	public String actionInputDir;
	public String jobTrackerUrl;
	public String ReducerNumber;
	public String MapNumber;
	public boolean mapOutputCompressed;
	public String compresstype;
	public String description;
	public String logPath;
	public String speculative;
	public String ignoreUnexistsPath;
	public boolean combinedInput;
	public String maxSplitSize;
	public String fileNdelimiter;
	public boolean reuseJVM;
	public String percentage;
	public String jobConfiguration;
	public String logLoc;

	public FlowProperty() {
		graphDisplay = false;
		actionInputDir = "L";
		jobTrackerUrl = "localhost:50030";
		// Defaults to the word "Default" rather than a count, so code that reads this field must
		// cope with non-numeric text.
		ReducerNumber = "Default";
		MapNumber = "Default";
		mapOutputCompressed = false;
		compresstype = "DefaultCodec";
		description = "";
		logPath = "";
		speculative = "";
		ignoreUnexistsPath = "No";
		combinedInput = false;
		maxSplitSize = "128";
		// The default packs two comma-separated parts, "No" and "|", into one string.
		fileNdelimiter = "No,|";
		reuseJVM = false;
		percentage = "1";
		jobConfiguration = "";
		logLoc = "Local";
	}

}
