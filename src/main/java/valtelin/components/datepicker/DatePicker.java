/*
 * An undecorated dialog that paints a whole month calendar onto one panel and handles its own
 * hit-testing, hover, press and drag, then hands back the day the user picks. The constructor
 * builds the buttons, lays them out from the dialog size and loads the starting date. Mouse and
 * key events update the shared hover and press fields and the viewed month, and each change ends
 * in a repaint. When the dialog is modal, getDate blocks in setVisible until a day click or Close
 * disposes it, then returns the picked date, or null after Close. A single GregorianCalendar is
 * reused for all date arithmetic, so every method overwrites its fields before reading them.
 */
package valtelin.components.datepicker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import valtelin.dialogs.JDialogEx;
import valtelin.util.SwingUtils;

public class DatePicker extends JDialogEx {

	public DatePicker() {
		// Defaults to no parent, today's date and a modal dialog.
		this(null, new Date(), true);
	}
	
	public DatePicker(Container parent) {
		this(parent, new Date(), true);
	}

	public DatePicker(Container parent, Date date) {
		this(parent, date, true);
	}
	
	public DatePicker(Container parent, Date date, boolean modal) {
		super(parent, modal);
		// init must run before setSelectedDate, because setDays writes into the day buttons that
		// initButtons creates.
		init();
		setLocationRelativeTo(parent);
		// set the selected date
		setSelectedDate(date);
	} // end ctor
	
