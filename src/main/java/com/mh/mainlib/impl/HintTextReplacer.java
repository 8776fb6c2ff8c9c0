/*
 * Fills placeholders in a hint with typed characters. getText replaces the first remaining
 * placeholder once per character, so hint "C__" and text "AT" give "CAT", and extra characters
 * change nothing. isTotallyReplaced reports that no placeholder is left.
 */
package com.mh.mainlib.impl;

public class HintTextReplacer {
    
    private String hintTextReplacement;
    
    public boolean isTotallyReplaced(String text) {
        return !text.contains(hintTextReplacement);
    }

    public HintTextReplacer(String hintTextReplacement) {
        this.hintTextReplacement = hintTextReplacement;
    }

    public HintTextReplacer() {
        this("_");
    }
    
    public String removeHints(String cutText) {
        return cutText.replaceAll(hintTextReplacement, "");
    }
    
    public String getText(String hint, String text) {
        String res = hint;
        for (int i = 0; i < text.length(); i++) {
            res = res.replaceFirst(hintTextReplacement, String.valueOf(text.charAt(i)));
        }
        return res;
    }

}
