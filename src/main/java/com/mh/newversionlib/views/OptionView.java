/*
 * Builds a collapsible options panel aligned to the top of a RelativeLayout parent: a header row
 * labelled from R.string.options, then one toggle row for each entry in the available_options
 * array. Tapping the header toggles between a one-row and a full height. Tapping a row flips its
 * status through setOption, which updates the icon and reports the option index and its new value.
 * Size changes go through setParams, which also notifies the open/close listener, and an onOpened
 * call from another view collapses this panel.
 */
package com.mh.newversionlib.views;

import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mh.newversionlib.R;
import com.mh.xwordlib.interfaces.OpenCloseListener;
import com.mh.xwordlib.interfaces.OptionChangeListener;

public class OptionView extends LinearLayout implements OpenCloseListener {
    public void setOpenCloseListener(OpenCloseListener openCloseListener) {
        this.openCloseListener = openCloseListener;
    }

    public void setOptionChangeListener(OptionChangeListener optionChangeListener) {
        this.optionChangeListener = optionChangeListener;
    }

    private OpenCloseListener openCloseListener;
    private boolean expanded = false;
    private OptionChangeListener optionChangeListener;
    private RelativeLayout.LayoutParams compressedParams;
    private RelativeLayout.LayoutParams expandedParams;

    public OptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    public OptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public OptionView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        final String[] labelStrings = getContext().getResources().getStringArray(R.array.available_options);
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's views become children of this view ahead of the
        // option rows.
        mInflater.inflate(R.layout.view_options, this, true);
        setOrientation(VERTICAL);
        final OptionEntryView headerView = (OptionEntryView) findViewById(R.id.headerView);
        headerView.setName(getContext().getString(R.string.options));
        headerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchParams();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        }

        compressedParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.view_height_normal));
        compressedParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // One row per option plus the header: 3 options with a 48 px row give 48 × 4 = 192 px.
        expandedParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.view_height_normal) * (labelStrings.length + 1));
        expandedParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.view_height_normal));
        for (int i = 0; i < labelStrings.length; i++) {
            // Declared final so the click listener can read this row's status when it is tapped.
            final OptionEntryView view = new OptionEntryView(getContext());
            view.setName(labelStrings[i]);
            view.setBackgroundResource(R.drawable.bg_button_nav_dark);
            final int optId = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Negates the row's current status: a row showing off becomes on, and the
                    // listener receives (optId, true).
                    setOption(optId, !(view.getStatus()));
                }
            });
            addView(view, params);
        }
        // expanded is still false here, so the panel starts collapsed; no listener is set yet, so
        // no callback fires.
        setParams();
    };

    /**
     * property is a zero-based option index that must be below the option count. Child 0 is taken
     * to be the header, so option 2 lives at child 3. The listener is called for calls made in
     * code as well as for taps.
     */
    public void setOption(int property, boolean value) {
        OptionEntryView optView = (OptionEntryView) getChildAt(property+1);
        optView.setStatus(value);
        if(optionChangeListener!=null) {
            optionChangeListener.onOptionChanged(property, value);
        }
    }

    /**
     * Applies the params that match expanded, tells the listener through onOpened or onClosed, and
     * asks for a new layout; the notice fires even when the state did not change.
     */
    private void setParams() {
        setLayoutParams(expanded ? expandedParams : compressedParams);
        if(openCloseListener!=null) {
            if(expanded) {
                openCloseListener.onOpened(this);
            } else {
                openCloseListener.onClosed(this);
            }
        }
        requestLayout();
    }

    private void compress() {
        expanded = false;
        setParams();
    }

    private void expand() {
        expanded = true;
        setParams();
    }

    private void switchParams() {
        expanded = !expanded;
        setParams();
    }

    @Override
    public void onOpened(View view) {
        compress();
    }

    @Override
    public void onClosed(View view) {

    }
}
