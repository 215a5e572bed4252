package com.landalor.Modal;

/**
 * One party type from the server (fetch_event_type): its id, name and picture URL.
 */
public class PartyTypeModel {
    private String partyName_id;
    private String party_name;
    private String party_image;

    public PartyTypeModel(String partyName_id, String party_name, String party_image) {
        this.partyName_id = partyName_id;
        this.party_name = party_name;
        this.party_image = party_image;
    }

    public String getPartyName_id() {
        return partyName_id;
    }

    public String getParty_name() {
        return party_name;
    }

    public String getParty_image() {
        return party_image;
    }
}
