/*
 * Sends screen-view and button-tap analytics to two backends at once: a Google Analytics Tracker
 * built from the R.xml.global_tracker resource and a FirebaseAnalytics instance. One eagerly
 * created singleton holds both clients, and initialize(Context) must run before any tracking call;
 * callers then use getInstance() and pass enum constants whose strings become the reported screen
 * names, event labels or parameter keys. onTrackingViewPage sets the Tracker's screen name and
 * sends a screen hit plus an appear event, onTrackingTapButton sends a tap event to both backends,
 * and onCustomTraking sends a string map to Firebase only. The screen name set by the latest
 * onTrackingViewPage stays on the Tracker and is carried by the screen hit that each button tap
 * also sends.
 */
package jp.welvovan.smailee.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import jp.welvovan.smailee.R;
import jp.welvovan.smailee.utils.ShowLog;

public class WBTrackingGoogleManager {

	/**
	 * Full class name from getName(), used as the log tag for the debug line written at the end of
	 * each screen and tap report.
	 */
	public static String TAG = WBTrackingGoogleManager.class.getName();

	/**
	 * Created when the class loads, so getInstance() never returns null; its Tracker and Firebase
	 * fields stay unset until initialize(Context) fills them, and no other code path assigns them.
	 */
	private static WBTrackingGoogleManager sThis = new WBTrackingGoogleManager();

	/**
	 * Tracker client set in initialize(). It is used without a null check, so onTrackingViewPage
	 * and onTrackingTapButton throw NullPointerException if called before initialize(). The screen
	 * name set on it persists and is attached to later hits.
	 */
	private Tracker mTracker;
	/**
	 * Firebase client. Every use below is guarded by a null check, so before initialize() the
	 * Firebase half of each report is silently skipped and onCustomTraking does nothing at all.
	 */
	private FirebaseAnalytics mAnalytics = null;

	/**
	 * Public Japanese exercise labels for callers. They are separate from the romanized screen and
	 * button strings below, so editing one of these does not change any reported name, and editing
	 * a report name does not change these.
	 */
	public static final String EXERCISE_TSUKAMU = "つかむ";
	public static final String EXERCISE_ASHIMOCHI = "足をもちあげる";
	public static final String EXERCISE_KUBIGASUWARU = "くびがすわる";
	public static final String EXERCISE_KOROGARU = "ころがる";
	public static final String EXERCISE_SUWARU = "すわる";
	public static final String EXERCISE_HAU = "はう";
	public static final String EXERCISE_TATSU = "たつ";
	public static final String EXERCISE_TSUTAIARUKI = "つたいあるきをする";
	public static final String EXERCISE_MOCHIGERU = "手をもちあげる";
	public static final String EXERCISE_SUWARU2 = "すわる（座位の保持）";
	public static final String EXERCISE_KOROGARU2 = "ころがる（寝返りをうつ）";
	public static final String EXERCISE_HIZADACHI = "ひざだちをする";
	public static final String EXERCISE_ARUKU = "あるく";
	public static final String EXERCISE_UDETAKAKUAGERU = "うでを高くあげる";
	public static final String EXERCISE_TACHIAGARU = "たちあがる";
	public static final String EXERCISE_KAIDANNOBORU = "階段をのぼる・おりる";


	/**
	 * Each constant carries the screen name that onTrackingViewPage reports to both backends.
	 * Changing a value changes what the reports record for that screen from then on, so history
	 * under the old name and the new one will not line up; adding a screen means adding a constant
	 * here.
	 */
	public enum TRACK_SCREEN {

		// Tutorial
		SPLASH_SCREEN("splash"),
		/**
		 * The only constant whose Tracker screen name gets a numeric suffix from
		 * onTrackingViewPage; for example subValue 2 reports tutorial2 on the screen hit, while
		 * the appear event and Firebase still use tutorial.
		 */
		TUTORIAL_SCREEN("tutorial"),

		// Login
		LOGIN_SCREEN("login"),
		KIYAKU_SCREEN("kiyaku"),
		MEMBER_REG_SCREEN("member_registration"),
		MEMBER_REG_VERIFY_SCREEN("member_registration_verify"),
		MEMBER_REG_ENTERCODE_SCREEN("member_registration_entercode"),
		DONE_REG_SCREEN("done_registration"),

		// HOME
		HOME_SCREEN("home"),
		FREE_REC_SCREEN("free_recording"),
		FREE_PREV_SCREEN("free_preview"),
		FREE_SAVE_SCREEN("free_save"),

		// MOVIE
		EXERCISE_SCREEN("exercise"),

		// MOVIE - exercises
		EXERCISE_TSUKAMU_SCREEN("exercise_tsukamu"),
		EXERCISE_ASHIMOCHI_SCREEN("exercise_ashimochiageru"),
		EXERCISE_KUBIGASUWARU_SCREEN("exercise_kubigasuwaru"),
		EXERCISE_KOROGARU_SCREEN("exercise_korogaru"),
		EXERCISE_SUWARU_SCREEN("exercise_suwaru"),
		EXERCISE_HAU_SCREEN("exercise_hau"),
		EXERCISE_TATSU_SCREEN("exercise_tatsu"),
		EXERCISE_TSUTAIARUKI_SCREEN("exercise_tsutaiaruki"),

		// MOVIE - recording
		EXERCISE_REC_TSUKAMU_SCREEN("exercise_recording_tsukamu"),
		EXERCISE_REC_ASHIMOCHI_SCREEN("exercise_recording_ashimochiage"),
		EXERCISE_REC_KUBIGASUWARU_SCREEN("exercise_recording_kubigasuwaru"),
		EXERCISE_REC_KOROGARU_SCREEN("exercise_recording_korogaru"),
		EXERCISE_REC_SUWARU_SCREEN("exercise_recording_suwaru"),
		EXERCISE_REC_HAU_SCREEN("exercise_recording_hau"),
		EXERCISE_REC_TATSU_SCREEN("exercise_recording_tatsu"),
		EXERCISE_REC_TSUTAIARUKI_SCREEN("exercise_recording_tsutaiaruki"),
		EXERCISE_REC_TEMOCHIAGERU_SCREEN("exercise_recording_temochiageru"),
		EXERCISE_REC_SUWARU2_SCREEN("exercise_recording_suwaru2"),
		EXERCISE_REC_KOROGARU2_SCREEN("exercise_recording_korogaru2"),
		EXERCISE_REC_HIZADACHI_SCREEN("exercise_recording_hizadachi"),
		EXERCISE_REC_ARUKU_SCREEN("exercise_recording_aruku"),
		EXERCISE_REC_UDEAGERU_SCREEN("exercise_recording_udeageru"),
		EXERCISE_REC_TACHIAGARU_SCREEN("exercise_recording_tachiagaru"),
		EXERCISE_REC_KAIDAN_SCREEN("exercise_recording_kaidan"),

