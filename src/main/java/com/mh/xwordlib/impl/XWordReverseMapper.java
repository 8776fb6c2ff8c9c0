/*
 * Loads the same per-language, per-difficulty table as XWordMapper but turns it around, so map
 * takes a mapped id back to its source id. Given {5:12}, map(12) gives 5.
 */
package com.mh.xwordlib.impl;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class XWordReverseMapper extends XWordMapper {

	@SuppressWarnings("unused")
	private static final String TAG = "XWordReverseMapper";
	
	/**
	 * The parent's currentIndex is private, so this class tracks its own cache key for the
	 * inverted table.
	 */
	private XIndex currentIndex;
	
	
	public XWordReverseMapper(Context ctx) {
		super(ctx);
	}
	
	
	@Override
	public boolean loadMapping(XIndex index) {
		if(currentIndex != null && currentIndex.language() == index.language() && currentIndex.difficulty() == index.difficulty()) {
			return isMappingLoaded();
		}
		mapping = loadMap(index);
		
		if(mapping != null) {
			Map<Integer, Integer> tmp = new HashMap<>();
			for(Map.Entry<Integer, Integer> entry : mapping.entrySet()) {
				// When two keys share a value, the pair met last in the map's iteration order
				// wins.
				tmp.put(entry.getValue(), entry.getKey());
			}
			mapping = tmp;
		}
		
		currentIndex = index;
		return isMappingLoaded();
	}
	
}
