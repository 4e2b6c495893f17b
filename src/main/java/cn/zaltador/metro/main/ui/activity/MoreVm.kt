/*
 * View model for a "more" screen that builds two ad lists from online config and reports and
 * clears the app cache. In init, up to 10 image-text ads and 20 text ads are read from numbered
 * config keys, unless channel ads are removed. The item bindings give each row a click listener
 * that publishes the position and item through a PublishSubject. Cache size goes out through
 * psCacheSize, and clearCache reports START, then SUCCESS, through clearCacheFlow.
 */
package cn.zaltador.metro.main.ui.activity

import android.app.Application
import android.content.Context

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.viewModelScope

import cn.zaltador.metro.main.OnItemClickListener
import cn.zaltador.metro.main.R
import cn.zaltador.metro.main.adapter.CommonAdapter
import cn.zaltador.metro.main.base.BaseAndroidViewModel
import cn.zaltador.metro.main.common.AdUtil
import cn.zaltador.metro.main.common.OnlineConfigUtil
import cn.zaltador.metro.main.model.ImageTextAD
import cn.zaltador.metro.main.model.TextAD
import cn.zaltador.metro.main.model.UIUpdate
import cn.zaltador.metro.main.model.UIUpdateData

import com.blankj.utilcode.util.FileUtils

import io.reactivex.subjects.PublishSubject

import android.view.View

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

class MoreVm(application: Application) : BaseAndroidViewModel(application) {

    /**
     * Emits (position, item) only after the row is marked clicked and refreshed, so subscribers
     * see the updated state.
     */
    val psImageTextClick: PublishSubject<Pair<Int, ImageTextAD>> =
        PublishSubject.create<Pair<Int, ImageTextAD>>()
    val imageTextAdapter = CommonAdapter()
    val imageTextItems = ObservableArrayList<Any>()

    // binding variable ids: 3 = item, 4 = click listener
    val imageTextItemBinding: OnItemBindClass<Any> =
        OnItemBindClass<Any>().map(ImageTextAD::class.java) { itemBinding, i1, item ->
            itemBinding.set(3, R.layout.list_item_image_text_ad)
            itemBinding.bindExtra(4, object : OnItemClickListener {
                override fun onItemClick(info: Any, view: View?) {
                    super.onItemClick(info, view)
                    (imageTextItems[i1] as ImageTextAD).clicked = true
                    // Refreshes the row so it rebinds and shows the clicked flag; i1 is the
                    // position captured when the row was bound.
                    imageTextAdapter.notifyItemChanged(i1)
                    psImageTextClick.onNext(Pair(i1, item))
                }
            })
        }

    val psTextAdClick: PublishSubject<Pair<Int, TextAD>> =
        PublishSubject.create<Pair<Int, TextAD>>()
    val textAdItems = ObservableArrayList<Any>()
    val textAdItemBinding: OnItemBindClass<Any> =
        OnItemBindClass<Any>()
            .map(TextAD::class.java) { itemBinding, i1, item ->
                itemBinding.set(3, R.layout.list_item_text_ad)
                itemBinding.bindExtra(4, object : OnItemClickListener {
                    override fun onItemClick(info: Any, view: View?) {
                        super.onItemClick(info, view)
                        // Text ads are not marked clicked; the click only publishes the event.
                        psTextAdClick.onNext(Pair(i1, item))
                    }
                })
            }

