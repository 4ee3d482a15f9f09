/*
 * Builds and checks the edges of a data-flow graph whose nodes are pipes (PipeNode and its
 * subtypes) and taps (HfsNode and its subtypes). addLink is the entry point: it switches on the
 * start node's type, then on the end node's type, and calls one link* method. Each link* method
 * records the edge on both nodes, then pushes field names, field types and the input-to-output
 * mapping from the upstream node into the downstream one. The validLink* methods are guards meant
 * to run before addLink, and deleteLink undoes an edge. Many linkers fill a downstream setting
 * only when it is blank, and several install default functions, aggregators or buffers.
 */
package hgrid247.node;

import hgrid247.function.Function;
import hgrid247.scheme.HBaseScheme;
import hgrid247.scheme.JDBCSinkScheme;
import hgrid247.scheme.Scheme;
import hgrid247.transform.AggregateNode;
import hgrid247.transform.IdentityLink;
import hgrid247.utility.Helper;

import java.util.Vector;

public class Processes {

	/**
	 * Links two generic pipes and pushes p1's output schema into p2's input. How much of p2's
	 * output is then overwritten depends on p2's type. The rules are checked in order, and the
	 * first one that matches returns.
	 */
	public static void linkPipe2Pipe(hgrid247.node.PipeNode p1, hgrid247.node.PipeNode p2) {

		// Both ends of the edge are recorded, so the graph can be walked forward from p1 and
		// backward from p2. deleteLink removes both entries again.
		p1.addNextNode(p2);
		p2.addPrevNode(p1);

		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		// A plain pipe mirrors its predecessor completely, including the input-to-output mapping,
		// and overwrites whatever it had before.
		if (p2.getNodeType() == Node.PIPE) {

			p2.setOutFields(p1.getOutFields());
			p2.setOutFieldsType(p1.getOutFieldsType());
			p2.setInput2Output(p1.getInput2Output());

			return;
		}

		// These types keep the same fields as their input, so output fields and types are copied.
		// p2 keeps its own input-to-output mapping here.
		if ((p2.getNodeType() == Node.MERGE) || (p2.getNodeType() == Node.FILTER)
				|| (p2.getNodeType() == Node.SPLITFILTER) || (p2.getNodeType() == Node.GROUPBY)
				|| (p2.getNodeType() == Node.TOPN)) {
			p2.setOutFields(p1.getOutFields());
			p2.setOutFieldsType(p1.getOutFieldsType());

			return;
		}

		// Any other type keeps a configured output. Only a blank one is filled from p1, and trim()
		// makes an output of only spaces count as blank.
		if (p2.getOutFields().trim().equals("")) {
			p2.setOutFields(p1.getOutFields());
			p2.setOutFieldsType(p1.getOutFieldsType());
			p2.setInput2Output(p1.getInput2Output());
			return;

		}

		if (p2.getPrevNode().isEmpty()) {
			p2.setOutFields(p1.getOutFields());
			p2.setOutFieldsType(p1.getOutFieldsType());
			p2.setInput2Output(p1.getInput2Output());
		}

	}

	/**
	 * Feeds a combiner's grouping into the group-by that follows it. It also rebuilds the
	 * group-by's mapOrder from the new group fields.
	 */
	public static void linkCombiner2GroupBy(hgrid247.node.CombinerNode p1, hgrid247.node.GroupByNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);

