// Stand-in for the diagram library com.nwoods.jgo (not available), written from this project's callers only.
package com.nwoods.jgo;

/**
 * A link that may be drawn as a curve and carry a label in its middle. The program only tests for
 * it (the links it makes and the view draws are plain JGoLinks), so none is ever made here.
 */
public class JGoLabeledLink extends JGoLink {
  public void setCubic(boolean b) {
  }

  public void calculateStroke() {
  }

  public JGoText getMidLabel() {
    return null;
  }
}
