/*
 * Gson TypeToken capturing List<BookingChooseEgiModel>, used by AllPersonForGroupCallback to parse
 * the mem_list field.
 */
package com.eldaren.prints.engineer.ui.personservice;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.booking.BookingChooseEgiModel;

import java.util.List;

class AllPersonForGroupMemberType extends TypeToken<List<BookingChooseEgiModel>> {

    final AllPersonForGroupCallback callback;

    AllPersonForGroupMemberType(AllPersonForGroupCallback callback) {
        this.callback = callback;
    }
}
