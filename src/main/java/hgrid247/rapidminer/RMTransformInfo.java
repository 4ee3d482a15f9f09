package hgrid247.rapidminer;

/**
 * Holds one input to output mapping and its type as strings, plus optional field positions.
 */
public class RMTransformInfo
{
	public String input = ""; // Input Variable value from Rule or From Record
	// Name
	public String output = ""; // Output Variable value from Rule or From Record
	// Name
	public String type = ""; // Type of the Rule/relation
	
	public int inputIndex;
	public int outputIndex;
	
	/**
	 * The index fields stay 0 when this constructor is used, which cannot be told apart from a
	 * real index of 0.
	 */
	public RMTransformInfo(String input, String output, String type)
	{
		this.input = input;
		this.output = output;
		this.type = type;
		
	}
	
	public RMTransformInfo(String input, String output, String type,
			int inputIndex, int outputIndex)
	{
		this.input = input;
		this.output = output;
		this.type = type;
		this.inputIndex = inputIndex;
		this.outputIndex = outputIndex;
	}
}
