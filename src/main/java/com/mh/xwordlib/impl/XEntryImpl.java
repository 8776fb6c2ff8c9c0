/*
 * Holds one crossword entry: a clue cell, the start and end cells of the answer, the clue lines,
 * the answer and a direction code. All fields are set only in the constructor and are exposed
 * through XEntry getters.
 */
package com.mh.xwordlib.impl;

import com.mh.xwordlib.interfaces.XEntry;

public class XEntryImpl implements XEntry {

    /**
     * The three coordinate pairs are stored exactly as given; none is checked against the others
     * or against the answer length.
     */
    private int defx, defy, fromx, fromy,tox, toy;
    private String[] question;
    private String answer;
    private int direction;

    public XEntryImpl(int defx, int defy, int fromx, int fromy, int tox, int toy, String[] question, String answer, int direction) {
        this.defx = defx;
        this.defy = defy;
        this.fromx = fromx;
        this.fromy = fromy;
        this.tox = tox;
        this.toy = toy;
        this.question = question;
        this.answer = answer;
        this.direction = direction;
    }

    @Override
    public int defx() {
        return defx;
    }

    @Override
    public int defy() {
        return defy;
    }

    @Override
    public int fromx() {
        return fromx;
    }

    @Override
    public int fromy() {
        return fromy;
    }

    @Override
    public int tox() {
        return tox;
    }

    @Override
    public int toy() {
        return toy;
    }

    @Override
    public String[] question() {
        // Returns the stored array itself, so a caller that changes its elements changes this
        // entry.
        return question;
    }

    @Override
    public String answer() {
        return answer;
    }

    @Override
    public int direction() {
        return direction;
    }
}
