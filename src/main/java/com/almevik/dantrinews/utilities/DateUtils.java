/*
 * Turns a timestamp string into a relative-age label by parsing it and measuring the gap to the
 * current time.
 */
package com.almevik.dantrinews.utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String dateConvert(String inputDate){
        // The pattern expects month/day/year with a 12-hour clock and an AM/PM marker in the US
        // locale; unparseable input prints the stack trace and yields an empty string.
        SimpleDateFormat inputFormat = new SimpleDateFormat(
                "M/d/yyyy hh:mm:ss a", Locale.US);
        String dateString = "";
        try {
            Date updateDate = inputFormat.parse(inputDate);
            Date now = new Date();
            dateString = dateDiff(updateDate, now);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateString;
    }

    public static String dateDiff(Date date1, Date date2){
        // Milliseconds
        long diff = date2.getTime() - date1.getTime();

        // Splits the gap into whole days plus leftover hours, minutes and seconds; for 3,725,000
        // ms, days is 0, hours 1, minutes 2 and seconds 5, so the hours label with 1 is chosen.
        long diffSeconds = diff / 1000 % 60;
        long diffMinutes = diff / (60 * 1000) % 60;
        long diffHours = diff / (60 * 60 * 1000) % 24;
        long diffDays = diff / (24 * 60 * 60 * 1000);

        String dateString = "";

        if(diffDays > 0){
            dateString = diffDays + " ngày trước";
        } else if (diffHours>0){
            dateString = diffHours +  " giờ trước";
        } else if(diffMinutes > 0){
            dateString = diffMinutes + " phút trước";
        } else if(diffSeconds >0) {
            dateString = "1 phút trước";
        }

        return dateString;
    }
}
