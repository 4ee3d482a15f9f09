/*
 * Lets the user pick a Hadoop job property name and value, then writes them into the property
 * table of a FlowPropertyDlg by appending a row or overwriting one chosen row. The five-argument
 * constructor builds the widgets and fills the name list from a built-in set plus entries read
 * from jobconf.prop. It also attaches a selection listener, so choosing a name calls
 * showDescription, which fills the description text, the name field and the value choices with a
 * default selected. In edit mode the constructor preloads the row's current name and value. The OK
 * handler checks the pair and hands it to the parent table before closing.
 */
package hgrid247.editor;

import hgrid247.utility.Helper;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

public class HadoopPropertyDlg extends javax.swing.JDialog {

	private javax.swing.JButton okButton;
	private javax.swing.JPanel namePanel,valuePanel;
	private javax.swing.JScrollPane listScroll,descriptionScroll;
	private javax.swing.JList propertyList;
	private javax.swing.JTextArea descriptionArea;
	/**
	 * Written to column 0 on OK; filled by showDescription when a list entry is selected, and
	 * editable by hand so names outside the list can also be entered.
	 */
	javax.swing.JTextField nameField;

	/**
	 * Editable, so a typed value that is not among the offered options can still be returned by
	 * getSelectedItem and used on OK.
	 */
	javax.swing.JComboBox valueCombo;
	/**
	 * Owner of the table that OK writes to; null when the two-argument constructor is used.
	 */
	FlowPropertyDlg flowPropertyDlg;
	/**
	 * Table row to overwrite in edit mode; stays -1 in add mode, where it is not read.
	 */
	int rowIndex=-1;
	boolean editMode;
	/**
	 * Names in display order: the built-in names from initList, then the names from jobconf.prop
	 * in file order; passed as is to setListData.
	 */
	private Vector propertyNames= new Vector();

	/** Creates new form HadoopPropertyDlg */
	public HadoopPropertyDlg(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
	}
	/**
	 * Order matters here: initList needs propertyList from initComponents, and the listener is
	 * attached before the edit-mode preload so that selecting the stored name also runs
	 * showDescription.
	 */
	public HadoopPropertyDlg(java.awt.Frame parent, boolean modal,int index, boolean editMode, FlowPropertyDlg flowPropertyDlg) {
		super(parent, modal);
		initComponents();
		this.rowIndex=index;
		this.editMode=editMode;
		this.flowPropertyDlg=flowPropertyDlg;
		initList();
		propertyList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		propertyList.addListSelectionListener( new MyListSelectionListener(this));
		// Drops the four sample items set in initComponents, so the combo stays empty until a name
		// is chosen or preloaded.
		this.valueCombo.removeAllItems();
		java.awt.Toolkit toolkit = java.awt.Toolkit.getDefaultToolkit ();
		java.awt.Dimension screenSize = toolkit.getScreenSize();
		// Centers a fixed 750 by 410 window; on a 1920 by 1080 screen the origin is (585, 335).
		this.setBounds((screenSize.width - 750) / 2, (screenSize.height - 410) / 2, 750, 410);
		if (editMode){
			// Reads the current name and value from columns 0 and 1 of the parent's table at the
			// given row.
			String propertyName=flowPropertyDlg.table.getValueAt(index,0).toString();
			String propertyValue=flowPropertyDlg.table.getValueAt(index,1).toString();

			// Selecting the name fires the listener, which already calls showDescription; the
			// direct call below still fills the description and choices when the name is not in
			// the list and so cannot be selected.
			propertyList.setSelectedValue(propertyName,true);
			showDescription(propertyName);
			// Runs after showDescription, which selects the default value, so the row's stored
			// value replaces that default.
			this.valueCombo.setSelectedItem(propertyValue);
			this.nameField.setText(propertyName);
			this.setTitle("Edit Job Configuration");
		}//edit mode
		else {
			this.setTitle("Add Job Configuration");
		}

	}

