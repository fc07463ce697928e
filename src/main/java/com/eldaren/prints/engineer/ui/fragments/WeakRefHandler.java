/*
 * Handler that holds MessageFragment only through a weak reference, so queued messages don't keep
 * it alive. Message what 1 calls refreshConversations; other codes, and messages arriving after
 * the fragment is collected, are dropped.
 */
package com.eldaren.prints.engineer.ui.fragments;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WeakRefHandler extends Handler{
    private WeakReference<MessageFragment> fragmentRef;

    public WeakRefHandler(MessageFragment fragment){
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageFragment fragment = fragmentRef.get();
        if(fragment != null){
            switch (msg.what){
                case 1:
                    fragment.refreshConversations();
            }
        }
    }
}