		// MOVIE - preview
		EXERCISE_PREV_TSUKAMU_SCREEN("exercise_preview_tsukamu"),
		EXERCISE_PREV_ASHIMOCHI_SCREEN("exercise_preview_ashimochiage"),
		EXERCISE_PREV_KUBIGASUWARU_SCREEN("exercise_preview_kubigasuwaru"),
		EXERCISE_PREV_KOROGARU_SCREEN("exercise_preview_korogaru"),
		EXERCISE_PREV_SUWARU_SCREEN("exercise_preview_suwaru"),
		EXERCISE_PREV_HAU_SCREEN("exercise_preview_hau"),
		EXERCISE_PREV_TATSU_SCREEN("exercise_preview_tatsu"),
		EXERCISE_PREV_TSUTAIARUKI_SCREEN("exercise_preview_tsutaiaruki"),
		EXERCISE_PREV_TEMOCHIAGERU_SCREEN("exercise_preview_temochiageru"),
		EXERCISE_PREV_SUWARU2_SCREEN("exercise_preview_suwaru2"),
		EXERCISE_PREV_KOROGARU2_SCREEN("exercise_preview_korogaru2"),
		EXERCISE_PREV_HIZADACHI_SCREEN("exercise_preview_hizadachi"),
		EXERCISE_PREV_ARUKU_SCREEN("exercise_preview_aruku"),
		EXERCISE_PREV_UDEAGERU_SCREEN("exercise_preview_udeageru"),
		EXERCISE_PREV_TACHIAGARU_SCREEN("exercise_preview_tachiagaru"),
		EXERCISE_PREV_KAIDAN_SCREEN("exercise_preview_kaidan"),

		// MOVIE - save
		EXERCISE_SAVE_TSUKAMU_SCREEN("exercise_save_tsukamu"),
		EXERCISE_SAVE_ASHIMOCHI_SCREEN("exercise_save_ashimochiage"),
		EXERCISE_SAVE_KUBIGASUWARU_SCREEN("exercise_save_kubigasuwaru"),
		EXERCISE_SAVE_KOROGARU_SCREEN("exercise_save_korogaru"),
		EXERCISE_SAVE_SUWARU_SCREEN("exercise_save_suwaru"),
		EXERCISE_SAVE_HAU_SCREEN("exercise_save_hau"),
		EXERCISE_SAVE_TATSU_SCREEN("exercise_save_tatsu"),
		EXERCISE_SAVE_TSUTAIARUKI_SCREEN("exercise_save_tsutaiaruki"),
		EXERCISE_SAVE_TEMOCHIAGERU_SCREEN("exercise_save_temochiageru"),
		EXERCISE_SAVE_SUWARU2_SCREEN("exercise_save_suwaru2"),
		EXERCISE_SAVE_KOROGARU2_SCREEN("exercise_save_korogaru2"),
		EXERCISE_SAVE_HIZADACHI_SCREEN("exercise_save_hizadachi"),
		EXERCISE_SAVE_ARUKU_SCREEN("exercise_save_aruku"),
		EXERCISE_SAVE_UDEAGERU_SCREEN("exercise_save_udeageru"),
		EXERCISE_SAVE_TACHIAGARU_SCREEN("exercise_save_tachiagaru"),
		EXERCISE_SAVE_KAIDAN_SCREEN("exercise_save_kaidan"),

		// Connect
		CONNECT_TOP_SCREEN("connect_top"),
		CONNECT_SCREEN("connect"),
		CONNECT_PREV_SCREEN("connect_preview"),
		CONNECT_SAVE_SCREEN("connect_save"),
		// MOVIE - cameraroll
		CAMERAROLL_PREV_SCREEN("cameraroll_preview"),
		CAMERAROLL_SAVE_SCREEN("cameraroll_save"),

		// Menu
		MENU_SCREEN("menu"),
		CS_DIAL_SCREEN("cs_dial"),

		// CHECKLIST_SCREEN
		CHECKLIST_SCREEN("checklist"),

		// MOVIE - exercises
		EXERCISE_TEMOCHIAGERU_SCREEN("exercise_temochiageru"),
		EXERCISE_SUWARU2_SCREEN("exercise_suwaru2"),
		EXERCISE_KOROGARU2_SCREEN("exercise_korogaru2"),
		EXERCISE_HIZADACHI_SCREEN("exercise_hizadachi"),
		EXERCISE_ARUKU_SCREEN("exercise_aruku"),
		EXERCISE_UDEAGERU_SCREEN("exercise_udeageru"),
		EXERCISE_TACHIAGARU_SCREEN("exercise_tachiagaru"),
		EXERCISE_KAIDAN_SCREEN("exercise_kaidan"),

		// EXERCISE_EDIT
		EXERCISE_EDIT_SCREEN("exercise_edit"),
		EXERCISE_CREATE_CATEGORY_SCREEN("exercise_create_category"),

		//通知設定
		SETTING_NOTIFICATION_SCREEN("setting_notification"),

		FIRSTTIME_DOCTOER_INFO_SCREEN("firsttime_doctor_info"),

		//お子様の情報登録・編集
		FIRSTTIME_CHILDINFO_SETUP_SCREEN("firsttime_childinfo_setup"),
		CHILDINFO_SETUP_SCREEN("childinfo_setup"),

		//医療従事者接続画面
		MEDICALPERSON_CONNECT_SCREEN("medicalperson_connect"),
		//接続確認 Dialog
		MEDICALPERSON_CONNECT_CONFIRM_DIALOG_SCREEN("medicalperson_connect_confirm_dialog"),
		//接続解除確認 Dialog
		MEDICALPERSON_CONNECT_RELEASE_DIALOG_SCREEN("medicalperson_connect_release_dialog"),

		// ダウンロード管理
		DOWNLOAD_MANAGEMENT_SCREEN("download_management"),

		// New home
		NEWHOME_SCREEN("newhome"),

		//ゲーム
		GAMETOP_SCREEN("gametop"),
		GAME1_EXPLAIN_SCREEN("game1_explain"),
		GAME1_PLAY_SCREEN("game1_play"),
		/**
		 * Dialogs are reported through the same screen path as full screens, so each one needs its
		 * own constant with a distinct name to be told apart in reports.
		 */
		GAME1_PLAY_DIALOG("game1_play_dialog"),
		GAME1_RESULT_SCREEN("game1_result"),
		GAME2_EXPLAIN_SCREEN("game2_explain"),
		GAME2_PLAY_SCREEN("game2_play"),
		GAME2_PLAY_DIALOG("game2_play_dialog"),
		GAME2_RESULT_SCREEN("game2_result"),
		GAME_RESULT_LIST_SCREEN("game_result_list"),
		GAME1_RESULT_EDIT_SCREEN("game1_result_edit"),
		GAME2_RESULT_EDIT_SCREEN("game2_result_edit"),

		//通院記録 first dialog
		TIMELINE_FIRST_DIALOG("timeline_first_dialog"),
		//通院記録・院内登録トップ
		TIMELINE_HOSPITAL("timeline_top"),
		//通院記録リスト一覧
		TIMELINE_LIST_VISIT_DATE("timeline_visitingday"),
		//通院記録・絞り込み
		TIMELINE_FILTER("timeline_narrow_down"),
		//通院記録・カレンダー表示
		TIMELINE_CALENDAR("calender_top"),
		//通院リスト: 通院日の登録
		VISIT_DATE_REGISTER("setup_visitingdate"),
		//通院リスト: 通院日の編集・削除
		VISIT_DATE_EDIT("edit_visitingdate"),
		//通院記録・院内登録トップ: 経過の登録
		TREATMENT_FIRST_TIMES_REGISTER("ft_treatmentday_input"),
		//通院記録・院内登録トップ: 経過の登録
		TREATMENT_REGISTER_MENU("treatmentday_input")
		;

		/**
		 * Base name reported for every screen. Even for the tutorial it is the name used as the
		 * appear event label and the Firebase screen name, so those two never carry the suffix.
		 */
		private String screenName;

		private TRACK_SCREEN(String screenName) {
			this.screenName = screenName;
		}

