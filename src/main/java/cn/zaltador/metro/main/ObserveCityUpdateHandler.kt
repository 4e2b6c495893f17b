/*
 * Passes a successful city update result, whose data may be null, to MainActivity.cityDBUpdate,
 * and drops every other state.
 */
package cn.zaltador.metro.main

import cn.zaltador.metro.main.model.City
import cn.zaltador.metro.main.model.UIUpdate
import cn.zaltador.metro.main.model.UIUpdateData

class ObserveCityUpdateHandler(private val activity: MainActivity) {

    suspend operator fun invoke(
        data: UIUpdateData<City>
    ) {
        if (data.state == UIUpdate.State.SUCCESS) {
            activity.cityDBUpdate(data.data)
        }
    }
}
