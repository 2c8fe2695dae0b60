/*
 * Gathers the fixed values the media-cloud code shares: preference keys, media-session command,
 * event and parameter keys, JSON and REST field names, path prefixes under the cloud root, numeric
 * codes for errors, downloads, profiles and share types, and a few small enums. Nearly every
 * member is a static final primitive or String set from a constant expression, so the compiler
 * copies its value into each class that reads it; after changing a value, those classes must be
 * recompiled too. Many path prefixes are built from the STRING_* pieces declared further down,
 * which compiles because such constants are resolved at compile time. Each enum stores an explicit
 * int code beside its ordinal, and MediaGetMethod alone maps a code back to its constant.
 */
package com.torletro.powerplayer.mediacloud;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Apart from the nested enums and the annotation, the class holds only static members, so callers
 * read every value as Constants.NAME without creating an instance.
 */
public final class Constants {
    /**
     * Fixed text in UUID form; a string built at runtime with the same characters is a different
     * object, so compare it with equals rather than ==.
     */
    public static final String GUID_UNKNOWN = "bbc60291-569d-488e-8cf7-d06d1e14bcee";

    /**
     * Carries its own leading dot, so it is appended directly to a bare name: "cover" +
     * THUMB_EXTENSION gives "cover.jpg", and adding another "." would double it.
     */
    public static final String THUMB_EXTENSION = ".jpg";

    public static final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";

    /**
     * Both evaluate to 10000 at compile time; the product form keeps the seconds figure of 10
     * visible. The two are separate fields, so changing the connect timeout leaves the socket
     * timeout as it is.
     */
    public static final int HTTP_CLIENT_CONNECTION_TIMEOUT = 10 * 1000;
    public static final int HTTP_CLIENT_SOCKET_TIMEOUT = 10 * 1000;

    /**
     * Evaluates to 15000, built the same way as the HTTP timeouts above, so it shares their unit.
     */
    public static final int SIGN_IN_CHECK_TIMER = 15 * 1000;

    /**
     * The two request codes, 4001 and 3001, differ from each other and from the REQUEST_* and
     * RESULT_* codes further down, so a result handler can tell which request came back from the
     * number alone.
     */
    public static final int INTENT_CREATE_DELETE_REQUEST = 4001;
    public static final int INTENT_CSE_SIGN_IN_PAGE_REQUEST_CODE = 3001;

    /**
     * The id text differs from both display labels, so an "off" entry is recognised by id even
     * though the subtitle list labels it "Off" and the audio list labels it "Original".
     */
    public static final String MEDIA_ITEM_ID_OFF = "TORLETRO_POWER_PLAYER_MEDIA_ITEM_ID_OFF";
    public static final String MEDIA_ITEM_NAME_SUBTITLE_OFF = "Off";
    public static final String MEDIA_ITEM_NAME_AUDIO_OFF = "Original";

    /**
     * Each display name pairs with the ENCODING_PROFILE_ID_* field that has the same suffix; the
     * two lists are kept in the same order, so adding a character set means adding one field to
     * each list.
     */
    public static final String ENCODING_PROFILE_NAME_UNICODE_UTF8 = "Unicode (UTF-8)";
    public static final String ENCODING_PROFILE_NAME_CENTRAL_EUROPE = "Central Europe";
    public static final String ENCODING_PROFILE_NAME_CYRILLIC = "Cyrillic";
    public static final String ENCODING_PROFILE_NAME_ENGLISH_LATIN_LANGUAGES = "English (Latin Languages)";
    public static final String ENCODING_PROFILE_NAME_GREEK = "Greek";
    public static final String ENCODING_PROFILE_NAME_TURKISH = "Turkish";
    public static final String ENCODING_PROFILE_NAME_HEBREW = "Hebrew";
    public static final String ENCODING_PROFILE_NAME_ARABIC = "Arabic";
    public static final String ENCODING_PROFILE_NAME_BALTIC = "'Baltic'";
    public static final String ENCODING_PROFILE_NAME_VIETNAM = "Vietnam";
    public static final String ENCODING_PROFILE_NAME_THAI = "Thai";
    public static final String ENCODING_PROFILE_NAME_CHINESE_TRADITIONAL_BIG5 = "Chinese Traditional (Big5)";
    public static final String ENCODING_PROFILE_NAME_CHINESE_SIMPLIFIED_GBK = "Chinese Simplified (GBK)";
    public static final String ENCODING_PROFILE_NAME_JAPANESE_SHIFT_JIS = "Japanese Shift-JIS";
    public static final String ENCODING_PROFILE_NAME_KOREAN = "Korean";

    /**
     * The ids are the Windows code page numbers for those character sets, for example 1251 for
     * Cyrillic and 65001 for UTF-8. They are not consecutive (874 and 932 sit far below 1250), so
     * loop over an explicit list of these fields rather than a numeric range.
     */
    public static final int ENCODING_PROFILE_ID_UNICODE_UTF8 = 65001;
    public static final int ENCODING_PROFILE_ID_CENTRAL_EUROPE = 1250;
    public static final int ENCODING_PROFILE_ID_CYRILLIC = 1251;
    public static final int ENCODING_PROFILE_ID_ENGLISH_LATIN_LANGUAGES = 1252;
    public static final int ENCODING_PROFILE_ID_GREEK = 1253;
    public static final int ENCODING_PROFILE_ID_TURKISH = 1254;
    public static final int ENCODING_PROFILE_ID_HEBREW = 1255;
    public static final int ENCODING_PROFILE_ID_ARABIC = 1256;
    public static final int ENCODING_PROFILE_ID_BALTIC = 1257;
    public static final int ENCODING_PROFILE_ID_VIETNAM = 1258;
    public static final int ENCODING_PROFILE_ID_THAI = 874;
    public static final int ENCODING_PROFILE_ID_CHINESE_TRADITIONAL_BIG5 = 950;
    public static final int ENCODING_PROFILE_ID_CHINESE_SIMPLIFIED_GBK = 936;
    public static final int ENCODING_PROFILE_ID_JAPANESE_SHIFT_JIS = 932;
    public static final int ENCODING_PROFILE_ID_KOREAN = 949;

    /**
     * NORMAL is exactly 1.0, so SMALL and LARGE act as 70% and 130% of the normal size. The
     * (float) cast narrows each double literal at compile time and gives the same value as writing
     * 0.7f.
     */
    public static final float SUBTITLE_FRACTION_PMS_SMALL = (float) 0.7;
    public static final float SUBTITLE_FRACTION_PMS_NORMAL = (float) 1.0;
    public static final float SUBTITLE_FRACTION_PMS_LARGE = (float) 1.3;

    /**
     * This family is far smaller than the PMS one and scales differently: LARGE / NORMAL is 0.0866
     * / 0.0533, about 1.62, and SMALL / NORMAL is about 0.66. Keep a value from one family out of
     * code that expects the other.
     */
    public static final float SUBTITLE_FRACTION_EXO_SMALL = (float) 0.035;
    public static final float SUBTITLE_FRACTION_EXO_NORMAL = (float) 0.0533;
    public static final float SUBTITLE_FRACTION_EXO_LARGE = (float) 0.0866;

    //////////////////////////////////////////////////////
    // Subscription parameters
    //////////////////////////////////////////////////////
    public static final String SUBSCRIPTION_MONTHLY_SKU = "monthly_subscription";
    public static final String SUBSCRIPTION_ANNUAL_SKU = "annual_subscription__yfree_202006";

    //////////////////////////////////////////////////////
    // Shared preference keys
    //////////////////////////////////////////////////////
    public static final String PREF_NAME = "TORLETRO_POWER_PLAYER_PREFERENCE";
    /**
     * Each key's text equals its field name, so a value found in stored preferences can be traced
     * straight to the constant. Renaming the text would leave values already stored under the old
     * key unread, because stored entries are found only by the exact key string. All keys belong
     * under the store named by PREF_NAME.
     */
    public static final String PREF_KEY_UUID = "PREF_KEY_UUID";
    public static final String PREF_KEY_MEDIA_SOURCE = "PREF_KEY_MEDIA_SOURCE";
    public static final String PREF_KEY_MEDIA_SOURCE_ID = "PREF_KEY_MEDIA_SOURCE_ID";
    public static final String PREF_KEY_PLAYBACK_STREAM_PROFILE_ID = "PREF_KEY_PLAYBACK_STREAM_PROFILE_ID";
    public static final String PREF_KEY_PLAYBACK_AUTO_STREAM_PROFILE_ID = "PREF_KEY_PLAYBACK_AUTO_STREAM_PROFILE_ID";
    public static final String PREF_KEY_PLAYBACK_PHOTO_PROFILE_ID = "PREF_KEY_PLAYBACK_PHOTO_PROFILE_ID";
    public static final String PREF_KEY_DOWNLOAD_STREAM_PROFILE_ID = "PREF_KEY_DOWNLOAD_STREAM_PROFILE_ID";

    public static final String PREF_KEY_GDPR_ACCEPTED = "PREF_KEY_GDPR_ACCEPTED";
    public static final String PREF_KEY_PLAYBACK_NETWORK_TYPE = "PREF_KEY_PLAYBACK_NETWORK_TYPE";
    public static final String PREF_KEY_DOWNLOAD_NETWORK_TYPE = "PREF_KEY_DOWNLOAD_NETWORK_TYPE";

    public static final String PREF_KEY_MEDIA_SERVER_DEVICE = "PREF_KEY_MEDIA_SERVER_DEVICE";
    public static final String PREF_KEY_SUBTITLE_FRACTION_PROFILE_ID = "PREF_KEY_SUBTITLE_FRACTION_PROFILE_ID";
    public static final String PREF_KEY_ENCODING_PROFILE_ID = "PREF_KEY_ENCODING_PROFILE_ID";
    public static final String PREF_KEY_PERMISSION_DENY_TIMES = "PREF_KEY_PERMISSION_DENY_TIMES";
    public static final String PREF_KEY_CLOUD_VERSION_TYPE = "PREF_KEY_CLOUD_VERSION_TYPE";
    public static final String PREF_KEY_PURCHASE_INFO = "PREF_KEY_PURCHASE_INFO";
    public static final String PREF_KEY_PURCHASE_SIGNATURE = "PREF_KEY_PURCHASE_SIGNATURE";
    public static final String PREF_KEY_DOWNLOAD_PHOTO_PROFILE_ID = "PREF_KEY_DOWNLOAD_PHOTO_PROFILE_ID";
    public static final String PREF_KEY_DOWNLOAD_UUID = "PREF_KEY_DOWNLOAD_UUID";


