/*
 * Builds a purchase order of parts and submits it for a company. The int extra "extra_from" picks
 * the flow: 1 is the chat flow, where chat and company ids come from extras and goods are only
 * collected locally; any other value loads the server shopping cart, lets the user pick the
 * company and edit quantities, and deletes on the server. Every request goes through
 * ServerRequests with this activity as ApiCallback and a tag string, and onSuccess routes the
 * reply by comparing that tag. goodsList is the shared working list handed to the adapter, and
 * refreshButtons keeps the list container, edit button and submit button in step with it. Deletion
 * runs deleteSelected, then delete to show the confirm dialog, then onDeleteConfirmed.
 */
package com.eldaren.prints.engineer.ui.mall;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.mall.adapter.GoodsCartAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.CompanyModel;
import com.eldaren.prints.engineer.models.mall.GoodsModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加采购单
 */
public class PurchaseNoteActivity extends MallBaseActivity implements View.OnClickListener, ApiCallback {

    public static final String TAG4 = GoodsListActivity.class.getSimpleName();

    // 请求名
    private final String requestGetCart = "request_get_shopping_cart";//获取购物车中商品
    /**
     * Each tag is passed along with its request and returned as the tag argument of onSuccess,
     * where equals on these fields chooses the branch.
     */
    private final String requestDeleteGoods = "request_delete_goods_to_shopping_cart";//删除购物车中商品
    private final String requestSubmitOrder = "request_submit_order";// 提交采购订单
    private final String requestUpdateNum = "request_update_shopping_num";// 更新购物车中配件的数量

    /**
     * 1 selects the chat flow. Any other value, including -1 when the extra is absent, uses the
     * shopping-cart flow.
     */
    int from;// 采购单来源

    // 接口参数
    private int facId, chatType, chatTo, chatGroupType;
    /**
     * facName and facId come from the extras in the chat flow, or from the company picker result
     * (request 256) in the cart flow. The submit click refuses to send only when facName is empty
     * and facId is still 0.
     */
    private String facName;

    private LinearLayout listLayout;// 配件列表容器
    private ListView listView; // 购物车中产品列表
    private LinearLayout addGoodsLayout;// 添加商品按钮
    private View contentLayout;// 配件列表和提交配件的按钮
    private Button submitButton;// 提交配件按钮
    private View chooseObjLayout;
    private TextView companyLabelTv, companyTv;

    private GoodsCartAdapter adapter;// 购物车中商品列表的adapter

