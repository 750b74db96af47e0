/*
 * Checks that Packer becomes the GridBag layout of its panel, adds a component at a grid cell, and
 * lets chained calls change that component's constraints. Each call after pack edits the
 * constraints of the component packed last. Packing a new component starts again from default
 * constraints.
 */
package valtelin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

public class PackerTest {

    @Test
    public void packPlacesAndChainedCallsSetConstraints() {
        JPanel panel = new JPanel();
        Packer pk = new Packer(panel);
        JLabel label = new JLabel();
        // fillx also sets weightx to 1, as the assertions below show.
        pk.pack(label, 1, 2).fillx().inset(1, 2, 3, 4).gridw(2).gridh(3).east();

        assertSame(pk, panel.getLayout());
        assertSame(panel, label.getParent());
        GridBagConstraints gc = pk.getConstraints(label);
        assertEquals(1, gc.gridx);
        assertEquals(2, gc.gridy);
        assertEquals(GridBagConstraints.HORIZONTAL, gc.fill);
        assertEquals(1, gc.weightx, 0);
        assertEquals(new Insets(1, 2, 3, 4), gc.insets);
        assertEquals(2, gc.gridwidth);
        assertEquals(3, gc.gridheight);
        assertEquals(GridBagConstraints.EAST, gc.anchor);

        // the fill modes replace each other but keep the other axis weight
        pk.filly(0.5);
        // filly(0.5) switches fill to VERTICAL and sets weighty, while the weightx of 1 from fillx
        // stays.
        gc = pk.getConstraints(label);
        assertEquals(GridBagConstraints.VERTICAL, gc.fill);
        assertEquals(1, gc.weightx, 0);
        assertEquals(0.5, gc.weighty, 0);
        // fillboth sets both weights, then weightx(4) overrides the x weight of 2.
        pk.fillboth(2, 3).weightx(4).northwest();
        gc = pk.getConstraints(label);
        assertEquals(GridBagConstraints.BOTH, gc.fill);
        assertEquals(4, gc.weightx, 0);
        assertEquals(3, gc.weighty, 0);
        assertEquals(GridBagConstraints.NORTHWEST, gc.anchor);

        // the next component starts from fresh constraints
        JLabel next = new JLabel();
        pk.pack(next, 0, 0);
        // NONE and zero insets are the GridBagConstraints defaults, so nothing from the label's
        // chain carried over.
        assertEquals(GridBagConstraints.NONE, pk.getConstraints(next).fill);
        assertEquals(new Insets(0, 0, 0, 0), pk.getConstraints(next).insets);
    }
}
