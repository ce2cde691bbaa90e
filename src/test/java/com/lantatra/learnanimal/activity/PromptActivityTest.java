/*
 * Covers the launcher screen. It plays the welcome sound and shows the start picture and a banner
 * ad view. Tapping the picture fills State.currentList with 50 items and opens the story pages.
 * The back key raises an exit dialog: the negative button keeps the process and activity alive,
 * and the positive one kills the process.
 */
package com.lantatra.learnanimal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mobads.AdView;
import com.lantatra.learnanimal.R;
import com.lantatra.learnanimal.util.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class PromptActivityTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void launcherShowsStartScreenWithWelcomeAndBanner() {
        PromptActivity start = Screens.start();

        assertEquals(R.raw.welcome, Screens.playing(start));
        ImageView picture = start.findViewById(R.id.imageView01);
        assertEquals(R.drawable.start_btn_bg, shadowOf(picture.getDrawable()).getCreatedFromResId());
        ViewGroup banner = start.findViewById(R.id.adview_layout);
        // The banner container holds an AdView as its first child, added by the activity at
        // runtime.
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void startPictureOpensPagesWithFiftyItems() {
        StoryPageActivity pages = Screens.pages();

        assertEquals(50, State.currentList.size());
        // Items are numbered from 1, so index 0 holds liste1/ez1 and index 49 holds liste50/ez50.
        assertEquals("liste1.jpg", State.currentList.get(0).bgName);
        assertEquals("ez1.mp3", State.currentList.get(0).audioName);
        assertEquals("liste50.jpg", State.currentList.get(49).bgName);
        assertEquals("ez50.mp3", State.currentList.get(49).audioName);
        assertFalse(pages.isFinishing());
    }

    @Test
    public void backKeyAsksBeforeEndingTheProcess() {
        PromptActivity start = Screens.start();

        AlertDialog dialog = pressBack(start);
        assertEquals("退出应用", shadowOf(dialog).getTitle().toString());
        // Choosing the negative button must leave the process running and the start screen open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs whatever the button click posted to the main looper before the kill check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(start.isFinishing());

        // A second back press raises a fresh dialog; its positive button ends the process.
        pressBack(start).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    private static AlertDialog pressBack(PromptActivity start) {
        // Both down and up events are dispatched, so the dialog appears whether the activity
        // reacts to the press or the release.
        start.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        start.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Takes the most recently shown dialog and requires it to be visible with the activity
        // still open.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(start.isFinishing());
        return dialog;
    }
}
