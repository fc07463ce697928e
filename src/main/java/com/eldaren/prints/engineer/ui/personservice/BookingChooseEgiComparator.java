package com.eldaren.prints.engineer.ui.personservice;

import com.eldaren.prints.engineer.models.booking.BookingChooseEgiModel;

import java.util.Comparator;

public class BookingChooseEgiComparator
        implements Comparator {

    final AllPersonForGroupActivity activity;

    public BookingChooseEgiComparator(AllPersonForGroupActivity paramAllPersonForGroupActivity) {
        this.activity = paramAllPersonForGroupActivity;
    }

    /**
     * Titles "@" sort before all others and "#" after all others; remaining titles use
     * String.compareTo. Titles must be non-null.
     */
    public int compareByTitle(BookingChooseEgiModel paramBookingChooseEgiModel1, BookingChooseEgiModel paramBookingChooseEgiModel2) {
        if (paramBookingChooseEgiModel1.getTitle().equals(paramBookingChooseEgiModel2.getTitle())) {
            return 0;
        }
        if ((paramBookingChooseEgiModel1.getTitle().equals("@")) || (paramBookingChooseEgiModel2.getTitle().equals("#"))) {
            return -1;
        }
        if ((paramBookingChooseEgiModel1.getTitle().equals("#")) || (paramBookingChooseEgiModel2.getTitle().equals("@"))) {
            return 1;
        }
        return paramBookingChooseEgiModel1.getTitle().compareTo(paramBookingChooseEgiModel2.getTitle());
    }

    @Override
    public int compare(Object paramObject1, Object paramObject2) {
        // Casts both arguments, so the sorted list must hold only BookingChooseEgiModel.
        return compareByTitle((BookingChooseEgiModel) paramObject1, (BookingChooseEgiModel) paramObject2);
    }
}
