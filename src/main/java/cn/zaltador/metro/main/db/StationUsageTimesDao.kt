/*
 * Counts station usage per city and removes entries older than a cutoff measured on addTime.
 */
package cn.zaltador.metro.main.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.zaltador.metro.main.model.StationUsageTimes
import cn.zaltador.metro.metroview.common.MetroMapPrefs

@Dao
interface StationUsageTimesDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg info: StationUsageTimes)

    /**
     * Sorted by times ascending, so the least-used stations come first.
     */
    @Query("SELECT * FROM StationUsageTimes WHERE eCity =:city ORDER BY times asc ")
    suspend fun select(city: String = MetroMapPrefs.eCity): List<StationUsageTimes>

    @Query("DELETE FROM StationUsageTimes WHERE eCity =:city AND addTime < :time")
    suspend fun delete(time: Long = System.currentTimeMillis() - EXPIRATION_TIME, city: String = MetroMapPrefs.eCity)

    companion object {
        // 86,400 seconds × 1000 gives 86,400,000 ms per day, and × 90 gives 7,776,000,000 ms. That
        // exceeds Int range, hence the Long literal.
        const val EXPIRATION_TIME = (86400L * 1000) * 90
    }
}
