/*
 * Parcelable facility record that Android can pass between components. writeToParcel flattens it
 * and CREATOR rebuilds it, so both must follow the same field order. Booleans travel as 1 or 0
 * ints.
 */
package cn.zaltador.metro.main.model

import android.os.Parcel
import android.os.Parcelable

 data class FacilityInfo(
        var facility: String? = null,
        var addr: String? = null,
        var remark: String? = null,
        var isReport: Boolean = false,
        var type: Int = 0,
        var id: String? = null,
        var img: String? = null,      //图标
        var is_select: Int = 0,
        var sort: Int = 0,
        var zhan: String? = null,
        var ezhan: String? = null,
        var exit_switch: Int = 0,   //是否显示出入口切换
        var reported: Boolean = false,    //记录状态,是否被纠错过
        var isNew: Boolean = false
) : Parcelable {

    /**
     * Returning 0 flags no special contents, such as file descriptors, in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in constructor order. createFromParcel reads them back positionally, so any
     * added, removed or reordered field must change in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(facility)
        parcel.writeString(addr)
        parcel.writeString(remark)
        parcel.writeInt(if (isReport) 1 else 0)
        parcel.writeInt(type)
        parcel.writeString(id)
        parcel.writeString(img)
        parcel.writeInt(is_select)
        parcel.writeInt(sort)
        parcel.writeString(zhan)
        parcel.writeString(ezhan)
        parcel.writeInt(exit_switch)
        parcel.writeInt(if (reported) 1 else 0)
        parcel.writeInt(if (isNew) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<FacilityInfo> {
        override fun createFromParcel(parcel: Parcel): FacilityInfo {
            // Arguments map to constructor parameters by position, matching the write order; any
            // nonzero int becomes true.
            return FacilityInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
            )
        }

        /**
         * Returns a null-filled array of the requested length for the framework to populate.
         */
        override fun newArray(size: Int): Array<FacilityInfo?> {
            return arrayOfNulls(size)
        }
    }
}
