/*
 * Turns a fling into one of four direction codes and passes the code to playAnimation. onFling
 * tests left, right, up, then down, so a diagonal fling long and fast enough on both axes counts
 * as horizontal. playAnimation forwards to _directionListener unless a subclass overrides it.
 */
package com.google.example.games.tq;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FlingGestureDetector extends GestureDetector.SimpleOnGestureListener {

    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;

    public interface onDirectionListener {
        public void playAnimation(int direction);

    }

    public onDirectionListener _directionListener = new onDirectionListener() {
        @Override
        public void playAnimation(int direction) {
            playAnimation(direction);
            // Right Animation id = 0
            // Down Animation id = 1
            // Left Animation id = 2
            // Up Animation id = 3
        }
    };

    public FlingGestureDetector() {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2,
                           float velocityX, float velocityY) {

        try {
            // For example, a fling from x 300 to x 100 at velocityX -800 covers 200 > 120 px at
            // 800 > 200 px/s, giving code 2 (left).
            if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                playAnimation(2);
            } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                playAnimation(0);
            } else if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                playAnimation(3);
            } else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                playAnimation(1);
            }
        } catch (Exception e) {
        }
        // Returns false whether or not a direction was found. Exceptions above are caught and
        // ignored, so such a fling yields no code.
        return false;
    }
    public void setDirectionListener(onDirectionListener input) {
        this._directionListener = input;
    }


    public void playAnimation(int direction) {
        _directionListener.playAnimation(direction);
    }
}
