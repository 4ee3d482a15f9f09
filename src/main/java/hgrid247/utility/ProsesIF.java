/*
 * Strips an IF rule down to its bare words. removeLogicOperation deletes keywords, comparison and
 * logic operators and brackets, and the two quote removers cut out quoted literals; main chains
 * these before splitting on whitespace. convert2SwitchCase instead drives IfThenUtil to parse the
 * rule, combine branch conditions and flatten them. It then packs the records into a SwitchCase
 * and serialises them, with ';' between conditions and ':' before the default, or returns null
 * when parsing fails.
 */
package hgrid247.utility;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProsesIF {
	/**
	 * Applies a fixed sequence of case-insensitive regex replacements, each turning its match into
	 * one space, then trims. Example: "IF a == 1 THEN b ELSE c " becomes " a 1 b c " and then "a 1
	 * b c". Word operators need whitespace on both sides, so letters inside a name such as REQUEST
	 * survive. A match consumes that whitespace, so an identical keyword right after the first one
	 * has no leading space left and stays.
	 */
	public String removeLogicOperation(String kalimat) {
		// EQUAL (EQ)
		String op1 = " " + kalimat;
		String regex1 = "\\s+(E|e)(Q|q)\\s+";
		Pattern p1 = Pattern.compile(regex1);
		Matcher m1 = p1.matcher(op1);
		String op2 = m1.replaceAll(" ");

		// SW
		regex1 = "\\s+(S|s)(W|w)\\s+";
		p1 = Pattern.compile(regex1);
		m1 = p1.matcher(op2);
		op2 = m1.replaceAll(" ");
		// EW
		regex1 = "\\s+(E|e)(W|w)\\s+";
		p1 = Pattern.compile(regex1);
		m1 = p1.matcher(op2);
		op2 = m1.replaceAll(" ");
		// NL
		regex1 = "\\s+(N|n)(L|l)\\s+";
		p1 = Pattern.compile(regex1);
		m1 = p1.matcher(op2);
		op2 = m1.replaceAll(" ");
		// NN
		regex1 = "\\s+(N|n)(N|n)\\s+";
		p1 = Pattern.compile(regex1);
		m1 = p1.matcher(op2);
		op2 = m1.replaceAll(" ");
		// NR
		regex1 = "\\s+(N|n)(R|r)\\s+";
		p1 = Pattern.compile(regex1);
		m1 = p1.matcher(op2);
		op2 = m1.replaceAll(" ");
		// NU
		regex1 = "\\s+(N|n)(U|u)\\s+";
		p1 = Pattern.compile(regex1);
		m1 = p1.matcher(op2);
		op2 = m1.replaceAll(" ");
		// IL
		regex1 = "\\s+(I|i)(L|l)\\s+";
		p1 = Pattern.compile(regex1);
		m1 = p1.matcher(op2);
		op2 = m1.replaceAll(" ");
		// CL
		regex1 = "\\s+(C|c)(L|l)\\s+";
		p1 = Pattern.compile(regex1);
		m1 = p1.matcher(op2);
		op2 = m1.replaceAll(" ");
		// DT
		regex1 = "\\s+(D|d)(T|t)\\s+";
		p1 = Pattern.compile(regex1);
		m1 = p1.matcher(op2);
		op2 = m1.replaceAll(" ");
		// LR
		regex1 = "\\s+(L|l)(R|r)\\s+";
		p1 = Pattern.compile(regex1);
		m1 = p1.matcher(op2);
		op2 = m1.replaceAll(" ");
		// MP
		regex1 = "\\s+(M|m)(P|p)\\s+";
		p1 = Pattern.compile(regex1);
		m1 = p1.matcher(op2);
		op2 = m1.replaceAll(" ");

		// EQUALS (==)
		regex1 = "\\s*==\\s*";
		p1 = Pattern.compile(regex1);
		m1 = p1.matcher(op2);
		op2 = m1.replaceAll(" ");
		// TIDAK EQUAL (!=)
		regex1 = "\\s*!=\\s*";
		p1 = Pattern.compile(regex1);
		m1 = p1.matcher(op2);
		op2 = m1.replaceAll(" ");

		// EQUAL (=)
		regex1 = "\\s*=\\s*";
		p1 = Pattern.compile(regex1);
		m1 = p1.matcher(op2);
		op2 = m1.replaceAll(" ");
		// NE
		regex1 = "\\s+(N|n)(E|e)\\s+";
		p1 = Pattern.compile(regex1);
		m1 = p1.matcher(op2);
		op2 = m1.replaceAll(" ");

		// IF (IF)
		regex1 = "\\s+(I|i)(F|f)\\s+";
		p1 = Pattern.compile(regex1);
		m1 = p1.matcher(op2);
		op2 = m1.replaceAll(" ");

		// THEN (THEN)
		regex1 = "\\s+(T|t)(H|h)(E|e)(N|n)\\s+";
		p1 = Pattern.compile(regex1);
		m1 = p1.matcher(op2);
		op2 = m1.replaceAll(" ");

		// ELSE (ELSE)
		regex1 = "\\s+(E|e)(L|l)(S|s)(E|e)\\s+";
		p1 = Pattern.compile(regex1);
		m1 = p1.matcher(op2);
		op2 = m1.replaceAll(" ");

		// GREATER (GT)
		regex1 = "\\s+(G|g)(T|t)\\s+";
		p1 = Pattern.compile(regex1);
		m1 = p1.matcher(op2);
		op2 = m1.replaceAll(" ");
		// LESS (LT)
		regex1 = "\\s+(L|l)(T|t)\\s+";
		p1 = Pattern.compile(regex1);
		m1 = p1.matcher(op2);
		op2 = m1.replaceAll(" ");

		// EQUAL or GREATER (GE)
		regex1 = "\\s+(G|g)(E|e)\\s+";
		p1 = Pattern.compile(regex1);
		m1 = p1.matcher(op2);
		op2 = m1.replaceAll(" ");
		// EQUAL or LESS (LE)
		regex1 = "\\s+(L|l)(E|e)\\s+";
		p1 = Pattern.compile(regex1);
		m1 = p1.matcher(op2);
		op2 = m1.replaceAll(" ");


		// NOT GREATER (!>)
		regex1 = "\\s+!>\\s+";
		p1 = Pattern.compile(regex1);
		m1 = p1.matcher(op2);
		op2 = m1.replaceAll(" ");
		// NOT LESS (!<)
		regex1 = "\\s+!<\\s+";
		p1 = Pattern.compile(regex1);
		m1 = p1.matcher(op2);
		op2 = m1.replaceAll(" ");



		// >=
		regex1 = "\\s*>=\\s*";
		p1 = Pattern.compile(regex1);
		m1 = p1.matcher(op2);
		op2 = m1.replaceAll(" ");
		// greater >
		regex1 = "\\s*>\\s*";
		p1 = Pattern.compile(regex1);
		m1 = p1.matcher(op2);
		op2 = m1.replaceAll(" ");
		// <=
		regex1 = "\\s*<=\\s*";
		p1 = Pattern.compile(regex1);
		m1 = p1.matcher(op2);
		op2 = m1.replaceAll(" ");
		// less <
		regex1 = "\\s*<\\s*";
		p1 = Pattern.compile(regex1);
		m1 = p1.matcher(op2);
		op2 = m1.replaceAll(" ");

		// CT

		regex1 = "\\s+(C|c)(T|t)\\s+";
		p1 = Pattern.compile(regex1);
		m1 = p1.matcher(op2);
		op2 = m1.replaceAll(" ");

		// AND
		regex1 = "\\s+(A|a)(N|n)(D|d)\\s+";
		p1 = Pattern.compile(regex1);
		m1 = p1.matcher(op2);
		op2 = m1.replaceAll(" ");
		// OR
		regex1 = "\\s+(O|o)(R|r)\\s+";
		p1 = Pattern.compile(regex1);
		m1 = p1.matcher(op2);
		op2 = m1.replaceAll(" ");

		// NOT(
		regex1 = "(N|n)(O|o)(T|t)\\s*\\(";
		p1 = Pattern.compile(regex1);
		m1 = p1.matcher(op2);
		op2 = m1.replaceAll(" ");

		// ) AND (
		regex1 = "\\)\\s*(A|a)(N|n)(D|d)\\s*\\(";
		p1 = Pattern.compile(regex1);
		m1 = p1.matcher(op2);
		op2 = m1.replaceAll(" ");
		// (
		regex1 = "\\(\\s*";
		p1 = Pattern.compile(regex1);
		m1 = p1.matcher(op2);
		op2 = m1.replaceAll(" ");

		// )
		regex1 = "\\s*\\)";
		p1 = Pattern.compile(regex1);
		m1 = p1.matcher(op2);
		op2 = m1.replaceAll(" ");

		kalimat = op2.trim();

		return kalimat;
	}

	/**
	 * Demo that strips operators, then double- and single-quoted literals, and prints the
	 * remaining words one per line.
	 */
	public static void main(String[] args) {
		String ifthen = "IF party == \"FED\"  THEN IF state ='VA'  THEN \"Virginia Federalist\"  ELSE \"\" "
				+ "ELSE IF party == \"WHG\"  THEN IF state == \"VA\"  THEN \"Virginia Whig\"  ELSE \"\"  "
				+ "ELSE IF party == \"DEM\"  THEN IF state == \"VA\"  THEN \"Virginia Democrat\"  ELSE \"\" "
				+ "ELSE IF state == \"VA\"  THEN \"Other Virginian\"  ELSE 0 ";
		ProsesIF pr = new ProsesIF();
		String hasilIF= pr.removeLogicOperation(ifthen);
		String resultX = pr.removeBtwDblQuote(hasilIF);
		resultX = pr.removeBtwQuote(resultX);
		System.out.println(resultX);
		String[] arrResult = resultX.split("\\s");
		for (String string : arrResult) {
			System.out.println(string);
		}
	}
	/**
	 * Needs at least one IF, since the first node is taken as root. Runs evaluateIfElse once
	 * before and once after every node's preEvaluate, then flattens the tree with evaluateParam.
	 */
	public String convert2SwitchCase(String hasilIF) {
		IfThenUtil it = new IfThenUtil();
		ArrayList listRead = it.read2Match(hasilIF);
		if (listRead == null) return null;
		IFELSE node = (IFELSE) listRead.get(0);
		it.evaluateIfElse(node);

		for (Iterator iterator = listRead.iterator(); iterator.hasNext();) {
			IFELSE node1 = (IFELSE) iterator.next();
			node1.preEvaluate();
		}

		node = (IFELSE) listRead.get(0);
		it.evaluateIfElse(node);

		StringBuilder sb = new StringBuilder();
		it.evaluateParam(node, sb);

		// Drops the final character, the trailing Ò, so splitting on Ò yields no empty last
		// element. Each record keeps the newline evaluateParam put after its value.
		String hasilParam = sb.toString().trim();
		hasilParam = hasilParam.substring(0,(hasilParam.length()-1));
		
		SwitchCase sc = new SwitchCase();
		
		// Every record but the last becomes a SwitchCondition of its two Ó-separated parts, and
		// the last supplies only its value, as the default. Example: "AÓx\nÒBÓy\n" gives one
		// condition (A, x\n) and default y\n. A record without Ó makes arrCase[1] throw.
		String[] arrSwitchCase = hasilParam.split("Ò");
		for(int i = 0; i < arrSwitchCase.length -1; i++){
			String[] arrCase = arrSwitchCase[i].split("Ó");
			sc.add(new SwitchCondition(arrCase[0], arrCase[1]));
		}
		
		String[] arrCase = arrSwitchCase[arrSwitchCase.length-1].split("Ó");
		sc.defaultValue = new SwitchDefault(arrCase[1]);
		
		String result = "";
		
		// Joins each condition's createTransParam text with ';' in record order, then appends ':'
		// and the default's text, giving the shape "p1;p2:d".
		for(int i = 0; i < sc.listCondition.size(); i++){
			if(i > 0){
				result = result + ";";
			}
			
			result = result + ((SwitchCondition)sc.listCondition.get(i)).createTransParam();
		}
		
		result = result + ":" + sc.defaultValue.createTransParam();
		
		return result;
	}

	// Removes every double-quoted segment, quotes included; null if a quote is left open.
	public String removeBtwDblQuote(String text) {
		// Pairs each quote with the next one from left to right, records start and end, then
		// rebuilds the text from the gaps between pairs. Example: a "x" b pairs indexes 2 and 4
		// and returns "a  b". Text with no quotes comes back unchanged.
		int start = 0, end = start, cl = 0;
		StringBuilder sb = new StringBuilder();

		String S = "\"";
		SortedMap<Integer, Integer> quotePos = new TreeMap<Integer, Integer>();
		ArrayList<Integer> listStart = new ArrayList<Integer>();
		while (start >= 0) {
			start = text.indexOf(S, start);
			if (start >= 0) {
				end = text.indexOf(S, start + 1);
				if (end >= 0) {
					quotePos.put(new Integer(start), new Integer(end));
					listStart.add(start);
					start = end + 1;
					cl++;
				}
				else {
					return null;
				}
			}
		}
		if (cl == 0)
			return text;
		int posKiri = 0;
		for (Integer startPos : listStart) {
			Integer endPos = quotePos.get(startPos);
			sb.append(text.substring(posKiri, startPos));
			posKiri = endPos + 1;
		}
		sb.append(text.substring(posKiri));
		return sb.toString();
	}

	// Removes every single-quoted segment, quotes included; null if a quote is left open.
	public String removeBtwQuote(String text) {
		// Uses the same pairing as removeBtwDblQuote, for single quotes. main runs it after the
		// double-quote pass, so an apostrophe inside a double-quoted literal is already gone.
		int start = 0, end = start, cl = 0;
		StringBuilder sb = new StringBuilder();

		String S = "'";
		SortedMap<Integer, Integer> quotePos = new TreeMap<Integer, Integer>();
		ArrayList<Integer> listStart = new ArrayList<Integer>();
		while (start >= 0) {
			start = text.indexOf(S, start);
			if (start >= 0) {
				end = text.indexOf(S, start + 1);
				if (end >= 0) {
					quotePos.put(new Integer(start), new Integer(end));
					listStart.add(start);
					start = end + 1;
					cl++;
				}
				else {
					return null;
				}
			}
		}
		if (cl == 0)
			return text;

		int posKiri = 0;
		for (Integer startPos : listStart) {
			Integer endPos = quotePos.get(startPos);
			sb.append(text.substring(posKiri, startPos));
			posKiri = endPos + 1;
		}
		sb.append(text.substring(posKiri));
		return sb.toString();
	}
}
