/*
 * Drives the parts catalogue, a part's detail, recommending a part and the purchase note or cart
 * through their screens under Robolectric, after an admin login. The static helpers are also used
 * by the other test classes. pickPart chains three screens: the screen that opened the catalogue,
 * the catalogue, and a part's detail. Each screen is launched separately from the intent the
 * previous one started, so results are relayed back by hand. The cart test reopens its screen
 * after each change so that counts and quantities are read from the server's reply, not from the
 * old adapter.
 */
package com.eldaren.prints.engineer.mall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.models.mall.GoodsModel;
import com.eldaren.prints.engineer.ui.mall.GoodsDetailActivity;
import com.eldaren.prints.engineer.ui.company_account.RecommendCompanyActivity;
import com.eldaren.prints.engineer.ui.mall.GoodsListActivity;
import com.eldaren.prints.engineer.ui.mall.PurchaseNoteActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static com.eldaren.prints.engineer.mall.CompanyAccountTest.field;
import static com.eldaren.prints.engineer.mall.CompanyAccountTest.list;
import static com.eldaren.prints.engineer.mall.CompanyAccountTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The parts catalogue, one part, the purchase note and its customer. */
public class PartsTest extends AppTestCase {

    /** The parts shown (the list's header and footer left out). */
    static int parts(Activity screen) {
        // Take 12 adapter rows, for example: this gives 10 parts. The list is found through
        // CompanyAccountTest.list.
        return list(screen.findViewById(R.id.x_list)).getAdapter().getCount() - 2;
    }

    /** Taps a row of a drop-down list whose rows take their own clicks. */
    static void tapOwnRow(View root, int row) {
        AbsListView list = list(root);
        // The row is built through the adapter with no recycled view, and that row view itself is
        // clicked, so the listener the adapter set on it runs instead of the list's item-click
        // path.
        list.getAdapter().getView(row, null, list).performClick();
    }

    @Test
    public void searchFilterAndPage() {
        // The login comes first because every screen below is launched in the admin's session.
        Sessions.loginAdmin();
        GoodsListActivity goods = launch(GoodsListActivity.class).get();
        // The first page holds 10 parts, and onLoadMore appends the next page, which brings the
        // total to 12, so the second page adds 2.
        waitFor("the first page", () -> parts(goods) == 10);
        goods.onLoadMore();
        waitFor("the second page", () -> parts(goods) == 12);
        // The test waits for the category rows to arrive before tapping row 2, so that the row
        // exists.
        waitFor("the categories", () -> list((View) field(goods, "categoryView")).getAdapter().getCount() == 4);
        tapOwnRow((View) field(goods, "categoryView"), 2);
        waitFor("the drums", () -> parts(goods) == 3);
        // The brand pick narrows the 3 drums to 1, so the category and brand filters apply
        // together.
        tapOwnRow((View) field(goods, "brandView"), 2);
        waitFor("the Canon drums", () -> parts(goods) == 1);
        ((android.widget.EditText) ((ViewGroup) goods.findViewById(R.id.search_sv)).getChildAt(0)).setText("fuser");
        waitFor("the fusers of any brand", () -> parts(goods) == 3);
    }

    /** Picks the first part of the catalogue screen that the given screen opened; returns what the catalogue hands back. */
    public static Intent pickPart(Activity from, int count) {
        // The opening screen's tap must already have started the catalogue. That intent is kept
        // because it is the request that receiveResult later answers.
        Intent open = waitForStart(from);
        GoodsListActivity goods = launch(GoodsListActivity.class, open).get();
        waitFor("the parts", () -> parts(goods) > 0);
        tapRow(goods.findViewById(R.id.x_list), 0);
        Intent detailIntent = waitForStart(goods);
        GoodsDetailActivity detail = launch(GoodsDetailActivity.class, detailIntent).get();
        waitFor("the part", () -> text(detail, R.id.dev_name_tv).equals("Ricoh MP 2014 black toner"));
        // The loop runs count - 1 times on top of the starting quantity of 1: a count of 3 gives 2
        // taps and a quantity of 3, which the cart test then raises to 4.
        for (int i = 1; i < count; i++) {
            tap(detail, R.id.up_ib);
        }
        tap(detail, R.id.add_shopping);
        drawFrame(detail);
        // the screen closes when the add is answered
        waitFor("the part added", detail::isFinishing);
        // The results are relayed in this order because the catalogue's result is read only after
        // it has received the detail's. Relaying in reverse would hand the opening screen whatever
        // result the catalogue held before.
        Shadows.shadowOf(goods).receiveResult(detailIntent, Shadows.shadowOf(detail).getResultCode(), Shadows.shadowOf(detail).getResultIntent());
        Shadows.shadowOf(from).receiveResult(open, Shadows.shadowOf(goods).getResultCode(), Shadows.shadowOf(goods).getResultIntent());
        // Callers read the picked GoodsModel from this intent under "return_extra_good".
        return Shadows.shadowOf(goods).getResultIntent();
    }

    /** Draws one frame of the screen, as the device does after a tap (animations start on it). */
    static void drawFrame(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        // Measure, then layout, then draw, each at 480x800, because layout needs measured sizes
        // and draw needs a laid-out tree.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        decor.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888)));
    }

    /** The purchase note as a chat opens it (Navigator.startPurchaseNote from ChatMsgViewActivity), for customer 101. */
    static PurchaseNoteActivity chatNote() {
        // extra_from 1 marks the chat-opened note, unlike the 0 the cart tests pass. Customer 101
        // is the one the recommendation tests later look up as "Bright Copy Shop".
        return launch(PurchaseNoteActivity.class, new Intent().putExtra("extra_from", 1).putExtra("extra_chat_type", 1)
                .putExtra("extra_chat_to", 7).putExtra("extra_chat_gtype", 2).putExtra("extra_fac_id", 101)
                .putExtra("extra_fac_name", "Bright Copy Shop")).get();
    }

