/*
 * Gives Gson a type token for BookingOrderDetailModel, read from this subclass's generic
 * superclass, and keeps the serve detail activity passed in.
 */
package com.eldaren.prints.engineer.ui;

import com.google.gson.reflect.TypeToken;
import com.eldaren.prints.engineer.models.booking.BookingOrderDetailModel;

class BookingOrderDetailType extends TypeToken<BookingOrderDetailModel> {

  final WorkingServeDetailActivity activity;

  BookingOrderDetailType(WorkingServeDetailActivity activity) {
    super();
    this.activity = activity;
  }
}
