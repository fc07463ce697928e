/*
 * Checks that an app-message broadcast sent while a screen is running puts a Snackbar with the
 * message text into that screen's view tree. The test logs in, launches the settings screen and
 * broadcasts a MessageModel under BaseActivity.ACTION_APP_MSG. It then polls with find until a
 * Snackbar shows up anywhere under the decor view. Finally it searches that Snackbar for a
 * TextView whose text is exactly the sent message.
 */
package com.eldaren.prints.engineer.contacts;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.models.chat.MessageModel;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.SettingsActivity;
import com.nispok.snackbar.Snackbar;

import org.junit.Test;

import android.content.Intent;

import static org.junit.Assert.assertNotNull;

/** A message that arrives while a screen is in front shows as a banner on that screen. */
public class BannerTest extends AppTestCase {

    @Test
    public void messageShowsAsBannerOnTheScreenInFront() {
        Sessions.loginAdmin();
        SettingsActivity screen = launch(SettingsActivity.class).get();
        MessageModel message = new MessageModel();
        message.setFrom(10001);
        message.setMsg("hello there");
        screen.sendBroadcast(new Intent(BaseActivity.ACTION_APP_MSG).putExtra("extra_app_msg_data", message));
        // A one-element array lets the lambda given to waitFor store what it finds, since a lambda
        // can only capture effectively final locals.
        Snackbar[] banner = new Snackbar[1];
        waitFor("the banner", () -> (banner[0] = find(screen.getWindow().getDecorView())) != null);
        assertNotNull(withText(banner[0], "hello there"));
    }

    /**
     * Depth-first walk that visits children in index order and returns the first Snackbar it
     * meets. It returns null while the tree has none, which keeps waitFor polling.
     */
    private static Snackbar find(View view) {
        if (view instanceof Snackbar) {
            return (Snackbar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Snackbar found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Same depth-first walk as find, but it matches a TextView whose text equals text. It returns
     * null when no view under view shows it.
     */
    private static TextView withText(View view, String text) {
        // contentEquals compares against any CharSequence, so styled or spanned text still matches
        // the plain String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
