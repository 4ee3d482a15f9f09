/*
 * Produces the start of a Java declaration for a Scheme variable with a generated name, and
 * formats comma-separated field lists as Fields constructor text. getInstance returns text that
 * ends at the open parenthesis, so the caller must append the arguments and the closing. It also
 * records the variable name that getInstanceName returns afterward.
 */
package hgrid247.scheme;

import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicInteger;

public class Scheme {
	private String sourceFields = "";
	private String sinkFields = "";
	private String numSinkPart = "";

	private String instanceName = "";

	/**
	 * Shared by all instances, so two calls within the same millisecond still get different
	 * suffixes. getAndIncrement is atomic across threads.
	 */
	private static final AtomicInteger sequence = new AtomicInteger();

	public void setSourceFields(String sf) {
		this.sourceFields = sf;
	}

	public String getSourceFields() {
		return sourceFields;
	}

	public void setSinkFields(String sk) {
		this.sinkFields = sk;
	}

	public String getSinkFiled() {
		return sinkFields;
	}

	public void setNumSinkPart(String numSinkPart) {
		this.numSinkPart = numSinkPart;
	}

	public String getNumSinkPart() {
		return numSinkPart;
	}

	/**
	 * Uses the same formatting as HBaseScheme.fieldInstance, so "x, y" becomes new Fields("x",
	 * "y") and an empty string gives new Fields().
	 */
	public String createFieldsInstance(String str) {
		int tcounter = 0;
		String fieldSub = "";
		StringTokenizer tokens = new StringTokenizer(str, ",");
		int tokenSize = tokens.countTokens();

		while (tokens.hasMoreElements()) {
			String s = (String) tokens.nextElement();

			fieldSub = fieldSub.concat("\"" + s.trim() + "\"");
			tcounter++;
			if (tcounter < tokenSize) {
				fieldSub = fieldSub.concat(", ");
			}
		}

		String field = "new Fields(" + fieldSub + ")";
		return field;
	}

	public String getInstance() {
		String schm = null;
		String schmDeclare = null;

		// The suffix is the last six digits of the current time in milliseconds followed by a
		// sequence number, so each call gives a distinct variable name.
		String s = System.currentTimeMillis() + "";
		int temp = s.length();
		String suffix = s.substring(temp - 6) + "_" + sequence.getAndIncrement();

		schmDeclare = "     Scheme scheme_";
		schm = schmDeclare.concat(suffix);
		schm = schm + " =new Scheme(";

		this.instanceName = "scheme_".concat(suffix);

		return schm;
	}
	
	/**
	 * Returns an empty string until getInstance has been called.
	 */
	public String getInstanceName()
	{
		return this.instanceName;
	}

}
