/*
 * Checks StringUtils helpers against small fixed strings, paying attention to null and blank
 * input. The helpers shown answer such input with an empty string or a boolean rather than an
 * exception. Text measures are compared with font metrics taken from an in-memory image, so
 * expected widths come from the same font the code measures with.
 */
package valtelin.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void checksAndKeyValues() {
        assertTrue(StringUtils.containsIllegalXML("a < b"));
        assertFalse(StringUtils.containsIllegalXML(null));
        assertTrue(StringUtils.isEmpty(" \t"));
        // Blank text counts as empty, and so does null.
        assertTrue(StringUtils.isEmpty(null));
        // isTrue ignores case and accepts yes, on and t.
        assertTrue(StringUtils.isTrue("Yes") && StringUtils.isTrue("on") && StringUtils.isTrue("t"));
        assertFalse(StringUtils.isTrue("no") || StringUtils.isTrue(null));

        // getValue trims the part after the first '=' and stops at the next one, so a=b=c gives b.
        // Text without '=' gives an empty string.
        assertEquals("value", StringUtils.getValue("key = value"));
        assertEquals("b", StringUtils.getValue("a=b=c"));
        assertEquals("", StringUtils.getValue("novalue"));
        assertEquals("", StringUtils.getValue(null));
        // a leading and trailing delimiter each give an empty entry
        assertArrayEquals(new String [] { "", "a", "b", "" }, StringUtils.splitAndTrim(", a , b,", ","));

        // Two nulls count as equal, but null against text does not.
        assertTrue(StringUtils.equalsIgnoreCase(null, null));
        assertFalse(StringUtils.equalsIgnoreCase("a", null));
        assertTrue(StringUtils.equalsIgnoreCase("aBc", "AbC"));
        assertTrue(StringUtils.containsIgnoreCase("Hello", "ELL"));
        // A null search string counts as contained, but null text contains nothing.
        assertTrue(StringUtils.containsIgnoreCase("Hello", null));
        assertFalse(StringUtils.containsIgnoreCase(null, "a"));
    }

    @Test
    public void caseTrimPadAndSubstring() {
        // properCase upper-cases the first letter and lower-cases the rest, while capitalized
        // upper-cases every letter.
        assertEquals("Hello", StringUtils.properCase("hELLO"));
        assertEquals("HELLO", StringUtils.capitalized("hELLO"));
        assertEquals("", StringUtils.safeTrim(null));
        // appendWith pads on the right to length 3. prependWith adds whole copies of its pad in
        // front until the length reaches at least 3, so xy goes before ab to make 4 characters.
        assertEquals("a  ", StringUtils.appendWith("a", " ", 3));
        assertEquals("xyab", StringUtils.prependWith("ab", "xy", 3));
        assertEquals("ab", StringUtils.trimLeading("xxab", "x"));
        // A start equal to the length gives an empty string, and an end past the length is
        // clipped.
        assertEquals("bc", StringUtils.substring("abc", 1));
        assertEquals("", StringUtils.substring("abc", 3));
        assertEquals("abc", StringUtils.substring("abc", 1, 10));
        assertEquals("", StringUtils.substring(null, 0));
        // The subnet is made of the first two dotted parts.
        assertEquals("10.1", StringUtils.getIPSubnet("10.1.2.3"));
    }

    @Test
    public void timesAndElapsedTime() {
        // kk counts hours 1 to 24
        assertEquals("01/01/70 2400:00", StringUtils.getZuluTimeFormatted(0));
        assertTrue(StringUtils.getLocalTimeFormatted().matches("\\d\\d/\\d\\d/\\d\\d \\d{4}:\\d\\d"));
        // 13553668 ms is 3 hours (10800000), 45 minutes (2700000) and 53.668 seconds. Single units
        // are not pluralised, and zero hours and minutes are left out.
        assertEquals("3 Hours, 45 Minutes, 53.668 Seconds", StringUtils.getElapsedTime(13553668));
        assertEquals("1 Hour, 1 Minute, 1.005 Seconds", StringUtils.getElapsedTime(3661005));
        assertEquals("0.500 Seconds", StringUtils.getElapsedTime(500));
    }

    @Test
    public void textMeasuresAndTruncation() {
        Graphics g = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).getGraphics();
        // The width of Hello... is used as the limit, so the expected cut is exactly Hello
        // followed by the ellipsis.
        int width = g.getFontMetrics().stringWidth("Hello...");
        assertEquals(new Rectangle(0, 0, g.getFontMetrics().stringWidth("abc"),
                                   g.getFontMetrics().getMaxAscent() + g.getFontMetrics().getMaxDescent()),
                     StringUtils.getRect("abc", g));
        assertTrue(StringUtils.getHeight(g) > 0);

        assertEquals("Hello...", StringUtils.truncateString("Hello World", width, g));
        assertEquals("Hello", StringUtils.truncateString("Hello", width, g));
        // A width of 0 returns the text uncut.
        assertEquals("Hello World", StringUtils.truncateString("Hello World", 0, g));
        // narrower than "..." itself
        assertEquals("...", StringUtils.truncateString("Hello World", 1, g));
        assertEquals("", StringUtils.truncateString(null, width, g));
    }
}
