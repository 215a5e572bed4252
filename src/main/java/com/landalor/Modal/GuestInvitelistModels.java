package com.landalor.Modal;

/**
 * A guest invited to an event, as the event summary lists it: the same fields as
 * SummeryGuestlistModels, with the guest's id first.
 */
public class GuestInvitelistModels extends SummeryGuestlistModels {

    public GuestInvitelistModels(String guest_id, String guest_name, String guest_image) {
        super(guest_id, guest_name, guest_image);
    }
}
