/*
 * Runs a swipe-the-arrow game. onCreate binds the play area, score and time views into static
 * fields, builds one slide-out animation per direction and wires the three mode buttons to
 * startRound. startRound resets the score and play area, sets the mode flags, starts a 30 second
 * countdown and adds the first arrow through newArrow. The countdown's finish or an arrow's
 * perfectionist error calls endRound. All state is static, so the public methods work only after
 * onCreate has filled frameLayout and the text views.
 */
package com.google.example.games.tq;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Random;

public class MainActivity extends Activity {

    // Indexed by direction: right = 0, down = 1, left = 2, up = 3
    private static final int[] ARROWS = {R.drawable.arrow_right, R.drawable.arrow_down,
            R.drawable.arrow_left, R.drawable.arrow_up};
    /**
     * MOVE_X and MOVE_Y give each direction's unit step in screen axes, where y grows downward, so
     * index 3 (up) is (0, -1).
     */
    private static final int[] MOVE_X = {1, 0, -1, 0};
    private static final int[] MOVE_Y = {0, 1, 0, -1};
    private static final Random _random = new Random();

    public static boolean timedMode;
    public static boolean oppositeMode;
    public static boolean perfectionistMode;
    public static Animation[] _animations = new Animation[4];
    public static FrameLayout frameLayout;

    private static int _score;
    private static TextView _scoreText;
    private static TextView _timeText;
    private static CountDownTimer _timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        frameLayout = findViewById(R.id.frameLayout);
        _scoreText = findViewById(R.id.scoreText);
        _timeText = findViewById(R.id.timeText);

        // Each animation moves the arrow off the play area in its direction.
        for(int i = 0; i < 4; i++) {
            // Start and end are fractions of the parent's size, so a target of MOVE_X[2] = -1
            // shifts the arrow one whole parent width left on any screen.
            _animations[i] = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, MOVE_X[i],
                    Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, MOVE_Y[i]);
            _animations[i].setDuration(300);
        }

        View.OnClickListener startRound = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked button's id picks the mode; the timed button sets neither the
                // opposite nor the perfectionist flag.
                startRound(view.getId());
            }
        };
        findViewById(R.id.timedButton).setOnClickListener(startRound);
        findViewById(R.id.oppositeButton).setOnClickListener(startRound);
        findViewById(R.id.perfectionistButton).setOnClickListener(startRound);
    }

    private static void startRound(int buttonId) {
        setScore(0);
        // Clearing old arrows leaves the play area empty for the single arrow that newArrow adds
        // at the end.
        frameLayout.removeAllViews();
        // Cancelling the previous countdown stops its onFinish from ending the new round early.
        if(_timer != null) {
            _timer.cancel();
        }
        // All three modes run against the clock, so timedMode is true for every button and goes
        // false only in endRound.
        timedMode = true;
        oppositeMode = buttonId == R.id.oppositeButton;
        perfectionistMode = buttonId == R.id.perfectionistButton;
        _timer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 999 rounds the remaining time up to whole seconds: 29,001 ms shows 30 and
                // 1 ms shows 1.
                _timeText.setText(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                endRound();
            }
        }.start();
        newArrow();
    }

    private static void endRound() {
        timedMode = false;
        // The countdown is still running when a perfectionist error ends the round, so it must be
        // stopped here.
        _timer.cancel();
        _timeText.setText(R.string.round_over);
    }

    public static void newArrow() {
        // One random index picks both the image and the direction passed to Arrow, so the two
        // always match.
        int direction = _random.nextInt(4);
        Arrow arrow = new Arrow(frameLayout.getContext(),
                frameLayout.getContext().getDrawable(ARROWS[direction]), direction);
        arrow.setOnPerfectionistError(new Arrow.OnPerfectionistError() {
            @Override
            public void wasWrong() {
                endRound();
            }
        });
        frameLayout.addView(arrow, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public static void incrementScore() {
        setScore(_score + 1);
    }

    public static void decrementScore() {
        setScore(_score - 1);
    }

    /**
     * Every score change goes through here, which keeps the stored value and the on-screen text
     * equal; the score can go below zero.
     */
    private static void setScore(int score) {
        _score = score;
        _scoreText.setText(String.valueOf(score));
    }
}
