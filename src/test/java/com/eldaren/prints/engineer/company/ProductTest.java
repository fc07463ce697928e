/*
 * Exercises the company product screens against the test backend: listing, creating, paging,
 * editing, deleting, access by another company, and a photo upload. The list helper launches the
 * list with a company id and waits for its first reply. The shown helper counts only product rows.
 * addProduct seeds products through ServerRequests so that tests skip the add screen. Tests act as
 * the admin of company 1, except one that logs in as the customer company to see the list
 * read-only.
 */
package com.eldaren.prints.engineer.company;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.view.View;
import android.widget.ListView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.common.AppUrls;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.ui.company_home.AddProductIntroductionActivity;
import com.eldaren.prints.engineer.ui.company_home.ProductDetailActivity;
import com.eldaren.prints.engineer.ui.company_home.ProductDetailMoreActivity;
import com.eldaren.prints.engineer.ui.company_home.ProductIntroductionListActivity;
import com.eldaren.prints.engineer.util.AppPrefs;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A company's products, listed, viewed, created, edited and deleted. */
public class ProductTest extends CompanyCase {

    /**
     * Blocks on waitForReply, so the first page has arrived before the caller counts rows.
     */
    private static ProductIntroductionListActivity list(int companyId) {
        ProductIntroductionListActivity list = launch(ProductIntroductionListActivity.class,
                new Intent().putExtra("extra_company_id", companyId)).get();
        waitForReply();
        return list;
    }

    /**
     * The adapter count includes header and footer views: with one header, one footer and 10
     * products it reports 12, and this returns 10.
     */
    private static int shown(ProductIntroductionListActivity list) {
        ListView view = list.findViewById(R.id.xlistview);
        return view.getAdapter().getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount();
    }

    /**
     * Creates a product for the logged-in user's company straight through send, using "about "
     * plus the name as its description.
     */
    private static void addProduct(String name) {
        send(callback -> ServerRequests.addProduct(RuntimeEnvironment.getApplication(), name, "about " + name, null, callback, ""));
    }

    @Test
    public void createsProductThenListsAndViewsIt() {
        Sessions.loginAdmin();
        ProductIntroductionListActivity list = list(1);
        // Company 1 starts with no products, so the empty layout shows.
        assertTrue(list.findViewById(R.id.empty_layout).isShown());
        tap(list, R.id.next_step_layout);
        Intent started = nextStarted(list);
        AddProductIntroductionActivity add = launch(AddProductIntroductionActivity.class, started).get();
        // The name is checked first and the description second, each with its own toast, before
        // any request is sent.
        tap(add, R.id.next_step_layout);
        assertEquals(add.getString(R.string.text_product_name_notnull), lastToast());
        type(add, R.id.et_add_product_introducatin_name, "Toner refill");
        tap(add, R.id.next_step_layout);
        assertEquals(add.getString(R.string.text_product_desc_notnull), lastToast());
        type(add, R.id.et_add_product_introducatin_desc, "Refills for every copier we service");
        tap(add, R.id.next_step_layout);
        waitFor("created", add::isFinishing);

        // returnTo hands the finished add screen's result to the list, which then reloads and
        // shows one product.
        returnTo(list, started, add);
        waitFor("the product listed", () -> shown(list) == 1);
        // Position 1 skips the list's header row and opens the first product.
        tapItem(list, R.id.xlistview, 1);
        ProductDetailActivity detail = open(list, ProductDetailActivity.class);
        waitFor("the product", () -> !text(detail, R.id.tv_product_detail_name).isEmpty());
        assertEquals("Refills for every copier we service", text(detail, R.id.tv_product_detail_introduce));
        assertEquals("Stand-in Print Service Co.", text(detail, R.id.tv_product_detail_provider));
    }

    @Test
    public void listsProductsByPage() {
        Sessions.loginAdmin();
        // Eleven products exceed one page: the first load shows 10, and onLoadMore appends the
        // eleventh.
        for (int i = 1; i <= 11; i++) {
            addProduct("Part " + i);
        }
        ProductIntroductionListActivity list = list(1);
        assertEquals(10, shown(list));
        list.onLoadMore();
        waitFor("the second page", () -> shown(list) == 11);
    }

