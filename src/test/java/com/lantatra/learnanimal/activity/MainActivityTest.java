/*
 * Drives the picture quiz, which is reached through the launcher, the start picture and the story
 * pages as set up in Screens. The tests check several things: the item order is a shuffle of 1 to
 * 50, and each item shows five distinct pictures with exactly one marked right. A right pick plays
 * a sound, adds two points and, after a two-second delay on the main looper, moves to the next
 * item. Wrong picks play an error sound and take a point off, never going below zero. The score
 * never shows above 100, and both the back picture and the back key finish the quiz.
 */
package com.lantatra.learnanimal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.lantatra.learnanimal.R;
import com.lantatra.learnanimal.util.SelectItem;
import com.lantatra.learnanimal.util.State;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void itemsFollowAShuffleOfOneToFiftyWithOneRightPicture() {
        MainActivity quiz = Screens.quiz();

        // Sorts a clone, so the activity's own shuffled order stays intact for the checks on
        // selectArray[0] below.
        int[] order = quiz.selectArray.clone();
        Arrays.sort(order);
        for (int i = 0; i < 50; i++) {
            assertEquals(i + 1, order[i]);
        }
        assertOptions(quiz, quiz.selectArray[0]);
        // The first item's sound, raw resource "ez" plus its number, starts playing as soon as the
        // quiz opens.
        assertEquals(Screens.raw("ez" + quiz.selectArray[0]), Screens.playing(quiz));
    }

    @Test
    public void trainReplaysTheItemSound() {
        MainActivity quiz = Screens.quiz();
        // The player object is kept so the test can show that tapping replaces it rather than
        // restarting the same one.
        Object before = ReflectionHelpers.getField(quiz, "player");

        ((ViewGroup) quiz.findViewById(R.id.laytrain)).getChildAt(0).performClick();

        assertNotSame(before, ReflectionHelpers.getField(quiz, "player"));
        assertEquals(Screens.raw("ez" + quiz.selectArray[0]), Screens.playing(quiz));
    }

    @Test
    public void rightPickAddsTwoAndMovesOnWhenTheRunEnds() {
        MainActivity quiz = Screens.quiz();
        // Puts 50 (or 49) second, so the next item's wrong pictures step back from the end.
        int last = quiz.selectArray[0] == 50 ? 49 : 50;
        int at = indexOf(quiz.selectArray, last);
        // Swaps, so the whole array is still a permutation of 1 to 50 and only the second position
        // changes.
        quiz.selectArray[at] = quiz.selectArray[1];
        quiz.selectArray[1] = last;

        quiz.area.get(rightSlot(quiz)).performClick();
        assertEquals(Screens.raw("huochelai"), Screens.playing(quiz));
        // A right pick from zero gives 2, shown as the number followed by the score suffix.
        assertEquals("2分", quiz.mShowTextView.getText().toString());
        // The move to the next item is delayed, so right after the tap the index is still on the
        // first item.
        assertEquals(0, State.select);

        // Advancing the paused main looper's clock by two seconds runs the delayed move to the
        // next item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, State.select);
        assertEquals(Screens.raw("ez" + last), Screens.playing(quiz));
        assertOptions(quiz, last);
        // With the item 50 (or 49), every option must lie in 44..50, so the wrong pictures are
        // drawn from just below the top.
        Set<Integer> allowed = new HashSet<>(Arrays.asList(44, 45, 46, 47, 48, 49, 50));
        for (SelectItem item : quiz.selectList) {
            assertTrue(allowed.contains(item.option));
        }
    }

    @Test
    public void wrongPicksPlayTheSlotErrorAndTakeOneDownToZero() {
        MainActivity quiz = Screens.quiz();
        quiz.area.get(rightSlot(quiz)).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Starts from 2 because the right pick on the first item already scored.
        int score = 2;
        for (int slot = 0; slot < 5; slot++) {
            if (quiz.selectList.get(slot).right == 1) {
                continue;
            }
            quiz.area.get(slot).performClick();
            // Mirrors the floor at zero: 2, 1, 0, 0 over the four wrong slots.
            score = Math.max(score - 1, 0);
            // The error sound depends on the slot, cycling err1..err4; for example slot 4 gives 4
            // % 4 + 1 = 1, so err1.
            assertEquals(Screens.raw("err" + (slot % 4 + 1)), Screens.playing(quiz));
            assertEquals(score + "分", quiz.mShowTextView.getText().toString());
        }
        // Wrong picks alone do not advance: after the wait the quiz is still on the second item
        // and its sound plays again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, State.select);
        assertEquals(Screens.raw("ez" + quiz.selectArray[1]), Screens.playing(quiz));
    }

    @Test
    public void scoreStopsAtOneHundred() {
        MainActivity quiz = Screens.quiz();
        // Set by reflection; a right pick would reach 101, but the shown score stops at 100.
        ReflectionHelpers.setField(quiz, "score", 99);

        quiz.area.get(rightSlot(quiz)).performClick();

        assertEquals("100分", quiz.mShowTextView.getText().toString());
    }

    @Test
    public void backPictureOpensPagesAndBackKeyClosesTheQuiz() {
        MainActivity quiz = Screens.quiz();
        quiz.findViewById(R.id.imageback).performClick();
        assertTrue(quiz.isFinishing());
        // The back picture must have started the story pages; open fails if the next started
        // activity is anything else.
        Screens.open(quiz, StoryPageActivity.class);

        quiz = Screens.quiz();
        // Called directly rather than dispatched, so only the activity's own onKeyDown handling is
        // checked.
        quiz.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(quiz.isFinishing());
    }

    /** Five different pictures kk1..kk50 on screen, exactly one of them the item and marked right. */
    private static void assertOptions(MainActivity quiz, int item) {
        List<SelectItem> items = quiz.selectList;
        Set<Integer> seen = new HashSet<>();
        int right = 0;
        for (int i = 0; i < 5; i++) {
            SelectItem option = items.get(i);
            // seen.add returns false for a repeat, so one duplicate picture among the five fails
            // this check.
            assertTrue(option.option >= 1 && option.option <= 50 && seen.add(option.option));
            assertEquals(option.option == item, option.right == 1);
            right += option.right;
            // Each slot's background must come from the raw resource "kk" plus that slot's option
            // number.
            assertEquals(Screens.raw("kk" + option.option),
                    shadowOf(quiz.area.get(i).getBackground()).getCreatedFromResId());
        }
        assertEquals(1, right);
        // The layout holding the choices must have exactly five children, one per option.
        assertEquals(5, ((ViewGroup) quiz.findViewById(R.id.layout)).getChildCount());
    }

    /**
     * Gives the first slot marked right; the AssertionError fires only when no option is marked
     * right.
     */
    private static int rightSlot(MainActivity quiz) {
        for (int i = 0; i < 5; i++) {
            if (quiz.selectList.get(i).right == 1) {
                return i;
            }
        }
        throw new AssertionError("no right picture");
    }

    /**
     * Finds where a number sits in the shuffled order; failing here means the order is not a full
     * permutation.
     */
    private static int indexOf(int[] values, int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return i;
            }
        }
        throw new AssertionError(value + " missing");
    }
}
