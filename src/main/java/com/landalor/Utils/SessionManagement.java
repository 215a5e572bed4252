/*
 * Stores and reads app values in one private SharedPreferences file, through string key constants.
 * The constructor opens the file and puts an editor in a static field. The static save methods
 * write through that editor, so at least one instance must be built before any save call. Every
 * instance getter reads one fixed key and falls back to an empty string, or to false for the login
 * flag. Writers and readers meet only through the key strings, so a value written under one
 * constant is visible only to the getter that reads that same constant.
 */
package com.landalor.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManagement {
    /**
     * Per-instance handle that the getters read from. Each object looks up the same named file, so
     * instances share one stored set of values.
     */
    SharedPreferences sp;
    /**
     * Static and public, so the static save methods can write without an instance. Each new
     * SessionManagement replaces it. Until the first constructor call it stays null, and any save
     * call before then throws a NullPointerException.
     */
    public static SharedPreferences.Editor spEditor;
    /**
     * Name of the preferences file. Changing it opens a new, empty file, and earlier saved values
     * are no longer read.
     */
    public static final String SP_DBNAME = "Report";

    /**
     * Each constant's string value, not its field name, is the key stored on disk. Editing a value
     * leaves data saved under the old string unreadable by the getters.
     */
    public static final String SP_USER_ID = "USERID";
    public static final String SP_GENDER_ID = "GENDERID";
    public static final String SP_CATEGORY_ID = "CATEGORYID";
    public static final String SP_PARTYNAME_ID = "PARTYNAMEID";
    public static final String SP_INSERT_ID = "INSERTID";
    public static final String SP_NOTIFICATIONTOKEN_ID = "NOTIFICATIONTOKENID";
    public static final String SP_FIRSTNAME_ID = "FIRSTNAMEID";
    public static final String SP_LASTNAME_ID = "LASTNAMEID";
    public static final String SP_USERNAME_ID = "USERNAMEID";
    public static final String SP_EMAIL_ID = "EMAILID";
    public static final String SP_PASSWORD_ID = "PASSWORDID";
    public static final String SP_CONTACT_ID = "CONTACTID";
    public static final String SP_EVENT_ID = "EVENTID";
    public static final String SP_ADDRESS_ID = "ADDRESSID";
    public static final String SP_AGE_ID = "AGEID";
    public static final String SP_IMAGE_ID = "IMAGEID";
    public static final String SP_IMAGESTRING_ID = "IMAGESTRINGID";
    public static final String SP_EVEPIC1_ID = "EVEPIC1ID";
    public static final String SP_EVEPIC2_ID = "EVEPIC2ID";
    public static final String SP_EVEPIC3_ID = "EVEPIC3ID";
    public static final String SP_EVEPIC4_ID = "EVEPIC4ID";
    public static final String SP_EVEPICSTR1_ID = "EVEPIC1STRID";
    public static final String SP_EVEPICSTR2_ID = "EVEPIC2STRID";
    public static final String SP_EVEPICSTR3_ID = "EVEPIC3STRID";
    public static final String SP_EVEPICSTR4_ID = "EVEPIC4STRID";
    public static final String SP_EVENTTITLE_ID = "EVENTTITLEID";
    public static final String SP_EVENTDETAILS_ID = "EVENTDETAILSID";
    public static final String SP_EVENTTYMEIMG_ID = "EVENTTYMEIMGID";
    public static final String SP_ENTERANCEFEE_ID = "ENTERANCEFEEID";
    public static final String SP_STARTDATE_ID = "STARTDATEID";
    public static final String SP_ENDDATE_ID = "ENDDATEID";
    public static final String SP_STARTTIME_ID = "STARTTIMEID";
    public static final String SP_ENDTIME_ID = "ENDTIMEID";
    public static final String SP_EVENTADDRESS_ID = "EVENTADDRESSID";
    public static final String SP_UGUEST_ID = "UGUESTID";
    public static final String SP_UGUESTIMG_ID = "UGUESTIMGID";
    public static final String SP_UGUESTIMGSTR_ID = "UGUESTIMGSTRID";
    public static final String SP_UGUESTNAME_ID = "UGUESTNAMEID";
    public static final String SP_AGELIMIT_ID = "AGELIMITID";
    public static final String SP_TITLE_ID = "TITLEID";
    public static final String SP_SELECTEDGUEST_ID = "SELECTEDGUESTID";
    /**
     * Read with getBoolean in getIsLogin, so it must be written with saveSPBoolean. A string saved
     * under this key makes getBoolean throw ClassCastException.
     */
    public static final String SP_IS_LOGIN = "ISLOGIN";
    public static final String SP_CityARRAY_ID = "CityARRAYID";

    /**
     * A second set of keys whose strings differ from the similar SP_ constants. For example,
     * EVENTDETAILS is "EVENTDETAILS" while SP_EVENTDETAILS_ID is "EVENTDETAILSID". A value saved
     * under one is not returned by the getter for the other.
     */
    public static final String EVENTTYPE = "EVENTTYPE";
    public static final String EVENTDateStrt = "EVENTDateStrt";
    public static final String EVENTDateEnd = "EVENTDateEnd";
    public static final String EVENTTimeStrt = "EVENTTimeStrt";
    public static final String EVENTTimeEnd = "EVENTTimeEnd";
    public static final String EVENTADDRESS = "EVENTADDRESS";
    public static final String EVENTDETAILS = "EVENTDETAILS";
    public static final String EVENTTYMEIMG = "EVENTTYMEIMG";
    public static final String EVENTAGELIMIT = "EVENTAGELIMIT";
    public static final String ENTERANCEFEE = "ENTERANCEFEE";
    public static final String EVEPIC1 = "EVEPIC1";
    public static final String EVEPIC2 = "EVEPIC2";
    public static final String EVEPIC3 = "EVEPIC3";
    public static final String EVEPIC4 = "EVEPIC4";
    /**
     * The stored keys here are "RecqId" and "UId", not the field names. Callers must pass the
     * constants rather than typing the names.
     */
    public static final String Req_Id = "RecqId";
    public static final String Us_Id = "UId";
    public static final String DraftSrtDate = "DraftSrtDate";
    public static final String DraftEndDate = "DraftEndDate";
    public static final String DraftSrtTime = "DraftSrtTime";
    public static final String DraftEndTime = "DraftEndTime";
    public static final String DraftAddress = "DraftAddress";

    public static final String ReceiverId = "ReceiverId";
    public static final String ReceiverName = "ReceiverName";

    public static final String SP_EVENTIMAGE_ID = "EVENTIMAGEID";
    public static final String ImageArrray = "ImageArrray";
    public static final String NoofPerson = "ImageArrray";
    /**
     * The stored key "guest_details" has no SP prefix. Only getGuest_details reads it.
     */
    public static final String Sp_guest_details = "guest_details";
    public static final String SPCarddetails = "SPCarddetails";

    //    sharedpreference
    public SessionManagement(Context context) {
        // MODE_PRIVATE limits the file to this app. getSharedPreferences returns the same cached
        // object for the same name within a process.
        sp = context.getSharedPreferences(SP_DBNAME, Context.MODE_PRIVATE);
        // The editor is created once here and reused by every later save. Each put is staged on it
        // until the following commit.
        spEditor = sp.edit();
    }

    /**
     * Returns the key passed in, not the value or the commit result. Callers can chain the key
     * into a later getter call. A null value given to putString removes the entry, and the getters
     * then return an empty string.
     */
    public static String saveSPString(String KeySP, String valueSP)
    {
        spEditor.putString(KeySP, valueSP);
        // commit writes synchronously on the calling thread before returning. The saved value is
        // on disk and visible to the getters as soon as this method returns.
        spEditor.commit();
        return KeySP;
    }
    /**
     * Needed for SP_IS_LOGIN, the only key read as a boolean in this class.
     */
    public static void saveSPBoolean(String KeySP, boolean valueSP)
    {
        spEditor.putBoolean(KeySP, valueSP);
        spEditor.commit();
    }
    /**
     * No getter here reads an int. If an int key is later read through a String getter, the call
     * throws ClassCastException. For example, saveSPInt(SP_AGE_ID, 30) followed by getSpAgeId
     * fails that way.
     */
    public static void saveSPInt(String KeySP, int valueSP)
    {
        spEditor.putInt(KeySP, valueSP);
        spEditor.commit();
    }



    /**
     * The String parameter is not read. The key is fixed by the constant in the body, and a
     * missing entry yields "".
     */
    public String getSpSelectedguestId(String Key) {
        return sp.getString(SP_SELECTEDGUEST_ID, "");
    }

    public String getSpTitleId(String Key) {
        return sp.getString(SP_TITLE_ID, "");
    }

    public String getSpAgelimitId(String Key) {
        return sp.getString(SP_AGELIMIT_ID, "");
    }

    public String getSpUguestimgId(String Key) {
        return sp.getString(SP_UGUESTIMG_ID, "");
    }
    public String getSpUguestnameId(String Key) {
        return sp.getString(SP_UGUESTNAME_ID, "");
    }
    public String getSpUguestId(String Key) {
        return sp.getString(SP_UGUEST_ID, "");
    }

    public String getSpEventaddressId(String Key) {
        return sp.getString(SP_EVENTADDRESS_ID, "");
    }
    public String getSpEndtimeId(String Key) {
        return sp.getString(SP_ENDTIME_ID, "");
    }
    public String getSpStarttimeId(String Key) {
        return sp.getString(SP_STARTTIME_ID, "");
    }
    public String getSpEnddateId(String Key) {
        return sp.getString(SP_ENDDATE_ID, "");
    }
    public String getSpStartdateId(String Key) {
        return sp.getString(SP_STARTDATE_ID, "");
    }
    public String getSpEnterancefeeId(String Key) {
        return sp.getString(SP_ENTERANCEFEE_ID, "");
    }
    public String getSpEventtymeimgId(String Key) {
        return sp.getString(SP_EVENTTYMEIMG_ID, "");
    }
    public String getSpEventdetailsId(String Key) {
        return sp.getString(SP_EVENTDETAILS_ID, "");
    }
    public String getSpEventtitleId(String Key) {
        return sp.getString(SP_EVENTTITLE_ID, "");
    }
    public String getSpEvepicstr4Id(String Key) {
        return sp.getString(SP_EVEPICSTR4_ID, "");
    }
    public String getSpEvepicstr3Id(String Key) {
        return sp.getString(SP_EVEPICSTR3_ID, "");
    }
    public String getSpEvepicstr2Id(String Key) {
        return sp.getString(SP_EVEPICSTR2_ID, "");
    }
    /**
     * The four EVEPICSTR keys store strings ending in "STRID", such as "EVEPIC1STRID". They are
     * separate entries from the SP_EVEPIC1_ID to SP_EVEPIC4_ID keys read just below.
     */
    public String getSpEvepicstr1Id(String Key) {
        return sp.getString(SP_EVEPICSTR1_ID, "");
    }

    public String getSpEvepic4Id(String Key) {
        return sp.getString(SP_EVEPIC4_ID, "");
    }
    public String getSpEvepic3Id(String Key) {
        return sp.getString(SP_EVEPIC3_ID, "");
    }
    public String getSpEvepic2Id(String Key) {
        return sp.getString(SP_EVEPIC2_ID, "");
    }
    public String getSpEvepic1Id(String Key) {
        return sp.getString(SP_EVEPIC1_ID, "");
    }

    public String getSpImagestringId(String Key) {
        return sp.getString(SP_IMAGESTRING_ID, "");
    }

    public String getSpImageId(String Key) {
        return sp.getString(SP_IMAGE_ID, "");
    }

    public String getSpGenderId(String Key) {
        return sp.getString(SP_GENDER_ID, "");
    }
    public String getSpAgeId(String Key) {
        return sp.getString(SP_AGE_ID, "");
    }
    public String getSpAddressId(String Key) {
        return sp.getString(SP_ADDRESS_ID, "");
    }
    public String getSpEventId(String Key) {
        return sp.getString(SP_EVENT_ID, "");
    }
    public String getSpContactId(String Key) {
        return sp.getString(SP_CONTACT_ID, "");
    }
    /**
     * Returns the entry exactly as it was saved through saveSPString. This class applies no
     * encoding of its own.
     */
    public String getSpPasswordId(String Key) {
        return sp.getString(SP_PASSWORD_ID, "");
    }

    public String getSpEmailId(String Key) {
        return sp.getString(SP_EMAIL_ID, "");
    }

    public String getSpUsernameId(String Key) {
        return sp.getString(SP_USERNAME_ID, "");
    }

    public String getSpLastnameId(String Key) {
        return sp.getString(SP_LASTNAME_ID, "");
    }

    public String getSpFirstnameId(String Key) {
        return sp.getString(SP_FIRSTNAME_ID, "");
    }
    /**
     * Returns "" when no token has been saved, so callers can tell "never saved" from a real token
     * only by the empty string.
     */
    public String getSpNotificationtokenId(String Key) {
        return sp.getString(SP_NOTIFICATIONTOKEN_ID, "");
    }

    public String getSpInsertId(String Key) {
        return sp.getString(SP_INSERT_ID, "");
    }

    public String getSpPartynameId(String Key) {
        return sp.getString(SP_PARTYNAME_ID, "");
    }

    public String getSpCategoryId(String Key) {
        return sp.getString(SP_CATEGORY_ID, "");
    }

    public String getSpUserId(String Key) {
        return sp.getString(SP_USER_ID, "");
    }

    /**
     * Returns a boxed Boolean built from the primitive. With no saved flag the result is false,
     * not null.
     */
    public Boolean getIsLogin() {
        return sp.getBoolean(SP_IS_LOGIN, false);
    }

    /**
     * From here the getters read the second key set declared after SP_CityARRAY_ID. Note that
     * SP_CityARRAY_ID itself has no getter.
     */
    public String getEventtype(String Key) {
        return sp.getString(EVENTTYPE, "");
    }

    public String getEventdetails(String Key) {
        return sp.getString(EVENTDETAILS, "");
    }

    public String getEventtymeimg(String Key) {
        return sp.getString(EVENTTYMEIMG, "");
    }
    public String getEventagelimit(String Key) {
        return sp.getString(EVENTAGELIMIT, "");
    }
    public String getEnterancefee(String Key) {
        return sp.getString(ENTERANCEFEE, "");
    }
    public String getEventaddress(String Key) {
        return sp.getString(EVENTADDRESS, "");
    }
    /**
     * The date and time getters read strings exactly as saved. No parsing or format check happens
     * here.
     */
    public String getEVENTDateStrt(String Key) {
        return sp.getString(EVENTDateStrt, "");
    }
    public String getEVENTDateEnd(String Key) {
        return sp.getString(EVENTDateEnd, "");
    }
    public String getEVENTTimeStrt(String Key) {
        return sp.getString(EVENTTimeStrt, "");
    }
    public String getEVENTTimeEnd(String Key) {
        return sp.getString(EVENTTimeEnd, "");
    }

    public String getEvepic1(String Key) {
        return sp.getString(EVEPIC1, "");
    }
    public String getEvepic2(String Key) {
        return sp.getString(EVEPIC2, "");
    }
    public String getEvepic3(String Key) {
        return sp.getString(EVEPIC3, "");
    }
    public String getEvepic4(String Key) {
        return sp.getString(EVEPIC4, "");
    }

    /**
     * The Draft keys are separate from both the EVENTDate keys and SP_STARTDATE_ID. A draft date
     * is returned only by these getters.
     */
    public String getDraftSrtDate(String Key) {
        return sp.getString(DraftSrtDate, "");
    }
    public String getDraftEndDate(String Key) {
        return sp.getString(DraftEndDate, "");
    }
    public String getDraftSrtTime(String Key) {
        return sp.getString(DraftSrtTime, "");
    }
    public String getDraftEndTime(String Key) {
        return sp.getString(DraftEndTime, "");
    }
    public String getDraftAddress(String Key) {
        return sp.getString(DraftAddress, "");
    }

    /**
     * The receiver id and name are stored as two independent entries. Saving one does not change
     * the other.
     */
    public String getReceiverId(String Key) {
        return sp.getString(ReceiverId, "");
    }
    public String getReceiverName(String Key) {
        return sp.getString(ReceiverName, "");
    }

    public String getSpEventimageId(String Key) {
        return sp.getString(SP_EVENTIMAGE_ID, "");
    }

    /**
     * Reads the entry stored under "RecqId".
     */
    public String getReq_Id(String Key) {
        return sp.getString(Req_Id, "");
    }
    /**
     * Reads the entry stored under "UId".
     */
    public String getU_Id(String Key) {
        return sp.getString(Us_Id, "");
    }
    public String getImageArrray(String Key) {
        return sp.getString(ImageArrray, "");
    }
    public String getNoofPerson(String Key) {
        return sp.getString(ImageArrray, "");
    }

    public String getGuest_details(String Key) {
        return sp.getString(Sp_guest_details, "");
    }
    /**
     * Like every getter here, it returns "" until saveSPString has stored a value under
     * SPCarddetails.
     */
    public String getSPCarddetails(String Key) {
        return sp.getString(SPCarddetails, "");
    }
}