    public static final int NUMBER_OF_RECORDS_PER_SYNC = 400;
    public static final int MAX_ITEM_COUNT_COLLECTION = 30;
    /**
     * Holds -1 as a long. DOWNLOAD_ERROR_UNKNOWN below is also -1 but is an int error code, so the
     * two must not be tested against the same variable.
     */
    public static final long DOWNLOAD_ID_UNKNOWN = -1;

    //////////////////////////////////////////////////////
    // ERROR
    //////////////////////////////////////////////////////
    public static final int DOWNLOAD_ERROR_UNKNOWN = -1;
    /**
     * Codes run from -1 (unknown) through 0 (no error) to the specific failures 1 to 11 with no
     * gaps, so the next free code is 12. Success is tested by equality with DOWNLOAD_ERROR_NONE; a
     * sign test alone would class the unknown code as a failure but cannot tell the specific codes
     * apart.
     */
    public static final int DOWNLOAD_ERROR_NONE = 0;
    public static final int DOWNLOAD_ERROR_FILE_NOT_CREATED = 1;
    public static final int DOWNLOAD_ERROR_CONNECTION_TIMED_OUT = 2;
    public static final int DOWNLOAD_ERROR_UNKNOWN_HOST = 3;
    public static final int DOWNLOAD_ERROR_HTTP_NOT_FOUND = 4;
    public static final int DOWNLOAD_ERROR_WRITE_PERMISSION_DENIED = 5;
    public static final int DOWNLOAD_ERROR_NO_STORAGE_SPACE = 6;
    public static final int DOWNLOAD_ERROR_NO_NETWORK_CONNECTION = 7;
    public static final int DOWNLOAD_ERROR_EMPTY_RESPONSE_FROM_SERVER = 8;
    public static final int DOWNLOAD_ERROR_REQUEST_ALREADY_EXIST = 9;
    public static final int DOWNLOAD_ERROR_DOWNLOAD_NOT_FOUND = 10;
    public static final int DOWNLOAD_ERROR_FETCH_DATABASE_ERROR = 11;
    /**
     * Its value 1 is the same as DOWNLOAD_ERROR_FILE_NOT_CREATED. The name marks it as an error
     * type rather than an error code, so the two should stay in separate variables, or a reader
     * cannot tell which one a stored 1 means.
     */
    public static final int DOWNLOAD_ERROR_TYPE_ADD_TASK = 1;

    /**
     * Ready-made text exists here for three conditions only: connection timeout, no storage space
     * and unknown.
     */
    public static final String DOWNLOAD_ERROR_MESSAGE_CONNECTION_TIMED_OUT = "The download connection is timeout";
    public static final String DOWNLOAD_ERROR_MESSAGE_NO_STORAGE_SPACE = "No storage space for download";
    public static final String DOWNLOAD_ERROR_MESSAGE_UNKNOWN = "Unknown download error";

    //////////////////////////////////////////////////////
    // Download manager task type
    //////////////////////////////////////////////////////
    public static final int DOWNLOAD_TYPE_UNKNOWN = 0;
    /**
     * Add operations take 1 and 2 and removal takes 10, so more add kinds can be numbered 3 to 9
     * without moving the removal code; 0 is the unset value.
     */
    public static final int DOWNLOAD_TYPE_ADD_FILES = 1;
    public static final int DOWNLOAD_TYPE_ADD_FOLDER = 2;
    public static final int DOWNLOAD_TYPE_REMOVE = 10;


    //////////////////////////////////////////////////////
    // Online media item type
    //////////////////////////////////////////////////////
    public static final int MEDIA_ITEM_TYPE_UNKNOWN = 0;
    /**
     * The numbers fall into groups: 1 to 5 for audio and subtitle tracks, 11 to 14 for images
     * (thumbnail, ML thumbnail, cover art, backdrop), 20 for the photo profile and 99 for the
     * original media. 0 is unknown. New kinds should go in the matching group to keep these
     * ranges.
     */
    public static final int MEDIA_ITEM_TYPE_AUDIO = 1;
    public static final int MEDIA_ITEM_TYPE_SUBTITLE = 2;
    public static final int MEDIA_ITEM_TYPE_EMBEDDED_AUDIO = 3;
    public static final int MEDIA_ITEM_TYPE_EMBEDDED_SUBTITLE = 4;
    public static final int MEDIA_ITEM_TYPE_EXTERNAL_SUBTITLE = 5;
    public static final int MEDIA_ITEM_TYPE_THUMBNAIL = 11;
    public static final int MEDIA_ITEM_TYPE_ML_THUMBNAIL = 12;
    public static final int MEDIA_ITEM_TYPE_COVER_ART = 13;
    public static final int MEDIA_ITEM_TYPE_BACKDROP = 14;
    public static final int MEDIA_ITEM_TYPE_PHOTO_PROFILE = 20;
    public static final int MEDIA_ITEM_TYPE_ORIGINAL_MEDIA = 99;


    //////////////////////////////////////////////////////
    // Authentication type
    //////////////////////////////////////////////////////
    public static final String INTENT_CSE_SIGN_IN_TYPE = "_intent_cse_sign_in_type_";

    /**
     * Here 0 means signed in, so code that treats any non-zero result as "not signed in" agrees
     * with these values, while a boolean-style "non-zero is true" reading would invert them.
     */
    public static final int RESULT_IS_SIGNIN_YES = 0;
    public static final int RESULT_IS_SIGNIN_NO = 1;


    //////////////////////////////////////////////////////
    // Media service session command type
    //////////////////////////////////////////////////////
    public static final String MEDIA_SESSION_CMD_BROWSE = "powerplayer.media.session.cmd.BROWSE";
    /**
     * Every command string starts with "powerplayer.media.session.cmd." and each is unique in the
     * group, so one incoming string picks out exactly one command. The text after the prefix does
     * not always repeat the field name; ADD_MEDIA_TO_PLAYLIST, for instance, carries
     * "ADD_BROWSE_MEDIA_TO_PLAYLIST", so search the code by the string itself when tracing a
     * command.
     */
    public static final String MEDIA_SESSION_CMD_SEARCH = "powerplayer.media.session.cmd.SEARCH";
    public static final String MEDIA_SESSION_CMD_OPEN_WITH_TYPE = "powerplayer.media.session.cmd.OPEN_WITH_TYPE";
    public static final String MEDIA_SESSION_CMD_RESTART_PLAYBACK = "powerplayer.media.session.cmd.RESTART_PLAYBACK";
    public static final String MEDIA_SESSION_CMD_GET_DURATION = "powerplayer.media.session.cmd.GET_DURATION";
    public static final String MEDIA_SESSION_CMD_BROWSE_AND_ADD_TO_PLAYLIST = "powerplayer.media.session.cmd.BROWSE_AND_ADD_TO_PLAYLIST";
    public static final String MEDIA_SESSION_CMD_ADD_MEDIA_TO_PLAYLIST = "powerplayer.media.session.cmd.ADD_BROWSE_MEDIA_TO_PLAYLIST";
    public static final String MEDIA_SESSION_CMD_ADD_ALL_MEDIA_TO_PLAYLIST = "powerplayer.media.session.cmd.MEDIA_SESSION_CMD_ADD_ALL_MEDIA_TO_PLAYLIST";
    public static final String MEDIA_SESSION_CMD_BROWSE_AND_ADD_TO_DOWNLOAD_LIST = "powerplayer.media.session.cmd.BROWSE_AND_ADD_TO_DOWNLOAD_LIST";
    public static final String MEDIA_SESSION_CMD_RECOVERY_MEDIA_TO_PLAYLIST = "powerplayer.media.session.cmd.RECOVERY_MEDIA_TO_PLAYLIST";
    public static final String MEDIA_SESSION_CMD_VERIFY_PINCODE = "powerplayer.media.session.cmd.VERIFY_PINCODE";
    public static final String MEDIA_SESSION_CMD_SET_STREAM_PROFILE_ID = "powerplayer.media.session.cmd.SET_STREAM_PROFILE_ID";
    public static final String MEDIA_SESSION_CMD_SET_NETWORK_TYPE = "powerplayer.media.session.cmd.SET_NETWORK_TYPE";
    public static final String MEDIA_SESSION_CMD_ADD_DOWNLOAD = "powerplayer.media.session.cmd.ADD_DOWNLOAD";
    public static final String MEDIA_SESSION_CMD_REMOVE_DOWNLOAD = "powerplayer.media.session.cmd.REMOVE_DOWNLOAD";
    public static final String MEDIA_SESSION_CMD_CLEAR_QUEUE = "powerplayer.media.session.cmd.CLEAR_QUEUE";
    public static final String MEDIA_SESSION_CMD_SET_STREAM_CONFIG = "powerplayer.media.session.cmd.SET_STREAM_CONFIG";
    public static final String MEDIA_SESSION_CMD_GET_SUBTITLE_CONFIG = "powerplayer.media.session.cmd.GET_SUBTITLE_CONFIG";
    public static final String MEDIA_SESSION_CMD_SET_SUBTITLE_CONFIG = "powerplayer.media.session.cmd.SET_SUBTITLE_CONFIG";
    public static final String MEDIA_SESSION_CMD_GET_NETWORK_TYPE = "powerplayer.media.session.cmd.GET_NETWORK_TYPE";
    public static final String MEDIA_SESSION_CMD_GET_MEDIA_ITEM = "powerplayer.media.session.cmd.GET_MEDIA_ITEM";
    public static final String MEDIA_SESSION_CMD_GET_AUDIO_CONFIG = "powerplayer.media.session.cmd.GET_AUDIO_CONFIG";
    public static final String MEDIA_SESSION_CMD_SET_AUDIO_CONFIG = "powerplayer.media.session.cmd.SET_AUDIO_CONFIG";
    public static final String MEDIA_SESSION_CMD_REFRESH_QUEUE_ORDER = "powerplayer.media.session.cmd.REFRESH_QUEUE_ORDER";
    public static final String MEDIA_SESSION_CMD_ADD_QUEUE_ITEM = "powerplayer.media.session.cmd.ADD_QUEUE_ITEM";


