package hgrid247.ssh.basic;

import java.util.ArrayList;

/**
 * The HDFSInfo entries of one listing.
 */
public class HDFSInfoCollection {

  private ArrayList<Object> items = new ArrayList<Object>();

  public ArrayList<Object> getsList() {
    return items;
  }
}
