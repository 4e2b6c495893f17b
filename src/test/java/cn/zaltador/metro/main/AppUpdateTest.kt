/*
 * Checks both update paths of the map screen in one run. The first is the app update offered in
 * NewVersionDialog, downloaded with a progress dialog and handed to the package installer. The
 * second is the city data update, taken without asking while the network is Wi-Fi. Before the map
 * opens, the downloaded city folder and its file are renamed to sample_1000 so the installed data
 * looks older than the server's. Mobile updates are turned off in SPUtils and the active network
 * is set to Wi-Fi. A fragment lifecycle callback records each DownloadingDialog view and cancels
 * the first one, which makes the test restart the download from AboutUsActivity's update check.
 */
package cn.zaltador.metro.main

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import cn.zaltador.metro.main.ui.activity.AboutUsActivity
import cn.zaltador.metro.main.ui.dialog.DBDownloadingDialog
import cn.zaltador.metro.main.ui.dialog.DBUpdateDialog
import cn.zaltador.metro.main.ui.dialog.DownloadingDialog
import cn.zaltador.metro.main.ui.dialog.NewVersionDialog
import cn.zaltador.metro.metroview.common.MetroMapPrefs
import cn.zaltador.metro.metroview.common.UtilCommon
import com.blankj.utilcode.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File

/** Updates offered on the map screen: a newer app (dialog, download, installer) and newer city data on Wi-Fi. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppUpdateTest {
    @Before
    fun server() {
        useThisTestsApplication()
        TestServer.server
    }

    @Test
    fun aNewerAppIsDownloadedWithProgressAndHandedToTheInstallerWhileNewerDataComesSilentlyOnWifi() {
        val intent = downloadSampleCity()
        // Mobile-network updates are turned off, yet the test still expects the silent data
        // update, because the active network is Wi-Fi.
        SPUtils.getInstance().put("MOBILE_NETWORK_UPDATE", false)
        val data = File(UtilCommon.appDataPath + "data")
        // single() fails unless the download left exactly one folder.
        val dir = data.listFiles()!!.single()
        // The file inside is renamed before its folder, because both carry the folder's name;
        // renaming the folder first would leave this File path pointing nowhere.
        File(dir, dir.name).renameTo(File(dir, "sample_1000"))
        dir.renameTo(File(data, "sample_1000"))
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The shadow reports a connected TYPE_WIFI network to every connectivity check from here
        // on.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))

        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The long timeout covers the map load, the version check and the dialog, which all run
        // asynchronously.
        waitFor(120_000) { main.supportFragmentManager.fragments.any { it is NewVersionDialog && it.view != null } }
        val offer = main.supportFragmentManager.fragments.filterIsInstance<NewVersionDialog>().single().requireView()
        assertEquals("新版本 6.5.0", offer.findViewById<TextView>(R.id.tvNewVersion)!!.text.toString())
        assertTrue(offer.findViewById<TextView>(R.id.tvNote)!!.text.contains("换乘方案支持反馈"))
        // the progress dialog can come and go between two looks, so its view is kept when it is made;
        // the first one is cancelled as soon as it shows, before its download can end
        var downloading: View? = null
        var cancelled = false
        // The callback is registered without recursion, so only dialogs added directly to this
        // activity's fragment manager are seen.
        val keepDownloading = object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                if (f !is DownloadingDialog) return
                downloading = v
                // cancelled is set before the click, so a progress view made during that click is
                // not cancelled as well.
                if (!cancelled) {
                    cancelled = true
                    v.findViewById<View>(R.id.btnCancel)!!.performClick()
                }
            }
        }
        main.supportFragmentManager.registerFragmentLifecycleCallbacks(keepDownloading, false)
        offer.findViewById<TextView>(R.id.tvUpdate)!!.performClick()

        // after the cancel, the update is started again from 关于我们's update check: the download runs anew
        waitFor { cancelled }
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        // The same callback is added to the about screen, so its progress dialog's view is
        // recorded too.
        about.supportFragmentManager.registerFragmentLifecycleCallbacks(keepDownloading, false)
        waitFor { about.findViewById<TextView>(R.id.tvNewVersion)!!.text == "发现新版本" }
        about.findViewById<View>(R.id.vgCheckUpdate)!!.performClick()
        waitFor { about.supportFragmentManager.fragments.any { it is NewVersionDialog && it.view != null } }
        // downloading is cleared so that the progress text read later belongs to the restarted
        // download, not the cancelled one.
        downloading = null
        about.supportFragmentManager.fragments.filterIsInstance<NewVersionDialog>().single().requireView()
            .findViewById<TextView>(R.id.tvUpdate)!!.performClick()

        var install: Intent? = null
        waitFor(120_000) {
            // Each poll drains the application's started intents and keeps the first one with the
            // APK MIME type. The elvis keeps install once it has been found, even though later
            // polls consume more intents.
            install = install ?: generateSequence { shadowOf(app).nextStartedActivity }
                .firstOrNull { it.type == "application/vnd.android.package-archive" }
            install != null
        }
        // The last recorded progress view must show completion at 100%.
        assertEquals("下载完成：100%", downloading!!.findViewById<TextView>(R.id.tvProgress)!!.text.toString())
        assertEquals(Intent.ACTION_VIEW, install!!.action)

        // the data set: no question on Wi-Fi, the newer one is in place
        waitFor(120_000) { MetroMapPrefs.dbVersion == "1733011200" }
        assertFalse(main.supportFragmentManager.fragments.any { it is DBUpdateDialog })
        // Only the newer folder is left, so the old sample_1000 has been removed.
        assertEquals(listOf("sample_1733011200"), data.list()!!.toList())
        // a progress dialog whose view comes after the download's end closes too
        val late = DBDownloadingDialog.newInstance { this }
        late.show(main.supportFragmentManager, "")
        main.supportFragmentManager.executePendingTransactions()
        // isAdded turning false shows that the dialog removed itself without any click.
        waitFor { !late.isAdded }
    }
}
