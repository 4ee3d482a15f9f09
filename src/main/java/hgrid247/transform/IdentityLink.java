/*
 * Holds one field mapping as a parent ID, a source field and a target field. outputExists looks up
 * a name among the comma-separated target fields.
 */
package hgrid247.transform;

public class IdentityLink {

	private String parentID;
	private String fromField;
	private String toField;
	
	public void setParentID(String iparentID)
	{
		parentID = iparentID;
	}
	
	public String getParentID()
	{
		return parentID;
	}
	
	public void setFromField(String ifrom)
	{
		fromField = ifrom;
	}
	
	public String getFromField()
	{
		return fromField;
	}
	
	public void setToField(String ito)
	{
		toField = ito;
	}
	
	public String getToField()
	{
		return toField;
	}
	
	/**
	 * Trims the comma-split pieces of toField and the argument before comparing, so "x, y"
	 * contains " y". toField must be set before calling.
	 */
	public boolean outputExists(String otoField)
	{
		boolean exists = false;
		String[] nameparse = toField.split(",");
		for(int i = 0; i < nameparse.length; i++)
		{
			String iname = nameparse[i]; //parse the member name
			if(otoField.trim().equals(iname.trim()))
			{
				exists = true;
				break;
			}
		}
		
		return exists;
	}

}
