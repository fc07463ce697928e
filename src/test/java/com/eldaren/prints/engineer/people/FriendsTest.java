/*
 * Drives the friend screens end to end. A registered user is found by phone from the add-friend
 * search and opened in the profile screen. The user is then added as a friend and removed again
 * through the profile's more screen, after which a reloaded profile shows the layout for someone
 * who is not a friend. A second test searches a phone nobody registered and waits for the
 * empty-result dialog. Each screen is launched from the intent that waitForStart returns for the
 * previous screen, the way the app would start it.
 */
package com.eldaren.prints.engineer.people;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.ui.personservice.AddFriendActivity;
import com.eldaren.prints.engineer.ui.personservice.AddFriendSearchActivity;
import com.eldaren.prints.engineer.ui.personservice.PersonDetailActivity;
import com.eldaren.prints.engineer.ui.personservice.PersonDetailMoreActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** Find a person by phone, see the profile, add and delete the friend. */
public class FriendsTest extends AppTestCase {

    /**
     * Reaches the search screen the way a user does: tapping the search row on the add-friend
     * screen starts an activity, and that captured intent launches the search screen. The phone is
     * then typed and the search row tapped. Results arrive asynchronously, so callers wait on the
     * list themselves.
     */
    private static AddFriendSearchActivity search(String phone) {
        AddFriendActivity add = launch(AddFriendActivity.class).get();
        tap(add, R.id.person_search_tv);
        AddFriendSearchActivity search = launch(AddFriendSearchActivity.class, waitForStart(add)).get();
        type(search, R.id.person_seach_edit, phone);
        tap(search, R.id.search_content_ll);
        return search;
    }

    /**
     * Builds a fresh profile activity on each call and blocks until the user id text is filled,
     * which shows the profile reply has arrived. Later steps therefore see the current friend
     * state.
     */
    private static PersonDetailActivity detail(Intent intent) {
        PersonDetailActivity detail = launch(PersonDetailActivity.class, intent).get();
        waitFor("the profile", () -> text(detail, R.id.user_id_tv).length() > 0);
        return detail;
    }

    @Test
    public void findAddAndDeleteFriend() {
        // The new user is registered first and the session then switches to the admin, who does
        // the searching. The uid is kept to check the profile intent.
        int uid = Sessions.registerAndLogin("13900000012", "secret1").getUid();
        Sessions.loginAdmin();
        AddFriendSearchActivity search = search("13900000012");
        ListView results = search.findViewById(R.id.search_person_lv);
        waitFor("the result", () -> results.getVisibility() == View.VISIBLE && results.getAdapter().getCount() == 1);
        // Tapping the single result must start the profile with the found uid under extra_key. The
        // default of -1 makes a missing extra fail the assertion.
        Shadows.shadowOf(results).performItemClick(0);
        Intent profile = waitForStart(search);
        assertEquals(uid, profile.getIntExtra("extra_key", -1));

        PersonDetailActivity detail = detail(profile);
        assertEquals(detail.getString(R.string.text_user_id, uid), text(detail, R.id.user_id_tv));
        tap(detail, R.id.add_btn);
        // The add is confirmed only by the success toast, so the profile is reopened below to see
        // the new state.
        waitFor("the friend", () -> detail.getString(R.string.text_person_add_friend_ok).equals(lastToast()));

        PersonDetailActivity friend = detail(profile);
        // send_btn_big becomes visible once the reloaded profile treats the person as a friend.
        waitFor("the friend's menu", () -> friend.findViewById(R.id.send_btn_big).getVisibility() == View.VISIBLE);
        tap(friend, R.id.next_step_layout);
        PersonDetailMoreActivity more = launch(PersonDetailMoreActivity.class, waitForStart(friend)).get();
        tap(more, R.id.delete_this_btn);
        // The delete asks for confirmation. Clicking OK in the latest dialog sends it, and the
        // more screen then finishes with result code 100.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        waitFor("the delete", more::isFinishing);
        assertEquals(100, Shadows.shadowOf(more).getResultCode());

        PersonDetailActivity stranger = detail(profile);
        // Reopened after the delete, the profile shows send_msg_ll again, the non-friend layout.
        waitFor("the add button", () -> stranger.findViewById(R.id.send_msg_ll).getVisibility() == View.VISIBLE);
    }

    @Test
    public void unknownPhoneShowsEmptyDialog() {
        Sessions.loginAdmin();
        search("13900000099");
        // The expected message is read from the application's string resource rather than written
        // as a literal.
        String empty = org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.text_person_empty_body);
        waitFor("the empty dialog", () -> {
            // The latest dialog may still be null until the search reply arrives, so the condition
            // allows for that and keeps polling.
            TextView message = ShadowDialog.getLatestDialog() == null ? null
                    : (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_tv);
            return message != null && empty.equals(message.getText().toString());
        });
    }
}
