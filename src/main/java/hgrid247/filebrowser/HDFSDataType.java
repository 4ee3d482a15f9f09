/*
 * Stores one listing line as eight strings in the order HDFSCollection.add receives them:
 * permissions, the second column, owner, group, size, date, time and name.
 */
package hgrid247.filebrowser;

public class HDFSDataType {
    private String attribute;
    private String unknown;
    private String owner;
    private String group;
    /**
     * Kept as text exactly as listed, so sorting the Size column compares strings rather than
     * numbers; for example, "900" sorts after "1024".
     */
    private String size;
    /**
     * Date and time are separate fields, and FileBrowser joins them with a space for its Modified
     * Date column.
     */
    private String create_date;
    private String create_hour;
    private String name;
    
    public String getAttribute() {
		return attribute;
	}
	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}
	public String getUnknown() {
		return unknown;
	}
	public void setUnknown(String unknown) {
		this.unknown = unknown;
	}
	public String getOwner() {
		return owner;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	public String getGroup() {
		return group;
	}
	public void setGroup(String group) {
		this.group = group;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getCreate_date() {
		return create_date;
	}
	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}
	public String getCreate_hour() {
		return create_hour;
	}
	public void setCreate_hour(String create_hour) {
		this.create_hour = create_hour;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
