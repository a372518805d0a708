/*
 * Holds the app-wide constants: database name and version, media file extensions and file-name
 * patterns, push keys, and the string keys and codes for intents, stored settings and events,
 * grouped into nested classes. Besides these final values, it keeps two kinds of mutable static
 * state. One is the shared user models. The other is four per-user key paths that updateUserKeys
 * rebuilds from FileUtils.getAppUserId. The static block fills the key paths when the class loads,
 * so they carry the id from that moment until updateUserKeys runs again.
 */
package jp.welvovan.smailee.common;

import jp.welvovan.smailee.response_models.WBConfirmModel;
import jp.welvovan.smailee.response_models.WBUserModel;
import jp.welvovan.smailee.utils.FileUtils;

public class Constant {
    public static final String DB_FILE_NAME = "Welvovan.db";
    public static final int DB_VERSION = 4;

    /**
     * Each extension includes its leading dot, so it is appended straight to a base name; for
     * example, "clip" + FILE_FORMAT gives "clip.mp4".
     */
    public static final String FILE_FORMAT = ".mp4";
    public static final String THUMNAIL_NAME = ".jpg";
    public static final String FILE_FORMAT_PCM = ".pcm";
    public static final String FILE_FORMAT_M4A = ".m4a";
    public static final String FILE_FORMAT_WAV = ".wav";

    public static final String APP_FOLDER = "Welvovan";
    /**
     * Built from APP_FOLDER, so it is "Welvovan_temp" and follows any change to APP_FOLDER.
     */
    public static final String APP_TEMP_FOLDER = APP_FOLDER + "_temp";
    /**
     * These are patterns for String.format with two %s slots. For example,
     * String.format(APP_VIDEO_FILE_NAME, "a", "b") gives "smailee_a_b.mp4". The same two arguments
     * given to the thumbnail and voice patterns give names that differ only in extension.
     */
    public static final String APP_VIDEO_FILE_NAME = "smailee_%s_%s.mp4";
    public static final String APP_VIDEO_THUMNAIL_NAME = "smailee_%s_%s.jpg";
    public static final String APP_VOICE_FILE_NAME_PCM = "smailee_%s_%s.pcm";
    public static final String APP_VOICE_FILE_NAME_M4A = "smailee_%s_%s.m4a";
    public static final String APP_VOICE_FILE_NAME_WAV = "smailee_%s_%s.wav";

    /**
     * Single shared instances created at class load. They are not final, so any code can replace
     * them; until then, every reader sees the same object.
     */
    public static WBConfirmModel mWrapUser = new WBConfirmModel();
    public static WBUserModel mUser = new WBUserModel();

    /* push通知登録リクエストタグ value:1=タイムライン 2=運動 */
    public static final int PUSH_TIMELINE_EXERCISE = 2;
    public static final int PUSH_TIMELINE_HOSPITAL = 1;
    public static final String PUSH_PUSH_TYPE = "type";
    public static final String PUSH_MESSAGE_KEY = "google.message_id";

    /**
     * Set when Constant is first loaded, and set again by updateUserKeys whenever USER_ID is
     * stored, so each key holds the id of the user now logged in.
     */
    public static String MY_VALUE_KEYPATH;
    public static String MY_UPLOAD_KEYPATH;
    public static String CONFIRM_KEYPATH;
    public static String CHILD_KEYPATH;

    static {
        // Runs after the field initializers above, since static initialization follows textual
        // order. The key paths are therefore set as soon as Constant is loaded, using whatever id
        // FileUtils reports at first use of the class.
        updateUserKeys();
    }

    /**
     * Each key is a fixed prefix followed by the user id as text; an id of 42 gives
     * "myValueKeyPath42". getAppUserId is called once per key. Key paths read after the id changes
     * but before this method runs still carry the previous id as their suffix.
     */
    public static void updateUserKeys() {
        MY_VALUE_KEYPATH = "myValueKeyPath" + FileUtils.getAppUserId();
        MY_UPLOAD_KEYPATH = "myUploadKeyPath" + FileUtils.getAppUserId();
        CONFIRM_KEYPATH = "confirmKeyPath" + FileUtils.getAppUserId();
        CHILD_KEYPATH = "childKeyPath" + FileUtils.getAppUserId();
    }

