/*
 * Manages the app's single SQLite database through ORMLite. initialize stores an application
 * context, and getHelper uses it to get the shared helper from OpenHelperManager. The constructor
 * fixes the file location and schema version 4. A fresh install builds all five entity tables in
 * onCreate, while onUpgrade adds the tables each version step introduced, so an older file ends up
 * with the same set. clearTableAll empties those tables and resets two preference values.
 * initialize must run before getHelper, because the manager builds the helper from sContext.
 */
package jp.welvovan.smailee.helpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.sql.SQLException;

import jp.welvovan.smailee.database_model.WBLocalGameFingersDBEntity;
import jp.welvovan.smailee.database_model.WBLocalGameVoiceDBEntity;
import jp.welvovan.smailee.database_model.WBLocalVideoDBEntity;
import jp.welvovan.smailee.database_model.WBNewVideoDBModelEntity;
import jp.welvovan.smailee.database_model.WBSettingCategoryDBEntity;
import jp.welvovan.smailee.utils.CustomSharedPreferences;
import jp.welvovan.smailee.utils.ShowLog;

/**
 * DbHelper class
 */
public class WBDbHelper extends OrmLiteSqliteOpenHelper {

    private static final String TAG = "DevUser - DbHelper";
    /**
     * Holds the application context rather than an activity, so the shared helper does not keep a
     * screen alive; it stays null until initialize has run.
     */
    public static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }
    public static WBDbHelper getHelper() {
        // OpenHelperManager returns the same helper instance on repeated calls and counts each
        // use.
        return OpenHelperManager.getHelper(sContext, WBDbHelper.class);
    }

    public WBDbHelper(Context context) {
        // Passing a full path instead of a bare name puts the file under the app's files
        // directory. A null cursor factory keeps SQLite's default cursors, and the version decides
        // whether onCreate or onUpgrade runs.
        super(context, getDbFullPath(context), null, getDbVersion(context));
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // All five tables are created inside one try, so a failure on one table skips the tables
        // after it and is only logged.
        try {
            ShowLog.showLogDebug(TAG,"---DbHelper-------onCreate-----");
            TableUtils.createTable(connectionSource, WBNewVideoDBModelEntity.class);
            TableUtils.createTable(connectionSource, WBSettingCategoryDBEntity.class);
            TableUtils.createTable(connectionSource, WBLocalVideoDBEntity.class);
            TableUtils.createTable(connectionSource, WBLocalGameVoiceDBEntity.class);
            TableUtils.createTable(connectionSource, WBLocalGameFingersDBEntity.class);
        }catch(SQLException e){
            ShowLog.showLogError(TAG,"---create db error : " + e);
        }
    }
    public void clearTableAll(){
        try {
            // clearTable deletes rows but keeps the tables, so the stored schema version still
            // matches.
            TableUtils.clearTable(connectionSource, WBNewVideoDBModelEntity.class);
            TableUtils.clearTable(connectionSource, WBSettingCategoryDBEntity.class);
            TableUtils.clearTable(connectionSource, WBLocalVideoDBEntity.class);
            TableUtils.clearTable(connectionSource, WBLocalGameVoiceDBEntity.class);
            TableUtils.clearTable(connectionSource, WBLocalGameFingersDBEntity.class);
            // These two preference values are written only after every clearTable has succeeded,
            // because an exception in any of them jumps straight to the catch.
            CustomSharedPreferences.setPreferences("SETTING_QUESTION_SUCCESS",false);
            CustomSharedPreferences.setPreferences("CHECK_LIST_ANSWER_RESULT","");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public void createCategoryDB(){

    }
    /**
     * Each block runs when the stored version is at or below the step before it. A jump from 1 to
     * 4 therefore runs all three blocks in order: the category table, then local videos, then the
     * two game tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        /**
         * --------  Version 2 --------
         */
        if (oldVersion <= 1 && newVersion >= 2) {
            try {
                TableUtils.createTable(connectionSource, WBSettingCategoryDBEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        /*
            --------  Version 3 --------
         */
        if (oldVersion <= 2 && newVersion >= 3) {
            try {
                TableUtils.createTable(connectionSource, WBLocalVideoDBEntity.class);

            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        /*
            --------  Version 4 --------
         */
        if (oldVersion <= 3 && newVersion >= 4) {
            try {
                // Both game tables share one try, so if the first createTable throws, the second
                // is not attempted.
                TableUtils.createTable(connectionSource, WBLocalGameVoiceDBEntity.class);
                TableUtils.createTable(connectionSource, WBLocalGameFingersDBEntity.class);

            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The context is not read. The version is fixed at 4, and raising it makes SQLiteOpenHelper
     * call onUpgrade with the stored and new values.
     */
    private static int getDbVersion(Context ignoredContext) {

        return 4;
    }

    public static String getDbFullPath(Context context) {
        // getFilesDir gives the app's private directory, and the path is that directory plus
        // /Welvovan.db. Every call also logs the path.
        String path = context.getFilesDir() + "/Welvovan.db";
        ShowLog.showLogDebug("DevUser - DbHelper","DBPath: " + path);
        return path;
    }

    /**
     * Checks the same path the constructor opens, but through sContext, so initialize must have
     * run first.
     */
    private boolean isDatabaseExits() {
        File file = new File(getDbFullPath(sContext));
        return file.exists();
    }
}