	/**
	 * Built-in names appear first in this fixed order; each one has a matching branch in
	 * showDescription that gives its description, default and options.
	 */
	public void initList(){
		propertyNames.add("mapred.reduce.tasks");
		propertyNames.add("mapred.map.tasks");
		propertyNames.add("mapred.reduce.tasks.maximum");
		propertyNames.add("mapred.map.tasks.maximum");
		
		propertyNames.add("mapred.map.max.attempts");
		propertyNames.add("mapred.reduce.max.attempts");
		propertyNames.add("mapred.child.java.opts");
		
		propertyNames.add("mapred.map.child.java.opts");
		propertyNames.add("mapred.reduce.child.java.opts");
		propertyNames.add("mapred.map.tasks.speculative.execution");
		
		propertyNames.add("mapred.reduce.tasks.speculative.execution");
		propertyNames.add("mapred.job.reuse.jvm.num.tasks");
		propertyNames.add("mapred.output.compress");
		
		propertyNames.add("mapred.output.compression.codec");
		propertyNames.add("io.sort.spill.percent");
		propertyNames.add("io.compression.codecs");
	
		propertyNames.add("mapreduce.input.fileinputformat.split.minsize");
		propertyNames.add("mapreduce.input.fileinputformat.split.maxsize");
		propertyNames.add("mapreduce.job.user.classpath.first");		
		propertyNames.add("mapreduce.map.java.opts");
		propertyNames.add("mapreduce.reduce.java.opts");
		propertyNames.add("mapreduce.map.memory.mb");
		propertyNames.add("mapreduce.reduce.memory.mb");
		
		// Appends the jobconf.prop names before the list data is set, so they follow the
		// built-ins; if the file cannot be read, only the built-ins are shown.
		readInit();//read jobconf.prop and add name
					
		// Replaces the model installed by initComponents with this Vector.
		propertyList.setListData(propertyNames);
       
	}
	/**
	 * Maps a name from jobconf.prop to a three-element array of description, default value and
	 * comma-separated options; showDescription reads it for names without a built-in branch.
	 */
	private HashMap customProperties= new HashMap();
	/**
	 * Each non-blank line not starting with # is split on | as name|description|default|options;
	 * for example my.prop|Buffer size|64|32,64,128 yields the key my.prop and {Buffer size, 64,
	 * 32,64,128}. A line holding only a name maps to three empty strings. A repeated name replaces
	 * the earlier map entry but is added to the list again.
	 */
	public void readInit(){
		try{
			// Relative path, so the file is looked up in the process's working directory; a
			// missing file throws here and is only traced, and since clear runs after the open,
			// the map keeps its contents.
			FileInputStream fis= new FileInputStream("jobconf.prop");	
			customProperties.clear();
			InputStreamReader  inputStreamReader=new InputStreamReader (fis);
			BufferedReader br = new BufferedReader(inputStreamReader);
			String line;
		    while( (line = br.readLine()) != null) {
                        // Only lines whose first character is # are skipped as comments; an
                        // indented # line is read as an entry.
                        if(  line.trim().equals("")  || line.startsWith("#") ) continue;
			// The pipe is escaped because split takes a regular expression; split also drops
			// trailing empty fields, so a line ending in || counts as having fewer fields.
			String[] tokens= line.split("\\|");
			String[] properties= new String[3];
			for (int i=0;i<3;i++)
				properties[i]="";
			// Each field is copied only if present, which keeps the array positions fixed whatever
			// the field count.
			if (tokens.length>=2)
				properties[0]=tokens[1];//description
			if (tokens.length>=3)
				properties[1]=tokens[2]; //default value
			if (tokens.length>=4)
				properties[2]=tokens[3]; //option values, separated with comma.

			// The name is the first field exactly as written, untrimmed, and serves as both map
			// key and list entry; since the listener trims the selection, a name with surrounding
			// spaces is not found again here.
			customProperties.put(tokens[0],properties);//put name
			//property name, description, option values
			propertyNames.add(tokens[0]);
			}
		 } catch (Exception e){
			Helper.traceException(this, e);
		}
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */

	private void initComponents() {
		namePanel = new javax.swing.JPanel();
		nameField = new javax.swing.JTextField();
		valuePanel = new javax.swing.JPanel();
		valueCombo = new javax.swing.JComboBox();
		listScroll = new javax.swing.JScrollPane();
		propertyList = new javax.swing.JList();
		descriptionScroll = new javax.swing.JScrollPane();
		descriptionArea = new javax.swing.JTextArea();
		okButton = new javax.swing.JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Job Configuration Setting");
		namePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Property Name"));
		GroupLayout namePanelLayout = new GroupLayout(namePanel);
		namePanel.setLayout(namePanelLayout);
		namePanelLayout.setHorizontalGroup(
			namePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(namePanelLayout.createSequentialGroup()
			.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addComponent(nameField, GroupLayout.PREFERRED_SIZE, 328, GroupLayout.PREFERRED_SIZE))
			);
		namePanelLayout.setVerticalGroup(
			namePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(namePanelLayout.createSequentialGroup()
			.addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addContainerGap(16, Short.MAX_VALUE))
			);
		valuePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Property Value"));
		valueCombo.setEditable(true);
		// Sample items only: the five-argument constructor removes them, and showDescription
		// refills the combo for each selected name.
		valueCombo.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		GroupLayout valuePanelLayout = new GroupLayout(valuePanel);
		valuePanel.setLayout(valuePanelLayout);
		valuePanelLayout.setHorizontalGroup(
			valuePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, valuePanelLayout.createSequentialGroup()
			.addComponent(valueCombo, 0, 333, Short.MAX_VALUE)
			.addContainerGap())
			);
		valuePanelLayout.setVerticalGroup(
			valuePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(valuePanelLayout.createSequentialGroup()
			.addComponent(valueCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			);
		propertyList.setBorder(javax.swing.BorderFactory.createTitledBorder("List of Properties"));
		propertyList.setModel(new javax.swing.AbstractListModel() {
			// Seen only when initList does not run, which is the case with the two-argument
			// constructor; initList replaces this model.
			String[] strings = { "mapred.map.tasks.maximum", "mapred.reduce.tasks    ", "mapred.reduce.tasks.maximum    ", "mapred.map.tasks    ", "mapred.map.max.attempts", "mapred.reduce.max.attempts", "mapred.child.java.opts", "mapred.map.child.java.opts", "mapred.reduce.child.java.opts", "mapred.map.tasks.speculative.execution", "mapred.reduce.tasks.speculative.execution ", "mapred.job.reuse.jvm.num.tasks", "mapred.compress.map.output", "mapred.map.output.compression.codec", "mapred.output.compress", "io.sort.spill.percent", "mapreduce.map.java.opts", "mapreduce.reduce.java.opts" };
			public int getSize() { return strings.length; }
			public Object getElementAt(int i) { return strings[i]; }
		});
		listScroll.setViewportView(propertyList);
		descriptionArea.setColumns(20);
		descriptionArea.setEditable(false);
		descriptionArea.setFont(new java.awt.Font("Times New Roman", java.awt.Font.BOLD, 14));
		descriptionArea.setLineWrap(true);
		descriptionArea.setRows(5);
		descriptionArea.setWrapStyleWord(true);
		descriptionArea.setBorder(javax.swing.BorderFactory.createTitledBorder("Description of Property"));
		descriptionScroll.setViewportView(descriptionArea);
		okButton.setText("OK");
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// The MouseEvent parameter is not used, so the button passes null.
				okButtonMouseClicked(null);		}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
			.addComponent(namePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addComponent(listScroll))
			.addGap(18, 18, 18)
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(descriptionScroll, GroupLayout.DEFAULT_SIZE, 355, Short.MAX_VALUE)
			.addComponent(valuePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
			.addGroup(layout.createSequentialGroup()
			.addGap(333, 333, 333)
			.addComponent(okButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)))
			.addContainerGap())
			);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
			.addComponent(valuePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addComponent(namePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
			.addGap(18, 18, 18)
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(descriptionScroll, GroupLayout.DEFAULT_SIZE, 242, Short.MAX_VALUE)
			.addComponent(listScroll, GroupLayout.DEFAULT_SIZE, 242, Short.MAX_VALUE))
			.addGap(18, 18, 18)
			.addComponent(okButton)
			.addGap(17, 17, 17))
			);
		// Sizes the dialog from the layout; the five-argument constructor then overrides the size
		// with setBounds.
		pack();
	}

	/**
	 * Both name and value are trimmed and must be non-empty and free of commas and semicolons; a
	 * null combo selection counts as empty.
	 */
	private void okButtonMouseClicked(java.awt.event.MouseEvent evt) {
		String name= nameField.getText().trim();
		Object selectedValue= this.valueCombo.getSelectedItem();
		String value= selectedValue==null ? "" : selectedValue.toString().trim();
		if (name.equals("")) {

			JOptionPane.showMessageDialog(this,
			    "Property Name may not be empty.",
			    "Information",
			    JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		if (value.equals("")) {

			JOptionPane.showMessageDialog(this,
			    "Property Value may not be empty.",
			    "Information",
			    JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// The rows are stored as "name,value;name,value", split the same way by the generated
		// job, so neither part may hold a comma or a semicolon.
		if (name.contains(",") || name.contains(";") || value.contains(",") || value.contains(";")) {

			JOptionPane.showMessageDialog(this,
			    "Property Name and Value may not contain a comma or a semicolon.",
			    "Information",
			    JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// Add mode appends through the parent; edit mode overwrites both cells of the row captured
		// at construction, so that row must still exist in the table.
		if (!editMode){
			flowPropertyDlg.insertRow(name,value);
		} else {
			flowPropertyDlg.table.setValueAt(name,rowIndex,0);
			flowPropertyDlg.table.setValueAt(value,rowIndex,1);
		}
		// Reached only after a write; every rejected input returns earlier and leaves the dialog
		// open for correction.
		dispose();

	}

    /**
	 * @param args the command line arguments
	 */
	public static void main(final String args[]) {
		// Builds the dialog on the event thread with the two-argument constructor, so no owner
		// table, selection listener or jobconf.prop names are set up; closing the window ends the
		// process.
		java.awt.EventQueue.invokeLater(new Runnable() {

				public void run() {
					HadoopPropertyDlg dialog = new HadoopPropertyDlg(new javax.swing.JFrame(), true);
					dialog.addWindowListener(new java.awt.event.WindowAdapter() {

							public void windowClosing(java.awt.event.WindowEvent evt) {
								System.exit(0);
							}
						});
					dialog.setVisible(true);
				}
			});

	}

	/**
	 * Looks the name up in a fixed if-else chain of Hadoop properties and consults
	 * customProperties only when none matches, so a jobconf.prop entry cannot override a built-in
	 * name. An unknown name gives No Description, an empty default and a single empty option. The
	 * results go to the description area, the name field and the value combo.
	 */
	final void showDescription(String property){
		String description="No Description",defaultValue="",comboValues="";
		if (property.equals("mapred.map.tasks.maximum")) {
			description="The number of map tasks to run simultaneously on a TaskTracker. This should either be 1(if there is only one CPU) or roughly one less than the number of CPUs on the machine. This parameter needs to be tuned for a particular job mix. Per-TaskTracker configurable. ";
			defaultValue="2";
			comboValues="2";
		}

		else if (property.equals("mapred.reduce.tasks")) {
			description="Sets the number of reducers to launch.";
			defaultValue="5";
			comboValues="5";
		}//mapred.reduce.tasks

		else if (property.equals("mapred.reduce.tasks.maximum")) {
			description="The number of simultaneous reduce tasks to run. This value is really a function of the CPU and I/O bandwidth available to the machine. It needs to be tuned for the machines and job mix. Per-TaskTracker configurable. ";
			defaultValue="2";
			comboValues="2";
		}

		else if (property.equals("mapred.map.tasks")) {
			description="The suggested number of map tasks for a job.";
			defaultValue="2";
			comboValues="2";
		}

		else if (property.equals("mapred.map.max.attempts")) {
			description="The maximum number times a map task will be retried after an error, before it is considered failed";
			defaultValue="4";
			comboValues="4";
		}

		else if (property.equals("mapred.reduce.max.attempts")) {
			description="The maximum number times a reducer task will be retried after an error, before it is considered failed";
			defaultValue="4";
			comboValues="4";
		}
		else if (property.equals("mapred.child.java.opts")) {
			description="These parameters are given as arguments to every task JVM. For example, to set the maximum heap size for all tasks to 1 GB, you would set this property to '-Xmx1GB'.";
			defaultValue="-Xmx200m";
			comboValues="-Xmx200m,-Xmx500m,-Xmx700m,-Xmx1g";
		}
		else if (property.equals("mapred.map.child.java.opts")) {
			description="These parameters are given as arguments to every map-task JVM. For example, to set the maximum heap size for all tasks to 1 GB, you would set this property to '-Xmx1GB'.";
			defaultValue="-Xmx200m";
			comboValues="-Xmx200m,-Xmx500m,-Xmx700m,-Xmx1g";
		}

		else if (property.equals("mapred.reduce.child.java.opts")) {
			description="These parameters are given as arguments to every reduce-task JVM. For example, to set the maximum heap size for all tasks to 1 GB, you would set this property to '-Xmx1GB'.";
			defaultValue="-Xmx200m";
			comboValues="-Xmx200m,-Xmx500m,-Xmx700m,-Xmx1g";
		}
		else if (property.equals("mapred.map.tasks.speculative.execution")) {
			description="Tells the Hadoop framework to speculatively launch the exact same map task on different nodes in the cluster if a task is not performing well as compared to other tasks in the job.";
			defaultValue="false";
			comboValues="false,true";
		}

		else if (property.equals("mapred.reduce.tasks.speculative.execution")) {
			description="Tells the Hadoop framework to speculatively launch the exact same reduce task on different nodes in the cluster if a task is not performing well as compared to other tasks in the job.";
			defaultValue="false";
			comboValues="false,true";
		}

		else if (property.equals("mapred.job.reuse.jvm.num.tasks")) {
			description="The number of task JVMs to be re-used. A value of 1 indicates one JVM will be started per task, a value of -1 indicates a single JVM can run an unlimited number of tasks. Setting this parameter might help increase the performance of small jobs because JVMs will be re-used for multiple tasks (as opposed to starting a JVM for each and every task).";
			defaultValue="1";
			comboValues="-1,1,2,3,4,5";
		}
        else if (property.equals("mapred.compress.map.output")) {
			description="Use compression on the output of Map task.";
			defaultValue="false";
			comboValues="false,true";
		}

		else if (property.equals("mapred.map.output.compression.codec")) {
			description="The codec to use for compression the output of map (Name of compression codec class).";
			defaultValue="org.apache.hadoop.io.compress.GzipCodec";
			comboValues="org.apache.hadoop.io.compress.GzipCodec,org.apache.hadoop.io.compress.DefaultCodec,org.apache.hadoop.io.compress.BZip2Codec";
		}

		else if (property.equals("mapred.output.compression.codec")) {
			description="The codec to use for compression the output of MapReduce job (Name of compression codec class).";
			defaultValue="org.apache.hadoop.io.compress.GzipCodec";
			comboValues="org.apache.hadoop.io.compress.GzipCodec,org.apache.hadoop.io.compress.DefaultCodec,org.apache.hadoop.io.compress.BZip2Codec,nl.basjes.hadoop.io.compress.SplittableGzipCodec";
		}

		else if (property.equals("mapred.output.compress")) {
			description="Use compression on the final output data files for the job. This is usually a significant win for jobs with large output. ";
			defaultValue="false";
			comboValues="false,true";
		}

		else if (property.equals("io.sort.spill.percent")) {
			description="The amount of the sort buffer or collection buffer that may be used before the data is spilled to disk.";
			defaultValue="0.8";
			comboValues="0.8,0.2";
		}


		else if (property.equals("io.compression.codecs")) {
			description="Input compres codec class";
			defaultValue="nl.basjes.hadoop.io.compress.SplittableGzipCodec";
			comboValues="nl.basjes.hadoop.io.compress.SplittableGzipCodec";
		}

		else if (property.equals("mapreduce.input.fileinputformat.split.minsize")){
			description="Minimum size of input split";
			defaultValue="5000000";
			comboValues="500000,1000000,15000000,20000000";

		}

		else if (property.equals("mapreduce.input.fileinputformat.split.maxsize")){
			description="Maximum size of input split";
			defaultValue="20000000";
			comboValues="20000000,25000000,30000000,35000000,40000000,45000000,50000000";

		}

		else if (property.equals("mapreduce.job.user.classpath.first")){
			description="Tell Hadoop if you want your own jars first.";
			defaultValue="true";
			comboValues="false";

		}
		else if (property.equals("mapreduce.map.java.opts")){
			description="These parameters are given as arguments to every map-task JVM within contatiner. For example, to set the maximum jvm size for all tasks to 1 GB, you would set this property to '-Xmx1GB'.";
			defaultValue="-Xmx200m";
			comboValues="-Xmx200m,-Xmx500m,-Xmx700m,-Xmx1g";

		}
		else if (property.equals("mapreduce.reduce.java.opts")){
			description="These parameters are given as arguments to every reduce-task JVM within container. For example, to set the maximum jvm size for all tasks to 1 GB, you would set this property to '-Xmx1GB'.";
			defaultValue="-Xmx200m";
			comboValues="-Xmx200m,-Xmx500m,-Xmx700m,-Xmx1g";

		}
		else if (property.equals("mapreduce.reduce.memory.mb")){
			description="Heap Size for the container for reducers";
			defaultValue="1500";
			comboValues="1500,2000,2500,3000";

		}
		else if (property.equals("mapreduce.map.memory.mb")){
			description="Heap Size for the container for mapper";
			defaultValue="1500";
			comboValues="1500,2000,2500,3000";

		}

		else {//custom settings from jobconf.prop

			// Names absent from both the chain and jobconf.prop keep the values set at the top of
			// the method.
			String[] properties=(String[])customProperties.get(property);

			if (properties!=null) {//description, default value, option values
				description=properties[0];
				defaultValue=properties[1];
				comboValues=properties[2];
			}
		}
		descriptionArea.setText(description);
		nameField.setText(property);
		// Clears the previous name's options before the new ones are added.
		this.valueCombo.removeAllItems();
		// The option string becomes one item per comma-separated value, so -Xmx200m,-Xmx500m gives
		// two items; an empty string splits into one empty item.
		String[] values=comboValues.split(",");
		for (int i=0;i<values.length;i++)
			this.valueCombo.addItem(values[i]);
		// The combo is editable, so a default outside the options is still shown;
		// mapreduce.job.user.classpath.first shows true although its only option is false.
		valueCombo.setSelectedItem(defaultValue);

	}

	/**
	 * Forwards each settled list selection to showDescription on the dialog it was built with.
	 */
	static class MyListSelectionListener implements ListSelectionListener{
		private HadoopPropertyDlg jshowGraph;
		MyListSelectionListener(HadoopPropertyDlg gui){
			jshowGraph=gui;
		}

		public void valueChanged(javax.swing.event.ListSelectionEvent e) {
			boolean isAdjusting = e.getValueIsAdjusting();
			// Ignores the intermediate events fired while a selection is still changing and acts
			// only once it settles.
			if (!isAdjusting) {//finish selection, process selected list
				JList list = (JList)e.getSource();
				int[] indices = list.getSelectedIndices();
				Object[] values=list.getSelectedValues();
				// The list is single-selection, so this runs at most once; a cleared selection
				// gives no indices and changes nothing.
				for (int i = 0, n = indices.length; i < n; i++) {
					// Trimmed so entries with surrounding spaces still match the exact comparisons
					// in showDescription.
					jshowGraph.showDescription(values[i].toString().trim());
				}
			}
		}
	}

}
