package com.samsung.android.sdk.ssf.common;

/**
 * The Class CommonServerInterface.
 */
public class CommonServerInterface {
	/**
	 * Every string here is a literal field name, header name or media type sent over the wire, so
	 * values must stay exactly as written; only the Java names may change. Some share a value,
	 * e.g. KEY_UPDATED_TIME and KEY_MODIFIED_AFTER are both modified_after, and COUNT and
	 * KEY_COUNT are both count.
	 */
	public static final String PANEL_WIDTH = "pnwidth";
	/**
	 * req_ver and KEY_VERSION's version are separate keys.
	 */
	public static final String KEY_REQUEST_VERSION = "req_ver";

	public static final String KEY_VERSION = "version";

	/** The Constant APP. */
	public static final String APP = "app";

	/** The Constant AUTH_COMMON_KEY_USER_AGENT. */
	public static final String AUTH_COMMON_KEY_USER_AGENT = "User-Agent";

	/** The Constant CATEGORIES. */
	public static final String CATEGORIES = "categories";

	/** The Constant CONTENT_HEIGHT. */
	public static final String CONTENT_HEIGHT = "cheight";


	/**
	 * Standard media types for the headers named by KEY_CONTENT_TYPE and KEY_ACCEPT_CONTENT_TYPE.
	 */
	public static final String CONTENT_TYPE_BINARY = "application/octet-stream";

	public static final String CONTENT_TYPE_JSON = "application/json";

	public static final String CONTENT_TYPE_XML = "text/xml";


	/** The Constant CONTENT_WIDTH. */
	public static final String CONTENT_WIDTH = "cwidth";

	/** The Constant COUNT. */
	public static final String COUNT = "count";

	/** The Constant COUNTRY. */
	public static final String COUNTRY = "country";

	/** The Constant COUNTRY_CODE. */
	public static final String COUNTRY_CODE = "cntrycd";

	// device resolution

	/** The Constant DEVICE_RESOL_HEIGHT. */
	public static final String DEVICE_RESOL_HEIGHT = "rheight";

	/** The Constant DEVICE_RESOL_WIDTH. */
	public static final String DEVICE_RESOL_WIDTH = "rwidth";

	/** The Constant DISPLAY_VAL. */
	public static final String DISPLAY_VAL = "display";

	/** The Constant FILE_TYPE. */
	public static final String FILE_TYPE = "filetype";

	/** The Constant FREEMESSAGE. */
	public static final String FREEMESSAGE = "freemessage";

	/** The Constant KEY_ACCEPT_CONTENT_TYPE. */
	public static final String KEY_ACCEPT_CONTENT_TYPE = "Accept";

	/**
	 * Header names compare case-insensitively in HTTP, and CommonBasicNetwork reads response
	 * headers into a case-insensitive map. Access-token and Refresh-Token still differ in
	 * capitalization and are kept exactly as written.
	 */
	public static final String KEY_ACCESS_TOKEN = "Access-token";

	/** The Constant KEY_APPID. */
	public static final String KEY_APPID = "appId";

	/** The Constant KEY_APP_ID. */
	public static final String KEY_APP_ID = "Appid";

	/**
	 * appId, Appid and appid differ only in case; outside HTTP header names, such as in query
	 * strings or JSON, they are three different keys.
	 */
	public static final String KEY_APP_ID_V2 = "appid";


	/**
	 * The _ACCESSORY constants use capitalized header-style names (App-Version, Country, Csc, Mcc,
	 * Model). They are distinct from the lower-case keys for the same kind of value.
	 */
	public static final String KEY_APP_VERSION_ACCESSORY = "App-Version";

	/** The Constant KEY_ARTICLE_ID. */
	public static final String KEY_ARTICLE_ID = "article_id";

	/** The Constant KEY_AUTHORIZATION. */
	public static final String KEY_AUTHORIZATION = "Authorization";

	/** The Constant KEY_AUTH_CODE. */
	public static final String KEY_AUTH_CODE = "auth_code";

	/** The Constant KEY_CHILDREN_LIST. */
	public static final String KEY_CHILDREN_LIST = "children_list";

	/** The Constant KEY_CID. */
	public static final String KEY_CID = "cid";

	/** The Constant KEY_COMMENT_ID. */
	public static final String KEY_COMMENT_ID = "comment_id";

	/** The Constant KEY_CONTACT_TOKEN. */
	public static final String KEY_CONTACT_TOKEN = "contact-token";


