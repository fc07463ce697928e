/*
 * The TypeToken subclass gives Gson the full BookingOrderDetailModel type to parse into.
 */
package com.eldaren.prints.engineer.ui.booking;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.booking.BookingOrderDetailModel;

class BookingOrderDetailTypeToken extends TypeToken<BookingOrderDetailModel> {
    final AvialableOrderDetailActivity activity;

    BookingOrderDetailTypeToken(AvialableOrderDetailActivity activity) {
        this.activity = activity;
    }
}
