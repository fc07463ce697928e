package com.eldaren.prints.engineer.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import java.util.LinkedList;

public class LinkTextHelper {

	public static void linkifyUrls(TextView textView) {
		if (textView == null)
			return;

		textView.setMovementMethod(LinkMovementMethod.getInstance());

		CharSequence text = textView.getText();
		// Plain text has no spans to rewrite; the movement method is still installed.
		if (!(text instanceof Spannable))
			return;

		String urlPrefix = "http://";

		int end = text.length();
		Spannable sp = (Spannable) textView.getText();
		URLSpan[] spans = sp.getSpans(0, end, URLSpan.class);
		if (spans.length == 0)
			return;
		// The builder copies the existing spans, so each old URLSpan is removed from it before
		// the new UrlSpan is set on that range.
		SpannableStringBuilder ssb = new SpannableStringBuilder(text);

		LinkedList<String> bodyUrls = new LinkedList<String>();
		String url;
		for (URLSpan urlSpan : spans) {
			url = urlSpan.getURL();
			if (url.indexOf(urlPrefix) == 0) {
				bodyUrls.add(url);
			}
		}
		for (URLSpan urlSpan : spans) {
			url = urlSpan.getURL();
			if (url.indexOf(urlPrefix) == 0) {
				ssb.removeSpan(urlSpan);
				// Start and end come from the original Spannable; the copied text has the same
				// positions.
				ssb.setSpan(new UrlSpan(textView.getContext(), url, bodyUrls), sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan),
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}
		textView.setText(ssb);
	}

}
