/*
 * Collects a user's choice of elevator facilities at one station exit and submits it as a
 * correction. Tapping a list item flips its selected flag, rebinds that row so the adapter
 * recolors it, and recomputes canCommit. On submit, the exit's address and the selected facility
 * types are packed into one delimited string and sent through ApiModule on the IO dispatcher.
 * Progress reaches the UI as UIUpdate events on a shared flow. mStation and mExitInfo must be
 * assigned before exitInfo2String or elevatorSupplement runs, or the lateinit access throws.
 */
package cn.zaltador.metro.main.ui.activity

import android.text.Html
import android.text.TextUtils
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.viewModelScope
import cn.zaltador.metro.main.R
import cn.zaltador.metro.main.base.BaseViewModel
import cn.zaltador.metro.main.common.net.ApiModule
import cn.zaltador.metro.main.OnItemClickListener
import cn.zaltador.metro.main.databinding.ListItemElevatorSupplementBinding
import cn.zaltador.metro.main.model.ElevatorInfo
import cn.zaltador.metro.main.model.UIUpdate
import cn.zaltador.metro.metroview.common.ext.tint
import cn.zaltador.metro.metroview.common.ext.tintBgColor
import cn.zaltador.metro.metroview.model.ExitInfo
import cn.zaltador.metro.metroview.model.Station
import com.blankj.utilcode.util.ColorUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

class ElevatorSupplementVm : BaseViewModel() {
    val exitElevatorAdapter = ElevatorAdapter()
    val exitElevatorItemBinding: OnItemBindClass<Any> = OnItemBindClass()
    val exitElevatorItems = ObservableArrayList<ElevatorInfo>()
    /**
     * Both lateinit fields are read only when building and sending the request, so the screen must
     * set them first.
     */
    lateinit var mStation: Station
    lateinit var mExitInfo: ExitInfo

    /**
     * Written only by checkData, so it stays false until the first tap.
     */
    val canCommit = ObservableBoolean(false)

    init {
        exitElevatorItemBinding.map(ElevatorInfo::class.java) { itemBinding, position, item ->
            // data binding variable ids for the item and its click listener
            itemBinding.set(3, R.layout.list_item_elevator_supplement)
            itemBinding.bindExtra(4, object : OnItemClickListener {
                override fun onItemChildClick(info: Any, v: View?) {
                    super.onItemChildClick(info, v)
                }

                override fun onItemClick(info: Any, v: View?) {
                    super.onItemClick(info, v)
                    // The toggled item is written back at the same index so the observable list
                    // reports a change. notifyItemChanged then makes ElevatorAdapter rebind the
                    // row with its new colors.
                    item.selected = !item.selected
                    exitElevatorItems[position] = item
                    exitElevatorAdapter.notifyItemChanged(position)
                    checkData()
                }
            })
        }
    }

    /**
     * Yields true if at least one item is selected. An empty list or no selection leaves canCommit
     * false.
     */
    fun checkData() {
        var hasSelectedFacility = false
        exitElevatorItems.forEach {
            if (it?.selected == true) {
                hasSelectedFacility = true
            }
        }
        canCommit.set(hasSelectedFacility)
    }

