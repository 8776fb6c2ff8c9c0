/*
 * Shows the chosen language as a name beside a flag, and swaps both with a scale animation. Every
 * constructor calls init, which inflates the layout into this RelativeLayout and gives the two
 * switchers their view factories and in/out animations, so setLanguage only has to push a new
 * string and drawable into them. The text switcher also gets one shared set of position rules,
 * which init builds and each setLanguage call reapplies.
 */
package com.mh.newversionlib.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.mh.newversionlib.R;

public class LanguageHeaderView extends RelativeLayout {
    public LanguageHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    public LanguageHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public LanguageHeaderView(Context context) {
        super(context);
        init();
    }

    private ImageSwitcher ivFlag;
    private TextSwitcher tvLanguage;
    /**
     * A single params object shared across calls: init adds its rules once, and setLanguage
     * attaches this same instance to tvLanguage every time it runs.
     */
    private RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    private void init() {
        inflate(getContext(), R.layout.view_language_header, this);

        tvLanguage = (TextSwitcher) findViewById(R.id.tvLanguage);
        // ViewSwitcher.setFactory asks the factory for both child views at once, so the two text
        // children get the same black style and right gravity.
        tvLanguage.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView view = new TextView(getContext());
                // setTextAppearance(int) exists only from API 23, so older devices use the
                // overload that takes a Context.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                    view.setTextAppearance(R.style.TextStyleBlack);
                } else {
                    //noinspection deprecation
                    view.setTextAppearance(getContext(), R.style.TextStyleBlack);
                }
                view.setGravity(Gravity.RIGHT);
                return view;
            }
        });
        tvLanguage.setInAnimation(getContext(), R.anim.language_scale_in);
        tvLanguage.setOutAnimation(getContext(), R.anim.language_scale_out);
        ivFlag = (ImageSwitcher) findViewById(R.id.ivFlag);
        ivFlag.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                ImageView view = new ImageView(getContext());
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                return view;
            }
        });
        ivFlag.setInAnimation(getContext(), R.anim.language_scale_in);
        ivFlag.setOutAnimation(getContext(), R.anim.language_scale_out);

        // The rules refer to sibling ids in the inflated layout and place the text between the
        // label on its left and the flag on its right, centred vertically.
        params.addRule(LEFT_OF, R.id.ivFlag);
        params.addRule(RIGHT_OF, R.id.tvLabel);
        params.addRule(CENTER_VERTICAL);
    }

    public void setLanguage(String language, int flagResource) {
        Log.i("Language", "crossword language changed to " +language);
        // setText puts the string on the hidden child and swaps it in with the scale animations;
        // setImageResource does the same for the flag.
        tvLanguage.setText(language);
        tvLanguage.setLayoutParams(params);
        ivFlag.setImageResource(flagResource);
    }
}
