package com.eldaren.prints.engineer.ui.booking;

import com.eldaren.prints.engineer.models.booking.BookingChooseEgiModel;

import java.util.Comparator;

/**
 * Raw Comparator: every compared object must be a BookingChooseEgiModel with a non-null title, or
 * the cast or equals throws.
 */
public class EgiTitleComparator implements Comparator {
    final BookingChooseEngineerActivity activity;

    public EgiTitleComparator(BookingChooseEngineerActivity activity) {
        this.activity = activity;
    }

    /**
     * "@" sorts first, "#" last, other titles by String.compareTo.
     */
    public int compareTitles(BookingChooseEgiModel o1, BookingChooseEgiModel o2) {
        if (o1.getTitle().equals(o2.getTitle())) {
            return 0;
        }
        if (o1.getTitle().equals("@") || o2.getTitle().equals("#")) {
            return -1;
        }
        if (o1.getTitle().equals("#") || o2.getTitle().equals("@")) {
            return 1;
        }
        return o1.getTitle().compareTo(o2.getTitle());
    }

    @Override
    public int compare(Object first, Object second) {
        return compareTitles((BookingChooseEgiModel) first, (BookingChooseEgiModel) second);
    }
}
