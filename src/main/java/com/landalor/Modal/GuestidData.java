/*
 * Wraps a single guest id string, set at construction and replaceable through its setter.
 */
package com.landalor.Modal;

public class GuestidData {
    String guest_id1;

    public GuestidData(String guest_id1){
        this.guest_id1 = guest_id1;
    }

    public String getGuest_id1() {
        return guest_id1;
    }

    public void setGuest_id1(String guest_id1) {
        this.guest_id1 = guest_id1;
    }
}