    //////////////////////////////////////////////////////
    // Media service Event command type
    //////////////////////////////////////////////////////
    public static final String MEDIA_SESSION_EVENT_MOBILE_NETWORK_PLAYBACK_VIOLATION = "powerplayer.media.session.event.MOBILE_NETWORK_PLAYBACK_VIOLATION";
    /**
     * Events use the separate prefix "powerplayer.media.session.event.", so no event string can
     * equal a command string even where the suffixes match. Each event string is unique within
     * this group.
     */
    public static final String MEDIA_SESSION_EVENT_CLOUD_EXCEED_LIMITATION = "powerplayer.media.session.event.CLOUD_EXCEED_LIMITATION";
    public static final String MEDIA_SESSION_EVENT_ESTIMATE_BANDWIDTH = "powerplayer.media.session.event.ESTIMATE_BANDWIDTH";
    public static final String MEDIA_SESSION_EVENT_CONTENT_CHANGED = "powerplayer.media.session.event.CONTENT_CHANGED";
    public static final String MEDIA_SESSION_EVENT_RESUME_TIME_UPDATED = "powerplayer.media.session.event.RESUME_TIME_UPDATED";
    public static final String MEDIA_SESSION_EVENT_SLIDESHOW_PLAYING_CHANGED = "powerplayer.media.session.event.SLIDESHOW_PLAYING_CHANGED";
    public static final String MEDIA_SESSION_EVENT_PLAYER_INFO = "powerplayer.media.session.event.PLAYER_INFO";
    public static final String MEDIA_SESSION_EVENT_PLAYER_ERROR = "powerplayer.media.session.event.PLAYER_ERROR";
    public static final String MEDIA_SESSION_EVENT_PLAYER_CREATED = "powerplayer.media.session.event.PLAYER_CREATED";
    public static final String MEDIA_SESSION_EVENT_RESUME_EPISODE_UPDATED = "powerplayer.media.session.event.RESUME_EPISODE_UPDATED";
    public static final String MEDIA_SESSION_EVENT_SEEK_COMPLETION = "powerplayer.media.session.event.SEEK_COMPLETION";
    public static final String MEDIA_SESSION_EVENT_PLAYBACK_COMPLETION = "powerplayer.media.session.event.PLAYBACK_COMPLETION";
    public static final String MEDIA_SESSION_EVENT_CAST_STATE_CHANGED = "powerplayer.media.session.event.CAST_STATE_CHANGED";
    public static final String MEDIA_SESSION_EVENT_CAST_MODE_CHANGED = "powerplayer.media.session.event.CAST_MODE_CHANGED";
    public static final String MEDIA_SESSION_EVENT_RESUME_DOWNLOAD_OR_UPLOAD = "powerplayer.media.session.event.RESUME_DOWNLOAD_OR_UPLOAD";
    public static final String MEDIA_SESSION_EVENT_LOST_CONNECTION = "powerplayer.media.session.event.LOST_CONNECTION";

    //////////////////////////////////////////////////////
    // Media service session param type
    //////////////////////////////////////////////////////
    public static final String MEDIA_SESSION_CMD_PARAM_PATH = "powerplayer.media.session.cmd.param.PATH";
    /**
     * Parameter keys use the prefix "powerplayer.media.session.cmd.param.", which starts with the
     * command prefix but continues with "param.", so a key never equals a command string. All the
     * keys in this group differ from one another; USE_SSL and IS_USE_SSL are two separate keys, so
     * a value stored under one is not found under the other.
     */
    public static final String MEDIA_SESSION_CMD_PARAM_METADATA = "powerplayer.media.session.cmd.param.METADATA";
    public static final String MEDIA_SESSION_CMD_PARAM_TASK_PRIORITY = "powerplayer.media.session.cmd.param.TASK_PRIORITY";
    public static final String MEDIA_SESSION_CMD_PARAM_USE_SSL = "powerplayer.media.session.cmd.param.USE_SSL";
    public static final String MEDIA_SESSION_CMD_PARAM_PLAYLIST_TASK_CALLBACK = "powerplayer.media.session.cmd.param.PLAYLIST_TASK_CALLBACK";
    public static final String MEDIA_SESSION_CMD_PARAM_PLAYLIST_TASK_TYPE = "powerplayer.media.session.cmd.param.PLAYLIST_TASK_TYPE";
    public static final String MEDIA_SESSION_CMD_PARAM_SORT_CRITERIA = "powerplayer.media.session.cmd.param.SORT_CRITERIA";
    public static final String MEDIA_SESSION_CMD_PARAM_SORT_ASC = "powerplayer.media.session.cmd.param.SORT_ASC";
    public static final String MEDIA_SESSION_CMD_PARAM_THUMBNAIL_TYPE = "powerplayer.media.session.cmd.param.THUMBNAIL_TYPE";
    public static final String MEDIA_SESSION_CMD_PARAM_KEYWORD = "powerplayer.media.session.cmd.param.KEYWORD";
    public static final String MEDIA_SESSION_CMD_PARAM_PLAYLIST_ID = "powerplayer.media.session.cmd.param.PLAYLIST_ID";
    public static final String MEDIA_SESSION_CMD_PARAM_EXTERNAL_SUBTITLE_LIST = "powerplayer.media.session.cmd.param.EXTERNAL_SUBTITLE_LIST";
    public static final String MEDIA_SESSION_CMD_PARAM_EMBEDDED_SUBTITLE_LIST = "powerplayer.media.session.cmd.param.EMBEDDED_SUBTITLE_LIST";
    public static final String MEDIA_SESSION_CMD_PARAM_EMBEDDED_AUDIO_LIST = "powerplayer.media.session.cmd.param.EMBEDDED_AUDIO_LIST";
    public static final String MEDIA_SESSION_CMD_PARAM_PLAYLIST_LIMIT = "powerplayer.media.session.cmd.param.PLAYLIST_LIMIT";
    public static final String MEDIA_SESSION_CMD_PARAM_PLAYLIST_OFFSET = "powerplayer.media.session.cmd.param.PLAYLIST_OFFSET";
    public static final String MEDIA_SESSION_CMD_PARAM_METADATA_PATH_LIST = "powerplayer.media.session.cmd.param.METADATA_PATH_LIST";
    public static final String MEDIA_SESSION_CMD_PARAM_MEDIA_SOURCE = "powerplayer.media.session.cmd.param.MEDIA_SOURCE";
    public static final String MEDIA_SESSION_CMD_PARAM_IS_USE_SSL = "powerplayer.media.session.cmd.param.IS_USE_SSL";
    public static final String MEDIA_SESSION_CMD_PARAM_PINCODE = "powerplayer.media.session.cmd.param.PINCODE";
    public static final String MEDIA_SESSION_CMD_PARAM_DOWNLOAD_ID = "powerplayer.media.session.cmd.param.DOWNLOAD_ID";
    public static final String MEDIA_SESSION_CMD_PARAM_START_POSITION = "powerplayer.media.session.cmd.param.START_POSITION";
    public static final String MEDIA_SESSION_CMD_PARAM_PAUSE_WHEN_PREPARED = "powerplayer.media.session.cmd.param.PAUSE_WHEN_PREPARED";
    public static final String MEDIA_SESSION_CMD_PARAM_MEDIA_INFO = "powerplayer.media.session.cmd.param.MEDIA_INFO";
    public static final String MEDIA_SESSION_CMD_PARAM_MEDIA_INFO_AUDIO = "powerplayer.media.session.cmd.param.MEDIA_INFO_AUDIO";
    public static final String MEDIA_SESSION_CMD_PARAM_MEDIA_INFO_SUBTITLE = "powerplayer.media.session.cmd.param.MEDIA_INFO_SUBTITLE";
    public static final String MEDIA_SESSION_CMD_PARAM_RECREATE_PLAYER = "powerplayer.media.session.cmd.param.RECREATE_PLAYER";
    public static final String MEDIA_SESSION_CMD_PARAM_ENCODING_PROFILE = "powerplayer.media.session.cmd.param.ENCODING_PROFILE";
    public static final String MEDIA_SESSION_CMD_PARAM_SUBTITLE_FRACTION = "powerplayer.media.session.cmd.param.SUBTITLE_FRACTION";
    public static final String MEDIA_SESSION_CMD_PARAM_CAST_AVAILABLE = "powerplayer.media.session.cmd.param.CAST_AVAILABLE";
    public static final String MEDIA_SESSION_CMD_PARAM_AUTO_STREAM_PROFILE_ID = "powerplayer.media.session.cmd.param.AUTO_STREAM_PROFILE_ID";
    public static final String MEDIA_SESSION_CMD_PARAM_PHOTO_PROFILE_ID = "powerplayer.media.session.cmd.param.PHOTO_PROFILE_ID";
    public static final String MEDIA_SESSION_CMD_PARAM_PLAYLIST_TYPE = "powerplayer.media.session.cmd.param.PLAYLIST_TYPE";
    public static final String MEDIA_SESSION_CMD_PARAM_MEDIA_GET_METHOD = "powerplayer.media.session.cmd.param.MEDIA_GET_METHOD";
    public static final String MEDIA_SESSION_CMD_PARAM_PLAYLIST_NAME = "powerplayer.media.session.cmd.param.PLAYLIST_NAME";
    public static final String MEDIA_SESSION_CMD_PARAM_PARENT_METADATA = "powerplayer.media.session.cmd.param.PARENT_METADATA";
    public static final String MEDIA_SESSION_CMD_PARAM_NETWORK_TYPE = "powerplayer.media.session.cmd.param.NETWORK_TYPE";
    public static final String MEDIA_SESSION_CMD_PARAM_METADATA_LIST = "powerplayer.media.session.cmd.param.METADATA_LIST";
    public static final String MEDIA_SESSION_CMD_PARAM_ACTION_TYPE = "powerplayer.media.session.cmd.param.ACTION_TYPE";
    public static final String MEDIA_SESSION_CMD_PARAM_STREAM_PROFILE_ID = "powerplayer.media.session.cmd.param.STREAM_PROFILE_ID";
    public static final String MEDIA_SESSION_CMD_PARAM_ERROR_CODE = "powerplayer.media.session.cmd.param.ERROR_CODE";
    public static final String MEDIA_SESSION_CMD_PARAM_DOWNLOAD_TYPE = "powerplayer.media.session.cmd.param.DOWNLOAD_TYPE";
    public static final String MEDIA_SESSION_CMD_PARAM_DURATION = "powerplayer.media.session.cmd.param.DURATION";
    public static final String MEDIA_SESSION_CMD_PARAM_MEDIA_ID = "powerplayer.media.session.cmd.param.MEDIA_ID";
    public static final String MEDIA_SESSION_CMD_PARAM_UUID = "powerplayer.media.session.cmd.param.UUID";
    public static final String MEDIA_SESSION_CMD_PARAM_ORDER_BY = "powerplayer.media.session.cmd.param.ORDER_BY";
    public static final String MEDIA_SESSION_CMD_PARAM_SHOW_EDIT_PLAYLIST_BUTTON = "powerplayer.media.session.cmd.param.SHOW_EDIT_PLAYLIST_BUTTON ";
    public static final String MEDIA_SESSION_CMD_PARAM_SHOW_DOWNLOAD_BUTTON = "powerplayer.media.session.cmd.param.SHOW_DOWNLOAD_BUTTON ";

