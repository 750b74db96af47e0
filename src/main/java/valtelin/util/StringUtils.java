package valtelin.util;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * StringUtils contains utilities for handling Strings and getting String representation of the current time
 *
 */

public class StringUtils {

	public static final String DEGREE_SYMBOL = "\u00B0";
	/**
	 * SimpleDateFormat is not thread-safe, so each use locks this shared instance. Its zone is
	 * reset on every call because the local and GMT methods share it.
	 */
	private static final DateFormat dateFormat = new SimpleDateFormat("MM/dd/yy kkmm:ss");
    public static String[] XML_ILLEGAL_CHARS = new String[] { "&", ">", "<", "\"", "'"};

	/** Tests a String against a list of known illegal XML characters. Note that this implementation assumes singlular character detection. Entity-resolving regex are not supported.
	 *
	 * @param str The String to test.
	 * @return True if the String contains any illegal characters such as <, >, ", or &. False otherwise.
	 */
	public static boolean containsIllegalXML(String str)
	{
		// Null counts as empty, so it contains nothing and gives false.
		str = safeString(str);
		for (String illegalChar: XML_ILLEGAL_CHARS)
		{
			if (str.contains(illegalChar)) return true;
		}
		return false;
	}
	
	/** Compare the given String to "" and return the result
	 * @param str The String to test
	 * @return True if string is null or blank after trimming, false otherwise.
	 */
	public static boolean isEmpty(String str)
	{
		// A string of only whitespace also counts as empty.
		return str == null || str.trim().length() == 0;		
	}
	
	/** Convert the given String to a boolean value, properly handles null
	 * @param str The String to test
	 * @return true if the String (uppercased and tested) equals:
	 * TRUE, T, Y, YES, ON 
	 */
	public static boolean isTrue(String str)
	{
		// Null becomes "", which matches none of the words, so it gives false.
		str = safeString(str);
		String uStr = str.toUpperCase();
		return (uStr.equals("TRUE") || uStr.equals("T") || uStr.equals("YES") || uStr.equals("Y") || uStr.equals("ON"));		
	}
	
	/** given a key-value pair return the value for the key
	 * @param keyValuePair the key-value pair to parse
	 */
	public static String getValue(String keyValuePair)
	{
		// "key = value" gives "value", and "a=b=c" gives "b". A value with no "=" gives "", and so
		// does null.
		String[] arr = splitAndTrim(keyValuePair, "=");
		if (ListUtils.size(arr) < 2) return "";
		return arr[1];
	}

	/** Handles null values, NPE-proof.
	 * @param str1 The first String to compare against the second.
	 * @param str2 The second String to compare against the first.
	 * @return True if str1 and str2 are both null or are equal ignoring case.
	 */
	public static boolean equalsIgnoreCase(String str1, String str2)
	{
		if (str1 == null && str2 == null) return true;
		if (str1 == null || str2 == null) return false;
		return str1.toUpperCase().equals(str2.toUpperCase());
	}

	/** Handles null values, NPE-proof.
	 *
	 * @param str1 The String to test against
	 * @param str2 The String to test against
	 * @return true if the first string contains the second string, ignoring case
	 */
	public static boolean containsIgnoreCase(String str1, String str2)
	{
		// Null behaves as "". An empty or null str2 is contained in every string, so the result is
		// then true.
		str1 = safeString(str1).toUpperCase();
		str2 = safeString(str2).toUpperCase();
		return str1.contains(str2);
	}


	/** Returns the string with a capitol first letter and lowercase remaining letters
	 *
	 * @param str The string to return as properCase
	 * @return
	 */
	public static String properCase(String str)
	{
		// str must be non-null with at least one character; substring(0, 1) on "" throws.
		return str.substring(0, 1).toUpperCase() + str.substring(1, str.length()).toLowerCase();
	}

	/** Returns the string with a capitol first letter and remaining letter cases unchanged
	 * @param str The string to convert to un-lowercased english capitalized
	 * @return
	 */
	public static String capitalized(String str)
	{
		return str.substring(0, 1).toUpperCase() + str.substring(1, str.length());
	}