		public String getScreenName() {
			return this.screenName;
		}

		/**
		 * Appends the int by string concatenation with no separator: tutorial with 3 gives
		 * tutorial3, with 0 gives tutorial0, and with -1 gives tutorial-1. Within this class only
		 * the TUTORIAL_SCREEN branch of onTrackingViewPage calls it.
		 */
		public String getScreenRealName(int subValue) {
			return this.screenName + subValue;
		}
	}

	/**
	 * Constants hold parameter key strings. Several share one string: the NEW_HOME, both MEASURING
	 * groups and both SAVE_CHECK groups all use id, and the NEW_HOME and MEASURING groups repeat
	 * yearOfBirth and sex, while both MEASURING groups repeat smaType and treatmentFlag. Constants
	 * from different groups therefore name the same key, and putting two of them into one map or
	 * Bundle keeps only the last value.
	 */
	public enum FIRBASE_TRAKING_KEY {
		//■新規登録
		NEW_HOME_ID("id"),
		NEW_HOME_YEAR_OF_BIRTH("yearOfBirth"),
		NEW_HOME_SEX("sex"),

		// ▼計測
		GAME1_MEASURING_ID("id"),
		GAME1_MEASURING_YEAR_OF_BIRTH("yearOfBirth"),
		GAME1_MEASURING_SEX("sex"),
		GAME1_MEASURING_SMA_TYPE("smaType"),
		GAME1_MEASURING_TREATMENT_FLAG("treatmentFlag"),

		// ▼リスト
		GAME1_SAVE_CHECK_ID("id"),
		GAME1_SAVE_CHECK_SCORE_VOICE("scoreVoice"),
		GAME1_SAVE_CHECK_SCORE_MAX_VOICE("scoreMaxVoice"),
		GAME1_SAVE_CHECK_SCORE_AVERAGE_VOICE("scoreAverageVoice"),

		// ▼計測
		GAME2_MEASURING_ID("id"),
		GAME2_MEASURING_YEAR_OF_BIRTH("yearOfBirth"),
		GAME2_MEASURING_SEX("sex"),
		GAME2_MEASURING_SMA_TYPE("smaType"),
		GAME2_MEASURING_TREATMENT_FLAG("treatmentFlag"),

		// ▼リスト
		GAME2_SAVE_CHECK_ID("id"),
		GAME2_SAVE_CHECK_SCORE_DISTANCE("scoreDistance"),
		GAME2_SAVE_CHECK_SCORE_TIME("scoreTime"),
		GAME2_SAVE_CHECK_SCORE_USE_HAND("scoreUseHand");

		private String firbaseTrakingKey;

		private FIRBASE_TRAKING_KEY(String firbaseTrakingKey) {
			this.firbaseTrakingKey = firbaseTrakingKey;
		}

		/**
		 * Returns the raw key string; as a key in the map handed to onCustomTraking it becomes a
		 * Firebase event parameter name unchanged, so the exact spelling and case matter.
		 */
		public String getFirbaseTrakingKey() {
			return this.firbaseTrakingKey;
		}
	}

