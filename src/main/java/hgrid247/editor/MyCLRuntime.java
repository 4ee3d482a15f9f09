package hgrid247.editor;

import javax.swing.JTextPane;

/**
 * Command-line twin of MyRuntime: the same jar building, with its messages on standard output.
 * build2() packs the whole project as it is, without recording a flow in flows.xml.
 */
public class MyCLRuntime extends MyRuntime {

    public MyCLRuntime(String projectDir, JTextPane m_monitor) {
        super(projectDir, m_monitor);
    }

    public boolean build2() {
        return pack();
    }

    protected void report(String line) {
        System.out.println(line);
    }
}
