/*
 * Builds an AlertDialog, without showing it, that presents NewsData's title and message, with
 * button labels taken from its positive and negative fields. The positive button passes the data
 * to News.handleNewsData. The negative button's listener does nothing, so that button only closes
 * the dialog through AlertDialog's default dismissal.
 */
package de.torvivex.news;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class NewsDialog {
    public static Dialog forNewsBoxAndData(final Context ctx, final News news, final News.NewsData newsData, final News.NewsListener listener) {
        return new AlertDialog.Builder(ctx).setTitle(newsData.title).setMessage(newsData.message)
                .setPositiveButton(newsData.positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        news.handleNewsData(ctx, newsData, listener);
                    }
                }).setNegativeButton(newsData.negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
    }
}
