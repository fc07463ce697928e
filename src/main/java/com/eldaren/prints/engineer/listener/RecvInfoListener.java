/*
 * Single-method callback that hands a RecvInfoModel to its implementer.
 */
package com.eldaren.prints.engineer.listener;

import com.eldaren.prints.engineer.models.chat.RecvInfoModel;

public interface RecvInfoListener {
    void onRecvInfo(RecvInfoModel recvInfoModel);
}
