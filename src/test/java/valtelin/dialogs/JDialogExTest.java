/*
 * Checks how JDialogEx picks its owner window and modality from a component and a boolean, and
 * that disposing it calls its shutdown hook. The owner is the frame or dialog itself, or the frame
 * that holds an internal frame. A component outside any window, or null, gives no owner.
 */
package valtelin.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Dialog.ModalityType;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;

import org.junit.Test;

public class JDialogExTest {

    @Test
    public void ownerIsTheFrameOrDialogOfTheParent() {
        JFrame frame = new JFrame();
        JDialog dialog = new JDialog(frame);
        JDesktopPane desktop = new JDesktopPane();
        JInternalFrame internal = new JInternalFrame();
        desktop.add(internal);
        frame.setContentPane(desktop);

        assertEquals(frame, new JDialogEx(frame, true).getOwner());
        assertEquals(dialog, new JDialogEx(dialog, true).getOwner());
        // The internal frame sits in a desktop pane that is the frame's content pane, so its
        // window ancestor is the frame.
        assertEquals(frame, new JDialogEx(internal, true).getOwner());
        // A button that was never added to a window has no window ancestor, so the dialog gets no
        // owner.
        assertNull(new JDialogEx(new JButton(), true).getOwner());
        assertNull(new JDialogEx(null, true).getOwner());

        // true gives an application-modal dialog, false a modeless one.
        assertEquals(ModalityType.APPLICATION_MODAL, new JDialogEx(frame, true).getModalityType());
        assertEquals(ModalityType.MODELESS, new JDialogEx(frame, false).getModalityType());
        frame.dispose();
    }

    @Test
    public void shutdownRunsOnDisposeEvenIfItThrows() {
        // shutdown throws so the test can see that dispose calls it. The exception reaches the
        // caller, yet the dialog is still no longer displayable afterwards.
        JDialogEx dialog = new JDialogEx(null, false) {
            protected void shutdown() {
                throw new IllegalStateException("shutdown");
            }
        };
        // pack makes the dialog displayable, so the later check that it is not shows that dispose
        // did its work.
        dialog.pack();
        assertTrue(dialog.isDisplayable());
        try {
            dialog.dispose();
            fail("shutdown's exception reaches the caller");
        } catch(IllegalStateException e) {
            assertEquals("shutdown", e.getMessage());
        }
        assertTrue(!dialog.isDisplayable());
    }
}
