/*
 * Drives MainActivity through Robolectric. setUp builds a fresh resumed activity, start clicks a
 * mode button, and swipe feeds a down, move and up touch sequence into the current arrow, then
 * runs queued main-looper work. Helpers read the arrow back from the play area and recover its
 * direction from the drawable resource. The tests check scoring, arrow replacement, a
 * perfectionist miss ending the round, and the 30 second countdown.
 */
package com.google.example.games.tq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Arrow arrow() {
        // Index 0 is the only child, since startRound clears the play area and start asserts a
        // single view.
        return (Arrow) MainActivity.frameLayout.getChildAt(0);
    }

    private static int direction(Arrow arrow) {
        // The list follows the order of ARROWS, so the index of the drawable's source resource is
        // the arrow's direction.
        return Arrays.asList(R.drawable.arrow_right, R.drawable.arrow_down, R.drawable.arrow_left,
                R.drawable.arrow_up).indexOf(shadowOf(arrow.getDrawable()).getCreatedFromResId());
    }

    /** Swipes 150 px over 40 ms: 0 right, 1 down, 2 left, 3 up. */
    private static void swipe(Arrow arrow, int direction) {
        // Only the swipe's axis moves; for example, direction 3 gives dx 0 and dy -150.
        float dx = direction == 0 ? 150 : direction == 2 ? -150 : 0;
        float dy = direction == 1 ? 150 : direction == 3 ? -150 : 0;
        long t = SystemClock.uptimeMillis();
        arrow.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
        arrow.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200 + dx / 2, 200 + dy / 2, 0));
        arrow.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 200 + dx, 200 + dy, 0));
        // Runs work posted to the main looper during the gesture so score and view changes are
        // visible to the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void start(int buttonId) {
        activity.findViewById(buttonId).performClick();
        // Guarantees exactly one arrow, which arrow() relies on.
        assertEquals(1, MainActivity.frameLayout.getChildCount());
    }

    @Test
    public void startsWithModeButtonsScoreAndTime() {
        assertEquals("Timed", text(R.id.timedButton));
        assertEquals("Opposite", text(R.id.oppositeButton));
        assertEquals("Perfectionist", text(R.id.perfectionistButton));
        assertEquals("0", text(R.id.scoreText));
        assertEquals("30", text(R.id.timeText));
    }

    @Test
    public void timedSwipeTheArrowsWayScoresAndAnotherWayCosts() {
        start(R.id.timedButton);
        Arrow first = arrow();
        swipe(first, direction(first));
        assertEquals("1", text(R.id.scoreText));
        assertEquals(1, MainActivity.frameLayout.getChildCount());
        assertNotSame(first, arrow());

        Arrow second = arrow();
        // Adding 1 turns a quarter clockwise, for example right (0) to down (1), so the swipe is
        // wrong: the score drops to 0 and the same arrow stays.
        swipe(second, (direction(second) + 1) % 4);
        assertEquals("0", text(R.id.scoreText));
        assertSame(second, arrow());
    }

    @Test
    public void oppositeScoresTheOppositeWayAndCostsTheArrowsWay() {
        start(R.id.oppositeButton);
        Arrow first = arrow();
        // Adding 2 reverses the direction, for example up (3) becomes (5 % 4) = 1, down.
        swipe(first, (direction(first) + 2) % 4);
        assertEquals("1", text(R.id.scoreText));
        assertNotSame(first, arrow());

        Arrow second = arrow();
        swipe(second, direction(second));
        assertEquals("0", text(R.id.scoreText));
        assertSame(second, arrow());
    }

    @Test
    public void perfectionistMissEndsTheRound() {
        start(R.id.perfectionistButton);
        swipe(arrow(), direction(arrow()));
        assertEquals("1", text(R.id.scoreText));
        assertTrue(MainActivity.timedMode);

        // Adding 3 turns a quarter the other way, for example right (0) to up (3), a miss that
        // ends a perfectionist round.
        swipe(arrow(), (direction(arrow()) + 3) % 4);
        assertFalse(MainActivity.timedMode);
        assertEquals("Round over", text(R.id.timeText));
    }

    @Test
    public void roundEndsAfterThirtySecondsAndASwipeThenCosts() {
        start(R.id.timedButton);
        // After 29 s about one second remains, which onTick rounds up and shows as 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertTrue(MainActivity.timedMode);
        assertEquals("1", text(R.id.timeText));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(MainActivity.timedMode);
        assertEquals("Round over", text(R.id.timeText));
        swipe(arrow(), direction(arrow()));
        // With the round over, even a swipe in the arrow's own direction lowers the score, from 0
        // to -1.
        assertEquals("-1", text(R.id.scoreText));
    }
}
