/*
 * Drives a two-column JTableEx of String arrays through its row mutators and its selection by
 * object. It covers sorting by header clicks and by sort(), the sort arrow painted in the header,
 * and column minimum widths that follow the cell contents. It also checks re-sorting after
 * setContents and the program that JTableEx.main starts, which it finds as a showing window
 * holding a JTableEx.
 */
package valtelin.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import org.junit.Test;

import valtelin.SwingTests;
import valtelin.util.SwingUtils;

public class JTableExTest {

    private static JTableEx<String []> table() {
        // The anonymous subclass supplies the column names, a count of two, and each cell as the
        // matching array element.
        JTableEx<String []> table = new JTableEx<String []>() {
            public String getColumnName(int column) {
                return "Col " + column;
            }

            public int getColumnCount() {
                return 2;
            }

            public Object getCellData(String [] rowObject, int column) {
                return rowObject[column];
            }
        };
        // The table is never laid out here, so the header gets a size by hand; clickHeader and
        // arrowPixel work from its geometry.
        table.getTableHeader().setSize(150, 20);
        return table;
    }

    private static String [] row(String a, String b) {
        return new String [] { a, b };
    }

    private static List<String> column(JTableEx<String []> table, int column) {
        // Reads through getValueAt, so the list shows the order the table presents.
        List<String> rtn = new ArrayList<String>();
        for(int row = 0; row < table.getRowCount(); row++)
            rtn.add((String)table.getValueAt(row, column));
        return rtn;
    }

