/*
 * Backs a facility-correction screen: it holds a station's editable facility rows, enables
 * committing only when every row is filled and the list's JSON differs from a stored original, and
 * submits the changed rows. Edits come in through notifyData, checkData then refreshes canCommit,
 * and commit validates, uploads and reports progress on commitFlow. mOriginData and mOriginList
 * are the baselines for both comparisons, so they must be set before checkData or commit can give
 * meaningful results.
 */
package cn.zaltador.metro.main.ui.activity

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.viewModelScope
import cn.zaltador.metro.main.base.BaseViewModel
import cn.zaltador.metro.main.common.net.ApiModule
import cn.zaltador.metro.main.model.FacilityInfo
import cn.zaltador.metro.main.model.UIUpdate
import cn.zaltador.metro.metroview.model.Station
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FacilityCorrectionVm : BaseViewModel() {
    /**
     * Must be assigned before commit builds its request, because reading an unassigned lateinit
     * property throws.
     */
    lateinit var currentStation: Station

    /**
     * JSON of the original list, in the same stripped form that listToJsonData produces. checkData
     * treats an empty value as having no baseline and keeps commit disabled.
     */
    var mOriginData = ""

    val mFacilityList = mutableListOf<FacilityInfo>()

    /**
     * Rows as first loaded. commit uploads only the rows that are not equal to one of these.
     */
    var mOriginList: List<FacilityInfo> = mutableListOf()

    val canCommit = ObservableBoolean(false)

    /**
     * A MutableSharedFlow with default settings has no replay, so an update emitted while nothing
     * collects is lost.
     */
    private val _commitFlow = MutableSharedFlow<UIUpdate>()
    val commitFlow: SharedFlow<UIUpdate> = _commitFlow

    fun listToJsonData(facilityList: MutableList<FacilityInfo>, filter: Boolean = false): String {
        if (filter) {
            // Drop entries that are unchanged from the original list
            val removeList = mutableListOf<FacilityInfo>()
            for (item in facilityList) {
                if (mOriginList.contains(item)) {
                    removeList.add(item)
                }
            }
            // Removes items from the caller's own list, so commit passes a copy of mFacilityList.
            // Matching uses FacilityInfo's equals.
            facilityList.removeAll(removeList)

            // Both raw and escaped CR/LF are removed. For example, a remark "a\nb" serializes as
            // "a\\nb" and ends up as "ab", so line breaks never affect the comparison or the
            // upload.
            return GsonUtils.toJson(facilityList)
                .replace("\r", "")
                .replace("\n", "")
                .replace("\\r", "")
                .replace("\\n", "")
        } else {
            return GsonUtils.toJson(facilityList)
                .replace("\r", "")
                .replace("\n", "")
                .replace("\\r", "")
                .replace("\\n", "")
        }

    }

    /**
     * Replaces, in place, every row whose id equals info.id. With no match the list is unchanged.
     * Setting by index keeps the size fixed, so the loop stays valid.
     */
    fun notifyData(info: FacilityInfo) {
        var index = 0
        for (value in mFacilityList) {
            if (info.id == value.id) {
                mFacilityList[index] = info
            }
            index++
        }
    }

    fun checkData() {
        var itemData = ""
        var empty = false
        for (item in mFacilityList) {
            // A single row with a null or empty facility or remark disables commit, whatever the
            // JSON says.
            if (item.facility.isNullOrEmpty() || item.remark.isNullOrEmpty()) {
                empty = true
            }
        }
        if (empty) {
            canCommit.set(false)
        } else {
            itemData = listToJsonData(mFacilityList)
            // For example, if all rows are filled but the JSON equals mOriginData, the result is
            // false; after one remark is edited, it becomes true.
            if (itemData != mOriginData &&
                itemData.isNotEmpty() &&
                mOriginData.isNotEmpty()
            ) {
                canCommit.set(true)
            } else {
                canCommit.set(false)
            }
        }
    }

    fun commit(contact: String) {
        // These flags are written before the duplicate check, so they are stored even when commit
        // stops with an error.
        SPUtils.getInstance().put("commitSystemInfo", true)
        SPUtils.getInstance().put("commitContactInfo", contact.isNotEmpty())
        viewModelScope.launch {

            // Entries with the same facility and remark count as duplicates
            val checkMap = mutableMapOf<String, FacilityInfo>()
            var isRepeat = false
            mFacilityList.forEach {
                // Null fields concatenate as "null", so two rows both lacking a remark also
                // collide. A key such as "Lift==broken" appearing twice ends commit before START
                // is emitted.
                if (checkMap.containsKey(it.facility + "==" + it.remark)) {
                    isRepeat = true
                } else {
                    checkMap[it.facility + "==" + it.remark] = it
                }

            }
            if (isRepeat) {
                _commitFlow.emit(UIUpdate(state = UIUpdate.State.ERROR, message = "设施信息重复"))
                return@launch
            }

            _commitFlow.emit(UIUpdate(state = UIUpdate.State.START))

            // Only new or changed entries are sent; a copy is filtered, so mFacilityList keeps
            // every row for the screen and a retry.
            val uploadFacilityList = listToJsonData(mFacilityList.toMutableList(), true)
            withContext(Dispatchers.IO) {
                val result =
                    ApiModule.get().correctionFacility(
                        currentStation.cName ?: "",
                        contact,
                        uploadFacilityList
                    )

                if (result.isSuccess) {
                    result.value

                    withContext(Dispatchers.Main) {

                        _commitFlow.emit(UIUpdate(state = UIUpdate.State.SUCCESS))
                    }
                } else if (result.isFailure) {

                    val error = result.exception()
                    withContext(Dispatchers.Main) {

                        _commitFlow.emit(UIUpdate(code = error.code, message = error.msg, state = UIUpdate.State.ERROR))
                    }
                } else {
                    val error = result.exception()
                    withContext(Dispatchers.Main) {

                        _commitFlow.emit(UIUpdate(code = error.code, message = error.msg, state = UIUpdate.State.ERROR))
                    }
                }
            }

        }
    }

}
