package valtelin.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** A class for aiding in interaction with the Swing toolkit. Methods here should work on the Swing event dispatch thread and generally should be methods that return information to that thread or access information from that thread.
 */
public class SwingUtils {
    /** Return value for confirmYesNo methods, corresponds to JOptionPane.YES_OPTION */
    public static final int YES_OPTION = 0;
    /** Return value for confirmYesNo methods, corresponds to JOptionPane.NO_OPTION */
    public static final int NO_OPTION = 1;
    /** Return value for confirmYesNo methods, corresponds to JOptionPane.CANCEL_OPTION */
    public static final int CANCEL_OPTION = 2;

	public static void invokeAndWait(Runnable runnable)
        {
            // Run inline on the dispatch thread, because invokeAndWait throws an Error if called
            // from it.
            if(SwingUtilities.isEventDispatchThread())
            {
                runnable.run();
            }
            else
            {
                try { SwingUtilities.invokeAndWait(runnable); }
                catch(Exception e)
                {
                    // An exception thrown inside the runnable reaches the caller as the cause of
                    // this RuntimeException.
                    throw new RuntimeException(e.getCause());
                }
            }
	}

	public static void setWaitCursor(Component comp)
	{
            // Applied on the dispatch thread; the caller waits until the cursor is set.
            invokeAndWait(() -> { setComponentCursor(comp, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); });
	}

