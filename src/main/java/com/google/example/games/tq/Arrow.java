/*
 * Shows one swipeable arrow image and scores the fling made on it. Touches go to a gesture
 * detector whose fling handler compares the swipe direction with the arrow's id under
 * MainActivity's static mode flags. A correct swipe plays the animation for that id, removes the
 * view from MainActivity.frameLayout, asks for a new arrow and adds a point. A wrong one either
 * blinks the arrow red and takes a point away or, in perfectionist mode, calls the registered
 * OnPerfectionistError.
 */
package com.google.example.games.tq;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

class Arrow extends ImageView implements View.OnTouchListener {

    private static Context _context;
    /**
     * The anonymous subclass overrides playAnimation, so directions found by onFling land here
     * rather than in a direction listener.
     */
    private GestureDetector _gesture = new GestureDetector(_context,
            new FlingGestureDetector() {

                @Override
                public void playAnimation(int direction) {

                    if(direction == _id && MainActivity.timedMode && !MainActivity.oppositeMode && !MainActivity.perfectionistMode) {
                        animate(_id);
                        MainActivity.newArrow();
                        MainActivity.incrementScore();
                        return;
                    }
                    else if(MainActivity.oppositeMode && MainActivity.timedMode && !MainActivity.perfectionistMode) {
                        // Right Animation id = 0
                        // Down Animation id = 1
                        // Left Animation id = 2
                        // Up Animation id = 3
                        switch(direction) {
                            // Opposite mode wants the reverse swipe: right pairs with left (0 and
                            // 2) and down with up (1 and 3). For example, a right swipe (0) scores
                            // only on arrow id 2. A mismatch breaks out of the switch and ends in
                            // wrongAttempt(0).
                            case 0:
                                if(2 == _id) {
                                    animate(_id);
                                    MainActivity.newArrow();
                                    MainActivity.incrementScore();
                                    return;
                                }
                                break;
                            case 1:
                                if(3 == _id) {
                                    animate(_id);
                                    MainActivity.newArrow();
                                    MainActivity.incrementScore();
                                    return;
                                }
                                break;
                            case 2:
                                if(0 == _id) {
                                    animate(_id);
                                    MainActivity.newArrow();
                                    MainActivity.incrementScore();
                                    return;
                                }
                                break;
                            case 3:
                                if(1 == _id) {
                                    animate(_id);
                                    MainActivity.newArrow();
                                    MainActivity.incrementScore();
                                    return;
                                }
                                break;
                        }
                    }
                    else if(MainActivity.perfectionistMode && MainActivity.timedMode) {
                        // Perfectionist mode, with timedMode set, requires the same direction even
                        // when oppositeMode is set. A miss goes to wrongAttempt(1) instead of the
                        // score penalty.
                        if(direction == _id) {
                            animate(_id);
                            MainActivity.newArrow();
                            MainActivity.incrementScore();
                            return;
                        }
                        else {
                            wrongAttempt(1);
                            return;
                        }
                    }
                    // Reached by every swipe that neither scores nor enters the perfectionist
                    // branch, including any swipe while timedMode is false.
                    wrongAttempt(0);
                }
            }
    );

    private void init() {

    }
    /**
     * The direction this arrow expects, in the 0 right, 1 down, 2 left, 3 up numbering; it also
     * indexes MainActivity._animations.
     */
    private int _id;


    /**
     * Leaves _id at 0 and sets no image or touch listener, so this arrow reacts to no swipe.
     */
    public Arrow(Context context) {
        super(context);
        _context = context.getApplicationContext();
    }
    //you need an id to the animation you are playing

    public Arrow(Context context, Drawable imageSource, int id) {
        super(context);
        _context = context.getApplicationContext();
        _id = id;
        setImageDrawable(imageSource);
        setOnTouchListener(this);
    }

    /**
     * Code 1 hands the miss to the perfectionist listener; any other code runs the red blink and
     * the score penalty.
     */
    public void wrongAttempt(int code) {
        if(code == 1){
            wasWrong();
        }
        else{
            // Scaling from 1 to 1 changes nothing on screen; the animation only serves as a 200 ms
            // timer whose start and end callbacks apply and undo the dimmed red look.
            Animation blink = new ScaleAnimation(1, 1, 1, 1, getWidth() / 2, getHeight() / 2);
            blink.setDuration(200);
            blink.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    MainActivity.decrementScore();
                    setAlpha(.2f);
                    setBackgroundColor(Color.RED);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setAlpha(1f);
                    setBackgroundColor(Color.TRANSPARENT);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            startAnimation(blink);
        }
    }

    /**
     * Starts the animation for index i, then detaches this view from the frame layout; i must be a
     * valid index of MainActivity._animations.
     */
    private void animate(int i) {
        startAnimation(MainActivity._animations[i]);
        MainActivity.frameLayout.removeView(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        _gesture.onTouchEvent(motionEvent);
        // Returning true consumes every event, so the detector receives the whole down-to-up
        // sequence it needs to recognise a fling.
        return true;
    }

    public OnPerfectionistError onPerfectionistError;
    interface OnPerfectionistError{
        public void wasWrong();
    }
    /**
     * Throws NullPointerException unless setOnPerfectionistError was called first.
     */
    public void wasWrong(){
        onPerfectionistError.wasWrong();
    }
    public void setOnPerfectionistError(OnPerfectionistError input){
        this.onPerfectionistError = input;
    }
}
