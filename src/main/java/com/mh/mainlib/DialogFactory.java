/*
 * Builds confirmation dialogs for delete-all, delete-entry, solution and finish prompts from
 * string resources. Each public method passes a title, message and button labels to one shared
 * builder helper and returns the created dialog without showing it. Only the positive OK button
 * gets the caller's listener.
 */
package com.mh.mainlib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class DialogFactory {
    /**
     * In the parameters, p is the positive button, n the neutral one and c the negative one. A
     * null label leaves that button out, because AlertDialog hides buttons with empty text.
     */
    private static AlertDialog.Builder getDialogBuilder(Context context, String title, String message, String pButtonText, String nButtonText, String cButtonText, DialogInterface.OnClickListener pListener, DialogInterface.OnClickListener nListener, DialogInterface.OnClickListener cListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(title);
        builder.setMessage(message);

        builder.setPositiveButton(pButtonText, pListener);
        builder.setNeutralButton(nButtonText, nListener);
        builder.setNegativeButton(cButtonText, cListener);
        return builder;
    }

    public static Dialog getDeleteAllDialog(Context context, DialogInterface.OnClickListener listener) {

        // Cancel sits on the negative button with a null listener, so tapping it only dismisses
        // the dialog.
        AlertDialog.Builder deleteAllDialog = getDialogBuilder(context, context.getString(R.string.title_delete_all), context.getString(R.string.message_delete_all), context.getString(android.R.string.ok), null, context.getString(android.R.string.cancel), listener, null, null);
        return deleteAllDialog.create();
    }

    public static Dialog getDeleteEntryDialog(Context context, DialogInterface.OnClickListener listener) {

        AlertDialog.Builder deleteEntryDialog = getDialogBuilder(context, context.getString(R.string.title_delete), context.getString(R.string.message_delete), context.getString(android.R.string.ok), null, context.getString(android.R.string.cancel), listener, null, null);
        return deleteEntryDialog.create();
    }

    public static Dialog getSolutionsDialog(Context context, DialogInterface.OnClickListener listener) {

        AlertDialog.Builder solutionDialog = getDialogBuilder(context, context.getString(R.string.title_solution), context.getString(R.string.message_solution), context.getString(android.R.string.ok), null, context.getString(android.R.string.cancel), listener, null, null);
        return solutionDialog.create();
    }

    public static Dialog getFinishDialog(Context context, DialogInterface.OnClickListener listener) {

        // Passing null for the negative label leaves the finish dialog with only an OK button.
        AlertDialog.Builder finishDialog = getDialogBuilder(context, context.getString(R.string.title_finished), context.getString(R.string.message_finished), context.getString(android.R.string.ok), null, null, listener, null, null);
        return finishDialog.create();
    }

}
