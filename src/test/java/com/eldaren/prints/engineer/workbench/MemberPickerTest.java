/*
 * Checks the order screen's member grid. A member is added through the customer-people picker and
 * removed through the remover, and each picker's result is handed back by returnTo. The grid is
 * visible while it holds a member and GONE once the last one is removed.
 */
package com.eldaren.prints.engineer.workbench;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.ui.create_order.OrderCreateActivity;
import com.eldaren.prints.engineer.ui.select_contract.AddChatContractActivity;
import com.eldaren.prints.engineer.ui.select_contract.DeleteChatContractActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.eldaren.prints.engineer.workbench.ServiceOrderTest.returnTo;
import static org.junit.Assert.assertEquals;

/** In local mode: the members of a new order picked from the customer's people, then removed. */
public class MemberPickerTest extends AppTestCase {

    @Test
    public void pickAndRemoveMembers() {
        Sessions.loginAdmin();
        // the order for the stand-in's customer company, as Navigator.startOrderCreateForFactory opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCreateActivity.class)
                .putExtra("factory_id", 100001).putExtra("steward_qual", 1)
                .putExtra("extra_talk_company_name", "Stand-in Customer Works").putExtra("factory_is_temp", 0);
        // steward_qual 1, the company name and factory 100001 go together; the picker lists that
        // factory's people.
        OrderCreateActivity create = launch(OrderCreateActivity.class, intent).get();
        tap(create, R.id.add_custom_member_iv);
        Intent started = waitForStart(create);
        AddChatContractActivity add = launch(AddChatContractActivity.class, started).get();
        ListView colleagues = add.findViewById(R.id.my_colleague_list);
        // Exactly one person is offered; the adapter is null until loaded.
        waitFor("the customer's people", () -> colleagues.getAdapter() != null && colleagues.getAdapter().getCount() == 1);
        // Pressing next with nobody picked shows a toast and keeps the picker open.
        tap(add, R.id.next_step_layout);
        assertEquals(add.getString(R.string.text_choose_contact_please), lastToast());
        colleagues.performItemClick(null, 0, 0);
        tap(add, R.id.next_step_layout);
        // The picker's result reaches the order screen, which shows the grid.
        returnTo(create, started, add);
        GridView members = create.findViewById(R.id.steward_gv);
        assertEquals(android.view.View.VISIBLE, members.getVisibility());
        // the remove tile opens the remover with the picked member
        create.onDeleteMember();
        Intent removeIntent = waitForStart(create);
        DeleteChatContractActivity remove = launch(DeleteChatContractActivity.class, removeIntent).get();
        ListView picked = remove.findViewById(R.id.my_colleague_list);
        // The remover lists exactly the one member picked earlier.
        waitFor("the picked member", () -> picked.getAdapter() != null && picked.getAdapter().getCount() == 1);
        picked.performItemClick(null, 0, 0);
        tap(remove, R.id.next_step_layout);
        // Removal needs the confirm dialog.
        ServiceOrderTest.confirm();
        returnTo(create, removeIntent, remove);
        // With its only member removed, the grid is GONE.
        assertEquals(android.view.View.GONE, members.getVisibility());
    }
}
