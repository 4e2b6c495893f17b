package cn.zaltador.metro.main.model

import cn.zaltador.metro.main.R

data class ElevatorInfo(val type: Int, var selected: Boolean = false) {

    val name: String
        get() = when (type) {
            1 -> "上行扶手电梯"
            2 -> "下行扶手电梯"
            3 -> "垂直电梯"
            4 -> "楼梯升降机"
            5 -> "步行楼梯"
            else -> ""
        }

    // The stored value is kept but the getter always derives the icon from the type
    var resId: Int = 0
        get() = when (type) {
            1 -> R.drawable.ic_elevator_up
            2 -> R.drawable.ic_elevator_down
            3 -> R.drawable.ic_elevator
            4 -> R.drawable.ic_elevator_disabled
            5 -> R.drawable.ic_statirs
            else -> 0
        }
}
