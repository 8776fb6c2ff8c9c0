/*
 * Loads a JSON table of crossword ids for a language and difficulty from the bundled assets and
 * translates ids through it. loadMapping must run before map changes anything; until then, or when
 * no table loads, map returns ids unchanged. A table stays cached until a different language or
 * difficulty is asked for.
 */
package com.mh.xwordlib.impl;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class XWordMapper {

	private static final String TAG = "XWordMapper";
	
	private static final String dataDir = "mapping";
	private static final String fileName = "mapping.json";
	
	private AssetManager assets;

	protected Map<Integer, Integer> mapping = new HashMap<>();
	
	private XIndex currentIndex;
	
	
	public XWordMapper(Context ctx) {
		this.assets = ctx.getAssets();
	}
	
	protected Map<Integer, Integer> loadMap(XIndex index) {
		// The path is "mapping/<language+1>/<difficulty+1>/mapping.json"; the id part of the index
		// is not used.
		String path = String.format("%s%s%d%s%d%s%s", dataDir, File.separator, index.language() + 1, File.separator, index.difficulty() + 1, File.separator, fileName);
		Log.i(TAG, "Load Mapping from " + path);

		String line;

		StringBuilder res = new StringBuilder();
		InputStream stream;
		try {
			stream = assets.open(path);
			BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));

			while((line = reader.readLine()) != null) {
				res.append(line);
			}
			reader.close();
		}
		catch(IOException e) {
			// The error is logged and swallowed, so the method returns normally with whatever text
			// was read so far.
			Log.d(TAG, "File Not Found : " + path);
		}
		
		// an empty result (missing file) yields null, i.e. no mapping loaded
		Gson gson = new Gson();
		return gson.fromJson(res.toString(), new TypeToken<HashMap<Integer, Integer>>(){}.getType());
	}
	
	public boolean loadMapping(XIndex index) {
		// Only language and difficulty are compared, so indexes that differ just by id reuse the
		// loaded table; a failed load is kept too, and the same pair is not retried.
		if(currentIndex != null && currentIndex.language() == index.language() && currentIndex.difficulty() == index.difficulty()) {
			return isMappingLoaded();
		}
		mapping = loadMap(index);
		currentIndex = index;
		return isMappingLoaded();
	}

	public boolean isMappingLoaded() {
		return mapping != null;
	}
	
	/**
	 * With a loaded table {5:12}, map(5) gives 12 and map(6) gives 6; with no table every id comes
	 * back unchanged.
	 */
	public int map(int id) {
		return (isMappingLoaded()) ?
				(mapping.containsKey(id))
					? mapping.get(id)
					: id
				: id;
	}
	
}
