package cn.zaltador.metro.main.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * An empty AndroidViewModel subclass that passes the Application through as a shared base.
 */
open class BaseAndroidViewModel(application: Application) : AndroidViewModel(application) {

}
