/*
 * Checks the service assistant screen and the rating dialog under Robolectric. The first test
 * waits for the topic grid. It then follows the Intents started for a topic, a phone call and the
 * online chat, and checks that the chat left a record in the local database. The second test fills
 * the rating dialog directly and reads the values the screen shows back.
 */
package com.eldaren.prints.engineer.mall;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.ui.communicate.ChatMsgViewActivity;
import com.eldaren.prints.engineer.models.assistance.ServiceItemHelperModel;
import com.eldaren.prints.engineer.ui.assistance.AssistanceWebActivity;
import com.eldaren.prints.engineer.ui.assistance.DialogActivity;
import com.eldaren.prints.engineer.ui.assistance.ServiceAssistantActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.eldaren.prints.engineer.mall.CompanyAccountTest.list;
import static com.eldaren.prints.engineer.mall.CompanyAccountTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The service assistant (topics, call, online chat) and rating an assistant. */
public class AssistanceTest extends AppTestCase {

    @Test
    public void topicsCallAndOnlineChat() {
        Sessions.loginAdmin();
        ServiceAssistantActivity desk = launch(ServiceAssistantActivity.class).get();
        // Three topics should appear once the asynchronous load finishes.
        waitFor("the topics", () -> list(desk.findViewById(R.id.my_gv)).getAdapter().getCount() == 3);
        tapRow(desk.findViewById(R.id.my_gv), 1);
        Intent topic = waitForStart(desk);
        // The topic arrives as a serializable ServiceItemHelperModel under the key assis. Row 1
        // must be the topic about joining a company.
        assertEquals("How to join a company", ((ServiceItemHelperModel) topic.getSerializableExtra("assis")).getTitle());
        // Launching the web screen with the captured Intent checks that it can be created from
        // that extra alone.
        launch(AssistanceWebActivity.class, topic);
        tap(desk, R.id.service_assistance_phone_btn);
        // The phone button starts an Intent whose data string is the tel: URI of the service line.
        assertEquals("tel:4000000001", waitForStart(desk).getDataString());
        tap(desk, R.id.service_assistance_online_btn);
        assertEquals(ChatMsgViewActivity.class.getName(), waitForStart(desk).getComponent().getClassName());
        // Opening the online chat must also store the assistant's group chat in the local
        // database, which is queried here with fixed ids.
        assertNotNull("the assistant's group chat", PrintsDatabaseHelper.getInstance().getRecvInfoDao().queryRecvInfo(900001, 1, 4, 900001));
    }

    @Test
    public void assistantRated() {
        DialogActivity screen = launch(DialogActivity.class).get();
        tap(screen, R.id.btn_dialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_assistant_leave_message_et)).setText("Quick and kind");
        ((RatingBar) dialog.findViewById(R.id.dialog_assistant_rating_bar)).setRating(4);
        // Confirming hands the message and the rating back to the screen. The screen shows the
        // rating as the integer text 4.
        dialog.findViewById(R.id.dialog_assistant_confirm_btn).performClick();
        assertEquals("Quick and kind", text(screen, R.id.message_tv));
        assertEquals("4", text(screen, R.id.star_tv));
    }
}
