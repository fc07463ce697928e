/*
 * Builds the JSON requests the app sends to its server. Most public methods create a body, get a
 * "head" object from buildHeadPacket or buildHeadPacketWithContext, add their parameters under
 * fixed keys and post the result through the ApiRequest singleton. The head holds a command code,
 * the stored uid, the session token, version fields and the caller's flag as "pid"; the context
 * variant also adds device fields. A few methods (sendLogin, sendPing, pullMessages,
 * pullMessagesRange and the message send path) write straight to MyApplication.userSession instead
 * of using HTTP. The class also builds and fills MessageModel objects, and dispatchRecvInfo, with
 * fillGroupInfo, resolves a sender's name and avatar into a RecvInfoModel stored locally. Uid and
 * token come from AppPrefs each time a head is built, so they must be stored before authenticated
 * calls.
 */
package com.eldaren.prints.engineer.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.MyApplication;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.listener.RecvInfoListener;
import com.eldaren.prints.engineer.message.ApplicationRegistry;
import com.eldaren.prints.engineer.models.UnReportTroubleModel;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.approve.ApproveCompanyModel;
import com.eldaren.prints.engineer.models.chat.ExtModel;
import com.eldaren.prints.engineer.models.chat.MessageModel;
import com.eldaren.prints.engineer.models.chat.RecvInfoModel;
import com.eldaren.prints.engineer.models.company_home.ThemeAllModel;
import com.eldaren.prints.engineer.models.mall.GoodsModel;
import com.eldaren.prints.engineer.models.workbench.TaskNodeModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.net.ApiRequest;
import com.eldaren.prints.engineer.services.PushService;
import com.eldaren.prints.engineer.util.AppPrefs;
import com.eldaren.prints.engineer.util.DateUtils;
import com.eldaren.prints.engineer.util.DeviceInfo;
import com.eldaren.prints.engineer.util.JsonUtils;
import com.eldaren.prints.engineer.util.LogUtils;
import com.eldaren.prints.engineer.util.PasswordEncoder;
import com.eldaren.prints.engineer.util.TimeFormatter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端请求接口类
 */
public class ServerRequests {
    /**
     * Log tag for this class's LogUtils.logInfo calls, taken from the simple class name; the
     * verbose logs further down use a separate literal tag instead.
     */
    public static final String TAG = ServerRequests.class.getSimpleName();

