package valtelin.util;

/**
 * ListUtils contains null-safe utilities for arrays and lists
 *
 */

public class ListUtils {

	/** NPE safe length of an array
	 * @param arr The array to measure
	 * @return The length of the array, or 0 for null
	 */
	public static int size(Object[] arr)
	{
		if (arr == null) return 0;
		return arr.length;
	}
}
