/*
 * Draws an interactive metro map on top of the pinch-zoom image base class. initMetroMapImg loads
 * a tiled bitmap of the network, and onDraw paints route or facility overlays over it at positions
 * that calStationRawPoint derives from station coordinates: doubled, times the current scale, then
 * offset by the image bounds. A caller supplies stationList, then calls either
 * setTransferStationList for a route between startStation and endStation or updateStationFacility
 * for facility markers. Both fill shared state (viaStationList, transferPointMap,
 * transferArrowMap, facilityList) that the draw methods read and resetStation empties. A tapped
 * station becomes showingStation and is brought to the centre, either by a MoveAnimator scroll or
 * by the base class's double-tap zoom, while MetroMapViewListener hears about taps, scrolls and
 * arrivals; a main-looper Handler keeps repainting while route markers exist.
 */
package cn.zaltador.metro.metroview.ui.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.AnimatedVectorDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import cn.zaltador.metro.metroview.R
import cn.zaltador.metro.metroview.common.HugeImageRegionLoader
import cn.zaltador.metro.metroview.common.PinchImageView
import cn.zaltador.metro.metroview.common.PinchImageView.MathUtils
import cn.zaltador.metro.metroview.common.TileDrawable
import cn.zaltador.metro.metroview.model.Line
import cn.zaltador.metro.metroview.model.Station

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

import java.io.File
import kotlin.math.abs

/**
 * Metro map view showing all metro stations on the map.
 * This view supports:
 * - highlighting the transfer route between the start and end station
 * - facility markers on stations
 * - clicking a station to display information of this station
 * - moving a clicked station to the center of the view
 */
class MetroMapView
/**
 * JvmOverloads generates the one-, two- and three-argument constructors for inflation and Java
 * callers; the context is kept as a property because drawables and colours are resolved from it
 * and its theme while drawing.
 */
