/*
 * Holds one process-wide boolean flag, which stays false until some code sets it.
 */
package com.lantatra.dianququ.util;

public class FlagUtil {
	public static boolean back = false;

}
