/*
 * Shows a paged message list in a pull-to-refresh layout, loading pages through MessageVm and
 * setting the refresh and load-more state from the view model's flow results. onCreate binds the
 * layout, then registers listeners and observers, and the delayed auto refresh starts the first
 * load. Tapping a message appends its id to a per-city string of read ids, then opens it in
 * HtmlActivity or as a web page. The clean button asks the view model to mark all messages read
 * and shows a toast with the result.
 */
package cn.zaltador.metro.main.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cn.zaltador.metro.main.base.BaseActivity
import cn.zaltador.metro.main.common.SaveObjectUtils
import cn.zaltador.metro.main.common.WebManager
import cn.zaltador.metro.main.common.ext.onTalkingDataEvent
import cn.zaltador.metro.main.databinding.ActivityMessageBinding
import cn.zaltador.metro.main.model.UIUpdate
import cn.zaltador.metro.metroview.common.MetroMapPrefs
import cn.zaltador.metro.metroview.common.ext.clicksThrottleFirst
import com.blankj.utilcode.util.ToastUtils
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MessageActivity : BaseActivity() {
    private val mBinding: ActivityMessageBinding by lazy { ActivityMessageBinding.inflate(layoutInflater) }
    private val vm: MessageVm by lazy { ViewModelProvider(this).get(MessageVm::class.java) }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MessageActivity::class.java))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        // Handing the view model to the binding lets layout expressions reach it.
        mBinding.vm = vm
        initView()
        setListener()
        observeData()
        initData()
    }

    override fun initView() {
        // The auto refresh fires the refresh listener below after a 300 ms delay, which loads the
        // first page.
        mBinding.refreshLayout.autoRefresh(300)
        // Without auto load-more, the next page loads only on an explicit pull-up.
        mBinding.refreshLayout.setEnableAutoLoadMore(false)
    }

    override fun setListener() {
        mBinding.refreshLayout.setOnRefreshListener {
            // true asks for the first page again, while false in the load-more listener asks for
            // the next page.
            vm.getMessageList(true)
        }
        mBinding.refreshLayout.setOnLoadMoreListener {
            vm.getMessageList(false)
        }
        // Both button subscriptions go into mCompositeDisable so they can be disposed together.
        mBinding.ivBack.clicksThrottleFirst().subscribe {
            finish()
        }.addTo(mCompositeDisable)
        mBinding.ivClean.clicksThrottleFirst().subscribe {
            onTalkingDataEvent("clickv055")
            vm.readAll()
        }.addTo(mCompositeDisable)
    }

    override fun observeData() {
        lifecycleScope.launch {
            vm.getMessageListFlow.collectLatest { uiData ->
                when (uiData.state) {
                    UIUpdate.State.SUCCESS -> {
                        // isRefresh picks which spinner to stop, and a successful refresh turns
                        // load-more back on because an earlier empty page may have turned it off.
                        if (uiData.data?.isRefresh == true) {
                            mBinding.refreshLayout.finishRefresh()
                            mBinding.refreshLayout.setEnableLoadMore(true)
                        } else {
                            mBinding.refreshLayout.finishLoadMore()
                            // An empty page ends paging until the next refresh.
                            if (uiData.data?.hasData == false) {
                                mBinding.refreshLayout.setEnableLoadMore(false)
                            }
                        }
                    }
                    UIUpdate.State.ERROR -> {
                        // A failed refresh only stops the spinner, and only a failed load-more
                        // shows the error message.
                        if (uiData.data?.isRefresh == true) {
                            mBinding.refreshLayout.finishRefresh()
                        } else {
                            mBinding.refreshLayout.finishLoadMore()
                            ToastUtils.showLong(uiData.message)
                        }
                    }
                    else -> {
                    }
                }
            }

        }
        vm.psMessageClick.subscribe {
            onTalkingDataEvent("clickv054")
            it?.id?.let {
                vm.messageStatistics(it)
                // Remember read message ids per city, joined by "_"
                val str =
                    SaveObjectUtils.getObjectFromFile(this, "messageRead${MetroMapPrefs.eCity}")
                        ?: ""
                // Each id is followed by "_", so stored "12_" plus id 34 gives "12_34_", and
                // tapping a message again appends its id again.
                val newstr = "${str}${it}_"
                SaveObjectUtils.saveObjectToFile(
                    this,
                    "messageRead${MetroMapPrefs.eCity}",
                    newstr
                )
            }
            // Content type 1 opens in HtmlActivity; any other type opens its url with an empty
            // title, and only if the url is non-empty.
            if (it?.contentType == 1) {
                HtmlActivity.start(this, it)
            } else {
                if (it?.url?.isNotEmpty() == true) {
                    WebManager.openUrl(this, "", it.url)
                }
            }
        }.addTo(mCompositeDisable)
        vm.psCleanMessageResult.subscribe {
            // The boolean picks which of the two toast texts is shown.
            ToastUtils.showShort(if (it) "已清理未读消息" else "没有要清理的消息")
        }.addTo(mCompositeDisable)
    }

    /**
     * Nothing loads here, because the first page comes from the auto refresh.
     */
    override fun initData() {
    }
}
