/*
 * Holds one chat list entry as three strings, a user id, an event title and an image value, set by
 * the constructor and replaceable through setters; nothing is validated.
 */
package com.landalor.Modal;

public class ChatListModel {
String userid,Event_title,Party_img;

    /**
     * The capitalised fields are assigned without this because their names differ in case from the
     * parameters.
     */
    public ChatListModel(String userid, String event_title, String party_img) {
        this.userid = userid;
        Event_title = event_title;
        Party_img = party_img;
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

    public String getParty_img() {
        return Party_img;
    }

    public void setParty_img(String party_img) {
        Party_img = party_img;
    }
}
