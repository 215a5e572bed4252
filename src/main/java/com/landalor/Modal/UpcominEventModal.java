/*
 * Holds an upcoming event's image, title, start date and end date as four strings, set by the
 * constructor and replaceable through setters. Nothing is parsed or validated, so date format and
 * ordering rest with the caller.
 */
package com.landalor.Modal;

public class UpcominEventModal {
    String eventImg,eventTitle,eventDateStrt,eventDateEnd;

    /**
     * Parameters are stored by position in declaration order; nulls are kept unchanged.
     */
    public UpcominEventModal(String eventImg, String eventTitle, String eventDateStrt, String eventDateEnd) {
        this.eventImg = eventImg;
        this.eventTitle = eventTitle;
        this.eventDateStrt = eventDateStrt;
        this.eventDateEnd = eventDateEnd;
    }

    public String getEventImg() {
        return eventImg;
    }

    public void setEventImg(String eventImg) {
        this.eventImg = eventImg;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getEventDateStrt() {
        return eventDateStrt;
    }

    public void setEventDateStrt(String eventDateStrt) {
        this.eventDateStrt = eventDateStrt;
    }

    public String getEventDateEnd() {
        return eventDateEnd;
    }

    public void setEventDateEnd(String eventDateEnd) {
        this.eventDateEnd = eventDateEnd;
    }
}
