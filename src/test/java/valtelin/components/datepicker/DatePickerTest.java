/*
 * Drives a shown DatePicker from the test thread with synthetic mouse and key events. getDate
 * blocks on the Swing thread through SwingTests.later, and the tests read its result from the
 * returned future. They cover day cells, the navigation buttons and their popup menus, arrow keys
 * across month ends, today, closing, dragging, the help box and the date that DatePicker.main
 * prints.
 */
package valtelin.components.datepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.Test;

import valtelin.SwingTests;
import valtelin.util.SwingUtils;

/**
 * The picker is 200x200: ten rows of 20 px (title, navigation, weekdays, six weeks of days, tips)
 * and seven columns of 28 px, the outer two 2 px wider.
 */
public class DatePickerTest {

    /**
     * Centres of the header buttons: row 0 at y 10, row 1 at y 30, and x at 15, 44, 100, 156 and
     * 185, the middles of columns 0, 1, 3, 5 and 6 given 30 px outer columns.
     */
    private static final Point PREV_YEAR = new Point(15, 30), PREV_MONTH = new Point(44, 30),
        TODAY = new Point(100, 30), NEXT_MONTH = new Point(156, 30), NEXT_YEAR = new Point(185, 30),
        HELP = new Point(15, 10), CLOSE = new Point(185, 10);

    private static Point cell(int index) {
        // The index counts left to right, then down, from the first day row; cell(9) is column 2,
        // row 1, at (72, 90).
        return new Point((index % 7) * 28 + 16, 70 + (index / 7) * 20);
    }

