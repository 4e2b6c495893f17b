/*
 * Shows one Message as a detail screen with its title, publish time and HTML body. start puts the
 * Message into the intent as a Serializable, and initData reads it back under the same key.
 * initData parses picContent on the IO dispatcher, where imageGetter fetches each image
 * synchronously. It then returns to the main thread, where setTextShow replaces every URLSpan with
 * a red, non-underlined ClickableSpan that opens the link through WebManager. initView must
 * already have set LinkMovementMethod on the text view, or those spans would not react to taps.
 */
package cn.zaltador.metro.main.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import androidx.lifecycle.lifecycleScope
import cn.zaltador.metro.main.R
import cn.zaltador.metro.main.base.BaseActivity
import cn.zaltador.metro.main.common.WebManager
import cn.zaltador.metro.main.databinding.ActivityHtmlBinding
import cn.zaltador.metro.main.model.Message
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import io.reactivex.rxkotlin.addTo
import java.io.IOException
import java.io.InputStream
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @description html
 **/
class HtmlActivity : BaseActivity() {
    private val mBinding by lazy { ActivityHtmlBinding.inflate(layoutInflater) }
    private lateinit var message: Message

    companion object {
        fun start(context: Context, message: Message) {
            val intent = Intent(context, HtmlActivity::class.java)
            val bundle = Bundle()
            // The key must match the one initData reads back.
            bundle.putSerializable("intentExtraInfo", message)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)

        initView()
        setListener()
        observeData()
        initData()
    }

    override fun initView() {
        //可点击url
        val methodInstance = LinkMovementMethod.getInstance()
        // Without this movement method, the ClickableSpans installed by setTextShow would be drawn
        // but would ignore taps.
        mBinding.tvContent.movementMethod = methodInstance
    }

    override fun setListener() {
        mBinding.ivBack.clicksThrottleFirst().subscribe {
            finish()
        }.addTo(mCompositeDisable)
    }

    override fun observeData() {
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        setVisible(false)
    }

    override fun initData() {
        intent?.apply {
            // If extras are missing or the value is not a Message, message stays uninitialized.
            // The isInitialized check below then skips all UI filling, and the screen stays empty.
            val bundle = extras ?: return@apply
            bundle.getSerializable("intentExtraInfo")?.let {
                if (it is Message) message = it
            }
        }

        lifecycleScope.launch {
            if (::message.isInitialized) {
                mBinding.tvTitle.text = message.title
                mBinding.tvDate.text = message.publicStartTime

                //处理富文本
                message.picContent?.let {
                    // Parsing runs off the main thread because imageGetter downloads each img
                    // source synchronously while fromHtml walks the markup.
                    withContext(Dispatchers.IO) {
                        val txt = Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT, imageGetter(), null)
                        // setTextShow writes to the TextView, so it has to run back on the main
                        // thread.
                        withContext(Dispatchers.Main) {
                            setTextShow(txt)
                        }
                    }
                }
            }
        }
    }

    /**
     * 处理内容
     */
    fun setTextShow(text: Spanned) {
        // Each URLSpan from fromHtml is swapped for a ClickableSpan over the same start and end,
        // keeping its url in the new onClick. WebManager is given an empty title.
        val urlSpans = text.getSpans(0, text.length, URLSpan::class.java)
        for (span in urlSpans) {
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            val url = span.url
            (text as SpannableStringBuilder).apply {
                // Removing the URLSpan first leaves the new span as the only handler and style for
                // that range.
                removeSpan(span)
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        WebManager.openUrl(this@HtmlActivity, "", url)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = ColorUtils.getColor(R.color.red)
                        ds.isUnderlineText = false
                    }
                }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        mBinding.tvContent.text = text
    }

    /**
     * Html获取图片
     */
    fun imageGetter() = Html.ImageGetter { source ->
        try {
            val inputStream = URL(source).content as InputStream
            val d = Drawable.createFromStream(inputStream, "src")
            inputStream.close()
            d?.let {
                // Every image is scaled to the text view width minus 32dp and keeps its aspect
                // ratio. For example, a 1080px view at density 3 gives 1080-96=984, so a 500x250
                // image has scale 0.5 and gets bounds 984x492.
                val maxWidth = mBinding.tvContent.width - SizeUtils.dp2px(32f)
                val width = it.intrinsicWidth
                val scale: Float = it.intrinsicHeight.toFloat() / width.toFloat()
                val width1 = maxWidth
                val height = (width1 * scale).toInt()
                it.setBounds(0, 0, width1, height)
                it
            }
        } catch (e: IOException) {
            // Returning null lets fromHtml fall back to its default placeholder for that image.
            return@ImageGetter null
        }
    }
}
