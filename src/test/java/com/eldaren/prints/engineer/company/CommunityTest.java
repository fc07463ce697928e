/*
 * Tests the community list, creation, search and joining, and supplies helpers that
 * CommunityAdminTest reuses. createCommunity makes a community through a direct request as the
 * given user, while communities and count open a list screen and count its rows. Each test logs in
 * as the seeded admin or the customer engineer and steps through the screens with CompanyCase
 * helpers, passing activity results back with returnTo.
 */
package com.eldaren.prints.engineer.company;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.ui.communicate.ChatMsgViewActivity;
import com.eldaren.prints.engineer.ui.company_home.AddCommunityActivity;
import com.eldaren.prints.engineer.ui.company_home.ChooseCommunityTypeActivity;
import com.eldaren.prints.engineer.ui.company_home.CommunityCommunicationListActivity;
import com.eldaren.prints.engineer.ui.company_home.CommunityInfoActivity;
import com.eldaren.prints.engineer.ui.company_home.CommunitySearchActivity;
import com.eldaren.prints.engineer.ui.company_home.SearchCommunityActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Communities listed, created, found, viewed and joined. */
public class CommunityTest extends CompanyCase {

    /** A community of the logged-in user's company, with that user as its admin; returns its id. */
    static int createCommunity(UserModel admin, String name, int isPrivate) {
        // Goes through CompanyCase.send, which asserts ret 0, with the given user as the only
        // admin; isPrivate is 1 for private and 0 for public, as the tests pass it. optInt gives 0
        // when the reply has no gid.
        return send(callback -> ServerRequests.addCommunity(RuntimeEnvironment.getApplication(), name,
                "A place to talk about " + name, new JSONArray().put(admin.getUid()), isPrivate, callback, "")).optInt("gid");
    }

    /**
     * Launches the list with extra_is_mine and waits for its loading dialog to close, so the rows
     * are present before count reads them.
     */
    static CommunityCommunicationListActivity communities(boolean mine) {
        CommunityCommunicationListActivity list = launch(CommunityCommunicationListActivity.class,
                new Intent().putExtra("extra_is_mine", mine)).get();
        waitForReply();
        return list;
    }

    static int count(CommunityCommunicationListActivity list) {
        // Counts the child views the recycler view has laid out, not the adapter's items.
        return ((android.view.ViewGroup) list.findViewById(R.id.recyclerview)).getChildCount();
    }

    @Test
    public void createsPrivateCommunityOfOwnCompany() {
        Sessions.loginAdmin();
        CommunityCommunicationListActivity list = communities(false);
        // The seeded admin starts with no community on this list.
        assertEquals(0, count(list));
        tap(list, R.id.next_step_layout);
        Intent addIntent = nextStarted(list);
        AddCommunityActivity add = launch(AddCommunityActivity.class, addIntent).get();
        // Checks run in order: with no name, the name toast appears; with a name but a description
        // of only 9 characters, the toast asks for at least 15.
        tap(add, R.id.next_step_layout);
        assertEquals(add.getString(R.string.text_tips_community_name_notnull), lastToast());
        type(add, R.id.et_community_name, "Laser printers");
        type(add, R.id.et_community_desc, "Too short");
        tap(add, R.id.next_step_layout);
        assertEquals(add.getString(R.string.text_tips_community_desc_less_than_15), lastToast());

        tap(add, R.id.choose_type_layout);
        Intent typeIntent = nextStarted(add);
        ChooseCommunityTypeActivity choose = launch(ChooseCommunityTypeActivity.class, typeIntent).get();
        tap(choose, R.id.type_choose_private_layout);
        tap(choose, R.id.next_step_layout);
        // Hands the private choice back, and the add screen's type label shows it.
        returnTo(add, typeIntent, choose);
        assertEquals(add.getString(R.string.text_community_type_private), text(add, R.id.community_type_tv));

        // A 33-character description passes the length check.
        type(add, R.id.et_community_desc, "Tips and faults of laser printers");
        tap(add, R.id.next_step_layout);
        // Confirms the dialog that follows, after which the new community's chat is started.
        confirm();
        assertEquals(ChatMsgViewActivity.class.getName(), waitForStart(add).getComponent().getClassName());
        // Hands the add screen's result back, and the list then shows the new community.
        returnTo(list, addIntent, add);
        waitFor("the new community", () -> count(list) == 1);
    }

    @Test
    public void joinsRecommendedPublicCommunity() {
        createCommunity(Sessions.loginAdmin(), "Copier repair", 0);
        Sessions.login(CUSTOMER_PHONE, Backend.ADMIN_PASSWORD);
        // Before joining, the customer engineer's own list is empty.
        assertEquals(0, count(communities(true)));
        SearchCommunityActivity recommended = launch(SearchCommunityActivity.class).get();
        waitFor("recommended", () -> ((ListView) recommended.findViewById(R.id.lv_list)).getCount() == 1);
        tapItem(recommended, R.id.lv_list, 0);
        CommunityInfoActivity info = open(recommended, CommunityInfoActivity.class);
        waitFor("the community", () -> "Copier repair".equals(text(info, R.id.tv_name)));
        assertEquals("Stand-in Print Service Co.", text(info, R.id.tv_c_name));
        // One member, the admin who created it.
        assertEquals("1", text(info, R.id.tv_p_num));
        // Joining a public community opens its chat straight away.
        tap(info, R.id.vg_add);
        assertEquals(ChatMsgViewActivity.class.getName(), waitForStart(info).getComponent().getClassName());

        CommunityCommunicationListActivity mine = communities(true);
        assertEquals(1, count(mine));
        // Calls the screen's item click handler directly for row 0, which starts the community's
        // chat.
        mine.onItemClick(null, 0);
        assertEquals(ChatMsgViewActivity.class.getName(), nextStarted(mine).getComponent().getClassName());
    }

    @Test
    public void searchesCommunitiesByKeyword() {
        createCommunity(Sessions.loginAdmin(), "Copier repair", 0);
        Sessions.login(CUSTOMER_PHONE, Backend.ADMIN_PASSWORD);
        CommunitySearchActivity search = launch(CommunitySearchActivity.class).get();
        type(search, R.id.person_seach_edit, "plotter");
        // The typed keyword is echoed into the search row that is tapped to run the search.
        assertEquals("plotter", text(search, R.id.person_search_tv));
        tap(search, R.id.search_content_ll);
        // No community matches, so the empty layout shows.
        waitFor("no result", () -> search.findViewById(R.id.empty_layout).isShown());

        // The lowercase keyword must find the community named Copier repair, as exactly one
        // result.
        type(search, R.id.person_seach_edit, "copier");
        tap(search, R.id.search_content_ll);
        AdapterView<?> results = search.findViewById(R.id.search_person_lv);
        waitFor("a result", () -> results.isShown() && results.getCount() == 1);
        tapItem(search, R.id.search_person_lv, 0);
        assertEquals(CommunityInfoActivity.class.getName(), nextStarted(search).getComponent().getClassName());
    }
}
