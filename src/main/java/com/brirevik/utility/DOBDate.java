package com.brirevik.utility;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Date-of-birth picker. The dialog opens on the date already in the field (or today), allows no
 * date after today, and gives the picked date to the listener as "MMM dd, yyyy", for example
 * "Apr 07, 1990" (the pattern DateUtil.dateFormat reads back, in the same default locale).
 */
public class DOBDate {

    public static final String DOB_FORMAT = "MMM dd, yyyy";

    public interface dobListener {
        void returnDOB(String dobStr);
    }

    public static void setDOB(Context context, EditText dobEt, final dobListener listener) {
        final SimpleDateFormat format = new SimpleDateFormat(DOB_FORMAT);
        Calendar calendar = Calendar.getInstance();
        String current = dobEt.getText().toString().trim();
        if (!TextUtils.isEmpty(current)) {
            try {
                calendar.setTime(format.parse(current));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year, month, dayOfMonth);
                listener.returnDOB(format.format(picked.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }
}
