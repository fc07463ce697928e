/*
 * Covers the customer search screens. Typed text is echoed into the search row, and tapping that
 * row runs the search. A found company opens its home with key_for_search set; an empty result
 * offers to develop a new customer instead.
 */
package com.eldaren.prints.engineer.company;

import android.content.Intent;
import android.widget.ListView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.ui.company_home.AddCustomerNewActivity;
import com.eldaren.prints.engineer.ui.company_home.CompanyHomeActivity;
import com.eldaren.prints.engineer.ui.company_home.SearchAllCustomerActivity;
import com.eldaren.prints.engineer.ui.personservice.DevelopCustomerActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Adding a customer by finding its company by name. */
public class CustomerTest extends CompanyCase {

    @Test
    public void findsCustomerCompanyByNameAndOpensItsHome() {
        Sessions.loginAdmin();
        AddCustomerNewActivity add = launch(AddCustomerNewActivity.class).get();
        tap(add, R.id.search_layout);
        SearchAllCustomerActivity search = open(add, SearchAllCustomerActivity.class);
        type(search, R.id.person_seach_edit, "works");
        // The echo appears as soon as the text is typed, before any request is sent.
        assertEquals("works", text(search, R.id.person_search_tv));
        tap(search, R.id.search_content_ll);
        ListView results = search.findViewById(R.id.search_person_lv);
        // The term matches exactly one company, CompanyHomeTest's CUSTOMER, and the test waits
        // until that row is visible.
        waitFor("a company", () -> results.isShown() && results.getCount() == 1);
        tapItem(search, R.id.search_person_lv, 0);
        Intent home = nextStarted(search);
        assertEquals(CompanyHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(CompanyHomeTest.CUSTOMER, home.getIntExtra("key_c_id", 0));
        // key_for_search tells the opened home that it was reached from a search.
        assertTrue(home.getBooleanExtra("key_for_search", false));
    }

    @Test
    public void offersToDevelopCustomerWhenNoneFound() {
        Sessions.loginAdmin();
        SearchAllCustomerActivity search = launch(SearchAllCustomerActivity.class).get();
        type(search, R.id.person_seach_edit, "nobody by this name");
        tap(search, R.id.search_content_ll);
        waitFor("no company", () -> search.findViewById(R.id.empty_layout).isShown());
        // When nothing matches, the empty layout's button leads to developing a customer rather
        // than repeating the search.
        tap(search, R.id.reload_data_btn);
        assertEquals(DevelopCustomerActivity.class.getName(), nextStarted(search).getComponent().getClassName());
    }
}
