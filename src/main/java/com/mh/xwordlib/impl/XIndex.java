/*
 * Identifies one puzzle by language, difficulty and id, and serves as the key for listing puzzles,
 * loading them and storing progress. Its Gson instance writes only the three annotated fields,
 * under the short names l, d and i. equals and hashCode use all three fields, so instances work as
 * map and set keys.
 */
package com.mh.xwordlib.impl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class XIndex {

    private static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    @Expose @SerializedName("l")
    private int language;
    @Expose @SerializedName("d")
    private int difficulty;
    @Expose @SerializedName("i")
    private int id;

    public XIndex(int language, int difficulty, int id) {
        this.language = language;
        this.difficulty = difficulty;
        this.id = id;
    }

    public XIndex(int language, int difficulty) {
        // The id defaults to 0. XIndexLoaderImpl.load reads only language and difficulty, so this
        // form is enough to list a folder.
        this(language, difficulty, 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        XIndex xIndex = (XIndex) o;

        if (language != xIndex.language) return false;
        if (difficulty != xIndex.difficulty) return false;
        return id == xIndex.id;

    }

    @Override
    public int hashCode() {
        // For (1, 2, 5) the result is (1*31+2)*31+5 = 1028.
        int result = language;
        result = 31 * result + difficulty;
        result = 31 * result + id;
        return result;
    }

    public int id() {
        return id;
    }

    public int language() {
        return language;
    }

    public int difficulty() {
        return difficulty;
    }

    @Override
    public String toString() {
        return String.format("[XIndex L: %d D: %d I: %d]",
                language(), difficulty(), id());
    }

    /**
     * A key missing from the JSON leaves its field at 0; malformed JSON makes Gson throw.
     */
    public static XIndex fromJson(String json) {
        return GSON.fromJson(json, XIndex.class);
    }

    public String toJson() {
        return GSON.toJson(this);
    }
}
