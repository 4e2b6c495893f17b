/*
 * Source-only IntDef of scroll states: idle 0, dragging 1, scrolling 2. It types the scroll-state
 * argument of the wheel listener.
 */
package cn.zaltador.metro.main.ui.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({ScrollState.IDLE, ScrollState.DRAGGING, ScrollState.SCROLLING})
@Retention(RetentionPolicy.SOURCE)
public @interface ScrollState {
    int IDLE = 0;
    int DRAGGING = 1;
    int SCROLLING = 2;
}
