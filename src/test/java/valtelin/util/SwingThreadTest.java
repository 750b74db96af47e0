/*
 * Checks SwingThread: setup runs on the Swing thread, run on a worker thread, and done back on the
 * Swing thread. The given components and actions are disabled from run until done has finished.
 * The step helper records each call, with its thread and the button's state, in a list shared by
 * all threads, and each test compares that list with the expected order. Further tests cover
 * chained threads, reading the value while run is running, and a run that throws.
 */
package valtelin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import valtelin.SwingTests;

public class SwingThreadTest {

    /**
     * The list is written from both the Swing thread and worker threads, so every add goes through
     * step's lock on it.
     */
    private final List<String> steps = new ArrayList<String>();

    // records each step with the thread it ran on and whether the button was enabled
    private void step(String name, JButton button) {
        synchronized(steps) {
            steps.add(name + (SwingUtilities.isEventDispatchThread() ? " swing" : " worker")
                      + (button.isEnabled() ? " enabled" : " disabled"));
        }
    }

    @Test
    public void runsOffTheSwingThreadWithComponentsDisabled() throws Exception {
        JButton button = new JButton();
        JTextField text = new JTextField(10);
        JFrame frame = new JFrame();
        // The frame is built and shown on the Swing thread so that focus can move to text before
        // the SwingThread starts.
        SwingUtils.invokeAndWait(() -> {
            frame.getContentPane().setLayout(new FlowLayout());
            frame.getContentPane().add(button);
            frame.getContentPane().add(text);
            // takes the focus while the others are disabled
            frame.getContentPane().add(new JTextField(10));
            frame.pack();
            frame.setVisible(true);
        });
        // Focus arrives asynchronously, so the request is repeated for up to about two seconds
        // (200 tries of 10 ms) until text holds it.
        for(int i = 0; i < 200 && !text.isFocusOwner(); i++) {
            SwingUtils.invokeAndWait(() -> text.requestFocusInWindow());
            Thread.sleep(10);
        }
        assertTrue(text.isFocusOwner());

        Action action = new AbstractAction() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
            }
        };
        CountDownLatch done = new CountDownLatch(1);
        // The button and text field are the components, and the single action is the action. All
        // three must be disabled during run and enabled again afterwards.
        SwingThread<String> thread = new SwingThread<String>(new Component [] { button, text }, new Action [] { action }) {
            protected void setup() {
                step("setup", button);
            }

            protected String run() {
                step("run", button);
                assertTrue(!action.isEnabled() && !text.isEnabled());
                return "value";
            }

            protected void done() {
                step("done", button);
                done.countDown();
            }
        };
        thread.start();
        // done counts down the latch from the Swing thread, possibly before SwingThread's own work
        // after done has finished. The empty invokeAndWait waits until events queued before it
        // have run, and only then do the checks follow.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        SwingUtils.invokeAndWait(() -> { });

        // setup sees the button still enabled, while run and done see it disabled.
        assertEquals(Arrays.asList("setup swing enabled", "run worker disabled", "done swing disabled"), steps);
        assertEquals("value", thread.getValue());
        assertTrue(button.isEnabled() && text.isEnabled() && action.isEnabled());
        // focus goes back to the component that had it
        for(int i = 0; i < 200 && !text.isFocusOwner(); i++)
            Thread.sleep(10);
        assertTrue(text.isFocusOwner());
        frame.dispose();
    }

    @Test
    public void chainedThreadsRunInOrderAndKeepTheLastValue() {
        JButton button = new JButton();
        // The main thread supplies setup and done. The added threads supply the runs, which take
        // place in the order the threads were added, on worker threads, with the main thread's
        // button disabled.
        SwingThread<String> main = new SwingThread<String>(button) {
            protected void setup() {
                step("setup", button);
            }

            protected String run() {
                step("main run", button);
                return "main";
            }

            protected void done() {
                step("done", button);
            }
        };
        // Each added thread returns its own name. The main thread's own run is absent from the
        // expected steps, so the added runs take its place.
        for(String name : new String [] { "first", "second" })
            main.add(new SwingThread<String>() {
                protected String run() {
                    step(name, button);
                    return name;
                }
            });
        // executeAndWait returns only after the chain and done have finished, so the list can be
        // checked directly.
        main.executeAndWait();
        assertEquals(Arrays.asList("setup swing enabled", "first worker disabled", "second worker disabled",
                                   "done swing disabled"), steps);
        // getLastThreadValue is the value from the last chained thread, second.
        assertEquals("second", main.getLastThreadValue());
        assertTrue(button.isEnabled());
    }

    @Test
    public void theValueCanBeReadWhileRunRuns() {
        // run waits for a read of getValue on the Swing thread. If that read blocked until run
        // ended, the 5-second wait would time out and run would return false.
        SwingThread<Boolean> thread = new SwingThread<Boolean>() {
            protected Boolean run() {
                try {
                    // the Swing thread reads the value while run runs
                    return SwingTests.later(() -> getValue() == null).get(5, TimeUnit.SECONDS);
                } catch(Exception e) {
                    return false;
                }
            }
        };
        thread.executeAndWait();
        // true means the read on the Swing thread came back null at once, before run had set a
        // value.
        assertTrue(thread.getValue());
    }

    @Test
    public void doneStillRunsWhenRunThrows() {
        JButton button = new JButton();
        List<LogRecord> reported = new ArrayList<LogRecord>();
        // The handler collects records logged through the valtelin logger or a logger below it,
        // which is where run's exception is expected to appear.
        Handler handler = new Handler() {
            public void publish(LogRecord record) {
                reported.add(record);
            }

            public void flush() {
            }

            public void close() {
            }
        };
        // The handler is removed in finally, so it collects nothing for other tests.
        Logger.getLogger("valtelin").addHandler(handler);
        try {
            new SwingThread<String>(button) {
                protected String run() {
                    step("run", button);
                    throw new IllegalStateException("reported, not thrown");
                }

                protected void done() {
                    step("done", button);
                }
            }.executeAndWait();
        } finally {
            Logger.getLogger("valtelin").removeHandler(handler);
        }
        // run's exception stops neither done nor the re-enabling of the button, and executeAndWait
        // returns normally.
        assertEquals(Arrays.asList("run worker disabled", "done swing disabled"), steps);
        assertEquals("reported, not thrown", reported.get(0).getThrown().getMessage());
        assertTrue(button.isEnabled());
    }
}
