/*
 * A plain horizontal layout that serves as the ad loading indicator. It appears when told to show
 * and drops out of the layout entirely when told to hide.
 */
package com.mh.uxword;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import de.torvivex.ads.interfaces.AdLoadingView;

public class BlackAdLoadingView extends LinearLayout implements AdLoadingView {
    /**
     * The four constructors mirror the standard view ones, so the view can be created in code or
     * inflated from XML.
     */
    public BlackAdLoadingView(Context context) {
        super(context);
    }

    public BlackAdLoadingView(Context context,
                              AttributeSet attrs) {
        super(context, attrs);
    }

    public BlackAdLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BlackAdLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void show() {
        super.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        // GONE rather than INVISIBLE, so the hidden indicator takes up no layout space.
        super.setVisibility(View.GONE);
    }


}
