/*
 * Reads the legacy crossword cache from the app's private SharedPreferences, where it can appear
 * in two layouts. In the first, one JSON list is stored under a key that is the decimal id
 * language*10+difficulty. In the second, a single "pref_cache" JSON map goes from language to
 * difficulty to a list. fromPrefs prefers the per-id key; otherwise it parses the combined map
 * once into a static field and copies out the list for the pair. remove and finish delete the two
 * kinds of key. Serialization covers only @Expose fields, under short JSON names.
 */
package com.mh.newversionlib.legacy;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list of crosswords for one language and difficulty pair, which serializes as a JSON array.
 */
@SuppressWarnings("ALL")
public class DirCache extends ArrayList<DirCache.Crossword> {

    private static final String PREF_OLD_CACHE = "pref_cache";
    /**
     * Parsed only once and kept for the life of the process; finish does not reset it, but once
     * the key is gone fromPrefs no longer reaches it.
     */
    private static Cache oldCache;

    /**
     * The difficulty is the last decimal digit, so the id scheme only holds for difficulties 0 to
     * 9; for example, 13 gives 3.
     */
    public static int difficultyFromId(int id) {
        return id % 10;
    }

    /**
     * Drops the last digit, so 13 becomes 10 and then 1.
     */
    public static int languageFromId(int id) {
        id = id - id % 10;
        return id / 10;
    }

    public static DirCache fromPrefs(Context ctx, int id) {
        int language = languageFromId(id);
        int difficulty = difficultyFromId(id);
        SharedPreferences prefs = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
        DirCache cache = null;
        String strId = String.valueOf(id);
        // A per-id entry takes precedence over the combined map.
        if (prefs.contains(strId)) {
            String cacheString = prefs.getString(strId, "");
            cache = DirCache.fromJSON(cacheString);
            return cache;
        } else if (prefs.contains(PREF_OLD_CACHE)) {
            if (oldCache == null) {
                oldCache = Cache.fromJSON(prefs.getString(PREF_OLD_CACHE, ""));
                Log.d("DirCache", "created");

            }

            if (!oldCache.has(language, difficulty)) {
                return null;
            }
            List<Crossword> list = oldCache.get(language, difficulty);
            cache = new DirCache();
            // Copies the list into a new DirCache; the Crossword objects are still shared with
            // oldCache.
            cache.addAll(list);
            return cache;
        }

        return null;
    }

    public static void remove(Context ctx, int id) {
        SharedPreferences prefs = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
        final String strId = String.valueOf(id);
        // commit writes synchronously before it returns.
        prefs.edit().remove(strId).commit();
    }

    public static void finish(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
        prefs.edit().remove(PREF_OLD_CACHE).commit();
    }

    public String toJSON() {
        GsonBuilder b = new GsonBuilder();
        b.excludeFieldsWithoutExposeAnnotation();
        Gson gson = b.create();
        return gson.toJson(this);
    }

    public static DirCache fromJSON(String json) {
        GsonBuilder b = new GsonBuilder();
        b.excludeFieldsWithoutExposeAnnotation();
        Gson gson = b.create();
        return gson.fromJson(json, DirCache.class);
    }

    /**
     * The inverse of the two decoders above; for example, (1, 3) gives 13.
     */
    public static int idFromLanguageAndDifficulty(int language, int difficulty) {
        return language * 10 + difficulty;
    }

    /**
     * The SerializedName values are the keys in stored data, so changing them stops old entries
     * from being read.
     */
    public static class Crossword {

        @SerializedName("id")
        @Expose
        public int id;

        @SerializedName("fr")
        @Expose
        public String fileRes;

        @SerializedName("la")
        @Expose
        public int language;

        @SerializedName("di")
        @Expose
        public int difficulty;

        @SerializedName("ul")
        @Expose
        public boolean unlocked;

        @SerializedName("gc")
        @Expose
        public boolean gotCredits;

        @SerializedName("so")
        @Expose
        public boolean startedOnce;

        @SerializedName("aa")
        @Expose
        public List<Answer> answers;

        public static class Answer {
            @SerializedName("a")
            @Expose
            public String answer;

            @SerializedName("au")
            @Expose
            public String answerUser = "";

            @SerializedName("wh")
            @Expose
            public boolean withHelp;

        }

    }

    public static class Cache extends HashMap<Integer, Map<Integer, List<Crossword>>> {
        public Cache() {
            super();
        }


        public boolean has(int language) {
            return containsKey(language);
        }

        public boolean has(int language, int difficulty) {
            if (!has(language)) return false;
            return get(language).containsKey(difficulty);
        }

        /**
         * Callers must check has(language, difficulty) first, as fromPrefs does; otherwise
         * get(language) may be null.
         */
        public List<Crossword> get(int language, int difficulty) {
            return get(language).get(difficulty);
        }


        public static Cache fromJSON(String json) {
            return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json, Cache.class);
        }
    }


}
