/*
 * Holds the details of one event as plain strings, filled by the sixteen-argument constructor and
 * read back through getters. Fourteen fields also have setters. eventImage2 and guest_details have
 * only getters, so they change only through the constructor or direct field access from the same
 * package. No value is parsed or checked, so dates, times, the age limit and the fee keep whatever
 * text the caller passed.
 */
package com.landalor.Modal;

public class AllEventsListModal {
    /**
     * Fields are package-private, so other classes in com.landalor.Modal can read and write them
     * without going through the accessors.
     */
    String fetch_id;
    String receiverId;
    String userName;
    String eventImg;
    String eventTitle;
    /**
     * Start and end dates are separate strings, and nothing checks that the start comes before the
     * end; the same holds for the two time fields below.
     */
    String eventDateStrt;
    String eventDateEnd;
    /**
     * Kept as text, so any numeric comparison must parse it first and handle values that are not
     * numbers.
     */
    String agelimit;
    String eventType;
    String eventDetails;
    /**
     * Stored exactly as given, with no currency or number format applied.
     */
    String entranceFee;
    String eventAddress;
    String eventTimeStrt;
    String eventTimeEnd;
    /**
     * No setter exists for this field or for guest_details, so the constructor is the only
     * accessor-based way to set them.
     */
    String eventImage2;
    String guest_details;

    public String getFetch_id() {
        return fetch_id;
    }

    public void setFetch_id(String fetch_id) {
        this.fetch_id = fetch_id;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String getAgelimit() {
        return agelimit;
    }

    public void setAgelimit(String agelimit) {
        this.agelimit = agelimit;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventDetails() {
        return eventDetails;
    }

    public void setEventDetails(String eventDetails) {
        this.eventDetails = eventDetails;
    }

    public String getEntranceFee() {
        return entranceFee;
    }

    public void setEntranceFee(String entranceFee) {
        this.entranceFee = entranceFee;
    }

    public String getEventAddress() {
        return eventAddress;
    }

    public void setEventAddress(String eventAddress) {
        this.eventAddress = eventAddress;
    }

    public String getEventTimeStrt() {
        return eventTimeStrt;
    }

    public void setEventTimeStrt(String eventTimeStrt) {
        this.eventTimeStrt = eventTimeStrt;
    }

    public String getEventTimeEnd() {
        return eventTimeEnd;
    }

    public void setEventTimeEnd(String eventTimeEnd) {
        this.eventTimeEnd = eventTimeEnd;
    }

    /**
     * All sixteen parameters are Strings assigned by position in field declaration order, from
     * fetch_id to guest_details. Passing two of them in swapped order still compiles and silently
     * stores each value in the other's field. Null values are stored unchanged.
     */
    public AllEventsListModal(String fetch_id, String receiverId, String userName, String eventImg, String eventTitle, String eventDateStrt, String eventDateEnd, String agelimit, String eventType, String eventDetails, String entranceFee, String eventAddress, String eventTimeStrt, String eventTimeEnd, String eventImage2, String guest_details) {
        this.fetch_id = fetch_id;
        this.receiverId = receiverId;
        this.userName = userName;
        this.eventImg = eventImg;
        this.eventTitle = eventTitle;
        this.eventDateStrt = eventDateStrt;
        this.eventDateEnd = eventDateEnd;
        this.agelimit = agelimit;
        this.eventType = eventType;
        this.eventDetails = eventDetails;
        this.entranceFee = entranceFee;
        this.eventAddress = eventAddress;
        this.eventTimeStrt = eventTimeStrt;
        this.eventTimeEnd = eventTimeEnd;
        this.eventImage2 = eventImage2;
        this.guest_details = guest_details;
    }
    public String getEventImage2() {
        return eventImage2;
    }
    public String getGuest_details() {
        return guest_details;
    }
}
