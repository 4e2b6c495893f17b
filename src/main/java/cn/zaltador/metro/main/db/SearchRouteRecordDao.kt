/*
 * Stores route-search history, with every query limited to one city. The city defaults to
 * MetroMapPrefs.eCity, which is read at each call.
 */
package cn.zaltador.metro.main.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import cn.zaltador.metro.main.model.SearchRouteHistory
import cn.zaltador.metro.metroview.common.MetroMapPrefs

@Dao
interface SearchRouteRecordDao {
    /**
     * A row whose primary key already exists is overwritten rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg info : SearchRouteHistory)

    /**
     * Returns the most recently updated records first.
     */
    @Query("SELECT * FROM SearchRouteHistory WHERE city =:city ORDER BY updateTime Desc")
    suspend fun getAll(city : String = MetroMapPrefs.eCity) : List<SearchRouteHistory>

    @Query("DELETE FROM SearchRouteHistory WHERE city =:city")
    suspend fun deleteAll(city :String = MetroMapPrefs.eCity)

}
