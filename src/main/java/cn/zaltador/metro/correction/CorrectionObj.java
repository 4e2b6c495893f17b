/*
 * Is passed to the correction page as its JavaScript bridge, and when the page calls goSubmit it
 * shows a success toast and closes the activity.
 */
package cn.zaltador.metro.correction;

import cn.zaltador.metro.comm.Common;

class CorrectionObj {
    private CorrectionActivity cAct;
    private Common comm;

    public CorrectionObj(CorrectionActivity act, Common comm) {
        cAct = act;
        this.comm = comm;
    }

    @android.webkit.JavascriptInterface
    public void goSubmit() {
    	comm.showToast("提交成功，感谢你的反馈！");
        if (cAct != null) {
        	cAct.finish();
        }
    }
}
