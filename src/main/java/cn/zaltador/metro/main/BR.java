/*
 * Integer ids for the bindable names used in data binding layouts: _all is 0 and the others run
 * from 1 to 8.
 */
package cn.zaltador.metro.main;

public class BR {
    public static final int _all = 0;
    public static final int hideArrow = 1;
    public static final int icon = 2;
    public static final int info = 3;
    public static final int listener = 4;
    public static final int note = 5;
    public static final int position = 6;
    public static final int text = 7;
    public static final int vm = 8;
}
