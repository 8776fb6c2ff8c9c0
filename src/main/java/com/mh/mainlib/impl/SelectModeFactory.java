/*
 * Chooses the selection mode for a tapped cell, and forPosition returns a new FullSelectMode
 * whatever the position. isQuestion reports whether any entry of the grid has its definition cell
 * at (x, y).
 */
package com.mh.mainlib.impl;

import com.mh.mainlib.controller.XWordController;
import com.mh.xwordlib.interfaces.SelectMode;
import com.mh.xwordlib.interfaces.XEntry;
import com.mh.xwordlib.interfaces.XWord;

public class SelectModeFactory {

    @SuppressWarnings("unused")
    public static SelectMode forPosition(int x, int y, XWordController controller) {
        
        // TODO check if selected cell is solution or definition
        
        return new FullSelectMode(controller);
    }
    
    private static boolean isQuestion(int x, int y, XWord xWord) {
        for (XEntry entry : xWord.entries()) {
            if (entry.defx() == x && entry.defy() == y)
                return true;
        }
        return false;
    }

}
