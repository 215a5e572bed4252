/*
 * Holds one guest list row with a user id, an image value, a username, and a selection flag that
 * starts false and changes only through setSelected.
 */
package com.landalor.Modal;

public class GuestlistModels {
    private boolean isSelected;
   String FUserId,circleImg, Username;
    public GuestlistModels(String FUserId, String circleImg, String Username) {
        this.FUserId = FUserId;
        this.circleImg = circleImg;
        this.Username = Username;
    }
    /**
     * The position argument is ignored; only Username is stored, and FUserId and circleImg stay
     * null.
     */
    public GuestlistModels(String Username,int position) {
        this.Username = Username;
    }
    /**
     * The argument is discarded, so every string field is null and the selection flag is false.
     */
    public GuestlistModels(String Username) {
    }
    public String getFUserId() {
        return FUserId;
    }

    public void setFUserId(String FUserId) {
        this.FUserId = FUserId;
    }

    public String getCircleImg() {
        return circleImg;
    }

    public void setCircleImg(String circleImg) {
        this.circleImg = circleImg;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }
    public boolean getSelected() {return isSelected; }
    public void setSelected(boolean selected) { isSelected = selected; }
}
