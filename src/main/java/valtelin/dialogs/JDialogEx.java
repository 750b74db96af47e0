/*
 * A JDialog base that finds a usable window owner from any component and turns the modal flag into
 * a Swing modality type. dispose first calls the overridable shutdown hook, then the superclass
 * dispose, which runs even if shutdown throws.
 */
package valtelin.dialogs;

import java.awt.Component;
import java.awt.Dialog;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;

public class JDialogEx extends JDialog
{
    protected Component parent;

    public JDialogEx(Component parent, boolean modal)
    {
        // owner is the parent frame/dialog, or an internal frame's top-level frame/dialog
        super
        (
            parent instanceof JFrame ? (JFrame)parent :

            parent instanceof JDialog ? (JDialog)parent :

            parent instanceof JInternalFrame
            ?
            (
                ((JInternalFrame)parent).getTopLevelAncestor() instanceof JFrame
                ? (JFrame)((JInternalFrame)parent).getTopLevelAncestor()
                : ((JInternalFrame)parent).getTopLevelAncestor() instanceof JDialog ?
                    (JDialog)((JInternalFrame)parent).getTopLevelAncestor() : null
            )
            :null,
            modal ? Dialog.ModalityType.APPLICATION_MODAL : Dialog.ModalityType.MODELESS
        );
        // Keeps the component exactly as passed. It may differ from the resolved owner, for
        // example an internal frame or a plain panel.
        this.parent = parent;
    }

    /**
     * Subclasses release their own resources in shutdown rather than overriding dispose, so the
     * window teardown cannot be skipped.
     */
    public void dispose()
    {
        try
        {
            shutdown();
        }
        finally
        {
            super.dispose();
        }
    }

    /**
     * Does nothing by default.
     */
    protected void shutdown()
    {}
}