	/** The Constant KEY_CONTENT_COUNT. */
	public static final String KEY_CONTENT_COUNT = "content_count";

	/** The Constant KEY_CONTENT_START. */
	public static final String KEY_CONTENT_START = "content_start";

	/** The Constant KEY_CONTENT_TYPE. */
	public static final String KEY_CONTENT_TYPE = "Content-Type";

	/** The Constant KEY_COUNT. */
	public static final String KEY_COUNT = "count";

	/**
	 * A country value appears under several names here (cc, cntrycd, country, Country); they are
	 * not interchangeable.
	 */
	public static final String KEY_COUNTRY_CODE = "cc";

	public static final String KEY_COUNTRY_CODE_ACCESSORY = "Country";
	public static final String KEY_COUNTY_CALLING_CODE = "countryCallingCode";

	/** The Constant KEY_CSC. */
	public static final String KEY_CSC = "csc";
	public static final String KEY_CUSTOMER_SALES_CODE_ACCESSORY = "Csc";

	/** The Constant KEY_DELETED. */
	public static final String KEY_DELETED = "deleted";

	/** The Constant KEY_DEVICE_ID. */
	public static final String KEY_DEVICE_ID = "device_id";

	/**
	 * Device identifiers likewise appear as device_id, deviceId, did, Duid and duid, each a
	 * separate key.
	 */
	public static final String KEY_DEVICE_ID_APPS = "deviceId";

	public static final String KEY_DID = "did";

	/** The Constant KEY_DUID. */
	public static final String KEY_DUID = "Duid";

	/** The Constant KEY_DUID_PARAM. */
	public static final String KEY_DUID_PARAM = "duid";

	/** The Constant key for easy signup. */
	public static final String KEY_EASY_SIGNUP_ID = "easySignupID";

	public static final String KEY_ENC_IMEI = "encImei";

  /** The Constant KEY_EXC_CHILD_YN. */
  public static final String KEY_EXC_CHILD_YN = "exc_child_yn";

	public static final String KEY_EXC_MSISDN_YN = "exc_msisdn_yn";

	public static final String KEY_EXC_PKG_YN = "exc_pkg_yn";

	public static final String KEY_EXT = "ext";

	/** The Constant KEY_FILE_NAME. */
	public static final String KEY_FILE_NAME = "file_name";

	/** The Constant KEY_FOLDER_NAME. */
	public static final String KEY_FOLDER_NAME = "folder_name";

	/** The Constant KEY_FOLDER_PATH. */
	public static final String KEY_FOLDER_PATH = "folder_path";

	/** The Constant KEY_GCM_ID. */
	public static final String KEY_GCM_ID = "gcmid";

	/** The Constant KEY_GCM_PRIORITY. */
	public static final String KEY_GCM_PRIORITY = "gcm_priority";

	/** The Constant KEY_GROUP_ID. */
	public static final String KEY_GROUP_ID = "id";

	/** The Constant KEY_GROUP_ID_TOKEN. */
	public static final String KEY_GROUP_ID_TOKEN = "id";

	public static final String KEY_GUID = "guid";

	/** The Constant KEY_IMAGE_META_ID. */
	public static final String KEY_IMAGE_META_ID = "imgs";

	/** The Constant KEY_IMSI. */
	public static final String KEY_IMSI = "imsi";

	/** The Constant KEY_IMSI_TEXT. */
	public static final String KEY_IMSI_TEXT = "IMSIText";

	/** The Constant KEY_KEYWORD. */
	public static final String KEY_KEYWORD = "keyword";

	/** The Constant KEY_MCC. */
	public static final String KEY_MCC = "mcc";

	/** The Constant KEY_MEMBER_ID. */
	public static final String KEY_MEMBER_ID = "member_id";

	/** The Constant KEY_MEMBER_LIST. */
	public static final String KEY_MEMBER_LIST = "member_list";

	/** The Constant KEY_META_DATA. */
	public static final String KEY_META_DATA = "meta_key";

	public static final String KEY_MNC = "mnc";

	/**
	 * Three spellings of the mobile country code exist: mcc, mobileCountryCode and Mcc.
	 */
	public static final String KEY_MOBILE_COUNTRY_CODE = "mobileCountryCode";


	public static final String KEY_MOBILE_COUNTRY_CODE_ACCESSORY = "Mcc";

