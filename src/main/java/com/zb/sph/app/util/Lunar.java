/*
 * Turns a Gregorian instant into Chinese lunar text with ICU's ChineseCalendar, built once in the
 * constructor in the caller's time zone so that the lunar day matches the caller's local day.
 * cyclical() names the year and toDay() names the month and day.
 */
package com.zb.sph.app.util;

import android.icu.util.ChineseCalendar;
import android.icu.util.TimeZone;

import java.util.Calendar;

/**
 * The Chinese lunar date of a day: its year in the sixty-year stem-branch cycle (cyclical(),
 * e.g. "甲子") and its month and day (toDay(), e.g. "正月初一").
 */
public class Lunar {

    private static final String[] STEMS = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] BRANCHES = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private final ChineseCalendar lunar;

    public Lunar(Calendar cal) {
        lunar = new ChineseCalendar(TimeZone.getTimeZone(cal.getTimeZone().getID()));
        lunar.setTimeInMillis(cal.getTimeInMillis());
    }

    public String cyclical() {
        // ICU counts YEAR 1 to 60 within the cycle, so subtracting 1 gives a zero-based index; for
        // example, YEAR 41 gives 40, which maps to 甲 and 辰, giving 甲辰.
        int num = lunar.get(ChineseCalendar.YEAR) - 1;
        return STEMS[num % 10] + BRANCHES[num % 12];
    }

    public String toDay() {
        int day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        String dayStr;
        // Days 1 to 10 take 初, 11 to 19 take 十, and 21 to 29 take 廿; for example, day 23 gives 廿三.
        if (day <= 10) {
            dayStr = "初" + DIGITS[day - 1];
        } else if (day < 20) {
            dayStr = "十" + DIGITS[day - 11];
        } else if (day == 20) {
            dayStr = "二十";
        } else if (day < 30) {
            dayStr = "廿" + DIGITS[day - 21];
        } else {
            dayStr = "三十";
        }
        String leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "";
        // MONTH is zero-based, so 0 maps to 正.
        return leap + MONTHS[lunar.get(ChineseCalendar.MONTH)] + "月" + dayStr;
    }
}
