/*
 * Whole-entry input mode. Selecting a cell picks an entry through the base class, and reselect
 * then shows its question, a hint line and the keyboard. The hint holds one character per answer
 * cell, with "_" marking places still to fill. enter fills those places in order from the typed
 * text and writes the result over the entry's cells. Once no "_" remains, the word is finished at
 * once, or later in finish when the user setting asks for confirmation; progress is saved only for
 * a correct answer or when wrong answers are allowed.
 */
package com.mh.mainlib.impl;

import com.mh.mainlib.controller.XWordController;
import com.mh.xwordlib.interfaces.XEntry;

public class FullSelectMode extends SelectModeImpl {
	
	/**
	 * Uses "_" as the placeholder, the same character HintTextBuilder emits in full-word mode.
	 */
	private HintTextReplacer replacer = new HintTextReplacer();
	/**
	 * Set by reselect and read by enter and finish, so those rely on reselect having run for the
	 * current entry.
	 */
	private String hintText;
	
	public FullSelectMode(XWordController controller) {
		super(controller);
	}

	@Override
	public int id() {
		return 2;
	}

	@Override
	public boolean shouldShowDeleteButton() {
		return true;
	}

	@Override
	public boolean shouldShowSolutionButton() {
		return true;
	}

	@Override
	public void select(int x, int y) {
		super.select(x, y);
		reselect();
	}
	
	private boolean needConfirmation() {
		return controller().getUser().inputNeedConfirmation();
	}
	
	private boolean needFullWord() {
		return controller().getUser().inputNeedFullWord();
	}
	
	private boolean allowFalseInput() {
		return controller().getUser().solutionAllowFalseInput();
	}
	
	private boolean showState() {
		return controller().getUser().solutionShouldShowState();
	}
	
	private boolean isCorrect(XEntry xentry) {
		return controller().isCorrect(entry());
	}
	
	private boolean isCorrect(XEntry xentry,String answer) {
		return controller().isCorrect(xentry, answer);
	}
	
	@Override
	public void reselect() {
		// Nothing is selected yet when the first tap hit a cell that no entry covers.
		if (entry() == null)
			return;
		// A correctly solved entry is left as it is unless wrong answers are allowed, so its input
		// and hint are not reset.
		if (!allowFalseInput() && isCorrect(entry()))
			return;
		
		controller().update();
		
		hintText = new HintTextBuilder(entry(), controller().getCells(), needFullWord()).toString();
		
		controller().highlight(entry(), qIndex());
		controller().clearInput();
		controller().setHintText(hintText);
        controller().setLetterCount(entry().answer().length());
        controller().setQuestion(new DisplayText(entry().question()).toString());
        controller().showInput();
        controller().showKeyboard();
        
        // Writing the empty answer puts the hint itself into the grid, so the entry shows its
        // placeholders while the user types.
        if (!controller().isComplete(entry()))
        	enter("");
	}

	@Override
	public void enter(String answer) {
		String text = replacer.getText(hintText, answer);
		
		int fromx = entry().fromx();
		int tox = entry().tox();
        int fromy = entry().fromy();
        int toy = entry().toy();
        controller().enter(fromx, fromy, tox, toy, text);

		controller().setAnswer(text);
		
		// True once every placeholder is filled; for example, hint "C_T" with input "A" gives
		// "CAT", which has no "_" left.
		boolean show = replacer.isTotallyReplaced(text);
		boolean correct = isCorrect(entry(),text);
		
		if (!needConfirmation() && show) {
			if (allowFalseInput() || correct) {
				controller().calcProgress();
				controller().writeProgress();
			}
	        controller().update();
			controller().finishWord(correct);
		}
	}

	@Override
	public void delete() {
		int fromx = entry().fromx();
		int tox = entry().tox();
        int fromy = entry().fromy();
        int toy = entry().toy();
        controller().delete(fromx, fromy, tox, toy);
		
		controller().calcProgress();
		controller().writeProgress();
		controller().update();
		
		// Reopens input on the now cleared entry so the user can type it again.
		reselect();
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

	@Override
	public boolean finish(String answer) {
		String text = replacer.getText(hintText, answer);

		boolean correct = isCorrect(entry(), text);
		
		if (needConfirmation()) {
			if (allowFalseInput() || correct) {
				controller().calcProgress();
				controller().writeProgress();
			}
			controller().update();
			controller().finishWord(correct);
		}
		
		// Tells the caller whether this call did the finishing; false means enter already finished
		// the word.
		return needConfirmation();
	}
	
	@Override
	public String toString() {
		return FullSelectMode.class.getSimpleName();
	}

}
