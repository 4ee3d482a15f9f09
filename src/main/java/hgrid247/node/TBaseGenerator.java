/*
 * Generates Java source text, returned as strings, for a Thrift TBase struct class and for two
 * tuple Function operations that pack and unpack records. The input is a comma-separated list of
 * field names and a parallel list of type names. Constructors or setters split those lists into
 * arrays that every emitter walks by position, so position i becomes Thrift field id i+1.
 * createClassMember, creteTFieldIdEnum and createOtherMethods each emit one part of the struct
 * class, and createTBaseClass joins them and closes the class. The type-mapping helpers turn each
 * type name into the Thrift constant, protocol call suffix or Java type text that the emitters
 * insert. A non-blank partition setting changes the class header, adds partition members, and adds
 * partition calls to the pack function.
 */
package hgrid247.node;

import hgrid247.utility.Helper;

/**
 * Holds one struct description (label, field names, field types and optional partition settings)
 * and turns it into source text on demand. Each create method reads the current state and returns
 * a new string, so a setter called between two create calls changes only the later output.
 */
public class TBaseGenerator {
  
  /**
   * Inserted into every generated type name. For example, label "test" yields TBase_test,
   * TFields_test, PackThrift_test and UnpackThrift_test, so it must be text that forms a legal
   * Java identifier when appended.
   */
  private String label;
  /**
   * Raw comma-separated names, kept so getFields returns the text exactly as given; the emitters
   * use fieldNames instead.
   */
  private String fields;
  private String fieldsType;
  /**
   * Split form of fields. Position i pairs with fieldTypes[i] and becomes field id i+1. Entries
   * are not trimmed except during the partition lookup, so "a, b" produces a second name " b" with
   * a leading space.
   */
  private String[] fieldNames;
  /**
   * Must hold at least as many entries as fieldNames, because every emitter loop indexes it by
   * fieldNames position; a shorter array throws ArrayIndexOutOfBoundsException, and extra entries
   * are ignored.
   */
  private String[] fieldTypes;
  /**
   * Only the six-argument constructor sets this; otherwise it stays null. Any non-blank value
   * switches createClassMember and createPackFucntion into partition mode, where it is read as a
   * comma-separated list of field names.
   */
  private String fieldPartition;
  /**
   * Used only in partition mode, where it is passed through Helper.getSplitter2 and emitted inside
   * a string literal in the pack function.
   */
  private String splitter = "";
  /**
   * Copied verbatim between the braces of an int array literal in the pack function. It must
   * therefore be text such as "0,2", which produces new int[]{0,2}; anything else yields generated
   * code that does not compile.
   */
  private String index = "";
  
  /**
   * Splits both lists at once, so a null argument throws NullPointerException here. Partition mode
   * stays off because fieldPartition is left null.
   */
  public TBaseGenerator(String label,String fields,String fieldsType){
    this.label=label;
    this.fields=fields;
    this.fieldsType=fieldsType;
    // String.split drops trailing empty strings, so "a,b," gives two names, while an empty string
    // gives a single empty name.
    this.fieldNames=this.fields.split(",");
    this.fieldTypes=this.fieldsType.split(",");
  }

  /**
   * Same splitting as the three-argument form, plus the partition settings that turn on partition
   * mode when fieldPartition is non-blank.
   */
  public TBaseGenerator(String label,String fields,String fieldsType,String fieldPartition,String splitter,String index){
	    this.label=label;
	    this.fields=fields;
	    this.fieldsType=fieldsType;
	    this.fieldNames=this.fields.split(",");
	    this.fieldTypes=this.fieldsType.split(",");
	    this.fieldPartition=fieldPartition;
	    this.splitter=splitter;
	    this.index=index;
	  }
  
  /**
   * Leaves both arrays null. setFields and setFieldsType must be called before any create method,
   * or the first loop fails with NullPointerException on fieldNames.length or fieldTypes[i].
   */
  public TBaseGenerator(){
    
  }
  
  
  
  public String getFields() {
    return fields;
  }

  /**
   * Re-splits so fieldNames stays in step with the raw text. Changing the number of fields without
   * also calling setFieldsType can leave fieldTypes shorter than fieldNames.
   */
  public void setFields(String fields) {
    this.fields = fields;
    this.fieldNames=this.fields.split(",");
  }

  public String getFieldsType() {
    return fieldsType;
  }

