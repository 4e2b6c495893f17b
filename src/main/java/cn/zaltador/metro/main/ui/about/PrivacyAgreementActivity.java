/*
 * Shows a menu of privacy documents and opens the chosen one in the app's web view. Three rows ask
 * the server through AppModule for the current document URLs and open one of them; a fourth row
 * starts PersonalAdsActivity_ directly. The @ViewById fields and the click routing are filled in
 * by the PrivacyAgreementActivity_ subclass, which calls init() once the views are bound.
 */
package cn.zaltador.metro.main.ui.about;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.widget.ImageView;

import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.bean.PrivacyAgreement;
import cn.zaltador.metro.main.module.AppModule;
import cn.zaltador.metro.main.ui.base.AppActivity;
import cn.telrinex.libs.app.common.net.MyAsyncHttpClient;
import cn.telrinex.libs.app.common.net.SimpleApiCallback;
import cn.telrinex.libs.app.ui.BaseP;
import cn.zaltador.metro.main.common.WebManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_privacy_agreement_java)
public class PrivacyAgreementActivity extends AppActivity {
    static {
        // Turns on process-wide compat support for vector drawables referenced from resources, set
        // once when this class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    /**
     * Created in onCreate with this activity and a null second argument. Clicks use it, and the
     * subclass wires them only after this onCreate returns, so it is set by then.
     */
    private AppModule<BaseP> appModule;
    @ViewById
    ImageView backIv;
    @ViewById
    ConstraintLayout topLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appModule = new AppModule<>(activity,null);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending HTTP requests held for this activity, such as a getPrivacyAgreement call
        // still in flight when the screen closes.
        MyAsyncHttpClient.cancelRequests(activity, true);
    }
    @Override
    protected void init() {
        initToolbar();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // setTopPadding comes from the base class. topLayout and backIv must already be bound,
        // which holds because init() is called from onViewChanged.
        setTopPadding(topLayout);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * One handler serves four ids, and the id picks the position passed to go2PrivacyAgreement.
     * For example, tv_UserAgreement gives 1, which opens the user agreement URL, and
     * permissionToIllustrateTv gives 2.
     */
    @Click({R.id.tv_UserAgreement,R.id.tv_PrivacyPolicy,R.id.permissionToIllustrateTv,R.id.personalAds})
    void viewClick(View view){
        switch (view.getId()){
            case R.id.tv_PrivacyPolicy:
                go2PrivacyAgreement(0);
                break;
            case R.id.tv_UserAgreement:
                go2PrivacyAgreement(1);
                break;
            case R.id.permissionToIllustrateTv:
                go2PrivacyAgreement(2);
                break;
            case R.id.personalAds:
                startActivity(new Intent(PrivacyAgreementActivity.this,PersonalAdsActivity_.class));
                break;
        }
    }

    private void permissionToIllustrate(){
        WebManager.openUrl(activity,null,"https://privacy.example/privacy/permissioninformation.html?type=str&appname=%E5%AE%89%E5%8D%93%E5%9C%B0%E9%93%81&version=1.6");
    }

    // position: 0 privacy policy, 1 user agreement, otherwise permission information
    private void go2PrivacyAgreement(final int position){
        // Connectivity is checked first, so an offline tap only shows the toast. The URL is read
        // from each fresh server reply, so every tap costs one request.
        if(NetworkUtils.isConnected()){
            appModule.getPrivacyAgreement(new SimpleApiCallback<PrivacyAgreement>() {
                @Override
                public void onSuccess(PrivacyAgreement privacyAgreement) {
                    // A reply whose data is null opens nothing and shows no message.
                    if(privacyAgreement.getData()!=null){
                        if(position==0){
                            WebManager.openUrl(activity,null,privacyAgreement.getData().getPrivacy_policy_url());
                        }else if(position==1){
                            WebManager.openUrl(activity,null,privacyAgreement.getData().getUser_agent_url());
                        }else{
                            WebManager.openUrl(activity,null,privacyAgreement.getData().getPermission_information_url());
                        }
                    }
                }

                // API-level and transport failures both show the same long toast as the offline
                // branch.
                @Override
                public boolean onApiFailure(String code, String message) {
                    ToastUtils.showLong("网络连接异常");
                    return true;
                }

                @Override
                public void onFailure(String code, String message) {
                    ToastUtils.showLong("网络连接异常");
                }
            });
        }else{
            ToastUtils.showLong("网络连接异常");
        }
    }
}
