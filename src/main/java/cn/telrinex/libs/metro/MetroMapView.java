/*
 * Draws a metro route, station markers and washroom markers over a zoomable, tiled map image, and
 * turns taps on the map into station selections. Touch events go both to the inherited pan and
 * zoom handling and to a gesture detector; taps are hit-tested against the station list, and the
 * tapped station is moved toward the view centre and reported through MetroMapViewListener. The
 * setters for the start, end, route and washroom stations store state that onDraw reads on every
 * frame, placing each station with calStationRawPoint at the current overall scale.
 * setTransferStationList builds line-tinted markers and then fits the whole route into view, while
 * a Handler loop keeps redrawing so the API 24 animated markers advance. The map must be loaded
 * with initMetroMapImg, and the image must be ready, before any centering method has an effect.
 */
package cn.telrinex.libs.metro;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import cn.telrinex.libs.app.common.UnitUtil;
import cn.zaltador.metro.metroview.common.HugeImageRegionLoader;
import cn.zaltador.metro.metroview.common.PinchImageView;
import cn.zaltador.metro.metroview.common.TileDrawable;
import cn.zaltador.metro.metroview.model.Line;
import cn.zaltador.metro.metroview.model.Station;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pan and zoom come from PinchImageView, and everything here draws on top of its image in view
 * coordinates. The view registers itself as its own layout listener in init, so a size change
 * either recentres the showing station or resets the zoom.
 */
public class MetroMapView extends PinchImageView implements View.OnLayoutChangeListener {

    /** 换乘结果动画持续时间 */
    public static final int SHOW_RESULT_ANIMATION_DURATION = 600;

    /** 路径高亮宽度 */
    public static final float TRANSFER_HIGHLIGHT_WIDTH = 120.0F;

    /**
     * init casts this to Activity to read the display metrics, so the view must be built with an
     * Activity context.
     */
    private Context context;

    /**
     * The pan currently running. moveStationToCenter replaces it with a new one for each move.
     */
    private MoveAnimator moveAnimator;

    /**
     * The station whose info is on display. Scrolling clears it, a layout change recentres it, and
     * a finished move reports it to the listener.
     */
    private Station showingStation;

    /**
     * Cached at the start of each onDraw. The draw and centering methods read this cache, so they
     * use the scale of the last frame drawn rather than recomputing it.
     */
    private float currScale = 1.0f; //当前缩放大小

    private TileDrawable metroDrawable;

    /**
     * The stations that taps are tested against, in list order. When it is null, a tap never
     * selects a station.
     */
    private ArrayList<Station> stationList;

    private Station startStation;

    private Station endStation;

    /**
     * One rectangle reused for every hit test, so that a tap does not allocate a rectangle per
     * station.
     */
    private RectF stationClickRect = new RectF();

    /**
     * The route in travel order. The first and last entries are the endpoints, which the transfer
     * marker drawing skips. A non-empty list turns on the dimming highlight mask. setStartStation
     * and setEndStation clear it.
     */
    private ArrayList<Station> viaStationList = new ArrayList<>();

    /**
     * Display density, which getMaxScale reads to cap the zoom.
     */
    private float density;

    private MetroMapViewListener listener;

    /**
     * Start and end pins used below API 24. They are drawn at their decoded size and are not
     * scaled with the zoom.
     */
    private Bitmap bmpStart;

    private Bitmap bmpEnd;

    /**
     * Transfer badge, rasterised from a vector in init. Both transfer drawing paths use it.
     */
    private Bitmap bmpTransferStation;

    private Bitmap bmpWash;

    private Paint paint = new Paint();

    private Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * In dp. The centering methods convert it to pixels and multiply it by the current scale and
     * the fit factor.
     */
    private int transferResultPadding = 56; //定点居中的时候的padding

    /**
     * Zero means the full view height is used as the height of the visible map area.
     */
    private int fixedTransferResultHeight = 0; //固定换乘结果的检索信息框高度，用于计算换乘结果居中时的位置

    private boolean isWashroomView = false;//是否在卫生间视图显示

    /**
     * One tinted via-station marker per line id, rebuilt by each setTransferStationList call.
     * While this map is non-empty, the redraw loop keeps running.
     */
    private Map<Integer, AnimatedVectorDrawable> transferPointMapV24 = new HashMap<>(); //换乘点图片map,<LineId,Drawable>

    private Map<Integer, VectorDrawableCompat> transferPointMap = new HashMap<>();

    /**
     * Keyed by station getcName(). Slot 0 holds the up arrow, tinted with the previous line's
     * colour, and slot 1 holds the down arrow, tinted with the station's own line colour.
     */
    private Map<String, AnimatedVectorDrawable[]> transferArrowMapV24 = new HashMap<>(); //换乘点上下指示图片map,<cName,Drawable[]>

    private Map<String ,VectorDrawableCompat[]> transferArrowMap = new HashMap<>();

