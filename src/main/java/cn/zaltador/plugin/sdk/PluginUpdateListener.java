/*
 * Callback for plugin update checks, with the two status codes it receives.
 */
package cn.zaltador.plugin.sdk;

public interface PluginUpdateListener {
	public final static int STATUS_NEED_UPDATE = 1;
	public final static int STATUS_NO_NEED_UPDATE = 2;

	public void onUpdateCompleted(int status);
}
