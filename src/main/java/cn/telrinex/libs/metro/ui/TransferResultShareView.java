/*
 * Builds a shareable image-style view of one metro route, from start to end station, with a QR
 * code, a summary header and a vertical list of ride and walk segments. The constructor inflates
 * the root layout and fills in the fixed parts. showTransferResult then takes a Transfer and walks
 * its TransferPart list in order, pairing each part with the TransferData entry at the same index.
 * For each part it asks the private build helpers for rows and stacks them into the container.
 * viaViewMap and the shared expand/collapse drawables tie the start-station rows to the
 * via-station rows so they can be toggled. reset and showBannerAd adjust the same inflated tree
 * afterwards.
 */
package cn.telrinex.libs.metro.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telrinex.libs.app.common.StringUtils;
import cn.telrinex.libs.metro.MetroMapPrefs;
import cn.telrinex.libs.metro.R;
import cn.zaltador.metro.metroview.model.Line;
import cn.telrinex.libs.metro.bean.LineStation;
import cn.zaltador.metro.metroview.model.Station;
import cn.telrinex.libs.metro.bean.Transfer;
import cn.telrinex.libs.metro.bean.TransferData;
import cn.telrinex.libs.metro.bean.TransferPart;
import cn.telrinex.libs.metro.common.QRCodeUtil;
import cn.zaltador.metro.main.common.WebManager;
import cn.telrinex.libs.metro.common.widget.StationGetOnView;
import cn.telrinex.libs.metro.model.OnlineConfigModule;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ColorUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nex3z.flowlayout.FlowLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.grantland.widget.AutofitTextView;

/**
 * 换乘结果View
 */

public class TransferResultShareView {
    /**
     * Root of the inflated share layout; public so callers can place it on screen or render it.
     */
    public View view;
    private TextView startTv, endTv;
    /**
     * Receives one frame per TransferPart plus in-station transfer rows between them; it is
     * emptied on every showTransferResult and reset.
     */
    private ViewGroup vg_Container;
    /**
     * Holds the summary header; the current header is tracked in infoView so it can be swapped
     * out.
     */
    private ViewGroup headerLayout;
    private SimpleDraweeView sdv_BannerAd;

    /**
     * Loaded from the "carfont.otf" asset on the first header build and reused for every later
     * header.
     */
    private Typeface typeface;
    private Listener listener;
    /**
     * Created once in showTransferResult and handed to setCompoundDrawables, so they must exist
     * before any start-station row with via stations is built.
     */
    private Drawable dViaStationExpand, dViaStationCollapse;

    protected Context context;
    protected LayoutInflater inflater;
    private Station startStation, endStation;
    /**
     * Maps a line name to the via-station rows built for it, so the start-station toggle can find
     * them; a later part on a line with the same name replaces the earlier list.
     */
    private HashMap<String, ArrayList<View>> viaViewMap = new HashMap<>();

    private Transfer transfer;
    /**
     * Header currently attached to headerLayout, kept so that a repeated showTransferResult
     * removes it instead of stacking a second header.
     */
    private View infoView;

    /**
     * Inflates everything at once, so both stations must be non-null: initView reads their names
     * immediately.
     */
    public TransferResultShareView(@NonNull Context context, Station startStation, Station endStation) {
        this.context = context;
        this.startStation = startStation;
        this.endStation = endStation;
        init();
    }

    /**
     * Creates the inflater that all later build methods reuse, then builds the static part of the
     * tree.
     */
    void init() {
        inflater = LayoutInflater.from(context);
        initView(inflater);
    }

