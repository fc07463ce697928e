/*
 * Checks the personal service screens for the seeded service area SID. The group detail screen is
 * filled from aliases written beforehand. Once a member is picked through a simulated activity
 * result, it starts a chat. The detail-more screen deletes the service, after which the user's
 * settings list no area. Both screens are launched directly with the extras they read.
 */
package com.eldaren.prints.engineer.people;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.ui.communicate.ChatMsgViewActivity;
import com.eldaren.prints.engineer.ui.personservice.GroupDetailActivity;
import com.eldaren.prints.engineer.ui.personservice.GroupDetailMoreActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/** A personal service's group, its chat, and its delete (nothing in the tree starts these screens; started here as the manifest lets the host). */
public class PersonalServiceTest extends AppTestCase {

    /** The seeded company's service area (id 1). */
    private static final int SID = 1;

    @Test
    public void serviceGroupThenChat() {
        UserModel admin = Sessions.loginAdmin();
        // Two alias requests write the name and the description separately. The first integer
        // argument differs between them, and the assertions below show which text lands in which
        // field.
        Requests.send(cb -> ServerRequests.submitSessionAlias(RuntimeEnvironment.getApplication(), 1, "North", "", SID, cb, "t"));
        Requests.send(cb -> ServerRequests.submitSessionAlias(RuntimeEnvironment.getApplication(), 2, "", "North side", SID, cb, "t"));
        GroupDetailActivity detail = launch(GroupDetailActivity.class, new Intent().putExtra("gtype_key", 13)
                .putExtra("sid", SID).putExtra("fac_id_key", admin.getCompanyid())).get();
        // service_body1 being filled marks the arrival of the service reply. The other fields are
        // checked only after that.
        waitFor("the service", () -> text(detail, R.id.service_body1).length() > 0);
        assertEquals(1, ((GridView) detail.findViewById(R.id.person_group_gv)).getAdapter().getCount());
        // The service's name, description and scope, as its settings show them.
        assertEquals("North", text(detail, R.id.service_body));
        assertEquals("North side", text(detail, R.id.manager_body));
        ViewGroup scope = detail.findViewById(R.id.service_where_viewgroup);
        assertEquals(2, scope.getChildCount());
        // Two scope entries are shown, and only the first entry's text is checked.
        assertEquals("copier(Canon)", ((TextView) scope.getChildAt(0)).getText().toString());

        // No one picked yet.
        tap(detail, R.id.add_to_my_manager);
        // With no member picked, the add button only shows a tip toast and starts nothing.
        assertEquals(detail.getString(R.string.text_send_msg_tip), lastToast());

        tap(detail, R.id.add_custom_member_iv);
        Intent picker = waitForStart(detail);
        ArrayList<UserModel> picked = new ArrayList<>();
        picked.add(admin);
        // The picker itself is never launched. Its RESULT_OK is delivered straight to the detail
        // screen, with the admin as the one picked member in custom_member_list.
        Shadows.shadowOf(detail).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("custom_member_list", picked));
        waitFor("the picked member", () -> detail.findViewById(R.id.custom_member_gv).getVisibility() == View.VISIBLE);
        tap(detail, R.id.add_to_my_manager);
        // With a member picked, the same button now starts the chat screen.
        assertEquals(ChatMsgViewActivity.class.getName(), waitForStart(detail).getComponent().getClassName());
    }

    @Test
    public void deleteService() {
        Sessions.loginAdmin();
        GroupDetailMoreActivity more = launch(GroupDetailMoreActivity.class,
                new Intent().putExtra("key_sid", SID).putExtra("key_about", "North side")).get();
        // The description comes from the key_about extra and is checked at once, without waiting
        // for a request.
        assertEquals("North side", text(more, R.id.group_about));
        tap(more, R.id.delete_this_manager);
        waitFor("the delete", more::isFinishing);
        // The delete finishes the screen with result code 100, the same code the friend delete in
        // FriendsTest gives.
        assertEquals(100, Shadows.shadowOf(more).getResultCode());

        JSONObject left = Requests.send(cb -> ServerRequests.requestUserSettings(more, cb, "t"));
        // sl_list must be empty after the delete, which holds only if the seeded area was the only
        // one.
        assertEquals(0, left.optJSONArray("sl_list").length());
    }
}
