/*
 * Lets the user pick a city from a list loaded from the server, or from a serialized cache when
 * offline, filter it by typed text, jump by initial letter, and make sure the chosen city's data
 * package is on disk before returning it through setResult. Each list load fills cityList and the
 * adapter, then starts one update check per city that already has a local package directory; the
 * replies mark cities with a pending Update and redraw the list once all have answered. Tapping a
 * city returns it at once, offers an update first, or fetches the full package info and downloads
 * it. One download runs at a time: taskDownload holds it and currentPosition holds its adapter
 * row, -1 meaning idle, and row taps and the back actions show a continue-or-cancel dialog while
 * it runs. Each chosen city is also appended to a JSON list stored under the "CITY" key.
 */
package cn.telrinex.libs.metro.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telrinex.libs.app.common.FileUtils;
import cn.telrinex.libs.app.common.SaveObjectUtils;
import cn.telrinex.libs.app.common.net.SimpleApiCallback;
import cn.telrinex.libs.app.common.net.SimpleDownloadCallback;
import cn.telrinex.libs.app.common.net.Task;
import cn.telrinex.libs.app.ui.BaseActivity;
import cn.telrinex.libs.app.ui.BaseP;
import cn.telrinex.libs.metro.AppAlertDialog;
import cn.telrinex.libs.metro.Constants;
import cn.telrinex.libs.metro.DataUpdateDialog;
import cn.telrinex.libs.metro.MetroMapPrefs;
import cn.telrinex.libs.metro.R;
import cn.telrinex.libs.metro.bean.City;
import cn.zaltador.metro.main.model.Update;
import cn.telrinex.libs.metro.common.AppUtils;
import cn.telrinex.libs.metro.common.CityAdapter;
import cn.telrinex.libs.metro.common.UtilSp;
import cn.telrinex.libs.metro.model.MetroModel;
import cn.telrinex.libs.metro.model.OnlineConfigModule;

