/*
 * Holds one list entry's text fields per instance, plus a reference to an ImageView.
 */
package com.lantatra.dianququ.util;

import android.widget.ImageView;

public class ListItem {
	public  String info;
	public  String title;
	public  String picUrl;
	public  String size;
	public  String version;
	public  String price;
	public  String uri;
	public ImageView iv;
}
