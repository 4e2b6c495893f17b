/*
 * Pairs a list of FacilityInfo entries with one separate FacilityInfo.
 */
package cn.zaltador.metro.main.model

data class FacilityInfoList(
    val zhan : List<FacilityInfo>,
    val info : FacilityInfo
)