    //////////////////////////////////////////////////////
    // Media service Event param type
    //////////////////////////////////////////////////////
    public static final String MEDIA_SESSION_EVENT_PARAM_WS_CLOSE_CODE = "powerplayer.media.session.event.param.WS_CLOSE_CODE";
    /**
     * Event parameters use "powerplayer.media.session.event.param." as their prefix. The close
     * code and close reason are separate keys, so a receiver reads each one on its own.
     */
    public static final String MEDIA_SESSION_EVENT_PARAM_WS_CLOSE_REASON = "powerplayer.media.session.event.param.WS_CLOSE_REASON";
    public static final String MEDIA_SESSION_EVENT_PARAM_CAST_MODE = "powerplayer.media.session.event.param.CAST_MODE";
    public static final String MEDIA_SESSION_EVENT_PARAM_CAST_STATE = "powerplayer.media.session.event.param.CAST_STATE";
    public static final String MEDIA_SESSION_EVENT_PARAM_PLAYER_TYPE = "powerplayer.media.session.event.param.PLAYER_TYPE";
    public static final String MEDIA_SESSION_EVENT_PARAM_RESUME_TYPE = "powerplayer.media.session.event.param.RESUME_TYPE";
    public static final String MEDIA_SESSION_EVENT_PARAM_PLAYER_INFO_WHAT = "powerplayer.media.session.event.param.PLAYER_INFO_WHAT";
    public static final String MEDIA_SESSION_EVENT_PARAM_PLAYER_INFO_EXTRA = "powerplayer.media.session.event.param.PLAYER_INFO_EXTRA";
    /**
     * The text differs from MEDIA_SESSION_CMD_PARAM_ERROR_CODE ("cmd.param." against
     * "event.param."), so an error code put in a command bundle is not found by a reader that uses
     * this event key, and the reverse is true as well.
     */
    public static final String MEDIA_SESSION_EVENT_PARAM_ERROR_CODE = "powerplayer.media.session.event.param.ERROR_CODE";
    public static final String MEDIA_SESSION_EVENT_PARAM_METADATA = "powerplayer.media.session.event.param.METADATA";
    public static final String MEDIA_SESSION_EVENT_PARAM_SLIDESHOW_PLAYING = "powerplayer.media.session.event.param.SLIDESHOW_PLAYING";
    public static final String MEDIA_SESSION_EVENT_PARAM_BANDWIDTH_INFO = "powerplayer.media.session.event.param.BANDWIDTH_INFO";

    //////////////////////////////////////////////////////
    // Player error code
    //////////////////////////////////////////////////////
    public static final int PLAYER_ERROR_CANNOT_CONNECT_TO = 1001;


    //////////////////////////////////////////////////////
    // Media session key value pair key
    //////////////////////////////////////////////////////
    public static final String MS_KEY_PATH = "path";
    /**
     * The text "uuid" is the same as WS_KEY_UUID, so both name the same field in a payload even
     * though they are declared as separate constants.
     */
    public static final String MS_KEY_UUID = "uuid";
    public static final String MS_KEY_ACTION_GUID = "action_guid";
    public static final String MS_KEY_QUERY_FILTER = "queryFilter";
    public static final String MS_KEY_SORT_FILTER = "sortFilter";
    public static final String MS_KEY_SORT_FILTER_ORDER = "sortFilter_order";
    public static final String MS_KEY_TAGS = "tags";
    public static final String MS_KEY_SEARCH_FILTER = "searchFilter";
    public static final String MS_KEY_SEARCH_KEYWORD = "keyword";
    public static final String MS_KEY_PINCODE = "pincode";
    public static final String MS_KEY_SUBTITLE_TRACK_ID = "subtitleTrackID";
    public static final String MS_KEY_AUDIO_TRACK_ID = "audioTrackID";
    public static final String MS_KEY_IS_SPECIFIC_FOLDER = "isSpecificFolder";
    public static final String MS_KEY_PLATFORM_INFO = "platfromInfo";
    public static final String MS_KEY_PAGE_INDEX = "pageIndex";
    public static final String MS_KEY_PAGE_SIZE="pageSize";

    public static final String MS_KEY_STREAM_PROFILE_ID = "stream_profile_id";
    /**
     * Its text, "stream_profile_id", is the same as MS_KEY_STREAM_PROFILE_ID. In one map or JSON
     * object, writing under either field overwrites the other, and reading either field returns
     * the same entry.
     */
    public static final String MS_KEY_STREAM_PROFILE_QUALITY = "stream_profile_id";
    public static final String MS_KEY_TRANSCODE_PROFILE = "transcode_profile";
    public static final String MS_KEY_NETWORK_PROFILE = "network_profile";
    public static final String MS_KEY_TRANSCODE = "transcode";
    public static final String MS_KEY_SUBTITLE_SIZE = "subtitle_size";
    public static final String MS_KEY_EXTERNAL_SUBTITLE_PATH = "external_subtitle_path";
    public static final String MS_KEY_EXTERNAL_SUBTITLE_CODEPAGE = "external_subtitle_codepage";

    /**
     * The special profile values are 0 or below (-2 unknown, -1 auto, 0 original), while the
     * concrete STREAM_PROFILE_ID_* values further down run from 1 to 5. A value greater than 0
     * therefore always names a real profile, and the two ranges never collide.
     */
    public static final int MS_VALUE_STREAM_PROFILE_ID_UNKNOWN = -2;
    public static final int MS_VALUE_STREAM_PROFILE_ID_AUTO = -1;
    public static final int MS_VALUE_STREAM_PROFILE_ID_ORIGINAL = 0;

    //////////////////////////////////////////////////////
    // Web Socket key value pair key
    //////////////////////////////////////////////////////
    public static final String WS_KEY_CMD_TYPE = "cmd_type";
    /**
     * A message starts with WS_KEY_CMD_TYPE set to WS_CMD_TYPE_INIT, so the key and its value are
     * meant to be used as a pair.
     */
    public static final String WS_KEY_UUID = "uuid";
    public static final String WS_CMD_TYPE_INIT = "init";

    //////////////////////////////////////////////////////
    // Thumbnail service
    //////////////////////////////////////////////////////
    public static final int THUMB_SIZE = 512;

    //////////////////////////////////////////////////////
    // JSON key
    //////////////////////////////////////////////////////
    public static final String JSON_KEY_RESULT = "result";
    /**
     * Several keys come in pairs with and without the "ml_" prefix (ml_genre and genre,
     * ml_synopsis and synopsis, ml_studio and studio, ml_rating and rating, ml_thumbPath and
     * thumbPath), so the two forms of a field are stored under different names.
     */
    public static final String JSON_KEY_ML_CAST = "ml_cast";
    public static final String JSON_KEY_ML_DIRECTOR = "ml_director";
    public static final String JSON_KEY_ML_GENRE = "ml_genre";
    public static final String JSON_KEY_GENRE = "genre";
    public static final String JSON_KEY_ML_SYNOPSIS = "ml_synopsis";
    public static final String JSON_KEY_SYNOPSIS = "synopsis";
    public static final String JSON_KEY_ML_STUDIO = "ml_studio";
    public static final String JSON_KEY_STUDIO = "studio";
    public static final String JSON_KEY_ML_RATING = "ml_rating";
    public static final String JSON_KEY_RATING = "rating";
    public static final String JSON_KEY_ML_THUMB_PATH = "ml_thumbPath";
    public static final String JSON_KEY_THUMB_PATH = "thumbPath";
    public static final String JSON_KEY_THUMBNAIL = "thumbnail";
    public static final String JSON_KEY_COVER = "cover";
    public static final String JSON_KEY_STILL = "still";
    public static final String JSON_KEY_ML_STILL_THUMB_PATH = "ml_still_thumbPath";
    public static final String JSON_KEY_MEDIA_TYPE = "mediaType";
    public static final String JSON_KEY_MEDIA_ITEM_TYPE = "mediaItemType";
    public static final String JSON_KEY_LANGUAGE_CODE = "langcode";
    public static final String JSON_KEY_FRIENDLY_LANGUAGE_CODE = "friendlylangcode";
    public static final String JSON_KEY_NAME = "name";
    public static final String JSON_KEY_EXT = "ext";
    public static final String JSON_KEY_URL = "url";
    public static final String JSON_KEY_INDEX = "index";
    public static final String JSON_KEY_RESOLUTION_X = "resolutionX";
    public static final String JSON_KEY_RESOLUTION_Y = "resolutionY";
    public static final String JSON_KEY_DURATION = "duration";
    public static final String JSON_KEY_STATUS = "status";
    public static final String JSON_KEY_PATH = "path";
    public static final String JSON_KEY_PIN_CODE = "pinCode";
    public static final String JSON_KEY_HEARTBEAT = "heartbeat";
    public static final String JSON_KEY_SIZE = "size";
    public static final String JSON_KEY_TRANSCODE_PERCENTAGE = "transcode_percentage";
    public static final String JSON_KEY_TRANSCODE_BYTE = "transcode_byte";
    public static final String JSON_KEY_METADATA = "metadata";
    public static final String JSON_KEY_RESUME_TIME = "resumeTime";
    public static final String JSON_KEY_CLIENT_MODIFIED = "clientModified";
    public static final String JSON_KEY_FOLDER = "folder";
    public static final String JSON_KEY_PARENT = "parent";
    public static final String JSON_KEY_PARENT_NAME = "parentName";
    public static final String JSON_KEY_EXTERNAL_SUBTITLE_INFOS = "externalSubtitleInfos";
    /**
     * This key and JSON_KEY_SUBTITLE both hold "subtitle", so in one object they address the same
     * entry; "subtitles" in JSON_KEY_SUBTITLES is a separate key.
     */
    public static final String JSON_KEY_EXTERNAL_SUBTITLE = "subtitle";
    public static final String JSON_KEY_SUBTITLE = "subtitle";
    public static final String JSON_KEY_SUBTITLES = "subtitles";
    public static final String JSON_KEY_SUBTITLE_TYPE = "subtitleType";
    public static final String JSON_KEY_AVATAR = "avatar";
    public static final String JSON_KEY_ALBUM = "album";
    public static final String JSON_KEY_ALBUM_ONLY = "albumOnly";
    public static final String JSON_KEY_SUBTITLE_TRACK_INFO = "subtitleTrackInfo";
    public static final String JSON_KEY_AUDIO_TRACK_INFO = "audioTrackInfo";
    public static final String JSON_KEY_MEDIA_ITEM_INFOS = "mediaItemInfos";
    public static final String JSON_KEY_IS_FOLDER = "isFolder";
    public static final String JSON_KEY_CASTS = "casts";
    public static final String JSON_KEY_CAST_DETAIL = "castsDetail";
    public static final String JSON_KEY_CAST_ID = "castID";
    public static final String JSON_KEY_CAST_NAME = "castName";
    public static final String JSON_KEY_LAST_MODIFIED = "lastModified";
    public static final String JSON_KEY_ORIGINAL_PATH = "originalPath";
    public static final String JSON_KEY_PARENT_PATH = "parentPath";
    public static final String JSON_KEY_ARTIST = "artist";
    public static final String JSON_KEY_ALBUM_ARTIST = "albumArtist";
    public static final String JSON_KEY_ALBUM_TITLE = "albumTitle";
    public static final String JSON_KEY_ARTIST_TITLE = "artistTitle";
    public static final String JSON_KEY_TRACK_NUMBER = "trackNumber";
    public static final String JSON_KEY_COMPOSER = "composer";
    public static final String JSON_KEY_TITLE = "title";
    public static final String JSON_KEY_ORIGINAL = "original";
    public static final String JSON_KEY_DAY = "day";
    public static final String JSON_KEY_MONTH = "month";
    public static final String JSON_KEY_YEAR = "year";
    public static final String JSON_KEY_TOTAL_SIZE = "totalSize";
    public static final String JSON_KEY_CONTENTS = "contents";
    public static final String JSON_KEY_TAGS = "tags";
    public static final String JSON_KEY_SHARED_ID = "sharedId";
    public static final String JSON_KEY_SHARER = "sharer";
    public static final String JSON_KEY_SHARED_INFO = "sharedInfo";
    public static final String JSON_KEY_REVISION_ID = "revisionId";
    public static final String JSON_KEY_SHARED_TYPE = "sharedType";
    public static final String JSON_KEY_PLAYLIST_TYPE = "playlistType";
    public static final String JSON_KEY_RESUME_EPISODE = "resumeEpisode";
    public static final String JSON_KEY_EPISODES = "episodes";
    public static final String JSON_KEY_EPISODE_NUMBER = "episodeNumber";
    public static final String JSON_KEY_SEASON_NUMBER = "seasonNumber";
    public static final String JSON_KEY_DIRECTORS = "directors";
    public static final String JSON_KEY_MODIFIED = "modified";

