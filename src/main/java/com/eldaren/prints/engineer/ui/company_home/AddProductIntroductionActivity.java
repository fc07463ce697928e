/*
 * Creates a product introduction (mode 1), or edits one passed in the intent (mode 2), with a
 * name, a description and up to six pictures shown in a grid. In imagePaths, server pictures start
 * with "http", local files are plain paths, and the "add_image_tag" marker is the tappable add
 * cell while there is room. Tapping that cell asks for storage and camera permission, opens the
 * picker, crops the chosen image to 4:3 and hands the result to AddProductIntroHandler. Saving
 * compresses and uploads the local pictures and collects their keys after the existing picKeys for
 * submitProduct. The request carries the "createProduct" tag, and onSuccess answers it by
 * finishing.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapters.ImageDeleteCallback;
import com.eldaren.prints.engineer.adapters.ReportImageAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.ImageBean;
import com.eldaren.prints.engineer.models.company_home.ProductDetailModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.CropImageActivity;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.upload.UploadManager;
import com.eldaren.prints.engineer.util.AlertHelper;
import com.eldaren.prints.engineer.util.BitmapUtils2;
import com.eldaren.prints.engineer.util.FileUtils;
import com.eldaren.prints.engineer.util.ImagePicker;
import com.eldaren.prints.engineer.util.LogUtils;
import com.eldaren.prints.engineer.util.ToastUtils;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建或编辑产品介绍
 */

public class AddProductIntroductionActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ImageDeleteCallback, ApiCallback {
    /**
     * Intent extra key for the product id that edit mode sends as the update target.
     */
    public static String EXTRA_PRODUCT_ID = "extra_product_id";
    @BindView(R.id.et_add_product_introducatin_name)
    EditText mEtName;

    @BindView(R.id.et_add_product_introducatin_desc)
    EditText mEtDesc;

    @BindView(R.id.id_myGridView)
    GridView mGridView;
    private int productId;
    /**
     * Keys sent with the product: uploadImages fills it with the existing picKeys first, then one
     * key per successful upload.
     */
    private List<String> uploadedKeys = new ArrayList<>();

    private ConfirmDialog pickerDialog;

    /**
     * Grid entries in display order; while there are fewer than six, the last entry is the
     * add_image_tag marker.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    ReportImageAdapter imageAdapter;
    //图片最多上传6张
    private int mode; //模式，1 为创建，2 为编辑


    /**
     * Successful uploads in the current batch; uploadImages resets it and onUploadResult compares
     * it with the batch size.
     */
    private int uploadedCount;

    /**
     * Server keys of pictures the product already had. removeImage drops entries here at the same
     * index as in imagePaths, which lines up while remote pictures sit at the start of imagePaths
     * in key order, as initImageGrid loads them.
     */
    private List<String> picKeys = new ArrayList<>();

    void onCameraPermission(Boolean granted) {
        if (granted) {
            pickImage();
        } else {
            AlertHelper.showOkByResId(this, R.string.text_open_camera_permission, R.string.text_open_app_permission, null);
        }
    }

