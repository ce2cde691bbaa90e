/*
 * Pairs a background file name with an audio name for one page.
 */
package com.lantatra.learnanimal.util;

public class PageItem {
	public String bgName;//背景文件
	public String audioName;
}
