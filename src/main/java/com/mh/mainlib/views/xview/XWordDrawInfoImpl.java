/*
 * Holds a grid of cell draw info, a list of arrows and the content size, each set once in the
 * constructor and handed out directly without copying. onDraw paints every non-null cell row by
 * row, then every arrow on top.
 */
package com.mh.mainlib.views.xview;

import android.graphics.Canvas;

import com.mh.xwordlib.interfaces.XCellDrawInfo;
import com.mh.xwordlib.interfaces.XWordDrawInfo;
import com.mh.xwordlib.views.arrows.Arrow;

import java.util.List;

public class XWordDrawInfoImpl implements XWordDrawInfo {

	private XCellDrawInfo[][] cells = new XCellDrawInfo[0][0];
	private List<Arrow> arrowList;
	private int[] contentSize;

	@Override
	public XCellDrawInfo[][] getCells() {
		return cells;
	}

	@Override
	public List<Arrow> getArrowList() {
		return arrowList;
	}

	public XWordDrawInfoImpl(XCellDrawInfo[][] cells, int[] contentSize, List<Arrow> arrowList) {
		this.cells = cells;
		this.contentSize = contentSize;
		this.arrowList = arrowList;
	}

	@Override
	public int[] contentSize() {
		return contentSize;
	}

	@Override
	public void onDraw(Canvas canvas) {

		for (int i=0; i<cells.length; i++) {
			// The inner bound comes from the first row, so the grid is treated as rectangular;
			// with zero rows the outer loop never runs and cells[0] is never read.
			for (int j=0; j<cells[0].length; j++) {
				XCellDrawInfo cell = cells[i][j];
				// Null entries are allowed and skipped.
				if (cell == null) continue;
				cell.onDraw(canvas);
			}
		}

		// Arrows are drawn after all cells so they sit over them; arrowList must not be null here.
		for (Arrow arrow : arrowList) {
			arrow.onDraw(canvas);
		}
	}
}