    @Test
    public void editsThenDeletesProduct() {
        Sessions.loginAdmin();
        addProduct("Drum unit");
        // Product id 1 is the product just added, the first one in this backend.
        ProductDetailActivity detail = launch(ProductDetailActivity.class, new Intent()
                .putExtra("extra_company_id", 1).putExtra("extra_product_id", 1)).get();
        waitFor("the product", () -> "Drum unit".equals(text(detail, R.id.tv_product_detail_name)));
        tap(detail, R.id.next_step_layout);
        Intent moreIntent = nextStarted(detail);
        ProductDetailMoreActivity more = launch(ProductDetailMoreActivity.class, moreIntent).get();

        tap(more, R.id.tv_product_detail_more_edit);
        Intent editIntent = nextStarted(more);
        AddProductIntroductionActivity edit = launch(AddProductIntroductionActivity.class, editIntent).get();
        assertEquals("Drum unit", text(edit, R.id.et_add_product_introducatin_name));
        type(edit, R.id.et_add_product_introducatin_name, "Drum unit, colour");
        tap(edit, R.id.next_step_layout);
        waitFor("saved", edit::isFinishing);
        returnTo(more, editIntent, edit);
        // Backing out of the more screen returns to the detail screen, which reloads and shows the
        // new name.
        tap(more, R.id.back_layout);
        returnTo(detail, moreIntent, more);
        waitFor("the new name", () -> "Drum unit, colour".equals(text(detail, R.id.tv_product_detail_name)));

        tap(detail, R.id.next_step_layout);
        moreIntent = nextStarted(detail);
        more = launch(ProductDetailMoreActivity.class, moreIntent).get();
        // Deleting finishes the more screen, and its result also finishes the detail screen; the
        // list is then empty again.
        tap(more, R.id.btn_product_detail_more_delete);
        confirm();
        ProductDetailMoreActivity deleting = more;
        waitFor("deleted", deleting::isFinishing);
        returnTo(detail, moreIntent, more);
        assertTrue(detail.isFinishing());
        assertTrue(list(1).findViewById(R.id.empty_layout).isShown());
    }

    @Test
    public void otherCompanyCannotAddOrChangeProducts() {
        Sessions.loginAdmin();
        addProduct("Fuser");
        // Logged in as the customer company, the user sees company 1's product, but the add button
        // and the detail's more button start nothing.
        Sessions.login(CUSTOMER_PHONE, Backend.ADMIN_PASSWORD);
        ProductIntroductionListActivity list = list(1);
        assertEquals(1, shown(list));
        tap(list, R.id.next_step_layout);
        assertNull(nextStarted(list));
        ProductDetailActivity detail = launch(ProductDetailActivity.class, new Intent()
                .putExtra("extra_company_id", 1).putExtra("extra_product_id", 1)).get();
        waitFor("the product", () -> "Fuser".equals(text(detail, R.id.tv_product_detail_name)));
        tap(detail, R.id.next_step_layout);
        assertNull(nextStarted(detail));
    }
    @Test
    public void createsProductWithPhoto() throws Exception {
        Sessions.loginAdmin();
        // Uploads need a qiniu token stored in AppPrefs; the test requests it the way the main
        // screen does and waits until index 1 holds one.
        ServerRequests.refreshQiniuTokenIfNeeded(RuntimeEnvironment.getApplication()); // as the main screen does
        waitFor("the qiniu tokens", () -> !AppPrefs.getQiniuToken(1).isEmpty());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "toner.jpg");
        // A real 40 by 30 JPEG is written to the cache so the upload has a file to send.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // Permissions are granted up front, so tapping the photo grid opens the picker instead of
        // asking for them.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AddProductIntroductionActivity add = launch(AddProductIntroductionActivity.class, new Intent().putExtra("extra_mode", 1)).get();
        GridView photos = add.findViewById(R.id.id_myGridView);
        // Grid position 0 starts the picker. Its result returns the file's path, then the crop
        // screen's result returns the same path.
        photos.performItemClick(null, 0, 0);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        Shadows.shadowOf(add).receiveResult(waitForStart(add), Activity.RESULT_OK, new Intent().putExtra("select_result", picked));
        Intent crop = nextStarted(add);
        Shadows.shadowOf(add).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("extra_image_save_path_tag", photo.getPath()));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the crop result is handled 50 ms later
        // One photo plus the add tile makes 2 entries.
        assertEquals(2, photos.getAdapter().getCount());

        type(add, R.id.et_add_product_introducatin_name, "Toner refill");
        type(add, R.id.et_add_product_introducatin_desc, "Refills for every copier we service");
        tap(add, R.id.next_step_layout);
        waitFor("uploaded and created", add::isFinishing);
        // The product is read back from the server with one picture whose URL begins with
        // AppUrls.PIC_URL, so the upload finished before the product was created.
        JSONObject info = send(callback -> ServerRequests.queryCompanyProduct(RuntimeEnvironment.getApplication(), 1, 1, callback, ""))
                .getJSONObject("info");
        assertEquals(1, info.getJSONArray("pic").length());
        assertTrue(info.getJSONArray("pic").getString(0).startsWith(AppUrls.PIC_URL));
    }
}
