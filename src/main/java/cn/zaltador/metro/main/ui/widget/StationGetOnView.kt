/*
 * Wraps a radio group of three boarding positions: front, middle and end. It turns the checked
 * button id into a GetOnPosition and reports it to the registered Listener. setChecked selects a
 * button from code, and because RadioGroup.check notifies its change listener, it also reports to
 * the Listener. setCheckable turns all three buttons on or off together.
 */
package cn.zaltador.metro.main.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RadioGroup
import androidx.appcompat.widget.LinearLayoutCompat
import cn.zaltador.metro.main.R
import cn.zaltador.metro.main.databinding.ViewStationGetOnBinding

class StationGetOnView : LinearLayoutCompat, RadioGroup.OnCheckedChangeListener {

    private lateinit var binding: ViewStationGetOnBinding

    private var listener: Listener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        binding = ViewStationGetOnBinding.inflate(LayoutInflater.from(context))
        // The view handles its own group's changes through onCheckedChanged.
        binding.rgStationGetOn.setOnCheckedChangeListener(this)
        addView(binding.root)
    }

    /**
     * Any other id, such as the -1 from a cleared group, is ignored, and nothing is reported while
     * no listener has been set.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rb_Front -> listener?.onCheckGetOnPosition(GetOnPosition.FRONT)
            R.id.rb_Mid -> listener?.onCheckGetOnPosition(GetOnPosition.MID)
            R.id.rb_End -> listener?.onCheckGetOnPosition(GetOnPosition.END)
        }
    }

    fun setCheckable(checkable: Boolean) {
        binding.rbFront.isEnabled = checkable
        binding.rbEnd.isEnabled = checkable
        binding.rbMid.isEnabled = checkable
    }

    /**
     * A null position leaves the current selection as it is.
     */
    fun setChecked(getOnPosition: GetOnPosition?) {
        when (getOnPosition) {
            GetOnPosition.FRONT -> binding.rgStationGetOn.check(R.id.rb_Front)
            GetOnPosition.MID -> binding.rgStationGetOn.check(R.id.rb_Mid)
            GetOnPosition.END -> binding.rgStationGetOn.check(R.id.rb_End)
            else -> {

            }

        }
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    enum class GetOnPosition {
        FRONT,
        MID,
        END
    }

    interface Listener {
        fun onCheckGetOnPosition(getOnPosition: GetOnPosition)
    }
}
