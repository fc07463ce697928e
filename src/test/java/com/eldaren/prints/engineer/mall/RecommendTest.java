/*
 * Covers the admin's part recommendations: the pending tab of the notes screen, opening one to
 * change and resubmit it, paging the pending list, and the count-by-status screen leading to one
 * status's list. recommendFromChat makes a recommendation through the chat purchase note and the
 * catalogue helpers of PartsTest. The expected counts include it: the pending tab and the pending
 * status list each hold 3 rows once it is made. Paging is set up by submitting recommendations
 * straight to the server before the screen opens.
 */
package com.eldaren.prints.engineer.mall;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.mall.GoodsModel;
import com.eldaren.prints.engineer.ui.mall.NiceNoteActivity;
import com.eldaren.prints.engineer.ui.mall.NiceNoteFragment;
import com.eldaren.prints.engineer.ui.mall.PurchaseNoteActivity;
import com.eldaren.prints.engineer.ui.mall.RecommendDetailActivity;
import com.eldaren.prints.engineer.ui.recommend.RecommendListActivity;
import com.eldaren.prints.engineer.ui.recommend.RecommendStatusListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static com.eldaren.prints.engineer.mall.CompanyAccountTest.field;
import static com.eldaren.prints.engineer.mall.CompanyAccountTest.list;
import static com.eldaren.prints.engineer.mall.PartsTest.pickPart;
import static com.eldaren.prints.engineer.mall.PartsTest.tapOwnRow;
import static org.junit.Assert.assertTrue;

/** My part recommendations, one changed and resubmitted, and the statistics by status. */
public class RecommendTest extends AppTestCase {

    /** A recommendation of one part to customer 101, made from a chat's purchase note. */
    public static void recommendFromChat() {
        // The chat note is for customer 101, which is why the detail below shows "Bright Copy
        // Shop".
        PurchaseNoteActivity note = PartsTest.chatNote();
        tap(note, R.id.add_goods_container_layout);
        // A count of 1 means no up taps, so the note holds one part at quantity 1.
        pickPart(note, 1);
        tap(note, R.id.submit_order_btn);
        // The screen finishing means the submit was answered, so the screens opened next can find
        // the new recommendation.
        waitFor("the submitted note", note::isFinishing);
    }

    @Test
    public void myRecommendationChangedAndResubmitted() {
        Sessions.loginAdmin();
        recommendFromChat();
        NiceNoteActivity notes = launch(NiceNoteActivity.class).get();
        // tabFragments is read by reflection, and its first fragment is the pending tab whose view
        // holds the list.
        View pending = ((Fragment[]) field(notes, "tabFragments"))[0].getView();
        waitFor("the pending tab", () -> list(pending).getAdapter().getCount() == 3);
        // The rows take their own clicks, so tapOwnRow is used instead of an item click on the
        // list.
        tapOwnRow(pending, 1);
        // The detail gets exactly the intent the row tap started.
        RecommendDetailActivity detail = launch(RecommendDetailActivity.class, waitForStart(notes)).get();
        waitFor("the recommendation", () -> "Bright Copy Shop".equals(text(detail, R.id.company_tv)));
        tap(detail, R.id.next_step_layout);
        tap(detail, R.id.add_goods_layout);
        // The part is picked into the detail with quantity 1. After the resubmission,
        // recommendation 1 is expected to hold a single row at num 2.
        pickPart(detail, 1);
        tap(detail, R.id.next_step_layout);
        assertTrue(detail.findViewById(R.id.submit_order_btn).isEnabled());
        tap(detail, R.id.submit_order_btn);
        waitFor("the resubmission", detail::isFinishing);

        // A fresh screen by extra_recommend_id reads back what the server kept, instead of the
        // edited screen's state.
        RecommendDetailActivity again = launch(RecommendDetailActivity.class, new Intent().putExtra("extra_recommend_id", 1)).get();
        waitFor("the changed part", () -> list(again.findViewById(R.id.x_list)).getAdapter().getCount() == 1
                && ((GoodsModel) list(again.findViewById(R.id.x_list)).getAdapter().getItem(0)).getNum() == 2);
    }

    /** A second page of pending recommendations is fetched when the list is pulled up, and added below the first. */
    @Test
    public void myRecommendationsLoadMore() {
        Sessions.loginAdmin();
        GoodsModel part = new GoodsModel();
        part.setPart_model("P-1001");
        part.setNum(1);
        for (int i = 0; i < 11; i++) {
            // Eleven pending recommendations of one part at quantity 1 are created for customer
            // 101 before the list is opened.
            Sessions.call(callback -> ServerRequests.submitPartList(RuntimeEnvironment.getApplication(), 101, 2,
                    Collections.singletonList(part), "", 1, 1, 7, 2, callback, ""));
        }
        NiceNoteActivity notes = launch(NiceNoteActivity.class).get();
        NiceNoteFragment pending = ((NiceNoteFragment[]) field(notes, "tabFragments"))[0];
        // 12 rows show before paging.
        waitFor("the first page", () -> list(pending.getView()).getAdapter().getCount() == 12);
        pending.onLoadMore();
        // After one load-more the list holds 13 rows, so the second page added a single row below
        // the first 12.
        waitFor("the second page", () -> list(pending.getView()).getAdapter().getCount() == 13);
    }

    @Test
    public void statisticsThenOneStatus() {
        Sessions.loginAdmin();
        recommendFromChat();
        RecommendStatusListActivity statistics = launch(RecommendStatusListActivity.class).get();
        ViewGroup rows = statistics.findViewById(R.id.recyclerview);
        // The wait is for two rows, one per status shown.
        waitFor("a row a status", () -> rows.getChildCount() == 2);
        rows.getChildAt(0).performClick();
        Intent open = waitForStart(statistics);
        RecommendListActivity pending = launch(RecommendListActivity.class, open).get();
        // The first status row opens the pending list, which shows the same 3 rows as the pending
        // tab.
        waitFor("the pending one", () -> list(pending.findViewById(R.id.x_list)).getAdapter().getCount() == 3);
    }
}
