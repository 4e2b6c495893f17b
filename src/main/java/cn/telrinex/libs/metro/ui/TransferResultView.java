/*
 * Renders a metro route result as an inflated view tree. The top is a summary header with the stop
 * count, time, price and one coloured chip per route part. Below it is one frame per part, with a
 * change row after ridden parts. showTransferResult drives the build through the build methods,
 * and the station and line views they register in maps are later decorated by the remark request
 * callbacks. The header also runs a two-button helpfulness survey whose answers go into a local
 * history keyed by start, end and ridden lines, so a route answered once is not asked again. Taps
 * on stations, walk times and the price go to the listener or open other activities.
 */
package cn.telrinex.libs.metro.ui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telrinex.libs.app.common.FileUtils;
import cn.telrinex.libs.app.common.NetworkUtil;
import cn.telrinex.libs.app.common.SaveObjectUtils;
import cn.telrinex.libs.app.common.StringUtils;
import cn.telrinex.libs.app.common.UnitUtil;
import cn.telrinex.libs.app.common.net.SimpleApiCallback;
import cn.telrinex.libs.app.common.widget.AbstractCustomView;
import cn.telrinex.libs.app.ui.BaseActivity;
import cn.telrinex.libs.app.ui.BaseP;
import cn.telrinex.libs.metro.Constants;
import cn.telrinex.libs.metro.MetroMapPrefs;
import cn.telrinex.libs.metro.R;
import cn.telrinex.libs.metro.bean.ApiResult;
import cn.telrinex.libs.metro.bean.FeedbackConfig;
import cn.telrinex.libs.metro.bean.FeedbackConfigOption;
import cn.zaltador.metro.metroview.model.Line;
import cn.telrinex.libs.metro.bean.LineStation;
import cn.telrinex.libs.metro.bean.LinesRemark;
import cn.telrinex.libs.metro.bean.LinesRemarkListApiResult;
import cn.zaltador.metro.main.model.Remark;
import cn.zaltador.metro.metroview.model.Station;
import cn.telrinex.libs.metro.bean.StationRemark;
import cn.telrinex.libs.metro.bean.StationRemarkListApiResult;
import cn.telrinex.libs.metro.bean.Transfer;
import cn.telrinex.libs.metro.bean.TransferData;
import cn.telrinex.libs.metro.bean.TransferPart;
import cn.telrinex.libs.metro.common.adapter.AdPicVpAdapter;
import cn.telrinex.libs.metro.common.widget.StationGetOnView;
import cn.telrinex.libs.metro.db.TransferFeedbackHistoryTable;
import cn.telrinex.libs.metro.model.ADModel;
import cn.telrinex.libs.metro.model.MetroModel;
import cn.telrinex.libs.metro.model.OnlineConfigModule;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.nex3z.flowlayout.FlowLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.grantland.widget.AutofitTextView;

/**
 * Several views from the latest build are kept in fields so later calls can update them.
 * setStartingWalk fills the walk header built for the first ridden part, and the remark replies
 * decorate station and line views registered during the build. The Context passed in is cast to
 * BaseActivity for the loading dialog and the feedback sheet, and to Activity for one ad type.
 * Those paths therefore need it to be such an activity.
 */
@SuppressLint("NewApi")
public class TransferResultView extends AbstractCustomView {

    /**
     * Set in initData from the root view's context. Every build method inflates through it, so it
     * must be set before showTransferResult runs.
     */
    private LayoutInflater inflater;
    /**
     * Body container. showTransferResult empties it and appends one frame per route part plus the
     * change rows, and reset empties it too.
     */
    private ViewGroup vg_Container;
    /**
     * Receives station taps, share and price-correction requests. Click handlers that check it for
     * null do nothing while it is unset.
     */
    private Listener listener;
    /**
     * Route currently shown. It is replaced by showTransferResult and read by share, createView,
     * the price-correction click and the station remark request.
     */
    private Transfer transfer;
    // 详情数据与View
    private HashMap<String, ArrayList<View>> viaViewMap = new HashMap<>();
    /**
     * Header area. It is cleared and given a fresh summary view on every showTransferResult.
     */
    private ViewGroup headerLayout;
    /**
     * Value returned from initView. showBannerAd looks up the pager, close button and banner
     * container inside it.
     */
    private View view;
    /**
     * Feedback row of the latest summary view. The submit and bottom-sheet callbacks change its
     * icons, disable its buttons and hide it through this field.
     */
    private ConstraintLayout feedbackLayout;
    /**
     * Prompt icon for station names. It is loaded once and its bounds are set, because
     * setCompoundDrawables draws with the drawable's own bounds.
     */
    private Drawable stationPromptDrawable;
    /**
     * Dismissed by saveBitmap after either outcome, when it is not null.
     */
    private AlertDialog dialog;
    private ViewGroup stationPromptLayout;
    /**
     * These views, startingWalkView and startingTransferPart are captured by buildStartingWalkView
     * for the first ridden part and filled later by setStartingWalk.
     */
    private TextView distanceTv;
    private TextView walkTitleTv;
    private TextView navigationTv;
    private ImageView firstStationBbgLine;
    private LinearLayout startingWalkView;
    /**
     * Part whose start Station the walk navigation opens. setStartingWalk writes the user's
     * coordinates into that Station in place.
     */
    private TransferPart startingTransferPart;


    /**
     * End-station views keyed by station name, filled by buildEndStationView and read by
     * setPrompt. A later view with the same name replaces the earlier one.
     */
    private HashMap<String, View> endViewMap = new HashMap<>();
    /**
     * Line header view of each ridden part, keyed by its boarding station name. buildLineView
     * fills it, and setPrompt reads it to attach remark icons and prompt rows.
     */
    private HashMap<String, View> startViewMap = new HashMap<>();
    /**
     * Whether via-station rows start expanded. showTransferResult sets it to true only when the
     * route has no transfer entries, so a route with no transfers lists all its stations at once.
     */
    private boolean showStation = false;
    /**
     * Line prompt icon, loaded lazily by setLinePrompt and given its intrinsic bounds.
     */
    private Drawable drawable_2 = null;
    private Station startStation;
    private Station endStation;
    /**
     * Sends every network request here: feedback event, config and submit, plus the station and
     * line remark lists.
     */
    private MetroModel<BaseP> metroModel;
    /**
     * Chip row in the latest summary. Each ridden-line chip carries its Line as the view tag,
     * which getStationPromptData and setLinePrompt read back.
     */
    private FlowLayout fl_TransferInfoLine;
    /**
     * Arrow icons for the via-station toggle. They are loaded once in showTransferResult, with
     * bounds taken from their minimum size.
     */
    private Drawable dViaStationExpand;
    private Drawable dViaStationCollapse;
    /**
     * Created on the first showBannerAd call and reused afterwards.
     */
    private ADModel<BaseP> adModel;
    /**
     * Font for the summary numbers. It is loaded from the asset on the first summary build and
     * reused after that.
     */
    private Typeface typeface;

    /**
     * showTransferResult overwrites this flag at its start from the transfer count, so a value set
     * here only lasts until the next call of that method.
     */
    public void setShowStation(boolean show) {
        showStation = show;
    }

    /**
     * The names of startStation and endStation feed the feedback history key, the station remark
     * query and the choice of which start and end views get the full prompt list.
     */
    public TransferResultView(@NonNull Context context, @NonNull ViewGroup rootView, Station startStation, Station endStation) {
        super(context, rootView);
        this.startStation = startStation;
        this.endStation = endStation;
        // The model and both stations are assigned before init, so anything init triggers can
        // already use them.
        this.metroModel = new MetroModel<>(context, null);
        init(); // 会调用其它方法
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup rootView) {
        // With attachToRoot true, inflate adds the layout to rootView and returns rootView itself.
        // The lookups below therefore search the whole root.
        view = inflater.inflate(R.layout.view_transfer_result, rootView, true);

        vg_Container = view.findViewById(R.id.vg_Container);
        stationPromptLayout = view.findViewById(R.id.stationPromptLayout);
        headerLayout = view.findViewById(R.id.headerLayout);

        return view;
    }

    /**
     * Builds a separate share-styled rendering of the current transfer and returns its root view.
     * None of the live views of this class are reused for it.
     */
    private View createView() {
        TransferResultShareView transferView = new TransferResultShareView(context, startStation, endStation);
        transferView.showTransferResult(transfer);
        return transferView.view;
    }

    // View  转  Bitmap
    public Bitmap createBitmap(View v) {
        // UNSPECIFIED lets the view take its full content size, and layout gives it exactly those
        // bounds, so a view that was never attached can still be drawn. A view measuring zero in
        // either dimension makes Bitmap.createBitmap throw. The white fill goes under the content
        // so transparent areas come out white.
        v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 设置指定的大小（即根据需求对view的大小从新设置）
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        v.draw(canvas);
        return bitmap;
    }

