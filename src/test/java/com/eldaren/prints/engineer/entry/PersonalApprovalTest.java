/*
 * Walks a newly registered engineer through personal approval. The welcome screen opens
 * ApprovePersonalActivity, whose first page checks the name, region, address and ID card photos
 * before moving on. Its second page takes a brand, years of work and main works, then starts
 * MainActivity. The region comes from ApproveSelectActivity's wheels, whose result intent is
 * played back into the form. Photo picks are simulated by answering the picker's start intent with
 * a list of paths.
 */
package com.eldaren.prints.engineer.entry;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.ui.MainActivity;
import com.eldaren.prints.engineer.ui.approve.ApprovePersonalActivity;
import com.eldaren.prints.engineer.ui.approve.ApproveSelectActivity;
import com.eldaren.prints.engineer.ui.approve.ApproveWelcomeActivity;
import com.eldaren.prints.engineer.ui.view.yh.wheel.widget.WheelView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;

/** Personal approval, with the province/city/district wheels. */
public class PersonalApprovalTest extends AppTestCase {

    /** Picks a photo for an ID card side through the picker's result. */
    private static void pickPhoto(Activity screen, int side, String path) {
        // Tapping a card side starts the picker. Its intent is answered with a one-path list under
        // select_result, then the looper runs for 60 ms so the screen can apply the picture before
        // the next tap.
        tap(screen, side);
        Shadows.shadowOf(screen).receiveResult(nextStarted(screen), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(path))));
        ShadowLooper.idleMainLooper(60, TimeUnit.MILLISECONDS);
    }

    @Test
    public void engineerFillsBothPagesAndIsSentToMain() {
        Sessions.registerAndLogin("13944445555", "secret1");
        Shadows.shadowOf(getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity welcome = launch(ApproveWelcomeActivity.class).get();
        tap(welcome, R.id.id_btn_person);
        ApprovePersonalActivity screen = launch(ApprovePersonalActivity.class, nextStarted(welcome)).get();

        // An empty name must block the next step with the no-name toast.
        type(screen, R.id.user_company_person_name_btn, "");
        tap(screen, R.id.id_btn_person_next);
        assertEquals(screen.getString(R.string.text_no_name), lastToast());
        type(screen, R.id.user_company_person_name_btn, "Zhao");

        tap(screen, R.id.id_btn_add_person_pro);
        Intent select = nextStarted(screen);
        Activity wheels = launch(ApproveSelectActivity.class, select).get();
        // another province brings its own first city and district
        ((WheelView) wheels.findViewById(R.id.id_province_wv)).setCurrentItem(1);
        tap(wheels, R.id.select_ok_btn);
        Intent city = Shadows.shadowOf(wheels).getResultIntent();
        // A positive city code shows a region was chosen; the readable string joins province, city
        // and district.
        assertTrue(city.getIntExtra("return_extra_city_code", 0) > 0);
        assertEquals("广东省广州市天河区", city.getStringExtra("return_extra_city_str"));
        // Playing the wheel result back into the form must put the region text on its button.
        Shadows.shadowOf(screen).receiveResult(select, Activity.RESULT_OK, city);
        assertEquals(city.getStringExtra("return_extra_city_str"), text(screen, R.id.id_btn_add_person_pro));

        type(screen, R.id.id_btn_add_person_all_address, "1 Road");
        tap(screen, R.id.id_btn_person_next);
        // With name, region and address filled in, the missing front photo is the next reason for
        // refusal.
        assertEquals(screen.getString(R.string.text_upload_ID_card_front), lastToast());
        pickPhoto(screen, R.id.taxpayer_person_cuv_cid1, "/sdcard/front.jpg");
        pickPhoto(screen, R.id.taxpayer_person_cuv_cid2, "/sdcard/back.jpg");
        tap(screen, R.id.id_btn_person_next);

        GridView brands = screen.findViewById(R.id.add_image_gv);
        // The brand grid fills from a server answer, so the test waits for it before filling in
        // the second page.
        waitFor("the brands to choose from", () -> brands.getAdapter().getCount() > 0);
        type(screen, R.id.user_personmess_name_btn, "Other brand");
        type(screen, R.id.id_btn_add_jobs, "5");
        type(screen, R.id.id_ed_main_works, "copiers");
        tap(screen, R.id.id_btn_permess_next);
        assertEquals(MainActivity.class.getName(), waitForStart(screen).getComponent().getClassName());
    }
}
