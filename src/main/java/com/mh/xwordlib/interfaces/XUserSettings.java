/*
 * Reads and writes user preferences as getter and setter pairs: whether input needs confirmation
 * or a full word, whether single letters can be selected, whether false input is accepted, whether
 * solution state is shown, and whether the keyboard is hidden. It also stores the most recent word
 * and preview indices.
 */
package com.mh.xwordlib.interfaces;

import com.mh.xwordlib.impl.XIndex;

public interface XUserSettings {

    boolean inputNeedConfirmation();

    void setInputNeedConfirmation(boolean needConfirmation);

    boolean inputNeedFullWord();

    void setInputNeedFullWord(boolean needFullWord);

    boolean selectionAllowSingleLetter();

    void setSelectionAllowSingleLetter(boolean allow);

    boolean solutionAllowFalseInput();

    void setSolutionAllowFalseInput(boolean allow);

    boolean solutionShouldShowState();

    void setSolutionShouldShowState(boolean show);

    boolean shouldHideKeyboard();

    void setShouldHideKeyboard(boolean shouldHide);

    XIndex getRecentXWordIndex();

    void setRecentXWordIndex(XIndex recentIndex);

    XIndex getRecentPreviewIndex();

    void setRecentPreviewIndex(XIndex recentIndex);
}
