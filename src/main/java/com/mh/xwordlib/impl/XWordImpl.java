/*
 * Holds one loaded crossword: its index, a width/height pair and its entry list. The constructor
 * and getters keep and return the same array and list references, so changes a caller makes to
 * them show up in the word.
 */
package com.mh.xwordlib.impl;

import com.mh.xwordlib.interfaces.XEntry;
import com.mh.xwordlib.interfaces.XWord;

import java.util.List;

public class XWordImpl implements XWord {

	private XIndex index;
	private List<XEntry> entries;
	private int[] size;
	
	public XWordImpl(XIndex index, int[] size, List<XEntry> entries) {
		this.index = index;
		this.entries = entries;
		this.size = size;
	}

	@Override public int[] size() {
		return size;
	}

	@Override public XIndex index() {
		return index;
	}

	@Override public int entryCount() {
		return entries.size();
	}

	@Override public XEntry entryAt(int index) {
		return (entries.get(index));
	}

	@Override public List<XEntry> entries() {
		return entries;
	}

	@Override public String toString() {
		// Reads width from size[0] and height from size[1], so size needs at least two elements
		// and index must not be null.
		return String.format("XWordImpl %s [Size W: %d H: %d] [Entries : %d]", index.toString(), size()[0], size()[1], entryCount());
	}
	
}
