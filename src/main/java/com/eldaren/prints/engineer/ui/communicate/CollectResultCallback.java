/*
 * Handles the server's reply to a collect request from ChatMsgViewActivity: ret 0 shows the
 * success toast and refreshes recvInfo through ServerRequests.dispatchRecvInfo, ret -1 shows the
 * already-collected toast, and any other code shows desc.
 */
package com.eldaren.prints.engineer.ui.communicate;

import android.text.TextUtils;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONObject;

class CollectResultCallback implements ApiCallback {
  final ChatMsgViewActivity activity;
  
  CollectResultCallback(ChatMsgViewActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onError() {}
  
  @Override
  public void onSuccess(JSONObject resp, int ret, String desc, String log) {
    if (ret == 0) {
      ToastUtils.showToastRes(R.string.text_collect_success);
      ServerRequests.dispatchRecvInfo(this.activity.recvInfo, this.activity);
      return;
    } 
    if (ret == -1) {
      ToastUtils.showToastRes(R.string.text_collect_already);
      return;
    } 
    // A null or empty desc shows nothing, and onError is silent as well.
    if (!TextUtils.isEmpty(desc))
      ToastUtils.showToast(desc); 
  }
}
