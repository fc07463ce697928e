/*
 * Shows one recommendation order loaded by its id and, when the caller allows changes and the
 * order status is 1, lets the user change quantities, add parts and remove parts, then submits
 * only the differences. The loaded part_list is kept as originalGoods together with a snapshot of
 * its quantities, and goods is the working list given to the adapter. Both lists hold the same
 * GoodsModel objects, so quantity edits show in each, and diffGoods compares them against the
 * snapshot. Replies are routed by the tags "request_purchase_order" and
 * "request_change_recommend". Removal runs deleteSelected, then delete, then onDeleteConfirmed,
 * then removeGoods, and changes only the local list until the next submit.
 */
package com.eldaren.prints.engineer.ui.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.mall.adapter.GoodsCartAdapter;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.mall.GoodsModel;
import com.eldaren.prints.engineer.models.mall.PurchaseOrderModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendDetailActivity extends BaseActivity implements View.OnClickListener, ApiCallback {
    public static final String TAG = GoodsListActivity.class.getSimpleName();
    /**
     * 0 means the id was missing, and onCreate then finishes without building views.
     */
    private int recommendId;
    private PurchaseOrderModel order;
    /**
     * Index-aligned with originalGoods and holds each part's num as loaded, because edits on the
     * shared objects overwrite the num in originalGoods too.
     */
    private int[] quantities;
    private boolean canChange;

    private LinearLayout addGoodsLayout;
    private ListView listView;
    private GoodsCartAdapter adapter;
    private ImageView avatarIv;
    private TextView nameTv, timeTv, companyTv, statusTv, orderNumTv;
    private ConfirmDialog confirmDialog;
    private List<GoodsModel> originalGoods = new ArrayList<>();
    private List<GoodsModel> goods = new ArrayList<>();
    /**
     * Package-visible and null until assigned from outside this class. deleteSelected reads it.
     */
    List<GoodsModel> selectedGoods = null; // 选中的商品
    private Button submitButton;// 提交推荐按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_detail);
        Intent intent = getIntent();
        if (intent != null) {
            recommendId = intent.getIntExtra("extra_recommend_id", 0);
            canChange = intent.getBooleanExtra("extra_can_change", false);
        }

        // Unlike the purchase-note screen, this returns after finish(), so no views are built and
        // no request is sent.
        if (recommendId == 0) {
            ToastUtils.showToastRes(R.string.text_extra_error);
            finish();
            return;
        }

        initViews();
    }

    private void initViews() {
        setPrintsTitle(R.string.text_mall_pn_title);
        findViewById(R.id.back_layout).setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.submit_order_btn);
        submitButton.setOnClickListener(this);
        avatarIv = (ImageView) findViewById(R.id.user_icon_iv);
        nameTv = (TextView) findViewById(R.id.user_name_tv);
        timeTv = (TextView) findViewById(R.id.purchase_time_tv);
        companyTv = (TextView) findViewById(R.id.company_tv);
        statusTv = (TextView) findViewById(R.id.status_tv);
        addGoodsLayout = (LinearLayout) findViewById(R.id.add_goods_layout);
        orderNumTv = (TextView) findViewById(R.id.order_num_tv);
        listView = (ListView) findViewById(R.id.x_list);
        // The adapter starts in mode 0, and the loaded order's status replaces that mode in
        // onSuccess.
        adapter = new GoodsCartAdapter(this, 0);
        adapter.setChangeListener(new RecommendDetailGoodsCallback(this));
        listView.setAdapter(adapter);
        addGoodsLayout.setOnClickListener(this);
        // Without permission to change, the edit button is hidden and submitting stays disabled
        // for the whole visit.
        if (!canChange) {
            hideNextButton();
            submitButton.setEnabled(false);
        }
        adapter.setAllowDetail(canChange);

        loadOrder(true);
    }

    /**
     * 请求订单详细数据
     */
    private void loadOrder(boolean isRefresh) {
        if (isRefresh) {
            showDialog(R.string.text_dialog_waiting, false);
        }
        ServerRequests.queryRecommendDetail(this, recommendId, this, "request_purchase_order");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.next_step_layout:
                // Leaving edit mode computes the differences. A non-empty diff enables
                // submit-again and sets the adapter mode to 0, while an empty diff keeps
                // submitting disabled. The add-goods row is shown only during edit mode.
                if (adapter.isEditMode()) {
                    setNextButton_Button(R.string.text_edit, R.color.prints_theme_new, this);
                    adapter.setEditMode(false);
                    List<GoodsModel> list = diffGoods();
                    if (list.size() != 0) {
                        submitButton.setText(R.string.text_mall_goods_submit_again);
                        submitButton.setEnabled(true);
                        adapter.setMode(0);
                        ToastUtils.showToastRes(R.string.text_change_success);
                    } else {
                        submitButton.setText(R.string.text_mall_goods_already_submit);
                        submitButton.setEnabled(false);
                        ToastUtils.showToastRes(R.string.text_no_change);
                    }
                    addGoodsLayout.setVisibility(View.GONE);
                } else {
                    setNextButton_Button(R.string.text_finish, R.color.prints_theme_new, this);
                    adapter.setEditMode(true);
                    submitButton.setEnabled(false);
                    addGoodsLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.add_goods_layout:
                Navigator.startGoodsList(RecommendDetailActivity.this, false, true, 256);
                break;
            case R.id.submit_order_btn:
                // Nothing is sent when the diff is empty. On success the screen finishes.
                List<GoodsModel> list = diffGoods();
                if (list != null && list.size() != 0) {
                    ServerRequests.submitPartRecommend(this, order.getRecommend_id(), list,
                            this, "request_change_recommend");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is -1, so the two checks never both pass for one result, and a RESULT_OK
        // result adds goods whatever the request code.
        if (resultCode == RESULT_OK) {
            addGoodsFromIntent(data);
        }
        if (resultCode == 111 && requestCode == 258) {
            addGoodsFromIntent(data);
        }
    }

    /**
     * Merges by part id in the same way as the purchase-note screen: an existing part has its num
     * increased, which also changes the shared original object, and a new part is appended.
     */
    private void addGoodsFromIntent(Intent data) {// 添加配件后，将配件放入购物车中并刷新
        if (data != null) {
            GoodsModel good = (GoodsModel) data.getSerializableExtra("return_extra_good");
            if (good != null) {
                boolean ex = false;
                for (GoodsModel itemGood : goods) {
                    if (itemGood.getPart_id() == good.getPart_id()) {
                        itemGood.setNum(itemGood.getNum() + good.getNum());
                        ex = true;
                        break;
                    }
                }
                if (!ex) {
                    goods.add(good);
                }
            }
            adapter.setGoodsList(goods);
        }
    }

    /**
     * 删除选中的商品
     *
     * @param msgId 提示msg的资源id
     */
    void deleteSelected(int msgId) {
        if (selectedGoods != null && selectedGoods.size() > 0) {
            int[] array = new int[selectedGoods.size()];
            for (int i = 0; i < selectedGoods.size(); i++) {
                // Part ids are used, because removal here is local and matches on part id.
                array[i] = selectedGoods.get(i).getPart_id();
            }
            delete(msgId, array);
        } else {
            ToastUtils.showToastRes(R.string.text_mall_goods_select);
        }
    }

    /**
     * 删除选中的商品
     */
    private void delete(int msgId, int[] array) {
        if (confirmDialog == null) {
            confirmDialog = ConfirmDialog.create(this);
        }
        // With exactly one goods left, the dialog shows the can-not-delete message and binds
        // RecommendDetailClickListener instead of the ids listener, so this path does not remove
        // the last part.
        if (goods.size() != 1) {
            confirmDialog.setMessage(msgId).setConfirmListener(RecommendDetailIdsClickListener.create(this, array));
            confirmDialog.show();
        } else {
            confirmDialog.setMessage(R.string.text_mall_goods_can_not_delete).setConfirmListener(RecommendDetailClickListener.create(this));
            confirmDialog.show();
        }
    }

    @Override
    public void onSuccess(JSONObject json, int responseCode, String desc, String tag) {
        closeDialog();
        if (responseCode == 0) {
            if ("request_purchase_order".equals(tag)) {
                // The order is parsed from the whole reply, and part_list is parsed separately
                // below.
                this.order = new Gson().fromJson(json.toString(), new RecommendDetailOrderTypeToken(this).getType());
                ImageLoader.getInstance().loadAvatar(order.getAv(), avatarIv, R.mipmap.icon_default_user_avatar,
                        R.mipmap.icon_default_user_avatar, true);
                nameTv.setText(order.getName());
                timeTv.setText(order.getTime());
                companyTv.setText(order.getCompany_name());
                try {
                    // Status 1 shows text_mall_nice_no and is the only status that keeps editing
                    // available. Any other status hides the edit button and turns off detail in
                    // the adapter.
                    statusTv.setText(order.getStatus() == 1 ? R.string.text_mall_nice_no : R.string.text_mall_nice_ok);
                    orderNumTv.setText(getString(R.string.text_recommend_order, order.getRecommend_id()));
                    if (order.getStatus() != 1) {
                        hideNextButton();
                        adapter.setAllowDetail(false);
                    }
                    adapter.setMode(order.getStatus());

                    // goods is refilled with the very objects held in originalGoods, after their
                    // quantities were copied into quantities. If part_list is absent, goods keeps
                    // its previous contents.
                    if (json.has("part_list")) {
                        this.originalGoods = new Gson().fromJson(json.getString("part_list"),
                                new RecommendDetailGoodsTypeToken(this).getType());
                        quantities = new int[originalGoods.size()];
                        for (int i = 0; i < originalGoods.size(); i++) {
                            quantities[i] = originalGoods.get(i).getNum();
                        }
                        goods.clear();
                        goods.addAll(originalGoods);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                adapter.setGoodsList(goods);
                refreshButtons();
            } else if ("request_change_recommend".equals(tag)) {
                finish();
            }
        } else {
            // Only -1 gets a message for a rejected change. Other failure codes just close the
            // dialog.
            if ("request_change_recommend".equals(tag)) {
                if (responseCode == -1) {
                    ToastUtils.showToastRes(R.string.text_can_not_change);
                }
            }
        }
    }

    /**
     * 刷新按钮状态，隐藏或显示入口
     */
    private void refreshButtons() {
        // Runs only after the order has been parsed in onSuccess, so order is set by then. Outside
        // the done status, the edit button appears only when the caller allowed changes.
        if (order.isDoneStatus()) {
            hideNextButton();
        } else {
            if (canChange) {
                setNextButton_Button(R.string.text_edit, R.color.prints_theme_new, this);
            }
        }
    }

    @Override
    public void onError() {
        closeDialog();
    }

    /**
     * Removes only the goods whose part id is array[0], and only from the local list. The server
     * learns of it through the diff on submit.
     */
    final void onDeleteConfirmed(int[] array, View view) {
        try {
            confirmDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        removeGoods(array[0]);
    }

    private void removeGoods(int partId) {// 从列表中去除该配件id的商品
        for (GoodsModel good : goods) {
            if (good.getPart_id() == partId) {
                // Breaking right after remove stops the for-each loop before it would continue
                // over the changed list.
                goods.remove(good);
                adapter.setGoodsList(goods);
                break;
            }
        }
        // With no goods left, the list and the edit button are hidden and the submit button is
        // disabled with the already-submitted text.
        if (goods.size() == 0) {
            listView.setVisibility(View.GONE);
            hideNextButton();
            submitButton.setEnabled(false);
            submitButton.setText(R.string.text_mall_goods_already_submit);
        }
    }

    /**
     * Dismisses the shared confirm dialog and prints any exception. Its View parameter fits a
     * click-listener hook.
     */
    void dismissDialog(View v) {
        try {
            confirmDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: the loaded parts are A with num 2 and B with num 3, A is edited to 5, C is added
     * with num 1, and B is removed. The first loop adds A, because 5 differs from the snapshot 2,
     * and adds C with type 1 as new. The second loop adds B with type 2 as removed, and skips A
     * because it is already present. The result is [A, C, B]. Changed goods keep their existing
     * type.
     */
    private List<GoodsModel> diffGoods() {
        List<GoodsModel> temp = new ArrayList<>();
        for (int i = 0; i < goods.size(); i++) {
            GoodsModel good = goods.get(i);
            boolean ex = false;// 是否在原列表中
            boolean sameNum = false;
            for (int j = 0; j < originalGoods.size(); j++) {
                if (good.getPart_id() == originalGoods.get(j).getPart_id()) {
                    if (good.getNum() == quantities[j]) {
                        ex = true;
                        sameNum = true;
                    } else {
                        ex = true;
                    }
                }
            }
            if (!ex) {// 不在原列表中，是新增商品
                good.setType(1);
                temp.add(good);
            } else if (!sameNum) {// 在原列表中的，看是否修改了商品数量
                temp.add(good);
            }
        }

        for (int i = 0; i < originalGoods.size(); i++) {
            GoodsModel good = originalGoods.get(i);
            boolean ex = false;
            boolean sameNum = false;
            for (int j = 0; j < goods.size(); j++) {
                if (goods.get(j).getPart_id() == good.getPart_id()) {
                    // This compares the original object's current num with the snapshot. Because
                    // the objects are shared with goods, this detects edits made through the
                    // working list.
                    if (good.getNum() == quantities[i]) {
                        ex = true;
                        sameNum = true;
                    } else {
                        ex = true;
                    }
                }
            }
            if (!ex) {// 不在当前列表中，是删除的商品
                good.setType(2);
                temp.add(good);
            } else if (!sameNum) {// 数量已修改，尚未加入时才加入
                // Prevents a duplicate when the first loop already added this part for a quantity
                // change.
                boolean eee = false;
                for (GoodsModel temp1 : temp) {
                    if (good.getPart_id() == temp1.getPart_id()) {
                        eee = true;
                        break;
                    }
                }
                if (!eee) {
                    temp.add(good);
                }
            }
        }
        return temp;
    }
}
