/*
 * Orders BookingChooseEgiModel items by title: "@" sorts before every other title, "#" after every
 * other title, and the rest in String.compareTo order.
 */
package com.eldaren.prints.engineer.ui.personservice;

import com.eldaren.prints.engineer.models.booking.BookingChooseEgiModel;

import java.util.Comparator;

public class BookingChooseEgiComparator
        implements Comparator {

    final AllPersonForGroupActivity activity;

    public BookingChooseEgiComparator(AllPersonForGroupActivity activity) {
        this.activity = activity;
    }

    /**
     * Titles must be non-null; a null title throws NullPointerException in equals or compareTo.
     */
    public int compareByTitle(BookingChooseEgiModel o1, BookingChooseEgiModel o2) {
        if (o1.getTitle().equals(o2.getTitle())) {
            return 0;
        }
        // Example: "@" against "A" gives -1 here, and so does "A" against "#", so "#" ends up
        // last.
        if ((o1.getTitle().equals("@")) || (o2.getTitle().equals("#"))) {
            return -1;
        }
        if ((o1.getTitle().equals("#")) || (o2.getTitle().equals("@"))) {
            return 1;
        }
        return o1.getTitle().compareTo(o2.getTitle());
    }

    /**
     * Raw Comparator, so both arguments are cast; any other type throws ClassCastException.
     */
    @Override
    public int compare(Object o1, Object o2) {
        return compareByTitle((BookingChooseEgiModel) o1, (BookingChooseEgiModel) o2);
    }
}
