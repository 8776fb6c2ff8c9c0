/*
 * Builds alert dialogs that show credit amounts with a star icon drawn inline in the text.
 */
package com.mh.newversionlib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class DialogFactory {

	/**
	 * Shared builder setup; the caller decides whether to add a custom view and then creates the
	 * dialog.
	 */
	private static AlertDialog.Builder getDialogBuilder(Context ctx, CharSequence title,
			CharSequence message, CharSequence pButtonText,
			CharSequence nButtonText, DialogInterface.OnClickListener pListener,
			DialogInterface.OnClickListener nListener) {
		AlertDialog.Builder build = new AlertDialog.Builder(ctx);
		build.setTitle(title);
		build.setMessage(message);
		build.setPositiveButton(pButtonText, pListener);
		build.setNegativeButton(nButtonText, nListener);
		return build;
	}

	public static Dialog getCreditsEarnedDialog(Context ctx, int creditsEarned,
			int messageRes, DialogInterface.OnClickListener pListener) {
		AlertDialog.Builder build = getDialogBuilder(ctx,
				ctx.getString(R.string.creditsEarnedTitle),
				ctx.getString(messageRes), ctx.getString(android.R.string.ok),
				null, pListener, null);
		ImageSpan span = new ImageSpan(ctx, R.drawable.star_black,
				ImageSpan.ALIGN_BASELINE);
		// appended white space as replacement is one character :/
		SpannableString ss = new SpannableString("+" + creditsEarned + " ");
		ss.setSpan(span, ss.length() - 1, ss.length(), 0);
		View v = LayoutInflater.from(ctx)
				.inflate(R.layout.view_dialog_text, null);
		build.setView(v);
		TextView tvText = (TextView) v.findViewById(R.id.tv);
		tvText.setText(ss);
		return build.create();
	}

	public static Dialog getSolveDialog(Context ctx, Config config,
			DialogInterface.OnClickListener pListener) {
		// The help cost is formatted into the message first, then the first "[[c]]" placeholder is
		// drawn as a star.
		SpannableString message = ImageSpanner
				.replace(ctx, ctx
						.getResources()
						.getString(R.string.needHelpMessage,
								config.helpCredits()), "[[c]]",
						R.drawable.star_black);
		// The confirm button text also carries the help cost from Config.
		String okButton = ctx.getResources().getString(
				R.string.needHelpOk, config.helpCredits());
		AlertDialog.Builder build = getDialogBuilder(ctx,
				ctx.getString(R.string.needHelpTitle), message, okButton,
				ctx.getString(android.R.string.cancel), pListener, null);		
		View v = LayoutInflater.from(ctx).inflate(R.layout.view_dialog_image, null);
		build.setView(v);
		((ImageView)v.findViewById(R.id.ivImage)).setImageResource(R.drawable.solve_dark);
		return build.create();
	}
}
