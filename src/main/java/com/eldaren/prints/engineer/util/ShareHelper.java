/*
 * Shares web content to WeChat and QQ. showShareDialog builds a dialog with DialogFactory, and its
 * click listener passes each tap to handleShareClick. That method picks the WeChat scene (1
 * timeline, 0 chat) or the QQ cflag (0 or 1) and then dismisses the dialog. WeChat shares go
 * through sendWebpage, which downloads the thumbnail on the calling thread, falls back to a
 * resource icon and sends a SendMessageToWX.Req. QQ shares fill a Bundle for MyApplication.tencent
 * and report back through ShareListener.
 */
package com.eldaren.prints.engineer.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;

import com.orhanobut.dialogplus.DialogPlus;
import com.eldaren.prints.engineer.MyApplication;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.ui.dialogs.DialogFactory;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ShareHelper {

    /**
     * Builds the WeChat transaction id by appending the current milliseconds. For example,
     * "webpage" at 1000 ms gives "webpage1000", and a null prefix gives only the digits.
     */
    private static String appendTimestamp(String prefix){
        return ( null == prefix ) ? String.valueOf(System.currentTimeMillis()) : ( prefix + System.currentTimeMillis());
    }

    /**
     * 分享到QQ
     *
     * @param type           分享类型：QQ分享、QQ空间分享
     * @param title          标题
     * @param summary        摘要
     * @param imageUrlString 缩略图链接
     * @param targetUrl      跳转链接
     */
    public static void shareToQQ(Activity activity, int type, String title, String summary, String imageUrlString, String targetUrl, String eventId) {
        // A null activity sends nothing, so no ShareListener callback fires.
        if (null == activity) return;
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        params.putString("imageUrl", imageUrlString);
        params.putString("appName", activity.getString(R.string.text_app_name));
        // cflag carries the caller's type; handleShareClick passes 0 for its QQ button and 1 for
        // its QZone button.
        params.putInt("cflag", type);

        // The outcome reaches ShareListener, which shows a toast and, on success only, logs
        // eventId.
        MyApplication.tencent.shareToQQ(activity, params, new ShareListener(eventId, activity));

    }


    /**
     * 显示分享对话框。
     *
     * @param eventId        友盟统计事件id
     */
    public static void showShareDialog(Activity activity, String title, boolean htmlTitle, String shareTitle, String shareContent, String smallImgUrl, String targetUrl, int type, String eventId) {
        if (activity == null) {
            return;
        }
        // The lambda forwards the clicked view and the dialog, and handleShareClick decides
        // whether the dialog closes.
        DialogPlus dialogToShow = DialogFactory.buildShareDialog(activity, htmlTitle, shareTitle, (dialog, view) -> handleShareClick(activity, title, shareContent, smallImgUrl, targetUrl, type, eventId, dialog, view));
        dialogToShow.show();
    }


    /**
     * 分享网页到微信
     *
     * @param context      上下文对象
     * @param webpage      需要分享的网页链接
     * @param title        分享文本标题
     * @param description  分享文本描述
     * @param imgUrl   分享内容的图片链接
     * @param defaultIconResId  分享内容的图片id，分享的链接网络图片无法获取时使用
     * @param scene        微信好友分享/朋友圈分享
     */
    public static boolean shareToWechat(Activity context, String webpage, String title, String description, String imgUrl, int defaultIconResId, int scene) {
        // Returns false with a toast when WeChat is not installed. eventId is null here, so
        // sendWebpage logs no analytics event on this path.
        return sendWebpage(context, webpage, title, description, imgUrl, defaultIconResId, scene, null);
    }



    /**
     * Blocks the calling thread while the thumbnail downloads. Returns the result of
     * wxApi.sendReq, or false when WeChat is missing.
     */
    private static boolean sendWebpage(Activity context, String webpage, String title, String description, String imgUrl, int defaultIconResId, int scene, String eventId) {
        boolean success = false;
        if(!MyApplication.wxApi.isWXAppInstalled()){
            ToastUtils.showToastRes(R.string.text_not_found_wechat);
        }else{
            // The replacement thread policy only logs. It drops the default death-on-network
            // penalty, so the blocking image download below does not throw
            // NetworkOnMainThreadException on the main thread. The previous policies are put back
            // once the image has been fetched.
            StrictMode.ThreadPolicy oldThreadPolicy = StrictMode.getThreadPolicy();
            StrictMode.VmPolicy oldVmPolicy = StrictMode.getVmPolicy();
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads()
                    .detectDiskWrites()
                    .detectNetwork()
                    .penaltyLog()
                    .build());
            // The VM policy is replaced too, and it keeps a death penalty for leaked SQLite
            // objects until the old policy is restored below.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .penaltyLog()
                    .penaltyDeath()
                    .build());
            // 初始化一个WXWebpageObject对象
            WXWebpageObject webpageObj = new WXWebpageObject();
            webpageObj.webpageUrl = webpage;

            // 用WXWebpageObject对象初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage(webpageObj);
            msg.title = title;
            msg.description = description;
            msg.messageExt = "";


            Bitmap bitmap = null;
            // An empty imgUrl skips the download. An IOException, including a bad URL, is printed
            // and leaves bitmap null, so the fallback icon is used.
            if (!TextUtils.isEmpty(imgUrl)) {
                try {
                    URL url = new URL(imgUrl);
                    URLConnection conn = url.openConnection();
                    if (null != conn) {
                        InputStream inputStream = conn.getInputStream();
                        try {
                            // decodeStream returns null for data it cannot decode, which also
                            // leads to the fallback icon. The stream is closed either way.
                            bitmap = BitmapFactory.decodeStream(inputStream);
                        } finally {
                            inputStream.close();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs after both success and IOException, because that exception is caught above.
            StrictMode.setThreadPolicy(oldThreadPolicy);
            StrictMode.setVmPolicy(oldVmPolicy);
            if (null != bitmap) {
                // 设置缩略图
                msg.thumbData = bitmapToBytes(BitmapUtils.toThumbnail(bitmap), true);
            } else {
                // 设置缩略图
                if (0 == defaultIconResId) defaultIconResId = R.mipmap.ic_launcher;
                bitmap = BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), defaultIconResId);
                msg.thumbData = bitmapToBytes(bitmap, true);
            }

        // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = appendTimestamp("webpage");
            req.message = msg;
            // Only scene 1 selects the timeline; 0 and every other value send to a chat session.
            req.scene = 1 == scene ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

            // The event is logged before sending, so it is counted even when sendReq returns
            // false.
            if (!TextUtils.isEmpty(eventId)) Analytics.onEvent(context, eventId);
            success = MyApplication.wxApi.sendReq(req);
        }
        return success;
    }









    //Bitmap.compress的作用是用于对Bitmap的压缩，compress内参数1：想要输出的格式，参数2：压缩质量，参数3：输出流
    private static byte[] bitmapToBytes(Bitmap bitmap, boolean recycle){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        //第一个参数 format为压缩的格式
        //第二个参数 quality为图像压缩比的值,0-100.0 意味着小尺寸压缩,100意味着高质量压缩
        // 第三个参数 stream为输出流
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

        if (recycle){bitmap.recycle();}
        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e){
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * The timeline, WeChat, QQ, QZone and cancel ids close the dialog; any other id leaves it
     * open. An exception from dismiss is only printed.
     */
    static void handleShareClick(Activity activity, String shareUrl, String shareTitle, String shareContent, String smallImgUrl, int defaultIconRes,
                                 String eventId, DialogPlus dialog, View viewClicked) {
        boolean willDismiss = false;
        switch (viewClicked.getId()) {
            case R.id.share_timeline_layout:
                ShareHelper.shareToWechat(activity, shareUrl, shareTitle, shareContent, smallImgUrl, defaultIconRes, 1);
                willDismiss = true;
                break;
            case R.id.share_wechat_layout:
                ShareHelper.shareToWechat(activity, shareUrl, shareTitle, shareContent, smallImgUrl, defaultIconRes, 0);
                willDismiss = true;
                break;
            case R.id.share_qq_layout:
                ShareHelper.shareToQQ(activity, 0, shareTitle, shareContent, smallImgUrl, shareUrl, eventId);
                willDismiss = true;
                break;
            case R.id.share_qzone_layout:
                ShareHelper.shareToQQ(activity, 1, shareTitle, shareContent, smallImgUrl, shareUrl, eventId);
                willDismiss = true;
                break;
            case R.id.plus_dialog_cancel_tv:
                willDismiss = true;
                break;
        }

        if (willDismiss) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
