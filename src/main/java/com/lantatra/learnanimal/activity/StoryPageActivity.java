/*
 * Shows one story page full screen. The page background comes from State.currentList at
 * State.pageIndex, and so does its narration when reading aloud is on. Over the background it lays
 * home, last, previous and next buttons, a page label, the ad container and tappable hotspots.
 * Every position is given in a 1024x768 design space and scaled to the screen with integer
 * arithmetic. onResume and each previous or next tap run setBackground, then addImageView, then
 * getDetail; addImageView clears the layout, so this order keeps the hotspots. One MediaPlayer
 * field holds whatever is playing, and it is released before any new sound starts and whenever the
 * page is left.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.lantatra.learnanimal.R;
import com.lantatra.learnanimal.database.DBUtil;
import com.lantatra.learnanimal.util.PageDetail;
import com.lantatra.learnanimal.util.PageItem;
import com.lantatra.learnanimal.util.State;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Classname: StoryPageActivity
 * 
 * Description: 这是显示故事的页面。 主要是前一页，后一页，Home，详细信息。
 * 各个picture的位置，其实是：1.实际长度/标准长度=0.xxx；2. 标准长度*0.xx = new实际长度
 */
public class StoryPageActivity extends Activity implements OnClickListener {

    /**
     * Rebuilt on every addImageView call; onClick matches the tapped view against these fields by
     * reference.
     */
    ImageView home, last, previous, next;

    /**
     * Hotspot views, kept in the same order as detailList so the listener at index i plays
     * detailList.get(i).
     */
    Vector<ImageView> area;


    LinearLayout adviewLayout;

    /**
     * Screen size in pixels, captured once in onCreate and used as the target of every 1024x768
     * scaling.
     */
    private int height;
    private int width;

    private int count;
    private RelativeLayout layout;

    /**
     * Narration resource name with its extension stripped, set by setBackground and read by
     * startAudio.
     */
    private static String audioName;
    /**
     * Pages of the current story, indexed by State.pageIndex.
     */
    private List<PageItem> currentList;
    /**
     * At most one player at a time; releasePlayer leaves this null.
     */
    public MediaPlayer player;
    // 显示第几张
    TextView mShowTextView;
    
    public List<PageDetail> detailList;
    // 数据库操作工具的实例
    private DBUtil dbUtil;
    

