package cn.telrinex.libs.metro.net;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import cn.telrinex.libs.app.common.net.BaseApi;
import cn.telrinex.libs.app.common.net.MyAsyncHttpClient;
import cn.telrinex.libs.app.common.net.SimpleApiCallback;
import cn.telrinex.libs.app.common.net.SimpleDownloadCallback;
import cn.telrinex.libs.app.common.net.Task;
import cn.telrinex.libs.metro.MetroMapPrefs;
import cn.telrinex.libs.metro.bean.TransferData;
import cn.zaltador.metro.main.common.net.ApiModule;

/**
 * The metro server's calls, each answering its raw text to the callback (the models parse it). The
 * addresses and parameters are those of the Kotlin app's ApiService / ApiModule.
 */
public class MetroApi extends BaseApi {
    private static final String WAP = "https://update4.transit-app.example/wap.php";
    private static final String UPDATE = "https://update4.metro-app.example/";
    private static final String FEEDBACK = "https://feedback.metro-app.example/api/api.php";
    private static final String UA = "Android v6.4.0";

    private static final MetroApi INSTANCE = new MetroApi();

    public static MetroApi getInstance() {
        return INSTANCE;
    }

    private MetroApi() {
    }

    /**
     * The city list: a JSON array of cities.
     */
    public Task listCities(Context context, SimpleApiCallback<String> callback) {
        return MyAsyncHttpClient.get(context, UPDATE + "api.php?do=cityinfo", null, callback);
    }

    /**
     * The city's data package against the local version dbVersion ("0": none): {ver, update, url,
     * size}.
     */
    public Task checkDBUpdate(Context context, String ecity, String dbVersion, SimpleApiCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("city", ecity);
        params.put("dbver", dbVersion);
        return MyAsyncHttpClient.get(context, UPDATE + "checkupdate6.php", params, callback);
    }

    public <T> Task download(Context context, String url, File saveDir, SimpleDownloadCallback<T> callback) {
        return MyAsyncHttpClient.download(context, url, saveDir, callback);
    }

    public Task requestOnlineConfig(Context context, SimpleApiCallback<String> callback) {
        return MyAsyncHttpClient.get(context, UPDATE + "app_params.php", null, callback);
    }

    /**
     * A report on a transfer: its station (stationId), lines, walking time and remark.
     */
    public Task correctTransfer(Context context, String ecity, TransferData transfer, String stationId,
                                SimpleApiCallback<String> callback) {
        Map<String, String> params = wap("huancheng_jiucuo_manage", ecity);
        params.put("stationId", stationId);
        params.put("station", transfer.getTransferStation() == null ? "" : transfer.getTransferStation().getcName());
        if (transfer.getStartLine() != null) {
            params.put("lineId1", String.valueOf(transfer.getStartLine().getId()));
            params.put("line1", transfer.getStartLine().getName());
        }
        if (transfer.getEndLine() != null) {
            params.put("lineId2", String.valueOf(transfer.getEndLine().getId()));
            params.put("line2", transfer.getEndLine().getName());
        }
        params.put("time", String.valueOf(transfer.getTransferTime()));
        params.put("remark", transfer.getRemark());
        if (transfer.getPreStation() != null) {
            params.put("prestationid", String.valueOf(transfer.getPreStation().getId()));
        }
        if (transfer.getNextStation() != null) {
            params.put("nextstationid", String.valueOf(transfer.getNextStation().getId()));
        }
        return MyAsyncHttpClient.post(context, WAP, params, callback);
    }

    /**
     * A report on a station's exits: exits is the whole corrected list as text.
     */
    public Task correctStation(Context context, String ecity, String stationName, String exits, String contact,
                               SimpleApiCallback<String> callback) {
        Map<String, String> params = wap("zhan_jiucuo_manage", ecity);
        params.put("name", stationName);
        params.put("exits", exits);
        params.put("contact", contact);
        return MyAsyncHttpClient.post(context, WAP, params, callback);
    }

    public Task correctFacility(Context context, String ecity, String stationName, String data, String contact,
                                SimpleApiCallback<String> callback) {
        Map<String, String> params = wap("zhan_jiucuo_facility_manage", ecity);
        params.put("zhan", stationName);
        params.put("jc_data", data);
        params.put("contact", contact);
        return MyAsyncHttpClient.post(context, WAP, params, callback);
    }

    /**
     * A report on the fare between two stations.
     */
    public Task correctTicket(Context context, String ecity, float price, String startStationName,
                              String endStationName, String contact, SimpleApiCallback<String> callback) {
        Map<String, String> params = wap("p_jiucuo_manage", ecity);
        params.put("p", String.valueOf(price));
        params.put("q", startStationName);
        params.put("q1", endStationName);
        params.put("contact", contact);
        return MyAsyncHttpClient.post(context, WAP, params, callback);
    }

