/*
 * Checks how ServerRequests.dispatchRecvInfo fills in a stored group conversation from the server.
 * The admin sets an avatar, creates a group with one registered member and names it. The test then
 * opens two conversations, one for that group and one for an id 100 higher that no group has, and
 * dispatches both. The real group must gain its name, its avatar string and the member flag. The
 * unknown one must get no callback and keep a null name.
 */
package com.eldaren.prints.engineer.contacts;

import android.content.Context;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.chat.RecvInfoModel;
import com.eldaren.prints.engineer.ui.SettingsActivity;
import com.eldaren.prints.engineer.update.Navigator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Group conversations (327826): a group's name and its members' avatars. */
public class ConversationNameTest extends AppTestCase {

    /**
     * The conversation is read from the local database on every call, so each assert sees what
     * dispatch wrote rather than an earlier object.
     */
    private static RecvInfoModel stored(int gid) {
        return PrintsDatabaseHelper.getInstance().getRecvInfoDao().queryRecvInfo(gid, 1, 10, gid);
    }

    /** A chat group made and named through the app gets its name and avatars; an unknown group is left as it was. */
    @Test
    public void groupConversationName() {
        Context app = RuntimeEnvironment.getApplication();
        int other = Sessions.registerAndLogin("13900000011", "secret1").getUid();
        Sessions.loginAdmin();
        Sessions.call(cb -> ServerRequests.updateAvatar(app, "me.jpg", cb, "avatar"));
        // Logging in again returns the admin's profile after the avatar change, so av holds the
        // new avatar value.
        String av = Sessions.loginAdmin().getAv();
        // optInt gives 0 if the reply has no "gid" key, and every later step keys on this id.
        int gid = Sessions.call(cb -> ServerRequests.createGroup(app, 1, new int[]{other}, 0, 0, cb, "new")).optInt("gid");
        Sessions.call(cb -> ServerRequests.updateGroupName(app, 10, gid, "Night shift", cb, "name"));

        SettingsActivity any = launch(SettingsActivity.class).get();
        // Opening a chat stores its conversation locally, and both rows must exist before stored()
        // can read them for dispatch.
        Navigator.openRecvInfoChatHalf(any, gid, 1, 10, gid, null);
        Navigator.openRecvInfoChatHalf(any, gid + 100, 1, 10, gid + 100, null);
        RecvInfoModel[] resolved = new RecvInfoModel[2];
        // Both dispatches run before the wait, but only the known group's callback is awaited. The
        // unknown one is checked after a fixed pause.
        ServerRequests.dispatchRecvInfo(stored(gid + 100), model -> resolved[1] = model);
        ServerRequests.dispatchRecvInfo(stored(gid), model -> resolved[0] = model);
        waitFor("the name resolved", () -> resolved[0] != null);
        assertEquals("Night shift", stored(gid).getName());
        // For this group the expected avatar string is the admin's avatar followed by a single ",
        // " separator.
        assertEquals(av + ", ", stored(gid).getAvatar());
        assertEquals(1, stored(gid).getIs_member());

        // The second element of the call's result is read as a status code, and -2 confirms the
        // server knows no group with that id.
        assertEquals(-2, (int) Team.call(cb -> ServerRequests.queryGroupDetailByType(app, 10, gid + 100, cb, "unknown"))[1]);
        // There is no event to wait for when nothing should happen, so the test lets 300 ms pass
        // by the clock before asserting that the unknown group's callback never ran.
        long moment = System.currentTimeMillis() + 300;
        waitFor("a moment", () -> System.currentTimeMillis() > moment);
        assertNull(resolved[1]);
        assertNull(stored(gid + 100).getName());
    }
}