    /**
     * Runs from the delete confirmation: it dismisses that dialog, removes the entry if the index
     * is in range, and restores the add marker when there is room. For example, with six pictures
     * and no marker, deleting one leaves five and the marker is appended as the sixth entry.
     */
    void removeImage(int index, View view) {
        try {
            pickerDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        int size = imagePaths.size();
        if (index >= 0 && index < size) {
            String remove;
            try {
                remove = imagePaths.remove(index);
                // A remote picture also loses its key so it is not resubmitted; local files have
                // no key yet.
                if (remove.startsWith("http")) {
                    picKeys.remove(index);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int size1 = imagePaths.size();
        if (size1 < 6) {
            if (!"add_image_tag".equals(imagePaths.get(size1 - 1))) {
                imagePaths.add("add_image_tag");
            }
        }
        imageAdapter.setImages(imagePaths);
    }

    /**
     * Passes the same path as both source and destination, with a fixed 4:3 aspect; request code 1
     * is read back in onActivityResult's case 1.
     */
    private void cropImage(String path, boolean fromPhotoList) {
        Intent intent = new Intent(this, CropImageActivity.class);
        intent.putExtra("extra_image_old_path_tag", path);
        intent.putExtra("extra_image_save_path_tag", path);
        intent.putExtra("extra_image_from_photo_list_tag", fromPhotoList);
        intent.putExtra("extra_keeping_aspect_ratio_tag", true);
        intent.putExtra("extra_image_aspect_ratio_x", 4);
        intent.putExtra("extra_image_aspect_ratio_y", 3);
        startActivityForResult(intent, 1);

    }

    private void initTitleAndViews() {
        if (1 == mode) {
            setPrintsTitle(R.string.text_product_create_title);
        } else {
            setPrintsTitle(R.string.text_product_introduce_edit_title);
        }

        // Binding follows setPrintsTitle but precedes initImageGrid, which fills mEtName, mEtDesc
        // and mGridView.
        setNextButton_Button(R.string.text_save, this::onSaveClick);
        ButterKnife.bind(this);
        // 拦截根布局的点击
        findViewById(R.id.root).setOnClickListener(view -> {
        });
    }

    private ProductDetailModel product;

    private void initExtras() {

    }

    private void initImageGrid() {
        // The handler is created before the edit-mode early return, so it exists even when no
        // product arrived.
        handler = new AddProductIntroHandler(this);
        if (mode == 2) {
            // In edit mode the product and its id come from the intent; without a product the grid
            // gets no adapter, and saveProduct returns at once.
            product = getIntent().getParcelableExtra("extra_data");
            productId = getIntent().getIntExtra(EXTRA_PRODUCT_ID, 0);
            if (product == null) {
                return;
            }

            if (!TextUtils.isEmpty(product.getName())) {
                mEtName.setText(product.getName());
                mEtName.setSelection(product.getName().length());
            }

            if (!TextUtils.isEmpty(product.getIntroduce())) {
                mEtDesc.setText(product.getIntroduce());
            }

            imagePaths.addAll(product.getPic());
            picKeys = product.getPic_key();
            ArrayList<String> stringList = (ArrayList<String>) product.getPic();

            //末尾是添加图片标记时，把图片插到标记之前
            if (imagePaths.size() > 0 && "add_image_tag".equals(imagePaths.get(imagePaths.size() - 1))) {
                imagePaths.addAll(imagePaths.size() - 1, stringList);
            }

            if (imagePaths.size() > 6) {
                imagePaths.remove(imagePaths.size() - 1);
            }

        }

        // Adds the add cell only while there is room: five pictures get it, six do not.
        if (imagePaths.size() < 6) {
            imagePaths.add("add_image_tag");
        }

        List<ImageBean> imageBeans = new ArrayList<>();

        for (String path : imagePaths) {
            imageBeans.add(new ImageBean().setLocalPath(path));
        }

        imageAdapter = new ReportImageAdapter(this, imagePaths, this);
        mGridView.setAdapter(imageAdapter);
    }

    void onSaveClick(View v) {
        saveProduct();
    }

    private void saveProduct() {
        if (mode == 2 && product == null) {
            return;
        }
        String name = mEtName.getText().toString().trim();
        String desc = mEtDesc.getText().toString().trim();
        // An unchanged edit closes the screen without a request, meaning the same trimmed name and
        // description and the same set of picture paths, with order and the add marker ignored.
        if (mode == 2) {
            List<String> currentPaths = new ArrayList<>(imagePaths);
            currentPaths.remove("add_image_tag");
            if (name.equals(product.getName()) && desc.equals(product.getIntroduce()) && sameElements(currentPaths, product.getPic())) {
                finish();
                return;
            }
        }

        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToastRes(R.string.text_product_name_notnull);
            return;
        }

        if (TextUtils.isEmpty(desc)) {
            ToastUtils.showToastRes(R.string.text_product_desc_notnull);
            return;
        }

        // hasPic is false when the grid holds only the add marker; then the product is sent
        // without a picture list, and otherwise the uploads run first.
        boolean hasPic;
        if (imagePaths != null) {
            if (imagePaths.size() == 1 && "add_image_tag".equals(imagePaths.get(0))) {
                hasPic = false;
            } else {
                hasPic = true;
            }
        } else {
            hasPic = false;
        }

        if (!hasPic) {
            //直接保存
            if (mode == 1) {
                ServerRequests.addProduct(this, name, desc, (List<String>) null, (ApiCallback) this, "createProduct");
            } else {
                ServerRequests.updateProduct(this,0,productId,name, desc, null,this,"createProduct");
            }
        } else {
            uploadImages();
        }
    }

    private void pickImage() {
        int maxNum;
        // Free slots are six minus the pictures already present: two pictures plus the marker give
        // size 3, so 6 - 2 = 4; without a marker at the end, the full 6 is allowed.
        if (imagePaths.size() > 0 && "add_image_tag".equals(imagePaths.get(imagePaths.size() - 1))) {
            maxNum = 6 - (imagePaths.size() - 1);
        } else {
            maxNum = 6;
        }
        ImagePicker.pickImages(this, maxNum, 0);
    }

    private void uploadImages() {
        showDialog(getString(R.string.text_uploading_image), false);

        // Clearing first keeps keys from an earlier save attempt out of this batch.
        uploadedKeys.clear();

        //把原来的key 也加入
        uploadedKeys.addAll(picKeys);

        List<String> paths = new ArrayList<>();
        for (String path : imagePaths) {
            // Only local files are uploaded; remote pictures keep their existing keys and the add
            // marker is skipped.
            if ("add_image_tag".equals(path) || path.startsWith("http")) {
                continue;
            }

            File pubDir = FileUtils.getImageDir();
            // Each picture is compressed into a new file in the image directory, named with the
            // current time, and that copy is what gets uploaded; the list is capped at six
            // entries.
            String imagePath = pubDir.getAbsolutePath() + File.separator + "trouble_" + System.currentTimeMillis() + ".jpg";
            BitmapUtils2.compressImage(this, path, imagePath);
            paths.add(imagePath);
            if (paths.size() > 6) {
                paths.remove(6);
            }
        }

        // With no local pictures there is nothing to wait for, so the product is submitted right
        // away with the existing keys.
        if (paths.size() == 0) {
            submitProduct();
        } else {
            int imageCount = paths.size();
            uploadedCount = 0;
            for (int i = 0; i < imageCount; i++) {
                String imagePath1 = paths.get(i);
                // Every callback carries the batch size so that onUploadResult can tell when the
                // last reply has arrived.
                UploadManager.getInstance().upload(imagePath1, 1,
                        (key, info, response) -> onUploadResult(imageCount, key, info, response));

            }

        }
    }

    private AddProductIntroHandler handler = null;

    /**
     * Counts each reply that carries data and adds its "key" when present; when the count reaches
     * the batch size, message 2 goes to the handler. A reply without data shows an error and
     * closes the progress dialog without counting, so that batch never reaches the count.
     */
    final void onUploadResult(int count, String imagePath, ResponseInfo info, JSONObject data) {
        if (data != null) {
            String resultKey = null;
            try {
                resultKey = data.getString("key");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (resultKey != null) {
                uploadedKeys.add(resultKey);
            }

            uploadedCount++;
            if (uploadedCount == count) {

                //说明已经上传完成
                handler.obtainMessage(2, null).sendToTarget();
            }
        } else {
            ToastUtils.showToastRes(R.string.text_error_upload_image_failed);
            closeDialog();
        }
    }

    /**
     * Reads the fields again at send time. Mode 1 creates the product and mode 2 updates
     * productId, and both are tagged "createProduct" for onSuccess.
     */
    public void submitProduct() {
        String name = mEtName.getText().toString().trim();
        String desc = mEtDesc.getText().toString().trim();
        if (mode == 1) {
            ServerRequests.addProduct(this, name, desc, uploadedKeys, this, "createProduct");
        } else {
            ServerRequests.updateProduct(this,0,productId,name, desc, uploadedKeys, this, "createProduct");
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @OnItemClick
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the add cell reacts; tapping a picture does nothing here.
        if ("add_image_tag".equals(imagePaths.get(position))) {
            // Storage and camera permission are requested together, and the result goes to
            // onCameraPermission.
            com.tbruyelle.rxpermissions.RxPermissions.getInstance(this)
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .subscribe(granted -> onCameraPermission(granted));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mode must be read before initTitleAndViews and initImageGrid, which both branch on it; a
        // missing extra means create.
        mode = getIntent().getIntExtra("extra_mode", 1);
        setContentView(R.layout.activity_add_product_introducation);
        initTitleAndViews();
        initExtras();
        initImageGrid();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    if (data != null) {
                        String path = data.getStringExtra("extra_image_save_path_tag");
                        List<String> strings = new ArrayList<>();
                        strings.add(path);
                        // The cropped path goes to the handler as message 3, wrapped in a
                        // one-element list, after a 50 ms delay.
                        handler.sendMessageDelayed(handler.obtainMessage(3, strings), 50);
                    }
                }
                break;
                case 4660: {

                    // Only the first selected image is cropped, even if several were returned.
                    ArrayList<String> stringExtra = data.getStringArrayListExtra("select_result");

                    if (stringExtra != null && stringExtra.size() > 0) {
                        cropImage(stringExtra.get(0), true);
                    }
                }
                break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                return;
        }
    }

    @Override
    public void onDeleteRequested(int position) {
        // One dialog is reused for every delete, and its confirm listener is replaced each time
        // with the tapped position.
        if (pickerDialog == null) {
            pickerDialog = ConfirmDialog.create(this);
        }

        pickerDialog.setMessage(R.string.text_delete_image_confirm).setConfirmListener(view -> removeImage(position, view));
        pickerDialog.show();
    }


    //判断2个list 元素是否相同
    public <T> boolean sameElements(List<T> list1, List<T> list2) {
        // Compares the lists as sets: order and duplicates are ignored and null counts as empty.
        // Unique elements of the shorter list go into same; each element of the longer list found
        // there moves to distinct, and one found in neither is added to same, so anything left
        // over means a mismatch. [a,b] against [b,a,a] ends with same empty and returns true;
        // [a,b] against [a,c] leaves [b,c] and returns false.
        List<T> same = new ArrayList<>();
        List<T> distinct = new ArrayList<>();

        List<T> small = list1 == null ? new ArrayList<>() : list1;
        List<T> big = list2 == null ? new ArrayList<>() : list2;

        if (small.size() > big.size()) {
            List<T> tmp = small;
            small = big;
            big = tmp;
        }

        for (T t : small) {
            if (!same.contains(t)) {
                same.add(t);
            }
        }

        for (T t : big) {
            if (same.contains(t)) {
                distinct.add(t);
                same.remove(t);
            } else {
                if (!distinct.contains(t)) {
                    same.add(t);
                }
            }
        }

        return same.isEmpty();
    }

    @Override
    public void onError() {
        closeDialog();
    }

    @Override
    public void onSuccess(JSONObject json, int actionType, String loadingMsg, String tag) {
        closeDialog();
        LogUtils.logInfo("AddProductIntroduction", "createProduct result-->" + json);

        // Creates and updates share this tag; both set an OK result, show a success toast and
        // finish.
        if (actionType == 0 && "createProduct".equals(tag)) {
            setResult(RESULT_OK);
            if (mode == 2) {
                ToastUtils.showToastRes(R.string.text_work_update_ok);
            } else {
                ToastUtils.showToast("创建成功");
            }
            finish();
        }

    }
}
