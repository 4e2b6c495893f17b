/*
 * Item-click handler that passes the chosen route history entry to the activity's
 * searchHistoryPlan.
 */
package cn.zaltador.metro.main

import cn.zaltador.metro.main.model.SearchRouteHistory

class MainActivityTransferRecordsItemClick(val activity: MainActivity) :
    (SearchRouteHistory) -> Unit {
    override fun invoke(it: SearchRouteHistory) {
        activity.searchHistoryPlan(it)
    }
}
