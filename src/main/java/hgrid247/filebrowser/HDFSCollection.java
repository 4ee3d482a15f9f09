/*
 * Holds the parsed entries of one listing as HDFSDataType objects, in a list that
 * FileBrowserConnection clears and refills on each run and FileBrowser reads to fill its table.
 */
package hgrid247.filebrowser;

import java.util.ArrayList;

/*
 * HDFSCollection.java
 *
 * A HDFS collection
 */
public class HDFSCollection {    
	/**
	 * getsList hands out this same list, so clearing it through the getter empties the collection.
	 */
	private ArrayList items;

	public HDFSCollection(){
		items = new ArrayList();
	}

	public void add(String attribute, String unknown, String owner, 
			String group, String size, String create_date, String create_hour, String name){

		HDFSDataType hdfs = new HDFSDataType();

		hdfs.setAttribute(attribute);
		hdfs.setUnknown(unknown);
		hdfs.setOwner(owner);
		hdfs.setGroup(group);
		hdfs.setSize(size);
		hdfs.setCreate_date(create_date);
		hdfs.setCreate_hour(create_hour);
		hdfs.setName(name);

		this.getsList().add(hdfs);    	
	}

	/**
	 * Maps the tokens in hadoop fs -ls column order. It needs at least eight elements, and
	 * parseStream passes exactly eight.
	 */
	public void parseAdd(String[] args){
		this.add(args[0],args[1],args[2],args[3],args[4],args[5],args[6],args[7]);
	}

	public ArrayList getsList(){
		return items;
	}

	public void setsList(ArrayList items){
		this.items = items;
	}
}
