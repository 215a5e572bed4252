/*
 * Wraps one event image string, given at construction and replaceable through its setter; nothing
 * is checked.
 */
package com.landalor.Modal;

public class MyBirthListData {
    String eventImage1;

    public MyBirthListData(String eventImage1){
        this.eventImage1 = eventImage1;
    }

    public String getEventImage1() {
        return eventImage1;
    }

    public void setEventImage1(String eventImage1) {
        this.eventImage1 = eventImage1;
    }
}
