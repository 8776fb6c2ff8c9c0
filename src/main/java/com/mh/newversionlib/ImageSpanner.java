/*
 * Draws an image in place of the first occurrence of a placeholder inside a message.
 */
package com.mh.newversionlib;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ImageSpan;

public class ImageSpanner {

	public static SpannableString replace(Context ctx, String fullMessage, String toReplace, int res){
		ImageSpan span = new ImageSpan(ctx, res,
				ImageSpan.ALIGN_BASELINE);		
		SpannableString ss = new SpannableString(fullMessage);
		// Only the first match is replaced; if there is none, the text is returned without a span.
		// In "Cost [[c]]" the span covers index 5 to 10.
		int start = fullMessage.indexOf(toReplace);
		if(start != -1){
			int end = start + toReplace.length();
			ss.setSpan(span, start, end, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		return ss;
	}
}
