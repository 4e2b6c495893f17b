/*
 * Builds the path of the app's Metro data folder under its external files directory.
 */
package cn.zaltador.metro.metroview.common

import com.blankj.utilcode.util.Utils

object UtilCommon {

    //返回app的数据存储路径
    //return 应用外部私有文件目录 + /Metro/
    val appDataPath: String get() {
        // Throws if the external files directory is unavailable (null).
        return Utils.getApp().getExternalFilesDir(null)!!.getAbsolutePath() + "/Metro/"
    }

}
