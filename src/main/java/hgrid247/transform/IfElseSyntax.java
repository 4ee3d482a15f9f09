/*
 * Checks a small rule language of if/else branches that end in return statements, and turns it
 * into Java source that reads record fields through an arguments object. evaluate() scans the code
 * once, matches quotes, (), [], {} and if/else with stacks, stores the matching offsets in four
 * maps, then has validate() compare the counts. Field names come from a RecordNode, an array or a
 * comma list, and [name] in the code stands for the field at that position. generateJavaCode only
 * swaps each [name] for a getter call, while generateJavaCodeOrg splits on else and translates
 * each condition and return. Errors set valid to false and errorMessage and do not throw, and
 * generateJavaCodeOrg returns nothing unless evaluate() has first set valid to true.
 */
package hgrid247.transform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.TreeMap;

/**
 * Validates if/else code and translates it into Java code.
 */
public class IfElseSyntax 
{
    /**
     * Source text being checked; generateJavaCode rewrites it in place, so any later scan sees the
     * replaced text.
     */
    private String code;
    /**
     * Starts false, so generateJavaCodeOrg produces nothing until evaluate() sets it to true;
     * later steps can only lower it again.
     */
    private boolean valid=false;
    /**
     * Holds a character offset into code, not a line number: evaluate stores the scan index where
     * matching failed.
     */
    private int errorLine=-1;
    private String errorMessage="";
    private String resultCode="";
    private RecordNode inputRecord;    
    private RecordNode outputRecord;
    /**
     * Defaults to empty and is set only by the four-argument constructor; processReturn splits it
     * on commas.
     */
    private String returnFieldList="";
    /**
     * A name's position in this list is the index written into the generated arguments.getX(index)
     * calls.
     */
    private List fieldNames=new ArrayList();
    /**
     * Besides the pairs, evaluate stores an else with no open if under key -1.
     */
    private Map ifMap=new HashMap();   // key = if, value = else (-1 jika tidak ada else)
    /**
     * An open paren left unclosed maps to -1, and a stray close paren is stored under key -1.
     */
    private Map kbMap=new HashMap();      // key= (  ) value=) 
    private Map ksbMap=new HashMap();      // key= [  ] value=] 
    private Map kkbMap=new HashMap();      // key= {  } value=} 

    /**
     * Each open/close pair of counters is compared by validate; a mismatch makes the code invalid.
     */
    private int ifCount=0;
    private int elseCount=0;
    private int openParenCount=0;
    private int closeParenCount=0;
    private int openBracketCount=0;
    private int closeBracketCount=0;
    private int openBraceCount=0;
    private int closeBraceCount=0;
    private int quoteCount=0;
    private int returnCount=0;
    private int elseIfCount=0;

    /**
     * Offsets of ifs still waiting for their else; an else pops the most recent one, so nesting
     * pairs innermost first.
     */
    private Stack ifStack=new Stack();
    private List elsePositions=new ArrayList();
    
    private Stack parenStack=new Stack();
    private List closeParenPositions=new ArrayList();

    private Stack bracketStack=new Stack();
    private List closeBracketPositions=new ArrayList();

    private Stack braceStack=new Stack();
    private List closeBracePositions=new ArrayList();
    
    /**
     * Offset of every double quote evaluate meets.
     */
    private List quotePositions=new ArrayList();
    
    /**
     * Order matters to splitClausa, which takes the first entry found anywhere in a clause: >=
     * comes before > so that in [a]>=5 the two-character operator is used whole.
     */
    private String[] logicOperators=new String[]{"like",">=","==","!=","<=",">","<"};
    /**
     * Same list as logicOperators; splitClausa and getOprLogic read this one.
     */
    private String[] comparisonOperators=new String[]{"like",">=","==","!=","<=",">","<"};
    /**
     * Counted by booleanOperatorCount; translateIf splits conditions only at && and ||.
     */
    private String[] booleanOperators=new String[]{"&&","||","^"};

    /**
     * The main constructor
     * @param code java code 
     * @param inputRecord the input record    
     * @param outputRecord the output record    
     * @param returnFieldList list of return field separated by comma
     */
    public IfElseSyntax(String code,RecordNode inputRecord,RecordNode outputRecord,String returnFieldList) 
    {
        this.code=code;    
        this.inputRecord=inputRecord;
        this.outputRecord=outputRecord;
        this.returnFieldList=returnFieldList;
        // Field indexes follow the record's own field order.
        fieldNames.clear();
        for (int i=0;i<inputRecord.getNumItems();i++)
        {
            String f=inputRecord.getFieldName(i);
            fieldNames.add(f);
        }
    }
    
    /**
     * Leaves outputRecord null and returnFieldList empty, so processReturn skips the output
     * lookup.
     */
    public IfElseSyntax(String code,RecordNode inputRecord) 
    {
        this.code=code;    
        this.inputRecord=inputRecord;
        fieldNames.clear();
        for (int i=0;i<inputRecord.getNumItems();i++)
        {
            String f=inputRecord.getFieldName(i);
            fieldNames.add(f);
        }
    }

