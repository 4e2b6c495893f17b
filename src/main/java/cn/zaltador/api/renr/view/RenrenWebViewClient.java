/*
 * Forwards WebView events to the owning dialog's listener and drives the dialog's progress
 * indicator and lifetime. onPageStart returning true stops the load and closes the dialog.
 * shouldOverrideUrlLoading maps the integer from onPageBegin to a loading decision. Page errors
 * are reported and then close the dialog. SSL errors cancel the load without notifying the
 * listener.
 */
package cn.zaltador.api.renr.view;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class RenrenWebViewClient extends WebViewClient {
	/**
	 * Fields of the dialog are read directly, so its progress must be created before the first
	 * page callback.
	 */
	final RenrenDialog dialog;

	RenrenWebViewClient(RenrenDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		dialog.mListener.onPageFinished(url);
		dialog.progress.hide();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// A true result means the listener has taken the URL, so the page is never shown.
		// Otherwise the progress indicator is shown until onPageFinished.
		if (dialog.mListener.onPageStart(url)) {
			view.stopLoading();
			dialog.dismiss();
		} else {
			super.onPageStarted(view, url, favicon);
			dialog.progress.show();
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		dialog.mListener.onReceivedError(errorCode, description, failingUrl);
		dialog.progress.hide();
		dialog.dismiss();
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		super.onReceivedSslError(view, handler, error);
		// Any certificate error stops the load; the listener is not told.
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean bRtn = false;
		// For example, a return of 1 makes this method return true, so the WebView does not load
		// the URL and the dialog closes.
		switch (dialog.mListener.onPageBegin(url)) {
		// the listener handled the page
		case 1:
			bRtn = true;
			dialog.dismiss();
			break;
		// the listener did not handle the page
		case 2:
			bRtn = false;
			break;
		// Any other value leaves the decision to WebViewClient's default.
		default:
			bRtn = super.shouldOverrideUrlLoading(view, url);
		}
		return bRtn;
	}
}