    /**
     * 查询公司的工作流
     */
    public static void requestTaskBusinessOfCompany(Context context, int taskBusinessId, int isMyCompany, ApiCallback apiCallback, String uniqueRequestFlag) {
        // Each call builds a fresh JSONObject, so concurrent requests share no body state. Most
        // methods below follow the same order: build the head, add fields, then post.
        JSONObject object = new JSONObject();
        try {
            // The head carries the command code that the server dispatches on and the caller's
            // uniqueRequestFlag as "pid". buildHeadPacket catches its own JSONException, so it
            // returns a head even if one of its puts fails.
            object.put("head", buildHeadPacket(348248, uniqueRequestFlag));
            object.put("task_business_id", taskBusinessId);
            object.put("is_my_company", isMyCompany);
        } catch (JSONException e) {
            // A JSONException is only printed here. Execution continues to the post below, which
            // sends whichever fields were added before the failure.
            e.printStackTrace();
        }
        // The method returns nothing. The server's answer reaches the caller only through
        // apiCallback, which is handed to ApiRequest unchanged.
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 获取服务工作流详情
     */
    public static void requestServiceBusinessDetail(Context context, int svrBusinessId, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // The same svr_business_id key is used by queryServiceBusinessRecord, queryServiceType
            // and queryServiceBusinessAlt. Only the command code (and, for the last one, the head
            // type) tells these requests apart.
            object.put("head", buildHeadPacket(348214, uniqueRequestFlag));
            object.put("svr_business_id", svrBusinessId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 获取工作流概要信息
     */
    public static void requestTaskBusinessSummary(Context context, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // The head is the whole body. The request has no parameters beyond the uid, token and
            // version fields that the head already holds.
            object.put("head", buildHeadPacket(348304, uniqueRequestFlag));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 设置工作流类型
     */
    public static void setTaskBusinessType(Context context, int taskBusinessId, int type, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Both ints are sent as given. Nothing here checks their range, so a zero or negative
            // id reaches the server unchanged.
            object.put("head", buildHeadPacket(66136, uniqueRequestFlag));
            object.put("task_business_id", taskBusinessId);
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 根据seq处理业务记录
     */
    public static void deleteBusinessBySeq(Context context, int seq, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // The seq is the only field besides the head. requestSeqSync, requestSeqDelete and
            // similar methods also send a lone "seq", but under other command codes.
            object.put("head", buildHeadPacket(348216, uniqueRequestFlag));
            object.put("seq", seq);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 获取工作台概要信息
     */
    public static void requestWorkbenchSummary(Context context, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Takes no parameters, so the body holds only the head. The stored uid in the head is
            // the only user context the server receives.
            object.put("head", buildHeadPacket(348328, uniqueRequestFlag));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 查询部门人员
     */
    public static void queryDepartmentMembers(Context context, final int type, final int departmentId, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(348258, uniqueRequestFlag));
            // Both type and department_id are sent whatever the value of type. No field is left
            // out for any type, unlike queryCompanyTypeList.
            object.put("type", type);
            object.put("department_id", departmentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 查询厂家详细信息
     */
    public static void queryFactoryDetail(Context context, final int manuId, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(348226, uniqueRequestFlag));
            // The manuId parameter goes out under key "mf_id". updateMfType, submitMfsList and
            // submitFactoryLogo use the same key.
            object.put("mf_id", manuId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 删除任务类型
     */
    public static void deleteTaskType(Context context, int teamId, int taskTypeId, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(66146, uniqueRequestFlag));
            // The task type id goes under "task_type", and the teamId parameter is written under
            // key "type". deleteAllTaskTypes passes 0 as teamId, so its body carries "type":0.
            object.put("task_type", taskTypeId);
            object.put("type", teamId);
            // The log sits inside the try block. If a put above throws, this line is skipped, but
            // the request below is still posted.
            LogUtils.logInfo(TAG, "del task type-->" + object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 服务会话操作
     */
    public static void deleteServicerSession(Context context, int svrId, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(348232, uniqueRequestFlag));
            // svrId is sent under "sid". submitSessionAlias, submitSessionUsers and updateSidType
            // use the same key for a service session id.
            object.put("sid", svrId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 分页查询话题消息
     */
    public static void queryThemeMessages(Context context, final int themeId, final int page, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(348298, uniqueRequestFlag));
            // Page and theme id are sent as given. Nothing here rejects a page of 0 or below, so
            // "page":0 would be posted as is.
            object.put("theme_id", themeId);
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 查询任务类型详情
     */
    public static void queryTaskTypeDetail(Context context, final int taskTypeId, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(348244, uniqueRequestFlag));
            // queryTaskTypeStatus sends the same "task_type" key under a different command code,
            // so the two requests differ only in their head.
            object.put("task_type", taskTypeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 工程师组操作
     */
    public static void modifyTeam(Context context, int type, int teamId, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(66162, uniqueRequestFlag));
            // This method does not interpret type; it forwards it with team_id. The server reads
            // the requested operation from that value.
            object.put("type", type);
            object.put("team_id", teamId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 查询工作流进度
     */
    public static void queryTaskBusinessProgress(Context context, final int taskBusinessId, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // The id is sent under "task_business_id", the same key used by
            // requestTaskBusinessOfCompany, submitTaskFeedback and several other workflow calls.
            object.put("head", buildHeadPacket(348246, uniqueRequestFlag));
            object.put("task_business_id", taskBusinessId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 查询公司消息
     */
    public static void queryCompanyMessages(Context context, int companyId, int seq, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(348292, uniqueRequestFlag));
            // seq is sent next to company_id. The caller supplies it, and nothing local (no
            // database lookup) sets it.
            object.put("company_id", companyId);
            object.put("seq", seq);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 删除联系人
     */
    public static void deleteContact(Context context, int contactId, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(66138, uniqueRequestFlag));
            // Command 66138 is shared by three contact operations that differ in "type":
            // submitServiceRequestWithContact sends 1, this method sends 2 and inviteContact sends
            // 3.
            object.put("type", 2);
            object.put("contacts_id", contactId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 查询公司产品
     */
    public static void queryCompanyProduct(Context context, int companyId, int productId, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(348294, uniqueRequestFlag));
            // Both ids are sent unconditionally. A productId of 0 still produces a "product_id":0
            // field.
            object.put("company_id", companyId);
            object.put("product_id", productId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 查询公司信息
     */
    public static void queryCompanyInfo(Context context, int companyId, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // queryCompanyDetail sends the same "company_id" field under a different command code,
            // so only the head distinguishes the two requests.
            object.put("head", buildHeadPacket(348260, uniqueRequestFlag));
            object.put("company_id", companyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 设置话题状态
     */
    public static void setThemePresent(Context context, int isPresent, int themeId, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(66172, uniqueRequestFlag));
            // isPresent is an int flag sent as given. createTheme sends the same "is_present" key
            // when a theme is created.
            object.put("is_present", isPresent);
            object.put("theme_id", themeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 查询任务类型状态
     */
    public static void queryTaskTypeStatus(Context context, final int taskType, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Shares the "task_type" key with queryTaskTypeDetail and deleteTaskType. The value is
            // forwarded without validation.
            object.put("head", buildHeadPacket(348268, uniqueRequestFlag));
            object.put("task_type", taskType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 获取工作台信息
     */
    public static void queryWorkbench(Context context, int code, int id, final ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(66192, uniqueRequestFlag));
            // The code parameter goes out under "type" and id under "workbench_id". The verbose
            // log below dumps the whole body, head included.
            object.put("type", code);
            object.put("workbench_id", id);
            LogUtils.logVerbose("xxx", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 以类型0删除任务类型
     */
    public static void deleteAllTaskTypes(Context context, int taskTypeId, ApiCallback apiCallback, String uniqueRequestFlag) {
        // Delegates to deleteTaskType with teamId 0, which that method writes as "type":0. The
        // body differs from a direct call only in that field.
        deleteTaskType(context, 0, taskTypeId, apiCallback, uniqueRequestFlag);
    }

    /**
     * 设置是否私有
     */
    public static void setCommunityPrivate(Context context, int productId, int isPrivate, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(66194, uniqueRequestFlag));
            // productId is sent under the generic key "id" and isPrivate under "private".
            // addCommunity uses the same "private" key when creating a community.
            object.put("id", productId);
            object.put("private", isPrivate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 查询服务工作流记录
     */
    public static void queryServiceBusinessRecord(Context context, int svrBusinessId, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Same single svr_business_id body as requestServiceBusinessDetail. Only the command
            // code differs.
            object.put("head", buildHeadPacket(348266, uniqueRequestFlag));
            object.put("svr_business_id", svrBusinessId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 查询记录
     */
    public static void queryRecordByType(final Context context, final int recordId, final int type, final ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(66196, uniqueRequestFlag));
            // record_id and type are both sent. The server, not this method, decides what type
            // selects.
            object.put("record_id", recordId);
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 查询单据详情
     */
    public static void queryTicketDetail(Context context, int ticketId, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // The ticket id is sent under "ticket_id". queryTicketStatus uses the same key with
            // another command code.
            object.put("head", buildHeadPacket(348276, uniqueRequestFlag));
            object.put("ticket_id", ticketId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 查询类型列表
     */
    public static void queryCompanyTypeList(Context context, int type, int companyId, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // type is always sent; company_id is added only when type is 1.
            object.put("head", buildHeadPacket(348318, uniqueRequestFlag));
            object.put("type", type);
            // 仅当type = 1时使用
            if (1 == type) {
                // Example: type 1 with companyId 8 sends company_id 8. Type 2 with companyId 8
                // leaves company_id out, so companyId is ignored.
                object.put("company_id", companyId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 查询单据状态
     */
    public static void queryTicketStatus(Context context, final int ticketId, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Shares the ticket_id key with queryTicketDetail. The command code is the only
            // difference between the two bodies.
            object.put("head", buildHeadPacket(66154, uniqueRequestFlag));
            object.put("ticket_id", ticketId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 根据CID查询信息
     */
    public static void queryCityInfo(Context context, int cid, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // The cid is sent under "cid". queryCidDetail and queryCidAlt send the same key under
            // their own command codes.
            object.put("head", buildHeadPacket(348282, uniqueRequestFlag));
            object.put("cid", cid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 查询公司详情
     */
    public static void queryCompanyDetail(Context context, final int companyId, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Same company_id body as queryCompanyInfo and queryCompanyMembers. Only the command
            // code differs.
            object.put("head", buildHeadPacket(348284, uniqueRequestFlag));
            object.put("company_id", companyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 查询社区详情
     */
    public static void queryCommunityDetail(Context context, int communityId, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // community_id is the only parameter. queryCommunityInfo sends the same body under
            // another command code.
            object.put("head", buildHeadPacket(348290, uniqueRequestFlag));
            object.put("community_id", communityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 查询公司成员信息
     */
    public static void queryCompanyMembers(Context context, int companyId, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(348288, uniqueRequestFlag));
            object.put("company_id", companyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This verbose log is outside the try block, so it runs even when a put failed. It prints
        // the body as it stands at that point.
        LogUtils.logVerbose("xxx", object.toString());
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 查询话题详情
     */
    public static void queryThemeDetail(Context context, int themeId, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // theme_id alone identifies the theme. queryThemeMessages pairs the same key with a
            // page number.
            object.put("head", buildHeadPacket(348308, uniqueRequestFlag));
            object.put("theme_id", themeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 根据组ID查询组信息
     */
    public static void queryGroupDetail(Context context, int gid, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // The group id is sent under "gid" without a gtype. queryGroupDetailByType sends both.
            object.put("head", buildHeadPacket(348314, uniqueRequestFlag));
            object.put("gid", gid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 查询工程师组详情
     */
    public static void queryTeamDetail(Context context, int teamId, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // team_id alone is sent. modifyTeam and updateTeamMembers use the same key together
            // with a type.
            object.put("head", buildHeadPacket(348306, uniqueRequestFlag));
            object.put("team_id", teamId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 查询社区成员信息
     */
    public static void queryCommunityMembers(Context context, int communityId, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // This is the only community query here that uses command 66190. The body is the same
            // single community_id field as queryCommunityDetail.
            object.put("head", buildHeadPacket(66190, uniqueRequestFlag));
            object.put("community_id", communityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 分页查询列表
     */
    public static void queryPagedList(Context context, int page, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // The page number is the only parameter, sent as given with no bounds check.
            object.put("head", buildHeadPacket(348316, uniqueRequestFlag));
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 查询社区信息
     */
    public static void queryCommunityInfo(Context context, int communityId, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Same community_id body as queryCommunityDetail and queryCommunityMembers. Only the
            // command code differs.
            object.put("head", buildHeadPacket(348330, uniqueRequestFlag));
            object.put("community_id", communityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 构建待发送的消息Model
     *
     * @return 消息model
     */
    public static MessageModel buildMessageModel(int chatType, int gtype, int uid, int gid, int sid, String msgText, String msgType, int w) {
        // 群聊时使用sid
        if (chatType == 1) {
            // For chatType 1 the sid argument replaces uid. Example: chatType 1, uid 5, sid 9
            // builds the model with 9. For any other chatType, uid is kept and sid is unused.
            uid = sid;
        }

        // The current time in milliseconds becomes the message key. The same value is passed again
        // in a later constructor position, so both fields start equal.
        long msgkey = System.currentTimeMillis();

        // The sender is taken from AppPrefs.getUid(), the adjusted uid is passed in two positions,
        // and fixed constants fill the rest. The model is only built; nothing is sent or stored.
        return new MessageModel(msgkey, 0L, chatType, AppPrefs.getUid(), uid, gtype, gid, uid, msgText, msgType, w,
                msgkey, 1, 2, 0);
    }

    /**
     * 发送消息并返回该消息
     */
    public static MessageModel persistMessage(MessageModel msg) {
        // Sends the message over the long connection through sendMessageToServer, which returns
        // silently for a null model. The same reference is then returned to the caller.
        sendMessageToServer(msg);
        return msg;
    }

    /**
     * 用传入的参数填充消息字段
     *
     * @param msg 消息Model
     * @param to  to
     * @return 消息Model
     */
    public static MessageModel fillMessageFields(MessageModel msg, int to, int chatType, int gtype, int guid) {
        // Starts as null, so a null input returns null before the clock or AppPrefs is read.
        MessageModel msgModel = null;

        if (msg == null) {
            return msgModel;
        }
        // A single clock read feeds both the message key and the timestamp, so the two are equal
        // on every message filled here.
        long currentMillis = System.currentTimeMillis();

        // No copy is made. The passed model is changed in place and returned, so the caller's
        // original object carries the new values.
        msgModel = msg;

        msgModel.setMsgkey(currentMillis);
        // Seq is reset to 0L, so any seq the model carried before is discarded.
        msgModel.setSeq(0L);
        msgModel.setType(chatType);
        // The sender is the stored login uid, so the uid must be in AppPrefs before a message is
        // filled.
        msgModel.setFrom(AppPrefs.getUid());
        msgModel.setTo(to);
        msgModel.setGtype(gtype);
        msgModel.setGuid(guid);
        msgModel.setTimestamp(currentMillis);

        // 设置自定义信息
        msgModel.setUnReadCount(-1);
        // Together with the unread count of -1 set just above, these fixed local flags overwrite
        // whatever read, send-state and send-type values the model had.
        msgModel.setIsRead(1);
        msgModel.setSendState(2);

        msgModel.setSendType(0);

        return msgModel;
    }

    /**
     * 将HEAD报文中公共部分的内容组合在一起
     */
    private static JSONObject buildHeadPacket(int cmd, String pid) {
        // A fresh head is built per request. Uid and token are read from AppPrefs at this moment,
        // so a request built before login or before a token change carries the values stored at
        // that time.
        JSONObject headPacket = new JSONObject();
        try {
            headPacket.put("cmd", cmd);
            headPacket.put("uid", AppPrefs.getUid());
            headPacket.put("apptype", AppUrls.API_VERSION);
            // The caller's flag is echoed as "pid". "ver" is fixed at 2 and "appver" comes from
            // MyApplication.versionCode, so every request built here reports the same protocol and
            // app version.
            headPacket.put("pid", pid);
            headPacket.put("ver", 2);
            headPacket.put("appver", MyApplication.versionCode);

            // Only the exact pid "ping" leaves out the session token "sid"; sendPing passes that
            // literal. Any other pid, including null, gets the token.
            if (!"ping".equals(pid)) {
                headPacket.put("sid", AppPrefs.getToken());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Returned even if a put failed. In that case the keys after the failing one are missing
        // from the head.
        return headPacket;
    }

    /**
     * 带设备信息的HEAD报文
     */
    private static JSONObject buildHeadPacketWithContext(Context context, int cmd, String pid) {
        // Holds the same core fields as buildHeadPacket plus a device block. It is used by the
        // methods that need a Context, such as queryHistoryMessages, submitMessage and
        // submitCompanyApproval.
        JSONObject headPacket = new JSONObject();
        try {
            headPacket.put("cmd", cmd);
            headPacket.put("uid", AppPrefs.getUid());
            // The token rule matches buildHeadPacket: the token is added for every pid except the
            // literal "ping".
            if (!"ping".equals(pid)) {
                headPacket.put("sid", AppPrefs.getToken());
            }
            headPacket.put("apptype", AppUrls.API_VERSION);
            headPacket.put("pid", pid);
            headPacket.put("ver", 2);
            headPacket.put("appver", MyApplication.versionCode);

            // Device block: a fixed os string and platform 1, plus model, system version and
            // channel read through DeviceInfo. The context is used only for the channel lookup.
            headPacket.put("os", "aOS");
            headPacket.put("model", DeviceInfo.getDeviceModel());
            headPacket.put("sysver", DeviceInfo.getOsVersion());
            headPacket.put("channel", DeviceInfo.getUmengChannelFlag(context));
            headPacket.put("platform", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return headPacket;
    }

    /**
     * 开启推送服务
     */
    public static void startPushService() {
        // Starts the service with the application instance rather than a caller's context, so it
        // works from any caller once MyApplication is created.
        PushService.start(MyApplication.getInstance());
    }

    /**
     * 退出登录：停止推送服务并断开长连接
     */
    public static void onLogout() {
        // Stops the push service first, then disconnects the shared user session. Both go through
        // process-wide singletons, so the whole app is affected and not just the calling screen.
        MyApplication.getInstance().stopService(new Intent(MyApplication.getInstance(), PushService.class));
        MyApplication.userSession.disconnect();
    }

    /**
     * 拉取消息
     */
    public static void pullMessages(int chatType, int uid, int gtype, int gid) {

        // In a group chat (chatType 1) the gid takes the uid slot, so the database lookup and the
        // "u_g_id" field both use the group id. Example: chatType 1, uid 3, gid 40 queries and
        // sends 40.
        if (chatType == 1) {
            uid = gid;
        }

        // The last stored seq for this conversation becomes "seq_from", so the local message table
        // decides where the pull starts.
        long seq = PrintsDatabaseHelper.getInstance().getMessageDao().queryLastSeq(uid, chatType, gtype, gid);

        // Uses the fixed pid "pull_msg", so the token is included. Command 65543 is shared with
        // pullMessagesRange, which lets the caller pick the pid.
        JSONObject head = buildHeadPacket(65543, "pull_msg");

        JSONObject object = new JSONObject();
        try {
            object.put("head", head);
            object.put("type", chatType);
            object.put("u_g_id", uid);
            object.put("seq_from", seq);
            // seq_to is fixed at 0 here, while pullMessagesRange takes both ends of the range from
            // the caller.
            object.put("seq_to", 0);
            object.put("gtype", gtype);

            // Sent as text over the long connection instead of through ApiRequest. There is no
            // callback, so any reply arrives through whatever reads userSession.
            MyApplication.userSession.send(object.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 按seq范围拉取消息
     */
    public static void pullMessagesRange(int chatType, int uid, int gtype, long seqFrom, long seqTo, String seqVerify) {
        // The caller's seqVerify becomes the pid, and no uid/gid swap is done. The caller must
        // pass the id that belongs in "u_g_id".
        JSONObject head = buildHeadPacket(65543, seqVerify);

        JSONObject object = new JSONObject();
        try {
            object.put("head", head);
            object.put("type", chatType);
            object.put("u_g_id", uid);
            object.put("seq_from", seqFrom);
            object.put("seq_to", seqTo);
            object.put("gtype", gtype);

            // Goes out through the same session send as pullMessages. Only the seq bounds and the
            // pid differ.
            MyApplication.userSession.send(object.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报客户端信息
     */
    public static void sendClientInfo(Context context) {
        // This body has no "head" object. The client fields sit inside an "info" object, and the
        // request goes to a separate URL.
        JSONObject requestEntity = new JSONObject();
        try {
            JSONObject reqObject = new JSONObject();
            reqObject.put("app_type", AppUrls.API_VERSION);
            reqObject.put("platform", 1);
            // version comes from DeviceInfo.getVersionCode(context), while the request heads use
            // MyApplication.versionCode.
            reqObject.put("version", DeviceInfo.getVersionCode(context));
            reqObject.put("uid", AppPrefs.getUid());
            reqObject.put("model", DeviceInfo.getDeviceModel());
            reqObject.put("sys_version", DeviceInfo.getOsVersion());
            reqObject.put("channel", DeviceInfo.getUmengChannelFlag(context));
            requestEntity.put("info", reqObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent through sendRequest to AppUrls.UPDATE_URL with a false flag and a new
        // MessageCallback. The caller gets no callback and no return value.
        ApiRequest.getInstance().sendRequest(AppUrls.UPDATE_URL, context, requestEntity, false, new MessageCallback());
    }

    /**
     * 定位上传
     */
    public static void updateLocation(Context context, int code, double longitude, double latitude, ApiCallback apiCallback, String seqVerify) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(65642, seqVerify));
            object.put("code", code);
            // Coordinates go out as doubles under "longi" and "lati". org.json throws
            // JSONException for NaN or infinite doubles, and a non-finite longitude would leave
            // "lati" out of the body.
            object.put("longi", longitude);
            object.put("lati", latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 提交费用记录
     */
    public static void submitCashRecord(Context context, int resId, int type, double cash, String remark, ApiCallback apiCallback, String sign) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(65796, sign));
            object.put("res_id", resId);
            object.put("type", type);
            // cash is written as a double, so the non-finite rule of org.json applies here too.
            object.put("cash", cash);
            // A null remark goes through put(String, Object), which removes the key, so the body
            // then has no "remark" field at all.
            object.put("remark", remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 提交服务评价
     */
    public static void submitServiceEvaluation(Context context, int factoryId, int type, int timeLen, float cash, String comment, ApiCallback apiCallback, String sign) {
        // servicer_id is not a parameter. It is the current user's company id from the local
        // database, or 0 when no current user row exists.
        int srvUid = 0;
        UserModel userModel = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        if (userModel != null) {
            srvUid = userModel.getCompanyid();
        }

        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(65690, sign));
            object.put("servicer_id", srvUid);
            object.put("factory_id", factoryId);
            object.put("time_len", timeLen);
            // The float cash is widened to double by put(String, double). A value such as 12.5f
            // goes out unchanged, while most other floats get extra digits as doubles.
            object.put("cash", cash);
            object.put("type", type);
            object.put("comment", comment);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 创建服务业务
     */
    public static void sendOrderRequest(Context context, int genre, int chatType, int to, int gtype, int factoryIsTemp, int factoryId, int servicerId, int svrType, String svrDesc, int payType, Double prepay, String svrTime, int[] deviceIds, int[] uids, List<String> pics, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            // This call takes the routing fields (genre, chat_type, to, gtype) alongside the
            // service fields, so the server gets both the chat target and the order in one body.
            data.put("head", buildHeadPacket(66104, uniqueRequestFlag));
            data.put("genre", genre);
            data.put("chat_type", chatType);
            data.put("to", to);
            data.put("gtype", gtype);
            data.put("factory_is_temp", factoryIsTemp);
            data.put("factory_id", factoryId);
            data.put("servicer_id", servicerId);
            data.put("svr_type", svrType);
            data.put("svr_desc", svrDesc);
            data.put("pay_type", payType);
            // prepay is a boxed Double, so put(String, Object) is chosen. A null prepay removes
            // the key instead of sending 0.
            data.put("prepay", prepay);
            data.put("svr_time", svrTime);
            // device_list is added even when deviceIds is null; in that case it is an empty array.
            JSONArray deviceJsonArray = new JSONArray();
            if (deviceIds != null) {
                for (int i = 0; i < deviceIds.length; i++) {
                    // The index-based put stores element i at position i, so the JSON array keeps
                    // the order of deviceIds.
                    deviceJsonArray.put(i, deviceIds[i]);
                }
            }
            data.put("device_list", deviceJsonArray);

            // uid_array follows the same rule as device_list: an empty array is sent when uids is
            // null.
            JSONArray uidJsonArray = new JSONArray();
            if (uids != null) {
                for (int i = 0; i < uids.length; i++) {
                    uidJsonArray.put(i, uids[i]);
                }
            }
            data.put("uid_array", uidJsonArray);

            // pic is added only when pics is non-null and non-empty. Example: an empty list sends
            // no "pic" key, whereas device_list and uid_array are sent even when empty.
            if (pics != null) {
                JSONArray picJsonArray = new JSONArray();
                for (int i = 0; i < pics.size(); i++) {
                    picJsonArray.put(pics.get(i));
                }
                if (picJsonArray.length() > 0) {
                    data.put("pic", picJsonArray);
                }
            }
            LogUtils.logVerbose("xxx", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 归档工作流
     */
    public static void archiveTask(Context context, int pigeonhole, int taskType, int taskTypeStatus, int entryType, int factoryId, int factoryIsTemp, int seq, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(348254, uniqueRequestFlag));
            object.put("pigeonhole", pigeonhole);
            object.put("task_type", taskType);
            object.put("task_type_status", taskTypeStatus);
            object.put("entry_type", entryType);
            // The factory fields are sent only for entryType 2. Example: entryType 1 with
            // factoryId 7 sends no factory_id, so both factory arguments are ignored.
            if (entryType == 2) {
                object.put("factory_id", factoryId);
                object.put("factory_is_temp", factoryIsTemp);
            }
            // seq is added after the conditional. Because JSON object keys are unordered, its
            // position does not matter.
            object.put("seq", seq);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils.logVerbose("xxx", object.toString());
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 查询工作类型条目
     */
    public static void queryWorkTypeEntries(Context context, int type, int taskType, int entryType, int factoryId, int factoryIsTemp, ApiCallback callback, String uniqueFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(348250, uniqueFlag));
            object.put("type", type);
            object.put("task_type", taskType);
            object.put("entry_type", entryType);
            // Same entryType 2 rule as archiveTask, submitWorkTypeEntry and updateWorkTypeEntry.
            // For any other entry type the factory pair is dropped.
            if (entryType == 2) {
                object.put("factory_id", factoryId);
                object.put("factory_is_temp", factoryIsTemp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 从服务器获取历史消息
     */
    public static void queryHistoryMessages(Context context, int chatType, int to, int gtype, int toGroupId, long minSeq, long maxSeq, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Uses the head with device fields. The to parameter goes out as "peer_uid" and
            // toGroupId as "gid".
            object.put("head", buildHeadPacketWithContext(context, 66068, uniqueRequestFlag));
            object.put("type", chatType);
            object.put("peer_uid", to);
            object.put("gtype", gtype);
            object.put("gid", toGroupId);
            // minSeq and maxSeq become the seq_from and seq_to bounds as given. This method does
            // not check that minSeq is not above maxSeq.
            object.put("seq_from", minSeq);
            object.put("seq_to", maxSeq);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 查询群组成员
     */
    public static void queryGroupMembersByCompany(Context context, int chatType, int gtype, int gid, int companyId, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Uses the context head with the chat type, group and company together, so the server
            // gets all three identifiers in one body.
            object.put("head", buildHeadPacketWithContext(context, 348170, uniqueRequestFlag));
            object.put("type", chatType);
            object.put("gtype", gtype);
            object.put("gid", gid);
            object.put("company_id", companyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 查询群组消息seq
     */
    public static void queryGroupMessageSeq(Context context, int chatType, int gtype, int gId, long seq, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacketWithContext(context, 66092, uniqueRequestFlag));
            object.put("type", chatType);
            object.put("gtype", gtype);
            // The group id goes under "g_u_id", a different key from the "gid" used by
            // queryGroupHistory and queryHistoryMessages.
            object.put("g_u_id", gId);
            object.put("seq", seq);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 故障操作
     */
    public static void reportTroubleOperation(Context context, int trbId, int peerUid, int optCode, ApiCallback apiCallback, String pid) {
        JSONObject object = new JSONObject();
        try {
            // The pid parameter is the request flag. reportUnReportTrouble calls this method with
            // values read from the local database.
            object.put("head", buildHeadPacket(65592, pid));
            object.put("trbid", trbId);
            object.put("optcode", optCode);
            object.put("peeruid", peerUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The caller's callback is wrapped in a ReportTraceCallback and not passed directly.
        // Whatever that wrapper does runs for every trouble operation sent here.
        ApiRequest.getInstance().postRequest(context, object, new ReportTraceCallback(apiCallback));
    }

    /**
     * 联系人操作，添加联系人
     */
    public static void submitServiceRequestWithContact(Context context, int factoryIsTemp, int factoryId, int servicerId, UserModel userModel, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(66138, uniqueRequestFlag));
            // type 1 selects the add form of command 66138, the one that carries the factory and
            // servicer ids.
            object.put("type", 1);
            object.put("factory_is_temp", factoryIsTemp);
            object.put("factory_id", factoryId);
            object.put("servicer_id", servicerId);

            // The contacts object is added only when userModel is non-null.
            if (userModel != null) {
                JSONObject contacts = new JSONObject();
                contacts.put("name", userModel.getName());
                contacts.put("phone", userModel.getPhone());
                // A null or empty dpart or levelname becomes "". A null name or phone, by
                // contrast, would remove that key through put(String, Object).
                contacts.put("dpart", TextUtils.isEmpty(userModel.getDpart()) ? "" : userModel.getDpart());
                contacts.put("levelname", TextUtils.isEmpty(userModel.getLevelname()) ? "" : userModel.getLevelname());

                object.put("contacts", contacts);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 新增工作流
     */
    public static void submitTaskRequest(Context context, int servicerId, int taskType, int taskTypeStatus, String taskDesc, long forecastMoney, List<String> pics, int factoryIsTemp, int factoryId, String taskTime, int[] uids, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(66124, uniqueRequestFlag));
            object.put("servicer_id", servicerId);
            object.put("task_type", taskType);
            object.put("task_type_status", taskTypeStatus);
            object.put("task_desc", taskDesc);
            // forecastMoney is a long, so the amount goes out as an integer value.
            object.put("forecast_money", forecastMoney);

            JSONArray picJsonArray = new JSONArray();
            // pics is iterated directly, so callers must pass a non-null list. An empty list
            // leaves out the "pic" key.
            for (String imgPath : pics) {
                picJsonArray.put(imgPath);
            }
            if (picJsonArray.length() != 0) {
                object.put("pic", picJsonArray);
            }

            // client always holds the factory pair, so the nested "client" object is sent with
            // both fields.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("factory_is_temp", factoryIsTemp);
            jsonObject.put("factory_id", factoryId);

            if (jsonObject.length() != 0) {
                object.put("client", jsonObject);
            }
            object.put("task_time", taskTime);
            JSONArray jsonArray = new JSONArray();
            if (uids != null) {
                for (int i = 0; i < uids.length; i++) {
                    jsonArray.put(i, uids[i]);
                }
            }

            // uid_list is added only when uids is non-null and non-empty.
            if (jsonArray.length() != 0) {
                object.put("uid_list", jsonArray); // 联系人
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.logVerbose("xxx", object.toString());
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 提交故障理由
     */
    public static void submitTroubleReason(Context context, int userReceiver, int taskId, int trbId, String reason, ApiCallback callback, String seqVerifyRequest) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(65704, seqVerifyRequest));
            // The receiving user goes under "to_uid". submitTroubleReceiver uses the same key with
            // another command code.
            object.put("to_uid", userReceiver);
            object.put("taskid", taskId);
            object.put("trbid", trbId);
            object.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 提交工作流反馈
     */
    public static void submitTaskFeedback(Context context, int taskBusinessId, int taskTypeStatus, int type, String feedBackContent, List<String> fileList, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(66128, uniqueRequestFlag));
            object.put("task_business_id", taskBusinessId);
            object.put("task_type_status", taskTypeStatus);
            object.put("type", type);
            object.put("text", feedBackContent);
            // pic is sent even when fileList is null, as an empty array. This differs from
            // submitTaskRequest, which leaves out an empty "pic".
            JSONArray jsonArray = new JSONArray();
            if (fileList != null) {
                for (String s : fileList) {
                    jsonArray.put(s);
                }
            }

            object.put("pic", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 查询联系人信息
     */
    public static void queryContactInfo(Context context, int uid, int gtype, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Command 262160 is shared with queryUserGroupInfo. That method uses the context head
            // and adds gtype only for groups; this one uses the plain head and always sends gtype.
            object.put("head", buildHeadPacket(262160, uniqueRequestFlag));
            object.put("uid", uid);
            object.put("gtype", gtype);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The caller's callback is wrapped in a UserCacheHandler. dispatchRecvInfo calls this
        // method with a RecvInfoUpdateHandler as that callback.
        ApiRequest.getInstance().postRequest(context, object, new UserCacheHandler(callback));
    }

    /**
     * 发送话题消息
     */
    public static void sendThemeMessage(Context context, int communityId, int themeId, MessageModel model, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(66178, uniqueRequestFlag));
            // The null check comes after the head is built. With a null model the method returns
            // without posting and without calling the callback.
            if (model == null) {
                return;
            }
            object.put("community_id", communityId);
            object.put("theme_id", themeId);
            object.put("msgkey", model.getMsgkey());
            object.put("sender", model.getFrom());
            // send_time is the model timestamp formatted by DateUtils.formatDateTimeSecond,
            // separate from the inner timestamp below.
            object.put("send_time", DateUtils.formatDateTimeSecond(model.getTimestamp()));
            JSONObject msgObject = new JSONObject();
            msgObject.put("msgtype", model.getMsgtype());
            // The inner timestamp goes through TimeFormatter.keepSignificantDigits with 10, so it
            // can differ in form from the raw model timestamp.
            msgObject.put("timestamp", TimeFormatter.keepSignificantDigits(model.getTimestamp(), 10));
            msgObject.put("from", model.getFrom());
            msgObject.put("msg", model.getMsg());
            msgObject.put("w", model.getW());
            msgObject.put("h", model.getH());
            if (model.getExt() != null) {
                // ext is turned into JSON by Gson, then parsed back into a JSONObject so it nests
                // as an object inside msg. It is left out when null.
                msgObject.put("ext", new JSONObject(new Gson().toJson(model.getExt())));
            }
            // The inner message is stored as a JSON string and not a nested object.
            // sendMessageToServer, by contrast, nests its message object directly.
            object.put("msg", msgObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 预付款
     */
    public static void submitPrepayment(Context context, int svrBusinessId, int payType, Double prepay, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(66116, uniqueRequestFlag));
            object.put("svr_business_id", svrBusinessId);
            object.put("pay_type", payType);
            // A null prepay removes the key, as in sendOrderRequest, because the boxed Double goes
            // through put(String, Object).
            object.put("prepay", prepay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 上报故障理由
     */
    public static void reportTroubleReason(Context context, int trbId, int taskId, String reason, ApiCallback callback, String uniqueFlag) {
        JSONObject object = new JSONObject();
        try {
            // Unlike submitTroubleReason, there is no receiver field. Only the trouble id, the
            // task id and the reason are sent.
            object.put("head", buildHeadPacket(65596, uniqueFlag));
            object.put("trbid", trbId);
            object.put("taskid", taskId);
            object.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 更新社区信息
     */
    public static void updateCommunityInfo(Context context, int type, int communityId, String name, String introduction, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(66184, uniqueRequestFlag));
            object.put("community_id", communityId);
            object.put("type", type);
            // A null name or introduction removes that key, so an update can carry only the fields
            // the caller supplies.
            object.put("name", name);
            object.put("introduction", introduction);
            LogUtils.logVerbose("xxx", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 更新或删除产品
     */
    public static void updateProduct(Context context, int type, int productId, String name, String introduce, List<String> pics, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(66164, uniqueRequestFlag));
            object.put("type", type);
            object.put("product_id", productId);
            // Only type 0 adds name, introduce and pic. Any other type sends just type and
            // product_id.
            if (type == 0) {
                object.put("name", name);
                object.put("introduce", introduce);
                // Within type 0, pic is sent even when pics is null, as an empty array.
                JSONArray jsonArray = new JSONArray();
                if (pics != null) {
                    for (String imgPath : pics) {
                        jsonArray.put(imgPath);
                    }
                }
                object.put("pic", jsonArray);
            }
            LogUtils.logInfo(TAG, "updateOrDelProduct request-->" + object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 提交配件列表
     */
    public static void submitPartList(Context context, int companyId, int type, List<GoodsModel> parts, String remark, int genre, int chatType, int to, int gtype, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(65668, uniqueRequestFlag));
            object.put("companyid", companyId);
            object.put("type", type);
            // trbid is fixed at 0 for every list sent here. The caller cannot set it.
            object.put("trbid", 0);

            // part_list is left out when parts is null. Each entry carries only part_model and
            // num, while submitPartRecommend also adds a per-entry type.
            if (parts != null) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < parts.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("part_model", parts.get(i).getPart_model());
                    jsonObject.put("num", parts.get(i).getNum());
                    jsonArray.put(jsonObject);
                }
                object.put("part_list", jsonArray);
            }

            object.put("remark", remark);

            // These four routing fields are the same set that sendOrderRequest sends, so the
            // server gets a chat target with the parts list.
            object.put("genre", genre);
            object.put("chat_type", chatType);
            object.put("to", to);
            object.put("gtype", gtype);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 更新社区成员列表
     */
    public static void updateCommunityMembers(Context context, int type, int communityId, JSONArray uidList, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(66182, uniqueRequestFlag));
            object.put("community_id", communityId);
            object.put("type", type);
            // uidList is a JSONArray built by the caller and put as is. A null array removes the
            // key.
            object.put("uid_list", uidList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 提交工作流相关人员
     */
    public static void submitTaskBusinessUsers(Context context, int taskBusinessId, int taskTypeStatus, int[] uids, int isMyCompany, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(66134, uniqueRequestFlag));
            object.put("task_business_id", taskBusinessId);
            object.put("task_type_status", taskTypeStatus);
            object.put("is_my_company", isMyCompany);
            // uid_list is sent even when uids is null, as an empty array.
            JSONArray jsonArray = new JSONArray();
            if (uids != null) {
                for (int uid : uids) {
                    jsonArray.put(uid);
                }
            }
            object.put("uid_list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.logVerbose("xxx", object.toString());
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 提交厂商认证人
     */
    public static void submitFactoryUsers(Context context, int factoryIsTemp, int factoryId, int[] uidList, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(65788, uniqueRequestFlag));
            JSONArray uids = new JSONArray();

            // uidList is iterated directly. A null array throws NullPointerException, which the
            // JSONException handler does not catch.
            for (int item : uidList) {
                uids.put(item);
            }
            object.put("factory_is_temp", factoryIsTemp);
            // The factory id goes under "fac_id". updateFactoryUsers builds the same body under
            // command 65790.
            object.put("fac_id", factoryId);
            object.put("uid_list", uids);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 查询群组历史消息
     */
    public static void queryGroupHistory(Context context, int gType, long seq, int gId, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();

        try {
            // Uses the context head. seq is a long, so large message sequence numbers are sent
            // without truncation.
            object.put("head", buildHeadPacketWithContext(context, 66066, uniqueRequestFlag));
            object.put("gtype", gType);
            object.put("seq", seq);
            object.put("gid", gId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);

    }

    /**
     * 提交实际支付价格
     */
    public static void submitRealPayment(Context context, int svrBusinessId, long realpay, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(66110, uniqueRequestFlag));
            object.put("svr_business_id", svrBusinessId);
            // realpay is a long, whereas prepay in submitPrepayment is a boxed Double. The two
            // amounts go out as different JSON number types.
            object.put("realpay", realpay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 查询公司合作方
     */
    public static void queryCompanyPartners(Context context, int companyId, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Command 327684 is also used by submitCompanyGroup, which adds a "group" field to the
            // same companyid body.
            object.put("head", buildHeadPacket(327684, uniqueRequestFlag));
            object.put("companyid", companyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 联系人操作，修改联系人
     */
    public static void inviteContact(Context context, int contactId, UserModel userModel, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(66138, uniqueRequestFlag));
            // type 3 is the form of command 66138 that carries contacts_id plus the edited
            // contact.
            object.put("type", 3);
            object.put("contacts_id", contactId);

            // Contact fields follow the same rules as submitServiceRequestWithContact: a null or
            // empty dpart or levelname is sent as "".
            if (userModel != null) {
                JSONObject contacts = new JSONObject();
                contacts.put("name", userModel.getName());
                contacts.put("phone", userModel.getPhone());
                contacts.put("dpart", TextUtils.isEmpty(userModel.getDpart()) ? "" : userModel.getDpart());
                contacts.put("levelname", TextUtils.isEmpty(userModel.getLevelname()) ? "" : userModel.getLevelname());

                object.put("contacts", contacts);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 提交配件订单
     */
    public static void submitPartOrder(Context context, int type, String partModel, int num, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(65742, uniqueRequestFlag));
            object.put("type", type);
            // The part is named by its model string and not by an id; submitPartIds sends numeric
            // ids instead.
            object.put("part_model", partModel);
            object.put("num", num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 提交状态
     */
    public static void submitTroubleStatus(Context context, int status, String reason, ApiCallback callback, String respondFlagSeq) {
        JSONObject object = new JSONObject();
        try {
            // The caller's respondFlagSeq is the pid. A null reason removes the "reason" key.
            object.put("head", buildHeadPacket(65602, respondFlagSeq));
            object.put("status", status);
            object.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 提交服务会话别名和介绍
     */
    public static void submitSessionAlias(Context context, int type, String sidAlias, String introduction, final int svrId, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Uses the context head. The alias parameter goes out as "alias" and svrId as "sid".
            object.put("head", buildHeadPacketWithContext(context, 66076, uniqueRequestFlag));
            object.put("type", type);
            object.put("introduction", introduction);
            object.put("alias", sidAlias);
            object.put("sid", svrId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 提交厂商信息
     */
    public static void submitFactoryLogo(Context context, int mfsId, String mfsLogo, String mfsIntro, ApiCallback callback, String curreUniqQryFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(66120, curreUniqQryFlag));
            object.put("mf_id", mfsId);
            // logo is added only when non-null, so an update can keep the existing logo. A null
            // intro, however, removes "intro" through put(String, Object).
            if (mfsLogo != null) {
                object.put("logo", mfsLogo);
            }
            object.put("intro", mfsIntro);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 上报故障知识点
     */
    public static void submitTroublePhenomenon(final Context context, final int trbId, final String phenom, final String reason, final String solution, final String realType, final String keyword, final ApiCallback callback, final String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            data.put("head", buildHeadPacket(65598, uniqueRequestFlag));
            data.put("trbid", trbId);
            // onoffline is fixed at 1 for every phenomenon sent here. The solution text goes under
            // the short key "solu".
            data.put("onoffline", 1);
            data.put("phenom", phenom);
            data.put("reason", reason);
            data.put("solu", solution);
            data.put("realtype", realType);
            data.put("keyword", keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 提交服务描述信息
     */
    public static void submitServiceDetail(Context context, int svrBusinessId, String svrDesc, String svrTime, int[] deviceIds, List<String> pics, ApiCallback callback, String uniqueRequestFlag) {
        // The pic loop's counter is declared here, outside the try; only that loop uses it.
        int i2 = 0;
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(66144, uniqueRequestFlag));
            object.put("svr_business_id", svrBusinessId);
            object.put("svr_desc", svrDesc);
            object.put("svr_time", svrTime);

            // device_list is sent even when deviceIds is null, as an empty array, while pic below
            // is left out when empty.
            JSONArray devices = new JSONArray();
            if (deviceIds != null) {
                for (int i = 0; i < deviceIds.length; i++) {
                    devices.put(i, deviceIds[i]);
                }
            }
            object.put("device_list", devices);

            if (pics != null) {
                JSONArray picJsonArray = new JSONArray();
                for (; i2 < pics.size(); i2++) {
                    picJsonArray.put(pics.get(i2));
                }
                if (picJsonArray.length() > 0) {
                    object.put("pic", picJsonArray);
                }
            }
            LogUtils.logVerbose("xxx", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 提交工作描述
     */
    public static void submitTaskDesc(Context context, int taskBusinessId, String taskDesc, List<String> listPic, String taskTime, long forecastMoney, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(66126, uniqueRequestFlag));
            object.put("task_business_id", taskBusinessId);
            object.put("desc", taskDesc);

            JSONArray jsonArray = new JSONArray();
            // listPic is iterated directly, so it must be non-null. pic is sent even when the list
            // is empty.
            for (String s : listPic) {
                jsonArray.put(s);
            }
            object.put("pic", jsonArray);
            object.put("time", taskTime);
            // forecast_money is a long, matching submitTaskRequest.
            object.put("forecast_money", forecastMoney);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 提交任务图片
     */
    public static void submitTaskPictures(Context context, int taskId, List<String> pictures, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(65740, uniqueRequestFlag));
            object.put("res_task_id", taskId);
            JSONArray jsonArray = new JSONArray();
            // pictures must be non-null. The array keeps the list order.
            for (String picture : pictures) {
                jsonArray.put(picture);
            }
            object.put("pic", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 提交故障图片
     */
    public static void submitTroublePictures(Context context, int trbId, List<String> pictures, boolean withConsumeTime, int consumeTime, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(65640, uniqueRequestFlag));
            object.put("trbid", trbId);
            // consume_time is sent only when the flag is set. Example: withConsumeTime false with
            // consumeTime 30 sends no consume_time.
            if (withConsumeTime) {
                object.put("consume_time", consumeTime);
            }
            JSONArray picJsonArray = new JSONArray();
            for (String picture : pictures) {
                picJsonArray.put(picture);
            }
            object.put("pic", picJsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 根据用户的uid查询用户信息
     */
    public static void queryUserGroupInfo(Context context, int uid, boolean isGroup, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Uses the context head with command 262160, which queryContactInfo sends with the
            // plain head.
            object.put("head", buildHeadPacketWithContext(context, 262160, uniqueRequestFlag));
            object.put("uid", uid);
            // gtype 5 is added only for a group lookup. Otherwise the body has no gtype key.
            if (isGroup) {
                object.put("gtype", 5);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 创建组
     */
    public static void createGroup(Context context, int createMethod, int[] membersUid, int gtype, int gId, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(66056, uniqueRequestFlag));
            JSONArray contacts = new JSONArray();
            // membersUid must be non-null. Element i goes to position i, so the array keeps the
            // caller's order.
            for (int i = 0; i < membersUid.length; i++) {
                contacts.put(i, membersUid[i]);
            }
            object.put("create_method", createMethod);
            object.put("uid_array", contacts);
            object.put("gtype", gtype);
            object.put("gid", gId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 增加组员
     */
    public static void updateGroupMembers(Context context, int groupId, int[] membersUid, int gtype, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            data.put("head", buildHeadPacket(66058, uniqueRequestFlag));

            // The member ids go under "mlist", a different key from the "uid_array" used by
            // createGroup.
            JSONArray uids = new JSONArray();
            for (int i = 0; i < membersUid.length; i++) {
                uids.put(i, membersUid[i]);
            }

            data.put("mlist", uids);
            data.put("gid", groupId);
            data.put("gtype", gtype);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, apiCallback);
    }

    /**
     * 提交资源相关用户
     */
    public static void submitResourceUsers(Context context, int resId, int[] uids, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(65798, uniqueRequestFlag));
            object.put("res_id", resId);
            JSONArray jsonArray = new JSONArray();
            // uids must be non-null; the ids go out as "uid_array" in array order.
            for (int uid : uids) {
                jsonArray.put(uid);
            }
            object.put("uid_array", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 创建话题
     */
    public static void createTheme(Context context, int communityId, int[] uids, String name, String introduction, String startTime, String endTime, int isPresent, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(66166, uniqueRequestFlag));
            object.put("community_id", communityId);
            JSONArray jsonArray = new JSONArray();
            // uid_list is sent even when uids is null, as an empty array.
            if (uids != null) {
                for (int i = 0; i < uids.length; i++) {
                    jsonArray.put(i, uids[i]);
                }
            }
            object.put("uid_list", jsonArray);
            object.put("name", name);
            object.put("introduction", introduction);
            object.put("start_time", startTime);
            object.put("end_time", endTime);
            // is_present is set only at creation. updateTheme sends the same fields without it and
            // without community_id.
            object.put("is_present", isPresent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 修改话题
     */
    public static void updateTheme(Context context, int themeId, int[] uids, String name, String introduction, String startTime, String endTime, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Identifies the theme by theme_id alone. setThemePresent changes the present flag
            // separately.
            object.put("head", buildHeadPacket(66170, uniqueRequestFlag));
            object.put("theme_id", themeId);
            JSONArray jsonArray = new JSONArray();
            if (uids != null) {
                for (int i = 0; i < uids.length; i++) {
                    jsonArray.put(i, uids[i]);
                }
            }
            object.put("uid_list", jsonArray);
            object.put("name", name);
            object.put("introduction", introduction);
            object.put("start_time", startTime);
            object.put("end_time", endTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 服务工作流成员加减处理
     */
    public static void updateGroupUsers(Context context, int svrBusinessId, int[] addUids, int[] delUids, int type, ApiCallback callback, String uniqueRequestFlag) {
        // The counter for the delete loop is declared outside the try; only that loop uses it.
        int i3 = 0;
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(66102, uniqueRequestFlag));
            object.put("svr_business_id", svrBusinessId);
            object.put("type", type);

            JSONArray contacts = new JSONArray();
            // Both lists are always sent and are empty when their input is null or empty. Example:
            // addUids {4,5} and delUids null give add_uid_list [4,5] and del_uid_list [].
            if (addUids != null && addUids.length > 0) {
                for (int i = 0; i < addUids.length; i++) {
                    contacts.put(i, addUids[i]);
                }
            }
            object.put("add_uid_list", contacts);

            JSONArray contacts2 = new JSONArray();
            if (delUids != null && delUids.length > 0) {
                for (; i3 < delUids.length; i3++) {
                    contacts2.put(i3, delUids[i3]);
                }
            }
            object.put("del_uid_list", contacts2);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 请求用户信息
     */
    public static void requestUserInfo(Context context, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // The body is only the context head. The user is identified by the stored uid and
            // token.
            object.put("head", buildHeadPacketWithContext(context, 262152, uniqueRequestFlag));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The caller's callback is wrapped in a UserInfoHandler, which receives the response
        // first.
        ApiRequest.getInstance().postRequest(context, object, new UserInfoHandler(callback));
    }

    /**
     * 修改用户名
     */
    public static void updateUserName(Context context, UserModel userModel, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Command 262154 is shared with updateAvatar and submitSkillInfo. The three differ
            // only in what the "info" object holds.
            object.put("head", buildHeadPacket(262154, uniqueRequestFlag));
            JSONObject info = new JSONObject();
            // userModel must be non-null, because its name is read directly.
            info.put("name", userModel.getName());
            // offline 1 is also sent by loginPassword. updateAvatar and submitSkillInfo leave it
            // out.
            info.put("offline", 1);
            object.put("info", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 通过请求提交消息
     */
    public static void submitMessage(Context context, MessageModel model, int peerUid, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Uses the context head. The message type, text and seq come from the model, while
            // peerUid is passed separately.
            object.put("head", buildHeadPacketWithContext(context, 66084, uniqueRequestFlag));
            object.put("msgtype", model.getMsgtype());
            object.put("peer_uid", peerUid);
            object.put("msg_string", model.getMsg());
            object.put("type", model.getType());
            object.put("seq", model.getSeq());
            // gtype and gid are added only for model type 1. For type 0 the peer is given by
            // peer_uid alone.
            if (model.getType() == 1) {
                object.put("gtype", model.getGtype());
                object.put("gid", model.getGuid());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 上报本地保存的未上报故障
     */
    public static void reportUnReportTrouble(Context context, String uniqueRequestFlag) {
        // Takes only the first stored unreported trouble, so each call reports at most one record.
        // With none stored, nothing is sent.
        UnReportTroubleModel model = PrintsDatabaseHelper.getInstance().getUnReportTroubleDao().queryFirstReport();
        if (model != null) {
            int trbid = model.getTrbid();
            int peeruid = model.getPeeruid();
            long timestamp = model.getTimestamp();
            // The first element of UserModel.getOptCode(peeruid) is the operation code. The
            // record's timestamp goes to UnReportTroubleCallback, which gets the result.
            reportTroubleOperation(context, trbid, peeruid, UserModel.getOptCode(peeruid)[0],
                    new UnReportTroubleCallback(timestamp), uniqueRequestFlag);
        }
    }

    /**
     * 搜索商品
     */
    public static void searchGoods(Context context, String keyword, int promId, int firstId, int secondId, int thirdId, int brandCode, int page, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(327850, uniqueRequestFlag));
            // Each filter is added only when set. Example: promId 0 and brandCode 3 send
            // brand_code 3 and no prom_id. A null or empty keyword is left out.
            if (!TextUtils.isEmpty(keyword)) {
                object.put("keyword", keyword);
            }
            if (promId > 0) {
                object.put("prom_id", promId);
            }
            if (firstId > 0) {
                object.put("fstid", firstId);
            }
            if (secondId > 0) {
                object.put("sndid", secondId);
            }
            if (thirdId > 0) {
                object.put("thdid", thirdId);
            }
            if (brandCode > 0) {
                object.put("brand_code", brandCode);
            }
            // page is sent even when no filter is set, so a call with only a page lists the first
            // unfiltered results.
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 分发信用凭证
     */
    public static void distributeCreditPaper(Context context, String beginDate, int days, long total, String mark, int cid, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(66150, uniqueRequestFlag));
            object.put("begin_date", beginDate);
            object.put("days", days);
            // total is a long, and begin_date and mark are strings passed as given.
            object.put("total", total);
            object.put("mark", mark);
            object.put("cid", cid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Before posting, writes a multi-line text record of the request time and every parameter
        // to ApplicationRegistry. It is built from the parameters, so it is written even if a put
        // failed.
        ApplicationRegistry.getInstance()
                .write("distributeCreditPaper\nrequest time " + System.currentTimeMillis() + "\nbegin_date " + beginDate
                        + "\ndays " + days + "\ntotal " + total + "\nmark " + mark + "\ncid " + cid);
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 提交公司名称
     */
    public static void submitCompanyName(Context context, String companyName, int cid, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(348200, uniqueRequestFlag));
            // The company name goes under "cname" with the cid. submitCompanyApproval uses the
            // same "cname" key.
            object.put("cname", companyName);
            object.put("cid", cid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 创建临时厂商
     */
    public static void createTempFactory(Context context, String factoryName, int servicerId, List<UserModel> contactList, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(66132, uniqueRequestFlag));
            object.put("factory_name", factoryName);
            object.put("servicer_id", servicerId);
            // contacts_list is added only when contactList has entries. Each contact is sent with
            // "" for a null or empty dpart or levelname.
            if (contactList != null && contactList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (UserModel userModel : contactList) {
                    JSONObject contacts = new JSONObject();
                    contacts.put("name", userModel.getName());
                    contacts.put("phone", userModel.getPhone());
                    contacts.put("dpart", TextUtils.isEmpty(userModel.getDpart()) ? "" : userModel.getDpart());
                    contacts.put("levelname", TextUtils.isEmpty(userModel.getLevelname()) ? "" : userModel.getLevelname());
                    jsonArray.put(contacts);
                }
                object.put("contacts_list", jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 修改头像
     */
    public static void updateAvatar(Context context, String avatar, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Shares command 262154 with updateUserName and submitSkillInfo. Here "info" holds
            // only the avatar.
            object.put("head", buildHeadPacket(262154, uniqueRequestFlag));
            JSONObject info = new JSONObject();
            info.put("avatar", avatar);
            object.put("info", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 账号请求
     */
    public static void requestVcode(Context context, String account, String type, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // type is a String here and not an int, so the server receives a quoted value.
            object.put("head", buildHeadPacket(262144, uniqueRequestFlag));
            object.put("account", account);
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Goes through sendRequest to AppUrls.VCODE_URL with a false flag, not through postRequest
        // like most calls here.
        ApiRequest.getInstance().sendRequest(AppUrls.VCODE_URL, context, object, false, callback);
    }

    /**
     * 提交公司认证
     */
    public static void submitCompanyApproval(Context context, String companyName, String englishName, ApproveCompanyModel model, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Uses the context head. The company's names go out as "cname" and "ename".
            object.put("head", buildHeadPacketWithContext(context, 66072, uniqueRequestFlag));
            object.put("cname", companyName);
            object.put("ename", englishName);
            // With a model, c_info is the model turned into JSON by Gson and nested as an object.
            // Without one it is the empty string, so the key is present either way but with a
            // different JSON type.
            if (model != null) {
                object.put("c_info", new JSONObject(new Gson().toJson(model)));
            } else {
                object.put("c_info", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 提交工程师认证
     */
    public static void submitEngineerApproval(Context context, String name, String phone, String avatar, int province, int city, String address, String idCardPic0, String idCardPic1, int[] expertMfs, String otherMf, int workYear, String experienceDesc, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacketWithContext(context, 66074, uniqueRequestFlag));
            object.put("name", name);
            object.put("phone", phone);
            // The avatar goes under the short key "av" and the address under "addr".
            object.put("av", avatar);
            object.put("province", province);
            object.put("city", city);
            object.put("addr", address);
            object.put("id_card_pic0", idCardPic0);
            object.put("id_card_pic1", idCardPic1);
            JSONArray jsonArray = new JSONArray();
            // expertMfs must be non-null. Its ids keep their order in "expert_mf".
            for (int i = 0; i < expertMfs.length; i++) {
                jsonArray.put(i, expertMfs[i]);
            }
            object.put("expert_mf", jsonArray);
            object.put("other_mf", otherMf);
            object.put("work_year", workYear);
            object.put("ex_desc", experienceDesc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 提交账号、密码和验证码
     */
    public static void submitPasswordWithVcode(Context context, String account, String password, String vcode, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            // Command 262146 pairs account, password and verification code.
            // updatePasswordWithVcode sends the same three fields under 262150.
            data.put("head", buildHeadPacket(262146, uniqueRequestFlag));
            data.put("account", account);
            // The password is passed through PasswordEncoder.encode before it is put, so the raw
            // value never enters the body.
            data.put("passwd", PasswordEncoder.encode(password));
            data.put("vcode", vcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 添加产品
     */
    public static void addProduct(Context context, String name, String introduce, List<String> pics, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(66160, uniqueRequestFlag));
            object.put("name", name);
            object.put("introduce", introduce);
            // pic is sent even when pics is null, as an empty array.
            JSONArray jsonArray = new JSONArray();
            if (pics != null) {
                for (String pic : pics) {
                    jsonArray.put(pic);
                }
            }
            object.put("pic", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 添加社区
     */
    public static void addCommunity(Context context, String name, String introduction, JSONArray uidList, int isPrivate, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(66158, uniqueRequestFlag));
            object.put("name", name);
            object.put("introduction", introduction);
            // uidList is a JSONArray built by the caller. A null array removes the key.
            object.put("uid_list", uidList);
            object.put("private", isPrivate);
            LogUtils.logInfo(TAG, "add community entity-->" + object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 提交已有备品备件
     */
    public static void submitPartArray(Context context, JSONArray goods, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(65746, uniqueRequestFlag));
            // goods is a JSONArray built by the caller and put as is, with type fixed at 0.
            object.put("part_list", goods);
            object.put("type", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 提交配件ID列表
     */
    public static void submitPartIds(Context context, int[] partIds, ApiCallback callback, String uniqueRequestFlag) {
        // The loop counter is declared outside the try; the loop below is its only use.
        int i = 0;
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(65744, uniqueRequestFlag));
            JSONArray contacts = new JSONArray();
            // partIds must be non-null. The ids keep their order in part_list, and type is fixed
            // at 0.
            for (; i < partIds.length; i++) {
                contacts.put(partIds[i]);
            }
            object.put("type", 0);
            object.put("part_list", contacts);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 根据消息来源查询并保存名称、头像等信息
     */
    public static void dispatchRecvInfo(RecvInfoModel model, RecvInfoListener recvInfoListener) {
        // The model's chat type picks the branch below, and its sender id, gtype and gid are the
        // keys used for the lookup.
        int fromId = model.getFromId();
        int chatType = model.getType();
        int gtype = model.getgType();
        int gid = model.getGid();

        switch (chatType) {
            case 0:
                // Private chat (type 0): the sender's contact info is requested with gtype 0 and
                // the fixed pid "get_contact_info". RecvInfoUpdateHandler receives the model, the
                // listener and the ids; the listener is not called here.
                queryContactInfo(MyApplication.getInstance(), fromId, 0, new RecvInfoUpdateHandler(model, recvInfoListener, fromId, chatType, gtype, gid), "get_contact_info");
                break;

            case 1:
                switch (gtype) {
                    case 0:
                        // Group type 0 is filled locally without a request. The current user's
                        // company name becomes the name, the avatar is blank, and the row is saved
                        // before the listener hears about it.
                        UserModel userModel = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
                        if (userModel != null) {
                            model.setName(userModel.getCompanyName());
                            model.setAvatar("");
                            // With no current user, this block is skipped, so nothing is saved and
                            // the listener is not called.
                            PrintsDatabaseHelper.getInstance().getRecvInfoDao().insertOrUpdate(model);

                            if (recvInfoListener != null)
                                recvInfoListener.onRecvInfo(model);
                        }
                        break;
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                        // These group types are looked up on the server with pid "get_group_info".
                        // They are the gtype values that fillGroupInfo handles; any other gtype
                        // falls to default and does nothing.
                        queryGroupDetailByType(MyApplication.getInstance(), gtype, gid, new RecvInfoSaveHandler(model, recvInfoListener), "get_group_info");
                        break;
                    default:
                        break;
                }
                break;

            // Chat types other than 0 and 1 are ignored: no request, no save, no listener call.
            default:
                break;
        }
    }

    /**
     * 发送心跳包
     */
    public static synchronized void sendPing() {
        // Synchronized on the class. Only this method holds that lock, so it serializes pings
        // against each other and not against other sends.
        JSONObject object = new JSONObject();
        try {
            // The pid "ping" leaves the session token out of the head.
            object.put("head", buildHeadPacket(101, "ping"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Unlike the text sends, the ping goes out as bytes through sendBinary, using the
        // platform's default charset.
        MyApplication.userSession.sendBinary(object.toString().getBytes());
    }

    /**
     * 拉取系统消息
     */
    public static void pullNews(final Context context) {
        JSONObject data = new JSONObject();
        try {
            // Uses the fixed pid "pull_news". The head is the whole request.
            data.put("head", buildHeadPacket(65546, "pull_news"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The response goes to a new SystemNoticeHandler. This method takes no callback, so its
        // caller is never notified.
        ApiRequest.getInstance().postRequest(context, data, new SystemNoticeHandler());
    }

    /**
     * 根据seq范围拉取消息数据
     */
    public static void pullMessageRange(Context context, int chatType, int from, int gtype, int gid, long minSeq, long maxSeq, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // The HTTP form of a seq-range pull, with the context head and command 66064.
            // pullMessagesRange sends a similar range over the socket instead.
            object.put("head", buildHeadPacketWithContext(context, 66064, uniqueRequestFlag));
            object.put("type", chatType);
            // The peer goes under "from" here, where pullMessagesRange uses "u_g_id" and
            // queryHistoryMessages uses "peer_uid".
            object.put("from", from);
            object.put("gtype", gtype);
            object.put("gid", gid);
            object.put("seq_from", minSeq);
            object.put("seq_to", maxSeq);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 查询工作类型条目列表
     */
    public static void submitWorkTypeEntry(Context context, int type, int entryType, int factoryId, int factoryIsTemp, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(348252, uniqueRequestFlag));
            object.put("type", type);
            object.put("entry_type", entryType);

            // Factory fields only for entryType 2, as in queryWorkTypeEntries. Here no task_type
            // is sent.
            if (entryType == 2) {
                object.put("factory_id", factoryId);
                object.put("factory_is_temp", factoryIsTemp);
            }
            // Logged inside the try, so a failing put skips the log but not the post.
            LogUtils.logInfo(TAG, "work type list entity-->" + object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 更新故障任务状态
     */
    public static void updateTaskStatus(Context context, int trbId, int taskId, int taskStatus, ApiCallback callback, String requestFlagSeq) {
        JSONObject data = new JSONObject();
        try {
            // The caller's requestFlagSeq is the pid. The status is sent under "taskstatus", while
            // submitTaskStatus uses "res_task_status".
            data.put("head", buildHeadPacket(65594, requestFlagSeq));
            data.put("trbid", trbId);
            data.put("taskid", taskId);
            data.put("taskstatus", taskStatus);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 提交业务描述
     */
    public static void submitBusinessDesc(Context context, int businessId, int mark, int type, String desc, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Uses the context head. mark and type are sent as given, and a null desc removes the
            // "desc" key.
            object.put("head", buildHeadPacketWithContext(context, 65766, uniqueRequestFlag));
            object.put("business_id", businessId);
            object.put("mark", mark);
            object.put("type", type);
            object.put("desc", desc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 根据组类型取组信息
     */
    public static void queryGroupDetailByType(Context context, int gtype, int gId, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // dispatchRecvInfo calls this method for its group lookups, passing a
            // RecvInfoSaveHandler as the callback.
            object.put("head", buildHeadPacket(327826, uniqueRequestFlag));
            object.put("gtype", gtype);
            object.put("gid", gId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 提交故障标签
     */
    public static void submitTroubleLabel(Context context, int trbId, int label, String reason, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // label is an int sent with the reason text. A null reason removes the key.
            object.put("head", buildHeadPacket(65604, uniqueRequestFlag));
            object.put("trbid", trbId);
            object.put("label", label);
            object.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 更新厂商认证人
     */
    public static void updateFactoryUsers(Context context, int factoryIsTemp, int factoryId, int[] uidList, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Same body as submitFactoryUsers, including the need for a non-null uidList. Only the
            // command code differs.
            object.put("head", buildHeadPacket(65790, uniqueRequestFlag));
            JSONArray uids = new JSONArray();

            for (int item : uidList) {
                uids.put(item);
            }
            object.put("factory_is_temp", factoryIsTemp);
            object.put("fac_id", factoryId);
            object.put("uid_list", uids);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 查询故障
     */
    public static void requestTroubleTrace(Context context, int trbId, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Only the trouble id is sent. queryTroubleDetail sends the same trbid body under
            // another command code.
            object.put("head", buildHeadPacket(327692, uniqueRequestFlag));
            object.put("trbid", trbId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 企业电话操作
     */
    public static void submitPhoneCompany(Context context, int operateType, String phone, int companyId, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Uses the context head. The operation comes from operateType under "type", and the
            // phone string is sent as given.
            object.put("head", buildHeadPacketWithContext(context, 66082, uniqueRequestFlag));
            object.put("type", operateType);
            object.put("phone", phone);
            object.put("company_id", companyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 提交故障时间
     */
    public static void submitTroubleTime(Context context, int trbId, String time, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // time is a caller-formatted string. This method neither parses nor checks it.
            object.put("head", buildHeadPacket(65638, uniqueRequestFlag));
            object.put("trbid", trbId);
            object.put("time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 提交推荐配件
     */
    public static void submitPartRecommend(Context context, int partRecommendId, List<GoodsModel> goodsModels, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(66088, uniqueRequestFlag));
            object.put("part_recommend_id", partRecommendId);
            // part_list is left out when goodsModels is null. Each entry adds a per-item type
            // besides part_model and num.
            if (goodsModels != null) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < goodsModels.size(); i++) {

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", goodsModels.get(i).getType());
                    jsonObject.put("part_model", goodsModels.get(i).getPart_model());
                    jsonObject.put("num", goodsModels.get(i).getNum());
                    jsonArray.put(jsonObject);
                }
                object.put("part_list", jsonArray);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 会话成员操作
     */
    public static void submitSessionUsers(Context context, int type, int[] uids, int svrId, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacketWithContext(context, 66080, uniqueRequestFlag));
            object.put("type", type);
            object.put("sid", svrId);
            JSONArray uidArray = new JSONArray();
            // uids must be non-null. Element i goes to position i in uid_array.
            for (int i = 0; i < uids.length; i++) {
                uidArray.put(i, uids[i]);
            }
            object.put("uid_array", uidArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 按类型查询用户列表
     */
    public static void queryUserListByType(Context context, int type, int[] uids, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacketWithContext(context, 66052, uniqueRequestFlag));
            object.put("type", type);

            JSONArray jsonArray = new JSONArray();
            // uids must be non-null. submitUserListByType builds the same body under command
            // 66050.
            for (int i : uids) {
                jsonArray.put(i);
            }
            object.put("uid_list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 获取会话配置
     */
    public static void requestSessionConfig(Context context, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // The head is the whole body. The session is found from the stored uid and token.
            object.put("head", buildHeadPacket(327680, uniqueRequestFlag));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 创建自定义的工作流类型
     */
    public static void createTaskType(Context context, String typeName, int isExternal, List<TaskNodeModel> taskList, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(66142, uniqueRequestFlag));
            // parent_task_type is fixed at 2 for every type created here.
            object.put("parent_task_type", 2);
            object.put("task_type_name", typeName);
            object.put("is_external", isExternal);
            // task_type_status_list is added only when taskList has entries. It holds the node
            // names in list order.
            if (taskList != null && !taskList.isEmpty()) {
                JSONArray jsonArray = new JSONArray();
                for (TaskNodeModel taskNodeModel : taskList) {
                    jsonArray.put(taskNodeModel.getNodeName());
                }
                object.put("task_type_status_list", jsonArray);
            }
            LogUtils.logInfo(TAG, "create task type entity-->" + object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 根据关键字查询用户
     */
    public static void queryByKey(Context context, String key, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            // The search key is sent under "key". queryByPhone and searchByKeyword send their
            // terms under different keys.
            data.put("head", buildHeadPacket(262168, uniqueRequestFlag));
            data.put("key", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, apiCallback);
    }

    /**
     * 用户密码登录
     */
    public static void loginPassword(Context context, String phone, String password, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            // The pid is the caller's flag and not "ping", so the head still includes whatever
            // token AppPrefs holds, even before a login succeeds.
            data.put("head", buildHeadPacket(262148, uniqueRequestFlag));
            data.put("account", phone);
            // The password is encoded by PasswordEncoder.encode before it is put, and "offline" is
            // fixed at 1.
            data.put("passwd", PasswordEncoder.encode(password));
            data.put("offline", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequest.getInstance().postRequest(context, data, apiCallback);
    }

    /**
     * 以验证码更新密码
     */
    public static void updatePasswordWithVcode(Context context, String account, String password, String vcode, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            // Same fields as submitPasswordWithVcode under command 262150. The password is encoded
            // the same way.
            data.put("head", buildHeadPacket(262150, uniqueRequestFlag));
            data.put("account", account);
            data.put("passwd", PasswordEncoder.encode(password));
            data.put("vcode", vcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequest.getInstance().postRequest(context, data, apiCallback);

    }

    /**
     * 发送消息到服务器
     *
     * @param msg 消息Model
     */
    private static void sendMessageToServer(MessageModel msg) {
        // A null message returns before anything is built, so nothing is sent and no error is
        // raised.
        if (msg == null) {
            return;
        }

        JSONObject object = new JSONObject();

        try {
            // The message fields are copied one to one from the model. A null msg string or
            // msgtype removes that key.
            object.put("msgkey", msg.getMsgkey());
            object.put("type", msg.getType());
            object.put("from", msg.getFrom());
            object.put("to", msg.getTo());
            object.put("msgtype", msg.getMsgtype());
            object.put("msg", msg.getMsg());
            object.put("timestamp", msg.getTimestamp());
            object.put("gtype", msg.getGtype());

            // 宽高字段
            object.put("w", msg.getW());
            // Width and height are copied as stored in the model. Nothing is derived or scaled
            // here.
            object.put("h", msg.getH());

            ExtModel extModel = msg.getExt();
            if (extModel != null) {
                Gson gson = new Gson();
                String s = gson.toJson(extModel);
                // ext is turned into JSON by Gson and parsed back into a JSONObject, so it nests
                // as an object and not as a string.
                JSONObject extObject = new JSONObject(s);
                object.put("ext", extObject);
            }

            // 构造完整的消息体
            JSONObject contents = new JSONObject();
            // The head uses command 65541 with the fixed pid "send_msg", so the token is included.
            contents.put("head", buildHeadPacket(65541, "send_msg"));
            // The message object is nested directly under "msg". sendThemeMessage, by contrast,
            // stores its inner message as a string.
            contents.put("msg", object);

            // Sent as text over the long connection. No callback is involved, so any
            // acknowledgement arrives through the session reader.
            MyApplication.userSession.send(contents.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询组信息时做处理。
     *
     * @param model      需要持久化的消息Model
     * @param jsonObject 接口请求返回的json字符串转换成的对象
     */
    static void fillGroupInfo(RecvInfoModel model, JSONObject jsonObject) {
        try {
            // The avatar starts empty. Group types without an av_list therefore store "" and
            // overwrite any earlier avatar in the model.
            String avatar = "";
            // gtype is read before gname is checked. A missing gtype throws JSONException, which
            // is caught at the end, and nothing is saved.
            int gType = jsonObject.getInt("gtype");

            // Without "gname" the method returns early, so the model keeps its old values and no
            // database row is written.
            if (!jsonObject.has("gname")) {
                return;
            }

            JSONObject gnameObject = jsonObject.getJSONObject("gname");
            switch (gType) {
                case 1:
                    if (gnameObject != null) {
                        // Missing keys become null. calias alone is then turned into "" before the
                        // name is joined.
                        String sn = gnameObject.has("sn") ? gnameObject.getString("sn") : null;
                        String tseq = gnameObject.has("tseq") ? gnameObject.getString("tseq") : null;
                        String calias = gnameObject.has("calias") ? gnameObject.getString("calias") : null;
                        calias = TextUtils.isEmpty(calias) ? "" : calias;

                        // Example: calias "A", sn "123", tseq "7" give the name "A(123)7"; an
                        // empty calias gives "(123)7".
                        model.setName(calias + "(" + sn + ")" + tseq);
                    } else {
                        return;
                    }
                    break;

                case 2:
                    if (gnameObject != null) {
                        // Each of the four parts becomes "" when its key is missing, so the joined
                        // name never contains the text null.
                        String calias = gnameObject.has("calias") ? gnameObject.getString("calias") : null;
                        calias = calias == null ? "" : calias;
                        String svr_type_name = gnameObject.has("svr_type_name") ? gnameObject.getString("svr_type_name") : null;
                        svr_type_name = svr_type_name == null ? "" : svr_type_name;
                        String dev_object = gnameObject.has("dev_object") ? gnameObject.getString("dev_object") : null;
                        dev_object = dev_object == null ? "" : dev_object;
                        String mf_name = gnameObject.has("mf_name") ? gnameObject.getString("mf_name") : null;
                        mf_name = mf_name == null ? "" : mf_name;

                        // Example: calias "X", dev_object "D", mf_name "M", svr_type_name "S" give
                        // "XDM(S)". With only svr_type_name present the name is "(S)".
                        model.setName(calias + dev_object + mf_name + "(" + svr_type_name + ")");
                    } else {
                        return;
                    }

                    break;

                case 4:
                    // For gtype 4 only cs_name is read, or "" when it is missing. The avatar stays
                    // empty.
                    model.setName(gnameObject.has("cs_name") ? gnameObject.getString("cs_name") : "");

                    break;
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                    // These group types share one layout: group_name plus optional avatars and
                    // optional fields set only when present.
                    model.setName(gnameObject.has("group_name") ? gnameObject.getString("group_name") : "");

                    // The avatars are joined by commas in array order. An empty entry becomes a
                    // single space, so positions are kept; example ["a","","c"] gives "a, ,c".
                    if (gnameObject.has("av_list")) {
                        JSONArray jsonArray = gnameObject.getJSONArray("av_list");
                        for (int j = 0; j < jsonArray.length(); j++) {
                            // 空地址用空格占位
                            String imgPath = TextUtils.isEmpty(jsonArray.getString(j)) ? " " : jsonArray.getString(j);
                            avatar = j == 0 ? avatar + imgPath : avatar + "," + imgPath;
                        }
                    }

                    // Each optional field is set only when present, so missing keys leave the
                    // model's earlier values untouched.
                    if (gnameObject.has("from_type")) {
                        model.setFromType(gnameObject.getInt("from_type"));
                    }

                    if (gnameObject.has("group_num")) {
                        model.setGroupNum(gnameObject.getInt("group_num"));
                    }

                    if (gnameObject.has("fac_id")) {
                        model.setFacId(gnameObject.getInt("fac_id"));
                    }

                    if (gnameObject.has("fac_name")) {
                        model.setFacName(gnameObject.getString("fac_name"));
                    }

                    if (gnameObject.has("sid")) {
                        model.setSid(gnameObject.getInt("sid"));
                    }
                    break;
                case 14:
                    // Community groups: name, member count and avatars come from keys with names
                    // specific to this group type.
                    if (gnameObject.has("community_name")) {
                        model.setName(gnameObject.getString("community_name"));
                    }
                    if (gnameObject.has("total_num")) {
                        model.setGroupNum(gnameObject.getInt("total_num"));
                    }
                    if (gnameObject.has("speaker_name_str")) {
                        // speaker_name_str is stored through setPresent_theme_info, and
                        // present_theme_info is parsed into a ThemeAllModel and stored through
                        // setTheme.
                        model.setPresent_theme_info(gnameObject.getString("speaker_name_str"));
                    }
                    if (gnameObject.has("present_theme_info")) {
                        // The theme JSON is converted to text and parsed by Gson using the type
                        // from ThemeAllTypeToken.
                        ThemeAllModel model1 = new Gson().fromJson(gnameObject.get("present_theme_info").toString(), new ThemeAllTypeToken().getType());
                        model.setTheme(model1);
                    }
                    if (gnameObject.has("theme_admin")) {
                        model.setThemeAdmin(gnameObject.getInt("theme_admin"));
                    }
                    // The avatar joining here uses the same rule as above: commas between entries,
                    // a space for each empty entry.
                    if (gnameObject.has("av_list")) {
                        JSONArray jsonArray = gnameObject.getJSONArray("av_list");
                        for (int j = 0; j < jsonArray.length(); j++) {
                            // 空地址用空格占位
                            String imgPath = TextUtils.isEmpty(jsonArray.getString(j)) ? " " : jsonArray.getString(j);
                            avatar = j == 0 ? avatar + imgPath : avatar + "," + imgPath;
                        }
                    }
                    break;
                default:
                    break;

            }

            // The avatar and is_member (1 when missing) are set for every gtype that reaches this
            // point. The model is then saved with insertOrUpdate.
            model.setAvatar(avatar);
            model.setIs_member(JsonUtils.getIntFromJson(jsonObject, "is_member", 1));

            // 保存到本地数据库
            PrintsDatabaseHelper.getInstance().getRecvInfoDao().insertOrUpdate(model);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录请求，用于建立通道使用
     */
    public static void sendLogin() {
        JSONObject data = new JSONObject();
        try {
            // Uses the fixed pid "login", so the head includes the stored token. The head is the
            // whole request.
            data.put("head", buildHeadPacket(65537, "login"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent as text over the long connection with no callback. The reply is handled by whatever
        // reads userSession.
        MyApplication.userSession.send(data.toString());
    }

    /**
     * token缺失或超过一小时时刷新token
     *
     * @param context 上下文
     */
    public static void refreshQiniuTokenIfNeeded(Context context) {
        // The three stored tokens and their save time are all read, because a refresh follows if
        // any token is missing or the save is stale.
        long saveTime = AppPrefs.getQiniuTokenTime();
        String token1 = AppPrefs.getQiniuToken(1);
        String token2 = AppPrefs.getQiniuToken(2);
        String token3 = AppPrefs.getQiniuToken(3);
        // Refreshes when any token is null or empty, or when more than 3,600,000 ms (one hour)
        // have passed. Example: saved at T and checked at T + 3,600,001 triggers a refresh; at T +
        // 3,600,000 it does not.
        if (TextUtils.isEmpty(token1) || TextUtils.isEmpty(token2) || TextUtils.isEmpty(token3) ||
                (System.currentTimeMillis() - saveTime) > 3600000L) {
            requestQiniuToken(context);
        }
    }

    /**
     * 获取推荐列表
     */
    public static void getRecommendList(Context context, int type, int recommendStatus, int companyId, int seq, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(348320, uniqueRequestFlag));
            object.put("type", type);
            object.put("recommend_status", recommendStatus);
            object.put("seq", seq);
            // company_id is added only for type 1, as in queryCompanyTypeList. For other types
            // companyId is ignored.
            if (1 == type) {
                object.put("company_id", companyId);
            }
            LogUtils.logInfo(TAG, "getRecommendList entity-->" + object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 提交厂商类型
     */
    public static void submitFactoryType(Context context, int type, int factoryIsTemp, int factoryId, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // The factory id goes under "fac_id" with factory_is_temp, the same pair used by
            // queryFactoryDetailTemp.
            object.put("head", buildHeadPacket(327930, uniqueRequestFlag));
            object.put("type", type);
            object.put("factory_is_temp", factoryIsTemp);
            object.put("fac_id", factoryId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 上传工作流状态及备注
     */
    public static void submitTaskStatusRemark(Context context, int taskBusinessId, int taskTypeStatus, int nowTaskTypeStatus, String remarkContent, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            // Both the target task_type_status and the current now_task_type_status are sent, so
            // the server gets the change as a from/to pair.
            data.put("head", buildHeadPacket(66130, uniqueRequestFlag));
            data.put("task_business_id", taskBusinessId);
            data.put("task_type_status", taskTypeStatus);
            data.put("now_task_type_status", nowTaskTypeStatus);
            data.put("remark", remarkContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils.logVerbose("xxx", data.toString());
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 查询组成员
     */
    public static void queryGroupMembers(Context context, int gId, int gType, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // gid and gtype are sent. The verbose log inside the try dumps the body.
            object.put("head", buildHeadPacket(327706, uniqueRequestFlag));
            object.put("gid", gId);
            object.put("gtype", gType);
            LogUtils.logVerbose("xxx", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The caller's callback is wrapped in a CompanyMemberHandler, which receives the response
        // first.
        ApiRequest.getInstance().postRequest(context, object, new CompanyMemberHandler(callback));
    }

    /**
     * 提交任务状态，备注非空时才传
     */
    public static void submitTaskStatus(Context context, int taskId, int taskStatus, String remark, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(65738, uniqueRequestFlag));
            object.put("res_task_id", taskId);
            object.put("res_task_status", taskStatus);
            // remark is added only when non-empty. Example: "" or null sends no "remark" key, and
            // "done" sends "remark":"done".
            if (!TextUtils.isEmpty(remark)) {
                object.put("remark", remark);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 提交厂商型号
     */
    public static void submitMfsList(Context context, int type, int manufacturerId, int[] mfsIds, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();

        try {
            data.put("head", buildHeadPacket(66122, uniqueRequestFlag));

            JSONArray jsonArray = new JSONArray();
            // mfsIds must be non-null. The ids keep their order in mfs_list.
            for (int item : mfsIds) {
                jsonArray.put(item);
            }

            data.put("type", type);
            data.put("mf_id", manufacturerId);
            data.put("mfs_list", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 故障操作
     */
    public static void deleteTaskById(Context context, int trbId, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Sends only trbid under command 327694. deleteTrouble sends the same body under
            // 327696.
            object.put("head", buildHeadPacket(327694, uniqueRequestFlag));
            object.put("trbid", trbId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 提交内容
     */
    public static void submitContentSeq(Context context, int seq, String content, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // The content string is sent with the seq. A null content removes the key.
            object.put("head", buildHeadPacket(65712, uniqueRequestFlag));
            object.put("content", content);
            object.put("seq", seq);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 提交服务工作流图片
     */
    public static void submitServicePictures(Context context, int svrBusinessId, List<String> pics, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(66108, uniqueRequestFlag));
            object.put("svr_business_id", svrBusinessId);
            JSONArray jsonArray = new JSONArray();
            // pics must be non-null; pic is sent even when the list is empty.
            for (String pic : pics) {
                jsonArray.put(pic);
            }
            object.put("pic", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.logVerbose("xxx", object.toString());
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 按类型提交用户列表
     */
    public static void submitUserListByType(Context context, int type, int[] uids, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Uses the context head. uids must be non-null, and the ids keep their order in
            // uid_list.
            object.put("head", buildHeadPacketWithContext(context, 66050, uniqueRequestFlag));
            object.put("type", type);

            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < uids.length; i++) {
                jsonArray.put(uids[i]);
            }
            object.put("uid_list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 获取故障统计
     */
    public static void requestTroubleStatistics(Context context, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // The head is the whole body. The statistics are scoped only by the stored uid and
            // token.
            object.put("head", buildHeadPacket(327682, uniqueRequestFlag));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 上传技能
     */
    public static void submitSkillInfo(Context context, String skill, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Shares command 262154 with updateUserName and updateAvatar. Here "info" holds only
            // the skill string.
            object.put("head", buildHeadPacket(262154, uniqueRequestFlag));
            JSONObject skillInfo = new JSONObject();
            skillInfo.put("skill", skill);
            object.put("info", skillInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 获取上传token
     */
    public static void requestQiniuToken(Context context) {
        JSONObject data = new JSONObject();
        try {
            // Uses the fixed pid "get_qiniu_token". refreshQiniuTokenIfNeeded calls this when a
            // token is missing or more than an hour old.
            data.put("head", buildHeadPacket(262156, "get_qiniu_token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The response goes to a new QiniuTokenHandler. This method takes no callback.
        ApiRequest.getInstance().postRequest(context, data, new QiniuTokenHandler());
    }

    /**
     * 查询社区聊天
     */
    public static void queryCommunityChat(Context context, int type, int gtype, int peerUid, int communityId, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // type, gtype, peer_uid and community_id are sent unconditionally, whatever the chat
            // type.
            object.put("head", buildHeadPacket(66204, uniqueRequestFlag));
            object.put("type", type);
            object.put("gtype", gtype);
            object.put("peer_uid", peerUid);
            object.put("community_id", communityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 查询组对应的厂商信息
     */
    public static void queryFactoryInfo(Context context, int gtype, int facId, int subId, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacketWithContext(context, 348168, uniqueRequestFlag));
            object.put("gtype", gtype);
            object.put("fac_id", facId);

            // -1 marks a missing subId. Example: subId -1 sends no subid key, while subId 0 sends
            // "subid":0.
            if (subId != -1) {
                object.put("subid", subId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 提交是否无需任务
     */
    public static void submitNoNeedTask(Context context, int trbId, int option, ApiCallback callback, String requestFlagSeq) {
        JSONObject data = new JSONObject();
        try {
            // option is sent under "no_need_task" as given. The caller's requestFlagSeq is the
            // pid.
            data.put("head", buildHeadPacket(327710, requestFlagSeq));
            data.put("trbid", trbId);
            data.put("no_need_task", option);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 更新群名字
     */
    public static void updateGroupName(Context context, int groupType, int gId, String gname, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Uses the context head. A null gname removes the key.
            object.put("head", buildHeadPacketWithContext(context, 66060, uniqueRequestFlag));
            object.put("gtype", groupType);
            object.put("gid", gId);
            object.put("gname", gname);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 提交管理员
     */
    public static void submitMgrList(Context context, int type, int sid, int[] adminUidList, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();

        try {
            data.put("head", buildHeadPacket(66118, uniqueRequestFlag));

            JSONArray jsonArray = new JSONArray();

            // adminUidList must be non-null. The ids keep their order in mgr_list.
            for (int item : adminUidList) {
                jsonArray.put(item);
            }

            data.put("type", type);
            data.put("sid", sid);
            data.put("mgr_list", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 故障操作
     */
    public static void deleteTrouble(Context context, int trbId, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Sends only trbid under command 327696. deleteTaskById builds the same body under
            // 327694.
            object.put("head", buildHeadPacket(327696, uniqueRequestFlag));
            object.put("trbid", trbId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 修改级别名称
     */
    public static void updateLevelName(Context context, int type, String name, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // The level name goes under "levelname", the same key used for contact level names in
            // the contact methods.
            object.put("head", buildHeadPacket(66140, uniqueRequestFlag));
            object.put("type", type);
            object.put("levelname", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 提交社区用户
     */
    public static void submitCommunityUsers(Context context, int communityId, int[] uids, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // uid_list is sent even when uids is null, as an empty array. submitCommunityMembers
            // builds the same body under 66188.
            object.put("head", buildHeadPacket(66186, uniqueRequestFlag));
            object.put("community_id", communityId);

            JSONArray contacts = new JSONArray();
            if (uids != null) {
                for (int i = 0; i < uids.length; i++) {
                    contacts.put(i, uids[i]);
                }
            }
            object.put("uid_list", contacts);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 获取会话列表
     */
    public static void requestSessionList(Context context, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // The head is the whole body. The session list is scoped by the stored uid and token.
            object.put("head", buildHeadPacket(327700, uniqueRequestFlag));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 按名称提交
     */
    public static void renameEntry(Context context, String name, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            // Sends only a name under command 327794. submitEntryName sends the same single field
            // under 327767.
            data.put("head", buildHeadPacket(327794, uniqueRequestFlag));
            data.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 组操作
     */
    public static void cancelService(Context context, int type, int groupType, int gId, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Uses the context head. type, gtype and gid are all sent as given.
            object.put("head", buildHeadPacketWithContext(context, 348166, uniqueRequestFlag));
            object.put("type", type);
            object.put("gtype", groupType);
            object.put("gid", gId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * Posts a trouble id together with a caller-chosen uid, which is sent in addition to the
     * stored uid already in the head.
     */
    public static void requestTroubleDelete(Context context, int trbId, int uid, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            data.put("head", buildHeadPacket(327712, uniqueRequestFlag));
            data.put("trbid", trbId);
            data.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 修改工程师组成员
     */
    public static void updateTeamMembers(Context context, int type, int teamId, int[] memList, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            data.put("head", buildHeadPacket(66174, uniqueRequestFlag));
            data.put("type", type);
            data.put("team_id", teamId);

            JSONArray contacts = new JSONArray();
            // memList must be non-null. The ids keep their order in mem_list.
            for (int member : memList) {
                contacts.put(member);
            }
            data.put("mem_list", contacts);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 提交故障
     */
    public static void reportTroubleOrder(Context context, int trbId, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Only the trouble id is sent. The server identifies the reporter by the head's uid
            // and token.
            object.put("head", buildHeadPacket(65606, uniqueRequestFlag));
            object.put("trbid", trbId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 取消服务工作流
     */
    public static void cancelServiceBusiness(Context context, int svrBusinessId, String cancelReason, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(66148, uniqueRequestFlag));
            object.put("svr_business_id", svrBusinessId);
            // A null cancelReason removes the key, leaving only svr_business_id.
            object.put("cancel_reason", cancelReason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 提交社区成员
     */
    public static void submitCommunityMembers(Context context, int communityId, int[] uids, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Same body as submitCommunityUsers, including the empty uid_list for null uids, under
            // command 66188.
            object.put("head", buildHeadPacket(66188, uniqueRequestFlag));
            object.put("community_id", communityId);

            JSONArray contacts = new JSONArray();
            if (uids != null) {
                for (int i = 0; i < uids.length; i++) {
                    contacts.put(i, uids[i]);
                }
            }
            object.put("uid_list", contacts);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 获取故障类型
     */
    public static void requestTroubleTypes(Context context, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // The head is the whole body, with no filter parameters.
            object.put("head", buildHeadPacket(327738, uniqueRequestFlag));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 按名称提交条目
     */
    public static void submitEntryName(Context context, String name, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Single name field under command 327767. renameEntry sends the same shape under
            // 327794.
            object.put("head", buildHeadPacket(327767, uniqueRequestFlag));
            object.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 修改组对应的公司信息
     */
    public static void updateGroupCompany(Context context, int gid, int companyId, int gtype, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacketWithContext(context, 348172, uniqueRequestFlag));
            object.put("gid", gid);
            // company_id is added only when positive. Example: companyId 0 sends just gid and
            // gtype.
            if (companyId > 0) {
                object.put("company_id", companyId);
            }
            object.put("gtype", gtype);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * Posts a vote id and a status. queryVoteResult reads results for the same "vid" key.
     */
    public static void submitVoteStatus(Context context, int vid, int status, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            data.put("head", buildHeadPacket(65620, uniqueRequestFlag));
            data.put("vid", vid);
            data.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 查询故障详情
     */
    public static void queryTroubleDetail(Context context, int trbId, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Sends only trbid. requestTroubleTrace builds the same body under 327692.
            object.put("head", buildHeadPacket(327750, uniqueRequestFlag));
            object.put("trbid", trbId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 提交公司介绍
     */
    public static void updateCompanyIntro(Context context, int companyId, String introduction, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(66156, uniqueRequestFlag));
            object.put("company_id", companyId);
            // The introduction goes under "introduce", the same key used by addProduct and
            // updateProduct.
            object.put("introduce", introduction);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 请求好友列表
     */
    public static void requestFriendList(Context context, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // The head is the whole body. The friend list is resolved from the stored uid and
            // token.
            object.put("head", buildHeadPacket(327716, uniqueRequestFlag));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 根据手机号查询用户信息
     */
    public static void queryByPhone(Context context, String phone, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            // The phone number is sent as a plain string under "phone". Its format is not checked
            // here.
            data.put("head", buildHeadPacket(348202, uniqueRequestFlag));
            data.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequest.getInstance().postRequest(context, data, apiCallback);
    }

    /**
     * 查询群组公司信息
     */
    public static void queryGroupCompanyInfo(Context context, int from_type, int gtype, int gid, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Uses the context head. The from_type parameter is sent under the same snake_case
            // name.
            object.put("head", buildHeadPacketWithContext(context, 348174, uniqueRequestFlag));
            object.put("from_type", from_type);
            object.put("gtype", gtype);
            object.put("gid", gid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 获取投票结果
     */
    public static void queryVoteResult(Context context, int vid, int type, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();

        try {
            // vid and type are both sent. submitVoteStatus uses the same vid key.
            data.put("head", buildHeadPacket(327736, uniqueRequestFlag));
            data.put("vid", vid);
            data.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 按seq请求
     */
    public static void requestSeqSync(Context context, int seq, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            // One of several seq-only requests: requestSeqHistory, requestSeqUpdate,
            // requestSeqDelete, requestSeqClear and requestSeqStatus build the same body and
            // differ only in command code.
            data.put("head", buildHeadPacket(327788, uniqueRequestFlag));
            data.put("seq", seq);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 提交社区备注
     */
    public static void submitCommunityMark(Context context, int communityId, String remarkContent, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(66176, uniqueRequestFlag));
            object.put("community_id", communityId);
            // mark is added only when remarkContent is non-empty, so an empty remark sends just
            // community_id.
            if (!TextUtils.isEmpty(remarkContent)) {
                object.put("mark", remarkContent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 获取消息列表
     */
    public static void requestNewsList(Context context, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            data.put("head", buildHeadPacket(327728, uniqueRequestFlag));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The caller's callback is wrapped in an InviteCallback, which receives the response
        // first.
        ApiRequest.getInstance().postRequest(context, data, new InviteCallback(callback));
    }

    /**
     * 搜索内容
     */
    public static void searchByKeyword(Context context, String keyword, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            data.put("head", buildHeadPacket(348302, uniqueRequestFlag));
            // The keyword goes under "search" as given. Unlike searchGoods, an empty keyword is
            // still sent.
            data.put("search", keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 按组查询消息
     */
    public static void queryMessageType(Context context, int groupType, int gid, int type, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            data.put("head", buildHeadPacket(66090, uniqueRequestFlag));
            // groupType goes under "gtype", with gid and type sent unconditionally.
            data.put("gtype", groupType);
            data.put("gid", gid);
            data.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 设置故障是否包含自己
     */
    public static void updateTroubleContain(Context context, int trbId, int containSelf, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            data.put("head", buildHeadPacket(327882, uniqueRequestFlag));
            data.put("trbid", trbId);
            // containSelf is sent under "contain_self" as given.
            data.put("contain_self", containSelf);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 按seq请求
     */
    public static void requestSeqHistory(Context context, int seq, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            // Seq-only body under command 327752, the same shape as requestSeqSync.
            data.put("head", buildHeadPacket(327752, uniqueRequestFlag));
            data.put("seq", seq);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 请求消息徽章
     */
    public static void requestMessageBadge(Context context, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            // The head is the whole body. The badge count is scoped by the stored uid and token.
            data.put("head", buildHeadPacket(327786, uniqueRequestFlag));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 查询组状态
     */
    public static void queryGroupStatus(Context context, int groupType, int gid, int fromType, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            // Sends the gtype, gid and from_type triple, which queryGroupCompanyInfo sends under
            // another command with the context head.
            data.put("head", buildHeadPacket(348198, uniqueRequestFlag));
            data.put("gtype", groupType);
            data.put("gid", gid);
            data.put("from_type", fromType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 按状态分页查询
     */
    public static void queryStatusPage(Context context, int status, int page, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            // status and page are sent as given; neither has a bounds check.
            data.put("head", buildHeadPacket(917512, uniqueRequestFlag));
            data.put("status", status);
            data.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 按seq请求
     */
    public static void requestSeqUpdate(Context context, int seq, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            // Seq-only body under command 327754.
            data.put("head", buildHeadPacket(327754, uniqueRequestFlag));
            data.put("seq", seq);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 以当前用户的公司ID请求
     */
    public static void requestCompanyHome(Context context, ApiCallback callback, String uniqueRequestFlag) {
        // companyid is not a parameter. It is the current user's company id from the local
        // database, or 0 when no current user row exists.
        int companyId = 0;
        UserModel userModel = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        if (userModel != null) {
            companyId = userModel.getCompanyid();
        }
        JSONObject data = new JSONObject();
        try {
            data.put("head", buildHeadPacket(327762, uniqueRequestFlag));
            data.put("companyid", companyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 工作类型条目列表
     */
    public static void updateWorkTypeEntry(Context context, int entryType, int factoryId, int factoryIsTemp, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(348312, uniqueRequestFlag));
            object.put("entry_type", entryType);

            // Factory fields only for entryType 2, as in submitWorkTypeEntry. This body carries no
            // type field.
            if (entryType == 2) {
                object.put("factory_id", factoryId);
                object.put("factory_is_temp", factoryIsTemp);
            }
            LogUtils.logInfo(TAG, "work type list entity-->" + object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);

    }

    /**
     * 查询资源任务与用户
     */
    public static void queryResTaskUser(Context context, int resTaskId, int uid, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            // A resource task id and a uid are sent under command 917518. queryResTaskDetail sends
            // the task id alone.
            data.put("head", buildHeadPacket(917518, uniqueRequestFlag));
            data.put("res_task_id", resTaskId);
            data.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);

    }

    /**
     * 根据公司ID请求
     */
    public static void requestCompanyById(Context context, int companyId, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            // The caller chooses companyid here, unlike requestCompanyHome, which reads it from
            // the current user.
            data.put("head", buildHeadPacket(327792, uniqueRequestFlag));
            data.put("companyid", companyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 请求公司信息
     */
    public static void requestCompanyInfo(Context context, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            // The head is the whole body. The company is resolved from the stored uid and token.
            data.put("head", buildHeadPacket(327810, uniqueRequestFlag));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 修改厂商对应的服务商
     */
    public static void updateFactoryServicer(Context context, int factoryIsTemp, int factoryId, int servicerId, ApiCallback callback, String uniqueRequestFlag) {

        JSONObject object = new JSONObject();
        try {

            // factory_is_temp, factory_id and servicer_id are all sent. This method does not check
            // them.
            object.put("head", buildHeadPacket(348256, uniqueRequestFlag));
            object.put("factory_is_temp", factoryIsTemp);
            object.put("factory_id", factoryId);
            object.put("servicer_id", servicerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 分配故障接收人
     */
    public static void submitTroubleReceiver(Context context, int trbId, int toUid, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Sends the trouble id and the receiving user's uid under "to_uid".
            object.put("head", buildHeadPacket(65778, uniqueRequestFlag));
            object.put("trbid", trbId);
            object.put("to_uid", toUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 按seq请求
     */
    public static void requestSeqDelete(Context context, int seq, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            // Seq-only body under command 327814.
            data.put("head", buildHeadPacket(327814, uniqueRequestFlag));
            data.put("seq", seq);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 获取公司状态
     */
    public static void requestCompanyStatus(Context context, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {

            // The head is the whole body, with no company id of its own.
            data.put("head", buildHeadPacket(327784, uniqueRequestFlag));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 分页查询社区
     */
    public static void queryCommunityPage(Context context, int type, int communityId, int page, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // type, community_id and page are all sent unconditionally.
            object.put("head", buildHeadPacket(348296, uniqueRequestFlag));
            object.put("type", type);
            object.put("community_id", communityId);
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 获取厂商详情
     */
    public static void queryFactoryDetailTemp(Context context, int factoryIsTemp, int factoryId, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            // The factory is identified by the factory_is_temp flag together with "fac_id".
            data.put("head", buildHeadPacket(327932, uniqueRequestFlag));
            data.put("factory_is_temp", factoryIsTemp);
            data.put("fac_id", factoryId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 按seq请求
     */
    public static void requestSeqClear(Context context, int seq, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            // Seq-only body under command 327816.
            data.put("head", buildHeadPacket(327816, uniqueRequestFlag));
            data.put("seq", seq);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 获取最新消息
     */
    public static void requestLatestNews(Context context, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            // The head is the whole body.
            data.put("head", buildHeadPacket(327824, uniqueRequestFlag));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 提交话题精华
     */
    public static void submitThemeEssence(Context context, int communityId, int themeId, int essenceId, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // community_id, theme_id and essence_id are sent together as given.
            object.put("head", buildHeadPacket(66180, uniqueRequestFlag));
            object.put("community_id", communityId);
            object.put("theme_id", themeId);
            object.put("essence_id", essenceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 查询组基本信息
     */
    public static void queryGroupBasicInfo(Context context, int gtype, int gid, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Uses the context head with gtype and gid, the same pair sent by
            // queryGroupDetailByType.
            object.put("head", buildHeadPacketWithContext(context, 66054, uniqueRequestFlag));
            object.put("gtype", gtype);
            object.put("gid", gid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 查询配件详情
     */
    public static void queryPartDetail(Context context, int partId, ApiCallback callback, String uniqueRequestFlag) {
        // companyid comes from the current user in the local database, or 0 when there is none,
        // and is sent next to the caller's part id.
        int companyId = 0;
        UserModel userModel = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        if (userModel != null) {
            companyId = userModel.getCompanyid();
        }
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(327852, uniqueRequestFlag));
            object.put("companyid", companyId);
            object.put("part_id", partId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 以类型0请求列表
     */
    public static void requestDefaultTypeList(Context context, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // The body holds a fixed type 0 and nothing else. requestDefaultCategoryList has the
            // same shape under 327894.
            object.put("head", buildHeadPacket(327908, uniqueRequestFlag));
            object.put("type", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 查询服务商位置
     */
    public static void queryServicerLocation(Context context, int type, int servicerLocationId, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Command 348180 is shared with queryCompanyLocation. The two bodies differ in the id
            // key: servicer_location_id here, company_id there.
            object.put("head", buildHeadPacketWithContext(context, 348180, uniqueRequestFlag));
            object.put("type", type);
            object.put("servicer_location_id", servicerLocationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 根据uid查询用户
     */
    public static void queryUserByUid(Context context, int uid, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // The uid goes in the body next to the stored uid in the head, so any user can be
            // looked up.
            object.put("head", buildHeadPacket(262164, uniqueRequestFlag));
            object.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 以类型0请求分类列表
     */
    public static void requestDefaultCategoryList(Context context, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Fixed type 0 under command 327894, the same shape as requestDefaultTypeList.
            object.put("head", buildHeadPacket(327894, uniqueRequestFlag));
            object.put("type", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 查询公司位置
     */
    public static void queryCompanyLocation(Context context, int type, int companyId, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Same command as queryServicerLocation, but the id goes under "company_id".
            object.put("head", buildHeadPacketWithContext(context, 348180, uniqueRequestFlag));
            object.put("type", type);
            object.put("company_id", companyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 查询资源任务详情
     */
    public static void queryResTaskDetail(Context context, int resTaskId, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // The resource task id alone is sent. queryResTaskUser adds a uid.
            object.put("head", buildHeadPacket(917514, uniqueRequestFlag));
            object.put("res_task_id", resTaskId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 获取维修配置
     */
    public static void requestRepairConfig(Context context, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // The head is the whole body.
            object.put("head", buildHeadPacket(327928, uniqueRequestFlag));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 查询服务会话
     */
    public static void queryServiceSid(Context context, int type, int sid, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Uses the context head. type and sid are both sent as given.
            object.put("head", buildHeadPacketWithContext(context, 348186, uniqueRequestFlag));
            object.put("type", type);
            object.put("sid", sid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 按seq请求
     */
    public static void requestSeqStatus(Context context, int seq, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Seq-only body under command 917516.
            object.put("head", buildHeadPacket(917516, uniqueRequestFlag));
            object.put("seq", seq);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 查询广告条内容
     */
    public static void requestBannerList(Context context, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            // Only the context head is sent, so the device fields are the only client details the
            // server sees.
            data.put("head", buildHeadPacketWithContext(context, 327830, uniqueRequestFlag));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 以当前用户的公司ID提交认证结果
     */
    public static void submitMemberAccept(Context context, int id, int accept, ApiCallback callback, String uniqueRequestFlag) {
        // companyid comes from the current user, or 0 when none is stored. The caller supplies
        // only the id and the accept value.
        int companyId = 0;
        UserModel userModel = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        if (userModel != null) {
            companyId = userModel.getCompanyid();
        }

        JSONObject object = new JSONObject();
        try {

            object.put("head", buildHeadPacket(65694, uniqueRequestFlag));
            object.put("companyid", companyId);
            object.put("id", id);
            object.put("accept", accept);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 按资源ID请求
     */
    public static void requestResId(Context context, int resId, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            // Sends a single res_id under command 917522. queryResourceById and queryResIdDetail
            // send the same key under 65794 and 65800.
            data.put("head", buildHeadPacket(917522, uniqueRequestFlag));
            data.put("res_id", resId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 获取账户列表
     */
    public static void requestAccountList(Context context, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // The head is the whole body.
            object.put("head", buildHeadPacket(348196, uniqueRequestFlag));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 修改级别
     */
    public static void updateLevelParent(Context context, int curLevelId, int parentid, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            // The current level id goes under "curlvlid" and the new parent under "parentid".
            data.put("head", buildHeadPacket(327848, uniqueRequestFlag));
            data.put("curlvlid", curLevelId);
            data.put("parentid", parentid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 按资源ID查询
     */
    public static void queryResourceById(Context context, int resId, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Single res_id body under command 65794.
            object.put("head", buildHeadPacket(65794, uniqueRequestFlag));
            object.put("res_id", resId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 获取配件分类
     */
    public static void requestPartTypes(Context context, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // The head is the whole body.
            object.put("head", buildHeadPacket(348208, uniqueRequestFlag));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 按seq更新状态
     */
    public static void updateTaskSeqStatus(Context context, int seq, int statusCode, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            // Uses the context head. The statusCode parameter goes under "status" with the seq.
            data.put("head", buildHeadPacketWithContext(context, 348192, uniqueRequestFlag));
            data.put("seq", seq);
            data.put("status", statusCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 根据res_id查询信息
     */
    public static void queryResIdDetail(Context context, int resId, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Single res_id body under command 65800.
            object.put("head", buildHeadPacket(65800, uniqueRequestFlag));
            object.put("res_id", resId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 请求供应商列表
     */
    public static void requestSupplierList(Context context, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            // The head is the whole body.
            data.put("head", buildHeadPacket(348222, uniqueRequestFlag));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 公司组操作
     */
    public static void submitCompanyGroup(Context context, int companyId, int group, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Same command as queryCompanyPartners, with a "group" value added to the companyid
            // body.
            object.put("head", buildHeadPacket(327684, uniqueRequestFlag));
            object.put("companyid", companyId);
            object.put("group", group);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);

    }

    /**
     * 按类型查询
     */
    public static void queryTypeDetail(Context context, int type, ApiCallback apiCallback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // Uses the context head with a lone type field.
            object.put("head", buildHeadPacketWithContext(context, 66048, uniqueRequestFlag));
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, apiCallback);
    }

    /**
     * 获取类型配置
     */
    public static void requestTypeConfig(Context context, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // The head is the whole body.
            object.put("head", buildHeadPacket(348224, uniqueRequestFlag));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 更新服务工作流状态
     */
    public static void updateSvrStatus(Context context, int id, int status, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            // The id parameter goes under "svr_business_id" with the new status.
            data.put("head", buildHeadPacket(66112, uniqueRequestFlag));
            data.put("svr_business_id", id);
            data.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 根据用户UID查询
     */
    public static void queryUserStatus(Context context, int uid, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            // Uses the context head. The looked-up uid is sent in the body.
            data.put("head", buildHeadPacketWithContext(context, 348176, uniqueRequestFlag));
            data.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 获取用户设置
     */
    public static void requestUserSettings(Context context, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            // The head is the whole body.
            data.put("head", buildHeadPacket(348238, uniqueRequestFlag));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 按类型查询服务工作流
     */
    public static void queryServiceType(Context context, int svrBusinessId, int type, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // svr_business_id and type are both sent, under a command distinct from the other
            // svr_business_id queries.
            object.put("head", buildHeadPacket(348212, uniqueRequestFlag));
            object.put("svr_business_id", svrBusinessId);
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 以当前用户的公司ID查询
     */
    public static void queryCompanyMembership(Context context, int id, ApiCallback callback, String uniqueRequestFlag) {
        // companyid comes from the current user, or 0 when none is stored, and is sent with the
        // caller's id.
        int companyId = 0;
        UserModel userModel = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        if (userModel != null) {
            companyId = userModel.getCompanyid();
        }
        JSONObject object = new JSONObject();
        try {
            object.put("head", buildHeadPacket(327800, uniqueRequestFlag));
            object.put("companyid", companyId);
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 获取会员信息
     */
    public static void requestMembershipInfo(Context context, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            // The head is the whole body.
            data.put("head", buildHeadPacket(348242, uniqueRequestFlag));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 按任务状态分页查询
     */
    public static void queryTaskStatusPage(Context context, int taskStatus, int page, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            // The status goes under "task_status" with the page number, neither bounds-checked.
            data.put("head", buildHeadPacket(348220, uniqueRequestFlag));
            data.put("task_status", taskStatus);
            data.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 查询推荐详情
     */
    public static void queryRecommendDetail(Context context, int recommendId, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            // The recommendation id goes under "recommend_id".
            data.put("head", buildHeadPacket(327840, uniqueRequestFlag));
            data.put("recommend_id", recommendId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 获取推荐配置
     */
    public static void requestRecommendConfig(Context context, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            // The head is the whole body.
            data.put("head", buildHeadPacket(348270, uniqueRequestFlag));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 按类型操作厂家
     */
    public static void updateMfType(Context context, int type, int mfsId, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // type and mf_id are sent. The mf_id key matches queryFactoryDetail and submitMfsList.
            object.put("head", buildHeadPacket(348230, uniqueRequestFlag));
            object.put("type", type);
            object.put("mf_id", mfsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 根据CID查询
     */
    public static void queryCidDetail(Context context, int cid, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            // Single cid body with the plain head. queryCidAlt uses the context head and command
            // 66098.
            data.put("head", buildHeadPacket(66094, uniqueRequestFlag));
            data.put("cid", cid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 获取服务设置
     */
    public static void requestSvcSettings(Context context, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            // The head is the whole body.
            data.put("head", buildHeadPacket(348272, uniqueRequestFlag));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 按类型操作会话
     */
    public static void updateSidType(Context context, int sid, int type, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {
            // sid and type are sent as given, under the same sid key used by the session methods.
            object.put("head", buildHeadPacket(348234, uniqueRequestFlag));
            object.put("sid", sid);
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 根据CID查询
     */
    public static void queryCidAlt(Context context, int cid, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject object = new JSONObject();
        try {

            // Same cid field as queryCidDetail, but with the context head and a different command
            // code.
            object.put("head", buildHeadPacketWithContext(context, 66098, uniqueRequestFlag));
            object.put("cid", cid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, object, callback);
    }

    /**
     * 获取办公状态
     */
    public static void requestOfficeStatus(Context context, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            // Only the context head is sent.
            data.put("head", buildHeadPacketWithContext(context, 327832, uniqueRequestFlag));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 按seq查询工作流
     */
    public static void updateTaskSeq(Context context, int task_business_id, int seq, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            // The task_business_id parameter keeps its snake_case name on the wire, and seq is
            // sent with it.
            data.put("head", buildHeadPacket(348240, uniqueRequestFlag));
            data.put("task_business_id", task_business_id);
            data.put("seq", seq);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }

    /**
     * 查询服务工作流
     */
    public static void queryServiceBusinessAlt(Context context, int svrBusinessId, ApiCallback callback, String uniqueFlag) {
        JSONObject data = new JSONObject();
        try {
            // Uses the context head. The caller's uniqueFlag becomes the pid.
            data.put("head", buildHeadPacketWithContext(context, 348206, uniqueFlag));
            data.put("svr_business_id", svrBusinessId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);

    }

    /**
     * 获取服务套餐
     */
    public static void requestCompanyPlans(Context context, ApiCallback callback, String uniqueRequestFlag) {
        JSONObject data = new JSONObject();
        try {
            // The head is the whole body.
            data.put("head", buildHeadPacket(348286, uniqueRequestFlag));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequest.getInstance().postRequest(context, data, callback);
    }
}