    private static void clickHeader(JTableHeader header, int column) {
        Rectangle rect = header.getHeaderRect(column);
        // A single BUTTON1 click at the centre of the column's header cell, dispatched straight to
        // the header without a real pointer.
        header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
            0, rect.x + rect.width / 2, rect.y + rect.height / 2, 1, false, MouseEvent.BUTTON1));
    }

    // the colour in the middle of the sort arrow's place in the column header
    private static int arrowPixel(JTableHeader header, int column) {
        // Paints the header into an off-screen image of its own size, then samples 11 px left of
        // the column's right edge at half height.
        BufferedImage img = new BufferedImage(header.getWidth(), header.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        header.paint(g);
        g.dispose();
        Rectangle rect = header.getHeaderRect(column);
        return img.getRGB(rect.x + rect.width - 11, rect.height / 2);
    }

    @Test
    public void rowsShowAndHeaderClicksSort() {
        JTableEx<String []> table = table();
        String [] bob = row("bob", "1");
        table.add(bob);
        table.add(0, row("Carl", "3"));
        table.setSelectedObject(bob);
        table.addAll(Arrays.asList(row("al", "2"), row("dan", "4")));
        table.set(3, row("Dan", "4"));
        table.removeObjectAt(0);
        // Trace: [bob], then [Carl, bob], then [Carl, bob, al, dan], then dan becomes Dan at 3,
        // and removing index 0 leaves bob, al, Dan.
        assertEquals(Arrays.asList("bob", "al", "Dan"), column(table, 0));
        // the table hears of each change, so its selection moves with the row
        assertTrue(table.getSelectedObject() == bob);

        JTableHeader header = table.getTableHeader();
        // The unsorted pixel is the baseline: a sort on this column changes it, and sorting
        // another column brings it back.
        int noArrow = arrowPixel(header, 1);
        clickHeader(header, 1);
        assertEquals(Arrays.asList("1", "2", "4"), column(table, 1));
        assertNotEquals(noArrow, arrowPixel(header, 1));
        // a second click on the same column reverses the order
        clickHeader(header, 1);
        assertEquals(Arrays.asList("4", "2", "1"), column(table, 1));
        // another column starts ascending, ignoring case
        clickHeader(header, 0);
        // A case-sensitive order would put "Dan" before "al".
        assertEquals(Arrays.asList("al", "bob", "Dan"), column(table, 0));
        assertEquals(noArrow, arrowPixel(header, 1));

        table.remove(bob);
        assertEquals(Arrays.asList("al", "Dan"), column(table, 0));
    }

    @Test
    public void sortOrderSelectionAndClear() {
        JTableEx<String []> table = table();
        String [] nine = row("9", "x");
        table.addAll(Arrays.asList(nine, row("10", "y")));
        // numbers sort as text
        table.sort(0, true);
        // "10" comes first because the character '1' sorts before '9'.
        assertEquals(Arrays.asList("10", "9"), column(table, 0));

        // adds re-sort, and the selected object stays selected
        table.setSelectedObject(nine);
        table.add(row("0", "z"));
        // The new "0" row lands first, which proves the add re-sorted.
        assertEquals(Arrays.asList("0", "10", "9"), column(table, 0));
        assertTrue(table.getSelectedObject() == nine);
        // an index out of range changes nothing
        table.setSelectedIndex(3);
        table.setSelectedIndex(-1);
        // With three rows, 3 and -1 are both out of range, so "9" stays selected at its new index
        // 2.
        assertEquals(2, table.getSelectedIndex());

        // clear drops the sort
        table.clear();
        table.add(row("b", ""));
        table.add(row("a", ""));
        // Without a sort the rows keep their insertion order.
        assertEquals(Arrays.asList("b", "a"), column(table, 0));
    }

    @Test
    public void columnsSizeToTheirContents() {
        JTableEx<String []> table = table();
        table.add(row("a", "b"));
        // The width with only short cells; column 1 keeps "b" throughout, so it stays at this
        // width.
        int narrow = table.getColumn(0).getMinWidth();
        table.add(row("a much longer cell than the header", "b"));
        assertTrue(table.getColumn(0).getMinWidth() > narrow);
        assertEquals(narrow, table.getColumn(1).getMinWidth());
        // removing the long row lets the column shrink
        table.removeObjectAt(1);
        assertEquals(narrow, table.getColumn(0).getMinWidth());
    }

    @Test
    public void setContentsResortsOnTheSwingThread() throws Exception {
        JTableEx<String []> table = table();
        table.addAll(Arrays.asList(row("b", ""), row("a", "")));
        table.sort(0, false);
        table.setContents(Arrays.asList(row("x", ""), row("z", ""), row("y", "")));
        // The re-sort arrives later on the Swing thread, so empty invokeAndWait calls let queued
        // work run, up to 100 times, until the descending order shows.
        for(int i = 0; i < 100 && !column(table, 0).equals(Arrays.asList("z", "y", "x")); i++)
            SwingUtilities.invokeAndWait(() -> { });
        assertEquals(Arrays.asList("z", "y", "x"), column(table, 0));
    }

    @Test
    public void testerProgramShowsASortableTable() throws Exception {
        // main shows its frame asynchronously, so showing polls for a window that holds a
        // JTableEx.
        JTableEx.main(new String [0]);
        Frame frame = (Frame)SwingTests.showing(w -> SwingTests.find(w, JTableEx.class, null) != null);
        try {
            JTableEx<?> table = SwingTests.find(frame, JTableEx.class, null);
            assertNotNull(SwingTests.find(frame, JScrollPane.class, null));
            // Runs on the Swing thread: each column is clicked once, and its rows must then be
            // non-decreasing, ignoring case.
            SwingUtils.invokeAndWait(() -> {
                assertTrue(table.getRowCount() > 2);
                for(int col = 0; col < table.getColumnCount(); col++) {
                    clickHeader(table.getTableHeader(), col);
                    for(int row = 1; row < table.getRowCount(); row++)
                        assertTrue(table.getValueAt(row - 1, col).toString()
                            .compareToIgnoreCase(table.getValueAt(row, col).toString()) <= 0);
                }
            });
        } finally {
            // The frame is disposed even when an assertion fails, so no window is left open.
            frame.dispose();
        }
    }
}
