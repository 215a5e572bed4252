/*
 * Carries nine string values for one record: a user id, an event request id, a name, a contact, an
 * address, an event title, a date, a time and an invite guest id. They are set together by the
 * constructor, and each can be replaced through its own setter. Nothing is parsed or validated, so
 * the date and time keep whatever text was given.
 */
package com.landalor.Modal;

public class FetchUDetails {
/**
 * Date and Time here are plain String fields, not the java.util or java.time types their names
 * resemble.
 */
String userid,event_req_id,UName,UContact,Address,Event_title,Date,Time,
        invite_guest_id;

    /**
     * The nine String parameters are assigned by position in declaration order; swapping two still
     * compiles and stores the values in the wrong fields. Address, Event_title, Date and Time are
     * assigned without this because only the case of their names differs from the parameters.
     */
    public FetchUDetails(String userid, String event_req_id, String UName, String UContact, String address, String event_title, String date, String time,String invite_guest_id) {
        this.userid = userid;
        this.event_req_id = event_req_id;
        this.UName = UName;
        this.UContact = UContact;
        Address = address;
        Event_title = event_title;
        Date = date;
        Time = time;
        this.invite_guest_id = invite_guest_id;
    }
    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getEvent_req_id() {
        return event_req_id;
    }

    public void setEvent_req_id(String event_req_id) {
        this.event_req_id = event_req_id;
    }

    public String getUName() {
        return UName;
    }

    public void setUName(String UName) {
        this.UName = UName;
    }

    public String getUContact() {
        return UContact;
    }

    public void setUContact(String UContact) {
        this.UContact = UContact;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getEvent_title() {
        return Event_title;
    }

    public void setEvent_title(String event_title) {
        Event_title = event_title;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getInvite_guest_id() {
        return invite_guest_id;
    }

    public void setInvite_guest_id(String invite_guest_id) {
        this.invite_guest_id = invite_guest_id;
    }
}
