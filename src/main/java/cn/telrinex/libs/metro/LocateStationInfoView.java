/*
 * Floating info card placed over a metro map at a station's screen point. The host calls
 * setStation to fill in the name and walking distance and to anchor the card, then calls show to
 * animate it in. show either marks the station as nearest or requests its facilities for the saved
 * city through MetroModel. Icons that arrive are added under the card, which then moves up so its
 * bottom edge stays where it was. Taps go to a StationInfoView.Listener, and hide clears the
 * station and takes the card out of layout.
 */
package cn.telrinex.libs.metro;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telrinex.libs.app.common.UnitUtil;
import cn.telrinex.libs.app.common.net.SimpleApiCallback;
import cn.telrinex.libs.app.common.net.Task;
import cn.telrinex.libs.app.common.widget.AbstractCustomView;
import cn.telrinex.libs.app.ui.BaseP;
import cn.telrinex.libs.metro.bean.FacilityInfo;
import cn.zaltador.metro.metroview.model.Station;
import cn.telrinex.libs.metro.bean.StationFacilityApiResult;
import cn.telrinex.libs.metro.model.MetroModel;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("NewApi")
public class LocateStationInfoView extends AbstractCustomView {
    private TextView nearestTv;
    private TextView tvStationName;
    private LinearLayout setStartLayout;
    private LinearLayout setEndLayout;
    private LinearLayout detailLayout;
    private ViewGroup layoutDistance;
    private ImageView arrowIv;
    private LinearLayout nameLayout;
    private TextView tvDistance;
    private Station station;
    private LinearLayout facilityLayout;
    private Task task;
    private StationInfoView.Listener listener;
    private MetroModel<BaseP> metroModel;

    /**
     * Attached to parent at once but left INVISIBLE rather than GONE, so it still takes part in
     * layout and has a measured size when setStation positions it.
     */
    public LocateStationInfoView(Context context, ViewGroup parent) {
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
        arrowIv = (ImageView) view.findViewById(R.id.arrowIv);
        nameLayout = (LinearLayout) view.findViewById(R.id.nameLayout);
        layoutDistance = (ViewGroup) view.findViewById(R.id.layout_Distance);
        tvDistance = (TextView) view.findViewById(R.id.tv_Distance);
        facilityLayout = (LinearLayout) view.findViewById(R.id.facilityLayout);
        nearestTv = (TextView) view.findViewById(R.id.nearestTv);
        // Stays hidden until show decides whether this station is the nearest one.
        nearestTv.setVisibility(View.GONE);
        return view;
    }

