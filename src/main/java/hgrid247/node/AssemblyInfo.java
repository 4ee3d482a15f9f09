/*
 * Plain holder for four text values (a sequence ID, an ID, a description and an XML tag), filled
 * either through the four-argument constructor or through the setters, with no checks on any
 * value.
 */
package hgrid247.node;

public class AssemblyInfo
{

	/**
	 * Package-private, so other classes in this package can read or assign it directly without the
	 * accessor pair.
	 */
	String sequenceID;

	String id;

	private String description;

	private String xmlTag;

	public String getXmlTag()
	{
		return xmlTag;
	}

	public void setXmlTag(String xmlTag)
	{
		this.xmlTag = xmlTag;
	}

	public AssemblyInfo()
	{

	}

	public AssemblyInfo(String sequenceID, String id, String description, String xmlTag)
	{
		this.sequenceID = sequenceID;
		this.id = id;
		this.description = description;
		this.xmlTag = xmlTag;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getSequenceID()
	{
		return sequenceID;
	}

	public void setSequenceID(String sequenceID)
	{
		this.sequenceID = sequenceID;
	}

}
