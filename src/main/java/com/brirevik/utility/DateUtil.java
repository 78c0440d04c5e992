/*
 * Parses date strings with SimpleDateFormat patterns and turns them into display text: reformatted
 * dates, relative day labels, ages, comparisons, clock times and countdowns. Relative labels
 * compare calendar year and day-of-year in the device's default time zone, not elapsed hours.
 * Several methods catch parse failures and return a fallback ("", 0 or -2). The three
 * relative-label methods let ParseException reach the caller.
 */
package com.brirevik.utility;

import android.util.Log;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtil {
    /**
     * Parses date with inputDateFormat and reprints it with outputDateFormat, using the default
     * locale for month and day names. Returns "" when parsing fails.
     */
    public static String dateFormat(String date, String inputDateFormat, String outputDateFormat) {
        String finalDate = "";
        SimpleDateFormat inputdate = new SimpleDateFormat(inputDateFormat);
        SimpleDateFormat outputdate = new SimpleDateFormat(outputDateFormat);
        try {
            Date parsedDate = inputdate.parse(date);                 // parse input
            finalDate = outputdate.format(parsedDate);             // format output
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return finalDate;
    }
    /**
     * Uses the same yyyy-MM-dd HH:mm:ss pattern that getTimeFromDate and getRemainTime parse, so
     * the result can be passed to getRemainTime as today.
     */
    public static String getTodayDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = df.format(c.getTime());
        return  formattedDate;
    }

    /**
     * Labels date relative to todaydate rather than the device clock; both must be yyyy-MM-dd or a
     * ParseException is thrown. Calendar.add rolls the year, so when todaydate is the first day of
     * a year, the last day of the previous year still gives "Yesterday".
     */
    public static String formatToYesterdayOrToday(String todaydate, String date) throws ParseException {
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        Date dateTime = dateFormatter.parse(date);
        Date todaydateTime = dateFormatter.parse(todaydate);
        Calendar c1 = Calendar.getInstance();
        c1.setTime(dateTime); // your date
        Calendar today = Calendar.getInstance();
        today.setTime(todaydateTime);
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTime(todaydateTime);
        yesterday.add(Calendar.DATE, -1);
        Calendar tomarrow = Calendar.getInstance();
        tomarrow.setTime(todaydateTime);
        tomarrow.add(Calendar.DATE, +1);

        if (c1.get(Calendar.YEAR) == today.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
            return "Today";
        } else if (c1.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            return "Yesterday";
        } else if (c1.get(Calendar.YEAR) == tomarrow.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == tomarrow.get(Calendar.DAY_OF_YEAR)) {
            return "Tomorrow";
        } else {
            // Any other day is shown as abbreviated month and day, with no year.
            return dateFormat(date, "yyyy-MM-dd", "MMM dd");
        }
    }
    /**
     * Labels against the device clock, with no Tomorrow case. Today and yesterday get a prefix
     * plus weekday and month/day; other dates use weekday and day/month order.
     */
    public static String formatToYesterdayOrToday(String date) throws ParseException {
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        Date dateTime = dateFormatter.parse(date);
        Calendar c1 = Calendar.getInstance();
        c1.setTime(dateTime); // your date
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        SimpleDateFormat simpleTimeFormatter = new SimpleDateFormat("hh:mma");
        if (c1.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
            return "Today " + dateFormat(date, "yyyy-MM-dd", "EEE. MM/dd");
        } else if (c1.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            return "Yesterday " + dateFormat(date, "yyyy-MM-dd", "EEE. MM/dd");

        } else {
            return dateFormat(date, "yyyy-MM-dd", "EEE. dd/MM");
        }
    }

    /**
     * Differs from the one-argument formatToYesterdayOrToday only in its fallback, which keeps
     * month/day order for every date.
     */
    public static String format2ToYesterdayOrToday(String date) throws ParseException {
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        Date dateTime = dateFormatter.parse(date);
        Calendar c1 = Calendar.getInstance();
        c1.setTime(dateTime); // your date
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        SimpleDateFormat simpleTimeFormatter = new SimpleDateFormat("hh:mma");
        if (c1.get(Calendar.YEAR) == today.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
            return "Today " + dateFormat(date, "yyyy-MM-dd", "EEE. MM/dd");
        } else if (c1.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            return "Yesterday " + dateFormat(date, "yyyy-MM-dd", "EEE. MM/dd");

        } else {
            return dateFormat(date, "yyyy-MM-dd", "EEE. MM/dd");
        }
    }

    /**
     * Scans dates in list order and stops at the first one at or after targetD. That is the
     * nearest later date only if the list is sorted ascending. Results are only logged and
     * printed: with no match, index stays 0 and the date stays null.
     */
    public  void getNearestDate(List<Date> dates, Date targetD)
    {
        Date lastDate = null;
        int index = 0;

        targetD.getTime();

        for (int i = 0; i < dates.size(); i++)
        {
            Date date = dates.get(i);
            long different = date.getTime() - targetD.getTime();
            Log.v("different", "different: " + different + " date: " + date + " targetD: " + targetD);
            // take the first date at or after the target date
            if (different>=0)
            {
                index = i;
                lastDate = date;
                break;
            }

        }
        System.out.println("Nearest Date: " + lastDate+ "  targetDate: "+targetD);
        System.out.println("Index: " + index);
    }

    /**
     * The year difference drops by one when this year's birth month has not come yet, or when it
     * is the same month and the day has not come yet. For example, someone born in June and
     * checked in May, with a 30-year gap, gets 29. Any exception returns 0.
     */
    public static int getAgeFormat(String dbo,String dateFormat) {
        int age = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        try {
            Date dateOfBirth = sdf.parse(dbo);
            Calendar dob = Calendar.getInstance();
            dob.setTime(dateOfBirth);
            Calendar today = Calendar.getInstance();
            age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
            if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH)) {
                age--;
            }else if(today.get(Calendar.MONTH) == dob.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH)){
                age--;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return age;
    }

    /**
     * Both dates go back through dateOutputFormat, so only the fields in that pattern count: with
     * yyyy-MM-dd, two times on the same day compare equal. The result is
     * endDate.compareTo(startDate), which is positive when end is later, 0 when equal and negative
     * when earlier. A parse failure gives -2.
     */
    public static int compareDates(String startDateStr, String endDateStr, String  dateInputFormat, String dateOutputFormat){

        SimpleDateFormat dateInput = new SimpleDateFormat(dateInputFormat);
        SimpleDateFormat dateOutput = new SimpleDateFormat(dateOutputFormat);
        int comparison=0;
        try {
            Date startDate = dateInput.parse(startDateStr);
            Date endDate = dateInput.parse(endDateStr);
            String sParsedDate = dateOutput.format(startDate);
            String eParsedDate = dateOutput.format(endDate);
            startDate = dateOutput.parse(sParsedDate);
            endDate = dateOutput.parse(eParsedDate);
            comparison = endDate.compareTo(startDate);
        } catch (ParseException e) {
            comparison = -2;

            e.printStackTrace();
        }
        return  comparison;
    }

    /**
     * Turns a yyyy-MM-dd HH:mm:ss string into a 12-hour label with zero-padded hours and minutes,
     * so 14:05 gives "02:05 PM". The AM/PM text is fixed and does not depend on locale. A parse
     * failure returns "".
     */
    public static String getTimeFromDate(String matchedDateStr){
        Calendar matchCal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date matchDate = sdf.parse(matchedDateStr);
            matchCal.setTime(matchDate);

            String AM = "AM";
            String PM = "PM";
            String hours, minute;
            String AmPm = matchCal.get(Calendar.AM_PM) == Calendar.AM ? AM : PM;
            // Calendar.HOUR runs 0 to 11, so 0 is shown as 12: five past noon gives
            // "12:05 PM".
            hours = matchCal.get(Calendar.HOUR) == 0 ? "12" : matchCal.get(Calendar.HOUR) < 10 ? "0" + matchCal.get(Calendar.HOUR) : "" + matchCal.get(Calendar.HOUR);
            minute = matchCal.get(Calendar.MINUTE) < 10 ? "0" + matchCal.get(Calendar.MINUTE) : "" + matchCal.get(Calendar.MINUTE);
            String time = hours + ":" + minute + " " + AmPm;
            return time;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";

    }

    /* Get only time */
    public static String getRemainTime(String today, String gamestart) {
        // Stays "" when gamestart is not after today or when either string fails to parse, so
        // callers get empty text once the start has passed.
        String result ="";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date todaytime = format.parse(today);
            Date start = format.parse(gamestart);
            long old = start.getTime() - todaytime.getTime();
            if (old > 0) {
                // Seconds are truncated. Whole days come first: 1 day 2 h 5 min gives "1 day 2:05".
                // Minutes are padded to two digits, hours are not.
                int min = (int) (old / 1000 / 60);
                // min is an int, so hours, days and their remainders all come from whole-number
                // division.
                long hours = min / 60;
                long days = hours / 24;
                long hrs = hours % 24;
                long mins = min % 60;
                DecimalFormat decimalFormator = new DecimalFormat("00");
                String tt = decimalFormator.format(mins);
                Integer.parseInt(tt);
                // A gap of a day or more puts the day count before hours:minutes.
                if (days > 0) {
                    result = "" + days + " day" + gets(days) + " " + hrs + ":" + tt;
                } else {
                    result = "" + hrs + ":" + tt;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result ;
    }

    /**
     * Gives "s" only when count is above 1, so 1 gives "1 day" and 2 gives "2 days".
     */
    static String gets(long count) {
        return count > 1 ? "s" : "";
    }
}
