/*
 * Plain holder for an aggregate's settings: name, label, input, output, parameter, condition and
 * condition type. All fields except label start as empty strings. It adds two derived reads: a
 * short aggregate name and a membership test on the comma-separated output list.
 */
package hgrid247.transform;

public class AggregateInfo {

	private String aggName = "";
	private String label;
	private String input = "";
	private String output = "";
	private String parameter = "";
	private String condition = "";
	private String conditionType = "";
	
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getCondition() {
		return condition;
	}
	public void setCondition(String condition) {
		this.condition = condition;
	}
	public String getConditionType() {
		return conditionType;
	}
	public void setConditionType(String conditionType) {
		this.conditionType = conditionType;
	}
	public void setAggName(String value) {
		aggName = value;
	}
	public String getAggName() {
		// Keeps only the text after the last dot, so "pkg.Sum" gives "Sum". A leading-only dot (i
		// == 0) or no dot returns the name unchanged.
		int i = aggName.lastIndexOf(".");
		String tmp = aggName;
		if (i > 0) {
			tmp = aggName.substring(i+1);
		}
		return tmp;
	}
	public void setInput(String value) {
		input = value;
	}
	public String getInput() {
		return input;
	}
	public void setOutput(String value) {
		output = value;
	}
	public String getOutput() {
		return output;
	}
	public void setParameter(String value) {
		parameter = value;
	}
	public String getParameter() {
		return parameter;
	}
	
	/**
	 * Matches on trimmed tokens, so output "a, b" with str " b" returns true. An empty output
	 * splits to one empty token, which an all-blank str matches.
	 */
	public boolean outputExists(String str) {
		String[] cols = output.split(",");
		for (int i=0; i<cols.length; i++) {
			if (str.trim().equals(cols[i].trim()))
				return true;
		}
		return false;
	}
}
