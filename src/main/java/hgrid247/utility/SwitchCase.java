/*
 * Groups ordered SwitchCondition entries with a SwitchDefault, as convert2SwitchCase fills them.
 */
package hgrid247.utility;

import java.util.ArrayList;

public class SwitchCase {
	public ArrayList listCondition = new ArrayList();
	public SwitchDefault defaultValue;
	public String outField;
	
	public void add(SwitchCondition sc){
		listCondition.add(sc);
	}
}