	/**
	 * Each constant maps to the label sent with a button "tap" event. Labels are not unique across
	 * constants; "footer_menu_btn" appears more than once, so reports cannot tell those taps
	 * apart.
	 */
	public enum TRACK_BUTTON {
		// Tutorial
		TUTORIAL_MEMBER_REGIST("member_registration_btn"),
		TUTORIAL_MEMBER_LOGIN("member_login_btn"),
		// Login
		LOGIN_LOGIN("login_btn"),
		LOGIN_PASS_FORGOTTEN("pass_forgotten_tap"),
		LOGIN_FIRSTTIME("firsttime_use_tap"),
		// 規約
		KIYAKU_AGREE("agree_btn"),
		// 会員登録
		MEMBERREG_CREATE_ACCOUNT("create_account_btn"),
		MEMBERREG_MEMBER_LOGIN("already_member_login_btn"),
		MEMBERREG_ENTER_AUTH("enter_authentication_code_btn"),
		MEMBERREG_ENTER_CODE("enter_code_btn"),
		MEMBERREG_NOCODE("nocode_tap"),
		// 登録完了
		DONEREG_START("start_btn"),
		// HOME
		HOME_TAB_TIMELINE("home_tabmenu_timeline"),
		HOME_TAB_EXERCISE("home_tabmenu_exercise"),
		HOME_TAB_EDIT("home_tabmenu_edit"),
		HOME_FOOTER_MENU("home_footer_menu_btn"),
		HOME_FOOTER_FREEMOVIE("home_footer_freemovie_btn"),
		HOME_FOOTER_EXERCISE("home_footer_edit_btn"),
		HOME_FOOTER_CAMERAROLL("home_footer_cameraroll_btn"),
		FREE_REC_RECORDING("free_recording_btn"),
		FREE_REC_CANCEL("free_recording_cancel_btn"),
		FREE_PREV_SAVE("free_preview_save_btn"),
		FREE_PREV_CANCEL("free_preview_cancel_btn"),
		FREE_PREV_RETRY("free_preview_retry_btn"),
		FREE_SAVE_SAVE("free_save_btn"),
		FREE_SAVE_CANCEL("free_save_cancel_btn"),
		FREE_SAVE_RADIO_FREE("radiobtn_free"),
		FREE_SAVE_RADIO_EXERCISE("radiobtn_exercise"),
		FREE_SAVE_RADIO_EXERCISE_DONE("radiobtn_exercise_done"),
		FREE_SAVE_PULL_TSUKAMU("tsukamu_pulldown"),
		FREE_SAVE_PULL_ASHIMOCHI("ashimochiageru_pulldown"),
		FREE_SAVE_PULL_KUBIGASUWARU("kubigasuwaru_pulldown"),
		FREE_SAVE_PULL_KOROGARU("korogaru_pulldown"),
		FREE_SAVE_PULL_SUWARU("suwaru_pulldown"),
		FREE_SAVE_PULL_HAU("hau_pulldown"),
		FREE_SAVE_PULL_TATSU("tatsu_pulldown"),
		FREE_SAVE_PULL_TSUTAIARUKI("tsutaiaruki_pulldown"),
		FREE_SAVE_PULL_TEMOCHIAGERU("temochiageru_pulldown"),
		FREE_SAVE_PULL_SAWARU2("suwaru2_pulldown"),
		FREE_SAVE_PULL_KOROGARU2("korogaru2_pulldown"),
		FREE_SAVE_PULL_HIZADACHI("hizadachi_pulldown"),
		FREE_SAVE_PULL_ARUKU("aruku_pulldown"),
		FREE_SAVE_PULL_UDEAGERU("udeageru_pulldown"),
		FREE_SAVE_PULL_TACHIAGARU("tachiagaru_pulldown"),
		FREE_SAVE_PULL_KAIDAN("kaidan_pulldown"),
		// 動画一覧
		EXERCISE_TSUKAMU("tsukamu_tap"),
		EXERCISE_ASHIMOCHI("ashimochiageru_tap"),
		EXERCISE_KUBIGASUWARU("kubigasuwaru_tap"),
		EXERCISE_KOROGARU("korogaru_tap"),
		EXERCISE_SUWARU("suwaru_tap"),
		EXERCISE_HAU("hau_tap"),
		EXERCISE_TATSU("tatsu_tap"),
		EXERCISE_TSUTAIARUKI("tsutaiaruki_tap"),
		EXERCISE_TEMOCHIAGERU("temochiageru_tap"),
		EXERCISE_SUWARU2("suwaru2_tap"),
		EXERCISE_KOROGARU2("korogaru2_tap"),
		EXERCISE_HIZADACHI("hizadachi_tap"),
		EXERCISE_ARUKU("aruku_tap"),
		EXERCISE_UDEAGERU("udeageru_tap"),
		EXERCISE_TACHIAGARU("tachiagaru_tap"),
		EXERCISE_KAIDAN("kaidan_tap"),
		EXERCISE_FOOTER_MENU("footer_menu_btn"),
		EXERCISE_FOOTER_FREEMOVIE("footer_freemovie_btn"),
		EXERCISE_FOOTER_EXERCISE("footer_exercise_btn"),
		EXERCISE_FOOTER_CAMERAROLL("footer_cameraroll_btn"),
		// MOVIE - movie
		EXERCISE_TSUKAMU_MOVIE("tsukamu_movie_btn"),
		EXERCISE_ASHIMOCHI_MOVIE("ashimochiageru_movie_btn"),
		EXERCISE_KUBIGASUWARU_MOVIE("kubigasuwaru_movie_btn"),
		EXERCISE_KOROGARU_MOVIE("korogaru_movie_btn"),
		EXERCISE_SUWARU_MOVIE("suwaru_movie_btn"),
		EXERCISE_HAU_MOVIE("hau_movie_btn"),
		EXERCISE_TATSU_MOVIE("tatsu_movie_btn"),
		EXERCISE_TSUTAIARUKI_MOVIE("tsutaiaruki_movie_btn"),
		EXERCISE_TEMOCHIAGERU_MOVIE("temochiageru_movie_btn"),
		EXERCISE_SUWARU2_MOVIE("suwaru2_movie_btn"),
		EXERCISE_KOROGARU2_MOVIE("korogaru2_movie_btn"),
		EXERCISE_HIZADACHI_MOVIE("hizadachi_movie_btn"),
		EXERCISE_ARUKU_MOVIE("aruku_movie_btn"),
		EXERCISE_UDEAGERU_MOVIE("udeageru_movie_btn"),
		EXERCISE_TACHIAGARU_MOVIE("tachiagaru_movie_btn"),
		EXERCISE_KAIDAN_MOVIE("kaidan_movie_btn"),
		// MOVIE - recording
		EXERCISE_REC_TSUKAMU("recording_tsukamu_btn"),
		EXERCISE_REC_ASHIMOCHI("recording_ashimochiage_btn"),
		EXERCISE_REC_KUBIGASUWARU("recording_kubigasuwaru_btn"),
		EXERCISE_REC_KOROGARU("recording_korogaru_btn"),
		EXERCISE_REC_SUWARU("recording_suwaru_btn"),
		EXERCISE_REC_HAU("recording_hau_btn"),
		EXERCISE_REC_TATSU("recording_tatsu_btn"),
		EXERCISE_REC_TSUTAIARUKI("recording_tsutaiaruki_btn"),
		EXERCISE_REC_TEMOCHIAGERU("recording_temochiageru_btn"),
		EXERCISE_REC_SUWARU2("recording_suwaru2_btn"),
		EXERCISE_REC_KOROGARU2("recording_korogaru2_btn"),
		EXERCISE_REC_HIZADACHI("recording_hizadachi_btn"),
		EXERCISE_REC_ARUKU("recording_aruku_btn"),
		EXERCISE_REC_UDEAGERU("recording_udeageru_btn"),
		EXERCISE_REC_TACHIAGARU("recording_tachiagaru_btn"),
		EXERCISE_REC_KAIDAN("recording_kaidan_btn"),
		// MOVIE - preview
		EXERCISE_PREV_TSUKAMU_SAVE("preview_tsukamu_save_btn"),
		EXERCISE_PREV_TSUKAMU_CANCEL("preview_tsukamu_cancel_btn"),
		EXERCISE_PREV_TSUKAMU_RETRY("preview_tsukamu_retry_btn"),
		EXERCISE_PREV_ASHIMOCHI_SAVE("preview_ashimochiage_save_btn"),
		EXERCISE_PREV_ASHIMOCHI_CANCEL("preview_ashimochiage_cancel_btn"),
		EXERCISE_PREV_ASHIMOCHI_RETRY("preview_ashimochiage_retry_btn"),
		EXERCISE_PREV_KUBIGASUWARU_SAVE("preview_kubigasuwaru_save_btn"),
		EXERCISE_PREV_KUBIGASUWARU_CANCEL("preview_kubigasuwaru_cancel_btn"),
		EXERCISE_PREV_KUBIGASUWARU_RETRY("preview_kubigasuwaru_retry_btn"),
		EXERCISE_PREV_KOROGARU_SAVE("preview_korogaru_save_btn"),
		EXERCISE_PREV_KOROGARU_CANCEL("preview_korogaru_cancel_btn"),
		EXERCISE_PREV_KOROGARU_RETRY("preview_korogaru_retry_btn"),
		EXERCISE_PREV_SUWARU_SAVE("preview_suwaru_save_btn"),
		EXERCISE_PREV_SUWARU_CANCEL("preview_suwaru_cancel_btn"),
		EXERCISE_PREV_SUWARU_RETRY("preview_suwaru_retry_btn"),
		EXERCISE_PREV_HAU_SAVE("preview_hau_save_btn"),
		EXERCISE_PREV_HAU_CANCEL("preview_hau_cancel_btn"),
		EXERCISE_PREV_HAU_RETRY("preview_hau_retry_btn"),
		EXERCISE_PREV_TATSU_SAVE("preview_tatsu_save_btn"),
		EXERCISE_PREV_TATSU_CANCEL("preview_tatsu_cancel_btn"),
		EXERCISE_PREV_TATSU_RETRY("preview_tatsu_retry_btn"),
		EXERCISE_PREV_TSUTAIARUKI_SAVE("preview_tsutaiaruki_save_btn"),
		EXERCISE_PREV_TSUTAIARUKI_CANCEL("preview_tsutaiaruki_cancel_btn"),
		EXERCISE_PREV_TSUTAIARUKI_RETRY("preview_tsutaiaruki_retry_btn"),
		EXERCISE_PREV_TEMOCHIAGERU_SAVE("preview_temochiageru_save_btn"),
		EXERCISE_PREV_TEMOCHIAGERU_CANCEL("preview_temochiageru_cancel_btn"),
		EXERCISE_PREV_TEMOCHIAGERU_RETRY("preview_temochiageru_retry_btn"),
		EXERCISE_PREV_SUWARU2_SAVE("preview_suwaru2_save_btn"),
		EXERCISE_PREV_SUWARU2_CANCEL("preview_suwaru2_cancel_btn"),
		EXERCISE_PREV_SUWARU2_RETRY("preview_suwaru2_retry_btn"),
		EXERCISE_PREV_KOROGARU2_SAVE("preview_korogaru2_save_btn"),
		EXERCISE_PREV_KOROGARU2_CANCEL("preview_korogaru2_cancel_btn"),
		EXERCISE_PREV_KOROGARU2_RETRY("preview_korogaru2_retry_btn"),
		EXERCISE_PREV_HIZADACHI_SAVE("preview_hizadachi_save_btn"),
		EXERCISE_PREV_HIZADACHI_CANCEL("preview_hizadachi_cancel_btn"),
		EXERCISE_PREV_HIZADACHI_RETRY("preview_hizadachi_retry_btn"),
		EXERCISE_PREV_ARUKU_SAVE("preview_aruku_save_btn"),
		EXERCISE_PREV_ARUKU_CANCEL("preview_aruku_cancel_btn"),
		EXERCISE_PREV_ARUKU_RETRY("preview_aruku_retry_btn"),
		EXERCISE_PREV_UDEAGERU_SAVE("preview_udeageru_save_btn"),
		EXERCISE_PREV_UDEAGERU_CANCEL("preview_udeageru_cancel_btn"),
		EXERCISE_PREV_UDEAGERU_RETRY("preview_udeageru_retry_btn"),
		EXERCISE_PREV_TACHIAGARU_SAVE("preview_tachiagaru_save_btn"),
		EXERCISE_PREV_TACHIAGARU_CANCEL("preview_tachiagaru_cancel_btn"),
		EXERCISE_PREV_TACHIAGARU_RETRY("preview_tachiagaru_retry_btn"),
		EXERCISE_PREV_KAIDAN_SAVE("preview_kaidan_save_btn"),
		EXERCISE_PREV_KAIDAN_CANCEL("preview_kaidan_cancel_btn"),
		EXERCISE_PREV_KAIDAN_RETRY("preview_kaidan_retry_btn"),
		//save tsukamu
		EXERCISE_SAVE_TSUKAMU_SAVE("save_tsukamu_save_btn"),
		EXERCISE_SAVE_TSUKAMU_CANCEL("save_tsukamu_cancel_btn"),
		EXERCISE_SAVE_TSUKAMU_RADIO_DONE("save_tsukamu_radiobtn_done"),
		//save ashimochi
		EXERCISE_SAVE_ASHIMOCHI_SAVE("save_ashimochiage_save_btn"),
		EXERCISE_SAVE_ASHIMOCHI_CANCEL("save_ashimochiage_cancel_btn"),
		EXERCISE_SAVE_ASHIMOCHI_RADIO_DONE("save_ashimochiage_radiobtn_done"),
		//save kubigasuwaru
		EXERCISE_SAVE_KUBIGASUWARU_SAVE("save_kubigasuwaru_save_btn"),
		EXERCISE_SAVE_KUBIGASUWARU_CANCEL("save_kubigasuwaru_cancel_btn"),
		EXERCISE_SAVE_KUBIGASUWARU_RADIO_DONE("save_kubigasuwaru_radiobtn_done"),
		//save korogaru
		EXERCISE_SAVE_KOROGARU_SAVE("save_korogaru_save_btn"),
		EXERCISE_SAVE_KOROGARU_CANCEL("save_korogaru_cancel_btn"),
		EXERCISE_SAVE_KOROGARU_RADIO_DONE("save_korogaru_radiobtn_done"),
		//save suwaru
		EXERCISE_SAVE_SUWARU_SAVE("save_suwaru_save_btn"),
		EXERCISE_SAVE_SUWARU_CANCEL("save_suwaru_cancel_btn"),
		EXERCISE_SAVE_SUWARU_RADIO_DONE("save_suwaru_radiobtn_done"),
		//save hau
		EXERCISE_SAVE_HAU_SAVE("save_hau_save_btn"),
		EXERCISE_SAVE_HAU_CANCEL("save_hau_cancel_btn"),
		EXERCISE_SAVE_HAU_RADIO_DONE("save_hau_radiobtn_done"),
		//save tatsu
		EXERCISE_SAVE_TATSU_SAVE("save_tatsu_save_btn"),
		EXERCISE_SAVE_TATSU_CANCEL("save_tatsu_cancel_btn"),
		EXERCISE_SAVE_TATSU_RADIO_DONE("save_tatsu_radiobtn_done"),
		//save tsutai
		EXERCISE_SAVE_TSUTAIARUKI_SAVE("save_tsutaiaruki_save_btn"),
		EXERCISE_SAVE_TSUTAIARUKI_CANCEL("save_tsutaiaruki_cancel_btn"),
		EXERCISE_SAVE_TSUTAIARUKI_RADIO_DONE("save_tsutaiaruki_radiobtn_done"),
		//save temochiage
		EXERCISE_SAVE_TEMOCHIAGERU_SAVE("save_temochiageru_save_btn"),
		EXERCISE_SAVE_TEMOCHIAGERU_CANCEL("save_temochiageru_cancel_btn"),
		EXERCISE_SAVE_TEMOCHIAGERU_RADIO_DONE("save_temochiageru_radiobtn_done"),
		//save suwaru2
		EXERCISE_SAVE_SUWARU2_SAVE("save_suwaru2_save_btn"),
		EXERCISE_SAVE_SUWARU2_CANCEL("save_suwaru2_cancel_btn"),
		EXERCISE_SAVE_SUWARU2_RADIO_DONE("save_suwaru2_radiobtn_done"),
		//save korogaru2
		EXERCISE_SAVE_KOROGARU2_SAVE("save_korogaru2_save_btn"),
		EXERCISE_SAVE_KOROGARU2_CANCEL("save_korogaru2_cancel_btn"),
		EXERCISE_SAVE_KOROGARU2_RADIO_DONE("save_korogaru2_radiobtn_done"),
		//save hizadachi
		EXERCISE_SAVE_HIZADACHI_SAVE("save_hizadachi_save_btn"),
		EXERCISE_SAVE_HIZADACHI_CANCEL("save_hizadachi_cancel_btn"),
		EXERCISE_SAVE_HIZADACHI_RADIO_DONE("save_hizadachi_radiobtn_done"),
		//save aruku
		EXERCISE_SAVE_ARUKU_SAVE("save_aruku_save_btn"),
		EXERCISE_SAVE_ARUKU_CANCEL("save_aruku_cancel_btn"),
		EXERCISE_SAVE_ARUKU_RADIO_DONE("save_aruku_radiobtn_done"),
		//save udeageru
		EXERCISE_SAVE_UDEAGERU_SAVE("save_udeageru_save_btn"),
		EXERCISE_SAVE_UDEAGERU_CANCEL("save_udeageru_cancel_btn"),
		EXERCISE_SAVE_UDEAGERU_RADIO_DONE("save_udeageru_radiobtn_done"),
		//save tachiagaru
		EXERCISE_SAVE_TACHIAGARU_SAVE("save_tachiagaru_save_btn"),
		EXERCISE_SAVE_TACHIAGARU_CANCEL("save_tachiagaru_cancel_btn"),
		EXERCISE_SAVE_TACHIAGARU_RADIO_DONE("save_tachiagaru_radiobtn_done"),
		//save kaidan
		EXERCISE_SAVE_KAIDAN_SAVE("save_kaidan_save_btn"),
		EXERCISE_SAVE_KAIDAN_CANCEL("save_kaidan_cancel_btn"),
		EXERCISE_SAVE_KAIDAN_RADIO_DONE("save_kaidan_radiobtn_done"),

