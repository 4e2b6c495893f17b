/*
 * Records the start and end stations as usage entries, then queries transfer plans between them
 * and publishes them on the view model. The inserts run before the query, and the cancellation
 * check runs after it, so a superseded search still logs its stations but emits nothing.
 */
package cn.zaltador.metro.main

import cn.zaltador.metro.main.db.MetroRecordDB
import cn.zaltador.metro.metroview.common.MetroMapPrefs
import cn.zaltador.metro.main.model.StationUsageTimes
import cn.zaltador.metro.metroview.db.MetroDB
import cn.zaltador.metro.metroview.model.Station
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

internal suspend fun MainVm.searchPlanRecords(start: Station, end: Station) {
    val dao = MetroRecordDB.getInstance(getApplication()).stationUsageTimesDao()
    dao.insert(
        *arrayOf(
            StationUsageTimes(
                start.id, System.currentTimeMillis(), MetroMapPrefs.eCity,
                start.cName ?: ""
            )
        )
    )
    dao.insert(
        *arrayOf(
            StationUsageTimes(
                end.id, System.currentTimeMillis(), MetroMapPrefs.eCity,
                end.cName ?: ""
            )
        )
    )

    val plans = MetroDB.sInstance.queryTransfer(start, end)
    // A search cancelled by a newer one (MainVm.searchPlan) stops here, so its outdated plans are
    // not emitted.
    currentCoroutineContext().ensureActive()
    // The same list object is refilled in place and then emitted.
    this.plans.clear()
    this.plans.addAll(plans)
    _transferPlansFlow.emit(this.plans)
}
