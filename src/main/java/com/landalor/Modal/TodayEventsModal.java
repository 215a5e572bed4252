/*
 * Holds one of today's events as four strings: an image, a title, and start and end dates, set by
 * the constructor and replaceable through setters. The date strings are not parsed or compared, so
 * whether an event really falls on today is decided by whoever builds the object.
 */
package com.landalor.Modal;

public class TodayEventsModal {
    String todayeventImg,todayeventTitle,todayeventDateStrt,todayeventDateEnd;

    /**
     * Arguments are assigned by position: image, title, start date, end date. Passing the dates in
     * reverse order compiles without error.
     */
    public TodayEventsModal(String todayeventImg, String todayeventTitle, String todayeventDateStrt, String todayeventDateEnd) {
        this.todayeventImg = todayeventImg;
        this.todayeventTitle = todayeventTitle;
        this.todayeventDateStrt = todayeventDateStrt;
        this.todayeventDateEnd = todayeventDateEnd;
    }
    public String getTodayeventImg() {
        return todayeventImg;
    }

    public void setTodayeventImg(String todayeventImg) {
        this.todayeventImg = todayeventImg;
    }

    public String getTodayeventTitle() {
        return todayeventTitle;
    }

    public void setTodayeventTitle(String todayeventTitle) {
        this.todayeventTitle = todayeventTitle;
    }

    public String getTodayeventDateStrt() {
        return todayeventDateStrt;
    }

    public void setTodayeventDateStrt(String todayeventDateStrt) {
        this.todayeventDateStrt = todayeventDateStrt;
    }

    public String getTodayeventDateEnd() {
        return todayeventDateEnd;
    }

    public void setTodayeventDateEnd(String todayeventDateEnd) {
        this.todayeventDateEnd = todayeventDateEnd;
    }
}
