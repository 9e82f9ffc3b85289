/*
 * Lets the user pick a year, month and day on three wheels in a bottom popup, then writes the
 * choice to a TextView as zero-padded "yyyy-MM-dd". Wheel positions map to values by offset: year
 * item i is 1960 + i, and each month or day item is its value minus one. The shared scroll
 * listener refills the day wheel after the year or month wheel stops, so the day count follows the
 * chosen month. The OK button rejects any date that is not before now.
 */
package com.sytedor.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sytedor.longchaohealthbank.R;
import com.sytedor.util.ToastUtil;
import com.sytedor.view.WheelDataAdapter;
import com.sytedor.view.WheelScrollListener;
import com.sytedor.view.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerPopup implements View.OnClickListener {
    private Context context;
    private TextView textView;
    private View anchorView;
    /**
     * Package-visible so the dismiss listener can null it when the window closes.
     */
    PopupWindow popupWindow;
    WheelView yearWheel;
    WheelView monthWheel;
    private WheelView dayWheel;
    /**
     * Created with the picker and added to the year and month wheels only; the day wheel has no
     * listener.
     */
    WheelScrollListener wheelListener = new DatePickerWheelListener(this);

    public DatePickerPopup(Context context, View anchor, TextView textView) {
        this.context = context;
        this.anchorView = anchor;
        this.textView = textView;
    }

    public PopupWindow show() {
        int width = LayoutParams.MATCH_PARENT;
        int height = LayoutParams.WRAP_CONTENT;
        popupWindow = new PopupWindow(buildView(), width, height);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new DatePickerDismissListener(this));
        return popupWindow;
    }

    private View buildView() {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        View view = View.inflate(context, R.layout.datapicker_popup, null);
        yearWheel = (WheelView) view.findViewById(R.id.year);
        // Years run from 1960 up to the current year, so the last item is always this year.
        yearWheel.setAdapter(new WheelDataAdapter(1960, currentYear));
        yearWheel.setLabel("年");
        yearWheel.setCyclic(true);
        yearWheel.addScrollingListener(wheelListener);
        monthWheel = (WheelView) view.findViewById(R.id.month);
        monthWheel.setAdapter(new WheelDataAdapter(1, 12));
        monthWheel.setLabel("月");
        monthWheel.setCyclic(true);
        monthWheel.addScrollingListener(wheelListener);
        dayWheel = (WheelView) view.findViewById(R.id.day);
        // Days are first sized for the current month, then for the month in the text before its
        // day is set.
        updateDayWheel(currentYear, currentMonth);
        dayWheel.setLabel("日");
        dayWheel.setCyclic(true);
        String text = textView.getText().toString().trim();
        // Text not in "yyyy-MM-dd" form (an empty field, say) starts the wheels on today.
        String[] texts = text.matches("\\d+-\\d+-\\d+") ? text.split("-")
                : new String[] {"" + currentYear, "" + currentMonth, "" + currentDay};
        // For example, month text 7 gives month item 6 and a 31-day wheel, and day text 20 then
        // gives day item 19.
        yearWheel.setCurrentItem(Integer.parseInt(texts[0]) - 1960);
        monthWheel.setCurrentItem(Integer.parseInt(texts[1]) - 1);
        // The year and month are read back from the wheels, not the text, so the day count matches
        // the positions actually set.
        updateDayWheel(yearWheel.getCurrentItem() + 1960, monthWheel.getCurrentItem() + 1);
        dayWheel.setCurrentItem(Integer.parseInt(texts[2]) - 1);
        TextView textOk = (TextView) view.findViewById(R.id.text_ok);
        textOk.setOnClickListener(this);
        TextView textCancel = (TextView) view.findViewById(R.id.text_cancel);
        textCancel.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.text_cancel: {
            popupWindow.dismiss();
            break;
        }
        case R.id.text_ok: {
            // The + 1960 is added as a number before the empty string turns the sum into text.
            String stryear = yearWheel.getCurrentItem() + 1960 + "";
            String strMonth = "";
            String strDay = "";
            // Months and days below 10 get a leading zero: month item 2 becomes "03", while day
            // item 11 becomes "12".
            if (monthWheel.getCurrentItem() + 1 < 10) {
                strMonth = "0" + (monthWheel.getCurrentItem() + 1);
            } else {
                strMonth = String.valueOf(monthWheel.getCurrentItem() + 1);
            }
            if (dayWheel.getCurrentItem() + 1 < 10) {
                strDay = "0" + (dayWheel.getCurrentItem() + 1);
            } else {
                strDay = String.valueOf(dayWheel.getCurrentItem() + 1);
            }
            String str = stryear + "-" + strMonth + "-" + strDay;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Date selectDate;
            try {
                selectDate = sdf.parse(str);
                Date date = new Date();
                boolean isBefore = selectDate.before(date);
                // The parsed date is its midnight, so today counts as before now; a later date
                // shows a toast and the popup stays open.
                if (!isBefore) {
                    ToastUtil.show(context, "请选择小于当前的日期");
                    break;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            textView.setText(str);
            popupWindow.dismiss();
            break;
        }
        default:
            ;
        }
    }

    /**
     * Any year divisible by 4 counts as leap; for example, 1960 % 4 is 0, so February 1960 gets 29
     * days. Months 4, 6, 9 and 11, and any value outside 1 to 12, fall to the 30-day default.
     */
    private int daysInMonth(int year, int month) {
        boolean leap = false;
        switch (year % 4) {
        case 0:
            leap = true;
            break;
        default:
            leap = false;
        }
        int days = 28;
        switch (month) {
        case 2:
            days = leap ? 29 : 28;
            break;
        case 1:
        case 3:
        case 5:
        case 7:
        case 8:
        case 10:
        case 12:
            days = 31;
            break;
        default:
            days = 30;
        }
        return days;
    }

    /**
     * Replacing the adapter clamps the day wheel's current item to the new day count.
     */
    void updateDayWheel(int year, int month) {
        int days = daysInMonth(year, month);
        // The adapter spans 1 to the month's length, so day item i stands for day i + 1.
        dayWheel.setAdapter(new WheelDataAdapter(1, days));
    }
}
