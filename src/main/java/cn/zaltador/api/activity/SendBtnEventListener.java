/*
 * Handles taps on the share button of UpdateStatusActivity. It copies the typed text into the
 * activity and checks its length with verifyInput. If the check passes, it hands the text to the
 * manager that matches CBSnsService.to; otherwise it shows a toast. It reads and writes the
 * activity's package-visible fields directly, so setupViews and onCreate must have filled them
 * before the first tap.
 */
package cn.zaltador.api.activity;

import android.view.View;
import android.widget.Toast;

import cn.zaltador.api.sns.CBSnsService;

class SendBtnEventListener implements View.OnClickListener {
    /**
     * Fixed type argument that is passed only to share2RenR.
     */
    private static final String TYPE = "6";

    final UpdateStatusActivity activity;
    String msg;

    SendBtnEventListener(UpdateStatusActivity activity_){
        activity = activity_;
        // Text of the toast shown when verifyInput rejects the input.
        msg = "输入的内容长度不符合要求。";
    }

    @Override
    public void onClick(View v) {
    	
    	// Disabling the button and re-enabling it 1000 ms later drops repeated taps within that
    	// second. The delayed re-enable is skipped if the button is no longer shown; onResume
    	// enables it again in that case.
    	activity.btnSend.setEnabled(false);
    	activity.btnSend.postDelayed(new Runnable() {
			public void run() {
				if(activity.btnSend != null && activity.btnSend.isShown()) {
                    activity.btnSend.setEnabled(true);
				} 
			}
		}, 1000);
    	
        // The text is copied into mStatus before verification because every share call below reads
        // mStatus, not the edit box.
        activity.mStatus = activity.eText.getText().toString();

        if (activity.verifyInput()) {
        	
        	switch (CBSnsService.to) {
			case SINA:
		        // The progress dialog appears only when the account is already authorized and the
		        // activity is not closing. The share call runs either way. The handler dismisses
		        // the dialog on UPDATE_FAIL, and on UPDATE_SUCCESS the activity finishes.
		        if (activity.mSinaManager.isAuth() && activity.isFinishing() == false) {
		        	activity.showProgressDialog();
		        }
				activity.mSinaManager.share2WeiboAndFollow(activity.mStatus, activity.mSharePic, activity.cbFollow.isChecked());
				break;

			case QWEIBO:
				if (activity.mQWeiboManager.isAuth() && activity.isFinishing() == false) {
		        	activity.showProgressDialog();
		        }
		        activity.mQWeiboManager.share2WeiboAndFollow(activity.mStatus, activity.cbFollow.isChecked());
		        break;
       
			case QZONE:
				if (activity.mQZoneManager.isAuth() && activity.isFinishing() == false) {
		        	activity.showProgressDialog();
		        }
		        // QZone posts the title, URL, summary and image read from the intent in
		        // setupViews, with the edited text as the comment.
		        activity.mQZoneManager.share2QZone(activity.mTitle, activity.mUrl, activity.mSummary, activity.mStatus, activity.mImage);
		        break;

			case RENR:
				if (activity.mRenRenManager.isAuth() && activity.isFinishing() == false) {
		        	activity.showProgressDialog();
		        }
		        activity.mRenRenManager.share2RenR(TYPE, activity.mStatus, activity.mUrl);
		        break;
		        
			// Any other target does nothing, so the tap only disables the button for a second.
			default:
				break;
        	}
        } else {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
    
   
}
