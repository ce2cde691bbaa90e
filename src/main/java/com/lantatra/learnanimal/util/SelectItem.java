package com.lantatra.learnanimal.util;

/**
 * 选择项的控件信息
 * 
 *
 */
public class SelectItem {
	public String soundName;//声音文件
	public int height; //控件的高
	public int width; //控件的宽
	public int imageX; //控件X坐标
	public int imageY; //控件Y坐标
	/**
	 * option and right are plain ints, and nothing here limits their range.
	 */
	public int option; //选项位置
	public int right; //是否是正确答案
}
