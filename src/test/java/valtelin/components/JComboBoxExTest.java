/*
 * Exercises JComboBoxEx's list-style mutators and its selection rules: adding, inserting,
 * replacing, removing by object or index, retaining, clearing and replacing the contents. After
 * each step the test checks the box's own item view and the selected object.
 */
package valtelin.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class JComboBoxExTest {

    /**
     * Builds a box already filled with the items, in order.
     */
    private JComboBoxEx<String> box(String... items) {
        return new JComboBoxEx<String>(Arrays.asList(items));
    }

    @Test
    public void mutatorsShowInTheBoxAndSelectByObject() {
        JComboBoxEx<String> box = new JComboBoxEx<String>();
        // A new empty box starts with no selection.
        assertEquals(-1, box.getSelectedIndex());
        box.add("a");
        box.add(0, "b");
        box.addAll(Arrays.asList("c", "d"));
        // add(0, "b") went in before "a", which gives b, a, c, d.
        assertEquals(Arrays.asList("b", "a", "c", "d"), box.getContents());
        assertEquals(4, box.getItemCount());
        assertEquals("d", box.getItemAt(3));

        box.setSelectedObject("c");
        assertEquals("c", box.getSelectedObject());
        assertEquals("c", box.getSelectedItem());
        // an object not in the box leaves the selection alone
        box.setSelectedObject("z");
        // Selecting "z" failed, so the index still points at "c".
        assertEquals(2, box.getSelectedIndex());

        // replacing the selected item selects its replacement
        box.set(2, "e");
        assertEquals("e", box.getSelectedItem());
        box.removeObjectAt(0);
        // Removing "b" at index 0 leaves a and e, which retainAll keeps.
        box.retainAll(Arrays.asList("a", "e"));
        assertEquals(Arrays.asList("a", "e"), box.getContents());
        assertEquals("e", box.getItemAt(1));
    }

    @Test
    public void selectionAfterAddAndRemove() {
        JComboBoxEx<String> box = new JComboBoxEx<String>();
        // the first add selects it, later adds leave the selection alone
        box.add("a");
        assertEquals(0, box.getSelectedIndex());
        box.add("b");
        box.add("c");
        assertEquals("a", box.getSelectedObject());

        // removing the selected non-first item selects the one before
        box.setSelectedIndex(2);
        box.removeObject("c");
        assertEquals("b", box.getSelectedObject());
        // removing the selected first item selects the new first
        box.add("c");
        box.setSelectedIndex(0);
        box.remove("a");
        assertEquals("b", box.getSelectedObject());
        // removing another item keeps the selected one
        box.setSelectedObject("c");
        box.remove("b");
        assertEquals("c", box.getSelectedObject());
    }

    @Test
    public void shrinkingKeepsTheLastIndexAndEmptyingClearsSelection() {
        JComboBoxEx<String> box = box("a", "b", "c", "d", "e");
        box.setSelectedIndex(4);
        box.retainAll(Arrays.asList("a", "b", "c"));
        // Five items with index 4 selected shrink to three, and the selection moves to the last
        // index left, 2, instead of clearing.
        assertEquals(2, box.getSelectedIndex());
        assertEquals("c", box.getSelectedItem());

        box.removeAll(Arrays.asList("b", "c"));
        // Only "a" is left, so it becomes selected.
        assertEquals("a", box.getSelectedObject());

        box.clear();
        assertEquals(-1, box.getSelectedIndex());
        assertNull(box.getSelectedObject());

        box.setContents(Arrays.asList("x", "y"));
        // New contents select their first item, as the first add does.
        assertEquals("x", box.getSelectedObject());
        box.setContents(Collections.<String>emptyList());
        assertEquals(-1, box.getSelectedIndex());
        assertEquals(0, box.getItemCount());
    }
}
