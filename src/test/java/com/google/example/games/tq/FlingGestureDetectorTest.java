/*
 * Checks that FlingGestureDetector reports a direction index (0 right, 1 down, 2 left, 3 up) only
 * for flings that are long and fast enough. 150 px at 300 px/s passes, while 100 px or 150 px/s
 * fails.
 */
package com.google.example.games.tq;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlingGestureDetectorTest {

    /**
     * Events differ only in position; time and action are fixed.
     */
    private static MotionEvent at(float x, float y) {
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0);
    }

    @Test
    public void reportsDirectionsOfLongFastFlingsOnly() {
        List<Integer> directions = new ArrayList<>();
        FlingGestureDetector detector = new FlingGestureDetector();
        detector.setDirectionListener(directions::add);
        MotionEvent start = at(500, 500);
        detector.onFling(start, at(650, 500), 300, 0);
        detector.onFling(start, at(500, 650), 0, 300);
        detector.onFling(start, at(350, 500), -300, 0);
        detector.onFling(start, at(500, 350), 0, -300);
        // Too short, then too slow
        detector.onFling(start, at(600, 500), 3000, 0);
        detector.onFling(start, at(500, 800), 0, 150);
        // Diagonal passing both tests
        detector.onFling(start, at(650, 350), 300, -300);
        assertEquals(Arrays.asList(0, 1, 2, 3, 0), directions);
    }
}
