/*
 * Follows a newly registered engineer through the company approval flow. It covers the welcome
 * screen; the pager of ApproveEnterpriseActivity for an existing or an unknown company; the
 * address wheels and certificate photos; and the progress screen, where a request is reminded,
 * withdrawn or restarted after a refusal. Screens are chained as in the other tests: nextStarted
 * or waitForStart for started intents, receiveResult for picker results, and shown for views on
 * pager pages, which appear only after the main looper runs a frame. Some steps go straight
 * through ServerRequests with Sessions.call, switching logins to act as the admin.
 */
package com.eldaren.prints.engineer.entry;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.Filter;
import android.widget.ListView;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.adapter.account.CompanySearchAdapter;
import com.eldaren.prints.engineer.adapter.approve.ApproveServiceAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.CompanyModel;
import com.eldaren.prints.engineer.models.approve.ApproveServiceModel;
import com.eldaren.prints.engineer.ui.MainActivity;
import com.eldaren.prints.engineer.ui.communicate.ChatMsgViewActivity;
import com.eldaren.prints.engineer.ui.approve.ApproveEnterpriseActivity;
import com.eldaren.prints.engineer.ui.approve.ApproveProgressActivity;
import com.eldaren.prints.engineer.ui.approve.ApproveSelectActivity;
import com.eldaren.prints.engineer.ui.approve.ApproveWelcomeActivity;
import com.eldaren.prints.engineer.ui.guide_register_login.LoginActivity;
import com.eldaren.prints.engineer.util.AppPrefs;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;

/** A registered engineer asks to join the stand-in's company (with the address wheels) and follows the request. */
public class ApprovalTest extends AppTestCase {

    /**
     * The company name that the existing-company path must match. Both the join test and the
     * refusal test use it.
     */
    static final String COMPANY = "Stand-in Print Service Co.";

    /**
     * Waits for the next started activity, for starts that come after an asynchronous reply, and
     * returns its class name.
     */
    static String started(Activity screen) {
        return waitForStart(screen).getComponent().getClassName();
    }

    /** The text of a view on a pager's page, once the page has been laid out (the next frame). */
    static String shown(Activity screen, int id) {
        // Pages are laid out on a later frame, so the looper runs for 20 ms first. A view that is
        // not yet on any page gives null, which lets callers wait for a page to appear.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return screen.findViewById(id) == null ? null : text(screen, id);
    }

    /** Types the company and real name on page 0 of the approval screen and taps next. */
    static void nameCompany(Activity screen, String company, String name) {
        // Both fields sit on page 0. Next then validates them and moves the pager on.
        type(screen, R.id.user_company_name_btn, company);
        type(screen, R.id.user_name_et, name);
        tap(screen, R.id.id_btn_next);
    }