    // 将bitmap图片保存本地
    private boolean saveBitmap(Bitmap bitmap) {
        try {
            // Writes to one fixed file name in the app-specific external files directory, so each
            // call overwrites the previous image. Any failure is printed and reported as false.
            File path = context.getExternalFilesDir(null);
            File file = new File(path, "test" + ".png");
            FileOutputStream outputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect on the written file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
            outputStream.flush();
            outputStream.close();
            if (dialog != null) {
                dialog.dismiss();
            }
            return true;
        } catch (Exception e) {
            if (dialog != null) {
                dialog.dismiss();
            }
            e.printStackTrace();
            return false;
        }

    }

    @Override
    protected void initData() {
        // Must run before any build method, since they all inflate through this field.
        inflater = LayoutInflater.from(rootView.getContext());
    }

    public void share() {
        // Needs the listener to be set, because there is no null check here. The current transfer
        // is passed on unchanged.
        listener.onShare(transfer);
    }


    /**
     * Builds the summary header from the transfer: totals, price, one chip per part and the
     * feedback row. It then starts the remark and feedback requests. The chips must exist before
     * getStationPromptData runs, because the line remark query is assembled from their tags.
     */
    private View buildTransferInfoView(Transfer transfer) {
        if (null == typeface) {
            typeface = Typeface.createFromAsset(context.getAssets(), "carfont.otf");
        }
        // Inflated against headerLayout without attaching, so it gets the header's layout params
        // when showTransferResult adds it.
        View transferInfoView = inflater.inflate(R.layout.layout_transfer_info, headerLayout, false);
        fl_TransferInfoLine = transferInfoView.findViewById(R.id.fl_TransferInfoLine);
        TextView tv_TotalStation = transferInfoView.findViewById(R.id.tv_TotalStation);
        tv_TotalStation.setTypeface(typeface);
        TextView tv_Price = transferInfoView.findViewById(R.id.tv_Price);
        tv_Price.setTypeface(typeface);
        LinearLayout timeLayout = transferInfoView.findViewById(R.id.timeLayout);
        TextView hourTv = transferInfoView.findViewById(R.id.hourTv);
        hourTv.setTypeface(typeface);
        TextView hourUnitTv = transferInfoView.findViewById(R.id.hourUnitTv);
        TextView minTv = transferInfoView.findViewById(R.id.minTv);
        minTv.setTypeface(typeface);
        TextView minUnitTv = transferInfoView.findViewById(R.id.minUnitTv);
        TextView priceCorrectTv = transferInfoView.findViewById(R.id.priceCorrectTv);

        // submitData's callbacks read this field, so they act on the feedback row of the most
        // recent summary.
        feedbackLayout = transferInfoView.findViewById(R.id.feedbackLayout);


        tv_TotalStation.setText(String.valueOf(transfer.getTotalStation()));
        // Total time is in minutes. Zero hides the time row, and exactly 60 shows only 1 hour.
        // Above 60 the value splits into hours and minutes, so 135 gives 2 and 15. Below 60 only
        // minutes show, so 45 gives 45.
        if (transfer.getTotalTime() == 0) {
            timeLayout.setVisibility(View.GONE);
        } else {
            timeLayout.setVisibility(View.VISIBLE);
            if (transfer.getTotalTime() >= 60) {
                if (transfer.getTotalTime() == 60) {
                    hourTv.setVisibility(View.VISIBLE);
                    hourUnitTv.setVisibility(View.VISIBLE);
                    minTv.setVisibility(View.GONE);
                    minUnitTv.setVisibility(View.GONE);
                    hourTv.setText("1");
                } else {
                    hourTv.setVisibility(View.VISIBLE);
                    hourUnitTv.setVisibility(View.VISIBLE);
                    minTv.setVisibility(View.VISIBLE);
                    minUnitTv.setVisibility(View.VISIBLE);
                    hourTv.setText(transfer.getTotalTime() / 60 + "");
                    minTv.setText(transfer.getTotalTime() % 60 + "");
                }
            } else {
                hourTv.setVisibility(View.GONE);
                hourUnitTv.setVisibility(View.GONE);
                minTv.setVisibility(View.VISIBLE);
                minUnitTv.setVisibility(View.VISIBLE);
                minTv.setText(transfer.getTotalTime() + "");
            }
        }

        // 价格
        if (transfer.getPrice() == 0) {
            tv_Price.setText("-");
        } else {
            // A route made of a single walking part (line type 2) shows 0 and hides the price,
            // divider and correction rows. Any exception while inspecting the parts falls back to
            // the formatted price.
            try {
                if (transfer.getTransferPartList().size() == 1 && transfer.getTransferPartList().get(0).getLine().getLineType() ==
                        2) {
                    tv_Price.setText("0");
                    transferInfoView.findViewById(R.id.priceLayout).setVisibility(View.GONE);
                    transferInfoView.findViewById(R.id.priceLine).setVisibility(View.GONE);
                    transferInfoView.findViewById(R.id.correctLayout).setVisibility(View.GONE);
                } else {
                    tv_Price.setText(StringUtils.formatMoney(transfer.getPrice()));
                }
            } catch (Exception e) {
                tv_Price.setText(StringUtils.formatMoney(transfer.getPrice()));
            }


        }
        // At click time, reports the first part's boarding station name, the last part's exit
        // station name and the price. The part list must not be empty.
        priceCorrectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "clickv001");
                if (listener != null) {
                    List<TransferPart> parts = transfer.getTransferPartList();
                    String startStationName = parts.get(0).getStartStation().getStation().getcName();
                    String endStationName = parts.get(parts.size() - 1).getEndStation().getStation().getcName();
                    listener.onCorrectTicket(startStationName, endStationName, transfer.getPrice());
                }
            }
        });

        // 乘坐线路
        StringBuffer buffer = new StringBuffer();
        // One chip per part. Walking parts (type 2) get the walk label and no tag. Other parts get
        // their line name, their Line as tag and a hyphen-terminated entry in buffer, giving for
        // example Line A-Line B-. Only the last chip hides its next-transfer arrow.
        int indexCount = transfer.getTransferPartList().size();
        for (int i = 0; i < indexCount; i++) {
            Line line = transfer.getTransferPartList().get(i).getLine();

            View lineView = inflater.inflate(R.layout.view_transfer_info_line, fl_TransferInfoLine, false);
            AutofitTextView tv_LineName = lineView.findViewById(R.id.aftv_TransferInfoLine);
            ImageView iv_NextTransfer = lineView.findViewById(R.id.iv_NextTransfer);

            String lineName = "";
            if (line.getLineType() == 2) {
                lineName = "步行";
            } else {
                lineName = line.getName();
                lineView.setTag(line);
                buffer.append(lineName + "-");
            }
            tv_LineName.setText(lineName);

            Drawable drawable = tv_LineName.getBackground();
            drawable = DrawableCompat.wrap(drawable);
            // Color.parseColor throws for a colour string it cannot parse, so each line colour
            // must be a valid colour string. The SRC_OVER tint paints the chip background in the
            // line colour.
            DrawableCompat.setTintList(drawable, ColorStateList.valueOf(Color.parseColor(line.getLineColor())));
            DrawableCompat.setTintMode(
                    drawable,
                    PorterDuff.Mode.SRC_OVER);
            tv_LineName.setBackground(drawable);

            if (i == indexCount - 1) {
                iv_NextTransfer.setVisibility(View.GONE);
            }

            fl_TransferInfoLine.addView(lineView);
        }
        // Both remark requests start here. setPrompt can only decorate station views that
        // showTransferResult has registered by the time the reply is handled.
        getStationPromptData();
        String passLines = "";
        // Without a network connection the feedback row keeps its layout default. The trailing
        // hyphen is trimmed, so Line A-Line B- becomes Line A-Line B. A route of walks only leaves
        // passLines empty.
        if (NetworkUtil.isNetworkConnected(context)) {
            if (buffer.toString().contains("-")) {
                String passLine = buffer.toString().substring(0, buffer.lastIndexOf("-"));
                passLines = passLine;


            }

            getFeedbackConfig(feedbackLayout, passLines);
        }


        return transferInfoView;
    }

    /**
     * Hides the row when this start, end and passLines combination is already in the feedback
     * history. Otherwise it logs a feedback event and fetches the question config.
     */
    private void getFeedbackConfig(final ConstraintLayout feedbackLayout, final String passLines) {
        Boolean result = TransferFeedbackHistoryTable.getInstance(context).exists(startStation.getcName(),
                endStation.getcName(), passLines);
        if (result) {
            feedbackLayout.setVisibility(View.GONE);
        } else {
            final SimpleApiCallback<ApiResult> simpleApiCallback = new SimpleApiCallback<ApiResult>() {
                @Override
                public void onSuccess(ApiResult apiResult) {

                }
            };
            // The reply to this event call is ignored.
            metroModel.addFeedbackEvent("25", simpleApiCallback);
            metroModel.feedbackConfig("25", new SimpleApiCallback<FeedbackConfig>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    super.onFailure(errorCode, errorMsg);
                }

                @Override
                public void onSuccess(final FeedbackConfig feedbackConfig) {
                    // The row appears only when the config has exactly two options, and any other
                    // count leaves it as it was. Each option whose label equals the helpful or
                    // not-helpful text becomes the tag of the matching button.
                    if (feedbackConfig.options.size() == 2) {
                        feedbackLayout.setVisibility(View.VISIBLE);

                        TextView feedbackTitleTv = feedbackLayout.findViewById(R.id.feedbackTitleTv);
                        final LinearLayout unhelpfulLayout = feedbackLayout.findViewById(R.id.unhelpfulLayout);
                        final LinearLayout helpfulLayout = feedbackLayout.findViewById(R.id.helpfulLayout);
                        feedbackTitleTv.setText(feedbackConfig.title);
                        for (FeedbackConfigOption feedbackConfigOption : feedbackConfig.options) {
                            if (feedbackConfigOption.option.equals("有帮助")) {
                                helpfulLayout.setTag(feedbackConfigOption);
                            }
                            if (feedbackConfigOption.option.equals("没帮助")) {
                                unhelpfulLayout.setTag(feedbackConfigOption);
                            }
                        }
                        unhelpfulLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The tag is read at click time. It holds the option stored by the
                                // loop above, or nothing if no label matched.
                                FeedbackConfigOption feedbackConfigOption = (FeedbackConfigOption) unhelpfulLayout.getTag();
                                submitData(feedbackConfigOption, passLines, false);

                            }
                        });
                        helpfulLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                FeedbackConfigOption feedbackConfigOption = (FeedbackConfigOption) helpfulLayout.getTag();
                                submitData(feedbackConfigOption, passLines, true);
                            }
                        });


                    }


                }
            });
        }


    }

    /**
     * Sends one feedback answer when connected; otherwise it only shows a toast. The payload is a
     * JSON array built from a one-entry map, so option id 7 gives [{"option_id":7}]. The trailing
     * comma is cut and line breaks are removed.
     */
    private void submitData(FeedbackConfigOption feedbackConfigOption, final String passLines, final boolean isHelp) {
        if (!NetworkUtils.isConnected()) {
            // 显示错误
            ToastUtils.showShort("网络超时，请重试");
            return;
        }
        // versionInfo also embeds the city, the start and end station names and passLines.
        String city = MetroMapPrefs.getCCity();
        String versionInfo = "6.3.1 (" + city + "," + startStation.getcName() + "到" + endStation.getcName() + "_" + passLines + ")";
        Map<String, String> params = new HashMap<>();
        String optionInfo = "{\"option_id\":" + feedbackConfigOption.id + "}";
        params.put(feedbackConfigOption.key + "#" + feedbackConfigOption.id, optionInfo);

        StringBuffer optionInfos = new StringBuffer();
        for (Map.Entry<String, String> i : params.entrySet()) {
            optionInfos.append(i.getValue());
            optionInfos.append(",");
        }

        String cityEnglishName = MetroMapPrefs.getECity();
        // findMapAndDataPath deletes older data folders of the city as a side effect, so a submit
        // can remove local files.
        String[] pathAndVersion = findMapAndDataPath(cityEnglishName);
        String version = "";
        // Anything other than a three-element result leaves version empty, so extensionInfo is
        // then just the city name.
        if (pathAndVersion != null && pathAndVersion.length == 3) {
            version = pathAndVersion[2];
        }
        String extensionInfo = MetroMapPrefs.getCCity() + version;

        // Cutting the last character removes the trailing comma. This relies on at least one
        // entry, which the single put above guarantees.
        metroModel.submitFeedback("25", "[" + optionInfos.substring(0, optionInfos
                .length() - 1).replace("\n", "") + "]", extensionInfo, versionInfo, new
                SimpleApiCallback<ApiResult>() {
                    @Override
                    public void onStart() {
                        // The loading dialog needs context to be a BaseActivity, and onFinish
                        // hides it again.
                        super.onStart();
                        ((BaseActivity) context).showLoadingDialog("提交中...", false, false, null);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        ((BaseActivity) context).hideLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ApiResult apiResult) {
                        // A helpful answer is final. It is recorded in the history so this route
                        // is not asked again, the helpful icon turns red, both buttons are
                        // disabled, and the row hides 1500 ms later.
                        if (isHelp) {
                            TransferFeedbackHistoryTable.getInstance(context).add(startStation.getcName(), endStation.getcName(),
                                    passLines);
                            ImageView helpfulIv = feedbackLayout.findViewById(R.id.helpfulIv);
                            helpfulIv.setImageResource(R.drawable.ic_helpful_red_16);
                            feedbackLayout.findViewById(R.id.unhelpfulLayout).setEnabled(false);
                            feedbackLayout.findViewById(R.id.helpfulLayout).setEnabled(false);

                            ToastUtils.showShort("反馈成功，感谢你的意见");
                            feedbackLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    feedbackLayout.setVisibility(View.GONE);

                                }
                            }, 1500);

                        } else {

                            // A not-helpful answer is finished the same way only when the
                            // do-not-remind flag is stored. Otherwise the detailed bottom sheet
                            // opens, and recording waits for its result.
                            String hasFeedbackNotRemind = (String) SaveObjectUtils.getObjectFromFile(context, "TransferFeedbackDialogNoLongerRemind");

                            if (hasFeedbackNotRemind != null) {
                                TransferFeedbackHistoryTable.getInstance(context).add(startStation.getcName(), endStation.getcName(),
                                        passLines);
                                ImageView unhelpfulIv = feedbackLayout.findViewById(R.id.unhelpfulIv);
                                unhelpfulIv.setImageResource(R.drawable.ic_unhelpful_red_16);
                                feedbackLayout.findViewById(R.id.unhelpfulLayout).setEnabled(false);
                                feedbackLayout.findViewById(R.id.helpfulLayout).setEnabled(false);

                                ToastUtils.showShort("反馈成功，感谢你的意见");
                                feedbackLayout.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        feedbackLayout.setVisibility(View.GONE);

                                    }
                                }, 1500);
                            } else {
                                transferFeedback(passLines, feedbackLayout);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        super.onFailure(errorCode, errorMsg);
                    }
                });
    }

    /**
     * 乘坐反馈
     *
     * @param passLines
     * @param feedbackLayout
     */
    private void transferFeedback(final String passLines, final ConstraintLayout feedbackLayout) {
        // Opens the sheet only if the route is not yet in the history, the do-not-remind flag is
        // absent and the network is up. In every other case nothing happens.
        Boolean result = TransferFeedbackHistoryTable.getInstance(context).exists(startStation.getcName(), endStation
                .getcName(), passLines);
        String hasFeedbackNotRemind = (String) SaveObjectUtils.getObjectFromFile(context,
                "TransferFeedbackDialogNoLongerRemind");

        if (!result && hasFeedbackNotRemind == null) {
            if (NetworkUtil.isNetworkConnected(context)) {
                try {
                    // The sheet receives the station names and passLines as arguments. It is shown
                    // through the activity's fragment manager, which again needs a BaseActivity.
                    // Exceptions are printed and swallowed.
                    FeedbackBottomSheetDialog feedbackBottomSheetDialog = new FeedbackBottomSheetDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("startStationName", startStation.getcName());
                    bundle.putString("endStationName", endStation.getcName());
                    bundle.putString("passLines", passLines);

                    feedbackBottomSheetDialog.setArguments(bundle);

                    feedbackBottomSheetDialog.setSubmitListener(new FeedbackBottomSheetDialog.OnSubmitListener() {

                        // Both outcomes record the route, mark the not-helpful icon, disable both
                        // buttons and hide the row after 1500 ms, the same as a direct answer.
                        @Override
                        public void onSuccess() {
                            TransferFeedbackHistoryTable.getInstance(context).add(startStation.getcName(), endStation.getcName(),
                                    passLines);
                            ImageView unhelpfulIv = feedbackLayout.findViewById(R.id.unhelpfulIv);
                            unhelpfulIv.setImageResource(R.drawable.ic_unhelpful_red_16);

                            ToastUtils.showShort("反馈成功，感谢你的意见");
                            feedbackLayout.findViewById(R.id.unhelpfulLayout).setEnabled(false);
                            feedbackLayout.findViewById(R.id.helpfulLayout).setEnabled(false);
                            feedbackLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    feedbackLayout.setVisibility(View.GONE);

                                }
                            }, 1500);
                        }

                        @Override
                        public void onNotRemind() {
                            TransferFeedbackHistoryTable.getInstance(context).add(startStation.getcName(), endStation.getcName(),
                                    passLines);
                            ImageView unhelpfulIv = feedbackLayout.findViewById(R.id.unhelpfulIv);
                            unhelpfulIv.setImageResource(R.drawable.ic_unhelpful_red_16);

                            ToastUtils.showShort("反馈成功，感谢你的意见");
                            feedbackLayout.findViewById(R.id.unhelpfulLayout).setEnabled(false);
                            feedbackLayout.findViewById(R.id.helpfulLayout).setEnabled(false);
                            feedbackLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    feedbackLayout.setVisibility(View.GONE);

                                }
                            }, 1500);
                        }
                    });

                    feedbackBottomSheetDialog.show(((BaseActivity) context).getSupportFragmentManager(), "");


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * 查找当前地图和数据包
     *
     * @param cityEName 城市英文名称
     * @return 地图文件夹、数据文件夹和版本号
     */
    @Nullable
    private String[] findMapAndDataPath(@NonNull String cityEName) {
        // Scans the app data folder's data subfolder for directories named city_version. For
        // example, shanghai_3 and shanghai_5 keep shanghai_5 and delete shanghai_3. A later folder
        // whose version equals the best so far is also deleted.
        String dataPath = Constants.getAppDataPath(context) + "data";
        File dataFolder = new File(dataPath);
        // Returns null when the data folder is absent or no directory matches the city.
        if (!dataFolder.exists()) {
            return null;
        }
        List<File> targetList = new ArrayList<>();
        File[] fileList = dataFolder.listFiles();
        if (fileList != null) {
            for (File item : fileList) { // 查找目标城市
                // The city must equal the text before the first underscore exactly.
                if (item.isDirectory() && item.getName().split("_")[0].equals(cityEName)) {
                    targetList.add(item);
                }
            }
        }

        if (targetList.isEmpty()) { // 地铁数据中不存在
            return null;
        } else {
            // 版本比较获取最新版本，删除其他版本文件夹
            long newestVersion = 0;
            File dataFile = null;
            for (File file : targetList) {
                int endIndex = file.getName().indexOf("_");
                // Everything after the first underscore goes through Long.valueOf, so that part
                // must be numeric. A folder without an underscore counts as version 0, never beats
                // the starting 0, and is deleted.
                long version = (endIndex != -1 ? Long.valueOf(file.getName().substring(endIndex + 1)) : 0);
                if (version > newestVersion) {
                    if (dataFile != null) {
                        FileUtils.deleteRecursive(dataFile);
                    }
                    newestVersion = version;
                    dataFile = file;
                } else {
                    FileUtils.deleteRecursive(file);
                }
            }

            // dataFile stays null only when no folder had a version above 0, in which case all of
            // them were deleted above.
            if (dataFile == null) { // 地铁数据中不存在
                return null;
            } else { // 存在，并且只有一个
                // The result is the data file path, the map file path and the version text, in
                // that order. It is null when either file is missing.
                String[] paths = new String[3];
                paths[2] = String.valueOf(newestVersion);
                // Folders sort first, then names alphabetically. When several names contain
                // "version", the alphabetically last file wins below; when none does, version2 is
                // assumed.
                File[] fileArray = dataFile.listFiles();
                // 按照 文件夹-文件 顺序排序
                Arrays.sort(fileArray, new Comparator<File>() {
                    @Override
                    public int compare(File file1, File file2) {
                        if (file1.isDirectory() && file2.isFile()) {
                            return -1;
                        } else if (file1.isFile() && file2.isDirectory()) {
                            return 1;
                        } else {
                            return file1.getName().compareTo(file2.getName());
                        }
                    }
                });
                String version = "version2";
                for (File file : fileArray) {
                    if (file.getName().contains("version")) {
                        version = file.getName();
                    }
                }
                // The data path is a file whose name contains the chosen version string. The map
                // path is a file named exactly like its folder, for example shanghai_5 inside
                // shanghai_5.
                for (File file : fileArray) {
                    if (file.isFile()) {
                        if (file.getName().contains(version)) { // 数据
                            paths[0] = file.getAbsolutePath();
                        }
                        if (TextUtils.equals(file.getName(), dataFile.getName())) { // 地图
                            paths[1] = file.getAbsolutePath();
                        }
                    }
                }
                if (!TextUtils.isEmpty(paths[0]) && !TextUtils.isEmpty(paths[1])) {
                    return paths;
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * 获取乘车提示
     */
    private void getStationPromptData() {

        // Does nothing if either end station is missing. The station query lists the start, every
        // transfer station and the end, so one transfer at B gives A,B,C.
        if (startStation == null || endStation == null) return;

        StringBuffer allStationName = new StringBuffer();
        allStationName.append(startStation.getcName());
        allStationName.append(",");
        for (int i = 0; i < transfer.getTransferDataList().size(); i++) {
            allStationName.append(
                    transfer.getTransferDataList().get(i).getTransferStation().getcName());
            allStationName.append(",");
        }

        allStationName.append(endStation.getcName());

        metroModel.getStationRemarkList(
                MetroMapPrefs.getECity(),
                MetroMapPrefs.getCCity(), allStationName.toString(),
                new SimpleApiCallback<StationRemarkListApiResult>() {
                    @Override
                    public void onSuccess(StationRemarkListApiResult result) {
                        setPrompt(result.getList());
                    }
                });

        // fl_TransferInfoLine is null only before the first summary build.
        if (fl_TransferInfoLine != null) {

            StringBuffer allItStation = new StringBuffer();
            int childCount = fl_TransferInfoLine.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = fl_TransferInfoLine.getChildAt(i);
                if (view.getTag() != null) {
                    Line line = (Line) view.getTag();
                    allItStation.append(line.getName() + ",");
                }
            }

            // Only chips tagged with a Line are queried, so walking parts are excluded; for
            // example Line A,Line B after trimming the trailing comma. The request is skipped when
            // no chip has a tag.
            if (allItStation.length() > 0)
                metroModel.getLineRemarkList(MetroMapPrefs.getECity(),
                        allItStation.substring(0, allItStation.length() - 1),
                        new SimpleApiCallback<LinesRemarkListApiResult>() {
                            @Override
                            public void onSuccess(LinesRemarkListApiResult result) {
                                for (final LinesRemark linesRemark : result.getList()) {
                                    setLinePrompt(linesRemark);
                                }
                            }
                        });
        }
    }

    /**
     * Marks every chip whose line name equals the remark's line with the prompt icon and makes a
     * tap on it open the remark dialog. A remark with an empty list changes nothing.
     */
    private void setLinePrompt(final LinesRemark linesRemark) {
        if (fl_TransferInfoLine != null) {

            if (drawable_2 == null) {
                drawable_2 = ContextCompat.getDrawable(context, R.drawable.ic_transfer_line_prompt);
                drawable_2.setBounds(0, 0, drawable_2.getIntrinsicWidth(),
                        drawable_2.getIntrinsicHeight());
            }

            int childCount = fl_TransferInfoLine.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View childView = fl_TransferInfoLine.getChildAt(i);

                if (childView.getTag() != null) {
                    Line line = (Line) childView.getTag();
                    // Matching is by line name, so chips for two parts on the same-named line both
                    // get the icon.
                    if (line.getName().equals(linesRemark.getLine())) {

                        if (linesRemark.getRemark_new().size() > 0) {
                            AutofitTextView tv_LineName = childView.findViewById(R.id.aftv_TransferInfoLine);
                            tv_LineName.setCompoundDrawables(drawable_2, null, null, null);
                            childView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (childView.getTag() != null) {
                                        Line line = (Line) childView.getTag();
                                        showLinePrompt(line, linesRemark);
                                    }
                                }
                            });
                        }

                    }
                }
            }

        }
    }

    /**
     * Every start view with remarks gets the icon on its station name, and every end view with
     * remarks gets the icon plus the list of prompt rows. Each row has a close button, and
     * removing the last row hides the list (and, for end views, the decoration and connector).
     */
    private void setPrompt(List<StationRemark> stationRemarks) {
        if (stationPromptDrawable == null) {
            stationPromptDrawable = ContextCompat.getDrawable(context, R.drawable.ic_transfer_station_prompt);
            stationPromptDrawable.setBounds(0, 0, stationPromptDrawable.getIntrinsicWidth(),
                    stationPromptDrawable.getIntrinsicHeight());
        }
        for (Map.Entry<String, View> entry : startViewMap.entrySet()) {
            StationRemark stationRemark = getRemark(stationRemarks, entry.getKey());
            if (stationRemark != null) {
                final TextView tv_StationName = entry.getValue().findViewById(R.id.stationNameTv);
                tv_StationName.setCompoundDrawables(stationPromptDrawable, null, null, null);
                // Only the overall start station also gets the expanded list of rows; transfer
                // boarding stations get just the icon.
                if (startStation.getcName().equals(entry.getKey())) {
                    final LinearLayout promptLayout = entry.getValue().findViewById(R.id.promptLayout);
                    promptLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < stationRemark.getRemark_new().size(); i++) {
                        // Inflated without a parent, so layout_ attributes on the row's root are
                        // ignored.
                        final View promptView = inflater.inflate(R.layout.item_station_prompt, null);
                        TextView stationPromptTv = promptView.findViewById(R.id.stationPromptTv);
                        promptView.findViewById(R.id.closeIv).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                promptLayout.removeView(promptView);
                                if (promptLayout.getChildCount() == 0) {
                                    promptLayout.setVisibility(View.GONE);
                                }
                            }
                        });
                        stationPromptTv.setText(stationRemark.getRemark_new().get(i).getRemark());

                        promptLayout.addView(promptView);
                    }
                }
            }
        }

        for (Map.Entry<String, View> entry : endViewMap.entrySet()) {
            StationRemark stationRemark = getRemark(stationRemarks, entry.getKey());
            if (stationRemark != null) {
                final LinearLayout promptLayout = entry.getValue().findViewById(R.id.promptLayout);
                promptLayout.setVisibility(View.VISIBLE);

                final RelativeLayout vg_prompt_Decorate = entry.getValue().findViewById(R.id.vg_prompt_Decorate);
                final ImageView bgLine = entry.getValue().findViewById(R.id.bgLine);
                // For the final destination the decoration and connector are made invisible but
                // keep their space; for other end stations both show.
                if (entry.getKey().equals(endStation.getcName())) {
                    vg_prompt_Decorate.setVisibility(View.INVISIBLE);
                    bgLine.setVisibility(View.INVISIBLE);
                } else {
                    vg_prompt_Decorate.setVisibility(View.VISIBLE);
                    bgLine.setVisibility(View.VISIBLE);
                }

                TextView tv_EndStationName = entry.getValue().findViewById(R.id.tv_EndStationName);
                tv_EndStationName.setCompoundDrawables(stationPromptDrawable, null, null, null);

                for (int i = 0; i < stationRemark.getRemark_new().size(); i++) {


                    final View promptView = inflater.inflate(R.layout.item_station_prompt, null);
                    TextView stationPromptTv = promptView.findViewById(R.id.stationPromptTv);
                    promptView.findViewById(R.id.closeIv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            promptLayout.removeView(promptView);
                            if (promptLayout.getChildCount() == 0) {
                                promptLayout.setVisibility(View.GONE);
                                vg_prompt_Decorate.setVisibility(View.GONE);
                                bgLine.setVisibility(View.GONE);
                            }
                        }
                    });
                    stationPromptTv.setText(stationRemark.getRemark_new().get(i).getRemark());

                    promptLayout.addView(promptView);
                }
            }
        }
    }

    /**
     * Returns the first remark for this exact station name that has at least one entry, or null.
     */
    private StationRemark getRemark(List<StationRemark> stationRemarks, String stationName) {
        for (StationRemark stationRemark : stationRemarks) {
            if (stationRemark.getZhan().equals(stationName) && stationRemark.getRemark_new().size() > 0) {

                return stationRemark;
            }
        }
        return null;
    }

    /**
     * Opens a bottom dialog as wide as the screen, showing the line chip in its colour and each
     * remark on its own line. Tapping outside or the cancel text closes it.
     */
    private void showLinePrompt(Line line, LinesRemark linesRemark) {
        final Dialog bottomDialog = new Dialog(context, R.style.BottomDialog);
        // The dialog is shown before its content is set, and the window gravity is applied after
        // setContentView.
        bottomDialog.show();
        View shareView = LayoutInflater.from(context).inflate(R.layout.dialog_line_prompt, null);

        AutofitTextView aftv_TransferInfoLine = shareView.findViewById(R.id.aftv_TransferInfoLine);
        TextView contentTv = shareView.findViewById(R.id.contentTv);

        bottomDialog.setContentView(shareView);
        ViewGroup.LayoutParams layoutParams = shareView.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        shareView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        // 设置点击外部可取消
        bottomDialog.setCanceledOnTouchOutside(true);

        aftv_TransferInfoLine.setText(line.getName());
        Drawable drawable = aftv_TransferInfoLine.getBackground();
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(drawable, ColorStateList.valueOf(Color.parseColor(line.getLineColor())));
        DrawableCompat.setTintMode(
                drawable,
                PorterDuff.Mode.SRC_OVER);
        aftv_TransferInfoLine.setBackground(drawable);
        contentTv.setText("");
        for (Remark remark : linesRemark.getRemark_new()
                ) {
            contentTv.append(remark.getRemark() + "\n");
        }

        shareView.findViewById(R.id.cancelTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });


    }

    /**
     * Bolds the first firstLen characters and sets the rest to 10 dp, so "12 stops" with firstLen
     * 2 gives a bold "12" and a small " stops". firstLen must lie between 0 and the string length.
     */
    public void setTransferInfoText(TextView textView, String str, int firstLen) {
        SpannableString span = new SpannableString(str);
        span.setSpan(new AbsoluteSizeSpan(10, true), firstLen, str.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, firstLen,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    /**
     * 构建一段路程 - 线路View
     */
    private View buildLineView(@NonNull ViewGroup container, @NonNull final Line line, @NonNull final Station directionStation, @Nullable final TransferData transferData, final Station startStation, boolean isFirstStation, final Station endEndStation) {
        // Builds the header of one ridden part: line badge, boarding station, direction and, when
        // transferData is given, the boarding-position row. endEndStation is the next part's
        // direction station; it is null for the last part, where the correction link then does
        // nothing.
        View lineView = inflater.inflate(R.layout.layout_transfer_line_java, container, false);

        // The first part's connector starts hidden, and only setStartingWalk shows it again.
        if (isFirstStation) {
            firstStationBbgLine = lineView.findViewById(R.id.bgLine);
            firstStationBbgLine.setVisibility(View.GONE);
        }
        // Registers the view under the boarding station name for setPrompt; a repeated name
        // replaces the earlier view.
        startViewMap.put(startStation.getcName(), lineView);
        ImageView iv_Line = lineView.findViewById(R.id.iv_Line);
        ViewCompat.setBackgroundTintMode(iv_Line, PorterDuff.Mode.SRC_OVER);
        ViewCompat.setBackgroundTintList(iv_Line, ColorStateList.valueOf(Color.parseColor(line.getLineColor())));

        TextView tv_LineName = lineView.findViewById(R.id.tv_LineName);
        TextView stationNameTv = lineView.findViewById(R.id.stationNameTv);
        ViewCompat.setBackgroundTintMode(tv_LineName, PorterDuff.Mode.SRC_OVER);
        ViewCompat.setBackgroundTintList(tv_LineName, ColorStateList.valueOf(Color.parseColor(line.getLineColor())));
        TextView tv_Direction = lineView.findViewById(R.id.tv_Direction);

        tv_LineName.setText(line.getName());
        stationNameTv.setText(startStation.getcName());
        stationNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    MobclickAgent.onEvent(context, "clickv043");
                    listener.onStationClick(startStation);
                }
            }
        });
        tv_Direction.setText(String.format("%s", directionStation.getcName()));

        // 上车位置
        if (transferData != null) {
            ViewGroup vg_StationGetOn = lineView.findViewById(R.id.vg_StationGetOn);
            vg_StationGetOn.setVisibility(View.VISIBLE);
            StationGetOnView stationGetOnView = new StationGetOnView(context, vg_StationGetOn);
            stationGetOnView.setCheckable(false);
            vg_StationGetOn.addView(stationGetOnView.getRootView(), 0);

            TextView tv_GetOn = lineView.findViewById(R.id.tv_GetOn);
            TextView tv_GetOn_start = lineView.findViewById(R.id.tv_GetOn_start);
            TextView tv_GetOn_end = lineView.findViewById(R.id.tv_GetOn_end);
            tv_GetOn_start.setVisibility(View.VISIBLE);
            tv_GetOn_end.setVisibility(View.VISIBLE);

            boolean stationGetOnViewChecked = true;
            // The positions front, mid and end check the matching car position, show a fixed label
            // and drop the click handler. Any other value, or no value, hides the side labels and
            // shows the underlined link that opens the correction screen.
            String typeStartPosition = resolveTransferDataType1(transferData.getRemark());
            String prompt = "在哪里上车,换乘最快?";
            if (typeStartPosition != null) {
                switch (typeStartPosition) {
                    case "front":
                        stationGetOnView.setChecked(StationGetOnView.GetOnPosition.FRONT);
                        prompt = "车头";
                        stationGetOnViewChecked = false;
                        break;
                    case "mid":
                        stationGetOnView.setChecked(StationGetOnView.GetOnPosition.MID);
                        prompt = "车中";
                        stationGetOnViewChecked = false;
                        break;
                    case "end":
                        stationGetOnView.setChecked(StationGetOnView.GetOnPosition.END);
                        prompt = "车尾";
                        stationGetOnViewChecked = false;
                        break;
                    default:
                        tv_GetOn_start.setVisibility(View.GONE);
                        tv_GetOn_end.setVisibility(View.GONE);
                        break;
                }
            } else {
                tv_GetOn_start.setVisibility(View.GONE);
                tv_GetOn_end.setVisibility(View.GONE);
            }
            if (stationGetOnViewChecked) {
                tv_GetOn.setText(Html.fromHtml("<u>在哪里上车</u>,<u>换乘最快?</u>"));
                tv_GetOn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (null == endEndStation) {
                            return;
                        }
                        go2CorrectTransferData(transferData, false, directionStation, endEndStation);
                        MobclickAgent.onEvent(context, "clickv523");

                    }
                });
            } else {
                tv_GetOn.setText(prompt);
                tv_GetOn.setOnClickListener(null);
            }
        }

        return lineView;
    }

    /**
     * Parses remark as a JSON array and returns data.position of the first item with type 1 and a
     * data key. For example, [{"type":1,"data":{"position":"mid"}}] gives mid. Empty input, a
     * parse error or no such item gives null.
     */
    private String resolveTransferDataType1(String remark) {
        if (TextUtils.isEmpty(remark)) {
            return null;
        }

        try {
            JSONArray remarks = JSON.parseArray(remark);
            for (Object obj : remarks) {
                JSONObject remarkItem = (JSONObject) obj;
                if (remarkItem.containsKey("type")) {
                    int type = remarkItem.getInteger("type");
                    if (type == 1 && remarkItem.containsKey("data")) {
                        JSONObject data = remarkItem.getJSONObject("data");
                        return data.getString("position");
                    }
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * 构建一段路程 - 出发站View
     */
    private View buildStartStationView(@NonNull ViewGroup container, @NonNull final Station station, int indexCount, @NonNull final Line line) {
        // Builds the boarding row. indexCount is the number of via stations, and the label counts
        // one more, so 4 via stations read as ride 5 stations.
        View stationView = inflater.inflate(R.layout.layout_transfer_start_java, container, false);

        ImageView iv_Point = stationView.findViewById(R.id.iv_Point);
        ViewCompat.setBackgroundTintMode(iv_Point, PorterDuff.Mode.SRC_OVER);
        ViewCompat.setBackgroundTintList(iv_Point, ColorStateList.valueOf(Color.parseColor(line.getLineColor())));

        ImageView iv_Line = stationView.findViewById(R.id.iv_Line);
        ViewCompat.setBackgroundTintMode(iv_Line, PorterDuff.Mode.SRC_OVER);
        ViewCompat.setBackgroundTintList(iv_Line, ColorStateList.valueOf(Color.parseColor(line.getLineColor())));

        TextView tv_StartStationName = stationView.findViewById(R.id.tv_StartStationName);
        tv_StartStationName.setText(station.getcName());
        final TextView tv_StationCount = stationView.findViewById(R.id.tv_StationCount);
        tv_StationCount.setText(String.format(Locale.getDefault(), "乘坐 %d个站", indexCount + 1));

        tv_StartStationName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    MobclickAgent.onEvent(context, "clickv043");
                    listener.onStationClick(station);
                }
            }
        });

        // The toggle exists only when there are via stations. Its tag holds the current expanded
        // state, starting from showStation, and the arrow matches that state.
        if (indexCount > 0) {
            tv_StationCount.setTag(showStation);
            tv_StationCount.setCompoundDrawables(null, null, showStation ? dViaStationExpand : dViaStationCollapse, null);
            tv_StationCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Expanding shows each via row and slides its name 60 px in from the right
                    // while fading it in over 200 ms. Each row waits (i+1)×50 ms, so three rows
                    // start at 50, 100 and 150 ms. Collapsing hides the rows at once.
                    boolean isExpand = false;
                    if (tv_StationCount.getTag() != null) {
                        isExpand = (boolean) tv_StationCount.getTag();
                    }
                    tv_StationCount.setCompoundDrawables(null, null, isExpand ? dViaStationCollapse : dViaStationExpand, null);

                    // The list is looked up by line name, so it is the one buildViaStationView
                    // stored last under that name.
                    ArrayList<View> viaStationViewList = viaViewMap.get(line.getName());
                    for (int i = 0; i < viaStationViewList.size(); i++) {
                        View viaStationView = viaStationViewList.get(i);
                        viaStationView.setVisibility(isExpand ? View.GONE : View.VISIBLE);
                        if (!isExpand) {
                            final TextView tv_ViaStationName = viaStationView.findViewById(R.id.tv_ViaStationName);
                            tv_ViaStationName.setAlpha(0.0f);
                            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                                    tv_ViaStationName,
                                    PropertyValuesHolder.ofFloat("translationX", 60, 0),
                                    PropertyValuesHolder.ofFloat("alpha", 0, 1)
                            );
                            animator.setInterpolator(new DecelerateInterpolator());
                            animator.setDuration(200);
                            animator.setStartDelay((i + 1) * 50);
                            animator.start();
                        }
                    }
                    // Stores the new state so the next tap reverses it.
                    tv_StationCount.setTag(!isExpand);
                }
            });
        }

        return stationView;
    }

    /**
     * 构建一段路程 - 途径站View
     */
    private void buildViaStationView(@NonNull ViewGroup container, @NonNull List<LineStation> viaStationList, @NonNull final Line line) {
        // Adds one row per via station straight into container, visible only when showStation is
        // set. The list is stored under the line name for the toggle; an empty list stores
        // nothing, and the toggle is not created in that case.
        ArrayList<View> viaStationViewList = new ArrayList<>();
        for (final LineStation viaStation : viaStationList) {
            View viaStationView = inflater.inflate(R.layout.layout_transfer_via_java, container, false);
            viaStationView.setContentDescription(line.getName());
            ImageView dotIv = viaStationView.findViewById(R.id.iv_Line);
            ViewCompat.setBackgroundTintMode(dotIv, PorterDuff.Mode.SRC_OVER);
            ViewCompat.setBackgroundTintList(dotIv, ColorStateList.valueOf(Color.parseColor(line.getLineColor())));
            TextView nameTv = viaStationView.findViewById(R.id.tv_ViaStationName);
            nameTv.setText(viaStation.getStation().getcName());

            viaStationViewList.add(viaStationView);
            container.addView(viaStationView);

            if (showStation) {
                viaStationView.setVisibility(View.VISIBLE);
            } else {
                viaStationView.setVisibility(View.GONE);
            }

            nameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        MobclickAgent.onEvent(context, "clickv043");
                        listener.onStationClick(viaStation.getStation());
                    }
                }
            });
        }
        if (viaStationList.size() > 0) {
            viaViewMap.put(line.getName(), viaStationViewList);
        }
    }

    /**
     * 构建一段路程 - 终点站View
     */
    private View buildEndStationView(@NonNull ViewGroup container, @NonNull final Station station, @NonNull final Line line, boolean lastPart) {
        // Registers the view under the station name for setPrompt. lastPart hides the trailing
        // connector.
        View stationView = inflater.inflate(R.layout.layout_transfer_end_java, container, false);
        endViewMap.put(station.getcName(), stationView);
        ImageView bgLine = stationView.findViewById(R.id.bgLine);
        if (lastPart) {
            bgLine.setVisibility(View.GONE);
        }
        ImageView dotIv = stationView.findViewById(R.id.iv_Line);
        ViewCompat.setBackgroundTintMode(dotIv, PorterDuff.Mode.SRC_OVER);
        ViewCompat.setBackgroundTintList(dotIv, ColorStateList.valueOf(Color.parseColor(line.getLineColor())));
        TextView nameTv = stationView.findViewById(R.id.tv_EndStationName);
        nameTv.setText(station.getcName());
        nameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    MobclickAgent.onEvent(context, "clickv043");
                    listener.onStationClick(station);
                }
            }
        });
        return stationView;
    }

    /**
     * 构建换乘步骤 - 路线View
     */
    private View buildChangeWalkView(@NonNull ViewGroup container, @NonNull final TransferData transferData, final Station startEndStation, final Station endEndStation) {
        // Shows the in-station transfer walking time. A tap opens the correction screen in
        // time-only mode, with the direction stations of the two parts around the transfer.
        View v = inflater.inflate(R.layout.layout_transfer_change_java, container, false);
        TextView tvWalkTime = v.findViewById(R.id.tv_WalkTime);
        tvWalkTime.setText("站内换乘 步行约" + StringUtils.formatTimeMinute(transferData.getTransferTime()) + " ");
        tvWalkTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                go2CorrectTransferData(transferData, true, startEndStation, endEndStation);
                MobclickAgent.onEvent(context, "clickv524");

            }
        });
        return v;
    }

    /**
     * 构建步行步骤 - 路线View
     */
    private View buildWalkLineView(@NonNull ViewGroup container, @NonNull final TransferPart transferPart, int walkType, boolean isWalkOnly) {
        // walkType 1 is a walk at the start of the route, -1 at the end and 0 in between.
        // isWalkOnly marks a route with one walking part; it also shows the end station and hides
        // navigation. The event is logged on every build of a walk view.
        MobclickAgent.onEvent(context, "clickv614");

        View v = inflater.inflate(R.layout.layout_transfer_walk_line, container, false);
        if (walkType == 1) {
            //起始步行
            v.findViewById(R.id.layout_StartStation).setVisibility(View.VISIBLE);
            ((TextView) v.findViewById(R.id.tv_StartStationName)).setText(transferPart.getStartStation().getStation().getcName());

            TextView tvStartWalkTime = v.findViewById(R.id.tv_StartWalkTime);
            // Minutes are the end station time minus the start station time, so 12 and 20 give 8.
            tvStartWalkTime.setText("站外步行约" + (transferPart.getEndStation().getTime() - transferPart.getStartStation().getTime()) + "分钟");

            if (isWalkOnly) {
                //仅步行
                v.findViewById(R.id.layout_EndStation).setVisibility(View.VISIBLE);
                LinearLayout vg_navigation = v.findViewById(R.id.vg_navigation);
                vg_navigation.setVisibility(View.GONE);
                ((TextView) v.findViewById(R.id.tv_EndStationName)).setText(transferPart.getEndStation().getStation().getcName());

            }

            ImageView iv_StartPoint = v.findViewById(R.id.iv_StartPoint);
            ViewCompat.setBackgroundTintMode(iv_StartPoint, PorterDuff.Mode.SRC_OVER);
            ViewCompat.setBackgroundTintList(iv_StartPoint, ColorStateList.valueOf(Color.parseColor(transferPart.getLine().getLineColor())));

            tvStartWalkTime.setTextColor(ColorUtils.getColor(R.color.red));
            TextPaint textPaint = tvStartWalkTime.getPaint();
            textPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            textPaint.setAntiAlias(true);
            tvStartWalkTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "clickv615");

                    // The part's start Station object is changed in place to carry the end
                    // station's name and coordinates, then sent to the walk map with type 2.
                    // Anything reading that Station later sees the changed values.
                    Station s = transferPart.getStartStation().getStation();
                    s.setcName(transferPart.getEndStation().getStation().getcName());
                    s.setLocationLat(transferPart.getEndStation().getStation().getLat());
                    s.setLocationLon(transferPart.getEndStation().getStation().getLon());

                    Intent intent = new Intent(context, NearbyStationWalkMapActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable(Station.class.getSimpleName(), s);
                    b.putInt("type", 2);
                    intent.putExtras(b);

                    //跳转到地图
                    context.startActivity(intent);
                }
            });
        } else if (walkType == -1) {
            //结束步行
            v.findViewById(R.id.layout_EndStation).setVisibility(View.VISIBLE);

            // Ending walk: the same minute calculation and the same in-place change of the start
            // Station on tap.
            TextView tv_EndStationName = v.findViewById(R.id.tv_EndStationName);
            TextView tv_EndStartWalkTime = v.findViewById(R.id.tv_EndStartWalkTime);
            tv_EndStationName.setText(transferPart.getEndStation().getStation().getcName());
            tv_EndStartWalkTime.setText("站外步行约" + (transferPart.getEndStation().getTime() - transferPart.getStartStation().getTime()) + "分钟");

            ImageView iv_EndPoint = v.findViewById(R.id.iv_EndPoint);
            ViewCompat.setBackgroundTintMode(iv_EndPoint, PorterDuff.Mode.SRC_OVER);
            ViewCompat.setBackgroundTintList(iv_EndPoint, ColorStateList.valueOf(Color.parseColor(transferPart.getLine().getLineColor())));

            tv_EndStartWalkTime.setTextColor(ColorUtils.getColor(R.color.red));
            TextPaint textPaint = tv_EndStartWalkTime.getPaint();
            textPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            textPaint.setAntiAlias(true);
            tv_EndStartWalkTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    MobclickAgent.onEvent(context, "clickv615");
                    // Same in-place overwrite of the start Station as for the starting walk.
                    Station s = transferPart.getStartStation().getStation();
                    s.setcName(transferPart.getEndStation().getStation().getcName());
                    s.setLocationLat(transferPart.getEndStation().getStation().getLat());
                    s.setLocationLon(transferPart.getEndStation().getStation().getLon());
                    Intent intent = new Intent(context, NearbyStationWalkMapActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable(Station.class.getSimpleName(), s);
                    b.putInt("type", 2);
                    intent.putExtras(b);

                    //跳转到地图
                    context.startActivity(intent);
                }
            });
        } else {
            //中间步行
            v.findViewById(R.id.layout_MiddleStation).setVisibility(View.VISIBLE);

            // Middle walk: the underlined red time opens the walk map with the same in-place
            // change of the start Station.
            TextView tv_WalkTime = v.findViewById(R.id.tv_WalkTime);

            tv_WalkTime.setTextColor(ColorUtils.getColor(R.color.red));
            TextPaint textPaint = tv_WalkTime.getPaint();
            textPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            textPaint.setAntiAlias(true);

            tv_WalkTime.setText("站外换乘 步行约" + (transferPart.getEndStation().getTime() - transferPart.getStartStation().getTime()) + "分钟");
            tv_WalkTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "clickv615");

                    Station s = transferPart.getStartStation().getStation();
                    s.setcName(transferPart.getEndStation().getStation().getcName());
                    s.setLocationLat(transferPart.getEndStation().getStation().getLat());
                    s.setLocationLon(transferPart.getEndStation().getStation().getLon());

                    Intent intent = new Intent(context, NearbyStationWalkMapActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable(Station.class.getSimpleName(), s);
                    b.putInt("type", 2);
                    intent.putExtras(b);

                    //跳转到地图
                    context.startActivity(intent);
                }
            });


            // Middle walks make all three point icons invisible. The line info shows as a note,
            // and the note keeps its space when the info is empty.
            ImageView iv_MiddlePoint = v.findViewById(R.id.iv_MiddlePoint);
            ImageView iv_MiddlePointIcon = v.findViewById(R.id.iv_MiddlePointIcon);
            ImageView iv_MiddlePointWalk = v.findViewById(R.id.iv_MiddlePointWalk);
            iv_MiddlePoint.setVisibility(View.INVISIBLE);
            iv_MiddlePointIcon.setVisibility(View.INVISIBLE);
            iv_MiddlePointWalk.setVisibility(View.INVISIBLE);
            TextView tvNote = v.findViewById(R.id.tv_Note);
            if (TextUtils.isEmpty(transferPart.getLine().getInfo())) {
                tvNote.setVisibility(View.INVISIBLE);
            } else {
                tvNote.setText(transferPart.getLine().getInfo());
            }


        }
        return v;
    }

    // 起始离站步行
    private View buildStartingWalkView(@NonNull ViewGroup container, @NonNull final TransferPart transferPart) {
        // Builds the hidden header above the first ridden part and keeps its views and part in
        // fields, so setStartingWalk can fill them once the user's position is known. A later call
        // replaces those fields.
        View v = inflater.inflate(R.layout.layout_transfer_starting_walk_java, container, false);

        startingWalkView = v.findViewById(R.id.contentLayout);
        distanceTv = v.findViewById(R.id.tv_Distance);
        walkTitleTv = v.findViewById(R.id.titleTv);
        navigationTv = v.findViewById(R.id.navigationTv);

        startingTransferPart = transferPart;
        navigationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the line colour and name onto the start Station in place, then sends it
                // to the walk map without a type extra.
                MobclickAgent.onEvent(context, "clickv585");
                //open the walk Map
                startingTransferPart.getStartStation().getStation().setLineColor(startingTransferPart.getLine().getLineColor());
                startingTransferPart.getStartStation().getStation().setLineName(startingTransferPart.getLine().getName());
                Intent intent = new Intent(context, NearbyStationWalkMapActivity.class);
                Bundle b = new Bundle();
                b.putSerializable(Station.class.getSimpleName(), startingTransferPart.getStartStation().getStation());
                intent.putExtras(b);

                //跳转到地图
                context.startActivity(intent);
            }
        });

        return v;
    }

    /**
     * Needs buildStartingWalkView to have run; otherwise the null fields throw and the exception
     * is only printed. 20 m or less shows the near-station text and hides navigation. Farther, say
     * 350, it shows walk 350 m and writes latLng into the part's start Station, which navigation
     * then opens.
     */
    public void setStartingWalk(int distance, LatLng latLng) {
        MobclickAgent.onEvent(context, "clickv584");
        try {
            if (firstStationBbgLine != null) {
                firstStationBbgLine.setVisibility(View.VISIBLE);
            }
            walkTitleTv.setText("我的位置");
            if (distance <= 20) {
                distanceTv.setText("已在地铁站附近");
                navigationTv.setVisibility(View.GONE);
            } else {
                distanceTv.setText("步行" + distance + "米");
                startingTransferPart.getStartStation().getStation().setLocationLat(latLng.latitude);
                startingTransferPart.getStartStation().getStation().setLocationLon(latLng.longitude);
            }
            startingWalkView.setVisibility(View.VISIBLE);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public void showTransferResult(@NonNull Transfer transfer) {
        // Rebuilds everything for a new route. Parts and transfers are paired by index: transfer i
        // sits between part i and part i+1, so n parts need at least n-1 transfer entries.
        // viaViewMap is not cleared here, so lists under the same line name are replaced by the
        // new build, and reset clears it.
        this.transfer = transfer;

        vg_Container.removeAllViews();
        headerLayout.removeAllViews();
        startViewMap.clear();
        endViewMap.clear();

        if (this.transfer.getTransferDataList().size() == 0) {
            setShowStation(true);
        } else {
            setShowStation(false);
        }

        Resources resources = context.getResources();
        // Bounds come from the minimum size because setCompoundDrawables draws with explicit
        // bounds.
        if (dViaStationExpand == null) {
            dViaStationExpand = resources.getDrawable(R.drawable.ic_arrow_station_up);
            dViaStationExpand.setBounds(0, 0, dViaStationExpand.getMinimumWidth(), dViaStationExpand.getMinimumHeight());
        }
        if (dViaStationCollapse == null) {
            dViaStationCollapse = resources.getDrawable(R.drawable.ic_arrow_station_down);
            dViaStationCollapse.setBounds(0, 0, dViaStationCollapse.getMinimumWidth(), dViaStationCollapse.getMinimumHeight());
        }

        View transferInfoView = buildTransferInfoView(this.transfer);
        headerLayout.addView(transferInfoView);
        int partCount = transfer.getTransferPartList().size();
        for (int i = 0; i < partCount; i++) {
            TransferPart transferPart = transfer.getTransferPartList().get(i);

            // A walking part after the first removes whatever view was appended last to the
            // container before its own frame is added.
            if (i > 0 && transferPart.getLine().getLineType() == 2) {
                //连续步行
                vg_Container.removeViewAt(vg_Container.getChildCount() - 1);
            }

            final Line line = transferPart.getLine();

            // Each part gets its own frame, and the build methods add their rows to vg_Frame.
            View frameView = inflater.inflate(R.layout.layout_transfer_part_frame, vg_Container, false);
            ViewGroup vg_Frame = frameView.findViewById(R.id.vg_Frame);

            if (transferPart.getLine().getLineType() == 2) {
                //步行构建
                int walkType;
                // With three parts, index 0 gets 1, index 1 gets 0 and index 2 gets -1. A single
                // part gets 1 and is built as walk only.
                if (partCount == 1) {
                    walkType = 1;
                } else {
                    walkType = i == 0 ? 1 : 0;
                    walkType = i == partCount - 1 ? -1 : walkType;
                }
                View view = buildWalkLineView(vg_Frame, transferPart, walkType, partCount == 1);
                vg_Frame.addView(view);
            } else {
                // Only a ridden first part gets the starting walk header.
                if (i == 0) {
                    View view = buildStartingWalkView(vg_Frame, transferPart);
                    vg_Frame.addView(view);
                }
                if (i < transfer.getTransferPartList().size() - 1) {
                    Station directionStation = transferPart.getDirectionStation().getStation();

                    // Here i is below the last index, so transferData is transfer i, and the next
                    // part's direction station becomes endEndStation.
                    View lineView = buildLineView(vg_Frame, line, directionStation, i != partCount - 1 ? transfer.getTransferDataList().get(i) :
                            null, transferPart.getStartStation().getStation(), i == 0, transfer.getTransferPartList().get(i + 1).getDirectionStation().getStation());
                    vg_Frame.addView(lineView);
                } else {
                    Station directionStation = transferPart.getDirectionStation().getStation();
                    // The last part gets no transferData and no endEndStation, so it shows no
                    // boarding-position row.
                    View lineView = buildLineView(vg_Frame, line, directionStation, i != partCount - 1 ? transfer.getTransferDataList().get(i) :
                            null, transferPart.getStartStation().getStation(), i == 0, null);
                    vg_Frame.addView(lineView);
                }

                // Start, via and end rows follow the line header inside the frame, in that order.
                View stationView = buildStartStationView(vg_Frame, transferPart.getStartStation().getStation(),
                        transferPart.getViaStationList().size(), line);
                vg_Frame.addView(stationView);

                buildViaStationView(vg_Frame, transferPart.getViaStationList(), line);

                // lastPart is true when i equals the transfer count, which with n parts and n-1
                // transfers is the last part.
                View endStationView = buildEndStationView(vg_Frame, transferPart.getEndStation().getStation(), line, this.transfer.getTransferDataList().size() == i);
                vg_Frame.addView(endStationView);
            }

            vg_Container.addView(vg_Frame);


            // 换乘步骤
            if (i != partCount - 1 && !transferPart.getLine().getName().contains("步行")) {
                // A change row follows every part except the last and except parts whose line name
                // contains the walk label. It uses transfer i and the direction stations of parts
                // i and i+1.
                View changeView = buildChangeWalkView(vg_Container, this.transfer.getTransferDataList().get(i), transfer
                        .getTransferPartList().get(i).getDirectionStation().getStation(), transfer.getTransferPartList().get
                        (i + 1).getDirectionStation().getStation());
                vg_Container.addView(changeView);
            }

        }
    }

    /**
     * Ad type 1 collects image URLs from the online config keys adPic1 to adPic20, skipping empty
     * values and -1. They appear in the pager with a close button that hides both, and nothing
     * appears when no URL is left. Types 2 and 4 pass the hidden banner container to the ad model;
     * other types show nothing.
     */
    public void showBannerAd() {
        if (adModel == null) {
            adModel = new ADModel<>(context, null);
        }
        String adType = adModel.getInfoStreamAdType(context);
        if (TextUtils.equals("1", adType)) {
            List<String> adImgUrl = new ArrayList<>();
            for (int i = 1; i <= 20; i++) {
                String adPic = (String) OnlineConfigModule.getOnlineConfig(context,
                        "adPic" + i, null);
                if (!TextUtils.isEmpty(adPic) && !TextUtils.equals(adPic, "-1")) {
                    adImgUrl.add(adPic);
                }
            }
            if (!adImgUrl.isEmpty()) {
                final ViewPager vpAdPic = view.findViewById(R.id.vp_AdPic);

                final ImageView closeIv = view.findViewById(R.id.closeIv);
                if (closeIv != null) closeIv.setVisibility(View.VISIBLE);
                closeIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        vpAdPic.setVisibility(View.GONE);
                        closeIv.setVisibility(View.GONE);
                    }
                });

                vpAdPic.setVisibility(View.VISIBLE);
                vpAdPic.setAdapter(new AdPicVpAdapter(context, adImgUrl));
            }
        } else if (TextUtils.equals("2", adType)) {
            ViewGroup adContainer = view.findViewById(R.id.bannerLayout);
            // This branch casts context to Activity.
            adContainer.setVisibility(View.GONE);
            //加入广点通banner广告
            adModel.showNativeExpressAD((Activity) context, adContainer, "", null);

        } else if (TextUtils.equals("4", adType)) {
            ViewGroup adContainer = view.findViewById(R.id.bannerLayout);
            adContainer.setVisibility(View.GONE);
            // The width is converted to dp and the height is 0.38 of it, so 360 dp gives 136 after
            // truncation.
            int screenW = context.getResources().getDisplayMetrics().widthPixels;        //屏幕宽px
            screenW = UnitUtil.px2dp(context, screenW);
            adModel.showTTNativeExpressAd(adContainer, screenW, (int) (screenW * 0.38d), "", null);

        }
    }

    /**
     * Clears the via-station lists and the body and removes root padding. The header, station-view
     * maps and other fields stay as they are.
     */
    public void reset() {
        viaViewMap.clear();
        vg_Container.removeAllViews();
        rootView.setPadding(0, 0, 0, 0);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Opens the correction screen with the transfer data, the time-only flag and the two stations
     * as extras. The get-on link passes false with the part's direction and the next direction;
     * the change row passes true.
     */
    private void go2CorrectTransferData(TransferData transferData, boolean isJustCorrTime, Station
            startEndStation, Station endEndStation) {

        Intent intent = new Intent(context, CorrectTransferActivity.class);
        intent.putExtra("TransferData", transferData);
        intent.putExtra("IsJustCorrTime", isJustCorrTime);
        intent.putExtra("startEndStation", startEndStation);
        intent.putExtra("endEndStation", endEndStation);

        context.startActivity(intent);
    }

    /**
     * Host callbacks. Every station tap in the result, whether boarding, via or exit, calls
     * onStationClick with that row's Station.
     */
    public interface Listener {
        void onStationClick(Station station);

        void onShare(Transfer transfer);

        /**
         * Receives the first part's boarding name, the last part's exit name and the route price
         * shown in the summary.
         */
        void onCorrectTicket(String startStationName, String endStationName, float ticketPrice);
    }

}
