/*
 * Base for the selection modes: it keeps the selected entry and the tapped cell, which select
 * updates and subclasses read through the accessors. select collects every entry whose definition
 * cell or answer line covers the tap and picks one, preferring an entry other than the current
 * one. Repeated taps on a crossing cell therefore switch between its entries. Modes compare equal
 * and hash by id alone.
 */
package com.mh.mainlib.impl;

import com.mh.mainlib.controller.XWordController;
import com.mh.xwordlib.interfaces.SelectMode;
import com.mh.xwordlib.interfaces.XEntry;
import com.mh.xwordlib.interfaces.XWord;

import java.util.ArrayList;
import java.util.List;

abstract public class SelectModeImpl implements SelectMode {

    /**
     * Stays null, with x and y at -1, until a select hits a cell that some entry covers.
     */
    private XEntry selectedEntry = null;
    private int qIndex = -1;
    private int x = -1;
    private int y = -1;

    private XWordController controller;

    public SelectModeImpl(XWordController controller) {
        this.controller = controller;
    }
    
    public XWordController controller() {
        return controller;
    }

    @Override
    public XEntry entry() {
        return selectedEntry;
    }

    @Override
    public int qIndex() {
        return qIndex;
    }

    @Override
    public int x() {
        return x;
    }

    @Override
    public int y() {
        return y;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        SelectModeImpl that = (SelectModeImpl) o;
        return id() == that.id();
    }

    @Override
    public int hashCode() {
        return id();
    }

    @Override
    public String toString() {
        return SelectModeImpl.class.getSimpleName();
    }

    private boolean pointInSelection(XEntry entry, int x, int y) {
        return pointInQuestion(entry, x, y) || pointInAnswer(entry, x, y);
    }

    private boolean pointInQuestion(XEntry entry, int x, int y) {
        return entry.defx() == x && entry.defy() == y;
    }

    /**
     * The cell lies on the entry's starting column within its y range, or on its starting row
     * within its x range; for an entry from (2,5) to (4,5), cell (3,5) matches the second test.
     */
    private boolean pointInAnswer(XEntry entry, int x, int y) {
        return ((entry.fromx() == x) && (y >= entry.fromy() && y <= entry
                .toy()))
                || ((entry.fromy() == y) && (x >= entry.fromx() && x <= entry
                .tox()));
    }

    private boolean isDoubleQuestion(int x, int y) {
        int c = 0;
        for (XEntry e : controller().getXWord().entries())
            if (pointInQuestion(e, x, y)) c++;
        // True only when exactly two entries have their definition at this cell.
        return c == 2;
    }

    private List<XEntry> entriesAt(int x, int y) {
        XWord xWord = controller().getXWord();
        List<XEntry> entries = new ArrayList<XEntry>();
        for (XEntry e : xWord.entries()) {
            if (pointInSelection(e, x, y))
                entries.add(e);
        }
        return entries;
    }

    private XEntry entry(List<XEntry> entries, XEntry selectedEntry) {
        XEntry result = entries.get(0);
        if (entries.size() > 1) {
            for (XEntry xEntry : entries) {
                // Compares by identity: with entries [A, B], a current A yields B, and a current B
                // or null yields A.
                if (selectedEntry != xEntry) {
                    result = xEntry;
                    break;
                }
            }
        }
        return result;
    }
    
    private int qIndex(List<XEntry> entries, XEntry selectedEntry) {
        // TODO implement
        return 0;
    }

    @Override
    public void select(int x, int y) {
        List<XEntry> entries = entriesAt(x, y);
        // A tap on a cell that no entry covers keeps the previous selection and coordinates.
        if (entries.size() == 0)
            return;
        this.x = x;
        this.y = y;
        selectedEntry = entry(entries, entry());
        qIndex = qIndex(entries, entry());
    }

    public abstract int id();

}
