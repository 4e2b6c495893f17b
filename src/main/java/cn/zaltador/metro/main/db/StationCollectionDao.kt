/*
 * Stores collected stations per city, keyed in queries by the eCity column. The city defaults to
 * MetroMapPrefs.eCity at call time.
 */
package cn.zaltador.metro.main.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.zaltador.metro.main.model.StationCollection
import cn.zaltador.metro.metroview.common.MetroMapPrefs

@Dao
interface StationCollectionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg info : StationCollection)

    @Query("SELECT * FROM StationCollection WHERE eCity =:city ORDER BY updateTime DESC")
    suspend fun getAll(city :String = MetroMapPrefs.eCity): List<StationCollection>

    /**
     * Returns null when the station is not collected in that city. LIMIT 1 returns a single row
     * even if the name appears more than once.
     */
    @Query("SELECT * FROM StationCollection WHERE stationName =:name AND eCity =:city LIMIT 1")
    suspend fun select(name : String,city :String = MetroMapPrefs.eCity) : StationCollection?

    @Query("DELETE FROM StationCollection WHERE stationName =:name AND eCity =:city")
    suspend fun delete(name: String,city:String=MetroMapPrefs.eCity)

    /**
     * Clears collections for one city only; other cities keep theirs.
     */
    @Query("DELETE FROM StationCollection WHERE eCity =:city")
    suspend fun deleteAll(city :String = MetroMapPrefs.eCity)

}
