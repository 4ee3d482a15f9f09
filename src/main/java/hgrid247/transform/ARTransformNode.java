package hgrid247.transform;

/**
 * User object of a palette tree node: a transform class (type 1, selectable) or a group (type 0).
 * The tree shows toString(): the display label when one is given, otherwise the part of the name
 * after the last dot.
 */
public class ARTransformNode {

    private String name;
    private int type;
    private String label;
    private String description;

    /** A transform without description, e.g. a compiled custom class. */
    public ARTransformNode(String name) {
        this(name, 1, null, "");
    }

    /** A group (type 0) or a transform (type 1) without description. */
    public ARTransformNode(String name, int type) {
        this(name, type, null, "");
    }

    /** A group with its display label. */
    public ARTransformNode(String name, int type, String label) {
        this(name, type, label, "");
    }

    /** A transform with its (HTML) description. */
    public ARTransformNode(String name, String description) {
        this(name, 1, null, description);
    }

    private ARTransformNode(String name, int type, String label, String description) {
        this.name = name;
        this.type = type;
        this.label = label;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        if (label != null)
            return label;
        return name.substring(name.lastIndexOf(".") + 1);
    }
}
