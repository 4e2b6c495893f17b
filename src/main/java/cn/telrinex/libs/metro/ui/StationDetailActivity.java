/*
 * Shows the detail screen for one station. The station arrives as a serialized extra or from saved
 * state, and every query here is keyed by its name. onCreate binds the views, resolves the
 * station, then calls init. init reads train times per line and direction and the exit list
 * synchronously from MetroDB. It also wires the correct-exits button, which passes the station and
 * exits to CorrectStationExitsActivity. It asks the presenter for a banner ad and shows an image
 * ad whose picture and link come from online config.
 */
package cn.telrinex.libs.metro.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.telrinex.libs.app.ui.BaseActivity;
import cn.telrinex.libs.metro.R;
import cn.telrinex.libs.metro.bean.ExitInfo;
import cn.telrinex.libs.metro.bean.StationFacility;
import cn.zaltador.metro.metroview.model.Line;
import cn.telrinex.libs.metro.bean.LineStation;
import cn.zaltador.metro.metroview.model.Station;
import cn.zaltador.metro.main.common.WebManager;
import cn.telrinex.libs.metro.db.MetroDB;
import cn.telrinex.libs.metro.model.OnlineConfigModule;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class StationDetailActivity extends BaseActivity implements StationDetailActivityV {
    /**
     * Created with this activity as its view; init uses it to fill the banner ad container.
     */
    private StationDetailActivityP presenter;

    private Toolbar toolbar;
    private CardView cv_StationTime;
    private TextView tv_StationTime;

    private SimpleDraweeView sdv_AD;
    private CardView cv_ExitInfo;
    private TextView tv_ExitInfo;
    private ImageButton btn_CorrectExits;

    private ViewGroup layout_AdContainer;

    /**
     * Set from the "intent_data_station" key of the intent or of the saved state; null when
     * neither holds it, which hides the time card.
     */
    private Station station;
    /**
     * Filled by queryExitInfo; it stays null if there is no station or the database file is not
     * found, and that keeps the exit card hidden.
     */
    private ArrayList<ExitInfo> exitInfoArrayList;
    private ArrayList<Line> lineArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_detail);

        presenter = new StationDetailActivityP(activity, this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        cv_StationTime = (CardView) findViewById(R.id.cv_StationTime);
        tv_StationTime = (TextView) findViewById(R.id.tv_StationTime);

        sdv_AD = (SimpleDraweeView) findViewById(R.id.sdv_AD);

        cv_ExitInfo = (CardView) findViewById(R.id.cv_ExitInfo);
        tv_ExitInfo = (TextView) findViewById(R.id.tv_ExitInfo);
        btn_CorrectExits = (ImageButton) findViewById(R.id.btn_CorrectExits);

        layout_AdContainer = (ViewGroup) findViewById(R.id.layout_AdContainer);

        // On first launch the station comes from the intent; after recreation it comes from the
        // bundle written in onSaveInstanceState.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null && intent.hasExtra("intent_data_station")) {
                station = (Station) intent.getSerializableExtra("intent_data_station");
            }
        } else {
            if (savedInstanceState.containsKey("intent_data_station")) {
                station = (Station) savedInstanceState.getSerializable("intent_data_station");
            }
        }

        // Runs only after station is resolved, because the toolbar title and all queries in init
        // depend on it.
        init();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate and onRestoreInstanceState read back.
        outState.putSerializable("intent_data_station", station);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate has already built the UI from the same saved value, so here it only
        // re-sets the field.
        if (savedInstanceState != null && savedInstanceState.containsKey("intent_data_station")) {
            station = (Station) savedInstanceState.getSerializable("intent_data_station");
        }
    }

    @Override
    protected void init() {
        initToolbar();

        // setUpTimeUI appends to the text view, so it runs once per view instance; with no station
        // the time card stays hidden.
        if (station != null) {
            setUpTimeUI();
            cv_StationTime.setVisibility(View.VISIBLE);
        }
        // Must come before the check below, which decides from its result whether the exit card is
        // shown.
        queryExitInfo();
        if (exitInfoArrayList != null) {
            // An empty list shows a placeholder text; a null list leaves the card hidden.
            if (exitInfoArrayList.isEmpty()) {
                tv_ExitInfo.setText("暂无");
            } else {
                // Each exit becomes its name on one line, then its address parsed as HTML, with a
                // blank line between entries and none after the last; two exits give name1, addr1,
                // blank line, name2, addr2.
                for (int i = 0; i < exitInfoArrayList.size(); i++) {
                    ExitInfo exitInfo = exitInfoArrayList.get(i);
                    tv_ExitInfo.append(exitInfo.getExitName() + "\n");
                    tv_ExitInfo.append(Html.fromHtml(exitInfo.getAddr()));
                    if (i != exitInfoArrayList.size() - 1) {
                        tv_ExitInfo.append("\n\n");
                    }
                }
            }
            cv_ExitInfo.setVisibility(View.VISIBLE);
        }
        btn_CorrectExits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activity, "clickv530");
                Intent intent = new Intent(activity, CorrectStationExitsActivity.class);
                // The station goes under the Station class's simple name, a key different from the
                // one this screen reads, and the exits go under "Exits".
                intent.putExtra(Station.class.getSimpleName(), station);
                intent.putParcelableArrayListExtra("Exits", exitInfoArrayList);
                startActivity(intent);
            }
        });

        // The presenter fills the container banner; the image ad below is driven separately by
        // online config.
        presenter.showBannerAd(layout_AdContainer);
        showMidBannerAd();
    }

    @Override
    public void showLoading() {
        showLoadingDialog("数据加载中", false, false, null);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * This screen shows the station's data of the local database only and never asks its
     * presenter for the server's.
     */
    @Override
    public void setStationData(StationFacility list) {
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        // A white drawable in arrow state serves as the back icon, and clicking it acts like the
        // system back button.
        MaterialMenuDrawable materialMenuDrawable = new MaterialMenuDrawable(activity, Color.WHITE, MaterialMenuDrawable.Stroke.THIN);
        materialMenuDrawable.setIconState(MaterialMenuDrawable.IconState.ARROW);
        toolbar.setNavigationIcon(materialMenuDrawable);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // With no station, an error text is shown as the title instead of a name.
        toolbar.setTitle(station == null ? "未知错误" : station.getcName());
    }

    /**
     * Loads the station's exits by name from MetroDB; a FileNotFoundException only prints its
     * trace and leaves the list unchanged.
     */
    private void queryExitInfo() {
        if (station != null) {
            try {
                exitInfoArrayList = MetroDB.getInstance().queryExitInfo(station.getcName());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the timetable text: for each line serving the station, it writes the line name, then
     * one row per LineStation record of this station on that line. Each row names the station the
     * direction heads toward and gives the start and end times.
     */
    private void setUpTimeUI() {
        if (station != null) {
            try {
                lineArrayList = MetroDB.getInstance().queryLineByStation(station.getcName());
                //noinspection ForLoopReplaceableByForEach
                for (int i = 0; i < lineArrayList.size(); i++) {
                    Line line = lineArrayList.get(i);
                    tv_StationTime.append(line.getName() + "\n");
                    // Each record returned here stands for one direction of travel for the station
                    // on that line.
                    for (LineStation lineStation : MetroDB.getInstance().queryStationByLineId(line.getId(), station.getcName())) {
                        LineStation firstStation;
                        // kind 3：环线站点
                        if (lineStation.getKind() == 3) {
                            // For loop-line records, the direction station is looked up by getPm
                            // instead of by kind.
                            firstStation = MetroDB.getInstance().queryLineDirectionRound(line.getId(), lineStation.getPm());
                        } else {
                            firstStation = MetroDB.getInstance().queryLineDirection(line.getId(), lineStation.getKind());
                        }
                        // Records with no direction station found are left out of the text.
                        if (firstStation != null) {
                            // A record whose direction station is named A, with times s and e,
                            // gives the row 往A方向 s/e.
                            String direction = "往" + firstStation.getStation().getcName() + "方向 " + lineStation.getsTime() + "/" + lineStation.geteTime();
                            tv_StationTime.append(direction + "\n");
                        }
                    }
                    // Adds a blank line between lines, and none after the last.
                    if (i != lineArrayList.size() - 1) {
                        tv_StationTime.append("\n");
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 详情页图片广告
     */
    private void showMidBannerAd() {
        // The ad shows only when both config values are non-empty; otherwise the image view keeps
        // the visibility from its layout.
        String adPath = (String) OnlineConfigModule.getOnlineConfig(activity, "bannerAdPic", null);
        final String adUrl = (String) OnlineConfigModule.getOnlineConfig(activity, "bannerAdUrl", null);
        if (!TextUtils.isEmpty(adPath) && !TextUtils.isEmpty(adUrl)) {
            sdv_AD.setVisibility(View.VISIBLE);
            final ViewGroup.LayoutParams layoutParams = sdv_AD.getLayoutParams();
            BaseControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    // Null info means there is no image to size, so the layout is left as it is.
                    if (imageInfo == null) {
                        return;
                    }
                    int imageHeight = imageInfo.getHeight();
                    int imageWidth = imageInfo.getWidth();
                    int w = sdv_AD.getWidth();
                    layoutParams.width = w;
                    // Keeps the image's aspect ratio at the view's current width; for example, a
                    // 720x240 image in a 1080-wide view gets a height of 1080*240/720 = 360.
                    layoutParams.height = (int) ((float) (w * imageHeight) / imageWidth);
                    sdv_AD.setLayoutParams(layoutParams);
                }
            };
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(Uri.parse(adPath))
                    .build();
            sdv_AD.setController(controller);
            sdv_AD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the configured link, then logs the click event.
                    WebManager.openUrl(activity, null, adUrl);
                    MobclickAgent.onEvent(activity, "clickv531");
                }
            });
        }
    }
}