	public static final String KEY_MODEL_NUMBER_ACCESSORY = "Model";


	/** The Constant KEY_MODIFIED_AFTER. */
	public static final String KEY_MODIFIED_AFTER = "modified_after";

	/** The Constant KEY_MSISDN. */
	public static final String KEY_MSISDN = "msisdn";

	/** The Constant KEY_MULTIPART_COUNT. */
	public static final String KEY_MULTIPART_COUNT = "chunk_count";

	/** The Constant KEY_MUPLOAD_KEY. */
	public static final String KEY_MUPLOAD_KEY = "muplaod_key";

	/** The Constant KEY_NEED_FOLDER_TOKEN. */
	public static final String KEY_NEED_FOLDER_TOKEN = "need_folder_token";

	/** The Constant KEY_NOTIFICATION_ID. */
	public static final String KEY_NOTIFICATION_ID = "notification_id";

	/** The Constant KEY_ORS_ACCESS_TOKEN. */
	public static final String KEY_ORS_ACCESS_TOKEN = "access_token";

	/** The Constant KEY_ORS_EXPIRY. */
	// ORS
	public static final String KEY_ORS_EXPIRY = "expiry";

	/** The Constant KEY_ORS_LOCK_KEY. */
	public static final String KEY_ORS_LOCK_KEY = "lockKey";

	public static final String KEY_ORS_TOUCH = "touch";

	/** The Constant KEY_OWNER_ID. */
	public static final String KEY_OWNER_ID = "owner_id";

	/** The Constant KEY_PD. */
	public static final String KEY_PD = "pd";

	/** The Constant KEY_PHONE_NUMBER. */
	// user identification information
	public static final String KEY_PHONE_NUMBER = "pn";

	public static final String KEY_PUBLISH_URL = "publish";

	public static final String KEY_PUSHABLE = "push";

	/**
	 * Standard HTTP Range header name.
	 */
	public static final String KEY_RANGE = "Range";

	public static final String KEY_REFRESH_TOKEN = "Refresh-Token";

	/** The Constant KEY_REQUESTER_ID. */
	public static final String KEY_REQUESTER_ID = "requester_id";

	public static final String KEY_REQUEST_MARKETING_AGREEMENT_ACCEPTED = "requestMarketingAgreementAccepted";

	public static final String KEY_REQUEST_PRIVACY_ACCEPTED = "requestPrivacyAccepted";

	/** The Constant key for easy signup. */
	public static final String KEY_REQUEST_TNC_ACCEPTED = "requestTNCAccepted";

	/** The Constant KEY_REQUEST_TYPE. */
	public static final String KEY_REQUEST_TYPE = "request_type";

	/** The Constant KEY_RESET. */
	public static final String KEY_RESET = "reset";

	/** The Constant KEY_RESOURCE_ID. */
	public static final String KEY_RESOURCE_ID = "rsrc_id";

	/**
	 * rsc_id differs from KEY_RESOURCE_ID (rsrc_id) by one letter; they are separate keys.
	 */
	public static final String KEY_RESOURCE_ID_CONTENT = "rsc_id";

	/** The Constant KEY_REVISION. */
	public static final String KEY_REVISION = "revision";
	/** Constant Key string for sdkVer*/
	public static final String KEY_SDK_VER = "sdkVer";

	public static final String KEY_SERIAL_NUMBER = "ser_no";

	/** The Constant KEY_SERVICE_ID. */
	public static final String KEY_SERVICE_ID = "sid";

	/**
	 * svc_id, sid and svcid are three separate service id keys.
	 */
	public static final String KEY_SERVICE_ID_ACCESSORY = "svc_id";

	public static final String KEY_SETUP_WIZARD = "setup";

	/** The Constant KEY_SIZE. */
	public static final String KEY_SIZE = "size";

	/** The Constant KEY_START. */
	public static final String KEY_START = "start";


	/** The Constant KEY_SVCID. */
	public static final String KEY_SVCID = "svcid";

	/** The Constant KEY_TAG. */
	public static final String KEY_TAG = "tag";

	/** The Constant KEY_TARGET_CID. */
	public static final String KEY_TARGET_CID = "target_cid";

	/** The Constant KEY_TDK_API_ID. */
	public static final String KEY_TDK_API_ID = "APIID";

	/** The Constant KEY_THUMB. */
	public static final String KEY_THUMB = "thumb";

