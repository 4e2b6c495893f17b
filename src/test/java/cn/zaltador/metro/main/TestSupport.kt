package cn.zaltador.metro.main

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper, letting the app's background threads work, until done() holds (or fails after timeoutMs). */
fun waitFor(timeoutMs: Long = 30_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        if (System.currentTimeMillis() > end) throw AssertionError("condition not reached in $timeoutMs ms")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }
}

/** The view and all its descendants. */
fun views(v: android.view.View): List<android.view.View> =
    listOf(v) + if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

/** The views of a RecyclerView's adapter position, laid out. */
fun androidx.recyclerview.widget.RecyclerView.itemAt(position: Int): android.view.View {
    measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
    scrollToPosition(position)
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** The text of the latest toast, also when it shows a custom view (blankj ToastUtils does). */
fun latestToastText(): String? {
    waitFor { org.robolectric.shadows.ShadowToast.getLatestToast() != null }
    val toast = org.robolectric.shadows.ShadowToast.getLatestToast()
    org.robolectric.shadows.ShadowToast.getTextOfLatestToast()?.let { return it }
    fun find(v: android.view.View?): String? = when (v) {
        is android.widget.TextView -> v.text.toString()
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    return find(toast.view)
}

/** The city list screen, filled from the server. */
fun cityList(): Pair<cn.zaltador.metro.main.ui.activity.CityListActivity, cn.zaltador.metro.main.ui.activity.CityListVm> {
    val activity = org.robolectric.Robolectric.buildActivity(cn.zaltador.metro.main.ui.activity.CityListActivity::class.java).setup().get()
    val vm = androidx.lifecycle.ViewModelProvider(activity)[cn.zaltador.metro.main.ui.activity.CityListVm::class.java]
    waitFor(60_000) { vm.items.any { it is cn.zaltador.metro.main.model.City } }
    return activity to vm
}

/** Taps the row of a city in the city list. */
fun clickCity(activity: android.app.Activity, vm: cn.zaltador.metro.main.ui.activity.CityListVm, ecity: String) {
    val position = vm.items.indexOfFirst { it is cn.zaltador.metro.main.model.City && it.ecity == ecity }
    activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv)!!.itemAt(position)
        .findViewById<android.view.View>(R.id.vgContainer)!!.performClick()
}

/** Picks the sample city in the city list and waits for its data; gives the intent of the map screen it starts. */
fun downloadSampleCity(): android.content.Intent {
    val (activity, vm) = cityList()
    clickCity(activity, vm, "sample")
    waitFor(60_000) { shadowOf(activity).peekNextStartedActivity() != null }
    return shadowOf(activity).nextStartedActivity
}

/**
 * Points the statics the app's libraries keep across Robolectric tests at this test's application:
 * blankj's Utils and SPUtils' cached preference files, the ViewModel factory.
 */
fun useThisTestsApplication() {
    com.blankj.utilcode.util.Utils.init(org.robolectric.RuntimeEnvironment.getApplication())
    (com.blankj.utilcode.util.SPUtils::class.java.getDeclaredField("SP_UTILS_MAP")
        .apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
        .apply { isAccessible = true }.set(null, null)
    // the file providers' folders are cached per authority; each test has folders of its own
    for (provider in listOf(androidx.core.content.FileProvider::class.java, android.support.v4.content.FileProvider::class.java))
        (provider.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
}

/** Taps the station where the library's map (cn.telrinex) of the Java main screen shows it. */
fun tapLibraryStation(main: android.app.Activity, name: String) {
    val map = main.findViewById<cn.telrinex.libs.metro.MetroMapView>(cn.telrinex.libs.metro.R.id.metroMapView)!!
    val p = map.calStationRawPoint(map.stationList.first { it.cName == name }) // in the map's own coordinates
    val t = android.os.SystemClock.uptimeMillis()
    map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, p[0], p[1], 0))
    map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, p[0], p[1], 0))
}

/**
 * The text of the QR code in an ARGB_8888 picture, as the shared pictures are. The pixels are read as they lie in
 * memory (copyPixelsToBuffer), not through getPixels' colour conversion; black, white and greys read the same in
 * either byte order.
 */
fun qrText(picture: android.graphics.Bitmap): String {
    val pixels = java.nio.IntBuffer.allocate(picture.width * picture.height).also { picture.copyPixelsToBuffer(it) }.array()
    val source = com.google.zxing.RGBLuminanceSource(picture.width, picture.height, pixels)
    return com.google.zxing.MultiFormatReader().decode(com.google.zxing.BinaryBitmap(com.google.zxing.common.HybridBinarizer(source)),
        mapOf(com.google.zxing.DecodeHintType.TRY_HARDER to true)).text
}
