/*
 * Checks and translates a small if/elseif/else/return rule language, whose operands name input
 * fields in square brackets, into Java-like source text. evaluate() scans the code once, matching
 * parentheses, brackets, braces and if/else keywords by character offset with stacks, then calls
 * validate() to compare the counts. generate() walks the code again: it rewrites each condition
 * through getClause, splitClausa and processClausa2, and turns each return value into a
 * result.add(...) call. A field reference resolves to its position in the name list given to the
 * constructor and becomes an arguments.getString, getLong or getDouble call. Errors are reported
 * through the shared valid flag and errorMessage rather than through return values.
 */
package hgrid247.transform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class IfElseSyntaxV1
{
  private String codeString;
  private boolean valid = false;
  private int errorLine = -1;
  private String errorMessage = "";
  private String resultCode = "";
  /**
   * Field names in input order; a name's position here is the index written into the generated
   * accessor call.
   */
  private List fieldNames = new ArrayList();
  /**
   * Each of the four maps sends an opener's character offset to its matching closer's offset, or
   * to -1 when it is never closed; key -1 records a closer that had no opener.
   */
  private Map ifMap = new HashMap();
  private Map parenMap = new HashMap();
  private Map bracketMap = new HashMap();
  private Map braceMap = new HashMap();
  private int ifCount = 0;
  private int elseCount = 0;
  private int openParenCount = 0;
  private int closeParenCount = 0;
  private int openBracketCount = 0;
  private int closeBracketCount = 0;
  private int openBraceCount = 0;
  private int closeBraceCount = 0;
  private int quoteCount = 0;
  private int returnCount = 0;
  private int elseIfCount = 0;
  /**
   * Absolute offset of the last ')' found by getClause; generate() resumes scanning just after it.
   */
  private int clauseEnd = 0;
  /**
   * Offsets of if keywords still waiting for their else; each else or elseif pops one.
   */
  private Stack ifStack = new Stack();
  private List elseIndices = new ArrayList();
  private Stack parenStack = new Stack();
  private List closeParens = new ArrayList();
  private Stack bracketStack = new Stack();
  private List closeBrackets = new ArrayList();
  private Stack braceStack = new Stack();
  private List closeBraces = new ArrayList();
  private List quotePositions = new ArrayList();
  /**
   * indexOf checks the entries in array order, so ">=" and "<=" come before ">" and "<" and match
   * whole rather than as their first character.
   */
  private String[] logicalOperators = { ">=", "==", "!=", "<=", ">", "<", "like" };
  private String[] comparisonOperators = { ">=", "==", "!=", "<=", ">", "<", "like" };
  
  public IfElseSyntaxV1() {}
  
  /**
   * Names are taken from the node in item order, and that order fixes the index each [name]
   * reference resolves to.
   */
  public IfElseSyntaxV1(String code, RecordNode node)
  {
    this.codeString = code;
    this.fieldNames.clear();
    for (int i = 0; i < node.getNumItems(); i++)
    {
      String fieldName = node.getFieldName(i);
      this.fieldNames.add(fieldName);
    }
  }
  
  public IfElseSyntaxV1(String code, String[] originalNames)
  {
    this.codeString = code;
    this.fieldNames.clear();
    for (int i = 0; i < originalNames.length; i++)
    {
      String fieldName = originalNames[i];
      this.fieldNames.add(fieldName);
    }
  }
  
  /**
   * Comma-separated names are trimmed, so "a, b" gives "a" and "b"; an empty string gives one
   * empty name.
   */
  public IfElseSyntaxV1(String code, String originalNames)
  {
    this.codeString = code;
    this.fieldNames.clear();
    String[] names = originalNames.split(",");
    for (int i = 0; i < names.length; i++)
    {
      String fieldName = names[i].trim();
      this.fieldNames.add(fieldName);
    }
  }
  
  public Map getIfMap()
  {
    return this.ifMap;
  }
  
  public void setIfMap(Map ifMap)
  {
    this.ifMap = ifMap;
  }
  
  /**
   * The Kb accessors reach the parenthesis map, the Kkb accessors the brace map and the Ksb
   * accessors the square-bracket map.
   */
  public Map getKbMap()
  {
    return this.parenMap;
  }
  
  public void setKbMap(Map kbMap)
  {
    this.parenMap = kbMap;
  }
  
  public Map getKkbMap()
  {
    return this.braceMap;
  }
  
  public void setKkbMap(Map kkbMap)
  {
    this.braceMap = kkbMap;
  }
  
  public Map getKsbMap()
  {
    return this.bracketMap;
  }
  
  public void setKsbMap(Map ksbMap)
  {
    this.bracketMap = ksbMap;
  }
  
  public String getCodeString()
  {
    return this.codeString;
  }
  
  public void setCodeString(String codeString)
  {
    this.codeString = codeString;
  }
  
  public int getErrorLine()
  {
    return this.errorLine;
  }
  
  public void setErrorLine(int errorLine)
  {
    this.errorLine = errorLine;
  }
  
  public String getErrorMessage()
  {
    return this.errorMessage;
  }
  
  public void setErrorMessage(String errorMessage)
  {
    this.errorMessage = errorMessage;
  }
  
  public boolean isValid()
  {
    return this.valid;
  }
  
  public void setValid(boolean valid)
  {
    this.valid = valid;
  }
  
  public String getResultCode()
  {
    return this.resultCode;
  }
  
  public void setResultCode(String resultCode)
  {
    this.resultCode = resultCode;
  }
  
  public void evaluate()
  {
    // Resets the counters, stacks and maps, so the same instance can be evaluated again after
    // setCodeString.
    int index = 0;
    this.parenStack.clear();
    this.closeParens.clear();
    this.bracketStack.clear();
    this.closeBrackets.clear();
    this.braceStack.clear();
    this.closeBraces.clear();
    this.ifStack.clear();
    this.elseIndices.clear();
    this.ifCount = 0;
    this.elseCount = 0;
    this.openParenCount = 0;
    this.closeParenCount = 0;
    this.openBracketCount = 0;
    this.closeBracketCount = 0;
    this.openBraceCount = 0;
    this.closeBraceCount = 0;
    this.quoteCount = 0;
    this.returnCount = 0;
    this.elseIfCount = 0;
    this.ifMap.clear();
    this.parenMap.clear();
    this.bracketMap.clear();
    this.braceMap.clear();
    // Starts out valid. An unmatched closer below returns early with valid false and errorLine set
    // to the character offset, not to a line number.
    this.valid = true;
    int len = this.codeString.length();
    while (index < len)
    {
      // Quote parity decides whether the scan is inside a string literal: after an odd number of
      // '"' characters, everything is skipped, so brackets and keywords inside strings are not
      // counted.
      if (this.codeString.charAt(index) == '"')
      {
        this.quoteCount += 1;
        this.quotePositions.add(Integer.valueOf(index));
        index++;
      }
      else if (this.quoteCount % 2 != 0)
      {
        index++;
      }
      else
      {
        Integer value;
        if (this.codeString.charAt(index) == '(')
        {
          this.parenStack.push(Integer.valueOf(index));
          index++;
          this.openParenCount += 1;
        }
        else if (this.codeString.charAt(index) == ')')
        {
          this.closeParens.add(Integer.valueOf(index));
          try
          {
            value = (Integer)this.parenStack.pop();
            this.parenMap.put(value, Integer.valueOf(index));
          }
          catch (Exception ex)
          {
            // A ')' with nothing open makes pop throw; the error is recorded under key -1, and
            // scanning stops at that offset.
            this.parenMap.put(Integer.valueOf(-1), Integer.valueOf(index));
            this.valid = false;
            this.errorLine = index;
            this.errorMessage = "Expetected (";
            return;
          }
          index++;
          this.closeParenCount += 1;
        }
        else if (this.codeString.charAt(index) == '[')
        {
          this.bracketStack.push(Integer.valueOf(index));
          index++;
          this.openBracketCount += 1;
        }
        else if (this.codeString.charAt(index) == ']')
        {
          this.closeBrackets.add(Integer.valueOf(index));
          try
          {
            value = (Integer)this.bracketStack.pop();
            this.bracketMap.put(value, Integer.valueOf(index));
          }
          catch (Exception ex)
          {
            this.bracketMap.put(Integer.valueOf(-1), Integer.valueOf(index));
            this.valid = false;
            this.errorLine = index;
            this.errorMessage = "Expetected [";
            return;
          }
          index++;
          this.closeBracketCount += 1;
        }
        else if (this.codeString.charAt(index) == '{')
        {
          this.braceStack.push(Integer.valueOf(index));
          index++;
          this.openBraceCount += 1;
        }
        else if (this.codeString.charAt(index) == '}')
        {
          this.closeBraces.add(Integer.valueOf(index));
          try
          {
            value = (Integer)this.braceStack.pop();
            this.braceMap.put(value, Integer.valueOf(index));
          }
          catch (Exception ex)
          {
            this.braceMap.put(Integer.valueOf(-1), Integer.valueOf(index));
            this.valid = false;
            this.errorLine = index;
            this.errorMessage = "Expetected }";
            return;
          }
          index++;
          this.closeBraceCount += 1;
        }
        else if (isElseIfAt(this.codeString, index))
        {
          // "elseif" closes the pending "if" and opens a new one
          this.elseIfCount += 1;
          // An elseif adds to elseCount and ifCount as well as elseIfCount. For example,
          // "if..return..elseif..return..else..return" gives ifCount 2, elseCount 2 and
          // elseIfCount 1, so validate() expects 2+2-1 = 3 returns.
          if (isElseAt(this.codeString, index))
          {
            this.elseIndices.add(Integer.valueOf(index));
            try
            {
              value = (Integer)this.ifStack.pop();
              this.ifMap.put(value, Integer.valueOf(index));
            }
            catch (Exception ex)
            {
              this.ifMap.put(Integer.valueOf(-1), Integer.valueOf(index));
              this.valid = false;
              this.errorLine = index;
              this.errorMessage = "Expetected if ";
              return;
            }
            // Advancing by 4 leaves index on the "if" of "elseif", and the next check pushes it as
            // a new if.
            index += 4;
            this.elseCount += 1;
          }
          if (isIfAt(this.codeString, index))
          {
            this.ifStack.push(Integer.valueOf(index));
            index += 2;
            this.ifCount += 1;
          }
        }
        else if (isIfAt(this.codeString, index) && !isWordPart(this.codeString, index - 1) && !isWordPart(this.codeString, index + 2))
        {
          // The checks on both neighbours reject an "if" that is part of a longer identifier, such
          // as "ifNull".
          this.ifStack.push(Integer.valueOf(index));
          index += 2;
          this.ifCount += 1;
        }
        else if (isElseAt(this.codeString, index))
        {
          // A plain else closes the innermost open if; like return, it is matched without any
          // word-boundary check.
          this.elseIndices.add(Integer.valueOf(index));
          try
          {
            value = (Integer)this.ifStack.pop();
            this.ifMap.put(value, Integer.valueOf(index));
          }
          catch (Exception ex)
          {
            this.ifMap.put(Integer.valueOf(-1), Integer.valueOf(index));
            this.valid = false;
            this.errorLine = index;
            this.errorMessage = "Expetected if";
            return;
          }
          index += 4;
          this.elseCount += 1;
        }
        else if (isReturnAt(this.codeString, index))
        {
          // Returns are only counted here; validate() compares the count with the if and else
          // totals.
          this.returnCount += 1;
          index += 6;
        }
        else
        {
          index++;
        }
      }
    }
    // Openers left on a stack are mapped to -1 instead of failing here; the count comparison in
    // validate() is what rejects them.
    while (!this.ifStack.empty())
    {
      Integer value = (Integer)this.ifStack.pop();
      this.ifMap.put(value, Integer.valueOf(-1));
    }
    while (!this.parenStack.empty())
    {
      Integer value = (Integer)this.parenStack.pop();
      this.parenMap.put(value, Integer.valueOf(-1));
    }
    while (!this.bracketStack.empty())
    {
      Integer value = (Integer)this.bracketStack.pop();
      this.bracketMap.put(value, Integer.valueOf(-1));
    }
    while (!this.braceStack.empty())
    {
      Integer value = (Integer)this.braceStack.pop();
      this.braceMap.put(value, Integer.valueOf(-1));
    }
    this.valid = validate();
  }
  
  /**
   * The keyword checks match raw substrings with no word boundary; evaluate() checks it for a
   * lone "if", so "diff" does not count there. A match running past the end returns false.
   */
  private static boolean isIfAt(String s, int pos)
  {
    boolean flag = false;
    try
    {
      if (s.substring(pos, pos + 2).equals("if")) {
        flag = true;
      }
    }
    catch (Exception ex) {}
    return flag;
  }
  
  /**
   * Positions outside the string count as not part of a word, so a keyword at the very start or
   * end of the code passes the boundary test.
   */
  private static boolean isWordPart(String s, int pos)
  {
    return (pos >= 0) && (pos < s.length()) && Character.isJavaIdentifierPart(s.charAt(pos));
  }
  
  /**
   * True only when the leading '(' is closed by the final ')'. "(a)>(b)" returns false because the
   * depth reaches 0 at index 2, while "((a>b))" returns true.
   */
  private static boolean isWrappedInParens(String s)
  {
    if ((s.length() < 2) || (s.charAt(0) != '(') || (s.charAt(s.length() - 1) != ')')) {
      return false;
    }
    int depth = 0;
    for (int i = 0; i < s.length() - 1; i++)
    {
      if (s.charAt(i) == '(') {
        depth++;
      } else if (s.charAt(i) == ')') {
        depth--;
      }
      if (depth == 0) {
        return false;
      }
    }
    return true;
  }
  
  private static boolean isReturnAt(String s, int pos)
  {
    boolean flag = false;
    try
    {
      if (s.substring(pos, pos + 6).equals("return")) {
        flag = true;
      }
    }
    catch (Exception ex) {}
    return flag;
  }
  
  private static boolean isElseIfAt(String s, int pos)
  {
    boolean flag = false;
    try
    {
      if (s.substring(pos, pos + 6).equals("elseif")) {
        flag = true;
      }
    }
    catch (Exception ex) {}
    return flag;
  }
  
  private static boolean isElseAt(String s, int pos)
  {
    boolean flag = false;
    try
    {
      if (s.substring(pos, pos + 4).equals("else")) {
        flag = true;
      }
    }
    catch (Exception ex) {}
    return flag;
  }
  
  /**
   * Stops at the first count that does not balance and sets errorMessage; errorLine is left as it
   * was, because a count carries no position.
   */
  public boolean validate()
  {
    if (!this.valid) {
      return false;
    }
    if (this.ifCount != this.elseCount)
    {
      this.errorMessage = "not balance if-else pair";
      this.valid = false;
      return false;
    }
    // Each if and each else branch needs exactly one return; an elseif was counted as both, so it
    // is subtracted once.
    if (this.ifCount + this.elseCount - this.elseIfCount != this.returnCount)
    {
      this.errorMessage = "not balance if-else pairs";
      this.valid = false;
      return false;
    }
    if (this.openParenCount != this.closeParenCount)
    {
      this.errorMessage = "not balance ( and ) pairs";
      this.valid = false;
      return false;
    }
    if (this.openBracketCount != this.closeBracketCount)
    {
      this.errorMessage = "not balance [ and ] pairs";
      this.valid = false;
      return false;
    }
    if (this.openBraceCount != this.closeBraceCount)
    {
      this.errorMessage = "not balance { and } pairs";
      this.valid = false;
      return false;
    }
    if (this.quoteCount % 2 != 0)
    {
      this.errorMessage = "not balance \" pairs";
      this.valid = false;
      return false;
    }
    return true;
  }
  
  /**
   * Returns the text from just after fromIdx through toIdx inclusive, but only when it contains
   * '['; otherwise it returns "". For code "x[a]" with 0 and 3 the result is "[a]".
   */
  public String getExpFromKurungSiku(int fromIdx, int toIdx)
  {
    String result = "";
    String tmp = "";
    tmp = this.codeString.substring(fromIdx + 1, toIdx + 1);
    if (tmp.contains("[")) {
      result = tmp;
    }
    return result;
  }
  
  /**
   * Cuts the text from ifidx to elseidx and keeps what lies between its first '(' and its last
   * ')', trimmed and without wrapping parentheses. It also stores that ')' as an absolute offset
   * in clauseEnd for generate(). It returns "" when no '(' is found.
   */
  public String getClause(int ifidx, int elseidx)
  {
    String tmpCode = this.codeString.substring(ifidx, elseidx);
    String result = "";
    System.out.println("ifidx=" + ifidx + "  elseidx=" + elseidx + " tmpCode=" + tmpCode);
    int openIdx = tmpCode.indexOf("(");
    if (openIdx < 0) {
      return result;
    }
    int closeIdx = tmpCode.lastIndexOf(")");
    if ((closeIdx < 0) || (closeIdx > elseidx)) {
      return result;
    }
    this.clauseEnd = (ifidx + closeIdx);
    String hasil = tmpCode.substring(openIdx + 1, closeIdx);
    hasil = hasil.trim();
    System.out.println("hasil 0=" + hasil);
    // strip redundant enclosing parentheses
    while (isWrappedInParens(hasil))
    {
      hasil = hasil.substring(1, hasil.length() - 1);
      hasil = hasil.trim();
    }
    System.out.println("hasil 1=" + hasil);
    return hasil;
  }
  
  /**
   * Splits at the first operator in comparisonOperators order, not at the leftmost one in the
   * text, so "[a] > 5" gives "[a] ", ">" and " 5". With no operator, slot 0 keeps the whole
   * clause, slots 1 and 2 stay null, and valid is cleared.
   */
  public String[] splitClausa(String clausa)
  {
    String[] result = new String[3];
    int optStartIdx = -1;
    int optEndIDx = -1;
    int optLength = 2;
    result[0] = clausa;
    for (int i = 0; i < this.comparisonOperators.length; i++)
    {
      int idx = clausa.indexOf(this.comparisonOperators[i]);
      if (idx >= 0)
      {
        optLength = this.comparisonOperators[i].length();
        optEndIDx = idx + optLength;
        optStartIdx = idx;
        break;
      }
    }
    if ((optStartIdx < 0) || (optEndIDx < 0))
    {
      this.valid = false;
      this.errorMessage = "No valid logic operator";
    }
    else
    {
      result[1] = clausa.substring(optStartIdx, optEndIDx);
      System.out.println("operator :" + result[1]);
      result[0] = clausa.substring(0, optStartIdx);
      result[2] = clausa.substring(optEndIDx, clausa.length());
      // This call only feeds the log line, but its changes to valid and errorMessage still take
      // effect.
      System.out.println("result :" + processClausa2(result));
    }
    return result;
  }
  
  /**
   * Detects the type the same way processClausa2 does, but always joins the operands with the raw
   * operator, so string comparisons are not turned into method calls.
   */
  public String processClausaOrg(String[] clausa)
  {
    String result = "";
    int dataType = 1;
    if (clausa[2].contains("\""))
    {
      dataType = 0;
    }
    else if (clausa[2].contains("["))
    {
      dataType = 0;
    }
    else
    {
      try
      {
        long t = Long.parseLong(clausa[2]);
        dataType = 1;
      }
      catch (Exception ex) {}
      try
      {
        double d = Double.parseDouble(clausa[2]);
        dataType = 2;
      }
      catch (Exception ex) {}
    }
    String idx = "";
    String idx2 = "";
    idx = processOperand(clausa[0], dataType);
    idx2 = processOperand(clausa[2], dataType);
    result = idx + clausa[1] + idx2;
    return result;
  }
  
  /**
   * Any null slot, such as one left by splitClausa when no operator was found, clears valid and
   * returns "", which generate() treats as a failed condition.
   */
  public String processClausa2(String[] clausa)
  {
    String result = "";
    int dataType = 1;
    if ((clausa[0] == null) || (clausa[1] == null) || (clausa[2] == null))
    {
      this.valid = false;
      return "";
    }
    // The type is decided from the right operand alone: a quote or '[' means string (0); otherwise
    // the parses below decide.
    if (clausa[2].contains("\"")) {
      dataType = 0;
    } else if (clausa[2].contains("[")) {
      dataType = 0;
    } else {
      try
      {
        // The double parse runs after the long parse and also accepts integers, so any parseable
        // number ends as 2, and " 5" becomes 2 even though parseLong rejects the space; only text
        // that parses as neither stays 1.
        long t = Long.parseLong(clausa[2]);
        dataType = 1;
      }
      catch (Exception ex) {}
      try
      {
        double d = Double.parseDouble(clausa[2]);
        dataType = 2;
      }
      catch (Exception ex) {}
    }
    String operator = clausa[1].trim();
    String operand1 = "";
    String operand2 = "";
    operand1 = processOperand(clausa[0], dataType);
    operand2 = processOperand(clausa[2], dataType);
    switch (dataType)
    {
    // For "[name] == \"x\"" with name at index 0 this gives arguments.getString(0) .equals( "x"),
    // with the operand's spaces kept.
    case 0: 
      if (operator.equals("==")) {
        result = operand1 + ".equals(" + operand2 + ")";
      } else if (operator.equals("!=")) {
        result = "!" + operand1 + ".equals(" + operand2 + ")";
      } else if (operator.equals(">")) {
        result = operand1 + ".compareTo(" + operand2 + ")>0";
      } else if (operator.equals(">=")) {
        result = operand1 + ".compareTo(" + operand2 + ")>=0";
      } else if (operator.equals("<")) {
        result = operand1 + ".compareTo(" + operand2 + ")<0";
      } else if (operator.equals("<=")) {
        result = operand1 + ".compareTo(" + operand2 + ")<=0";
      } else if (operator.equals("like")) {
        result = operand1 + ".contains(" + operand2 + ")";
      }
      // An operator not listed above leaves result empty, which generate() treats as a failed
      // condition.
      break;
    case 1: 
    case 2: 
    default: 
      // Numbers keep the untrimmed operator between the operands, so "[n] > 5" gives
      // "arguments.getDouble(0) > 5".
      result = operand1 + clausa[1] + operand2;
    }
    return result;
  }
  
  /**
   * Replaces each "[name]" with an accessor call using the field's list position, and keeps the
   * text before, between and after the references, so "[a]+[b]" gives
   * "arguments.getLong(0)+arguments.getLong(1)".
   */
  public String processOperand(String data, int dataType)
  {
    String tmp = data;
    String fieldName = "";
    String operator = "";
    String str = "";
    int endIdx = 0;
    int startIdx = 0;
    int idx = 0;
    int keyIdx = -1;
    // replace every [field] with an argument accessor, keeping the text between fields
    while ((startIdx = data.indexOf("[", endIdx)) >= 0)
    {
      endIdx = data.indexOf("]", startIdx);
      // An unclosed '[' ends the loop. If an earlier reference was handled, the text from that '['
      // on is dropped; otherwise data comes back unchanged.
      if (endIdx < 0) {
        break;
      }
      fieldName = data.substring(startIdx + 1, endIdx);
      // The text before the first reference is copied only while str is still empty, which means
      // once.
      if (str.equals("")) {
        str += data.substring(0, startIdx);
      }
      idx = -1;
      for (int i = 0; i < this.fieldNames.size(); i++)
      {
        String name = (String)this.fieldNames.get(i);
        if (name.trim().equals(fieldName.trim()))
        {
          idx = i;
          break;
        }
      }
      // An unknown name still produces an accessor, with index -1, but clears valid and records
      // which name was missing.
      if (idx < 0)
      {
        this.valid = false;
        this.errorMessage = ("no field '" + fieldName + "' in the input stream");
      }
      if (dataType == 0) {
        str += "arguments.getString(" + idx + ")";
      } else if (dataType == 1) {
        str += "arguments.getLong(" + idx + ")";
      } else {
        str += "arguments.getDouble(" + idx + ")";
      }
      keyIdx = data.indexOf("[", endIdx);
      if (keyIdx >= 0)
      {
        operator = data.substring(endIdx + 1, keyIdx);
        str += operator;
      }
      else
      {
        str += data.substring(endIdx + 1);
      }
      System.out.println("field :" + fieldName);
      System.out.println("result :" + str);
    }
    // With no complete reference, data is returned exactly as given.
    if (!str.equals("")) {
      tmp = str;
    }
    return tmp;
  }
  
  /**
   * A return value that mentions a field is always read with the string accessor, whatever the
   * field holds.
   */
  public String processReturn(String data)
  {
    String result = data;
    if (data.contains("[")) {
      result = processOperand(data, 0);
    }
    return result;
  }
  
  /**
   * Spans from the leftmost start of any operator to one character past the rightmost start, so
   * "a>=b" yields ">", because ">=" and ">" both start at index 1.
   */
  public String getOprLogic(String data)
  {
    String result = "";
    int startIdx = -1;
    int endIDx = -1;
    for (int i = 0; i < this.comparisonOperators.length; i++)
    {
      int idx = data.indexOf(this.comparisonOperators[i]);
      if (idx >= 0)
      {
        if (startIdx == -1) {
          startIdx = idx;
        } else if (startIdx > idx) {
          startIdx = idx;
        }
        if (endIDx == -1) {
          endIDx = idx;
        } else if (endIDx < idx) {
          endIDx = idx;
        }
      }
    }
    if ((startIdx >= 0) && (endIDx >= 0)) {
      result = data.substring(startIdx, endIDx + 1);
    }
    return result;
  }
  
  /**
   * Overwrites the shared valid flag with its own result, whatever the flag held before.
   */
  public boolean validLogicOperator(String opr)
  {
    boolean result = false;
    this.valid = false;
    for (int i = 0; i < this.logicalOperators.length; i++) {
      if (opr.trim().equals(this.logicalOperators[i]))
      {
        result = true;
        this.valid = true;
        break;
      }
    }
    if (!this.valid) {
      this.errorMessage = "not valid logical operator";
    }
    return result;
  }
  
  /**
   * Rewrites the code in one pass. Keywords are copied; each if or elseif condition is replaced by
   * its translated form in parentheses, and scanning resumes after the condition's closing ')'.
   * Each return value, up to the end of its line, becomes a bracketed call ending in ";". All
   * other characters are copied one at a time. A condition is searched for only up to the next
   * newline.
   */
  public void generate(){

      int len = this.codeString.length();
      int index=0;
      String result = "";
      this.clauseEnd = 0;
      int endLine;
      String tmpClausa;
      while (index < len)
      {
          if (isElseIfAt(this.codeString, index))
          {
            // Copies all of "elseif" but advances only 4, so the clause search starts at the "if"
            // and finds the condition's '(' after it.
            result += this.codeString.substring(index, index + 4 + 2);
            index += 4;
            endLine=this.codeString.indexOf("\n",index);
            tmpClausa = getClause(index, endLine);
            System.out.println("clausa =" + tmpClausa);
            tmpClausa = processClausa2(splitClausa(tmpClausa));
            if (tmpClausa.equals(""))
            {
              this.valid = false;
              return;
            }
            result = result + " (" + tmpClausa + ")";
            // Resumes after the ')' that closed the condition, so the original condition text is
            // not copied.
            index = this.clauseEnd + 1;
          }
          else if (isElseAt(this.codeString, index))
          {
            result = result + this.codeString.substring(index, index + 4);
            index += 4;
          }
          else if (isIfAt(this.codeString, index))
          {
            result += this.codeString.substring(index, index + 2);
            index += 2;
            endLine=this.codeString.indexOf("\n",index);
            tmpClausa = getClause(index, endLine);
            System.out.println("clausa =" + tmpClausa);
            tmpClausa = processClausa2(splitClausa(tmpClausa));
            result = result + " (" + tmpClausa + ")";
            if (tmpClausa.equals(""))
            {
              this.valid = false;
              return;
            }
            index = this.clauseEnd + 1;
          }
          else if (isReturnAt(this.codeString, index))
          {
            result += this.codeString.substring(index, index + 6);
            index += 6;
            endLine=this.codeString.indexOf("\n",index);
            // A return on the last line, with no newline after it, runs to the end of the code.
            if(endLine<0){
              endLine=len;
            }
            tmpClausa = this.codeString.substring(index, endLine);
            // With name at index 0, "return [name]" becomes "return( arguments.getString(0));"
            // and, after the replacements below, "result.add( arguments.getString(0));".
            result += "(" + processReturn(tmpClausa) + ");"+"\n";
            index = endLine + 1;
          }
          else
          {
            result = result + this.codeString.substring(index, index + 1);
            index++;
          }
      }
      // Both replacements act on every occurrence in the whole output, including text that came
      // from quoted literals.
      result=result.replace("elseif","else if");
      result=result.replace("return","result.add");
      System.out.println("Result :" + result);
      this.resultCode = result;
  }
}
