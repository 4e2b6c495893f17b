/*
 * Fetches key/value configuration from the server, caches it to a file named "OnlineConfig", and
 * serves typed reads from that cache. A read that finds no cache file can register a callback in a
 * map shared by all instances. The next successful fetch hands each waiting callback its value and
 * then empties the map.
 */
package cn.zaltador.metro.main.common

import android.content.Context
import android.text.TextUtils
import cn.zaltador.metro.main.common.net.ApiModule
import cn.zaltador.metro.main.common.net.getOriginalData
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.NetworkUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OnlineConfigUtil {

    /**
     * SupervisorJob keeps one failed fetch from cancelling the scope, so later checkOnlineConfig
     * calls can still launch.
     */
    private val scope = CoroutineScope(SupervisorJob())

    fun checkOnlineConfig(context: Context) {
        // When offline, nothing is fetched and any registered callbacks stay waiting.
        if (NetworkUtils.isConnected()) {
            scope.launch {
                withContext(Dispatchers.IO) {
                    val r = ApiModule.get().onlineConfig()
                    if (r.isSuccess) {
                        // Collects the whole response so that it can be written to the cache file
                        // in one piece after the callbacks run.
                        val c = mutableMapOf<String, String?>()
                        // Locks the same map that getOnlineConfig registers into, so no
                        // registration is lost between the loop and the clear.
                        synchronized(callbackMap) {
                            for (item in r.getOriginalData().orEmpty()) {
                                c[item.key] = item.value

                                // Callbacks run on an IO thread while the lock is held, so they
                                // must not block on callbackMap.
                                callbackMap[item.key]?.onGetOnlineConfigSuccess(item.value)
                            }

                            // Callbacks whose key was absent from the response are dropped too,
                            // never called.
                            callbackMap.clear()
                        }

                        SaveObjectUtils.saveObjectToFile(context, "OnlineConfig", c)
                    } else if (r.isFailure) {
                        r.exception()
                    } else {
                        r.exception()
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Lives in the companion object, so callbacks registered from anywhere are drained by
         * whichever instance fetches first.
         */
        private val callbackMap: MutableMap<String, OnlineConfigCallback> = mutableMapOf()

        @JvmOverloads
        fun getOnlineConfig(
            context: Context,
            key: String,
            defaultValue: Any?,
            cb: OnlineConfigCallback? = null
        ): Any? {
            val c = SaveObjectUtils.getObjectFromFile(context, "OnlineConfig") as Map<String, String>?
            if (c != null) {
                // Both a missing key and a stored null value return the default.
                val v = c[key] ?: return defaultValue
                var r: Any? = v
                try {
                    // The type of defaultValue decides the conversion: with default 0 (Int), a
                    // stored "15" gives Int 15 and "abc" throws and returns 0; any other default
                    // type gets the raw String.
                    if (defaultValue is Int) {
                        r = v.toInt()
                    } else if (defaultValue is Long) {
                        r = v.toLong()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return defaultValue
                }

                return r
            }

            // No cached config yet: notify the callback once the online config arrives
            if (cb != null) {
                synchronized(callbackMap) {
                    callbackMap[key] = cb
                }
            }

            return defaultValue
        }

        fun hasOnlineConfig(context: Context): Boolean {
            // True once any fetch has saved a cache file, whatever keys it held.
            val c = SaveObjectUtils.getObjectFromFile(context, "OnlineConfig") as Map<String, String>?
            return c != null
        }

        val instance: OnlineConfigUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            OnlineConfigUtil()
        }

        /**
         * Reads the "reddot" entry as a '|'-separated list and reports whether configName contains
         * any item; with "home|banner|" and "home_top", the trailing empty item is dropped and
         * "home" matches, giving true.
         */
        fun isRedDotAd(configName: String): Boolean {
            val redArray = getOnlineConfig(ActivityUtils.getTopActivity(), "reddot", null) as String?
            if (TextUtils.isEmpty(redArray)) {
                return false
            }

            val items = Regex("\\|").split(redArray!!).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (item in items) {
                if (configName.contains(item)) {
                    return true
                }
            }
            return false
        }
    }

    interface OnlineConfigCallback {
        fun onGetOnlineConfigSuccess(value: String)
    }
}
