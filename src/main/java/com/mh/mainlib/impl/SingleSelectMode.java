/*
 * One-letter input mode. After the base class picks an entry, only the tapped cell is highlighted
 * and the input takes one letter. The letter is checked against the entry's answer at the tapped
 * cell's offset. It is finished at once, or in finish when the user wants confirmation, and
 * progress is saved only for a correct letter or when wrong input is allowed. The delete and
 * solution buttons are hidden, though solve still fills the whole entry.
 */
package com.mh.mainlib.impl;

import com.mh.mainlib.controller.XWordController;

public class SingleSelectMode extends SelectModeImpl {

    private HintTextReplacer replacer = new HintTextReplacer();
    private String hintText;
    /**
     * Shown as the question text in place of the entry's clue.
     */
    private String singleSelectString;

    public SingleSelectMode(XWordController controller, String singleSelectString) {
        super(controller);
        this.singleSelectString = singleSelectString;
    }

    @Override
    public int id() {
        return 1;
    }

    @Override
    public boolean shouldShowDeleteButton() {
        return false;
    }

    @Override
    public boolean shouldShowSolutionButton() {
        return false;
    }

    @Override
    public void select(int x, int y) {
        super.select(x, y);
        reselect();
    }

    @Override
    public void reselect() {
        // Nothing is selected yet when the first tap hit a cell that no entry covers.
        if (entry() == null)
            return;
        // A one-character hint, so getText places only the first typed character.
        hintText = "_";

        controller().update();
        controller().highlight(x(), y());
        controller().clearInput();
        controller().setHintText(hintText);
        controller().setLetterCount(1);
        controller().setQuestion(singleSelectString);
        controller().showInput();
        controller().showKeyboard();

        // Writes "_" into the tapped cell while waiting for input.
        enter("");
    }

    @Override
    public void enter(String answer) {
        String text = replacer.getText(hintText, answer);

        controller().enter(x(), y(), x(), y(), text);
        controller().setAnswer(text);

        // Offset of the tapped cell inside the entry. One difference is zero for a straight entry,
        // so for an entry from (2,5) to (6,5) a tap at (4,5) gives max(2, 0) = 2, the third
        // letter.
        int cell = Math.max((x() - entry().fromx()), (y() - entry().fromy()));
        boolean show = replacer.isTotallyReplaced(text);
        boolean delayConfirm = controller().getUser().inputNeedConfirmation();
        boolean allowFalse = controller().getUser().solutionAllowFalseInput();
        boolean correct = controller().isLetterCorrect(entry(), text, cell);

        if (show && !delayConfirm) {
            if (allowFalse || correct) {
                controller().calcProgress();
                controller().writeProgress();
            }
            controller().update();
            controller().finishWord(correct);
        }
    }

    @Override
    public boolean finish(String answer) {
        int cell = Math.max((x() - entry().fromx()), (y() - entry().fromy()));
        boolean delayConfirm = controller().getUser().inputNeedConfirmation();
        boolean allowFalse = controller().getUser().solutionAllowFalseInput();
        boolean correct = controller().isLetterCorrect(entry(), answer, cell);
        if (delayConfirm) {
            if (allowFalse || correct) {
                controller().calcProgress();
                controller().writeProgress();
            }
            controller().finishWord(correct);
        }
        // Unlike the whole-entry mode, the grid is refreshed even when confirmation is off.
        controller().update();

        return delayConfirm;
    }

    @Override
    public String toString() {
        return SingleSelectMode.class.getSimpleName();
    }

    @Override
    public void delete() {
        int fromx = x();
        int tox = x();
        int fromy = y();
        int toy = y();
        // Clears only the tapped cell and, unlike the whole-entry mode, does not reopen input.
        controller().delete(fromx, fromy, tox, toy);

        controller().calcProgress();
        controller().writeProgress();
        controller().update();
    }

    @Override
    public void solve() {
        int fromx = entry().fromx();
        int tox = entry().tox();
        int fromy = entry().fromy();
        int toy = entry().toy();
        controller().getProgress().incSolutionsNeeded();
        controller().enter(fromx, fromy, tox, toy, entry().answer());

        controller().calcProgress();
        controller().writeProgress();
        controller().update();
        controller().finishWord(true);
    }
}
