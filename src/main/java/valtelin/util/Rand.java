package valtelin.util;

import java.awt.Color;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Random;

/** Utility methods for creating random values of various types
 *
 */

public class Rand {
	private static Random intRnd;
	private static Random fltRnd;
	private static Random dblRnd;
	private static GregorianCalendar cal;
	
	public static int intRand(int low, int high)
	{
		if (intRnd == null)
			intRnd = new Random();
		// Both bounds are inclusive: intRand(0, 255) draws from 256 values. nextInt throws
		// IllegalArgumentException when high is below low.
		return intRnd.nextInt(high - low + 1) + low;
	}
	public static long longRand(long low, long high)
	{
		// Adding 1.0 and flooring makes high reachable: longRand(1, 3) draws a double in [1, 4)
		// and floors it to 1, 2 or 3; a cast would round negatives up.
		return (long) Math.floor(doubleRand(low, high+1.0));
	}
	public static float floatRand(float low, float high)
	{
		if (fltRnd == null)
			fltRnd = new Random();
		// nextFloat lies in [0, 1), so the result lies in [low, high) and high itself is never
		// returned.
		return (fltRnd.nextFloat() * (high-low)) + low;
	}
	
	public static double doubleRand(double low, double high)
	{
		if (dblRnd == null)
			dblRnd = new Random();
		return (dblRnd.nextDouble() * (high-low)) + low;
	}
	
	public static boolean booleanRand()
	{
		// Draws of 1073741824 and above give true and lower draws give false, so the two outcomes
		// are close to even.
		return intRand(1, Integer.MAX_VALUE) > (Integer.MAX_VALUE/2);
	}
   
	/** get a random element from the given list */
	public static <T> T randomListElement(List<T> values)
	{
		// An empty list asks for the range 0..-1, which intRand rejects with
		// IllegalArgumentException.
		int index = intRand(0, values.size()-1);
		return values.get(index);
	}

	/** get a random color */
	public static Color randomColor()
	{
		return new Color(intRand(0, 255), intRand(0, 255), intRand(0, 255));
	}

	/** Create a random string out of upper and lower case letters of length length */
	public static String randomString(int length)
	{
		return randomString(length, true, true, false);
	}
	/** Create a random string out of characters of length length 
	 * @param includeUpperCase if true the resulting string will have chars in range {A-Z}
	 * @param includeLowerCase if true the resulting string will have chars in range {a-z}
	 * @param includeNumbers if true the resulting string will have chars in range {0-9}
	 **/
	public static String randomString(int length, boolean includeUpperCase, boolean includeLowerCase, boolean includeNumbers)
	{
		if (!includeUpperCase && !includeLowerCase && !includeNumbers) throw new IllegalArgumentException("At least one of includeUpperCase, includeLowerCase, or includeNumbers must be true");
		StringBuilder sb = new StringBuilder(length);
		int val = 0;
		for (int i = 0; i < length; /**/)
		{
			// Draws any code 0..255 and keeps it only if it falls in an enabled range. The check
			// above guarantees one range is on, so the loop can finish.
			val = intRand(0, 255);
			if (includeNumbers && val > 47 && val < 58)
			{ sb.append((char) val); i++; }
			else if (includeUpperCase && val > 64 && val < 91)
			{ sb.append((char) val); i++; }
			else if (includeLowerCase && val > 96 && val < 123)
			{ sb.append((char) val); i++; }
		}
		return sb.toString();
	}
        
        /** Get a randomized date */
		public static Date randomDate()
		{
				int year = Rand.intRand(1, 2007);
				int month = Rand.intRand(0, 11);
				int day = Rand.intRand(1, 31);
				int hour = Rand.intRand(0, 23);
				int minute = Rand.intRand(0, 59);
				int second = Rand.intRand(0, 59);
				int millis = Rand.intRand(0, 999);
				// One calendar is reused across calls. Every field is overwritten, and lenient
				// rollover turns day 31 of a shorter month into a day of the next month.
				if (cal == null)
					cal = new GregorianCalendar();
				cal.set(Calendar.YEAR, year);
				cal.set(Calendar.MONTH, month);
				cal.set(Calendar.DAY_OF_MONTH, day);
				cal.set(Calendar.HOUR_OF_DAY, hour);
				cal.set(Calendar.MINUTE, minute);
				cal.set(Calendar.SECOND, second);
				cal.set(Calendar.MILLISECOND, millis);
				return cal.getTime();
		}
}