		// The group fields come from the combiner and replace the group-by's own. The schema and
		// mapping are copied whole, with no blank check.
		p2.setGroupFields(p1.getGroupField());
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());
		p2.setOutFields(p1.getOutFields());
		p2.setOutFieldsType(p1.getOutFieldsType());
		p2.setInput2Output(p1.getInput2Output());

		// The map is cleared first so that no key from an earlier link stays behind. Example: the
		// group field "a,b" leaves mapOrder with keys "a" and "b", each mapped to an empty string.
		// The parts are not trimmed, so "a, b" gives the key " b".
		p2.getMapOrder().clear();

		String fields[] = p2.getGroupFields().split(",");

		for (int i = 0; i < fields.length; i++) {
			String field = fields[i];
			p2.getMapOrder().put(field, "");
		}

	}

	/**
	 * Works like linkCombiner2GroupBy, but also takes the sort field from the TopN node. It copies
	 * the TopN node's whole mapOrder instead of building keys from the group fields.
	 */
	public static void linkTopN2GroupBy(hgrid247.node.TopNNode p1, hgrid247.node.GroupByNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);

		p2.setGroupFields(p1.getGroupField());
		p2.setSortFields(p1.getSortField());

		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());
		p2.setOutFields(p1.getOutFields());
		p2.setOutFieldsType(p1.getOutFieldsType());
		p2.setInput2Output(p1.getInput2Output());

		// After the clear, mapOrder holds exactly the TopN node's entries, in whatever form the
		// TopN node stores them.
		p2.getMapOrder().clear();
		p2.getGroupFields().split(",");
		p2.getMapOrder().putAll(p1.getMapOrder());

	}

	/**
	 * Links a pipe into a combiner. A blank group field turns the combiner into a pass-through of
	 * p1's schema. Otherwise the group field is narrowed to the fields p1 actually outputs.
	 */
	public static void linkPipe2Combiner(hgrid247.node.PipeNode p1, hgrid247.node.CombinerNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);

		// These values are read before anything changes, so the else branch can write back the
		// combiner's own mapping and combiner field unchanged.
		String input2Output = p2.getInput2Output();
		String groupField = p2.getGroupField();
		String combinerField = p2.getCombinerField();

		// trim() makes a group field of only spaces count as blank. In this branch the combiner
		// field and combiner type are also cleared, so no earlier aggregation setting is left on
		// the node.
		if (groupField.trim().equals("")) {
			p2.setInFields(p1.getOutFields());
			p2.setInFieldsType(p1.getOutFieldsType());
			p2.setOutFields(p1.getOutFields());
			p2.setOutFieldsType(p1.getOutFieldsType());
			p2.setGroupField("");
			p2.setCombinerField("");
			p2.setCombinerType("");
		} else {
			// validFields is checked against p1's output list, and its result becomes the new
			// group field. The combiner field is stored exactly as it was read.
			String validGroupFields = Helper.validFields(groupField, p1.getOutFields());
			Helper.validFields(combinerField, p1.getOutFields());
			p2.setGroupField(validGroupFields);
			p2.setCombinerField(combinerField);
			p2.setInput2Output(input2Output);
		}

		System.out.println("Link to Combiner");
	}

	/**
	 * Links a pipe into a Bloom membership check, which appends its new fields to the end of the
	 * schema. Example: p1 outputs "id,name" with types "String,String" and the new field is "hit";
	 * the result is "id,name,hit" with types "String,String,Integer".
	 */
	public static void linkPipe2Bloom(hgrid247.node.PipeNode p1, hgrid247.node.BloomMemberCheckNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);

		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		p2.setOutFields(p1.getOutFields() + "," + p2.getNewFields());
		// A single "Integer" type is appended, whatever the new-field string holds.
		p2.setOutFieldsType(p1.getOutFieldsType() + ",Integer");

	}

	/**
	 * Follows the same steps as linkPipe2Bloom for the hash-based membership check. The output
	 * gains p2's new fields and one Integer type.
	 */
	public static void linkPipe2Hash(hgrid247.node.PipeNode p1, hgrid247.node.HashMemberCheckNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);

		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		p2.setOutFields(p1.getOutFields() + "," + p2.getNewFields());
		p2.setOutFieldsType(p1.getOutFieldsType() + ",Integer");

	}

	/**
	 * Links a pipe into a transformation node. Only the input fields are set unconditionally. The
	 * input types are not passed on by this method.
	 */
	public static void linkPipe2Trans(PipeNode p1, TransNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);

		p2.setInFields(p1.getOutFields());

		// A configured output is kept. A blank one inherits both p1's output fields and its output
		// types.
		if (p2.getOutFields().trim().equals("")) {
			p2.setOutFields(p1.getOutFields());
			p2.setOutFieldsType(p1.getOutFieldsType());
		}

		// The instance name is regenerated after the fields change. Most pipe-to-pipe linkers in
		// this class end with this step.
		p2.generateInstanceName();

	}

	/**
	 * Uses the same field rules as linkPipe2Trans, with a checkpoint node as the upstream side.
	 */
	public static void linkCheckPoint2Pipe(hgrid247.node.CheckPointNode p1, hgrid247.node.PipeNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);

		p2.setInFields(p1.getOutFields());

		if (p2.getOutFields().trim().equals("")) {
			p2.setOutFields(p1.getOutFields());
			p2.setOutFieldsType(p1.getOutFieldsType());
		}

		p2.generateInstanceName();

	}

	/**
	 * Links a pipe into an Each node. The rejected flag is cleared because this edge carries
	 * normal data, not a rejected branch like the ones set in linkTrans2Pipe and
	 * linkSplitFilter2Pipe.
	 */
	public static void linkPipe2Each(PipeNode p1, EachNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		// With no configured output, p2 becomes an identity step. Its output, types and mapping
		// all come from p1, and its argument selector becomes p1's full output list.
		if (p2.getOutFields().trim().equals("")) {
			p2.setOutFields(p1.getOutFields());
			p2.setOutFieldsType(p1.getOutFieldsType());
			p2.setInput2Output(p1.getInput2Output());
			p2.setFieldArgumentSelector(p1.getOutFields());
		}

		p2.generateInstanceName();

	}

	/**
	 * Follows the same steps as linkPipe2Each, for a post-join node.
	 */
	public static void linkPipe2PostJoin(PipeNode p1, PostJoinNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		if (p2.getOutFields().trim().equals("")) {
			p2.setOutFields(p1.getOutFields());
			p2.setOutFieldsType(p1.getOutFieldsType());
			p2.setInput2Output(p1.getInput2Output());
			p2.setFieldArgumentSelector(p1.getOutFields());
		}

		p2.generateInstanceName();
	}

	/**
	 * A filter does not change the schema, so everything is copied from p1 with no blank check,
	 * overwriting earlier settings. The argument selector becomes p1's full output list.
	 */
	public static void linkPipe2Filter(PipeNode p1, FilterNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());
		p2.setOutFields(p1.getOutFields());
		p2.setOutFieldsType(p1.getOutFieldsType());
		p2.setInput2Output(p1.getInput2Output());
		p2.setFieldArgumentSelector(p1.getOutFields());
		p2.generateInstanceName();

	}

	/**
	 * Links a pipe into a group-by and mirrors p1's schema into it. It then drops every group
	 * field that p1 no longer outputs.
	 */
	public static void linkPipe2Groupby(PipeNode p1, GroupByNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		p2.setOutFields(p1.getOutFields());
		p2.setOutFieldsType(p1.getOutFieldsType());
		p2.setInput2Output(p1.getInput2Output());

		// The loop rebuilds the group list in its original order. Each name is trimmed, and names
		// are joined with a comma and a space. Example: group "a,x,b" with input "a,b,c" gives "a,
		// b" if fieldInFields finds a and b but not x. If no name matches, the group fields become
		// empty.
		String fields[] = p2.getGroupFields().split(",");
		String grpField = "";

		for (int i = 0; i < fields.length; i++) {
			String k = fields[i].trim();
			if (Helper.fieldInFields(k, p2.getInFields()) == true) {
				if (grpField.equals("")) {
					grpField = k;
				} else {
					grpField = grpField + ", " + k;
				}
			}
		}

		p2.setGroupFields(grpField);
		p2.generateInstanceName();

	}

	/**
	 * Links a pipe into a cogroup. Besides the usual blank-output defaults, the method records
	 * p1's output fields under p1's ID, so the cogroup holds one field list per input.
	 */
	public static void linkPipe2CoGroup(PipeNode p1, CoGroupNode p2) {

		System.out.println("LinkPipe2CoGroup");

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		if (p2.getOutFields().trim().equals("")) {
			p2.setOutFields(p1.getOutFields());
			p2.setOutFieldsType(p1.getOutFieldsType());
			p2.setInput2Output(p1.getInput2Output());
		}

		// The map entry is written before constructNode runs. A second link from a node with the
		// same ID replaces that node's earlier entry.
		p2.getMapInputField().put(p1.getID(), p1.getOutFields());
		p2.generateInstanceName();
		p2.constructNode();
	}

	/**
	 * Follows the same steps as linkPipe2CoGroup for a hash join, including the per-input field
	 * map keyed by p1's ID and the final constructNode call.
	 */
	public static void linkPipe2HashJoin(PipeNode p1, HashJoinNode p2) {

		System.out.println("LinkPipe2HashJoin");

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		if (p2.getOutFields().trim().equals("")) {
			p2.setOutFields(p1.getOutFields());
			p2.setOutFieldsType(p1.getOutFieldsType());
			p2.setInput2Output(p1.getInput2Output());
		}

		p2.getMapInputField().put(p1.getID(), p1.getOutFields());
		p2.generateInstanceName();
		p2.constructNode();
	}

	/**
	 * Links a pipe into a function node. The tap that feeds p1 is looked up first. If that tap has
	 * type "RAT" and p2 is an EachNode, a default RegexSplitter function is installed on p2.
	 */
	public static void linkPipe2Function(PipeNode p1, FunctionNode p2) {

		HfsNode prevHfsNode = p1.getPrevHfsNode();

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		if (p2.getOutFields().trim().equals("")) {
			p2.setOutFields(p1.getOutFields());
			p2.setOutFieldsType(p1.getOutFieldsType());
			p2.setInput2Output(p1.getInput2Output());
			p2.setFieldArgumentSelector(p1.getOutFields());
		}

		// prevHfsNode is null when no tap feeds p1 directly, and then the default function is
		// skipped.
		if ((prevHfsNode != null) && (prevHfsNode.getType().equals("RAT"))) {
			if (p2 instanceof EachNode) {
				Function function = new Function();
				function.setParent(p2);

				// Each row is a Vector holding a position number, a kind, optionally a value, and
				// a Boolean flag. Row 1 is ("1", "Fields", true). Row 2 is ("2", "String", a fixed
				// delimiter string, false). The same two rows are built in every RAT branch below.
				Vector<Vector> fieldRows = new Vector();
				Vector fieldRow1 = new Vector();
				fieldRow1.add("1");
				fieldRow1.add("Fields");
				fieldRow1.add(new Boolean(true));
				fieldRows.add(fieldRow1);

				Vector fieldRow2 = new Vector();
				fieldRow2.add("2");
				fieldRow2.add("String");
				fieldRow2.add("\\\\|");
				fieldRow2.add(new Boolean(false));
				fieldRows.add(fieldRow2);

				function.setFieldRows(fieldRows);
				function.setFunctionName("RegexSplitter");

				// Whenever the RAT condition holds, this replaces any function p2 already had.
				p2.setFunction(function);
			}
		}

		p2.generateInstanceName();
	}

	/**
	 * Links a pipe into a code-function node. The input fields and types come from p1, but p2's
	 * output is left as it was. The RAT default function is installed under the same condition as
	 * in linkPipe2Function.
	 */
	public static void linkPipe2CodeFunction(PipeNode p1, CodeFunctionNode p2) {

		HfsNode prevHfsNode = p1.getPrevHfsNode();

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		p2.getOutFields().trim().equals("");

		if ((prevHfsNode != null) && (prevHfsNode.getType().equals("RAT"))) {
			if (p2 instanceof EachNode) {
				Function function = new Function();
				function.setParent(p2);

				Vector<Vector> fieldRows = new Vector();
				Vector fieldRow1 = new Vector();
				fieldRow1.add("1");
				fieldRow1.add("Fields");
				fieldRow1.add(new Boolean(true));
				fieldRows.add(fieldRow1);

				Vector fieldRow2 = new Vector();
				fieldRow2.add("2");
				fieldRow2.add("String");
				fieldRow2.add("\\\\|");
				fieldRow2.add(new Boolean(false));
				fieldRows.add(fieldRow2);

				function.setFieldRows(fieldRows);
				function.setFunctionName("RegexSplitter");

				p2.setFunction(function);
			}
		}
		p2.generateInstanceName();
	}

	/**
	 * Links a group-by to a generic pipe. p2's input and output are both set to p1's output fields
	 * and types, overwriting p2's own. The mapping and the instance name are not touched.
	 */
	public static void linkGroupBy2Pipe(GroupByNode p1, PipeNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);

		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());
		p2.setOutFields(p1.getOutFields());
		p2.setOutFieldsType(p1.getOutFieldsType());

	}

	/**
	 * A group-by linked to an Each follows the same rules as linkPipe2Each: only a blank output on
	 * p2 is filled from p1.
	 */
	public static void linkGroupBy2Each(GroupByNode p1, EachNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		if (p2.getOutFields().trim().equals("")) {
			p2.setOutFields(p1.getOutFields());
			p2.setOutFieldsType(p1.getOutFieldsType());
			p2.setInput2Output(p1.getInput2Output());
			p2.setFieldArgumentSelector(p1.getOutFields());
		}

		p2.generateInstanceName();
	}

	/**
	 * A group-by linked to a filter copies the full schema, mapping and argument selector, as
	 * linkPipe2Filter does.
	 */
	public static void linkGroupBy2Filter(GroupByNode p1, FilterNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());
		p2.setOutFields(p1.getOutFields());
		p2.setOutFieldsType(p1.getOutFieldsType());
		p2.setInput2Output(p1.getInput2Output());
		p2.setFieldArgumentSelector(p1.getOutFields());
		p2.generateInstanceName();

	}

	/**
	 * A group-by after a group-by mirrors the first one's schema and mapping. The second group-by
	 * keeps the group fields it already had.
	 */
	public static void linkGroupBy2Groupby(GroupByNode p1, GroupByNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());
		p2.setOutFields(p1.getOutFields());
		p2.setOutFieldsType(p1.getOutFieldsType());
		p2.setInput2Output(p1.getInput2Output());
		p2.generateInstanceName();

	}

	/**
	 * A group-by linked to a cogroup fills a blank cogroup output from p1, then regenerates the
	 * cogroup's name and calls constructNode.
	 */
	public static void linkGroupBy2CoGroup(GroupByNode p1, CoGroupNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		if (p2.getOutFields().trim().equals("")) {
			p2.setOutFields(p1.getOutFields());
			p2.setOutFieldsType(p1.getOutFieldsType());
			p2.setInput2Output(p1.getInput2Output());
		}

		p2.generateInstanceName();
		p2.constructNode();
	}

	/**
	 * A group-by linked to a hash join uses the same blank-output defaulting as
	 * linkGroupBy2CoGroup, then calls constructNode.
	 */
	public static void linkGroupBy2HashJoin(GroupByNode p1, HashJoinNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		if (p2.getOutFields().trim().equals("")) {
			p2.setOutFields(p1.getOutFields());
			p2.setOutFieldsType(p1.getOutFieldsType());
			p2.setInput2Output(p1.getInput2Output());
		}

		p2.generateInstanceName();
		p2.constructNode();
	}

	/**
	 * Follows the same steps as linkPipe2Function. The RAT check uses the tap that feeds the
	 * group-by.
	 */
	public static void linkGroupBy2Function(GroupByNode p1, FunctionNode p2) {

		HfsNode prevHfsNode = p1.getPrevHfsNode();

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		if (p2.getOutFields().trim().equals("")) {
			p2.setOutFields(p1.getOutFields());
			p2.setOutFieldsType(p1.getOutFieldsType());
			p2.setInput2Output(p1.getInput2Output());
			p2.setFieldArgumentSelector(p1.getOutFields());
		}

		if ((prevHfsNode != null) && (prevHfsNode.getType().equals("RAT"))) {
			if (p2 instanceof EachNode) {
				Function function = new Function();
				function.setParent(p2);

				Vector<Vector> fieldRows = new Vector();
				Vector fieldRow1 = new Vector();
				fieldRow1.add("1");
				fieldRow1.add("Fields");
				fieldRow1.add(new Boolean(true));
				fieldRows.add(fieldRow1);

				Vector fieldRow2 = new Vector();
				fieldRow2.add("2");
				fieldRow2.add("String");
				fieldRow2.add("\\\\|");
				fieldRow2.add(new Boolean(false));
				fieldRows.add(fieldRow2);

				function.setFieldRows(fieldRows);
				function.setFunctionName("RegexSplitter");

				p2.setFunction(function);
			}
		}

		p2.generateInstanceName();
	}

	/**
	 * Follows the same steps as linkPipe2CodeFunction, with a group-by as the upstream node.
	 */
	public static void linkGroupBy2CodeFunction(GroupByNode p1, CodeFunctionNode p2) {

		HfsNode prevHfsNode = p1.getPrevHfsNode();

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		p2.getOutFields().trim().equals("");

		if ((prevHfsNode != null) && (prevHfsNode.getType().equals("RAT"))) {
			if (p2 instanceof EachNode) {
				Function function = new Function();
				function.setParent(p2);

				Vector<Vector> fieldRows = new Vector();
				Vector fieldRow1 = new Vector();
				fieldRow1.add("1");
				fieldRow1.add("Fields");
				fieldRow1.add(new Boolean(true));
				fieldRows.add(fieldRow1);

				Vector fieldRow2 = new Vector();
				fieldRow2.add("2");
				fieldRow2.add("String");
				fieldRow2.add("\\\\|");
				fieldRow2.add(new Boolean(false));
				fieldRows.add(fieldRow2);

				function.setFieldRows(fieldRows);
				function.setFunctionName("RegexSplitter");

				p2.setFunction(function);
			}
		}

		p2.generateInstanceName();
	}

	/**
	 * Links a group-by to an Every node. It passes on the group and sort fields and defaults a
	 * blank output. When the Every has no identity operators yet, it builds them, and it inherits
	 * aggregators from a combiner that directly feeds the group-by.
	 */
	public static void linkGroupBy2Every(GroupByNode p1, EveryNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);

		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		p2.setInFieldsType(p1.getOutFieldsType());
		// groupFields is assigned as a field, not through a setter.
		p2.groupFields = p1.getGroupFields();
		p2.setSortFields(p1.getSortFields());

		// A blank output defaults to p2's own input fields, which were just set from p1's output.
		if (p2.getOutFields().trim().equals("")) {

			p2.setOutFields(p2.getInFields());
			p2.setOutFieldsType(p1.getOutFieldsType());
		}

		// ---- Copy Identity and Aggregate Operator
		if (p2.getIdentityOpr().size() == 0) {
			// This block runs only when p2 has no identity operators, so an Every that already has
			// some keeps all of its operators. One identity link maps each group field to itself.
			// The parts are not trimmed, so the group "a, b" gives a link named " b".
			String gFields[] = p1.getGroupFields().split(",");
			for (int i = 0; i < gFields.length; i++) {
				IdentityLink identityLink = new IdentityLink();
				identityLink.setParentID(p2.getID());
				identityLink.setToField(gFields[i]);
				identityLink.setFromField(gFields[i]);
				p2.getIdentityOpr().add(identityLink);
			}

			// The group-by's predecessor list decides whether the combiner's settings are
			// inherited.
			Vector prevNode = p1.getPrevNode();

			// The combiner's aggregators are inherited only when the group-by has exactly one
			// predecessor and that predecessor is type Node.COMBINER, which addLink dispatches
			// as a CombinerNode.
			if (prevNode.size() == 1) {

				// The cast expects every entry in the group-by's predecessor list to be a
				// PipeNode.
				PipeNode nodeLevel1 = (PipeNode) prevNode.get(0);
				if (nodeLevel1.getNodeType() == Node.COMBINER) {
					CombinerNode combinerNode = (CombinerNode) nodeLevel1;

					// With a combiner upstream, the Every takes its schema from the combiner
					// instead of the group-by. This replaces the input and output set earlier in
					// the method.
					p2.setInFields(combinerNode.getOutFields());
					p2.setInFieldsType(combinerNode.getOutFieldsType());
					p2.setOutFields(combinerNode.getOutFields());
					p2.setOutFieldsType(combinerNode.getOutFieldsType());

					// ---------- Copy Aggregator
					p2.getAggOpr();
					// Each combiner aggregator is rebuilt through createAggregatorNode, which maps
					// a partial aggregator name to its final-stage name. The combiner aggregator's
					// output name is used as both the input and the output of the new node.
					Vector aggFrom = combinerNode.getAggOpr();

					Vector idn1 = p2.getIdentityOpr();
					Vector idn2 = combinerNode.getIdentityOpr();

					// The aggregator IDs start at the current time in milliseconds and go up by
					// one for each aggregator. Example: three aggregators created when the clock
					// reads 1000 get the IDs "1000", "1001" and "1002", so they differ from each
					// other within one call.
					long timeStampID = System.currentTimeMillis();

					for (int i = 0; i < aggFrom.size(); i++) {
						AggregateNode aggregateNodeFrom = (AggregateNode) aggFrom.get(i);

						AggregateNode aggregatorNode = createAggregatorNode(timeStampID,
								aggregateNodeFrom.getAggregateName(), aggregateNodeFrom.getOutput(),
								aggregateNodeFrom.getOutput());

						// The new aggregator takes its x and y positions from the combiner
						// aggregator it was built from, and p2 becomes its parent.
						aggregatorNode.setPosx(aggregateNodeFrom.getPosx());
						aggregatorNode.setPosy(aggregateNodeFrom.getPosy());
						aggregatorNode.setParentID(p2.getID());
						p2.getAggOpr().add(aggregatorNode);

						timeStampID++;
					}

					// The combiner's identity links are added after the ones built from the group
					// fields, so the same field can appear in both sets.
					for (int i = 0; i < idn2.size(); i++) {
						IdentityLink iden = (IdentityLink) idn2.get(i);
						IdentityLink idLink = new IdentityLink();
						idLink.setParentID(p2.getID());
						idLink.setFromField(iden.getFromField());
						idLink.setToField(iden.getToField());
						idn1.add(idLink);
					}

				}

				// This runs whenever the group-by has exactly one predecessor, whether or not it
				// is a combiner. The aggregate output field is every output field that is not a
				// group field.
				String fFields = p2.getGroupFields();
				String tFields = p2.getOutFields();
				String of = getAggField(fFields, tFields);
				p2.setOutputAggField(of);

			}
		}

		p2.generateInstanceName();
	}

	/**
	 * Returns the names in fieldsExist that do not appear in fields. Names are trimmed, keep
	 * fieldsExist's order, and are joined by commas without spaces. Example: fields "a, b" and
	 * fieldsExist "a,b,c, d" give "c,d". If every field is a group field, the result is empty.
	 */
	public static String getAggField(String fields, String fieldsExist) {
		String s = "";
		String fFields[] = fields.split(",");
		String tFields[] = fieldsExist.split(",");
		for (int i = 0; i < tFields.length; i++) {
			String tF = tFields[i].trim();
			boolean exist = false;
			for (int j = 0; j < fFields.length; j++) {
				if (tF.equals(fFields[j].trim())) {
					exist = true;
					break;
				}
			}
			// Both sides are trimmed before comparing, so spaces around the commas do not affect
			// the result here.
			if (exist == false) {
				if (s.equals("")) {
					s = tF;
				} else {
					s += "," + tF;
				}
			}
		}

		return s;
	}

	/**
	 * Maps an aggregator class name to its final-stage aggregator and returns a new AggregateNode
	 * for it. Everything up to and including the last dot is dropped before matching, so "x.y.Sum"
	 * is matched as "Sum".
	 */
	public static AggregateNode createAggregatorNode(long timeStampID, String oprName, String input, String output) {
		String pkgName = "cascading.solusi247.aggregator.";
		String agName;
		String fullAgName;

		int i = oprName.lastIndexOf(".");
		String name = oprName;
		if (i >= 0) {
			name = oprName.substring(i + 1, oprName.length());
		}

		// The tests use contains() and run in this order, so the first match wins. Example:
		// "PreCountDistinct" maps to PostCountDistinct, "CountDistinct" maps to CntDist, and
		// "MaxCount" maps to Sum because Count is tested before Max.
		if (name.contains("Sum")) {
			fullAgName = pkgName + "Sum";
			agName = "Sum";
		} else if (name.contains("PreCountDistinct")) {
			fullAgName = pkgName + "PostCountDistinct";
			agName = "PostCountDistinct";
		} else if (name.contains("PreRanking")) {
			fullAgName = pkgName + "PreRanking";
			agName = "PreRanking";
		} else if (name.contains("PreTopN")) {
			fullAgName = pkgName + "PreTopN";
			agName = "PreTopN";
		} else if (name.contains("PreBottomN")) {
			fullAgName = pkgName + "PreBottomN";
			agName = "PreBottomN";
		} else if (name.contains("CountDistinct")) {
			fullAgName = pkgName + "CntDist";
			agName = "CntDist";
		} else if (name.contains("Count")) {
			fullAgName = pkgName + "Sum";
			agName = "Sum";
		} else if (name.contains("Min")) {
			fullAgName = pkgName + "Min";
			agName = "Min";
		} else if (name.contains("Max")) {
			fullAgName = pkgName + "Max";
			agName = "Max";
		} else {
			// An unrecognized name keeps its short name under the fixed package prefix.
			fullAgName = pkgName + name;
			agName = name;
		}

		// The short name goes to the constructor, and the prefixed name is stored as the aggregate
		// name. The ID is the timestamp written as a decimal string.
		AggregateNode aggregatorNode = new AggregateNode(agName);
		aggregatorNode.setID(timeStampID + "");
		aggregatorNode.setAggregateName(fullAgName);
		aggregatorNode.setInput(input);
		aggregatorNode.setOutput(output);

		return aggregatorNode;
	}

	/**
	 * Links a group-by to a buffer. It passes on the group and sort fields and fills blank types
	 * and output. When the group-by is fed by a single TopN node, it turns the buffer into the
	 * Ranking buffer.
	 */
	public static void linkGroupBy2Buffer(GroupByNode p1, hgrid247.node.BufferNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);

		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		p2.setInFieldsType(p1.getOutFieldsType());

		// If p1 has no output types, the buffer falls back to the group-by's own input types.
		if (p2.getInFieldsType().trim().equals("")) {
			p2.setInFieldsType(p1.getInFieldsType());
		}

		p2.groupFields = p1.getGroupFields();
		p2.setSortFields(p1.getSortFields());

		// A blank output becomes the buffer's input fields. Its types come from p1's output types,
		// or from the buffer's input types when those are blank too.
		if (p2.getOutFields().trim().equals("")) {
			p2.setOutFields(p2.getInFields());
			p2.setOutFieldsType(p1.getOutFieldsType());
			if (p2.getOutFieldsType().trim().equals("")) {
				// This branch takes the out types from the buffer's input type.
				p2.setOutFieldsType(p2.getInFieldsType());
			}
		}

		// Only a group-by with exactly one predecessor is checked. With none, or with several, the
		// buffer keeps the buffer class it was configured with.
		Vector prevNode = p1.getPrevNode();
		if (prevNode.size() == 1) {
			PipeNode nodeLevel1 = (PipeNode) prevNode.get(0);
			// Type Node.TOPN is what addLink handles as TopNNode. A buffer after a TopN-fed
			// group-by is turned into the Ranking buffer, which adds a String RANKING field and
			// uses the TopN's max-combine group as its reference fields.
			if (nodeLevel1.getNodeType() == Node.TOPN) {
				TopNNode topNNode = (TopNNode) nodeLevel1;

				p2.setBuffer("cascading.solusi247.buffer.Ranking");
				p2.setRefFields(topNNode.getMaxCombineGroup());
				p2.setNewFields("RANKING");
				p2.setNewFieldsType("String");

			}
		}

		p2.generateInstanceName();
	}

	/**
	 * A cogroup linked to a generic pipe overwrites the pipe's input and output with the cogroup's
	 * output schema.
	 */
	public static void linkCoGroup2Pipe(CoGroupNode p1, PipeNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);

		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());
		p2.setOutFields(p1.getOutFields());
		p2.setOutFieldsType(p1.getOutFieldsType());

	}

	/**
	 * addLink sends every hash-join start here, whatever the end type. The target's input and
	 * output are overwritten with the hash join's output schema.
	 */
	public static void linkHashJoin2Pipe(HashJoinNode p1, PipeNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());
		p2.setOutFields(p1.getOutFields());
		p2.setOutFieldsType(p1.getOutFieldsType());
	}

	/**
	 * A cogroup linked to an Each fills the Each's blank output, mapping and argument selector
	 * from the cogroup.
	 */
	public static void linkCoGroup2Each(CoGroupNode p1, EachNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		if (p2.getOutFields().trim().equals("")) {
			p2.setOutFields(p1.getOutFields());
			p2.setOutFieldsType(p1.getOutFieldsType());
			p2.setInput2Output(p1.getInput2Output());
			p2.setFieldArgumentSelector(p1.getOutFields());
		}

		p2.generateInstanceName();
	}

	/**
	 * A cogroup linked to a filter copies the full schema, mapping and argument selector.
	 */
	public static void linkCoGroup2Filter(CoGroupNode p1, FilterNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());
		p2.setOutFields(p1.getOutFields());
		p2.setOutFieldsType(p1.getOutFieldsType());
		p2.setInput2Output(p1.getInput2Output());
		p2.setFieldArgumentSelector(p1.getOutFields());
		p2.generateInstanceName();

	}

	/**
	 * A cogroup after a cogroup mirrors the first one's schema and mapping. The second cogroup
	 * only gets a new name; constructNode is not called on it here.
	 */
	public static void linkCoGroup2CoGroup(CoGroupNode p1, CoGroupNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());
		p2.setOutFields(p1.getOutFields());
		p2.setOutFieldsType(p1.getOutFieldsType());
		p2.setInput2Output(p1.getInput2Output());
		p2.generateInstanceName();

	}

	/**
	 * Mirrors the first hash join's schema and mapping into the second one and regenerates its
	 * name.
	 */
	public static void linkHashJoin2HashJion(HashJoinNode p1, HashJoinNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());
		p2.setOutFields(p1.getOutFields());
		p2.setOutFieldsType(p1.getOutFieldsType());
		p2.setInput2Output(p1.getInput2Output());
		p2.generateInstanceName();

	}

	/**
	 * A cogroup linked to a hash join overwrites the hash join's schema and mapping. Unlike the
	 * other hash-join linkers, this one does not call constructNode.
	 */
	public static void linkCoGroup2HashJoin(CoGroupNode p1, HashJoinNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());
		p2.setOutFields(p1.getOutFields());
		p2.setOutFieldsType(p1.getOutFieldsType());
		p2.setInput2Output(p1.getInput2Output());
		p2.generateInstanceName();

	}

	/**
	 * A cogroup linked to a group-by overwrites the group-by's schema and mapping, and leaves its
	 * group fields as they were.
	 */
	public static void linkCoGroup2Groupby(CoGroupNode p1, GroupByNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());
		p2.setOutFields(p1.getOutFields());
		p2.setOutFieldsType(p1.getOutFieldsType());
		p2.setInput2Output(p1.getInput2Output());
		p2.generateInstanceName();

	}

	/**
	 * Follows the same steps as linkPipe2Function, using the tap that feeds the cogroup for the
	 * RAT check.
	 */
	public static void linkCoGroup2Function(CoGroupNode p1, FunctionNode p2) {

		HfsNode prevHfsNode = p1.getPrevHfsNode();

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		if (p2.getOutFields().trim().equals("")) {
			p2.setOutFields(p1.getOutFields());
			p2.setOutFieldsType(p1.getOutFieldsType());
			p2.setInput2Output(p1.getInput2Output());
			p2.setFieldArgumentSelector(p1.getOutFields());
		}

		if ((prevHfsNode != null) && (prevHfsNode.getType().equals("RAT"))) {
			if (p2 instanceof EachNode) {
				Function function = new Function();
				function.setParent(p2);

				Vector<Vector> fieldRows = new Vector();
				Vector fieldRow1 = new Vector();
				fieldRow1.add("1");
				fieldRow1.add("Fields");
				fieldRow1.add(new Boolean(true));
				fieldRows.add(fieldRow1);

				Vector fieldRow2 = new Vector();
				fieldRow2.add("2");
				fieldRow2.add("String");
				fieldRow2.add("\\\\|");
				fieldRow2.add(new Boolean(false));
				fieldRows.add(fieldRow2);

				function.setFieldRows(fieldRows);
				function.setFunctionName("RegexSplitter");

				p2.setFunction(function);
			}
		}
		p2.generateInstanceName();
	}

	/**
	 * Follows the same steps as linkPipe2CodeFunction, with a cogroup as the upstream node.
	 */
	public static void linkCoGroup2CodeFunction(CoGroupNode p1, CodeFunctionNode p2) {

		HfsNode prevHfsNode = p1.getPrevHfsNode();

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		p2.getOutFields().trim().equals("");

		if ((prevHfsNode != null) && (prevHfsNode.getType().equals("RAT"))) {
			if (p2 instanceof EachNode) {
				Function function = new Function();
				function.setParent(p2);

				Vector<Vector> fieldRows = new Vector();
				Vector fieldRow1 = new Vector();
				fieldRow1.add("1");
				fieldRow1.add("Fields");
				fieldRow1.add(new Boolean(true));
				fieldRows.add(fieldRow1);

				Vector fieldRow2 = new Vector();
				fieldRow2.add("2");
				fieldRow2.add("String");
				fieldRow2.add("\\\\|");
				fieldRow2.add(new Boolean(false));
				fieldRows.add(fieldRow2);

				function.setFieldRows(fieldRows);
				function.setFunctionName("RegexSplitter");

				p2.setFunction(function);
			}
		}
		p2.generateInstanceName();
	}

	/**
	 * Links a cogroup to an Every node. The group fields are the cogroup's left-hand group fields,
	 * or its general group fields when those are empty.
	 */
	public static void linkCoGroup2Every(CoGroupNode p1, EveryNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);

		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		p2.groupFields = p1.getLhsGroupFields();

		// equals("") is used without trim, so left-hand group fields made only of spaces are kept
		// as they are.
		if (p2.groupFields.equals("")) {
			p2.groupFields = p1.getGroupFields();
		}

		if (p2.getOutFields().trim().equals("")) {

			p2.setOutFields(p2.getInFields());
			p2.setOutFieldsType(p1.getOutFieldsType());
		}
		p2.generateInstanceName();
	}

	/**
	 * Uses the same group-field rule as linkCoGroup2Every, with a buffer as the target.
	 */
	public static void linkCoGroup2Buffer(CoGroupNode p1, BufferNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);

		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		p2.groupFields = p1.getLhsGroupFields();

		if (p2.groupFields.equals("")) {
			p2.groupFields = p1.getGroupFields();
		}

		// A blank output takes the buffer's input fields. The buffer's output types stay as they
		// already were.
		if (p2.getOutFields().trim().equals("")) {

			p2.setOutFields(p2.getInFields());
			p2.setOutFieldsType(p2.getOutFieldsType());
		}
		p2.generateInstanceName();
	}

	/**
	 * An Each linked to a generic pipe overwrites the pipe's input and output with the Each's
	 * output schema.
	 */
	public static void linkEach2Pipe(EachNode p1, PipeNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());
		p2.setOutFields(p1.getOutFields());
		p2.setOutFieldsType(p1.getOutFieldsType());

	}

	/**
	 * An Each linked to a transformation fills the transformation's output from its inputs only
	 * when the Each has a non-empty mapping and the transformation has no output yet.
	 */
	public static void linkEach2Trans(EachNode p1, TransNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setInFields(p1.getOutFields());

		if ((!p1.getInput2Output().equals("")) && (p2.getOutFields().trim().equals(""))) {
			p2.setOutFields(p2.getInFields());
		}

		p2.generateInstanceName();
	}

	/**
	 * An Each after an Each follows the same rules as linkPipe2Each: only a blank output is
	 * filled.
	 */
	public static void linkEach2Each(EachNode p1, EachNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		if (p2.getOutFields().trim().equals("")) {
			p2.setOutFields(p1.getOutFields());
			p2.setOutFieldsType(p1.getOutFieldsType());
			p2.setInput2Output(p1.getInput2Output());
			p2.setFieldArgumentSelector(p1.getOutFields());
		}

		p2.generateInstanceName();
	}

	/**
	 * An Each linked to a filter copies the full schema, mapping and argument selector.
	 */
	public static void linkEach2Filter(EachNode p1, FilterNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());
		p2.setOutFields(p1.getOutFields());
		p2.setOutFieldsType(p1.getOutFieldsType());
		p2.setInput2Output(p1.getInput2Output());
		p2.setFieldArgumentSelector(p1.getOutFields());
		p2.generateInstanceName();

	}

	/**
	 * An Each linked to a group-by mirrors the output fields and types. Unlike the other group-by
	 * linkers, it sets neither the rejected flag nor the mapping.
	 */
	public static void linkEach2Groupby(EachNode p1, GroupByNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);

		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		p2.setOutFields(p2.getInFields());
		p2.setInFieldsType(p1.getOutFieldsType());
		p2.setOutFieldsType(p1.getOutFieldsType());

		p2.generateInstanceName();
	}

	/**
	 * Prints marker lines to standard output before and after the link. Otherwise it uses the same
	 * blank-output defaults as the other cogroup linkers and ends with constructNode.
	 */
	public static void linkEach2CoGroup(EachNode p1, CoGroupNode p2) {

		System.out.println("++++++++++++++++++++A");

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		if (p2.getOutFields().trim().equals("")) {
			p2.setOutFields(p1.getOutFields());
			p2.setOutFieldsType(p1.getOutFieldsType());
			p2.setInput2Output(p1.getInput2Output());
		}

		p2.generateInstanceName();
		p2.constructNode();
		System.out.println("++++++++++++++++++++B");

	}

	/**
	 * Follows the same steps as linkEach2CoGroup for a hash join, marker output included.
	 */
	public static void linkEach2HashJoin(EachNode p1, HashJoinNode p2) {

		System.out.println("++++++++++++++++++++A");

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		if (p2.getOutFields().trim().equals("")) {
			p2.setOutFields(p1.getOutFields());
			p2.setOutFieldsType(p1.getOutFieldsType());
			p2.setInput2Output(p1.getInput2Output());
		}

		p2.generateInstanceName();
		p2.constructNode();
		System.out.println("++++++++++++++++++++B");

	}

	/**
	 * Follows the same steps as linkPipe2Function, with the RAT check made on the tap that feeds
	 * the Each.
	 */
	public static void linkEach2Function(EachNode p1, FunctionNode p2) {

		HfsNode prevHfsNode = p1.getPrevHfsNode();

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		if (p2.getOutFields().trim().equals("")) {
			p2.setOutFields(p1.getOutFields());
			p2.setOutFieldsType(p1.getOutFieldsType());
			p2.setInput2Output(p1.getInput2Output());
			p2.setFieldArgumentSelector(p1.getOutFields());
		}

		if ((prevHfsNode != null) && (prevHfsNode.getType().equals("RAT"))) {
			if (p2 instanceof EachNode) {
				Function function = new Function();
				function.setParent(p2);

				Vector<Vector> fieldRows = new Vector();
				Vector fieldRow1 = new Vector();
				fieldRow1.add("1");
				fieldRow1.add("Fields");
				fieldRow1.add(new Boolean(true));
				fieldRows.add(fieldRow1);

				Vector fieldRow2 = new Vector();
				fieldRow2.add("2");
				fieldRow2.add("String");
				fieldRow2.add("\\\\|");
				fieldRow2.add(new Boolean(false));
				fieldRows.add(fieldRow2);

				function.setFieldRows(fieldRows);
				function.setFunctionName("RegexSplitter");

				p2.setFunction(function);
			}
		}

		p2.generateInstanceName();
	}

	/**
	 * Follows the same steps as linkPipe2CodeFunction, with an Each as the upstream node.
	 */
	public static void linkEach2CodeFunction(EachNode p1, CodeFunctionNode p2) {

		HfsNode prevHfsNode = p1.getPrevHfsNode();

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		p2.getOutFields().trim().equals("");

		if ((prevHfsNode != null) && (prevHfsNode.getType().equals("RAT"))) {
			if (p2 instanceof EachNode) {
				Function function = new Function();
				function.setParent(p2);

				Vector<Vector> fieldRows = new Vector();
				Vector fieldRow1 = new Vector();
				fieldRow1.add("1");
				fieldRow1.add("Fields");
				fieldRow1.add(new Boolean(true));
				fieldRows.add(fieldRow1);

				Vector fieldRow2 = new Vector();
				fieldRow2.add("2");
				fieldRow2.add("String");
				fieldRow2.add("\\\\|");
				fieldRow2.add(new Boolean(false));
				fieldRows.add(fieldRow2);

				function.setFieldRows(fieldRows);
				function.setFunctionName("RegexSplitter");

				p2.setFunction(function);
			}
		}
		p2.generateInstanceName();
	}

	/**
	 * An Every linked to a generic pipe overwrites the pipe's input and output with the Every's
	 * output schema.
	 */
	public static void linkEvery2Pipe(EveryNode p1, PipeNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);

		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());
		p2.setOutFields(p1.getOutFields());
		p2.setOutFieldsType(p1.getOutFieldsType());

	}

	/**
	 * An Every linked to an Each fills only a blank output on the Each, as linkPipe2Each does.
	 */
	public static void linkEvery2Each(EveryNode p1, EachNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		if (p2.getOutFields().trim().equals("")) {
			p2.setOutFields(p1.getOutFields());
			p2.setOutFieldsType(p1.getOutFieldsType());
			p2.setInput2Output(p1.getInput2Output());
			p2.setFieldArgumentSelector(p1.getOutFields());
		}

		p2.generateInstanceName();
	}

	/**
	 * Uses the same rule as linkEach2Trans: the output is filled only when the Every has a
	 * non-empty mapping and the transformation's output is blank.
	 */
	public static void linkEvery2Trans(EveryNode p1, TransNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setInFields(p1.getOutFields());

		if ((!p1.getInput2Output().equals("")) && (p2.getOutFields().trim().equals(""))) {
			p2.setOutFields(p2.getInFields());
		}

		p2.generateInstanceName();
	}

	/**
	 * An Every linked to a filter copies the full schema, mapping and argument selector.
	 */
	public static void linkEvery2Filter(EveryNode p1, FilterNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());
		p2.setOutFields(p1.getOutFields());
		p2.setOutFieldsType(p1.getOutFieldsType());
		p2.setInput2Output(p1.getInput2Output());
		p2.setFieldArgumentSelector(p1.getOutFields());
		p2.generateInstanceName();

	}

	/**
	 * An Every linked to a group-by overwrites the group-by's schema and mapping.
	 */
	public static void linkEvery2Groupby(EveryNode p1, GroupByNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());
		p2.setOutFields(p1.getOutFields());
		p2.setOutFieldsType(p1.getOutFieldsType());
		p2.setInput2Output(p1.getInput2Output());
		p2.generateInstanceName();

	}

	/**
	 * An Every linked to a cogroup fills a blank output from the Every, then calls constructNode.
	 */
	public static void linkEvery2CoGroup(EveryNode p1, CoGroupNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		if (p2.getOutFields().trim().equals("")) {
			p2.setOutFields(p1.getOutFields());
			p2.setOutFieldsType(p1.getOutFieldsType());
			p2.setInput2Output(p1.getInput2Output());
		}

		p2.generateInstanceName();
		p2.constructNode();
	}

	/**
	 * An Every linked to a hash join fills a blank output from the Every, then calls
	 * constructNode.
	 */
	public static void linkEvery2HashJoin(EveryNode p1, HashJoinNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		if (p2.getOutFields().trim().equals("")) {
			p2.setOutFields(p1.getOutFields());
			p2.setOutFieldsType(p1.getOutFieldsType());
			p2.setInput2Output(p1.getInput2Output());
		}

		p2.generateInstanceName();
		p2.constructNode();
	}

	/**
	 * Follows the same steps as linkPipe2Function, with the RAT check made on the tap that feeds
	 * the Every.
	 */
	public static void linkEvery2Function(EveryNode p1, FunctionNode p2) {

		HfsNode prevHfsNode = p1.getPrevHfsNode();

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		if (p2.getOutFields().trim().equals("")) {
			p2.setOutFields(p1.getOutFields());
			p2.setOutFieldsType(p1.getOutFieldsType());
			p2.setInput2Output(p1.getInput2Output());
			p2.setFieldArgumentSelector(p1.getOutFields());
		}

		if ((prevHfsNode != null) && (prevHfsNode.getType().equals("RAT"))) {
			if (p2 instanceof EachNode) {
				Function function = new Function();
				function.setParent(p2);

				Vector<Vector> fieldRows = new Vector();
				Vector fieldRow1 = new Vector();
				fieldRow1.add("1");
				fieldRow1.add("Fields");
				fieldRow1.add(new Boolean(true));
				fieldRows.add(fieldRow1);

				Vector fieldRow2 = new Vector();
				fieldRow2.add("2");
				fieldRow2.add("String");
				fieldRow2.add("\\\\|");
				fieldRow2.add(new Boolean(false));
				fieldRows.add(fieldRow2);

				function.setFieldRows(fieldRows);
				function.setFunctionName("RegexSplitter");

				p2.setFunction(function);
			}
		}

		p2.generateInstanceName();
	}

	/**
	 * Follows the same steps as linkPipe2CodeFunction, with an Every as the upstream node.
	 */
	public static void linkEvery2CodeFunction(EveryNode p1, CodeFunctionNode p2) {

		HfsNode prevHfsNode = p1.getPrevHfsNode();

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		p2.getOutFields().trim().equals("");

		if ((prevHfsNode != null) && (prevHfsNode.getType().equals("RAT"))) {
			if (p2 instanceof EachNode) {
				Function function = new Function();
				function.setParent(p2);

				Vector<Vector> fieldRows = new Vector();
				Vector fieldRow1 = new Vector();
				fieldRow1.add("1");
				fieldRow1.add("Fields");
				fieldRow1.add(new Boolean(true));
				fieldRows.add(fieldRow1);

				Vector fieldRow2 = new Vector();
				fieldRow2.add("2");
				fieldRow2.add("String");
				fieldRow2.add("\\\\|");
				fieldRow2.add(new Boolean(false));
				fieldRows.add(fieldRow2);

				function.setFieldRows(fieldRows);
				function.setFunctionName("RegexSplitter");

				p2.setFunction(function);
			}
		}
		p2.generateInstanceName();
	}

	/**
	 * A buffer linked to a generic pipe overwrites the pipe's input and output with the buffer's
	 * output schema.
	 */
	public static void linkBuffer2Pipe(BufferNode p1, PipeNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);

		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());
		p2.setOutFields(p1.getOutFields());
		p2.setOutFieldsType(p1.getOutFieldsType());

	}

	/**
	 * A buffer linked to an Each fills only a blank output on the Each.
	 */
	public static void linkBuffer2Each(BufferNode p1, EachNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		if (p2.getOutFields().trim().equals("")) {
			p2.setOutFields(p1.getOutFields());
			p2.setOutFieldsType(p1.getOutFieldsType());
			p2.setInput2Output(p1.getInput2Output());
			p2.setFieldArgumentSelector(p1.getOutFields());
		}

		p2.generateInstanceName();
	}

	/**
	 * Uses the same rule as linkEach2Trans, with the buffer's mapping deciding whether a blank
	 * output is filled.
	 */
	public static void linkBuffer2Trans(BufferNode p1, TransNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setInFields(p1.getOutFields());

		if ((!p1.getInput2Output().equals("")) && (p2.getOutFields().trim().equals(""))) {
			p2.setOutFields(p2.getInFields());
		}

		p2.generateInstanceName();
	}

	/**
	 * A buffer linked to a filter copies the full schema, mapping and argument selector.
	 */
	public static void linkBuffer2Filter(BufferNode p1, FilterNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());
		p2.setOutFields(p1.getOutFields());
		p2.setOutFieldsType(p1.getOutFieldsType());
		p2.setInput2Output(p1.getInput2Output());
		p2.setFieldArgumentSelector(p1.getOutFields());
		p2.generateInstanceName();

	}

	/**
	 * A buffer linked to a group-by overwrites the group-by's schema and mapping.
	 */
	public static void linkBuffer2Groupby(BufferNode p1, GroupByNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());
		p2.setOutFields(p1.getOutFields());
		p2.setOutFieldsType(p1.getOutFieldsType());
		p2.setInput2Output(p1.getInput2Output());
		p2.generateInstanceName();

	}

	/**
	 * A buffer linked to a cogroup fills a blank output from the buffer, then calls constructNode.
	 */
	public static void linkBuffer2CoGroup(BufferNode p1, CoGroupNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		if (p2.getOutFields().trim().equals("")) {
			p2.setOutFields(p1.getOutFields());
			p2.setOutFieldsType(p1.getOutFieldsType());
			p2.setInput2Output(p1.getInput2Output());
		}

		p2.generateInstanceName();
		p2.constructNode();
	}

	/**
	 * A buffer linked to a hash join fills a blank output from the buffer, then calls
	 * constructNode.
	 */
	public static void linkBuffer2HashJoin(BufferNode p1, HashJoinNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		if (p2.getOutFields().trim().equals("")) {
			p2.setOutFields(p1.getOutFields());
			p2.setOutFieldsType(p1.getOutFieldsType());
			p2.setInput2Output(p1.getInput2Output());
		}

		p2.generateInstanceName();
		p2.constructNode();
	}

	/**
	 * Follows the same steps as linkPipe2Function, with the RAT check made on the tap that feeds
	 * the buffer.
	 */
	public static void linkBuffer2Function(BufferNode p1, FunctionNode p2) {

		HfsNode prevHfsNode = p1.getPrevHfsNode();

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		if (p2.getOutFields().trim().equals("")) {
			p2.setOutFields(p1.getOutFields());
			p2.setOutFieldsType(p1.getOutFieldsType());
			p2.setInput2Output(p1.getInput2Output());
			p2.setFieldArgumentSelector(p1.getOutFields());
		}

		if ((prevHfsNode != null) && (prevHfsNode.getType().equals("RAT"))) {
			if (p2 instanceof EachNode) {
				Function function = new Function();
				function.setParent(p2);

				Vector<Vector> fieldRows = new Vector();
				Vector fieldRow1 = new Vector();
				fieldRow1.add("1");
				fieldRow1.add("Fields");
				fieldRow1.add(new Boolean(true));
				fieldRows.add(fieldRow1);

				Vector fieldRow2 = new Vector();
				fieldRow2.add("2");
				fieldRow2.add("String");
				fieldRow2.add("\\\\|");
				fieldRow2.add(new Boolean(false));
				fieldRows.add(fieldRow2);

				function.setFieldRows(fieldRows);
				function.setFunctionName("RegexSplitter");

				p2.setFunction(function);
			}
		}

		p2.generateInstanceName();
	}

	/**
	 * Follows the same steps as linkPipe2CodeFunction, with a buffer as the upstream node.
	 */
	public static void linkBuffer2CodeFunction(BufferNode p1, CodeFunctionNode p2) {

		HfsNode prevHfsNode = p1.getPrevHfsNode();

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		p2.getOutFields().trim().equals("");

		if ((prevHfsNode != null) && (prevHfsNode.getType().equals("RAT"))) {
			if (p2 instanceof EachNode) {
				Function function = new Function();
				function.setParent(p2);

				Vector<Vector> fieldRows = new Vector();
				Vector fieldRow1 = new Vector();
				fieldRow1.add("1");
				fieldRow1.add("Fields");
				fieldRow1.add(new Boolean(true));
				fieldRows.add(fieldRow1);

				Vector fieldRow2 = new Vector();
				fieldRow2.add("2");
				fieldRow2.add("String");
				fieldRow2.add("\\\\|");
				fieldRow2.add(new Boolean(false));
				fieldRows.add(fieldRow2);

				function.setFieldRows(fieldRows);
				function.setFunctionName("RegexSplitter");

				p2.setFunction(function);
			}
		}
		p2.generateInstanceName();
	}

	/**
	 * A filter linked to a generic pipe overwrites the pipe's input and output with the filter's
	 * output schema.
	 */
	public static void linkFilter2Pipe(FilterNode p1, PipeNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());
		p2.setOutFields(p1.getOutFields());
		p2.setOutFieldsType(p1.getOutFieldsType());

	}

	/**
	 * Uses the same rule as linkEach2Trans, with the filter's mapping deciding whether a blank
	 * output is filled.
	 */
	public static void linkFilter2Trans(FilterNode p1, TransNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setInFields(p1.getOutFields());

		if ((!p1.getInput2Output().equals("")) && (p2.getOutFields().trim().equals(""))) {
			p2.setOutFields(p2.getInFields());
		}

		p2.generateInstanceName();
	}

	/**
	 * A filter linked to an Each fills only a blank output on the Each.
	 */
	public static void linkFilter2Each(FilterNode p1, EachNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		if (p2.getOutFields().trim().equals("")) {
			p2.setOutFields(p1.getOutFields());
			p2.setOutFieldsType(p1.getOutFieldsType());
			p2.setInput2Output(p1.getInput2Output());
			p2.setFieldArgumentSelector(p1.getOutFields());
		}

		p2.generateInstanceName();
	}

	/**
	 * A filter after a filter copies the full schema, mapping and argument selector, with no blank
	 * check.
	 */
	public static void linkFilter2Filter(FilterNode p1, FilterNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());
		p2.setOutFields(p1.getOutFields());
		p2.setOutFieldsType(p1.getOutFieldsType());
		p2.setInput2Output(p1.getInput2Output());
		p2.setFieldArgumentSelector(p1.getOutFields());
		p2.generateInstanceName();

	}

	/**
	 * A filter linked to a group-by overwrites the group-by's schema and mapping.
	 */
	public static void linkFilter2Groupby(FilterNode p1, GroupByNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());
		p2.setOutFields(p1.getOutFields());
		p2.setOutFieldsType(p1.getOutFieldsType());
		p2.setInput2Output(p1.getInput2Output());
		p2.generateInstanceName();

	}

	/**
	 * A filter linked to a cogroup fills a blank output from the filter, then calls constructNode.
	 */
	public static void linkFilter2CoGroup(FilterNode p1, CoGroupNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		if (p2.getOutFields().trim().equals("")) {
			p2.setOutFields(p1.getOutFields());
			p2.setOutFieldsType(p1.getOutFieldsType());
			p2.setInput2Output(p1.getInput2Output());
		}

		p2.generateInstanceName();
		p2.constructNode();
	}

	/**
	 * A filter linked to a hash join fills a blank output from the filter, then calls
	 * constructNode.
	 */
	public static void linkFilter2HashJoin(FilterNode p1, HashJoinNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		if (p2.getOutFields().trim().equals("")) {
			p2.setOutFields(p1.getOutFields());
			p2.setOutFieldsType(p1.getOutFieldsType());
			p2.setInput2Output(p1.getInput2Output());
		}

		p2.generateInstanceName();
		p2.constructNode();
	}

	/**
	 * Follows the same steps as linkPipe2Function, with the RAT check made on the tap that feeds
	 * the filter.
	 */
	public static void linkFilter2Function(FilterNode p1, FunctionNode p2) {

		HfsNode prevHfsNode = p1.getPrevHfsNode();

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		if (p2.getOutFields().trim().equals("")) {
			p2.setOutFields(p1.getOutFields());
			p2.setOutFieldsType(p1.getOutFieldsType());
			p2.setInput2Output(p1.getInput2Output());
			p2.setFieldArgumentSelector(p1.getOutFields());

		}

		if ((prevHfsNode != null) && (prevHfsNode.getType().equals("RAT"))) {
			if (p2 instanceof EachNode) {
				Function function = new Function();
				function.setParent(p2);

				Vector<Vector> fieldRows = new Vector();
				Vector fieldRow1 = new Vector();
				fieldRow1.add("1");
				fieldRow1.add("Fields");
				fieldRow1.add(new Boolean(true));
				fieldRows.add(fieldRow1);

				Vector fieldRow2 = new Vector();
				fieldRow2.add("2");
				fieldRow2.add("String");
				fieldRow2.add("\\\\|");
				fieldRow2.add(new Boolean(false));
				fieldRows.add(fieldRow2);

				function.setFieldRows(fieldRows);
				function.setFunctionName("RegexSplitter");

				p2.setFunction(function);
			}
		}
		p2.generateInstanceName();
	}

	/**
	 * Follows the same steps as linkPipe2CodeFunction, with a filter as the upstream node.
	 */
	public static void linkFilter2CodeFunction(FilterNode p1, CodeFunctionNode p2) {

		HfsNode prevHfsNode = p1.getPrevHfsNode();

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		p2.getOutFields().trim().equals("");

		if ((prevHfsNode != null) && (prevHfsNode.getType().equals("RAT"))) {
			if (p2 instanceof EachNode) {
				Function function = new Function();
				function.setParent(p2);

				Vector<Vector> fieldRows = new Vector();
				Vector fieldRow1 = new Vector();
				fieldRow1.add("1");
				fieldRow1.add("Fields");
				fieldRow1.add(new Boolean(true));
				fieldRows.add(fieldRow1);

				Vector fieldRow2 = new Vector();
				fieldRow2.add("2");
				fieldRow2.add("String");
				fieldRow2.add("\\\\|");
				fieldRow2.add(new Boolean(false));
				fieldRows.add(fieldRow2);

				function.setFieldRows(fieldRows);
				function.setFunctionName("RegexSplitter");

				p2.setFunction(function);
			}
		}

		p2.generateInstanceName();
	}

	/**
	 * A function linked to a generic pipe overwrites the pipe's input and output with the
	 * function's output schema.
	 */
	public static void linkFunction2Pipe(FunctionNode p1, PipeNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());
		p2.setOutFields(p1.getOutFields());
		p2.setOutFieldsType(p1.getOutFieldsType());

	}

	/**
	 * Uses the same rule as linkEach2Trans, with the function's mapping deciding whether a blank
	 * output is filled.
	 */
	public static void linkFunction2Trans(FunctionNode p1, TransNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setInFields(p1.getOutFields());

		if ((!p1.getInput2Output().equals("")) && (p2.getOutFields().trim().equals(""))) {
			p2.setOutFields(p2.getInFields());
		}

		p2.generateInstanceName();
	}

	/**
	 * A function linked to an Each fills only a blank output on the Each.
	 */
	public static void linkFunction2Each(FunctionNode p1, EachNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		if (p2.getOutFields().trim().equals("")) {
			p2.setOutFields(p1.getOutFields());
			p2.setOutFieldsType(p1.getOutFieldsType());
			p2.setInput2Output(p1.getInput2Output());
			p2.setFieldArgumentSelector(p1.getOutFields());
		}

		p2.generateInstanceName();
	}

	/**
	 * A function linked to a filter copies the full schema, mapping and argument selector.
	 */
	public static void linkFunction2Filter(FunctionNode p1, FilterNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());
		p2.setOutFields(p1.getOutFields());
		p2.setOutFieldsType(p1.getOutFieldsType());
		p2.setInput2Output(p1.getInput2Output());
		p2.setFieldArgumentSelector(p1.getOutFields());
		p2.generateInstanceName();

	}

	/**
	 * A function linked to a group-by overwrites the group-by's schema and mapping.
	 */
	public static void linkFunction2Groupby(FunctionNode p1, GroupByNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());
		p2.setOutFields(p1.getOutFields());
		p2.setOutFieldsType(p1.getOutFieldsType());
		p2.setInput2Output(p1.getInput2Output());
		p2.generateInstanceName();

	}

	/**
	 * A function linked to a cogroup fills a blank output from the function, then calls
	 * constructNode.
	 */
	public static void linkFunction2CoGroup(FunctionNode p1, CoGroupNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		if (p2.getOutFields().trim().equals("")) {
			p2.setOutFields(p1.getOutFields());
			p2.setOutFieldsType(p1.getOutFieldsType());
			p2.setInput2Output(p1.getInput2Output());
		}

		p2.generateInstanceName();
		p2.constructNode();

	}

	/**
	 * A function linked to a hash join fills a blank output from the function, then calls
	 * constructNode.
	 */
	public static void linkFunction2HashJoin(FunctionNode p1, HashJoinNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		if (p2.getOutFields().trim().equals("")) {
			p2.setOutFields(p1.getOutFields());
			p2.setOutFieldsType(p1.getOutFieldsType());
			p2.setInput2Output(p1.getInput2Output());
		}

		p2.generateInstanceName();
		p2.constructNode();
	}

	/**
	 * A function after a function follows the same steps as linkPipe2Function, with the RAT check
	 * made on the tap that feeds the first function.
	 */
	public static void linkFunction2Function(FunctionNode p1, FunctionNode p2) {

		HfsNode prevHfsNode = p1.getPrevHfsNode();

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		if (p2.getOutFields().trim().equals("")) {
			p2.setOutFields(p1.getOutFields());
			p2.setOutFieldsType(p1.getOutFieldsType());
			p2.setInput2Output(p1.getInput2Output());
			p2.setFieldArgumentSelector(p1.getOutFields());
		}

		if ((prevHfsNode != null) && (prevHfsNode.getType().equals("RAT"))) {
			if (p2 instanceof EachNode) {
				Function function = new Function();
				function.setParent(p2);

				Vector<Vector> fieldRows = new Vector();
				Vector fieldRow1 = new Vector();
				fieldRow1.add("1");
				fieldRow1.add("Fields");
				fieldRow1.add(new Boolean(true));
				fieldRows.add(fieldRow1);

				Vector fieldRow2 = new Vector();
				fieldRow2.add("2");
				fieldRow2.add("String");
				fieldRow2.add("\\\\|");
				fieldRow2.add(new Boolean(false));
				fieldRows.add(fieldRow2);

				function.setFieldRows(fieldRows);
				function.setFunctionName("RegexSplitter");

				p2.setFunction(function);
			}
		}

		p2.generateInstanceName();
	}

	/**
	 * Follows the same steps as linkPipe2CodeFunction, with a function as the upstream node.
	 */
	public static void linkFunction2CodeFunction(FunctionNode p1, CodeFunctionNode p2) {

		HfsNode prevHfsNode = p1.getPrevHfsNode();

		p1.addNextNode(p2);
		p2.addPrevNode(p1);
		p2.setRejectedNode(false);
		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		p2.getOutFields().trim().equals("");

		if ((prevHfsNode != null) && (prevHfsNode.getType().equals("RAT"))) {
			if (p2 instanceof EachNode) {
				Function function = new Function();
				function.setParent(p2);

				Vector<Vector> fieldRows = new Vector();
				Vector fieldRow1 = new Vector();
				fieldRow1.add("1");
				fieldRow1.add("Fields");
				fieldRow1.add(new Boolean(true));
				fieldRows.add(fieldRow1);

				Vector fieldRow2 = new Vector();
				fieldRow2.add("2");
				fieldRow2.add("String");
				fieldRow2.add("\\\\|");
				fieldRow2.add(new Boolean(false));
				fieldRows.add(fieldRow2);

				function.setFieldRows(fieldRows);
				function.setFunctionName("RegexSplitter");

				p2.setFunction(function);
			}
		}

		p2.generateInstanceName();
	}

	/**
	 * Links any node after a transformation. The first successor gets the normal data schema. A
	 * later successor can become the rejected branch, whose input is the transformation's input
	 * plus an ERR_MSG field.
	 */
	public static void linkTrans2Pipe(TransNode p1, PipeNode p2) {

		Vector<PipeNode> nexts = p1.getNextNode();

		// With no successors yet, this is the main output. Its input is the transformation's
		// output, and a plain pipe with a blank output fills it from that input.
		if (nexts.size() == 0) {
			p1.addNextNode(p2);
			p2.addPrevNode(p1);
			p2.setInFields(p1.getOutFields());
			p2.setInFieldsType(p1.getOutFieldsType());
			if (p2.getNodeType() == Node.PIPE) {

				if (p2.getOutFields().trim().equals("")) {
					p2.setOutFields(p2.getInFields());
					p2.setOutFieldsType(p2.getInFieldsType());
				}
			}

		} else {
			// Only the first successor's flag is checked. If that successor is not a rejected
			// node, the new one becomes the rejected branch. If the first one is already marked
			// rejected, the new one is treated as a normal output.
			PipeNode first = nexts.get(0);
			if (!first.isRejectedNode()) {
				p2.setRejectedNode(true);

				p1.addNextNode(p2);
				// The rejected branch is built from the transformation's input, not its output.
				// Example: input "line" gives the branch input "line,ERR_MSG". The types are set
				// to "String,String" whatever the number of fields.
				p2.setInFields(p1.getInFields() + ",ERR_MSG");

				p2.addPrevNode(p1);
				p2.setInFieldsType("String,String");
				p2.setInFieldsType("String,String");

				// Node types Node.FILTER, Node.GROUPBY, Node.TOPN and Node.MERGE mirror their
				// input onto their output here. Other types but Node.PIPE also get the input
				// copied, overwriting any output they had configured.
				if (p2.getNodeType() != Node.PIPE) {
					p2.setOutFields(p2.getInFields());
					p2.setOutFieldsType(p2.getInFieldsType());
					if ((p2.getNodeType() == Node.FILTER) || (p2.getNodeType() == Node.GROUPBY)
							|| (p2.getNodeType() == Node.TOPN) || (p2.getNodeType() == Node.MERGE)) {
						p2.setOutFields(p2.getInFields());
						p2.setOutFieldsType(p2.getInFieldsType());
					}
				} else {
					if (p2.getOutFields().trim().equals("")) {
						p2.setOutFields(p2.getInFields());
						p2.setOutFieldsType(p2.getInFieldsType());
					}
				}

			} else {
				// Here the first successor is already the rejected branch, so the new node reads
				// the transformation's output like a normal first successor would.
				p1.addNextNode(p2);
				p2.setInFields(p1.getOutFields());
				p2.addPrevNode(p1);
				p2.setInFieldsType(p1.getOutFieldsType());

				if (p2.getNodeType() == Node.PIPE) {

					if (p2.getOutFields().trim().equals("")) {
						p2.setOutFields(p2.getInFields());
						p2.setOutFieldsType(p2.getInFieldsType());
					}
				} else {
					// For non-plain types, only filter, group-by, TopN and merge get their output
					// reset to the new input. Other types keep their own output.
					p2.setInFields(p1.getOutFields());
					p2.setInFieldsType(p1.getOutFieldsType());

					if ((p2.getNodeType() == Node.FILTER) || (p2.getNodeType() == Node.GROUPBY)
							|| (p2.getNodeType() == Node.TOPN) || (p2.getNodeType() == Node.MERGE)) {
						p2.setOutFields(p2.getInFields());
						p2.setOutFieldsType(p2.getInFieldsType());
					}
				}
			}
		}

		// The name is regenerated on every branch above.
		p2.generateInstanceName();
	}

	/**
	 * Links any node after a split filter. The first successor is the accepted branch and a later
	 * one the rejected branch. Both branches receive the filter's output schema, and no error
	 * field is added.
	 */
	public static void linkSplitFilter2Pipe(SplitFilterNode p1, PipeNode p2) {

		Vector<PipeNode> nexts = p1.getNextNode();

		if (nexts.size() == 0) {

			p1.addNextNode(p2);
			p2.addPrevNode(p1);

			p2.setInFields(p1.getOutFields());
			p2.setInFieldsType(p1.getOutFieldsType());

			// On the first link, a non-plain type with a blank output takes its input. Filter,
			// group-by, TopN and merge then always mirror their input, even over a configured
			// output.
			if (p2.getNodeType() != Node.PIPE) {

				if (p2.getOutFields().trim().equals("")) {
					p2.setOutFields(p2.getInFields());
					p2.setOutFieldsType(p2.getInFieldsType());
				}
				p2.setInFields(p1.getOutFields());
				p2.setInFieldsType(p1.getOutFieldsType());

				if ((p2.getNodeType() == Node.FILTER) || (p2.getNodeType() == Node.GROUPBY)
						|| (p2.getNodeType() == Node.TOPN) || (p2.getNodeType() == Node.MERGE)) {
					p2.setOutFields(p2.getInFields());
					p2.setOutFieldsType(p2.getInFieldsType());
				}

			} else {
				if (p2.getOutFields().trim().equals("")) {
					p2.setOutFields(p2.getInFields());
					p2.setOutFieldsType(p2.getInFieldsType());
				}
			}

		} else {
			PipeNode first = nexts.get(0);
			// Only the first successor's flag is checked. If it is unflagged, the new node is
			// marked rejected. Otherwise the new node stays unflagged and takes the accepted path
			// in the else branch below.
			if (!first.isRejectedNode()) {
				p2.setRejectedNode(true);

				p1.addNextNode(p2);
				p2.setInFields(p1.getOutFields());

				p2.addPrevNode(p1);
				p2.setInFieldsType(p1.getOutFieldsType());

				// The branch taken is only reported through the debug helper, which is given this
				// class and a message.
				Helper.debug(Processes.class, "Filter REJECTED");

				if (p2.getNodeType() != Node.PIPE) {
					p2.setInFields(p1.getOutFields());
					p2.setInFieldsType(p1.getOutFieldsType());

					if ((p2.getNodeType() == Node.FILTER) || (p2.getNodeType() == Node.GROUPBY)
							|| (p2.getNodeType() == Node.TOPN) || (p2.getNodeType() == Node.MERGE)) {
						p2.setOutFields(p2.getInFields());
						p2.setOutFieldsType(p2.getInFieldsType());
					}
				} else {
					// A plain pipe (type Node.PIPE) on either branch always takes its input as
					// output, even if its output was already set.
					p2.setOutFields(p2.getInFields());
					p2.setOutFieldsType(p2.getInFieldsType());
				}

			} else {
				// In this branch the new node's rejected flag is not changed. Its schema rules
				// match the rejected branch above.
				p1.addNextNode(p2);
				p2.setInFields(p1.getOutFields());

				p2.addPrevNode(p1);
				p2.setInFieldsType(p1.getOutFieldsType());

				Helper.debug(Processes.class, "ACCEPTED");

				if (p2.getNodeType() != Node.PIPE) {
					p2.setInFields(p1.getOutFields());
					p2.setInFieldsType(p1.getOutFieldsType());

					if ((p2.getNodeType() == Node.FILTER) || (p2.getNodeType() == Node.GROUPBY)
							|| (p2.getNodeType() == Node.TOPN) || (p2.getNodeType() == Node.MERGE)) {
						p2.setOutFields(p2.getInFields());
						p2.setOutFieldsType(p2.getInFieldsType());
					}
				} else {
					// As on the rejected branch, a plain pipe here has its output overwritten with
					// its input.
					p2.setOutFields(p2.getInFields());
					p2.setOutFieldsType(p2.getInFieldsType());
				}
			}

		}

		p2.generateInstanceName();
	}

	/**
	 * Links a tap, as a source, to the first pipe of a flow. It records the tap's next pipe and
	 * the pipe's source tap, then sets the pipe's input fields according to the tap's type string.
	 */
	public static void linkHfs2Pipe(hgrid247.node.HfsNode p1, hgrid247.node.PipeNode p2) {

		// The scheme is read first and written back at the end, so the tap ends up holding the
		// scheme object it had on entry.
		Scheme scm = p1.getScheme();

		p1.setNextPipe(p2);
		p1.setSource(true);

		p2.setPrevHfsNode(p1);

		// For plain file taps, a blank field list means a single "line" field. The tap's own
		// fields are changed to "line" only when it has no scheme.
		if ((p1.getType().equals("HFS")) || (p1.getType().equals("HFSSOURCE"))) {
			if (p1.getFields().equals("")) {
				if (scm == null) {
					p1.setFields("line");
				}
				p2.setInFields("line");

			} else {
				p2.setInFields(p1.getFields());
			}
			// A single "String" type is set, whatever the number of input fields.
			p2.setInFieldsType("String");
			if (p2.getType().equals("PIPE") && p2.getOutFields().trim().equals("")) {
				p2.setOutFields(p2.getInFields());
				p2.setOutFieldsType(p2.getInFieldsType());
			}
			// For an Each, the argument selector becomes its current output fields, which may be
			// blank.
			if (p2.getType().equals("EACH")) {
				((EachNode) p2).setInFields(p2.getInFields());
				((EachNode) p2).setFieldArgumentSelector(p2.getOutFields());
			}
		} else {
			if (p1.getType().equals("CUSTOM")) {
				// A custom tap supplies an output field and a list of split fields. A plain pipe
				// takes the split fields as its mapping, and a transformation or Each takes them
				// as its output.
				CustomTapNode customNode = (CustomTapNode) p1;

				p2.setInFields(customNode.getOutputField());
				if (p2.getType().equals("PIPE")) {
					p2.setOutFields(customNode.getOutputField());
					p2.setInput2Output(customNode.getOutputSplitFields());
				}

				if (p2.getType().equals("TRANSFORMATION") || p2.getType().equals("EACH")) {
					p2.setInFields(customNode.getOutputField());
					p2.setOutFields(customNode.getOutputSplitFields());
				} else if (p2.getType().equals("FUNCTION")) {
					// For a function, the input and argument selector are "line" when the tap has
					// no fields. The default RegexSplitter here uses the tap's own split fields
					// and delimiter instead of the fixed rows used elsewhere.
					if (p1.getFields().equals("")) {
						((EachNode) p2).setInFields("line");
						((EachNode) p2).setFieldArgumentSelector("line");
					} else {
						((EachNode) p2).setInFields(p1.getFields());
						((EachNode) p2).setFieldArgumentSelector(p1.getFields());
					}
					// Function Regex Splitter
					if (p2 instanceof EachNode) {
						Function function = new Function();
						function.setParent(p2);

						Vector<Vector> fieldRows = new Vector();
						Vector fieldRow1 = new Vector();
						fieldRow1.add("1");
						fieldRow1.add("Fields");
						fieldRow1.add(customNode.getOutputSplitFields());
						fieldRow1.add(new Boolean(true));
						fieldRows.add(fieldRow1);

						Vector fieldRow2 = new Vector();
						fieldRow2.add("2");
						fieldRow2.add("String");
						fieldRow2.add(customNode.getDelimiter());
						fieldRow2.add(new Boolean(false));
						fieldRows.add(fieldRow2);

						function.setFieldRows(fieldRows);

						function.setFunctionName("RegexSplitter");

						((EachNode) p2).setFunction(function);
					}
				}
			} else if (p1.getType().equals("RAT")) {
				// A "RAT" tap is forced to the single field "line". An Each or Function target
				// gets the default RegexSplitter with the fixed delimiter row.
				CDRNode ratNode = (CDRNode) p1;
				ratNode.setFields("line");

				p2.setInFields("line");

				if (p2.getType().equals("PIPE")) {
					p2.setOutFields("line");
				}

				if (p2.getType().equals("EACH") || p2.getType().equals("FUNCTION")) {
					((EachNode) p2).setInFields("line");
					((EachNode) p2).setFieldArgumentSelector("line");

					if (p2 instanceof EachNode) {
						Function function = new Function();
						function.setParent(p2);

						Vector<Vector> fieldRows = new Vector();
						Vector fieldRow1 = new Vector();
						fieldRow1.add("1");
						fieldRow1.add("Fields");
						fieldRow1.add(new Boolean(true));
						fieldRows.add(fieldRow1);

						Vector fieldRow2 = new Vector();
						fieldRow2.add("2");
						fieldRow2.add("String");
						fieldRow2.add("\\\\|");
						fieldRow2.add(new Boolean(false));
						fieldRows.add(fieldRow2);

						function.setFieldRows(fieldRows);
						function.setFunctionName("RegexSplitter");

						((EachNode) p2).setFunction(function);
					}
				}
			} else if (p1.getType().equals("JDBC")) {
				// For a JDBC tap, a plain pipe's output and an Each's input, selector and
				// declaration come from the scheme's columns. Without a scheme, the pipe's input
				// is not changed in this branch.
				JDBCSinkNode jdbcNode = (JDBCSinkNode) p1;
				JDBCSinkScheme jdbcScheme = jdbcNode.getJDBCScheme();

				if (jdbcScheme != null) {
					if (p2.getType().equals("PIPE")) {
						p2.setOutFields(jdbcScheme.getColumns());
					}
					if (p2.getType().equals("EACH")) {
						((EachNode) p2).setInFields(jdbcScheme.getColumns());
						((EachNode) p2).setFieldArgumentSelector(jdbcScheme.getColumns());
						((EachNode) p2).setFieldDeclaration(jdbcScheme.getColumns());
					}
				}

			} else if (p1.getType().equals("HBASE")) {
				// For an HBase tap, the field list is the key fields followed by the value fields.
				// Example: key "rowkey" and value "a,b" give "rowkey,a,b". Without a scheme,
				// nothing beyond the links is set.
				HBaseNode hb = (HBaseNode) p1;
				HBaseScheme hbs = hb.getHBaseScheme();
				if (hbs != null) {
					if (p2.getType().equals("PIPE")) {
						p2.setOutFields(hbs.getKeyFields() + "," + hbs.getValueFields());
					}
					if (p2.getType().equals("EACH")) {
						((EachNode) p2).setInFields(hbs.getKeyFields() + "," + hbs.getValueFields());
						((EachNode) p2).setFieldArgumentSelector(hbs.getKeyFields() + "," + hbs.getValueFields());
						((EachNode) p2).setFieldDeclaration(hbs.getKeyFields() + "," + hbs.getValueFields());
					}
				}
			} else if (p1.getType().equals("COMPOSITE")) {
				// A composite tap sets only the pipe's input fields, from its column fields.
				CompositeNode compositeNode = (CompositeNode) p1;
				p2.setInFields(compositeNode.getColumnFields());
			}
		}

		p1.setScheme(scm);
	}

	/**
	 * Links the last pipe of a flow to a tap that acts as its sink. The tap's fields or scheme are
	 * filled from the pipe's output.
	 */
	public static void linkPipe2Hfs(hgrid247.node.PipeNode p1, hgrid247.node.HfsNode p2) {

		p1.setNextHfsNode(p2);
		p2.setPrevPipe(p1);
		p2.setDestination(true);

		// A tap without a scheme takes the pipe's output as its fields. A tap with a scheme keeps
		// its own fields.
		if (p2.getScheme() == null) {
			p2.setFields(p1.getOutFields());
		}

		// A JDBC sink always ends up with the pipe's output as its columns. A missing scheme is
		// created and tied to the node's ID.
		if (p2.getType().equals("JDBC")) {
			JDBCSinkNode jdbcNode = (JDBCSinkNode) p2;
			JDBCSinkScheme jdbcScheme = jdbcNode.getJDBCScheme();
			if (jdbcScheme != null) {
				jdbcScheme.setColumns(p1.getOutFields());
			} else {
				jdbcScheme = new JDBCSinkScheme();
				jdbcScheme.setColumns(p1.getOutFields());
				jdbcScheme.setJdbcID(jdbcNode.getID());
				jdbcNode.setJDBCScheme(jdbcScheme);
			}
		} else if (p2.getType().equals("HBASE")) {
			HBaseNode hb = (HBaseNode) p2;
			HBaseScheme hbs = hb.getHBaseScheme();

			String keyFields;
			String valueFields;
			// The first output field is the HBase key, and the rest are values. Example:
			// "id,name,age" gives key "id" and values "name,age". A single field "id" gives key
			// "id" and values "id". ",x" gives an empty key and values ",x", because the comma is
			// at index 0.
			keyFields = p1.getOutFields().split(",")[0];
			valueFields = p1.getOutFields();
			int iStart = p1.getOutFields().indexOf(",");
			if (iStart > 0) {
				valueFields = p1.getOutFields().substring(iStart + 1);
			}

			if (hbs == null) {
				hbs = new HBaseScheme();
				hbs.setKeyFields(keyFields);
				hbs.setValueFields(valueFields);
				hbs.setHbaseID(hb.getID());
				hb.setHBaseScheme(hbs);
			} else {
				hbs.setKeyFields(keyFields);
				hbs.setValueFields(valueFields);
			}

		}

	}

	/**
	 * Checks a pipe-to-pipe link before it is made. It rejects duplicates, targets already fed by
	 * a tap, types Node.EVERY and Node.BUFFER, schema mismatches on group-by and merge, fan-out
	 * to non-plain pipes, sources that already feed a tap, links back to an upstream node, and a
	 * second input to single-input types. Types Node.GROUPBY, Node.COGROUP, Node.HASHJOIN and
	 * Node.MERGE may take several inputs.
	 */
	public static boolean validLinkFromPipe(PipeNode pipeNode, PipeNode nextNode) {
		// linkExists compares node references, so only the very same node object counts as a
		// duplicate.
		if (Processes.linkExists(pipeNode, nextNode)) {
			return false;
		}

		if (nextNode.getPrevHfsNode() != null) {
			return false;
		}

		if (nextNode.getNodeType() == Node.EVERY) {
			return false;
		}

		if (nextNode.getNodeType() == Node.BUFFER) {
			return false;
		}

		// Group-by and merge targets are checked against their first existing input, so every
		// input of such a node keeps the schema that the first one had.
		if (nextNode.getNodeType() == Node.GROUPBY) {
			GroupByNode groupByNode = (GroupByNode) nextNode;
			if (Processes.validLinkToGroupBy(pipeNode, groupByNode) == false) {
				return false;
			}
		}

		if (nextNode.getNodeType() == Node.MERGE) {
			MergeNode mergeNode = (MergeNode) nextNode;
			if (Processes.validLinkToMerge(pipeNode, mergeNode) == false) {
				return false;
			}
		}

		Vector v = pipeNode.getNextNode();

		// A pipe may branch only into plain pipes (type Node.PIPE). Any other target type allows
		// only one successor.
		if (v.size() > 0) {
			if (nextNode.getNodeType() != Node.PIPE) {
				return false;
			}
		}

		if (pipeNode.nextHfsNode != null) {
			return false;
		}

		if (nextNode.isPrevNodeOf(pipeNode)) {
			return false;
		}

		if (nextNode.getPrevNode().size() > 0) {
			if (nextNode.getNodeType() == Node.GROUPBY || nextNode.getNodeType() == Node.COGROUP
					|| nextNode.getNodeType() == Node.HASHJOIN
					|| nextNode.getNodeType() == Node.MERGE) {

			} else {
				return false;

			}
		}
		return true;
	}

	/**
	 * Accepts the link if the group-by has no input yet. Otherwise p's output fields and types
	 * must equal the first input's, name by name and in the same order, with no trimming. Example:
	 * "a,b" against "b,a" fails, and so does "a, b" against "a,b".
	 */
	public static boolean validLinkToGroupBy(PipeNode pipeNode, GroupByNode nextNode) {
		Vector v = nextNode.getPrevNode();
		if (v.size() == 0) {
			return true;
		}
		PipeNode prevNode = (PipeNode) v.get(0);

		String prevFields[] = prevNode.getOutFields().split(",");
		String prevFieldsType[] = prevNode.getOutFieldsType().split(",");

		String fields[] = pipeNode.getOutFields().split(",");
		String fieldsType[] = pipeNode.getOutFieldsType().split(",");

		if (prevFields.length != fields.length) {
			return false;
		}

		for (int i = 0; i < prevFields.length; i++) {
			if (prevFields[i].equals(fields[i]) == false) {
				return false;
			}
		}

		if (prevFieldsType.length != fieldsType.length) {
			return false;
		}

		for (int i = 0; i < prevFieldsType.length; i++) {
			if (prevFieldsType[i].equals(fieldsType[i]) == false) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Accepts the link if the merge has no input yet. Otherwise only the number of output fields
	 * is compared, so "a,b" and "x,y" pass while "a,b,c" and "a,b" fail.
	 */
	public static boolean validLinkToMerge(PipeNode pipeNode, MergeNode nextNode) {
		System.out.println("validLinkToMerge");

		Vector v = nextNode.getPrevNode();
		if (v.size() == 0) {
			return true;
		}
		PipeNode prevNode = (PipeNode) v.get(0);

		String prevFields[] = prevNode.getOutFields().split(",");
		prevNode.getOutFieldsType().split(",");

		String fields[] = pipeNode.getOutFields().split(",");
		pipeNode.getOutFieldsType().split(",");

		if (prevFields.length != fields.length) {
			return false;
		}

		return true;
	}

	/**
	 * Runs the same checks as validLinkFromPipe with two differences. An Each may not fan out at
	 * all, even to plain pipes, and a cogroup matcher may also take several inputs.
	 */
	public static boolean validLinkFromEach(PipeNode pipeNode, PipeNode nextNode) {
		if (Processes.linkExists(pipeNode, nextNode)) {
			return false;
		}

		if (nextNode.getPrevHfsNode() != null) {
			return false;
		}

		if (nextNode.getNodeType() == Node.EVERY) {
			return false;
		}

		if (nextNode.getNodeType() == Node.BUFFER) {
			return false;
		}

		if (nextNode.getNodeType() == Node.GROUPBY) {
			GroupByNode groupByNode = (GroupByNode) nextNode;
			if (Processes.validLinkToGroupBy(pipeNode, groupByNode) == false) {
				return false;
			}
		}

		if (nextNode.getNodeType() == Node.MERGE) {
			MergeNode mergeNode = (MergeNode) nextNode;
			if (Processes.validLinkToMerge(pipeNode, mergeNode) == false) {
				return false;
			}
		}

		Vector v = pipeNode.getNextNode();

		if (v.size() > 0) {
			return false;
		}

		if (pipeNode.nextHfsNode != null) {
			return false;
		}

		if (nextNode.isPrevNodeOf(pipeNode)) {
			return false;
		}

		if (nextNode.getPrevNode().size() > 0) {
			if (nextNode.getNodeType() == Node.GROUPBY || nextNode.getNodeType() == Node.COGROUP
					|| nextNode.getNodeType() == Node.HASHJOIN
					|| nextNode.getNodeType() == Node.MERGE
					|| nextNode.getNodeType() == Node.COGROUPMATCHER) {

			} else {
				return false;

			}
		}
		return true;
	}

	/**
	 * Tests whether nextNode is already among pipeNode's successors, comparing references.
	 */
	public static boolean linkExists(PipeNode pipeNode, PipeNode nextNode) {
		Vector v = pipeNode.getNextNode();
		for (int i = 0; i < v.size(); i++) {
			PipeNode n = (PipeNode) v.get(i);
			if (n == nextNode) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Tests whether node is the sink tap already attached to pipeNode.
	 */
	public static boolean linkExists(PipeNode pipeNode, HfsNode node) {
		HfsNode n = pipeNode.getNextHfsNode();
		if (n == node) {
			return true;
		}
		return false;
	}

	/**
	 * Tests whether node is the pipe that hfsNode already feeds.
	 */
	public static boolean linkExists(HfsNode hfsNode, PipeNode node) {
		PipeNode n = hfsNode.getNextPipe();
		if (n == node) {
			return true;
		}
		return false;
	}

	/**
	 * Checks a pipe-to-tap link. A JDBC source tap is refused, and so is a pipe that already has a
	 * successor pipe or a sink tap.
	 */
	public static boolean validLinkFromPipe(PipeNode pipeNode, HfsNode hfsNode) {

		if (hfsNode instanceof JDBCSourceNode) {
			return false;
		}

		Vector v = pipeNode.getNextNode();
		if (v.size() > 0) {
			return false;
		}

		if (pipeNode.getNextHfsNode() != null) {
			return false;
		}

		// A tap whose destination field is set is accepted. Otherwise a tap for which isSource()
		// or isDestination() reports true is refused.
		if (hfsNode.destination) {
			return true;
		}

		if (hfsNode.isSource() || hfsNode.isDestination()) {
			return false;
		}

		return true;
	}

	/**
	 * Dispatches on the start node's type, then on the end node's type, to the matching linker.
	 * The casts rely on each node-type constant of Node matching its class. Pairs without a case
	 * fall back to linkPipe2Pipe. A pair that is neither pipe/pipe nor pipe/tap is ignored.
	 */
	public static void addLink(Object startNode, Object endNode) {

		// Pipe-to-pipe pairs are dispatched by type. Pipe-to-tap and tap-to-pipe pairs go to their
		// own linkers.
		if (startNode instanceof PipeNode && endNode instanceof PipeNode) {
			PipeNode startNode1 = (PipeNode) startNode;
			PipeNode endNode1 = (PipeNode) endNode;

			switch (startNode1.getNodeType()) {
			case Node.PIPE:
				switch (endNode1.getNodeType()) {
				case Node.PIPE:
					Processes.linkPipe2Pipe(startNode1, endNode1);
					break;
				case Node.FILTER:
					Processes.linkPipe2Filter(startNode1, (FilterNode) endNode1);
					break;
				case Node.GROUPBY:
					Processes.linkPipe2Groupby(startNode1, (GroupByNode) endNode1);
					break;
				case Node.COGROUP:
					Processes.linkPipe2CoGroup(startNode1, (CoGroupNode) endNode1);
					break;
				// For every start type that has a TRANSFORMATOR2 case, the edge goes to
				// linkPipe2Trans. Combiner, bloom, check and membership targets likewise share the
				// generic pipe linkers.
				case Node.TRANSFORMATOR2:
					Processes.linkPipe2Trans(startNode1, (TransNode) endNode1);
					break;
				case Node.EACH:
					Processes.linkPipe2Each(startNode1, (EachNode) endNode1);
					break;
				case Node.CODEFUNCTION:
					Processes.linkPipe2CodeFunction(startNode1, (CodeFunctionNode) endNode1);
					break;
				case Node.COMBINER:
					Processes.linkPipe2Combiner(startNode1, (CombinerNode) endNode1);
					break;
				case Node.POSTJOIN:
					Processes.linkPipe2PostJoin(startNode1, (PostJoinNode) endNode1);
					break;
				case Node.BLOOMMEMBERCHECK:
					Processes.linkPipe2Bloom(startNode1, (BloomMemberCheckNode) endNode1);
					break;
				case Node.HASHMEMBERCHECK:
					Processes.linkPipe2Hash(startNode1, (HashMemberCheckNode) endNode1);
					break;
				case Node.FUNCTION:
					Processes.linkPipe2Function(startNode1, (FunctionNode) endNode1);
					break;
				case Node.HASHJOIN:
					Processes.linkPipe2HashJoin(startNode1, (HashJoinNode) endNode1);
					break;
				default:
					Processes.linkPipe2Pipe(startNode1, endNode1);
					break;
				}
				break;
			case Node.FILTER:
				switch (endNode1.getNodeType()) {
				case Node.PIPE:
					Processes.linkFilter2Pipe((FilterNode) startNode1, endNode1);
					break;
				case Node.FILTER:
					Processes.linkFilter2Filter((FilterNode) startNode1, (FilterNode) endNode1);
					break;
				case Node.GROUPBY:
					Processes.linkFilter2Groupby((FilterNode) startNode1, (GroupByNode) endNode1);
					break;
				case Node.COGROUP:
					Processes.linkFilter2CoGroup((FilterNode) startNode1, (CoGroupNode) endNode1);
					break;
				case Node.TRANSFORMATOR2:
					Processes.linkPipe2Trans(startNode1, (TransNode) endNode1);
					break;
				case Node.EACH:
					Processes.linkFilter2Each((FilterNode) startNode1, (EachNode) endNode1);
					break;
				case Node.CODEFUNCTION:
					Processes.linkFilter2CodeFunction((FilterNode) startNode1, (CodeFunctionNode) endNode1);
					break;
				case Node.COMBINER:
					Processes.linkPipe2Combiner(startNode1, (CombinerNode) endNode1);
					break;
				case Node.POSTJOIN:
					Processes.linkPipe2PostJoin(startNode1, (PostJoinNode) endNode1);
					break;
				case Node.BLOOMMEMBERCHECK:
					Processes.linkPipe2Bloom(startNode1, (BloomMemberCheckNode) endNode1);
					break;
				case Node.HASHMEMBERCHECK:
					Processes.linkPipe2Hash(startNode1, (HashMemberCheckNode) endNode1);
					break;
				case Node.FUNCTION:
					Processes.linkFilter2Function((FilterNode) startNode1, (FunctionNode) endNode1);
					break;
				case Node.HASHJOIN:
					Processes.linkFilter2HashJoin((FilterNode) startNode1, (HashJoinNode) endNode1);
					break;
				default:
					Processes.linkPipe2Pipe(startNode1, endNode1);
					break;
				}
				break;
			case Node.GROUPBY:
				switch (endNode1.getNodeType()) {
				case Node.PIPE:
					Processes.linkGroupBy2Pipe((GroupByNode) startNode1, endNode1);
					break;
				case Node.FILTER:
					Processes.linkGroupBy2Filter((GroupByNode) startNode1, (FilterNode) endNode1);
					break;
				case Node.GROUPBY:
					Processes.linkGroupBy2Groupby((GroupByNode) startNode1, (GroupByNode) endNode1);
					break;
				case Node.COGROUP:
					Processes.linkGroupBy2CoGroup((GroupByNode) startNode1, (CoGroupNode) endNode1);
					break;
				case Node.EVERY:
					Processes.linkGroupBy2Every((GroupByNode) startNode1, (EveryNode) endNode1);
					break;
				case Node.TRANSFORMATOR2:
					Processes.linkPipe2Trans(startNode1, (TransNode) endNode1);
					break;
				case Node.EACH:
					Processes.linkGroupBy2Each((GroupByNode) startNode1, (EachNode) endNode1);
					break;
				case Node.CODEFUNCTION:
					Processes.linkGroupBy2CodeFunction((GroupByNode) startNode1, (CodeFunctionNode) endNode1);
					break;
				case Node.COMBINER:
					Processes.linkPipe2Combiner(startNode1, (CombinerNode) endNode1);
					break;
				case Node.BUFFER:
					Processes.linkGroupBy2Buffer((GroupByNode) startNode1, (BufferNode) endNode1);
					break;
				case Node.POSTJOIN:
					Processes.linkPipe2PostJoin(startNode1, (PostJoinNode) endNode1);
					break;
				case Node.BLOOMMEMBERCHECK:
					Processes.linkPipe2Bloom(startNode1, (BloomMemberCheckNode) endNode1);
					break;
				case Node.HASHMEMBERCHECK:
					Processes.linkPipe2Hash(startNode1, (HashMemberCheckNode) endNode1);
					break;
				case Node.FUNCTION:
					Processes.linkGroupBy2Function((GroupByNode) startNode1, (FunctionNode) endNode1);
					break;
				case Node.HASHJOIN:
					Processes.linkGroupBy2HashJoin((GroupByNode) startNode1, (HashJoinNode) endNode1);
					break;
				default:
					Processes.linkPipe2Pipe(startNode1, endNode1);
					break;
				}
				break;
			case Node.COGROUP:
				switch (endNode1.getNodeType()) {
				case Node.PIPE:
					Processes.linkCoGroup2Pipe((CoGroupNode) startNode1, endNode1);
					break;
				case Node.FILTER:
					Processes.linkCoGroup2Filter((CoGroupNode) startNode1, (FilterNode) endNode1);
					break;
				case Node.GROUPBY:
					Processes.linkCoGroup2Groupby((CoGroupNode) startNode1, (GroupByNode) endNode1);
					break;
				case Node.COGROUP:
					Processes.linkCoGroup2CoGroup((CoGroupNode) startNode1, (CoGroupNode) endNode1);
					break;
				case Node.EVERY:
					Processes.linkCoGroup2Every((CoGroupNode) startNode1, (EveryNode) endNode1);
					break;
				case Node.TRANSFORMATOR2:
					Processes.linkPipe2Trans(startNode1, (TransNode) endNode1);
					break;
				case Node.EACH:
					Processes.linkCoGroup2Each((CoGroupNode) startNode1, (EachNode) endNode1);
					break;
				case Node.CODEFUNCTION:
					Processes.linkCoGroup2CodeFunction((CoGroupNode) startNode1, (CodeFunctionNode) endNode1);
					break;
				case Node.COMBINER:
					Processes.linkPipe2Combiner(startNode1, (CombinerNode) endNode1);
					break;
				case Node.BUFFER:
					Processes.linkCoGroup2Buffer((CoGroupNode) startNode1, (BufferNode) endNode1);
					break;
				case Node.POSTJOIN:
					Processes.linkPipe2PostJoin(startNode1, (PostJoinNode) endNode1);
					break;
				case Node.BLOOMMEMBERCHECK:
					Processes.linkPipe2Bloom(startNode1, (BloomMemberCheckNode) endNode1);
					break;
				case Node.HASHMEMBERCHECK:
					Processes.linkPipe2Hash(startNode1, (HashMemberCheckNode) endNode1);
					break;
				case Node.FUNCTION:
					Processes.linkCoGroup2Function((CoGroupNode) startNode1, (FunctionNode) endNode1);
					break;
				case Node.HASHJOIN:
					Processes.linkCoGroup2HashJoin((CoGroupNode) startNode1, (HashJoinNode) endNode1);
					break;
				default:
					Processes.linkPipe2Pipe(startNode1, endNode1);
					break;
				}
				break;
			case Node.EVERY:
				switch (endNode1.getNodeType()) {
				case Node.PIPE:
					Processes.linkEvery2Pipe((EveryNode) startNode1, endNode1);
					break;
				case Node.FILTER:
					Processes.linkEvery2Filter((EveryNode) startNode1, (FilterNode) endNode1);
					break;
				case Node.GROUPBY:
					Processes.linkEvery2Groupby((EveryNode) startNode1, (GroupByNode) endNode1);
					break;
				case Node.COGROUP:
					Processes.linkEvery2CoGroup((EveryNode) startNode1, (CoGroupNode) endNode1);
					break;
				case Node.TRANSFORMATOR2:
					Processes.linkPipe2Trans(startNode1, (TransNode) endNode1);
					break;
				case Node.EACH:
					Processes.linkEvery2Each((EveryNode) startNode1, (EachNode) endNode1);
					break;
				case Node.CODEFUNCTION:
					Processes.linkEvery2CodeFunction((EveryNode) startNode1, (CodeFunctionNode) endNode1);
					break;
				case Node.COMBINER:
					Processes.linkPipe2Combiner(startNode1, (CombinerNode) endNode1);
					break;
				case Node.POSTJOIN:
					Processes.linkPipe2PostJoin(startNode1, (PostJoinNode) endNode1);
					break;
				case Node.BLOOMMEMBERCHECK:
					Processes.linkPipe2Bloom(startNode1, (BloomMemberCheckNode) endNode1);
					break;
				case Node.HASHMEMBERCHECK:
					Processes.linkPipe2Hash(startNode1, (HashMemberCheckNode) endNode1);
					break;
				case Node.FUNCTION:
					Processes.linkEvery2Function((EveryNode) startNode1, (FunctionNode) endNode1);
					break;
				case Node.HASHJOIN:
					Processes.linkEvery2HashJoin((EveryNode) startNode1, (HashJoinNode) endNode1);
					break;
				default:
					Processes.linkPipe2Pipe(startNode1, endNode1);
					break;
				}
				break;
			// A transformation start is dispatched on its own type only. linkTrans2Pipe decides on
			// normal or rejected handling from the successors the transformation already has.
			case Node.TRANSFORMATOR2:
				Processes.linkTrans2Pipe((TransNode) startNode1, endNode1);
				break;
			case Node.EACH:
				switch (endNode1.getNodeType()) {
				case Node.PIPE:
					Processes.linkEach2Pipe((EachNode) startNode1, endNode1);
					break;
				case Node.FILTER:
					Processes.linkEach2Filter((EachNode) startNode1, (FilterNode) endNode1);
					break;
				case Node.GROUPBY:
					Processes.linkEach2Groupby((EachNode) startNode1, (GroupByNode) endNode1);
					break;
				case Node.COGROUP:
					Processes.linkEach2CoGroup((EachNode) startNode1, (CoGroupNode) endNode1);
					break;
				case Node.TRANSFORMATOR2:
					Processes.linkPipe2Trans(startNode1, (TransNode) endNode1);
					break;
				case Node.EACH:
					Processes.linkEach2Each((EachNode) startNode1, (EachNode) endNode1);
					break;
				case Node.CODEFUNCTION:
					Processes.linkEach2CodeFunction((EachNode) startNode1, (CodeFunctionNode) endNode1);
					break;
				case Node.COMBINER:
					Processes.linkPipe2Combiner(startNode1, (CombinerNode) endNode1);
					break;
				case Node.POSTJOIN:
					Processes.linkPipe2PostJoin(startNode1, (PostJoinNode) endNode1);
					break;
				case Node.BLOOMMEMBERCHECK:
					Processes.linkPipe2Bloom(startNode1, (BloomMemberCheckNode) endNode1);
					break;
				case Node.HASHMEMBERCHECK:
					Processes.linkPipe2Hash(startNode1, (HashMemberCheckNode) endNode1);
					break;
				case Node.FUNCTION:
					Processes.linkEach2Function((EachNode) startNode1, (FunctionNode) endNode1);
					break;
				case Node.HASHJOIN:
					Processes.linkEach2HashJoin((EachNode) startNode1, (HashJoinNode) endNode1);
					break;
				default:
					Processes.linkPipe2Pipe(startNode1, endNode1);
					break;
				}
				break;
			// A combiner has special handling only toward a group-by. Any other target uses
			// linkPipe2Pipe.
			case Node.COMBINER:
				switch (endNode1.getNodeType()) {
				case Node.GROUPBY:
					Processes.linkCombiner2GroupBy((CombinerNode) startNode1, (GroupByNode) endNode1);
					break;
				default:
					Processes.linkPipe2Pipe(startNode1, endNode1);
					break;
				}
				break;
			case Node.BUFFER:
				switch (endNode1.getNodeType()) {
				case Node.PIPE:
					Processes.linkBuffer2Pipe((BufferNode) startNode1, endNode1);
					break;
				case Node.FILTER:
					Processes.linkBuffer2Filter((BufferNode) startNode1, (FilterNode) endNode1);
					break;
				case Node.GROUPBY:
					Processes.linkBuffer2Groupby((BufferNode) startNode1, (GroupByNode) endNode1);
					break;
				case Node.COGROUP:
					Processes.linkBuffer2CoGroup((BufferNode) startNode1, (CoGroupNode) endNode1);
					break;
				case Node.TRANSFORMATOR2:
					Processes.linkPipe2Trans(startNode1, (TransNode) endNode1);
					break;
				case Node.EACH:
					Processes.linkBuffer2Each((BufferNode) startNode1, (EachNode) endNode1);
					break;
				case Node.CODEFUNCTION:
					Processes.linkBuffer2CodeFunction((BufferNode) startNode1, (CodeFunctionNode) endNode1);
					break;
				case Node.COMBINER:
					Processes.linkPipe2Combiner(startNode1, (CombinerNode) endNode1);
					break;
				case Node.POSTJOIN:
					Processes.linkPipe2PostJoin(startNode1, (PostJoinNode) endNode1);
					break;
				case Node.BLOOMMEMBERCHECK:
					Processes.linkPipe2Bloom(startNode1, (BloomMemberCheckNode) endNode1);
					break;
				case Node.HASHMEMBERCHECK:
					Processes.linkPipe2Hash(startNode1, (HashMemberCheckNode) endNode1);
					break;
				case Node.FUNCTION:
					Processes.linkBuffer2Function((BufferNode) startNode1, (FunctionNode) endNode1);
					break;
				case Node.HASHJOIN:
					Processes.linkBuffer2HashJoin((BufferNode) startNode1, (HashJoinNode) endNode1);
					break;
				default:
					Processes.linkPipe2Pipe(startNode1, endNode1);
					break;
				}
				break;
			// Split filter, Bloom and hash membership starts go to a single linker each, whatever
			// the target type.
			case Node.SPLITFILTER:
				Processes.linkSplitFilter2Pipe((SplitFilterNode) startNode1, endNode1);
				break;
			case Node.BLOOMMEMBERCHECK:
				Processes.linkBloom2Pipe((BloomMemberCheckNode) startNode1, endNode1);
				break;
			case Node.HASHMEMBERCHECK:
				Processes.linkHash2Pipe((HashMemberCheckNode) startNode1, endNode1);
				break;
			// A TopN node has special handling only toward a group-by, which inherits its
			// grouping, sorting and mapOrder.
			case Node.TOPN:
				switch (endNode1.getNodeType()) {
				case Node.GROUPBY:
					Processes.linkTopN2GroupBy((TopNNode) startNode1, (GroupByNode) endNode1);
					break;
				default:
					Processes.linkPipe2Pipe(startNode1, endNode1);
					break;
				}
				break;
			case Node.FUNCTION:
				switch (endNode1.getNodeType()) {
				case Node.PIPE:
					Processes.linkFunction2Pipe((FunctionNode) startNode1, endNode1);
					break;
				case Node.FILTER:
					Processes.linkFunction2Filter((FunctionNode) startNode1, (FilterNode) endNode1);
					break;
				case Node.GROUPBY:
					Processes.linkFunction2Groupby((FunctionNode) startNode1, (GroupByNode) endNode1);
					break;
				case Node.COGROUP:
					Processes.linkFunction2CoGroup((FunctionNode) startNode1, (CoGroupNode) endNode1);
					break;
				case Node.TRANSFORMATOR2:
					Processes.linkPipe2Trans(startNode1, (TransNode) endNode1);
					break;
				case Node.EACH:
					Processes.linkFunction2Each((FunctionNode) startNode1, (EachNode) endNode1);
					break;
				case Node.CODEFUNCTION:
					Processes.linkFunction2CodeFunction((FunctionNode) startNode1, (CodeFunctionNode) endNode1);
					break;
				case Node.COMBINER:
					Processes.linkPipe2Combiner(startNode1, (CombinerNode) endNode1);
					break;
				case Node.POSTJOIN:
					Processes.linkPipe2PostJoin(startNode1, (PostJoinNode) endNode1);
					break;
				case Node.BLOOMMEMBERCHECK:
					Processes.linkPipe2Bloom(startNode1, (BloomMemberCheckNode) endNode1);
					break;
				case Node.HASHMEMBERCHECK:
					Processes.linkPipe2Hash(startNode1, (HashMemberCheckNode) endNode1);
					break;
				case Node.FUNCTION:
					Processes.linkFunction2Function((FunctionNode) startNode1, (FunctionNode) endNode1);
					break;
				case Node.HASHJOIN:
					Processes.linkFunction2HashJoin((FunctionNode) startNode1, (HashJoinNode) endNode1);
					break;
				default:
					Processes.linkPipe2Pipe(startNode1, endNode1);
					break;
				}
				break;
			// A hash-join start always goes to linkHashJoin2Pipe, which overwrites the target's
			// schema.
			case Node.HASHJOIN:
				Processes.linkHashJoin2Pipe((HashJoinNode) startNode1, endNode1);
				break;
			default:
				Processes.linkPipe2Pipe(startNode1, endNode1);
				break;
			}
		} else if (startNode instanceof PipeNode && endNode instanceof HfsNode) {
			Processes.linkPipe2Hfs((PipeNode) startNode, (HfsNode) endNode);
		} else if (startNode instanceof HfsNode && endNode instanceof PipeNode) {
			Processes.linkHfs2Pipe((HfsNode) startNode, (PipeNode) endNode);
		}

	}

	/**
	 * Links from a Bloom membership check. A plain pipe with a blank output fills it from its new
	 * input. Other types keep their output.
	 */
	public static void linkBloom2Pipe(BloomMemberCheckNode p1, PipeNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);

		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		if ((p2.getNodeType() == Node.PIPE) && (p2.getOutFields().trim().equals(""))) {
			p2.setOutFields(p2.getInFields());
			p2.setOutFieldsType(p2.getInFieldsType());
		}

		p2.generateInstanceName();

	}

	/**
	 * Follows the same steps as linkBloom2Pipe, for the hash membership check.
	 */
	public static void linkHash2Pipe(hgrid247.node.HashMemberCheckNode p1, hgrid247.node.PipeNode p2) {

		p1.addNextNode(p2);
		p2.addPrevNode(p1);

		p2.setInFields(p1.getOutFields());
		p2.setInFieldsType(p1.getOutFieldsType());

		if ((p2.getNodeType() == Node.PIPE) && (p2.getOutFields().trim().equals(""))) {
			p2.setOutFields(p2.getInFields());
			p2.setOutFieldsType(p2.getInFieldsType());
		}
		p2.generateInstanceName();
	}

	/**
	 * Removes an edge made by addLink from both ends. The branches are tested in order, so the
	 * Each-to-group-by case is handled before the general pipe case.
	 */
	public static void deleteLink(Object startNode, Object endNode) {

		// Unlinking a source tap also clears its source flag and the pipe's reference to it.
		if (startNode instanceof HfsNode && endNode instanceof PipeNode) {
			HfsNode fh = (HfsNode) startNode;
			fh.setNextPipe(null);
			fh.setSource(false);
			PipeNode tp = (PipeNode) endNode;
			tp.setPrevHfsNode(null);
		} else if (startNode instanceof PipeNode && endNode instanceof HfsNode) {
			PipeNode fp = (PipeNode) startNode;
			fp.setNextHfsNode(null);
			HfsNode th = (HfsNode) endNode;
			th.setPrevPipe(null);
			th.setDestination(false);
		} else if (startNode instanceof EachNode && endNode instanceof GroupByNode) {
			EachNode eachNode = (EachNode) startNode;
			GroupByNode groupByNode = (GroupByNode) endNode;

			eachNode.removeNextNode((PipeNode) endNode);
			groupByNode.removePrevNode((PipeNode) startNode);

		} else if (startNode instanceof PipeNode && endNode instanceof PipeNode) {
			PipeNode fp = (PipeNode) startNode;
			PipeNode tp = (PipeNode) endNode;
			fp.removeNextNode((PipeNode) endNode);
			tp.removePrevNode((PipeNode) startNode);
			// A cogroup is rebuilt after one of its inputs is removed.
			if (endNode instanceof CoGroupNode) {
				CoGroupNode coNode = (CoGroupNode) endNode;
				coNode.constructNode();
			}
		}
	}

	/**
	 * Copies a pipe's output fields into the sink tap attached to it, if there is one. Parquet and
	 * Avro sinks also receive the fields as columns, along with the field types.
	 */
	public static void setIncomingFieldHfs(PipeNode nextPipeNode) {
		HfsNode nextHfsNode = nextPipeNode.getNextHfsNode();
		if (nextHfsNode != null) {
			nextHfsNode.setIncomingFields(nextPipeNode.getOutFields());
		}
		// A null sink fails both instanceof tests, so nothing further is done when the pipe has no
		// tap.
		if (nextHfsNode instanceof ParquetSinkNode) {
			((ParquetSinkNode) nextHfsNode).setColumnFields(nextPipeNode.getOutFields());
			((ParquetSinkNode) nextHfsNode).setFieldsType(nextPipeNode.getOutFieldsType());
		}
		if (nextHfsNode instanceof AvroSinkNode) {
			((AvroSinkNode) nextHfsNode).setColumnFields(nextPipeNode.getOutFields());
			((AvroSinkNode) nextHfsNode).setFieldsType(nextPipeNode.getOutFieldsType());
		}

	}

}
