/*
 * Describes one route option as ordered line parts plus transfer points, with totals for time,
 * price, stations and transfers. The name-list getters assume that transferDataList, every part's
 * viaStationList and the station references are all set. A null among them throws.
 */
package cn.zaltador.metro.metroview.model

import java.io.Serializable

class Transfer : Serializable {

    var transferPartList: MutableList<TransferPart> = ArrayList()

    var startName: String? = null

    var endName: String? = null

    var totalTime: Int = 0

    var totalTimeTemp: Int = 0

    var price: Float = 0.toFloat()

    var totalStation: Int = 0

    var transferTimes: Int = 0

    var transferTimeArray: IntArray? = null

    var transferDataList: List<TransferData>? = null

    var repeated: Boolean = false

    var filtered: Boolean = false

    /**
     * Starts with the transfer station names. Then, for each part with at least one via station,
     * it adds the part's start and end names if they are not yet present, plus every via name,
     * with duplicates allowed. Finally it drops startName and endName.
     */
    val stationList: List<String?>
        get() {
            val stationList = ArrayList<String?>()

            for (i in transferDataList!!.indices) {
                stationList.add(transferDataList!![i].transferStation!!.cName)
            }

            for (i in transferPartList.indices) {
                for (j in transferPartList[i].viaStationList!!.indices) {
                    if (!stationList.contains(transferPartList[i].startStation!!.station!!.cName)) {
                        stationList.add(transferPartList[i].startStation!!.station!!.cName)
                    }
                    if (!stationList.contains(transferPartList[i].endStation!!.station!!.cName)) {
                        stationList.add(transferPartList[i].endStation!!.station!!.cName)
                    }
                    stationList.add(transferPartList[i].viaStationList!![j].station!!.cName)
                }
            }
            // remove deletes only the first match, so a name that appears twice keeps one copy; a
            // null startName removes the first null entry, if there is one.
            stationList.remove(startName)
            stationList.remove(endName)
            return stationList
        }

    /**
     * Same walk as stationList, but without the start and end names and without the final removal,
     * so origin and destination stay in the list when they appear among via stations.
     */
    val viaStationList: List<String?>
        get() {
            val stationList = ArrayList<String?>()

            for (i in transferDataList!!.indices) {
                stationList.add(transferDataList!![i].transferStation!!.cName)
            }

            for (i in transferPartList.indices) {
                for (j in transferPartList[i].viaStationList!!.indices) {
                    stationList.add(transferPartList[i].viaStationList!![j].station!!.cName)
                }
            }


            return stationList
        }

    fun hasRepeatStation(): Boolean {
        val stationList = ArrayList<String?>()

        for (i in transferDataList!!.indices) {
            stationList.add(transferDataList!![i].transferStation!!.cName)
        }

        for (i in transferPartList.indices) {
            for (j in transferPartList[i].viaStationList!!.indices) {
                stationList.add(transferPartList[i].viaStationList!![j].station!!.cName)
            }
        }

        return false
    }
}
