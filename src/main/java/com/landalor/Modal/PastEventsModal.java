/*
 * Holds a past event's image, title, start date and end date as four strings, set by the
 * constructor and replaceable through setters. The dates are not parsed, so their format, and
 * whether the end follows the start, depend entirely on the caller.
 */
package com.landalor.Modal;

public class PastEventsModal {
    String pasteventImg,pasteventTitle,pasteventDateStrt,pasteventDateEnd;
    /**
     * Parameters map by position: image, title, start date, end date. Swapping the two date
     * strings compiles but reverses the stored range.
     */
    public PastEventsModal(String pasteventImg, String pasteventTitle, String pasteventDateStrt, String pasteventDateEnd) {
        this.pasteventImg = pasteventImg;
        this.pasteventTitle = pasteventTitle;
        this.pasteventDateStrt = pasteventDateStrt;
        this.pasteventDateEnd = pasteventDateEnd;
    }

    public String getPasteventImg() {
        return pasteventImg;
    }

    public void setPasteventImg(String pasteventImg) {
        this.pasteventImg = pasteventImg;
    }

    public String getPasteventTitle() {
        return pasteventTitle;
    }

    public void setPasteventTitle(String pasteventTitle) {
        this.pasteventTitle = pasteventTitle;
    }

    public String getPasteventDateStrt() {
        return pasteventDateStrt;
    }

    public void setPasteventDateStrt(String pasteventDateStrt) {
        this.pasteventDateStrt = pasteventDateStrt;
    }

    public String getPasteventDateEnd() {
        return pasteventDateEnd;
    }

    public void setPasteventDateEnd(String pasteventDateEnd) {
        this.pasteventDateEnd = pasteventDateEnd;
    }
}
