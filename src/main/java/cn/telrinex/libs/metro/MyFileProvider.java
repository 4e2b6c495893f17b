/*
 * FileProvider subclass that adds no behaviour of its own.
 */
package cn.telrinex.libs.metro;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
