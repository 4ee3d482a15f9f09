package hgrid247.node;

/**
 * Holds the function property info of an EachNode.
 */
class EachNode$TransProp {

    private String input;
    private String output;
    private String label;

    /**
     * Constructor
     * @param node : the owning node.
     * @param input : the input field name.
     * @param label : the label.
     * @param output : the output field name.
     */
    public EachNode$TransProp(EachNode node, String input, String label, String output) {
        // These empty assignments are overwritten right away, so null arguments still leave null
        // fields.
        this.input = "";
        this.output = "";
        this.label = "";
        this.input = input;
        this.label = label;
        this.output = output;
    }

    /**
     * Sets the input field name.
     * @param input : the input field name.
     */
    public void setInput(String input) {
        this.input = input;
    }

    /**
     * Returns the input field name.
     * @return String 
     */
    public String getInput() {
        return input;
    }

    /**
     * Sets the label.
     * @param label : the label name.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Returns the label.
     * @return String 
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the output fields.
     * @param output : the output field name.
     */
    public void setOutput(String output) {
        this.output = output;
    }

    /**
     * Returns the output fields.
     * @return String 
     */
    public String getOutput() {
        return output;
    }

    /**
     * Splits on commas without trimming; an empty input yields one empty element.
     */
    public String[] getInputs() {
        return this.input.split(",");
    }

    public String[] getOutputs() {
        return this.output.split(",");
    }
}
