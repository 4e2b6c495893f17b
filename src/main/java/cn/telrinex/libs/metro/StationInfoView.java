/*
 * Shows a popup bubble over a metro map for one station, with the station name, set-start and
 * set-end actions, an info entry and a row of facility icons. The constructor attaches the bubble
 * to the given parent while it is still invisible. setStation stores the station and anchors the
 * bubble's bottom-centre near a screen point. show() animates it in and starts a facility request,
 * and hide() clears the station, removes the bubble and cancels that request. Each click handler
 * reads the stored station and forwards it to the Listener.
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
public class StationInfoView extends AbstractCustomView {

    /**
     * Model used by getFacility to request the station's facilities; its second constructor
     * argument is passed as null.
     */
    private MetroModel<BaseP> metroModel;
    private Listener listener;
    private TextView tvStationName;
    private Station station;
    private LinearLayout detailLayout;
    private LinearLayout nameLayout;
    private LinearLayout facilityLayout;
    private ViewGroup layoutDistance;
    private TextView nearestTv;//当前位置值在站点几公里之内的标记信息
    private LinearLayout setStartLayout, setEndLayout;
    /**
     * Handle of the latest facility request; kept so that the next getFacility call or hide() can
     * cancel it.
     */
    private Task task;

    public StationInfoView(Context context, ViewGroup rootView) {
        super(context, rootView);
        metroModel = new MetroModel<>(context, null);
        init();
        // The bubble is added to the parent here rather than in initView, which inflates it with
        // attachToRoot false.
        rootView.addView(this.rootView);
        // INVISIBLE rather than GONE keeps the bubble measured and laid out, so setStation can
        // read a real width and height when positioning it.
        this.rootView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup rootView) {
        View root = inflater.inflate(R.layout.view_station_info, rootView, false);
        tvStationName = (TextView) root.findViewById(R.id.tv_StationName);
        setStartLayout = (LinearLayout) root.findViewById(R.id.setStartLayout);
        setEndLayout = (LinearLayout) root.findViewById(R.id.setEndLayout);

        detailLayout = (LinearLayout) root.findViewById(R.id.detailLayout);
        nameLayout = (LinearLayout) root.findViewById(R.id.nameLayout);
        facilityLayout = (LinearLayout) root.findViewById(R.id.facilityLayout);

        layoutDistance = (ViewGroup) root.findViewById(R.id.layout_Distance);
        layoutDistance.setVisibility(View.GONE);

        nearestTv = (TextView) root.findViewById(R.id.nearestTv);
        nearestTv.setVisibility(View.GONE);
        return root;

    }

    @Override
    protected void initData() {
        // The listener must be called before hide(), because hide() sets station to null.
        setStartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickSetStart(station);
                }
                hide();
            }
        });

        setEndLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onClickSetEnd(station);
                }

                hide();
            }
        });

        // Records an analytics event and asks for station info without the facility view; unlike
        // the set actions, it leaves the bubble showing.
        nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "clickv526");
                if (listener != null) {
                    listener.onClickInfo(station, false);
                }

            }
        });

        layoutDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "clickv545");
                if (listener != null) {
                    listener.onClickNavigation(station);
                }
            }
        });
        // Forwards only when getFacility has added at least one icon, and then asks for the info
        // view with facilities shown.
        facilityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (facilityLayout.getChildCount() > 0 && listener != null) {
                    listener.onClickInfo(station, true);
                }

            }
        });
    }

    /**
     * Stores the station (null is allowed) and, when posOrigin is given, moves the bubble so that
     * its horizontal centre is at posOrigin[0] and its bottom edge is 30dp below posOrigin[1].
     */
    public void setStation(Station station, float[] posOrigin) {
        this.station = station;
        // A null station, as passed by hide(), leaves the previous name text in place.
        if (station != null) {
            tvStationName.setText(station.getcName());
        }
        if (posOrigin != null) {

            // Example: posOrigin x 500 and width 300 give 500 - 150 = 350. The width is halved
            // with integer division before the subtraction.
            int x = (int) (posOrigin[0] - rootView.getWidth() / 2);

            // Example: posOrigin y 800, height 200 and 30dp = 90px at 3x density give 800 - 200 +
            // 90 = 690.
            int y = (int) (posOrigin[1] - rootView.getHeight() + UnitUtil.dp2px(context, 30f));

            // Facilities are hidden on every reposition, so the height used above excludes them;
            // getFacility shows them again and re-anchors the bottom edge.
            facilityLayout.setVisibility(View.GONE);

            rootView.setX(x);
            rootView.setY(y);
            rootView.postInvalidate();
        }
    }

    /**
     * Fades the bubble in and scales it from 0 to 1 over 200 ms, growing from its bottom-centre so
     * it appears to rise from the anchor point, and then requests facilities for the stored
     * station.
     */
    public void show() {
        rootView.setVisibility(View.VISIBLE);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(rootView, "alpha", 0.0f, 1.0f);
        alpha.setDuration(200);
        alpha.setInterpolator(new DecelerateInterpolator());

        ObjectAnimator sY = ObjectAnimator.ofFloat(rootView, "scaleY", 0.0f, 1.0f);
        sY.setDuration(200);
        // The pivot must be set before the animators start; both scale setups set the same
        // bottom-centre pivot.
        rootView.setPivotY(rootView.getHeight());
        rootView.setPivotX(rootView.getWidth() / 2);
        sY.setInterpolator(new DecelerateInterpolator());

        ObjectAnimator sX = ObjectAnimator.ofFloat(rootView, "scaleX", 0.0f, 1.0f);
        sX.setDuration(200);
        rootView.setPivotY(rootView.getHeight());
        rootView.setPivotX(rootView.getWidth() / 2);
        sX.setInterpolator(new DecelerateInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        // Alpha, scaleY and scaleX run in parallel, so the whole entry lasts 200 ms.
        animatorSet.playTogether(alpha, sY, sX);
        animatorSet.start();
        getFacility(station);
    }

    /**
     * Clears the station without repositioning, because posOrigin is null; hides the bubble with
     * GONE and cancels any pending facility request.
     */
    public void hide() {
        setStation(null, null);
        rootView.setVisibility(View.GONE);
        if (task != null) {
            task.cancel(true);
        }
    }


    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives the station stored at the time of the click.
     */
    public interface Listener {
        void onClickSetStart(Station station);

        void onClickSetEnd(Station station);

        void onClickInfo(Station station, boolean isShowFacility);

        void onClickNavigation(Station station);
    }

    /**
     * Clears the icon row, cancels the previous request and asks the model for the facilities of
     * this station in the configured city. On success it adds one icon for each facility whose
     * is_select is 1 and, if it added any, shows the row and keeps the bubble's bottom edge fixed.
     */
    private void getFacility(final Station station) {
        if (station != null) {
            facilityLayout.removeAllViews();
        }
        // Cancelling first means that only the newest request owns the task field.
        if (task != null) {
            task.cancel(true);
        }
        task = metroModel.getStationFacility(MetroMapPrefs.getECity(), station.getcName(), new SimpleApiCallback<StationFacilityApiResult>() {
            @Override
            public void onSuccess(StationFacilityApiResult apiResult) {
                boolean isShowLessFacility = false;
                if (apiResult.getList() != null && apiResult.getList().getFacility() != null) {
                    for (FacilityInfo facilityInfo : apiResult.getList().getFacility()) {
                        // Facilities whose is_select is any other value are skipped.
                        if (facilityInfo.getIs_select() == 1) {
                            View v = LayoutInflater.from(context).inflate(R.layout.item_facility_cover, null);
                            SimpleDraweeView coverSdv = (SimpleDraweeView) v.findViewById(R.id.coverSdv);
                            // The controller loads the icon from the facility's image URI. The
                            // listener overrides only call super, except onFinalImageSet, which
                            // redraws the row once the image arrives.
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
                                        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                                            super.onFinalImageSet(id, imageInfo, animatable);
                                            facilityLayout.postInvalidate();
                                        }
                                    })
                                    .setUri(Uri.parse(facilityInfo.getImg()))
                                    .build();
                            coverSdv.setController(controller);
                            facilityLayout.addView(v);
                            // Set when at least one icon is added; it controls whether the row is
                            // shown and the bubble re-anchored.
                            isShowLessFacility = true;

                        }
                    }
                }

                if (isShowLessFacility) {
                    // The bottom edge is captured before the row grows. Example: Y 690 and height
                    // 200 give 890; if the height becomes 260 after layout, Y is set to 630.
                    final float bottom = rootView.getY() + rootView.getHeight();
                    facilityLayout.setVisibility(View.VISIBLE);
                    rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottomPx,
                                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            // The listener removes itself, so only the first layout pass after the
                            // icons are added moves the bubble.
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
