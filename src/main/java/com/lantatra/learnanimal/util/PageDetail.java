package com.lantatra.learnanimal.util;

/**
 * 控件的信息
 * 
 *
 */
public class PageDetail {
	/**
	 * Fields start as null or 0 until the caller sets them.
	 */
	public String soundName;//声音文件
	public int height; //控件的高
	public int width; //控件的宽
	public int imageX; //控件X坐标
	public int imageY; //控件Y坐标

}
