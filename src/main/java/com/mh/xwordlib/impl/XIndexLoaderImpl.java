/*
 * Lists the puzzles available for one language and difficulty by reading file names under the
 * app's assets. load maps the index to the folder data/<language+1>/<difficulty+1>, sorts the
 * names numerically and turns each one into an XIndex with the same language and difficulty.
 */
package com.mh.xwordlib.impl;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.mh.xwordlib.interfaces.loader.XIndexLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class XIndexLoaderImpl implements XIndexLoader {

    private static final String TAG = XIndexLoaderImpl.class.getSimpleName();
    private static final String dataDir = "data";

    private AssetManager assets;

    public XIndexLoaderImpl(Context ctx) {
        this.assets = ctx.getAssets();
    }

    @Override
    public List<XIndex> load(XIndex index) throws IOException {
        // Folders are 1-based while XIndex values are 0-based: language 0 with difficulty 2 reads
        // "data/1/3".
        String folder = String.format("%s%s%d%s%d", dataDir, File.separator, index.language() + 1, File.separator, index.difficulty() + 1);
        Log.d(TAG, "Load Index from " + folder);

        String[] dir = new String[0];
        try {
            // A listing failure is only logged, and the empty array then gives an empty result
            // list.
            dir = assets.list(folder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // sort the files
        List<String> list = new ArrayList<>(Arrays.asList(dir));
        Collections.sort(list, new AssetComparator());

        List<XIndex> result = new ArrayList<>();
        for (String s : list) {
            // Every asset name must be a plain decimal number; any other name throws
            // NumberFormatException out of load.
            int id = Integer.parseInt(s);
            result.add(new XIndex(index.language(), index.difficulty(), id));
        }

        return result;
    }

    /**
     * Sorts numerically rather than by text, so "10" comes after "9" instead of after "1".
     */
    private class AssetComparator implements Comparator<String> {

        @Override
        public int compare(String lhs, String rhs) {
            int l = Integer.valueOf(lhs);
            int r = Integer.valueOf(rhs);

            return l - r;
        }
    }
}
