/*
 * Callback with two notifications that take no parameters: onSuccess and onClose.
 */
package cn.telrinex.libs.metro;

public interface OnAdListener {
    void onSuccess();

    void onClose();
}
