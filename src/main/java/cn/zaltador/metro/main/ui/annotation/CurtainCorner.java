/*
 * Source-only IntDef of int codes zero to five: none, all, top, bottom, left or right corners.
 * Lint flags any other value.
 */
package cn.zaltador.metro.main.ui.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({CurtainCorner.NONE, CurtainCorner.ALL, CurtainCorner.TOP, CurtainCorner.BOTTOM, CurtainCorner.LEFT, CurtainCorner.RIGHT})
@Retention(RetentionPolicy.SOURCE)
public @interface CurtainCorner {
    int NONE = 0;
    int ALL = 1;
    int TOP = 2;
    int BOTTOM = 3;
    int LEFT = 4;
    int RIGHT = 5;

}
