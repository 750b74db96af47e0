package valtelin.util;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.SwingUtilities;

/** Provides a wrapper for running tasks off the Swing dispatch thread.
 *
 * To run a sequential task:
 * new SwingThread() { protected T run() { ... } }.start()
 *
 * To run a task where synchronous UI setup and/or shutdown needes to occur on the Swing dispatch thread:
 * new SwingThread(getComps()) {
 * 			protected void setup() { ... }
 * 			protected T run() { ... }
 * 			protected void done() { ... }
 * }.start()
 *
 * To run background threads synchronously:
 * SwingThread st = new SwingThread() { protected T run() { lengthyTask1(); } };
 * st.add(new SwingThread() { protected T run() { lengthyTask2(); } };
 * st.start();
 *
 */

public class SwingThread<T> {
	private Logger log = Logger.getLogger(this.getClass().getName());
	protected Action[] acts = null;
	protected Component[] comps = null;
	/**
	 * Written by the worker thread and read from others, hence volatile as well as the
	 * synchronized accessors.
	 */
	private volatile T value = null;
	private volatile Object threadVal = null;
	/**
	 * Chained threads, run in insertion order by runExec; null means this thread runs alone.
	 */
	private List<SwingThread> threads = null;
	/**
	 * Index into comps of the component that held focus when disabled; -1 when none did.
	 */
	private int focusIndex = -1;

	public SwingThread() {}

	public SwingThread(Component... components) {
		comps = components;
	}

	public SwingThread(Action... actions) {
		acts = actions;
	}

	public SwingThread(Component[] components, Action[] actions) {
		comps = components;
		acts = actions;
	}

	/** Return the value computed in run
	 * @return The value which was either set with setValue, or most recently returned in run (), whichever
	 * occurred last.
	 */
	public synchronized T getValue()
	{
		return value;
	}

	/** Allows a thread instance to return a value set in setup ()
	 */
	public synchronized void setValue(T val)
	{
		value = val;
	}

	/** Allows a thread instance to return a value from the chained thread
	 */
	public synchronized Object getLastThreadValue()
	{
		return threadVal;
	}

	protected void disableComponents() { setComponentsEnabled(false); }

	protected void enableComponents() { setComponentsEnabled(true); }

	protected void setup() { }

	/**
	 * Returning the current value keeps anything set in setup when run is not overridden.
	 */
	protected T run() { return value; }

	protected void done() { }

	public void add(SwingThread thread) {
		if (threads == null) threads = new ArrayList<SwingThread>();
		threads.add(thread);
	}

	/** Run this SwingThread and any ancillary SwingThreads */
	public void start() {
		if (threads == null) {
			new Thread() {
				public void run() {
					runSingle();
				}
			}.start();
		} else {
			new Thread() {
				public void run() {
					runExec();
				}
			}.start();
		}
	}

	/** Run this SwingThread and any ancillary SwingThreads, and block until they're done */
	public void executeAndWait() {
		if (threads == null) runSingle();
		else                 runExec();
	}

	/**
	 *  Call directly from Swing thread.
	 */
	public void later() {
		try {
			// setup and done are both queued with invokeLater and run is never called. done is
			// queued even if queuing setup failed.
			try {
				doSetup(true);
			} catch(Throwable t) {
				reportException(t);
			}
		} finally {
			try {
				doDone(true);
			} catch(Throwable t) {
				reportException(t);
			}
		}
	}

	/** Run a single SwingThread
	 */
	private void runSingle() {
		try {
			doSequence(false);
		} catch(Throwable t) {
			reportException(t);
		}
	}

	/** Run the main SwingThread and any ancillary SwingThreads
	 */
	private void runExec() {
		try {
			try {
				// This thread's own run is skipped and its setup/done bracket the chain. Each
				// chained thread does its full setup/run/done, and threadVal ends up holding the
				// last one's value. A failure stops the rest of the chain, but done still runs.
				doSetup(false);

				for (SwingThread thread : threads) {
					thread.doSequence(false);
					synchronized(this) {
						threadVal = thread.getValue();
					}
				}

			} catch(Throwable t) {
				reportException(t);
			}
		} finally {
			try {
				doDone(false);
			} catch(Throwable t) {
				reportException(t);
			}
		}
	}

	/**
	 * done runs even when setup or run throws, so disabled components are always re-enabled.
	 */
	private void doSequence(boolean later) throws Throwable {
		try {
			doSetup (later);
			doRun   ();
		} finally {
			doDone(later);
		}
	}

	private void doSetup(boolean later) throws Throwable {
		runInSwing(new Runnable() {
			// setup runs before the components are disabled.
			public void run() { setup(); disableComponents(); }
		}, later);
	}

	private void doRun() throws Throwable {
		// run is called outside the lock, so getValue and setValue do not wait for the whole task.
		T val = run();
		synchronized(this) {
			value = val;
		}
	}

	private void doDone(boolean later) throws Throwable {
		runInSwing(new Runnable() {
			public void run() {
				// Re-enabling sits in finally so an exception from done cannot leave the UI
				// disabled.
				try { done (); }
				finally { enableComponents(); }
			}
		}, later);
	}

	private void setComponentsEnabled(boolean how)
	{
		int i = 0;
		for (i = 0; comps != null && i < comps.length; i++)
		{
			if (!how)
			{
				// The focus owner is recorded before disabling so focus can be handed back when
				// re-enabled.
				if (comps[i].isFocusOwner()) { focusIndex = i; }
			}
			else if (i == focusIndex)
			{
				comps[i].requestFocus();
				focusIndex = -1;
			}
			comps[i].setEnabled(how);
		}
		for (i = 0; acts != null && i < acts.length; i++)
		{
			acts[i].setEnabled(how);
		}
	}

	protected void runInSwing(Runnable r, boolean later) throws Throwable {
		if (later) {
			SwingUtilities.invokeLater(r);
		} else {
			try {
				// On the dispatch thread the runnable runs inline, because invokeAndWait throws an
				// Error when called from that thread.
				if (SwingUtilities.isEventDispatchThread()) r.run();
				else SwingUtilities.invokeAndWait(r);
			} catch(Exception e) {
				// invokeAndWait wraps the runnable's exception in InvocationTargetException; its
				// cause is rethrown so callers see the original.
				if (e.getCause() == null) throw e;
				else throw e.getCause();
			}
		}
	}

	private void reportException(Throwable t) {
		log.log(Level.SEVERE, t.toString(), t);
		t.printStackTrace();
	}
}
