/*
 * Single-method contract for any object that supplies its own string.
 */
package cn.zaltador.metro.main.ui.contract;

public interface TextProvider {

    String provideText();
}