    @Test
    public void welcomeLeadsToApprovalOrMainAndBackLogsOut() {
        // A registered but unapproved user starts from the welcome screen here.
        Sessions.registerAndLogin("13922223333", "secret1");
        Activity welcome = launch(ApproveWelcomeActivity.class).get();
        tap(welcome, R.id.id_btn_approve);
        assertEquals(ApproveEnterpriseActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
        tap(welcome, R.id.id_tv_to_main);
        assertEquals(MainActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
        // Back on the welcome screen logs the user out: it opens the login screen and leaves no
        // token, with null counted as empty.
        tap(welcome, R.id.back_iv);
        assertEquals(LoginActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
        assertEquals("", AppPrefs.getToken() == null ? "" : AppPrefs.getToken());
    }

    @Test
    public void joinExistingCompanyThenFollowAndTakeBackTheRequest() {
        Sessions.registerAndLogin("13922224444", "secret1");
        // The caller passes other_activity set to 1. For an existing company the flow ends in
        // MainActivity.
        Activity approve = launch(ApproveEnterpriseActivity.class, new Intent().putExtra("other_activity", 1)).get();
        nameCompany(approve, COMPANY, "Zhang");
        // A known company name moves the pager to that company's page, whose title shows the name.
        waitFor("the company's page", () -> COMPANY.equals(shown(approve, R.id.approve_name)));
        tap(approve, R.id.id_btn_has_approve_next);
        assertEquals(MainActivity.class.getName(), started(approve));

        // The workbench's entry of the request opens its progress.
        Shadows.shadowOf(getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Tab index 2 opens on the workbench list, which loads from the server. The storage
        // permission is granted before the launch.
        MainActivity main = launch(MainActivity.class, new Intent().putExtra("extra_show_tab_index", 2)).get();
        ListView work = main.findViewById(R.id.lv);
        // The list has data only once its count exceeds its header and footer rows. The click at
        // position getHeaderViewsCount is therefore the first data row.
        waitFor("the request's entry", () -> work.getCount() > work.getHeaderViewsCount() + work.getFooterViewsCount());
        Shadows.shadowOf(work).performItemClick(work.getHeaderViewsCount());
        Intent open = nextStarted(main);
        assertEquals(ApproveProgressActivity.class.getName(), open.getComponent().getClassName());
        ApproveProgressActivity progress = launch(ApproveProgressActivity.class, open).get();
        waitFor("the request's progress", () -> COMPANY.equals(shown(progress, R.id.approve_name)));
        // A pending request shows the confirm-reminder label. Tapping it sends a reminder, which
        // is answered by the approve-ok toast.
        assertEquals(progress.getString(R.string.text_approve_add_queren), text(progress, R.id.id_btn_approve_next));
        tap(progress, R.id.id_btn_approve_next);
        waitFor("the reminder sent", () -> progress.getString(R.string.text_person_approve_ok).equals(lastToast()));
        // Withdrawing asks for confirmation. After OK, the approval screen opens again for a new
        // request.
        tap(progress, R.id.tvCheXiao2);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        assertEquals(ApproveEnterpriseActivity.class.getName(), started(progress));
    }

    @Test
    public void refusedRequestOffersAFreshStart() {
        int applicant = Sessions.registerAndLogin("13922228888", "secret1").getUid();
        // The request and the admin's answer both go straight through ServerRequests. Status 1 in
        // submitMemberAccept produces the refusal this test expects.
        Sessions.call(cb -> ServerRequests.submitCompanyApproval(getApplication(), COMPANY, "Sun", null, cb, "company_approve_commits"));
        Sessions.loginAdmin();
        Sessions.call(cb -> ServerRequests.submitMemberAccept(getApplication(), applicant, 1, cb, "check_member"));
        // Back as the applicant, the progress screen loads the refused request and labels its
        // button restart.
        Sessions.login("13922228888", "secret1");
        ApproveProgressActivity progress = launch(ApproveProgressActivity.class).get();
        waitFor("the refusal shown", () -> progress.getString(R.string.text_approve_add_restart).equals(shown(progress, R.id.id_btn_approve_next)));
        tap(progress, R.id.id_btn_approve_next);
        assertEquals(ApproveEnterpriseActivity.class.getName(), nextStarted(progress).getComponent().getClassName());
    }

    private static void filter(Filter filter, String text) {
        // Filter.filter runs apart from the caller and reports through its listener. A one-slot
        // array carries the flag out of the lambda, and waitFor polls it.
        boolean[] done = new boolean[1];
        filter.filter(text, count -> done[0] = true);
        waitFor("the filter", () -> done[0]);
    }

    /** The name suggestions (and the company search's) filter the names of the latest search reply, refilled into the same list. */
    @Test
    public void suggestionsFilterTheLatestReply() {
        // The first filter runs on a reply holding only a name that starts with b.
        List<ApproveServiceModel> names = new ArrayList<>(Collections.singletonList(new ApproveServiceModel()));
        names.get(0).setName("Bright Copy");
        ApproveServiceAdapter suggestions = new ApproveServiceAdapter(getApplication(), names, true);
        filter(suggestions.getFilter(), "b");
        // The list is changed in place and handed over again with the new query. Filtering on s
        // then finds one match, which it could not if the filter still used the first reply.
        names.set(0, new ApproveServiceModel());
        names.get(0).setName("Stand-in Print");
        suggestions.updateData(names, "s".toCharArray());
        filter(suggestions.getFilter(), "s");
        assertEquals(1, suggestions.getCount());

        // The company search adapter is checked the same way, through updateList.
        List<CompanyModel> companies = new ArrayList<>(Collections.singletonList(new Gson().fromJson("{name:'Bright Copy'}", CompanyModel.class)));
        CompanySearchAdapter search = new CompanySearchAdapter(getApplication(), companies, true);
        filter(search.getFilter(), "b");
        companies.set(0, new Gson().fromJson("{name:'Stand-in Print'}", CompanyModel.class));
        search.updateList(companies, "s".toCharArray());
        filter(search.getFilter(), "s");
        assertEquals(1, search.getCount());
    }

    @Test
    public void assistantChatOpensFromTheApprovalScreen() {
        Sessions.registerAndLogin("13922226666", "secret1");
        Activity approve = launch(ApproveEnterpriseActivity.class).get();
        tap(approve, R.id.auth_assis_btn);
        Intent chat = waitForStart(approve);
        assertEquals(ChatMsgViewActivity.class.getName(), chat.getComponent().getClassName());
    }

    /** Picks a new photo file for a certificate view through the picker's result. */
    static void pickPhoto(Activity screen, int view, String name) throws Exception {
        // Writes the decoded bytes of AvatarTest.PNG into the cache, so the path handed back names
        // a real image file.
        File photo = new File(getApplication().getCacheDir(), name);
        Files.write(photo.toPath(), Base64.getDecoder().decode(AvatarTest.PNG));
        tap(screen, view);
        // The picker's result carries the one path under select_result. The looper then runs for
        // 60 ms so the view can take the picked image.
        Shadows.shadowOf(screen).receiveResult(nextStarted(screen), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        ShadowLooper.idleMainLooper(60, TimeUnit.MILLISECONDS);
    }

    @Test
    public void newCompanyIsRegisteredWithUploadedCertificates() throws Exception {
        Sessions.registerAndLogin("13922227777", "secret1");
        // Storage and camera are granted before launch for the photo picks below.
        Shadows.shadowOf(getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity approve = launch(ApproveEnterpriseActivity.class).get();
        nameCompany(approve, "New Copier Co.", "Zhang");
        // An unknown company moves the pager to the registration page, detected once its add
        // button is on screen.
        waitFor("the new company's page", () -> shown(approve, R.id.id_btn_add_pro) != null);
        // A company size is chosen here. Without one, the next button refuses, as the last test
        // shows.
        tap(approve, R.id.amount_20_btn);
        tap(approve, R.id.id_btn_add_pro);
        Intent select = nextStarted(approve);
        // The address wheels are confirmed with their initial choice, and their result intent is
        // fed back to the approval screen.
        Activity wheels = launch(ApproveSelectActivity.class, select).get();
        tap(wheels, R.id.select_ok_btn);
        Shadows.shadowOf(approve).receiveResult(select, Activity.RESULT_OK, Shadows.shadowOf(wheels).getResultIntent());
        type(approve, R.id.id_btn_add_all_address, "1 Road");
        type(approve, R.id.id_ed_main_business, "copier repair");
        tap(approve, R.id.id_btn_comess_next);
        waitFor("the certificates page", () -> shown(approve, R.id.commit_btn) != null);
        // Committing with no photos is refused with the business licence hint.
        tap(approve, R.id.commit_btn);
        assertEquals(approve.getString(R.string.text_mall_invoice_business_licence_hint), lastToast());
        // Each of three certificate views gets a photo, after which commit succeeds and
        // MainActivity opens.
        pickPhoto(approve, R.id.taxpayer_cuv_cid0, "licence.png");
        pickPhoto(approve, R.id.taxpayer_cuv_cid2, "front.png");
        pickPhoto(approve, R.id.taxpayer_cuv_cid3, "back.png");
        tap(approve, R.id.commit_btn);
        assertEquals(MainActivity.class.getName(), started(approve));
    }

    @Test
    public void namesAreRequiredAndAnUnknownCompanyIsRegisteredNew() {
        Sessions.registerAndLogin("13922225555", "secret1");
        ApproveEnterpriseActivity approve = launch(ApproveEnterpriseActivity.class).get();
        // A company name of one space is refused like an empty one.
        nameCompany(approve, " ", "Zhang");
        assertEquals(approve.getString(R.string.text_no_company_name), lastToast());
        // An empty real name is refused next, with its own toast.
        nameCompany(approve, "New Copier Co.", "");
        assertEquals(approve.getString(R.string.text_no_ture_name), lastToast());
        nameCompany(approve, "New Copier Co.", "Zhang");
        // An unknown company goes to pager page 1 for registration. Next there without a size is
        // refused.
        waitFor("the new company's page", () -> ((android.support.v4.view.ViewPager) approve.findViewById(R.id.pager)).getCurrentItem() == 1);
        tap(approve, R.id.id_btn_comess_next);
        assertEquals(approve.getString(R.string.text_no_company_size), lastToast());
        // The refusals leave the user logged in, with the token still set.
        assertTrue(AppPrefs.getToken().length() > 0);
    }
}
