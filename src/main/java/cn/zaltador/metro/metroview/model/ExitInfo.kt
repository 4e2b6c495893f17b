/*
 * Describes one station exit: names, address text, coordinates, and which escalators, lifts or
 * stairs it has. analysisElevator turns the elevatorType code into five flags that hasElevator
 * then reads. nearbyBus and landmark split the address at a bus marker, and getLatLng builds a
 * LatLng lazily. Parceling carries only names, address and flags; id, coordinates, elevatorType
 * and the other fields come back at their defaults.
 */
package cn.zaltador.metro.metroview.model

import android.os.Parcel
import android.os.Parcelable

import com.baidu.mapapi.model.LatLng
import com.google.gson.annotations.SerializedName

class ExitInfo : Parcelable, Cloneable {
    var id = -1
    var cName: String? = null

    @SerializedName("exitname")
    var exitName: String? = null
    var addr: String? = null

    var busStr: String? = null

    var landmarkStr: String? = null

    @SerializedName("bwd")
    var lat = 0.0

    @SerializedName("bjd")
    var lng = 0.0

    @SerializedName("elevator_type")
    var elevatorType: String? = null
    var elevator = false
    var elevatorDisabled = false
    var escalatorUp = false
    var escalatorDown = false
    var stairs = false
    private var latLng: LatLng? = null
    /**
     * True when any of the five facility flags is set; the flags stay false until analysisElevator
     * or unparceling sets them.
     */
    fun hasElevator(): Boolean {
        return elevator || elevatorDisabled
            || escalatorUp || escalatorDown
            || stairs
    }

    /*{
     * 返回结果	说明
     * 1	仅上行扶梯
     * 2	仅下行扶梯
     * 3	仅无障碍电梯
     * 4	仅轮椅升降机
     * 5	仅步梯
     * 12	上、下行扶梯
     * 13	上行扶梯 + 无障碍电梯
     * 23	下行扶梯 + 无障碍电梯
     * 123	上、下行扶梯 + 无障碍电梯
     * 无	无扶梯
     * }
     */
    fun analysisElevator() {
        // Each flag is a digit-containment test, so for "123" escalatorUp, escalatorDown and
        // elevator become true while elevatorDisabled and stairs become false; a null code leaves
        // all flags as they were.
        if (elevatorType != null) {
            escalatorUp = elevatorType!!.contains("1")
            escalatorDown = elevatorType!!.contains("2")
            elevatorDisabled = elevatorType!!.contains("4")
            elevator = elevatorType!!.contains("3")
            stairs = elevatorType!!.contains("5")
        }
    }

    fun setLatLng(latLng: LatLng?) {
        this.latLng = latLng
    }

    fun getLatLng(): LatLng? {
        try {
            // Built once from lat and lng and cached, so later changes to lat or lng are not seen
            // unless setLatLng replaces it.
            if (latLng == null) {
                latLng = LatLng(lat, lng)
            }
        } catch (e: Exception) {
            latLng = LatLng(0.0, 0.0)
        }
        return latLng
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match createFromParcel exactly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cName)
        dest.writeString(exitName)
        dest.writeString(addr)
        dest.writeByte(if (elevator) 1.toByte() else 0.toByte())
        dest.writeByte(if (elevatorDisabled) 1.toByte() else 0.toByte())
        dest.writeByte(if (escalatorUp) 1.toByte() else 0.toByte())
        dest.writeByte(if (escalatorDown) 1.toByte() else 0.toByte())
        dest.writeByte(if (stairs) 1.toByte() else 0.toByte())
    }

    val nearbyBus : String
        get() {
            var result = "暂无公交信息"
            if (addr != null) {
                // Markup, newlines and spaces are removed, then the text after the three-character
                // bus marker is returned; "A口<br>公交：1路" gives "1路", and a missing marker or
                // nothing after it gives the placeholder.
                val tmp = addr!!
                    .replace("<br>", "")
                    .replace("<br />", "")
                    .replace("\n", "")
                    .replace("\n", "")
                    .replace(" ", "")
                val index = tmp.indexOf("公交：")
                result = if (index != -1 && tmp.length > index + 3) {
                    tmp.substring(index + 3)
                } else {
                    "暂无公交信息"
                }
            }
            return result
        }

    val landmark : String?
        get() {
            var result = addr
            if (result != null) {
                val tmp = result
                    .replace("<br>", "")
                    .replace("<br />", "")
                    .replace("\n", "")
                    .replace("\n", "")
                    .replace(" ", "")
                val index = tmp.indexOf("公交：")
                // Only when the marker is found is the cleaned text before it returned; otherwise
                // the raw addr comes back unchanged, and a null addr gives an empty string.
                if (index != -1) {
                    result = tmp.substring(0, index)
                }
            } else {
                result = ""
            }
            return result
        }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExitInfo> = object : Parcelable.Creator<ExitInfo> {
            override fun createFromParcel(parcel: Parcel): ExitInfo {
                return ExitInfo().apply {
                    cName = parcel.readString()
                    exitName = parcel.readString()
                    addr = parcel.readString()
                    elevator = parcel.readByte() != 0.toByte()
                    elevatorDisabled = parcel.readByte() != 0.toByte()
                    escalatorUp = parcel.readByte() != 0.toByte()
                    escalatorDown = parcel.readByte() != 0.toByte()
                    stairs = parcel.readByte() != 0.toByte()
                }
            }

            override fun newArray(size: Int): Array<ExitInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
