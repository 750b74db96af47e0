/*
 * Modal prompt dialogs are built on this base: subclasses supply the content panel, the input
 * check and the result object, and the base adds a centred row of bottom buttons below a
 * separator. Each time the dialog is shown, the components are built if they are not built yet,
 * and the dialog is packed and centred on the parent. Because the dialog is modal, getValue shows
 * it and blocks until Ok or Cancel disposes it, then returns value. Ok stores createValue only
 * after validateInput passes, while Cancel and the window close button clear value. Both paths run
 * with the context class loader set to this class's loader.
 */
package valtelin.dialogs;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import valtelin.util.Packer;

public abstract class AbstractPromptDialog<T> extends JDialogEx {

    /**
     * Result handed out by getValue: set from createValue on a valid Ok and set to null on Cancel
     * or close.
     */
    protected T value;

    protected Container parent;

    /**
     * Guards initComponents so that showing the dialog again does not add a second set of
     * components.
     */
    private boolean componentsInitialized;

    public AbstractPromptDialog(Container parent)
    {
        this(parent, "Enter Value");
    }

    public AbstractPromptDialog(Container parent, String title)
    {
        super(parent, true);
        this.parent = parent;
        componentsInitialized = false;
        setTitle(title);
        // Closing the window takes the Cancel path, so getValue returns null after a close.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent ev)
            {
                doCancel();
            }
        });
    }

    protected abstract JPanel createContentPanel();
    protected abstract boolean validateInput();
    protected abstract T createValue();

    /**
     * Hook run after the size and location are set, on every show.
     */
    protected void afterPack()
    {}

    public void setVisible(boolean visible)
    {
        if (visible)
        {
            if (!componentsInitialized)
            {
                initComponents();
            }
            // Packing runs on every show, not only on the first build, so the size follows the
            // current content.
            pack();
            setLocationRelativeTo(parent);
            afterPack();
        }

        // For this modal dialog, super.setVisible(true) does not return until the dialog is hidden
        // or disposed.
        super.setVisible(visible);
    }

    protected void initComponents()
    {
        JButton[] bottomButtons = createBottomButtons();
        // A null array from an override means no buttons; with btnCount 0 the separator and button
        // row are skipped below.
        int btnCount = bottomButtons == null ? 0 : bottomButtons.length;
        // One row with equal-width cells and 4 px gaps, so Ok and Cancel end up the same width.
        JPanel pnlGrid = new JPanel(new GridLayout(1, btnCount, 4, 4));
        for (int i=0; i<btnCount; i++)
        {
            pnlGrid.add(bottomButtons[i]);
        }

        // centre the button grid between two stretching spacers
        JPanel pnlBtn = new JPanel();
        Packer pkBtn = new Packer(pnlBtn);
        // The two empty panels share the spare width equally, which keeps the button grid centred.
        pkBtn.pack(new JPanel(), 0, 0).fillx();
        pkBtn.pack(pnlGrid, 1, 0);
        pkBtn.pack(new JPanel(), 2, 0).fillx();

        JPanel pnl = createContentPanel();

        Packer pkThis = new Packer(getContentPane());
        // The content panel takes all extra space in both directions; the rows below only stretch
        // horizontally.
        pkThis.pack(pnl, 0, 0).fillboth();

        if (btnCount > 0) {
            pkThis.pack(new JSeparator(), 0, 1).fillx().inset(4, 4, 4, 4);
            pkThis.pack(pnlBtn, 0, 2).fillx().inset(0, 0, 4, 0);
        }

        componentsInitialized = true;
    }

    protected JButton[] createBottomButtons()
    {
        return new JButton[] { createOkButton(), createCancelButton() };
    }

    protected JButton createOkButton()
    {
        JButton btn = new JButton("Ok");
        btn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev)
            {
                doOk();
            }
        });
        return btn;
    }

    protected JButton createCancelButton()
    {
        JButton btn = new JButton("Cancel");
        btn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev)
            {
                doCancel();
            }
        });
        return btn;
    }

    protected void doOk()
    {
        // The old loader is restored in finally, so it comes back even if validation or
        // createValue throws.
        ClassLoader oldLd = Thread.currentThread().getContextClassLoader();
        try
        {
            Thread.currentThread().setContextClassLoader(AbstractPromptDialog.class.getClassLoader());
            innerOk();
        }
        finally
        {
            Thread.currentThread().setContextClassLoader(oldLd);
        }
    }

    protected void doCancel()
    {
        ClassLoader oldLd = Thread.currentThread().getContextClassLoader();
        try
        {
            Thread.currentThread().setContextClassLoader(AbstractPromptDialog.class.getClassLoader());
            innerCancel();
        }
        finally
        {
            Thread.currentThread().setContextClassLoader(oldLd);
        }

    }

    private void innerOk()
    {
        // Invalid input returns early: the dialog stays open and value keeps its previous content.
        if (!validateInput())
        {
            return;
        }

        value = createValue();

        dispose();
    }

    private void innerCancel()
    {
        value = null;

        dispose();
    }

    public T getValue()
    {
        // Showing the dialog here blocks until the user ends it, so the returned value is already
        // the user's answer.
        if (!isVisible())
        {
            setVisible(true);
        }

        return value;
    }

}
