/*
 * Shows the current city's messages with pull-to-refresh and manual load-more in pages of 10, plus
 * an empty or no-network placeholder. Read state is one string, saved to a file keyed
 * "messageRead" plus the e-city, that holds ids each followed by "_". Tapping a message adds its
 * id, and each fetched page adds the ids of messages whose end date is before today. init attaches
 * the adapter and listeners and then starts a refresh, which resets mPage to 1 and calls
 * getMessage. Each successful page advances mPage.
 */
package cn.zaltador.metro.main.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zaltador.metro.main.R;
import cn.zaltador.metro.main.common.adapter.MessageAdapter;
import cn.zaltador.metro.main.ui.base.AppActivity;
import cn.telrinex.libs.app.common.SaveObjectUtils;
import cn.telrinex.libs.app.common.net.SimpleApiCallback;
import cn.telrinex.libs.app.ui.BaseP;
import cn.telrinex.libs.metro.MetroMapPrefs;
import cn.zaltador.metro.main.model.Message;
import cn.telrinex.libs.metro.bean.MessageListApiResult;
import cn.zaltador.metro.main.common.WebManager;
import cn.telrinex.libs.metro.model.MetroModel;
import cn.telrinex.libs.metro.ui.HtmlActivity;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_message_centre)
public class MessageCentreActivity extends AppActivity {
    /**
     * One model serves both the list fetch and the per-message statistics call.
     */
    private MetroModel<BaseP> metroModel;

    @ViewById
    ImageView backIv;
    @ViewById
    ImageView cleanIv;
    @ViewById
    RecyclerView rv;
    private MessageAdapter mAdapter;

    @ViewById
    ConstraintLayout topLayout;
    @ViewById
    SmartRefreshLayout refreshLayout;
    @ViewById
    ImageView iconIv;
    @ViewById
    LinearLayout emptyOrNoNetworkLayout;
    @ViewById
    TextView noteTv;
    @ViewById
    Button btn;

    /**
     * A 1-based page number. Refresh and the retry button reset it to 1, and only a successful
     * fetch advances it.
     */
    private int mPage = 1;

    /**
     * Keeps the last custom toast so showNewToast can cancel it before showing the next one, so a
     * second tap does not queue a second toast behind the first.
     */
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        metroModel = new MetroModel<>(activity, null);
        setTopPadding(topLayout);

        mAdapter = new MessageAdapter();
        rv.setAdapter(mAdapter);

