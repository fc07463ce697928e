package com.eldaren.prints.engineer.company;

import android.content.Intent;
import android.widget.GridView;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.ui.communicate.ChatMsgViewActivity;
import com.eldaren.prints.engineer.ui.company_home.BusinessGroupActivity;
import com.eldaren.prints.engineer.ui.company_home.CompanyHomeActivity;
import com.eldaren.prints.engineer.ui.create_order.OrderCreateActivity;
import com.eldaren.prints.engineer.ui.mall.PurchaseNoteActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** C12: in a customer company's docking group, the "+" grid also recommends parts and creates an order for it. */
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
        GridView grid = chat.findViewById(R.id.add_func_gv);
        waitFor("the order entries", () -> grid.getAdapter().getCount() >= 5);

        grid.performItemClick(null, 3, 0);
        Intent parts = nextStarted(chat);
        assertEquals(PurchaseNoteActivity.class.getName(), parts.getComponent().getClassName());
        grid.performItemClick(null, 4, 0);
        assertEquals(OrderCreateActivity.class.getName(), nextStarted(chat).getComponent().getClassName());
    }
}
