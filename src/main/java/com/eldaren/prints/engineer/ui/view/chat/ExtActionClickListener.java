/*
 * Handles taps on a received system message by reading its ext code. Depending on the code, it
 * opens the matching screen, places a phone call, asks for the camera permission, or starts a
 * server request whose callback routes later. host supplies both the message and the activity used
 * by every Intent and request. Most cases only build an Intent, which is started once after the
 * switch; the others start their own activity or delegate to Navigator or ServerRequests, leaving
 * the Intent null. A missing message or ext, code 4, or any unlisted code does nothing.
 */
package com.eldaren.prints.engineer.ui.view.chat;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.AppUrls;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.chat.ExtModel;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.ui.JoinEnterpriseCheckActivity;
import com.eldaren.prints.engineer.ui.LocalEngineerStatusActivity;
import com.eldaren.prints.engineer.ui.TroubleSoluActivity;
import com.eldaren.prints.engineer.ui.TroubleTraceActivity;
import com.eldaren.prints.engineer.ui.ViewRefuseWorkActivity;
import com.eldaren.prints.engineer.ui.WorkDetailActivity;
import com.eldaren.prints.engineer.ui.approve.ApproveProgressActivity;
import com.eldaren.prints.engineer.ui.assistance.ServiceAssistantActivity;
import com.eldaren.prints.engineer.ui.booking.BookingChooseEngineerActivity;
import com.eldaren.prints.engineer.ui.create_order.OrderInfoActivity;
import com.eldaren.prints.engineer.ui.media.RecordVideoActivity;
import com.eldaren.prints.engineer.ui.paper_credit.PaperCreditListActivity;
import com.eldaren.prints.engineer.ui.personservice.AddColleaguesActivity;
import com.eldaren.prints.engineer.ui.steward.CustomerCompanyDetailActivity;
import com.eldaren.prints.engineer.ui.steward.CustomerListActivity;
import com.eldaren.prints.engineer.util.AlertHelper;
import com.eldaren.prints.engineer.util.Analytics;
import com.eldaren.prints.engineer.util.PhoneUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

class ExtActionClickListener implements View.OnClickListener {
    /**
     * Read on each click, so a tap always acts on the host's current message and activity.
     */
    final RecvMessageView host;

    ExtActionClickListener(final RecvMessageView host) {
        this.host = host;
    }

    /**
     * Receives the camera permission result as a Boolean that is unboxed. If granted, it logs an
     * analytics event and opens the recorder with request code 2, so the result returns to the
     * host activity. If denied, it shows an alert built from two string resources with no click
     * handler.
     */
    final void onRecordPermissionResult(Boolean granted) {
        if (granted) {
            Analytics.onEvent(host.activity, "engineer_record_video_count");
            Intent in = new Intent(host.activity, RecordVideoActivity.class);
            host.activity.startActivityForResult(in, 2);
        } else {
            AlertHelper.showOkByResId(host.activity, R.string.text_open_camera_permission, R
                    .string.text_open_app_permission, null);
        }
    }