    // 线路动画handler
    private Handler transferPointHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Each message schedules the next one 1500 ms later, but only while the API 24 marker
            // map has entries. Each invalidate gives the running animated drawables a new frame.
            // Once resetStation empties the map, the next message ends the loop.
            if (transferPointMapV24.size() > 0) {
                invalidate();
                sendEmptyMessageDelayed(0, 1500);
            }

        }
    };
    /**
     * Loaded on first draw at API 24 and above, then reused, so the pin animation state survives
     * between frames.
     */
    AnimatedVectorDrawable startDrawable;
    AnimatedVectorDrawable endDrawable;

    /**
     * The endpoints as they were at the last centerTransferResult call. A change in either one
     * forces the route fit to be applied again.
     */
    private Station oldSStation;
    private Station oldEStation;

    /**
     * The field initialiser runs after the superclass constructor has finished, so getContext()
     * already returns the view's context here.
     */
    private GestureDetector mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // Fires on every scroll step, not once per gesture. It drops the showing station, so a
            // layout change afterwards resets the zoom instead of recentring. Transfer info is
            // hidden only while a route is shown.
            if (listener != null) {
                showingStation = null;
                listener.onHideStationInfo();
                if(viaStationList != null && !viaStationList.isEmpty()){
                    listener.onHideTransferInfo();
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            // Info is hidden before the hit test, so a tap on empty map simply dismisses the
            // current info.
            if (listener != null) {
                listener.onHideStationInfo();
            }
            Station clickedStation = clickedStation(e);
            if (clickedStation != null) {
                // This flag makes the move-completion paths call onMoveStationToCenter for this
                // station.
                clickedStation.setShowStartEnd(true);
                showingStation = clickedStation;
                if (listener != null) {
                    listener.onMetroMapScroll();
                }
                moveStationToCenter(showingStation);

                if (listener != null) {
                    listener.onClickStationInfo(clickedStation);
                }

            }

            // The tap is always consumed, whether or not it hit a station.
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // The listener hears of the double tap before the inherited double-tap zoom runs.
            if (listener != null) {
                listener.onMetroMapScroll();
            }
            return super.onDoubleTap(e);
        }

    });

    /**
     * Each flag stops its endpoint pin animation from being started again on later frames.
     * setStartStation and setEndStation reset their flag, so a new endpoint replays its animation.
     */
    private boolean startShowed = false;
    private boolean endShowed = false;
    /**
     * Washroom stations. When the list is non-empty, station hit rectangles are stretched up by
     * the washroom icon height, and the washroom mask is drawn whenever no full start and end pair
     * is set.
     */
    private List<Station> washroomList = new ArrayList<>();

    public MetroMapView(Context context) {
        this(context, null);
    }

    public MetroMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors chain into this one, so init runs once for every way
     * the view is built.
     */
    public MetroMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public ArrayList<Station> getViaStationList() {
        return viaStationList;
    }

    public boolean isWashroomView() {
        return isWashroomView;
    }

    /**
     * 是否要显示卫生间视图
     *
     * @param washroomView 是否在卫生间视图显示
     */
    public void setWashroomView(boolean washroomView) {
        // Hides the transfer markers and the start and end pins in onDraw. The highlight mask and
        // the washroom icons are still drawn.
        isWashroomView = washroomView;
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The inherited handler applies pinches and pans first, and the gesture detector then sees
        // the same event. Returning true keeps the whole gesture coming to this view.
        super.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The superclass draws the map image first. The overlays below are drawn on top of it in
        // view coordinates.
        super.onDraw(canvas);

        // The scale is refreshed before any overlay uses it, so markers and mask follow the
        // current zoom.
        if (currScale != getCurrScale()) {
            currScale = getCurrScale();
        }
        canvas.save();

        // Each mask is drawn in its own layer and composited back before the markers are drawn, so
        // markers appear above the dimming rather than under it.
        drawHighlightMask(canvas);
        if (getEndStation() == null || getStartStation() == null) {
            drawWashroomMask(canvas);
        }
        // Below API 24, transfer markers are drawn with non-animated compat vectors and scaled
        // bitmaps.
        if (!isWashroomView()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                drawTransferStationV24(canvas);
            } else {
                drawTransferStation(canvas);
            }
            drawStartStation(canvas);
            drawEndStation(canvas);
        }
        drawWashroom(canvas);
        canvas.restore();


    }

    /**
     * 绘制图上卫生间
     *
     * @param canvas
     */
    private void drawWashroom(Canvas canvas) {


        // The icon is rescaled to the current zoom on every frame, and only stations with facility
        // type 1 get one. The icon's bottom centre sits near the station point, offset by 2 times
        // the scale. For example, a 40x50 icon at scale 0.5 becomes 20x25 and is drawn at x - 9, y
        // - 24.
        if (washroomList.size() > 0) {
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

            if (washroomBmp == null) {
                washroomBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_map_washroom);
            }
            // A new scaled bitmap is created on every frame. At scale 0.5, a 40x50 icon gives
            // 20x25.
            Bitmap mBitmap = Bitmap.createScaledBitmap(washroomBmp, (int) (washroomBmp.getWidth() * currScale), (int) (washroomBmp.getHeight() * currScale), false);
            for (int i = 0; i < washroomList.size(); i++) {
                Station station = washroomList.get(i);
                if (station.getFacilityType() == 1) {
                    float[] stationPoint = calStationRawPoint(station);
                    stationPoint[0] = stationPoint[0] - (mBitmap.getWidth() / 2 - currScale * 2);
                    stationPoint[1] = stationPoint[1] - (mBitmap.getHeight() - currScale * 2);
                    canvas.drawBitmap(mBitmap, stationPoint[0], stationPoint[1], paint);
                }

            }
        }


    }

    /**
     * 绘制卫生间高光遮罩
     *
     * @param canvas Canvas,画布
     */
    private void drawWashroomMask(Canvas canvas) {

        // Returns early when there are no washrooms or no mask rectangle. Otherwise it fills the
        // mask rectangle with the half-black colour inside an offscreen layer and composites that
        // layer back over the map.
        if (washroomList.size() == 0) {
            return;
        }
        RectF mask = getMask();
        if (mask == null) {
            return;
        }
        if (washroomList == null || washroomList.isEmpty()) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, maskPaint);//API 21以下使用软件层绘制xfermode
        }

        // Drawing into an offscreen layer means a CLEAR paint can only erase this layer's own
        // dimming, never the map image beneath it.
        int canvasCount = canvas.saveLayer(0, 0, mask.width(), mask.height(), null, Canvas.ALL_SAVE_FLAG);

        //绘制透明遮罩
        maskPaint.reset();
        // maskPaint.reset() before this line wipes the CLEAR mode and stroke settings left by the
        // previous mask pass.
        maskPaint.setColor(context.getResources().getColor(R.color.black_50));
        canvas.drawRect(mask, maskPaint);

        // From here on, anything drawn with maskPaint erases the dim layer to transparent.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        Path p = new Path();

        maskPaint.setColor(Color.WHITE);

        maskPaint.setStyle(Paint.Style.STROKE);
        maskPaint.setStrokeWidth(TRANSFER_HIGHLIGHT_WIDTH * currScale);
        maskPaint.setStrokeJoin(Paint.Join.ROUND);

        canvas.drawPath(p, maskPaint);

        maskPaint.setXfermode(null);

        canvas.restoreToCount(canvasCount);
    }

    /**
     * 绘制高光遮罩
     *
     * @param canvas Canvas,画布
     */
    private void drawHighlightMask(Canvas canvas) {
        // Dims the whole mask rectangle and then erases a corridor along the route, so only the
        // route stays bright. A null mask or an empty route draws nothing.
        RectF mask = getMask();
        if (mask == null) {
            return;
        }
        if (viaStationList == null || viaStationList.isEmpty()) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, maskPaint);//API 21以下使用软件层绘制xfermode
        }

        // The layer keeps the erasing confined to the dimming, as in the washroom mask.
        int canvasCount = canvas.saveLayer(0, 0, mask.width(), mask.height(), null, Canvas.ALL_SAVE_FLAG);

        //绘制透明遮罩
        maskPaint.reset();
        // maskPaint.reset() just before this line clears the CLEAR mode left over from the
        // previous mask pass.
        maskPaint.setColor(context.getResources().getColor(R.color.black_50));
        canvas.drawRect(mask, maskPaint);

        // Everything drawn after this erases the dim layer, so the circles and the path become
        // holes.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        Path p = new Path();
        // Each station gets a filled hole of radius TRANSFER_HIGHLIGHT_WIDTH / 2 times the scale,
        // and the path collects the points in route order for the corridor stroke.
        for (int i = 0; i < viaStationList.size(); i++) {
            Station station = viaStationList.get(i);
            float[] stationXY = calStationRawPoint(station);
            maskPaint.setColor(Color.WHITE);
            maskPaint.setStyle(Paint.Style.FILL);
            maskPaint.setAntiAlias(true);
            maskPaint.setStrokeWidth(TRANSFER_HIGHLIGHT_WIDTH / 2 * currScale);
            canvas.drawCircle(stationXY[0], stationXY[1], TRANSFER_HIGHLIGHT_WIDTH / 2 * currScale, maskPaint);

            // The first station starts the polyline, and each later station extends it with a
            // straight segment.
            if (i == 0) {
                p.moveTo(stationXY[0], stationXY[1]);
            } else {
                p.lineTo(stationXY[0], stationXY[1]);
            }

        }


        //绘制路线轨迹
        maskPaint.setColor(Color.WHITE);

        maskPaint.setStyle(Paint.Style.STROKE);
        // The stroke width equals the circle diameter, and round joins stop the corners of the
        // corridor from poking out past the circles.
        maskPaint.setStrokeWidth(TRANSFER_HIGHLIGHT_WIDTH * currScale);
        maskPaint.setStrokeJoin(Paint.Join.ROUND);

        canvas.drawPath(p, maskPaint);

        // Composites the dim layer, with its holes, back onto the map.
        canvas.restoreToCount(canvasCount);
    }

    /**
     * 绘制起点站
     *
     * @param canvas Canvas,画布
     */
    private void drawStartStation(Canvas canvas) {
        // Draws nothing when there is no start station.
        if (startStation != null) {
            drawStartStation(canvas,true);
        }
    }

    /**
     * 绘制起点站
     *
     * @param canvas Canvas,画布
     */
    private void drawStartStation(Canvas canvas,Boolean isV24) {
        if (startStation != null) {

            // The pin is anchored to the station's point in view coordinates at the current zoom.
            float[] stationXY = calStationRawPoint(startStation);

            // At API 24 and above, the animated pin keeps its intrinsic size at every zoom. It is
            // centred horizontally, and its bottom sits 8 times the scale below the station. For
            // example, a 60x80 pin at station (300, 400) and scale 0.5 gets left 270, top 324 and
            // bottom 404.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if(startDrawable == null){
                    startDrawable = (AnimatedVectorDrawable) context.getResources().getDrawable(R.drawable.av_start_station,context.getTheme());
                }

                int left = (int) (stationXY[0] - startDrawable.getMinimumWidth() / 2);
                int top = (int) (stationXY[1] - startDrawable.getMinimumHeight() + currScale * 8);
                startDrawable.setBounds(left, top, left + startDrawable.getMinimumWidth(), top + startDrawable.getMinimumHeight());
                startDrawable.draw(canvas);

                // The animation starts once per endpoint. After that the drawable is only drawn.
                if(!startDrawable.isRunning() && !startShowed){
                    startDrawable.start();
                    startShowed = true;
                }

            } else {

                // The bitmap's bottom centre is placed at the station, offset by 2 times the scale
                // on each axis.
                stationXY[0] = stationXY[0] - (bmpStart.getWidth() / 2 - currScale * 2);
                stationXY[1] = stationXY[1] - (bmpStart.getHeight() - currScale * 2);
                canvas.drawBitmap(bmpStart, stationXY[0], stationXY[1], paint);
            }


        }
    }

    /**
     * 绘制终点站
     *
     * @param canvas Canvas,画布
     */
    private void drawEndStation(Canvas canvas) {
        if (endStation != null) {
            drawEndStation(canvas,true);
        }
    }

    /**
     * 绘制终点站
     *
     * @param canvas Canvas,画布
     */
    private void drawEndStation(Canvas canvas,Boolean isV24) {
        if (endStation != null) {

            // Same placement as the start pin, using the end drawable and its own once-only flag.
            float[] stationXY = calStationRawPoint(endStation);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if(endDrawable == null){
                    endDrawable = (AnimatedVectorDrawable) context.getResources().getDrawable(R.drawable.av_end_station,context.getTheme());
                }

                // At station (300, 400) and scale 0.5, an 80-pixel-high pin gets top 324, so its
                // bottom sits 4 px below the station.
                int left = (int) (stationXY[0] - endDrawable.getMinimumWidth() / 2);
                int top = (int) (stationXY[1] - endDrawable.getMinimumHeight() + currScale * 8);
                endDrawable.setBounds(left, top, left + endDrawable.getMinimumWidth(), top + endDrawable.getMinimumHeight());
                endDrawable.draw(canvas);

                // Started only once per setEndStation call, through endShowed.
                if(!endDrawable.isRunning() && !endShowed){
                    endDrawable.start();
                    endShowed = true;
                }

            } else {

                stationXY[0] = stationXY[0] - (bmpEnd.getWidth() / 2 - currScale * 2);
                stationXY[1] = stationXY[1] - (bmpEnd.getHeight() - currScale * 2);
                canvas.drawBitmap(bmpEnd, stationXY[0], stationXY[1], paint);
            }


        }
    }

    /**
     * 绘制换乘点
     *
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void drawTransferStationV24(Canvas canvas) {
        // Draws markers for the route stations between the endpoints. Stations named in the arrow
        // map get the badge plus animated up and down arrows. All other stations get their line's
        // animated dot, scaled with the zoom.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        if (viaStationList.size() > 0) {
            for (int i = 0; i < viaStationList.size(); i++) {
                // The first and last route entries are skipped because the start and end pins
                // already mark them.
                if (i != 0 && i != viaStationList.size() - 1) {
                    Station station = viaStationList.get(i);
                    float[] stationXY = calStationRawPoint(station);

                    AnimatedVectorDrawable[] transferPoint = null;

                    // The station's getcName() is looked up in the arrow map, which
                    // setTransferStationList filled from its arrow list.
                    if (transferArrowMapV24.get(station.getcName()) != null) {
                        transferPoint = transferArrowMapV24.get(station.getcName());

                        float[] stationPoint = calStationRawPoint(station);

                        // The badge is drawn at its rasterised size, centred horizontally, with
                        // its bottom 8 px below the station point.
                        stationPoint[0] = stationPoint[0] - (bmpTransferStation.getWidth()/ 2);
                        stationPoint[1] = stationPoint[1] - ( (bmpTransferStation.getHeight() - 8 ));

                        canvas.drawBitmap(bmpTransferStation, stationPoint[0], stationPoint[1], paint);

                        AnimatedVectorDrawable dUp = transferPoint[0];
                        AnimatedVectorDrawable dDown = transferPoint[1];

                        //绘制上箭头
                        int upLeft = (int) (stationXY[0] - dUp.getMinimumWidth() / 2);
                        // Both arrows get the same bounds and overlap. Their top is the station y
                        // minus the arrow height minus 13% of the badge height. With a 100-pixel
                        // badge and a 30-pixel arrow at y 500, the top is 457.
                        int upTop = (int) (stationXY[1] - dUp.getMinimumHeight() - (bmpTransferStation.getHeight() * 0.13));
                        dUp.setBounds(upLeft, upTop, upLeft + dUp.getMinimumWidth(), upTop + dUp.getMinimumHeight());
                        dUp.draw(canvas);

                        //绘制下箭头
                        int downLeft = (int) (stationXY[0] - dDown.getMinimumWidth() / 2);
                        int downTop = (int) (stationXY[1] - dDown.getMinimumHeight() - (bmpTransferStation.getHeight() * 0.13));
                        dDown.setBounds(downLeft, downTop, downLeft + dDown.getMinimumWidth(), downTop + dDown.getMinimumHeight());
                        dDown.draw(canvas);

                        // The drawables are restarted whenever they are idle. The Handler's
                        // invalidations keep supplying frames.
                        if(!dUp.isRunning()){
                            dUp.start();
                        }

                        if(!dDown.isRunning()){
                            dDown.start();
                        }

                    }else {
                        // Every via station's line id must be a key of the line map given to
                        // setTransferStationList.
                        AnimatedVectorDrawable transferPointDraw = transferPointMapV24.get(station.getLineId());
                        // The dot is centred on the station and scaled, then nudged by one scale
                        // unit. A 40x40 dot at scale 0.5 and station (200, 300) becomes 20x20 with
                        // left 190 and top 290.
                        int left = (int) (stationXY[0] - transferPointDraw.getMinimumWidth() * currScale / 2 + currScale);
                        int top = (int) (stationXY[1] - transferPointDraw.getMinimumHeight() * currScale / 2 + currScale);
                        transferPointDraw.setBounds(left, top, (int) (left + transferPointDraw.getMinimumWidth() * currScale), (int) (top + transferPointDraw.getMinimumHeight() * currScale));
                        transferPointDraw.draw(canvas);

                        if(!transferPointDraw.isRunning()){
                            transferPointDraw.start();
                        }

                    }


                }
            }
        }

    }

    /**
     * 绘制换乘点
     *
     */
    private void drawTransferStation(Canvas canvas) {
        // The counterpart for devices below API 24. The compat vectors are static, the badge is
        // rescaled per station per frame, and the offsets differ from the API 24 path.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        if (viaStationList.size() > 0) {
            for (int i = 0; i < viaStationList.size(); i++) {
                if (i != 0 && i != viaStationList.size() - 1) {
                    Station station = viaStationList.get(i);
                    float[] stationXY = calStationRawPoint(station);


                    VectorDrawableCompat[] transferPoint = null;


                    if (transferArrowMap.get(station.getcName()) != null) {
                        transferPoint = transferArrowMap.get(station.getcName());

                        float[] stationPoint = calStationRawPoint(station);

                        // Unlike the API 24 path, the badge follows the zoom. At scale 0.5, a
                        // 100x100 badge becomes 50x50.
                        Bitmap mBitmap = Bitmap.createScaledBitmap(bmpTransferStation, (int) (bmpTransferStation.getWidth() * currScale), (int) (bmpTransferStation.getHeight() * currScale), false);


                        stationPoint[0] = stationPoint[0] - (mBitmap.getWidth()/ 2);
                        // The badge's bottom edge sits exactly on the station point.
                        stationPoint[1] = stationPoint[1] - ( (mBitmap.getHeight() - currScale * 0));

                        canvas.drawBitmap(mBitmap, stationPoint[0], stationPoint[1], paint);

                        VectorDrawableCompat dUp = transferPoint[0];
                        VectorDrawableCompat dDown = transferPoint[1];

                        //绘制上箭头
                        int upLeft = (int) (stationXY[0] - dUp.getMinimumWidth() / 2);
                        // The arrow offset is 21% of the unscaled badge height. With a 100-pixel
                        // badge and a 30-pixel arrow at y 500, the top is 449.
                        int upTop = (int) (stationXY[1] - dUp.getMinimumHeight() - (bmpTransferStation.getHeight() * 0.21));
                        dUp.setBounds(upLeft, upTop, upLeft + dUp.getMinimumWidth(), upTop + dUp.getMinimumHeight());
                        dUp.draw(canvas);

                        //绘制下箭头
                        int downLeft = (int) (stationXY[0] - dDown.getMinimumWidth() / 2);
                        int downTop = (int) (stationXY[1] - dDown.getMinimumHeight() - (bmpTransferStation.getHeight() * 0.21));
                        dDown.setBounds(downLeft, downTop, downLeft + dDown.getMinimumWidth(), downTop + dDown.getMinimumHeight());
                        dDown.draw(canvas);


                    }else {
                        VectorDrawableCompat transferPointDraw = transferPointMap.get(station.getLineId());
                        // The offset is two scale units here, against one in the API 24 path.
                        int left = (int) (stationXY[0] - transferPointDraw.getMinimumWidth() * currScale / 2 + currScale*2);
                        int top = (int) (stationXY[1] - transferPointDraw.getMinimumHeight() * currScale / 2 + currScale*2);
                        transferPointDraw.setBounds(left, top, (int) (left + transferPointDraw.getMinimumWidth() * currScale), (int) (top + transferPointDraw.getMinimumHeight() * currScale));
                        transferPointDraw.draw(canvas);

                    }


                }
            }
        }

    }

    /**
     * 绘制卫生间点
     *
     */
    private void drawWashroomStation(Canvas canvas) {
        // Gathers start, route and end stations into one list, so both endpoints must be set. The
        // unscaled washroom icon is drawn at each station whose facility type is not 0.
        List<Station> stationTempList = new ArrayList<>();
        stationTempList.add(startStation);
        stationTempList.addAll(viaStationList);
        stationTempList.add(endStation);

        if (stationTempList.size() > 0) {
            for (int i = 0; i < stationTempList.size(); i++) {
                // A station is marked when its facility type is any non-zero value. drawWashroom
                // only matches type 1.
                if (stationTempList.get(i).getFacilityType() != 0) {//有卫生间
                    float[] stationXY = calStationRawPoint(stationTempList.get(i));
                    stationXY[0] = stationXY[0] - (bmpWash.getWidth() / 2 - currScale * 2);
                    stationXY[1] = stationXY[1] - (bmpWash.getHeight() - currScale * 2);
                    canvas.drawBitmap(bmpWash, stationXY[0], stationXY[1], paint);
                }

            }
        }

    }

    /**
     * 获取当前缩放比例
     *
     * @return float,当前缩放比例
     */
    public float getCurrScale() {
        // The overall scale is the x scale of the inner matrix times the x scale of the outer
        // matrix. An inner scale of 0.25 and an outer scale of 2 give 0.5.
        float[] values1 = MathUtils.getMatrixScale(getInnerMatrix(new Matrix()));
        float[] values2 = MathUtils.getMatrixScale(getOuterMatrix(new Matrix()));
        // Only x is read, which assumes a uniform scale.
        return values1[0] * values2[0];
    }

    @Override
    protected float getMaxScale() {
        // The density is replaced by 2 above 3, then divided by 2.25. Density 2 gives 0.889,
        // density 3 gives 1.333, and density 3.5 gives 0.889.
        float factor = density > 3 ? 2 : density;
        return factor / 2.25f;
    }

    /**
     * 获取点击点在地图上的位置
     *
     * @param event
     * @return
     */
    private float[] getClickPointInMap(final MotionEvent event) {

        // Converts a touch point from view coordinates to image pixels at scale 1. Both branches
        // below work out to the touch position minus the image's left or top edge. With left -200,
        // a touch at 100 and scale 0.5, the result is 300 / 0.5 = 600.
        float[] point = new float[2];

        RectF bounds = new RectF();
        getImageBound(bounds);

        // When left is negative, adding its absolute value is the same as subtracting left, so
        // both cases measure the distance from the image edge.
        float x = bounds.left >= 0 ?
                event.getX() - bounds.left :
                Math.abs(bounds.left) + event.getX();


        float y = bounds.top >= 0 ?
                event.getY() - bounds.top :
                Math.abs(bounds.top) + event.getY();


        // Dividing by the overall scale undoes the zoom, which puts the point in the same space as
        // the station rectangles' getBeginX() * 2.
        point[0] = x / getCurrScale();
        point[1] = y / getCurrScale();

        return point;
    }

    /**
     * 获取控件中心点坐标
     *
     * @return
     */
    private int[] getViewCenterPoint() {
        int[] point = new int[2];
        point[0] = getWidth() / 2;
        point[1] = getHeight() / 2;
        return point;
    }

    /**
     * 判断点击的站点
     *
     * @param event
     * @return
     */
    private Station clickedStation(MotionEvent event) {

        // Station rectangles are in map units, which are doubled to image pixels. The first
        // station in list order whose rectangle holds the tap wins, and null means no station was
        // hit.
        if (washroomBmp == null) {
            washroomBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_map_washroom);
        }
        Bitmap mBitmap = Bitmap.createScaledBitmap(washroomBmp, (int) (washroomBmp.getWidth() * currScale), (int) (washroomBmp.getHeight() * currScale), false);
        float[] point = getClickPointInMap(event);
        if (stationList != null) {
            for (Station station : stationList) {
                // The map coordinates are doubled, matching how station points are scaled in
                // calStationRawPoint.
                stationClickRect.left = station.getBeginX() * 2;
                // While washrooms are listed, the rectangle is raised by the scaled icon height so
                // that a tap on the icon above a station also counts.
                if (washroomList.size() > 0) {
                    stationClickRect.top = station.getBeginY() * 2 - mBitmap.getHeight();
                } else {
                    stationClickRect.top = station.getBeginY() * 2;
                }
                stationClickRect.right = station.getEndX() * 2;
                if (washroomList.size() > 0) {
                    // Rectangles shorter than 70 map units keep their bottom edge. Taller ones
                    // have the bottom raised as well.
                    if (Math.abs(station.getBeginY() - station.getEndY()) < 70) {
                        stationClickRect.bottom = station.getEndY() * 2;
                    } else {
                        stationClickRect.bottom = station.getEndY() * 2 - mBitmap.getHeight();
                    }
                } else {
                    stationClickRect.bottom = station.getEndY() * 2;
                }

                // A hit ends the search at the first station found, so overlapping rectangles
                // resolve by list order.
                if (stationClickRect.contains(point[0], point[1])) {
                    return station;
                }
            }
        }
        return null;
    }

    /**
     * Brings the image's centre to the view point (x, y) at the overall scale scale (as
     * getCurrScale gives it), animated or at once. Does nothing before the image is ready.
     */
    public void center(int x, int y, boolean animate, float scale) {
        if (!isReady()) {
            return;
        }
        RectF bounds = getImageBound(new RectF());
        Matrix m = getOuterMatrix(new Matrix());
        // mult turns the target overall scale into an extra scale for the outer matrix. Going from
        // 0.5 to 1 gives mult 2, applied about the image centre before the translation.
        float mult = scale / getCurrScale();
        m.postScale(mult, mult, bounds.centerX(), bounds.centerY());
        // After scaling, moving the image centre by the offset from it to (x, y) places that
        // centre at the requested view point.
        m.postTranslate(x - bounds.centerX(), y - bounds.centerY());
        outerMatrixTo(m, animate ? 300 : 0);
    }

    /**
     * 站点移动到中心点
     *
     * @param station
     */
    public void moveStationToCenter(Station station) {
        if (!isReady()) {
            return;
        }

        // A null station is ignored, and the showing station is then left as it was.
        if (station == null) {
            return;
        }
        this.showingStation = station;


        //中心坐标
        int[] centerPoint = getViewCenterPoint();
        //站点坐标
        float[] srcPoint = new float[2];
        // The station's view position is computed inline, in the same way as calStationRawPoint.
        srcPoint[0] = station.getmX() * 2;
        srcPoint[1] = station.getmY() * 2;

        srcPoint[0] *= getCurrScale();
        srcPoint[1] *= getCurrScale();


        float startPointStrainX;
        float startPointStrainY;

        RectF bounds = new RectF();
        getImageBound(bounds);


        // Both branches add bounds.left, so a negative left moves the point left.
        startPointStrainX = bounds.left >= 0 ?
                srcPoint[0] + bounds.left :
                srcPoint[0] - Math.abs(bounds.left);


        startPointStrainY = bounds.top >= 0 ?
                srcPoint[1] + bounds.top :
                srcPoint[1] - Math.abs(bounds.top);


        // At or above the zoom cap, the view only pans. Below the cap, the inherited double-tap
        // zoom runs at the station's point.
        if (getCurrScale() >= getMaxScale()) {
            float moveX = centerPoint[0] - startPointStrainX;
            // The target puts the station 80 dp below the view centre, not exactly at it.
            float moveY = centerPoint[1] - startPointStrainY + UnitUtil.dp2px(getContext(), 80);

            // An unfinished pan is dropped, so only the newest target is followed.
            if (moveAnimator != null) {
                moveAnimator.removeAllListeners();
                moveAnimator.cancel();
            }

            moveAnimator = new MoveAnimator(moveX, moveY);
            moveAnimator.start();
        } else {
            // On this path the station is only zoomed around. The listener is told 250 ms later if
            // the station is flagged with getShowStartEnd.
            doubleTap(startPointStrainX, startPointStrainY, false);
            if (showingStation.getShowStartEnd()) {
                // The 250 ms delay lets the zoom get under way before the listener reacts.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onMoveStationToCenter(showingStation);
                        }
                    }
                }, 250);
            }

        }

    }


    private void init() {
        paint.setAntiAlias(true);

        // The density comes from the window's display, through the Activity cast on the next line.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;

        // Listening to its own layout lets the view react to its own size changes in
        // onLayoutChange.
        addOnLayoutChangeListener(this);

        // The marker bitmaps are decoded once here and reused on every frame.
        bmpStart = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_new_start);
        bmpEnd = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_new_end);
        bmpTransferStation = getBitmap(context, R.drawable.ic_new_transfer);
        bmpWash = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_map_washroom);
    }

    private static Bitmap getBitmap(Context context, int vectorDrawableId) {
        Bitmap bitmap = null;
        // Only above API 21 is the vector rasterised, at its intrinsic size into an ARGB_8888
        // bitmap. API 21 and lower decode the resource directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Drawable vectorDrawable = context.getDrawable(vectorDrawableId);
            bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                    vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            vectorDrawable.draw(canvas);
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), vectorDrawableId);
        }
        return bitmap;
    }

    /**
     * 加载地铁线路图
     */
    public void initMetroMapImg(String filePath) {
        // The drawable is built in a posted runnable, so it runs after layout, when getWidth and
        // getHeight are valid. The tile loader gets 1.5 times the view size.
        final Uri uri = Uri.fromFile(new File(filePath));
        if (uri == null) {
            return;
        }
        // The listener hears onInitMetroMapSuccess only after the tile drawable reports that it
        // has initialised and has been set as the image.
        post(new Runnable() {
            @Override
            public void run() {
                metroDrawable = new TileDrawable();
                metroDrawable.setInitCallback(new TileDrawable.InitCallback() {
                    @Override
                    public void onInit() {
                        setImageDrawable(metroDrawable);
                        if (listener != null) {
                            listener.onInitMetroMapSuccess();
                        }
                    }
                });

                // The size passed is 1.5 times the view's width and height, so a 1080x1920 view
                // passes 1620x2880.
                metroDrawable.init(new HugeImageRegionLoader(context, uri), new Point((int) (getWidth() * 1.5d), (int) (getHeight() * 1.5d)));
            }
        });


    }

    /**
     *
     * @param drawable 要缩放的Drawable
     */
    Drawable zoomDrawable(Drawable drawable, int h) {

        // Rasterises the drawable at its intrinsic size, then scales both axes to reach height h,
        // which keeps the aspect ratio. A 100x50 drawable with h 25 gives scale 0.5 and a 50x25
        // result.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap oldbmp = drawableToBitmap(drawable);// drawable转换成bitmap
        Matrix matrix = new Matrix();// 创建操作图片用的Matrix对象
        // The division is done in float, so a small h does not truncate the scale to zero.
        float scale = h/(float)height;// 缩放比例
        matrix.postScale(scale, scale);// 设置缩放比例
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix, true);// 创建新的图片
        return new  BitmapDrawable(getResources(), newbmp);

    }

    /**
     * **drawable 转换成bitmap***
     */
    Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();// 取drawable的宽
        int height = drawable.getIntrinsicHeight();// 取drawable的高
        // Opaque drawables use the 16-bit RGB_565 format, and anything with transparency gets
        // ARGB_8888.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;


    }

    /**
     * Converts a station's map coordinates into canvas coordinates at the current zoom: mX * 2 *
     * scale + image left. For example, mX 100, scale 0.5 and image left -50 give 50.
     */
    public float[] calStationRawPoint(Station station){


        float[] stationPoint = new float[2];

        float[] srcPoint = new float[2];
        srcPoint[0] = station.getmX() * 2;
        srcPoint[1] = station.getmY() * 2;
        // stationXY is the same array as srcPoint, so the scaling is done in place.
        float[] stationXY = srcPoint;
        stationXY[0] *= getCurrScale();
        stationXY[1] *= getCurrScale();

        RectF bounds = new RectF();
        getImageBound(bounds);

        stationXY[0] = stationXY[0] + bounds.left;
        // Both branches add bounds.top, so a negative top moves the point up.
        stationXY[1] = bounds.top >= 0 ? stationXY[1] + bounds.top : stationXY[1] - Math.abs(bounds.top);

        stationPoint[0] = stationXY[0];
        stationPoint[1] = stationXY[1];

        return stationPoint;

    }
    /**
     * 换乘结果居中
     */
    public void centerTransferResult() {

        if (!isReady()) {
            return;
        }


        // Both endpoints must be set, because every list entry is read. The loop builds the
        // bounding box of the route in map units, with bottom holding the smallest y and top the
        // largest.
        List<Station> tempList = new ArrayList<Station>();
        tempList.add(startStation);
        tempList.addAll(viaStationList);
        tempList.add(endStation);
        float top=-1, bottom=-1, left=-1, right=-1;

        for (int i = 0; i < tempList.size(); i++) {
            Station station = tempList.get(i);

            // The first station seeds left and bottom. The second fills right and top by swapping
            // when it lies lower. Later stations widen the box.
            if (i==0) {
                left = station.getmX();
                bottom = station.getmY();
            } else {
                // -1 marks right and top as not yet set.
                if (right==-1) {
                    if (station.getmX() <= left) {
                        right = left;
                        left = station.getmX();
                    } else {
                        right = station.getmX();
                    }
                } else {
                    left = station.getmX() < left ? station.getmX() : left;
                    right = station.getmX() > right ? station.getmX() : right;
                }

                if (top==-1) {
                    if (station.getmY() <= bottom) {
                        top = bottom;
                        bottom = station.getmY();
                    } else {
                        top = station.getmY();
                    }
                } else {
                    bottom = station.getmY() < bottom ? station.getmY() : bottom;
                    top = station.getmY() > top ? station.getmY() : top;
                }



            }


        }

        // Endpoints are recorded even when the method returns early, so the next call compares
        // against them.
        if (left==-1 || right==-1 || top==-1 || bottom==-1) {
            oldEStation = this.endStation;
            oldSStation = this.startStation;
            return;
        }

        // Map units become image pixels at the cached scale. For example, x 100 at scale 0.5
        // becomes 100.
        left = left * (currScale*2);
        right = right * (currScale * 2);
        top = top * (currScale * 2);
        bottom = bottom * (currScale * 2);

        // viewH is top minus bottom, because top holds the larger y.
        float viewW = right - left;
        float viewH = top - bottom;

        // True when the box is wider than it is tall. The width then decides the fit.
        boolean isVerticalView = viewW > viewH;

        // The matrix is borrowed from the pool, filled with the current outer matrix, and handed
        // back after the animation starts.
        Matrix m = MathUtils.matrixTake();
        m = getOuterMatrix(m);


        RectF showRect = new RectF();
        getImageBound(showRect);


        // The box centre gets the image offset added only when that offset is positive.
        float[] viewCenter = PinchImageView.MathUtils.getCenterPoint(left, bottom, right, top);
        float sxPoint = viewCenter[0], syPoint = viewCenter[1];

        // A positive left means the image starts to the right of the view edge.
        if(showRect.left > 0){
            sxPoint += showRect.left;
        }

        if(showRect.top > 0){
            syPoint += showRect.top;
        }

        //计算适应缩放，已经居中的缩放
        float adaptScale = 1f;
        //mapView的高度
        int mapViewH = fixedTransferResultHeight == 0 ? getHeight() : fixedTransferResultHeight;

        // Margins of 56 dp across and 65 + 80 dp down are kept free. On a 1080-pixel-wide view at
        // density 3, 56 dp is 168 px, so a box 456 px wide gives 912 / 456 = 2.
        float wScale = (getWidth() - UnitUtil.dp2px(context, 56)) / viewW;
        float hScale = (mapViewH - UnitUtil.dp2px(context, 65) - UnitUtil.dp2px(context, 80)) / viewH;
        adaptScale = isVerticalView ? wScale : hScale;

        // The extra factor is capped so that the cached scale times the factor never exceeds
        // getMaxScale.
        if (adaptScale > getMaxScale() / currScale) {
            adaptScale = getMaxScale() / currScale;
        }

        float vScale = 0f;
        float hsScale = 0f;

        //路线的padding
        int paintPadding = (int) (2*currScale * adaptScale * UnitUtil.dp2px(context, transferResultPadding));

        // The fit is checked again with the padding included. The result is replaced only when
        // both dimensions overflow, because a shrink factor left at 0 keeps the minimum at 0.
        if (isVerticalView) {
            if(viewW * adaptScale > getWidth() - paintPadding){
                vScale = (getWidth() - paintPadding) / viewW;
            }
            if(viewH * adaptScale > mapViewH - UnitUtil.dp2px(context, 120) - paintPadding){
                hsScale = (mapViewH - UnitUtil.dp2px(context,120) - paintPadding) / viewH;
            }
            // Taking the smaller shrink factor makes the box fit both ways.
            if(Math.min(vScale,hsScale) > 0f){
                adaptScale = Math.min(vScale,hsScale);
            }
        }else {
            if(viewH * adaptScale > mapViewH - UnitUtil.dp2px(context,120) - paintPadding){
                vScale = (mapViewH - UnitUtil.dp2px(context,120) - paintPadding) / viewH;
            }
            if(viewW * adaptScale > getWidth() - paintPadding){
                hsScale = (getWidth() - paintPadding) / viewW;
            }

            if(Math.min(hsScale,vScale) > 0f){
                adaptScale = Math.min(hsScale,vScale);
            }
        }

        // In both cases the pivot works out to the box centre in view coordinates, so scaling
        // about it leaves that centre fixed.
        float[] pivot = {showRect.left > 0 ? sxPoint : sxPoint - Math.abs(showRect.left), showRect.top > 0 ? syPoint : syPoint - Math.abs(showRect.top)};

        // When left is not positive, this equals half the width minus the pivot, so the box centre
        // lands mid-width.
        float tMoveX = getWidth() / 2 + Math.abs(showRect.left) - sxPoint;
        // In every case this equals mapViewH / 2 minus the pivot, so the box centre lands mid-way
        // down the map area.
        float tMoveY = showRect.top >= 0 ? mapViewH / 2 - syPoint : mapViewH / 2 + Math.abs(showRect.top) - syPoint;

        // 起终点未变且缩放接近1时不再调整
        if (adaptScale < 1f
                || adaptScale > 1.001
                || oldEStation != endStation
                || oldSStation != this.startStation) {
            // Scaling about the pivot keeps the box centre in place, and the translation then
            // moves it to the target point.
            m.postScale(adaptScale, adaptScale, pivot[0], pivot[1]);
            m.postTranslate(tMoveX, tMoveY);
        }



        // The animation runs for 600 ms even when the matrix was left unchanged.
        outerMatrixTo(m, SHOW_RESULT_ANIMATION_DURATION);
        MathUtils.matrixGiven(m);

        // 遮罩动画
        postDelayed(new Runnable() {
            // Runs 800 ms later, after the fit animation, and sets the mask to the full view with
            // a duration of 0.
            @Override
            public void run() {
                RectF target = new RectF(0, 0, getWidth(), getHeight());
                zoomMaskTo(target, 0l);
            }
        }, SHOW_RESULT_ANIMATION_DURATION + 200);


        // The endpoints are stored so the next call can skip the refit when the route is
        // unchanged.
        oldEStation = this.endStation;
        oldSStation = this.startStation;

    }

    /**
     * Loaded lazily by drawWashroom and clickedStation, and loaded again by
     * setWashroomStationList.
     */
    private Bitmap washroomBmp;
    /**
     * Moves the image 20% of the remaining distance on each frame, so a move of 100 px goes 20,
     * then 16, then 12.8, and so on. The remainder drops below 1 px after 21 frames, and the move
     * ends by cancelling itself.
     */
    private class MoveAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

        //移动的速度
        private float moveSpeed = 0.2f;

        //移动的距离
        private float[] moveDiff;

        MoveAnimator(float moveX, float moveY) {
            setFloatValues(0f, 1f);
            // The duration is long enough that the animator's own end is not reached. The update
            // step ends it first.
            setDuration(1000000l);
            addUpdateListener(this);
            addListener(this);
            moveDiff = new float[]{moveX, moveY};
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {

            // Each step takes a fixed fraction of what is left, so the move slows as it closes in
            // on the target.
            float dx = moveDiff[0] * moveSpeed;
            float dy = moveDiff[1] * moveSpeed;

            moveDiff[0] -= dx;
            moveDiff[1] -= dy;

            // The move stops when the inherited scrollBy returns false or less than 1 px remains.
            boolean isEnd = !scrollBy(dx, dy) ||
                    MathUtils.getDistance(0, 0, moveDiff[0], moveDiff[1]) < 1;
            if (isEnd) {
                animation.cancel();
            }

        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // Cancel is the only way this animator ends. The completion callback therefore lives
            // here; moveStationToCenter removes the listener before cancelling a running move.
            if (showingStation != null && listener != null) {//移动结束
                if (showingStation.getShowStartEnd()) {
                    listener.onMoveStationToCenter(showingStation);
                }
            }

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    private void drawAllStation(Canvas canvas){
    }

    public ArrayList<Station> getStationList() {
        return stationList;
    }

    /**
     * The reference is stored, not copied. destory later clears this same list.
     */
    public void setStationList(ArrayList<Station> stationList) {
        this.stationList = stationList;
    }


    /**
     * onMoveStationToCenter is called only for stations flagged with getShowStartEnd.
     * onHideTransferInfo is called on scroll only while a route is shown.
     */
    interface MetroMapViewListener {
        void onInitMetroMapSuccess();

        void onMetroMapScroll();

        void onClickStationInfo(Station clickedStation);

        void onHideStationInfo();

        void onHideTransferInfo();

        //移动站点到中心
        void onMoveStationToCenter(Station station);

    }

    public void setListener(MetroMapViewListener listener) {
        this.listener = listener;
    }

    /**
     * 设置地铁图起点站
     *
     * @param startStation
     */
    public void setStartStation(Station startStation) {
        // Resetting the flag replays the start pin animation for the new station.
        startShowed = false;
        this.startStation = startStation;
        // A station that becomes the start no longer counts as the showing station.
        if (this.startStation == showingStation) {
            showingStation = null;
        }
        // Start and end may not share a getpName(). Setting the start to the end's name drops the
        // end.
        if (this.startStation != null && this.endStation != null) {
            if (TextUtils.equals(this.startStation.getpName(), this.endStation.getpName())) {
                this.endStation = null;
            }
        }
        // The old route is dropped, so the highlight and transfer markers disappear until a new
        // list is set.
        viaStationList.clear();
        postInvalidate();
    }

    public Station getStartStation() {
        return startStation;
    }

    /**
     * 设置地铁图终点站
     *
     * @param endStation
     */
    public void setEndStation(Station endStation) {
        // Resetting the flag replays the end pin animation for the new station.
        endShowed = false;
        this.endStation = endStation;
        if (this.endStation == showingStation) {
            showingStation = null;
        }
        // The mirror of setStartStation: a start with the same getpName() is dropped.
        if (this.startStation != null && this.endStation != null) {
            if (TextUtils.equals(this.startStation.getpName(), this.endStation.getpName())) {
                this.startStation = null;
            }
        }
        viaStationList.clear();
        postInvalidate();
    }

    public Station getEndStation() {
        return endStation;
    }

    public List<Station> getWashroomList() {
        return washroomList;
    }

    public void setWashroomList(List<Station> stationTempList) {
        // Stores the caller's list itself. Later calls to setWashroomStationList or resetStation
        // clear that same list.
        this.washroomList = stationTempList;
    }

    /**
     * 设置地铁图上的卫生间点
     *
     * @param transferStationList
     */
    public void setWashroomStationList(@NonNull List<Station> transferStationList) {
        // The given stations are copied into the held list, which is then shown and fitted into
        // view.
        washroomList.clear();
        washroomList.addAll(transferStationList);
        // The icon is reloaded on every call.
        washroomBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_map_washroom);
        postInvalidate();
        // Does nothing until the image is ready.
        centerWashroomResult();
    }

    /**
     * 卫生间结果居中
     */
    public void centerWashroomResult() {
        // Same bounding-box fit as centerTransferResult, over the washroom stations. It always
        // applies the matrix, with no unchanged-endpoint check.
        if (!isReady()) {
            return;
        }

        List<Station> tempList = new ArrayList<>();

        tempList.addAll(washroomList);

        float top=-1, bottom=-1, left=-1, right=-1;

        // With an empty list the loop does nothing. With a single washroom, right and top stay -1.
        // Both cases end in the early return below.
        for (int i = 0; i < tempList.size(); i++) {
            Station station = tempList.get(i);

            if (i==0) {
                left = station.getmX();
                bottom = station.getmY();
            } else {
                if (right==-1) {
                    if (station.getmX() <= left) {
                        right = left;
                        left = station.getmX();
                    } else {
                        right = station.getmX();
                    }
                } else {
                    left = station.getmX() < left ? station.getmX() : left;
                    right = station.getmX() > right ? station.getmX() : right;
                }

                if (top==-1) {
                    if (station.getmY() <= bottom) {
                        top = bottom;
                        bottom = station.getmY();
                    } else {
                        top = station.getmY();
                    }
                } else {
                    bottom = station.getmY() < bottom ? station.getmY() : bottom;
                    top = station.getmY() > top ? station.getmY() : top;
                }



            }


        }

        // The box needs at least two washrooms before anything moves.
        if (left==-1 || right==-1 || top==-1 || bottom==-1) {
            return;
        }

        left = left * (currScale*2);
        right = right * (currScale * 2);
        top = top * (currScale * 2);
        bottom = bottom * (currScale * 2);

        float viewW = right - left;
        float viewH = top - bottom;

        // True when the box is wider than tall, as in the route fit.
        boolean isVerticalView = viewW > viewH;

        Matrix m = MathUtils.matrixTake();
        m = getOuterMatrix(m);


        RectF showRect = new RectF();
        getImageBound(showRect);


        float[] viewCenter = PinchImageView.MathUtils.getCenterPoint(left, bottom, right, top);
        float sxPoint = viewCenter[0], syPoint = viewCenter[1];

        if(showRect.left > 0){
            sxPoint += showRect.left;
        }

        if(showRect.top > 0){
            syPoint += showRect.top;
        }

        //计算适应缩放，已经居中的缩放
        float adaptScale = 1f;
        //mapView的高度
        int mapViewH = fixedTransferResultHeight == 0 ? getHeight() : fixedTransferResultHeight;

        float wScale = (getWidth() - UnitUtil.dp2px(context, 56)) / viewW;
        float hScale = (mapViewH - UnitUtil.dp2px(context, 65) - UnitUtil.dp2px(context, 80)) / viewH;
        adaptScale = isVerticalView ? wScale : hScale;

        if (adaptScale > getMaxScale() / currScale) {
            adaptScale = getMaxScale() / currScale;
        }

        float vScale = 0f;
        float hsScale = 0f;

        //路线的padding
        int paintPadding = (int) (2*currScale * adaptScale * UnitUtil.dp2px(context, transferResultPadding));

        if (isVerticalView) {
            if(viewW * adaptScale > getWidth() - paintPadding){
                vScale = (getWidth() - paintPadding) / viewW;
            }
            if(viewH * adaptScale > mapViewH - UnitUtil.dp2px(context, 120) - paintPadding){
                hsScale = (mapViewH - UnitUtil.dp2px(context,120) - paintPadding) / viewH;
            }
            if(Math.min(vScale,hsScale) > 0f){
                adaptScale = Math.min(vScale,hsScale);
            }
        }else {
            if(viewH * adaptScale > mapViewH - UnitUtil.dp2px(context,120) - paintPadding){
                vScale = (mapViewH - UnitUtil.dp2px(context,120) - paintPadding) / viewH;
            }
            if(viewW * adaptScale > getWidth() - paintPadding){
                hsScale = (getWidth() - paintPadding) / viewW;
            }

            if(Math.min(hsScale,vScale) > 0f){
                adaptScale = Math.min(hsScale,vScale);
            }
        }

        float[] pivot = {showRect.left > 0 ? sxPoint : sxPoint - Math.abs(showRect.left), showRect.top > 0 ? syPoint : syPoint - Math.abs(showRect.top)};

        float tMoveX = getWidth() / 2 + Math.abs(showRect.left) - sxPoint;
        float tMoveY = showRect.top >= 0 ? mapViewH / 2 - syPoint : mapViewH / 2 + Math.abs(showRect.top) - syPoint;

        // The pivot is the box centre, so the translation places it at mid-width and at half of
        // mapViewH.
        m.postScale(adaptScale, adaptScale, pivot[0], pivot[1]);
        m.postTranslate(tMoveX, tMoveY);

        outerMatrixTo(m, SHOW_RESULT_ANIMATION_DURATION);
        MathUtils.matrixGiven(m);

        // 遮罩动画
        postDelayed(new Runnable() {
            @Override
            public void run() {
                RectF target = new RectF(0, 0, getWidth(), getHeight());
                zoomMaskTo(target, 0l);
            }
        }, SHOW_RESULT_ANIMATION_DURATION + 200);

    }
    /**
     * 显示换乘路线
     *
     * @param transferStationList 换乘站列表
     */
    public void setTransferStationList(@NonNull ArrayList<Station> transferStationList, @NonNull Map<Integer, Line> viaLinesMap, ArrayList<Station> arrowList) {


        // Showing a route hides the washrooms. Every colour string must be one Color.parseColor
        // accepts, and each arrow station's previous and current line ids must be keys of
        // viaLinesMap.
        washroomList.clear();
        viaStationList.clear();
        // The stations are copied into the held list, so later changes to the caller's list are
        // not seen.
        viaStationList.addAll(transferStationList);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            transferPointMapV24.clear();
            transferArrowMapV24.clear();

            // One marker per line, tinted with that line's colour. Via stations pick their marker
            // by getLineId().
            for (Map.Entry<Integer, Line> entry : viaLinesMap.entrySet()) {
                AnimatedVectorDrawable transferPoint = (AnimatedVectorDrawable) context.getResources().getDrawable(R.drawable.av_transfer_via_station,context.getTheme());
                transferPoint.setTint(Color.parseColor(entry.getValue().getLineColor()));
                transferPointMapV24.put(entry.getKey(), transferPoint);
            }

            // Stations with arrows are keyed by getcName(), so two entries with the same name keep
            // only the last pair.
            for (Station station : arrowList){
                AnimatedVectorDrawable avdtUp = (AnimatedVectorDrawable) context.getResources().getDrawable(R.drawable.av_transfer_station_arrow_up,context.getTheme());
                AnimatedVectorDrawable avdtDown = (AnimatedVectorDrawable)  context.getResources().getDrawable(R.drawable.av_transfer_station_arrow_down,context.getTheme());
                if (avdtUp == null || avdtDown == null) {
                    continue;
                }

                // Up is tinted with the line the route arrives on, and down with the line it
                // leaves on.
                avdtUp.setTint(Color.parseColor(viaLinesMap.get(station.getPreLineId()).getLineColor()));
                avdtDown.setTint(Color.parseColor(viaLinesMap.get(station.getLineId()).getLineColor()));

                AnimatedVectorDrawable[] animatedVector = {avdtUp, avdtDown};
                transferArrowMapV24.put(station.getcName(), animatedVector);
            }
        }else {
            transferPointMap.clear();
            transferArrowMap.clear();

            // Below API 24, static compat vectors are built with the same keys and tints.
            for (Map.Entry<Integer, Line> entry : viaLinesMap.entrySet()) {
                VectorDrawableCompat transferPoint = VectorDrawableCompat.create(context.getResources(),R.drawable.vector_transfer_via_point,null);
                transferPoint.setTint(Color.parseColor(entry.getValue().getLineColor()));
                transferPointMap.put(entry.getKey(), transferPoint);
            }

            for (Station station : arrowList){
                VectorDrawableCompat avdtUp = VectorDrawableCompat.create(context.getResources(),R.drawable.vector_transfer_station_arrow_up,null);
                VectorDrawableCompat avdtDown = VectorDrawableCompat.create(context.getResources(),R.drawable.vector_transfer_station_arrow_down,null);
                if (avdtUp == null || avdtDown == null) {
                    continue;
                }

                avdtUp.setTint(Color.parseColor(viaLinesMap.get(station.getPreLineId()).getLineColor()));
                avdtDown.setTint(Color.parseColor(viaLinesMap.get(station.getLineId()).getLineColor()));

                VectorDrawableCompat[] animatedVector = {avdtUp, avdtDown};
                transferArrowMap.put(station.getcName(), animatedVector);
            }
        }

        // Schedules a redraw so the new route and markers are drawn.
        postInvalidate();

        // Starts the redraw loop that keeps the transfer animations going; a loop of an earlier
        // route is dropped first, so only one runs.
        transferPointHandler.removeMessages(0);
        transferPointHandler.sendEmptyMessageDelayed(0, 2000);
        // Fits the route into view. Both endpoints must be set before this runs.
        centerTransferResult();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A route still shown when the view comes back resumes its redraw loop.
        if (transferPointMapV24.size() > 0) {
            transferPointHandler.removeMessages(0);
            transferPointHandler.sendEmptyMessageDelayed(0, 1500);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The redraw loop stops with the window, so the main looper no longer holds this view.
        transferPointHandler.removeMessages(0);
    }

    /**
     * 设置换乘结果居中的padding
     *
     * @param transferResultPadding
     */
    public void setTransferResultPadding(int transferResultPadding) {
        // In dp. The value takes effect at the next centering call.
        this.transferResultPadding = transferResultPadding;
    }

    /**
     * 设置固定换乘结果的检索信息框高度，用于计算换乘结果居中时的位置
     *
     * @param fixedTransferResultHeight
     */
    public void setFixedTransferResultHeight(int fixedTransferResultHeight) {
        // Zero restores use of the full view height.
        this.fixedTransferResultHeight = fixedTransferResultHeight;
    }

    /**
     * 设置正在操作的站点
     *
     * @param station 正在操作的站点
     */
    public void setShowingStation(Station station) {
        showingStation = station;
    }

    /**
     * 清空起终点站，路线图还原默认状态
     */
    public void resetStation() {
        // Clearing the stored endpoints forces the next route fit to be applied.
        this.oldSStation = null;
        this.oldEStation = null;
        startStation = null;
        endStation = null;
        showingStation = null;
        if (viaStationList != null) {
            viaStationList.clear();
        }
        // Emptying the API 24 marker map ends the redraw loop at its next message.
        transferArrowMapV24.clear();
        transferPointMapV24.clear();
        washroomList.clear();
        // Also posts a redraw.
        setWashroomView(false);
        postInvalidate();
    }

    public void destory(){
        // Recycles the tile image and clears the station list, which is the caller's list, then
        // resets the route state.
        if(metroDrawable != null){
            metroDrawable.recycle();
        }
        if(stationList != null){
            stationList.clear();
        }
        resetStation();
    }


    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Ignored until the image is ready.
        if (!isReady()) {
            return;
        }
        // Only a real change in bounds triggers the hide, recentre or reset.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            if (listener != null) {
                listener.onHideStationInfo();
            }
            if (showingStation != null) {
                // The inherited scale is settled first, and the recentre runs 300 ms later so it
                // uses the new size.
                scaleEnd();
                postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        moveStationToCenter(showingStation);
                    }
                }, 300);
            } else {
                // Without a showing station, the inherited reset is applied instead.
                reset();
            }
        }

    }

}