	/** NPE safe casting from Object to String
	 * @param obj Object to convert to a string
	 * @return
	 */
	public static String safeString(Object obj)
	{
		if (obj == null) return "";
		return obj.toString();
	}

	/** Handles null values, NPE-proof.
	 *
	 * @param str  The string to trim leading and trailing characters from
	 */
	public static String safeTrim(String str)
	{
		return safeString(str).trim();
	}
	
	/** Split the given string according to the delimeter and trim each entry in the resulting array
	 * This method is NPE-proof. Null values are treated as empty-strings.
	 * @param str the String to split.
	 * @param delim The delimeter with which to split str.
	 * @return
	 */
	public static String[] splitAndTrim(String str, String delim)
	{
		str = safeString(str);
		// A leading or trailing delimiter gets a tab added on that side. split then yields an
		// entry there, and trimming turns it into "". For example, "=a=" gives ["", "a", ""]
		// instead of dropping the trailing entry. split reads delim as a regular expression.
		if (str.startsWith(delim)) str = "\t" + str;
		if (str.endsWith(delim)) str = str + "\t";
		String[] arr = str.split(delim);
		for (int i = 0; i < arr.length; i++) arr[i] = safeTrim(arr[i]);
		return arr;
	}

	/** Truncate the input string to fit in the given left justified space, replacing trailing end with "..."
	 * If the str is null or empty (length is 0) str is returned unchanged.
	 * This method is NPE-proof. Null values are treated as empty-strings.
	 * @param str the String to examine and truncate
	 * @param maxWidth The max number of pixels
	 * @param g The graphics context used to determine the width of the string
	 */
	public static String truncateString(String str, int maxWidth, Graphics g)
	{
		str = safeString(str);
		// Blank strings and non-positive widths skip measuring and are returned as given.
		if (isEmpty(str) || maxWidth <= 0) return str;
		String tmpStr = str;
		int strW = getWidth(str, g);
		int lastCharPos = str.length();
		// Each pass removes one more character from the original and measures it again with "..."
		// appended. The first, and so longest, prefix that fits is returned; if none does, "..."
		// alone is.
		while(strW > maxWidth && lastCharPos > 0)
		{
			tmpStr = str.substring(0, --lastCharPos) + "...";
			strW = getWidth(tmpStr, g);
		}
		return tmpStr;
	}

	/** Pad the given String with the given append string until it reaches at least finalLength
	 *
	 * @param str The String to be padded
	 * @param append The padding string - e.g. " "
	 * @param finalLength
	 */

	public static String appendWith(String str, String append, int finalLength)
	{
		while(str.length() < finalLength) str += append;
		return str;
	}

	/** Remove all leading occurrences of trim from str
	 *
	 * @param str
	 * @param trim
	 */
	public static String trimLeading(String str, String trim)
	{
		while(str.startsWith(trim))
		{
			// startsWith held, so indexOf is 0 and exactly one leading copy is removed per pass.
			str = str.substring(str.indexOf(trim) + trim.length(), str.length());
		}
		return str;
	}

	/** Pad the front of the given String with the given prepend string to the finalLength
	 *
	 * @param str The String to be padded
	 * @param prepend The padding string - e.g. " "
	 * @param finalLength
	 */
	public static String prependWith(String str, String prepend, int finalLength)
	{
		while(str.length() < finalLength) str = prepend + str;
		// Padding stops once the length reaches finalLength. A multi-character prepend can
		// overshoot: ("ab", "xy", 3) gives "xyab".
		return str;
	}


	/** Return a substring of the given string starting at the given position and continuing to the end of the given string.
	 *
	 * @param str The string to return a substring of.
	 * @param start The position to start at.
	 * @return The characters of the given string from start to the end of the given string.
	 */
	public static String substring(String str, int start)
	{
		str = safeString(str);
		return substring(str, start, str.length());
	}

