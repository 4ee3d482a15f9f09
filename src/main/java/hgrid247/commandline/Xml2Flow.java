/*
 * Turns an XML description into a linear data-flow graph, then has FlowContainer generate and save
 * Java source for it. readXML parses the file and loads the header values into instance fields. It
 * then builds an input sink, an output sink, a splitter pipe, a calculation pipe and, optionally,
 * a grouping pipe and an aggregation pipe, each create method reading its own element from the
 * parsed document. The header must be read before the create methods run, because
 * createCalculation and validExpField read inputFields and outputFields. Every node takes its ID
 * from the shared canvas, and nodes are inserted into the container before the links that join
 * them.
 */
package hgrid247.commandline;

import com.nwoods.jgo.JGoText;

import hgrid247.editor.FlowReader;
import hgrid247.node.EachNode;
import hgrid247.node.EveryNode;
import hgrid247.node.GroupByNode;
import hgrid247.node.HGridCanvas;
import hgrid247.node.HfsNode;
import hgrid247.parser.Expression;
import hgrid247.parser.Lexical;
import hgrid247.parser.Syntax;
import hgrid247.transform.AggregateNode;
import hgrid247.transform.IdentityLink;
import hgrid247.transform.TransformNode;
import hgrid247.utility.Helper;

import java.io.File;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Xml2Flow {
    private String xmlPath;
    private HGridCanvas canvas;
    private FlowContainer flowContainer;

    //input fields and output fields
    private String inputFields = "DATE,CITY,SALES,ITE,QTY,PRICE_UNIT,PRICE";
    /**
     * Set only by readInputOutputField; createCalculation splits it through defaultTypes, so the
     * header has to be read before the calculation is built.
     */
    private String outputFields;
    private String packageName;
    private String className;

    /**
     * Keeps the path for readXML; both constructors build a fresh canvas and wrap it in a
     * FlowContainer, so each instance has its own ID source and container.
     */
    public Xml2Flow(String xmlPath){
        this.xmlPath = xmlPath;
        canvas = new HGridCanvas();
        flowContainer = new FlowContainer(canvas);
    }
    /**
     * Leaves xmlPath null, which suits create(), since create() never reads a file.
     */
    public Xml2Flow(){
        canvas = new HGridCanvas();
        flowContainer = new FlowContainer(canvas);
    }
 
    public void readXML(){
        try{
         File file = new File(xmlPath);
         // A missing file only shows a dialog; any parse or generation exception is caught at the
         // end and printed, so the caller gets no failure signal.
         if(file.exists()){
           System.out.println("Generating workflow");
           DocumentBuilderFactory dbFactory =
                    DocumentBuilderFactory.newInstance();
            //do not resolve external entities or DTDs
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            dbFactory.setExpandEntityReferences(false);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document document = dBuilder.parse(file);
            // Normalizing merges adjacent text nodes, so each tag value is read as one string.
            document.getDocumentElement().normalize();
            //read I/O variable
            readInputOutputField(document);

            // Package and class name go to static methods on FlowContainer, and only when the
            // header supplied them.
            if(packageName!=null)
              FlowContainer.setPackageName(packageName);
            if(className!=null)
              FlowContainer.setClassName(className);

            HfsNode hfsInput = createHfsInput();
            HfsNode hfsOutput = createHfsOuput();
            EachNode inputSplitter = createInputSpitter(inputFields);
            EachNode calculation = createCalculation(document);
            // A rejected or unparsable formula stops here, before anything is inserted, so no
            // source is generated or saved.
            if(calculation==null)return;
            // Null when no non-empty groupField is given; in that case the calculation feeds the
            // output sink directly.
            GroupByNode groupByNode = createGroupByNode(document);            
                        
            flowContainer.insertPipe(inputSplitter);
            flowContainer.insertPipe(calculation);
            flowContainer.insertHfs(hfsInput);
            flowContainer.insertHfs(hfsOutput);
            // Each link is added only after both of its end nodes are in the container.
            flowContainer.insertLinkHfs2Pipe(hfsInput, inputSplitter);
            flowContainer.insertLinkPipe2Pipe(inputSplitter, calculation);
            if(groupByNode==null){
               flowContainer.insertLinkPipe2Hfs(calculation, hfsOutput); 
            }else{
               flowContainer.insertPipe(groupByNode);
               flowContainer.insertLinkPipe2Pipe(calculation, groupByNode);
               // Aggregation is read only when grouping exists; a null aggregate leaves the
               // grouping pipe linked straight to the output sink.
               EveryNode aggregate =createEveryNode(document);
               if(aggregate==null){
                flowContainer.insertLinkPipe2Hfs(groupByNode, hfsOutput);
               }else{
                flowContainer.insertPipe(aggregate);
                flowContainer.insertLinkPipe2Pipe(groupByNode, aggregate);
                flowContainer.insertLinkPipe2Hfs(aggregate, hfsOutput);
                // The aggregate takes the grouping keys as its group fields and outputs the keys
                // followed by its aggregate output names; every type is String, e.g. three output
                // names give "String,String,String".
                aggregate.setGroupFields(groupByNode.getGroupFields());
                aggregate.setOutFields(groupByNode.getGroupFields()+","+aggregate.getOutputAggField());
                aggregate.setInFieldsType(defaultTypes(groupByNode.getInFields()));
                aggregate.setOutFieldsType(defaultTypes(aggregate.getOutFields()));
 
               }
            }                  

            // Source is generated and saved only after the whole graph has been assembled.
            flowContainer.generateJavaSource();
            flowContainer.saveToFile();

         }else{
          JOptionPane.showMessageDialog(null,"File "+xmlPath+ " does not exist...");
         }
        }catch(Exception e){
          e.printStackTrace();
        }
    }
    
    public HfsNode createHfsInput(){    
      HfsNode hfsNode = new HfsNode("Input");
      hfsNode.setHfsName("_input");
      hfsNode.setID(String.valueOf(canvas.getObjectID()));
      hfsNode.setLabel(new JGoText("Input"));
      return hfsNode;
    }

    public HfsNode createHfsOuput(){
      HfsNode hfsNode = new HfsNode("Output");
      hfsNode.setHfsName("_output");
      hfsNode.setID(String.valueOf(canvas.getObjectID()));
      hfsNode.setLabel(new JGoText("output"));
      return hfsNode;
    }

    /**
     * Builds the first pipe, which has a single String input field "line" and a regex-splitter
     * transform that writes the given comma-separated names, each typed String; e.g. "A,B,C" gives
     * the types "String,String,String".
     */
    public EachNode createInputSpitter(String outputField){
      //splits the input line into the given fields, no identity links
      EachNode eachNode = new EachNode("Input_Spliter");
      eachNode.setLabel(new JGoText("Input_spliter"));
      eachNode.setPipeName("input_split");
      eachNode.setInFields("line");
      eachNode.setInFieldsType("String");
      eachNode.setID(String.valueOf(canvas.getObjectID()));
      eachNode.setOutFields(outputField);
      String outFieldType="";
      String[] outputField_s = outputField.split(",");
      for(int i=0;i<outputField_s.length;i++){
        if(outFieldType.equals("")){
          outFieldType="String";
        }else{
          outFieldType=outFieldType+","+"String";
        }
      }
      eachNode.setOutFieldsType(outFieldType);
     
      //create transform op
      TransformNode transformNode = new TransformNode();
      transformNode.setTransformName("cascading.solusi247.transform.field.RegexSplitter");
      transformNode.setParameter("\\\\|");
      transformNode.setInput("line");
      transformNode.setOutput(outputField);
      transformNode.setID(String.valueOf(canvas.getObjectID()));
      eachNode.getTranformOpr().add(transformNode);
      return eachNode;
    }

    /**
     * Builds the smallest flow (input sink to splitter to output sink) from the current
     * inputFields, without reading any XML.
     */
    public void create(){
      HfsNode hfsInput = createHfsInput();
      HfsNode hfsOutput = createHfsOuput();
      EachNode inputSplitter = createInputSpitter(inputFields);      
      flowContainer.insertPipe(inputSplitter);
      flowContainer.insertHfs(hfsInput);
      flowContainer.insertHfs(hfsOutput);
      flowContainer.insertLinkHfs2Pipe(hfsInput, inputSplitter);
      flowContainer.insertLinkPipe2Hfs(inputSplitter, hfsOutput);
      flowContainer.generateJavaSource();
      flowContainer.saveToFile();
    }

     //get all input output header
    public void readInputOutputField(Document doc){
      NodeList header = doc.getElementsByTagName("Header");
      for(int temp = 0; temp < header.getLength(); temp++){
        Node  nNode =  header.item(temp);
         if(nNode.getNodeType() == Node.ELEMENT_NODE){
           Element  eElement =  (Element)nNode;
           inputFields = Helper.decodeSign(FlowReader.getTagValue("inputField",eElement));
           outputFields = Helper.decodeSign(FlowReader.getTagValue("outputField",eElement));
           packageName = Helper.decodeSign(FlowReader.getTagValue("packageName",eElement));
           className = Helper.decodeSign(FlowReader.getTagValue("className",eElement));
         }
      }
    }

    /**
     * Builds the calculation pipe, whose inputs are inputFields and whose outputs are the header's
     * outputFields, all typed String. Only the formula and newField of the last Calculation
     * element are used.
     */
    public EachNode createCalculation(Document doc){    
      EachNode eachNode = new EachNode("Calculation");
      eachNode.setLabel(new JGoText("Calculation"));
      eachNode.setPipeName("calculation");
      eachNode.setInFields(inputFields);
      eachNode.setInFieldsType(defaultTypes(inputFields));
      eachNode.setOutFields(outputFields);
      eachNode.setOutFieldsType(defaultTypes(outputFields));
      eachNode.setID(String.valueOf(canvas.getObjectID()));

      String expression ="";
      String outputField="";
      //create transform op
      NodeList calculation = doc.getElementsByTagName("Calculation");
      for(int temp = 0; temp < calculation.getLength(); temp++){
        Node  nNode =  calculation.item(temp);
         if(nNode.getNodeType() == Node.ELEMENT_NODE){
           Element  eElement =  (Element)nNode;
           expression = Helper.decodeSign(FlowReader.getTagValue("formula",eElement));
           outputField = Helper.decodeSign(FlowReader.getTagValue("newField",eElement));
         }
       }

      // Unknown names reject the formula before parsing; with no Calculation element the
      // expression stays empty, which this check accepts, so the parser decides.
      if(!validExpField(expression))return null;
      TransformNode transformNode = new TransformNode();
      transformNode.setTransformName("cascading.solusi247.transform.math.Calculation");
      Lexical lexical = new Lexical(expression);
      Syntax syntax = new Syntax(lexical);
      // The formula is tokenized and parsed, and the parse tree's stackExp string becomes the
      // transform parameter; a parse failure prints the error and returns null.
      Expression exp = syntax.exp();
      if(!syntax.valid){
        System.out.println(expression+"-> Syntax: "+syntax.errorMessage);
        return null;
      }
      transformNode.setParameter(exp.stackExp());
      // The transform reads all input fields but writes only newField; addIdentity then carries
      // over the output names that also match among the inputs.
      transformNode.setInput(inputFields);
      transformNode.setOutput(outputField);
      transformNode.setID(String.valueOf(canvas.getObjectID()));
      eachNode.getTranformOpr().add(transformNode);
      addIdentity(eachNode, inputFields, outputFields);
      return eachNode;
    }

    /**
     * Builds a grouping pipe from the last GroupBy element and returns null when groupField is
     * empty, which is also the case when no GroupBy element exists.
     */
    public GroupByNode createGroupByNode(Document doc){
     GroupByNode groupByNode =new GroupByNode("Grouping_node");
     groupByNode.setName("Grouping_node");
     groupByNode.setPipeName("Grouping_node");
     groupByNode.setLabel(new JGoText("Grouping_node"));
     groupByNode.setID(String.valueOf(canvas.getObjectID()));
     String groupField="";
     String sortField="";
     String reverseOrder="NO";
     NodeList groupBy = doc.getElementsByTagName("GroupBy");
      for(int temp = 0; temp < groupBy.getLength(); temp++){
        Node  nNode =  groupBy.item(temp);
         if(nNode.getNodeType() == Node.ELEMENT_NODE){
           Element  eElement =  (Element)nNode;
           groupField = Helper.decodeSign(FlowReader.getTagValue("groupField",eElement));
           sortField = Helper.decodeSign(FlowReader.getTagValue("sortField",eElement));
           reverseOrder = Helper.decodeSign(FlowReader.getTagValue("reverseOrder",eElement));
         }
       }
     if(groupField.equals(""))return null;
     groupByNode.setGroupFields(groupField);
     groupByNode.setSortFields(sortField);
     // Reverse order is reset to false and becomes true only for the exact string "YES"; values
     // such as "yes" or "NO" keep it false.
     groupByNode.setReverseOrder(false);
     if(reverseOrder.equals("YES"))
        groupByNode.setReverseOrder(true);
     return groupByNode;
    }

    /**
     * Builds the aggregate pipe from two parallel comma lists in the last Aggregate element, where
     * field i is aggregated by function i; e.g. field "QTY,PRICE" with function "SUM,MAX" gives
     * two aggregate operations.
     */
    public EveryNode createEveryNode(Document doc){
     EveryNode everyNode = new EveryNode("Aggregate_node");
     everyNode.setName("Aggregate_node");
     everyNode.setPipeName("Aggregate_node");
     everyNode.setLabel(new JGoText("Aggregate_node"));
     everyNode.setID(String.valueOf(canvas.getObjectID()));
     String fields = "";
     String functions="";
     NodeList aggregate = doc.getElementsByTagName("Aggregate");
     for(int temp = 0; temp < aggregate.getLength(); temp++){
        Node  nNode =  aggregate.item(temp);
         if(nNode.getNodeType() == Node.ELEMENT_NODE){
           Element  eElement =  (Element)nNode;
           fields = Helper.decodeSign(FlowReader.getTagValue("field",eElement));
           functions = Helper.decodeSign(FlowReader.getTagValue("function",eElement));
         }
      }
      // No fields means no aggregation; unequal list lengths, such as two fields and one function,
      // print an error and also return null.
      if(fields.equals(""))return null;
      String[] fields_s = fields.split(",");
      String[] functions_s = functions.split(",");
      if(fields_s.length!=functions_s.length){
       System.out.println("Error Aggregation : field and aggregator doesn't macth");
       return null;
      }
      everyNode.setOutputAggField(functions);
      // The two lists are joined here with a comma separator.
      everyNode.setOutputSelector(fields+","+functions);

      for(int i=0;i<fields_s.length;i++){
       String field = fields_s[i];
       String function = functions_s[i];
       AggregateNode aggregateNode = new AggregateNode();
       aggregateNode.setInput(field);
       // The function name doubles as the output field name. Only SUM, COUNT, MIN and MAX, matched
       // case-sensitively, select an aggregator class; any other name leaves the aggregate name
       // unset.
       aggregateNode.setOutput(function);
       if(function.equals("SUM"))
          aggregateNode.setAggregateName("cascading.solusi247.aggregator.Sum");
       else if(function.equals("COUNT"))
          aggregateNode.setAggregateName("cascading.solusi247.aggregator.Count");
       else if(function.equals("MIN"))
          aggregateNode.setAggregateName("cascading.solusi247.aggregator.Min");
       else if(function.equals("MAX"))
          aggregateNode.setAggregateName("cascading.solusi247.aggregator.Max");
       everyNode.getAggOpr().add(aggregateNode);
      }
     return everyNode;
    }

    /**
     * Produces one "String" per comma-separated name, e.g. "DATE,CITY" gives "String,String"; an
     * empty string still splits into one element and yields "String".
     */
    public String defaultTypes(String outputField){
      String outFieldType="";
      String[] outputField_s = outputField.split(",");
      for(int i=0;i<outputField_s.length;i++){
        if(outFieldType.equals("")){
          outFieldType="String";
        }else{
          outFieldType=outFieldType+","+"String";
        }
      }
      return outFieldType;
    } 
 
   /**
    * For each output name that Helper.fieldInFields matches in the input list, adds an identity
    * link from that field to itself, parented to the node's ID.
    */
   public void addIdentity(EachNode eachNode,String input,String output){
     String[] output_s = output.split(",");
     for(int i=0;i<output_s.length;i++){
        if(Helper.fieldInFields(output_s[i], input)){
          IdentityLink identityLink = new IdentityLink();
          identityLink.setParentID(eachNode.getID());
          identityLink.setToField(output_s[i]);
          identityLink.setFromField(output_s[i]);
          eachNode.getIdentityOpr().add(identityLink);
        }
     }
   }

   /**
    * Splits the formula on runs of operators, parentheses and spaces, then checks each token:
    * numbers pass, and anything else must be matched in inputFields. E.g. "(QTY*PRICE)+2" yields
    * "", "QTY", "PRICE" and "2", and the empty leading token is skipped.
    */
   public boolean validExpField(String expression){
    String[] s = expression.split("[+\\-*/\\^() ]+");
    for(int i=0;i<s.length;i++){
     String token = s[i].trim();
     if(token.equals("(")||token.equals(")")||token.equals(""))
        continue;
      try{
       double d = Double.parseDouble(token);
      }catch(Exception e){
       if(!Helper.fieldInFields(token, inputFields)){
                    System.out.println(token+" is not valid field.");
                    return false;
       }
      }
    }
    return true;
  }


}
