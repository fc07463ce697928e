/*
 * Shows a theme's details and a paged list of its essence messages in a pull-to-refresh XListView.
 * loadThemeInfo sends the current page to ServerRequests.queryThemeMessages. onSuccess fills the
 * header views, then replaces or appends to essenceList depending on refreshing, and sets hasMore,
 * adminLevel and themeId from the response. onRefresh, onLoadMore, onError and onSuccess share the
 * page, refreshing and hasMore state: a failed load-more moves page back. Tapping a row previews
 * images or plays voice. onMessageStatus opens a menu offering copy and, for admin level 1, an
 * essence request. The share button builds a share link, and ThemeEditorActivity is opened with
 * request code 1, whose OK result reloads from page 0.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.chat.MessageOperationAdapter;
import com.eldaren.prints.engineer.adapter2.ThemeEssenceAdapter;
import com.eldaren.prints.engineer.common.AppUrls;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.listener.ItemListener;
import com.eldaren.prints.engineer.listener.MessageListener;
import com.eldaren.prints.engineer.models.MessageOperationModel;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.chat.MessageModel;
import com.eldaren.prints.engineer.models.company_home.ThemeAllModel;
import com.eldaren.prints.engineer.models.company_home.ThemeEssenceModel;
import com.eldaren.prints.engineer.models.image.ImageParamObject;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.dialogs.DialogFactory;
import com.eldaren.prints.engineer.ui.view.XListView;
import com.eldaren.prints.engineer.ui.view.XListViewListener;
import com.eldaren.prints.engineer.ui.view.audio.AudioPlayer;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.DateUtils;
import com.eldaren.prints.engineer.util.LogUtils;
import com.eldaren.prints.engineer.util.ShareHelper;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeInfoActivity extends BaseActivity implements View.OnClickListener,
        ApiCallback,MessageListener,ItemListener,XListViewListener{
    /**
     * When true, the next successful load clears essenceList before adding rows. When false, rows
     * are appended.
     */
    private boolean refreshing;
    /**
     * Set to true when the last response held a non-empty essence_list, and false when it held an
     * empty or unparsable one.
     */
    private boolean hasMore;
    private XListView listView;
    private RelativeLayout emptyLayout;
    private TextView orderTitle;
    private TextView taolunTitle;
    private TextView personDesc;
    private TextView startDesc;
    private TextView endDesc;
    private TextView creditTitle;
    private ThemeAllModel themeModel;
    private ThemeEssenceAdapter adapter;
    private com.orhanobut.dialogplus.DialogPlus optionDialog;
    private View playingVoiceView;
    private ClipboardManager clipboard;
    /**
     * List position of the voice last started or stopped; -1 until the first play.
     */
    private int playingPosition = -1;
    private int themeId;
    private int adminLevel;
    private LinearLayout contentLayout;
    /**
     * Page number sent with each request. It starts at 0 and is overwritten by the response's
     * "page" value.
     */
    private int page=0;
    private int communityId;
    private List<ThemeEssenceModel> essenceList = new ArrayList<ThemeEssenceModel>();

    /**
     * Completion callback handed to AudioPlayer.play; it puts the idle voice icon back on the view
     * that was playing.
     */
    void resetVoiceIcon(MediaPlayer mp) {
        if (playingVoiceView != null) {
            playingVoiceView.setBackgroundResource(R.mipmap.icon_voice_recv);
        }
    }


    final void onMenuItemSelected(List<MessageOperationModel> list, MessageModel msg,
                                  int pos, com.orhanobut.dialogplus.DialogPlus dialog, Object context, View v,
                                  int position) {
        // dismiss is wrapped so that a failure there does not stop the chosen operation from
        // running.
        try {
            optionDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Operation codes come from showMessageMenu: 1 copies the text, and 5 is the entry added
        // only for admin level 1.
        MessageOperationModel operation = list.get(position);
        switch (operation.getOperation()) {
            case 1:
                String text = msg.getMsg();
                if (text != null) {
                    // A null text copies nothing, and the clip label is left empty.
                    ClipData clip = ClipData.newPlainText("", text);
                    clipboard.setPrimaryClip(clip);
                }
                break;
            case 5:
                if (themeModel!=null){
                    // pos is the list position that onMessageStatus received. The reply goes to
                    // ThemeInfoRequestCallback, not to this activity's onSuccess.
                    ServerRequests.submitThemeEssence(this,communityId,themeId,pos,new ThemeInfoRequestCallback(this),"collect_quxiao");
                }
                break;
        }
    }

    /**
     * Error callback for AudioPlayer.play; like resetVoiceIcon, it restores the idle icon.
     */
    boolean onVoiceError(MediaPlayer mp, int what, int extra) {
            if (playingVoiceView != null) {
                playingVoiceView.setBackgroundResource(R.mipmap.icon_voice_recv);
            }
        return false;
    }

    /**
     * Collects only type-1 entries. A non-empty msg becomes AppUrls.PIC_URL plus msg; otherwise a
     * non-empty local path is used as is. Entries with neither are skipped.
     */
    private void showImagePreview(int pos) {
        ArrayList<ImageParamObject> list = new ArrayList<ImageParamObject>();

        for (int x = 0; x < essenceList.size(); x++) {
            ThemeEssenceModel entry = essenceList.get(x);
            if (entry.getMsg().getMsgtype()== 1) {
                ImageParamObject obj = new ImageParamObject();
                String path = entry.getMsg().getPath();
                String url;
                if (TextUtils.isEmpty(entry.getMsg().getMsg())) {
                    if(!TextUtils.isEmpty(path)){
                        url=entry.getMsg().getPath();
                    }else{
                        continue;
                    }
                } else {
                    url = AppUrls.PIC_URL + entry.getMsg().getMsg();
                }
                obj.setUrl(url);
                // Marks the tapped entry, because its index in the new list differs from its index
                // in essenceList.
                obj.setSelected(x == pos);
                list.add(obj);
            }
        }
        // For example, with essenceList [text, image, text, image] and pos 3, the list holds 2
        // images and selectedIndex becomes 1. If the tapped entry was skipped, selectedIndex stays
        // 0.
        int selectedIndex = 0;
        for (int x = 0; x < list.size(); x++) {
            ImageParamObject entry = list.get(x);
            if (entry.isSelected()) {
                selectedIndex = x;
            }
        }
        Navigator.startViewImageList(ThemeInfoActivity.this, getString(R.string.text_view_image), list, selectedIndex, true);
    }



    private void showMessageMenu(MessageModel msg, int pos) {
        if (msg == null) {
            return;
        }
        List<MessageOperationModel> list = new ArrayList<MessageOperationModel>();
        // Type 0 offers copy, plus the admin entry for level 1. Types 1, 5 and 6 offer only the
        // admin entry. Any other type gets no entries, so no menu is shown.
        switch (msg.getMsgtype()) {
            case 0:
                list.add(new MessageOperationModel(
                        1, R.string.text_copy));
                if (adminLevel==1){
                    list.add(new MessageOperationModel(5, R.string.text_copied_shoulu));
                }
                break;
            case 1:
            case 6:
                if (adminLevel==1){
                    list.add(new MessageOperationModel(5, R.string.text_copied_shoulu));
                }
                break;
            case 5:
                if (adminLevel==1){
                    list.add(new MessageOperationModel(5, R.string.text_copied_shoulu));
                }
                break;
        }

        if (list.size() != 0) {
            MessageOperationAdapter adapter = new MessageOperationAdapter(this, list);
            adapter.setOperations(list);
            // Row clicks go through ThemeInfoItemClickListener with the same list, message and
            // position. Cancel goes to dismissOptionDialog.
            optionDialog = DialogFactory.buildMenuDialog(this, R.string.text_msg_opt,
                    R.string.text_cancel, adapter, ThemeInfoItemClickListener.create(this,list,msg,pos),
                    this::dismissOptionDialog);
            optionDialog.show();
        }
    }
    void dismissOptionDialog(View v) {
        try {
            optionDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews(){
        setPrintsTitle(R.string.text_company_home_theme_info);
        findViewById(R.id.back_layout).setOnClickListener(this);
        Button btn_reload = (Button) findViewById(R.id.btn_reload);
        btn_reload.setOnClickListener(this);
        listView = (XListView) findViewById(R.id.id_my_listView);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        contentLayout = (LinearLayout)findViewById(R.id.id_lay_no_empty);
        View  otherView= View.inflate(this,R.layout.view_theme_info_header,null);
        orderTitle= (TextView) otherView.findViewById(R.id.id_tv_order_title);
        taolunTitle= (TextView) otherView.findViewById(R.id.id_tv_taolun_title);
        personDesc= (TextView)otherView.findViewById(R.id.id_tv_person_desc);
        startDesc= (TextView) otherView.findViewById(R.id.id_tv_start_desc);
        View  keeperBtn= otherView.findViewById(R.id.btn_house_keeper);
        keeperBtn.setOnClickListener(this);
        endDesc= (TextView) otherView.findViewById(R.id.id_tv_end_desc);
        creditTitle= (TextView) otherView.findViewById(R.id.paper_credit_title2);
        // The header is added before setAdapter; older ListView versions do not accept a header
        // added after the adapter.
        listView.addHeaderView(otherView);
        adapter=new ThemeEssenceAdapter(this,this,this);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setOnTouchListener(ThemeInfoActivity::ignoreTouch);
        // The first load runs as a refresh, so its rows replace the empty list. themeId must
        // already be read from the intent, which onCreate does before calling this method.
        refreshing =true;
        loadThemeInfo();

    }

    // Never consumes the event, so the list handles touches itself
    static boolean ignoreTouch(View view, MotionEvent event) {
            return false;
    }

    /**
     * Each call turns pull-load back on and shows a wait dialog that onSuccess or onError closes.
     * Callers set page and refreshing before calling.
     */
    final void loadThemeInfo(){
        listView.setPullLoadEnable(true);
        showDialog(R.string.text_dialog_waiting,false);
        ServerRequests.queryThemeMessages(this,themeId,page,this,"get_theme_list_info");
    }

    private void playVoice(MessageModel msg, View parent, int position) {
        if (msg == null) {
            return;
        }
        // Clears the previous view's animation first, so only the view started below animates.
        stopVoice();

        // Tapping the row that is playing stops playback. Any other tap starts the new clip, and
        // playingPosition records the tap either way.
        if (playingPosition ==position && AudioPlayer.isPlaying()) {
                AudioPlayer.stop();
                AudioPlayer.release();
        } else {
            String path = msg.getMsg();
            String orgPath = AppUrls.VOICE_URL + path;
            // The server name is prefixed with AppUrls.VOICE_URL. Only when msg is null and a
            // local path exists is that path played instead.
            if (path == null && !TextUtils.isEmpty(msg.getPath())) {
                orgPath = msg.getPath();
            }
            playingVoiceView = parent.findViewById(R.id.recorder_anim);
            playingVoiceView.setBackgroundResource(R.drawable.play_recv_voice_anim);
            // The cast relies on play_recv_voice_anim being an animation-list drawable, which
            // becomes the view's background on the line above.
            AnimationDrawable anim = (AnimationDrawable) playingVoiceView.getBackground();
            anim.start();
            AudioPlayer.play(orgPath, this::resetVoiceIcon, this::onVoiceError);
        }
        playingPosition=position;
    }

    private void stopVoice() {
        if (playingVoiceView != null) {
            playingVoiceView.setBackgroundResource(R.mipmap.icon_voice_recv);
            playingVoiceView = null;
        }
    }

    /**
     * The empty layout depends only on whether a theme has been parsed, not on how many essence
     * rows exist.
     */
    private void updateEmptyState() {
        if (themeModel == null) {
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);

        } else {
            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

        }
    }



    public void onLoadFinished() {
        // Ends both pull animations and stamps the refresh time.
        listView.stopRefresh();
        listView.stopLoadMore();
        String time = DateUtils.formatNowTime();
        listView.setRefreshTime(time);
        // With no more rows, pull-load is turned off and the footer is set to state 3 until the
        // next loadThemeInfo turns it back on.
        if (!hasMore){
            listView.setPullLoadEnable( false );
            listView.getFooterView().setState(3,"123");
        }
        updateEmptyState();
    }

    @Override
    public void onSelected(int position) {

    }

    @Override
    public void onClick2(View caller, int pos) {
        // pos indexes essenceList directly. Type 1 opens the image preview, type 5 plays voice,
        // and other types do nothing.
        ThemeEssenceModel entry = essenceList.get(pos);
        switch (entry.getMsg().getMsgtype()) {
            case 1:
                showImagePreview(pos);
                break;
            case 5:
                playVoice(entry.getMsg(), caller, pos);
                break;
        }
    }
    @Override
    public void onMessage(MessageModel msg) {

    }

    @Override
    public void onMessageStatus(MessageModel msg,int pos) {
        if (msg != null) {
            try {
                // The menu is built from the copy that deepCopy returns; if deepCopy throws, no
                // menu is shown.
                showMessageMenu((MessageModel) msg.deepCopy(),pos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        // Going back to page 0 with refreshing set makes the response replace the whole list.
        page=0;
        loadThemeInfo();
        listView.getFooterView().setState(4,"123");
    }

    @Override
    public void onLoadMore() {
        refreshing = false;
            // The next page is asked for only if the last response had rows. Otherwise loading
            // just ends.
            if (hasMore){
                // page is raised before the request; onError or a non-zero status lowers it again.
                page++;
                loadThemeInfo();
                listView.getFooterView().setState(4,"123");
            }else{
                listView.getFooterView().setState(3,"123");
                 onLoadFinished();
            }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK) {
            switch (requestCode){
                // Request code 1 is the ThemeEditorActivity launch in onClick. An OK result
                // reloads the theme from page 0.
                case 1:
                    refreshing = true;
                    page=0;
                    loadThemeInfo();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_reload:
                // Reloads with whatever page and refreshing already hold.
                loadThemeInfo();
                break;
            case R.id.btn_house_keeper:
                if (themeModel!=null){
                    UserModel self = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
                    String name = "";
                    int themeid = 0;
                    try {
                        themeid=themeModel.getId();
                        // The alias is used when non-empty, else cname. If this block throws, name
                        // stays "" and themeid keeps whatever was set before the failure.
                        if (!TextUtils.isEmpty(self.getCalias())){
                            name=self.getCalias();
                        }else{
                            name=self.getCname();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Fills AppUrls.THEME_SHARE_URL with the theme id and the URI-encoded name.
                    String url = String.format(AppUrls.THEME_SHARE_URL,themeid,Uri.encode(name));
                    LogUtils.logVerbose("url", url);
                    String title =getString(R.string.text_theme_share_title);
                    String content =getString(R.string.text_theme_share_title_new,themeModel.getName());
                    String intro=themeModel.getIntroduction();
                    ShareHelper.showShareDialog(ThemeInfoActivity.this,url, true, title,
                            content, TextUtils.isEmpty(intro)?getString(R.string.text_no_company_about):intro, self.getAv(), R.mipmap.ic_launcher, "");
                }
                break;
            case R.id.back_layout:
                finish();
                break;
            case R.id.next_step_layout:
                if(themeModel!=null){
                    Intent intent = new Intent(ThemeInfoActivity.this, ThemeEditorActivity.class);
                    // These keys are the ones ThemeEditorActivity reads: is_present becomes its
                    // starting switch state.
                    intent.putExtra("set_next_box", themeModel.getIs_present());
                    intent.putExtra("theme_id", themeId);
                    intent.putExtra("commiunty_id",communityId);
                    startActivityForResult(intent, 1);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_info);
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        Intent intent = getIntent();
        if (intent!=null){
            // Missing extras leave the ids at 0. They are read before initViews, which starts the
            // first load with themeId.
            themeId=intent.getIntExtra("extra_theme_id",0);
            communityId=intent.getIntExtra("extra_commiunt_id",0);
        }
        initViews();
    }

    @Override
    public void onError() {
        closeDialog();
        // Undoes the increment made by onLoadMore, only for a load-more that had raised page. For
        // example, a failed load of page 2 sets page back to 1.
        if (!refreshing && page > 0) {
            page--;
        }
        onLoadFinished();
    }

    @Override
    public void onSuccess(JSONObject response, int status, String msg, String tag) {
        closeDialog();
        if (status==0){
            if ("get_theme_list_info".equals(tag)){
                if (response.has("theme_details")){
                    // If theme_details is absent, the previous themeModel is kept.
                    themeModel=new Gson().fromJson(response.optString("theme_details"),ThemeAllModel.class);
                }
                if (themeModel!=null){
                    orderTitle.setText(themeModel.getName());
                    taolunTitle.setText(themeModel.getIntroduction());
                    personDesc.setText(themeModel.getSpeaker_name_str());
                    startDesc.setText(themeModel.getStart_time());
                    endDesc.setText(themeModel.getEnd_time());
                    creditTitle.setText(getString(R.string.text_company_home_taolun_nums_new,themeModel.getEssence_num()));
                    if (response.has("page")){
                        try {
                            // The server's page value replaces the local counter, so the next
                            // load-more counts on from it.
                            page=response.getInt("page");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (refreshing){
                        essenceList.clear();
                    }
                    if (response.has("essence_list")){
                        // If parsing fails, list stays null and is treated as an empty page.
                        List<ThemeEssenceModel> list=null;
                        try{
                            list = new Gson().fromJson(response.get("essence_list").toString(),
                                    new ThemeEssenceListType(this).getType());
                        }catch (Exception e){
                            e.printStackTrace();
                        }


                        // An empty page ends paging. A non-empty page keeps hasMore true even when
                        // it is the last one, so one more request that returns no rows is what
                        // stops paging.
                        if (list==null || list.size() == 0) {
                            hasMore=false;
                            adapter.notifyDataSetChanged();
                        }else{
                            hasMore=true;
                            essenceList.addAll(list);
                            adapter.setEssences(essenceList);
                        }
                        // On the first page the list scrolls back to the top.
                        if (page==0){
                            listView.setSelection(0);
                        }
                    }



                    if (response.has("theme_admin")){
                        try {
                            adminLevel=response.getInt("theme_admin");
                            // Admin level 1 shows the edit button, with this activity as its click
                            // listener. adminLevel also decides the menu entries in
                            // showMessageMenu.
                            if(adminLevel==1){
                                setNextButton_Button(R.string.text_company_home_theme_info_edit,ThemeInfoActivity.this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (response.has("theme_id")){
                        try {
                            // The id returned by the server replaces the intent's id for later
                            // requests, sharing and the editor.
                            themeId=response.getInt("theme_id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    onLoadFinished();
                }
            }
        }else{
           // For a non-zero status the message is shown and any load-more increment is undone
           // before loading is ended.
           ToastUtils.showToast(msg);
            if (!refreshing && page > 0) {
                page--;
            }
            updateEmptyState();
            onLoadFinished();
        }

    }
}
