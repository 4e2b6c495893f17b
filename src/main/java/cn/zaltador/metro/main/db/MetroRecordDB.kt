/*
 * Declares the Room database for five record tables and keeps a single instance per process.
 * Callers obtain DAOs from getInstance(context). The first call creates the database file
 * "MetroRecord", and later calls return the same object.
 */
package cn.zaltador.metro.main.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import cn.zaltador.metro.main.model.SearchRouteHistory
import cn.zaltador.metro.main.model.StationCollection
import cn.zaltador.metro.main.model.StationSelectHistory
import cn.zaltador.metro.main.model.StationUsageTimes
import cn.zaltador.metro.main.model.TransferFeedbackHistoryTable

/**
 * Because of fallbackToDestructiveMigration, raising this version without a migration drops and
 * recreates every table, and stored records are lost.
 */
@Database(
    entities = [SearchRouteHistory::class,StationSelectHistory::class,TransferFeedbackHistoryTable::class,StationUsageTimes::class,
     StationCollection::class],version = 3,exportSchema = false
)
@TypeConverters(DataTypeConverter::class)
abstract class MetroRecordDB : RoomDatabase(){
    abstract fun searchRouteRecordDao():SearchRouteRecordDao
    abstract fun stationSelectDao():StationSelectRecordDao
    abstract fun transferFeedbackHistoryDao():TransferFeedbackHistoryDao
    abstract fun stationUsageTimesDao():StationUsageTimesDao
    abstract fun stationCollectionDao():StationCollectionDao
    companion object {
        @Volatile
        private var INSTANCE : MetroRecordDB? = null

        /**
         * Uses double-checked locking. The volatile field lets most calls skip the lock, and the
         * second check inside the lock stops two threads from each building a database.
         */
        fun getInstance(context: Context): MetroRecordDB {
            var instance = INSTANCE
            if (instance == null) {
                synchronized(this) {
                    instance = INSTANCE
                    if (instance == null) {
                        instance = buildDatabase(context)
                        INSTANCE = instance
                    }
                }
            }
            // Both branches assign instance before this point, so the non-null assertion holds.
            return instance!!
        }

        private fun buildDatabase(context: Context): MetroRecordDB {
            // The application context is used so the database never keeps a short-lived Activity
            // context alive.
            return Room.databaseBuilder(context.applicationContext,
                MetroRecordDB::class.java, "MetroRecord")
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
