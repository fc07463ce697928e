package com.eldaren.prints.engineer.ui.booking;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.booking.BookingChooseEgiModel;

import java.util.List;

/**
 * Gson type token for the List of BookingChooseEgiModel parsed from list.
 */
class ChooseEgiTypeToken extends TypeToken<List<BookingChooseEgiModel>> {
    final BookingChooseEngineerActivity activity;

    ChooseEgiTypeToken(BookingChooseEngineerActivity activity) {
        this.activity = activity;
    }
}
