/*
 * Groups lines, transfer stations and transfer lines in three mutable lists that start empty.
 */
package cn.zaltador.metro.metroview.model

import java.io.Serializable
import java.util.ArrayList

class TransferRecord : Serializable {
    var mixLine: ArrayList<Line> = ArrayList()
    var transferStationList: ArrayList<Station> = ArrayList()
    var transferLineList: ArrayList<Line> = ArrayList()
}
