/*
 * Orders paper credit list entries by their title strings for sorting. "@" titles go first, "#"
 * titles go last, and other titles follow String.compareTo. compare casts both arguments, so any
 * other element type throws ClassCastException.
 */
package com.eldaren.prints.engineer.ui.paper_credit;

import com.eldaren.prints.engineer.models.paper_credit.PaperCreditListModel;

import java.util.Comparator;

public class PaperCreditListComparator implements Comparator {
    final PaperCreditListActivity activity;

    public PaperCreditListComparator(PaperCreditListActivity activity) {
        this.activity = activity;
    }

    // "@" entries sort first, "#" entries sort last
    public int compareTitles(PaperCreditListModel CityFirst,
                             PaperCreditListModel CitySecond) {
        if (CityFirst.getTitle().equals(CitySecond.getTitle())) {
            return 0;
        }
        // Equal titles return 0. Otherwise a first "@" or a second "#" returns -1, and a first "#"
        // or a second "@" returns 1. Examples: ("A","#") gives -1, ("#","B") gives 1, and
        // ("B","A") falls through to compareTo and gives a positive value.
        if (!CityFirst.getTitle().equals("@")
                && !CitySecond.getTitle().equals("#")) {
            if (CityFirst.getTitle().equals("#")
                    || CitySecond.getTitle().equals("@")) {

                return 1;
            } else {

                return CityFirst.getTitle().compareTo(CitySecond.getTitle());
            }
        } else
            return -1;
    }

    @Override
    public int compare(Object left, Object right) {
        return compareTitles((PaperCreditListModel) left,
                (PaperCreditListModel) right);
    }
}