    internal fun exitInfo2String(): String {
        val sb = StringBuilder()

        val exitName = mExitInfo.exitName
        val addr = mExitInfo.addr
        // The address is HTML, so it is converted to plain text and stripped of newlines, carriage
        // returns and spaces. A null address gives a null text, and both parts then fall back to
        // empty.
        val text = addr?.let { Html.fromHtml(it, 0).toString() }?.replace("\n".toRegex(), "")
            ?.replace("\r".toRegex(), "")
            ?.replace(" ".toRegex(), "")
        // Splits on the label literal: "X公交：Y" gives location "X" and bus "Y". For "X公交：" the
        // trailing empty piece is dropped, leaving bus empty. Any segment after a second label is
        // ignored.
        val splitText = text?.split("公交：".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
        val location: String
        val bus: String
        if (null != splitText && splitText.isNotEmpty()) {
            location = splitText[0]
            bus = if (splitText.size > 1) {
                splitText[1]
            } else {
                ""
            }
        } else {
            location = ""
            bus = ""
        }
        // Layout: name=>location, optional label and bus lines, then -rank-. Next comes an
        // optional =>types-elevator- block and the fixed 1-wdy- tail. For name "A", location "L",
        // no bus and types 2 and 5 selected, the result is "A=>L-rank-=>2,5-elevator-1-wdy-".
        sb.append(exitName)
        sb.append("=>")
        sb.append(location)
        if (!TextUtils.isEmpty(bus)) {
            sb.append("\n")
            sb.append("公交：" + "\n")
            sb.append(bus)
        }
        sb.append("-rank-")

        val buffer = StringBuffer()
        exitElevatorItems.forEach { item ->
            if (item?.selected == true) {
                buffer.append(item.type.toString() + ",")
            }
        }
        if (buffer.isNotEmpty()) {
            sb.append("=>")
            // Cuts the trailing comma, so "2,5," becomes "2,5".
            sb.append(buffer.substring(0, buffer.lastIndexOf(",")))
            sb.append("-elevator-")
        }
        sb.append("1-wdy-")
        return sb.toString()
    }

    /**
     * Sets the row's icon and its red or grey colors from selected before super binds the data
     * variables. Rows of any other binding type get only the default binding.
     */
    class ElevatorAdapter : BindingRecyclerViewAdapter<ElevatorInfo>() {
        override fun onBindBinding(
            binding: ViewDataBinding,
            variableId: Int,
            layoutRes: Int,
            position: Int,
            item: ElevatorInfo
        ) {
            if (binding is ListItemElevatorSupplementBinding) {
                if (item.selected) {
                    binding.ivStatus.setImageResource(R.drawable.ic_facility_selected)
                    binding.ivElevator.tint(ColorUtils.getColor(R.color.red))
                    binding.vgContainer.tintBgColor(ColorUtils.getColor(R.color.red))
                    binding.tvElevator.setTextColor(ColorUtils.getColor(R.color.red))
                } else {
                    binding.ivStatus.setImageResource(R.drawable.ic_facility_normal)
                    binding.ivElevator.tint(ColorUtils.getColor(R.color.color_525252))
                    binding.vgContainer.tintBgColor(ColorUtils.getColor(R.color.color_ebebeb))
                    binding.tvElevator.setTextColor(ColorUtils.getColor(R.color.color_525252))
                }
            }
            super.onBindBinding(binding, variableId, layoutRes, position, item)
        }
    }

    /**
     * Emits START, then either SUCCESS or a UIUpdate carrying the error. A SharedFlow created with
     * no replay keeps nothing, so a collector that subscribes late misses earlier events.
     */
    internal val _elevatorSupplementFlow = MutableSharedFlow<UIUpdate>()
    val elevatorSupplementFlow: SharedFlow<UIUpdate> = _elevatorSupplementFlow

    fun elevatorSupplement() {
        viewModelScope.launch {
            _elevatorSupplementFlow.emit(UIUpdate(state = UIUpdate.State.START))
            // The network call runs on IO, and each result event is emitted after switching back
            // to Main.
            withContext(Dispatchers.IO) {
                // A null station name is sent as an empty string.
                val result = ApiModule.get().correctionStationInfo(
                    mStation.cName ?: "",
                    "",
                    exitInfo2String()
                )
                if (result.isSuccess) {
                    result.value
                    withContext(Dispatchers.Main) {
                        _elevatorSupplementFlow.emit(
                            UIUpdate(
                                state = UIUpdate.State.SUCCESS
                            )
                        )
                    }
                } else if (result.isFailure) {
                    // Both non-success branches report the result's exception the same way.
                    val error = result.exception()
                    withContext(Dispatchers.Main) {
                        _elevatorSupplementFlow.emit(UIUpdate(error))
                    }
                } else {
                    val error = result.exception()
                    withContext(Dispatchers.Main) {
                        _elevatorSupplementFlow.emit(UIUpdate(error))
                    }
                }
            }
        }
    }
}