    protected View initView(LayoutInflater inflater) {
        // Inflated with no parent, so the layout_ attributes on the XML root are not applied until
        // a caller attaches the view.
        view = inflater.inflate(R.layout.view_transfer_result_share, null);
        TextView textView = (TextView) view.findViewById(R.id.textView);
        // Makes this view a 1-pixel-high strip as wide as the display, which stretches its
        // LinearLayout parent to at least the full screen width.
        textView.setLayoutParams(new LinearLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels, 1));
        ImageView qrcodeIv = (ImageView) view.findViewById(R.id.qrcodeIv);
        TextView curCityTv = (TextView) view.findViewById(R.id.curCityTv);
        curCityTv.setText(MetroMapPrefs.getCCity());
        try {
            // The QR payload comes from the online config key "Share_QR_code" (default empty) and
            // is drawn at 300 by 300 pixels. Any exception is only logged, and the image view then
            // keeps no bitmap.
            Bitmap bitmap = QRCodeUtil.createQRCodeBitmap((String) OnlineConfigModule.getOnlineConfig(context, "Share_QR_code", ""), 300, 300);
            qrcodeIv.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        startTv = (TextView) view.findViewById(R.id.startTv);
        endTv = (TextView) view.findViewById(R.id.endTv);
        vg_Container = (ViewGroup) view.findViewById(R.id.vg_Container);
        headerLayout = (ViewGroup) view.findViewById(R.id.headerLayout);
        // Header labels show the Chinese names of the stations passed to the constructor.
        startTv.setText(startStation.getcName());
        endTv.setText(endStation.getcName());
        sdv_BannerAd = (SimpleDraweeView) view.findViewById(R.id.sdv_BannerAd);
        return view;
    }


