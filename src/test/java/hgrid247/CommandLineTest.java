package hgrid247;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltebex.license.MiscUtils;

import hgrid247.editor.FlowEditor;
import hgrid247.subgraph.editor.SubFlowEditor;
import hgrid247.utility.Helper;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarFile;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Main refuses to start without a licence. -flow and -seqflow: what Main does
 * after the licence check, run here as Main runs it (CL_COMPILE, new HGridWindow(), the editor,
 * generate): the generated class compiles against libApp and the project's jar is left, as the
 * window's messages report.
 */
class CommandLineTest {

    @AfterEach
    void reset() throws Exception {
        HGridWindow.CL_COMPILE = false;
        MiscUtils.GELDIG = null;
        GuiTestSupport.closeDialogs();
    }

    /** With arguments: the serial id and the reason are printed, and nothing else runs. */
    @Test
    void withoutLicenceMainPrintsSerialIdAndExits() throws Exception {
        File dir = GuiTestSupport.tempDir("jdcl");
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"), "hgrid247.Main", "-flow=x")
                .directory(dir).redirectErrorStream(true).start();
        assertTrue(p.waitFor(30, TimeUnit.SECONDS));
        String out = new String(p.getInputStream().readAllBytes(), Charset.defaultCharset());
        assertEquals(0, p.exitValue(), out);
        assertTrue(out.contains("Serial ID : "), out);
        assertTrue(out.contains("hgrid247.license not found."), out);
        assertFalse(new File(dir, "test").exists(), "the -flow mode ran");
        assertFalse(new File(dir, "hgrid247.license").exists());
    }

    /** Without arguments: Main shows this dialog with the reason and the serial id. */
    @Test
    void noLicenceDialogShowsReasonAndSerialId() throws Exception {
        NoLicenseDialog dlg = GuiTestSupport.whenShown(() -> new NoLicenseDialog(null, true, "SN-42",
                "hgrid247.license not found.").setVisible(true), NoLicenseDialog.class);
        assertNotNull(dlg);
        GuiTestSupport.onEdt(() -> {
            assertTrue(texts(dlg.getContentPane(), new ArrayList<>()).contains("hgrid247.license not found."));
            assertTrue(texts(dlg.getContentPane(), new ArrayList<>()).contains("SN-42"));
        });
    }

    /** -flow copies the flow into the project, generates its class, compiles it and leaves the jar. */
    @Test
    void flowModeGeneratesAndCompilesTheFlow() throws Exception {
        File dir = GuiTestSupport.tempDir("jdcl");
        File csd = fixture("First.csd", dir);
        HashMap args = Helper.getArgumentCL("-flow=" + path(csd) + " -project=clproj -projectDir=" + path(dir));
        String targetDir = args.get("-projectdir") + "/" + args.get("-project") + "/src/" + args.get("-project");
        new File(targetDir).mkdirs();
        String target = targetDir + "/First.csd";
        assertTrue(Helper.copyFile((String) args.get("-flow"), target));

        HGridWindow hg = commandLineWindow();
        FlowEditor fe = new FlowEditor(target, hg, true);
        assertFalse(fe.isAbort());
        hg.generate(fe);
        hg.dispose();

        String source = fe.getJavaSourcCode();
        assertTrue(source.startsWith("package clproj;") && source.contains("public class First"), source);
        assertTrue(source.contains("/data/in") && source.contains("new GroupBy("), source);
        String project = args.get("-projectdir") + "/clproj";
        assertTrue(hg.messageList.contains("Compile First and Build clproj.jar succesfuly.\n(" + project + "/clproj.jar)"),
                hg.messageList.toString());
        assertTrue(new File(project, "clproj.jar").isFile());
        assertFalse(new File(targetDir, "First.java").exists());
    }

    /**
     * -seqflow copies the .cfd with its IDs moved to the new package, and its flows (each an Each
     * with a transformation and an Every with an aggregation); the sequence's jar is left and runs.
     */
    @Test
    void seqflowModeMovesTheFlowsAndGeneratesTheSequence() throws Exception {
        File dir = GuiTestSupport.tempDir("jdcl");
        File cfd = fixture("Daily.cfd", dir);
        fixture("Totals.csd", dir);
        fixture("Again.csd", dir);
        HashMap args = Helper.getArgumentCL("-seqflow=" + path(cfd) + " -project=seqproj -projectDir=" + path(dir));
        String targetDir = args.get("-projectdir") + "/seqproj/src/seqproj";
        new File(targetDir).mkdirs();
        String target = targetDir + "/Daily.cfd";
        ArrayList flows = Helper.modifyNCopyFile((String) args.get("-seqflow"), target, "seqproj");
        for (Object name : flows) {
            assertTrue(Helper.copyFile(path(dir) + "/" + name, targetDir + "/" + name));
        }

        HGridWindow hg = commandLineWindow();
        SubFlowEditor fe = new SubFlowEditor(target, hg, true);
        assertFalse(fe.isAbort());
        assertTrue(fe.getMyView().getMapSubFlow().containsKey("src/seqproj/Totals.csd"));
        assertTrue(fe.getMyView().getMapSubFlow().containsKey("src/seqproj/Again.csd"));
        hg.generate(fe);
        hg.dispose();

        String source = fe.getJavaSourcCode();
        assertTrue(source.contains("public class Daily"), source);
        assertTrue(source.contains("// flow seqproj.Totals") && source.contains("// flow seqproj.Again"), source);
        assertTrue(hg.messageList.toString().contains("Compile Daily and Build seqproj.jar succesfuly."), hg.messageList.toString());
        File jar = new File(args.get("-projectdir") + "/seqproj", "seqproj.jar");
        try (JarFile entries = new JarFile(jar)) {
            assertNotNull(entries.getEntry("seqproj/Daily.class"));
        }
        assertTrue(Files.readString(new File(target).toPath()).contains("src/seqproj/Totals.csd</fromSFID>"));

        String out = GuiTestSupport.runMain(jar, "seqproj.Daily", dir, "/data/sales", "/data/again");
        assertTrue(out.contains("flow seqproj.Totals completed") && out.contains("flow seqproj.Again completed"), out);
    }

    /** The window as Main builds it for a command-line mode once the licence is valid. */
    private static HGridWindow commandLineWindow() throws Exception {
        MiscUtils.GELDIG = "TRUE"; // Main sets it once the licence is valid
        Helper.currentWorkingDir = new File(".").getCanonicalPath().replace("\\", "/");
        HGridWindow.CL_COMPILE = true;
        return new HGridWindow();
    }

    private static File fixture(String name, File dir) throws Exception {
        File f = new File(dir, name);
        Files.copy(CommandLineTest.class.getResourceAsStream("/hgrid247/cl/" + name), f.toPath());
        return f;
    }

    private static String path(File f) {
        return f.getPath().replace("\\", "/");
    }

    private static ArrayList<String> texts(java.awt.Container c, ArrayList<String> found) {
        for (java.awt.Component k : c.getComponents()) {
            if (k instanceof JLabel) {
                found.add(((JLabel) k).getText());
            } else if (k instanceof JTextField) {
                found.add(((JTextField) k).getText());
            } else if (k instanceof java.awt.Container) {
                texts((java.awt.Container) k, found);
            }
        }
        return found;
    }
}
