/*
 * Checks MathUtils against fixed inputs with hand-worked expected outputs. It covers the
 * percentage table printed by main, percentages with and without a range start, fitting an image
 * into a rectangle, and helpers for angles, distances and ranges.
 */
package valtelin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;

import org.junit.Test;

import valtelin.SwingTests;

public class MathUtilsTest {

    @Test
    public void mainPrintsThePercentTable() throws Exception {
        String [] lines = SwingTests.printed(() -> {
            MathUtils.main(new String [0]);
            return null;
        }).trim().split("\\R");
        assertEquals(9, lines.length);
        assertEquals("weight 160.0, perc 0.0", lines[0]);
        assertEquals("weight 240.0, perc 50.0", lines[4]);
        assertEquals("weight 320.0, perc 100.0", lines[8]);
    }

    @Test
    public void percentagesAndFittedRects() {
        // 30 of 120 is 25 percent, and a total of 0 gives 0.
        assertEquals(25, MathUtils.getPerc(30, 120), 0);
        assertEquals(0, MathUtils.getPerc(30, 0), 0);
        // With a start value, -5 lies halfway from -10 to 0 and gives 50, while an empty range
        // from 10 to 10 gives 0.
        assertEquals(50, MathUtils.getPerc(-5, -10, 0), 0);
        assertEquals(0, MathUtils.getPerc(30, 10, 10), 0);
        // too wide to fit by height, so it fits the width and is centred
        assertEquals(new Rectangle(0, 25, 100, 50), MathUtils.getResizedImageRect(200, 100, new Rectangle(0, 0, 100, 100)));
        // An image 100 by 200 scaled to height 100 becomes 50 wide, centred in x at 10 + (100 -
        // 50) / 2 = 35.
        assertEquals(new Rectangle(35, 10, 50, 100), MathUtils.getResizedImageRect(100, 200, new Rectangle(10, 10, 100, 100)));
        // An image of zero width gives an empty rectangle.
        assertEquals(new Rectangle(), MathUtils.getResizedImageRect(0, 100, new Rectangle(0, 0, 100, 100)));
    }

    @Test
    public void anglesDistancesAndRanges() {
        // A direction toward negative y comes back as 1.5 pi rather than -0.5 pi.
        assertEquals(1.5 * Math.PI, MathUtils.getRadiansBetweenPoints(0, 0, 0, -1), 1e-9);
        assertEquals(0.5 * Math.PI, MathUtils.getRadiansBetweenPoints(0, 0, 0, 1), 1e-9);
        // A 3-4-5 triangle: dx is 3 and dy is 4.
        assertEquals(5, MathUtils.getDistanceBetweenPoints(1, 1, 4, 5), 1e-9);

        // The difference takes the short way round: 10 minus 350 gives 20, not -340, and the sign
        // gives the direction.
        assertEquals(20, MathUtils.getDifferenceDegrees(10, 350), 1e-9);
        assertEquals(-20, MathUtils.getDifferenceDegrees(350, 10), 1e-9);
        assertEquals(-30, MathUtils.getDifferenceDegrees(10, 40), 1e-9);
        assertEquals(Math.toRadians(20), MathUtils.getDifferenceRadians(Math.toRadians(10), Math.toRadians(350)), 1e-9);
        assertEquals(Math.toRadians(-30), MathUtils.getDifferenceRadians(Math.toRadians(10), Math.toRadians(40)), 1e-9);

        // between excludes its bounds, while inRange includes them.
        assertFalse(MathUtils.between(1, 1, 2));
        assertTrue(MathUtils.between(1.5, 1, 2));
        assertTrue(MathUtils.inRange(1, 1, 2));
        assertTrue(MathUtils.inRange(2, 1, 2));
        // 270 maps to -90, and 180 itself is kept rather than turned into -180.
        assertEquals(-90, MathUtils.normalizeDegreesTo180(270));
        assertEquals(180, MathUtils.normalizeDegreesTo180(180));
        assertEquals(-170, MathUtils.normalizeDegreesTo180(-170));
    }
}