	/** The Constant KEY_TIMESTAMP. */
	public static final String KEY_TIMESTAMP = "tt";

	/** The Constant KEY_TIMEZONE. */
	public static final String KEY_TIMEZONE = "Timezone";

	/** The Constant KEY_TOLIST. */
	public static final String KEY_TOLIST = "tolist";

	/** The Constant KEY_TO_MULTI. */
	public static final String KEY_TO_MULTI = "to_multi";

	/** The Constant KEY_TX_COUNT. */
	public static final String KEY_TX_COUNT = "tx_count";

	/** The Constant KEY_TX_KEY. */
	public static final String KEY_TX_KEY = "tx_key";

	/** The Constant KEY_TX_SEQ. */
	public static final String KEY_TX_SEQ = "tx_seq";

	/** The Constant KEY_TYPE. */
	public static final String KEY_TYPE = "type";

	/** The Constant KEY_UID. */
	public static final String KEY_UID = "uid";

	/** The Constant KEY_UPDATED_TIME. */
	public static final String KEY_UPDATED_TIME = "modified_after";

	/** The Constant KEY_USER_AGENT. */
	public static final String KEY_USER_AGENT = "User-Agent";

	/**
	 * Custom x- prefixed header names; keep their exact spelling.
	 */
	public static final String KEY_X_OSP_APPID = "x-osp-appId";

	public static final String KEY_X_OSP_ESU_CLIENT_VERSION = "x-osp-esuclientversion";

	public static final String KEY_X_SC_APPID = "x-sc-appId";

	public static final String KEY_X_UPLOAD_CONTENT_TYPE = "x-upload-content-type";
	/** The Constant LANG. */
	public static final String LANG = "lang";
	/** The Constant LANG_CODE. */
	public static final String LANG_CODE = "langcd";

	/** The Constant OFFSET_VAL. */
	public static final String OFFSET_VAL = "offset";

	/** The Constant PANEL_HEIGHT. */
	public static final String PANEL_HEIGHT = "pnheight";

	/** The Constant PATH_CREATE_TNC_INFO. */
	public static final String PATH_CREATE_TNC_INFO = "createTNCInfoForEasySignup";

	/**
	 * A path segment, not a parameter key, like PATH_CREATE_TNC_INFO.
	 */
	public static final String PATH_GET_VERIFY_TNC = "getVerifyTNCForEasySignup";

	/** The Constant PNG. */
	public static final String PNG = "png";

	/** The Constant PREVIEW_HEIGHT. */
	public static final String PREVIEW_HEIGHT = "rheight";

	/** The Constant PREVIEW_WIDTH. */
	public static final String PREVIEW_WIDTH = "rwidth";

	public static final String PRODUCT_MODEL = "product_model";

	/** The Constant SALES_CODE. */
	public static final String SALES_CODE = "sales_code";

	/**
	 * send_push, push and silence_push are separate keys.
	 */
	public static final String SEND_PUSH = "send_push";

	public static final String SHOP_CATEGORYID = "categoryid";

	public static final String SHOP_ITEMID = "itemid";

	public static final String SHOP_STICKERID = "stickerid";

	/** The Constant STUB_SERVER. VAS SERVER - Stub Interface */
	public static final String STUB_SERVER = "http://vas.store.example/stub/stubUpdateCheck.as";

	public static final String KEY_SILENCE_PUSH = "silence_push";

	/** The Constant THUMBNAIL_HEIGHT. */
	public static final String THUMBNAIL_HEIGHT = "theight";

	/** The Constant THUMBNAIL_WIDTH. */
	public static final String THUMBNAIL_WIDTH = "twidth";

	/** VALUE for service apis. */
	public static int CONTENT_WIDTH_VALUE = 240;
	/**
	 * Like CONTENT_WIDTH_VALUE above, these sizes are mutable statics, not constants. Any
	 * assignment changes the value for every later reader in the process. Each width and height
	 * pair starts equal, e.g. 240 by 240.
	 */
	public static int CONTENT_HEIGHT_VALUE = 240;
	public static int PANEL_WIDTH_VALUE = 136;
	public static int PANEL_HEIGHT_VALUE = 136;
	public static int THUMBNAIL_WIDTH_VALUE = 120;
	public static int THUMBNAIL_HEIGHT_VALUE = 120;
	public static int PREVIEW_WIDTH_VALUE = 640;
	public static int PREVIEW_HEIGHT_VALUE = 640;
}
