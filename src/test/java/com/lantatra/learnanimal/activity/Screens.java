/*
 * Test helper that opens each screen the way a user reaches it, then builds the next activity from
 * the intent the previous one started. It also resets the static State fields and the fake media
 * durations between tests. Finally, it reads which raw resource an activity's player is playing
 * and looks up raw resource ids by name.
 */
package com.lantatra.learnanimal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import com.lantatra.learnanimal.R;
import com.lantatra.learnanimal.util.State;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** Opens the screens the way the app joins them: launcher, then start picture, then bottom bar. */
final class Screens {

    /** State is static and outlives a test; the decoder's media info is reset after each test. */
    static void reset() {
        State.pageIndex = 0;
        State.select = 0;
        State.currentList = null;
        State.isReadForme = true;
        // Every media source reports a 1000 ms duration and no preparation delay, so players act
        // on any raw resource.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static PromptActivity start() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Checks that the manifest's launcher entry is PromptActivity before building it from that
        // same intent.
        assertEquals(PromptActivity.class.getName(), launch.getComponent().getClassName());
        // setup drives the activity through create, start, resume and visible, as on a real
        // launch.
        return Robolectric.buildActivity(PromptActivity.class, launch).setup().get();
    }

    static StoryPageActivity pages() {
        PromptActivity start = start();
        start.findViewById(R.id.imageView01).performClick();
        return open(start, StoryPageActivity.class);
    }

    static MainActivity quiz() {
        StoryPageActivity pages = pages();
        pages.last.performClick();
        return open(pages, MainActivity.class);
    }

    static <T extends Activity> T open(Activity from, Class<T> type) {
        // Takes the intent the previous activity started and removes it from the queue, so each
        // call sees the next one; a wrong target class fails the test.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The raw resource that the activity's player is playing now. */
    static int playing(Activity activity) {
        MediaPlayer player = ReflectionHelpers.getField(activity, "player");
        // Fails unless the activity's player field holds a player that is currently playing.
        assertTrue(player.isPlaying());
        return shadowOf(player).getSourceResId();
    }

    static int raw(String name) {
        Context context = RuntimeEnvironment.getApplication();
        // getIdentifier gives 0 for a name with no raw resource, which then fails any comparison
        // with a real id.
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }
}