		// チェックリスト
		CHECKLIST_Q_ANSWERA("q%d_answer_a"),
		CHECKLIST_Q_ANSWERB("q%d_answer_b"),
		CHECKLIST_SKIP("checklist_skip"),
		CHECKLIST_OK("checklist_ok"),

		// 練習を編集
		EXERCISE_EDIT_CHECKLIST_RETRY_BTN("checklist_retry_btn"),
		//category
		EXERCISE_EDIT_CHECKLIST_CREATE_BTN("create_category_btn"),
		EXERCISE_EDIT_CHECKLIST_FREE_SELECT_BTN("freeselect_ok_btn"),
		//checklist_category_list
		EXERCISE_EDIT_CHECKLIST_TSUKAMU_BTN("tsukamu_radiobtn"),
		EXERCISE_EDIT_CHECKLIST_ASHIMOCHI_BTN("ashimochi_radiobtn"),
		EXERCISE_EDIT_CHECKLIST_KUBIGASUWARU_BTN("kubigasuwaru_radiobtn"),
		EXERCISE_EDIT_CHECKLIST_KOROGARU_BTN("korogaru_radiobtn"),
		EXERCISE_EDIT_CHECKLIST_SUWARU_BTN("suwaru_radiobtn"),
		EXERCISE_EDIT_CHECKLIST_HAU_BTN("hau_radiobtn"),
		EXERCISE_EDIT_CHECKLIST_TATSU_BTN("tatsu_radiobtn"),
		EXERCISE_EDIT_CHECKLIST_TSUTAIARUKI_BTN("tsutaiaruki_radiobtn"),
		EXERCISE_EDIT_CHECKLIST_TEMOCHIAGERU_BTN("temochiageru_radiobtn"),
		EXERCISE_EDIT_CHECKLIST_SUWARU2_BTN("suwaru2_radiobtn"),
		EXERCISE_EDIT_CHECKLIST_KOROGARU2_BTN("korogaru2_radiobtn"),
		EXERCISE_EDIT_CHECKLIST_HIZADACHI_BTN("hizadachi_radiobtn"),
		EXERCISE_EDIT_CHECKLIST_ARUKU_BTN("aruku_radiobtn"),
		EXERCISE_EDIT_CHECKLIST_UDEAGERU_BTN("udeageru_radiobtn"),
		EXERCISE_EDIT_CHECKLIST_TACHIAGARU_BTN("tachiagaru_radiobtn"),
		EXERCISE_EDIT_CHECKLIST_KAIDAN_BTN("kaidan_radiobtn"),
		//category_save
		EXERCISE_EDIT_CREATE_NEW_BTN("new_category_save_btn"),