    // 图片的标准长度和宽度
    private static final int PICTURE_WIDTH = 1024;
    private static final int PICTURE_HEIGHT = 768;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, so these calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.story_page);

        // 百度广告图标
        adviewLayout = (LinearLayout) findViewById(R.id.adview_layout);
        AdView adView = new AdView(this);
        adView.setTranslationX(150);
        adView.setTranslationY(-20);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        adviewLayout.addView(adView, lp);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        height = dm.heightPixels;
        width = dm.widthPixels;

        // Root of the page; all views built later are added here.
        layout = (RelativeLayout) findViewById(R.id.layout);

        currentList = State.currentList;

    }

    @Override
    protected void onResume() {
        setBackground();

        // 设置页数，最多50张
        long money = 500;
        // With money fixed at 500, 500 / 10 + 5 = 55 exceeds 50, so pageCount becomes 50.
        if ((money / 10 + 5) > 50) {
            State.pageCount = 50;
        } else {
            State.pageCount = (int) (money / 10 + 5);
        }
        addImageView();
        getDetail();
        super.onResume();
        MobclickAgent.onResume(this);
    }
    
    /**
     * Description: 添加可点击的区域，点击时播放对应的声音
     */
    private void getDetail(){
        // Rebuilt on each call, so the hotspot lists always match the views just added after
        // addImageView cleared the layout.
        count = 50;
        detailList = new ArrayList<PageDetail>();
        area = new Vector<ImageView>();
        
        PageDetail pd = new PageDetail();
        pd.soundName = "ey";
        pd.imageX = 200;
        pd.imageY = 100;
        pd.height = 200;
        pd.width = 300;
        
        ImageView iv = new ImageView(this);
        // Scales the design box to the screen, e.g. on 1280x800 the 300x200 box at (200,100)
        // becomes 375x208 at margins 250 and 104, since integer division truncates 160000/768 and
        // 80000/768.
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                pd.width * width / PICTURE_WIDTH, pd.height
                        * height / PICTURE_HEIGHT);
        rp.setMargins(pd.imageX * width
                / PICTURE_WIDTH, pd.imageY * height
                / PICTURE_HEIGHT, 0, 0);
        iv.setLayoutParams(rp);
        layout.addView(iv);
        
        detailList.add(pd);
        area.add(iv);
        
        
        PageDetail pd1 = new PageDetail();
        pd1.soundName = "ee";
        pd1.imageX = 600;
        pd1.imageY = 100;
        pd1.height = 300;
        pd1.width = 400;
        
        ImageView iv1 = new ImageView(this);
        RelativeLayout.LayoutParams rp1 = new RelativeLayout.LayoutParams(
                pd1.width * width / PICTURE_WIDTH, pd1.height
                        * height / PICTURE_HEIGHT);
        rp1.setMargins(pd1.imageX * width
                / PICTURE_WIDTH, pd1.imageY * height
                / PICTURE_HEIGHT, 0, 0);
        iv1.setLayoutParams(rp1);
        layout.addView(iv1);
        
        detailList.add(pd1);
        area.add(iv1);
        
        
        
        PageDetail pd2 = new PageDetail();
        pd2.soundName = "ez";
        pd2.imageX = 600;
        pd2.imageY = 500;
        pd2.height = 200;
        pd2.width = 300;
        
        ImageView iv2 = new ImageView(this);
        RelativeLayout.LayoutParams rp2 = new RelativeLayout.LayoutParams(
                pd2.width * width / PICTURE_WIDTH, pd2.height
                        * height / PICTURE_HEIGHT);
        rp2.setMargins(pd2.imageX * width
                / PICTURE_WIDTH, pd2.imageY * height
                / PICTURE_HEIGHT, 0, 0);
        iv2.setLayoutParams(rp2);
        layout.addView(iv2);
        
        detailList.add(pd2);
        area.add(iv2);
        

        for(int i = 0; i < area.size(); i++){
            
            final int p = i;
            area.get(i).setOnClickListener(new OnClickListener(){

                @Override
                public void onClick(View v) {
                    PageDetail pd = detailList.get(p);
                    
                    // For the first page (pageIndex 0) and sound "ey" this builds "ey1.mp3", and
                    // the next step cuts it at the first dot back to "ey1", the raw resource
                    // looked up.
                    String s = pd.soundName + (State.pageIndex + 1) + ".mp3";
                    
                    int pos = s.indexOf(".");
                    s = s.substring(0, pos);
                    
                    // Any exception from creating or starting the player is only printed, so a
                    // failed tap plays nothing and the page stays usable.
                    try {
                        releasePlayer();
                        player = MediaPlayer.create(StoryPageActivity.this, getResId(s));
                        player.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                
            });
        }
        
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back resets the story to its first page, stops audio and closes the page before the
        // default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            State.pageIndex = 0;
            releasePlayer();
            finish();
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Description: 设置背景和朗读
     * 
     */
    private void setBackground() {
        PageItem item = currentList.get(State.pageIndex);
        // 得到该page的背景
        int d = item.bgName.indexOf(".");
        // bgName must contain a dot; the text before the first dot names a raw resource, so
        // "page1.jpg" looks up "page1".
        int resId = getResId(item.bgName.substring(0, d));
        layout.setBackgroundResource(resId);

        // Narration only starts when reading aloud is switched on; otherwise the page changes
        // silently.
        if (State.isReadForme) {

            // 得到该page的读音
            audioName = item.audioName;
            int pos = audioName.indexOf(".");
            audioName = audioName.substring(0, pos);

            startAudio();

        }

    }

    @Override
    protected void onPause() {
        // Stops audio whenever the page leaves the foreground.
        releasePlayer();
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Description: 给这个page添加home，last，pre，next四个图片；并把该page现在的状态（第几页等）给显示
     * 
     */
    private void addImageView() {
        // 因为这个页面会被回收，调用时重新生成
        if (layout.getChildCount() > 0) {
            // Clearing also detaches the ad container, which is added back near the end so it sits
            // above the page controls.
            layout.removeAllViews();
        }

        // home
        home = new ImageView(this);
        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(100 * width
                / PICTURE_WIDTH, 117 * height / PICTURE_HEIGHT);
        para.setMargins(10 * width / PICTURE_WIDTH, 30 * height / PICTURE_HEIGHT, 0, 0);
        home.setLayoutParams(para);
        home.setImageResource(R.drawable.story_page_home);

        layout.addView(home);

        // goto last page
        last = new ImageView(this);
        
        // The strip is wider than the design width and starts at 688, so its 80-pixel height
        // reaches the bottom edge of 768.
        RelativeLayout.LayoutParams para1 = new RelativeLayout.LayoutParams(1200
                * width / PICTURE_WIDTH, 80 * height / PICTURE_HEIGHT);
        para1.setMargins(0, 688 * height / PICTURE_HEIGHT, 0, 0);
        last.setLayoutParams(para1);
        last.setImageResource(R.drawable.story_page_last);

        layout.addView(last);

        // previous
        previous = new ImageView(this);
        RelativeLayout.LayoutParams para2 = new RelativeLayout.LayoutParams(124 * width
                / PICTURE_WIDTH, 176 * height / PICTURE_HEIGHT);
        para2.setMargins(1 * width / PICTURE_WIDTH, 400 * height / PICTURE_HEIGHT, 0, 0);
        previous.setLayoutParams(para2);
        previous.setImageResource(R.drawable.story_page_pre);

        layout.addView(previous);

        // next
        next = new ImageView(this);
        RelativeLayout.LayoutParams para3 = new RelativeLayout.LayoutParams(124 * width
                / PICTURE_WIDTH, 176 * height / PICTURE_HEIGHT);
        para3.setMargins(897 * width / PICTURE_WIDTH, 400 * height / PICTURE_HEIGHT, 0, 0);
        next.setLayoutParams(para3);
        next.setImageResource(R.drawable.story_page_next);

        layout.addView(next);

        // 显示该page的状态 加入了一个当前页的显示
        mShowTextView = new TextView(this);
        RelativeLayout.LayoutParams para4 = new RelativeLayout.LayoutParams(500 * width
                / PICTURE_WIDTH, 70 * height / PICTURE_HEIGHT);
        para4.setMargins(450 * width / PICTURE_WIDTH, 20 * height / PICTURE_HEIGHT, 0, 0);
        mShowTextView.setLayoutParams(para4);
        mShowTextView.setTextColor(Color.DKGRAY);
        mShowTextView.setTextSize(25);
        // Shows the one-based page number, e.g. "第3张" when pageIndex is 2.
        mShowTextView.setText("第" + (State.pageIndex + 1) + "张");
        layout.addView(mShowTextView);

        layout.addView(adviewLayout);

        home.setOnClickListener(this);
        last.setOnClickListener(this);
        previous.setOnClickListener(this);
        next.setOnClickListener(this);

    }

    /**
     * release MediaPlayer
     */
    private void releasePlayer() {
        if (player != null) {
            // Stops before release so audio ends at once; afterwards player is null, so a second
            // call does nothing.
            player.stop();
            if (player.isPlaying())
                player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Description: 根据该String获得该String对应的真是id
     * 
     * @param name
     * @return
     */
    private int getResId(String name) {
        // Looks the name up among raw resources of this package; the name must carry no extension.
        return getResources().getIdentifier(name, "raw", getPackageName());

    }

    /**
     * Description: 开始播放朗读
     * 
     */
    public void startAudio() {
        // Releases any current player first so narration never overlaps another sound.
        releasePlayer();
        int id = getResId(audioName);
        player = MediaPlayer.create(StoryPageActivity.this, id);
        player.start();
    }

    

    /**
     * 关闭数据库
     */
    private void close()
    {
        // Requires open to have run first, since dbUtil is only set there.
        dbUtil.close();
    }
    
    /**
     * 打开数据库
     */
    private void open(String dbName)
    {
        // Opens the named database file through DBUtil; pair with close.
        dbUtil = new DBUtil(this, dbName);
        dbUtil.open();
    }
    
    @Override
    public void onClick(View v) {
        if (v == home) {
            State.pageIndex = 0;
            releasePlayer();
            finish();
        }
        
        // Starts MainActivity on top without finishing this page, after stopping audio.
        if(v == last){
            releasePlayer();
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }

        // 每次退回pageActivity是，重新生成
        if (v == previous) {
            // Steps back and wraps from the first page to the last, e.g. 0 becomes 49 when
            // pageCount is 50.
            State.pageIndex--;
            releasePlayer();
            if (State.pageIndex < 0)
                State.pageIndex = State.pageCount - 1;
            setBackground();
            addImageView();
            getDetail();
        }

        if (v == next) {
            // Steps forward and wraps past the last page to 0, e.g. 49 becomes 0 when pageCount is
            // 50.
            State.pageIndex++;
            releasePlayer();
            if (State.pageIndex > State.pageCount - 1)
                State.pageIndex = 0;
            setBackground();
            addImageView();
            getDetail();
        }

    }

}
