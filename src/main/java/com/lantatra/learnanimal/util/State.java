/*
 * Global mutable page state in static fields: the index starts at 0 of 5 pages, and the current
 * list starts null.
 */
package com.lantatra.learnanimal.util;

import java.util.List;

public class State {
	public static int pageIndex = 0; //页数
	public static List<PageItem> currentList = null;
	public static boolean isReadForme= true; //是不是朗读给我听
	public static int select = 0; //选择第几项
	public static int pageCount = 5; //全部的页数
}