    private static String ymd(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    private static DatePicker picker(int year, int month, int day) {
        // Months are 1-based here but 0-based in GregorianCalendar.
        return new DatePicker(null, new GregorianCalendar(year, month - 1, day).getTime());
    }

    private static CompletableFuture<Date> show(DatePicker dp) throws Exception {
        // getDate blocks while the modal picker is open, so it runs later on the Swing thread, and
        // showing waits for this dialog before any event is sent.
        CompletableFuture<Date> date = SwingTests.later(dp::getDate);
        SwingTests.showing(w -> w == dp);
        return date;
    }

    private static void mouse(DatePicker dp, int id, Point p, int button) {
        // Events go to the content pane's first component, not to the dialog.
        Component pnl = dp.getContentPane().getComponent(0);
        // A move carries no button mask; a press or release carries the down mask of its button.
        int mask = (button == MouseEvent.BUTTON3) ? MouseEvent.BUTTON3_DOWN_MASK : MouseEvent.BUTTON1_DOWN_MASK;
        pnl.dispatchEvent(new MouseEvent(pnl, id, System.currentTimeMillis(),
            (id == MouseEvent.MOUSE_MOVED) ? 0 : mask, p.x, p.y, 1, false, button));
    }

    private static void click(DatePicker dp, Point p, int button) {
        // Each click is a move, a press and a release at one point; no MOUSE_CLICKED event is
        // sent.
        mouse(dp, MouseEvent.MOUSE_MOVED, p, MouseEvent.NOBUTTON);
        mouse(dp, MouseEvent.MOUSE_PRESSED, p, button);
        mouse(dp, MouseEvent.MOUSE_RELEASED, p, button);
    }

    private static void click(DatePicker dp, Point... points) {
        // The clicks run on the Swing thread, and the call waits until they are handled.
        SwingUtils.invokeAndWait(() -> {
            for(Point p : points)
                click(dp, p, MouseEvent.BUTTON1);
        });
    }

    private static void keys(DatePicker dp, int... codes) {
        SwingUtils.invokeAndWait(() -> {
            // Key presses go straight to each of the dialog's key listeners, without going through
            // focus.
            for(int code : codes)
                for(KeyListener l : dp.getKeyListeners())
                    l.keyPressed(new KeyEvent(dp, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
        });
    }

    // picks from the popup menu that a right-click on the button opens
    private static void menu(DatePicker dp, Point button, int item) {
        SwingUtils.invokeAndWait(() -> {
            click(dp, button, MouseEvent.BUTTON3);
            // After the right-click, the opened popup is the first element of the selected menu
            // path; clearing the path afterwards closes it.
            JPopupMenu pop = (JPopupMenu)MenuSelectionManager.defaultManager().getSelectedPath()[0];
            ((JMenuItem)pop.getComponent(item)).doClick();
            MenuSelectionManager.defaultManager().clearSelectedPath();
        });
    }

    @Test
    public void clickingADayReturnsIt() throws Exception {
        // December 2026 starts on a Tuesday, the third column
        DatePicker dp = picker(2026, 12, 10);
        CompletableFuture<Date> date = show(dp);
        // a blank cell does nothing
        click(dp, cell(1));
        assertTrue(dp.isShowing());
        click(dp, cell(2));
        assertEquals("2026-12-01", ymd(date.get(5, TimeUnit.SECONDS)));
        assertTrue(!dp.isDisplayable());
    }

    @Test
    public void buttonsAndMenusMoveTheView() throws Exception {
        DatePicker dp = picker(2026, 12, 10);
        CompletableFuture<Date> date = show(dp);
        // December wraps to January of the next year; January 2027 starts on a Friday
        click(dp, NEXT_MONTH);
        // Trace: January 2027, then back and forth by years, ending on January 2026, so March
        // comes from 2026 and the next year is 2027.
        click(dp, PREV_YEAR, NEXT_YEAR, PREV_YEAR);
        // the month menu's third item is March, and the year menu's first is the next year
        menu(dp, PREV_MONTH, 2);
        menu(dp, NEXT_YEAR, 0);
        click(dp, PREV_MONTH, NEXT_MONTH);
        // March 2027 starts on a Monday
        click(dp, cell(1));
        assertEquals("2027-03-01", ymd(date.get(5, TimeUnit.SECONDS)));

        dp = picker(2026, 12, 10);
        date = show(dp);
        // January 2027 starts on a Friday, column 5, so cell(5) is the 1st.
        click(dp, NEXT_MONTH, cell(5));
        assertEquals("2027-01-01", ymd(date.get(5, TimeUnit.SECONDS)));
    }

    @Test
    public void arrowKeysCrossMonthEnds() throws Exception {
        DatePicker dp = picker(2026, 1, 28);
        CompletableFuture<Date> date = show(dp);
        // the 28th plus 7 is February 4th, four days back is January 31st
        keys(dp, KeyEvent.VK_DOWN, KeyEvent.VK_LEFT, KeyEvent.VK_LEFT, KeyEvent.VK_LEFT, KeyEvent.VK_LEFT,
             KeyEvent.VK_UP, KeyEvent.VK_RIGHT, KeyEvent.VK_ENTER);
        // Up takes January 31st back to the 24th, right gives the 25th, and Enter returns it.
        assertEquals("2026-01-25", ymd(date.get(5, TimeUnit.SECONDS)));
    }

    @Test
    public void todayCloseDragAndHelp() throws Exception {
        DatePicker dp = picker(2020, 5, 5);
        CompletableFuture<Date> date = show(dp);
        click(dp, TODAY);
        keys(dp, KeyEvent.VK_ENTER);
        // TODAY moves the view to today, and Enter then returns today's date.
        assertEquals(ymd(new Date()), ymd(date.get(5, TimeUnit.SECONDS)));

        DatePicker dp2 = picker(2020, 5, 5);
        date = show(dp2);
        // dragging empty space moves the dialog
        Point start = dp2.getLocation();
        SwingUtils.invokeAndWait(() -> {
            // (100, 190) lies in the tips row, where there are no buttons; the drag of 30 right
            // and 5 down should move the dialog by as much.
            mouse(dp2, MouseEvent.MOUSE_MOVED, new Point(100, 190), MouseEvent.NOBUTTON);
            mouse(dp2, MouseEvent.MOUSE_PRESSED, new Point(100, 190), MouseEvent.BUTTON1);
            mouse(dp2, MouseEvent.MOUSE_DRAGGED, new Point(130, 195), MouseEvent.BUTTON1);
            mouse(dp2, MouseEvent.MOUSE_RELEASED, new Point(130, 195), MouseEvent.BUTTON1);
        });
        // Lets the events queued by the drag run before the location is read.
        SwingUtils.invokeAndWait(() -> { });
        assertEquals(new Point(start.x + 30, start.y + 5), dp2.getLocation());

        // help shows the buttons and hints over the picker, which stays open
        SwingUtilities.invokeLater(() -> click(dp2, HELP, MouseEvent.BUTTON1));
        JDialog help = (JDialog)SwingTests.showing(w -> w.getOwner() == dp2);
        String message = SwingTests.find(help, JOptionPane.class, null).getMessage().toString();
        assertTrue(message, message.contains(">>   Next Year") && message.contains("Drag to Move"));
        SwingUtils.invokeAndWait(() -> SwingTests.find(help, JButton.class, "OK").doClick());
        assertTrue(dp2.isShowing());

        click(dp2, CLOSE);
        // Closing with the close button makes getDate return null.
        assertNull(date.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void programPrintsThePickedDate() throws Exception {
        String printed = SwingTests.printed(() -> {
            DatePicker.main(new String [0]);
            // The test expects main's picker to open on today, so Enter returns today's date.
            keys((DatePicker)SwingTests.showing(w -> w instanceof DatePicker), KeyEvent.VK_ENTER);
            // the date is printed on the Swing thread once the picker closes
            SwingUtils.invokeAndWait(() -> { });
            return null;
        });
        // The first three fields of Date.toString's form, in US English.
        String today = new SimpleDateFormat("EEE MMM dd", Locale.US).format(new Date());
        assertTrue(printed, printed.startsWith(today));
    }
}
