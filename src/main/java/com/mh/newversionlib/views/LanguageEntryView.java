/*
 * A row showing a language name and its flag. It is built only in code, and the caller fills it
 * with setLanguage.
 */
package com.mh.newversionlib.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mh.newversionlib.R;

public class LanguageEntryView extends RelativeLayout {

    private TextView tvLanguage;
    private ImageView ivFlag;

    public LanguageEntryView(Context context) {
        super(context);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_language_entry, this);
        setBackgroundResource(R.drawable.bg_button_nav_dark);
        tvLanguage = (TextView) findViewById(R.id.tvLanguage);
        ivFlag = (ImageView) findViewById(R.id.ivFlag);
    }

    /**
     * flagRes is a drawable resource id for the flag image.
     */
    public void setLanguage(String langString, int flagRes) {
        tvLanguage.setText(langString);
        ivFlag.setImageResource(flagRes);
    }
}
