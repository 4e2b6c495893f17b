/*
 * Records a feedback entry: city, start and end stations, lines passed.
 */
package cn.zaltador.metro.main.model

data class TransferFeedbackHistoryTable(var city: String, var s_station_name: String,
                                        var e_station_name:String, var pass_lines:String, var id:Int = 0){
}
