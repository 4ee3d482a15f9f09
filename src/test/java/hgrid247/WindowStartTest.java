package hgrid247;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JMenuBar;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Behind the licence check the main window opens with its menus, tree, palettes and console. */
class WindowStartTest {

    @AfterEach
    void close() throws Exception {
        GuiTestSupport.closeDialogs();
    }

    @Test
    void mainWindowOpensWithItsParts() throws Exception {
        HGridWindow window = GuiTestSupport.openWindow();
        GuiTestSupport.onEdt(() -> {
            JMenuBar bar = window.getJMenuBar();
            assertNotNull(bar);
            assertEquals("File", bar.getMenu(0).getText());
            assertNotNull(window.directoryModel.getJTree());
            assertTrue(window.isShowing());
            window.dispose();
        });
    }
}