    /**
     * With no inputRecord, processOperand reads every field through getString.
     */
    public IfElseSyntax(String code,String[] fields) 
    {
        this.code=code;    
        fieldNames.clear();
        for (int i=0;i<fields.length;i++)
        {
            String f=fields[i];
            fieldNames.add(f);
        }
    }
    
    /**
     * Each name is trimmed, so "a, b" gives the fields a and b at indexes 0 and 1.
     */
    public IfElseSyntax(String code,String fieldList) 
    {
        this.code=code;    
        fieldNames.clear();
        String[] split=fieldList.split(",");
        for (int i=0;i<split.length;i++)
        {
            String f=split[i].trim();
            fieldNames.add(f);
        }
    }
    
    /**
     * evaluate clears whichever map is set here before refilling it.
     */
    public Map getIfMap() {
        return ifMap;
    }

    public void setIfMap(Map ifMap) {
        this.ifMap = ifMap;
    }

    public Map getKbMap() {
        return kbMap;
    }

    public void setKbMap(Map kbMap) {
        this.kbMap = kbMap;
    }

    public Map getKkbMap() {
        return kkbMap;
    }

    public void setKkbMap(Map kkbMap) {
        this.kkbMap = kkbMap;
    }

    public Map getKsbMap() {
        return ksbMap;
    }

    public void setKsbMap(Map ksbMap) {
        this.ksbMap = ksbMap;
    }
        
    /**
     * Leaves code null and fieldNames empty, so setCodeString must supply code before evaluate().
     */
    public IfElseSyntax() 
    {        
    }
    
    
    public String getCodeString() {
        return code;
    }

    public void setCodeString(String codeString) {
        this.code = codeString;
    }

    /**
     * A character offset from evaluate, or -1 when no matching error was found.
     */
    public int getErrorLine() {
        return errorLine;
    }

