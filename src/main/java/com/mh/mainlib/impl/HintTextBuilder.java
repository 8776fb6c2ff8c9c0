/*
 * Builds the hint for an entry with one character per cell, visiting the rectangle from (fromx,
 * fromy) to (tox, toy). In full-word mode every cell gives "_", so a three-cell entry yields
 * "___"; otherwise each cell contributes its current text.
 */
package com.mh.mainlib.impl;

import com.mh.xwordlib.interfaces.XCellDrawInfo;
import com.mh.xwordlib.interfaces.XEntry;

public class HintTextBuilder {
    
    private String text;
    
    public HintTextBuilder(XEntry entry, XCellDrawInfo[][] cells, boolean needFullWord) {
        StringBuilder hintBuilder = new StringBuilder();
        for (int x = entry.fromx(); x <= entry.tox(); x++)
            for (int y = entry.fromy(); y <= entry.toy(); y++) {
                XCellDrawInfo cell = cells[x][y];
                String letter = needFullWord ? "_" : cell.toString();
                hintBuilder.append(letter);
            }

        text = hintBuilder.toString();
    }

    @Override
    public String toString() {
        return text;
    }

}
