/*
 * Source-only IntDef of item text alignment codes: center 0, left 1, right 2. Lint flags any other
 * int.
 */
package cn.zaltador.metro.main.ui.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({ItemTextAlign.CENTER,ItemTextAlign.LEFT,ItemTextAlign.RIGHT})
@Retention(RetentionPolicy.SOURCE)
public @interface ItemTextAlign {
    int CENTER = 0;
    int LEFT = 1;
    int RIGHT = 2;
}