    public void setErrorLine(int errorLine) {
        this.errorLine = errorLine;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
    
    
    /**
     * Walks code one character at a time, pushing opening delimiters and ifs on stacks and popping
     * them at their closers and elses, then drains the stacks into the maps and lets validate()
     * compare the counts.
     */
    public void evaluate()
    {
        int i=0;
        
        // Resets the stacks, counters and maps so a repeated call starts from scratch.
        parenStack.clear();
        closeParenPositions.clear();
        bracketStack.clear();
        closeBracketPositions.clear();
        braceStack.clear();
        closeBracePositions.clear();
        ifStack.clear();
        elsePositions.clear();
        
        ifCount=0;
        elseCount=0;
        openParenCount=0;
        closeParenCount=0;
        openBracketCount=0;
        closeBracketCount=0;
        openBraceCount=0;
        closeBraceCount=0;
        quoteCount=0;
        ifMap.clear();
        kbMap.clear();
        ksbMap.clear();
        kkbMap.clear();

        // Assumed valid until a check fails.
        valid=true;
        
        // Newlines are dropped only to test for empty input; the scan below walks the original
        // code, so stored offsets index code itself. For example, input made only of newlines and
        // spaces trims to nothing and reports "No code".
        String c=code.replace("\n", "").trim();       
        if (c.length()==0)
        {
           valid=false;
           errorMessage="No code";
           return;
        }
        
        int m=code.length();
        while (i<m)
        {
           // Each quote flips the inside/outside state: an odd count means the scan is inside a
           // string literal.
           if (code.charAt(i)=='"')
           {
               quoteCount++;
               quotePositions.add(i);
               i++;
               continue;          
           }
           
           // Inside a literal, delimiters and keywords are skipped, so "(" in a string is not
           // counted.
           if (quoteCount % 2 !=0) // didalam pasangan quote
           {
               i++;
               continue;
           }
           
           
          if (code.charAt(i)=='(')
          {
              parenStack.push(i);                       
              i++;             
              openParenCount++;
              continue;
          }
          if (code.charAt(i)==')')
          {
              closeParenPositions.add(i);
              try
              {
                  // Popping an empty Stack throws, which is how a close paren with no open one is
                  // detected.
                  int openpos=(Integer)parenStack.pop();
                  kbMap.put(openpos, i);     // key=open paren, value=close paren
              }
              catch (Exception e)
              {
                  // Stops at the first stray closer, leaving validate() to skip all further
                  // checks.
                  kbMap.put(-1, i);     // key=no open paren after extraneous close paren
                  valid=false;
                  errorLine=i;
                  errorMessage="Expected (";
                  return;
              }
              i++;
              closeParenCount++;
              continue;
          }
          
          if (code.charAt(i)=='[')
          {
              bracketStack.push(i);                       
              i++;             
              openBracketCount++;
              continue;
          }
          if (code.charAt(i)==']')
          {
              closeBracketPositions.add(i);              
              try
              {
                  int openpos=(Integer)bracketStack.pop();
                  ksbMap.put(openpos, i);     // key=open bracket, value=close bracket
              }
              catch (Exception e)
              {
                  ksbMap.put(-1, i); 
                  valid=false;
                  errorLine=i;
                  errorMessage="Expected [";
                  return;
              }
              i++;
              closeBracketCount++;
              continue;
          }
          

          if (code.charAt(i)=='{')
          {
              braceStack.push(i);                       
              i++;             
              openBraceCount++;
              continue;
          }
          if (code.charAt(i)=='}')
          {
              closeBracePositions.add(i);              
              try
              {
                  int openpos=(Integer)braceStack.pop();
                  kkbMap.put(openpos, i);     // key=open brace, value=close brace
              }
              catch (Exception e)
              {
                  kkbMap.put(-1, i);     
                  valid=false;
                  errorLine=i;
                  errorMessage="Expected }";
                  return;
              }
              i++;
              closeBraceCount++;
              continue;
          }


          // Matches "elseif" written with no space. It closes the pending if at once and then
          // opens the following if, so "elseif" still needs its own closing else. "else if" with a
          // space reaches the same state through the separate else and if branches below.
          if ( isElseIfAt(code, i))
          {
              elseIfCount++;
              
              if (isElseAt(code, i))
              {
                 elsePositions.add(i);
                 try
                 {
                 int ifpos=(Integer)ifStack.pop();  
                 ifMap.put(ifpos, i);     // key=if, value=else
                 }
                 catch (Exception e)
                 {
                    ifMap.put(-1, i); 
                    valid=false;
                    errorLine=i;
                    errorMessage="Expected if ";
                    return;
                 }
                 // Skips the four letters of else so that the if test below starts at the
                 // following if.
                 i=i+4;
                 elseCount++;
              }

              if (isIfAt(code, i))
              {
                 ifStack.push(i);
                 i=i+2;
                 ifCount++;
              }              
              
              continue;
          }

          // An if counts only as a whole word; else matching is by raw substring, so an
          // identifier containing "else" is also counted.
          if ( isIfAt(code, i) && isWordAt(code, i, 2))
          {
              // Skipping both letters keeps the if from being matched again at the next offset.
              ifStack.push(i);
              i=i+2;
              ifCount++;
              continue;
          }          

          // Raw substring match, so an else not followed by if closes the innermost open if.
          if ( isElseAt(code, i))
          {
              elsePositions.add(i);
              try
              {
                  int ifpos=(Integer)ifStack.pop();  
                  ifMap.put(ifpos, i);     // key=if, value=else
              }
              catch (Exception e)
              {
                  ifMap.put(-1, i); 
                  valid=false;
                  errorLine=i;
                  errorMessage="Expected if";
                  return;
              }              
              i=i+4;
              elseCount++;
              continue;
          }

          // Skipping the six letters stops any text inside return from being matched as a keyword.
          if ( isReturnAt(code, i))
          {
              returnCount++;
              i=i+6;
              continue;
          }          
          
          // Any other character just moves the scan on by one.
          i++;
        }
        
        // Each if left open is recorded with -1; its count is already one more than the else
        // count, so validate() reports the if/else mismatch.
        while (!ifStack.empty())
        {
            int v=(Integer)ifStack.pop();  // v=if position
            ifMap.put(v, -1);        // if without matching else
        }
        
        // Unclosed opens are recorded with -1 so every pair is visible through the getters.
        while (!parenStack.empty())
        {
            int v=(Integer)parenStack.pop();  // v=open paren
            kbMap.put(v, -1);        // ada open paren yng tdk punya pasangan tutup         
        }

        while (!bracketStack.empty())
        {
            int v=(Integer)bracketStack.pop();  // v=open bracket
            ksbMap.put(v, -1);        // open bracket without matching close bracket
        }

        while (!braceStack.empty())
        {
            int v=(Integer)braceStack.pop();  // v=open brace
            kkbMap.put(v, -1);        // open brace without matching close brace
        }

        
        // The boolean result is dropped here; callers read it through isValid().
        validate();
    }
    
    /**
     * substring past the end of s throws, which is caught, so an offset within one character of
     * the end yields false.
     */
    private static boolean isIfAt(String s,int pos)
    {
        boolean result=false;
        try
        {
        String s2=s.substring(pos, pos+2);
        if (s2.equals("if") )
            result=true;
        }
        catch (Exception e)
        {
        }
        return result;
    }

    /**
     * True when the len characters at pos are not part of a longer identifier: in "iffy" the f
     * after "if" fails the test, while in "(if(" both neighbours pass.
     */
    private static boolean isWordAt(String s,int pos,int len)
    {
        boolean before=pos==0 || !Character.isJavaIdentifierPart(s.charAt(pos-1));
        boolean after=pos+len>=s.length() || !Character.isJavaIdentifierPart(s.charAt(pos+len));
        return before && after;
    }

    /**
     * Same caught-exception rule as isIfAt, with six characters.
     */
    private static boolean isReturnAt(String s,int pos)
    {
        boolean result=false;
        try
        {
        String s2=s.substring(pos, pos+6);
        if (s2.equals("return") )
            result=true;
        }
        catch (Exception e)
        {
        }
        return result;
    }

    
    /**
     * Looks for the six letters "elseif" exactly, so "else if" with a space does not match here.
     */
    private static boolean isElseIfAt(String s,int pos)
    {
        boolean result=false;
        try
        {
        String s2=s.substring(pos, pos+6);
        if (s2.equals("elseif") )
            result=true;
        }
        catch (Exception e)
        {
        }
        return result;
    }

    /**
     * Same caught-exception rule as isIfAt, with four characters.
     */
    private static boolean isElseAt(String s,int pos)
    {
        boolean result=false;
        try
        {
        String s2=s.substring(pos, pos+4);
        if (s2.equals("else") )
            result=true;
        }
        catch (Exception e)
        {
        }
        return result;
    }
    
    /**
     * Same caught-exception rule as isIfAt, with two characters.
     */
    private static boolean isAndAt(String s,int pos)
    {
        boolean result=false;
        try
        {
        String s2=s.substring(pos, pos+2);
        if (s2.equals("&&") )
            result=true;
        }
        catch (Exception e)
        {
        }
        return result;
    }
    private static boolean isOrAt(String s,int pos)
    {
        boolean result=false;
        try
        {
        String s2=s.substring(pos, pos+2);
        if (s2.equals("||") )
            result=true;
        }
        catch (Exception e)
        {
        }
        return result;
    }
    
    /**
     * Stops at the first failing check, so only one message is kept: if/else, then parentheses,
     * brackets, braces and quotes.
     */
    public boolean validate()
    {
        // Keeps an earlier error from evaluate rather than overwriting its message.
        if (!this.valid)
        {
            return false;
        }
        // Every if needs exactly one else, so a well-formed program ends in an else branch: "if
        // (...) return 1 else return 2" has one of each.
        if (ifCount != elseCount)
        {
            errorMessage="not balance if-else pair";
            this.valid=false;
            return false;
        }
        if (openParenCount!= closeParenCount)
        {
            errorMessage="not balance ( and ) pairs"; 
            this.valid=false;
            return false;
        }
        if (openBracketCount!= closeBracketCount)
        {
            errorMessage="not balance [ and ] pairs"; 
            this.valid=false;
            return false;
        }
        if (openBraceCount!= closeBraceCount)
        {
            errorMessage="not balance { and } pairs"; 
            this.valid=false;
            return false;
        }
        
        if (quoteCount % 2 != 0)
        {
            errorMessage="not balance \" pairs"; 
            this.valid=false;
            return false;
        }
        
        return true;
    }
    
    /**
     * Takes the text after start up to and including finish, and returns it only if it holds a
     * "[". For code x([a]) with start 1 and finish 5 that is "[a])".
     */
    public String getExpFromKurungSiku(int start,int finish)
    {
        String result="";
        String subs=code.substring(start+1, finish+1);    
        if (subs.contains("["))
        {
            result=subs;
        }
        return result;
    }
    
    /**
     * Splits a single comparison into left operand, operator and right operand, keeping the
     * surrounding spaces. For example "[a]>=5" gives "[a]", ">=" and "5".
     */
    public String[] splitClausa(String clausa)
    {
        String[] result=new String[3];
        int start=-1;
        int finish=-1;
        int len=2;
        // With no operator, slot 0 keeps the whole clause and slots 1 and 2 stay null, which
        // processClausa treats as invalid.
        result[0]=clausa;
        int p=0;
        start=-1;
        finish=-1;
        for (int i=0;i<comparisonOperators.length;i++)
        {
            start=-1;
            finish=-1;
            p=clausa.indexOf(comparisonOperators[i]);
            if ( p>=0)
            {
                len=comparisonOperators[i].length();
                start=p;
                finish=p;
                break;
               
            }
        }
        
        if (start>=0 && finish>=0)
        {
            int len2=start+len;
            result[1]=clausa.substring(start, len2);
            result[0]=clausa.substring(0, start);
            result[2]=clausa.substring(len2, clausa.length());
        }
        else
        {
            this.valid=false;
            this.errorMessage=clausa+"\nNot valid logic operator."; 
        }
        
        
        return result;
    }
        
    /**
     * Picks a comparison style from the right operand: 0 (string) when it holds a quote or a
     * bracket, otherwise 2 when it parses as a double, else 1. Numeric styles keep the operator as
     * written; the string style maps it to equals, compareTo, contains, startsWith or endsWith.
     */
    public String processClausa(String[] clausa)
    {
        String result="";
        int tag=1;
        if (clausa[0]!=null && clausa[1]!=null && clausa[2] !=null )
        {
            if (clausa[2].contains("\"")) 
                  tag=0;
            else if ( clausa[2].contains("["))
                  tag=0;
            else
            {                
              try
              {
                  // A parsable long sets 1, but the double test below also accepts every such
                  // value and moves it on to 2.
                  long lon=Long.parseLong(clausa[2]);
                  tag=1;
               }
              catch (Exception e)
              {
              }
              
              try
              {
                  // Double.parseDouble ignores surrounding whitespace, so " 5" counts as numeric
                  // here even though Long.parseLong rejects it.
                  double d=Double.parseDouble(clausa[2]);
                  tag=2;
              }
              catch (Exception e)
              {
              }
              
            }
            
            String opr=clausa[1].trim();
            String s1=processOperand(clausa[0], tag);
            String s2=processOperand(clausa[2], tag);
            switch (tag) {
                case 1:
                    result=s1+clausa[1]+s2;
                    break;
                case 2:
                    result=s1+clausa[1]+s2;
                    break;
                case 0: 
                    if (opr.equals("=="))
                    {
                        // For example "[n] == \"x\"" with n at index 0 becomes
                        // arguments.getString(0).equals( "x"), the right operand keeping its
                        // leading space.
                        result=s1.trim() + ".equals("+s2+")";
                    }
                    else if (opr.equals("!="))
                    {
                        result="!"+s1.trim() + ".equals("+s2+")";
                    }
                    else if (opr.equals(">"))
                    {
                        result=s1.trim() + ".compareTo("+s2+")>0";
                    }
                    else if (opr.equals(">="))
                    {
                        result=s1.trim() + ".compareTo("+s2+")>=0";
                    }
                    else if (opr.equals("<"))
                    {
                        result=s1.trim() + ".compareTo("+s2+")<0";
                    }
                    else if (opr.equals("<="))
                    {
                        result=s1.trim() + ".compareTo("+s2+")<=0";
                    }  
                    else if (opr.equals("like"))
                    {
                        // A pattern with % on both ends becomes contains, a leading % endsWith and
                        // a trailing % startsWith: like "ab%" gives .startsWith("ab").
                        if (clausa[2].trim().startsWith("\"%") && clausa[2].trim().endsWith("%\""))
                        {
                            result=s1.trim() + ".contains("+removePersen(s2)+")";
                        }
                        else if ( clausa[2].trim().startsWith("\"%") )
                        {
                            result=s1.trim() + ".endsWith("+removePersen(s2)+")";
                        }
                        else if (clausa[2].trim().endsWith("%\""))
                        {
                            result=s1.trim() + ".startsWith("+removePersen(s2)+")";
                        }                        
                        else 
                        {
                            // A pattern with no % at either end is still matched as a substring.
                            result=s1.trim() + ".contains("+s2+")";
                        }
                    }  
                    break;
                default:
                    result=s1+clausa[1]+s2;
                    break;
            }
            
        }
        else
        {
            // Reached when splitClausa found no operator; the clause translates to an empty
            // string.
            this.valid=false;
        }
        
        return result;
    }
    
    /**
     * Trims, then removes every %, including any inside the pattern.
     */
    public String removePersen(String s)
    {
        String result=s;
        result=s.trim();
        result=result.replace("%", "");
        return result;
    }
    
    /**
     * Replaces each [name] with the getter for that field's index and keeps the text between,
     * before and after the brackets. For example "[a]+[b]*2" with a at 0 and b at 1 in string mode
     * gives arguments.getString(0)+arguments.getString(1)*2.
     */
    public  String processOperand(String operand,int tipe)
    {
        String result="";
        String s=operand;
        int p1=0;
        int p2=0;
        int len=0;
        int first=-1;
        int last=-1;
        // The loop ends when no [ remains or a [ has no ].
        do
        {
            // Searching from the previous ] moves the scan past brackets already handled.
            p1=s.indexOf("[",len);
            if (p1 >=0)
            {
                p2=s.indexOf("]",p1);
                if (p2 >=0)
                {
                    if (first==-1)
                        first=p1;
                    len=p2;
                    last=p2;
                
                    String fld=s.substring(p1+1, p2);
                    // An unknown name marks the result invalid but translation continues, so
                    // errorMessage names the last missing field.
                    int index=findFieldIndex(fld);
                    if (index<0)
                    {
                        valid=false;
                        errorMessage="no field '"+fld+"' in the input stream"; 
                    }

                    // A string comparison (tipe 0) reads the field as a String, a numeric one
                    // by the getter of the field's type.
                    String type="String";
                    if (inputRecord!=null && tipe!=0)
                        type=inputRecord.getFieldType(index);
                    if (type.equals("Integer"))
                    {
                        // Byte fields also use getInt, and any unlisted type falls back to
                        // getString.
                        result+="arguments.getInt("+index+")";
                    }
                    else if (type.equals("Long"))
                    {
                        result+="arguments.getLong("+index+")";
                    }
                    else if (type.equals("Double"))
                    {
                        result+="arguments.getDouble("+index+")";
                    }
                    else if (type.equals("Short"))
                    {
                        result+="arguments.getShort("+index+")";
                    }
                    else if (type.equals("Float"))
                    {
                        result+="arguments.getFloat("+index+")";
                    }
                    else if (type.equals("Byte"))
                    {
                        result+="arguments.getInt("+index+")";
                    }                
                    else
                    {
                        result+="arguments.getString("+index+")";
                    }
                    
                    // Copies the text between this ] and the next [, such as the + in [a]+[b].
                    int p3=s.indexOf("[",p2);
                    if (p3>=0)
                    {
                        String optr=s.substring(p2+1, p3);
                        result+=optr;
                    }
                    
                }
                
            }
        }
        while ( p1>=0 && p2>=0);

        if (!result.equals(""))
        {
            if (first>=0)
            {
                // Adds back the text before the first bracket and, below, the text after the last
                // one.
                result=s.substring(0, first)+result;
            }
            if (last>=0)
            {
                result +=s.substring(last+1, s.length());
            }
            operand=result;
        }
        
        // Prints every operand it handles to standard error.
        System.err.println("hasil "+operand);
        
        return operand;
    }
        
    /**
     * Always emits a getString call; an unknown name yields index -1.
     */
    public String getArgument(String fieldname)
    {
        int idx=this.findFieldIndex(fieldname);
        String result="arguments.getString("+idx+")";
        return result;
    }
    
    /**
     * Builds the getter calls and the text between brackets like processOperand, but drops
     * anything before the first [ or after the last ]; replaceBracketOperands passes it a single
     * [name] token, where nothing is lost.
     */
    public  String generateOperand(String operand)
    {
        String result="";
        String s=operand;
        int p1=0;
        int p2=0;
        int len=0;
        do
        {
            p1=s.indexOf("[",len);
            if (p1 >=0)
            {
                p2=s.indexOf("]",p1);
                if (p2 >=0)
                {
                    len=p2;
                
                    String fld=s.substring(p1+1, p2);
                    int index=findFieldIndex(fld);
                    if (index<0)
                    {
                        valid=false;
                        errorMessage="no field '"+fld+"' in the input stream"; 
                    }

                    if (inputRecord!=null)
                        inputRecord.getFieldType(index);
                    String type="String";
                    if (type.equals("Integer"))
                    {
                        result+="arguments.getInt("+index+")";
                    }
                    if (type.equals("Long"))
                    {
                        result+="arguments.getLong("+index+")";
                    }
                    if (type.equals("Double"))
                    {
                        result+="arguments.getDouble("+index+")";
                    }
                    if (type.equals("short"))
                    {
                        result+="arguments.getShort("+index+")";
                    }
                    if (type.equals("Float"))
                    {
                        result+="arguments.getFloat("+index+")";
                    }
                    if (type.equals("Byte"))
                    {
                        result+="arguments.getInt("+index+")";
                    }                
                    else
                    {
                        result+="arguments.getString("+index+")";
                    }
                    
                    int p3=s.indexOf("[",p2);
                    if (p3>=0)
                    {
                        String optr=s.substring(p2+1, p3);
                        result+=optr;
                    }
                    
                }
                
            }
        }
        while ( p1>=0 && p2>=0);

        if (!result.equals(""))
        {
            operand=result;
        }
                
        return operand;
    }
    
    /**
     * Expects text starting with "return" and turns what follows into an assignment to resultaat,
     * made a String by concatenating with "". For example "return [a]+1" with a at 0 becomes
     * resultaat=""+(arguments.getString(0)+1);.
     */
    public String processReturn(String code)
    {
        String result="";
        String s="";
        // Drops the six letters of return.
        String rt=code.substring(6, code.length());
        
        String[] rlist=this.returnFieldList.split(",");
        // Reads the first return field and its output index but does not use the result;
        // the lookup is skipped when no outputRecord is set.
        String r0=rlist[0];
        if (this.outputRecord!=null)
            this.outputRecord.getFieldIndex(r0);
                
        s=rt.trim();
        // A bare return with no expression is rejected.
        if (s.equals(""))
        {
            this.valid=false;
            errorMessage="not valid return statement";
            return result;
        }
        
        if (s.contains("["))
        {
            result="      resultaat=\"\"+("+replaceBracketOperands(s)+");\n";
        }
        else
        {
            result="     resultaat=\"\"+("+s+");\n";
        }
        
        return result;
    }
    
    /**
     * Spans from the earliest start to one character past the latest start among all operators
     * found; for a single one-character operator, as in a<b, that is just the operator.
     */
    public String getOprLogic(String s)
    {
        String result="";
        int p1=-1;
        int p2=-1;
        for (int i=0;i<comparisonOperators.length;i++)
        {
            int p=s.indexOf(comparisonOperators[i]);
            if (p>=0)
            {
                if (p1==-1)
                    p1=p;
                else if (p1>p)
                    p1=p;
                if (p2==-1)
                    p2=p;
                else if (p2<p)
                    p2=p;
            }
        }

        if (p1>=0 && p2>=0)
        {
            result=s.substring(p1, p2+1);
        }
        return result;
    }
    
    /**
     * Sets valid to false and the message before checking, whatever the outcome, and returns true
     * only when the trimmed text equals one of the operators.
     */
    public boolean validLogicOperator(String s)
    {
        this.valid=false;
        this.errorMessage="not valid logical operator";
        boolean result=false;
        for (int i=0;i<this.logicOperators.length;i++)
        {
            if (s.trim().equals(logicOperators[i]))
            {
                result=true;
                break;
            }
        }
        return result;
    }
    
    /**
     * Counts each operator's matches, then blanks them with two spaces so that a later, shorter
     * operator does not count them again; for example "[a]>1 && [b]<2" gives 1.
     */
    public int booleanOperatorCount(String s)
    {
        int result=0;
        String s1=s;
        for (int i=0;i<booleanOperators.length;i++)
        {
            String opr=booleanOperators[i];
            int len=opr.length();
            boolean found=false;
            int pos=0;
            while (pos<s1.length())
            {
               int p=s1.indexOf(opr, pos);
               if (p>=0)
               {
                   found=true;
                   // Steps one past the start of each match rather than past the whole operator.
                   pos=p+1;
                   result++;
               }
               else
                   pos++;
            }
           if (found)
           {
               // replaceAll reads its first argument as a regular expression.
               s1=s1.replaceAll(opr,"  ");
           }
        }
        return result;
    }
    
    /**
     * Single pass in which each operator's next match moves the shared position on.
     */
    public int booleanOperatorCountOld(String s)
    {
        int result=0;
        int pos=0;
        while (pos<s.length())
        {
            for (int i=0;i<booleanOperators.length;i++)
            {
                String opr=booleanOperators[i];
                try
                {                    
                   int p=s.indexOf(opr, pos);
                   if (p>=0)
                   {
                       pos=p+1;
                       result++;
                   }
                   else
                       pos++;
                }
                catch (Exception e)
                {
                    pos++;
                    if (pos>=s.length())
                        break;
                }
            }
        }
        return result;
    }

    public int logicOperatorCountOld(String s)
    {
        int result=0;
        int pos=0;
        while (pos<s.length())
        {
            for (int i=0;i<logicOperators.length;i++)
            {
                String opr=logicOperators[i];
                try
                {
                   int p=s.indexOf(opr, pos);
                   if (p>=0)
                   {
                       pos=p+1;
                       result++;
                   }
                   else
                       pos++;
                }
                catch (Exception e)
                {
                    pos++;

                }
                if (pos>=s.length())
                    break;
            }

        }
        return result;
    }
    
    /**
     * Same scheme as booleanOperatorCount. In "[a]>=1 && [b]<2" the >= is counted and blanked
     * before the > pass, so the total is 2, not 3. translateIf needs this count to be exactly one
     * more than the boolean count.
     */
    public int logicOperatorCount(String s)
    {
        int result=0;
        String s1=s;
        for (int i=0;i<logicOperators.length;i++)
        {
            String opr=logicOperators[i];
            int len=opr.length();
            boolean found=false;
            int pos=0;
            while (pos<s1.length())
            {
               int p=s1.indexOf(opr, pos);
               if (p>=0)
               {
                   found=true;
                   pos=p+1;
                   result++;
               }
               else
                   pos++;
            }
           if (found)
           {
               s1=s1.replaceAll(opr,"  ");
           }
        }
        return result;
    }
    
    /**
     * Linear search comparing trimmed names; the first match wins and -1 means not found.
     */
    private int findFieldIndex(String name)
    {
        int result=-1;
        for (int i=0;i<this.fieldNames.size();i++)
        {
            String s=(String)fieldNames.get(i);
            if (s.trim().equals(name.trim()))
            {
                result=i;
                break;
                       
            }
        }
        return result;
    }
    
    /**
     * Does not check valid: it replaces every [name] with a getString call and writes the result
     * back into code. "return [a]" becomes return arguments.getString(0).
     */
    public String generateJavaCode()
    {
         int p1=0;
        do
        {
            int p2=0;
            // Searches from the start each time, since brackets already handled have been
            // replaced.
            p1=code.indexOf("[");
            if (p1>=0)
            {
                p2=code.indexOf("]",p1);
                if (p2>=0)
                {
                    String index=code.substring(p1+1, p2);                    
                    String s1=code.substring(0, p1);
                    String s2=code.substring(p2+1);
                    String exp=getArgument(index);
                    code=s1+exp+s2;
                }
                else
                {
                    // unmatched [ : nothing more to replace
                    break;
                }
            }
        }        
        while (p1>=0);
                       
        // code now holds the rewritten text too, so later calls work on it rather than on the
        // original.
        resultCode=code;
        return code;
    }
    

    /**
     * Joins the translated parts with else. For example "if ([a]>1) return 1 else return 2", with
     * a typed Integer, gives if (arguments.getInt(0)>1), the resultaat assignment for 1, else,
     * then a newline and the assignment for 2.
     */
    public String generateJavaCodeOrg()
    {
        String result="";
        if (!valid)
            return result;
        String[] xarray=splitByElse();
        for (int i=0;i<xarray.length;i++)
        {            
            String s=xarray[i];
            if (i<xarray.length-1)
            {
                result=result+processComponent(s);
                // Tests the text built so far, so it depends on whether the first part was an if.
                if (result.startsWith("if"))
                {
                    result=result+"else ";
                }
                else
                    result=result+"else \n";
            }
            else
            {
                // The last part is normally the bare return of the final else.
                result=result+"\n"+processComponent(s);
            }
        }
        resultCode=result;
        return result;
    }
    
    /**
     * Removes newlines, splits on every "else" and trims each part; a part that starts with
     * neither if nor return marks the code invalid, but all parts are still returned.
     */
    public String[] splitByElse()
    {
        String c=code.replace("\n", "").trim();
        String[] xarray=c.split("else");
        for (int i=0;i<xarray.length;i++)
        {
            xarray[i]=xarray[i].trim();
            if (
                (!xarray[i].startsWith("if")) &&
                 (!xarray[i].startsWith("return"))
                    )
            {
                this.valid=false;
                this.errorMessage="missing if or return statement";
            }
        }
        return xarray;
    }
    
    /**
     * Splits an if part at its first return, translating the condition before it and the return
     * after it; a part without if is handled as a return alone.
     */
    public String processComponent(String code)
    {
        String result="";
        if (code.startsWith("if"))
        {
            String s=code;
            String r="";
            String icode="";
            int p1=0;
           
            if ( s.contains("return")==false)
            {
                this.valid=false;
                errorMessage="if statement contains no return statement";
            }
            else
            {
                p1=s.indexOf("return");
                // The condition text runs up to the return and still includes the if keyword.
                icode=s.substring(0,p1);
                r=s.substring(p1, s.length());
                
                icode=translateIf(icode);
                                                
                r=processReturn(r);
                
                result=icode+r;
            }                                                
        }
        else
        {
            result=processReturn(code);
        }
        
        return result;
    }
    
    /**
     * Checks that the condition has one comparison per operand of && and ||, splits it at those
     * operators, translates each comparison and rejoins them in the same order.
     */
    private String translateIf(String code)
    {
        String result="";

            String clauses=code.trim();
            // Drops the two letters of if, leaving the parenthesised condition.
            String s1=clauses.substring(2, clauses.length());
            s1=s1.trim();

            int bcount=booleanOperatorCount(code);   
            int lcount=logicOperatorCount(code);

            // A mismatch means some operand has no comparison, or there are extra comparisons.
            if (bcount+1 !=lcount)
            {           
                // only a literal "if (true)" is accepted without comparisons
                String s=s1.substring(1, s1.length()-1);
                if (s.equals("true"))
                {
                    s="if (true)";
                }
                else
                {
                    valid=false;
                    errorMessage="'"+code+"' invalid expression ";
                    return result;
                }
                // This path adds no trailing newline, unlike the one below.
                result=s;
            }
            else
            {                        
                // The whole condition must be wrapped in one pair of parentheses, which are
                // stripped next.
                if (s1.startsWith("(")==false)
                {
                    valid=false;
                    errorMessage="if statement must be followed by ( ";
                    return result;
                }
                if (s1.endsWith(")")==false)
                {
                    valid=false;
                    errorMessage="if statement must be followed by ( and )";
                    return result;
                }
                String s=s1.substring(1, s1.length()-1);
                Map map=new HashMap();
                List boperators=new ArrayList();
                // Records the offset of each && and || in the condition.
                for (int i=0;i<s.length();i++)
                {
                    if (isAndAt(s, i))
                    {
                        map.put(i, "&&");
                        boperators.add(i);                        
                    }
                    else if (isOrAt(s, i))
                    {
                        map.put(i, "||");
                        boperators.add(i); 
                    }                    
                }
                
                List olist=new ArrayList();
                if (boperators.size()==0)
                {
                    olist.add(s);
                }
                else
                {
                    int in=0;
                    for (int i=0;i<boperators.size();i++)
                    {
                        Integer pos=(Integer)boperators.get(i);
                        String oprasi=(String)map.get(pos);
                        if (oprasi!=null)
                        {
                            // Takes the text between the previous operator and this one; in moves
                            // past the two operator characters.
                            String sop=s.substring(in, pos);
                            in=pos+2;
                            olist.add(sop);                           
                        }
                    }
                    // The text after the last operator is the final operand.
                    olist.add(s.substring(in,s.length()));
                }
                
                String r="";
                for (int i=0;i<olist.size();i++)
                {
                    s=(String)olist.get(i);
                    String[] sarray=splitClausa(s);
                    r=r+this.processClausa(sarray);
                    // Appends each operator after its left operand, so "[a]>1 && [b]==\"x\""
                    // becomes the numeric test, &&, then the equals test.
                    if (map.size()>0)
                    {
                        if (i<olist.size()-1)
                            r=r+(String)map.get(boperators.get(i));
                    }
                }
                
                s="if ("+r+")\n";
                result=s;
            }
            
            return result;
    }
    
    /**
     * Replaces each [name] span in an expression with its getter, copying the text around the
     * spans; "[a]*2" gives arguments.getString(0)*2. With no brackets the expression is returned
     * unchanged.
     */
    private String replaceBracketOperands(String operand)
    {
        String result=operand;
        // A TreeMap keeps the spans in ascending start order, which the rebuild below depends on.
        Map opmap=new TreeMap();
        int p1=0;
        int p2=0;
        do
        {
            p1=operand.indexOf("[",p1);
            if (p1>=0)
            {
                p2=p1;
                p2=operand.indexOf("]",p2);
                if (p2>=0)
                {
                    opmap.put(p1, p2);
                    // The next search starts from this ] and so finds the next [.
                    p1=p2;
                }
            }
        }
        while (p1>=0 && p2 >=0);
        
        if (opmap.size()>0)
        {
            String s="";
            int i=0;
            result="";
            for (Integer k1 : (Set<Integer>) opmap.keySet())
            {
                s=result+operand.substring(i, k1);
                Integer k2=(Integer)opmap.get(k1);
                String sbracket=operand.substring(k1, k2+1);
                s+=generateOperand(sbracket);
                result=s;
                i=k2+1;
            }
            
            // Appends whatever follows the last ].
            if (i < operand.length())
            {
                result+=operand.substring(i, operand.length());
            }
            
        }
        
        
        return result;
    }
    


}
