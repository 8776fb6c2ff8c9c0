/*
 * Mutable per-puzzle player state: typed entries, a two-value progress array, a needed-solutions
 * count, and unlocked, started-once and got-credit flags, all tagged for Gson under short keys.
 * emptyFromXWord pads a state that has no entries to one blank string per puzzle entry. reset
 * clears the progress, the count and the entries. Equality and hashing depend on the index alone.
 */
package com.mh.xwordlib.impl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mh.xwordlib.interfaces.XProgress;
import com.mh.xwordlib.interfaces.XWord;

import java.util.ArrayList;
import java.util.List;

public class XProgressImpl implements XProgress {

    @Expose @SerializedName("p")
    private float[] progress = new float[2];
    @Expose @SerializedName("ul")
    private boolean unlocked = false;
    @Expose @SerializedName("so")
    private boolean startedOnce = false;
    @Expose @SerializedName("gc")
    private boolean gotCredit = false;

    @Expose @SerializedName("id")
    private XIndex index;
    /**
     * May be null, as XProgressManager.load creates it for an unsaved puzzle; entryCount, entryAt,
     * remove and reset throw NullPointerException until emptyFromXWord has filled it.
     */
    @Expose @SerializedName("e")
    private List<String> entries;
    @Expose @SerializedName("sn")
    private int solutionsNeeded;

    public XProgressImpl(XIndex index, int solutionsNeeded, float[] progress, List<String> entries, boolean unlocked, boolean startedOnce, boolean gotCredit) {
        this.index = index;
        this.entries = entries;
        this.solutionsNeeded = solutionsNeeded;
        this.progress = progress;
        this.unlocked = unlocked;
        this.startedOnce = startedOnce;
        this.gotCredit = gotCredit;
    }

    /**
     * Returns base unchanged when it already has entries, otherwise a new object, so callers must
     * use the return value. For a 12-entry puzzle, a null list becomes twelve "" strings, and the
     * new object shares base's progress array.
     */
    public static XProgress emptyFromXWord(XProgress base, XWord xword) {
        if (base.entries() == null || base.entries().size() == 0) {
            List<String> entries = new ArrayList<>();
            while (entries.size() < xword.entries().size())
                entries.add("");

            return new XProgressImpl(base.index(), base.solutionsNeeded(), base.progress(), entries, base.isUnlocked(), base.isStartedOnce(), base.gotCredit());
        } else return base;
    }

    @Override
    public XIndex index() {
        return index;
    }

    @Override
    public int entryCount() {
        return entries.size();
    }

    @Override
    public String entryAt(int index) {
        return entries.get(index);
    }

    @Override
    public List<String> entries() {
        return entries;
    }

    @Override
    public int solutionsNeeded() {
        return solutionsNeeded;
    }

    @Override
    public float[] progress() {
        return progress;
    }

    @Override
    public boolean isUnlocked() {
        return unlocked;
    }

    @Override
    public boolean isStartedOnce() {
        return startedOnce;
    }

    @Override
    public boolean gotCredit() {
        return gotCredit;
    }

    @Override
    public void unlock() {
        unlocked = true;
    }

    @Override
    public void startOnce() {
        startedOnce = true;
    }

    @Override
    public void getCredit() {
        gotCredit = true;
    }

    @Override
    public void setProgress(float[] progress) {
        this.progress = progress;
    }

    @Override
    public void remove(int nr) {
        // Blanks the answer at position nr but keeps the list size, so positions still line up
        // with the puzzle's entries.
        entries.set(nr, "");
    }

    @Override
    public void incSolutionsNeeded() {
        solutionsNeeded++;
    }

    /**
     * The unlocked, startedOnce and gotCredit flags survive a reset.
     */
    @Override
    public void reset() {
        setProgress(new float[] {0, 0});
        solutionsNeeded = 0;

        for (int i = 0; i < entryCount(); i++)
            remove(i);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        XProgressImpl progress = (XProgressImpl) o;

        // Two states with the same index are equal even when their entries differ.
        return index.equals(progress.index);
    }

    @Override
    public int hashCode() {
        return index.hashCode();
    }
}
