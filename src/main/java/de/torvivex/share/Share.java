/*
 * Sends plain text through the system share chooser, taking subject, message and request code from
 * a ShareDelegate, and later routes the matching activity result back to that delegate.
 */
package de.torvivex.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Share {

    public interface ShareDelegate {

        String shareSubject();

        String shareMessage();

        int shareRequestCode();

        void onShared();

    }

    private final ShareDelegate shareDelegate;

    public Share(final ShareDelegate shareDelegate) {
        this.shareDelegate = shareDelegate;
    }

    /**
     * ctx must be an Activity, because the chooser is started for a result through a cast.
     */
    public void show(final Context ctx) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, shareDelegate.shareSubject());
        intent.putExtra(Intent.EXTRA_TEXT, shareDelegate.shareMessage());
        intent.setType("text/plain");
        intent = Intent.createChooser(intent, ctx.getString(R.string.share_label));
        ((Activity) ctx).startActivityForResult(intent, shareDelegate.shareRequestCode());
    }

    /**
     * @return true if the onActivityResult has been handled
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (shareDelegate == null) return false;
        if (requestCode != shareDelegate.shareRequestCode()) return false;
        // onShared runs for any result code, including a dismissed chooser, as long as the request
        // code matches.
        shareDelegate.onShared();
        return true;
    }
}
