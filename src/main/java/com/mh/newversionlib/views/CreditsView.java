/*
 * Shows a credit count in a TextView. As a CreditsListener it receives new counts; on API 11 and
 * later it animates from the shown value to the new one. The animator sets the "credits" property,
 * which it calls through setCredits on each frame, and getCredits supplies the start value.
 */
package com.mh.newversionlib.views;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mh.newversionlib.R;
import com.mh.newversionlib.interfaces.CreditsListener;

public class CreditsView extends RelativeLayout implements CreditsListener {

    private TextView tv;
    private int currentValue;

    public CreditsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CreditsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CreditsView(Context context) {
        super(context);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_credits, this);
        tv = (TextView) findViewById(R.id.tv);
        setBackgroundResource(R.drawable.bg_inapp_actionbar);
        // The count starts at 0.
        setCredits(0);
    }

    public void setCredits(int credits) {
        currentValue = credits;
        tv.setText(String.valueOf(credits));
    }

    public int getCredits(){
        return currentValue;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setCreditsAnimated(final int credits) {
        // The property name "credits" is resolved to setCredits(int) and getCredits(), so renaming
        // those methods breaks the animation.
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "credits", getCredits(), credits);
        animator.setDuration(getContext().getResources().getInteger(R.integer.anim_duration));
        animator.start();
    }

    @Override
    public void onCredits(int credits) {
        // Skips the update when the value is unchanged; during an animation currentValue holds the
        // in-between value.
        if (credits == currentValue) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setCreditsAnimated(credits);
        } else {
            setCredits(credits);
        }
    }
}
