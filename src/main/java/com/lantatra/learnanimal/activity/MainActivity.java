/*
 * Runs a listening quiz in which the train image replays the current prompt sound and five picture
 * choices are shown, one of them the matching picture. getSelectArray shuffles the numbers 1 to 50
 * into selectArray, and the shared State.select picks the current round. getSelectBT builds the
 * choice views and their tap handlers once, and replaceSelectBT reuses those same views for each
 * later round. A tap moves the train right for a right answer or left for a wrong one and changes
 * the score. When that animation ends, TrainRunListener moves to the next round after a right
 * answer and replays the prompt. A single MediaPlayer field serves every sound and is released
 * before each new one.
 */
package com.lantatra.learnanimal.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.lantatra.learnanimal.R;
import com.lantatra.learnanimal.util.SelectItem;
import com.lantatra.learnanimal.util.State;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

public class MainActivity extends Activity implements OnClickListener {

	/**
	 * The five choice views, kept in the same index order as selectList.
	 */
	Vector<ImageView> area;
	private ImageView back;
	private RelativeLayout layout;
	private RelativeLayout laytrain;
	
	private Animation translateAnimation = null;
	private int width;
	private int height;
	private MediaPlayer player;
	
	private ImageView train = null;
	/**
	 * Design size of the background picture: every position below is given in these units and
	 * scaled to the real screen.
	 */
	private final static int PICTURE_WIDTH = 1024;
	private final static int PICTURE_HEIGHT = 768;
	/**
	 * 1 when the last tapped choice was correct; both the tap guard and TrainRunListener read it.
	 */
	private int right = 0;
	private int score = 0;
	TextView mShowTextView;
	/**
	 * Order of the rounds: a permutation of 1 to 50 filled by getSelectArray.
	 */
	int[] selectArray = new int[50];
	public List<SelectItem>selectList;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);
		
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
        width = dm.widthPixels; 
        back = (ImageView)findViewById(R.id.imageback);
		layout = (RelativeLayout)this.findViewById(R.id.layout);
		laytrain = (RelativeLayout)this.findViewById(R.id.laytrain);
		initView();
        back.setOnClickListener(this);
        train = new ImageView(this);
		// Integer scaling multiplies before dividing, so on a 1280x800 screen the train is
		// 1280*350/1024 = 437 px wide and 800*300/768 = 312 px high.
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(width*350/PICTURE_WIDTH, height*300/PICTURE_HEIGHT);
		rp.setMargins(width*300/PICTURE_WIDTH, height*510/PICTURE_HEIGHT, 0, 0);//这种方式你不用担心控件会因为图片大小的原因而变的扭曲走样
		train.setLayoutParams(rp);
		int resId = getResId("train");
		train.setBackgroundResource(resId);
		laytrain.addView(train);
		mShowTextView = new TextView(this);
		RelativeLayout.LayoutParams rp1 = new RelativeLayout.LayoutParams(width*200/PICTURE_WIDTH, height*70/PICTURE_HEIGHT);
		rp1.setMargins(width*500/PICTURE_WIDTH, height*120/PICTURE_HEIGHT, 0, 0);//这种方式你不用担心控件会因为图片大小的原因而变的扭曲走样
		mShowTextView.setLayoutParams(rp1);
		mShowTextView.setTextColor(Color.DKGRAY);
		mShowTextView.setTextSize(25);
		mShowTextView.setText(score + "分");
		
		laytrain.addView(mShowTextView);
		// selectArray must be filled and State.select reset before getSelectBT reads
		// selectArray[State.select].
		getSelectArray();
		
		State.select = 0;
		getSelectBT();	
		train.setOnClickListener(new OnClickListener(){
			
			public void onClick(View v) {
				// For a round whose number is 17 this yields "ez17.mp3", trimmed to the raw
				// resource name "ez17".
				String s = "ez" + String.valueOf(selectArray[State.select]) + ".mp3";
				int pos = s.indexOf(".");
				s=s.substring(0, pos);
				try {
					releasePlayer();
					player= MediaPlayer.create(MainActivity.this, getResId(s));
					player.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	     
	    });
	}
	
	/**
	 * Draws numbers 1 to 50 and keeps each one only if it is not yet in the array, so the result
	 * holds every number once.
	 */
	private void getSelectArray() {
		Random rand = new Random();
		int number = 0;
		for (int i = 0; i < 50; i++) {
			// Zeroing first means unfilled slots never match a drawn number, because draws are
			// never 0.
			selectArray[i] = 0;
		}
		for (int i = 0; i < 50;) {
			number = rand.nextInt(50) + 1;
			boolean isEqual = false;
			for (int j = 0; j < 50; j++) {
				if (number == selectArray[j]) {
					isEqual = true;
				}
			}
			if (isEqual != true) {// --新出现的号码
				selectArray[i] = number;
				i++;
			}
		}
	}
	
	/**
	 * Builds one SelectItem and one ImageView per choice. Slot `answer` shows the round's picture
	 * and gets right = 1; the other four show nearby numbers.
	 */
	private void getSelectBT() {
		
		selectList = new ArrayList<SelectItem>();
		area = new Vector<ImageView>();
		
		Random rand = new Random();
		int answer = rand.nextInt(5);
		for(int i = 0; i < 5; i++) {
			SelectItem pd = new SelectItem();
			pd.soundName = "ez";
			// Choices step 170 design units to the right and alternate height, so slot 1 sits at
			// (260, 320).
			pd.imageX = 90+ i * 170;
			pd.imageY = 270 + (i % 2) * 50;
		  	pd.width = 160;
		  	pd.height = 180;	  	
	  		ImageView iv = new ImageView(this);
			RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(pd.width * width/PICTURE_WIDTH, pd.height*height/PICTURE_HEIGHT);
			rp.setMargins(pd.imageX * width/PICTURE_WIDTH, pd.imageY * height/PICTURE_HEIGHT, 0, 0);//这种方式你不用担心控件会因为图片大小的原因而变的扭曲走样
			iv.setLayoutParams(rp);
			int option;
			// Offsets wrap downward near the top: with round number 48, slots 0 and 1 give 49 and
			// 50, and slots 2 to 4 give 44, 45 and 46.
			if (selectArray[State.select] + i + 1 > 50) {
				option = selectArray[State.select] + i - 6;
			} else {
				option = selectArray[State.select] + 1 + i;
			}
			pd.right = 0;
			// The answer slot overwrites its computed neighbour, so the other four slots keep
			// their offsets.
			if (i == answer) {
				option = selectArray[State.select];
				pd.right = 1;
			}
			pd.option = option;
			int resId = getResId("kk" + String.valueOf(option));
			iv.setBackgroundResource(resId);
			layout.addView(iv);			
			selectList.add(pd);
			area.add(iv);
		}
		for (int i = 0; i < area.size(); i++) {
			// Final copy of the index so each listener looks up its own SelectItem.
			final int p = i;
			area.get(i).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					String s;
					// Taps are ignored while a right answer's train run goes on, so it counts once.
					if (right == 1 && !translateAnimation.hasEnded()) {
						return;
					}
					// right is taken from the tapped item before the animation starts, so the
					// guard blocks only after a right tap. Before the first tap translateAnimation
					// is null, but right is 0, so the guard never reads it.
					SelectItem pd = selectList.get(p);
					right = pd.right;
					if (pd.right == 1) {
						s = "huochelai.mp3";
						// Moves the train 900 px right over 1.5 s; the score rises by 2 and is
						// capped at 100.
						translateAnimation = new TranslateAnimation(0.1f, 900, 0.1f, 0.1f);
						translateAnimation.setDuration(1500);
						translateAnimation
								.setAnimationListener(new TrainRunListener());
						train.startAnimation(translateAnimation);
						score = score + 2;
						if(score > 100) {
							score = 100;
						}
						mShowTextView.setText(score + "分");
					} else {
						// Wrong choices play one of four error sounds by slot, so slot 4 plays
						// err1. The train moves 300 px left and the score drops by 1, never below
						// 0.
						s = "err" + String.valueOf(p%4 + 1) + ".mp3";
						translateAnimation = new TranslateAnimation(0.1f, -300.1f, 0.1f, 0.1f);
						translateAnimation.setDuration(1000);
						translateAnimation
								.setAnimationListener(new TrainRunListener());
						train.startAnimation(translateAnimation);
						score = score - 1;
						if(score < 0) {
							score = 0;
						}
						mShowTextView.setText(score + "分");
					}
					
					// Drops the extension, because raw resources are looked up without it.
					int pos = s.indexOf(".");
					s=s.substring(0, pos);
					try {
						releasePlayer();
						player= MediaPlayer.create(MainActivity.this, getResId(s));
						player.start();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} 
		
	}
	
	/**
	 * Needs area and selectList from getSelectBT. It clears the layout and re-adds the same views
	 * with new pictures and a new answer slot.
	 */
	private void replaceSelectBT() {
		
		if (layout.getChildCount() > 0) {
			layout.removeAllViews();
		}
		Random rand = new Random();
		int answer = rand.nextInt(5);
		for(int i = 0; i < area.size(); i++) {
			ImageView iv = area.get(i);
			SelectItem pd = selectList.get(i);
			int option;
			if (selectArray[State.select] + i + 1 > 50) {
				option = selectArray[State.select] + i - 6;
			} else {
				option = selectArray[State.select] + 1 + i;
			}
			pd.right = 0;
			if (i == answer) {
				option = selectArray[State.select];
				pd.right = 1;
			}
			pd.option = option;
			int resId = getResId("kk" + String.valueOf(option));
			iv.setBackgroundResource(resId);
			layout.addView(iv);
		}
		
	}
	
	private class TrainRunListener implements AnimationListener {

		/**
		 * After a right answer it advances State.select, wrapping from 49 back to 0, and redraws
		 * the choices. Either way it then plays the prompt for the current round, so a wrong
		 * answer hears the same prompt again.
		 */
		public void onAnimationEnd(Animation animation) {
			if (right == 1) {
				State.select++;
				if(State.select > 49) {
					State.select = 0;
				}
				replaceSelectBT();
			} 
			String s = "ez" + String.valueOf(selectArray[State.select]) + ".mp3";
			int pos = s.indexOf(".");
			s=s.substring(0, pos);
			try {
				releasePlayer();
				player= MediaPlayer.create(MainActivity.this, getResId(s));
				player.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		public void onAnimationRepeat(Animation animation) {}
		public void onAnimationStart(Animation animation) {}
	}
		
	
	/**
	 * Looks up a raw resource by name; a name that does not exist gives 0.
	 */
	private int getResId(String name) {
		return this.getResources().getIdentifier(name, "raw", getPackageName());
	}
	
	@Override
	protected void onResume() {
		// selectArray is already filled in onCreate, so the prompt can play on the first resume.
		startAudio();
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void startAudio() {
		String s = "ez" + String.valueOf(selectArray[State.select]) + ".mp3";
		int pos = s.indexOf(".");
		s=s.substring(0, pos);
		try {
			releasePlayer();
			player= MediaPlayer.create(this, getResId(s));
			player.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void initView(){
		// Scales the back button's margins and size from design units, like the views built in
		// code.
		RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams)back.getLayoutParams();
		rp.setMargins(width*10/PICTURE_WIDTH, height*30/PICTURE_HEIGHT, 0, 0);//这种方式你不用担心控件会因为图片大小的原因而变的扭曲走样
		rp.width = width*100/PICTURE_WIDTH;
		rp.height = height*117/PICTURE_HEIGHT;
		back.setLayoutParams(rp);
	}
	
	public void onClick(View v){
		// Going back opens StoryPageActivity and closes this quiz.
		if(v==back){
			Intent intent = new Intent(this, StoryPageActivity.class);
			this.startActivity(intent);
			this.finish(); 
		}
	}
	
	@Override
	protected void onPause() {
		releasePlayer();
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Setting player to null makes repeated calls do nothing and lets the next sound create a new
	 * player.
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
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Frees the sound before finishing, then still lets the default key handling run.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			releasePlayer();
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
