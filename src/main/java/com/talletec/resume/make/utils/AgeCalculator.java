package com.talletec.resume.make.utils;

import java.util.Calendar;

public final class AgeCalculator {

    private AgeCalculator() {
    }

    /**
     * Whole years from year-month (month 1-12) to today, as text; a month not yet reached this year does not count.
     */
    public static String calculateYears(int year, int month) {
        Calendar today = Calendar.getInstance();
        int years = today.get(Calendar.YEAR) - year;
        if (today.get(Calendar.MONTH) + 1 < month) years--;
        return String.valueOf(years);
    }
}