    // Routes a tap on a system message according to its ext code
    @Override
    public void onClick(View v) {
        if (host.message == null) {
            return;
        }
        // Stays null for cases that navigate on their own, so the shared start after the switch is
        // skipped for them.
        Intent in = null;
        ExtModel ext = host.message.getExt();
        if (ext != null) {
            // Example: code 2 with trouble id 15 opens WorkDetailActivity with extra_trouble_id 15
            // and extra_from 2.
            switch (ext.getCode()) {
                case 0:
                    in = new Intent(host.activity, TroubleTraceActivity.class);
                    in.putExtra("extra_trouble_id", ext.getTrbid());
                    break;
                case 2:
                    in = new Intent(host.activity, WorkDetailActivity.class);
                    in.putExtra("extra_trouble_id", ext.getTrbid());
                    in.putExtra("extra_from", 2);
                    break;
                case 4:
                    break;
                // Unlike codes 0, 2 and 3, this case puts the trouble id under
                // extra_trouble_model_id.
                case 1:
                    in = new Intent(host.activity, TroubleSoluActivity.class);
                    in.putExtra("extra_trouble_model_id", ext.getTrbid());
                    break;
                case 5:
                    in = new Intent(host.activity, LocalEngineerStatusActivity.class);
                    in.putExtra(LocalEngineerStatusActivity.EXTRA_TROUBLE_ID, ext.getTrbid());
                    // The 1000L literal keeps the product in long arithmetic, so 3000000 becomes
                    // 3000000000 instead of wrapping past the int range.
                    in.putExtra(LocalEngineerStatusActivity.EXTRA_TROUBLE_TIME,
                            host.message.getTimestamp() * 1000L);
                    break;
                // The grant result goes to a BooleanActionAdapter built around this listener.
                // Nothing starts here, so in stays null.
                case 6:
                    RxPermissions.getInstance(host.activity).request(new String[]{Manifest.permission.CAMERA})
                            .subscribe(BooleanActionAdapter.create(this));
                    break;
                case 7:
                    // Starts the activity directly instead of through the shared start below.
                    host.activity.startActivity(new Intent(host.activity, AddColleaguesActivity.class));
                    break;
                case 10:
                    // Dials using the name and phone number carried in the ext.
                    PhoneUtils.callPhone(host.activity, ext.getName(), ext.getPhone
                            ());
                    break;
                case 3:
                    // Besides the trouble id, the screen receives the ext's uid under
                    // extra_refuse_uid.
                    int uid = ext.getUid();
                    in = new Intent(host.activity, ViewRefuseWorkActivity.class);
                    in.putExtra("extra_trouble_id", ext.getTrbid());
                    in.putExtra("extra_refuse_uid", uid);
                    break;
                case 8:
                    // The ext's image path is prefixed with AppUrls.PIC_URL. The share flag and
                    // the final true are passed to Navigator unchanged.
                    String imgUrl = AppUrls.PIC_URL + ext.getImg();
                    Navigator.startWebView(host.activity, ext.getLink(), ext.getTitle(), ext
                            .getDesc(), imgUrl, ext.isShare(), true);
                    break;
                case 13:
                    in = new Intent(host.activity, JoinEnterpriseCheckActivity
                            .class);
                    in.putExtra("extra_check_id", ext
                            .getApply_id());
                    break;
                case 18:
                    Navigator.startInComeFlowDetail(host.activity, ext.getMbid
                            ());
                    break;
                case 20:
                    // Codes 20 and 31 both open the available-order detail, but 20 passes
                    // res_task_id while 31 passes res_id.
                    int reservation_id = ext.getRes_task_id();

                    Navigator.startAvailableOrderDetail(host.activity, reservation_id);
                    break;
                case 23:
                    // The refuse-booking screen gets both the reservation task id and the uid from
                    // the ext.
                    int reservation_id2 = ext.getRes_task_id();
                    int uid2 = ext.getUid();
                    Navigator.startRefuseBooking((Context) host.activity, reservation_id2, uid2);
                    break;
                // Codes 2 and 27 open the same screen and differ only in extra_from, which carries
                // the code itself.
                case 27:
                    in = new Intent(host.activity, WorkDetailActivity.class);
                    in.putExtra("extra_trouble_id", ext.getTrbid());
                    in.putExtra("extra_from", 27);
                    break;
                case 30:
                    in = new Intent(host.activity, CustomerCompanyDetailActivity
                            .class);
                    in.putExtra("extra_fac_id", ext.getFactory_id());
                    // This path always marks the factory as not temporary with 0.
                    in.putExtra("factory_is_temp", 0);
                    break;
                case 31:
                    Navigator.startAvailableOrderDetail(host.activity, ext.getRes_id());
                    break;
                case 33:
                    // Builds and starts its own Intent, so in stays null.
                    Intent bookingIntent = new Intent(host.activity, BookingChooseEngineerActivity.class);
                    bookingIntent.putExtra("extra_res_id", ext.getRes_id());
                    host.activity.startActivity(bookingIntent);
                    break;
                case 34:
                    // Asynchronous: PayResultCallback receives this listener and acts when the
                    // query returns. The last argument tags the request.
                    ServerRequests.queryResIdDetail(host.activity, ext.getRes_id(), new
                            PayResultCallback(this), "request_pay_auto");
                    break;
                case 37:
                    in = new Intent(host.activity, CustomerListActivity.class);
                    break;
                case 39:
                    in = new Intent(host.activity, ServiceAssistantActivity.class);
                    break;
                case 40:
                    // Routing happens in ApproveRouteCallback once the user info returns.
                    ServerRequests.requestUserInfo(host.activity, new ApproveRouteCallback(this),
                            "request_get_userinfo");
                    break;
                case 41:
                    // Navigator gets the recommend id along with two false flags and 0.
                    int part_recommend_id = ext.getPart_recommend_id();
                    Navigator.startRecommendDetail(host.activity, part_recommend_id,
                            false, false, 0);
                    break;
                case 42:
                    in = new Intent(host.activity, ApproveProgressActivity.class);
                    in.putExtra("get_company_id", ext.getSer_id());
                    break;
                case 43:
                    in = new Intent(host.activity, OrderInfoActivity.class);
                    in.putExtra("key_id", ext.getSvr_business_id());
                    break;
                case 47:
                    in = new Intent(host.activity, PaperCreditListActivity.class);
                    break;
                case 52:
                    // The callback receives the activity and the whole ext, and the request tag is
                    // an empty string.
                    ServerRequests.queryCommunityInfo(host.activity, ext.getCommunity_id(), new
                            CommunityJoinCallback(host.activity, ext), "");
                    break;
                default:
                    break;
            }
            // Only cases that assigned in reach this start.
            if (in != null) {
                host.activity.startActivity(in);
            }
        }
    }

}
