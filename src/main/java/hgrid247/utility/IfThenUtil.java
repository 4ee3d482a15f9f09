/*
 * Parses a nested IF … THEN … ELSE … statement into a tree of IFELSE nodes and flattens that tree
 * into text records. read2Match scans the statement once, byte by byte, and finds the
 * space-bounded keywords IF, THEN and ELSE. It links each IF to the node whose branch it sits in
 * and returns all nodes in the order their IF appears. evaluateIfElse then works down from the
 * first node, rewriting each child's strings so they carry every enclosing condition.
 * evaluateParam walks the tree in pre-order and writes one record per branch. Callers run the
 * three in that order and pass the first list element to the last two.
 */
package hgrid247.utility;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

public class IfThenUtil {
	/**
	 * Width of each keyword with its surrounding spaces (4, 6, 6). Subtracting the width from
	 * charPos right after a match gives the index of the match's leading space.
	 */
	public static final int LENGTH_IF = " IF ".length();
	public static final int LENGTH_THEN = " THEN ".length();
	public static final int LENGTH_ELSE = " ELSE ".length();
	

	/**
	 * Kind of the last keyword read2Match has met, kept in lastType and pushed on its
	 * statementType stack. STMT_EMPTY means there is no enclosing branch.
	 */
	public static final int STMT_EMPTY = -1;
	public static final int STMT_IF = 0;
	public static final int STMT_THEN = 1;
	public static final int STMT_ELSE = 2;
	
	/**
	 * Demo that parses a four-branch rule, runs preEvaluate on every node, combines conditions
	 * from the root, and prints each node and then the flattened records.
	 */
	public static void main(String[] args) {
		String ifThen = "IF party == \"FED\"  THEN IF state ==\"VA\"  THEN \"Virginia Federalist\"  ELSE \"\" "
						+ "ELSE IF party == \"WHG\"  THEN IF state == \"VA\"  THEN \"Virginia Whig\"  ELSE \"\"  "
						+ "ELSE IF party == \"DEM\"  THEN IF state == \"VA\"  THEN \"Virginia Democrat\"  ELSE \"\" "
						+ "ELSE IF state == \"VA\"  THEN \"Other Virginian\"  ELSE \"\"";
		String rule = "IF party == \"FED\"  THEN IF state ==\"VA\"  THEN \"Virginia Federalist\"  ELSE \"\" "
						+ "ELSE IF party == \"WHG\"  THEN IF state == \"VA\"  THEN \"Virginia Whig\"  ELSE \"\"  "
						+ "ELSE IF party == \"DEM\"  THEN IF state == \"VA\"  THEN \"Virginia Democrat\"  ELSE \"\" "
						+ "ELSE IF state == \"VA\"  THEN \"Other Virginian\"  ELSE \"\"";
		 
		ByteArrayInputStream bais = new ByteArrayInputStream(rule.getBytes());

		IfThenUtil itu = new IfThenUtil();
		ArrayList list = itu.read2Match(rule);
		System.out.println("LISE SIZE :" + list.size());

		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			IFELSE node = (IFELSE) iterator.next();
			node.preEvaluate();
		}

