/*
 * Base for the app's activities. On create it makes the status bar transparent and light, and it
 * hides the soft keyboard when a touch starts outside the focused input. It keeps at most one
 * loading dialog through mLoadingDialog, copies assets into internal storage, puts text on the
 * clipboard, and passes every activity result to the Tencent SDK. It declares four abstract setup
 * hooks that it never calls itself.
 */
package cn.zaltador.metro.main.base

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import cn.zaltador.metro.main.ui.dialog.LoadingDialog
import cn.zaltador.metro.metroview.common.ext.isShouldHideInput
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

abstract class BaseActivity : FragmentActivity() {
    /**
     * Disposed in onDestroy. By RxJava's rules, anything added after that is disposed at once.
     */
    val mCompositeDisable = CompositeDisposable()
    private var mLoadingDialog: LoadingDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.transparentStatusBar(window)
        BarUtils.setStatusBarLightMode(window, true)
    }

    abstract fun initView()
    abstract fun initData()
    abstract fun setListener()
    abstract fun observeData()
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only the start of a gesture is checked, so the keyboard is not hidden again on each move
        // event.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v != null) {
                if (v.isShouldHideInput(ev)) {
                    KeyboardUtils.hideSoftInput(v)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    open fun showLoading(loadingText: String) {
        // The earlier dialog is dismissed before a new one is shown. If newInstance returns null,
        // the field becomes null and nothing is shown.
        mLoadingDialog?.dismissAllowingStateLoss()
        mLoadingDialog = LoadingDialog.newInstance(loadingText)?.apply {
            show(supportFragmentManager, "loading")
        }
    }

    open fun hideLoading() {
        // The reference is kept after dismissing, so calling this again only dismisses the same
        // dialog again.
        mLoadingDialog?.dismissAllowingStateLoss()
    }

    /**
     * Copies an asset into filesDir and returns its path. A file that already exists is kept as
     * is. The result is null when the asset cannot be copied or when closing a stream fails.
     */
    fun getAssetsFileLoadPath(fileName: String): String? {
        var inputStream: InputStream? = null
        var fos: FileOutputStream? = null
        var path: String? = null
        var created = false

        try {
            inputStream = assets.open(fileName)
            // The size reported by available() sets the buffer, and the whole asset is held in
            // memory.
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            path = filesDir.path
            val file = File(path + "/" + fileName)
            // When the file already exists, nothing is written but the path is still returned.
            if (!file.exists()) {
                created = file.createNewFile()
                fos = FileOutputStream(file)
                fos.write(buffer)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // Only a file created during this call is deleted.
            if (created) File(path + "/" + fileName).delete()
            return null
        } finally {
            try {
                inputStream?.close()
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
                // A return inside finally replaces the result of the try, so a failed close gives
                // null even after a successful copy.
                return null
            }
        }

        return path + "/" + fileName
    }

    override fun onDestroy() {
        super.onDestroy()
        mCompositeDisable.dispose()
    }

    fun copyToClipboard(text: String) {
        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.setPrimaryClip(ClipData.newPlainText("copy", text))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is passed to the Tencent SDK with a listener whose callbacks do nothing.
        Tencent.onActivityResultData(requestCode, resultCode, data, object :IUiListener{
            override fun onError(uiError: UiError?) {

            }

            override fun onComplete(p0: Any?) {

            }

            override fun onCancel() {

            }

            override fun onWarning(p0: Int) {

            }

        })
    }
}
