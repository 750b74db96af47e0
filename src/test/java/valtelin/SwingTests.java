package valtelin;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Helpers for driving modal dialogs from a test thread. As the tests' run listener it loads
 * MouseEvent before any window shows: loading it on one thread while the X toolkit's thread
 * makes one for a new window can deadlock the two.
 */
public class SwingTests extends RunListener {

    public void testRunStarted(Description description) {
        MouseEvent.getMouseModifiersText(0);
    }

    /** Calls a blocking call, such as a modal getValue(), later on the Swing thread. */
    public static <T> CompletableFuture<T> later(Callable<T> call) {
        CompletableFuture<T> result = new CompletableFuture<T>();
        SwingUtilities.invokeLater(() -> {
            try {
                result.complete(call.call());
            } catch(Throwable t) {
                result.completeExceptionally(t);
            }
        });
        return result;
    }

    /** What the code prints to System.out while it runs. */
    public static String printed(Callable<?> code) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            code.call();
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    /** Waits up to five seconds for a showing window that matches. */
    public static Window showing(Predicate<Window> match) throws InterruptedException {
        for(int i = 0; i < 500; i++) {
            for(Window w : Window.getWindows())
                if(w.isShowing() && match.test(w))
                    return w;
            Thread.sleep(10);
        }
        fail("no such window showed");
        return null;
    }

    /** The first component below comp of the given type, and with the given text for buttons. */
    public static <C extends Component> C find(Component comp, Class<C> type, String text) {
        if(type.isInstance(comp) && ((text == null) || text.equals(((AbstractButton)comp).getText())))
            return type.cast(comp);
        if(comp instanceof Container)
            for(Component c : ((Container)comp).getComponents()) {
                C found = find(c, type, text);
                if(found != null)
                    return found;
            }
        return null;
    }
}
