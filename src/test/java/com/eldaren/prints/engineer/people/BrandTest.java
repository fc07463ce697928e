package com.eldaren.prints.engineer.people;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.ui.communicate.ChatMsgViewActivity;
import com.eldaren.prints.engineer.ui.personservice.BrandInfoEditActivity;
import com.eldaren.prints.engineer.ui.personservice.BrandManageActivity;
import com.eldaren.prints.engineer.ui.personservice.ServiceBrandInfoActivity;
import com.eldaren.prints.engineer.ui.steward.SetStewardActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** PS15-PS17 and PS26 for brand members: the brands, a brand's detail, intro, members and chat. */
public class BrandTest extends AppTestCase {

    private static ServiceBrandInfoActivity brand(Intent intent) {
        ServiceBrandInfoActivity brand = launch(ServiceBrandInfoActivity.class, intent).get();
        waitFor("the brand", () -> brand.findViewById(R.id.start_brand_chat_btn).getVisibility() == View.VISIBLE);
        return brand;
    }

    /** Picks the first listed user on SetStewardActivity and confirms. */
    static void pickFirstAndConfirm(SetStewardActivity set) {
        ListView list = set.findViewById(R.id.engineer_list);
        waitFor("the users", () -> list.getAdapter().getCount() > 0);
        Shadows.shadowOf(list).performItemClick(0);
        tap(set, R.id.next_step_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        waitFor("the change", set::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(set).getResultCode());
    }

    @Test
    public void brandIntroMembersAndChat() {
        Sessions.loginAdmin();
        BrandManageActivity manage = launch(BrandManageActivity.class).get();
        ListView brands = manage.findViewById(R.id.brand_list);
        waitFor("the brands", () -> brands.getAdapter().getCount() == 2);
        Shadows.shadowOf(brands).performItemClick(0);
        Intent open = waitForStart(manage);
        ServiceBrandInfoActivity brand = brand(open);

        // PS26: a member is added through the picker.
        assertEquals(View.VISIBLE, brand.findViewById(R.id.add_custom_member_iv).getVisibility());
        tap(brand, R.id.add_custom_member_iv);
        pickFirstAndConfirm(launch(SetStewardActivity.class, waitForStart(brand)).get());

        // PS17: the intro, not empty.
        tap(brand, R.id.introduce_layout);
        BrandInfoEditActivity edit = launch(BrandInfoEditActivity.class, waitForStart(brand)).get();
        type(edit, R.id.info_et, " ");
        tap(edit, R.id.next_step_layout);
        assertEquals(edit.getString(R.string.text_can_not_null), lastToast());
        type(edit, R.id.info_et, "Copiers since 1990");
        tap(edit, R.id.next_step_layout);
        waitFor("the save", edit::isFinishing);

        ServiceBrandInfoActivity again = brand(open);
        waitFor("the saved intro", () -> "Copiers since 1990".equals(text(again, R.id.introduce_tv)));
        assertEquals(View.VISIBLE, again.findViewById(R.id.member_gv).getVisibility());

        // PS16: the brand chat opens.
        tap(again, R.id.start_brand_chat_btn);
        assertEquals(ChatMsgViewActivity.class.getName(), waitForStart(again).getComponent().getClassName());
    }
}