    @Override
    protected void initData() {
        // The start and end buttons each hand the current station to the listener and then call
        // hide, which also clears the station.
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
                // Logs an analytics event before forwarding. The false flag marks a tap on the
                // name, while the facility row below passes true.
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
                // Navigation is forwarded only for a distance above 20, the same threshold
                // setStation uses to show the arrow. At 20 or less the tap only logs the event.
                if (listener != null && station.getDistance() > 20) {
                    listener.onClickNavigation(station);
                }
            }
        });
        facilityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing until getFacility has added at least one icon.
                if (facilityLayout.getChildCount() > 0 && listener != null) {
                    listener.onClickInfo(station, true);
                }
            }
        });
    }

    /**
     * Fills the card from station and, when xy is given, centres it on xy[0] with its bottom edge
     * 30dp below xy[1]. Example: xy = (500, 800), a 300x200 px card and 30dp = 90 px at density 3
     * give left = 500 - 150 = 350 and top = 800 - 200 + 90 = 690. A null station only clears the
     * field and leaves the texts as they were.
     */
    public void setStation(Station station, float[] xy) {
        this.station = station;
        if (station != null) {
            tvStationName.setText(station.getcName());
            if (station.hasLocation()) {
                // Above 20 shows the arrow and the walking text that offers navigation. At 20 or
                // less it shows the nearby text with no arrow, which matches the tap rule in
                // initData.
                if (station.getDistance() > 20) {
                    arrowIv.setVisibility(View.VISIBLE);
                    tvDistance.setText("步行约" + station.getDistance() + "米，导航去");
                } else {
                    arrowIv.setVisibility(View.GONE);
                    tvDistance.setText("已在地铁站附近");
                }
                layoutDistance.setVisibility(View.VISIBLE);
            } else {
                layoutDistance.setVisibility(View.GONE);
            }
        }

        if (xy != null) {
            int left = (int) (xy[0] - rootView.getWidth() / 2);
            int top = (int) (xy[1] - rootView.getHeight() + UnitUtil.dp2px(context, 30));
            // Hides icons from an earlier station while the card is placed, so the size used above
            // is the base card without them. show fetches the icons again.
            facilityLayout.setVisibility(View.GONE);
            rootView.setX(left);
            rootView.setY(top);
            rootView.postInvalidate();
        }
    }

    /**
     * Fades in and scales up from zero over 200 ms. The pivot sits at the bottom centre, so the
     * card grows out of the anchored point. It reads station afterwards, so setStation must first
     * have been called with a non-null station.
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

        // The nearest station shows its label instead of facilities; any other station starts a
        // facility request.
        if (station.isNearest()) {
            nearestTv.setVisibility(View.VISIBLE);
            facilityLayout.setVisibility(View.GONE);
        } else {
            nearestTv.setVisibility(View.GONE);
            getFacility(station);
        }
    }

    /**
     * Passing nulls to setStation clears the station without moving the card, so late facility
     * results no longer match and are dropped.
     */
    public void hide() {
        setStation(null, null);
        rootView.setVisibility(View.GONE);
    }

    public void setListener(StationInfoView.Listener listener) {
        this.listener = listener;
    }

    /**
     * Asks MetroModel for the station's facilities in the city saved in MetroMapPrefs and builds
     * the icon row when the answer arrives. Old icons are removed when the request starts.
     */
    private void getFacility(final Station station) {
        if (station != null) {
            facilityLayout.removeAllViews();
        }
        task = metroModel.getStationFacility(MetroMapPrefs.getECity(), station.getcName(), new SimpleApiCallback<StationFacilityApiResult>() {
            @Override
            public void onSuccess(StationFacilityApiResult result) {
                // Reference comparison that drops a result for a station that is no longer
                // current, for example after hide or after another station was set while the
                // request was pending.
                if (station != LocateStationInfoView.this.station) {
                    return;
                }
                boolean hasFacility = false;
                if (result.getList() != null && result.getList().getFacility() != null) {
                    for (final FacilityInfo info : result.getList().getFacility()) {
                        // Only entries whose is_select equals 1 get an icon; the others are
                        // skipped.
                        if (info.getIs_select() == 1) {
                            View facilityView = LayoutInflater.from(context).inflate(R.layout.item_facility_cover, null);
                            SimpleDraweeView sdv = (SimpleDraweeView) facilityView.findViewById(R.id.coverSdv);
                            DraweeController controller = Fresco.newDraweeControllerBuilder()
                                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                                        @Override
                                        public void onSubmit(String id, Object callerContext) {
                                            super.onSubmit(id, callerContext);
                                        }

                                        @Override
                                        public void onFailure(String id, Throwable throwable) {
                                            super.onFailure(id, throwable);
                                        }

                                        @Override
                                        public void onRelease(String id) {
                                            super.onRelease(id);
                                        }

                                        @Override
                                        public void onFinalImageSet(String id, @Nullable final ImageInfo imageInfo, @Nullable Animatable animatable) {
                                            super.onFinalImageSet(id, imageInfo, animatable);
                                            // Redraws the row once an icon's image has been set.
                                            facilityLayout.postInvalidate();
                                        }
                                    })
                                    .setUri(Uri.parse(info.getImg()))
                                    .build();
                            sdv.setController(controller);
                            facilityLayout.addView(facilityView);
                            hasFacility = true;
                        }
                    }
                }
                // With no selected facility the row stays hidden and the card keeps its position.
                if (hasFacility) {
                    // Records the bottom edge before the added icons make the card taller. For
                    // example, y 690 plus height 200 gives 890.
                    final float bottom = rootView.getY() + rootView.getHeight();
                    facilityLayout.setVisibility(View.VISIBLE);
                    rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottomPx,
                                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            // Runs only once because the listener removes itself. It then sets y
                            // so the new height ends at the same bottom; a new height of 280 gives
                            // y = 890 - 280 = 610.
                            v.removeOnLayoutChangeListener(this);
                            v.setY(bottom - v.getHeight());
                        }
                    });
                    rootView.postInvalidate();
                }
            }
        });
    }
}
