package cn.zaltador.metro.main.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.zaltador.metro.main.model.TransferFeedbackHistoryTable
import cn.zaltador.metro.metroview.common.MetroMapPrefs

@Dao
interface TransferFeedbackHistoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg info: TransferFeedbackHistoryTable)

    @Delete
    suspend fun delete(info : TransferFeedbackHistoryTable)

    /**
     * All four values must match exactly, and passLines is compared as a whole string; the newest
     * (highest id) comes first.
     */
    @Query(
        "SELECT * FROM TransferFeedbackHistoryTable " +
                "WHERE city=:city AND s_station_name=:sStationName AND e_station_name=:eStationName AND pass_lines=:passLines ORDER By id desc")
    /**
     * Because city comes first, callers who rely on its default must pass the other arguments by
     * name.
     */
    suspend fun getAll(
        city: String = MetroMapPrefs.eCity,
        sStationName: String,
        eStationName: String,
        passLines: String,
    ): List<TransferFeedbackHistoryTable>
}
