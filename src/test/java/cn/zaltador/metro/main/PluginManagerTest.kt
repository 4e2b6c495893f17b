package cn.zaltador.metro.main

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import cn.zaltador.plugin.sdk.PluginManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The plugin SDK (cn.zaltador.plugin.sdk) on the server stand-in's update check. */
@RunWith(RobolectricTestRunner::class)
class PluginManagerTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun server() {
        useThisTestsApplication()
        TestServer.server
    }

    @Test
    fun anOlderMapPluginIsUpdatedDownloadedAndHandedToTheInstaller() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "cn.zaltador.map"
            versionName = "1"
            applicationInfo = ApplicationInfo().apply { packageName = "cn.zaltador.map" }
        })
        PluginManager.updateMap(app, true, null)
        var install: Intent? = null
        waitFor { shadowOf(app).nextStartedActivity?.also { install = it } != null }
        assertEquals(Intent.ACTION_VIEW to "application/vnd.android.package-archive", install!!.action to install!!.type)
        // the package waits in the app's own folder and goes to the installer as a content URI
        assertEquals("content://cn.zaltador.metro.main.fileprovider/files/telrinex/plugin/map.apk", install!!.data.toString())
        assertEquals("plugin map.apk", app.contentResolver.openInputStream(install!!.data!!)!!.reader().readText())
    }
}
