/*
 * Inflates a three-button radio group for choosing a boarding position: front, middle or end. It
 * maps the group's checked ids to GetOnPosition values and back again. User checks go out through
 * an optional Listener. setChecked selects a button from code, and setCheckable turns all three
 * buttons on or off together.
 */
package cn.telrinex.libs.metro.common.widget;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.telrinex.libs.app.common.widget.AbstractCustomView;
import cn.telrinex.libs.metro.R;

public class StationGetOnView extends AbstractCustomView implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup rg;
    private RadioButton rb_End, rb_Mid, rb_Front;

    private Listener listener;

    public StationGetOnView(Context context, ViewGroup parent) {
        super(context, parent);
        init();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_station_get_on, parent, false);
        rg = (RadioGroup) view.findViewById(R.id.rg_StationGetOn);
        rb_End = (RadioButton) view.findViewById(R.id.rb_End);
        rb_Mid = (RadioButton) view.findViewById(R.id.rb_Mid);
        rb_Front = (RadioButton) view.findViewById(R.id.rb_Front);
        return view;
    }

    @Override
    protected void initData() {
        rg.setOnCheckedChangeListener(this);
    }

    /**
     * Only the three known ids are reported. Any other id, such as -1 from a cleared group, is
     * ignored. With no listener set, changes are dropped silently.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        if (listener != null) {
            if (checkedId == R.id.rb_End) {
                listener.onCheckGetOnPosition(GetOnPosition.END);
            } else if (checkedId == R.id.rb_Mid) {
                listener.onCheckGetOnPosition(GetOnPosition.MID);
            } else if (checkedId == R.id.rb_Front) {
                listener.onCheckGetOnPosition(GetOnPosition.FRONT);
            }
        }
    }

    /**
     * Disables each button, not the group. A disabled button can still be checked from code
     * through setChecked.
     */
    public void setCheckable(boolean flag) {
        rb_End.setEnabled(flag);
        rb_Mid.setEnabled(flag);
        rb_Front.setEnabled(flag);
    }

    /**
     * RadioGroup.check notifies the change listener when the selection actually changes. A
     * listener that is already set therefore also hears selections made from code.
     */
    public void setChecked(GetOnPosition position) {
        switch (position) {
            case FRONT:
                rg.check(R.id.rb_Front);
                break;
            case MID:
                rg.check(R.id.rb_Mid);
                break;
            case END:
                rg.check(R.id.rb_End);
                break;
            default:
                break;
        }
    }

    /**
     * Passing null stops further notifications.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onCheckGetOnPosition(GetOnPosition position);
    }

    public enum GetOnPosition {
        FRONT, MID, END
    }

}
