// Stand-in for the diagram library com.nwoods.jgo (not available), written from this project's callers only.
package com.nwoods.jgo;

import java.util.EventListener;

public interface JGoViewListener extends EventListener {
  void viewChanged(JGoViewEvent e);
}
