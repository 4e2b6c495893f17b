/*
 * Builder-style setters store a target view, an image Uri, a loop limit, a listener and a replay
 * flag on the instance, and showGif then turns them into a Fresco controller for that view. When
 * Fresco delivers the final image as an animation, the callback keeps the drawable, can cap its
 * looping, forwards start and stop events to the listener and starts playback. The hasShow flag
 * survives across showGif calls on the same instance, so later calls start the animation only when
 * visibleShowAgain is set. The setters must be called before showGif, because that method reads
 * them only once.
 */
package cn.zaltador.metro.main.common

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.fresco.animation.backend.AnimationBackend
import com.facebook.fresco.animation.backend.AnimationBackendDelegate
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.AnimationListener

class GifController {
    private var uri: Uri? = null
    private var view: SimpleDraweeView? = null
    /**
     * Any value above zero caps playback at exactly one loop, because the count passed to
     * LoopCountBacked is fixed at 1. Zero or below keeps the image's own loop count.
     */
    private var maxCount = 0
    private var listener: GifListener? = null
    /**
     * When true, each showGif call starts the animation again. When false, only the first
     * successful load on this instance starts it.
     */
    private var visibleShowAgain = false
    var animatable: AnimatedDrawable2? = null
        private set
    private var hasShow = false

    fun setView(view: SimpleDraweeView?): GifController {
        this.view = view
        return this
    }

    fun setGif(resId: Int): GifController {
        // Builds a Uri with Fresco's "res" scheme and the resource id as its path, so Fresco loads
        // the image from app resources.
        uri = Uri.Builder().scheme("res").path(resId.toString())
            .build()
        return this
    }

    fun setGif(url: String?): GifController {
        uri = Uri.parse(url)
        return this
    }

    fun setMaxCount(count: Int): GifController {
        maxCount = count
        return this
    }

    fun setVisibleShowAgain(visibleShowAgain: Boolean): GifController {
        this.visibleShowAgain = visibleShowAgain
        return this
    }

    fun setListener(listener: GifListener?): GifController {
        this.listener = listener
        return this
    }

    fun showGif(context: Context?) {
        // Returns silently when the view, Uri or context is missing, so no image is requested and
        // the listener never fires.
        if (view == null || uri == null || context == null) {
            return
        }
        // Initialises Fresco on first use, so callers don't need to set it up beforehand.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context)
        }
        val controller = Fresco.newDraweeControllerBuilder()
            .setUri(uri)
            .setControllerListener(object : BaseControllerListener<Any?>() {
                override fun onFinalImageSet(id: String, info: Any?, anim: Animatable?) {
                    if (anim != null) {
                        // This cast expects the animated drawable that Fresco's animation module
                        // produces; any other Animatable type would throw here.
                        animatable = anim as AnimatedDrawable2
                        if (maxCount > 0) {
                            if (animatable != null) { // 设置最大循环次数为1，那么动画只会循环一次
                                animatable!!.animationBackend =
                                    LoopCountBacked(animatable!!.animationBackend, 1)
                            }
                        }
                        // The listener receives the stored animatable rather than the drawable
                        // argument. Both refer to the same object once it has been assigned.
                        animatable?.setAnimationListener(object : AnimationListener {
                            override fun onAnimationStart(drawable: AnimatedDrawable2) {
                                if (listener != null) {
                                    listener!!.onStart(animatable)
                                }
                            }

                            override fun onAnimationStop(drawable: AnimatedDrawable2) {
                                if (listener != null) {
                                    listener!!.onStop(animatable)
                                }
                            }

                            override fun onAnimationFrame(drawable: AnimatedDrawable2, frameNumber: Int) {}
                            override fun onAnimationRepeat(drawable: AnimatedDrawable2) {}
                            override fun onAnimationReset(drawable: AnimatedDrawable2) {}
                        })
                        // hasShow is set only after this check, so the first load always starts,
                        // and later loads start only when visibleShowAgain is true.
                        if (!hasShow || visibleShowAgain) {
                            anim.start()
                        }
                        hasShow = true
                    }
                }
            })
            .build()
        // Assigning the controller starts the load. The callback above runs later, once the final
        // image is available.
        view!!.controller = controller
    }

    /**
     * Passes every backend call through to the wrapped backend except getLoopCount, which returns
     * the fixed count.
     */
    class LoopCountBacked constructor(
        animationBackend: AnimationBackend?,
        private val count: Int
    ) : AnimationBackendDelegate<AnimationBackend?>(animationBackend) {
        override fun getLoopCount(): Int {
            return count
        }
    }

    abstract class GifListener {
        abstract fun onStart(anim: Animatable?)
        abstract fun onStop(anim: Animatable?)
    }
}
