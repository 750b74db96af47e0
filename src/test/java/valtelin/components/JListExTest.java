/*
 * Checks that JListEx's mutators reach its model and that selection works by object: single and
 * multiple selected objects, an item's on-screen rectangle, and bulk removal.
 */
package valtelin.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.util.Arrays;

import org.junit.Test;

public class JListExTest {

    @Test
    public void mutatorsShowInTheListAndSelectByObject() {
        JListEx<String> list = new JListEx<String>(Arrays.asList("a", "b"));
        list.add("c");
        list.setSelectedObject("c");
        // the list hears of each change, so its selection moves with the item
        list.removeObject("a");
        // "c" was at index 2; removing "a" ahead of it shifts it to 1.
        assertEquals(1, list.getSelectedIndex());
        list.add(0, "z");
        list.set(1, "A");
        assertEquals(Arrays.asList("z", "A", "c"), list.getContents());
        assertEquals(3, list.getModel().getSize());
        assertEquals("c", list.getModel().getElementAt(2));

        list.clearSelection();
        // With nothing selected the list of objects is null, not empty.
        assertNull(list.getSelectedObjects());
        list.setSelectedObject("A");
        assertEquals("A", list.getSelectedObject());
        list.addSelectionInterval(2, 2);
        assertEquals(Arrays.asList("A", "c"), list.getSelectedObjects());

        Rectangle first = list.getObjectRect("z");
        // Items are laid out top to bottom, so a later item has a larger y, and an absent one
        // gives null.
        assertTrue(list.getObjectRect("c").y > first.y);
        assertNull(list.getObjectRect("missing"));

        list.retainAll(Arrays.asList("c"));
        assertEquals(1, list.getModel().getSize());
        list.clear();
        assertEquals(0, list.getModel().getSize());
    }
}
