/*
 * Holds the input and display toggles and the two most recently used crossword indexes, and Gson
 * reads and writes each field marked @Expose under its short key. NORMAL and EXPERT are shared
 * preset instances built through the same constructor, so a setter called on either changes it
 * wherever it is read. Equality, hashing and toString cover the six boolean flags only; the recent
 * preview and crossword indexes take no part in them.
 */
package com.mh.xwordlib.impl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mh.xwordlib.interfaces.XUserSettings;

/**
 * 	XUserSettings
 *
 *	Settings based on user experiences.  NORMAL and EXPERT are the preset configurations.
 *	
 *	Options:
 *
 *		-	Allow false input
 *		-	Need confirmation
 *		-	Need full word
 *		-	Show state
 *		-	Allow single letter
 * 		-	Hide Keyboard
 */
@SuppressWarnings("unused")
public class XUserSettingsImpl implements XUserSettings {

	public static final String TAG = XUserSettingsImpl.class.getSimpleName();

	/**
	 * With the constructor's argument order, NORMAL shows state and hides the keyboard with every
	 * other flag off. EXPERT allows false input, needs confirmation and hides the keyboard, with
	 * full word, show state and single letter off.
	 */
	public static XUserSettingsImpl NORMAL = new XUserSettingsImpl(false, false, false, true, false, true);
	public static XUserSettingsImpl EXPERT = new XUserSettingsImpl( true,  true, false, false, false, true);
	
	/**
	 * These short keys are the names in stored JSON, so changing any of them stops settings saved
	 * under the old key from loading into that field.
	 */
	@SerializedName("afe")
	@Expose
	private boolean solutionAllowFalseInput;

	@SerializedName("nec")
	@Expose
	private boolean inputNeedConfirmation;
	
	@SerializedName("ah")
	@Expose
	private boolean inputNeedFullWord;
	
	@SerializedName("ass")
	@Expose
	private boolean selectionAllowSingleLetter;

	@SerializedName("sss")
	@Expose
	private boolean solutionShouldShowState;

	/**
	 * The constructor leaves both recent indexes unset, so they stay null until a setter runs or
	 * Gson fills them.
	 */
	@SerializedName("rpi")
	@Expose
	private XIndex recentPreviewIndex;

	@SerializedName("rxi")
	@Expose
	private XIndex recentXWordIndex;

	@SerializedName("shk")
	@Expose
	private boolean shouldHideKeyboard;

	
	/**
	 * Parameter order is not field order: show state comes fourth and single letter fifth, so a
	 * call built from the field list would swap those two flags.
	 */
	public XUserSettingsImpl(
			boolean solution_allow_false_input,
			boolean input_need_confirmation, 
			boolean input_need_full_word, 
			boolean solution_should_show_state,
			boolean selection_allow_single_letter,
			boolean should_hide_keyboard
	) {
		setSolutionAllowFalseInput(solution_allow_false_input);
		setInputNeedConfirmation(input_need_confirmation);
		setInputNeedFullWord(input_need_full_word);
		setSolutionShouldShowState(solution_should_show_state);
		setSelectionAllowSingleLetter(selection_allow_single_letter);
		setShouldHideKeyboard(should_hide_keyboard);
	}

	@Override public boolean inputNeedConfirmation() {
		return inputNeedConfirmation;
	}

	@Override public boolean inputNeedFullWord() {
		return inputNeedFullWord;
	}

	@Override public boolean selectionAllowSingleLetter() {
		return selectionAllowSingleLetter;
	}

	@Override public boolean solutionAllowFalseInput() {
		return solutionAllowFalseInput;
	}

	@Override public boolean solutionShouldShowState() {
		return solutionShouldShowState;
	}
	
	@Override public void setInputNeedConfirmation(boolean value) {
		inputNeedConfirmation = value;
	}

	@Override public void setInputNeedFullWord(boolean value) {
		inputNeedFullWord = value;
	}

	@Override public void setSelectionAllowSingleLetter(boolean value) {
		selectionAllowSingleLetter = value;
	}

	@Override public void setSolutionAllowFalseInput(boolean value) {
		solutionAllowFalseInput = value;
	}

	@Override public void setSolutionShouldShowState(boolean value) {
		solutionShouldShowState = value;
	}

	@Override public void setRecentPreviewIndex(XIndex recentIndex) {
		recentPreviewIndex = recentIndex;
	}

	@Override public XIndex getRecentPreviewIndex() {
		return recentPreviewIndex;
	}

	@Override public void setRecentXWordIndex(XIndex recentIndex) {
		this.recentXWordIndex = recentIndex;
	}

	@Override public XIndex getRecentXWordIndex() {
		return recentXWordIndex;
	}

	@Override public boolean shouldHideKeyboard() {
		return shouldHideKeyboard;
	}

	@Override public void setShouldHideKeyboard(boolean shouldHideKeyboard) {
		this.shouldHideKeyboard = shouldHideKeyboard;
	}

	/**
	 * Labels follow the constructor's order, not the field order, and the two recent indexes are
	 * not printed.
	 */
	@Override public String toString() {
		return String.format("[AFI : %s  NEC : %s  AH : %s  SSS : %s  ASL : %s  SHK : %s]",
				Boolean.toString(solutionAllowFalseInput),
				Boolean.toString(inputNeedConfirmation),
				Boolean.toString(inputNeedFullWord),
				Boolean.toString(solutionShouldShowState),
				Boolean.toString(selectionAllowSingleLetter),
				Boolean.toString(shouldHideKeyboard)
		);
	}

	/**
	 * getClass() rather than instanceof means an instance of a subclass never equals an instance
	 * of this class; the recent indexes are not compared.
	 */
	@Override public boolean equals(Object o) {
		if(this == o) return true;
		if(o == null || getClass() != o.getClass()) return false;

		XUserSettingsImpl that = (XUserSettingsImpl) o;

		if(solutionAllowFalseInput != that.solutionAllowFalseInput) return false;
		if(inputNeedConfirmation != that.inputNeedConfirmation) return false;
		if(inputNeedFullWord != that.inputNeedFullWord) return false;
		if(solutionShouldShowState != that.solutionShouldShowState) return false;
		if(shouldHideKeyboard != that.shouldHideKeyboard) return false;
		return selectionAllowSingleLetter == that.selectionAllowSingleLetter;
	}

	/**
	 * Each flag adds 0 or 1, then the running total is multiplied by 31 in the same order; for
	 * NORMAL the steps give 0, 0, 0, 1, 31, 962. Only the six flags count, which keeps it in step
	 * with equals.
	 */
	@Override public int hashCode() {
		int result = (solutionAllowFalseInput ? 1 : 0);
		result = 31 * result + (inputNeedConfirmation ? 1 : 0);
		result = 31 * result + (inputNeedFullWord ? 1 : 0);
		result = 31 * result + (solutionShouldShowState ? 1 : 0);
		result = 31 * result + (selectionAllowSingleLetter ? 1 : 0);
		result = 31 * result + (shouldHideKeyboard ? 1 : 0);
		return result;
	}
}