    private List<GoodsModel> goodsList = new ArrayList<>();// 购物车中的商品列表
    /**
     * Package-visible and null until assigned from outside this class. deleteSelected builds its
     * ids from it, and a successful delete removes these same objects from goodsList.
     */
    List<GoodsModel> selectedGoods = null; // 选中的商品
    private CompanyModel company;
    /**
     * Matches connectivity-change broadcasts. The receiver is registered in onCreate and
     * unregistered in onDestroy.
     */
    private IntentFilter connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    private NetworkReceiver networkReceiver;
    /**
     * Created lazily in delete and reused for every later delete.
     */
    private ConfirmDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);

        // 获取启动时的intent
        Intent intent = getIntent();
        if (intent != null) {
            from = intent.getIntExtra("extra_from", -1);
            if (from == 1) {
                chatType = intent.getIntExtra("extra_chat_type", -1);
                chatTo = intent.getIntExtra("extra_chat_to", -1);
                chatGroupType = intent.getIntExtra("extra_chat_gtype", -1);
                facId = intent.getIntExtra("extra_fac_id", -1);
                facName = intent.getStringExtra("extra_fac_name");

                // Because && binds tighter than ||, chat type 0 needs chatTo, and chat type 1
                // needs both the group type and the factory id. Other chat types pass. finish()
                // does not end onCreate, so the widgets are still built and the receiver still
                // registered.
                if (chatType == 0 && chatTo == -1
                        || chatType == 1 && (chatGroupType == -1 || facId == -1)) {
                    ToastUtils.showToastRes(R.string.text_error_extra_error);
                    finish();
                }
            }
        } else {
            ToastUtils.showToastRes(R.string.text_error_extra_error);
            finish();
        }

        initWidget();
        // Only the cart flow loads from the server. The chat flow starts empty and is filled from
        // goods-list results (request 257).
        if (from != 1) {
            requestCart(true);
        }

        networkReceiver = new NetworkReceiver(this);
        registerReceiver(networkReceiver, connectivityFilter);
    }

    private void initWidget() {
        setPrintsTitle(R.string.text_mall_pn_title);
        findViewById(R.id.back_layout).setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.submit_order_btn);
        submitButton.setOnClickListener(this);
        companyLabelTv = (TextView) findViewById(R.id.company_lable_tv);
        companyTv = (TextView) findViewById(R.id.company_tv);
        contentLayout = findViewById(R.id.content_layout);
        listView = (ListView) findViewById(R.id.x_list);
        // The adapter also receives from, and its change listener is a PurchaseNoteGoodsCallback
        // bound to this activity.
        adapter = new GoodsCartAdapter(this, from);
        adapter.setChangeListener(new PurchaseNoteGoodsCallback(this));
        listView.setAdapter(adapter);
        chooseObjLayout = findViewById(R.id.choose_obj_layout);
        ImageView arrow = (ImageView) findViewById(R.id.my_benefit_arrow_iv);
        addGoodsLayout = (LinearLayout) findViewById(R.id.add_goods_container_layout);
        addGoodsLayout.setOnClickListener(this);
        listLayout = (LinearLayout) findViewById(R.id.list_layout);

        // In the chat flow the company is fixed by the extras, so the arrow is hidden and the
        // picker row gets no click listener.
        if (from == 1) {
            arrow.setVisibility(View.GONE);
            companyTv.setTextColor(Color.BLACK);
            companyTv.setText(facName);
        } else {
            arrow.setVisibility(View.VISIBLE);
            chooseObjLayout.setOnClickListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            // Toggles edit mode, and submitting is disabled while editing. Leaving edit mode in
            // the cart flow first pushes the selected quantities to the server through submitCart.
            case R.id.next_step_layout:
                if (!adapter.isEditMode()) {
                    setNextButton_Button(R.string.text_finish, R.color.prints_theme_new, this);
                    adapter.setEditMode(true);
                    submitButton.setEnabled(false);
                } else {
                    if (from != 1) {// 来自聊天的采购单不更新购物车中的数量
                        submitCart();
                    }
                    setNextButton_Button(R.string.text_edit, R.color.prints_theme_new, this);
                    adapter.setEditMode(false);
                    submitButton.setEnabled(true);
                }
                break;
            // The request codes decide how onActivityResult treats the result: 257 merges the
            // returned goods locally, and 259 reloads the cart.
            case R.id.add_goods_container_layout:
                if (from == 1) {
                    Navigator.startGoodsList(this, false, true, 257);
                } else {
                    Navigator.startGoodsList(this, true, true, 259);
                }
                break;
            case R.id.choose_obj_layout:
                Navigator.startRecommendCompany(this, true, 256);
                break;
            case R.id.submit_order_btn:
                // Example: before any company is picked, facName is null and facId is 0, so only a
                // toast is shown.
                if (TextUtils.isEmpty(facName) && facId == 0) {
                    ToastUtils.showToastRes(R.string.text_mall_part_recommend_obj);
                    return;
                }
                submitOrder();
                break;
            default:
                break;
        }
    }

    /**
     * 删除选中的商品
     *
     * @param msgId 提示msg的资源id
     */
    void deleteSelected(int msgId) {
        // For two selected goods the array has length 2. The chat flow uses part ids, which
        // removeGoods matches against. The cart flow uses cart entry ids, which deleteGoods sends
        // to the server.
        if (selectedGoods != null && selectedGoods.size() > 0) {
            int[] array = new int[selectedGoods.size()];
            for (int i = 0; i < selectedGoods.size(); i++) {
                if (from == 1) {
                    array[i] = selectedGoods.get(i).getPart_id();
                } else {
                    array[i] = selectedGoods.get(i).getId();
                }
            }
            delete(msgId, array);
        } else {
            ToastUtils.showToastRes(R.string.text_mall_goods_select);
        }
    }

    /**
     * 通过跳转界面的传入判断是从哪里进入到本界面的，若是则从中获取相应的信息
     *
     * @param requestCode 标识启动本界面的intent
     * @param resultCode  结果码，结果码为RESULT_CANCEL，该处理什么都不做
     * @param data        传入的intent参数
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 259 reloads the cart, 256 takes the chosen company, and 257 merges the returned goods. A
        // result code of 111 with data also merges goods, whatever the request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 259:
                    startEditing();
                    break;
                case 256:
                    if (data != null) {
                        try {
                            // The cast and reads sit inside the try. A missing or wrong-typed
                            // extra is printed, and facName and facId keep their earlier values,
                            // because the exception happens before they are assigned.
                            company = (CompanyModel) data.getSerializableExtra("return_extra_selected_company");
                            companyTv.setVisibility(View.VISIBLE);
                            companyLabelTv.setText(R.string.text_mall_part_recommend_obj1);
                            facName = company.getName();
                            companyTv.setTextColor(Color.BLACK);
                            companyTv.setText(facName);
                            facId = company.getId();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 257:
                    addGoodsFromIntent(data);
                    break;
            }
        } else if (resultCode == 111 && data != null) {
            addGoodsFromIntent(data);
        }
    }

    /**
     * Reloads the cart after goods were added from the cart flow, then resets to non-edit mode
     * with submitting enabled.
     */
    private void startEditing() {
        requestCart(true);
        adapter.setEditMode(false);
        setNextButton_Button(R.string.text_edit, R.color.prints_theme_new, this);
        submitButton.setEnabled(true);
    }

    /**
     * Goods are merged by part id. Example: the list holds part 7 with num 2 and the result holds
     * part 7 with num 3, so the row becomes num 5 and no row is added. The adapter and buttons are
     * refreshed even when the intent carries no goods.
     */
    private void addGoodsFromIntent(Intent data) {// 添加配件后，将配件放入购物车中并刷新
        if (data != null) {
            GoodsModel good = (GoodsModel) data.getSerializableExtra("return_extra_good");
            if (good != null) {
                boolean ex = false;
                for (GoodsModel itemGood : goodsList) {
                    if (itemGood.getPart_id() == good.getPart_id()) {
                        itemGood.setNum(itemGood.getNum() + good.getNum());
                        ex = true;
                        break;
                    }
                }
                if (!ex) {
                    goodsList.add(good);
                }
            }
            adapter.setGoodsList(goodsList);
            listLayout.setVisibility(View.VISIBLE);
            setNextButton_Button(R.string.text_edit, R.color.prints_theme_new, this);
            adapter.setEditMode(false);
            submitButton.setEnabled(true);
        }
    }

    /**
     * Only goods selected in the adapter are sent, each as an object with "part_model" and "num".
     * A JSONException drops that entry, and nothing is sent when nothing is selected.
     */
    private void submitCart() {// 提交购物车，只是提交所有的选择配件
        Map<Integer, GoodsModel> map = adapter.getSelectedGoods();
        if (map != null && map.size() > 0) {
            JSONArray array = new JSONArray();
            for (Map.Entry<Integer, GoodsModel> entry : map.entrySet()) {
                GoodsModel good = entry.getValue();
                JSONObject object = new JSONObject();
                try {
                    object.accumulate("part_model", good.getPart_model());
                    object.accumulate("num", good.getNum());
                    array.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            updateShoppingNum(array);
        }
    }

    /**
     * The reply comes back as requestUpdateNum. On success it only closes the dialog, and on
     * failure it shows a toast.
     */
    void updateShoppingNum(JSONArray array) {// 请求接口更新选中的配件的数量
        showDialog(R.string.text_dialog_waiting, false);
        ServerRequests.submitPartArray(this, array, this, requestUpdateNum);
    }

    /**
     * isRefresh only controls the waiting dialog. onSuccess and onError close it in either case.
     */
    void requestCart(boolean isRefresh) {// 请求购物车中的配件
        if (isRefresh) {
            showDialog(R.string.text_dialog_waiting, false);
        }
        ServerRequests.requestRecommendConfig(this, this, requestGetCart);
    }

    private void deleteGoods(int[] ids) {// 删除购物车中的商品
        showDialog(R.string.text_dialog_waiting, false);
        ServerRequests.submitPartIds(this, ids, this, requestDeleteGoods);// 删除购物车中的配件
    }

    /**
     * 提交采购单，调用ServerRequests中的submitPartList的方法
     */
    private void submitOrder() {
        // Sends the whole goodsList, not only the selected goods, together with the chat fields
        // read in onCreate.
        showDialog(R.string.text_dialog_waiting, false);
        ServerRequests.submitPartList(this, facId, 2, goodsList, "", from, chatType,
                chatTo, chatGroupType, this, requestSubmitOrder);
    }

    @Override
    public void onSuccess(JSONObject json, int responseCode, String desc, String tag) {
        // Every reply closes the waiting dialog first, whichever request it answers.
        closeDialog();
        if (responseCode == 0) {
            if (requestGetCart.equals(tag)) {// 成功获取到购物车中的配件信息
                List<GoodsModel> temp = null;
                try {
                    if (json.has("part_list")) { // 判断字符串中的键名是否存在
                        temp = new Gson().fromJson(json.get("part_list").toString(),
                                new PurchaseNoteGoodsTypeToken(PurchaseNoteActivity.this).getType());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The list is cleared even when part_list is missing or parsing fails. The adapter
                // is only given the list when parsing produced one, and refreshButtons then hides
                // the empty list container.
                goodsList.clear();
                if (temp != null) {
                    goodsList.addAll(temp);
                    adapter.setGoodsList(goodsList);
                }
                refreshButtons();
            } else if (requestDeleteGoods.equals(tag)) {// 删除购物车中的商品成功
                ToastUtils.showToastRes(R.string.text_mall_goods_delete_success);
                // Removes every goods equal to an entry of selectedGoods, which is the selection
                // the delete ids were built from.
                goodsList.removeAll(selectedGoods);
                adapter.notifyDataSetChanged();

                refreshButtons();
            } else if (requestSubmitOrder.equals(tag)) {// 提交采购单成功
                ToastUtils.showToastRes(R.string.text_mall_part_recommend_success);
                // RESULT_OK tells the starting screen that the order was submitted.
                setResult(RESULT_OK);
                finish();
            } else if (requestUpdateNum.equals(tag)) {
            }
        } else {
            // On failure, -1 shows text_mall_error1. For order submission, -2 shows
            // text_mall_error2. Any other code shows the generic server error. Only a failed cart
            // load resyncs the buttons.
            if (requestGetCart.equals(tag)) {// 获取购物车失败
                refreshButtons();
                if (responseCode == -1) {
                    ToastUtils.showToastRes(R.string.text_mall_error1);
                } else {
                    ToastUtils.showToastRes(R.string.text_server_error);
                }
            }
            if (requestSubmitOrder.equals(tag)) {// 提交采购单失败
                if (responseCode == -1) {
                    ToastUtils.showToastRes(R.string.text_mall_error1);
                } else if (responseCode == -2) {
                    ToastUtils.showToastRes(R.string.text_mall_error2);
                } else {
                    ToastUtils.showToastRes(R.string.text_server_error);
                }
            } else if (requestDeleteGoods.equals(tag)) {// 删除购物车中的商品失败
                if (responseCode == -1) {
                    ToastUtils.showToastRes(R.string.text_mall_error1);
                } else {
                    ToastUtils.showToastRes(R.string.text_server_error);
                }
            } else if (requestUpdateNum.equals(tag)) {// 更新购物车中的商品的数量失败
                if (responseCode == -1) {
                    ToastUtils.showToastRes(R.string.text_mall_error1);
                } else {
                    ToastUtils.showToastRes(R.string.text_server_error);
                }
            }
        }
    }

    @Override
    public void onError() {
        // A failed request only closes the dialog and resyncs the buttons; goodsList is left
        // unchanged.
        closeDialog();
        refreshButtons();
    }

    /**
     * The dismiss is wrapped so that a dialog failure still lets the deletion run. The cart flow
     * deletes every id on the server, while the chat flow removes locally only the goods whose
     * part id is array[0].
     */
    final void onDeleteConfirmed(int[] array, View view) {
        try {
            confirmDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (from != 1) {
            deleteGoods(array);
        } else {
            removeGoods(array[0]);
        }
    }

    /**
     * 刷新按钮状态，隐藏或显示入口
     */
    private void refreshButtons() {
        // An empty list hides the container and the edit button and disables submitting. Otherwise
        // the edit button reads finish in edit mode or edit outside it, and submitting is allowed
        // only outside edit mode.
        if (goodsList == null || goodsList.size() == 0) {
            listLayout.setVisibility(View.GONE);
            hideNextButton();
            submitButton.setEnabled(false);
        } else {
            listLayout.setVisibility(View.VISIBLE);
            if (adapter.isEditMode()) {
                setNextButton_Button(R.string.text_finish, R.color.prints_theme_new, this);
                submitButton.setEnabled(false);
            } else {
                setNextButton_Button(R.string.text_edit, R.color.prints_theme_new, this);
                submitButton.setEnabled(true);
            }
        }

    }

    private void removeGoods(int partId) {// 从列表中去除该配件id的商品
        for (GoodsModel goods : goodsList) {
            if (goods.getPart_id() == partId) {
                // Breaking right after remove stops the for-each loop from continuing over the
                // changed list, which would throw ConcurrentModificationException.
                goodsList.remove(goods);
                adapter.setGoodsList(goodsList);
                break;
            }
        }
        if (goodsList.size() == 0) {
            listLayout.setVisibility(View.GONE);
            hideNextButton();
            submitButton.setEnabled(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers the first showing in the chat flow, when no goods have been added yet.
        if (goodsList == null || goodsList.size() == 0) {
            listLayout.setVisibility(View.GONE);
            hideNextButton();
            submitButton.setEnabled(false);
        }
    }

    private void delete(int msgId, int[] array) {
        if (confirmDialog == null) {
            confirmDialog = ConfirmDialog.create(this);
        }
        // The confirm listener is rebound on every call, so the reused dialog always acts on the
        // ids of the current selection.
        confirmDialog.setMessage(msgId).setConfirmListener(PurchaseNoteIdsClickListener.create(this, array));
        confirmDialog.show();
    }
}
