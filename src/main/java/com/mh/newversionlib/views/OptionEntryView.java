/*
 * Draws one option row: a text label plus an on/off icon held in an image switcher that
 * scale-animates between states. Only setStatus changes the state, and getStatus returns the last
 * value passed to it, or false before any call.
 */
package com.mh.newversionlib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.mh.newversionlib.R;

public class OptionEntryView  extends RelativeLayout {
    public OptionEntryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public OptionEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OptionEntryView(Context context) {
        super(context);
        init();
    }

    private TextView tv;
    private ImageSwitcher iv;
    private boolean status;

    private void init() {
        inflate(getContext(), R.layout.view_option_entry, this);
        tv = (TextView) findViewById(R.id.tv);
        iv = (ImageSwitcher) findViewById(R.id.iv);

        // Both switcher children scale to fit, so either icon drawable fills the same area.
        iv.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                ImageView view = new ImageView(getContext());
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                return view;
            }
        });
        iv.setInAnimation(getContext(), R.anim.option_scale_in);
        iv.setOutAnimation(getContext(), R.anim.option_scale_out);
    }

    public void setName(String name) {
        tv.setText(name);
    }

    public void setStatus(boolean on) {
        this.status = on;
        // Forced visible on every call, whatever visibility the layout first gave the icon.
        iv.setVisibility(View.VISIBLE);
        iv.setImageResource(status?R.drawable.ic_kwr_bool_on_white:R.drawable.ic_kwr_bool_off_white);
    }

    public boolean getStatus() {
        return status;
    }
}
