/*
 * Contract for supplying delete-all, delete and solution dialogs, each wired to a caller's click
 * listener.
 */
package com.mh.mainlib.controller;

import android.app.Dialog;

public interface DialogInterface {
    Dialog getDeleteAllDialog(android.content.DialogInterface.OnClickListener listener);
    Dialog getDeleteDialog(android.content.DialogInterface.OnClickListener listener);
    Dialog getSolutionDialog(android.content.DialogInterface.OnClickListener listener);
}
