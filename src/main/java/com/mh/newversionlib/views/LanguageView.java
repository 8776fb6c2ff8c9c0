/*
 * Builds a collapsible language picker: a header row for the chosen language, then one row for
 * each entry in the long-name language array. Tapping the header toggles between a one-row and a
 * full height. Tapping a row selects that index, updates the header, collapses the list and
 * reports the old and new index to the language listener. Every collapse or expand goes through
 * setParams, which also tells the open/close listener. An onOpened call from another view
 * collapses this one.
 */
package com.mh.newversionlib.views;

import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mh.newversionlib.R;
import com.mh.xwordlib.interfaces.LanguageChangeListener;
import com.mh.xwordlib.interfaces.OpenCloseListener;

public class LanguageView extends LinearLayout implements OpenCloseListener {
    private RelativeLayout.LayoutParams compressedParams;
    private RelativeLayout.LayoutParams expandedParams;
    private boolean expanded = false;
    private OpenCloseListener openCloseListener;

    public LanguageView(Context context) {
        super(context);
        init();
    }

    public LanguageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LanguageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    /**
     * An index into the language arrays; it starts at 0, but init leaves the header empty until
     * setCurrentLanguage runs.
     */
    private int currentLanguage = 0;
    private LanguageHeaderView headerView;
    public void setOpenCloseListener(OpenCloseListener openCloseListener) {
        this.openCloseListener = openCloseListener;
    }

    private LanguageChangeListener languageChangeListener;
    public void setLanguageChangeListener(LanguageChangeListener languageChangeListener) {
        this.languageChangeListener = languageChangeListener;
    }

    private void init() {
        // The two arrays are used in parallel: index i names the same language in both, and the
        // short entry builds the flag drawable name.
        final String[] languagesLong = getContext().getResources().getStringArray(R.array.available_languages_long);
        final String[] languagesShort = getContext().getResources().getStringArray(R.array.available_languages_short);
        inflate(getContext(), R.layout.view_language, this);
        setOrientation(VERTICAL);
        headerView = (LanguageHeaderView) findViewById(R.id.headerView);
        headerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchParams();
            }
        });
        // CHANGING transitions can be enabled from API 16 on; this one animates the height change
        // when the params are swapped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        }

        compressedParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.view_height_normal));
        compressedParams.addRule(RelativeLayout.BELOW, R.id.optionsView);
        // The expanded height is one row per language plus one for the header: with 4 languages
        // and a 48 px row, 48 × 5 = 240 px.
        expandedParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.view_height_normal) * (languagesLong.length + 1));
        expandedParams.addRule(RelativeLayout.BELOW, R.id.optionsView);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.view_height_normal));
        for (int i = 0; i < languagesLong.length; i++) {
            LanguageEntryView view = new LanguageEntryView(getContext());
            // getIdentifier looks for a drawable named flag_ followed by the short name and
            // returns 0 if none exists.
            view.setLanguage(languagesLong[i], getContext().getResources().getIdentifier("flag_" + languagesShort[i], "drawable", getContext().getPackageName()));

            // The loop variable cannot be captured, so each click listener keeps its own copy of
            // the index.
            final int language = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentLanguage(language);
                }
            });
            addView(view, params);
        }
        // The panel starts collapsed; no open/close listener can be set yet, so no callback fires
        // here.
        compress();
    }

    /**
     * Applies the params that match expanded, tells the listener through onOpened or onClosed, and
     * asks for a new layout; the notice fires on every call, even when the state did not change.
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

    /**
     * Reads both arrays again instead of keeping them from init; language must be a valid index
     * into both.
     */
    private void setIndex(final int language) {
        String[] languagesLong = getContext().getResources().getStringArray(R.array.available_languages_long);
        String[] languagesShort = getContext().getResources().getStringArray(R.array.available_languages_short);
        headerView.setLanguage(languagesLong[language], getContext().getResources().getIdentifier("flag_" + languagesShort[language], "drawable", getContext().getPackageName()));
        compress();
    }

    /**
     * Records the new index, refreshes the header and collapses, then passes the old and new index
     * to the listener; the listener fires even when the index is unchanged, for example 2 to 2.
     */
    public void setCurrentLanguage(final int language) {
        int oldLanguage = currentLanguage;
        currentLanguage = language;
        setIndex(language);
        if(languageChangeListener!=null) {
            languageChangeListener.onLanguageChanged(oldLanguage, currentLanguage);
        }
    }

    public int getCurrentLanguage() {
        return currentLanguage;
    }
}