	/** Return a substring of the given string starting at the given position and ending before the given end position.
	 * If start is beyond the end of the string, then blank is returned. If end exceeds the length of the string, then the given string is returned.
	 *
	 * @param str The string to return a substring of.
	 * @param start The position to start at.
	 * @param end The position to stop at
	 * @return
	 */
	public static String substring(String str, int start, int end)
	{
		str = safeString(str);
		// A start at or past the end gives "" before end is looked at.
		if (start >= str.length()) return "";
		if (end > str.length()) return str;
		return str.substring(start, end);
	}

	/** Get the current timestamp in the LOCAL timezone in the form MM/dd/yy kkmm:ss
	 *
	 * @return
	 */
	public static String getLocalTimeFormatted()
	{
		synchronized(dateFormat)
		{
			// The zone is set under the same lock as the format call. Otherwise a concurrent GMT
			// call could change it in between.
			dateFormat.setTimeZone(TimeZone.getDefault());
			return dateFormat.format(new Date());
		}
	}
	
	/** Get the current specified timestamp in ZULU/GMT format
	 *
	 * @return
	 */
	public static String getZuluTimeFormatted(long timestamp)
	{
		synchronized(dateFormat)
		{
                    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                    Date date = new Date(timestamp);
                    return dateFormat.format(date);
                }
	}

	/** Get a formatted and humanized String representation of the given elapsed time in milliseconds.
	 *
	 * Example: "3 Hours, 45 Minutes, 53.668 Seconds"
	 *
	 * @param time
	 * @return A humanized string
	 */
	public static String getElapsedTime(long time)
	{
		int hr=0, min=0, sec=0, millis=0;
		long newTime =time;
		// Whole hours come off first, then minutes, then seconds. For example, 13553668 ms gives 3
		// h, then 45 min from 2753668, leaving 53668: "3 Hours, 45 Minutes, 53.668 Seconds".
		while (newTime >= 1000*60*60) { hr++; newTime -= 1000*60*60; }
		while (newTime >= 1000*60) { min++; newTime -= 1000*60; }
		while (newTime >= 1000) { sec++; newTime -= 1000; }
		millis = (int) newTime;
		String hrStr = hr + "", minStr = min + "", secStr = sec + "";
		String str = "";
		// Hours and minutes are left out when zero, but seconds always appear: 500 gives "0.500
		// Seconds".
		if (hr > 0)
		{
			str += hrStr + " Hour";
			if (hr != 1) str += "s";
			str += ", ";
		}
		if (min > 0)
		{
			str += minStr + " Minute";
			if (min != 1) str += "s";
			str += ", ";
		}
		// Pads millis to three digits, so 5 ms prints ".005" rather than ".5".
		String millisStr = prependWith(millis + "", "0", 3);
		str += secStr + "." + millisStr + " Seconds";
		return str;
	}
		
	/**Get the subnet from an IP address
	 * @param ipAddress the IP address of the device
	 * @return the first two groups of numbers in the IP address 
	 */
	public static String getIPSubnet(String ipAddress)
	{
                    String[] str = ipAddress.split("\\.");
                    return str[0] + "." + str[1];
        }
	
	/** Get the bounds of the given string in the given Graphics context.
	 * The Graphics context is not retained so it is assumed that the context is either the context where the string will be drawn or has told you its current bounds.
	 * 
	 * @param str The string to test
	 * @param g The contxt in which it is to be drawn
	 * @return A rectangle with location at 0,0 and width and height expanded to accomdate the resulting string.
	 */
	public static Rectangle getRect(String str, Graphics g)
	{
		return new Rectangle(0, 0, getWidth(str, g), getHeight(g));
	}

	/** the width of the String s is obtained, using font metrics of the current font.
	 *
	 * @param str
	 * @param g
	 * @return
	 */
	public static int getWidth(String str, Graphics g)
	{
		// Measures with the context's current font, so the font must be set on g first.
		return g.getFontMetrics().stringWidth(str);
	}

	/** the height of the String is determined using the font metrics of the current font.
	 *
	 * @param g
	 * @return
	 */
	public static int getHeight(Graphics g)
	{
		return g.getFontMetrics().getMaxAscent()  + g.getFontMetrics().getMaxDescent();
	}
}
