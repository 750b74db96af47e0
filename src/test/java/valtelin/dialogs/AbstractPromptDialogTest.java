/*
 * Checks that a prompt built on AbstractPromptDialog returns its value only when Ok is pressed
 * with valid input, and returns null after Cancel or after the window is closed. NamePrompt
 * supplies a text field as content, treats non-empty text as valid and returns the text as the
 * value. The show helper starts getValue through SwingTests.later and waits until the prompt is
 * showing. The press helper clicks a named button on the Swing thread, so each step acts on a
 * window that is already up.
 */
package valtelin.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.Test;

import valtelin.SwingTests;
import valtelin.util.SwingUtils;

public class AbstractPromptDialogTest {

    /**
     * Minimal prompt: validateInput decides whether Ok is accepted, and createValue builds what
     * getValue hands back.
     */
    private static class NamePrompt extends AbstractPromptDialog<String> {
        JTextField txtName = new JTextField(10);

        NamePrompt() {
            super(null, "Name");
        }

        protected JPanel createContentPanel() {
            JPanel pnl = new JPanel();
            pnl.add(txtName);
            return pnl;
        }

        protected boolean validateInput() {
            return !txtName.getText().isEmpty();
        }

        protected String createValue() {
            return txtName.getText();
        }
    }

    /**
     * The returned future stays incomplete while the prompt is open, as the first test checks.
     * Waiting for the window before returning ensures that no button is pressed before it exists.
     */
    private static CompletableFuture<String> show(NamePrompt prompt) throws Exception {
        CompletableFuture<String> value = SwingTests.later(prompt::getValue);
        SwingTests.showing(w -> w == prompt);
        return value;
    }

    private static void press(NamePrompt prompt, String button) {
        SwingUtils.invokeAndWait(() -> SwingTests.find(prompt, JButton.class, button).doClick());
    }

    @Test
    public void okReturnsTheValidValue() throws Exception {
        NamePrompt prompt = new NamePrompt();
        CompletableFuture<String> value = show(prompt);
        // invalid input keeps the prompt open
        press(prompt, "Ok");
        assertTrue(prompt.isShowing());
        assertTrue(!value.isDone());

        SwingUtils.invokeAndWait(() -> prompt.txtName.setText("Ann"));
        press(prompt, "Ok");
        assertEquals("Ann", value.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void cancelAndClosingGiveNull() throws Exception {
        NamePrompt prompt = new NamePrompt();
        CompletableFuture<String> value = show(prompt);
        SwingUtils.invokeAndWait(() -> prompt.txtName.setText("Ann"));
        press(prompt, "Cancel");
        assertNull(value.get(5, TimeUnit.SECONDS));

        // a value from an earlier Ok is not kept once the window is closed
        value = show(prompt);
        // The text Ann set before Cancel is still in the field, so this Ok is accepted at once.
        press(prompt, "Ok");
        assertEquals("Ann", value.get(5, TimeUnit.SECONDS));
        // The prompt is shown a third time after a successful Ok. Closing it through
        // WINDOW_CLOSING still yields null and disposes the window, so isDisplayable turns false.
        value = show(prompt);
        SwingUtils.invokeAndWait(() -> prompt.dispatchEvent(new WindowEvent(prompt, WindowEvent.WINDOW_CLOSING)));
        assertNull(value.get(5, TimeUnit.SECONDS));
        assertTrue(!prompt.isDisplayable());
    }
}
