/*
 * Joins the given parts with single spaces, removes each "- " so that {"Cross-", "word"} becomes
 * "Crossword", and trims the ends.
 */
package com.mh.mainlib.impl;

public class DisplayText {
    private String text;

    public DisplayText(String... question) {
        StringBuilder builder = new StringBuilder();
        for (String s : question) {
            builder.append(s);
            builder.append(" ");
        }
        text = builder.toString().replace("- ", "").trim();
    }

    @Override
    public String toString() {
        return text;
    }
}
