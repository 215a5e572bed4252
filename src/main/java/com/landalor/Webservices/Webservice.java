/*
 * Holds the server endpoint addresses as constants, fixed when the class is initialized. Each
 * endpoint joins one shared root with a process.php action name, so every endpoint except ROOTURL2
 * follows the landalor.server setting.
 */
package com.landalor.Webservices;

/**
 * Endpoint addresses for the server, built once when this class loads. The server's address comes
 * from the system property landalor.server (for example http://127.0.0.1:8088), with the app's own
 * server as the default.
 */
public class Webservice {

	/**
	 * The property is read only once, during class initialization, so it must be set before any
	 * constant here is first touched, and later changes have no effect. The property value is
	 * joined directly to "/Android/...", so a trailing slash on it would produce a double slash.
	 */
	public static final String ROOTURL = System.getProperty("landalor.server", "https://api-host.example") + "/Android/Party_with_me/";
	/**
	 * This is a fixed literal that doesn't use the property, so it keeps pointing at the default
	 * host even when landalor.server is set.
	 */
	public static final String ROOTURL2 = " https://api-host.example/Android/Party_with_me/EventAdmin/";
	
	
	
	public static final String  RegistrationUrl =   ROOTURL+"process.php?action=user_signup";
	public static final String  Loginurl =   ROOTURL+"process.php?action=login";
	public static final String  DEVICEIDUrl =   ROOTURL+"process.php?action=Android_update_userdevice_id";
	
	
	public static final String  FETCHCITYNAME =   ROOTURL+"process.php?action=fetch_city";
	public static final String  FetchPartyTypeUrl =   ROOTURL+"process.php?action=fetch_event_type";
	public static final String  FetchUSERSUrl =   ROOTURL+"process.php?action=fetch_user";
	
	/**
	 * These three use the temp1 actions, which are separate from the temp_ actions used by the
	 * draft group below.
	 */
	public static final String  InsertTempEventsUrl1 =   ROOTURL+"process.php?action=temp1_add_user_event";
	public static final String  FetchTempEventsUrl =   ROOTURL+"process.php?action=fetch_temp1_tbl_user_event";
	public static final String  DeleteSaveAsDraftEventsUrl1 =   ROOTURL+"process.php?action=delete_temp1_tbl_user_event";

	/**
	 * The field names and action names differ in this group: the draft insert maps to
	 * temp_add_user_event, while the draft fetch and delete map to fetch_add_user_event and
	 * delete_add_user_event.
	 */
	public static final String  InsertSaveAsDraftEventsUrl =   ROOTURL+"process.php?action=temp_add_user_event";
	public static final String  InserttempGuestUrl1 =   ROOTURL+"process.php?action=temp_guest_table";
	public static final String  FetchSaveAsDraftEventsUrl = ROOTURL+"process.php?action=fetch_add_user_event";
	public static final String  DeleteSaveAsDraftEventsUrl =   ROOTURL+"process.php?action=delete_add_user_event";
	public static final String  FetchTempGuestUrl1 =   ROOTURL+"process.php?action=fetch_temp_guest_table";
	
	
	public static final String  add_user_eventurl =   ROOTURL+"process.php?action=add_user_event";
	public static final String  add_user_guesturl =   ROOTURL+"process.php?action=add_user_Guest";
	public static final String  fetch_user_profile =   ROOTURL+"process.php?action=fetch_user_profile";
	public static final String  FetchUserDetailsUrl =   ROOTURL+"process.php?action=fetch_user_details";
	public static final String  FetchAllEventsUrl =   ROOTURL+"process.php?action=fetch_events";
	public static final String  FetchFutureEventsUrl =   ROOTURL+"process.php?action=fetch_future_events";
	public static final String  FetchPastEventsUrl =   ROOTURL+"process.php?action=fetch_previous_events";	
	public static final String  FetchTodayEventsUrl =   ROOTURL+"process.php?action=fetch_today_events";	
	public static final String  FetchInvitedGuestUrl =   ROOTURL+"process.php?action=fetch_user_guest";
	public static final String  AllNotificationUrl = ROOTURL+"process.php?action=fetch_notification";
	
	/**
	 * The payment card fetch maps to the fetch_cart_detail action.
	 */
	public static final String  InsertCardDetailUrl =   ROOTURL+"process.php?action=insert_card_details";
	public static final String  fetch_paymentcard_detail =   ROOTURL+"process.php?action=fetch_cart_detail";
	public static final String  fetch_personFee_detail =   ROOTURL+"process.php?action=fetch_person_fee_detail";
	
	/**
	 * Rejecting and confirming a request are two separate actions.
	 */
	public static final String  CancleRequestUrl = ROOTURL+"process.php?action=send_request_reject";
	public static final String  ConfirmRequestUrl = ROOTURL+"process.php?action=send_request_confirm";
	
	/**
	 * The chat list maps to fetch_receiver_event_detail, and its messages are read and sent
	 * through the event message actions.
	 */
	public static final String  ChatListUrl = ROOTURL+"process.php?action=fetch_receiver_event_detail";
	public static final String  ChatMessagesUrl = ROOTURL+"process.php?action=fetch_event_messages";
	public static final String  SendMessageUrl = ROOTURL+"process.php?action=send_event_message";
	
}