  /**
   * Re-splits so fieldTypes stays in step with the raw text; the same count rule against
   * fieldNames applies.
   */
  public void setFieldsType(String fieldsType) {
    this.fieldsType = fieldsType;
    this.fieldTypes=this.fieldsType.split(",");
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

/**
 * Emits the opening of the struct class: the header, serialVersionUID, STRUCT_DESC, the optional
 * partition members, and one static TField descriptor plus one public member per field. The class
 * brace opened here is left open; the enum and methods from the other emitters go inside it, and
 * createTBaseClass appends the closing brace.
 */
public String createClassMember()
  {
    StringBuilder tbaseClass = new StringBuilder();
    
    // In partition mode the header also names the HTBase interface, whose partition accessor
    // methods are emitted in the block starting at the second partition check.
    if(fieldPartition!=null && !fieldPartition.trim().equals("")){
      tbaseClass.append(new StringBuilder("public static class TBase_").append(this.label).append(" implements TBase<TBase_").append(this.label).append(", TBase_").append(this.label)
              .append(".TFields_").append(this.label).append(">, java.io.Serializable, Cloneable,parquet.cascading.solusi247.HTBase {\n").toString());
    }else{
      tbaseClass.append(new StringBuilder("public static class TBase_").append(this.label).append(" implements TBase<TBase_").append(this.label).append(", TBase_").append(this.label)
              .append(".TFields_").append(this.label).append(">, java.io.Serializable, Cloneable {\n").toString());
    }

    // Takes the value from the clock in milliseconds, so two generations of the same description
    // get different serialVersionUID values.
    tbaseClass.append(new StringBuilder("      private static final long serialVersionUID = ").append(System.currentTimeMillis()).append("L;\n").toString());
    
    tbaseClass.append(new StringBuilder("      private static final TStruct STRUCT_DESC = new TStruct(\"TBase_").append(this.label).append("\");\n").toString());
    
    // Emits a list of partition values, a splitter and an index array, with getters and setters
    // that start with an underscore. The generated pack function fills them through
    // _addFieldPartition, _setSplitter and _setIndex.
    if(fieldPartition!=null && !fieldPartition.trim().equals("")){
      tbaseClass.append(new StringBuilder("      private ArrayList<String> v_fieldPartition=new ArrayList<String>();\n"));
      tbaseClass.append(new StringBuilder("      private String v_splitter;\n"));
      tbaseClass.append(new StringBuilder("      private int[] v_index;\n"));
      
      tbaseClass.append(new StringBuilder("      public ArrayList<String> _getFieldPartition(){return v_fieldPartition;}\n"));
      tbaseClass.append(new StringBuilder("      public void _addFieldPartition(String data){v_fieldPartition.add(data);}\n"));
      tbaseClass.append(new StringBuilder("      public String _getSplitter(){return v_splitter;}\n"));
      tbaseClass.append(new StringBuilder("      public void _setSplitter(String data){v_splitter=data;}\n"));
      tbaseClass.append(new StringBuilder("      public int[] _getIndex(){return v_index;}\n"));
      tbaseClass.append(new StringBuilder("      public void _setIndex(int[] data){v_index=data;}\n"));
      
    }
    
    // For fields "first_name" and type "String" at i=0 this emits FIRST_NAME_FIELD_DESC = new
    // TField("first_name", TType.STRING, (short)1) and "public String first_name;". The upper-case
    // descriptor name is what the generated write method refers to.
    for(int i=0;i<this.fieldNames.length;i++){
      String fieldName=this.fieldNames[i];
      String fieldType=this.fieldTypes[i];
      String signedNameLow=fieldName.toLowerCase();
      String signedNameHigh=fieldName.toUpperCase();
      tbaseClass.append(new StringBuilder("      private static final TField ").append(signedNameHigh).append("_FIELD_DESC = new TField(\"").append(signedNameLow).append("\", ").append(this.getTType(fieldType)).append(", (short)").append((i+1)).append(");\n").toString());                                                            
      tbaseClass.append(new StringBuilder("      public ").append(this.getJavaType(fieldType)).append(" ").append(signedNameLow).append(";\n").toString());
    }
    return tbaseClass.toString();
  }
  
  /**
   * Matches case-insensitively. "Float" shares TType.DOUBLE, "TimeStamp" and "Date" become
   * TType.I64, and any unrecognized name falls back to TType.STRING. The same result feeds the
   * TField descriptors, the metadata map and the type check in the generated read, which keeps
   * those three consistent with one another.
   */
  public String getTType(String fieldType){
    String ret="TType.STRING";
    if(fieldType.equalsIgnoreCase("String")){
     ret="TType.STRING"; 
    }else if(fieldType.equalsIgnoreCase("Double")){
      ret="TType.DOUBLE";
    }else if(fieldType.equalsIgnoreCase("Float")){
      ret="TType.DOUBLE";
    }else if(fieldType.equalsIgnoreCase("Byte")){
      ret="TType.BYTE";
    }else if(fieldType.equalsIgnoreCase("Short")){
      ret="TType.I16";
    }else if(fieldType.equalsIgnoreCase("Integer")){
      ret="TType.I32";
    }else if(fieldType.equalsIgnoreCase("Long")){
      ret="TType.I64";
    }else if(fieldType.equalsIgnoreCase("TimeStamp")){
      ret="TType.I64";
    }else if(fieldType.equalsIgnoreCase("Date")){
      ret="TType.I64";
    }
    return ret;
  }

  /**
   * Matches case-insensitively against the listed names and returns the paired label text, with
   * "String" for any name that has no branch.
   */
  public String getIprod_v2(String fieldType){
	    String ret="String";
	    if(fieldType.equalsIgnoreCase("String")){
	     ret="BYNARY"; 
	    }else if(fieldType.equalsIgnoreCase("Double")){
	      ret="Double";
	    }else if(fieldType.equalsIgnoreCase("Byte")){
	      ret="Byte";
	    }else if(fieldType.equalsIgnoreCase("Short")){
	      ret="INT32";
	    }else if(fieldType.equalsIgnoreCase("Integer")){
	      ret="INT32";
	    }else if(fieldType.equalsIgnoreCase("Long")){
	      ret="INT64";
	    }else if(fieldType.equalsIgnoreCase("TimeStamp")){
	      ret="INT64";
	    }else if(fieldType.equalsIgnoreCase("Date")){
	      ret="INT64";
	    }
	    return ret;
	  }
  
  /**
   * Returns the suffix appended to "read" and "write" to form a protocol call. For example,
   * "Integer" gives "I32", producing iprot.readI32() and oprot.writeI32(...). Unknown names give
   * "String", which pairs with the TType.STRING fallback in getTType.
   */
  public String getIprod(String fieldType){
    String ret="String";
    if(fieldType.equalsIgnoreCase("String")){
     ret="String"; 
    }else if(fieldType.equalsIgnoreCase("Double")){
      ret="Double";
    }else if(fieldType.equalsIgnoreCase("Float")){
      ret="Double";
    }else if(fieldType.equalsIgnoreCase("Byte")){
      ret="Byte";
    }else if(fieldType.equalsIgnoreCase("Short")){
      ret="I16";
    }else if(fieldType.equalsIgnoreCase("Integer")){
      ret="I32";
    }else if(fieldType.equalsIgnoreCase("Long")){
      ret="I64";
    }else if(fieldType.equalsIgnoreCase("TimeStamp")){
      ret="I64";
    }else if(fieldType.equalsIgnoreCase("Date")){
      ret="I64";
    }
    return ret;
  }
  
  
  
  /**
   * Returns the cast type placed before the member in the generated write call; for example,
   * "Short" produces oprot.writeI16((Short)this.x). "Float", "TimeStamp" and "Date" map to the
   * same Java types as getJavaType.
   */
  public String thrift2Java(String fieldType){
	    String ret="String";
	    if(fieldType.equalsIgnoreCase("String")){
	     ret="String"; 
	    }else if(fieldType.equalsIgnoreCase("Double")){
	      ret="Double";
	    }else if(fieldType.equalsIgnoreCase("Float")){
	      ret="Double";
	    }else if(fieldType.equalsIgnoreCase("Byte")){
	      ret="Byte";
	    }else if(fieldType.equalsIgnoreCase("Short")){
	      ret="Short";
	    }else if(fieldType.equalsIgnoreCase("Integer")){
	      ret="Integer";
	    }else if(fieldType.equalsIgnoreCase("Long")){
	      ret="Long";
	    }else if(fieldType.equalsIgnoreCase("TimeStamp")){
	      ret="Long";
	    }else if(fieldType.equalsIgnoreCase("Date")){
	      ret="Long";
	    }
	    return ret;
	  }
  
  /**
   * Upper-cases the first character and lower-cases the rest: "first_name" becomes "First_name"
   * and "ID" becomes "Id". Empty input throws StringIndexOutOfBoundsException from substring(0,1).
   * Every generated accessor name (getX, setX, isSetX, unsetX) is built with this helper, so calls
   * emitted elsewhere resolve only if they use it too.
   */
  public String upperFirstLetter(String signedName){
    String first=signedName.substring(0,1);
    String second=signedName.substring(1);
    return first.toUpperCase()+second.toLowerCase();
  }
  
  /**
   * Performs the same three steps as upperFirstLetter and returns the same result for the same
   * input.
   */
  public String upperFirstLetter2(String signedName){
	    String first=signedName.substring(0,1);
	    String second=signedName.substring(1);
	    return first.toUpperCase()+second.toLowerCase();
	  }
  
  /**
   * Supplies the declared type for members, constructor parameters, getters, setters and the casts
   * in setFieldValue. All results are boxed type names, and any unrecognized name gives "String".
   * Matching is case-insensitive, so the "float" branch also accepts "Float".
   */
  public String getJavaType(String fieldType){
    String ret="String";
    if(fieldType.equalsIgnoreCase("String")){
      ret="String";
    }else if(fieldType.equalsIgnoreCase("Double")){
      ret="Double";
    }else if(fieldType.equalsIgnoreCase("Byte")){
      ret="Byte";
    }else if(fieldType.equalsIgnoreCase("Short")){
      ret="Short";
    }else if(fieldType.equalsIgnoreCase("Integer")){
      ret="Integer";
    }else if(fieldType.equalsIgnoreCase("Long")){
      ret="Long";
    }else if(fieldType.equalsIgnoreCase("TimeStamp")){
      ret="Long";
    }else if(fieldType.equalsIgnoreCase("Date")){
      ret="Long";
    }else if(fieldType.equalsIgnoreCase("float")){
      ret="Double";
    }
    return ret;
  }
  

  /**
   * Returns an expression that reads argument idx as a string and parses it into the mapped type;
   * for example, ("Long", 3) gives Long.parseLong(arguments.getString(3)). Names without a branch,
   * including "Date", return the plain getString expression.
   */
  public String getTupleType(String fieldType,int idx){
	    String ret="arguments.getString("+idx+")";
	    if(fieldType.equalsIgnoreCase("String")){
	      ret="arguments.getString("+idx+")";
	    }else if(fieldType.equalsIgnoreCase("Double")){
	      ret="Double.parseDouble(arguments.getString("+idx+"))";
	    }else if(fieldType.equalsIgnoreCase("Byte")){
	      ret="Byte.parseByte(arguments.getString("+idx+"))";
	    }else if(fieldType.equalsIgnoreCase("Short")){
	      ret="Short.parseShort(arguments.getString("+idx+"))";
	    }else if(fieldType.equalsIgnoreCase("Integer")){
	      ret="Integer.parseInt(arguments.getString("+idx+"))";
	    }else if(fieldType.equalsIgnoreCase("Long")){
	      ret="Long.parseLong(arguments.getString("+idx+"))";
	    }else if(fieldType.equalsIgnoreCase("TimeStamp")){
	      ret="Long.parseLong(arguments.getString("+idx+"))";
	    }else if(fieldType.equalsIgnoreCase("Float")){
	      ret="Double.parseDouble(arguments.getString("+idx+"))";
	    }
	    return ret;
	  }

  
  
  /**
   * Maps to primitive type names where one exists; any name without a branch, such as "Float" or
   * "Date", returns "String".
   */
  public String getJavaPrimitiveType(String fieldType){
    String ret="String";
    if(fieldType.equalsIgnoreCase("String")){
      ret="String";
    }else if(fieldType.equalsIgnoreCase("Double")){
      ret="double";
    }else if(fieldType.equalsIgnoreCase("Byte")){
      ret="byte";
    }else if(fieldType.equalsIgnoreCase("Short")){
      ret="short";
    }else if(fieldType.equalsIgnoreCase("Integer")){
      ret="int";
    }else if(fieldType.equalsIgnoreCase("Long")){
      ret="long";
    }else if(fieldType.equalsIgnoreCase("TimeStamp")){
      ret="long";
    }
    
    return ret;
  }
  
  /**
   * Emits the TFields enum: one constant per field, a name lookup map, lookups by id, and
   * accessors for the id and name. For fields first_name,last_name the constants are
   * FIRST_NAME((short)1, "first_name") and LAST_NAME((short)2, "last_name").
   */
  public String creteTFieldIdEnum(){
    StringBuilder tFieldIdEnum = new StringBuilder();
    tFieldIdEnum.append(new StringBuilder("public enum TFields_").append(this.label).append(" implements TFieldIdEnum {\n").toString());

    for(int i=0;i<this.fieldNames.length;i++){
      String fieldName=this.fieldNames[i];
      String signedNameLow=fieldName.toLowerCase();
      String signedNameHigh=fieldName.toUpperCase();
      // The last constant must end with a semicolon so that the fields and methods that follow are
      // legal inside the enum; all earlier constants end with a comma.
      if(i<this.fieldNames.length-1){
        tFieldIdEnum.append(new StringBuilder("    ").append(signedNameHigh).append("((short)").append((i+1)).append(", \"").append(signedNameLow).append("\"),\n").toString());        
      }else{
        tFieldIdEnum.append(new StringBuilder("    ").append(signedNameHigh).append("((short)").append((i+1)).append(", \"").append(signedNameLow).append("\");\n").toString());
      }
    }
    
    // The static block fills byName from EnumSet.allOf, keyed by the lower-case field name. The
    // generated findByName is an exact map lookup, so callers must pass the lower-case name.
    tFieldIdEnum.append(new StringBuilder("    private static final Map<String, TFields_").append(this.label).append("> byName = new HashMap<String, TFields_").append(this.label).append(">();\n").toString());
    tFieldIdEnum.append("    static {\n");
    tFieldIdEnum.append(new StringBuilder("      for (TFields_").append(this.label).append(" field : EnumSet.allOf(TFields_").append(this.label).append(".class)) {\n").toString());
    tFieldIdEnum.append("        byName.put(field.getFieldName(), field);\n");
    tFieldIdEnum.append("      }\n");
    tFieldIdEnum.append("    }\n");
    tFieldIdEnum.append(new StringBuilder("    public static TFields_").append(this.label).append(" findByThriftId(int fieldId) {\n").toString());
    // Each case number i+1 matches the id given to the constant and to the TField descriptor for
    // the same position. An id outside 1..n falls to the default branch and returns null.
    tFieldIdEnum.append("      switch(fieldId) {\n");

    for(int i=0;i<this.fieldNames.length;i++){
      String fieldName=this.fieldNames[i];
      String signedNameHigh=fieldName.toUpperCase();
      tFieldIdEnum.append(new StringBuilder("        case ").append((i+1)).append(": // ").append(signedNameHigh).append("\n").toString());
      tFieldIdEnum.append(new StringBuilder("          return ").append(signedNameHigh).append(";\n").toString());      
    }

    tFieldIdEnum.append("        default:\n");
    tFieldIdEnum.append("          return null;\n");
    tFieldIdEnum.append("      }\n");
    tFieldIdEnum.append("    }\n");
    // Wraps findByThriftId and turns its null result for an unknown id into an
    // IllegalArgumentException.
    tFieldIdEnum.append(new StringBuilder("    public static TFields_").append(this.label).append(" findByThriftIdOrThrow(int fieldId) {\n").toString());
    tFieldIdEnum.append(new StringBuilder("      TFields_").append(this.label).append(" fields = findByThriftId(fieldId);\n").toString());
    tFieldIdEnum.append("      if (fields == null) throw new IllegalArgumentException(\"Field + fieldId +  doesn't exist!\");\n");
    tFieldIdEnum.append("      return fields;\n");
    tFieldIdEnum.append("    }\n");
    tFieldIdEnum.append(new StringBuilder("    public static TFields_").append(this.label).append(" findByName(String name) {\n").toString());
    tFieldIdEnum.append("      return byName.get(name);\n");
    tFieldIdEnum.append("    }\n");
    tFieldIdEnum.append("    private final short _thriftId;\n");
    tFieldIdEnum.append("    private final String _fieldName;\n");
    tFieldIdEnum.append(new StringBuilder("    TFields_").append(this.label).append("(short thriftId, String fieldName) {\n").toString());
    tFieldIdEnum.append("      _thriftId = thriftId;\n");
    tFieldIdEnum.append("      _fieldName = fieldName;\n");
    tFieldIdEnum.append("    }\n");
    tFieldIdEnum.append("    public short getThriftFieldId() {\n");
    tFieldIdEnum.append("      return _thriftId;\n");
    tFieldIdEnum.append("    }\n");
    tFieldIdEnum.append("    public String getFieldName() {\n");
    tFieldIdEnum.append("      return _fieldName;\n");
    tFieldIdEnum.append("    }\n");
    // Closes only the enum; the enum stays nested inside the struct class left open by
    // createClassMember.
    tFieldIdEnum.append("  }\n");
    
    return tFieldIdEnum.toString();
  }
  
  /**
   * Emits the rest of the struct body, in this order: the metadata map, constructors, deepCopy,
   * clear, per-field accessors, the generic field switches, equals, hashCode, compareTo,
   * fieldForId, read, write, toString and validate. The field loops all walk fieldNames in order,
   * so every generated method lists fields in the same order and uses the same lower-case member
   * names.
   */
  public String createOtherMethods(){
    StringBuilder otherMethods = new StringBuilder();
    
    // Builds an EnumMap with one DEFAULT-requirement entry per field, typed by getTType. It wraps
    // the map as unmodifiable and registers it for the class through
    // FieldMetaData.addStructMetaDataMap inside the static block.
    otherMethods.append(new StringBuilder("  public static final Map<TFields_").append(this.label).append(", FieldMetaData> metaDataMap;\n").toString());
    otherMethods.append("  static {\n");

    otherMethods.append(new StringBuilder("     Map<TFields_").append(this.label).append(", FieldMetaData> tmpMap = new EnumMap<TFields_").append(this.label).append(", FieldMetaData>(TFields_").append(this.label).append(".class);\n").toString());

    for(int i=0;i<this.fieldNames.length;i++){
      String fieldName=this.fieldNames[i];
      String fieldType=this.fieldTypes[i];
      String signedNameLow=fieldName.toLowerCase();
      String signedNameHigh=fieldName.toUpperCase();

      otherMethods.append(new StringBuilder("     tmpMap.put(TFields_").append(this.label).append(".").append(signedNameHigh).append(", new FieldMetaData(\"").append(signedNameLow).append("\", TFieldRequirementType.DEFAULT, \n").toString());
      otherMethods.append(new StringBuilder("         new FieldValueMetaData(").append(this.getTType(fieldType)).append(")));\n").toString());
    }

    otherMethods.append("     metaDataMap = Collections.unmodifiableMap(tmpMap);\n");
    otherMethods.append(new StringBuilder("     FieldMetaData.addStructMetaDataMap(TBase_").append(this.label).append(".class, metaDataMap);\n").toString());
    otherMethods.append("   }\n\n");
    otherMethods.append(new StringBuilder("   public TBase_").append(this.label).append("() {\n").toString());
    otherMethods.append("   }\n\n");
    // The all-fields constructor takes parameters in field order. The last parameter ends with
    // "){" instead of a comma, and the body calls this() before assigning each member.
    otherMethods.append(new StringBuilder("   public TBase_").append(this.label).append("(\n").toString());
    
    for(int i=0;i<this.fieldNames.length;i++){
      String fieldName=this.fieldNames[i];
      String fieldType=this.fieldTypes[i];
      String signedNameLow=fieldName.toLowerCase();
      
      if(i<this.fieldNames.length-1){
        otherMethods.append(new StringBuilder("     ").append(this.getJavaType(fieldType)).append(" ").append(signedNameLow).append(",\n").toString());
      }else{
        otherMethods.append(new StringBuilder("     ").append(this.getJavaType(fieldType)).append(" ").append(signedNameLow).append("){\n").toString());
      }
    }
    
    otherMethods.append("     this();\n");
    for(int i=0;i<this.fieldNames.length;i++){
      String fieldName=this.fieldNames[i];      
      String signedNameLow=fieldName.toLowerCase();
      otherMethods.append(new StringBuilder("     this.").append(signedNameLow).append(" = ").append(signedNameLow).append(";\n").toString());
    }
    
    otherMethods.append("   }\n\n");
    // The copy constructor copies only the fields the source reports as set through isSetX,
    // assigning each value by reference; the generated deepCopy delegates to it.
    otherMethods.append(new StringBuilder("   public TBase_").append(this.label).append("(TBase_").append(this.label).append(" other) {\n").toString());
    
    for(int i=0;i<this.fieldNames.length;i++){
      String fieldName=this.fieldNames[i];      
      String signedNameLow=fieldName.toLowerCase();
      otherMethods.append(new StringBuilder("     if (other.isSet").append(this.upperFirstLetter(signedNameLow)).append("()) {\n").toString());
      otherMethods.append(new StringBuilder("       this.").append(signedNameLow).append(" = other.").append(signedNameLow).append(";\n").toString());
      otherMethods.append("     }\n");
    }
    otherMethods.append("   }\n");
    otherMethods.append(new StringBuilder("   public TBase_").append(this.label).append(" deepCopy() {\n").toString());
    otherMethods.append(new StringBuilder("     return new TBase_").append(this.label).append("(this);\n").toString());
    otherMethods.append("   }\n\n");
    otherMethods.append("   @Override\n");
    otherMethods.append("   public void clear() {\n");
    
    for(int i=0;i<this.fieldNames.length;i++){
      String fieldName=this.fieldNames[i];
      String fieldType=this.fieldTypes[i];
      String signedNameLow=fieldName.toLowerCase();
      
      // A reset writes 0 when getJavaType's text equals int, byte, short or long, and null
      // otherwise. The same test is repeated for unsetX, isSetX and setXIsSet, so all four agree
      // on what counts as unset.
      if(this.getJavaType(fieldType).equals("int") || this.getJavaType(fieldType).equals("byte") || this.getJavaType(fieldType).equals("short") || this.getJavaType(fieldType).equals("long")){
        otherMethods.append(new StringBuilder("     this.").append(signedNameLow).append(" = 0;\n").toString());
      }else{
        otherMethods.append(new StringBuilder("     this.").append(signedNameLow).append(" = null;\n").toString());
      }
    }
    
    otherMethods.append("   }\n\n");
    
    // Getter names come from upperFirstLetter on the lower-case name, for example getFirst_name.
    for(int i=0;i<this.fieldNames.length;i++){
      String fieldName=this.fieldNames[i];
      String fieldType=this.fieldTypes[i];
      String signedNameLow=fieldName.toLowerCase();      
      otherMethods.append(new StringBuilder("   public ").append(this.getJavaType(fieldType)).append(" get").append(this.upperFirstLetter(signedNameLow)).append("() {\n").toString());
      otherMethods.append(new StringBuilder("     return this.").append(signedNameLow).append(";\n").toString());
      otherMethods.append("   }\n\n");
    }
    
    // Each generated setter returns this, so calls can be chained, for example setA(x).setB(y).
    for(int i=0;i<this.fieldNames.length;i++){
      String fieldName=this.fieldNames[i];
      String fieldType=this.fieldTypes[i];
      String signedNameLow=fieldName.toLowerCase();      
      otherMethods.append(new StringBuilder("   public TBase_").append(this.label).append(" set").append(this.upperFirstLetter(signedNameLow)).append("(").append(this.getJavaType(fieldType)).append(" ").append(signedNameLow).append(") {\n").toString());
      otherMethods.append(new StringBuilder("     this.").append(signedNameLow).append(" = ").append(signedNameLow).append(";\n").toString());
      otherMethods.append("     return this;\n");
      otherMethods.append("   }\n\n");
    }
    
    for(int i=0;i<this.fieldNames.length;i++){
      String fieldName=this.fieldNames[i];
      String fieldType=this.fieldTypes[i];
      String signedNameLow=fieldName.toLowerCase();      
      // unsetX writes the same reset value that clear writes for that field.
      otherMethods.append(new StringBuilder("   public void unset").append(this.upperFirstLetter(signedNameLow)).append("() {\n").toString());
      if(this.getJavaType(fieldType).equals("int") || this.getJavaType(fieldType).equals("byte") || this.getJavaType(fieldType).equals("short") || this.getJavaType(fieldType).equals("long")){
        otherMethods.append(new StringBuilder("     this.").append(signedNameLow).append(" = 0;\n").toString());
      }else{
        otherMethods.append(new StringBuilder("     this.").append(signedNameLow).append(" = null;\n").toString());        
      }
      otherMethods.append("   }\n\n");
    }
        
    for(int i=0;i<this.fieldNames.length;i++){
      String fieldName=this.fieldNames[i];
      String fieldType=this.fieldTypes[i];
      String signedNameLow=fieldName.toLowerCase();      
      // isSetX tests against the reset value chosen by the primitive-name test, so a field is set
      // exactly when it differs from what unsetX writes.
      otherMethods.append(new StringBuilder("   public boolean isSet").append(this.upperFirstLetter(signedNameLow)).append("() {\n").toString());
      if(this.getJavaType(fieldType).equals("int") || this.getJavaType(fieldType).equals("byte") || this.getJavaType(fieldType).equals("short") || this.getJavaType(fieldType).equals("long")){
        otherMethods.append(new StringBuilder("     return this.").append(signedNameLow).append(" != 0;\n").toString());
      }else{
        otherMethods.append(new StringBuilder("     return this.").append(signedNameLow).append(" != null;\n").toString());        
      }
      otherMethods.append("   }\n\n");
    }

    for(int i=0;i<this.fieldNames.length;i++){
      String fieldName=this.fieldNames[i];
      String fieldType=this.fieldTypes[i];
      String signedNameLow=fieldName.toLowerCase();      
      // setXIsSet(true) changes nothing, and setXIsSet(false) resets the field.
      otherMethods.append(new StringBuilder("   public void set").append(this.upperFirstLetter(signedNameLow)).append("IsSet(boolean value) {\n").toString());
      if(this.getJavaType(fieldType).equals("int") || this.getJavaType(fieldType).equals("byte") || this.getJavaType(fieldType).equals("short") || this.getJavaType(fieldType).equals("long")){
        otherMethods.append("     if (!value) {\n");
        otherMethods.append(new StringBuilder("        this.").append(signedNameLow).append(" = 0;\n").toString());
        otherMethods.append("     }\n");
      }else{
        otherMethods.append("     if (!value) {\n");
        otherMethods.append(new StringBuilder("        this.").append(signedNameLow).append(" = null;\n").toString());
        otherMethods.append("     }\n");
      }
      otherMethods.append("   }\n\n");
    }
    // The generated setFieldValue unsets the field on a null value; otherwise it casts the value
    // to the getJavaType type, which throws ClassCastException at run time for a value of another
    // class.
    otherMethods.append(new StringBuilder("   public void setFieldValue(TFields_").append(this.label).append(" field, Object value) {\n").toString());
    otherMethods.append("     switch (field) {\n");

    for(int i=0;i<this.fieldNames.length;i++){
      String fieldName=this.fieldNames[i];
      String fieldType=this.fieldTypes[i];
      String signedNameLow=fieldName.toLowerCase();      
      String signedNameHigh=fieldName.toUpperCase();
      otherMethods.append(new StringBuilder("     case ").append(signedNameHigh).append(":\n").toString());
      otherMethods.append("       if (value == null) {\n");
      otherMethods.append(new StringBuilder("         unset").append(this.upperFirstLetter(signedNameLow)).append("();\n").toString());
      otherMethods.append("       } else {\n");
      otherMethods.append(new StringBuilder("         set").append(this.upperFirstLetter(signedNameLow)).append("((").append(this.getJavaType(fieldType)).append(")value);\n").toString());
      otherMethods.append("       }\n");
      otherMethods.append("       break;\n");
    }
    otherMethods.append("     }\n");
    otherMethods.append("   }\n\n");
    
    // The generated getFieldValue returns the matching getter's value; the trailing
    // IllegalStateException is reached only when no case matches.
    otherMethods.append(new StringBuilder("   public Object getFieldValue(TFields_").append(this.label).append(" field) {\n").toString());
    otherMethods.append("     switch (field) {\n");
    
    for(int i=0;i<this.fieldNames.length;i++){
      String fieldName=this.fieldNames[i];
      String signedNameLow=fieldName.toLowerCase();
      String signedNameHigh=fieldName.toUpperCase();
      otherMethods.append(new StringBuilder("     case ").append(signedNameHigh).append(":\n").toString());
      otherMethods.append(new StringBuilder("       return get").append(this.upperFirstLetter(signedNameLow)).append("();\n").toString());      
    }
    otherMethods.append("     }\n");
    otherMethods.append("     throw new IllegalStateException();\n");
    otherMethods.append("   }\n\n");
    // The generated isSet(field) rejects a null field with IllegalArgumentException before
    // switching to the per-field isSetX.
    otherMethods.append(new StringBuilder("   public boolean isSet(TFields_").append(this.label).append(" field) {\n").toString());
    otherMethods.append("     if (field == null) {\n");
    otherMethods.append("       throw new IllegalArgumentException();\n");
    otherMethods.append("     }\n");
    otherMethods.append("     switch (field) {\n");

    for(int i=0;i<this.fieldNames.length;i++){
      String fieldName=this.fieldNames[i];
      String signedNameLow=fieldName.toLowerCase();
      String signedNameHigh=fieldName.toUpperCase();
      otherMethods.append(new StringBuilder("     case ").append(signedNameHigh).append(":\n").toString());
      otherMethods.append(new StringBuilder("       return isSet").append(this.upperFirstLetter(signedNameLow)).append("();\n").toString());      
    }

    otherMethods.append("     }\n");
    otherMethods.append("     throw new IllegalStateException();\n");
    otherMethods.append("   }\n\n");
    // For each field, the generated equals returns false if only one side has the field set, or if
    // both have it set and equals on the values fails. A null argument returns false; that check
    // is emitted once per field inside the loop.
    otherMethods.append(new StringBuilder("   public boolean equals(TBase_").append(this.label).append(" that) {\n").toString());
    
    for(int i=0;i<this.fieldNames.length;i++){
      String fieldName=this.fieldNames[i];
      String signedNameLow=fieldName.toLowerCase();
      otherMethods.append("     if (that == null)\n");
      otherMethods.append("       return false;\n");
      otherMethods.append(new StringBuilder("     boolean this_present_").append(signedNameLow).append(" = true && this.isSet").append(this.upperFirstLetter(signedNameLow)).append("();\n").toString());
      otherMethods.append(new StringBuilder("     boolean that_present_").append(signedNameLow).append(" = true && that.isSet").append(this.upperFirstLetter(signedNameLow)).append("();\n").toString());
      otherMethods.append(new StringBuilder("     if (this_present_").append(signedNameLow).append(" || that_present_").append(signedNameLow).append(") {\n").toString());
      otherMethods.append(new StringBuilder("       if (!(this_present_").append(signedNameLow).append(" && that_present_").append(signedNameLow).append("))\n").toString());
      otherMethods.append("         return false;\n");
      otherMethods.append(new StringBuilder("       if (!this.").append(signedNameLow).append(".equals(that.").append(signedNameLow).append("))\n").toString());
      otherMethods.append("         return false;\n");
      otherMethods.append("     }\n");
    }
    otherMethods.append("     return true;\n");
    otherMethods.append("   }\n\n");
    otherMethods.append("   @Override\n");
    otherMethods.append("   public int hashCode() {\n");
    // Appends each field's presence flag and, when set, its value to HashCodeBuilder in field
    // order. Two instances that the generated equals accepts therefore feed the same sequence and
    // get the same hash.
    otherMethods.append("     HashCodeBuilder builder = new HashCodeBuilder();\n");

    for(int i=0;i<this.fieldNames.length;i++){
      String fieldName=this.fieldNames[i];
      String signedNameLow=fieldName.toLowerCase();
      otherMethods.append(new StringBuilder("     boolean present_").append(signedNameLow).append(" = true && (isSet").append(this.upperFirstLetter(signedNameLow)).append("());\n").toString());
      otherMethods.append(new StringBuilder("     builder.append(present_").append(signedNameLow).append(");\n").toString());
      otherMethods.append(new StringBuilder("     if (present_").append(signedNameLow).append(")\n").toString());
      otherMethods.append(new StringBuilder("       builder.append(").append(signedNameLow).append(");\n").toString());
    }
    
    otherMethods.append("     return builder.toHashCode();\n");
    otherMethods.append("   }\n\n");
    // The generated compareTo first compares class names, then compares field by field in list
    // order. Presence is compared first, where unset sorts before set because Boolean false
    // compares below true; then TBaseHelper.compareTo compares the values. The first non-zero
    // result is returned.
    otherMethods.append(new StringBuilder("   public int compareTo(TBase_").append(this.label).append(" other) {\n").toString());
    otherMethods.append("     if (!getClass().equals(other.getClass())) {\n");
    otherMethods.append("       return getClass().getName().compareTo(other.getClass().getName());\n");
    otherMethods.append("     }\n");
    otherMethods.append("     int lastComparison = 0;\n");
    otherMethods.append(new StringBuilder("     TBase_").append(this.label).append(" typedOther = (TBase_").append(this.label).append(")other;\n").toString());
    for(int i=0;i<this.fieldNames.length;i++){
      String fieldName=this.fieldNames[i];
      String signedNameLow=fieldName.toLowerCase();
      otherMethods.append(new StringBuilder("     lastComparison = Boolean.valueOf(isSet").append(this.upperFirstLetter(signedNameLow)).append("()).compareTo(typedOther.isSet").append(this.upperFirstLetter(signedNameLow)).append("());\n").toString());
      otherMethods.append("     if (lastComparison != 0) {\n");
      otherMethods.append("       return lastComparison;\n");
      otherMethods.append("     }\n");
      otherMethods.append(new StringBuilder("     if (isSet").append(this.upperFirstLetter(signedNameLow)).append("()) {\n").toString());
      otherMethods.append(new StringBuilder("       lastComparison = TBaseHelper.compareTo(this.").append(signedNameLow).append(", typedOther.").append(signedNameLow).append(");\n").toString());
      otherMethods.append("       if (lastComparison != 0) {\n");
      otherMethods.append("         return lastComparison;\n");
      otherMethods.append("       }\n");
      otherMethods.append("     }\n");
    }
    
    otherMethods.append("     return 0;\n");
    otherMethods.append("   }\n\n");
    otherMethods.append(new StringBuilder("   public TFields_").append(this.label).append(" fieldForId(int fieldId) {\n").toString());
    otherMethods.append(new StringBuilder("     return TFields_").append(this.label).append(".findByThriftId(fieldId);\n").toString());
    otherMethods.append("   }\n\n");
    // The generated read loops over protocol fields until TType.STOP and dispatches on field id
    // i+1. It reads a value with "read" plus the getIprod suffix only when the wire type equals
    // the getTType constant. A wrong type or an unknown id is skipped with TProtocolUtil.skip, and
    // validate runs after readStructEnd.
    otherMethods.append("   public void read(TProtocol iprot) throws TException {\n");
    otherMethods.append("     TField field;\n");
    otherMethods.append("     iprot.readStructBegin();\n");
    otherMethods.append("     while (true)\n");
    otherMethods.append("     {\n");
    otherMethods.append("       field = iprot.readFieldBegin();\n");
    otherMethods.append("       if (field.type == TType.STOP) {\n");
    otherMethods.append("         break;\n");
    otherMethods.append("       }\n");
    otherMethods.append("       switch (field.id) {\n");
    
    for(int i=0;i<this.fieldNames.length;i++){
      String fieldName=this.fieldNames[i];
      String fieldType=this.fieldTypes[i];
      String signedNameLow=fieldName.toLowerCase();
      String signedNameHigh=fieldName.toUpperCase();
      otherMethods.append(new StringBuilder("         case ").append((i+1)).append(": // ").append(signedNameHigh).append("\n").toString());
      otherMethods.append(new StringBuilder("           if (field.type == ").append(this.getTType(fieldType)).append(") {\n").toString());
      otherMethods.append(new StringBuilder("             this.").append(signedNameLow).append(" = iprot.read").append(this.getIprod(fieldType)).append("();\n").toString());
      otherMethods.append("           } else {\n");
      otherMethods.append("             TProtocolUtil.skip(iprot, field.type);\n");
      otherMethods.append("           }\n");
      otherMethods.append("           break;\n");
    }
    
    // The default branch is emitted last, so it needs no break before the closing brace of the
    // switch.
    otherMethods.append("         default:\n");
    otherMethods.append("           TProtocolUtil.skip(iprot, field.type);\n");

    otherMethods.append("       }\n");
    otherMethods.append("       iprot.readFieldEnd();\n");
    otherMethods.append("     }\n");
    otherMethods.append("     iprot.readStructEnd();\n");
    otherMethods.append("     // check for required fields of primitive type, which can't be checked in the validate method\n");
    otherMethods.append("     validate();\n");
    otherMethods.append("   }\n\n");
    // The generated write calls validate first, then writes each non-null field in list order
    // using its descriptor, the "write" plus getIprod call and the thrift2Java cast, and finally
    // writes the stop marker and struct end.
    otherMethods.append("   public void write(TProtocol oprot) throws TException {\n");
    otherMethods.append("     validate();\n");
    otherMethods.append("     oprot.writeStructBegin(STRUCT_DESC);\n");

    for(int i=0;i<this.fieldNames.length;i++){
      String fieldName=this.fieldNames[i];
      String fieldType=this.fieldTypes[i];
      String signedNameLow=fieldName.toLowerCase();
      String signedNameHigh=fieldName.toUpperCase();
      otherMethods.append(new StringBuilder("     if (this.").append(signedNameLow).append(" != null) {\n").toString());
      otherMethods.append(new StringBuilder("       oprot.writeFieldBegin(").append(signedNameHigh).append("_FIELD_DESC);\n").toString());
      otherMethods.append(new StringBuilder("       oprot.write").append(this.getIprod(fieldType)).append("((").append(this.thrift2Java(fieldType)).append(")this.").append(signedNameLow).append(");\n").toString());
      otherMethods.append("       oprot.writeFieldEnd();\n");
      otherMethods.append("     }\n");
    }
    
    otherMethods.append("     oprot.writeFieldStop();\n");
    otherMethods.append("     oprot.writeStructEnd();\n");
    otherMethods.append("   }\n\n");
    otherMethods.append("   @Override\n");
    // For label "test" with first_name set to "a" and last_name unset, the generated toString
    // returns TBase_test(first_name:a, last_name:null).
    otherMethods.append("   public String toString() {\n");
    otherMethods.append(new StringBuilder("     StringBuilder sb = new StringBuilder(\"TBase_").append(this.label).append("(\");\n").toString());
    otherMethods.append("     boolean first = true;\n");
    
    for(int i=0;i<this.fieldNames.length;i++){
      String fieldName=this.fieldNames[i];
      String signedNameLow=fieldName.toLowerCase();
      otherMethods.append("     if (!first) sb.append(\", \");\n");
      otherMethods.append(new StringBuilder("     sb.append(\"").append(signedNameLow).append(":\");\n").toString());
      otherMethods.append(new StringBuilder("     if (this.").append(signedNameLow).append(" == null) {\n").toString());
      otherMethods.append("       sb.append(\"null\");\n");
      otherMethods.append("     } else {\n");
      otherMethods.append(new StringBuilder("       sb.append(this.").append(signedNameLow).append(");\n").toString());
      otherMethods.append("     }\n");
      otherMethods.append("     first = false;\n");
    }
    
    otherMethods.append("     sb.append(\")\");\n");
    otherMethods.append("     return sb.toString();\n");
    otherMethods.append("   }\n\n");
    // The generated validate has an empty body; read and write still call it, so it is the one
    // place to add checks.
    otherMethods.append("   public void validate() throws TException {\n");
    otherMethods.append("     // check for required fields\n");
    otherMethods.append("   }\n");
    
    
    return otherMethods.toString();
  }
  
  
  /**
   * The order is fixed: createClassMember opens the class, the enum and methods go inside it, and
   * the final brace closes it. Reordering these calls or dropping the brace produces source that
   * does not compile.
   */
  public String createTBaseClass(){
    StringBuilder tbaseClassBuilder = new StringBuilder();
    tbaseClassBuilder.append(this.createClassMember());
    tbaseClassBuilder.append(this.creteTFieldIdEnum());
    tbaseClassBuilder.append(this.createOtherMethods());
    tbaseClassBuilder.append("}\n");
    
    return tbaseClassBuilder.toString();
  }
  
  
  /**
   * Emits a PackThrift Function with two constructors and an operate method. operate copies
   * argument positions 0..n-1 (one per configured field, by position rather than by name) into a
   * TupleHTBase and hands it to the output collector.
   */
  public String createPackFucntion(){
    StringBuilder sb=new StringBuilder();
    sb.append(new StringBuilder("private static class PackThrift_").append(this.label).append(" extends BaseOperation implements Function {\n").toString());
    sb.append(new StringBuilder("      private static final long serialVersionUID = ").append(System.currentTimeMillis()).append("L;\n").toString());
    sb.append(new StringBuilder("  public PackThrift_").append(this.label).append("(Fields dec){\n").toString());
    sb.append("      super(dec);\n");
    sb.append("  }\n");
    sb.append(new StringBuilder("  public PackThrift_").append(this.label).append("(){\n").toString());
    sb.append("      super();\n");
    sb.append("  }\n");
    sb.append("    @Override\n");
    sb.append("    public void operate(FlowProcess flowProcess, FunctionCall functionCall) {\n");
    sb.append("      TupleEntry arguments = functionCall.getArguments();\n");
    sb.append("      parquet.cascading.solusi247.TupleHTBase tbase = new parquet.cascading.solusi247.TupleHTBase();\n");
    
    for(int i=0;i<this.fieldNames.length;i++){
      sb.append(new StringBuilder("      tbase.add(arguments.getObject(").append(i).append("));\n").toString());
    }
    
    // In partition mode, each comma-separated partition name is trimmed and matched to the first
    // field whose trimmed name is equal. For example, fields "a,b,c" with partition "c, a" emit
    // _addFieldPartition for argument 2 and then argument 0, and names that match no field are
    // skipped without error.
    if(fieldPartition!=null && !fieldPartition.trim().equals("")){
      String[] arrfP=fieldPartition.split(",");
      for(int i=0;i<arrfP.length;i++){
        int idx=-1;
        String signedName=arrfP[i].trim();
        for(int j=0;j<this.fieldNames.length;j++){
          
          if(signedName.equals(this.fieldNames[j].trim())){
            idx=j;
            break;
          }
        }        
        if(idx>=0){
          sb.append(new StringBuilder("      tbase._addFieldPartition(arguments.getObject(").append(idx).append(").toString());\n").toString());
        }
      }
      // The splitter goes through Helper.getSplitter2 and is placed inside quotes, while index is
      // placed raw inside the array braces.
      sb.append(new StringBuilder("      tbase._setSplitter(\"").append(Helper.getSplitter2(this.splitter)).append("\");\n").toString());
      sb.append(new StringBuilder("      tbase._setIndex(new int[]{").append(this.index).append("});\n").toString());
      // Both branches emit the collector call and the two closing braces for operate and the
      // class, so each branch returns complete source.
      sb.append("      functionCall.getOutputCollector().add(tbase);\n");
      sb.append("    }\n");
      sb.append("  }\n");
    }else{
      sb.append("      functionCall.getOutputCollector().add(tbase);\n");
      sb.append("    }\n");
      sb.append("  }\n");
    }
    
    return sb.toString();
  }
  
  
  /**
   * Emits an UnpackThrift Function. Its no-argument constructor declares one output field per
   * configured name, and its operate copies argument positions 0..n-1 into a new Tuple and emits
   * that tuple.
   */
  public String createUnpackFucntion(){
    StringBuilder sb=new StringBuilder();
    sb.append(new StringBuilder("private static class UnpackThrift_").append(this.label).append(" extends BaseOperation implements Function {\n").toString());
    sb.append(new StringBuilder("  public UnpackThrift_").append(this.label).append("(Fields dec){\n").toString());
    sb.append("      super(dec);\n");
    sb.append("  }\n");
    sb.append(new StringBuilder("  public UnpackThrift_").append(this.label).append("(){\n").toString());
    // The no-argument constructor declares one field name per configured field, in field-list
    // order.
    StringBuilder declared=new StringBuilder();
    for(int i=0;i<this.fieldNames.length;i++){
      if(i>0) declared.append(",");
      declared.append("\"").append(this.fieldNames[i]).append("\"");
    }
    sb.append(new StringBuilder("      super(new Fields(").append(declared).append("));\n").toString());
    sb.append("  }\n");
    sb.append("    @Override\n");
    sb.append("    public void operate(FlowProcess flowProcess, FunctionCall functionCall) {\n");
    sb.append("      TupleEntry arguments = functionCall.getArguments();\n");
    sb.append("      Tuple result = new Tuple();\n");
    // This cast line is emitted as a comment in the generated source, so operate never reads the
    // struct; every value comes from argument positions.
    sb.append(new StringBuilder("     //TBase_").append(this.label).append(" tbase = (TBase_").append(this.label).append(") arguments.get(0);\n").toString());
    
    for(int i=0;i<this.fieldNames.length;i++){
      sb.append(new StringBuilder("      result.add(arguments.getObject(").append(i).append("));\n").toString());
    }
    sb.append("      functionCall.getOutputCollector().add(result);\n");
    sb.append("    }\n");
    sb.append("  }\n");
    
    return sb.toString();
  }

/**
 * Prints three parts for a two-field sample labelled "test". Because it calls the part emitters
 * directly instead of createTBaseClass, the class's closing brace is not printed.
 */
public static void main(String[] args) {
  TBaseGenerator g=new TBaseGenerator("test","first_name,last_name","String,Integer");
  System.out.println(g.createClassMember());
  System.out.println(g.creteTFieldIdEnum());
  System.out.println(g.createOtherMethods());
}

}