@JvmOverloads
constructor(
    private val context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PinchImageView(context, attr, defStyleAttr), View.OnLayoutChangeListener {
    // Screen density feeds only getMaxScale.
    private val density = ScreenUtils.getScreenDensity()
    // Product of the two base-class matrix scales, cached at the start of each onDraw; before the
    // first frame it is 1, so centering called earlier computes with that value.
    private var currScale = 1f
    // Reused for every station during hit testing, so a tap allocates no rectangle per station.
    private val stationClickRect = RectF()
    // Every station that can be tapped or given a facility marker; while null, taps find nothing,
    // updateStationFacility marks nothing and getAllStationNames fails.
    var stationList: ArrayList<Station>? = null
    // Ordered route stations from setTransferStationList; drawHighlightMask joins them in this
    // order, and either endpoint setter empties the list.
    val viaStationList = mutableListOf<Station>()
    private val paint = Paint()

    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var moveAnimator: MoveAnimator? = null
    private var metroDrawable: TileDrawable? = null
    private var bmpStart: Bitmap? = null
    private var bmpEnd: Bitmap? = null
    private var bmpTransferStation: Bitmap? = null
    // Facility icon; drawFacility rescales it each frame by currScale, while clickedStation uses
    // its unscaled height to stretch hit rectangles upward.
    var bmpFacility: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_map_washroom)
    // Stations currently carrying a facility marker; replaced wholesale by updateStationFacility
    // and emptied when a route is set or isFacilityView turns false.
    var facilityList = mutableListOf<Station>()
    private var listener: MetroMapViewListener? = null

    /**
     * Start station
     * setter and getter can be used from java
     */
    var startStation: Station? = null
        set(value) {
            // Clearing the flag lets drawStartStation play the marker animation once more for the
            // new value.
            startShowed = false
            field = value
            // Identity comparison: only the object being centred is dropped, so a later layout
            // change resets the map instead of recentring on what is now the start.
            if (value === showingStation) {
                showingStation = null
            }
            if (value != null && endStation != null) {
                // Start and end with the same pName cannot coexist; assigning null re-enters the
                // endStation setter, which clears the route again and stops there because its own
                // check needs a non-null value.
                if (TextUtils.equals(startStation?.pName, endStation?.pName)) {
                    endStation = null
                }
            }
            // Any change of endpoint invalidates the computed route, so the via list stays empty
            // until setTransferStationList supplies a new one.
            viaStationList.clear()
            postInvalidate()
        }

    /**
     * End station
     * 路线结束车站
     * setter和getter可以在java中使用
     * obj.getEndStation
     */
    var endStation: Station? = null
        set(value) {
            endShowed = false
            field = value
            if (value === showingStation) {
                showingStation = null
            }
            if (startStation != null && value != null) {
                // The same pName rule from this side; the nested startStation setter ends at once
                // because its value is null.
                if (TextUtils.equals(startStation?.pName, endStation?.pName)) {
                    startStation = null
                }
            }
            viaStationList.clear()
            postInvalidate()
        }
    // Subtracted from the usable height when the centering methods fit a mostly vertical box.
    private var statusBarHeight = BarUtils.getStatusBarHeight()
    // Pixel margin for the centering methods, used in the first fit and, multiplied by the zoom
    // factors, as the padding of the second fit.
    private var transferResultPadding = SizeUtils.dp2px(56f)
    // When non-zero it replaces the view height throughout the centering arithmetic.
    private var fixedTransferResultHeight = 0
    // One pulsing marker per line id, tinted with that line's colour; while it has entries a route
    // is shown and transferPointHandler keeps looping.
    private val transferPointMap: MutableMap<Int, AnimatedVectorDrawable> = HashMap()
    // Up and down arrows keyed by station cName; a route station found here is drawn as a
    // transfer, any other as a plain via marker.
    private val transferArrowMap: MutableMap<String, Array<AnimatedVectorDrawable>> = HashMap()

    /**
     * 前一个显示的起点和终点
     */
    private var oldSStation: Station? = null
    private var oldEStation: Station? = null
    // Station being brought to or held at the centre; onLayoutChange recentres on it and the move
    // callbacks report it to the listener.
    private var showingStation: Station? = null
    // Selects the facility branch of onDraw; switching it off also drops the facility stations.
    var isFacilityView = false
        set(value) {
            field = value
            if (!value) {
                facilityList.clear()
            }
        }

    private var startDrawable: AnimatedVectorDrawable? = null
    private var endDrawable: AnimatedVectorDrawable? = null
    // Each flag records that its marker animation has started for the current endpoint, so later
    // redraws do not restart it.
    private var startShowed: Boolean = false
    private var endShowed: Boolean = false

    // Repaints every 1.5 s on the main looper; each message schedules the next only while
    // transferPointMap has entries, so clearing that map ends the loop at the following message.
    private val transferPointHandler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (transferPointMap.isNotEmpty()) {
                    invalidate()
                    sendEmptyMessageDelayed(0, 1500L)
                }
            }
        }

    // Pans the map by a fixed total offset, covering 20% of the remaining distance on each frame;
    // the float range and duration only supply frame callbacks, and the end comes from cancel.
    // Example: a 100 px offset leaves 80, 64, 51.2 … px, and after the 21st update about 0.92 px
    // remain, under 1, which cancels the animator.
    private inner class MoveAnimator(_moveDiffX: Float, _moveDiffY: Float) :
        ValueAnimator(), ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

        private val moveSpeed = 0.2f
        private val moveDiff = floatArrayOf(_moveDiffX, _moveDiffY)

        init {
            setFloatValues(0f, 1f)
            // Long enough that frames keep arriving until onAnimationUpdate cancels.
            duration = 1000000
            addUpdateListener(this)
            addListener(this)
        }

        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationUpdate(animation: ValueAnimator) {

            val mvX = moveDiff[0] * moveSpeed
            val mvY = moveDiff[1] * moveSpeed

            moveDiff[0] = moveDiff[0] - mvX
            moveDiff[1] = moveDiff[1] - mvY

            // A false result from scrollBy also ends the move, not only a remaining distance under
            // 1 px.
            if (!scrollBy(mvX, mvY) ||
                MathUtils.getDistance(0f, 0f, moveDiff[0], moveDiff[1]) < 1f
            ) {
                animation.cancel()
            }
        }

        override fun onAnimationEnd(animation: Animator) {
        }

        /**
         * Ending always goes through cancel, so this is where the listener is told the station
         * arrived. moveStationToCenter removes the listener of a previous animator before
         * cancelling it.
         */
        override fun onAnimationCancel(animation: Animator) {
            showingStation?.let {
                if (it.showStartEnd) {
                    listener?.onMoveStationToCenter(it)
                }
            }
        }

    }

    // Allowed combined zoom: 2 when density exceeds 3, otherwise density, divided by 2.25.
    // Example: density 3 gives about 1.33, density 3.5 gives about 0.89.
    override fun getMaxScale(): Float {
        return when (density > 3) {
            true -> {
                2.toFloat()
            }
            false -> {
                density
            }
        } / 2.25f
    }

    // Total zoom as the x scale of the base class's inner matrix times that of its outer matrix;
    // fresh Matrix objects receive them.
    private fun getCurrScale(): Float {
        return MathUtils.getMatrixScale(getInnerMatrix(Matrix()))[0] *
                MathUtils.getMatrixScale(getOuterMatrix(Matrix()))[0]
    }

    // Turns a touch into unscaled map coordinates; both branches amount to event.x minus
    // imageBound.left, and likewise for y. Example: image left at -300, touch at x 100 and scale 2
    // give (100 + 300) / 2 = 200.
    private fun getClickPointInMap(event: MotionEvent): FloatArray {
        val point = FloatArray(2)
        val imageBound = RectF()
        getImageBound(imageBound)
        val mapClickX: Float
        val mapClickY: Float
        //点击的点在地图上的x y坐标(分别距离左边距 上边距)
        mapClickX = if (imageBound.left >= 0) {
            event.x - imageBound.left
        } else {
            Math.abs(imageBound.left) + event.x
        }
        mapClickY = if (imageBound.top >= 0) {
            event.y - imageBound.top
        } else {
            event.y + Math.abs(imageBound.top)
        }
        //点击的点在原始地图上的x y坐标(分别距离左边距 上边距)
        point[0] = mapClickX / getCurrScale()
        point[1] = mapClickY / getCurrScale()
        return point
    }

    // Integer halves, so an odd width of 1081 gives 540.
    private fun getViewCenterPoint(): IntArray {
        return intArrayOf(width / 2, height / 2)
    }

    /**
     * Check if a station is clicked.
     *
     * @param e The MotionEvent of touch screen event
     */
    private fun clickedStation(e: MotionEvent): Station? {
        Bitmap.createScaledBitmap(
            bmpFacility,
            (bmpFacility.width * currScale).toInt(),
            (bmpFacility.height * currScale).toInt(),
            false
        )
        // Returns the first station in stationList whose rectangle holds the tap, so where
        // rectangles overlap the earlier station wins; rectangles use doubled begin and end
        // coordinates, the same space as the point from getClickPointInMap.
        val clickPoint = getClickPointInMap(e)
        stationList?.forEach {
            stationClickRect.left = it.beginX * 2f
            // With facility markers shown, the top edge is raised by the icon height so a tap on
            // the icon above a station still counts.
            if (facilityList.size > 0) {
                stationClickRect.top = it.beginY * 2f - bmpFacility.height
            } else {
                stationClickRect.top = it.beginY * 2f
            }
            stationClickRect.right = it.endX * 2f
            if (facilityList.size > 0) {
                // When begin and end y differ by 70 or more the bottom edge is raised by the icon
                // height as well; otherwise it stays at the doubled endY.
                if (abs(it.beginY - it.endY) < 70f) {
                    stationClickRect.bottom = it.endY * 2f
                } else {
                    stationClickRect.bottom = it.endY * 2f - bmpFacility.height
                }
            } else {
                stationClickRect.bottom = it.endY * 2f
            }
            if (stationClickRect.contains(clickPoint[0], clickPoint[1])) {
                return it
            }
        }
        return null
    }

    /**
     * Calculate the point on raw metro map image
     *
     * @param station the station needed to caculated
     */
    fun calStationRawPoint(station: Station?): FloatArray {
        // Result is doubled mX/mY times the current scale, shifted by the image bound's left and
        // top; both branches of the y case add top. Example: mX 100 at scale 0.5 gives 100, and
        // with the image left at -40 it lands at x 60. station must not be null.
        val pointMap = FloatArray(2)
        val calPoint = FloatArray(2)
        calPoint[0] = (station!!.mX * 2f)
        calPoint[1] = (station.mY * 2f)
        calPoint[0] *= getCurrScale()
        calPoint[1] *= getCurrScale()
        val imageBound = RectF()
        getImageBound(imageBound)
        val centerX: Float
        val centerY: Float
        centerX = calPoint[0] + imageBound.left
        centerY = when (imageBound.top >= 0) {
            true -> calPoint[1] + imageBound.top
            false -> calPoint[1] - abs(imageBound.top)
        }
        // The result is in this view's own coordinates, where its canvas draws.
        pointMap[0] = centerX
        pointMap[1] = centerY
        return pointMap
    }

    /**
     * Move the choosed station to view center.
     *
     * @param station the station needed to move
     */
    fun moveStationToCenter(station: Station?) {
        // Does nothing until the base class is ready, or for a null station.
        if (!isReady()) {
            return
        }
        if (station == null) {
            return
        }
        // Set before the move so onAnimationCancel and the delayed callback report this station.
        showingStation = station
        val viewCenterPoint = getViewCenterPoint()
        val calPoint = FloatArray(2)
        calPoint[0] = (station.mX * 2)
        calPoint[1] = (station.mY * 2)
        calPoint[0] *= getCurrScale()
        calPoint[1] *= getCurrScale()
        val imageBound = RectF()
        getImageBound(imageBound)
        val centerX: Float
        val centerY: Float
        // Same point calStationRawPoint would return; each branch effectively adds the bound's
        // left or top.
        centerX = if (imageBound.left >= 0) {
            calPoint[0] + imageBound.left
        } else {
            calPoint[0] - Math.abs(imageBound.left)
        }
        centerY = if (imageBound.top >= 0) {
            calPoint[1] + imageBound.top
        } else {
            calPoint[1] - Math.abs(imageBound.top)
        }
        // At or above the maximum zoom the map can only be panned, so the gap to the view centre
        // is animated; below it, the base class's doubleTap runs at the station point.
        if (getCurrScale() >= getMaxScale()) {
            val diffX = viewCenterPoint[0] - centerX
            val diffY = viewCenterPoint[1] - centerY
            // Without this step, cancelling the old animator would run its onAnimationCancel and
            // report the station before it arrives.
            moveAnimator?.removeAllListeners()
            moveAnimator?.cancel()
            moveAnimator = MoveAnimator(diffX, diffY)
            moveAnimator?.let {
                it.start()
            }
        } else {
            //gives a double tap animation for invoker.
            doubleTap(centerX, centerY, false)
            // Only stations flagged showStartEnd, which a tap sets, are reported to the listener.
            showingStation?.let {
                if (it.showStartEnd) {
                    //wait until map scaled up
                    postDelayed({ listener?.onMoveStationToCenter(it) }, 250)
                }
            }
        }
    }

    // The base class handles pinch and pan first; every touch event hides station info, and
    // returning true keeps the rest of the gesture coming here.
    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        listener?.onHideStationInfo()
        mGestureDetector.onTouchEvent(event)
        return true
    }

    // Property initialisers run in declaration order before the init block, so the detector exists
    // before any touch arrives even though onTouchEvent appears above it.
    private val mGestureDetector = GestureDetector(getContext(), object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // Dragging forgets the centred station, so a later layout change resets the map
            // instead of recentring.
            showingStation = null
            listener?.onMetroMapScroll()
            return super.onScroll(e1, e2, distanceX, distanceY)
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            listener?.onHideStationInfo()
            val station = clickedStation(e)
            station?.let {
                // showStartEnd makes the move callbacks report the arrival through
                // onMoveStationToCenter.
                it.showStartEnd = true
                showingStation = it
                moveStationToCenter(showingStation)
                // The listener receives the station after the move has started, together with
                // whether its cName appears in facilityList.
                listener?.let {
                    // checks if the clicked station in facility.
                    val isFacility = facilityList.firstOrNull { face -> face.cName.equals(station.cName) } != null
                    it.onClickStationInfo(station, isFacility)
                }
            }
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            return super.onDoubleTap(e)
        }
    })

    // Runs after all property initialisers above, so init() can use paint and resources.
    init {
        init()
    }

    // Overlays are painted after the base image so they sit on top of it, bracketed by the save
    // and restore pair.
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Cached once per frame; every draw helper and the centering methods scale by this value.
        if (currScale != getCurrScale()) {
            currScale = getCurrScale()
        }
        canvas.save()

        //if root stations are selected draw network mask.
        if (startStation != null && endStation != null) {
            drawHighlightMask(canvas)
        }
        // Route view draws via and transfer markers, then the endpoints; facility view draws the
        // dimming mask only while no route is set, then the icons.
        if (!isFacilityView) {
                drawTransferStation(canvas)
                drawStartStation(canvas)
                drawEndStation(canvas)
        } else {
            if (viaStationList.isEmpty()) {
                drawFacilityMask(canvas)
            }
            drawFacility(canvas)
        }
        canvas.restore()
    }

    /**
     * draw the facility icon on every station whose facility type is 1.
     */
    private fun drawFacility(canvas: Canvas) {
        // Only stations with facilityType 1 get an icon, anchored with its bottom centre just
        // above the station point. Example: a 40×40 icon at scale 0.5 becomes 20×20, and for point
        // (100, 100) it is drawn at (91, 81).
        if (facilityList.size > 0) {
            // Adds anti-aliasing and bitmap filtering to every paint used on this canvas from here
            // on.
            canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

            var f: FloatArray
            // Rescaled on every frame so the icon follows the zoom level.
            val bmpF = Bitmap.createScaledBitmap(
                bmpFacility,
                (bmpFacility.width * currScale).toInt(),
                (bmpFacility.height * currScale).toInt(),
                false
            )
            facilityList.forEach {
                if (it.facilityType == 1) {
                    f = calStationRawPoint(it)
                    f[0] = f[0] - (bmpF.width / 2 - currScale * 2)
                    f[1] = f[1] - (bmpF.height - 2 * currScale)
                    canvas.drawBitmap(bmpF, f[0], f[1], paint)
                }
            }
        }
    }

    /**
     * Draw start station on map.
     */
    private fun drawStartStation(canvas: Canvas) {
        // Loads the drawable once and keeps it; bounds are centred horizontally on the station
        // with the bottom 8×currScale below the point, at the drawable's own size whatever the
        // zoom.
        startStation?.let {
            val calPoint = calStationRawPoint(it)
            if (startDrawable == null) {
                startDrawable = ResourcesCompat.getDrawable(
                    resources, R.drawable
                        .av_start_station, context.theme
                ) as AnimatedVectorDrawable
            }
            val drawable = startDrawable
            val left = (calPoint[0] - drawable!!.minimumWidth / 2).toInt()
            val top = (calPoint[1] - drawable.minimumHeight + currScale * 8).toInt()
            val right = left + drawable.minimumWidth
            val bottom = top + drawable.minimumHeight
            drawable.setBounds(left, top, right, bottom)
            drawable.draw(canvas)
            // Started only once per start station, because the setter is the only place that
            // clears startShowed.
            if (!drawable.isRunning && !startShowed) {
                drawable.start()
                startShowed = true
            }
        }
    }

    /**
     * Draw end station on map.
     */
    private fun drawEndStation(canvas: Canvas) {
        // Same placement as the start marker, using its own drawable and endShowed.
        endStation?.let {
            val calPoint = calStationRawPoint(it)
            if (endDrawable == null) {
                endDrawable = ResourcesCompat.getDrawable(
                    resources, R.drawable
                        .av_end_station, context.theme
                ) as AnimatedVectorDrawable
            }
            val drawable = endDrawable
            val left = (calPoint[0] - drawable!!.minimumWidth / 2).toInt()
            val top = (calPoint[1] - drawable.minimumHeight + currScale * 8).toInt()
            val right = left + drawable.minimumWidth
            val bottom = top + drawable.minimumHeight
            drawable.setBounds(left, top, right, bottom)
            drawable.draw(canvas)
            if (!drawable.isRunning && !endShowed) {
                drawable.start()
                endShowed = true
            }
        }
    }

    /**
     * draw via and transfer stations in metro map.
     */
    private fun drawTransferStation(canvas: Canvas) {
        canvas.drawFilter =
            PaintFlagsDrawFilter(
                0,
                Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
            )
        // Route stations are handled by index; the first and last are left to the endpoint
        // markers.
        if (viaStationList.size > 0) {
            for (i in viaStationList.indices) {
                //不绘制起点和终点
                if (i == 0 || i == viaStationList.size - 1) {
                    continue
                }
                // A station without arrows gets the pulsing marker of its line, looked up by
                // lineId, which must be a key of the lineMap given to setTransferStationList.
                val viaStation = viaStationList[i]
                val viaStationArrow = calStationRawPoint(viaStation)
                if (transferArrowMap[viaStation.cName] == null) {
                    val transferStationDrawable =
                        transferPointMap[viaStation.lineId]!!
                    val transferStationDrawableWidth =
                        transferStationDrawable.minimumWidth.toFloat()
                    val transferStationDrawableHeight =
                        transferStationDrawable.minimumHeight.toFloat()
                    // The marker grows with zoom: the drawable's minimum size times currScale,
                    // centred on the station and nudged by currScale. Example: a 40 px marker at
                    // scale 0.5 is 20 px wide and at x 100 starts at 100 − 10 + 0.5, truncated to
                    // 90.
                    val viaLeft =
                        (viaStationArrow[0] - transferStationDrawableWidth * currScale / 2 + currScale).toInt()
                    val viaTop =
                        (viaStationArrow[1] - transferStationDrawableHeight * currScale / 2 + currScale).toInt()
                    transferStationDrawable.setBounds(
                        viaLeft,
                        viaTop,
                        (viaLeft + transferStationDrawable.minimumWidth * currScale).toInt(),
                        (viaTop + transferStationDrawable.minimumHeight * currScale).toInt()
                    )
                    transferStationDrawable.draw(canvas)
                    // Starting only when idle keeps redraws from restarting the pulse.
                    if (!transferStationDrawable.isRunning) {
                        transferStationDrawable.start()
                    }
                } else {
                    // Transfer stations get the static bitmap with its bottom 8 px below the
                    // station point, plus the two arrows above it.
                    val bitmapPoint = calStationRawPoint(viaStation)
                    bitmapPoint[0] =
                        bitmapPoint[0] - bmpTransferStation!!.width / 2
                    bitmapPoint[1] =
                        bitmapPoint[1] - (bmpTransferStation!!.height - 8)
                    canvas.drawBitmap(
                        bmpTransferStation!!,
                        bitmapPoint[0],
                        bitmapPoint[1],
                        paint
                    )
                    // Both arrows come from the same formula, centred horizontally with their
                    // bottom 13% of the bitmap height above the station, so they share one
                    // rectangle.
                    val arrows = transferArrowMap[viaStation.cName]
                    val transferStationArrowUp = arrows!![0]
                    val transferStationArrowDown = arrows[1]
                    //transferStationArrowUp draw position
                    val stationArrowUpLeft =
                        (viaStationArrow[0] - transferStationArrowUp.minimumWidth / 2).toInt()
                    val stationArrowUpTop =
                        (viaStationArrow[1] - transferStationArrowUp.minimumHeight - bmpTransferStation!!.height * 0.13).toInt()
                    val stationArrowUpRight =
                        stationArrowUpLeft + transferStationArrowUp.minimumWidth
                    val stationArrowUpBottom =
                        stationArrowUpTop + transferStationArrowUp.minimumHeight
                    transferStationArrowUp.setBounds(
                        stationArrowUpLeft,
                        stationArrowUpTop,
                        stationArrowUpRight,
                        stationArrowUpBottom
                    )
                    transferStationArrowUp.draw(canvas)
                    //transferStationArrowDown draw position
                    val stationArrowDownLeft =
                        (viaStationArrow[0] - transferStationArrowDown.minimumWidth / 2).toInt()
                    val stationArrowDownTop =
                        (viaStationArrow[1] - transferStationArrowDown.minimumHeight - bmpTransferStation!!.height * 0.13).toInt()
                    val stationArrowDownRight =
                        stationArrowDownLeft + transferStationArrowDown.minimumWidth
                    val stationArrowDownBottom =
                        stationArrowDownTop + transferStationArrowDown.minimumHeight
                    transferStationArrowDown.setBounds(
                        stationArrowDownLeft,
                        stationArrowDownTop,
                        stationArrowDownRight,
                        stationArrowDownBottom
                    )
                    transferStationArrowDown.draw(canvas)
                    if (!transferStationArrowUp.isRunning) {
                        transferStationArrowUp.start()
                    }
                    if (!transferStationArrowDown.isRunning) {
                        transferStationArrowDown.start()
                    }
                }
            }
        }
    }

    /**
     * 绘制地铁换乘图
     * draw highlight of metro networks from start station to end station.
     */
    private fun drawHighlightMask(canvas: Canvas) {
        // Needs the mask rectangle from the base class; without one, or while no route is set,
        // nothing is drawn.
        val imageBound = getMask()
        if (imageBound != null && viaStationList.isNotEmpty()) {
            //draw the background and trans of highlight
            val saveCount = canvas.saveLayer(
                0f, 0f,
                imageBound.width(), imageBound.height(), null
            )
            // reset() also drops the CLEAR mode an earlier call left on maskPaint, so the dim
            // rectangle is painted normally.
            maskPaint.reset()
            maskPaint.color = ContextCompat.getColor(context, R.color.black_50)
            canvas.drawRect(imageBound, maskPaint)
            // From here every shape erases the dim layer, so the route shows through at full
            // brightness once the layer is composited.
            maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            //draw points of station list between start and end.
            val path = Path()
            for (i in viaStationList.indices) {
                val f = calStationRawPoint(viaStationList[i])
                maskPaint.color = -0x1
                maskPaint.style = Paint.Style.FILL
                maskPaint.isAntiAlias = true
                maskPaint.strokeWidth = TRANSFER_HIGHLIGHT_WIDTH / 2 * currScale
                // Each route station gets a round hole with a radius of 60×currScale, half the
                // stroke width of the connecting path.
                canvas.drawCircle(f[0], f[1], TRANSFER_HIGHLIGHT_WIDTH / 2 * currScale, maskPaint)
                // Stations are joined in list order, so the path follows the route's sequence.
                if (i == 0) {
                    path.moveTo(f[0], f[1])
                } else {
                    path.lineTo(f[0], f[1])
                }
            }
            maskPaint.color = -0x1
            maskPaint.style = Paint.Style.STROKE
            maskPaint.strokeWidth = TRANSFER_HIGHLIGHT_WIDTH * currScale
            maskPaint.strokeJoin = Paint.Join.ROUND
            canvas.drawPath(path, maskPaint)
            // Composites the layer onto the map, dimmed everywhere except the holes.
            canvas.restoreToCount(saveCount)
        }
    }

    /**
     * dims the map behind the facility stations.
     */
    private fun drawFacilityMask(canvas: Canvas) {
        // Dims the map behind facility icons, falling back to a screen-sized rectangle when the
        // base class supplies no mask.
        if (facilityList.size == 0) {
            return
        }
        val imageBound = getMask()
        val imageRect = imageBound ?: RectF(0f, 0f, ScreenUtils.getScreenWidth().toFloat(), ScreenUtils.getScreenHeight().toFloat())
        //draw background
        val saveCount: Int = canvas.saveLayer(
            0.toFloat(), 0.toFloat(),
            imageRect.width(), imageRect.height(), null
        )
        maskPaint.reset()
        maskPaint.color = ContextCompat.getColor(context, R.color.black_50)
        canvas.drawRect(imageRect, maskPaint)
        maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        val path = Path()
        maskPaint.color = -0x1
        maskPaint.style = Paint.Style.STROKE
        maskPaint.strokeWidth = TRANSFER_HIGHLIGHT_WIDTH * currScale
        maskPaint.strokeJoin = Paint.Join.ROUND
        canvas.drawPath(path, maskPaint)
        // Cleared so the paint has no transfer mode once the layer is restored.
        maskPaint.xfermode = null
        canvas.restoreToCount(saveCount)
    }

    // Called once from the init block: enables anti-aliasing on the bitmap paint, listens for
    // layout changes and decodes the marker bitmaps, rendering the transfer one from a vector
    // through getBitmap.
    private fun init() {
        paint.isAntiAlias = true
        addOnLayoutChangeListener(this)
        bmpStart = BitmapFactory.decodeResource(context.resources, R.drawable.ic_new_start)
        bmpEnd = BitmapFactory.decodeResource(context.resources, R.drawable.ic_new_end)
        bmpTransferStation = getBitmap(context, R.drawable.ic_new_transfer)
    }

    fun initMetroMapImg(mapPath: String) {
        val downladFile = Uri.fromFile(File(mapPath))
        if (downladFile == null) {
            return
        }
        // Posted so width and height are laid out before the tile drawable is sized; its viewport
        // is 1.5 times the view, so a 1080×1920 view gives 1620×2880.
        post {
            metroDrawable = TileDrawable()
            metroDrawable!!.setInitCallback(object : TileDrawable.InitCallback {
                override fun onInit() {
                    // The drawable becomes the image only after it reports init.
                    setImageDrawable(metroDrawable)
                }
            })
            metroDrawable!!.init(
                HugeImageRegionLoader(context, downladFile),
                Point((width * 1.5).toInt(), (height * 1.5).toInt())
            )

        }
    }


    /**
     * 设置监听
     */
    fun setListener(listener: MetroMapViewListener?) {
        // A null listener silences all callbacks, since every call site uses a safe call.
        this.listener = listener
    }

    /**
     * @param transferResultPaddingDpValue padding of displayed transfer path
     */
    fun setTransferResultPadding(transferResultPaddingDpValue: Int) {
        // Stored as given and used directly in the pixel arithmetic of both centering methods.
        this.transferResultPadding = transferResultPaddingDpValue
    }

    /**
     * 设置用于计算显示比例的高度，为0时使用控件高度
     */
    fun setFixedTransferResultHeight(fixedTransferResultHeightDpValue: Int) {
        // Stored as given and used directly as pixels by the centering methods.
        this.fixedTransferResultHeight = fixedTransferResultHeightDpValue
    }

    /**
     * @param station to be displayed.
     */
    fun setShowingStation(showingStation: Station?) {
        // Does not move or redraw; it only changes which station onLayoutChange recentres on and
        // which one the move callbacks report.
        this.showingStation = showingStation
    }

    /**
     * Clear the start station the end station and the existing show result
     */
    fun resetStation() {
        // The old pair is cleared first; the startStation and endStation setters then clear the
        // route list and post a redraw as well.
        oldEStation = null
        oldSStation = null
        startStation = null
        endStation = null

        showingStation = null
        this.viaStationList.clear()
        transferArrowMap.clear()
        // An empty transferPointMap ends transferPointHandler's loop at its next message.
        transferPointMap.clear()
        facilityList.clear()
        // The isFacilityView setter clears facilityList as well.
        isFacilityView = false
        postInvalidate()
    }

    private fun destroy() {
        // Releases the tile drawable and empties stationList before the general reset.
        metroDrawable?.recycle()
        stationList?.clear()
        resetStation()
    }

    /**
     * center station path displayed.
     */
    private fun centerTransferResult() {
        // Fits the bounding box of start, route and end into the view by building a new outer
        // matrix and having the base class animate to it.
        if (!isReady()) {
            return
        }
        // Start and end are placed around the route list, so they count in the box even when the
        // route list is empty.
        val displayStationList: MutableList<Station> = ArrayList()
        startStation?.let {
            displayStationList.add(it)
        }
        displayStationList.addAll(viaStationList)
        endStation?.let {
            displayStationList.add(it)
        }
        // −1 marks an unset bound. The first station fills only the minima and the second decides
        // the maxima, swapping when it is not larger. Example: x values 50, 30, 80 give xMin 50,
        // then xMin 30 with xMax 50, then xMax 80.
        var xMin = -1f
        var xMax = -1f
        var yMin = -1f
        var yMax = -1f
        for (i in displayStationList.indices) {
            val station: Station = displayStationList[i]
            if (i == 0) {
                xMin = station.mX.toFloat()
                yMin = station.mY.toFloat()
                continue
            }
            if (xMax == -1f) {
                if (station.mX <= xMin) {
                    xMax = xMin
                    xMin = station.mX.toFloat()
                } else {
                    xMax = station.mX.toFloat()
                }
            } else {
                if (station.mX < xMin) {
                    xMin = station.mX.toFloat()
                }
                if (station.mX > xMax) {
                    xMax = station.mX.toFloat()
                }
            }
            if (yMax == -1f) {
                if (station.mY <= yMin) {
                    yMax = yMin
                    yMin = station.mY.toFloat()
                } else {
                    yMax = station.mY.toFloat()
                }
            } else {
                if (station.mY < yMin) {
                    yMin = station.mY.toFloat()
                }
                if (station.mY > yMax) {
                    yMax = station.mY.toFloat()
                }
            }
        }
        // With fewer than two stations a maximum stays −1 and the map does not move, though the
        // pair below is still recorded.
        if (xMin == -1f || xMax == -1f || yMin == -1f || yMax == -1f) {
            //区间没有普通站,如从线路图上点击车站 这里就会不成立
        } else {
            // The box moves into scaled image pixels as calStationRawPoint does, but without the
            // image offset yet.
            xMin *= (2 * currScale)
            yMin *= (2 * currScale)
            xMax *= (2 * currScale)
            yMax *= (2 * currScale)
            val w = xMax - xMin
            val h = yMax - yMin
            // A wider box is fitted to the width minus padding, a taller one to the height minus
            // the status bar and 80 dp.
            val isHorizontalLine = w > h
            val m = MathUtils.matrixTake()
            val oldMatrixRectF = getOuterMatrix(m)
            val imageBound = RectF()
            getImageBound(imageBound)
            val centerPoint =
                MathUtils.getCenterPoint(xMin, yMin, xMax, yMax)
            if (imageBound.left > 0) {
                centerPoint[0] = centerPoint[0] + imageBound.left
            }
            if (imageBound.top > 0) {
                centerPoint[1] = centerPoint[1] + imageBound.top
            }
            val imageHeight =
                if (fixedTransferResultHeight != 0) fixedTransferResultHeight else height
            var scale =
                if (isHorizontalLine) (width - transferResultPadding) / w else (imageHeight - statusBarHeight - SizeUtils.dp2px(80f)) / h
            // Capped so that currScale × scale stays at most getMaxScale(). Example: a maximum of
            // 1.33 and currScale 0.5 cap scale at about 2.67.
            if (scale > getMaxScale() / currScale) {
                scale = getMaxScale() / currScale
            }
            // Second fit: the padding grows with zoom, and if the scaled box overflows both the
            // width and the height less 120 dp, the smaller of the two fitting scales replaces
            // scale; overflow on one side only leaves scale unchanged because the other value is
            // 0.
            val padding = (transferResultPadding * 2 * currScale * scale).toInt()
            val tempX = if (w * scale > width - padding) (width - padding) / w else 0f
            val tempY = if (h * scale > imageHeight - SizeUtils.dp2px(120f) - padding
            ) (imageHeight - SizeUtils.dp2px(120f) - padding) / h else 0f
            if (Math.min(tempX, tempY) > 0) {
                scale = Math.min(tempX, tempY)
            }
            // Scale pivot; either way it comes out as the box centre plus the image's left and
            // top.
            val centerPointWithImagePosition = floatArrayOf(
                if (imageBound.left > 0) centerPoint[0] else if (imageBound.left <= 0) centerPoint[0] - Math.abs(
                    imageBound.left
                ) else centerPoint[0],
                if (imageBound.top > 0) centerPoint[1] else if (imageBound.top <= 0) centerPoint[1] - Math.abs(
                    imageBound.top
                ) else centerPoint[1]
            )
            // Target point is the horizontal view centre and half of imageHeight, each plus the
            // magnitude of a negative image offset; translating by its difference to centerPoint
            // moves the route there.
            val calculatedX = width / 2 + Math.abs(
                imageBound.left
            )
            val calculatedY: Float = if (imageBound.top >= 0) (imageHeight / 2).toFloat() else imageHeight / 2 + Math.abs(
                imageBound.top
            ).toFloat()
            val diffX = calculatedX - centerPoint[0]
            val diffY = calculatedY - centerPoint[1]

            oldMatrixRectF.postScale(
                scale,
                scale,
                centerPointWithImagePosition[0],
                centerPointWithImagePosition[1]
            )
            oldMatrixRectF.postTranslate(diffX, diffY)
            // The mask zoom is scheduled at 800 ms, after this 600 ms animation has finished.
            outerMatrixTo(oldMatrixRectF, SHOW_RESULT_ANIMATION_DURATION.toLong())
            MathUtils.matrixGiven(oldMatrixRectF)
            postDelayed({
                zoomMaskTo(
                    RectF(
                        0f,
                        0f,
                        width.toFloat(),
                        height.toFloat()
                    ),
                    0
                )
            }, 800)
        }

        // Recorded as the pair that was last centred.
        oldSStation = startStation
        oldEStation = endStation
    }

    /**
     * Show transfer result path on map.
     *
     * @param viaStationList 途经车站列表
     * @param lineMap        在途路线
     * @param transferStationList     换乘列表
     */
    fun setTransferStationList(
        viaStationList: ArrayList<Station>,
        lineMap: Map<Int, Line>,
        transferStationList: ArrayList<Station>
    ) {
        // A route replaces facility markers.
        facilityList.clear()
        this.viaStationList.clear()
        this.viaStationList.addAll(viaStationList)
        transferPointMap.clear()
        transferArrowMap.clear()
        // One drawable is loaded and tinted per line id; Color.parseColor throws
        // IllegalArgumentException if a lineColor cannot be parsed.
        for ((key, value) in lineMap) {
            val transferStationDrawable = ResourcesCompat.getDrawable(
                resources, R.drawable
                    .av_transfer_via_station, context.theme
            ) as AnimatedVectorDrawable
            transferStationDrawable.setTint(Color.parseColor(value.lineColor))
            transferPointMap[key] = transferStationDrawable
        }
        // Each transfer station needs both its preLineId and lineId in lineMap and a non-null
        // cName; its arrows are stored under cName, which drawTransferStation uses to choose the
        // transfer look.
        for (station in transferStationList) {
            val transferStationArrowUp =
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.av_transfer_station_arrow_up,
                    context.theme
                ) as AnimatedVectorDrawable
            val transferStationArrowDown =
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.av_transfer_station_arrow_down,
                    context.theme
                ) as AnimatedVectorDrawable
            //up arrow takes the color of the previous line
            val preStationLine = lineMap[station.preLineId]!!
            transferStationArrowUp.setTint(Color.parseColor(preStationLine.lineColor))
            //down arrow takes the color of the next line
            val stationLine = lineMap[station.lineId]!!
            transferStationArrowDown.setTint(Color.parseColor(stationLine.lineColor))
            transferArrowMap[station.cName!!] =
                arrayOf(transferStationArrowUp, transferStationArrowDown)
        }
        postInvalidate()
        // Starts the periodic redraw that keeps the animated markers repainting; a loop of an
        // earlier route is dropped first, so only one runs.
        transferPointHandler.removeMessages(0)
        transferPointHandler.sendEmptyMessageDelayed(0, 2000)
        // Centering runs last, once the route state is in place, and returns at once if the base
        // class is not ready.
        centerTransferResult()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A route still shown when the view comes back resumes its redraw loop.
        if (transferPointMap.isNotEmpty()) {
            transferPointHandler.removeMessages(0)
            transferPointHandler.sendEmptyMessageDelayed(0, 1500L)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The redraw loop stops with the window, so the main looper no longer holds this view.
        transferPointHandler.removeMessages(0)
    }

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Reacts only to real bound changes once ready: info is hidden, then either scaleEnd runs
        // and the showing station is recentred after 300 ms, or the base class reset() restores
        // the default view.
        if (isReady()) {
            if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                listener?.onHideStationInfo()
                if (showingStation != null) {
                    scaleEnd()
                    postDelayed({ moveStationToCenter(showingStation) }, 300)
                } else {
                    reset()
                }
            }
        }
    }

    companion object {
        /**
         * Width of the highlighted route stroke before zoom; station holes use half of it as their
         * radius.
         */
        const val TRANSFER_HIGHLIGHT_WIDTH = 120f
        /**
         * Milliseconds for the centering matrix animation.
         */
        const val SHOW_RESULT_ANIMATION_DURATION = 600

        /**
         * renders a vector drawable into a bitmap.
         */
        private fun getBitmap(context: Context, vectorDrawableId: Int): Bitmap {
            // Renders at intrinsic size; the drawable must resolve, and createBitmap throws if
            // either intrinsic dimension is zero or less.
            val vectorDrawable = AppCompatResources.getDrawable(context, vectorDrawableId)
            val bitmap: Bitmap = Bitmap.createBitmap(
                vectorDrawable!!.intrinsicWidth,
                vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
            vectorDrawable.draw(canvas)
            return bitmap
        }
    }

    fun getTransferPlanStationNames(): String {
        // Comma-separated start, route and end names with no trailing comma, empty unless both
        // endpoints are set. Example: start A, route [B] and end C give "A,B,C".
        val sb = StringBuffer()
        if (startStation != null && endStation != null) {
            sb.append("${startStation?.cName},")
            for (station in viaStationList) {
                sb.append("${station.cName},")
            }
            sb.append("${endStation?.cName}")
        }
        return sb.toString()
    }

    /**
     * 获取地铁网图上所有地铁站名
     */
    fun getAllStationNames() = StringBuffer().apply {
        // Every name is followed by a comma, the last included; stationList must be set.
        stationList!!.forEach {
            append("${it.cName},")
        }
    }.toString()

    /**
     * @param facilityStationList sends list of facility closest stations.
     * @param centerDisplay whether display in center or not.
     */
    fun updateStationFacility(facilityStationList: List<String>, centerDisplay: Boolean = true) {
        if (bmpFacility == null) throw Exception("请先设置设施icon 字段名bmpFacility")

        listener?.onHideStationInfo()
        // Stations are taken from stationList in its order when their cName is in the given list
        // and isOpenedInLine holds, so duplicate input names add nothing extra; facilityType 1 is
        // the value drawFacility checks.
        var stations: MutableList<Station> = mutableListOf()
        stationList?.forEach {
            val station = facilityStationList.find { name -> name == it.cName }
            if (station != null && it.isOpenedInLine) {
                it.facilityType = 1
                stations.add(it)
            }
        }
        facilityList = stations
        // Switches onDraw to the facility branch and drops any centred station, so a later layout
        // change resets the map.
        isFacilityView = true
        setShowingStation(null)
        postInvalidate()
        if (centerDisplay) {
            centerFacilityResult()
        }
    }

    /**
     * centering the station path to center of mapview, depends on distance and also different on horizontal and vertical line.
     */
    private fun centerFacilityResult() {
        // Same fitting as centerTransferResult but over facilityList alone; a single facility
        // station leaves the map in place, and no endpoint pair is recorded here.
        if (!isReady()) {
            return
        }
        val displayStationList: MutableList<Station> = ArrayList()
        displayStationList.addAll(facilityList)
        var xMin = -1f
        var xMax = -1f
        var yMin = -1f
        var yMax = -1f
        for (i in displayStationList.indices) {
            val station: Station = displayStationList[i]
            if (i == 0) {
                xMin = station.mX.toFloat()
                yMin = station.mY.toFloat()
                continue
            }
            if (xMax == -1f) {
                if (station.mX <= xMin) {
                    xMax = xMin
                    xMin = station.mX.toFloat()
                } else {
                    xMax = station.mX.toFloat()
                }
            } else {
                if (station.mX < xMin) {
                    xMin = station.mX.toFloat()
                }
                if (station.mX > xMax) {
                    xMax = station.mX.toFloat()
                }
            }
            if (yMax == -1f) {
                if (station.mY <= yMin) {
                    yMax = yMin
                    yMin = station.mY.toFloat()
                } else {
                    yMax = station.mY.toFloat()
                }
            } else {
                if (station.mY < yMin) {
                    yMin = station.mY.toFloat()
                }
                if (station.mY > yMax) {
                    yMax = station.mY.toFloat()
                }
            }
        }
        if (xMin == -1f || xMax == -1f || yMin == -1f || yMax == -1f) {
            //区间没有普通站,如从线路图上点击车站 这里就会不成立
        } else {
            xMin *= (2 * currScale)
            yMin *= (2 * currScale)
            xMax *= (2 * currScale)
            yMax *= (2 * currScale)
            val w = xMax - xMin
            val h = yMax - yMin
            val isHorizontalLine = w > h
            val m = MathUtils.matrixTake()
            val oldMatrixRectF = getOuterMatrix(m)
            val imageBound = RectF()
            getImageBound(imageBound)
            val centerPoint =
                MathUtils.getCenterPoint(xMin, yMin, xMax, yMax)
            if (imageBound.left > 0) {
                centerPoint[0] = centerPoint[0] + imageBound.left
            }
            if (imageBound.top > 0) {
                centerPoint[1] = centerPoint[1] + imageBound.top
            }
            val imageHeight =
                if (fixedTransferResultHeight != 0) fixedTransferResultHeight else height
            var scale =
                if (isHorizontalLine) (width - transferResultPadding) / w else (imageHeight - statusBarHeight - SizeUtils.dp2px(80f)) / h
            if (scale > getMaxScale() / currScale) {
                scale = getMaxScale() / currScale
            }
            val padding = (transferResultPadding * 2 * currScale * scale).toInt()
            val tempX = if (w * scale > width - padding) (width - padding) / w else 0f
            val tempY = if (h * scale > imageHeight - SizeUtils.dp2px(120f) - padding
            ) (imageHeight - SizeUtils.dp2px(120f) - padding) / h else 0f
            if (Math.min(tempX, tempY) > 0) {
                scale = Math.min(tempX, tempY)
            }
            val centerPointWithImagePosition = floatArrayOf(
                if (imageBound.left > 0) centerPoint[0] else if (imageBound.left <= 0) centerPoint[0] - Math.abs(
                    imageBound.left
                ) else centerPoint[0],
                if (imageBound.top > 0) centerPoint[1] else if (imageBound.top <= 0) centerPoint[1] - Math.abs(
                    imageBound.top
                ) else centerPoint[1]
            )
            val calculatedX = width / 2 + Math.abs(
                imageBound.left
            )
            val calculatedY: Float = if (imageBound.top >= 0) (imageHeight / 2).toFloat() else imageHeight / 2 + Math.abs(
                imageBound.top
            ).toFloat()
            val diffX = calculatedX - centerPoint[0]
            val diffY = calculatedY - centerPoint[1]

            oldMatrixRectF.postScale(
                scale,
                scale,
                centerPointWithImagePosition[0],
                centerPointWithImagePosition[1]
            )
            oldMatrixRectF.postTranslate(diffX, diffY)
            outerMatrixTo(oldMatrixRectF, SHOW_RESULT_ANIMATION_DURATION.toLong())
            MathUtils.matrixGiven(oldMatrixRectF)
            postDelayed({
                zoomMaskTo(
                    RectF(
                        0f,
                        0f,
                        width.toFloat(),
                        height.toFloat()
                    ), 0
                )
            }, 800)
        }
    }

    /**
     * 用户使用此类应声明此接口
     */
    interface MetroMapViewListener {

        /**
         * Called on every touch event, on a confirmed tap, on a real layout change and on each
         * facility update.
         */
        fun onHideStationInfo()

        /**
         * @param station clicked station
         * @param isFacility checks if this station is in facility list. user could add this list from updateStationFacility() method.
         */
        fun onClickStationInfo(station: Station, isFacility: Boolean = false)

        /**
         * Reports a station marked showStartEnd once it reaches the centre, either when the
         * animator cancels or 250 ms after the double-tap zoom.
         */
        fun onMoveStationToCenter(station: Station)

        /**
         * Called on each scroll step, after the centred station has been forgotten.
         */
        fun onMetroMapScroll()

        /**
         * @param dbVer database version.
         */
        fun onInitMetroMapSuccess(dbVer: String)

        fun onNoData()

        fun init()
    }
}
