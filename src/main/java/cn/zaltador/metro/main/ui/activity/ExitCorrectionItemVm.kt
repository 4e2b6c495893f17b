/*
 * Shows a list of selectable elevator entries and reports each tap to listeners.
 * exitElevatorItemBinding binds every ElevatorInfo to the small supplement layout and attaches a
 * click listener as extra variable 4. A tap flips the item's selected flag, writes the item back
 * into exitElevatorItems, refreshes that row through exitElevatorAdapter and then emits on
 * psItemClick. ElevatorAdapter paints each bound row red when it is selected and grey otherwise.
 */
package cn.zaltador.metro.main.ui.activity

import android.view.View

import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding

import cn.zaltador.metro.main.OnItemClickListener
import cn.zaltador.metro.main.R
import cn.zaltador.metro.main.databinding.ListItemElevatorSupplementSmallBinding
import cn.zaltador.metro.main.model.ElevatorInfo
import cn.zaltador.metro.metroview.common.ext.tint
import cn.zaltador.metro.metroview.common.ext.tintBgColor

import com.blankj.utilcode.util.ColorUtils

import io.reactivex.subjects.PublishSubject

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

class ExitCorrectionItemVm {
    /**
     * Carries no payload; subscribers read the current selection from exitElevatorItems after each
     * emission.
     */
    val psItemClick: PublishSubject<Unit> = PublishSubject.create()
    val exitElevatorAdapter = ElevatorAdapter()
    val exitElevatorItems = ObservableArrayList<ElevatorInfo>()
    val exitElevatorItemBinding: OnItemBindClass<Any> =
        OnItemBindClass<Any>().map(
            ElevatorInfo::class.java
        ) { itemBinding, position, item ->
            itemBinding.set(3, R.layout.list_item_elevator_supplement_small)
                .bindExtra(
                    4,
                    object :
                        OnItemClickListener {
                        override fun onItemClick(info: Any, v: View?) {
                            super.onItemClick(info, v)
                            item.selected = !item.selected
                            // Here position is the index captured when the row was bound. Writing
                            // the same object back through the observable list fires its change
                            // notification.
                            exitElevatorItems[position] = item
                            // This repaints the row only if exitElevatorAdapter is the adapter
                            // attached to the list view.
                            exitElevatorAdapter.notifyItemChanged(position)
                            psItemClick.onNext(Unit)
                        }
                    })
        }

    class ElevatorAdapter : BindingRecyclerViewAdapter<ElevatorInfo>() {
        override fun onBindBinding(
            binding: ViewDataBinding,
            variableId: Int,
            layoutRes: Int,
            position: Int,
            item: ElevatorInfo?
        ) {
            // A null item or any other binding type gets no recoloring and goes straight to the
            // default binding.
            if (binding is ListItemElevatorSupplementSmallBinding && item != null) {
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

}
