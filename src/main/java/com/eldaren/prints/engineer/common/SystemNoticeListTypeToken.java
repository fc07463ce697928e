/*
 * Gives Gson the generic List<SystemNoticeRecvInfoModel> type for parsing the notice "list" array.
 */
package com.eldaren.prints.engineer.common;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.SystemNoticeRecvInfoModel;

import java.util.List;

class SystemNoticeListTypeToken extends TypeToken<List<SystemNoticeRecvInfoModel>> {
}