    /**
     * A station's details: facilities, exits, plan and info.
     */
    public Task getStationFacility(Context context, String ecity, String stationName, SimpleApiCallback<String> callback) {
        Map<String, String> params = wap("facility_list", ecity);
        params.put("zhan", stationName);
        return MyAsyncHttpClient.post(context, WAP, params, callback);
    }

    /**
     * The stations (comma-separated names; all when empty) that have the facility facilityId.
     */
    public Task getFacilityStation(Context context, String ecity, String stationNames, String facilityId,
                                   SimpleApiCallback<String> callback) {
        Map<String, String> params = wap("facility_info", ecity);
        params.put("facility_id", facilityId);
        if (stationNames != null && !stationNames.isEmpty()) {
            params.put("zhans", stationNames);
        }
        return MyAsyncHttpClient.post(context, WAP, params, callback);
    }

    /**
     * The home strip's messages, page (from 1) of size.
     */
    public Task getMessageList(Context context, String ecity, String ccity, int page, int size,
                               SimpleApiCallback<String> callback) {
        return messages(context, "artilce_list_dt", ecity, ccity, page, size, callback);
    }

    /**
     * Every published message, page (from 1) of size.
     */
    public Task getMessageListNew(Context context, String ecity, String ccity, int page, int size,
                                  SimpleApiCallback<String> callback) {
        return messages(context, "artilce_list_dt_new", ecity, ccity, page, size, callback);
    }

    private Task messages(Context context, String act, String ecity, String ccity, int page, int size,
                          SimpleApiCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("act", act);
        params.put("ecity", ecity);
        params.put("city", ccity);
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        params.put("ua", UA);
        return MyAsyncHttpClient.post(context, WAP, params, callback);
    }

    /**
     * Counts one view of the message id.
     */
    public Task messageStatistics(Context context, String ecity, String id, SimpleApiCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "artilce_dt_tj");
        params.put("ecity", ecity);
        params.put("id", id);
        params.put("ua", UA);
        return MyAsyncHttpClient.post(context, WAP, params, callback);
    }

    /**
     * The notices of the stations (comma-separated names).
     */
    public Task getStationRemarkList(Context context, String ecity, String ccity, String stations,
                                     SimpleApiCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "station_info");
        params.put("city", ccity);
        params.put("ecity", ecity);
        params.put("station", stations);
        params.put("ua", UA);
        return MyAsyncHttpClient.post(context, WAP, params, callback);
    }

    /**
     * The notices of the lines (comma-separated names).
     */
    public Task getLineRemarkList(Context context, String ecity, String lines, SimpleApiCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "station_info");
        params.put("ecity", ecity);
        params.put("lines", lines);
        params.put("ua", UA);
        return MyAsyncHttpClient.post(context, WAP, params, callback);
    }

    /**
     * The planning map of the current city: {pic}.
     */
    public Task getPlanningMap(Context context, SimpleApiCallback<String> callback) {
        Map<String, String> params = wap("get_plan_pic", MetroMapPrefs.getECity());
        params.put("city", MetroMapPrefs.getCCity());
        return MyAsyncHttpClient.post(context, WAP, params, callback);
    }

    /**
     * The feedback form of a place: {info: type, title, content, options}.
     */
    public Task feedbackConfig(Context context, String placeId, SimpleApiCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("place_id", placeId);
        return MyAsyncHttpClient.post(context, FEEDBACK + "?do=feed_detail", params, callback);
    }

    /**
     * Tells the feedback server that the form of a place was shown (the Kotlin app has no such
     * call; the answer is not used).
     */
    public Task addFeedbackEvent(Context context, String placeId, SimpleApiCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("place_id", placeId);
        return MyAsyncHttpClient.post(context, FEEDBACK + "?do=feed_event", params, callback);
    }

    /**
     * A filled-in feedback form: place_id, version, option, area.
     */
    public Task addFeedback(Context context, Map<String, String> feedback, SimpleApiCallback<String> callback) {
        return MyAsyncHttpClient.post(context, FEEDBACK + "?do=feed_add", feedback, callback);
    }

    /**
     * The parameters every call to wap.php of the station data sends.
     */
    private static Map<String, String> wap(String act, String ecity) {
        Map<String, String> params = new HashMap<>();
        params.put("sid", ApiModule.SID);
        params.put("act", act);
        params.put("ecity", ecity);
        params.put("ua", UA);
        return params;
    }
}
