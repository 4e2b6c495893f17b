/*
 * Callbacks that each receive the WheelView they concern, plus a selected position, a scroll
 * offset, a ScrollState value, or a loop-finished notice.
 */
package cn.zaltador.metro.main.ui.contract;

import cn.zaltador.metro.main.ui.annotation.ScrollState;
import cn.zaltador.metro.main.ui.widget.WheelView;

public interface OnWheelChangedListener {

    void onWheelSelected(WheelView wheelView, int position);


    void onWheelScrolled(WheelView wheelView, int offset);

    void onWheelScrollStateChanged(WheelView wheelView, @ScrollState int scrollState);

    void onWheelLoopFinished(WheelView wheelView);
}
