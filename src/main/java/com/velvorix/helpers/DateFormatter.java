package com.velvorix.helpers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatter {

    /**
     * "yyyy-MM-dd'T'HH:mm:ss..." (only the leading date is read) to "dd MMM yyyy"; text that does
     * not start with a date is returned as it is.
     */
    public static String getDateOnly(String dateTime) {
        try {
            return new SimpleDateFormat("dd MMM yyyy", Locale.US)
                    .format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(dateTime));
        } catch (ParseException e) {
            return dateTime;
        }
    }
}
