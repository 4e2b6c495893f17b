package cn.zaltador.metro.main.ui.widget

import android.content.Context
import android.graphics.Camera
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.Scroller
import cn.zaltador.metro.main.R
import cn.zaltador.metro.main.ui.annotation.CurtainCorner
import cn.zaltador.metro.main.ui.annotation.ItemTextAlign
import cn.zaltador.metro.main.ui.annotation.ScrollState
import cn.zaltador.metro.main.ui.contract.OnWheelChangedListener
import cn.zaltador.metro.main.ui.contract.TextProvider
import cn.zaltador.metro.main.ui.contract.WheelFormatter
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Scroll wheel picker: a vertical column of wheel_visibleItemCount rows with the centre row
 * selected. Drag, fling and taps on other rows scroll it; it always comes to rest with a row
 * centred and then reports that row through [OnWheelChangedListener.onWheelSelected] if it
 * changed. Items are shown through the [WheelFormatter] when one is set, else through
 * [TextProvider.provideText], else through toString().
 *
 * The scroll position is kept in pixels: item p is centred when the offset is p * item height.
 * A cyclic wheel scrolls past its ends and starts over.
 */
class WheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.WheelStyle
) : View(context, attrs, defStyleAttr) {

    private val items = ArrayList<Any?>()
    private var formatter: WheelFormatter? = null
    private var listener: OnWheelChangedListener? = null

    private val visibleItemCount: Int
    private val itemSpace: Int
    private val itemTextColor: Int
    private val itemTextColorSelected: Int
    @ItemTextAlign
    private val itemTextAlign: Int
    private val cyclicEnabled: Boolean
    private val atmosphericEnabled: Boolean
    private val indicatorEnabled: Boolean
    private val indicatorColor: Int
    private val indicatorSize: Float
    private val curtainEnabled: Boolean
    private val curtainColor: Int
    @CurtainCorner
    private val curtainCorner: Int
    private val curtainRadius: Float
    private val curvedEnabled: Boolean
    private val curvedMaxAngle: Int
    private val curvedIndicatorSpace: Int
    private val sameWidthEnabled: Boolean
    private val maxWidthText: String?

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val decorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val curtainPath = Path()
    private val curtainRect = RectF()
    private val camera = Camera()
    private val curveMatrix = Matrix()

    /** Offsets from a row's centre line to the text baseline, one for each paint. */
    private val baselineOffset: Float
    private val baselineOffsetSelected: Float
    private val itemHeight: Int

    private val scroller = Scroller(context)
    private var velocityTracker: VelocityTracker? = null
    private val touchSlop: Int
    private val minFlingVelocity: Int
    private val maxFlingVelocity: Int
    private var downY = 0f
    private var lastY = 0f
    private var dragging = false

    private var scrollOffset = 0
    /** The last position the wheel came to rest on (or was set to). */
    private var selectedPosition = 0
    @ScrollState
    private var scrollState = ScrollState.IDLE

    init {
        val dm = resources.displayMetrics
        fun dp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, dm)
        fun sp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, dm)
        val a = context.obtainStyledAttributes(attrs, R.styleable.WheelView, defStyleAttr, 0)
        // An even count would leave no middle row, so it is raised to the next odd number.
        visibleItemCount = a.getInt(R.styleable.WheelView_wheel_visibleItemCount, 5).coerceAtLeast(1).let { if (it % 2 == 0) it + 1 else it }
        val textSize = a.getDimension(R.styleable.WheelView_wheel_itemTextSize, sp(15f))
        val textSizeSelected = a.getDimension(R.styleable.WheelView_wheel_itemTextSizeSelected, textSize)
        itemTextColor = a.getColor(R.styleable.WheelView_wheel_itemTextColor, Color.parseColor("#FF999999"))
        itemTextColorSelected = a.getColor(R.styleable.WheelView_wheel_itemTextColorSelected, Color.parseColor("#FF333333"))
        val boldSelected = a.getBoolean(R.styleable.WheelView_wheel_itemTextBoldSelected, false)
        itemSpace = a.getDimensionPixelSize(R.styleable.WheelView_wheel_itemSpace, dp(20f).roundToInt())
        itemTextAlign = a.getInt(R.styleable.WheelView_wheel_itemTextAlign, ItemTextAlign.CENTER)
        cyclicEnabled = a.getBoolean(R.styleable.WheelView_wheel_cyclicEnabled, false)
        atmosphericEnabled = a.getBoolean(R.styleable.WheelView_wheel_atmosphericEnabled, false)
        indicatorEnabled = a.getBoolean(R.styleable.WheelView_wheel_indicatorEnabled, false)
        indicatorColor = a.getColor(R.styleable.WheelView_wheel_indicatorColor, Color.parseColor("#FFDDDDDD"))
        indicatorSize = a.getDimension(R.styleable.WheelView_wheel_indicatorSize, dp(1f))
        curtainEnabled = a.getBoolean(R.styleable.WheelView_wheel_curtainEnabled, false)
        curtainColor = a.getColor(R.styleable.WheelView_wheel_curtainColor, Color.parseColor("#0F000000"))
        curtainCorner = a.getInt(R.styleable.WheelView_wheel_curtainCorner, CurtainCorner.NONE)
        curtainRadius = a.getDimension(R.styleable.WheelView_wheel_curtainRadius, 0f)
        curvedEnabled = a.getBoolean(R.styleable.WheelView_wheel_curvedEnabled, false)
        curvedMaxAngle = a.getInt(R.styleable.WheelView_wheel_curvedMaxAngle, 90).coerceIn(10, 90)
        curvedIndicatorSpace = a.getDimensionPixelSize(R.styleable.WheelView_wheel_curvedIndicatorSpace, dp(1f).roundToInt())
        sameWidthEnabled = a.getBoolean(R.styleable.WheelView_wheel_sameWidthEnabled, false)
        maxWidthText = a.getString(R.styleable.WheelView_wheel_maxWidthText)
        a.recycle()

        val align = when (itemTextAlign) {
            ItemTextAlign.LEFT -> Paint.Align.LEFT
            ItemTextAlign.RIGHT -> Paint.Align.RIGHT
            else -> Paint.Align.CENTER
        }
        paint.textSize = textSize
        paint.textAlign = align
        selectedPaint.textSize = textSizeSelected
        selectedPaint.textAlign = align
        selectedPaint.typeface = if (boldSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        val fm = paint.fontMetrics
        val fmSelected = selectedPaint.fontMetrics
        baselineOffset = -(fm.ascent + fm.descent) / 2
        baselineOffsetSelected = -(fmSelected.ascent + fmSelected.descent) / 2
        itemHeight = ceil(max(fm.descent - fm.ascent, fmSelected.descent - fmSelected.ascent)).toInt() + itemSpace

        val vc = ViewConfiguration.get(context)
        touchSlop = vc.scaledTouchSlop
        minFlingVelocity = vc.scaledMinimumFlingVelocity
        maxFlingVelocity = vc.scaledMaximumFlingVelocity
    }

    /**
     * The item nearest the centre line, live while scrolling; -1 when there are no items.
     */
    val currentPosition: Int
        get() = if (items.isEmpty()) -1 else (scrollOffset + itemHeight / 2).floorDiv(itemHeight).mod(items.size)

    /**
     * Replaces the items. The wheel stays on the current position if the new list still has it,
     * otherwise it moves to the last item; no callback is made.
     */
    fun setData(data: List<*>?) {
        items.clear()
        data?.let { items.addAll(it) }
        setDefaultPosition(selectedPosition)
        requestLayout()
    }

    /**
     * Moves the wheel straight to [position] (clamped to the items), stopping any scroll, without
     * calling onWheelSelected. Before setData the position is kept and applied to the data.
     */
    fun setDefaultPosition(position: Int) {
        scroller.forceFinished(true)
        dragging = false
        selectedPosition = if (items.isEmpty()) max(position, 0) else position.coerceIn(0, items.size - 1)
        scrollOffset = if (items.isEmpty()) 0 else selectedPosition * itemHeight
        setScrollState(ScrollState.IDLE)
        invalidate()
    }

    fun setOnWheelChangedListener(listener: OnWheelChangedListener?) {
        this.listener = listener
    }

    fun setFormatter(formatter: WheelFormatter?) {
        this.formatter = formatter
        requestLayout()
        invalidate()
    }

    private fun itemText(item: Any?): String =
        formatter?.formatItem(item) ?: (item as? TextProvider)?.provideText() ?: item?.toString() ?: ""

    /** Radius of the cylinder on which the visible rows span twice the curved max angle. */
    private val curveRadius: Float
        get() = visibleItemCount * itemHeight / (2 * Math.toRadians(curvedMaxAngle.toDouble())).toFloat()

    private val maxOffset: Int
        get() = (items.size - 1).coerceAtLeast(0) * itemHeight

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        fun textWidth(text: String) = max(paint.measureText(text), selectedPaint.measureText(text))
        val widest = when {
            !maxWidthText.isNullOrEmpty() -> textWidth(maxWidthText)
            items.isEmpty() -> 0f
            sameWidthEnabled -> textWidth(itemText(items[0]))
            else -> items.maxOf { textWidth(itemText(it)) }
        }
        val contentHeight = if (curvedEnabled) {
            2 * curveRadius * sin(Math.toRadians(curvedMaxAngle.toDouble())).toFloat()
        } else {
            (visibleItemCount * itemHeight).toFloat()
        }
        val w = max(ceil(widest).toInt() + paddingLeft + paddingRight, suggestedMinimumWidth)
        val h = max(ceil(contentHeight).toInt() + paddingTop + paddingBottom, suggestedMinimumHeight)
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = paddingLeft.toFloat()
        val right = (width - paddingRight).toFloat()
        val top = paddingTop.toFloat()
        val bottom = (height - paddingBottom).toFloat()
        val centerY = (top + bottom) / 2
        val bandHalf = itemHeight / 2f + if (curvedEnabled) curvedIndicatorSpace else 0
        if (curtainEnabled) drawCurtain(canvas, left, centerY - bandHalf, right, centerY + bandHalf)
        if (items.isNotEmpty()) {
            val textX = when (itemTextAlign) {
                ItemTextAlign.LEFT -> left
                ItemTextAlign.RIGHT -> right
                else -> (left + right) / 2
            }
            val nearest = (scrollOffset + itemHeight / 2).floorDiv(itemHeight)
            val reach = visibleItemCount / 2 + 1
            canvas.save()
            canvas.clipRect(left, top, right, bottom)
            for (raw in nearest - reach..nearest + reach) {
                if (!cyclicEnabled && (raw < 0 || raw >= items.size)) continue
                val text = itemText(items[raw.mod(items.size)])
                drawItem(canvas, text, (raw * itemHeight - scrollOffset).toFloat(), centerY, textX, raw == nearest)
            }
            canvas.restore()
        }
        if (indicatorEnabled) {
            decorPaint.style = Paint.Style.STROKE
            decorPaint.color = indicatorColor
            decorPaint.strokeWidth = indicatorSize
            canvas.drawLine(left, centerY - bandHalf, right, centerY - bandHalf, decorPaint)
            canvas.drawLine(left, centerY + bandHalf, right, centerY + bandHalf, decorPaint)
        }
    }

    /**
     * Draws one row whose centre lies [distance] pixels (along the wheel) from the centre line.
     */
    private fun drawItem(canvas: Canvas, text: String, distance: Float, centerY: Float, textX: Float, selected: Boolean) {
        val p = if (selected) selectedPaint else paint
        val color = if (selected) itemTextColorSelected else itemTextColor
        var y = centerY + distance
        canvas.save()
        if (curvedEnabled) {
            // The row sits on a cylinder: its angle from the centre line sets its height on screen
            // and how far it is turned away.
            val angle = distance / curveRadius
            if (abs(angle) >= Math.toRadians(curvedMaxAngle.toDouble())) {
                canvas.restore()
                return
            }
            y = centerY + curveRadius * sin(angle)
            camera.save()
            camera.rotateX(-Math.toDegrees(angle.toDouble()).toFloat())
            camera.getMatrix(curveMatrix)
            camera.restore()
            curveMatrix.preTranslate(-textX, -y)
            curveMatrix.postTranslate(textX, y)
            canvas.concat(curveMatrix)
        }
        p.color = color
        if (atmosphericEnabled) {
            // Rows fade out towards the edges, down to a fifth of their opacity.
            val fade = (1 - abs(distance) / (visibleItemCount * itemHeight / 2f)).coerceIn(0.2f, 1f)
            p.alpha = (Color.alpha(color) * fade).toInt()
        }
        canvas.drawText(text, textX, y + if (selected) baselineOffsetSelected else baselineOffset, p)
        canvas.restore()
    }

    private fun drawCurtain(canvas: Canvas, left: Float, top: Float, right: Float, bottom: Float) {
        decorPaint.style = Paint.Style.FILL
        decorPaint.color = curtainColor
        curtainRect.set(left, top, right, bottom)
        val r = curtainRadius
        // Corner radii in Path order: top-left, top-right, bottom-right, bottom-left (x and y each).
        val radii = when (curtainCorner) {
            CurtainCorner.ALL -> floatArrayOf(r, r, r, r, r, r, r, r)
            CurtainCorner.TOP -> floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f)
            CurtainCorner.BOTTOM -> floatArrayOf(0f, 0f, 0f, 0f, r, r, r, r)
            CurtainCorner.LEFT -> floatArrayOf(r, r, 0f, 0f, 0f, 0f, r, r)
            CurtainCorner.RIGHT -> floatArrayOf(0f, 0f, r, r, r, r, 0f, 0f)
            else -> null
        }
        if (radii == null || r <= 0f) {
            canvas.drawRect(curtainRect, decorPaint)
        } else {
            curtainPath.reset()
            curtainPath.addRoundRect(curtainRect, radii, Path.Direction.CW)
            canvas.drawPath(curtainPath, decorPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || items.isEmpty()) return super.onTouchEvent(event)
        val tracker = velocityTracker ?: VelocityTracker.obtain().also { velocityTracker = it }
        tracker.addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps scrolling parents (such as a bottom sheet) from taking the gesture.
                parent?.requestDisallowInterceptTouchEvent(true)
                // Touching a moving wheel stops it and starts a drag at once.
                dragging = !scroller.isFinished
                scroller.forceFinished(true)
                if (dragging) setScrollState(ScrollState.DRAGGING)
                downY = event.y
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && abs(event.y - downY) > touchSlop) {
                    dragging = true
                    lastY = event.y
                    setScrollState(ScrollState.DRAGGING)
                }
                if (dragging) {
                    moveTo(scrollOffset + (lastY - event.y).roundToInt())
                    lastY = event.y
                }
            }
            MotionEvent.ACTION_UP -> {
                if (dragging) {
                    tracker.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
                    val velocity = -tracker.yVelocity.toInt()
                    if (abs(velocity) > minFlingVelocity) fling(velocity) else scrollToOffset(snap(scrollOffset))
                } else {
                    performClick()
                    // A tap on another row brings that row to the centre.
                    val centerY = (paddingTop + height - paddingBottom) / 2f
                    var distance = event.y - centerY
                    if (curvedEnabled) distance = curveRadius * asin((distance / curveRadius).coerceIn(-1f, 1f))
                    scrollToOffset(snap(scrollOffset) + (distance / itemHeight).roundToInt() * itemHeight)
                }
                recycleTracker()
            }
            MotionEvent.ACTION_CANCEL -> {
                if (dragging) scrollToOffset(snap(scrollOffset))
                recycleTracker()
            }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    override fun computeScroll() {
        if (scrollState != ScrollState.SCROLLING) return
        if (scroller.computeScrollOffset()) moveTo(scroller.currY)
        if (scroller.isFinished) settle() else postInvalidateOnAnimation()
    }

    override fun onDetachedFromWindow() {
        // A scroll cut short by detaching ends on the row it was heading for.
        if (!scroller.isFinished) {
            val target = scroller.finalY
            scroller.forceFinished(true)
            moveTo(snap(target))
            settle()
        }
        recycleTracker()
        super.onDetachedFromWindow()
    }

    private fun recycleTracker() {
        velocityTracker?.recycle()
        velocityTracker = null
        dragging = false
    }

    /** Offset of the row nearest [offset], clamped to the items unless the wheel is cyclic. */
    private fun snap(offset: Int): Int {
        val snapped = (offset + itemHeight / 2).floorDiv(itemHeight) * itemHeight
        return if (cyclicEnabled) snapped else snapped.coerceIn(0, maxOffset)
    }

    private fun fling(velocity: Int) {
        val minY = if (cyclicEnabled) Int.MIN_VALUE / 2 else 0
        val maxY = if (cyclicEnabled) Int.MAX_VALUE / 2 else maxOffset
        scroller.fling(0, scrollOffset, 0, velocity, 0, 0, minY, maxY)
        // The fling is bent to end exactly on a row.
        scroller.finalY = snap(scroller.finalY)
        setScrollState(ScrollState.SCROLLING)
        postInvalidateOnAnimation()
    }

    private fun scrollToOffset(target: Int) {
        val end = if (cyclicEnabled) target else target.coerceIn(0, maxOffset)
        if (end == scrollOffset) {
            settle()
            return
        }
        val duration = min(600, 150 + 100 * abs(end - scrollOffset) / itemHeight)
        scroller.startScroll(0, scrollOffset, 0, end - scrollOffset, duration)
        setScrollState(ScrollState.SCROLLING)
        postInvalidateOnAnimation()
    }

    /**
     * Applies a new offset and reports it; a cyclic wheel that wraps between its last and first
     * item also reports onWheelLoopFinished.
     */
    private fun moveTo(offset: Int) {
        val target = if (cyclicEnabled) offset else offset.coerceIn(0, maxOffset)
        if (target == scrollOffset) return
        if (cyclicEnabled && items.isNotEmpty()) {
            val span = items.size * itemHeight
            val half = itemHeight / 2
            if ((scrollOffset + half).floorDiv(span) != (target + half).floorDiv(span)) {
                listener?.onWheelLoopFinished(this)
            }
        }
        scrollOffset = target
        listener?.onWheelScrolled(this, scrollOffset)
        invalidate()
    }

    /**
     * Ends a scroll resting on a row: goes idle and reports the row if it differs from the last one.
     */
    private fun settle() {
        // A cyclic offset is brought back into the first turn so it cannot grow without bound.
        if (cyclicEnabled && items.isNotEmpty()) scrollOffset = scrollOffset.mod(items.size * itemHeight)
        setScrollState(ScrollState.IDLE)
        val position = currentPosition
        if (position >= 0 && position != selectedPosition) {
            selectedPosition = position
            listener?.onWheelSelected(this, position)
        }
    }

    private fun setScrollState(@ScrollState state: Int) {
        if (scrollState == state) return
        scrollState = state
        listener?.onWheelScrollStateChanged(this, state)
    }
}
