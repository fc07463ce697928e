/*
 * Clickable span that opens its own url in a simple web view through Navigator.startWebViewSimple.
 */
package com.eldaren.prints.engineer.util;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.eldaren.prints.engineer.update.Navigator;

import java.util.LinkedList;

class UrlSpan extends ClickableSpan {
	private Context context;
	private String url;
	private LinkedList<String> urls;

	/**
	 * LinkTextHelper passes the same list to every span it creates, and that list includes this
	 * span's own url.
	 */
	UrlSpan(Context context, String url, LinkedList<String> urls) {
		this.context = context;
		this.url = url;
		this.urls = urls;

	}

	@Override
	public void onClick(View widget) {

		String a_text = " ";
		if (urls.size() == 1) {
			a_text = urls.get(0);
		} else {
			a_text = urls.get(0) + "\n" + urls.get(1);
		}

		// Only this span's url is opened, whatever else the shared list holds.
		Navigator.startWebViewSimple(context, url, null, false);


	}

}
