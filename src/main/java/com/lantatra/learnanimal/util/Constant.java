/*
 * Holds fixed storage paths and file names as compile-time string constants.
 */
package com.lantatra.learnanimal.util;

public class Constant {
	/**
	 * Temporary folder on external storage.
	 */
	public static final String SDCAR_TEMP_PATH = "/sdcard/learnanimal/temp";
	public static final String DAOHANG = "nbStory.sqlite";
	public static final String DB_PATH = "/data/data/com.qqdw.learnanimal/databases/";
	public static final String CONNAME = "e";
}
