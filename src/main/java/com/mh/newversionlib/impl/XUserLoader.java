/*
 * Builds the user's settings from the app's private SharedPreferences. If a saved settings JSON
 * exists, it is parsed and returned as it is. Otherwise the settings are put together from the
 * older separate keys: recent language, difficulty, crossword id and an options list, each with a
 * default. When no language is stored, the device locale's position in a resource array is used
 * instead. The class is a synchronous loader that takes a Context as its input.
 */
package com.mh.newversionlib.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.mh.xwordlib.R;
import com.mh.xwordlib.impl.XIndex;
import com.mh.xwordlib.impl.XUserSettingsImpl;
import com.mh.xwordlib.interfaces.XUserSettings;
import com.mh.xwordlib.interfaces.loader.SyncLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class XUserLoader implements SyncLoader<Context, XUserSettings> {

    private static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    private static final String TAG = XUserLoader.class.getSimpleName();

    private static final String PREF_USERSETTINGS = "pref_user";
    private static final String PREF_RECENT_LANGUAGE = "pref_recent_language";
    private static final String PREF_RECENT_DIFFICULTY = "pref_recent_difficulty";
    private static final String PREF_RECENT_ID = "pref_recent_id";
    private static final String PREF_RECENT_XWORD = "pref_recent_xword";
    private static final String PREF_RECENT_PREVIEW = "pref_recent";
    private static final String PREF_MODE = "pref_mode";
    private static final String PREF_OPTIONS = "pref_options";


    @Override
    public XUserSettings load(Context ctx) throws IOException {
        XIndex previewIndex;
        XIndex xwordIndex;
        SharedPreferences prefs = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
        // The saved-JSON path returns early, so the recent preview and crossword indexes below are
        // never set on it.
        if (prefs.contains(PREF_USERSETTINGS)) {
            String settings = prefs.getString(PREF_USERSETTINGS, null);
            return GSON.fromJson(settings, XUserSettingsImpl.class);
        }
        // stored language is 1-based, the locale index is used as is
        int extLanguage = prefs.contains(PREF_RECENT_LANGUAGE) ? prefs.getInt(PREF_RECENT_LANGUAGE, 0) - 1 : getUserLocaleIndex(ctx, 1);
        // Difficulty and id default to 1, and the stored difficulty is 1-based; for example,
        // stored difficulty 2 with id 5 gives XIndex(language, 1, 5).
        final int extDifficulty = prefs.getInt(PREF_RECENT_DIFFICULTY, 1);
        final int extId = prefs.getInt(PREF_RECENT_ID, 1);

        // The preview index always points at crossword 0 of the same language and difficulty.
        previewIndex = new XIndex(extLanguage, extDifficulty - 1, 0);
        xwordIndex = new XIndex(extLanguage, extDifficulty - 1, extId);
        XUserSettings userSettings = XUserSettingsImpl.NORMAL;


        // Without the key the options default to [true, false]; the code reads positions 0 and 1,
        // so a stored list must hold at least two entries.
        List<Boolean> options = new ArrayList<>();
        if (prefs.contains(PREF_OPTIONS)) {
            options = GSON.fromJson(prefs.getString(PREF_OPTIONS, ""), new TypeToken<ArrayList<Boolean>>() {
            }.getType());
        } else {
            options.add(true);
            options.add(false);
        }

        // Option 0 is passed twice: negated as the first argument and as it is as the fourth. With
        // the defaults this gives (false, false, false, true, true, true).
        userSettings = new XUserSettingsImpl(!options.get(0), false,
                options.get(1), options.get(0),
                true, true);

        userSettings.setRecentPreviewIndex(previewIndex);
        userSettings.setRecentXWordIndex(xwordIndex);
        return userSettings;
    }

    /**
     * Looks up the device locale's lower-cased language code in the resource array and returns its
     * position, or defaultValue if it is absent. For example, "de" in ["en", "de"] gives 1.
     */
    protected int getUserLocaleIndex(Context ctx, int defaultValue) {
        String defaultLocale = Locale.getDefault().getLanguage();
        String[] availableLanguagesShort = ctx.getResources().getStringArray(R.array.available_languages_short);
        List<String> availableLanguagesList = Arrays.asList(availableLanguagesShort);
        int indexOfLocale = availableLanguagesList.indexOf(defaultLocale.toLowerCase());
        if (indexOfLocale != -1) return indexOfLocale;
        return defaultValue;
    }

}
