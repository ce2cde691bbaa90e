/*
 * Holds one item's details in static fields, so all code shares and overwrites the same single set
 * of values.
 */
package com.lantatra.dianququ.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class DialogItem {
	public static String name;
	public static String size;
	public static String price;
	public static String uri;
	public static String desc;
	/**
	 * The picture can be held four ways: resource id, URL, Bitmap or Drawable.
	 */
	public static int picId;
	public static String picUrl;
	public static Bitmap pic;
	public static Drawable drawable;
	public static String edition;
}