    init {
        val context: Context = application
        // When channel ads are removed, both lists stay empty.
        if (!AdUtil.isRemoveChannelAd(context)) {
            // Probes commend1 to commend10 in order and adds an entry only when icon, content and
            // url are all non-empty, so gaps are skipped; with only commend2 and commend5 set, the
            // list holds two items in that order.
            for (i in 1..10) {
                val imgUrl =
                    OnlineConfigUtil.getOnlineConfig(context, "commend" + i + "Icon", "")
                        .toString()
                val content =
                    OnlineConfigUtil.getOnlineConfig(context, "commend" + i + "Content", "")
                        .toString()
                val clickUrl =
                    OnlineConfigUtil.getOnlineConfig(context, "commend" + i + "Url", "")
                        .toString()
                // clickName is the config key name of the url, not the url itself.
                val clickName = "commend" + i + "Url"
                if (imgUrl.isNotEmpty() && content.isNotEmpty() && clickUrl.isNotEmpty()) {
                    imageTextItems.add(ImageTextAD(imgUrl, content, clickUrl, clickName))
                }
            }
            // Probes ad1 to ad20; a content value of "-1" is excluded like an empty one.
            for (i in 1..20) {
                val content =
                    OnlineConfigUtil.getOnlineConfig(context, "ad" + i + "Content", "").toString()
                val clickUrl =
                    OnlineConfigUtil.getOnlineConfig(context, "ad" + i + "Url", "").toString()
                if (content.isNotEmpty() && content != "-1" && clickUrl.isNotEmpty()) {
                    textAdItems.add(TextAD(content, clickUrl))
                }
            }
        }
    }

    val psCacheSize: PublishSubject<String> = PublishSubject.create<String>()

    private val _clearCacheFlow = MutableSharedFlow<UIUpdateData<String>>()
    val clearCacheFlow: SharedFlow<UIUpdateData<String>> = _clearCacheFlow

    /**
     * Walks the whole cache tree on the caller's thread, then publishes the formatted size.
     */
    fun getCacheSize() {
        val cacheDir = getApplication<Application>().baseContext.cacheDir.absoluteFile
        // With precision 1, 1536 bytes gives "1.5 K".
        val catchSize = byte2FitMemorySize(getDirLength(cacheDir), 1)
        psCacheSize.onNext(catchSize)
    }

    fun clearCache() {
        // With no replay, an emit to a MutableSharedFlow that has no subscriber is dropped, so
        // collectors must be active before this call.
        viewModelScope.launch {
            _clearCacheFlow.emit(
                UIUpdateData<String>(
                    state = UIUpdate.State.START
                )
            )
            withContext(Dispatchers.IO) {
                val start = System.currentTimeMillis()
                val cacheDir = getApplication<Application>().baseContext.cacheDir.absoluteFile
                FileUtils.deleteAllInDir(cacheDir)
                // A deletion that takes 300 ms is followed by a 700 ms delay before SUCCESS.
                val cost = System.currentTimeMillis() - start
                // keep the clearing state visible for at least one second
                cost.takeIf { it < 1000 }?.let { delay(1000 - it) }
                // Emits SUCCESS on the main thread; "0.0 K" matches what byte2FitMemorySize
                // returns for any size under 1024 bytes.
                withContext(Dispatchers.Main) {
                    _clearCacheFlow.emit(
                        UIUpdateData<String>(
                            state = UIUpdate.State.SUCCESS,
                            data = "0.0 K"
                        )
                    )
                }
            }
        }
    }

    /**
     * Recursively sums file lengths; a non-directory input gives 0, and a null listing counts as
     * 0.
     */
    private fun getDirLength(dir: File): Long {
        if (!FileUtils.isDir(dir)) {
            return 0
        }
        var len: Long = 0
        val files = dir.listFiles()
        if (files != null && files.isNotEmpty()) {
            for (file in files) {
                len += if (file.isDirectory) {
                    getDirLength(file)
                } else {
                    file.length()
                }
            }
        }
        return len
    }

    /**
     * Thresholds are 1024, 1024² and 1024³ bytes; sizes under 1024 bytes always give "0.0 K",
     * whatever the precision. For example, 3145728 bytes gives "3.0 M". String.format uses the
     * default locale, so the decimal separator can vary.
     */
    private fun byte2FitMemorySize(byteSize: Long, precision: Int): String {
        require(precision >= 0) { "precision shouldn't be less than zero!" }
        return if (byteSize < 1024L) {
            "0.0 K"
        } else if (byteSize < 1048576L) {
            String.format("%." + precision + "f K", byteSize / (1024.0))
        } else if (byteSize < 1073741824L) {
            String.format("%." + precision + "f M", byteSize / 1048576.0)
        } else {
            String.format("%." + precision + "f G", byteSize / 1073741824.0)
        }
    }

}
