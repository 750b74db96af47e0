/*
 * Checks that showing a named card makes it the only visible one, and that removing by name drops
 * just that child, while unknown or already removed names leave the panel as it was.
 */
package valtelin.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JLabel;

import org.junit.Test;

public class CardPanelTest {

    @Test
    public void namedCardsShowAndRemove() {
        CardPanel panel = new CardPanel();
        JLabel one = new JLabel("one");
        JLabel two = new JLabel("two");
        panel.addCard("one", one);
        panel.addCard("two", two);

        panel.showCard("two");
        assertTrue(two.isVisible());
        assertFalse(one.isVisible());

        // unknown names change nothing
        panel.showCard("none");
        panel.removeCard("none");
        assertTrue(two.isVisible());
        assertEquals(2, panel.getComponentCount());

        panel.removeCard("one");
        assertEquals(1, panel.getComponentCount());
        // After "one" goes, the remaining card "two" moves to index 0.
        assertEquals(two, panel.getComponent(0));
        // a removed name is ignored afterwards
        panel.removeCard("one");
        assertEquals(1, panel.getComponentCount());
    }
}