		//通知設定
		SETTING_BTN("setting_notification_tap"),
		SETTING_ON_BTN("on_switch_btn"),
		SETTING_OFF_BTN("off_switch_btn"),

		MOVIE_NOTIFICATION("movie_notification"),

		GAME_SETTING_ON_BTN("on_game_switch_btn"),
		GAME_SETTING_OFF_BTN("off_game_switch_btn"),

		GAME_NOTIFICATION("game_notification"),

		// Connect
		CONNECT_TOP_CONNECT("connect_connect_btn"),
		CONNECT_TOP_TRASH("connect_trash_btn"),
		CONNECT_TOP_FOOTER_MENU("footer_menu_btn"),
		CONNECT_CANCEL("connect_cancel_btn"),
		CONNECT_CEHCK("connect_check_btn"),
		CONNECT_PREV_CANCEL("connect_preview_cancel_btn"),
		CONNECT_PREV_SAVE("connect_preview_save_btn"),
		CONNECT_SAVE("connect_save_btn"),
		CONNECT_SAVE_CANCEL("connect_save_cancel_btn"),
		// Cameraroll
		CAMERAROLL_PREV_SAVE("cameraroll_preview_save_btn"),
		CAMERAROLL_PREV_CANCEL("cameraroll_preview_cancel_btn"),
		CAMERAROLL_SAVE("cameraroll_save_btn"),
		CAMERAROLL_SAVE_CANCEL("cameraroll_save_cancel_btn"),

		// Menu
		MENU_TUTORIAL("tutorial_tap"),
		MENU_SPINRAZAJP_SITE("spinrazajp_site_tap"),
		MENU_TSMA_SITE("tsma_site_tap"),
		MENU_CS_DIAL("cs_dial_tap"),
		MENU_KIYAKU("kiyaku_tap"),
		MENU_LOGOUT("logout_tap"),
		MENU_TREATMENT("setting_treatmentday_tap"),

		CS_CALL("call_tap"),

		//通院記録 first dialog
		TIMELINE_START_REGISTER_VISIT_DATE("timeline_start_btn"), //registration start
		//通院リスト: 通院日の登録
		VISIT_DATE_CHECK_ON_BTN("setup_treatment_check_on"),
		VISIT_DATE_SAVE_BTN("setup_visitingdate_save_btn"),
		//通院リスト: 通院日の編集・削除
		VISIT_DATE_EDIT_CHECK_ON_BTN("edit_treatment_check_on"),
		VISIT_DATE_EDIT_SAVE_BTN("edit_visitingdate_save_btn"),
		VISIT_DATE_EDIT_DELETE_BTN("edit_visitingdate_delete_btn"),
		VISIT_DATE_EDIT_DELETE_OK_BTN("edit_visitingdate_delete_ok_tap"),
		VISIT_DATE_EDIT_DELETE_CANCEL_BTN("edit_visitingdate_delete_cancel_tap"),
		TIMELINE_FILTER_BTN("narrow_down_btn"),
		TREATMENT_FIRST_TIMES_SAVE_BTN("ft_treatmentday_save_btn"),
		TREATMENT_FIRST_TIMES_SKIP_BTN("ft_treatmentday_skip_tap"),
		TREATMENT_FIRST_TIMES_SKIP_OK_BTN("ft_treatmentday_skip_ok_tap"),
		TREATMENT_FIRST_TIMES_SKIP_CANCEL_BTN("ft_treatmentday_skip_cancel_tap"),
		TREATMENT_INPUT_SAVE_BTN("treatmentday_save_btn"),
		TREATMENT_SETTING_ON_BTN("visitingdate_on_switch_btn"),
		TREATMENT_SETTING_OFF_BTN("visitingdate_off_switch_btn"),

		//お子様の情報登録・編集 初回
		FIRSTTIME_CHILDINFO_REGISTRATION_BTN("firsttime_childinfo_registration_btn"), //登録をはじめる
		FIRSTTIME_CHILDINFO_INPUT_SURNAME("firsttime_childinfo_input_surname"), //苗字入力
		FIRSTTIME_CHILDINFO_INPUT_NAME("firsttime_childinfo_input_name"), //名前入力
		FIRSTTIME_CHILDINFO_RADIOBTN_SEX_BOY("firsttime_childinfo_radiobtn_sex_boy"), //性別(男)
		FIRSTTIME_CHILDINFO_RADIOBTN_SEX_GIRL("firsttime_childinfo_radiobtn_sex_girl"), //性別(女)
		FIRSTTIME_CHILDINFO_INPUT_YEAR("firsttime_childinfo_input_year"), //生年月
		FIRSTTIME_CHILDINFO_INPUT_MONTH("firsttime_childinfo_input_month"), //生年月の月
		FIRSTTIME_CHILDINFO_RADIOBTN_SMA_1("firsttime_childinfo_radiobtn_sma_1"), //SMAのタイプ　1型
		FIRSTTIME_CHILDINFO_RADIOBTN_SMA_2("firsttime_childinfo_radiobtn_sma_2"), //SMAのタイプ　2型
		FIRSTTIME_CHILDINFO_RADIOBTN_SMA_3("firsttime_childinfo_radiobtn_sma_3"), //SMAのタイプ　3型
		FIRSTTIME_CHILDINFO_RADIOBTN_SMA_0("firsttime_childinfo_radiobtn_sma_0"), //SMAのタイプ　わからない
		FIRSTTIME_CHILDINFO_RADIOBTN_TREATMENT_YES("firsttime_childinfo_radiobtn_treatment_yes"), //治療をうけている　はい
		FIRSTTIME_CHILDINFO_RADIOBTN_TREATMENT_NO("firsttime_childinfo_radiobtn_treatment_no"), //治療をうけている　いいえ
		FIRSTTIME_CHILDINFO_INPUT_MEMO("firsttime_childinfo_input_memo"), //メモを入力
		FIRSTTIME_CHILDINFO_SAVE_BTN("firsttime_childinfo_save_btn"), //登録ボタン