    //////////////////////////////////////////////////////
    // Player mode
    //////////////////////////////////////////////////////
    public static final int PLAYER_MODE_UNKNOWN = 0;
    /**
     * The modes run 0 to 3, with 0 as unknown, so a default-initialized int reads as
     * PLAYER_MODE_UNKNOWN.
     */
    public static final int PLAYER_MODE_LOCAL = 1;
    public static final int PLAYER_MODE_PROGRESSIVE = 2;
    public static final int PLAYER_MODE_HLS = 3;

    //////////////////////////////////////////////////////
    // Player type
    //////////////////////////////////////////////////////
    public static final int PLAYER_TYPE_EXO = 0;
    /**
     * Only 0 and 4 are assigned; the numbers in between are not taken by any player type here.
     */
    public static final int PLAYER_TYPE_CAST = 4;

    //////////////////////////////////////////////////////
    // Resume type
    //////////////////////////////////////////////////////
    public static final int RESUME_TYPE_DOWNLOAD_AND_UPLOAD = 0;
    /**
     * Type 0 covers download and upload together, while 1 and 2 each cover one direction, so a
     * test for downloads must accept 0 as well as 1.
     */
    public static final int RESUME_TYPE_DOWNLOAD = 1;
    public static final int RESUME_TYPE_UPLOAD = 2;

    //////////////////////////////////////////////////////
    // Subtitle API
    //////////////////////////////////////////////////////
    public static final int SUBTITLE_FRACTION_ID_UNKNOWN = 0;
    /**
     * Ids 1 to 3 match the SMALL, NORMAL and LARGE fraction constants above, and 0 is unknown. The
     * default is NORMAL, or 2. Its declaration sits between NORMAL and LARGE, which compiles
     * because it reads only the NORMAL field declared above it.
     */
    public static final int SUBTITLE_FRACTION_ID_SMALL = 1;
    public static final int SUBTITLE_FRACTION_ID_NORMAL = 2;
    public static final int DEFAULT_SUBTITLE_FRACTION_ID = SUBTITLE_FRACTION_ID_NORMAL;
    public static final int SUBTITLE_FRACTION_ID_LARGE = 3;

    /**
     * Same number as ENCODING_PROFILE_ID_UNICODE_UTF8, so the default profile is the UTF-8 one.
     */
    public static final int DEFAULT_ENCODING_PROFILE = ENCODING_PROFILE_ID_UNICODE_UTF8;

    //////////////////////////////////////////////////////
    // Stream bitrate
    //////////////////////////////////////////////////////
    public static final int STREAM_AUTO_PROFILE_MIN_BITRATE = 0;
    /**
     * The auto profile spans 0 to 4,000,000 and the manual profiles span 2,000,000 to 6,000,000,
     * so the two ranges overlap between 2,000,000 and 4,000,000. Each product is the k-figure
     * times 1000, as the 6000k note on the maximum shows, and all fit in an int, whose limit is
     * about 2.1 billion.
     */
    public static final int STREAM_AUTO_PROFILE_MAX_BITRATE = 4000 * 1000;
    public static final int STREAM_PROFILE_MIN_BITRATE = 2000 * 1000;
    public static final int STREAM_PROFILE_MAX_BITRATE = 6000 * 1000;    // 1080p/6000k

    //////////////////////////////////////////////////////
    // Photo profile setting
    //////////////////////////////////////////////////////

    public static final int PHOTO_PROFILE_ID_UNKNOWN = -2;
    /**
     * The special ids are negative (-2 unknown, -1 original), and HIGH is 3. HIGH is the same
     * number as PHOTO_PROFILE_SUPPORT_ID_4M below, and PHOTO_PROFILE_PIXELS_HIGH equals the 4M
     * pixel count, so the high profile and the 4M option describe the same size.
     */
    public static final int PHOTO_PROFILE_ID_ORIGINAL = -1;
    public static final int PHOTO_PROFILE_ID_HIGH = 3;

    /**
     * The support ids rise as the size falls: 0 is full size, then 8M, 6M, 4M and 2M take 1 to 4.
     * Each id pairs with the name and pixel fields that share its suffix.
     */
    public static final int PHOTO_PROFILE_SUPPORT_ID_FULL_SIZE = 0;
    public static final int PHOTO_PROFILE_SUPPORT_ID_8M = 1;
    public static final int PHOTO_PROFILE_SUPPORT_ID_6M = 2;
    public static final int PHOTO_PROFILE_SUPPORT_ID_4M = 3;
    public static final int PHOTO_PROFILE_SUPPORT_ID_2M = 4;

    public static final String PHOTO_PROFILE_SUPPORT_NAME_2M = "2M";
    public static final String PHOTO_PROFILE_SUPPORT_NAME_4M = "4M";
    public static final String PHOTO_PROFILE_SUPPORT_NAME_6M = "6M";
    public static final String PHOTO_PROFILE_SUPPORT_NAME_8M  = "8M";
    public static final String PHOTO_PROFILE_SUPPORT_NAME_FULL_SIZE = "Full Size";


    /**
     * Playback defaults to the high profile (id 3) and download defaults to the original (id -1),
     * so downloads keep the full image unless the user changes the setting.
     */
    public static final int PLAYBACK_DEFAULT_PHOTO_PROFILE_ID = PHOTO_PROFILE_ID_HIGH;
    public static final int DOWNLOAD_DEFAULT_PHOTO_PROFILE_ID = PHOTO_PROFILE_ID_ORIGINAL;

    /**
     * A pixel count of 0 stands for "no limit" for both the original and the full-size options.
     * Each product is computed as an int and then widened to long; 8000 * 1000 = 8,000,000 is far
     * below the int limit, so nothing overflows.
     */
    public static final long PHOTO_PROFILE_PIXELS_ORIGINAL = 0;
    public static final long PHOTO_PROFILE_PIXELS_HIGH = 4000 * 1000;

    public static final long PHOTO_PROFILE_SUPPORT_PIXELS_FULL_SIZE = 0;
    public static final long PHOTO_PROFILE_SUPPORT_PIXELS_8M = 8000 * 1000;
    public static final long PHOTO_PROFILE_SUPPORT_PIXELS_6M = 6000 * 1000;
    public static final long PHOTO_PROFILE_SUPPORT_PIXELS_4M = 4000 * 1000;
    public static final long PHOTO_PROFILE_SUPPORT_PIXELS_2M = 2000 * 1000;

    //////////////////////////////////////////////////////
    // Root folder
    //////////////////////////////////////////////////////
    public static final String FOLDER_ROOT = "/PDVD/";
    /**
     * FOLDER_ROOT is "/PDVD/" with a trailing slash, while PREFIX_CLOUD_ROOT further down is
     * "/PDVD" without one. They are separate literals, so changing one does not change the other.
     */
    public static final String FOLDER_DOWNLOAD_ORIGINAL = "TorleTro Drive";
    public static final String FOLDER_DOWNLOAD = "TorleTro Cloud";
    public static final String FOLDER_MOBILE_UPLOAD = "mobile_upload";

    //////////////////////////////////////////////////////
    // PMS API
    //////////////////////////////////////////////////////
    public static final String PMS_API_BROWSE_MEDIA = "BrowseMedia";
    public static final String PMS_API_SEARCH_MEDIA = "SearchMedia";
    public static final String PMS_API_UPDATE_MEDIA = "UpdateMedia";
    public static final String PMS_API_GET_STREAM_PROFILES =  "GetStreamProfiles";
    public static final String PMS_API_UPLOAD_CONNECT_PLATFORM =  "UploadConnectPlatform";
    public static final String PMS_API_VERIFY_PIN_CODE =  "VerifyPincode";
    public static final String PMS_API_GET_TRANSCODE_MUXER_INFO = "GetTranscodeMuxerInfo";
    public static final String PMS_API_CLOSE_TRANSCODE = "CloseTranscode";
    public static final String PMS_API_GET_TRANSCODE_MP4_PROGRESS = "GetTranscodeMp4Percentage";
    //////////////////////////////////////////////////////
    // Media Cloud REST API
    //////////////////////////////////////////////////////
    public static final String CLOUD_CPP365_REST_API_GET_USER_MEMBERSHIP = "users/me/packages" ;

    //////////////////////////////////////////////////////
    // Media Cloud API parameters
    //////////////////////////////////////////////////////
    public static final String CLOUD_URL_KEY_QUERY_SHARE_LINK = "cpp.sharedLink.query";
    /**
     * The type word in each name (STRING, INT, BOOL) gives the kind of value sent under that key.
     * Several texts repeat JSON_KEY_* and MS_KEY_* values ("revisionId", "pinCode", "sharedId",
     * "pageIndex", "pageSize"), but they are separate fields, so renaming one does not rename the
     * others.
     */
    public static final String CLOUD_KEY_STRING_REVISION_ID = "revisionId";
    public static final String CLOUD_KEY_STRING_PIN_CODE = "pinCode";
    public static final String CLOUD_KEY_INT_PAGE_INDEX = "pageIndex";
    public static final String CLOUD_KEY_INT_PAGE_SIZE="pageSize";
    public static final String CLOUD_KEY_STRING_REDIRECT_TO = "redirectTo";
    public static final String CLOUD_KEY_STRING_SHARED_ID = "sharedId";
    public static final String CLOUD_KEY_STRING_SORT = "sort";
    public static final String CLOUD_KEY_BOOL_ASC = "asc";
    public static final String CLOUD_KEY_STRING_TAG = "tag";

