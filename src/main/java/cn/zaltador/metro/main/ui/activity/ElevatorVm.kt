/*
 * Turns a list of facility code strings into rows, each with a label and an icon, using the
 * BindingCollectionAdapter library. Callers fill elevatorItems, and elevatorItemBinding maps each
 * String to the list_item_elevator layout. For each bound row, ElevatorAdapter reads the code,
 * sets the row text and a start-side drawable tinted color_525252, and then lets the library
 * finish the default binding.
 */
package cn.zaltador.metro.main.ui.activity

import android.view.Gravity

import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding

import cn.zaltador.metro.main.R
import cn.zaltador.metro.main.databinding.ListItemElevatorBinding
import cn.zaltador.metro.metroview.common.ext.setDrawable

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

class ElevatorVm {
    /**
     * Typed as Any, but only String entries have a layout mapping; each string is expected to be
     * one of the codes "1" to "6" that ElevatorAdapter handles.
     */
    val elevatorItems = ObservableArrayList<Any>()
    /**
     * Binds each String item to variable id 3 of list_item_elevator; position and item go unused
     * because ElevatorAdapter chooses the row content.
     */
    val elevatorItemBinding: OnItemBindClass<Any> =
        OnItemBindClass<Any>().map(String::class.java) { itemBinding, _, _ ->
            itemBinding.set(3, R.layout.list_item_elevator)
        }
    val adapter = ElevatorAdapter()

    class ElevatorAdapter : BindingRecyclerViewAdapter<Any>() {
        override fun onBindBinding(
            binding: ViewDataBinding,
            variableId: Int,
            layoutRes: Int,
            position: Int,
            item: Any?
        ) {
            // Any other binding or item type skips straight to the default binding below. A code
            // outside "1".."6" matches no branch, so the row keeps whatever text and drawable its
            // view already had.
            if (binding is ListItemElevatorBinding && item is String) {
                when (item) {
                    // 上行扶梯:向上
                    "1" -> {
                        binding.tvElevator.text = "上行扶手电梯"
                        binding.tvElevator.setDrawable(
                            R.drawable.ic_elevator_up,
                            R.color.color_525252,
                            Gravity.START
                        )
                    }
                    // 下行扶梯:向下
                    "2" -> {
                        binding.tvElevator.text = "下行扶手电梯"
                        binding.tvElevator.setDrawable(
                            R.drawable.ic_elevator_down,
                            R.color.color_525252,
                            Gravity.START
                        )
                    }
                    // 垂直电梯:向上向下
                    "3" -> {
                        binding.tvElevator.text = "垂直电梯"
                        binding.tvElevator.setDrawable(
                            R.drawable.ic_elevator,
                            R.color.color_525252,
                            Gravity.START
                        )
                    }
                    "4" -> {
                        binding.tvElevator.text = "楼梯升降机"
                        binding.tvElevator.setDrawable(
                            R.drawable.ic_elevator_disabled,
                            R.color.color_525252,
                            Gravity.START
                        )
                    }
                    "5" -> {
                        binding.tvElevator.text = "步行楼梯"
                        binding.tvElevator.setDrawable(
                            R.drawable.ic_statirs,
                            R.color.color_525252,
                            Gravity.START
                        )
                    }
                    "6" -> {
                        binding.tvElevator.text = "扶手电梯"
                        binding.tvElevator.setDrawable(
                            R.drawable.ic_elevator_up_and_down,
                            R.color.color_525252,
                            Gravity.START
                        )
                    }
                }
            }
            // Runs after the text and icon are set, so the library's standard step of binding the
            // item to its layout variable happens last.
            super.onBindBinding(binding, variableId, layoutRes, position, item)
        }
    }

}
