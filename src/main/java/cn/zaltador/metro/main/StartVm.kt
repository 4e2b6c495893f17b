/*
 * Fetches a privacy agreement over the network and reports progress on a shared flow: START first,
 * then SUCCESS with the data, or an error wrapper built from the result's exception. A new call
 * cancels the previous job, so only the latest fetch can keep emitting. The fetched value is also
 * kept in mPrivacyAgreement for later reads.
 */
package cn.zaltador.metro.main

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.viewModelScope

import cn.zaltador.metro.main.base.BaseAndroidViewModel
import cn.zaltador.metro.main.common.OnlineConfigUtil
import cn.zaltador.metro.main.common.net.ApiModule
import cn.zaltador.metro.main.common.net.getData
import cn.zaltador.metro.main.model.PrivacyAgreement
import cn.zaltador.metro.main.model.UIUpdate
import cn.zaltador.metro.main.model.UIUpdateData

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class StartVm(application: Application) : BaseAndroidViewModel(application) {
    private var job: Job? = null
    var mPrivacyAgreement: PrivacyAgreement? = null
    var bundle = Bundle()

    /**
     * Built with no replay, so a collector that subscribes after an emission never sees it, and
     * updates emitted while no one collects are lost.
     */
    private val _getAgreementFlow: MutableSharedFlow<UIUpdateData<PrivacyAgreement>> = MutableSharedFlow<UIUpdateData<PrivacyAgreement>>()
    val getAgreementFlow: SharedFlow<UIUpdateData<PrivacyAgreement>> = _getAgreementFlow

    fun checkOnLineConfig() {
        OnlineConfigUtil.instance.checkOnlineConfig(getApplication<Application>().baseContext)
    }

    fun getAgreement() {
        // Cancelling first stops an older request from emitting after the newer START.
        job?.cancel()
        job = viewModelScope.launch {
            _getAgreementFlow.emit(UIUpdateData( state = UIUpdate.State.START))
            val result = ApiModule.get().getPrivacyAgreement()
            when {
                result.isSuccess -> {
                    val value = result.getData()
                    mPrivacyAgreement = value
                    _getAgreementFlow.emit(UIUpdateData(state = UIUpdate.State.SUCCESS, data = value))
                }
                // Failure and any other outcome are reported the same way.
                result.isFailure -> _getAgreementFlow.emit(UIUpdateData(result.exception()))
                else -> _getAgreementFlow.emit(UIUpdateData(result.exception()))
            }
        }
    }

}
