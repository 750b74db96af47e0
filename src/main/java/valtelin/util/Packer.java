/*
 * A GridBagLayout that installs itself on a container and offers a fluent builder. pack adds a
 * component at a grid cell and starts fresh constraints for it. Every later modifier changes those
 * constraints and applies them again, to that last packed component only. Modifiers therefore have
 * to follow a pack call, and settings never carry over to the next component.
 */
package valtelin.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class Packer extends GridBagLayout {

    /**
     * Constraints of the most recently packed component. They stay null until the first pack, so
     * modifiers need a pack before them.
     */
    private GridBagConstraints gc = null;

    private Container container;
    private Component component;

    public Packer(Container cont)
    {
        this.container = cont;
        // Installs this object as the layout, so the constraints set here are the ones the
        // container lays out with.
        cont.setLayout(this);
    }

    public Packer pack(Component comp, int x, int y)
    {
        this.container.add(comp);
        this.component = comp;

        // Fresh constraints for each component: default fill, weights, insets and anchor unless a
        // chained call changes them.
        gc = new GridBagConstraints();
        gc.gridx = x;
        gc.gridy = y;
        setConstraints(this.component, gc);

        return this;
    }

    public Packer gridw(int colCount)
    {
        // Every modifier calls setConstraints again, which is what makes the change reach the
        // layout after pack has already registered the component.
        gc.gridwidth = colCount;
        setConstraints(component, gc);

        return this;
    }

    public Packer gridh(int rowCount)
    {
        gc.gridheight = rowCount;
        setConstraints(component, gc);

        return this;
    }

    public Packer fillx()
    {
        // A weight of 1 lets the component take a share of the spare width. Cells with weight 0
        // keep their preferred width.
        return fillx(1);
    }

    public Packer fillx(double weight)
    {
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.weightx = weight;
        setConstraints(this.component, gc);

        return this;
    }

    public Packer filly()
    {
        return filly(1);
    }

    public Packer filly(double weight)
    {
        // fill holds one mode, so calling filly after fillx switches to VERTICAL. The weightx set
        // earlier stays. fillboth sets both directions.
        gc.fill = GridBagConstraints.VERTICAL;
        gc.weighty = weight;
        setConstraints(this.component, gc);

        return this;
    }

    public Packer fillboth()
    {
        return fillboth(1, 1);
    }

    public Packer fillboth(double weightX, double weightY)
    {
        gc.fill = GridBagConstraints.BOTH;
        gc.weightx = weightX;
        gc.weighty = weightY;
        setConstraints(this.component, gc);

        return this;
    }

    public Packer inset(int top, int left, int bottom, int right)
    {
        // Replaces all four insets at once, so a later inset call overrides an earlier one
        // completely.
        gc.insets = new Insets(top, left, bottom, right);
        setConstraints(this.component, gc);

        return this;
    }

    public Packer weightx(double weight)
    {
        gc.weightx = weight;
        setConstraints(this.component, gc);

        return this;
    }

    public Packer weighty(double weight)
    {
        gc.weighty = weight;
        setConstraints(this.component, gc);

        return this;
    }

    public Packer north()
    {
        // Only one anchor applies, and the last call wins. It matters only when the component does
        // not fill its cell.
        gc.anchor = GridBagConstraints.NORTH;
        setConstraints(this.component, gc);

        return this;
    }

    public Packer south()
    {
        gc.anchor = GridBagConstraints.SOUTH;
        setConstraints(this.component, gc);

        return this;
    }

    public Packer east()
    {
        gc.anchor = GridBagConstraints.EAST;
        setConstraints(this.component, gc);

        return this;
    }

    public Packer west()
    {
        gc.anchor = GridBagConstraints.WEST;
        setConstraints(this.component, gc);

        return this;
    }

    public Packer northwest()
    {
        gc.anchor = GridBagConstraints.NORTHWEST;
        setConstraints(this.component, gc);

        return this;
    }

    public Packer southwest()
    {
        gc.anchor = GridBagConstraints.SOUTHWEST;
        setConstraints(this.component, gc);

        return this;
    }

    public Packer northeast()
    {
        gc.anchor = GridBagConstraints.NORTHEAST;
        setConstraints(this.component, gc);

        return this;
    }

    public Packer southeast()
    {
        gc.anchor = GridBagConstraints.SOUTHEAST;
        setConstraints(this.component, gc);

        return this;
    }
}
