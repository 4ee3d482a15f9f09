package hgrid247.utility;

/**
 * One IF of a nested IF/THEN/ELSE rule read by IfThenUtil. The positions index statement (the rule
 * with one leading space) at the space before each keyword. A nested IF in the THEN branch is the
 * parent's left child (slot 0), one in the ELSE branch its right child (slot 1).
 */
public class IFELSE {
	public String statement;
	public int if_pos, then_pos, else_pos;
	/** Slot under the parent: 0 THEN, 1 ELSE. */
	public int a;
	/** b: condition, c: THEN value, d: ELSE value, e: ELSE condition. */
	public String b, c, d, e;
	public IFELSE left, right, parent;

	public void addParent(IFELSE p, int slot) {
		parent = p;
		a = slot;
		if (slot == 0) {
			p.left = this;
		} else {
			p.right = this;
		}
	}

	/**
	 * Sets the condition, and the THEN and ELSE values of the branches that hold no nested IF.
	 */
	public void preEvaluate() {
		b = statement.substring(if_pos + IfThenUtil.LENGTH_IF, then_pos).trim();
		if (left == null) {
			c = statement.substring(then_pos + IfThenUtil.LENGTH_THEN, else_pos).trim();
		}
		if (right == null) {
			d = statement.substring(Math.min(else_pos + IfThenUtil.LENGTH_ELSE, end()), end()).trim();
		}
	}

	// Where this IF's text ends: at the parent's ELSE for a THEN child, else where the parent ends.
	private int end() {
		if (parent == null) {
			return statement.length();
		}
		return a == 0 ? parent.else_pos : parent.end();
	}

	public String toString() {
		return "IFELSE(" + if_pos + "," + then_pos + "," + else_pos + ")";
	}
}
