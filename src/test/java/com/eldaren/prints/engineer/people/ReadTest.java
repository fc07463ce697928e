/*
 * Opens the read-status screen for a message the admin sent to the company chat. The one other
 * colleague must be listed as unread, with counts of one unread and zero read. Tapping that
 * colleague's remind button once succeeds, and a second tap gives the refusal toast.
 */
package com.eldaren.prints.engineer.people;

import android.content.Intent;
import android.widget.ListView;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.chat.MessageModel;
import com.eldaren.prints.engineer.ui.personservice.IsReadActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Who has read my message in the company chat, and reminding the others (once). */
public class ReadTest extends AppTestCase {

    @Test
    public void unreadColleagueIsRemindedOnce() {
        int colleague = Requests.colleague("13900000014");
        UserModel admin = Sessions.loginAdmin();
        // My text in the company chat, as SendMessageView hands it over (Navigator.startIsRead).
        MessageModel message = new MessageModel();
        // The fields place the message in the company's group through guid set to the company id.
        // msg is the text the screen shows at the top.
        message.setType(1);
        message.setGtype(0);
        message.setGuid(admin.getCompanyid());
        message.setSeq(1);
        message.setMsgtype(0);
        message.setMsg("Toner arrives at 3");
        IsReadActivity screen = launch(IsReadActivity.class, new Intent().putExtra("key_msg", message)).get();
        assertEquals("Toner arrives at 3", text(screen, R.id.msg_body));
        ListView list = screen.findViewById(R.id.read_lv);
        // The admin is the sender, so the unread list holds only the colleague who just joined.
        waitFor("the unread", () -> list.getAdapter().getCount() == 1);
        assertEquals(colleague, ((UserModel) list.getAdapter().getItem(0)).getUid());
        // The counts are passed as strings, "1" and "0", into the format resources.
        assertEquals(screen.getString(R.string.text_person_isread_no, "1"), text(screen, R.id.read_no));
        assertEquals(screen.getString(R.string.text_person_isread_yes, "0"), text(screen, R.id.read_yes));

        // getView builds a new row each time, so each tap runs the click wiring the adapter gives
        // position 0 rather than a row on screen.
        list.getAdapter().getView(0, null, list).findViewById(R.id.gogogo_tv).performClick();
        waitFor("the reminder", () -> screen.getString(R.string.text_person_isread_gggo_ok).equals(lastToast()));
        list.getAdapter().getView(0, null, list).findViewById(R.id.gogogo_tv).performClick();
        waitFor("the refusal", () -> screen.getString(R.string.text_person_isread_gggo_must).equals(lastToast()));
    }
}
