/*
 * A selector of up to three difficulty buttons, with a slider one-third of the view's width that
 * moves under the chosen button. init inflates the layout, labels the buttons from a resource
 * array and connects each button's click to setDifficulty. After the first layout it sizes the
 * slider and moves it to the current difficulty. setDifficulty records the new value, tells the
 * listener the old and new values, and animates the slider.
 */
package com.mh.newversionlib.views;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.mh.newversionlib.R;
import com.mh.xwordlib.Difficulty;
import com.mh.xwordlib.interfaces.DifficultyChangeListener;

public class DifficultyView extends RelativeLayout {

    private DifficultyChangeListener difficultyChangeListener;
    /**
     * Button i maps to Difficulty.values()[i], so the enum order must match the button order.
     */
    private Difficulty currentDifficulty = Difficulty.EASY;
    private View slider;

    public DifficultyView(Context context) {
        super(context);
        init();
    }

    public DifficultyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DifficultyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setDifficultyChangeListener(DifficultyChangeListener difficultyChangeListener) {
        this.difficultyChangeListener = difficultyChangeListener;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    void init() {
        inflate(getContext(), R.layout.view_difficulty, this);
        slider = findViewById(R.id.slider);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Animates layout changes such as the slider width set below; a layout without
            // animateLayoutChanges, or a view made in code, has no transition yet.
            if (getLayoutTransition() == null) setLayoutTransition(new LayoutTransition());
            getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        }

        String[] difficultiesStrings = getContext().getResources().getStringArray(R.array.available_difficulties);
        int[] buttonIds = {R.id.btn1, R.id.btn2, R.id.btn3};
        // At most three buttons are wired; if there are fewer strings, the extra buttons keep no
        // label or click handler.
        final int MAX_DIFFICULTIES = Math.min(difficultiesStrings.length, 3);
        for (int i = 0; i < MAX_DIFFICULTIES; i++) {
            final Difficulty diff = Difficulty.values()[i];
            Button button = (Button) findViewById(buttonIds[i]);
            button.setText(difficultiesStrings[i]);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDifficulty(diff);
                }
            });
        }

        // The view's width is known only after layout, so the slider is sized then.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) slider.getLayoutParams();
                // For example, a width of 900 gives a slider 300 wide.
                layoutParams.width = getWidth() / 3;
                slider.setLayoutParams(layoutParams);
                // The listener removes itself after the first run, so a later size change does not
                // resize the slider; the method was renamed in API 16.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // Places the slider for any difficulty set before the first layout.
                moveSlider(currentDifficulty);
            }
        });
    }

    /**
     * The listener is notified even when the new difficulty equals the old one.
     */
    private void setDifficulty(Difficulty difficulty) {
        Difficulty before = currentDifficulty;
        currentDifficulty = difficulty;
        if (difficultyChangeListener != null) {
            difficultyChangeListener.onDifficultyChanged(before, currentDifficulty);
        }
        moveSlider(currentDifficulty);
    }

    public void setCurrentDifficulty(Difficulty difficulty) {
        setDifficulty(difficulty);
    }

    public Difficulty getCurrentDifficulty() {
        return currentDifficulty;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void moveSlider(Difficulty difficulty) {
        // The x offset is the ordinal times the slider width; for example, ordinal 2 with width
        // 300 gives 600.
        int distance = difficulty.ordinal() * slider.getLayoutParams().width;
        // Animates setX from the slider's current x to the target.
        ObjectAnimator animator = ObjectAnimator.ofFloat(slider, "x", distance);
        animator.setDuration(getContext().getResources().getInteger(R.integer.anim_duration)).start();
    }
}
