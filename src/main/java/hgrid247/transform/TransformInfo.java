/*
 * Mutable holder for one transformator's settings: its name, comma-separated input and output
 * lists, parameter, code, expression and default strings, ID, port counts, a label and a changed
 * flag. Setters store values exactly as given. Only getTransName and outputExists derive anything:
 * one shortens the stored name, the other tests membership in the output list.
 */
package hgrid247.transform;

/**
 * <p>Description:
 * class untuk menyimpan informasi dan properti transformator
 * </p>
 */
public class TransformInfo{
	private String transName = "";
	private String input = "";
	private String output = "";
    private String parameter = "";
    /**
     * These three strings start as null, unlike the other text fields, which start empty.
     */
    private String codeString;
    private String expressionString;
    private String defaultString;
    private String transId = "";
    /**
     * Both counts start at 0 until set.
     */
    private int inputCount;
    private int outputCount;
    private String label = "";
    /**
     * Nothing in this class sets the flag, so callers must call setCanged themselves after
     * editing.
     */
    private boolean changed = false;

	public TransformInfo(){}

	public String getLabel(){
		return this.label;
	}

	public void setLabel (final String _name){
		this.label = _name;
	}

	public boolean isCanged(){
		return this.changed;
	}

	public void setCanged(final boolean _changed){
		this.changed = _changed;
	}

	public String getDefaultString(){
		return this.defaultString;
	}

	public void setDefaultString(final String _defString){
		this.defaultString = _defString;
	}

	public String getExpressionString(){
		return this.expressionString;
	}

	public void setExpressionString(final String _expString){
		this.expressionString = _expString;
	}
    /**
     *
     * @return int
     */
    public int getInputCount(){
    	return this.inputCount;
    }
    /**
     *
     * @param _inputCount int
     */
    public void setInputCount(final int _inputCount){
    	this.inputCount = _inputCount;
    }
    /**
     *
     * @return int
     */
    public int getOutputCount(){
    	return this.outputCount;
    }
    /**
     *
     * @param _outputCount int
     */
    public void setOutputCount(final int _outputCount){
    	this.outputCount = _outputCount;
    }
    /**
     *
     * @return String
     */
    public String getID(){
    	return this.transId;
    }
    /**
     *
     * @param _transId String
     */
    public void setID(final String _transId){
    	this.transId = _transId;
    }
    /**
     *
     * @return String
     */
    public String getCodeString(){
    	return this.codeString;
    }
    /**
     *
     * @param _codeString String
     */
    public void setCodeString(final String _codeString){
    	this.codeString = _codeString;
    }
    /**
     *
     * @param _name String
     */
	public void setTransName(final String _name) {
		this.transName = _name;
	}
	/**
	 *
	 * @return String
	 */
	public String getTransName(){
		// A name such as "a.b.Sum" yields "Sum". A name with no dot ("Sum", n = -1) or with a dot
		// only at the start (".Sum", n = 0) is returned unchanged, because the test is n > 0.
		int n = this.transName.lastIndexOf(".");
		String transRet = this.transName;
		// Names containing this segment are returned in full, before any shortening.
		if(this.transName.contains(".function.transformation.")){
			return this.transName;
		}
		if(n > 0 ){
			transRet = this.transName.substring(n+1);
		}
		return transRet;
	}
	/**
	 *
	 * @param _input String
	 */
	public void setInput(final String _input) {
		this.input = _input;
	}
    /**
     *
     * @return String
     */
	public String getInput(){
		return this.input;
	}
	/**
	 *
	 * @param _output String
	 */
	public void setOutput(final String _output) {
		this.output = _output;
	}
	/**
	 *
	 * @return String
	 */
	public String getOutput(){
        return this.output;
    }
	/**
	 *
	 * @param _param String
	 */
	public void setParameter(final String _param) {
        this.parameter = _param;
    }
	/**
	 *
	 * @return String
	 */
    public String getParameter(){
        return this.parameter;
    }
    /**
     * <p>Description: check apakah string _out berada dalam string array output</p>
     * @return boolean
     */
    public boolean outputExists(final String _out){
    	// Splits the stored output on commas and compares trimmed items with the trimmed argument.
    	// For example, output "a, b" and _out " b" give true. An empty output splits into one
    	// empty item, so only a blank _out matches. _out must not be null, since trim is called on
    	// it.
    	String[] listOuts = this.output.split(",");
    	boolean exists = false;
    	for(int i=0; i < listOuts.length; i++){
    		if(_out.trim().equals(listOuts[i].trim())){
    			exists = true;
    			break;
    		}
    	}
    	return exists;
    }

}
