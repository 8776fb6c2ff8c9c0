/*
 * Loads a crossword and its saved progress, builds a grid of cell draw objects scaled to a fixed
 * 3000 by 3000 content area, and hands that grid to the listener for drawing. A touch is turned
 * into a cell index, which picks a selection mode (single letter or whole entry); that mode then
 * calls back into highlight, enter, delete and the input forwarders. Progress lives in xProgress:
 * calcProgress reads cell text back into it, update rebuilds the whole grid from it, and
 * checkIfComplete reports and saves once every entry matches its answer. The constructor must run
 * update before animating, because the animator draws the xDrawInfo that update creates.
 */
package com.mh.mainlib.controller;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PointF;

import com.mh.mainlib.R;
import com.mh.mainlib.impl.FullSelectMode;
import com.mh.mainlib.impl.SelectModeImpl;
import com.mh.mainlib.impl.SingleSelectMode;
import com.mh.mainlib.views.cells.AnswerCell;
import com.mh.mainlib.views.cells.DoubleQuestionCell;
import com.mh.mainlib.views.cells.QuestionCell;
import com.mh.mainlib.views.cellstate.XCellStateImpl;
import com.mh.mainlib.views.xview.XWordDrawInfoImpl;
import com.mh.xwordlib.impl.XIndex;
import com.mh.xwordlib.impl.XProgressCounterImpl;
import com.mh.xwordlib.impl.XProgressImpl;
import com.mh.xwordlib.impl.XProgressManager;
import com.mh.xwordlib.interfaces.SelectMode;
import com.mh.xwordlib.interfaces.TouchListener;
import com.mh.xwordlib.interfaces.XCellDrawInfo;
import com.mh.xwordlib.interfaces.XCellState;
import com.mh.xwordlib.interfaces.XEntry;
import com.mh.xwordlib.interfaces.XInputListener;
import com.mh.xwordlib.interfaces.XPreviewUpdate;
import com.mh.xwordlib.interfaces.XProgress;
import com.mh.xwordlib.interfaces.XUserSettings;
import com.mh.xwordlib.interfaces.XWord;
import com.mh.xwordlib.interfaces.XWordDrawInfo;
import com.mh.xwordlib.interfaces.XWordListener;
import com.mh.xwordlib.interfaces.loader.XWordLoader;
import com.mh.xwordlib.views.arrows.Arrow;
import com.mh.xwordlib.views.arrows.Arrow0;
import com.mh.xwordlib.views.arrows.Arrow1;
import com.mh.xwordlib.views.arrows.Arrow2;
import com.mh.xwordlib.views.arrows.Arrow3;
import com.mh.xwordlib.views.arrows.Arrow4;
import com.mh.xwordlib.views.arrows.Arrow5;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class XWordController implements TouchListener, XInputListener {
	
	/**
	 * The content area is fixed per axis. Cell size is this divided by the grid size, so a 15 by
	 * 15 grid gives 3000/15 = 200 units per cell. Integer division leaves any remainder unused.
	 */
	private static final int[] contentSize = new int[]{3000, 3000};
	
	private XWord xWord;
	private XWordDrawInfo xDrawInfo; 
	private XProgress xProgress;
	private XUserSettings xUserSettings;
	private XWordListener listener;
	private String singleSelectString;
	
	private SelectMode selectMode;

	private int[] cellSize;
	
	private XProgressManager progressManager;
	private XPreviewUpdate previewUpdate;
	
	/**
	 * Starts as an empty array so getCells never returns null. buildDrawInfo replaces it on every
	 * update.
	 */
	private XCellDrawInfo[][] cells = new XCellDrawInfo[0][0];
	
	private XCellState cellStateQuestionDefault, cellStateAnswerDefault;
	private XCellState cellStateQuestionSelected, cellStateAnswerSelected;
	private XCellState cellStateAnswerCorrect;
	/**
	 * Indexed by the questionIndex passed to highlight(entry, questionIndex), so only 0 and 1 are
	 * valid. Each row passes two identical selected states to setCellState.
	 */
	private XCellState[][] cellStatesQuestionSelected;
	private XCellState cellStateAnswerCurrentSelection;
	private XCellState cellStateQuestionCorrect;
	
	private DialogInterface dialogInterface; 
	
	public XProgress getProgress(){
		return this.xProgress;
	}
	public XWord getXWord(){
		return this.xWord;
	}
	public XCellDrawInfo[][] getCells(){
		return cells;
	}
	public XUserSettings getUser(){
		return xUserSettings;
	}
	
	public XWordController(Context ctx, XIndex info, XUserSettings user, XWordListener controlListener, XWordLoader wordLoader, XProgressManager progressManager, DialogInterface dialogInterface, XPreviewUpdate previewUpdate) throws IOException {
		
		this.progressManager = progressManager;
		this.previewUpdate = previewUpdate;
		this.dialogInterface = dialogInterface;

		singleSelectString = ctx.getString(R.string.singleLetter);
		
		try{
			// Progress and word are both loaded before any field depends on them.
			// XProgressImpl.emptyFromXWord combines the two into the progress object used from
			// here on.
			XProgress progress = progressManager.load(info);
			XWord xWord = wordLoader.load(info);
			xProgress = XProgressImpl.emptyFromXWord(progress, xWord);
			this.xWord = xWord;
		}
		catch(IOException io){
			// Without the word nothing below can be built, so the caller is told.
			io.printStackTrace();
			throw io;
		}
		this.xUserSettings = user;
		this.listener = controlListener;

		//*cellSize changes only when XWord object changes
		cellSize = new int[]{contentSize[0]/xWord.size()[0], contentSize[1]/xWord.size()[1]};
		
		//*cell states are created once and reused for every cell
		cellStateQuestionDefault 		= XCellStateImpl.cellStateQuestion(ctx, cellSize[0]/6f);
		// Only the x cell size feeds these states. Question states get a sixth of it and answer
		// states two thirds, so a 200 unit cell gives about 33.3 and 133.3.
		cellStateAnswerDefault 			= XCellStateImpl.cellStateAnswer(ctx, cellSize[0]/1.5f);
		cellStateQuestionSelected 		= XCellStateImpl.cellStateQuestionSelection(ctx, cellSize[0]/6f);
		cellStateAnswerSelected 		= XCellStateImpl.cellStateAnswerSelection(ctx, cellSize[0]/1.5f);
		cellStateAnswerCorrect 			= XCellStateImpl.cellStateAnswerCorrect(ctx, cellSize[0]/1.5f);
		cellStatesQuestionSelected		= new XCellState[][]{
				new XCellState[]{cellStateQuestionSelected, cellStateQuestionSelected},
				new XCellState[]{cellStateQuestionSelected, cellStateQuestionSelected}
		};
		cellStateAnswerCurrentSelection = XCellStateImpl.cellStateAnswerCurrentSelection(ctx, cellSize[0]/1.5f);
		cellStateQuestionCorrect 		= XCellStateImpl.cellStateQuestionCorrect(ctx, cellSize[0]/6f);
		
		// The listener may be null. Every later callback checks for that, so the controller still
		// works without a view.
		if(listener != null){
			listener.setTouchListener(this);
			listener.setInputListener(this);
		}
		// update builds xDrawInfo and publishes it. Without this call the animator below would
		// receive null.
		update();

		final List<DrawInfoAnimator> animators = new ArrayList<>();
		animators.add(new CircleInAnimator(8, 80));
		animators.add(new TopLeftBottomRightAnimator(8, 80));

		// One of the two animators is picked at random each time a controller is created.
		final DrawInfoAnimator animator = animators.get(new Random().nextInt(animators.size()));

		animator.animate(xDrawInfo);
	}
	
	/**
	 * Directions 2 to 6 map to Arrow1 to Arrow5. Any other value, including 0 and 1, falls back to
	 * Arrow0.
	 */
	private Arrow getArrow(int dir, int x, int y, int cellSize){

		switch(dir){
		case 2: return new Arrow1(listener, cellSize, x, y);
		case 3: return new Arrow2(listener, cellSize, x, y);
		case 4: return new Arrow3(listener, cellSize, x, y);
		case 5: return new Arrow4(listener, cellSize, x, y);
		case 6: return new Arrow5(listener, cellSize, x, y);
		}
		
		return new Arrow0(listener, cellSize, x, y);
	}

	private XWordDrawInfo buildDrawInfo(XWord xWord, XProgress progress){
		
		cells = new XCellDrawInfo[xWord.size()[0]][xWord.size()[1]];
		
		List<Arrow> arrows = new ArrayList<Arrow>();
		for(XEntry entry : xWord.entries()){
			int defx = entry.defx(), defy = entry.defy();
			boolean isCorrectEntry = isCorrect(entry);
			String[] question = entry.question();
			
			//*draws the question cell
			if(cells[defx][defy] == null)
				cells[defx][defy] = new QuestionCell(listener, defx*cellSize[0], defy*cellSize[1], (defx+1)*cellSize[0], (defy+1)*cellSize[1], xUserSettings.solutionShouldShowState()&&isCorrectEntry?cellStateQuestionCorrect:cellStateQuestionDefault, question);
				//*case: more than 1 question in this cell
			else cells[defx][defy] = new DoubleQuestionCell(listener, defx*cellSize[0], defy*cellSize[1], (defx+1)*cellSize[0], (defy+1)*cellSize[1], (QuestionCell) cells[defx][defy], xUserSettings.solutionShouldShowState()&&isCorrectEntry?cellStateQuestionCorrect:cellStateQuestionDefault, question);

			// One arrow is added per entry, at the entry's definition cell, so entries sharing a
			// question cell each get their own arrow.
			arrows.add(getArrow(entry.direction(), defx, defy, cellSize[0]));
			
			//*XProgress.entry("CAT"); cat[0]="c", cat[1]="a", cat[2]="t" if"_" then no answer entered yet
			String entryProgress = progress.entryAt(xWord.entries().indexOf(entry));
			
			// Entries with no saved progress add only their question cell and arrow. Their letter
			// cells are filled with blanks by the final loop.
			if((entryProgress == null) || (entryProgress.length() == 0)) continue;
			
			// x and y each advance only until they reach their end, so a run from (2,3) to (5,3)
			// visits (2,3), (3,3), (4,3) and (5,3). The answer is indexed by the same position i
			// as the progress string.
			int x = entry.fromx(), xTo = entry.tox(), y = entry.fromy(), yTo = entry.toy();
			
			for(int i=0;i<entryProgress.length();i++){
				
				String letter = String.valueOf(entryProgress.charAt(i));
				// Compares case-insensitively with the answer letter at the same position. This
				// only colours the cell when the user settings ask for solution state.
				boolean isCorrect = letter.equalsIgnoreCase(String.valueOf(entry.answer().charAt(i)));
				
				//*if entry is "_" (=no decision yet, see above), then dont draw the cell
				if(!letter.equalsIgnoreCase("_")){
					//*if cells[x][y] is null -> empty cell, fill out with made entry, else keep entry
					
					if(cells[x][y] == null) cells[x][y] = new AnswerCell(listener, x*cellSize[0], y*cellSize[1], (x+1)*cellSize[0], (y+1)*cellSize[1], xUserSettings.solutionShouldShowState()&&isCorrect?cellStateAnswerCorrect:cellStateAnswerDefault, letter);
				}
				if(x < xTo) x++;
				if(y < yTo) y++;
			}
		}
		
		//*fill out empty fields with cells
		for(int x=0;x<xWord.size()[0];x++){
			for(int y=0;y<xWord.size()[1];y++){
				// Every cell still empty after the entries becomes a blank answer cell with null
				// text. Question cells and letters placed earlier are never overwritten, so a
				// crossing cell keeps the first letter written into it.
				if(cells[x][y] == null) cells[x][y] = new AnswerCell(listener, x*cellSize[0], y*cellSize[1], (x+1)*cellSize[0], (y+1)*cellSize[1], cellStateAnswerDefault, null);
			}
		}

		// The returned object shares the cells array with this controller. Later setCellState and
		// setText calls therefore change what is drawn.
		return new XWordDrawInfoImpl(cells, contentSize, arrows);
	}

	/**
	 * Scans every entry; a cell counts as a question if any entry defines its clue there.
	 */
	private boolean isQuestion(int x, int y){
		boolean result = false;
		for(XEntry entry : xWord.entries()) {
			if (x == entry.defx() && y == entry.defy()) {
				result = true;
				break;
			}
		}
		return result;
	}

	//*controls where input from the View is going, distributes it to the current select mode
	@Override
	public void onTouch(PointF focus, float scaleFactor) {
		
		//*get cell on touch
		//*the touched cell index is the touch position divided by the cell size (per axis)
		//*if x = 400 and cell size is 200 => 400/200 = 2 => the third cell from left, since "0" also is a cell. 
		int valueX = (int) (focus.x/cellSize[0]);
		// Cell index is touch position divided by cell size, e.g. y = 650 with 200 unit cells
		// gives 3.
		int valueY = (int) (focus.y/cellSize[1]);
		
		// Clamps touches outside the grid to the edge: x = 3050 with 200 unit cells gives 15,
		// which becomes 14 on a 15 column grid.
		valueX = Math.max(0, Math.min(valueX, getXWord().size()[0]-1));
		valueY = Math.max(0, Math.min(valueY, getXWord().size()[1]-1));

		SelectModeImpl selectMode;

		// Single letter mode applies only when the user allows it and the touched cell is not a
		// question. Question cells always select the full entry.
		if(getUser().selectionAllowSingleLetter() && !isQuestion(valueX, valueY)){
			selectMode = new SingleSelectMode(this, singleSelectString);
		}
		else{
			selectMode = new FullSelectMode(this);
		}
		
		//*replace the select mode only if it differs from the current one
		if(!selectMode.equals(this.selectMode)){
			// When the new mode is equal to the current one under SelectModeImpl.equals, the
			// existing instance is kept and receives the select call.
			this.selectMode = selectMode;
		}

		this.selectMode.select(valueX, valueY);
	}

	@Override
	public void onLongTouch(PointF focus, float scaleFactor) {
		// A long touch shows the same delete-all confirmation as the delete-all button.
		onDeleteAllButton();
	}

	/**
	 * These forwarders do nothing when no listener was given.
	 */
	public void clearInput(){
		if(listener != null) listener.clearInput();
	}
	public void showInput(){
		if(listener != null) listener.showInput();
	}
	public void hideKeyboard(){
		if(listener != null) listener.hideKeyboard();
	}
	public void showKeyboard(){
		if(listener != null) listener.showKeyboard();
	}
	public void hideInput(){
		if(listener != null) listener.hideInput();
	}

	public void setDrawInfo(XWordDrawInfo drawInfo){
		if(listener != null) listener.setDrawInfo(drawInfo);
	}

	public void setProgress(float[] values){
		if(listener != null) listener.setProgress(values);
	}

	public void setLetterCount(int length){
		if(listener != null) listener.setLetterCount(length);
	}

	public void setQuestion(String question){
		if(listener != null) listener.setQuestion(question);
	}
	
	public void setAnswer(String answer){
		if(listener != null) listener.setAnswer(answer);
	}
	
	public void setHintText(String text){
		if(listener != null) listener.setHintText(text);
	}
	
	@Override
	public void onInputEntering(String input){
		// Typing is forwarded to the mode chosen by the latest touch. The mode decides which cells
		// change.
		selectMode.enter(input);
	}

	@Override
	public boolean onInputFinished(String input){
		return selectMode.finish(input);
	}

	/**
	 * Complete means the saved text has the answer's length and contains no "_". Correctness is
	 * not checked, so "CAX" for the answer CAT counts as complete.
	 */
	public boolean isComplete(XEntry xEntry){
		if(xEntry == null) return false;
		int index = xWord.entries().indexOf(xEntry);
		String entry = xProgress.entryAt(index);
		return (entry != null && xEntry.answer().length() == entry.length() && entry.indexOf("_")==-1);
	}
	public boolean isCorrect(XEntry xEntry, String input){
		if(xEntry == null) return false;
		// The whole word is compared case-insensitively, so "cat" matches CAT.
		return xEntry.answer().equalsIgnoreCase(input);
	}
	
	public boolean isLetterCorrect(XEntry xEntry, String letter, int index){
		if((xEntry == null) || (letter == null) || (index<0)) return false; 
		// index must be below the answer length, otherwise charAt throws.
		return String.valueOf(xEntry.answer().charAt(index)).equalsIgnoreCase(letter);
	}
	
	public boolean isCorrect(XEntry xEntry){
		if(xEntry == null) return false;
		// Checks saved progress, not the cells on screen. Entries without progress yield false,
		// since equalsIgnoreCase(null) is false.
		int index = xWord.entries().indexOf(xEntry);
		String entry = xProgress.entryAt(index);
		return xEntry.answer().equalsIgnoreCase(entry);
	}
	
	public boolean isCorrect(){

		// Fails as soon as one entry differs, and is true when there are no entries.
		for(XEntry entry : xWord.entries()){
			if(!isCorrect(entry)) return false;
		}
		return true;
	}

	public void writeProgress(){
		try{
			// Save first, then refresh the preview. An IOException is printed and swallowed, so
			// callers cannot tell that saving failed.
			progressManager.save(xProgress);
			if (previewUpdate != null) {
				previewUpdate.update(xProgress);
			}
		}
		catch(IOException io){
			io.printStackTrace();
		}
	}

	public void finishWord(boolean success){
		if(listener != null) listener.onWordFinished(success, getUser());
	}
	
	public void calcProgress(){
		
		//*writes current progress into XProgress, every entry gets the current text of its cells
		for(XEntry entry : xWord.entries()){
			// Each entry's text is written at its own index in the entry list, keeping progress
			// aligned with xWord.entries().
			int index = xWord.entries().indexOf(entry);
			String entryString = new ProgressBuilder(entry, cells).toString();
			xProgress.entries().set(index, entryString);
		}
		
		// The overall progress value is recomputed after all entry strings are replaced.
		xProgress.setProgress(new XProgressCounterImpl().getProgress(xWord, xProgress));
	}

	@Override
	public void onInputAborted(String input){
		// Aborting rebuilds the grid from xProgress, so cell text not yet taken into progress by
		// calcProgress is discarded.
		this.update();
	}

	@Override
	public void onSolutionButton() {
		selectMode.solve();
	}

	@Override
	public void onDeleteButton() {
		
		if(dialogInterface!=null){
			
			// Deletion happens only after the dialog's button is clicked. Without a dialog
			// interface, or if no dialog is returned, nothing is deleted.
			Dialog alert = dialogInterface.getDeleteDialog(new android.content.DialogInterface.OnClickListener(){

				@Override
				public void onClick(android.content.DialogInterface dialog, int which) {
					
					if(selectMode != null) selectMode.delete();
				}
				
			});
			
			if(alert!=null) alert.show();
		}
	}

	@Override
	public void onDeleteAllButton() {

		if(dialogInterface!=null){
			Dialog alert = dialogInterface.getDeleteAllDialog(new android.content.DialogInterface.OnClickListener(){

				@Override
				public void onClick(android.content.DialogInterface dialog, int which) {
					// Reset, save and rebuild run in this order, so both the stored progress and
					// the grid show the cleared state.
					xProgress.reset();
					writeProgress();
					update();
				}
				
			});
			if(alert!=null) alert.show();
		}
	}
	@Override
	public void onModeChange(){

		//the current select mode is not affected by new settings, so reselect it
		if(selectMode!=null) selectMode.reselect();
		
		// Rebuilding after reselect applies the new settings, such as the solution colouring, to
		// every cell.
		update();
	}
	@Override
	public boolean shouldShowSolutionButton(){
		
		return (selectMode!= null) && selectMode.shouldShowSolutionButton();
	}
	
	@Override
	public boolean shouldShowDeleteButton(){
		
		return (selectMode!= null) && selectMode.shouldShowDeleteButton();
	}
	
	//*state handling
	private void highlight(int x, int y, XCellState... state){
		
		// The states are passed as varargs; a double question cell receives two of them.
		cells[x][y].setCellState(state);
	}
	
	public void highlight(int x, int y){
		this.highlight(x, y, cellStateAnswerSelected);
	}
	
	public void highlight(XEntry entry, int questionIndex){
		
		int x = entry.fromx(), xTo = entry.tox(), y = entry.fromy(), yTo = entry.toy();
		
		// The definition cell gets the question highlight, then each letter cell of the entry gets
		// the answer highlight.
		highlight(entry.defx(), entry.defy(), cellStatesQuestionSelected[questionIndex]);
		
		// The span is the longer axis, so (2,3) to (5,3) gives 3 and the loop visits 4 cells.
		int length = Math.max(xTo-x, yTo-y);
		for(int i=0;i<=length;i++){

			highlight(x,y);
			if(x < xTo) x++;
			if(y < yTo) y++;
		}
		if(listener!=null) listener.update();
	}
	
	/**
	 * Writes into all cells of a Entry, the first cell without a letter is also marked 
	 * @param x xfrom
	 * @param y yfrom
	 * @param xTo xto of entry
	 * @param yTo yto of entry
	 * @param lastInput last used input, represents state in string
	 */
	public void enter(int x, int y, int xTo, int yTo, String lastInput){

		// Every cell is marked selected and given the matching letter of lastInput. Only the cell
		// at the first "_" gets the current selection state. For "CA_" over three cells, the
		// letters C, A and "_" are written and the third cell is marked current. Cells past the
		// input length keep their text.
		int length = Math.max(xTo-x, yTo-y);
		
		for(int i=0;i<=length;i++){
			
			XCellDrawInfo xWordCell = cells[x][y];
			xWordCell.setCellState(cellStateAnswerSelected);
			if(i<=lastInput.length()-1){ 
				xWordCell.setText(String.valueOf(lastInput.charAt(i)));
			}
			
			//if cell has no letter, indicate that there might be put a letter into this cell right now
			if(i==lastInput.indexOf("_")){
				xWordCell.setCellState(cellStateAnswerCurrentSelection);
			}
			if(x < xTo) x++;
			if(y < yTo) y++;
		}
		
		if(listener!=null) listener.update();
	}
	
	/**
	 * Deletes all cells of entry ([xTo-x,yTo-y]).
	 * @param x fromx
	 * @param y fromy
	 * @param xTo tox
	 * @param yTo toy
	 */
	public void delete(int x, int y, int xTo, int yTo){
		
		// Each cell of the run is set to "_", the same marker calcProgress later stores as an
		// empty letter.
		int length = Math.max(xTo-x, yTo-y);
		
		for(int i=0;i<=length;i++){
			
			XCellDrawInfo xWordCell = cells[x][y];
			xWordCell.setText("_");
			
			if(x < xTo) x++;
			if(y < yTo) y++;
		}
		if(listener!=null) listener.update();
	}
	
	public void update(){
		
		// The input is hidden, and the keyboard too when the settings say so, before the grid is
		// rebuilt.
		hideInput();
		if(getUser().shouldHideKeyboard()){
			hideKeyboard();
		}
		
		// Rebuilding creates new cell objects, so any highlight or unsaved text on the old cells
		// is lost.
		this.xDrawInfo = buildDrawInfo(xWord, xProgress);
		setDrawInfo(xDrawInfo);
		setProgress(xProgress.progress());

		// Completion is checked after the new grid is published.
		checkIfComplete();
		
		if(listener!=null) listener.update();
	}

	private void checkIfComplete() {
		
		// Without a listener there is no one to notify, so the completion check and save are
		// skipped.
		if(listener == null) return;

		//*if user is completely right and word input is completed(check progress vs. answer)
		if(isCorrect()){
			
			// Runs on every update while the puzzle is fully correct, so onFinished and the save
			// repeat each time.
			listener.onFinished(xProgress);
			writeProgress();
		}
	}

	/**
	 * Reads an entry's current text from the grid by concatenating each cell's toString along the
	 * entry. For a row or a column one loop has a single value, so the letters come out in reading
	 * order.
	 */
	private static class ProgressBuilder{
		
		private String text;
		
		ProgressBuilder(XEntry entry, XCellDrawInfo[][] cells){
			
			StringBuilder builder = new StringBuilder();
			
			for(int x = entry.fromx();x<=entry.tox();x++){	
				for(int y=entry.fromy();y<=entry.toy();y++){
					
					builder.append(cells[x][y].toString());
				}
			}
			
			text = builder.toString();
		}
		
		@Override
		public String toString(){
			return text;
		}

	}

	
}