    //////////////////////////////////////////////////////
    // Media Cloud API error code
    //////////////////////////////////////////////////////
    public static final int ERROR_CODE_SUCCESS = 0;
    /**
     * 0, 1 and 2 here mean success, failure and end of browse, while TASK_ERROR_CODE_* further
     * down uses the same three numbers with other meanings. A bare number cannot show which family
     * it came from. The first two match the ErrorCode enum values.
     */
    public static final int ERROR_CODE_FAIL = 1;
    public static final int ERROR_CODE_END_OF_BROWSE = 2;


    /**
     * Two families exist: 403, 222 and 202 for cloud share-link replies, and 601 to 607 for
     * share-link checks, with each number from 601 to 607 used once. The declaration order is not
     * numeric, so look a code up by value and not by position.
     */
    public static final int ERROR_CODE_CLOUD_SHARELINK_GENERAL = 403;
    public static final int ERROR_CODE_CLOUD_SHARELINK_IS_NOT_FOUND = 222;
    public static final int ERROR_CODE_CLOUD_SHARELINK_PATH_IS_NOT_EXIST = 202;

    public static final int ERROR_CODE_SHARELINK_IS_EXPIRED = 606;
    public static final int ERROR_CODE_SHARELINK_PATH_IS_NOT_EXIST =605;
    public static final int ERROR_CODE_SHARELINK_SHARE_ID_IS_EMPTY = 602;
    public static final int ERROR_CODE_SHARELINK_SHARE_ID_IS_NOT_FOUND =601;
    public static final int ERROR_CODE_SHARELINK_PIN_CODE_IS_EMPTY =603;
    public static final int ERROR_CODE_SHARELINK_PIN_CODE_IS_INVALID =604;
    public static final int ERROR_CODE_SHARELINK_IS_PRIVATE_ACCESS =607;

    /**
     * The PIN-code codes 401 and 402 are separate from the share-link PIN codes 603 and 604, so a
     * PIN failure may arrive as either pair.
     */
    public static final int ERROR_CODE_PINCODE_IS_NOT_EXIST = 401;
    public static final int ERROR_CODE_PINCODE_IS_NOT_CORRECT = 402;

    public static final int ERROR_CODE_INVALID_API_URL =  501;

    /**
     * The texts are all lowercase and sit beside the 403 general code, so any test that compares a
     * server message with them must match exact case and spacing.
     */
    public static final String ERROR_MSG_CLOUD_SHARELINK_GENERAL_EXPIRED = "expired";
    public static final String ERROR_MSG_CLOUD_SHARELINK_GENERAL_PIN_CODE_NOT_MATCH = "pin code not match";
    public static final String ERROR_MSG_CLOUD_SHARELINK_GENERAL_PRIVATE_ACCESS = "private access";

    //////////////////////////////////////////////////////
    // Media Cloud uri prefix
    //////////////////////////////////////////////////////
    public static final String PREFIX_CLOUD_ROOT = "/PDVD";
    /**
     * Each prefix joins the root with a piece declared further down, for example "/PDVD" + "/" +
     * "AllFile" = "/PDVD/AllFile". Writing Constants.STRING_ALL_FILE instead of the bare name is
     * what makes this legal, because a bare-name forward reference in a field initializer does not
     * compile. Because the pieces are compile-time constants, their values are available here no
     * matter where they are declared.
     */
    public static final String PREFIX_ALL_FILE = PREFIX_CLOUD_ROOT + "/" + Constants.STRING_ALL_FILE;
    public static final String PREFIX_MOVIE = PREFIX_CLOUD_ROOT + "/" + Constants.STRING_MOVIE;
    public static final String PREFIX_MUSIC = PREFIX_CLOUD_ROOT + "/" + Constants.STRING_MUSIC;
    public static final String PREFIX_PHOTO = PREFIX_CLOUD_ROOT + "/" + Constants.STRING_PHOTO;
    public static final String PREFIX_TV = PREFIX_CLOUD_ROOT + "/" + Constants.STRING_TV;
    public static final String PREFIX_VIDEO = PREFIX_CLOUD_ROOT + "/" + Constants.STRING_VIDEO;
    public static final String PREFIX_SEARCH = PREFIX_CLOUD_ROOT + "/" + Constants.STRING_SEARCH;

    public static final String STRING_COLLECTION = "Collection";
    public static final String STRING_DOT_COLLECTION = ".collection";
    public static final String STRING_UNKNOWN = "Unknown";
    public static final String STRING_DOT_THUMBNAIL = ".thumb";
    public static final String STRING_SHARE = "Share";
    public static final String STRING_DOT_SUBTITLE = ".subtitle";
    public static final String STRING_PLAYLIST = "Playlist";
    public static final String STRING_DOT_PLAYLIST = ".playlist";
    public static final String STRING_DOT_VIRTUAL = ".virtual";
    public static final String STRING_CONTINUE_WATCHING = "ContinueWatching";
    public static final String STRING_INDEX = "Index";

    public static final String DOWNLOAD_FOLDER_POWER_PLAYER = "PowerPlayer";
    public static final String DOWNLOAD_FOLDER_PHOTO = "PowerPlayerPhoto";
    public static final String DOWNLOAD_FOLDER_MUSIC = "PowerPlayerMusic";
    public static final String DOWNLOAD_FOLDER_VIDEO = "PowerPlayerVideo";
    public static final String DOWNLOAD_FOLDER_MOVIE = "PowerPlayerMovie";
    public static final String DOWNLOAD_FOLDER_TV = "PowerPlayerTV";


    /**
     * These prefixes end in "/", unlike PREFIX_PHOTO and its neighbours: PREFIX_CLOUD_PHOTO is
     * "/PDVD/Photo/" while PREFIX_PHOTO is "/PDVD/Photo". A path tested with startsWith against
     * the slash form must have at least one more segment after the category name.
     */
    public static final String PREFIX_CLOUD_PHOTO = PREFIX_CLOUD_ROOT + "/" + Constants.STRING_PHOTO +"/";
    public static final String PREFIX_CLOUD_MUSIC = PREFIX_CLOUD_ROOT + "/" + Constants.STRING_MUSIC +"/";
    public static final String PREFIX_CLOUD_VIDEO = PREFIX_CLOUD_ROOT + "/" + Constants.STRING_VIDEO +"/";
    public static final String PREFIX_CLOUD_MOVIE = PREFIX_CLOUD_ROOT + "/" + Constants.STRING_MOVIE +"/";
    public static final String PREFIX_CLOUD_TV = PREFIX_CLOUD_ROOT + "/" + Constants.STRING_TV +"/";
    /**
     * The dotted pieces give names such as "/PDVD/.thumb/", "/PDVD/.collection/",
     * "/PDVD/.subtitle/", "/PDVD/.playlist/" and "/PDVD/.virtual/". Their leading dot keeps them
     * apart from the plain category names.
     */
    public static final String PREFIX_CLOUD_THUMB = PREFIX_CLOUD_ROOT + "/" + STRING_DOT_THUMBNAIL +"/";
    public static final String PREFIX_CLOUD_COLLECTION = PREFIX_CLOUD_ROOT + "/" + STRING_DOT_COLLECTION +"/";
    public static final String PREFIX_CLOUD_SUBTITLE = PREFIX_CLOUD_ROOT + "/" + STRING_DOT_SUBTITLE +"/";
    /**
     * No slash is added here because PREFIX_CLOUD_COLLECTION already ends in one, giving
     * "/PDVD/.collection/TV" and "/PDVD/.collection/Movie".
     */
    public static final String PREFIX_CLOUD_COLLECTION_TV = PREFIX_CLOUD_COLLECTION + Constants.STRING_TV;
    public static final String PREFIX_CLOUD_COLLECTION_MOVIE = PREFIX_CLOUD_COLLECTION + Constants.STRING_MOVIE;
    public static final String PREFIX_CLOUD_PLAYLIST = PREFIX_CLOUD_ROOT + "/" + STRING_DOT_PLAYLIST +"/";
    public static final String PREFIX_CLOUD_VIRTUAL = PREFIX_CLOUD_ROOT + "/" + STRING_DOT_VIRTUAL +"/";

    /**
     * Built from the lowercase literal "share", not from STRING_SHARE ("Share"), so the result is
     * "/PDVD/share/" and changing STRING_SHARE leaves it alone.
     */
    public static final String PREFIX_SHARE_LINK = PREFIX_CLOUD_ROOT + "/" + "share" +"/";

    /**
     * This gives "/PDVD/Photo/All", "/PDVD/Photo/Folder" and "/PDVD/Photo/Playlist".
     * STRING_PLAYLIST is used without qualification because it is declared above this line.
     */
    public static final String PREFIX_PHOTO_ALL = PREFIX_PHOTO + "/" + Constants.STRING_ALL;
    public static final String PREFIX_PHOTO_FOLDER = PREFIX_PHOTO + "/" + Constants.STRING_FOLDER;
    public static final String PREFIX_PHOTO_PLAYLIST = PREFIX_PHOTO + "/" + STRING_PLAYLIST;

    public static final String PREFIX_MUSIC_ALL = PREFIX_MUSIC + "/" + Constants.STRING_ALL;
    public static final String PREFIX_MUSIC_ARTIST = PREFIX_MUSIC + "/" + Constants.STRING_ARTIST;
    public static final String PREFIX_MUSIC_ALBUM = PREFIX_MUSIC + "/" + Constants.STRING_ALBUM;
    /**
     * "/PDVD/Music/Artist" is itself a prefix of "/PDVD/Music/Artist_Album", so a startsWith test
     * against PREFIX_MUSIC_ARTIST also accepts artist-album paths; test for the longer prefix
     * first. The same holds for PREFIX_MOVIE_COLLECTION against its Index form, and for each
     * category prefix against its sub-prefixes.
     */
    public static final String PREFIX_MUSIC_ARTIST_ALBUM = PREFIX_MUSIC + "/" + Constants.STRING_ARTIST_ALBUM;
    public static final String PREFIX_MUSIC_FOLDER = PREFIX_MUSIC + "/" + Constants.STRING_FOLDER;
    public static final String PREFIX_MUSIC_PLAYLIST = PREFIX_MUSIC + "/" + STRING_PLAYLIST;

