package hgrid247.transform.dialog;

import hgrid247.transform.TransformNode;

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

    /**
     * The title of a transform's parameter dialog, "Parameter of  'input->Name->output'". A blank
     * input or output field shows the first linked previous or next transform instead, e.g.
     * "Head()->Tail->OUT".
     */
    static String dialogTitle(TransformNode node) {
        String title = "";
        if (!node.getInputField().trim().equals("")) {
            title = node.getInputField() + "->";
        } else if (node.getPrevTransNode().size() > 0) {
            title = shortName(node.getPrevTransNode().get(0)) + "()->";
        }
        title = title + shortName(node);
        if (!node.getOutputField().trim().equals("")) {
            title = title + "->" + node.getOutputField();
        } else if (node.getNextTransNode().size() > 0) {
            title = title + "->" + shortName(node.getNextTransNode().get(0)) + "()";
        }
        return "Parameter of  '" + title + "'";
    }

    /**
     * A splitter as the parameter stores it: an escaped character gets its backslash doubled (\| is
     * stored as \\|), a lone backslash or quote gets one; anything else stays as typed.
     */
    static String escapeSplitter(String splitter) {
        if (splitter.equals("\\|") || splitter.equals("\\s") || splitter.equals("\\^")
                || splitter.equals("\\]") || splitter.equals("\\[") || splitter.equals("\\.")
                || splitter.equals("\\?") || splitter.equals("\\t") || splitter.equals("\\")
                || splitter.equals("\"")) {
            return "\\" + splitter;
        }
        return splitter;
    }

    private static String shortName(TransformNode node) {
        String[] part = node.getTransformName().split("\\.");
        return part[part.length - 1];
    }

    @Override
    public String toString() {
        return label + "=" + parameter;
    }
}