    /**
     * 交通信息
     */
    private View buildTransferInfoView(Transfer transfer) {
        // Builds the summary header: total station count, price, travel time, and one coloured
        // chip per part. The typeface is created lazily here because this is the first place the
        // custom font is needed.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "carfont.otf");
        }
        // Uses headerLayout only for layout params and does not attach; showTransferResult adds
        // the result itself.
        View view = inflater.inflate(R.layout.layout_transfer_info, headerLayout, false);
        FlowLayout vg_TransferInfoLine = (FlowLayout) view.findViewById(R.id.fl_TransferInfoLine);
        TextView tv_TotalStation = (TextView) view.findViewById(R.id.tv_TotalStation);
        tv_TotalStation.setTypeface(typeface);
        TextView tv_Price = (TextView) view.findViewById(R.id.tv_Price);
        tv_Price.setTypeface(typeface);
        LinearLayout timeLayout = (LinearLayout) view.findViewById(R.id.timeLayout);
        TextView hourTv = (TextView) view.findViewById(R.id.hourTv);
        hourTv.setTypeface(typeface);
        TextView hourUnitTv = (TextView) view.findViewById(R.id.hourUnitTv);
        TextView minTv = (TextView) view.findViewById(R.id.minTv);
        minTv.setTypeface(typeface);
        TextView minUnitTv = (TextView) view.findViewById(R.id.minUnitTv);
        TextView priceCorrectTv = (TextView) view.findViewById(R.id.priceCorrectTv);
        LinearLayout correctLayout = (LinearLayout) view.findViewById(R.id.correctLayout);
        // The price-correction row is always hidden in this share view.
        correctLayout.setVisibility(View.GONE);
        tv_TotalStation.setText(String.valueOf(transfer.getTotalStation()));
        //计算线路时间
        if (transfer.getTotalTime() == 0) {
            // A total time of 0 hides the whole time block, not just the numbers.
            timeLayout.setVisibility(View.GONE);
        } else {
            timeLayout.setVisibility(View.VISIBLE);
            // Total time is in minutes and is split into hours and minutes. For example, 45 shows
            // only "45" minutes; 135 shows 135 / 60 = 2 hours and 135 % 60 = 15 minutes.
            if (transfer.getTotalTime() >= 60) {
                // Only exactly 60 drops the minute fields. Any other value of 60 or more shows
                // both fields, so 120 gives 2 hours and 0 minutes.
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

        // A price of 0 is shown as "-", and any other value goes through StringUtils.formatMoney.
        tv_Price.setText(transfer.getPrice() == 0 ? "-" : StringUtils.formatMoney(transfer.getPrice()));
        // One chip per part, in route order. A line with lineType 2 is labelled 步行 instead of
        // showing its name.
        int transferPartSize = transfer.getTransferPartList().size();
        for (int i = 0; i < transferPartSize; i++) {
            Line line = transfer.getTransferPartList().get(i).getLine();
            View partView = inflater.inflate(R.layout.view_transfer_info_line, vg_TransferInfoLine, false);
            AutofitTextView tv_TransferInfoLine = (AutofitTextView) partView.findViewById(R.id.aftv_TransferInfoLine);
            ImageView iv_NextTransfer = (ImageView) partView.findViewById(R.id.iv_NextTransfer);
            tv_TransferInfoLine.setText(line.getLineType() == 2 ? "步行" : line.getName());
            Drawable drawable = tv_TransferInfoLine.getBackground();
            // The chip background is wrapped so it can be tinted with the line colour.
            // Color.parseColor throws IllegalArgumentException when getLineColor is not a colour
            // string it accepts, such as "#RRGGBB".
            Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(Color.parseColor(line.getLineColor())));
            DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_OVER);
            tv_TransferInfoLine.setBackground(wrappedDrawable);
            // The arrow after a chip points to the next part, so the last chip hides it.
            if (i == transferPartSize - 1) {
                iv_NextTransfer.setVisibility(View.GONE);
            }
            // The size of the TransferData list does not change during the loop. So either every
            // chip is added, or none is added and the whole chip row is hidden.
            if (transfer.getTransferDataList().size() != 0) {
                vg_TransferInfoLine.addView(partView);
            } else {
                vg_TransferInfoLine.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Renders txt with characters from index to the end at 10 dp and characters before index in
     * bold. For example, "12站" with index 2 bolds "12" and shrinks "站". index must lie between 0
     * and txt.length(), or setSpan throws.
     */
    public void setTransferInfoText(TextView tv, String txt, int index) {
        SpannableString ss = new SpannableString(txt);
        ss.setSpan(new AbsoluteSizeSpan(10, true), index, txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ss);
    }

    /**
     * Builds the header row of a riding part: a tinted line badge, the boarding station and the
     * direction station. When transferData is present it also builds the boarding-position
     * widgets. The background line image is hidden when lastStation is true, and
     * showTransferResult passes true only for the first part.
     */
    private View buildLineView(@NonNull ViewGroup parent, @NonNull final Line line, @NonNull Station directionStation,
                               @Nullable final TransferData transferData, final Station startStation, boolean lastStation) {
        //Line
        View view = inflater.inflate(R.layout.layout_transfer_line_java, parent, false);
        ImageView bgLineIv = (ImageView) view.findViewById(R.id.bgLine);
        if (lastStation) {
            bgLineIv.setVisibility(View.GONE);
        }
        //线路层叠图标
        ImageView iv_Line = (ImageView) view.findViewById(R.id.iv_Line);
        ViewCompat.setBackgroundTintMode(iv_Line, PorterDuff.Mode.SRC_OVER);
        ViewCompat.setBackgroundTintList(iv_Line, ColorStateList.valueOf(Color.parseColor(line.getLineColor())));
        TextView lineNameTv = (TextView) view.findViewById(R.id.tv_LineName);
        TextView stationNameTv = (TextView) view.findViewById(R.id.stationNameTv);
        TextView tv_Direction = (TextView) view.findViewById(R.id.tv_Direction);
        ViewCompat.setBackgroundTintMode(lineNameTv, PorterDuff.Mode.SRC_OVER);
        ViewCompat.setBackgroundTintList(lineNameTv, ColorStateList.valueOf(Color.parseColor(line.getLineColor())));
        lineNameTv.setText(line.getName());
        stationNameTv.setText(startStation.getcName());
        // The direction label is just the direction station's name; the "%s" format adds nothing.
        tv_Direction.setText(String.format("%s", directionStation.getcName()));

        //上车修正
        if (transferData != null) {
            ViewGroup vg_StationGetOn = (ViewGroup) view.findViewById(R.id.vg_StationGetOn);
            // The boarding-position container is built and filled but stays GONE in this view, as
            // does tv_GetOn below.
            vg_StationGetOn.setVisibility(View.GONE);
            StationGetOnView stationGetOnView = new StationGetOnView(context, vg_StationGetOn);
            // The widget is display-only: setCheckable(false) applies before the preset position
            // is checked. Adding it at index 0 puts it ahead of the container's existing children.
            stationGetOnView.setCheckable(false);
            vg_StationGetOn.addView(stationGetOnView.getRootView(), 0);
            TextView tv_GetOn = (TextView) view.findViewById(R.id.tv_GetOn);
            // Maps the position found in the remark JSON to a widget selection and a label. Null
            // or any value other than "front", "mid" or "end" leaves nothing checked and keeps the
            // default "我来补充".
            String type = resolveTransferDataType1(transferData.getRemark());
            String defGetOn = "我来补充";
            if (type != null) {
                switch (type) {
                    case "front":
                        stationGetOnView.setChecked(StationGetOnView.GetOnPosition.FRONT);
                        defGetOn = "车头";
                        break;
                    case "mid":
                        stationGetOnView.setChecked(StationGetOnView.GetOnPosition.MID);
                        defGetOn = "车中";
                        break;
                    case "end":
                        stationGetOnView.setChecked(StationGetOnView.GetOnPosition.END);
                        defGetOn = "车尾";
                        break;
                }
            }
            tv_GetOn.setText(defGetOn);
            tv_GetOn.setVisibility(View.GONE);
            // Removes any compound drawable, so the label appears as plain text.
            tv_GetOn.setCompoundDrawables(null, null, null, null);
            // Tapping opens the correction screen for this transfer with isJustCorrTime false,
            // then logs the "clickv523" analytics event.
            tv_GetOn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击车头或车中或车尾，直接进入校正界面
                    go2CorrectTransferData(transferData, false);
                    MobclickAgent.onEvent(context, "clickv523");
                }
            });
        }