    public static final String PREFIX_MOVIE_ALL = PREFIX_MOVIE + "/" + Constants.STRING_ALL;
    public static final String PREFIX_MOVIE_COLLECTION = PREFIX_MOVIE + "/" + STRING_COLLECTION;
    /**
     * Gives "/PDVD/Movie/Collection/Index"; the TV form below gives "/PDVD/TV/Collection/Index" in
     * the same way.
     */
    public static final String PREFIX_MOVIE_COLLECTION_INDEX =PREFIX_MOVIE_COLLECTION + "/" + STRING_INDEX ;
    public static final String PREFIX_MOVIE_FOLDER = PREFIX_MOVIE + "/" + Constants.STRING_FOLDER;

    public static final String PREFIX_VIDEO_ALL = PREFIX_VIDEO + "/" + Constants.STRING_ALL;
    public static final String PREFIX_VIDEO_FOLDER = PREFIX_VIDEO + "/" + Constants.STRING_FOLDER;
    public static final String PREFIX_VIDEO_PLAYLIST = PREFIX_VIDEO +  "/" + STRING_PLAYLIST;

    public static final String PREFIX_TV_ALL = PREFIX_TV +  "/" + Constants.STRING_ALL;
    public static final String PREFIX_TV_COLLECTION = PREFIX_TV + "/" + STRING_COLLECTION;
    public static final String PREFIX_TV_COLLECTION_INDEX = PREFIX_TV_COLLECTION +  "/" +  STRING_INDEX;
    public static final String PREFIX_TV_FOLDER = PREFIX_TV + "/" + Constants.STRING_FOLDER;

    /**
     * PREFIX_DOWNLOAD uses the lowercase literal "download" and ends in "/", while
     * PREFIX_CONTINUE_WATCHING has no trailing slash ("/PDVD/ContinueWatching").
     */
    public static final String PREFIX_DOWNLOAD = PREFIX_CLOUD_ROOT + "/" + "download" +"/";
    public static final String PREFIX_CONTINUE_WATCHING = PREFIX_CLOUD_ROOT + "/" + STRING_CONTINUE_WATCHING;

    /**
     * Gives "/PDVD/AllFile/All".
     */
    public static final String PREFIX_ALL_FILE_ALL = PREFIX_ALL_FILE + "/" + Constants.STRING_ALL;

    //////////////////////////////////////////////////////
    // Media Cloud uri prefix
    //////////////////////////////////////////////////////
    public static final String STRING_PHOTO = "Photo";
    /**
     * Changing any of these pieces changes every prefix built from it above when the code is
     * recompiled; for example, STRING_TV feeds PREFIX_TV, PREFIX_CLOUD_TV and
     * PREFIX_CLOUD_COLLECTION_TV.
     */
    public static final String STRING_MUSIC = "Music";
    public static final String STRING_VIDEO = "Video";
    public static final String STRING_MOVIE = "Movie";
    public static final String STRING_TV = "TV";
    public static final String STRING_SEARCH = "Search";
    public static final String STRING_ALL_FILE = "AllFile";

    public static final String STRING_ALL = "All";
    public static final String STRING_FILE = "File";
    public static final String STRING_FOLDER = "Folder";
    public static final String STRING_ALBUM = "Album";
    /**
     * The underscore in "Artist_Album" keeps this piece apart from "Artist" plus a separator, but
     * see the startsWith note on PREFIX_MUSIC_ARTIST above.
     */
    public static final String STRING_ARTIST_ALBUM = "Artist_Album";
    public static final String STRING_ARTIST = "Artist";


    //////////////////////////////////////////////////////
    // Media Service definition
    //////////////////////////////////////////////////////

    // Connection lost time out in second
    public static final int WEBSOCKET_CONNECTION_LOST_TIMEOUT_SEC = 30;

    /**
     * 0 allows any network, so a setting that was never stored and reads as 0 allows mobile data;
     * only 1 limits transfers to Wi-Fi.
     */
    public static final int NETWORK_TYPE_ALL = 0;
    public static final int NETWORK_TYPE_WIFI_ONLY = 1;


    //////////////////////////////////////////////////////
    // Media cloud request code
    //////////////////////////////////////////////////////

    public static final int REQUEST_CODE_PIN_CODE = 10001;
    /**
     * The media-cloud request codes run from 10001, the playlist codes from 10010, and
     * RESULT_CODE_REFRESH uses 20001, so request and result values never overlap.
     */
    public static final int REQUEST_CODE_MOVIE = 10002;
    public static final int REQUEST_CODE_TV = 10003;


    public static final int RESULT_CODE_REFRESH = 20001;

    //////////////////////////////////////////////////////
    // Playlist definition
    //////////////////////////////////////////////////////
    public static final int REQUEST_EDIT_PLAY_LIST = 10010;
    /**
     * The tens digit separates the playlist editor and list (1001x), the music bar (1002x) and
     * adding music (10030), so related screens stay in one decade.
     */
    public static final int REQUEST_PLAY_LIST = 10011;
    public static final int REQUEST_MUSIC_BAR = 10020;


    /**
     * Both strings have the form "column direction". The column names equal
     * DOWNLOAD_PARAM_STRING_DISPLAY_NAME ("displayName") and DOWNLOAD_PARAM_LONG_CLIENT_MODIFIED
     * ("clientModified"), so renaming those fields' text without changing these strings would sort
     * by a name that no longer matches.
     */
    public static final String SORT_ORDER_DISPLAY_NAME_ASC = "displayName ASC";
    public static final String SORT_ORDER_CLIENT_MODIFIED_DESC = "clientModified DESC";

    /**
     * The task types run from 1 to 12 with no gaps, and 0 is unknown, so a new type takes 13.
     */
    public static final int PLAYLIST_TASK_TYPE_UNKNOWN = 0;
    public static final int PLAYLIST_TASK_TYPE_CREATE_PLAYLIST = 1;
    public static final int PLAYLIST_TASK_TYPE_REMOVE_PLAYLIST = 2;
    public static final int PLAYLIST_TASK_TYPE_ADD_ITEMS_TO_PLAYLIST = 3;
    public static final int PLAYLIST_TASK_TYPE_REMOVE_ITEMS_FROM_PLAYLIST = 4;
    public static final int PLAYLIST_TASK_TYPE_GET_PLAYLIST = 5;
    public static final int PLAYLIST_TASK_TYPE_GET_PLAYLIST_ITEMS = 6;
    public static final int PLAYLIST_TASK_TYPE_UPDATE_PLAYLIST_ORDER = 7;
    public static final int PLAYLIST_TASK_TYPE_RENAME_PLAYLIST = 8;
    public static final int PLAYLIST_TASK_TYPE_REMOVE_NON_EXIST_ITEMS = 9;
    public static final int PLAYLIST_TASK_TYPE_GET_PLAYLIST_NAMES = 10;
    public static final int PLAYLIST_TASK_TYPE_ADD_ARTIST_SONGS_TO_PLAYLIST = 11;
    public static final int PLAYLIST_TASK_TYPE_ADD_ALBUM_SONGS_TO_PLAYLIST = 12;

    //////////////////////////////////////////////////////
    // Task definition
    //////////////////////////////////////////////////////
    public static final int TASK_ERROR_CODE_INVALID_UNKNOWN = 0;
    /**
     * These use the same numbers as ERROR_CODE_SUCCESS, FAIL and END_OF_BROWSE with different
     * meanings, so the two kinds of code should not share a variable.
     */
    public static final int TASK_ERROR_CODE_TASK_FAILED = 1;
    public static final int TASK_ERROR_CODE_INVALID_PARAMETER = 2;

    //////////////////////////////////////////////////////
    // MediaServer HLS definition
    //////////////////////////////////////////////////////
    public static final String URL_ID_TRANSCODE_MP4 = "80239932-3dad-4053-9094-072ec21b7077";
    /**
     * The close-action GUID for MP4 is the same text as URL_ID_TRANSCODE_MP4, and the HLS close
     * GUID is the same as URL_ID_HLS, so each stream id and its close action stay equal only if
     * both fields are edited together.
     */
    public static final String PMS_CLOSE_ACTION_GUID_MP4 = "80239932-3dad-4053-9094-072ec21b7077";
    public static final String URL_ID_ORIGINAL = "7db03606-ba8c-4e6c-aebb-b02ccef70e14";
    public static final String URL_ID_HLS = "304c4ba7-46a3-4229-9298-ed1ac60935a4";
    public static final String PMS_CLOSE_ACTION_GUID_HLS = "304c4ba7-46a3-4229-9298-ed1ac60935a4";

    //////////////////////////////////////////////////////
    // Share link type
    //////////////////////////////////////////////////////
    public static final int SHARE_TYPE_UNKNOWN = 0;

    /**
     * The hundreds digit gives the category (1 movie, 2 TV, 3 music, 4 video, 5 photo) and the
     * rest picks the kind, so value / 100 yields the category: 303 / 100 = 3 (music) and 502 / 100
     * = 5 (photo). 0 is unknown and falls into no category.
     */
    public static final int SHARE_TYPE_TV_COLLECTION = 201;
    public static final int SHARE_TYPE_TV_SEASON = 202;

    public static final int SHARE_TYPE_MOVIE_COLLECTION = 101;
    public static final int SHARE_TYPE_MOVIE = 102;

    public static final int SHARE_TYPE_MUSIC_FOLDER = 301;
    public static final int SHARE_TYPE_MUSIC_FILE = 302;
    public static final int SHARE_TYPE_MUSIC_ALBUM = 303;
    public static final int SHARE_TYPE_MUSIC_ARTIST = 304;

    public static final int SHARE_TYPE_VIDEO_FOLDER = 401;
    public static final int SHARE_TYPE_VIDEO_FILE = 402;

    public static final int SHARE_TYPE_PHOTO_FOLDER = 501;
    public static final int SHARE_TYPE_PHOTO_FILE = 502;

    /**
     * SOURCE retention means the compiler drops this marker, so it never reaches the class file or
     * reflection. It declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SortOrder {}

    /**
     * ASC is 0 and DESC is 1, the same as their ordinals. The explicit field keeps these numbers
     * fixed even if the constants are reordered, so code should read getValue() and not ordinal().
     */
    public enum SortFilterOrder {
        ASC(0), DESC(1);

        /**
         * The "= 0" runs first and is then replaced by the constructor argument, so each constant
         * ends up holding its own number.
         */
        private int value = 0;

        /**
         * Enum constructors are private whether or not the modifier is written, so this form and
         * the bare form in the other enums act the same.
         */
        private SortFilterOrder(int value) {

            this.value = value;

        }

        public int getValue() {

            return this.value;

        }

    }