    /**
     * Each value is the same text as its constant's name, so no two keys collide while the names
     * differ.
     */
    public static final class IntentKey {
        public static final String CATEGORY_MODEL = "CATEGORY_MODEL";
        public static final String LIST_CATEGORY = "LIST_CATEGORY";
        public static final String LIST_CATEGORY_ID = "LIST_CATEGORY_ID";
        public static final String CATEGORY_POS = "CATEGORY_POS";
        public static final String VIDEO_CATEGORY = "VIDEO_CATEGORY";
        public static final String FILTER_OBJECT = "FILTER_OBJECT";
        public static final String FILTER_TYPE = "FILTER_TYPE";
        public static final String CHILD_INFO_TOP = "CHILD_INFO_TOP";
        public static final String IS_SETTING_PAGE = "IS_SETTING_PAGE";
        public static final String CREATE_EXERCISE = "CREATE_EXERCISE";
        public static final String START_ANIMATION = "START_ANIMATION";
        public static final String LIST_VIDEO = "LIST_VIDEO";
        public static final String VIDEO_URL = "VIDEO_URL";
        public static final String VIDEO_OBJECT = "VIDEO_OBJECT";
        public static final String FIRST_START_CHECK_LIST = "FIRST_START_CHECK_LIST";
        public static final String REFRESH_DATA = "REFRESH_DATA";
        public static final String TYPE_OF_VIDEO = "TYPE_OF_VIDEO";
        public static final String REFRESH_DATA_INCLUDE_FILTER = "REFRESH_DATA_INCLUDE_FILTER";
        public static final String SETTING_TREATMENT = "SETTING_TREATMENT";
        public static final String TOP_EXERCISE_VIEW = "TOP_EXERCISE_VIEW";

        /* 動画再生画面に送る情報 */
        public static final String VIDEO_OFFLINE_MODE = "VIDEO_OFFLINE_MODE";
        public static final String IS_ON_FOREGROUND = "IS_ON_FOREGROUND";
        public static final String MERGE_FROM_ID = "MERGE_FROM_ID";

        public static final String EMAIL = "EMAIL";
        public static final String GAME_TYPE = "GAME_TYPE";
        public static final String PUSH_FROM_GAME = "PUSH_FROM_GAME";
        public static final String SHOW_NEXT_BUTTON = "SHOW_NEXT_BUTTON";
        public static final String SHOW_PREVIOUS_BUTTON = "SHOW_PREVIOUS_BUTTON";

        /* ゲーム画面結果画面へ送る */
        public static final String SELECT_GAME_RESULT = "SELECT_GAME_RESULT";

        /* 運動結果画面 */
        public static final String PLAY_GIF = "PLAY_GIF";

        /* eye contact setting */
        public static final String SETTING_DAY = "SETTING_DAY";
    }

    /**
     * The codes are distinct, so a result or permission callback can tell which request returned.
     */
    public static final class RequestCode {
        public static final int REQUEST_PERMISSION_CAMERA_CODE = 100;
        public static final int REQUEST_VIDEO_CAMREA = 200;
        public static final int SETTING_ACTIVITY = 300;
        public static final int FILTER_ACTIVITY = 400;
        public static final int HOSPITAL_SCHEDULE = 500;
        public static final int VIEW_VIDEO = 600;
    }

    /**
     * Changing a value here, rather than only renaming the constant, leaves anything stored
     * earlier under the old key text.
     */
    public static final class SharePreference {
        public static final String CHILD_INFO_REGIST = "CHILD_INFO_REGIST";

        /* user_id */
        public static final String USER_ID = "USER_ID";
        public static final String ACCESS_TOKEN = "ACCESS_TOKEN";
        public static final String SETTING_QUESTION_SUCCESS = "SETTING_QUESTION_SUCCESS";
        public static final String FINISH_TUTORIAL = "FINISH_TUTORIAL";
        public static final String START_TREATMENT = "START_TREATMENT";
        public static final String CHECK_LIST_ANSWER_RESULT = "CHECK_LIST_ANSWER_RESULT";
        public static final String CATEGORY_CACHE = "CATEGORY_CACHE";
        public static final String NEWEST_INSERT_VIDEO_TIMELINE = "NEWEST_INSERT_VIDEO_TIMELINE";
        public static final String FIRST_CALL_TIMELINE = "FIRST_CALL_TIMELINE";

        /* push通知用共通 */
        public static final String FIREBASE_TOKEN = "FIREBASE_TOKEN";
        public static final String TOKEN_PUSH_USER_ID = "TOKEN_PUSH_USER_ID";
        /* push通知ユーザー設定 */
        public static final String PUSH_STATUS = "PUSH_STATUS";
        public static final String PUSH_VISIT_STATUS = "PUSH_VISIT_STATUS";
        public static final String PUSH_GAME_STATUS = "PUSH_GAME_STATUS";

        /* TOP画面まで保持される子供情報 */
        public static final String TOP_CHILD_INFO_EXEC = "TOP_CHILD_INFO_EXEC";

        /* アプリ状態 */
        public static final String IS_FOREGROUND = "IS_FOREGROUND";
        /**
         * Unlike the other keys, this value is lowercase, so it only matches stored entries saved
         * under that exact text.
         */
        public static final String FIRST_INSTALL = "first_install";
    }

    /**
     * The event name is the same text as the constant name.
     */
    public static final class RxEvents {
        public static final String GAME_RESULT_UPDATE = "GAME_RESULT_UPDATE";
    }

}
