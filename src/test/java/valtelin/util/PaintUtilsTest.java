/*
 * Checks the PaintUtils colour and drawing helpers by painting into an in-memory image and reading
 * pixels back. One test pins the darkness threshold using greys and single channels. The other
 * checks that each drawing helper leaves the Graphics paint or colour as it found it, and that its
 * pixels land where expected.
 */
package valtelin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class PaintUtilsTest {

    @Test
    public void darknessIsWeightedBrightness() {
        // a grey's brightness is its level, so the threshold 108 is still dark
        assertTrue(PaintUtils.isColorDark(108, 108, 108));
        // A grey of 110 already counts as light, so the cut lies between 108 and 110.
        assertFalse(PaintUtils.isColorDark(110, 110, 110));
        // green weighs most and blue least
        assertFalse(PaintUtils.isColorDark(0, 140, 0));
        assertTrue(PaintUtils.isColorDark(0, 0, 255));
        // alpha is ignored
        assertTrue(PaintUtils.isColorDark(0xFF000080));
        assertFalse(PaintUtils.isColorDark(Color.YELLOW));
    }

    @Test
    public void drawingHelpersPaintAndRestore() {
        BufferedImage img = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setPaint(Color.GREEN);

        // The green paint set above is what each helper must put back.
        PaintUtils.drawButtonSquare(g, 0, 0, 40, 40, Color.GRAY, false);
        assertEquals(Color.GREEN, g.getPaint());
        // raised: lit on top, shaded at the bottom; down swaps them
        assertTrue(img.getRGB(20, 0) != img.getRGB(20, 39));
        // Comparing the red level of the top and bottom edge rows at x 20 tells highlight from
        // shadow on the gray square.
        assertTrue(new Color(img.getRGB(20, 0)).getRed() > new Color(img.getRGB(20, 39)).getRed());
        PaintUtils.drawButtonSquare(g, 0, 0, 40, 40, Color.GRAY, true);
        assertTrue(new Color(img.getRGB(20, 0)).getRed() < new Color(img.getRGB(20, 39)).getRed());

        PaintUtils.drawDiagonalGradient(g, 50, 0, 50, 50, Color.WHITE, Color.BLACK);
        assertEquals(Color.GREEN, g.getPaint());
        // The gradient runs from white at the top left to black at the bottom right, so a pixel
        // near the top-left corner of the 50 by 50 area is brighter than one near its bottom-right
        // corner.
        assertTrue(new Color(img.getRGB(51, 1)).getRed() > new Color(img.getRGB(98, 48)).getRed());

        g.setColor(Color.BLUE);
        PaintUtils.drawRect(new Rectangle(10, 60, 20, 20), Color.RED, g);
        assertEquals(Color.BLUE, g.getColor());
        // Pixel (10, 70) lies on the left edge of the rectangle, which is drawn in red.
        assertEquals(Color.RED.getRGB(), img.getRGB(10, 70));

        // ovals and polygons are placed by their centre
        PaintUtils.fillOval(70, 70, 10, 10, g);
        // The oval's given centre pixel is blue. The polygon's points from -5 to 5 are offsets
        // around (90, 90), so (88, 88) falls inside it.
        assertEquals(Color.BLUE.getRGB(), img.getRGB(70, 70));
        PaintUtils.fillPolygon2D(new double [] { -5, 5, 5, -5 }, new double [] { -5, -5, 5, 5 }, 90, 90, g);
        assertEquals(Color.BLUE.getRGB(), img.getRGB(88, 88));

        // the slash runs from lower left to upper right
        g.setColor(Color.WHITE);
        PaintUtils.drawCircleSlash(new Rectangle(50, 50, 20, 20), g);
        // In the 20 by 20 box at (50, 50), the points (52, 67) near the lower left and (67, 52)
        // near the upper right lie on the slash. (55, 55) lies on the other diagonal and stays
        // unpainted.
        assertEquals(Color.WHITE.getRGB(), img.getRGB(52, 67));
        assertEquals(Color.WHITE.getRGB(), img.getRGB(67, 52));
        assertTrue(Color.WHITE.getRGB() != img.getRGB(55, 55));
    }
}
