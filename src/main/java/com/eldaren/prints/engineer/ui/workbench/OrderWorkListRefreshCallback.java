/*
 * Network callback that makes the fragment reset and reload its list when the response code is 0;
 * errors and nonzero codes are ignored with no feedback.
 */
package com.eldaren.prints.engineer.ui.workbench;

import com.eldaren.prints.engineer.net.ApiCallback;

import org.json.JSONObject;

class OrderWorkListRefreshCallback implements ApiCallback {
   final OrderWorkListFragment fragment;

   OrderWorkListRefreshCallback(OrderWorkListFragment fragment) {
      this.fragment = fragment;
   }

   public void onError() {
   }

   public void onSuccess(JSONObject json, int code, String message, String tag) {
      if(code == 0) {
         this.fragment.resetAndLoad();
      }

   }
}
