/*
 * A notification banner that slides in from above the status bar to show a Message's title, intro
 * and time, then hides itself after three seconds. setMessage fills the text and waits for the
 * detail panel's first layout before it runs the show animation and starts the hide timer. Touches
 * on the container go to a GestureDetector: a press cancels the timer, a drag moves the panel's
 * top margin, a confirmed tap hides the banner and reports the message, and releasing after an
 * upward drag hides it and reports a pack-up. The timer, the drag and tap handlers all end in
 * setUIStatus(false).
 */
package cn.zaltador.metro.main.ui.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import cn.zaltador.metro.main.databinding.ViewMessageBinding
import cn.zaltador.metro.main.model.Message
import com.blankj.utilcode.util.BarUtils
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class MessageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var showAnimator: ObjectAnimator? = null
    private var hideAnimator: ObjectAnimator? = null
    /**
     * The message last passed to setMessage; it is handed to onClick on a confirmed tap.
     */
    private var mInfo: Message? = null

    private val mBinding: ViewMessageBinding by lazy {
        ViewMessageBinding.inflate(LayoutInflater.from(context))
    }

    private val gestureDetector: GestureDetector
    private var timerDisposable: Disposable? = null
    private var mListener: CallBack? = null

    /**
     * onClick fires on a confirmed single tap; onPackUp fires when the panel is released after
     * being dragged above its resting margin.
     */
    interface CallBack {
        fun onClick(message: Message)
        fun onPackUp()
    }

    init {
        addView(mBinding.root)
        // Stays hidden until setMessage is called.
        visibility = View.GONE
        mBinding.vgContainer.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                val params = mBinding.vgMessageDetail.layoutParams as ViewGroup.MarginLayoutParams
                // The resting top margin equals the status bar height, so a smaller margin means
                // the user dragged the panel up; e.g. with a 72px bar, dragging up 30px leaves 42
                // and dismisses, while any other release restarts the three-second timer.
                if (params.topMargin < BarUtils.getStatusBarHeight()) {
                    mListener?.onPackUp()
                    setUIStatus(false)
                } else {
                    timer()
                }
            }
            gestureDetector.onTouchEvent(event)
            // Consuming every event keeps the whole gesture, from the first DOWN onward, coming to
            // this listener and the detector.
            true
        }

        // Assigned after the touch listener is set; the lambda only reads it when a touch arrives,
        // by which point the constructor has finished.
        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent): Boolean {
                // Stops the auto-hide while a finger is down, so the banner cannot slide away
                // during a drag or tap.
                timerDisposable?.dispose()
                return super.onDown(e)
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return super.onSingleTapUp(e)
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                val params = mBinding.vgMessageDetail.layoutParams as ViewGroup.MarginLayoutParams
                // distanceY is the previous Y minus the current Y, so moving the finger up gives a
                // positive value and shrinks the margin.
                params.topMargin -= distanceY.toInt()
                // Caps the margin at the status bar height so the panel can be dragged up but
                // never pulled below its resting place.
                if (params.topMargin >= BarUtils.getStatusBarHeight())
                    params.topMargin = BarUtils.getStatusBarHeight()
                mBinding.vgMessageDetail.layoutParams = params
                return super.onScroll(e1, e2, distanceX, distanceY)
            }

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                setUIStatus(false)
                mInfo?.let { mListener?.onClick(it) }
                return super.onSingleTapConfirmed(e)
            }
        })
    }

    private fun setUIStatus(show: Boolean) {
        if (show) {
            showAnimator =
                ObjectAnimator.ofFloat(mBinding.vgMessageDetail, "translationY", -(mBinding.vgMessageDetail.height + BarUtils.getStatusBarHeight()).toFloat(), 0f).apply {
                    duration = 500
                    interpolator = LinearInterpolator()
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) = Unit
                        override fun onAnimationEnd(animation: Animator) = Unit

                        override fun onAnimationCancel(animation: Animator) = Unit
                        override fun onAnimationStart(animation: Animator) {
                            mBinding.vgMessageDetail.visibility = View.VISIBLE
                            val params = mBinding.vgMessageDetail.layoutParams as ViewGroup.MarginLayoutParams
                            // Resets the margin left over from an earlier drag before the panel
                            // appears.
                            params.topMargin = BarUtils.getStatusBarHeight()
                            mBinding.vgMessageDetail.layoutParams = params
                        }
                    })
                    start()
                }
        } else {
            // Cancels any pending timer so it cannot fire a second hide during this one.
            timerDisposable?.dispose()
            hideAnimator =
                ObjectAnimator.ofFloat(mBinding.vgMessageDetail, "translationY", -(mBinding.vgMessageDetail.height + BarUtils.getStatusBarHeight()).toFloat()).apply {
                    duration = 500
                    interpolator = LinearInterpolator()
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) = Unit
                        override fun onAnimationEnd(animation: Animator) {
                            // Hides the whole banner only once the slide has finished, so the
                            // slide stays visible.
                            this@MessageView.visibility = View.GONE
                            mBinding.vgMessageDetail.visibility = View.GONE
                            val params = mBinding.vgMessageDetail.layoutParams as ViewGroup.MarginLayoutParams
                            mBinding.vgMessageDetail.layoutParams = params
                        }

                        override fun onAnimationCancel(animation: Animator) = Unit
                        override fun onAnimationStart(animation: Animator) = Unit
                    })
                    start()
                }
        }
    }

    fun setListener(listener: CallBack) {
        mListener = listener
    }

    fun setMessage(info: Message) {
        mInfo = info
        visibility = View.VISIBLE
        mInfo?.run {
            mBinding.tvTitle.text = title
            mBinding.tvContent.text = intro
            mBinding.tvDate.text = getTime()
        }
        // The panel's height is zero until it is laid out, and the show animation's start offset
        // depends on it.
        mBinding.vgMessageDetail.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                setUIStatus(true)
                timer()
                // Removed after the first call because each drag changes the layout params and
                // triggers new layouts, which would otherwise restart the show animation.
                mBinding.vgMessageDetail.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
        )
    }

    /**
     * Only one hide is ever pending: each call cancels the previous countdown before starting a
     * new one.
     */
    fun timer() {
        timerDisposable?.dispose()
        timerDisposable = Flowable.timer(3, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                setUIStatus(false)
            }
    }

}
