/*
 * Holds three shared page lists as static fields; each starts null until assigned elsewhere.
 */
package com.lantatra.learnanimal.util;

import java.util.List;

public class BaseData {
	
	public static List<PageItem> pageListYou = null;
	
	public static List<PageItem> pageListTong = null;
	
	public static List<PageItem> pageListBao = null;

}
