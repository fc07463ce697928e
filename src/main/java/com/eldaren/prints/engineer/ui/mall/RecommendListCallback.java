/*
 * Handles the note list response for NiceNoteFragment. Both success and error dismiss the loading
 * dialog and end the list's loading state. On code 0 it also parses the recommend_list array and
 * merges the notes into the fragment's list.
 */
package com.eldaren.prints.engineer.ui.mall;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.models.mall.NiceNoteItemModel;
import com.eldaren.prints.engineer.net.ApiCallback;

import java.util.List;

import org.json.JSONObject;

class RecommendListCallback implements ApiCallback {

    final NiceNoteFragment fragment;


    RecommendListCallback(NiceNoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError() {
        this.fragment.dismissLoading();
        this.fragment.finishLoading();
    }

    @Override
    public void onSuccess(JSONObject json, int code, String msg, String timeSpan) {
        this.fragment.dismissLoading();
        // Only code 0 changes the list: the first page replaces it and a later page is appended;
        // other codes keep the previous notes but still stop loading.
        if (code == 0) {

            List<NiceNoteItemModel> page = (List<NiceNoteItemModel>) new Gson().fromJson(json.optString("recommend_list"), new
                    RecommendListTypeToken(this).getType());
            // A null or empty page means there are no more pages, so finishLoading later turns
            // load-more off.
            fragment.hasMore = page != null && !page.isEmpty();
            // An offset of 0 marks a first page, which replaces the list even when it is null.
            if (fragment.offset == 0) {
                fragment.recommendList = page;
            } else if (fragment.hasMore) {
                fragment.recommendList.addAll(page);
            }
            if (fragment.hasMore) {
                // The next request continues after the last note: for example, a page whose last
                // note has seq 38 makes the next request send offset 38.
                fragment.offset = page.get(page.size() - 1).getSeq();
            }
            fragment.adapter.setNotes(fragment.recommendList);
        }

        this.fragment.finishLoading();
    }
}