import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.othershe.baseadapter.ViewHolder;
import com.othershe.baseadapter.interfaces.OnItemChildClickListener;
import com.othershe.baseadapter.interfaces.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChooseCityActivity extends BaseActivity implements OnItemClickListener<City>, OnItemChildClickListener<City> {

    private ConstraintLayout topLayout;
    private ImageView backIv;
    private SwipeRefreshLayout srl_CityList;
    private RecyclerView rv_CityList;
    CityAdapter cityAdapter;
    private QuickSideBarView qsbv;
    private QuickSideBarTipsView qsbtv;
    private HashMap<String, Integer> letters = new HashMap<>();
    private EditText searchEt;
    private TextView searchTv;
    private LinearLayout noDataLayout;
    private LinearLayout noNetworkLayout;
    private Button refreshBtn;
    /**
     * Shown only while the full-package version lookup in getVersionData is running.
     */
    private LoadingDialog loadingDialog;
    /**
     * Last continue-or-cancel dialog shown; the download's onSuccess checks whether it is visible
     * to decide whether to stay on this screen.
     */
    private AppAlertDialog downloadAlertDialog;
    private MetroModel<BaseP> metroModel;
    /**
     * File key under which the last non-empty server list is serialized and from which the offline
     * fallback reads it.
     */
    private static final String CITY_LIST = "cityList";
    private Gson gson = new Gson();
    /**
     * Full unfiltered list; search results are built from it as separate lists, so adapter rows
     * line up with it only outside a search.
     */
    private ArrayList<City> cityList = new ArrayList<>();

    /**
     * Its pattern is set to "0.0" right before each use, to print package sizes in megabytes.
     */
    DecimalFormat decimalFormat = new DecimalFormat();
    /**
     * Replies received in the current round of update checks; reset by stopCheckUpdate.
     */
    int count = 0;
    /**
     * Pending update-check tasks of the current round, kept so a new round, a reload or onDestroy
     * can cancel them.
     */
    private List<Task> taskList = new ArrayList<>();
    /**
     * Adapter row of the running download, or -1 when none; set in the download's onStart and
     * reset on cancel, failure or stopCheckUpdate.
     */
    int currentPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar becomes transparent with dark icons, which is why setTopPadding later
        // pushes the top bar down by the bar's height.
        BarUtils.transparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_choose_city);

        topLayout = findViewById(R.id.topLayout);
        backIv = findViewById(R.id.backIv);
        refreshBtn = findViewById(R.id.btn_refresh);
        srl_CityList = findViewById(R.id.srl_CityList);
        rv_CityList = findViewById(R.id.rv_CityList);
        ((SimpleItemAnimator) Objects.requireNonNull(rv_CityList.getItemAnimator())).setSupportsChangeAnimations(false);
        qsbv = findViewById(R.id.qsbv);
        qsbtv = findViewById(R.id.qsbtv);
        searchEt = findViewById(R.id.searchEt);
        searchTv = findViewById(R.id.searchTv);
        noDataLayout = findViewById(R.id.noDataLayout);
        noNetworkLayout = findViewById(R.id.noNetworkLayout);

        // Must exist before init, which ends by calling getCityList.
        metroModel = new MetroModel<>(activity, null);
        init();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTopPadding(topLayout);
        backIv.setOnClickListener(v -> {
            // With no saved city and no download running, the user is asked whether to quit; only
            // the confirm button finishes the activity.
            if (MetroMapPrefs.getECity().isEmpty() && currentPosition == -1) {
                new AppAlertDialog.Builder().setTitle("退出应用？").setCancelStr("取消").setConfirmStr("退出")
                        .setListener(new AppAlertDialog.DialogListener() {
                            @Override
                            public void onClick(Boolean isConfirm) {
                                if (isConfirm) {
                                    finish();
                                }
                            }

                            @Override
                            public void onClose() {

                            }
                        }).builder().show(getSupportFragmentManager(), "");
            } else {
                // A running download is never dropped by the back icon without asking: confirm
                // keeps it going, cancel aborts it and stays on this screen.
                if (currentPosition != -1) {
                    MobclickAgent.onEvent(activity, "clickv632");
                    downloadAlertDialog = new AppAlertDialog.Builder().setTitle("城市地铁数据包下载中，取消下载将不保留进度？").setCancelStr("取消下载").setConfirmStr("继续下载")
                            .setListener(new AppAlertDialog.DialogListener() {
                                @Override
                                public void onClick(Boolean isConfirm) {

                                    if (isConfirm) {
                                        MobclickAgent.onEvent(activity, "clickv634");
                                        showToast("继续下载");
                                    } else {
                                        MobclickAgent.onEvent(activity, "clickv633");
                                        showToast("已取消下载");
                                        if (currentPosition != -1) {
                                            // Cancelling the task, zeroing the row's progress and
                                            // resetting currentPosition together return the screen
                                            // to idle; only that row is redrawn.
                                            taskDownload.cancel(true);
                                            cityAdapter.getData().get(currentPosition).setDownloadProgress(0);
                                            cityAdapter.notifyItemChanged(currentPosition);
                                            currentPosition = -1;
                                        }
                                    }
                                }

                                @Override
                                public void onClose() {

                                }
                            })
                            .builder();
                    downloadAlertDialog.show(getSupportFragmentManager(), "");
                } else {
                    finish();
                }
            }
        });

        // Only retries while online; getCityList itself also switches the no-network view.
        refreshBtn.setOnClickListener(v -> {
            if (NetworkUtils.isConnected()) {
                getCityList();
            } else {
                showToast("请检查网络后再试");
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initSearch() {
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            // Only the key-up of Enter is consumed, hiding the keyboard; IME actions arrive with a
            // null event and fall through.
            if (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
                hideSoftInput();
                return true;
            }
            return false;
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Pull-to-refresh is allowed only while the search box is empty, so a reload
                // cannot replace filtered results during typing.
                srl_CityList.setEnabled(s.length() == 0);
                // Clearing the text leaves search mode and restores the full list; the following
                // searchCity with an empty string repeats that and also shows the list and hides
                // the empty view.
                if (s.length() == 0) {
                    noDataLayout.setVisibility(View.GONE);
                    cityAdapter.setSearch(false);
                    cityAdapter.setNewData(cityList);
                    searchCity(searchEt.getText().toString().trim());
                } else {
                    // The search flag also makes the side-bar index include row 0.
                    cityAdapter.setSearch(true);
                    searchCity(searchEt.getText().toString().trim());
                }
            }
        });
        searchTv.setOnClickListener(v -> {
            searchCity(searchEt.getText().toString().trim());
        });

        rv_CityList.setOnTouchListener((v, event) -> {
            // Any touch on the list hides the keyboard; returning false lets the list still scroll
            // and handle taps.
            hideSoftInput();
            return false;
        });
    }

    private void searchCity(String input) {
        if (TextUtils.isEmpty(input)) {
            rv_CityList.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            cityAdapter.setNewData(cityList);
        } else {
            List<City> searchList = new ArrayList<>();
            // Match by pinyin prefix first, then by Chinese name
            Pattern p = Pattern.compile("^(" + Pattern.quote(input.toLowerCase()) + ")\\S*");
            for (City c : cityList) {
                Matcher m = p.matcher(c.getEcity());
                if (m.matches()) {
                    searchList.add(c);
                }
            }
            for (City c : cityList) {
                // Name matching uses the trimmed input with its case kept; contains() on the
                // result list, which relies on City equality, skips cities already found by the
                // prefix pass.
                if (c.getCity().contains(input) && !searchList.contains(c)) {
                    searchList.add(c);
                }
            }
            if (searchList.isEmpty()) {
                // Retry with the configured keywords stripped from the input
                String replaceRegex = (String) OnlineConfigModule.getOnlineConfig(ChooseCityActivity.this, "ReplaceCitySearchKeyword", "");
                if (!replaceRegex.isEmpty()) {
                    int i = 0;
                    // The config value is a comma-separated list, and each entry is removed from
                    // the input in turn; for example entries "市,地铁" turn "杭州地铁" into "杭州". If
                    // stripping leaves an empty string, the empty prefix and contains("") accept
                    // every city whose ecity has no space. A missing config value defaults to the
                    // empty string, which skips this retry.
                    List<String> replaces = Arrays.asList(replaceRegex.split(","));
                    String text = input;
                    while (i < replaces.size()) {
                        text = text.replace(replaces.get(i), "");
                        i++;
                    }
                    Pattern replacedPattern = Pattern.compile("^(" + Pattern.quote(text.toLowerCase()) + ")\\S*");
                    for (City c : cityList) {
                        Matcher m = replacedPattern.matcher(c.getEcity());
                        if (m.matches()) {
                            searchList.add(c);
                        }
                    }
                    for (City c : cityList) {
                        if (c.getCity().contains(text) && !searchList.contains(c)) {
                            searchList.add(c);
                        }
                    }
                }
            }
            // Any match shows the results; none clears the adapter and swaps the list for the
            // empty view.
            if (searchList.size() > 0) {
                noDataLayout.setVisibility(View.GONE);
                rv_CityList.setVisibility(View.VISIBLE);
                cityAdapter.setNewData(searchList);
            } else {
                cityAdapter.reset();
                noDataLayout.setVisibility(View.VISIBLE);
                rv_CityList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * On API 23 and above the bar is padded by the status bar's height so it sits below the
     * transparent status bar; older versions get no added padding.
     */
    public void setTopPadding(ViewGroup topLayout) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            topLayout.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        }
    }

    @Override
    protected void init() {
        // The search listeners use cityAdapter, which is created just below; they fire only on
        // user input, after init has returned.
        initToolbar();
        initSearch();

        cityAdapter = new CityAdapter(activity, null, false);
        cityAdapter.setOnItemClickListener(this);
        cityAdapter.setOnItemChildClickListener(R.id.vgDownload, (viewHolder, city, type) -> {
            // Rows with id Integer.MAX_VALUE react to no click at all.
            if (city.getId() == Integer.MAX_VALUE) {
                return;
            }
            // The download area acts only while a download is running, by showing the
            // continue-or-cancel dialog; downloads themselves start from a row tap or the update
            // icon.
            if (currentPosition != -1) {
                MobclickAgent.onEvent(activity, "clickv632");
                downloadAlertDialog = new AppAlertDialog.Builder().setTitle("城市地铁数据包下载中，取消下载将不保留进度？").setCancelStr("取消下载").setConfirmStr("继续下载")
                        .setListener(new AppAlertDialog.DialogListener() {
                            @Override
                            public void onClick(Boolean isConfirm) {

                                if (isConfirm) {
                                    MobclickAgent.onEvent(activity, "clickv634");
                                    showToast("继续下载");
                                } else {
                                    MobclickAgent.onEvent(activity, "clickv633");
                                    showToast("已取消下载");
                                    if (currentPosition != -1) {
                                        taskDownload.cancel(true);
                                        cityAdapter.getData().get(currentPosition).setDownloadProgress(0);
                                        cityAdapter.notifyItemChanged(currentPosition);
                                        currentPosition = -1;
                                    }
                                }
                            }

                            @Override
                            public void onClose() {

                            }
                        })
                        .builder();
                downloadAlertDialog.show(getSupportFragmentManager(), "");
            }
        });
        // The third callback argument is used as the row position for isDownloading and
        // downloadData.
        cityAdapter.setOnItemChildClickListener(R.id.updateIv, (viewHolder, city, type) -> {
            if (city.getId() == Integer.MAX_VALUE) {
                return;
            }
            if (!NetworkUtils.isConnected()) {
                showToast("请检查网络后再试");
                return;
            }
            if (isDownloading(type)) return;
            MobclickAgent.onEvent(getBaseContext(), "clickv520");
            decimalFormat.applyPattern("0.0");
            MobclickAgent.onEvent(activity, "clickv629");
            // The size is shown in megabytes with one decimal using float division, e.g. 1,572,864
            // bytes / 1024 / 1024 gives "1.5M".
            new AppAlertDialog.Builder().setTitle(city.getCity() + "地铁数据包（" + decimalFormat.format((float) city.getUpdate().getSize() / 1024 / 1024) + "M）有更新，是否立即更新？").setCancelStr("直接进入")
                    .setShowClose(true).setContentGravity(Gravity.LEFT).setConfirmStr("立即更新").setListener(new AppAlertDialog.DialogListener() {
                @Override
                public void onClick(Boolean isConfirm) {
                    if (isConfirm) {
                        MobclickAgent.onEvent(activity, "clickv631");
                        // Confirm downloads the update with needTypeUpdate true, which skips the
                        // fresh-download event; the other button records the city and returns it
                        // without updating.
                        downloadData(city, type, true);
                    } else {
                        MobclickAgent.onEvent(activity, "clickv630");
                        updateSelectRecord(city);
                        Intent intent = new Intent();
                        intent.putExtra("intent_data_city", city);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }

                @Override
                public void onClose() {

                }
            }).builder().show(getSupportFragmentManager(), "");
        });

        rv_CityList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rv_CityList.setAdapter(cityAdapter);

        srl_CityList.setColorSchemeResources(R.color.mvColorAccent);
        srl_CityList.setOnRefreshListener(() -> getCityList());

        qsbv.setOnQuickSideBarTouchListener(new OnQuickSideBarTouchListener() {
            @Override
            public void onLetterChanged(String letter, int position, float y) {
                qsbtv.setText(letter, position, y);
                // letters maps the lowercase first letter of ecity to its first row in the list
                // as shown now, after searches and refreshes. Outside a search, row 0 (the current
                // city or its placeholder) is left out.
                letters.clear();
                // The loop runs downward so a lower index overwrites a higher one: with rows 3
                // "anshan" and 5 "anqing", "a" is first put as 5, then as 3.
                for (int i = cityAdapter.getData().size() - 1; i >= (cityAdapter.isSearch() ? 0 : 1); i--) {
                    letters.put(cityAdapter.getData().get(i).getEcity().substring(0, 1).toLowerCase(), i);
                }
                // Letters with no city are ignored; a match scrolls that row to the very top,
                // offset 0.
                if (letters.containsKey(letter.toLowerCase())) {
                    ((LinearLayoutManager) rv_CityList.getLayoutManager()).scrollToPositionWithOffset(letters.get(letter.toLowerCase()), 0);
                }
            }

            @Override
            public void onLetterTouching(boolean touching) {
                // The tip bubble shows only while a finger is on the side bar.
                qsbtv.setVisibility(touching ? View.VISIBLE : View.INVISIBLE);
            }
        });

        getCityList();
    }

    @Override
    public void onBackPressed() {
        // With no saved city the back key always asks whether to quit, even during a download;
        // otherwise it goes through only when isDownloading() reports nothing running, and its
        // dialog decides about leaving.
        if (TextUtils.isEmpty(MetroMapPrefs.getECity())) {
            new AppAlertDialog.Builder().setTitle("退出应用？").setCancelStr("取消").setConfirmStr("退出")
                    .setListener(new AppAlertDialog.DialogListener() {
                        @Override
                        public void onClick(Boolean isConfirm) {
                            if (isConfirm) {
                                finish();
                            }
                        }

                        @Override
                        public void onClose() {

                        }
                    }).builder().show(getSupportFragmentManager(), "");
        } else {
            if (!isDownloading()) {
                super.onBackPressed();
            }
        }
    }

    /**
     * Child clicks go to the per-view listeners registered in init, so this required override has
     * an empty body.
     */
    @Override
    public void onItemChildClick(ViewHolder viewHolder, City city, int t) {

    }

    private void getCityList() {
        // Offline: show the no-network view, stop the spinner and try the cache, which hides that
        // view again when it holds a list.
        if (!AppUtils.isNetworkConnected(this)) {
            noNetworkLayout.setVisibility(View.VISIBLE);

            srl_CityList.setRefreshing(false);
            getCityListCache();
            return;
        } else {
            noNetworkLayout.setVisibility(View.GONE);
        }
        metroModel.listCitys(new SimpleApiCallback<ArrayList<City>>(this) {

            @Override
            public void onStart() {
                // A new load first cancels the running update checks and, through stopCheckUpdate,
                // any download, and clears the letter index.
                stopCheckUpdate();
                srl_CityList.setRefreshing(true);
                letters.clear();
            }

            @Override
            public void onFinish() {
                srl_CityList.setRefreshing(false);
            }

            @Override
            public boolean onApiFailure(String code, String msg) {
                // The cached list is shown before the base class handles the error.
                getCityListCache();
                return super.onApiFailure(code, msg);
            }

            @Override
            public void onSuccess(ArrayList<City> cities) {
                // An empty reply still replaces the list on screen but leaves the cache alone, so
                // the offline fallback keeps the last non-empty list.
                if (!cities.isEmpty()) {
                    SaveObjectUtils.saveObjectToFile(getApplicationContext(), CITY_LIST, cities);
                }
                cityList.clear();
                cityList.addAll(cities);
                cityAdapter.setNewData(cities);

                // Update checks iterate cityList, so they start only after it holds the new list.
                getCheckAllCityDBUpdate();
                // The dialog is shown at most once per time the flag is set to true: the flag is
                // cleared before showing, and a missing flag counts as false.
                if (SPUtils.getInstance().getBoolean("showUpdateDialog6.25", false)) {
                    SPUtils.getInstance().put("showUpdateDialog6.25", false);
                    DataUpdateDialog dialog = new DataUpdateDialog();
                    dialog.show(activity, "");
                }
            }
        });
    }

    private void getCityListCache() {
        // A missing or empty cache changes nothing and leaves the views as the caller set them.
        ArrayList<City> cities = (ArrayList<City>) SaveObjectUtils.getObjectFromFile(getApplicationContext(), CITY_LIST);
        if (cities != null && !cities.isEmpty()) {
            noNetworkLayout.setVisibility(View.GONE);
            cityList.clear();
            cityList.addAll(cities);
            cityAdapter.setNewData(cities);

            // Update checks need the network, so they start only while online.
            if (AppUtils.isNetworkConnected(this)) {
                getCheckAllCityDBUpdate();
            }
        }
    }

    /**
     * Finds a city's local package under the app data path plus "data", where each version lives
     * in a directory named ecity, underscore, number. Returns null when nothing usable exists,
     * otherwise three strings: [0] the path of the file whose name contains the version marker,
     * [1] the path of the file named exactly like its directory, [2] the version number. As a side
     * effect, deletes every other directory of that city.
     */
    private String[] findMapAndDataPath(String ecity) {
        String appPath = Constants.getAppDataPath(this);
        String dataPath = appPath + "data";
        File cityDataDirPath = new File(dataPath);
        if (!cityDataDirPath.exists()) {
            return null;
        }

        List<File> cityDataDirs = new ArrayList<>();
        File[] dirs = cityDataDirPath.listFiles();
        if (dirs != null) {
            for (File d : dirs) {
                // Matching uses the part before the first underscore, so "foo_3" belongs to ecity
                // "foo" but not to "fo".
                if (d.isDirectory() && d.getName().split("_")[0].equals(ecity)) {
                    cityDataDirs.add(d);
                }
            }
        }
        if (cityDataDirs.isEmpty()) {
            return null;
        }

        // Keep only the newest version directory, delete the others
        long max = 0L;
        File cityMapPath = null;
        for (File f : cityDataDirs) {
            // The text after the first underscore is parsed as a long, and a name with no
            // underscore counts as 0. Only a strictly greater suffix wins, so with "x_3" and "x_5"
            // in either listing order x_5 stays and x_3 is deleted; of equal suffixes the first
            // seen stays; a suffix of 0 or below is always deleted.
            long tag = f.getName().indexOf("_") != -1 ? Long.valueOf(f.getName().substring(f.getName().indexOf("_") + 1)) : 0L;
            if (tag > max) {
                if (cityMapPath != null) {
                    FileUtils.deleteRecursive(cityMapPath);
                }
                cityMapPath = f;
                max = tag;
            } else {
                FileUtils.deleteRecursive(f);
            }
        }
        // Null here means no directory had a positive suffix, and every directory of the city has
        // been deleted.
        if (cityMapPath == null) {
            return null;
        }
        String[] result = new String[3];
        // Because only a positive suffix can win, this is always a positive number.
        result[2] = String.valueOf(max);

        File[] files = cityMapPath.listFiles();
        // Arrays.asList is backed by the array, so sorting the list reorders files itself:
        // directories first, then by name.
        List<File> rewriteFiles = Arrays.asList(files);
        Collections.sort(rewriteFiles, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                if (o1.isDirectory() && o2.isFile())
                    return -1;
                if (o1.isFile() && o2.isDirectory())
                    return 1;
                return o1.getName().compareTo(o2.getName());
            }
        });

        // "version2" is the marker when no entry name contains "version"; otherwise the last such
        // name in sorted order is the marker.
        String version = "version2";
        for (File f : files) {
            if (f.getName().contains("version")) {
                version = f.getName();
            }
        }
        for (File f : files) {
            if (f.isFile()) {
                // With several files containing the marker, the last one in sorted order wins; the
                // second check needs, for example, a file "x_5" inside directory "x_5".
                if (f.getName().contains(version)) {
                    result[0] = f.getAbsolutePath();
                }
                if (TextUtils.equals(f.getName(), cityMapPath.getName())) {
                    result[1] = f.getAbsolutePath();
                }
            }
        }
        // The package counts as present only when both files exist.
        if (TextUtils.isEmpty(result[0]) || TextUtils.isEmpty(result[1])) {
            return null;
        }

        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen cancels pending update checks and any running download.
        stopCheckUpdate();
    }

    private void stopCheckUpdate() {
        // Exceptions raised while cancelling are printed and ignored, so callers always carry on;
        // the downloading row's progress is not reset here.
        try {
            if (taskDownload != null) {
                taskDownload.cancel(true);
                currentPosition = -1;
            }
            count = 0;
            for (int i = 0, n = taskList.size(); i < n; i++) {
                taskList.get(i).cancel(true);
            }
            taskList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts one check per city that has a local package, sending its local version; cities
     * without local data start no task and add nothing to the total.
     */
    private void getCheckAllCityDBUpdate() {
        stopCheckUpdate();
        for (int i = 0, n = cityList.size(); i < n; i++) {
            City c = cityList.get(i);
            String[] paths = findMapAndDataPath(c.getEcity());
            if (paths != null && paths.length == 3 && !TextUtils.isEmpty(paths[2])) {
                String version = paths[2];
                Task task = metroModel.checkDBUpdate(c.getEcity(), version, new SimpleApiCallback<Update>() {
                    @Override
                    public void onSuccess(Update entity) {
                        count++;
                        // Only a reply flagged as an update is stored on the city; paths[2] is the
                        // positive version string from findMapAndDataPath.
                        if (entity.isUpdate() && !TextUtils.equals(paths[2], "0")) {
                            for (City data : cityList) {
                                if (data.getEcity().equals(c.getEcity())) {
                                    // c is taken from cityList itself, so indexOf finds its own
                                    // position.
                                    int p = cityList.indexOf(c);
                                    cityList.get(p).setUpdate(entity);
                                    break;
                                }
                            }
                        }
                        // The list is redrawn once, when the reply count reaches the number of
                        // queued tasks; failures count too, so one failed check does not block the
                        // redraw. If no city had local data, no task is queued and no redraw
                        // happens here.
                        if (count >= taskList.size()) {
                            cityAdapter.setNewData(cityList);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        count++;
                        if (count >= taskList.size()) {
                            cityAdapter.setNewData(cityList);
                        }
                    }
                });
                // Tasks are queued after checkDBUpdate returns, and the comparisons above use the
                // queue size at the moment each reply arrives.
                taskList.add(task);
            }
        }
    }

    private void getVersionData(City city, int position) {
        // Version "0" requests the full package for a city with no local data. Success chains
        // straight into the download. On failure, the loading dialog is closed and a toast asks
        // to retry.
        if (!AppUtils.isNetworkConnected(this)) {
            showToast("请检查网络后再试");
            return;
        }
        metroModel.checkDBUpdate(city.getEcity(), "0",
                new SimpleApiCallback<Update>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        loadingDialog = new LoadingDialog();
                        loadingDialog.show(getFragmentManager(), LoadingDialog.class.getSimpleName());
                    }

                    @Override
                    public void onSuccess(Update update) {
                        // downloadData reads the package info from city.getUpdate(), so the
                        // fetched Update must be stored on the city first.
                        city.setUpdate(update);
                        downloadData(city, position, false);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        try {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        super.onFailure(code, msg);
                        showToast("下载失败，请重试");
                    }
                });
    }

    @Override
    public void onItemClick(ViewHolder viewHolder, City city, int position) {
        // Checks run in this order: placeholder rows, cities whose metro is still planned (dt_plan
        // 1, which only shows a toast), a running download, then the local package.
        if (city.getId() == Integer.MAX_VALUE) {
            return;
        }
        if (city.getDt_plan() == 1) {
            showToast("该城市即将开通地铁，敬请期待");
            return;
        }
        if (isDownloading(position)) return;

        String[] paths = findMapAndDataPath(city.getEcity());
        // With a local package, a pending update brings up the update prompt; otherwise the city
        // is recorded and returned at once.
        if (paths != null && paths.length == 3) {
            if (city.getUpdate() != null) {
                decimalFormat.applyPattern("0.0");

                MobclickAgent.onEvent(activity, "clickv629");
                new AppAlertDialog.Builder().setTitle(city.getCity() + "地铁数据包（" + decimalFormat.format((float) city.getUpdate().getSize() / 1024 / 1024) +
                        "M）有更新，是否立即更新？").setCancelStr("直接进入")
                        .setShowClose(true).setContentGravity(Gravity.LEFT).setConfirmStr("立即更新").setListener(new AppAlertDialog.DialogListener() {
                    @Override
                    public void onClick(Boolean isConfirm) {
                        if (isConfirm) {
                            MobclickAgent.onEvent(activity, "clickv631");
                            downloadData(city, position, true);
                        } else {
                            MobclickAgent.onEvent(activity, "clickv630");
                            updateSelectRecord(city);
                            Intent intent = new Intent();
                            intent.putExtra("intent_data_city", city);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }

                    @Override
                    public void onClose() {

                    }
                }).builder().show(getSupportFragmentManager(), "");
            } else {
                MobclickAgent.onEvent(activity, "clickv628");
                updateSelectRecord(city);
                Intent intent = new Intent();
                intent.putExtra("intent_data_city", city);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            // Without a local package, the full package info is fetched and the download follows.
            getVersionData(city, position);
        }
    }

    /**
     * Keeps the JSON list under "CITY" with one entry per ecity, ordered by selection: an entry
     * with the same ecity is removed, and the city is appended with serviceTime set to now, so [a,
     * b, c] becomes [a, c, b] after choosing b. The passed object gets the timestamp too, and
     * callers put that same object into the result intent.
     */
    final void updateSelectRecord(City selectCity) {
        String localData = UtilSp.getData(this, "CITY");
        List<City> cityList = new ArrayList<>();
        if (!TextUtils.isEmpty(localData)) {
            cityList = gson.fromJson(localData, new TypeToken<List<City>>() {
            }.getType());
            for (City c : cityList) {
                if (c.getEcity().equals(selectCity.getEcity())) {
                    cityList.remove(c);
                    // Breaking right after the removal stops the loop before it goes on over the
                    // changed list.
                    break;
                }
            }
        }
        selectCity.setServiceTime(System.currentTimeMillis());
        cityList.add(selectCity);
        UtilSp.save(this, "CITY", gson.toJson(cityList));
    }

    /**
     * Deletes every directory under the data path whose name contains the city's ecity anywhere,
     * so a short ecity also matches longer names that contain it. Only when something was deleted
     * is the stored "CITY" list rewritten; the download flag of matching rows in cityList is then
     * cleared and the whole list redrawn.
     */
    private void deleteCityData(City city) {
        String appPath = Constants.getAppDataPath(this);
        String dataPath = appPath + "data";

        List<File> deleteFiles = new ArrayList<>();
        File cityDataDirPath = new File(dataPath);
        // Without a data directory the method returns at once, leaving the in-memory flags
        // unchanged.
        if (!cityDataDirPath.exists()) {
            return;
        }

        File[] dirs = cityDataDirPath.listFiles();
        if (dirs != null) {
            for (File d : dirs) {
                if (d.getName().contains(city.getEcity())) {
                    deleteFiles.add(d);
                }
            }
        }
        if (!deleteFiles.isEmpty()) {
            for (File f : deleteFiles) {
                FileUtils.deleteRecursive(f);
            }

            String localData = UtilSp.getData(this, "CITY");
            if (!TextUtils.isEmpty(localData)) {
                List<City> cityList = gson.fromJson(localData, new TypeToken<List<City>>() {
                }.getType());
                for (City c : cityList) {
                    if (city.getEcity().equals(c.getEcity())) {
                        cityList.remove(city);
                        break;
                    }
                }
                UtilSp.save(this, "CITY", gson.toJson(cityList));
            }
        }

        for (int i = 0; i < this.cityList.size(); i++) {
            City c = this.cityList.get(i);
            if (c.getEcity().equals(city.getEcity())) {
                c.setDownload(false);
                this.cityList.set(i, c);
            }
        }
        cityAdapter.setNewData(this.cityList);
        cityAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true whenever a download is running: a tap on the downloading row itself is ignored
     * silently, while any other row gets the continue-or-cancel dialog. Returns false only when
     * idle.
     */
    private Boolean isDownloading(int position) {
        if (currentPosition != -1) {
            if (position == currentPosition) {
                return true;
            }
            MobclickAgent.onEvent(activity, "clickv632");
            downloadAlertDialog = new AppAlertDialog.Builder().setTitle("城市地铁数据包下载中，取消下载将不保留进度？").setCancelStr("取消下载").setConfirmStr("继续下载")
                    .setListener(new AppAlertDialog.DialogListener() {
                        @Override
                        public void onClick(Boolean isConfirm) {

                            if (isConfirm) {
                                MobclickAgent.onEvent(activity, "clickv634");
                                showToast("继续下载");
                            } else {
                                MobclickAgent.onEvent(activity, "clickv633");
                                showToast("已取消下载");
                                if (currentPosition != -1) {
                                    taskDownload.cancel(true);
                                    cityAdapter.getData().get(currentPosition).setDownloadProgress(0);
                                    cityAdapter.notifyItemChanged(currentPosition);
                                    currentPosition = -1;
                                }
                            }
                        }

                        @Override
                        public void onClose() {

                        }
                    })
                    .builder();
            downloadAlertDialog.show(getSupportFragmentManager(), "");
            return true;
        }
        return false;
    }

    /**
     * Variant for the back key: choosing to cancel aborts the download and also closes the screen,
     * while continuing keeps the user here.
     */
    private Boolean isDownloading() {
        if (currentPosition != -1) {
            MobclickAgent.onEvent(activity, "clickv632");
            downloadAlertDialog = new AppAlertDialog.Builder().setTitle("城市地铁数据包下载中，取消下载将不保留进度？").setCancelStr("取消下载").setConfirmStr("继续下载")
                    .setListener(new AppAlertDialog.DialogListener() {
                        @Override
                        public void onClick(Boolean isConfirm) {

                            if (isConfirm) {
                                MobclickAgent.onEvent(activity, "clickv634");
                                showToast("继续下载");
                            } else {
                                MobclickAgent.onEvent(activity, "clickv633");
                                showToast("已取消下载");
                                if (currentPosition != -1) {
                                    taskDownload.cancel(true);
                                    cityAdapter.getData().get(currentPosition).setDownloadProgress(0);
                                    cityAdapter.notifyItemChanged(currentPosition);
                                    currentPosition = -1;
                                    finish();
                                } else {
                                    finish();
                                }
                            }
                        }

                        @Override
                        public void onClose() {

                        }
                    })
                    .builder();
            downloadAlertDialog.show(getSupportFragmentManager(), "");
            return true;
        }
        return false;
    }

    /**
     * Handle of the most recent package download, used to cancel it.
     */
    Task taskDownload;

    /**
     * needTypeUpdate is true for updates to an existing package and false for first downloads,
     * which alone send the fresh-download analytics event. Each callback uses the position passed
     * in here to reach its row.
     */
    final void downloadData(City city, int position, boolean needTypeUpdate) {
        if (!needTypeUpdate) {
            MobclickAgent.onEvent(activity, "clickv627");
        }
        taskDownload = metroModel.downloadDataPackage(city.getUpdate(), new SimpleDownloadCallback<Update>(city.getUpdate(), null) {
            @Override
            public void onStart(Update update) {
                super.onStart(update);
                currentPosition = position;
                // Setting progress to 1 before any bytes arrive makes the row show its progress
                // state at once.
                cityAdapter.getData().get(position).setDownloadProgress(1);
                cityAdapter.notifyItemChanged(position);
            }

            @Override
            public void onProgress(Update update, long current, long total) {
                super.onProgress(update, current, total);
                // Integer percent: 512 of 2048 bytes gives 51200 / 2048 = 25. Values below 1 are
                // skipped, and so are late callbacks after a cancel has reset currentPosition to
                // -1.
                long p = (current * 100) / total;
                if (p >= 1 && currentPosition != -1) {
                    cityAdapter.getData().get(position).setDownloadProgress((long) p);
                    cityAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onFinish(Update update) {
                super.onFinish(update);
                try {
                    // Every finished download zeroes the row's progress; errors from a row that no
                    // longer exists are printed and ignored.
                    cityAdapter.getData().get(position).setDownloadProgress(0);
                    cityAdapter.notifyItemChanged(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(Update update, File file) {
                if (file != null) {
                    // If the continue-or-cancel dialog is up when the file arrives, the screen
                    // stays: the download state is cleared, the pending update is removed from
                    // cities with the same display name, and the list is redrawn. Otherwise the
                    // city is recorded and returned together with the Update, and the screen
                    // closes.
                    if (downloadAlertDialog != null && downloadAlertDialog.isVisible()) {
                        currentPosition = -1;
                        cityAdapter.getData().get(position).setDownloadProgress(0);
                        for (int i = 0; i < cityList.size(); i++) {
                            City data = cityList.get(i);
                            if (data.getCity().equals(cityAdapter.getData().get(position).getCity())) {
                                data.setUpdate(null);
                                cityList.set(i, data);
                            }
                        }
                        cityAdapter.setNewData(cityList);
                        return;
                    }
                    ToastUtils.showShort(city.getCity() + "地铁数据包下载完成");
                    updateSelectRecord(city);
                    Intent intent = new Intent();
                    intent.putExtra("intent_data_city", city);
                    intent.putExtra("intent_data_city_update", update);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Update update, File file) {
                super.onFailure(update, file);
                try {
                    // Failure returns the screen to idle so another download can start, and asks
                    // the user to retry.
                    currentPosition = -1;
                    cityAdapter.getData().get(position).setDownloadProgress(0);
                    cityAdapter.notifyItemChanged(position);
                    ToastUtils.showShort("下载失败，请重试");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel(Update update) {
                super.onCancel(update);
            }
        });
    }
}