		//お子様の情報登録・編集 通常(1回目以降)
		CHILDINFO_INPUT_SURNAME("childinfo_input_surname"), //苗字入力
		CHILDINFO_INPUT_NAME("childinfo_input_name"), //名前入力
		CHILDINFO_RADIOBTN_SEX_BOY("childinfo_radiobtn_sex_boy"), //性別(男)
		CHILDINFO_RADIOBTN_SEX_GIRL("childinfo_radiobtn_sex_girl"), //性別(女)
		CHILDINFO_INPUT_YEAR("childinfo_input_year"), //生年月
		CHILDINFO_INPUT_MONTH("childinfo_input_month"), //生年月の月
		CHILDINFO_RADIOBTN_SMA_1("childinfo_radiobtn_sma_1"), //SMAのタイプ　1型
		CHILDINFO_RADIOBTN_SMA_2("childinfo_radiobtn_sma_2"), //SMAのタイプ　2型
		CHILDINFO_RADIOBTN_SMA_3("childinfo_radiobtn_sma_3"), //SMAのタイプ　3型
		CHILDINFO_RADIOBTN_SMA_0("childinfo_radiobtn_sma_0"), //SMAのタイプ　わからない
		CHILDINFO_RADIOBTN_TREATMENT_YES("childinfo_radiobtn_treatment_yes"), //治療をうけている　はい
		CHILDINFO_RADIOBTN_TREATMENT_NO("childinfo_radiobtn_treatment_no"), //治療をうけている　いいえ
		CHILDINFO_INPUT_MEMO("childinfo_input_memo"), //メモを入力
		CHILDINFO_SAVE_BTN("childinfo_save_btn"), //保存ボタン

		//menu
		SETTING_CHILDINFO_TAP("setting_childinfo_tap"), //お子様の情報
		SETTING_MEDICALPERSON_CONNECT_TAP("setting_medicalperson_connect_tap"), //医療従事者への接続ページ
		SETTING_DOWNLOAD_TAP("setting_download_tap"), //データダウンロード
		SETTING_PRIVACYPOLICY_TAP("setting_privacypolicy_tap"), //プライバシーポリシー

		//医療従事者接続画面
		MEDICALPERSON_ID_REGISTRATION_BTN("medicalperson_id_registration_btn"),
		MEDICALPERSON_RELEASE_BTN("medicalperson_release_btn"),
		//接続Dialog
		MEDICALPERSON_CONNECT_OK_BTN("medicalperson_connect_ok_btn"),
		MEDICALPERSON_CONNECT_CANCEL_BTN("medicalperson_connect_cancel_btn"),
		//解除Dialog
		MEDICALPERSON_RELEASE_OK_BTN("medicalperson_release_ok_btn"),
		MEDICALPERSON_RELEASE_CANCEL_BTN("medicalperson_release_cancel_btn"),
		SAVE_WATCH_MARK("save_watch_mark"),

		// ダウンロード管理
		DOWNLOAD_BTN("download_btn"),
		DOWNLOAD_OK_BTN("download_ok_btn"),
		DOWNLOAD_CANCEL_BTN("download_cancel_btn"),
		DOWNLOAD_TRASH_BTN("download_trash_btn"),
		UPLOAD_OK_BTN("upload_ok_btn"),
		UPLOAD_CANCEL_BTN("upload_cancel_btn"),

		// オフライン
		OFFLINE_DIALOG_FREEMOVIE("offline_dialog_freemovie"),
		OFFLINE_DIALOG_EXERCISE_MOVIE("offline_dialog_exercise_movie"),
		OFFLINE_DIALOG_DOWNLOAD("offline_dialog_download"),

		// New home
		NEWHOME_MENU_BTN("newhome_menu_btn"),
		NEWHOME_MOVIE_BTN("newhome_movie_btn"),
		NEWHOME_GAME_BTN("newhome_game_btn"),
		NEWHOME_MEDICALPERSON_CONNECT_BTN("newhome_medicalperson_connect_btn"),

		//ゲーム
		GAME_TABMENU_HOME("game_tabmenu_home"),
		GAME_TABMENU_GAMETOP("game_tabmenu_gametop"),
		GAME_TABMENU_GAME1("game_tabmenu_game1"),
		GAME_TABMENU_GAME2("game_tabmenu_game2"),
		GAME_TABMENU_RESULTLIST("game_tabmenu_resultlist"),
		GAME_TABMENU_MENU("game_tabmenu_menu"),
		GAMETOP_GAME1_BTN("gametop_game1_btn"),
		GAMETOP_GAME2_BTN("gametop_game2_btn"),
		GAME1_EXPLAIN_START_BTN("game1_explain_start_btn"),
		GAME1_PLAY_START_BTN("game1_play_start_btn"),
		GAME1_PLAY_BACK1_TAP("game1_play_back1_tap"),
		GAME1_PLAY_STOP_BTN("game1_play_stop_btn"),
		GAME1_SAVE_OK_TAP("game1_save_ok_tap"),
		GAME1_SAVE_CANCEL_TAP("game1_save_cancel_tap"),
		GAME1_RESTART_OK_TAP("game1_restart_ok_tap"),
		GAME1_RESULT_PLAY_BTN("game1_result_play_btn"),
		GAME1_RESULT_CLOSE_BTN("game1_result_close_btn"),
		GAME1_RESULT_RECHALLENGE_BTN("game1_result_rechallenge_btn"),
		GAME2_EXPLAIN_START_BTN("game2_explain_start_btn"),
		GAME2_PLAY_BACK1_TAP("game2_play_back1_tap"),
		GAME2_PLAY_15SEC_BTN("game2_play_15sec_btn"),
		GAME2_PLAY_30SEC_BTN("game2_play_30sec_btn"),
		GAME2_PLAY_60SEC_BTN("game2_play_60sec_btn"),
		GAME2_PLAY_START_BTN("game2_play_start_btn"),
		GAME2_PLAY_BACK2_TAP("game2_play_back2_tap"),
		GAME2_PLAY_LEFTHAND_BTN("game2_play_lefthand_btn"),
		GAME2_PLAY_RIGHTHAND_BTN("game2_play_righthand_btn"),
		GAME2_SAVE_OK_TAP("game2_save_ok_tap"),
		GAME2_SAVE_CANCEL_TAP("game2_save_cancel_tap"),
		GAME2_RESTART_OK_TAP("game2_restart_ok_tap"),
		GAME2_RESULT_CLOSE_BTN("game2_result_close_btn"),
		GAME2_RESULT_RECHALLENGE_BTN("game2_result_rechallenge_btn"),
		GAME_RESULT_LIST_ALL_BTN("game_result_list_all_btn"),
		GAME_RESULT_LIST_GAME1_BTN("game_result_list_game1_btn"),
		GAME_RESULT_LIST_GAME2_BTN("game_result_list_game2_btn"),
		GAME_RESULT_LIST_MONTHLY_BTN("game_result_list_monthly_btn"),
		GAME1_RESULT_EDIT_PLAY_BTN("game1_result_edit_play_btn"),
		GAME1_RESULT_EDIT_CLOSE_BTN("game1_result_edit_close_btn"),
		GAME1_RESULT_EDIT_TRASH_BTN("game1_result_edit_trash_btn"),
		GAME1_WATCH_MARK_ON("game1_watch_mark_on"),
		GAME1_WATCH_MARK_OFF("game1_watch_mark_off"),
		GAME1_DELETE_OK_TAP("game1_delete_ok_tap"),
		GAME1_DELETE_CANCEL_TAP("game1_delete_cancel_tap"),
		GAME2_RESULT_EDIT_CLOSE_BTN("game2_result_edit_close_btn"),
		GAME2_RESULT_EDIT_TRASH_BTN("game2_result_edit_trash_btn"),
		GAME2_WATCH_MARK_ON("game2_watch_mark_on"),
		GAME2_WATCH_MARK_OFF("game2_watch_mark_off"),
		GAME2_DELETE_OK_TAP("game2_delete_ok_tap"),
		GAME2_DELETE_CANCEL_TAP("game2_delete_cancel_tap")
		;


