package hgrid247.ssh.basic;

import java.util.ArrayList;

/**
 * The LFSInfo entries of one listing.
 */
public class LFSInfoCollection {

  private ArrayList<Object> items = new ArrayList<Object>();

  public ArrayList<Object> getsList() {
    return items;
  }
}
