/*
 * Reads a crossword from the app's bundled assets. A first line gives the grid size, and each
 * following line describes one entry. Lines are read until the end of the file or the first empty
 * line. All lines are gathered into an XWordImpl under the requested index.
 */
package com.mh.xwordlib.impl;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.mh.xwordlib.interfaces.XEntry;
import com.mh.xwordlib.interfaces.XWord;
import com.mh.xwordlib.interfaces.loader.XWordLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class XWordLoaderImpl implements XWordLoader {

	public static final String TAG = "XWordLoaderImpl";
	
	private static final String dataDir = "data";
	private AssetManager assets;
	
	public XWordLoaderImpl(Context ctx) {
		this.assets = ctx.getAssets();
	}
	
	@Override
	public XWord load(XIndex index) throws IOException {
		// Language and difficulty are shifted by one for the folder names while id is used as is;
		// language 0, difficulty 1, id 7 gives "data/1/2/7" where the separator is "/".
		String path = String.format("%s%s%d%s%d%s%d", dataDir, File.separator, index.language() + 1, File.separator, index.difficulty() + 1, File.separator, index.id());
		Log.i(TAG, "Loading Crossword : " + path);
		// An IOException from assets.open goes to the caller; the reader is closed however the
		// reading ends.
		BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open(path), "UTF-8"));
		try {
			String curr = reader.readLine();
		
			// The first line looks like "[15,10]": its outer brackets are dropped and the rest is
			// split on commas into width then height, so an empty file makes curr null here.
			String[] dim = curr.substring(1, curr.length() - 1).split(",");
			int[] size = new int[] {Integer.valueOf(dim[0]), Integer.valueOf(dim[1]) };

			List<XEntry> entries = new ArrayList<XEntry>();
			// An empty line ends the entry list just as the end of the file does, so any lines
			// after it are ignored.
			while((curr = reader.readLine()) != null && curr.length() > 0) {
				XEntry entry = entryFromString(curr);
				entries.add(entry);
			}
		
			XWord xword = new XWordImpl(index, size, entries);
			Log.i(TAG, "Done ... " + xword.toString());
			return xword;
		} finally {
			reader.close();
		}
	}

	private XEntry entryFromString(String curr) {
		// Entries look like "[defx,defy][fromx,fromy][tox,toy][direction][clue1#clue2][answer]";
		// splitting on "][" needs at least six parts, or indexing fails.
		String[] arr = curr.substring(1, curr.length() - 1).split("(\\]\\[)");
		String[] posRaw = arr[0].split(",");
		String[] fromRaw = arr[1].split(",");
		String[] toRaw = arr[2].split(",");
		String directionRaw = arr[3];
		String[] questionRaw = arr[4].split("#");
		String answer = arr[5];
		
		// The six numbers go in as definition x,y, start x,y and end x,y, followed by the clues,
		// the answer and the direction as an int; a non-numeric part throws NumberFormatException.
		return new XEntryImpl(Integer.parseInt(posRaw[0]), Integer.parseInt(posRaw[1]), Integer.parseInt(fromRaw[0]), Integer.parseInt(fromRaw[1]), 
				Integer.parseInt(toRaw[0]), Integer.parseInt(toRaw[1]), questionRaw, answer, Integer.parseInt(directionRaw));
	}
	
	
}