		/**
		 * Label sent both as the Tracker event label and as the Label parameter of the Firebase
		 * button event, so it appears identically in both backends.
		 */
		private String buttonName;

		private TRACK_BUTTON(String buttonName) {
			this.buttonName = buttonName;
		}

		public String getButtonName() {
			return this.buttonName;
		}

	}

	/**
	 * Application context kept from initialize(); storing it rather than the caller's context
	 * means the static singleton holds no Activity reference.
	 */
	private Context mContext;

	/**
	 * Must run before any screen or tap tracking. Calling it again builds a new Tracker from the
	 * same resource and replaces the clients stored on the shared instance. A null context throws
	 * at getApplicationContext() before anything is assigned.
	 */
	public static void initialize(Context context) {
		sThis.mContext = context.getApplicationContext();

		// GoogleAnalytics gets the application context, while Firebase below gets the context
		// exactly as passed; both getInstance calls return process-wide SDK instances, so repeated
		// initialize() calls reuse them.
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(sThis.mContext);
		// The Tracker's property settings come from the R.xml.global_tracker resource, not from
		// code here; changing where hits go means editing that resource.
		sThis.mTracker = analytics.newTracker(R.xml.global_tracker);

		// Assigned last, so if an earlier step throws, mAnalytics stays null and every Firebase
		// branch below keeps skipping.
		sThis.mAnalytics = FirebaseAnalytics.getInstance(context);
	}

	/**
	 * Returns the shared instance even before initialize(), so a non-null result does not mean
	 * tracking is ready; the caller must ensure initialize() ran first.
	 */
	public static WBTrackingGoogleManager getInstance() {
		return sThis;
	}

	// トラッキング：画面
	public void onTrackingViewPage(TRACK_SCREEN trackScreen, int subValue, Activity activity) {
		// Name used for the Tracker and the log line. It differs from the appear event label and
		// the Firebase screen name only for TUTORIAL_SCREEN, where it carries the suffix.
		String screenName;
		// Only TUTORIAL_SCREEN takes subValue into account. For every other constant subValue is
		// ignored, so passing 0 or 5 for HOME_SCREEN reports home either way.
		if (trackScreen == TRACK_SCREEN.TUTORIAL_SCREEN) {
			this.mTracker.setScreenName(trackScreen.getScreenRealName(subValue));
			screenName = trackScreen.getScreenRealName(subValue);
		} else {
			this.mTracker.setScreenName(trackScreen.getScreenName());
			screenName = trackScreen.getScreenName();
		}

		// setScreenName above must come before this send, because the screen hit carries the name
		// currently set on the Tracker. The name also stays set for later hits, including the
		// screen hit that onTrackingTapButton sends after each tap.
		this.mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		// A second hit per screen: an event in category screen view with action appear. Its label
		// is the base name, so a tutorial page with subValue 2 shows tutorial2 on the screen hit
		// but tutorial on this event.
		this.mTracker.send(new HitBuilders.EventBuilder()
				.setCategory("screen view")
				.setAction("appear")
				.setLabel(trackScreen.getScreenName())
				.build());

		// Firebase is told the screen only when both the client and an Activity exist. A null
		// activity still reports to the Tracker and logs, but skips Firebase entirely, without any
		// error.
		if (this.mAnalytics != null) {
			if (activity != null) {
				// Uses the base name, so Firebase never sees tutorial suffixes. Passing null as
				// the class override lets the SDK record the activity's own class as the screen
				// class.
				this.mAnalytics.setCurrentScreen(activity, trackScreen.getScreenName(), null /* class override */);
			}
		}
		// Logging.
		ShowLog.showLogDebug(TAG, "Setting screen name: " + screenName);
	}

	/**
	 * Overload for screens with no sub-page; it passes subValue 0, so TUTORIAL_SCREEN reported
	 * this way is named tutorial0 on the Tracker, not tutorial.
	 */
	public void onTrackingViewPage(TRACK_SCREEN trackScreen, Activity activity) {
		this.onTrackingViewPage(trackScreen, 0, activity);
	}

	// トラッキング：アクション
	public void onTrackingTapButton(TRACK_BUTTON ButtonName) {
		// Sends the constant's label unchanged through the String overload, so both backends get
		// the same text and any %d in a label goes out literally.
		this.onTrackingTapButton(ButtonName.getButtonName());
	}

	/**
	 * Accepts a raw label, which lets callers report formatted or dynamic labels not listed in
	 * TRACK_BUTTON. The label is not checked or trimmed here, so what is passed is what both
	 * backends and the log receive.
	 */
	public void onTrackingTapButton(String buttonName) {
		// mTracker is dereferenced without a check, so this requires initialize() to have run. The
		// event is category button, action tap, with the label as given.
		this.mTracker.send(new HitBuilders.EventBuilder()
				.setCategory("button")
				.setAction("tap")
				.setLabel(buttonName)
				.build());
		// Follows each tap with a screen hit under whatever screen name onTrackingViewPage last
		// set on the Tracker, so taps add screen hits for the current screen as well as the tap
		// event.
		this.mTracker.send(new HitBuilders.ScreenViewBuilder().build());

		if (this.mAnalytics != null) {
			// A fresh Bundle per tap. Firebase receives an event named button with two string
			// parameters, Action, always tap, and Label, the button name, mirroring the Tracker's
			// action and label.
			Bundle params = new Bundle();
			params.putString("Action", "tap");
			params.putString("Label", buttonName);
			this.mAnalytics.logEvent("button", params);
		}

		// Logging.
		ShowLog.showLogDebug(TAG, "ButtonName Setting action name: " + buttonName);
	}

	// トラッキング：カスタム
	public void onCustomTraking(String category, Map<String, String> params) {
		// Firebase-only report: nothing is sent to the Tracker. Before initialize() the call
		// returns at once, so params is not even read and no error arises.
		if (this.mAnalytics != null) {
			// Copies each map entry into a new Bundle as a string. An empty map logs the event
			// with no parameters, and a null params map throws NullPointerException at entrySet()
			// once Firebase is set up.
			Bundle paramsData = new Bundle();
			for (Map.Entry<String, String> map : params.entrySet()) {
				paramsData.putString(map.getKey(), map.getValue());
			}

			// category is used directly as the Firebase event name, with no prefix or check, so it
			// must already meet Firebase's naming rules; nothing is logged locally for custom
			// events.
			this.mAnalytics.logEvent(category, paramsData);
		}
	}
}