	private void init() {
		setUndecorated(true);
		// The size is set before the buttons are laid out, because resize reads getWidth and
		// getHeight.
		setSize(200, 200);
		
		initButtons();
		getContentPane().add(pnlCal, BorderLayout.CENTER);
		
		// Sets the first layout; componentResized redoes it whenever the size changes.
		resize();
		pnlCal.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e) {
			}
			public void mouseEntered(MouseEvent e) {
			}
			public void mousePressed(MouseEvent e) {
				doMousePressed(e.getX(), e.getY(),
				               SwingUtilities.isRightMouseButton(e));
			}
			public void mouseReleased(MouseEvent e) {
				// The release is handled while dragging is still true, and the flag is cleared
				// only afterwards.
				doMouseReleased(e.getX(), e.getY(),
				                SwingUtilities.isRightMouseButton(e));
				dragging = false;
			}
			public void mouseExited(MouseEvent e) {
				// Clears the hover highlight when the pointer leaves the panel, so no button stays
				// lit.
				if (btnHovered != null)
					btnHovered.setHovered(false);
				
				repaint();
			}
			
		});
		pnlCal.addMouseMotionListener(new MouseMotionListener() {
			public void mouseDragged(MouseEvent e) {
				// Dragging is set before doMouseMoved runs, so a drag over empty space moves the
				// window instead of hovering.
				dragging = true;
				doMouseMoved(e.getX(), e.getY(),
				             SwingUtilities.isRightMouseButton(e));
			}
			public void mouseMoved(MouseEvent e) {
				doMouseMoved(e.getX(), e.getY(),
				             SwingUtilities.isRightMouseButton(e));
			}
		});
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				resize();
				repaint();
			}
		});
		// Left and right move the selection by one day, up and down by one week, and Enter picks
		// the selected day, which closes the dialog.
		addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent e) {
			}
			public void keyReleased(KeyEvent e) {
			}
			public void keyPressed(KeyEvent e) {
				switch (e.getKeyCode()) {
				case KeyEvent.VK_ENTER:
					doKeyEnter();
					break;
				case KeyEvent.VK_LEFT:
					doKeyLeft();
					break;
				case KeyEvent.VK_UP:
					doKeyUp();
					break;
				case KeyEvent.VK_RIGHT:
					doKeyRight();
					break;
				case KeyEvent.VK_DOWN:
					doKeyDown();
					break;
				default:
					break;
				}
			}
		});
	} // end init()
	
	private void initButtons() {
		int i = 0;
		// 42 day buttons give six rows of seven, enough for a month of 31 days that starts on a
		// Saturday.
		for (i = 0; i < btnDays.length; i++) {
			// capture a copy of i for the anonymous runnable
			final int indx = i;
			btnDays[i] = new DayButton(i + 1);
			// Each day action reads its own slot through the captured index, so it always acts on
			// the button in that grid position.
			btnDays[i].setAction(new Runnable() { public void run() { doBtnDayClicked(btnDays[indx]);}});
			allBtns.add(btnDays[i]);
		}
		for (i = 0; i < btnDoWs.length; i++) {
			// Column 0 is Sunday, matching Calendar.DAY_OF_WEEK minus one as used in setDays.
			btnDoWs[i] = new DayOfWeekButton(shortDaysOfWeek[i]);
			allBtns.add(btnDoWs[i]);
		}
		
		btnHelp = new DPButton("?");
		btnHelp.setMouseOverText("Help");
		btnHelp.setAction(new Runnable() { public void run() { doBtnHelp(); } });
		btnClose = new DPButton("X");
		btnClose.setMouseOverText("Close");
		btnClose.setAction(new Runnable() { public void run() { doBtnClose(); } });
		btnPrevYear = new DPButton("<<");
		btnPrevYear.setMouseOverText("Prev. Year (right-click for menu)");
		btnPrevYear.setAction(new Runnable() { public void run() { doBtnPrevYear(); } });
		// Each of the four navigation arrows also gets a right-click action that opens a jump
		// menu.
		btnPrevYear.setRightAction(new Runnable() { public void run() { doBtnPrevYearRight(); } });
		btnPrevMonth = new DPButton("<");
		btnPrevMonth.setMouseOverText("Prev. Month (right-click for menu)");
		btnPrevMonth.setAction(new Runnable() { public void run() { doBtnPrevMonth(); } });
		btnPrevMonth.setRightAction(new Runnable() { public void run() { doBtnPrevMonthRight(); } });
		btnToday = new DPButton("Today");
		btnToday.setMouseOverText("Go To Today");
		btnToday.setAction(new Runnable() { public void run() { doBtnToday(); } });
		btnNextMonth = new DPButton(">");
		btnNextMonth.setMouseOverText("Next Month (right-click for menu)");
		btnNextMonth.setAction(new Runnable() { public void run() { doBtnNextMonth(); } });
		btnNextMonth.setRightAction(new Runnable() { public void run() { doBtnNextMonthRight(); } });
		btnNextYear = new DPButton(">>");
		btnNextYear.setMouseOverText("Next Year (right-click for menu)");
		btnNextYear.setAction(new Runnable() { public void run() { doBtnNextYear(); } });
		btnNextYear.setRightAction(new Runnable() { public void run() { doBtnNextYearRight(); } });
		
		// getButtonAt returns the first match in this list and paintButtons draws in list order,
		// so the order decides which button wins on a shared edge.
		allBtns.add(btnHelp);
		allBtns.add(btnClose);
		allBtns.add(btnPrevYear);
		allBtns.add(btnPrevMonth);
		allBtns.add(btnToday);
		allBtns.add(btnNextMonth);
		allBtns.add(btnNextYear);
	} // end initButtons()
	
	/**
	 * Lays out a grid seven columns wide and ten rows high: help and close on row 0, navigation on
	 * row 1, weekday names on row 2, six day rows below them, and row 9 left empty for the tip
	 * text. At 200 by 200, w is 28, h is 20, and 4 leftover pixels are shared out to the outer
	 * columns.
	 */
	private void resize() {
		int i = 0;
		// starting coordinates
		int x = 0, y = 0;
		// button width, button height
		int w = getWidth() / 7, h = getHeight() / 10;
		// leftover width, to be spread over the outer columns
		int distrX = getWidth() - (w * 7);
		// top row
		btnHelp.setSize(w, h);
		btnHelp.setLocation(x, y);
		// Close sits flush with the right edge, so it lines up with the last column whatever the
		// leftover width.
		x = getWidth() - w;
		btnClose.setSize(w, h);
		btnClose.setLocation(x, y);
		// 2nd row
		x = 0;
		y += h;
		btnPrevYear.setSize(w, h);
		btnPrevYear.setLocation(x, y);
		x += w;
		btnPrevMonth.setSize(w, h);
		btnPrevMonth.setLocation(x, y);
		x += w;
		// Today spans three columns, so the navigation row still adds up to seven.
		btnToday.setSize(w * 3, h);
		btnToday.setLocation(x, y);
		x += w * 3;
		btnNextMonth.setSize(w, h);
		btnNextMonth.setLocation(x, y);
		x += w;
		btnNextYear.setSize(w, h);
		btnNextYear.setLocation(x, y);
		// day of the week
		x = 0;
		y += h;
		for (i = 0; i < btnDoWs.length; i++) {
			btnDoWs[i].setSize(w, h);
			btnDoWs[i].setLocation(x, y);
			x += w;
		}
		// month of days
		x = 0;
		y += h;
		for (i = 0; i < btnDays.length; i++) {
			btnDays[i].setSize(w, h);
			btnDays[i].setLocation(x, y);
			x += w;
			// Wraps to the next row after every seventh day button.
			if ((i + 1) % 7 == 0) {
				x = 0;
				y += h;
			}
		}
		// widen the first and last columns by one pixel at a time, alternating
		int colToggle = 0, newW = 0;
		// Each pass adds one pixel, to the first column and then to the last. With 5 leftover
		// pixels the first column gets 3 and the last gets 2.
		while (distrX > 0) {
			if (colToggle == 0) {
				newW = btnHelp.getWidth() + 1;
				btnHelp.setWidth(newW);
				btnPrevYear.setWidth(newW);
				// Widening the first column pushes every later button in the same row one pixel
				// right, except Close, which stays right-aligned.
				btnPrevMonth.setLocation(btnPrevMonth.getLeft() + 1, btnPrevMonth.getTop());
				btnToday.setLocation(btnToday.getLeft() + 1, btnToday.getTop());
				btnNextMonth.setLocation(btnNextMonth.getLeft() + 1, btnNextMonth.getTop());
				btnNextYear.setLocation(btnNextYear.getLeft() + 1, btnNextYear.getTop());
				for (i = 0; i < btnDoWs.length; i++) {
					if (i % 7 == 0)
						btnDoWs[i].setWidth(newW);
					else 
						btnDoWs[i].setLocation(btnDoWs[i].getLeft() + 1, btnDoWs[i].getTop());
				}
				for (i = 0; i < btnDays.length; i++) {
					if (i % 7 == 0)
						btnDays[i].setWidth(newW);
					else
						btnDays[i].setLocation(btnDays[i].getLeft() + 1, btnDays[i].getTop());
				}
				colToggle = 1;
			} else {
				newW = btnClose.getWidth() + 1;
				btnClose.setWidth(newW);
				// Close moves left as it widens, so its right edge stays on the dialog's edge.
				btnClose.setLocation(btnClose.getLeft() - 1, btnClose.getTop());
				btnNextYear.setWidth(newW);
				// Indexes 6, 13, 20, 27, 34 and 41 are the last column of each of the six day
				// rows.
				btnDoWs[6].setWidth(newW);
				btnDays[6].setWidth(newW);
				btnDays[13].setWidth(newW);
				btnDays[20].setWidth(newW);
				btnDays[27].setWidth(newW);
				btnDays[34].setWidth(newW);
				btnDays[41].setWidth(newW);
				colToggle = 0;
			}
			distrX--;
		}
	} // end resize()

	/**
	 * The press point in panel coordinates, used as the anchor when dragging the window.
	 */
	private int mouseDownX = 0, mouseDownY = 0;
	private void doMousePressed(int x, int y, boolean rightClick) {
		mouseDownX = x;
		mouseDownY = y;
		
		if (btnHovered != null) {
			// A right press draws no pressed look, but it still records btnPressed so the release
			// can check that it ended on the same button.
			if (!rightClick) {
				btnHovered.setPressed(true);
				repaint();
			}
			btnPressed = btnHovered;
		}
	}

	private void doMouseMoved(final int x, final int y, boolean rightClick) {
		mouseX = x;
		mouseY = y;
		
		DPButton btn = getButtonAt(x, y);
		// set the cursor to drag the dlg
		if (btn == null) {
			setDragCursor();
		} else
			setDefCursor();
		
		if (btn == null && dragging) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// Shifts the window by the pointer's offset from the press point. A press at
					// (50,5) dragged to (60,8) moves it 10 right and 3 down; because the panel
					// moves with the window, the next event reports a point near the anchor again.
					setLocation(getLocationOnScreen().x + x - mouseDownX,
					            getLocationOnScreen().y + y - mouseDownY);
				}
			});
			
			// Returns early, so hover state does not change while the window is being dragged.
			return;
		}
		
		if (btnHovered != null)
			btnHovered.setHovered(false);
		
		btnHovered = btn;
		
		// During a left drag that started on a button, the pressed look follows whether the
		// pointer is still over that button; otherwise the button under the pointer only gets a
		// hover highlight.
		if (dragging && btnPressed != null && !rightClick) {
			if (btn != null && btn.equals(btnPressed))
				btnPressed.setPressed(true);
			else
				btnPressed.setPressed(false);
		} else if (btn != null)
			btn.setHovered(true);
		
		// set the hovered day as the tip message
		if (btnHovered != null && btnHovered instanceof DayButton) {
			int day = ((DayButton) btnHovered).getDay();
			// Blank cells carry day -1 and set an empty tip.
			if (day < 0) {
				tipMessage = "";
				repaint();
				return;
			}
			// Calendar recomputes only on get, so the three fields can be set in any order before
			// DAY_OF_WEEK is read. It runs from 1 for Sunday to 7, hence the minus one when
			// indexing.
			cal.set(Calendar.DAY_OF_MONTH, day);
			cal.set(Calendar.MONTH, viewMonth);
			cal.set(Calendar.YEAR, viewYear);
			int dow = cal.get(Calendar.DAY_OF_WEEK);
			
			tipMessage = daysOfWeek[dow - 1] + ", " +
			             shortMonths[viewMonth] + " " +
			             day;
		} else if (btnHovered == null)
			tipMessage = "Drag to Move";
		else
			tipMessage = btnHovered.getMouseOverText();
		
		repaint();
	}
	
	private void doMouseReleased(int x, int y, boolean rightClick) {
		if (btnPressed == null)
			return;
		
		// A right release runs the right action only when it ends over the button where the press
		// began.
		if (rightClick) {
			// run the right-click action
			if (btnHovered != null && btnHovered.equals(btnPressed))
				btnPressed.doRightAction();
		} else {
			// Day buttons keep their pressed look on release, because on a day button it marks the
			// selection.
			if (!(btnPressed instanceof DayButton))
				btnPressed.setPressed(false);
			
			if (btnHovered != null && btnHovered.equals(btnPressed))
				btnPressed.doAction();
			else if (btnPressed instanceof DayButton) {
				// A day press released elsewhere is dropped; setDays marks the selected day again.
				btnPressed = null;
				setDays();
			}
			
			repaint();
		}
	}
	
	/**
	 * Points both the selection and the view at the given date, records today for the blue
	 * highlight, and rebuilds the grid.
	 */
	private void setSelectedDate(Date date) {
		cal.setTime(date);
		selDay = cal.get(Calendar.DAY_OF_MONTH);
		
		viewMonth = selMonth = cal.get(Calendar.MONTH);
		viewYear = selYear = cal.get(Calendar.YEAR);
		
		// The shared calendar is reused here to read today's date.
		cal.setTime(new Date());
		currDay = cal.get(Calendar.DAY_OF_MONTH);
		currMonth = cal.get(Calendar.MONTH);
		currYear = cal.get(Calendar.YEAR);
		
		// setDays sets btnPressed to the button of the selected day, and the tip below is built
		// from it.
		setDays();
		// set the selected day as the tip message
		if (btnPressed != null && btnPressed instanceof DayButton) {
			int day = ((DayButton) btnPressed).getDay();
			if (day < 0) return;
			cal.set(Calendar.DAY_OF_MONTH, day);
			cal.set(Calendar.MONTH, viewMonth);
			cal.set(Calendar.YEAR, viewYear);
			int dow = cal.get(Calendar.DAY_OF_WEEK);
			
			tipMessage = daysOfWeek[dow - 1] + ", " +
			             shortMonths[viewMonth] + " " +
			             day;
		}
	} // end setSelectedDate(Date)
	
	/**
	 * Fills the grid for viewYear and viewMonth. Leading blanks come from the weekday of the 1st:
	 * a month that starts on Wednesday (4) gets blanks in slots 0 to 2, and day 1 lands in slot 3.
	 */
	private void setDays() {
		DayButton btn = null;
		int i = 0, j = 0, day = 1;
		// go back up to the 1st of the month
		// we will use Sunday as the first day of the week
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.YEAR, viewYear);
		cal.set(Calendar.MONTH, viewMonth);
		i = cal.get(Calendar.DAY_OF_WEEK);
		for (j = 0; j < i - 1; j++) {
			btn = btnDays[j];
			btn.setDay(-1);
			btn.setPressed(false);
			btn.setHovered(false);
			btn.setEnabled(false);
		}
		
		i = j;
		// set the color and weekend aspect of the day buttons
		int we = 2, wd = 0;
		for (DayButton b : btnDays) {
			if (we == 0 && wd != 0) { // weekday
				b.setForeground(Color.BLACK);
				b.setIsWeekend(false);
				if (++wd == 6) {
					wd = 0;
					we = 1;
				}
			} else if (wd == 0 && we != 0) { // weekend
				b.setForeground(Color.RED);
				b.setIsWeekend(true);
				if (++we == 3) {
					we = 0;
					wd = 1;
				}
			}
		} // end for each day button
		// fill in the days
		while (cal.get(Calendar.MONTH) == viewMonth) {
			btn = btnDays[i++];
			if (viewYear == selYear &&
			    viewMonth == selMonth &&
			    day == selDay) {
				btn.setPressed(true);
				btnPressed = btn;
			} else {
				btn.setPressed(false);
			}
			
			// Today's blue is set after the weekend colouring and overrides its red.
			if (currYear == viewYear &&
			    currMonth == viewMonth &&
			    currDay == day) {
				btn.setForeground(Color.BLUE);
			}
			
			btn.setDay(day);
			btn.setHovered(false);
			btn.setEnabled(true);
			
			cal.set(Calendar.DAY_OF_MONTH, ++day);
		}
		// clear the rest of the buttons
		for (j = i; j < btnDays.length; j++) {
			btnDays[j].setDay(-1);
			btnDays[j].setPressed(false);
			btnDays[j].setHovered(false);
			btnDays[j].setEnabled(false);
		}
		// repaint the buttons
		repaint();
	} // end setDays()
	
	/**
	 * Points the selection and the view at the current date; currDay and the other today fields
	 * are not refreshed here.
	 */
	private void today() {
		cal.setTime(new Date());
		
		selDay = cal.get(Calendar.DAY_OF_MONTH);
		
		viewMonth = selMonth = cal.get(Calendar.MONTH);
		viewYear = selYear = cal.get(Calendar.YEAR);
		
		setDays();
	} // end today()
	
	/**
	 * Enter runs the selected day's action, which picks that date and closes the dialog.
	 */
	private void doKeyEnter() {
		if (btnPressed != null && btnPressed instanceof DayButton)
			btnPressed.doAction();
	}
	private void doKeyDown() {
		if (btnPressed != null && btnPressed instanceof DayButton) {
			// The old selection is cleared before setSelectedDate marks the new one.
			btnPressed.setPressed(false);
			btnPressed.setSelected(false);
		}
		
		cal.set(Calendar.YEAR, viewYear);
		cal.set(Calendar.MONTH, viewMonth);
		// The new date is built from the viewed month and year plus the selected day number, and
		// leniency carries overflow into the next month: day 28 plus 7 in a 30-day month becomes
		// the 5th of the next month.
		cal.set(Calendar.DAY_OF_MONTH, selDay + 7);
		setSelectedDate(cal.getTime());
	}
	private void doKeyUp() {
		if (btnPressed != null && btnPressed instanceof DayButton) {
			btnPressed.setPressed(false);
			btnPressed.setSelected(false);
		}

		cal.set(Calendar.YEAR, viewYear);
		cal.set(Calendar.MONTH, viewMonth);
		// Going below day 1 rolls back into the previous month; day 3 minus 7 becomes a day near
		// the end of the prior month.
		cal.set(Calendar.DAY_OF_MONTH, selDay - 7);
		setSelectedDate(cal.getTime());
	}
	private void doKeyRight() {
		if (btnPressed != null && btnPressed instanceof DayButton) {
			btnPressed.setPressed(false);
			btnPressed.setSelected(false);
		}

		cal.set(Calendar.YEAR, viewYear);
		cal.set(Calendar.MONTH, viewMonth);
		cal.set(Calendar.DAY_OF_MONTH, selDay + 1);
		setSelectedDate(cal.getTime());
	}
	private void doKeyLeft() {
		if (btnPressed != null && btnPressed instanceof DayButton) {
			btnPressed.setPressed(false);
			btnPressed.setSelected(false);
		}

		cal.set(Calendar.YEAR, viewYear);
		cal.set(Calendar.MONTH, viewMonth);
		cal.set(Calendar.DAY_OF_MONTH, selDay - 1);
		setSelectedDate(cal.getTime());
	}
	
	private void doBtnHelp() {
		// The help lists each button with its mouse-over text, then the hints the dialog gives.
		String help = "";
		for (DPButton btn : new DPButton [] { btnPrevYear, btnPrevMonth, btnToday,
		                                      btnNextMonth, btnNextYear, btnClose })
			help += btn.getText() + "   " + btn.getMouseOverText() + "\n";
		help += "Click a day to pick it\nDrag to Move";
		SwingUtils.showInformationMessage(this, help, btnHelp.getMouseOverText());
	}
	
	private void doBtnClose() {
		// A null selDate means the dialog was closed without a pick; dispose ends a modal getDate
		// wait.
		selDate = null;
		dispose();
	}
	
	private void doBtnPrevYear() {
		setCurrentYear(viewYear - 1);
	}
	
	private void doBtnPrevMonth() {
		setCurrentMonth(viewMonth - 1);
	}
	
	private void doBtnToday() {
		today();
	}
	
	private void doBtnNextMonth() {
		setCurrentMonth(viewMonth + 1);
	}
	
	private void doBtnNextYear() {
		setCurrentYear(viewYear + 1);
	}
	
	/**
	 * Changes only the view; the selected day, month and year are kept and are marked again only
	 * when the view returns to them.
	 */
	private void setCurrentYear(int year) {
		viewYear = year;
		
		setDays();
	}
	
	private void setCurrentMonth(int month) {
		viewMonth = month;
		// Wraps month 12 to January of the next year and month -1 to December of the previous
		// year.
		if (viewMonth > 11) {
			viewMonth = 0;
			viewYear++;
		}
		if (viewMonth < 0) {
			viewMonth = 11;
			viewYear--;
		}
		
		setDays();
	}
	
	private void doBtnPrevYearRight() {
		JPopupMenu pop = new JPopupMenu();
		// Lists the ten previous years, nearest first, at the last recorded mouse position.
		for (int i = viewYear - 1; i >= viewYear - 10; i--) {
			YearMenu mnu = new YearMenu(i);
			mnu.setAction(new Runnable() {
				public void run() {
					setCurrentYear(mnu.getIndex());
				}
			});
			pop.add(mnu);
		}
		pop.show(this, mouseX, mouseY);
	}
	
	private void doBtnPrevMonthRight() {
		JPopupMenu pop = new JPopupMenu();
		// Lists all twelve months; picking one changes only the month of the year being viewed.
		for (int i = 0; i < months.length; i++) {
			MonthMenu mnu = new MonthMenu(i);
			mnu.setAction(new Runnable() {
				public void run() {
					setCurrentMonth(mnu.getIndex());
				}
			});
			pop.add(mnu);
		}
		pop.show(this, mouseX, mouseY);
	}
	
	private void doBtnNextMonthRight() {
		JPopupMenu pop = new JPopupMenu();
		for (int i = 0; i < months.length; i++) {
			MonthMenu mnu = new MonthMenu(i);
			mnu.setAction(new Runnable() {
				public void run() {
					setCurrentMonth(mnu.getIndex());
				}
			});
			pop.add(mnu);
		}
		pop.show(this, mouseX, mouseY);
	}
	
	private void doBtnNextYearRight() {
		JPopupMenu pop = new JPopupMenu();
		// Lists the ten following years, nearest first.
		for (int i = viewYear + 1; i <= viewYear + 10; i++) {
			YearMenu mnu = new YearMenu(i);
			mnu.setAction(new Runnable() {
				public void run() {
					setCurrentYear(mnu.getIndex());
				}
			});
			pop.add(mnu);
		}
		pop.show(this, mouseX, mouseY);
	}
	
	private void doBtnDayClicked(DayButton btn) {
		selDay = btn.getDay();
		// A blank cell carries -1 and is ignored, leaving the dialog open.
		if (selDay < 0) return;
		selMonth = viewMonth;
		selYear = viewYear;
		setDays();
		cal.set(Calendar.DAY_OF_MONTH, selDay);
		cal.set(Calendar.MONTH, viewMonth);
		cal.set(Calendar.YEAR, viewYear);
		// The result is stored before dispose, so getDate can read it once setVisible returns.
		selDate = cal.getTime();
		dispose();
	}
	
	public Date getDate() {
		// For a modal dialog this call blocks until the dialog is disposed.
		setVisible(true);
		return selDate;
	} // end getDate()
	
	/**
	 * Builds the date from the selection fields, whether or not the user has picked anything, and
	 * does not show the dialog.
	 */
	public Date getSelectedDate() {
		// calculate the date
		cal.set(Calendar.DAY_OF_MONTH, selDay);
		cal.set(Calendar.MONTH, selMonth);
		cal.set(Calendar.YEAR, selYear);
		
		return cal.getTime();
	} // end getSelectedDate()
	
	private void paintBackground(Graphics g) {
		g.setColor(clrBackground);
		g.fillRect(0, 0, getWidth(), getHeight());
	}
	
	private void paintButtons(Graphics g) {
		for (DPButton btn : allBtns)
			btn.paint(g);
	}
	
	private void paintCaptions(Graphics g) {
		String str = months[viewMonth] + ", " + viewYear;
		g.setFont(g.getFont().deriveFont(Font.BOLD));
		g.setColor(clrForeground);
		
		// The width of "G" is used as the text height when centring the captions vertically.
		int w = g.getFontMetrics(g.getFont()).stringWidth(str);
		int h = g.getFontMetrics(g.getFont()).stringWidth("G");
		
		int x = (getWidth() / 2) - (w / 2);
		// Baseline for the month and year title, centred in row 0 between Help and Close.
		int y = (btnHelp.getHeight() / 2) + (h / 2);
		
		g.drawString(str, x, y);
		
		w = g.getFontMetrics(g.getFont()).stringWidth(tipMessage);
		h = g.getFontMetrics(g.getFont()).stringWidth("G");
		
		x = (getWidth() / 2) - (w / 2);
		// Baseline for the tip text, centred in the bottom row, which resize leaves free.
		y = getHeight() - (btnHelp.getHeight() / 2) + (h / 2);
		
		g.drawString(tipMessage, x, y);
	} // end paintCaptions()
	
	
	private DPButton getButtonAt(int x, int y) {
		for (DPButton btn : allBtns) {
			// Edges are inclusive, so a point on a shared border goes to whichever button comes
			// first in allBtns.
			if ((x >= btn.getLeft() && x <= btn.getRight()) &&
			    (y >= btn.getTop() && y <= btn.getBottom()))
				return btn;
		}
		
		return null;
	} // end getButtonAt()
	
	private void setDefCursor() {
		setCursor(defCursor);
	}
	
	private void setDragCursor() {
		setCursor(dragCursor);
	}

	private JPanel pnlCal = new JPanel() {
		// Paints in layers: background, then buttons, then captions, then a one-pixel black
		// border.
		public void paint(Graphics g) {
			paintBackground(g);
			paintButtons(g);
			paintCaptions(g);
			g.setColor(Color.BLACK);
			g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		}
	}; // end pnlCal []
	
	// year menu item
	private class YearMenu extends JMenuItem {
		/**
		 * Holds the year for YearMenu and the month number for MonthMenu; it is read back by
		 * getIndex when the item is chosen.
		 */
		protected int index = 0;
		private Runnable action = null;
		
		public YearMenu(String val) {
			super(val);
			
			addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					doAction();
				}
			});
		}
		
		public YearMenu(int year) {
			// The menu label is the year as text.
			this(year + "");
			
			index = year;
		}
		
		public int getIndex() { return index; }
		public void setAction(Runnable r) { action = r; }
		public void doAction() { if (action != null) action.run(); }
	} // end YearMenu []
	
	private class MonthMenu extends YearMenu {
		public MonthMenu(int indx) {
			// Reuses the year item's action handling with the month name as label and the month
			// number as index.
			super(months[indx]);
			
			index = indx;
		}
	} // end MonthMenu []
	
	/**
	 * Shared by every date calculation in the dialog; each method sets the fields it needs before
	 * reading.
	 */
	private GregorianCalendar cal = new GregorianCalendar();
	// selected day, month, year: This should be all we need to calculate the
	// date
	private int selDay = 0, selMonth = 0, selYear = 0;
	// month and year we are currently viewing
	private int viewMonth = 0, viewYear = 0;
	// current day, month, year: this is for setting the buttons
	private int currDay = 0, currMonth = 0, currYear = 0;
	// dragging?
	private boolean dragging = false;
	// button pressed and button hovered over
	private DPButton btnHovered = null, btnPressed = null;
	// the buttons
	private DayButton [] btnDays = new DayButton[42];
	/**
	 * Ten rows by seven columns in resize hold these weekday buttons on row 2, below the
	 * navigation row.
	 */
	private DayOfWeekButton [] btnDoWs = new DayOfWeekButton[7];
	/**
	 * Four of these navigation buttons also carry right-click menu actions.
	 */
	private DPButton btnHelp = null, btnClose = null, btnPrevYear = null,
	                 btnPrevMonth = null, btnToday = null, btnNextMonth = null,
	                 btnNextYear = null;
	// all buttons
	private ArrayList<DPButton> allBtns = new ArrayList<DPButton>();
	// tip message for the bottom bar
	private String tipMessage = "";
	// mouse coordinates (globals for ease of use in right-clicking)
	private int mouseX = 0, mouseY = 0;
	// the date that was selected (null means canceled)
	private Date selDate = null;
	// colors
	private Color clrBackground = Color.DARK_GRAY,
	              clrForeground = Color.WHITE;
	// strings of the months, days, etc
	private String [] months = { "January", "February", "March", "April", "May",
	                             "June", "July", "August", "September", "October",
	                             "November", "December" };
	/**
	 * Indexed by Calendar.MONTH, which runs from 0 for January.
	 */
	private String [] shortMonths = { "Jan", "Feb", "Mar", "Apr", "May", "Jun",
	                                  "Jul", "Aug", "Sept", "Oct", "Nov", "Dec" };
	/**
	 * Indexed from 0 for Sunday, the first column of the grid.
	 */
	private String [] shortDaysOfWeek = { "Sun", "Mon", "Tue", "Wed", "Thu",
	                                      "Fri", "Sat" };
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one.
	 */
	private String [] daysOfWeek = { "Sunday", "Monday", "Tuesday", "Wednesday",
	                                 "Thursday", "Friday", "Saturday" };
	// default and drag cursors
	private Cursor defCursor = new Cursor(Cursor.DEFAULT_CURSOR),
	               dragCursor = new Cursor(Cursor.MOVE_CURSOR);

	public static void main(String [] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Prints the picked date, or null if the dialog was closed.
				System.out.println(new DatePicker().getDate());
			}
		});
	}

}
