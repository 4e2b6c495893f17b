/*
 * Keeps the selected city's English and Chinese names, icon URL and database version as strings in
 * one private preferences store. Each save function pairs with a read property through a shared
 * key. Every call opens the same named store, so stored values persist between launches, and a
 * read before any save returns an empty string.
 */
package cn.zaltador.metro.metroview.common

import android.content.Context
import com.blankj.utilcode.util.SPUtils

object MetroMapPrefs {


    private const val CURR_CITY_E = "ECity"        //当前选择的城市英文名
    private const val CURR_CITY_C = "CCity"        //当前选择的城市中文名
    private const val CURR_CITY_ICON_URL = "iconUrl"    //当前选择城市的城市图标
    private const val CURR_DB_VERSION = "dbVersion"    //当前城市的数据库版本

    //把以上内容保存到一个xml文件中
    private const val PREFERENCE_NAME = "LibMetroMapPref"


    //保存当前城市的英文名
    fun saveECity(eCity: String) {
        // Opening the store by name in private mode keeps it readable only by this app.
        SPUtils.getInstance(PREFERENCE_NAME, Context.MODE_PRIVATE).put(CURR_CITY_E, eCity)
    }

    //返回当前城市的英文名
    @JvmStatic
    val eCity: String get() {
        // An empty result means saveECity has not yet stored a value.
        return SPUtils.getInstance(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(CURR_CITY_E, "");
    }

    //保存当前城市的中文名
    fun saveCCity(cCity: String) {
        SPUtils.getInstance(PREFERENCE_NAME, Context.MODE_PRIVATE).put(CURR_CITY_C, cCity)
    }

    //返回当前城市的中文名
    @JvmStatic
    val cCity: String get() {
        return SPUtils.getInstance(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(CURR_CITY_C, "");
    }

    //保存当前城市的图标链接
    fun saveIconUrl(iconUrl: String) {
        SPUtils.getInstance(PREFERENCE_NAME, Context.MODE_PRIVATE).put(CURR_CITY_ICON_URL, iconUrl)
    }

    //获取当前城市的图标链接
    @JvmStatic
    val iconUrl: String get() {
        return SPUtils.getInstance(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(CURR_CITY_ICON_URL, "")
    }

    //保存当前城市的数据库版本
    fun saveDbVersion(dbVersion: String) {
        SPUtils.getInstance(PREFERENCE_NAME, Context.MODE_PRIVATE).put(CURR_DB_VERSION, dbVersion)
    }

    //返回当前城市的数据库版本
    @JvmStatic
    val dbVersion: String get() {
        return SPUtils.getInstance(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(CURR_DB_VERSION, "")
    }

}
