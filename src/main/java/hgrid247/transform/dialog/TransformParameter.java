package hgrid247.transform.dialog;

/**
 * The parameter of one transform: the prompt shown in its parameter dialog and the default value.
 * TransformNode.getTransformParameter returns one for each transform class. Values with several
 * parts are comma-joined, so callers split getParameter() on ",".
 */
public class TransformParameter {

    private final String label;
    private final String parameter;

    public TransformParameter(String label, String parameter) {
        this.label = label;
        this.parameter = parameter;
    }

    public String getLabel() {
        return label;
    }

    public String getParameter() {
        return parameter;
    }

    @Override
    public String toString() {
        return label + "=" + parameter;
    }
}
