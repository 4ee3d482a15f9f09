// Stand-in for the diagram library com.nwoods.jgo (not available), written from this project's callers only.
package com.nwoods.jgo;

/** A text whose value is picked from a list of choices when edited. */
public class JGoCombo extends JGoText {
  private String[] choices;

  public JGoCombo(String text, String[] choices) {
    super(text);
    this.choices = choices == null ? new String[0] : choices.clone();
  }

  String[] getChoices() {
    return choices.clone();
  }
}
