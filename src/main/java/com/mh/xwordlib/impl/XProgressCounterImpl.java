/*
 * Measures completion of a puzzle by comparing each answer, ignoring case, with the progress entry
 * at the same position.
 */
package com.mh.xwordlib.impl;

import com.mh.xwordlib.interfaces.XEntry;
import com.mh.xwordlib.interfaces.XProgress;
import com.mh.xwordlib.interfaces.XProgressCounter;
import com.mh.xwordlib.interfaces.XWord;

public class XProgressCounterImpl implements XProgressCounter {

    @Override
    public float[] getProgress(XWord xword, XProgress progress) {
        int size = xword.entryCount();
        int needed = progress.solutionsNeeded();
        int solved = 0;
        for (int i = 0; i < size; i++) {
            XEntry wordEntry = xword.entryAt(i);
            String progressEntry = progress.entryAt(i);

            if (wordEntry.answer().equalsIgnoreCase(progressEntry)) solved++;
        }

        // Returns {solved/size, (solved-needed)/size}: 6 of 10 solved with 2 needed gives {0.6,
        // 0.4}. A puzzle with no entries gives NaN, and progress must hold at least size entries.
        return new float[] {((float) solved / (float) size),
                ((float) (solved - needed) / (float) size)};
    }
}
