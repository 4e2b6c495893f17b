/*
 * Sets up a DBUpdateDialog for one city so that confirming it logs an analytics event and asks the
 * activity's city list view model to download that city's data.
 */
package cn.zaltador.metro.main

import cn.zaltador.metro.main.common.ext.onTalkingDataEvent
import cn.zaltador.metro.main.model.City
import cn.zaltador.metro.main.ui.dialog.DBUpdateDialog

class CityDbUpdateDialogSetup(private val city: City, private val activity: MainActivity) :
    (DBUpdateDialog) -> DBUpdateDialog {
    override fun invoke(dialog: DBUpdateDialog): DBUpdateDialog {
        dialog.mCity = city
        dialog.mListener = {
            activity.onTalkingDataEvent("clickv019")
            activity.mCityListVm.downCityData(it!!)
        }
        return dialog
    }

}
