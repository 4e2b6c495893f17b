/*
 * Reduced form of the station info card built from the same layout. At creation it hides the
 * distance row, the facility row and the start/end section, and shows nearestTv with a fixed
 * message instead. setStation fills in the name and positions the card, show only plays the
 * entrance animation, and hide clears the station and takes the card out of layout. No facility
 * request is made.
 */
package cn.telrinex.libs.metro;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telrinex.libs.app.common.UnitUtil;
import cn.telrinex.libs.app.common.widget.AbstractCustomView;
import cn.telrinex.libs.app.ui.BaseP;
import cn.zaltador.metro.metroview.model.Station;
import cn.telrinex.libs.metro.model.MetroModel;

import com.umeng.analytics.MobclickAgent;

@SuppressLint("NewApi")
public class StationInfoNotOpenedView extends AbstractCustomView {
    private TextView nearestTv;
    private TextView tvStationName;
    private LinearLayout setStartLayout;
    private LinearLayout setEndLayout;
    private LinearLayout detailLayout;
    private ViewGroup layoutDistance;
    private LinearLayout nameLayout;
    private LinearLayout startAndEndLayout;
    private Station station;
    private LinearLayout facilityLayout;
    private StationInfoView.Listener listener;
    private MetroModel<BaseP> metroModel;

    /**
     * Attached to parent immediately and left INVISIBLE, so the card is laid out and measured
     * before setStation uses its size.
     */
    public StationInfoNotOpenedView(Context context, ViewGroup parent) {
        super(context, parent);
        metroModel = new MetroModel<>(context, null);
        init();
        parent.addView(rootView);
        rootView.setVisibility(View.INVISIBLE);
    }


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_station_info, parent, false);
        tvStationName = (TextView) view.findViewById(R.id.tv_StationName);
        setStartLayout = (LinearLayout) view.findViewById(R.id.setStartLayout);
        setEndLayout = (LinearLayout) view.findViewById(R.id.setEndLayout);
        detailLayout = (LinearLayout) view.findViewById(R.id.detailLayout);
        nameLayout = (LinearLayout) view.findViewById(R.id.nameLayout);
        facilityLayout = (LinearLayout) view.findViewById(R.id.facilityLayout);
        startAndEndLayout = (LinearLayout) view.findViewById(R.id.startAndEndLayout);
        layoutDistance = (ViewGroup) view.findViewById(R.id.layout_Distance);
        // Every visibility choice is made once here; nothing later in this class changes them.
        layoutDistance.setVisibility(View.GONE);
        nearestTv = (TextView) view.findViewById(R.id.nearestTv);

        nearestTv.setVisibility(View.VISIBLE);
        nearestTv.setText("站点建设中，即将开通");
        facilityLayout.setVisibility(View.GONE);
        startAndEndLayout.setVisibility(View.GONE);
        return view;
    }

    @Override
    protected void initData() {
        // Listeners are still wired to the shared layout's controls and forward the current
        // station to StationInfoView.Listener. The start and end buttons also dismiss the card.
        setStartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickSetStart(station);
                }
                hide();
            }
        });
        setEndLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickSetEnd(station);
                }
                hide();
            }
        });
        nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the same analytics event as the other card before asking the listener for
                // station details, with false marking a tap on the name.
                MobclickAgent.onEvent(context, "clickv526");
                if (listener != null) {
                    listener.onClickInfo(station, false);
                }
            }
        });
        layoutDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(context, "clickv545");
                if (listener != null) {
                    listener.onClickNavigation(station);
                }
            }
        });
        facilityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (facilityLayout.getChildCount() > 0) {
                    listener.onClickInfo(station, true);
                }
            }
        });
    }

    /**
     * Stores station and, only when both station and xy are non-null, centres the card on xy[0]
     * with its bottom 30dp below xy[1]. Example: xy = (400, 600), a 240x160 px card and 30dp = 60
     * px at density 2 give left 280 and top 500. A null station skips placement entirely, which is
     * how hide clears it.
     */
    public void setStation(Station station, float[] xy) {
        this.station = station;
        if (station != null) {
            tvStationName.setText(station.getcName());

            if (xy != null) {
                int left = (int) (xy[0] - rootView.getWidth() / 2);
                int top = (int) (xy[1] - rootView.getHeight() + UnitUtil.dp2px(context, 30));
                rootView.setX(left);
                rootView.setY(top);
                rootView.postInvalidate();
            }
        }
    }

    /**
     * Fades in and scales up from zero over 200 ms, pivoting at the bottom centre so the card
     * grows out of the anchored point. Unlike the other card it never reads station, so it can run
     * before setStation.
     */
    public void show() {
        rootView.setVisibility(View.VISIBLE);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(rootView, "alpha", 0f, 1f);
        alpha.setDuration(200);
        alpha.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(rootView, "scaleY", 0f, 1f);
        scaleY.setDuration(200);
        rootView.setPivotY(rootView.getHeight());
        rootView.setPivotX(rootView.getWidth() / 2);
        scaleY.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(rootView, "scaleX", 0f, 1f);
        scaleX.setDuration(200);
        rootView.setPivotY(rootView.getHeight());
        rootView.setPivotX(rootView.getWidth() / 2);
        scaleX.setInterpolator(new DecelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alpha, scaleY, scaleX);
        animatorSet.start();
    }

    /**
     * Clears the station without moving the card, then removes the card from layout with GONE.
     */
    public void hide() {
        setStation(null, null);
        rootView.setVisibility(View.GONE);
    }

    public void setListener(StationInfoView.Listener listener) {
        this.listener = listener;
    }

}
