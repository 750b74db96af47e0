/*
 * Checks Rand's generators by sampling 500 times. Integer and long bounds are both inclusive,
 * floats and doubles stay in a half-open range, list picks and dates stay in bounds, and strings
 * use only the enabled character ranges. With so many draws, every value of a small range is very
 * likely to appear.
 */
package valtelin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class RandTest {

    @Test
    public void valuesStayInTheirBounds() {
        Set<Object> ints = new HashSet<Object>(), longs = new HashSet<Object>(), bools = new HashSet<Object>();
        Set<Object> negativeLongs = new HashSet<Object>();
        List<String> list = Arrays.asList("a", "b");
        for(int i = 0; i < 500; i++) {
            // The sets collect distinct draws, so the assertions after the loop can check that
            // every value of each inclusive range came up.
            ints.add(Rand.intRand(3, 4));
            longs.add(Rand.longRand(1, 3));
            negativeLongs.add(Rand.longRand(-3, -1));
            bools.add(Rand.booleanRand());
            float f = Rand.floatRand(1, 2);
            assertTrue(f >= 1 && f < 2);
            double d = Rand.doubleRand(-1, 0);
            assertTrue(d >= -1 && d < 0);
            assertTrue(list.contains(Rand.randomListElement(list)));
            GregorianCalendar cal = new GregorianCalendar();
            cal.setTime(Rand.randomDate());
            assertTrue(cal.get(GregorianCalendar.YEAR) <= 2007);
        }
        // both bounds are reached for ints and longs
        assertEquals(new HashSet<Object>(Arrays.asList(3, 4)), ints);
        assertEquals(new HashSet<Object>(Arrays.asList(1L, 2L, 3L)), longs);
        assertEquals(new HashSet<Object>(Arrays.asList(-3L, -2L, -1L)), negativeLongs);
        // Both true and false came up.
        assertEquals(2, bools.size());
        assertTrue(Rand.randomColor() != null);
    }

    @Test
    public void stringsComeFromTheEnabledRanges() {
        // The first flag gives upper case and the last gives digits, as the patterns show. The
        // one-argument form gives letters of both cases.
        assertTrue(Rand.randomString(50, false, false, true).matches("[0-9]{50}"));
        assertTrue(Rand.randomString(50, true, false, false).matches("[A-Z]{50}"));
        assertTrue(Rand.randomString(50).matches("[A-Za-z]{50}"));
        try {
            // With every range switched off there is nothing to pick from, so an
            // IllegalArgumentException is expected.
            Rand.randomString(5, false, false, false);
            fail("no range enabled");
        } catch(IllegalArgumentException e) {
        }
    }
}
