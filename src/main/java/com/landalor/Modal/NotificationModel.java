/*
 * Holds one notification as four strings, a user id, an event title, a message and a date, all set
 * by the constructor and each replaceable by a setter.
 */
package com.landalor.Modal;

public class NotificationModel {
String userid,Event_title,Message,Date;

    /**
     * The date stays a String with no parsing. The capitalised fields are assigned without this
     * since their names differ from the parameters only in case.
     */
    public NotificationModel(String userid, String event_title, String message, String date) {
        this.userid = userid;
        Event_title = event_title;
        Message = message;
        Date = date;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getEvent_title() {
        return Event_title;
    }

    public void setEvent_title(String event_title) {
        Event_title = event_title;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }
}
