/*
 * Gathers the string keys and codes that classes use to find values by name: intent extras, stored
 * flags, broadcast actions and a request code for choosing a city. It also holds two helpers that
 * build folder paths under the app's external files directory. Because callers match these keys by
 * their exact text, changing one stops the code from finding anything already saved or sent under
 * the old text.
 */
package cn.telrinex.libs.metro;

import android.content.Context;

public class Constants {
    public static final String INTENT_DATA_RESET = "intent_data_reset";
    public static final String INTENT_DATA_CITY = "intent_data_city";
    public static final String INTENT_DATA_CITY_UPDATE = "intent_data_city_update";
    public static final String INTENT_DATA_STATION = "intent_data_station";

    public static final String INTENT_DATA_STATION_SHOW_FACILITY = "intent_data_station_show_facility";

    public static final String DATA_FLODER_DATA = "data";
    public static final String DATA_FLODER_TEMP = "temp";


    public static final String START_STATION_NAME = "startStationName";
    public static final String END_STATION_NAME = "endStationName";
    public static final String IS_START_STATION = "IS_START_STATION";
    public static final String IS_FIRST_OPEN_DETAIL = "isFirstOpenDetail";

    public static final String PASS_LINES = "passLines";

    public static final int LINE_TYPE_WALK = 2;

    public static final String REPLACE_CITY_SEARCH_KEYWORD = "ReplaceCitySearchKeyword";
    public static final String REPLACE_STATION_SEARCH_KEYWORD = "ReplaceStationSearchKeyword";


    public static final int START_ACTIVITY_REQUEST_CODE_CHOOSE_CITY = 0x0a;

    public static final String SHOW_UPDATE_DIALOG = "showUpdateDialog6.25";
    public static final String MOBILE_NETWORK_UPDATE = "MOBILE_NETWORK_UPDATE";

    public static final String PERSONALIZED = "AD_PERSONALIZED";

    public static final String ACTION_SET_STATION = "setStation";

    public static final String FEEDBACK = "Feedback";

    public static final String FEEDBACK_DIALOG = "FeedbackDialog";
    public static final String FEEDBACK_DIALOG_NO_LONGER_REMIND = "TransferFeedbackDialogNoLongerRemind";

    public static final String HOME_MESSAGE_NOTIFY = "HOME_MESSAGE_NOTIFY";

    /**
     * Action broadcast by the settings link in DataUpdateAlertDialog.
     */
    public static final String ACTION_NOTIFY_SETTING = "actionNotifySetting";

    public static final String ACTION_CHANGE_CITY = "actionChangeCity";

    /**
     * Returns an absolute path that ends in a slash, so a file name can be appended directly; it
     * needs shared storage, since getExternalFilesDir returns null otherwise and the chained call
     * then throws a NullPointerException.
     */
    public static String getAppDataPath(Context context) {
        return context.getExternalFilesDir(null).getAbsolutePath() + "/Metro/";
    }

    /**
     * Same base directory and trailing slash as getAppDataPath, but under a different folder name.
     */
    public static String getAppOldDataPath(Context context) {
        return context.getExternalFilesDir(null).getAbsolutePath() + "/8684MetroNew/";
    }
}