        // Load-more then fires only when the user pulls up, not when the list is scrolled to its
        // end.
        refreshLayout.setEnableAutoLoadMore(false);
        setListener();
        refreshLayout.autoRefresh();
    }

    private void setListener() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        cleanIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activity, "clickv613");
                // The boolean from clean() picks the toast: true shows the success text with its
                // icon visible.
                if (mAdapter.clean()) {
                    showNewToast("已清理未读消息", true);
                } else {
                    showNewToast("没有要清理的消息", false);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Fetching page 1 again makes onSuccess clear the adapter before filling it.
                mPage = 1;
                getMessage();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // No reset here: mPage already points at the next page, since the last successful
                // fetch advanced it.
                getMessage();
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button on the placeholder starts the refresh animation, which runs the
                // refresh listener above and so refetches page 1.
                mPage = 1;
                refreshLayout.autoRefresh();
            }
        });

        mAdapter.setOnItemClickListener(new MessageAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(final Message message, int pos) {
                MobclickAgent.onEvent(activity, "clickv612");
                // The statistics result is not used; the item is marked read and opened whatever
                // the outcome.
                metroModel.messageStatistics(MetroMapPrefs.getECity(), message.getId(), new SimpleApiCallback<MessageListApiResult>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onFailure(String errCode, String msg) {
                        super.onFailure(errCode, msg);
                    }

                    @Override
                    public void onSuccess(MessageListApiResult result) {

                    }
                });
                String contains = (String) SaveObjectUtils.getObjectFromFile(activity, "messageRead" + MetroMapPrefs.getECity());
                if (null==contains){
                    contains = "";
                }
                // Putting "_" in front lets the check match whole ids only. With stored "12_5_",
                // searching "_5_" in "_12_5_" finds id 5, while id 2 gives "_2_", which is absent
                // even though "12_" ends in "2_".
                if (!("_" + contains).contains("_" + message.getId() + "_")) {
                    // Only a message not yet stored is updated in place and persisted, so repeated
                    // taps neither rewrite the file nor add duplicates.
                    message.setRead(true);
                    mAdapter.mList.set(pos, message);
                    mAdapter.notifyItemChanged(pos);
                    contains = contains + message.getId() + "_";
                    SaveObjectUtils.saveObjectToFile(activity, "messageRead" + MetroMapPrefs.getECity(), contains);
                }

                // A content type of 1 opens HtmlActivity with the Message serialized under its
                // simple class name. Otherwise a non-empty URL is opened, and with neither nothing
                // opens.
                if (message.getContent_type()==1){
                    Intent intent = new Intent(activity, HtmlActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(Message.class.getSimpleName(),message);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if (!TextUtils.isEmpty(message.getUrl())){
                    WebManager.openUrl(activity, "", message.getUrl());
                }
            }
        });
    }

    /**
     * Builds a centered toast from the custom layout. The icon is made visible only when success
     * is true; otherwise it keeps its layout default.
     */
    private void showNewToast(String ss, Boolean success) {
        if (toast != null) {
            //如果toast不为空，则退出当前Toast
            toast.cancel();
        }
        //获得Toast
        toast = Toast.makeText(MessageCentreActivity.this, ss, Toast.LENGTH_SHORT);
        //获得自定义布局
        View view = LayoutInflater.from(this).inflate(R.layout.layout_toast,null);
        TextView textView = (TextView) view.findViewById(R.id.contentTv);
        ImageView iv = (ImageView) view.findViewById(R.id.iv);
        if (success){
            iv.setVisibility(View.VISIBLE);
        }
        textView.setText(ss);
        //获得Toast对象，设置参数
        toast.setView(view);
        //居中显示
        toast.setGravity(Gravity.CENTER, 0, 0);
        //显示Toast
        toast.show();
    }

    /**
     * When offline, this closes whichever indicator is running, swaps the list for the no-network
     * placeholder with its retry button, and returns without a request. When online, it hides the
     * placeholder and requests page mPage, 10 items, for the current cities.
     */
    public void getMessage() {
        if (!NetworkUtils.isConnected()) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
            emptyOrNoNetworkLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            iconIv.setImageResource(R.drawable.img_no_network);
            noteTv.setText("网络不佳，请刷新试试吧");
            btn.setVisibility(View.VISIBLE);

            return;
        }
        emptyOrNoNetworkLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);

        metroModel.getMessageListNew(MetroMapPrefs.getECity(), MetroMapPrefs.getCCity(), mPage, 10, new SimpleApiCallback<MessageListApiResult>() {
            @Override
            public void onSuccess(MessageListApiResult result) {
                // Page 1 replaces the old data. An empty first page shows the empty placeholder
                // and returns before mPage++, so mPage stays 1.
                if (1 == mPage) {
                    mAdapter.cleanData();
                    if (result.getList().isEmpty()) {
                        emptyOrNoNetworkLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                        iconIv.setImageResource(R.drawable.img_msg_empty);
                        btn.setVisibility(View.GONE);
                        noteTv.setText("还没有收到" + MetroMapPrefs.getCCity() + "地铁相关消息");

                        return;
                    }
                }

                String hadSeenDisappear = (String) SaveObjectUtils.getObjectFromFile(activity, "messageRead" + MetroMapPrefs.getECity());
                if (null == hadSeenDisappear) {
                    hadSeenDisappear = "";
                }

                // Today's midnight is found by formatting now as yyyy-MM-dd and parsing it back. A
                // message ending the day before today parses below this value and its id is added
                // as read; one ending today equals it and is not added.
                long millis = TimeUtils.string2Millis(TimeUtils.millis2String(TimeUtils.getNowMills(), "yyyy-MM-dd"), "yyyy-MM-dd");
                for (int i = 0; i < result.getList().size(); i++) {
                    Message msg = result.getList().get(i);

                    if (TimeUtils.string2Millis(msg.getPublic_end_time(), "yyyy-MM-dd") < millis) {
                        hadSeenDisappear = hadSeenDisappear + msg.getId() + "_";
                    }
                }
                // The file is written only when the string has something in it; it holds the
                // earlier ids plus those just added.
                if (!hadSeenDisappear.isEmpty()) {
                    SaveObjectUtils.saveObjectToFile(activity, "messageRead" + MetroMapPrefs.getECity(), hadSeenDisappear);
                }

                // A page shorter than 10 is taken as the last one. Load-more is turned off, and an
                // extra Message with its id set to an empty string is added as a final row. For
                // example, a third page of 4 items sends 5 entries to the adapter.
                if (result.getList().isEmpty() || result.getList().size() < 10) {
                    refreshLayout.setEnableLoadMore(false);

                    List<Message> list = result.getList();
                    Message moreLayoutMessage = new Message();
                    moreLayoutMessage.setId("");
                    list.add(moreLayoutMessage);
                    mAdapter.setList(list);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                    mAdapter.setList(result.getList());
                }

                // The page advances only on success, so after a failure the next load-more asks
                // for the same page again.
                mPage++;
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                // Stops whichever indicator, refresh or load-more, started this fetch.
                super.onFinish();
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFailure(String errCode, String msg) {
                // A failure leaves the list and mPage as they were and only shows a toast.
                super.onFailure(errCode, msg);
                showToast("获取数据失败，请重试");
            }
        });
    }
}
