/*
 * Stores station-selection history per city. getAll lists a city's entries newest first, and the
 * city defaults to MetroMapPrefs.eCity.
 */
package cn.zaltador.metro.main.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.zaltador.metro.main.model.StationSelectHistory
import cn.zaltador.metro.metroview.common.MetroMapPrefs

@Dao
interface StationSelectRecordDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg info : StationSelectHistory)

    @Query("SELECT * FROM StationSelectHistory WHERE city =:city ORDER BY updateTime Desc")
    suspend fun getAll(city :String = MetroMapPrefs.eCity) : List<StationSelectHistory>

    /**
     * Removes the row whose primary key matches the passed entity. Its other fields are not
     * compared.
     */
    @Delete
    suspend fun delete(info: StationSelectHistory)
}