    /**
     * Values 0 to 4 match declaration order now, but getValue() stays the number to send or store,
     * because it does not change if constants are inserted or reordered.
     */
    public enum SortFilter {

        NameOrTitle(0), CreatedTime(1), LastModified(2), ReleaseDate(3), TrackNumber(4);

        private int value = 0;

        SortFilter(int value) {

            this.value = value;

        }

        public int getValue() {

            return this.value;

        }
    }

    /**
     * UNKNOWN is 0 and the real filters are 1 to 8, so an unset int reads as UNKNOWN. FileFolder
     * is 3, which equals File (1) plus Folder (2), but the code here defines no bit-flag handling,
     * so treat each value as one separate choice.
     */
    public enum SearchFilter {
        UNKNOWN(0),
        File(1),
        Folder(2),
        FileFolder(3),
        Title(4),
        Artist(5),
        Album(6),
        Genre(7),
        AllMusic(8);
        private int value = 0;

        SearchFilter(final int val) {
            value = val;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * UNKNOWN is 0, and the query filters are 1 to 6 in declaration order; like the other enums,
     * the number comes from getValue() rather than the ordinal.
     */
    public enum QueryFilter {
        UNKNOWN(0),
        Genre(1),
        Year(2),
        Rating(3),
        TenRecently(4),
        NotPlayed(5),
        RecentlyAdd(6);

        private int value = 0;

        QueryFilter(int value) {

            this.value = value;

        }

        public int getValue() {

            return this.value;

        }

    }

    /**
     * PRODUCTION is 0, so an int field that was never set reads as PRODUCTION rather than STAGING.
     */
    public enum CloudVersionType {
        PRODUCTION(0), STAGING(1);

        private int value = 0;

        CloudVersionType(int value) {

            this.value = value;

        }

        public int getValue() {

            return this.value;

        }
    }

    /**
     * Unknown is 0, and playback and download take 1 and 2.
     */
    public static final int ACTION_TYPE_UNKNOWN = 0;
    public static final int ACTION_TYPE_PLAYBACK = 1;
    public static final int ACTION_TYPE_DOWNLOAD = 2;

    /**
     * Statuses run from 0 to 11 with no gaps and 0 as unknown. The numbers are labels only; their
     * order is not the order in which a download moves between states.
     */
    public static final int DOWNLOAD_STATUS_UNKNOWN = 0;
    public static final int DOWNLOAD_STATUS_ADDED = 1;
    public static final int DOWNLOAD_STATUS_QUEUED = 2;
    public static final int DOWNLOAD_STATUS_COMPLETED = 3;
    public static final int DOWNLOAD_STATUS_ERROR = 4;
    public static final int DOWNLOAD_STATUS_STARTED = 5;
    public static final int DOWNLOAD_STATUS_PAUSED = 6;
    public static final int DOWNLOAD_STATUS_RESUMED = 7;
    public static final int DOWNLOAD_STATUS_CANCELLED = 8;
    public static final int DOWNLOAD_STATUS_REMOVED = 9;
    public static final int DOWNLOAD_STATUS_DELETED = 10;
    public static final int DOWNLOAD_STATUS_PREPARE = 11;

    /**
     * A page holds 10 items. The get types are 0 for unknown, 1 for one item by id, 2 for items by
     * media type and 3 for items by folder id.
     */
    public static final int DOWNLOAD_GET_PAGE_SIZE = 10;
    public static final int DOWNLOAD_GET_TYPE_UNKNOWN = 0;
    public static final int DOWNLOAD_GET_TYPE_ITEM_BY_ID = 1;
    public static final int DOWNLOAD_GET_TYPE_ITEM_BY_MEDIA_TYPE = 2;
    public static final int DOWNLOAD_GET_TYPE_ITEM_BY_FOLDER_ID = 3;

    /**
     * The type word in each name (STRING, LONG, INT) gives the kind of column value stored under
     * that key; a few keys, such as RESUME_TIME and ADDED_TIME, carry no type word. Several texts
     * repeat JSON_KEY_* values ("path", "artist", "metadata"), but the fields are separate.
     */
    public static final String DOWNLOAD_PARAM_STRING_ID = "id";
    public static final String DOWNLOAD_PARAM_STRING_PARENT_ID = "parentId";
    public static final String DOWNLOAD_PARAM_STRING_OWNER_ID = "ownerId";
    public static final String DOWNLOAD_PARAM_STRING_DISPLAY_NAME = "displayName";
    public static final String DOWNLOAD_PARAM_STRING_NAME = "name";
    public static final String DOWNLOAD_PARAM_LONG_MODIFIED = "modified";
    public static final String DOWNLOAD_PARAM_LONG_CLIENT_MODIFIED = "clientModified";
    public static final String DOWNLOAD_PARAM_INT_IS_DIR = "isDIr";
    public static final String DOWNLOAD_PARAM_INT_ITEM_TYPE = "itemType";
    public static final String DOWNLOAD_PARAM_STRING_MEDIA_TYPE = "mediaType";
    public static final String DOWNLOAD_PARAM_INT_DOWNLOAD_STATUS = "downloadStatus";
    public static final String DOWNLOAD_PARAM_LONG_DOWNLOAD_ID = "downloadId";
    public static final String DOWNLOAD_PARAM_INT_MEDIA_TYPE_ID = "mediaTypeId";
    public static final String DOWNLOAD_PARAM_STRING_TASK_ID = "taskId";
    public static final String DOWNLOAD_PARAM_STRING_TASK_NAME = "taskName";
    public static final String DOWNLOAD_PARAM_STRING_PATH = "path";
    public static final String DOWNLOAD_PARAM_STRING_LOCAL_URI = "localUri";
    public static final String DOWNLOAD_PARAM_STRING_URL = "url";
    public static final String DOWNLOAD_PARAM_STRING_PARENT_PATH = "parentPath";
    public static final String DOWNLOAD_PARAM_STRING_ARTIST = "artist";
    public static final String DOWNLOAD_PARAM_STRING_ALBUM_ARTIST = "albumArtist";
    public static final String DOWNLOAD_PARAM_STRING_ALBUM_TITLE = "albumTitle";
    public static final String DOWNLOAD_PARAM_STRING_PLAYLIST_ID = "playlistId";
    public static final String DOWNLOAD_PARAM_STRING_PLAYLIST_TYPE = "playlistType";
    public static final String DOWNLOAD_PARAM_INT_ORDER = "order";
    public static final String DOWNLOAD_PARAM_INT_IS_ACCESSORY_READY = "isAccessoryReady";
    public static final String DOWNLOAD_PARAM_STRING_THUMBNAIL = "thumbnail";
    public static final String DOWNLOAD_PARAM_STRING_LANGUAGE_CODE = "languageCode";
    public static final String DOWNLOAD_PARAM_STRING_METADATA = "metadata";
    public static final String DOWNLOAD_PARAM_STRING_LOCATION = "location";
    public static final String DOWNLOAD_PARAM_STRING_PARENT_DISPLAY_NAME = "parentDisplayName";
    public static final String DOWNLOAD_PARAM_INT_GET_TYPE = "getType";
    public static final String DOWNLOAD_PARAM_RESUME_TIME = "resumeTime";
    public static final String DOWNLOAD_PARAM_ADDED_TIME = "addedTime";
    public static final String DOWNLOAD_PARAM_STRING_MD5 = "md5";
    public static final String DOWNLOAD_PARAM_STRING_ITEM_ID = "itemId";
    public static final String DOWNLOAD_PARAM_STRING_MEDIA_SOURCE_ID = "resumeEpisodeId";
    public static final String DOWNLOAD_PARAM_STRING_RESUME_EPISODE = "resumeEpisode";
    public static final String DOWNLOAD_PARAM_INT_ORDER_TYPE = "orderType";
    public static final String DOWNLOAD_PARAM_INT_MEDIA_SOURCE = "mediaSource";
    public static final String DOWNLOAD_PARAM_INT_EPISODE_NUMBER = "episodeNumber";

    // Uri
    public static final String TORLETRO_DRIVE_PROTOCOL = "http-cld://";

    /**
     * Continues the ten-step request-code series (10010, 10020, 10030), so it cannot clash with
     * the other request codes.
     */
    public static final int REQUEST_CODE_ADD_MUSIC = 10030;

    /**
     * Ids 1 to 5 go from the highest profile (1080p, 9M) to the lowest (480p, 500K), all above the
     * special values 0, -1 and -2 in MS_VALUE_STREAM_PROFILE_ID_*. Downloads default to id 3, the
     * 720p 4M profile.
     */
    public static final int STREAM_PROFILE_ID_1080P_9M = 1;
    public static final int STREAM_PROFILE_ID_1080P_6M = 2;
    public static final int STREAM_PROFILE_ID_720P_4M = 3;
    public static final int STREAM_PROFILE_ID_480P_2M = 4;
    public static final int STREAM_PROFILE_ID_480P_500K = 5;
    public static final int DOWNLOAD_DEFAULT_STREAM_PROFILE_ID = STREAM_PROFILE_ID_720P_4M;

    /**
     * 2 * 60 * 1000 evaluates to 120000, which is two minutes when read in milliseconds like the
     * other * 1000 timings in this class.
     */
    public static final int IGNORE_RESUME_TIME = 2 * 60 * 1000;

    /**
     * SUCCESS is 0 and FAIL is 1, the same numbers as ERROR_CODE_SUCCESS and ERROR_CODE_FAIL, so
     * the enum and the int constants can be compared through getValue().
     */
    public enum ErrorCode {
        SUCCESS(0), FAIL(1);

        private int value = 0;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * The codes 0 to 4 match the ordinals now. intToMethod below is the reverse of getValue(), so
     * every new constant needs its own code, or the lookup returns the first constant with that
     * code.
     */
    public enum MediaGetMethod {
        UNKNOWN(0), BROWSE(1), SEARCH(2), SHARE(3), DOWNLOAD(4);

        private int value;
        /**
         * Enum constants are created before the other static fields, so values() here already
         * holds all five. Caching the array avoids the fresh copy that values() returns on each
         * call.
         */
        private static final MediaGetMethod[] mediaGetMethods = MediaGetMethod.values();

        MediaGetMethod(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
        /**
         * Scans the constants in declaration order and returns the first whose code equals the
         * argument. A code with no match returns UNKNOWN instead of null: intToMethod(3) gives
         * SHARE, intToMethod(7) gives UNKNOWN, and intToMethod(0) gives UNKNOWN through a real
         * match.
         */
        public static MediaGetMethod intToMethod(int value) {
            for(MediaGetMethod method: mediaGetMethods) {
                if(value == method.value) {
                    return method;
                }
            }
            return MediaGetMethod.UNKNOWN;
        }
    }


}
