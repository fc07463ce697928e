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
        // On error only the indicators are stopped, and the current list stays as it is.
        this.fragment.dismissLoading();
        this.fragment.finishLoading();
    }

    @Override
    public void onSuccess(JSONObject json, int code, String msg, String timeSpan) {
        this.fragment.dismissLoading();
        // Only code 0 replaces the list; other codes keep the previous notes but still stop
        // loading.
        if (code == 0) {

            fragment.recommendList = (List<NiceNoteItemModel>) new Gson().fromJson(json.optString("recommend_list"), new
                    RecommendListTypeToken(this).getType());
            fragment.adapter.setNotes(fragment.recommendList);
        }

        this.fragment.finishLoading();
    }
}
