/*
 * Runs one long path through a customer company's docking chat. The customer's home leads to its
 * docking group and then to the chat, where the test waits until the plus grid holds at least five
 * entries. Entry 3 opens a purchase note; once submitted, it is checked on the recommendation list
 * and on the customer detail tile that counts recommendations. Entry 4 opens order creation with
 * the customer filled in and its machines listed. The chat activity stays alive throughout, so its
 * grid can be clicked again after the detour through the other screens.
 */
package com.eldaren.prints.engineer.company;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.mall.PartsTest;
import com.eldaren.prints.engineer.ui.communicate.ChatMsgViewActivity;
import com.eldaren.prints.engineer.ui.company_home.BusinessGroupActivity;
import com.eldaren.prints.engineer.ui.company_home.CompanyHomeActivity;
import com.eldaren.prints.engineer.ui.create_order.AddEquipmentsActivity;
import com.eldaren.prints.engineer.ui.create_order.OrderCreateActivity;
import com.eldaren.prints.engineer.ui.create_work.CustomerInfoActivity;
import com.eldaren.prints.engineer.ui.mall.PurchaseNoteActivity;
import com.eldaren.prints.engineer.ui.recommend.RecommendListActivity;
import com.eldaren.prints.engineer.ui.recommend.RecommendStatusListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * In a customer company's docking group, the "+" grid also recommends parts to the
 * customer and creates an order for it, with its machines.
 */
public class DockingChatPlusTest extends AppTestCase {

    @Test
    public void dockingChatRecommendsPartsAndCreatesAnOrder() {
        Sessions.loginAdmin();
        CompanyHomeActivity home = launch(CompanyHomeActivity.class,
                new Intent().putExtra("key_c_id", CompanyHomeTest.CUSTOMER)).get();
        waitFor("company name", () -> !text(home, R.id.tv_cname).isEmpty());
        ((GridView) home.findViewById(R.id.gv_work_list)).performItemClick(null, 2, 2);
        BusinessGroupActivity group = launch(BusinessGroupActivity.class, nextStarted(home)).get();
        waitFor("members", () -> ((GridView) group.findViewById(R.id.member_gv)).getAdapter().getCount() > 0);
        tap(group, R.id.btn_send_msg);
        ChatMsgViewActivity chat = launch(ChatMsgViewActivity.class, waitForStart(group)).get();
        // The title starts with the customer's name only once the chat has loaded its partner, and
        // only then are the plus entries built.
        waitFor("the docking chat's customer", () -> text(chat, R.id.title).startsWith("Stand-in Customer Works"));
        GridView grid = chat.findViewById(R.id.add_func_gv);
        waitFor("the order entries", () -> grid.getAdapter().getCount() >= 5);

        // The position argument picks the entry; the id argument is not read by the check.
        grid.performItemClick(null, 3, 0);
        Intent parts = nextStarted(chat);
        assertEquals(PurchaseNoteActivity.class.getName(), parts.getComponent().getClassName());
        PurchaseNoteActivity note = launch(PurchaseNoteActivity.class, parts).get();
        tap(note, R.id.add_goods_container_layout);
        PartsTest.pickPart(note, 2);
        tap(note, R.id.submit_order_btn);
        waitFor("the submitted note", note::isFinishing);
        // The list is launched directly, filtered to the customer company, and is expected to hold
        // 3 rows after the note.
        RecommendListActivity recommended = launch(RecommendListActivity.class, new Intent().putExtra("extra_type", 1)
                .putExtra("extra_company_id", CompanyHomeTest.CUSTOMER).putExtra("extra_recommend_status", 1)).get();
        ListView rows = recommended.findViewById(R.id.x_list);
        waitFor("the customer's recommendation", () -> rows.getAdapter().getCount() == 3);
        // for one customer: its detail's tile counts the company's recommendations to it and opens them
        CustomerInfoActivity info = launch(CustomerInfoActivity.class, new Intent()
                .putExtra("extra_fac_id", CompanyHomeTest.CUSTOMER).putExtra("factory_is_temp", 0)).get();
        GridView tiles = info.findViewById(R.id.id_customer_grid);
        waitFor("the customer's tiles", () -> tiles.getAdapter() != null && tiles.getAdapter().getCount() == 4);
        // Tile 3's level text is text_num_type formatted with 1, counting the one recommendation
        // just made.
        assertEquals(info.getString(R.string.text_num_type, 1),
                ((TextView) tiles.getAdapter().getView(3, null, tiles).findViewById(R.id.level_tv)).getText().toString());
        // Clicking that tile opens the status list for the same company id.
        tiles.performItemClick(null, 3, 3);
        Intent statuses = nextStarted(info);
        assertEquals(RecommendStatusListActivity.class.getName(), statuses.getComponent().getClassName());
        assertEquals(CompanyHomeTest.CUSTOMER, statuses.getIntExtra("extra_company_id", 0));


        // Back on the still-open chat, entry 4 opens order creation with the customer's name
        // already on the customer button.
        grid.performItemClick(null, 4, 0);
        Intent order = nextStarted(chat);
        assertEquals(OrderCreateActivity.class.getName(), order.getComponent().getClassName());
        OrderCreateActivity create = launch(OrderCreateActivity.class, order).get();
        assertEquals("Stand-in Customer Works", text(create, R.id.btn_customer_member));
        tap(create, R.id.btn_equipment_add);
        AddEquipmentsActivity machines = launch(AddEquipmentsActivity.class, waitForStart(create)).get();
        ListView list = machines.findViewById(R.id.gridView_select_type);
        // The machine picker lists the customer's three machines.
        waitFor("the customer's machines", () -> list.getAdapter().getCount() == 3);
    }
}
