/*
 * Shows the start screen with an ad banner, a start image and a second image, and plays the
 * welcome sound while the screen is visible. Tapping start stops that sound, fills the shared
 * State.currentList with fifty page items and opens StoryPageActivity. The back key asks for
 * confirmation before ending the process. onResume and onPause start and free the single
 * MediaPlayer field, so the sound stops whenever the screen is covered.
 */
package com.lantatra.learnanimal.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.baidu.mobads.BaiduManager;
import com.lantatra.learnanimal.R;
import com.lantatra.learnanimal.database.DBUtil;
import com.lantatra.learnanimal.util.PageItem;
import com.lantatra.learnanimal.util.State;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PromptActivity extends Activity implements OnClickListener {

	private DBUtil dbUtil;
	private ImageView more;
	private int width;
	private int height;
	private TextView mShowTextView;
	private TextView mBalanceTextView;
	private static ProgressDialog progressDialog = null;
	RelativeLayout mAdContainer;
	private ImageView start;
	private int count;
	private MediaPlayer player;
	private final static int PICTURE_WIDTH = 1024;
	private final static int PICTURE_HEIGHT = 768;

	public Handler handler = new Handler() {
	};

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.setDebugMode(false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.prompt);
		// Initialisation comes before the banner view below is created and added to its layout.
		BaiduManager.init(this);
		
		// 获取广告条
		LinearLayout adviewLayout = (LinearLayout) findViewById(R.id.adview_layout);
		AdView adView = new AdView(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		adviewLayout.addView(adView, lp);
		
		DisplayMetrics dm = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(dm);  
        height = dm.heightPixels;  
        // The screen size is read before initView, which scales every margin and size by it.
        width = dm.widthPixels;	
		start = (ImageView)findViewById(R.id.imageView01);
		more = (ImageView)findViewById(R.id.imageView02);
		initView();
        start.setOnClickListener(this);
        more.setOnClickListener(this);
		
	}

	@Override
	protected void onResume() {
		startAudio();
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		releasePlayer();
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Releasing first keeps a second resume from leaving an earlier player running.
	 */
	public void startAudio() {
		releasePlayer();
		player = MediaPlayer.create(this, R.raw.welcome);
		player.start();
	}
	
	/**
	 * Builds items 1 to 50: item 0 gets "liste1.jpg" and "ez1.mp3". Both loops use the same item
	 * objects, so the returned list holds fifty items with both names set.
	 */
	public List<PageItem> getData(){  
		List<PageItem> list2=new ArrayList<PageItem>();
		count = 50;
		for(int i = 0; i < count; i++){   
			PageItem item = new PageItem();
			item.bgName = "liste" + String.valueOf(i+1) + ".jpg";
			list2.add(item);
		} 
		List<PageItem> list=new ArrayList<PageItem>();
		for(int i = 0; i < count; i++){   
			PageItem item = list2.get(i);
			item.audioName = "ez" + String.valueOf(i+1) + ".mp3";
			list.add(item);
		}
		return list;
	}

	/**
	 * Must follow open, because dbUtil is only assigned there.
	 */
	private void close() {
		dbUtil.close();
	}

	private void open(String dbName) {
		// Each call creates a new DBUtil for the given database name and opens it.
		dbUtil = new DBUtil(this,dbName);
		dbUtil.open();
	}
	
	public void initView(){
		RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams)start.getLayoutParams();
		// Positions are in 1024x768 design units, so on a 2048x1536 screen the start image sits
		// 200 px in and is 1600x1200 px.
		rp.setMargins(width*100/PICTURE_WIDTH, height*100/PICTURE_HEIGHT, 0, 0);//这种方式你不用担心控件会因为图片大小的原因而变的扭曲走样
		rp.width = width*800/PICTURE_WIDTH;
		rp.height = height*600/PICTURE_HEIGHT;
		start.setLayoutParams(rp);
		RelativeLayout.LayoutParams rp1 = (RelativeLayout.LayoutParams)more.getLayoutParams();
		rp1.setMargins(width*590/PICTURE_WIDTH, height*380/PICTURE_HEIGHT, 0, 0);//这种方式你不用担心控件会因为图片大小的原因而变的扭曲走样
		rp1.width = width*250/PICTURE_WIDTH;
		rp1.height = height*250/PICTURE_HEIGHT;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The exit question and both buttons are built in one chain and shown at once.
			new AlertDialog.Builder(this)
					.setIcon(R.drawable.alert_dialog_icon)
					.setTitle("退出应用")
					.setMessage("您确定要退出?")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									try {
										// Ends the whole app process rather than only this screen.
										Process.killProcess(Process.myPid());
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								// Cancel does nothing, so the dialog simply closes and the screen
								// stays open.
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();
			// The key is used up here, so the screen stays behind the dialog.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void onClick(View v) {
		// Only the start image is handled here; a tap on the other image falls through with no
		// effect.
		if (v == start) {
			releasePlayer();
			State.currentList = getData();
			Intent intent = new Intent(this, StoryPageActivity.class);
			this.startActivity(intent);
		} 
	}
	
	/**
	 * Stops and frees the player, then clears the field so a later call does nothing until a new
	 * sound is created.
	 */
	private void releasePlayer()
    {
        if (player != null) {
            player.stop();
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
    }

}