    @Test
    public void partsIntoChatPurchaseNoteAndSubmitted() {
        Sessions.loginAdmin();
        PurchaseNoteActivity note = chatNote();
        // Submit stays disabled while the note has no parts.
        assertFalse(note.findViewById(R.id.submit_order_btn).isEnabled());
        tap(note, R.id.add_goods_container_layout);
        // A count of 2 means one tap on the up button, so the part comes back with num 2.
        GoodsModel part = (GoodsModel) pickPart(note, 2).getSerializableExtra("return_extra_good");
        assertEquals(2, part.getNum());
        assertEquals(1, list(note.findViewById(R.id.x_list)).getAdapter().getCount());
        tap(note, R.id.submit_order_btn);
        waitFor("the submitted note", note::isFinishing);
        assertEquals(note.getString(R.string.text_mall_part_recommend_success), lastToast());
    }

    @Test
    public void partRecommendedToAServedCompany() {
        Sessions.loginAdmin();
        // The detail is opened directly by EXTRA_ID 3, without going through the catalogue.
        GoodsDetailActivity detail = launch(GoodsDetailActivity.class, new Intent().putExtra(GoodsDetailActivity.EXTRA_ID, 3)).get();
        waitFor("the part", () -> text(detail, R.id.dev_name_tv).equals("Canon NPG-59 black toner"));
        tap(detail, R.id.share_tv);
        Intent open = waitForStart(detail);
        RecommendCompanyActivity pick = launch(RecommendCompanyActivity.class, open).get();
        // Two served companies are listed, and row 1 is the one recommended to.
        waitFor("the served companies", () -> list(pick.findViewById(R.id.company_list)).getAdapter().getCount() == 2);
        tapRow(pick.findViewById(R.id.company_list), 1);
        // The company pick reaches the detail only through this hand relay, since the picker was
        // launched on its own.
        Shadows.shadowOf(detail).receiveResult(open, Shadows.shadowOf(pick).getResultCode(), Shadows.shadowOf(pick).getResultIntent());
        // Confirming the dialog is what sends the recommendation. The toast is then polled for,
        // not read at once.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        waitFor("the recommendation", () -> detail.getString(R.string.text_mall_part_recommend_success).equals(lastToast()));
    }

    @Test
    public void cartFilledChangedAndEmptied() {
        Sessions.loginAdmin();
        // extra_from 0 opens the cart.
        PurchaseNoteActivity cart = launch(PurchaseNoteActivity.class, new Intent().putExtra("extra_from", 0)).get();
        tap(cart, R.id.add_goods_container_layout);
        // A count of 3 gives quantity 3, and the returned intent is not needed here.
        pickPart(cart, 3);
        waitFor("the cart", () -> list(cart.findViewById(R.id.x_list)).getAdapter().getCount() == 1);
        tap(cart, R.id.next_step_layout);
        View row = row(cart);
        // The row's up button raises 3 to 4 and sends the new quantity.
        row.findViewById(R.id.up_ib).performClick();
        // The waiting dialog closing means the quantity request was answered, so the relaunch
        // below reads the stored value.
        waitFor("the quantity sent", () -> !isLoading(cart));
        PurchaseNoteActivity again = launch(PurchaseNoteActivity.class, new Intent().putExtra("extra_from", 0)).get();
        waitFor("the new quantity", () -> list(again.findViewById(R.id.x_list)).getAdapter().getCount() == 1
                && ((GoodsModel) list(again.findViewById(R.id.x_list)).getAdapter().getItem(0)).getNum() == 4);
        row(again).findViewById(R.id.delete_shopping).performClick();
        // Deleting asks for confirmation first, so the row's delete button alone removes nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        waitFor("the emptied cart", () -> again.getString(R.string.text_mall_goods_delete_success).equals(lastToast()));
        assertEquals(0, list(again.findViewById(R.id.x_list)).getAdapter().getCount());
        PurchaseNoteActivity empty = launch(PurchaseNoteActivity.class, new Intent().putExtra("extra_from", 0)).get();
        // The second condition stops a list hidden only before the reply arrived from passing: the
        // list must be hidden with no request pending.
        waitFor("the empty cart", () -> !empty.findViewById(R.id.list_layout).isShown() && !isLoading(empty));
    }

    /** Whether the screen's waiting dialog (BaseActivity's) shows, that is, a reply is awaited. */
    static boolean isLoading(Activity screen) {
        try {
            // Looked up on BaseActivity itself, because getDeclaredField does not search
            // superclasses and the screen's own class would not find mDialog.
            java.lang.reflect.Field dialog = com.eldaren.prints.engineer.ui.BaseActivity.class.getDeclaredField("mDialog");
            dialog.setAccessible(true);
            // A null dialog means none was ever shown, which counts as not loading.
            return dialog.get(screen) != null && ((android.app.Dialog) dialog.get(screen)).isShowing();
        } catch (ReflectiveOperationException e) {
            // A renamed field fails the test here instead of reading as not loading.
            throw new AssertionError(e);
        }
    }

    static View row(Activity screen) {
        // The default list is x_list, the one the purchase note screens use.
        return row(screen, R.id.x_list);
    }

    /** The first row of a list, as its adapter draws it. */
    static View row(Activity screen, int listId) {
        AbsListView list = list(screen.findViewById(listId));
        // This is a fresh row from the adapter, not the on-screen child, so listeners the adapter
        // sets are on it and can be clicked directly.
        return list.getAdapter().getView(0, null, list);
    }
}
