/*
 * Rotates text banners in one shared view: the first addBanner starts a background thread that
 * walks the list, posts each entry to comm.handler for display and sleeps PLAY_TIME between
 * entries, looping while flag is true. Clicking the text runs the entry's update check or URL
 * open, then removes it; removing the last entry clears flag and interrupts the thread. The cancel
 * button stops rotation, clears the list and drops the singleton, and the view tag records show or
 * hide state.
 */
package cn.zaltador.metro.banner;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import cn.zaltador.metro.R;
import cn.zaltador.metro.comm.Common;
import cn.zaltador.metro.update.UpdateManager;

import java.util.ArrayList;

public class BannerManager {

    public static final String TYPE_UPDATE = "update";
    public static final String TYPE_AD = "ad";

    public static final String BANNER_SHOW = "show";
    public static final String BANNER_HIDE = "hide";

    private BannerPlayer bannerPlayer;

    /**
     * Milliseconds, so each banner stays about ten seconds before the next is posted.
     */
    private final int PLAY_TIME = 10000; //播放间隔

    /**
     * Guarded by this manager's lock in addBanner, removeBanner and bannerAt; getBannerList hands
     * out the live list without locking.
     */
    ArrayList<BannerBean> bannerList = new ArrayList<>();

    /**
     * Volatile so stops made on the UI thread are seen by the player thread at its next loop
     * check.
     */
    public volatile boolean flag = true;

    View banner;
    Context context;
    Common comm;

    public static BannerManager instance;

    private BannerManager(View banner, Context context, Common comm) {
        this.banner = banner;
        this.context = context;
        this.comm = comm;
    }

    /**
     * Not synchronized; once an instance exists the arguments are ignored, so the first caller's
     * view, context and Common are kept until cancel clears instance.
     */
    public static BannerManager getInstance(View banner, Context context, Common comm) {
        if(instance == null) {
            instance = new BannerManager(banner, context, comm);
        }
        return instance;
    }

    /**
     * An interrupt during sleep throws InterruptedException, caught below, which ends the thread.
     */
    class BannerPlayer extends Thread {
        @Override
        public void run() {
            try {
                while(flag) {
                    for(int i = 0; i < bannerList.size(); i++) {
                        // size() is read without the lock, so bannerAt rechecks the bound; an
                        // entry removed mid-pass comes back null and is skipped without sleeping.
                        BannerBean bean = bannerAt(i);
                        if(bean != null) {
                            handleBanner(bean);
                            Thread.sleep(PLAY_TIME);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The view is made visible only when comm.mainForm.CurActID is 0, yet the tag is set to show
     * either way; the slide animation plays only when there is more than one entry to rotate.
     */
    final void handleBanner(final BannerBean bean) {
        comm.handler.post(new  Runnable(){
            @Override
            public void run() {
                if(comm.mainForm.CurActID == 0) {
                    banner.setVisibility(View.VISIBLE);
                    if(bannerList.size() > 1) {
                        Animation shx = AnimationUtils.loadAnimation(context, R.anim.show_hide_x);
                        banner.startAnimation(shx);
                    }
                }

                banner.setTag(BANNER_SHOW);

                View btn_show_ad_cancel  = banner.findViewById(R.id.btn_show_ad_cancel);
                // Listeners are replaced for every bean, so a click acts on whichever entry was
                // posted last.
                btn_show_ad_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // flag is cleared first and the thread is not interrupted, so it ends
                        // after its current sleep, up to ten seconds, when the emptied list and
                        // false flag end both loops.
                        flag = false;
                        synchronized (BannerManager.this) {
                            bannerList.clear();
                        }
                        instance = null;
                        banner.setTag(BANNER_HIDE);
                        Animation shx = AnimationUtils.loadAnimation(context, R.anim.show_hide_x2);
                        banner.startAnimation(shx);
                        banner.setVisibility(View.GONE);
                    }
                });

                TextView txt_ad = (TextView) banner.findViewById(R.id.txt_ad);
                txt_ad.setText(bean.getContent());
                txt_ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(TYPE_UPDATE.equals(bean.getType())) {
                            // When checkNetwork returns 4 the user is sent to wireless settings,
                            // and the early return keeps the entry in the list and the view shown.
                            if (  comm.checkNetwork() == 4) {
                                comm.showToast("请开启网络获取更新");
                                context.startActivity(new Intent(
                                        Settings.ACTION_WIRELESS_SETTINGS));
                                return;
                            } else {
                                UpdateManager um = new UpdateManager(context, comm, null, null);
                                um.checkUpdateInfo(false, true, true);
                            }
                        } else if(TYPE_AD.equals(bean.getType())) {
                            comm.openUrl(bean.getUrl());
                        }
                        removeBanner(bean);

                        Animation shx = AnimationUtils.loadAnimation(context, R.anim.show_hide_x2);
                        banner.startAnimation(shx);
                        banner.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * A player starts only when the list is empty: adding A starts a thread, adding B then just
     * appends. Duplicate beans are kept and shown twice per pass.
     */
    public synchronized void addBanner(BannerBean bb) {
        if(bannerList.size() == 0) {
            flag = true;
            bannerPlayer = new BannerPlayer();
            bannerPlayer.start();
        }
        bannerList.add(bb);
    }

    public ArrayList<BannerBean> getBannerList() {
        return bannerList;
    }

    private synchronized BannerBean bannerAt(int i) {
        return i < bannerList.size() ? bannerList.get(i) : null;
    }

    /**
     * ArrayList.remove drops the first equal entry; an absent bean changes nothing unless the list
     * is already empty, which still runs the stop path.
     */
    public synchronized void removeBanner(BannerBean bb) {
        bannerList.remove(bb);
        if(bannerList.size() == 0) {
            // The player is interrupted and stops. flag is never set back to true here.
            flag = false;
            if(bannerPlayer != null) {
                bannerPlayer.interrupt();
            }
            // Only the tag changes here; hiding the view itself is left to the click handlers.
            banner.setTag(BANNER_HIDE);
        }
    }
}
