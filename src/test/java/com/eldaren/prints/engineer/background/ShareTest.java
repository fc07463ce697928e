/*
 * Checks page sharing through intents. installQq registers a fake activity that accepts plain-text
 * ACTION_SEND, and webPage opens WebViewActivity as a chat link does and then opens its share
 * sheet. Each test taps a target and checks the started intent, the toast and that the sheet
 * closes.
 */
package com.eldaren.prints.engineer.background;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.common.AppUrls;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.ui.WebViewActivity;
import com.eldaren.prints.engineer.ui.personservice.PersonCardNewActivity;
import com.eldaren.prints.engineer.update.Navigator;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;

/** A page shared to QQ or WeChat from the share sheet and from the direct buttons. */
public class ShareTest extends AppTestCase {

    private static void installQq() {
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.ShareActivity");
        // The intent filter added below is what lets a text/plain send resolve to this added
        // activity.
        Shadows.shadowOf(getApplication().getPackageManager()).addActivityIfNotPresent(qq);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            send.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            // The MIME type is fixed, so this checked exception only needs wrapping.
            throw new AssertionError(e);
        }
        Shadows.shadowOf(getApplication().getPackageManager()).addIntentFilterForActivity(qq, send);
    }

    private static Activity webPage() {
        // As a link card in a chat opens it (ExtActionClickListener).
        Activity chat = launch(Activity.class).get();
        Navigator.startWebView(chat, "http://example.org/page", "Page", "About it", "", true, true);
        Intent open = nextStarted(chat);
        Activity page = launch(WebViewActivity.class, open).get();
        // Tapping next_step_layout opens the share sheet whose buttons the tests tap.
        tap(page, R.id.next_step_layout);
        return page;
    }

    @Test
    public void shareSheetSendsThePageToQq() {
        installQq();
        Activity page = webPage();
        tap(page, R.id.share_qq_layout);
        Intent qq = nextStarted(page);
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        assertEquals("Page", qq.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the description, a newline, then the page address.
        assertEquals("About it\nhttp://example.org/page", qq.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(page.getString(R.string.text_share_success), lastToast());
        // The sheet's buttons leave the view tree once it closes, so a null lookup marks it
        // closed.
        waitFor("the sheet closed", () -> page.findViewById(R.id.share_qq_layout) == null);
    }

    @Test
    public void withoutTheAppsTheShareFailsWithAToast() {
        Activity page = webPage();
        tap(page, R.id.share_timeline_layout);
        // Nothing handles the timeline share here, so the not-found toast is shown and the sheet
        // still closes.
        assertEquals(page.getString(R.string.text_not_found_wechat), lastToast());
        waitFor("the sheet closed", () -> page.findViewById(R.id.share_qzone_layout) == null);
        tap(page, R.id.next_step_layout);
        tap(page, R.id.share_qzone_layout);
        assertEquals(page.getString(R.string.text_share_error), lastToast());
        assertNull(nextStarted(page));
    }

    @Test
    public void cardSharesStraightToQzoneWithTheUsersPage() {
        UserModel user = Sessions.loginAdmin();
        installQq();
        Activity card = launch(PersonCardNewActivity.class).get();
        tap(card, R.id.share_qzone_layout);
        Intent qq = nextStarted(card);
        // The subject is the card title formatted with the logged-in user's name, and the text
        // ends with MYCARD_URL formatted with the user's uid.
        assertEquals(card.getString(R.string.text_persom_card_share_title, user.getName()), qq.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(qq.getStringExtra(Intent.EXTRA_TEXT).endsWith(String.format(AppUrls.MYCARD_URL, user.getUid())));
        assertEquals(card.getString(R.string.text_share_success), lastToast());
        tap(card, R.id.share_wechat_layout);
        assertEquals(card.getString(R.string.text_not_found_wechat), lastToast());
    }
}
