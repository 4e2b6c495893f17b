/*
 * Runs ShareDialog's data download only once both external-storage permissions are held.
 * downloadDataWithPermissionCheck downloads at once when they are already granted. Otherwise it
 * parks a pending request in a static field and either hands that request to the dialog's
 * rationale UI or asks for the permissions under request code 1. The dialog must forward its
 * permission result to onRequestPermissionsResult, which grants the parked request, reports the
 * denial, and then clears it. Because the field is static, only one pending request exists across
 * all dialogs.
 */
package cn.telrinex.libs.metro.ui;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class ShareDialogPermissionsDispatcher {

	private static final int REQUEST_DOWNLOADDATA = 1;

	private static final String[] PERMISSION_DOWNLOADDATA = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

	/**
	 * Set on each check that lacks permission, so a newer check replaces an older pending request;
	 * it is read and cleared only by a result carrying REQUEST_DOWNLOADDATA.
	 */
	private static GrantableRequest PENDING_DOWNLOADDATA;
	
	private ShareDialogPermissionsDispatcher() {
	}

	static void onRequestPermissionsResult(ShareDialog target, int requestCode, int[] grantResults) {
		switch (requestCode) {
		case REQUEST_DOWNLOADDATA:
			if (PermissionUtils.verifyPermissions(grantResults)) {
				if (PENDING_DOWNLOADDATA != null) {
					PENDING_DOWNLOADDATA.grant();
				}
			} else {
				// After a denial, a false rationale flag routes to downloadAskPermission, and a
				// true flag routes to downloadDenied.
				if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_DOWNLOADDATA)) {
					target.downloadAskPermission();
				} else {
					target.downloadDenied();
				}
			}
			// Cleared after every result for this code, granted or not, so a stale request cannot
			// be granted by a later result.
			PENDING_DOWNLOADDATA = null;
			break;
		default:
			break;
		}
	}

	static void downloadDataWithPermissionCheck(ShareDialog target, int type) {
		if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_DOWNLOADDATA)) {
			target.downloadData(type);
		} else {
			PENDING_DOWNLOADDATA = new ShareDialogDownloadDataPermissionRequest(target, type);
			if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_DOWNLOADDATA)) {
				target.downloadShowRationale(PENDING_DOWNLOADDATA);
			} else {
				target.requestPermissions(PERMISSION_DOWNLOADDATA, REQUEST_DOWNLOADDATA);
			}
		}
	}

	/**
	 * Holds the dialog weakly so a pending request does not keep a closed dialog alive; each
	 * callback is a no-op once the dialog has been collected.
	 */
	private final static class ShareDialogDownloadDataPermissionRequest implements GrantableRequest {
		private final WeakReference<ShareDialog> weakTarget;
		private final int type;

		private ShareDialogDownloadDataPermissionRequest(ShareDialog target, int type) {
			this.weakTarget = new WeakReference<>(target);
			this.type = type;
		}

		/**
		 * Called from the rationale UI to go on and issue the real system request with the same
		 * code.
		 */
		@Override
		public void proceed() {
			ShareDialog target = weakTarget.get();
			if (target == null) {
				return;
			}
			target.requestPermissions(PERMISSION_DOWNLOADDATA, REQUEST_DOWNLOADDATA);
		}

		@Override
		public void cancel() {
			ShareDialog target = weakTarget.get();
			if (target == null) {
				return;
			}
			target.downloadDenied();
		}

		@Override
		public void grant() {
			ShareDialog target = weakTarget.get();
			if (target == null) {
				return;
			}
			target.downloadData(type);
		}
	}
}
