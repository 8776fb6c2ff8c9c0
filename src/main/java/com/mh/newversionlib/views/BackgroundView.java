package com.mh.newversionlib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mh.newversionlib.R;

/**
 * Background of the puzzle chooser; shows the image of the chosen difficulty.
 */
public class BackgroundView extends ImageView {

    /**
     * Backgrounds in the order of the Difficulty enum.
     */
    private static final int[] BACKGROUNDS = {R.drawable.bg_easy, R.drawable.bg_medium, R.drawable.bg_hard};

    public BackgroundView(Context context) {
        super(context);
    }

    public BackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * difficulty is the ordinal of the chosen Difficulty.
     */
    @Override
    public void setImageResource(int difficulty) {
        // BACKGROUNDS has three entries, so only ordinals 0 to 2 work; any other value, including
        // a real drawable id, throws ArrayIndexOutOfBoundsException.
        super.setImageResource(BACKGROUNDS[difficulty]);
    }
}
