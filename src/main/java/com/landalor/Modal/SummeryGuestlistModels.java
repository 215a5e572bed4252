/*
 * Holds one guest summary row with an invite guest id, a guest name and a guest image, each a
 * string set by the constructor and replaceable by a setter.
 */
package com.landalor.Modal;

public class SummeryGuestlistModels {
    String invite_guest_id,guest_name, guest_image;

    /**
     * Arguments are stored by position without checks, so null or empty values pass through
     * unchanged.
     */
    public SummeryGuestlistModels(String invite_guest_id, String guest_name, String guest_image) {
        this.invite_guest_id = invite_guest_id;
        this.guest_name = guest_name;
        this.guest_image = guest_image;
    }

    public String getInvite_guest_id() {
        return invite_guest_id;
    }

    public void setInvite_guest_id(String invite_guest_id) {
        this.invite_guest_id = invite_guest_id;
    }

    public String getGuest_name() {
        return guest_name;
    }

    public void setGuest_name(String guest_name) {
        this.guest_name = guest_name;
    }

    public String getGuest_image() {
        return guest_image;
    }

    public void setGuest_image(String guest_image) {
        this.guest_image = guest_image;
    }
}