		IFELSE rootNode = (IFELSE) list.get(0);
		itu.evaluateIfElse(rootNode);
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			IFELSE node = (IFELSE) iterator.next();
			System.out.println(node.toString() + " condition =" + node.b);
			System.out.println(node.toString() + " thenValue =" + node.c);
			System.out.println(node.toString() + " elseCondition =" + node.e);
			System.out.println(node.toString() + " elseValue =" + node.d);
			if (node.parent != null)
				System.out.println("      parent " + node.parent.toString() + " child_pos " + node.a);
		}
		StringBuilder sb = new StringBuilder();
		itu.evaluateParam(rootNode, sb);

		System.out.println("Param =" + sb.toString());

	}

	/**
	 * Counts bytes read by read2Match, including the final end-of-stream read. It lives on the
	 * instance, so one instance should run only one parse at a time.
	 */
	private int charPos = 0;
	private int ifCount = 0;
	private int thenCount = 0;
	private int elseCount = 0;

	/**
	 * Empty after a successful read2Match. Set to the message plus the input whenever read2Match
	 * returns null.
	 */
	private String errorMessage ="";
	public String getErrorMessage() {
		return errorMessage;
	}
	/**
	 * Returns every node in IF order, or null with errorMessage set when keywords come out of
	 * order, an IF is left open or anything throws. Keywords match case-insensitively because the
	 * scanned bytes are uppercased, while nodes keep the padded original text their positions
	 * index into. The leading space lets an IF at the very start match " IF ".
	 */
	public ArrayList read2Match(String stmt) {
		errorMessage="";
		charPos = 0;
		String paddedStmt = " " + stmt.trim();
		ByteArrayInputStream bais = new ByteArrayInputStream(paddedStmt.toUpperCase().getBytes());
		/**
		 * matchIf : panjang karakter terbaca yang cocok dengan string if
		 * matchElse : panjang karakter terbaca yang cocok dengan string else
		 * matchThen : panjang karakter terbaca yang cocok dengan string then
		 */
		int matchIf = 0;
		// Each counter is how many bytes of its keyword pattern have matched so far. The three run
		// independently on every byte, so the space that ends one keyword can also start the next,
		// as in "THEN IF".
		int matchElse = 0;
		int matchThen = 0;
		int pos = 0;

		// parent holds the IF nodes still open. For each open IF, statementType holds the type it
		// was opened in, then a STMT_THEN once its THEN is seen, so closing an IF pops two
		// entries.
		Stack parent = new Stack();
		Stack statementType = new Stack();

		int c;

		byte[] ifSmb = " IF ".getBytes();
		byte[] thenSmb = " THEN ".getBytes();
		byte[] elseSmb = " ELSE ".getBytes();

		int thenPosition = 0;
		int elsePosition = 0;
		// Together these remember the IF just closed by an ELSE, so an IF that follows at once
		// becomes that node's else child.
		int lastType = STMT_EMPTY;
		IFELSE lastIf = null;
		boolean lastElse = false;
		ArrayList list = new ArrayList();
		try {
		
			while (true) {
				c = bais.read();
				charPos++;
				if (c == -1) {
					break;
				}
				if (c == (ifSmb[matchIf])) {// jika bertemu " IF "
					matchIf++;
					// Example: in " IF A", reading ' ', 'I', 'F', ' ' leaves charPos at 4, so pos
					// is 0, the index of the leading space.
					if (matchIf >= ifSmb.length) {// telah ketemu " IF "
						// charPos pada saat telah ketemu "IF"
						// sehingga IF dimulai dari (charPos-LENGTH)
						pos = charPos - LENGTH_IF;

						ifCount++;
						matchIf = 0;
						IFELSE ifelsePointer = new IFELSE();
						ifelsePointer.statement = paddedStmt;
						ifelsePointer.if_pos = pos;
						// An IF directly after an ELSE is attached at position 1 of the node that
						// ELSE closed and inherits the restored context type. continue skips the
						// THEN and ELSE matchers for this byte and leaves lastType unchanged.
						if (lastIf != null && lastElse) {
							lastElse = false;
							ifelsePointer.addParent(lastIf, 1);
							lastIf.else_pos = elsePosition;

							parent.push(ifelsePointer);
							list.add(ifelsePointer);
							statementType.push(lastType);
							continue;
						}
						// Otherwise the parent comes from the stack: position 0 under a THEN,
						// position 1 under an ELSE, and none at top level. An IF straight after an
						// IF is rejected.
						switch (lastType) {
						case STMT_EMPTY:
							parent.push(ifelsePointer);
							statementType.push(lastType);
							list.add(ifelsePointer);
							break;
						case STMT_IF:
							this.errorMessage ="Error IF-THEN STATEMENT : \n'" + stmt;
							return null;
						case STMT_THEN:
							ifelsePointer.addParent((IFELSE) parent.peek(), 0);
							parent.push(ifelsePointer);
							statementType.push(lastType);
							list.add(ifelsePointer);
							break;
						case STMT_ELSE:
							ifelsePointer.addParent((IFELSE) parent.peek(), 1);
							parent.push(ifelsePointer);
							list.add(ifelsePointer);
							statementType.push(lastType);
							break;
						}
						lastType = STMT_IF;
					}
				}
				else if (c == ifSmb[0]) {
					matchIf = 1;
				}
				else {
					matchIf = 0;
				}
				if (c == (thenSmb[matchThen])) {// jika bertemu " THEN "
					matchThen++;
					if (matchThen >= thenSmb.length) {// sudah ketemu THEN
						// charPos pada saat telah ketemu "THEN"
						// sehingga THEN dimulai dari (charPos-LENGTH)
						pos = charPos - LENGTH_THEN;
						thenPosition = pos;
						thenCount++;

						IFELSE ifelsePointer = null;

						// Records the THEN on the innermost open IF. With no IF open, peek throws
						// and the exception is ignored, so only the type stack advances.
						try {
							ifelsePointer = (IFELSE) parent.peek();
							ifelsePointer.then_pos = thenPosition;
						} catch (Exception e) {
						}

						lastType = STMT_THEN;
						lastElse = false;
						statementType.push(lastType);
						matchThen = 0;
					}
				}
				else if (c == thenSmb[0]) {
					matchThen = 1;
				}
				else
					matchThen = 0;

				if (c == (elseSmb[matchElse])) {
					matchElse++;
					if (matchElse >= elseSmb.length) {// sudah ketemu ELSE
						elseCount++;
						lastElse = true;
						// " ELSE " has the same length as " THEN ", so this also gives the index
						// of its leading space.
						pos = charPos - LENGTH_THEN;
						elsePosition = pos;

						switch (lastType) {
						case STMT_EMPTY:
							this.errorMessage ="Error IF-THEN STATEMENT : \n'" + stmt;
							return null;
						case STMT_IF:
							this.errorMessage ="Error IF-THEN STATEMENT : \n'" + stmt;
							return null;
						// Closing an IF after its THEN pops the node, drops its STMT_THEN marker
						// and restores the type it was opened in. For example, this restores
						// STMT_THEN for an IF nested inside an outer THEN branch.
						case STMT_THEN:
							lastIf = (IFELSE) parent.pop();
							lastIf.else_pos = elsePosition;

							int st = ((Integer) statementType.pop()).intValue();
							String then = paddedStmt.substring(thenPosition + 5, elsePosition).replace("\n", "");

							lastType = ((Integer) statementType.pop()).intValue();
							break;
						case STMT_ELSE:
							lastIf = (IFELSE) parent.pop();
							lastIf.else_pos = elsePosition;
							st = ((Integer) statementType.pop()).intValue();

							lastType = ((Integer) statementType.pop()).intValue();
							if (parent.empty()) // rootnode
								lastType = STMT_ELSE;
							break;
						}
						matchElse = 0;
					}
				}
				else if (c == elseSmb[0]) {
					matchElse = 1;
				}
				else
					matchElse = 0;
			}
			// An IF that no ELSE ever closed leaves a node on the stack and fails the parse.
			if (!parent.isEmpty()) {
				this.errorMessage ="Error IF-THEN STATEMENT : \n'" + stmt;
				return null;
			}
		}
		catch (Exception ex) {
			// An ELSE after a THEN with no open IF empties the stack on pop. That failure, like
			// any other, is reported as a statement error.
			ex.printStackTrace();
			this.errorMessage ="Error IF-THEN STATEMENT : \n'" + stmt;
			return null;
		}
		return list;

	}

	/**
	 * Works top-down, building each child's e and b from its parent's. e is set before b because
	 * it reads the old b. Example: with parent b = X and left child b = Y, the child's e becomes
	 * (X)AND(Not(Y)) and its b becomes (X)AND(Y). Children then recurse with these combined
	 * strings, so deeper nodes accumulate every enclosing condition.
	 */
	public void evaluateIfElse(IFELSE node) {

		String conditionBuffer = node.b;

		if (node.left != null) {
			node.left.e = "(" + conditionBuffer + ")AND(Not(" + node.left.b + "))";
			node.left.b = "(" + conditionBuffer + ")AND(" + node.left.b + ")";

			evaluateIfElse(node.left);
		}
		// Example: root b = X and right child b = Y give right e = Not(X)AND(Not(Y)) and right b =
		// Not(X)AND(Y). Below the root, the node's own e is used instead.
		if (node.right != null) {
			// A right child lies on the ELSE side, so it gets the parent's else condition.
			String elseBuffer = node.parent == null ? "Not(" + conditionBuffer + ")" : "(" + node.e + ")";
			node.right.e = elseBuffer + "AND(Not(" + node.right.b + "))";
			node.right.b = elseBuffer + "AND(" + node.right.b + ")";

			evaluateIfElse(node.right);
		}

	}

	/**
	 * Appends the b/c record, then the left subtree, then the e/d record, then the right subtree.
	 * Each record is "first Ó second", a newline and the separator Ò, and a null first part leaves
	 * just "Ó second". A null c or d writes nothing for that side. The rightmost node's d record
	 * therefore comes last when present, and convert2SwitchCase uses it as the default.
	 */
	public void evaluateParam(IFELSE node, StringBuilder sb) {
		if (node.c != null) {
			if (node.b != null) {
				sb.append(node.b).append("Ó").append(node.c).append("\n");
			}
			else {
				sb.append("Ó").append(node.c).append("\n");
			}
			sb.append("Ò");
		}

		if (node.left != null) {
			evaluateParam(node.left, sb);
		}

		if (node.d != null) {
			if (node.e != null) {
				sb.append(node.e).append("Ó").append(node.d).append("\n");
			}
			else {
				sb.append("Ó").append(node.d).append("\n");
			}
			sb.append("Ò");
		}

		if (node.right != null) {
			evaluateParam(node.right, sb);
		}
	}

}