        return view;
    }

    /**
     * Treats remark as a JSON array and returns data.position from the first element whose "type"
     * is 1 and that has a "data" key. For example, [{"type":1,"data":{"position":"mid"}}] yields
     * "mid". An element with type 1 but no data is skipped and the search goes on. An empty
     * remark, no match, or a JSONException all yield null.
     */
    private String resolveTransferDataType1(String remark) {
        if (TextUtils.isEmpty(remark)) {
            return null;
        }
        // 先找到 type = 1的
        try {
            JSONArray jsonArray = JSON.parseArray(remark);
            for (Object item : jsonArray) {
                JSONObject jsonObject = (JSONObject) item;
                if (jsonObject.containsKey("type") && jsonObject.getInteger("type") == 1) {
                    if (jsonObject.containsKey("data")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        return data.getString("position");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the boarding-station row of a riding part, tinted with the line colour. The station
     * count is viaCount + 1, so three via stations give "乘坐 4个站". That label is created GONE here.
     */
    private View buildStartStationView(@NonNull ViewGroup parent, @NonNull final Station station, int viaCount, @NonNull final Line line) {
        View view = inflater.inflate(R.layout.layout_transfer_start_java, parent, false);
        //线路图标（箭头）
        ImageView iv_Point = (ImageView) view.findViewById(R.id.iv_Point);
        ViewCompat.setBackgroundTintMode(iv_Point, PorterDuff.Mode.SRC_OVER);
        ViewCompat.setBackgroundTintList(iv_Point, ColorStateList.valueOf(Color.parseColor(line.getLineColor())));
        //线路层叠图标
        ImageView iv_Line = (ImageView) view.findViewById(R.id.iv_Line);
        ViewCompat.setBackgroundTintMode(iv_Line, PorterDuff.Mode.SRC_OVER);
        ViewCompat.setBackgroundTintList(iv_Line, ColorStateList.valueOf(Color.parseColor(line.getLineColor())));
        TextView tv_StartStationName = (TextView) view.findViewById(R.id.tv_StartStationName);
        tv_StartStationName.setText(station.getcName());
        final TextView tv_StationCount = (TextView) view.findViewById(R.id.tv_StationCount);
        tv_StationCount.setVisibility(View.GONE);
        tv_StationCount.setText(String.format(Locale.getDefault(), "乘坐 %d个站", viaCount + 1));

        // The listener field is read at click time, so one set after the views are built still
        // receives the clicks.
        tv_StartStationName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TransferResultShareView.this.listener != null) {
                    TransferResultShareView.this.listener.onStationClick(station);
                }
            }
        });

        // The expand toggle is wired only when there are via stations. buildViaStationView stores
        // a map entry for this line name under that same condition, because showTransferResult
        // passes the size of the same via list.
        if (viaCount > 0) {
            // The tag holds the expanded state and starts as false, although the via rows are
            // created VISIBLE.
            tv_StationCount.setTag(false);
            tv_StationCount.setCompoundDrawables(dViaStationExpand, null, null, null);
            tv_StationCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A missing tag counts as collapsed. Each click flips every via row for this
                    // line name and then stores the flipped state.
                    boolean isExpand = tv_StationCount.getTag() != null && (boolean) tv_StationCount.getTag();
                    tv_StationCount.setCompoundDrawables(isExpand ? dViaStationExpand : dViaStationCollapse, null, null, null);
                    for (View viewOfPark : viaViewMap.get(line.getName())) {
                        viewOfPark.setVisibility(isExpand ? View.GONE : View.VISIBLE);
                    }
                    tv_StationCount.setTag(!isExpand);
                }
            });
        }
        return view;
    }

    /**
     * Unlike the other builders, this adds its rows straight into parent, so it must be called
     * between adding the start row and the end row to keep the order. It returns nothing; the rows
     * are reachable only through viaViewMap.
     */
    private void buildViaStationView(@NonNull ViewGroup parent, @NonNull List<LineStation> viaList, @NonNull final Line line) {
        ArrayList<View> viaViewList = new ArrayList<>();
        for (final LineStation viaStation : viaList) {
            View view = inflater.inflate(R.layout.layout_transfer_via_java, parent, false);
            // Each via row is labelled with its line name as content description.
            view.setContentDescription(line.getName());
            //线路层叠图标
            ImageView iv_Line = (ImageView) view.findViewById(R.id.iv_Line);
            ViewCompat.setBackgroundTintMode(iv_Line, PorterDuff.Mode.SRC_OVER);
            ViewCompat.setBackgroundTintList(iv_Line, ColorStateList.valueOf(Color.parseColor(line.getLineColor())));
            TextView tv_ViaStationName = (TextView) view.findViewById(R.id.tv_ViaStationName);
            tv_ViaStationName.setText(viaStation.getStation().getcName());
            viaViewList.add(view);
            parent.addView(view);
            view.setVisibility(View.VISIBLE);
            tv_ViaStationName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TransferResultShareView.this.listener != null) {
                        TransferResultShareView.this.listener.onStationClick(viaStation.getStation());
                    }
                }
            });
        }
        // An empty via list leaves any existing map entry for this line name untouched.
        if (viaList.size() > 0) {
            viaViewMap.put(line.getName(), viaViewList);
        }
    }

    /**
     * Builds the alighting-station row, with a tinted line icon and a clickable name. The
     * background line image is hidden when lastStation is true. showTransferResult passes true
     * when the part index equals the number of TransferData entries.
     */
    private View buildEndStationView(@NonNull ViewGroup parent, @NonNull final Station station, final @NonNull Line line, boolean lastStation) {
        View view = inflater.inflate(R.layout.layout_transfer_end_java, parent, false);
        ImageView bgLine = (ImageView) view.findViewById(R.id.bgLine);
        if (lastStation) {
            bgLine.setVisibility(View.GONE);
        }
        //线路层叠图标
        ImageView iv_Line = (ImageView) view.findViewById(R.id.iv_Line);
        ViewCompat.setBackgroundTintMode(iv_Line, PorterDuff.Mode.SRC_OVER);
        ViewCompat.setBackgroundTintList(iv_Line, ColorStateList.valueOf(Color.parseColor(line.getLineColor())));
        TextView tv_EndStationName = (TextView) view.findViewById(R.id.tv_EndStationName);
        tv_EndStationName.setText(station.getcName());
        tv_EndStationName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TransferResultShareView.this.listener != null) {
                    TransferResultShareView.this.listener.onStationClick(station);
                }
            }
        });
        return view;
    }

    /**
     * Row shown between two riding parts for a transfer inside the station. The walking time is
     * formatted by StringUtils.formatTimeMinute from the TransferData.
     */
    private View buildChangeWalkView(@NonNull ViewGroup parent, final @NonNull TransferData transferData) {
        View view = inflater.inflate(R.layout.layout_transfer_change_java, parent, false);

        TextView tv_WalkTime = (TextView) view.findViewById(R.id.tv_WalkTime);
        String txt = StringUtils.formatTimeMinute(transferData.getTransferTime());
        tv_WalkTime.setCompoundDrawables(null, null, null, null);
        tv_WalkTime.setText("站内换乘 步行约" + txt);

        return view;
    }

    /**
     * Builds a walking part in one of three layouts. deploy 1 is a walk that starts the route, -1
     * is one that ends it, and any other value is a walk in the middle. Every layout shows the
     * walk time as the end station's time minus the start station's time. For example, times 12
     * and 17 give "站外换乘 步行约5分钟".
     */
    private View buildWalkLineView(@NonNull ViewGroup parent, @NonNull final TransferPart transferPart, int deploy, boolean showEnd) {
        //Line
        View view = inflater.inflate(R.layout.layout_transfer_walk_line, parent, false);
        if (deploy == 1) {
            ViewGroup layout_StartStation = (ViewGroup) view.findViewById(R.id.layout_StartStation);
            layout_StartStation.setVisibility(View.VISIBLE);
            TextView tv_StartStationName = (TextView) view.findViewById(R.id.tv_StartStationName);
            tv_StartStationName.setText(transferPart.getStartStation().getStation().getcName());

            final TextView tv_StartWalkTime = (TextView) view.findViewById(R.id.tv_StartWalkTime);
            tv_StartWalkTime.setText("站外换乘 步行约"
                    + (transferPart.getEndStation().getTime() - transferPart.getStartStation().getTime()) + "分钟");

            //终点也是步行线路，直接显示终点
            if (showEnd) {
                ViewGroup layout_EndStation = (ViewGroup) view.findViewById(R.id.layout_EndStation);
                LinearLayout ll_ButtonParent = (LinearLayout) view.findViewById(R.id.vg_navigation);
                ll_ButtonParent.setVisibility(View.GONE);
                layout_EndStation.setVisibility(View.VISIBLE);
                TextView tv_EndStationName = (TextView) view.findViewById(R.id.tv_EndStationName);
                tv_EndStationName.setText(transferPart.getEndStation().getStation().getcName());
            }

            ImageView iv_StartPoint = (ImageView) view.findViewById(R.id.iv_StartPoint);
            ViewCompat.setBackgroundTintMode(iv_StartPoint, PorterDuff.Mode.SRC_OVER);
            ViewCompat.setBackgroundTintList(iv_StartPoint, ColorStateList.valueOf(Color.parseColor(transferPart.getLine().getLineColor())));

            // The walk-time text is drawn red and underlined, here and in the other two layouts.
            tv_StartWalkTime.setTextColor(ColorUtils.getColor(R.color.red));
            tv_StartWalkTime.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        } else if (deploy == -1) {
            ViewGroup layout_EndStation = (ViewGroup) view.findViewById(R.id.layout_EndStation);
            layout_EndStation.setVisibility(View.VISIBLE);
            TextView tv_EndStationName = (TextView) view.findViewById(R.id.tv_EndStationName);
            TextView tv_EndStartWalkTime = (TextView) view.findViewById(R.id.tv_EndStartWalkTime);
            tv_EndStationName.setText(transferPart.getEndStation().getStation().getcName());
            tv_EndStartWalkTime.setText("站外换乘 步行约"
                    + (transferPart.getEndStation().getTime() - transferPart.getStartStation().getTime()) + "分钟");

            ImageView iv_EndPoint = (ImageView) view.findViewById(R.id.iv_EndPoint);
            ViewCompat.setBackgroundTintMode(iv_EndPoint, PorterDuff.Mode.SRC_OVER);
            ViewCompat.setBackgroundTintList(iv_EndPoint, ColorStateList.valueOf(Color.parseColor(transferPart.getLine().getLineColor())));

            tv_EndStartWalkTime.setTextColor(ColorUtils.getColor(R.color.red));
            tv_EndStartWalkTime.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        } else {
            ViewGroup layout_MiddleStation = (ViewGroup) view.findViewById(R.id.layout_MiddleStation);
            layout_MiddleStation.setVisibility(View.VISIBLE);
            final TextView tv_WalkTime = (TextView) view.findViewById(R.id.tv_WalkTime);
            tv_WalkTime.setTextColor(ColorUtils.getColor(R.color.red));
            tv_WalkTime.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tv_WalkTime.setText("站外换乘 步行约"
                    + (transferPart.getEndStation().getTime() - transferPart.getStartStation().getTime()) + "分钟");

            ImageView iv_MiddlePoint = (ImageView) view.findViewById(R.id.iv_MiddlePoint);
            ImageView iv_MiddlePointIcon = (ImageView) view.findViewById(R.id.iv_MiddlePointIcon);
            ImageView iv_MiddlePointWalk = (ImageView) view.findViewById(R.id.iv_MiddlePointWalk);
            // INVISIBLE rather than GONE keeps the space of the three middle icons, so the row
            // keeps its alignment.
            iv_MiddlePoint.setVisibility(View.INVISIBLE);
            iv_MiddlePointIcon.setVisibility(View.INVISIBLE);
            iv_MiddlePointWalk.setVisibility(View.INVISIBLE);

            TextView tv_Note = (TextView) view.findViewById(R.id.tv_Note);
            // The note shows the walking line's info text. Empty info hides it while keeping its
            // space.
            if (TextUtils.isEmpty(transferPart.getLine().getInfo())) {
                tv_Note.setVisibility(View.INVISIBLE);
            } else {
                tv_Note.setText(transferPart.getLine().getInfo());
            }
        }
        return view;
    }

    /**
     * Main entry point: rebuilds the header and every part from the given transfer. It expects
     * getTransferDataList to hold an entry for each part except the last, because entries are read
     * at the part index.
     */
    public void showTransferResult(@NonNull Transfer transfer) {
        this.transfer = transfer;
        vg_Container.removeAllViews();

        if (dViaStationExpand == null) {
            // Bounds are set by hand because setCompoundDrawables, unlike its IntrinsicBounds
            // variant, draws nothing for a drawable without bounds.
            dViaStationExpand = context.getResources().getDrawable(R.drawable.ic_arrow_down);
            dViaStationExpand.setBounds(0, 0, dViaStationExpand.getMinimumWidth(), dViaStationExpand.getMinimumHeight());
        }
        if (dViaStationCollapse == null) {
            dViaStationCollapse = context.getResources().getDrawable(R.drawable.ic_arrow_down);
            dViaStationCollapse.setBounds(0, 0, dViaStationCollapse.getMinimumWidth(), dViaStationCollapse.getMinimumHeight());
        }
        // Replaces the previous header so repeated calls show only the latest summary.
        if (infoView != null) {
            headerLayout.removeView(infoView);
        }
        View info = buildTransferInfoView(this.transfer);
        headerLayout.addView(info);
        infoView = info;


        final int transferPartSize = transfer.getTransferPartList().size();
        for (int position = 0; position < transferPartSize; position++) {
            TransferPart transferPart = transfer.getTransferPartList().get(position);
            // Here a walking part is detected by the line name containing 步行, not by lineType.
            // Before adding one, the container's last child is removed. After a riding part, that
            // child is the in-station transfer row added at the end of the previous iteration.
            if (position > 0 && transferPart.getLine().getName().contains("步行")) {
                vg_Container.removeViewAt(vg_Container.getChildCount() - 1);
            }
            final Line line = transferPart.getLine();
            ViewGroup frameView = (ViewGroup) inflater.inflate(R.layout.layout_transfer_part_frame, vg_Container, false);
            ViewGroup vg_Frame = (ViewGroup) frameView.findViewById(R.id.vg_Frame);
            if (transferPart.getLine().getName().contains("步行")) {
                // A route made only of a walk gets the start layout with its end station shown in
                // the same row.
                if (transferPartSize == 1) {  //只有一条线路
                    vg_Frame.addView(buildWalkLineView(vg_Frame, transferPart, 1, true));
                } else {
                    // With more than one part, position 0 gives 1 and the last position gives -1.
                    // For example, three parts give 1, 0 and -1.
                    int deploy = 0;
                    if (position == 0) {//起点
                        deploy = 1;
                    }
                    if (position == transferPartSize - 1) {//终点
                        deploy = -1;
                    }
                    vg_Frame.addView(buildWalkLineView(vg_Frame, transferPart, deploy, false));
                }
            } else {
                // A riding part is built as four groups in this fixed order: header, boarding
                // station, via stations (added inside buildViaStationView) and alighting station.
                // The header gets the TransferData at the same index, except for the last part,
                // which gets null.
                vg_Frame.addView(buildLineView(vg_Frame, line, transferPart.getDirectionStation().getStation(),
                        position != transferPartSize - 1 ? transfer.getTransferDataList().get(position) : null, transferPart.getStartStation().getStation(), position == 0));
                vg_Frame.addView(buildStartStationView(vg_Frame, transferPart.getStartStation().getStation(), transferPart.getViaStationList().size(), line));
                buildViaStationView(vg_Frame, transferPart.getViaStationList(), line);
                vg_Frame.addView(buildEndStationView(vg_Frame, transferPart.getEndStation().getStation(),
                        line, transfer.getTransferDataList().size() == position));
            }
            vg_Container.addView(vg_Frame);
            // An in-station transfer row follows each riding part except the last, using the
            // TransferData at the same index.
            if (position != transferPartSize - 1 && !transferPart.getLine().getName().contains("步行")) {
                vg_Container.addView(buildChangeWalkView(vg_Container, transfer.getTransferDataList().get(position)));
            }
        }
    }

    /**
     * 展示底部广告
     */
    public void showBannerAd() {
        // The online config flag must be 1 to show the banner; the stored value is cast to int.
        // The picture and click target are set only when both URLs are non-empty. Otherwise the
        // banner is visible with no image or listener.
        int isShow = (int) OnlineConfigModule.getOnlineConfig(context, "is_show_bannerAd1", 0);
        sdv_BannerAd.setVisibility(isShow == 1 ? View.VISIBLE : View.GONE);
        if (isShow == 1) {
            final String bannerAdUrl = (String) OnlineConfigModule.getOnlineConfig(context, "bannerAd1Url", null);
            String bannerPicUrl = (String) OnlineConfigModule.getOnlineConfig(context, "bannerAd1Pic", null);
            if (!TextUtils.isEmpty(bannerPicUrl) && !TextUtils.isEmpty(bannerAdUrl)) {
                sdv_BannerAd.setImageURI(bannerPicUrl);
                sdv_BannerAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the ad link through WebManager with null as the second argument.
                        WebManager.openUrl(context, null, bannerAdUrl);
                    }
                });
            }
        }
    }

    /**
     * Clears the part rows, the via-row map and the banner. The header in infoView stays until the
     * next showTransferResult replaces it.
     */
    public void reset() {
        viaViewMap.clear();
        vg_Container.removeAllViews();
        sdv_BannerAd.setVisibility(View.GONE);
    }

    public interface Listener {
        void onCorrectTicket(String ticket, String productData, float fare);

        void onStationClick(Station station);
    }

    /**
     * Can be called before or after showTransferResult, because the click handlers read the field
     * when tapped.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Starts CorrectTransferActivity with the TransferData under "TransferData" and the flag under
     * "IsJustCorrTime", using the context given to the constructor.
     */
    private void go2CorrectTransferData(TransferData transferData, boolean isJustCorrTime) {
        Intent intent = new Intent(context, CorrectTransferActivity.class);
        intent.putExtra("TransferData", transferData);
        intent.putExtra("IsJustCorrTime", isJustCorrTime);
        context.startActivity(intent);
    }
}
