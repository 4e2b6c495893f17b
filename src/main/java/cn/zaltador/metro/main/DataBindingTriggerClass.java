/*
 * An empty class with no members, so nothing in it runs or holds state.
 */
package cn.zaltador.metro.main;

public class DataBindingTriggerClass {
}