	public static void setDefCursor(Component comp)
	{
            invokeAndWait(() -> { setComponentCursor(comp, Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)); });
	}
        
        /**
         * A child with its own cursor would not show its parent's, so every descendant is set
         * first and the component itself last.
         */
        private static void setComponentCursor(Component comp, Cursor cursor)
        {
            if (comp instanceof Container)
            {
                Component[] comps = ((Container) comp).getComponents();
                for (Component c : comps)
                {
                    setComponentCursor(c, cursor);
                }
            }

            comp.setCursor(cursor);
        }

	/** Create a new JButton with a text label and actionPerformed(...) method to call the given Runnable.
	 * @param text The button label.
	 * @param runnable The Runnable to run when the button is clicked.
	 * @return A new JButton with a text label and actionPerformed(...) method to call the given Runnable.
	 */
	public static JButton createButton(String text, Runnable runnable)
	{
		JButton button = new JButton(text);
		// A null runnable is allowed; the button then does nothing when clicked.
		button.addActionListener(e -> { if (runnable != null) runnable.run(); });
		return button;
	}

	/** Creates a new JMenuItem with a text label.
	 * @param text The JMenuItem label.
	 * @param r The Runnable containing code on call to actionPeformed on the menu item.
	 * @return A new JMenuItem with the given label. If r is not null, then it is added as a call to Runnable.run() in an ActionListener.actionPerformed() override.
	 */
	public static JMenuItem createMenuItem(String text, Runnable r)
	{
		JMenuItem menuItem = new JMenuItem(text);
		// No listener is attached for a null runnable.
		if (r != null) menuItem.addActionListener(e -> { r.run(); });
		return menuItem;
	}

	/** A convenience method for creating a new named action which invokes the runnable r.
	 * @param title The named action's name.
	 * @param r The Runnable to invoke upon call of the created action's actionPerformed() method.
	 * @return An AbstractAction with the given Name and call to r.run() in an override for actionPerformed().
	 *
	 * @see Action
	 * @see AbstractAction
	 */
	public static Action createAction(String title, Runnable r)
	{
                    Action action = new AbstractAction() {
                        public void actionPerformed(ActionEvent e) {
                            // actionPerformed normally runs on the dispatch thread, where
                            // invokeAndWait runs r inline. From any other thread r is handed to
                            // the dispatch thread and the caller waits.
                            invokeAndWait(r);
                        }
                    };
                    action.putValue(Action.NAME, title);
                    return action;
        }

        /** Browse for a file within this container and return either a user-selected file or null if the browse failed.
	 * @param comp The parent component which will possibly fire the file selector.
	 * @param save if true shows a save dialog, else shows an open dialog
	 * @return User-selected file or null if the browse failed.
	 */
	 public static File browseForFile(Component comp, boolean save)
	 {
		 return browseForFile(comp, null, save);
	 }

	/** Browse for a file within this container and return either a user-selected file or null if the browse failed.
	 * @param comp The parent component which will possibly fire the file selector.
	 * @return User-selected file or null if the browse failed.
	 */
	public static File browseForFile(Component comp)
	{
		return browseForFile(comp, null, false);
	}

	/** Browse for a file within this container and return either a user-selected file or null if the browse failed.
	 * @param comp The parent component which will possibly fire the file selector.
	 * @param initialDirectory The directory to point to as the initial directory in the file selection dialog
	 * @return User-selected file or null if the browse failed.
	 */
    public static File browseForFile(Component comp, String initialDirectory)
	{
        return browseForFile(comp, initialDirectory, false);
    }

	/** Browse for a file within this container and return either a user-selected file or null if the browse failed.
	 * @param comp The parent component which will possibly fire the file selector.
	 * @param initialDirectory The directory to point to as the initial directory in the file selection dialog
	 * @param save if true shows a save dialog, else shows an open dialog
	 * @return User-selected file or null if the browse failed.
	 */
  	public static File browseForFile(Component comp, String initialDirectory, boolean save)
	{
	    // One-element array so the lambda can hand back its result, since captured locals must be
	    // effectively final.
	    final File[] files = new File[1];
		// The wait cursor covers building the chooser and is reset just before the dialog opens.
		setWaitCursor(comp);
		final JFileChooser chooser;
		if (initialDirectory == null) chooser = new JFileChooser();
		else chooser = new JFileChooser(initialDirectory);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

		// The dialog is modal and shown inside invokeAndWait, so this method blocks until the user
		// closes it.
		invokeAndWait(() -> {
			setDefCursor(comp);
			int response = 0;
			if (save) response = chooser.showSaveDialog(comp);
			else response = chooser.showOpenDialog(comp);
			if (response == JFileChooser.APPROVE_OPTION)
			{
				files[0] = chooser.getSelectedFile();
			}
			else
			{
				// Cancel, close and error all give null.
				files[0] = null;
			}
		});

		return files[0];
    }

	/** Browse for a file directory within this container and return either a user-selected directory or null if the browse failed.
	 * @param comp The parent component which will possibly fire the file selector.
	 * @return User-selected directory or null if the browse failed.
	 */
        public static File browseForDirectory(Component comp)
	{
		return browseForDirectory(comp, null);
	}

	/** Browse for a file directory within this container and return either a user-selected file or null if the browse failed.
	 * @param comp The parent component which will possibly fire the file selector.
	 * @param initialDirectory The directory to point to as the initial directory in the file selection dialog
	 * @return User-selected file or null if the browse failed.
	 */
	public static File browseForDirectory(Component comp, String initialDirectory)
	{
		// One-element array so the lambda can hand back its result.
		final File[] files = new File[1];
		setWaitCursor(comp);
		final JFileChooser chooser;
		if (initialDirectory == null) chooser = new JFileChooser();
		else chooser = new JFileChooser(initialDirectory);
		// Only directories can be chosen; plain files are not selectable.
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		invokeAndWait(() -> {
			setDefCursor(comp);
			int response = chooser.showOpenDialog(comp);
			if (response == JFileChooser.APPROVE_OPTION)
			{
				files[0] = chooser.getSelectedFile();
			}
			else
			{
				files[0] = null;
			}
		});

		return files[0];
    }

	/** Ask the user to confirm an action by clicking 'yes' to the prompt.
	 * @param parent A container which may trigger the prompt - prompt displays on this component's location.
	 * @param prompt What action we're confirming.
	 * @return true if user clicks 'yes', false if 'no'.
	 */
    public static boolean confirmAction(Container parent, String prompt)
    {
        return confirmAction(parent, prompt, "");
    }

	/** Ask the user to confirm an action by clicking 'yes' to the prompt.
	 * @param parent A container which may trigger the prompt - prompt displays on this component's location.
	 * @param prompt What action we're confirming.
	 * @param title The title of the option pane
	 * @return true if user clicks 'yes', false if 'no'.
	 */
    public static boolean confirmAction(Container parent, String prompt, String title)
    {
		// One-element array so the lambda can hand back its answer.
		final boolean[] vals = new boolean[1];
		invokeAndWait(() -> {
			int response = JOptionPane.showConfirmDialog(parent, prompt, title, JOptionPane.YES_NO_OPTION);
			// Closing the dialog without choosing gives JOptionPane.CLOSED_OPTION (-1), which
			// counts as false here.
			vals[0] = (response == YES_OPTION);
		});
		return vals[0];
	}

	/** Ask the user to answer 'yes' or 'no' to a prompt, or to cancel (stop) an action.
	 * @param parent A container which may trigger the prompt - prompt displays on this component's location.
	 * @param prompt What action we're confirming.
	 * @return An integer indicating which option the user selected :: SwingUtils.YES_OPTION|NO_OPTION|CANCEL_OPTION
	 */
	public static int confirmYesNoCancel(Container parent, String prompt)
	{
		return confirmYesNoCancel(parent, prompt, "Are You Sure?");
	}

	/** Ask the user to answer 'yes' or 'no' to a prompt, or to cancel (stop) an action.
	 * @param parent A container which may trigger the prompt - prompt displays on this component's location.
	 * @param prompt What action we're confirming.
	 * @param title The title of the option pane
	 * @return An integer indicating which option the user selected :: SwingUtils.YES_OPTION|NO_OPTION|CANCEL_OPTION
	 */
	public static int confirmYesNoCancel(Container parent, String prompt, String title)
	{
		final int[] vals = new int[1];
		invokeAndWait(() -> {
			// The raw JOptionPane result is returned. Closing the window gives CLOSED_OPTION (-1),
			// which is none of the three constants above.
			vals[0] = JOptionPane.showConfirmDialog(parent, prompt, title, JOptionPane.YES_NO_CANCEL_OPTION);
		});
		return vals[0];
	}

	/** Simply show a message in a dialog with an upper title of Information
	 * @param parent The container which may trigger the info prompt. The prompt will display on this component's location.
	 * @param message The informational message to display.
	 *
	 * @see JOptionPane
	 */
	public static void showInformationMessage(Container parent, String message)
	{
		showInformationMessage(parent, message, "Information");
	}

	/** Simply show a message in a dialog with an upper title of Information
	 * @param parent The container which may trigger the info prompt. The prompt will display on this component's location.
	 * @param message The informational message to display.
	 * @param title The title of the option pane
	 *
	 * @see JOptionPane
	 */
	public static void showInformationMessage(Container parent, String message, String title)
	{
		showMessageBox(parent, message, title, JOptionPane.INFORMATION_MESSAGE);
	}

	/** Simply show a message in a dialog with an upper title of Error
	 * @param parent The container which may trigger the info prompt. The prompt will display on this component's location.
	 * @param message The Error message to display.
	 *
	 * @see JOptionPane
	 */
	public static void showErrorMessage(Container parent, String message)
	{
		showErrorMessage(parent, message, "Error");
	}

	/** Simply show a message in a dialog with an upper title of Error
	 * @param parent The container which may trigger the info prompt. The prompt will display on this component's location.
	 * @param message The Error message to display.
	 * @param title The title of the option pane
	 *
	 * @see JOptionPane
	 */
	public static void showErrorMessage(Container parent, String message, String title)
	{
		showMessageBox(parent, message, title, JOptionPane.ERROR_MESSAGE);
	}

	/** Report an exception that cannot be recovered from
	 * @param ex The exception to report.
	 */
	public static void reportException(Throwable ex)
	{
		// A null parent makes JOptionPane place the dialog over its default frame.
		reportException(null, null, ex, false);
	}

	/** Report an exception that cannot be recovered from.
	 * @param message The message to report with the Throwable
	 * @param ex The exception to report.
	 */
	public static void reportException(String message, Throwable ex)
	{
		reportException(null, message, ex, false);
	}

	/** Report an exception that cannot be recovered from.
	 * @param parent A container which may trigger the prompt - prompt displays on this component's location.
	 * @param ex The exception to report.
	 */
	public static void reportException(Container parent, Throwable ex)
	{
		reportException(parent, null, ex, false);
	}

	/** Report an exception that cannot be recovered from.
	 * @param parent A container which may trigger the prompt - prompt displays on this component's location.
	 * @param message The message to report with the Throwable
	 * @param ex The exception to report.
	 */
	public static void reportException(Container parent, String message, Throwable ex)
	{
		reportException(parent, message, ex, false);
	}

	/** Report an exception that cannot be recovered from.
	 * @param parent A container which may trigger the prompt - prompt displays on this component's location.
	 * @param message The message to report with the Throwable
	 * @param ex The exception to report.
	 * @param modal Currently unused.
	 */
	public static void reportException(Container parent, String message, Throwable ex, boolean modal)
	{
		// Uses the platform line separator to split the class name line from the message line.
		String lineSep = System.getProperty("line.separator");
		// ex must be non-null. A null exception message prints as the text "null".
		if (message == null) showErrorMessage(parent, ex.getClass().getName() + lineSep + ex.getMessage());
		else showErrorMessage(parent, message + lineSep + ex.getClass().getName() + ": " + ex.getMessage());
	}

	/** Convenience method for showing an informational message with a canned title.
	 * @param message The message associated with the upper title.
	 * @param parent The parent component of this dialog. Its dimensions will be used to center it along with determining its display.
	 * @see JOptionPane
	 */
	public static void showMessageBox(Container parent, String message)
	{
		showMessageBox(parent, message, "Information", JOptionPane.INFORMATION_MESSAGE);
	}

	/** Convenience method for showing a message dialog.
	 * @param message The message associated with the upper title.
	 * @param title The {@code upper} title.
	 * @param messageType The type of the message. This helps this method organize the amount of space around the message as well as adding an icon to flag errors as opposed to general info.
	 * @param parent The parent component of this dialog. Its dimensions will be used to center it along with determining its display.
	 *
	 * @see JOptionPane
	 */
	public static void showMessageBox(Component parent, String message, String title, int messageType)
	{
            invokeAndWait(() -> {
                // Message dialogs are modal, so the caller waits until the dialog is dismissed.
                JOptionPane.showMessageDialog(parent, message, title, messageType);
            });
	}

	/** Invoke a window's setVisible(true)
	 * @param window The window to show
	 *
	 * @see Window
	 */
	public static void showWindow(Window window)
	{
		showWindow(window, null);
	}

	/** Invoke a window's setVisible(true)
	 * @param window The window to show
	 * @param parent The parent component for the window. The window will be centered on the parent and appear on top of it.
	 *
	 * @see Window
	 */
	public static void showWindow(final Window window, final Component parent)
	{
            invokeAndWait(() -> {
               	// The location is set before showing. A null parent centres the window on the
               	// screen.
               	window.setLocationRelativeTo(parent);
          	// For a modal dialog setVisible(true) blocks, so the caller waits until the dialog
          	// closes.
          	window.setVisible(true);
            });
    }

	/** Translate a component hierarchy to a parent Window, if available.
	 * @param comp The component from which to start
	 * @return The parent Window, if any, of the given component, or the window if the given component is a window,
	 * or null otherwise.
	 *
	 * @see Component
	 */
	public static Window getParentWindow(Component comp)
	{
		if (comp == null) return null;
		if (comp instanceof Window) return (Window) comp;
		if (comp instanceof Frame) return (Frame) comp;
		if (comp instanceof Dialog) return (Dialog) comp;
		// Walks up the parent chain; a component not inside any window ends at null.
		return getParentWindow(comp.getParent());
	}
}
