/*
 * Checks SwingUtils helpers for running code on the Swing thread, cursors, buttons and actions,
 * parent windows, option dialogs, file choosers and centred windows. Blocking dialogs are opened
 * from another thread through CompletableFuture. The answer helper waits for the option pane's
 * window, reads its message and clicks a button on the Swing thread, after which the future yields
 * what the dialog returned.
 */
package valtelin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

import valtelin.SwingTests;

public class SwingUtilsTest {

    // the option pane's dialog that shows next, and the text of its message
    private static String answer(String button) throws Exception {
        // The window is picked by whether it contains a JOptionPane, so each test answers one
        // dialog before it opens the next.
        Window dialog = SwingTests.showing(w -> SwingTests.find(w, JOptionPane.class, null) != null);
        String message = SwingTests.find(dialog, JOptionPane.class, null).getMessage().toString();
        // The click runs through invokeAndWait so that the button is used on the Swing thread.
        SwingUtils.invokeAndWait(() -> SwingTests.find(dialog, JButton.class, button).doClick());
        return message;
    }

    @Test
    public void invokeAndWaitRunsInlineAndRethrowsCauses() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        // Called from the test thread, invokeAndWait hands the runnable to the Swing thread and
        // waits for it.
        SwingUtils.invokeAndWait(() -> {
            assertTrue(SwingUtilities.isEventDispatchThread());
            // on the Swing thread the runnable runs at once
            SwingUtils.invokeAndWait(() -> runs.incrementAndGet());
            // A count of 1 here shows that the nested call ran before it returned.
            assertEquals(1, runs.get());
        });
        try {
            // An exception from the runnable comes back wrapped in a RuntimeException whose cause
            // is the original.
            SwingUtils.invokeAndWait(() -> {
                throw new IllegalStateException("inside");
            });
            fail("the runnable's exception reaches the caller");
        } catch(RuntimeException e) {
            assertEquals("inside", e.getCause().getMessage());
        }
    }

    @Test
    public void cursorsButtonsActionsAndParents() {
        JPanel panel = new JPanel();
        JLabel label = new JLabel();
        panel.add(label);
        // The wait cursor is set on the panel and on its child label, and setDefCursor resets the
        // child as well.
        SwingUtils.setWaitCursor(panel);
        assertEquals(Cursor.WAIT_CURSOR, label.getCursor().getType());
        assertEquals(Cursor.WAIT_CURSOR, panel.getCursor().getType());
        SwingUtils.setDefCursor(panel);
        assertEquals(Cursor.DEFAULT_CURSOR, label.getCursor().getType());

        AtomicInteger runs = new AtomicInteger();
        // A null callback gives a button whose click does nothing, so four clicks count only three
        // runs.
        SwingUtils.createButton("b", runs::incrementAndGet).doClick();
        SwingUtils.createButton("none", null).doClick();
        SwingUtils.createMenuItem("m", runs::incrementAndGet).doClick();
        SwingUtils.createAction("a", runs::incrementAndGet).actionPerformed(null);
        assertEquals(3, runs.get());
        // The action's name is its text even when there is no callback.
        assertEquals("a", SwingUtils.createAction("a", null).getValue(javax.swing.Action.NAME));

        JFrame frame = new JFrame();
        frame.getContentPane().add(panel);
        // The parent window is found from a nested label. A window passed in is returned as
        // itself, and a component outside any window gives null.
        assertSame(frame, SwingUtils.getParentWindow(label));
        assertSame(frame, SwingUtils.getParentWindow(frame));
        assertNull(SwingUtils.getParentWindow(new JLabel()));
    }

    @Test
    public void messagesAndConfirmations() throws Exception {
        // confirmAction blocks until it is answered, so it runs on a pooled thread while answer
        // clicks Yes.
        CompletableFuture<Boolean> confirmed = CompletableFuture.supplyAsync(() -> SwingUtils.confirmAction(null, "Sure?"));
        assertEquals("Sure?", answer("Yes"));
        assertTrue(confirmed.get(5, TimeUnit.SECONDS));

        CompletableFuture<Integer> choice = CompletableFuture.supplyAsync(() -> SwingUtils.confirmYesNoCancel(null, "Save?"));
        answer("Cancel");
        // Cancel maps to SwingUtils.CANCEL_OPTION.
        assertEquals(SwingUtils.CANCEL_OPTION, (int)choice.get(5, TimeUnit.SECONDS));

        CompletableFuture<Void> shown = CompletableFuture.runAsync(() -> SwingUtils.showInformationMessage(null, "Note"));
        assertEquals("Note", answer("OK"));
        shown.get(5, TimeUnit.SECONDS);

        shown = CompletableFuture.runAsync(() -> SwingUtils.reportException("Failed", new IllegalStateException("why")));
        String message = answer("OK");
        // The message is also the assertion's failure text, so a mismatch shows what the dialog
        // actually said.
        assertTrue(message, message.startsWith("Failed") && message.endsWith("java.lang.IllegalStateException: why"));
        shown.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void choosersAndWindows() throws Exception {
        // A real temporary file gives the chooser an existing file and folder. It is deleted when
        // the JVM exits.
        File file = File.createTempFile("valtelin", ".txt");
        file.deleteOnExit();
        JPanel panel = new JPanel();
        // browseForFile opens a files-only chooser in the temp file's folder, and approving the
        // selection returns that file.
        CompletableFuture<File> chosen = CompletableFuture.supplyAsync(
            () -> SwingUtils.browseForFile(panel, file.getParent()));
        Window dialog = SwingTests.showing(w -> SwingTests.find(w, JFileChooser.class, null) != null);
        JFileChooser chooser = SwingTests.find(dialog, JFileChooser.class, null);
        SwingUtils.invokeAndWait(() -> {
            assertEquals(JFileChooser.FILES_ONLY, chooser.getFileSelectionMode());
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        assertEquals(file, chosen.get(5, TimeUnit.SECONDS));

        // browseForDirectory uses directories-only mode, and cancelling gives null.
        chosen = CompletableFuture.supplyAsync(() -> SwingUtils.browseForDirectory(panel));
        dialog = SwingTests.showing(w -> SwingTests.find(w, JFileChooser.class, null) != null);
        JFileChooser dirChooser = SwingTests.find(dialog, JFileChooser.class, null);
        SwingUtils.invokeAndWait(() -> {
            assertEquals(JFileChooser.DIRECTORIES_ONLY, dirChooser.getFileSelectionMode());
            dirChooser.cancelSelection();
        });
        assertNull(chosen.get(5, TimeUnit.SECONDS));

        // a window is shown centred on its parent
        JFrame parent = new JFrame();
        parent.setBounds(100, 100, 400, 400);
        SwingUtils.invokeAndWait(() -> parent.setVisible(true));
        JDialog child = new JDialog(parent);
        child.setSize(100, 100);
        // The child is already showing when showWindow returns on the test thread.
        SwingUtils.showWindow(child, parent);
        assertTrue(child.isShowing());
        // Centred on the parent: 100 + (400 - 100) / 2 = 250 on each axis.
        assertEquals(new Point(250, 250), child.getLocation());
        parent.dispose();
    }
}
