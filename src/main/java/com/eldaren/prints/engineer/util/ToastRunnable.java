/*
 * Applies text and duration to the shared cached toast from ToastUtils and shows it; instances are
 * meant to be posted to the UI thread.
 */
package com.eldaren.prints.engineer.util;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final CharSequence text;
    final int duration;

    ToastRunnable(CharSequence text, int duration) {
        this.text = text;
        this.duration = duration;
    }

    @Override
    public void run() {
        Toast toast = ToastUtils.getToast();
        toast.setText(text);
        toast.setDuration(duration);
        toast.show();
    }
}
