/*
 * Runs feedback only once READ_PHONE_STATE is held, requesting it otherwise and routing the answer
 * to the activity's annotated handlers. feedbackWithPermissionCheck starts the flow, and
 * onRequestPermissionsResult, forwarded from the activity, completes it. Both use request code 1
 * and the same one-element permission array.
 */
package cn.zaltador.metro.main.ui.feedback;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class FeedbackActivityPermissionsDispatcher {
  private static final int REQUEST_FEEDBACK = 1;

  private static final String[] PERMISSION_FEEDBACK = new String[] {"android.permission.READ_PHONE_STATE"};

  private FeedbackActivityPermissionsDispatcher() {
  }

  static void feedbackWithPermissionCheck(FeedbackActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_FEEDBACK)) {
      target.feedback();
    } else {
      // When a rationale is due, the request object goes to the activity, whose handler calls
      // proceed at once.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_FEEDBACK)) {
        target.feedbackShowRationale(new FeedbackActivityFeedbackPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_FEEDBACK, REQUEST_FEEDBACK);
      }
    }
  }

  static void onRequestPermissionsResult(FeedbackActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_FEEDBACK:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.feedback();
        } else {
          // A refusal after which the system no longer offers a rationale is treated as permanent;
          // otherwise the plain denial handler runs.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_FEEDBACK)) {
            target.feedbackNeverAskPermission();
          } else {
            target.feedbackDenied();
          }
        }
        break;
      // Results with any other request code are ignored.
      default:
        break;
    }
  }

  /**
   * Holds the activity weakly so a pending request does not keep it in memory; if the activity is
   * gone, proceed and cancel do nothing.
   */
  private static final class FeedbackActivityFeedbackPermissionRequest implements PermissionRequest {
    private final WeakReference<FeedbackActivity> weakTarget;

    private FeedbackActivityFeedbackPermissionRequest(FeedbackActivity target) {
      this.weakTarget = new WeakReference<FeedbackActivity>(target);
    }

    @Override
    public void proceed() {
      FeedbackActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_FEEDBACK, REQUEST_FEEDBACK);
    }

    @Override
    public void cancel() {
      FeedbackActivity target = weakTarget.get();
      if (target == null) return;
      target.feedbackDenied();
    }
  }
}
