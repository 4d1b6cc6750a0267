/*
 * Shows the user's header, settings and account menu, and sends each tapped row to a screen, a
 * dialog or a background job. initViews reads the Taobao binding state, registers on EventBus and
 * draws the header once. After that, onMessage redraws the header on login and logout events, and
 * onResume refreshes gender, saving text and cache size. Cache measuring and clearing run on new
 * threads and post their view updates through the shared handler. Sharing fetches title,
 * description and link from the server first, then opens a share board; a successful share reports
 * a platform code back.
 */
package cn.obvitia.qmsq.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obvitia.qmsq.App;
import cn.obvitia.qmsq.R;
import cn.obvitia.qmsq.bean.Event;
import cn.obvitia.qmsq.bean.UserBean;
import cn.obvitia.qmsq.http.Http;
import cn.obvitia.qmsq.http.HttpListener;
import cn.obvitia.qmsq.tools.LogUtil;
import cn.obvitia.qmsq.ui.mine.MineGetTicketAc;
import cn.obvitia.qmsq.ui.mine.MineInfoAc;
import cn.obvitia.qmsq.ui.mine.MinePointShopAc;
import cn.obvitia.qmsq.ui.mine.MinePushSetting;
import cn.obvitia.qmsq.ui.mine.MineSignAc;
import cn.obvitia.qmsq.ui.mine.MineTicketAndCollectAc;
import cn.obvitia.qmsq.ui.mine.MineTicketGuideAc;
import cn.obvitia.qmsq.ui.mine.MineViewedAc;
import cn.obvitia.qmsq.ui.taoke.TaoBaoPageActivity;
import cn.obvitia.qmsq.util.Constant;
import cn.obvitia.qmsq.util.FileSizeUtil;
import cn.obvitia.qmsq.util.Preference;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ContextUtil;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MineFragment extends BaseFragment {
    @BindView(R.id.tv_tb_auth) TextView tv_tb_auth;
    @BindView(R.id.iv_head) RoundedImageView iv_head;
    @BindView(R.id.tv_name) TextView tv_name;
    @BindView(R.id.tv_save_money) TextView tv_save_money;
    @BindView(R.id.tv_gender) TextView tv_gender;
    @BindView(R.id.tv_status) TextView tv_status;
    @BindView(R.id.tv_cachesize) TextView tv_cachesize;
    @BindView(R.id.tv_cachetitle) TextView tv_cachetitle;

    /**
     * Set in initViews; the auth row, its label and loginCallback all read it, so none of them may
     * run before initViews.
     */
    private AlibcLogin alibcLogin;
    /**
     * Created on the thread that creates the fragment; the worker threads below post to it so that
     * view updates run on that thread.
     */
    private Handler handler = new Handler();

    /**
     * A new fragment for each call, so a new host never gets one still tied to an old one.
     */
    public static MineFragment newInstance() {
        return new MineFragment();
    }

    /**
     * Shared by both logout and showLogin, so either result refreshes the auth label the same way.
     */
    private AlibcLoginCallback loginCallback = new AlibcLoginCallback() {
        @Override
        public void onSuccess(int loginResult) {
            // Re-reads isLogin instead of trusting the direction of the action, so the label
            // matches the real state after a bind or an unbind.
            tv_tb_auth.setText(alibcLogin.isLogin() ? "解除绑定" : "淘宝授权");
        }

        @Override
        public void onFailure(int code, String msg) {

        }
    };

    @Override
    public int getLayout() {
        return R.layout.layout_mine;
    }

    @Override
    public void initViews(View parent) {
        // The Taobao binding shown here is kept apart from the app login checked through
        // App.isLogin.
        alibcLogin = AlibcLogin.getInstance();
        tv_tb_auth.setText(alibcLogin.isLogin() ? "解除绑定" : "淘宝授权");
        // Paired with the unregister in onDestroyView; registering twice without that would make
        // EventBus throw.
        EventBus.getDefault().register(this);
        // Called directly, not posted, so the header matches the current login state as soon as
        // the views exist.
        onMessage(Event.EVT_LOGIN);
    }

    /**
     * POSTING runs the handler on the poster's thread, and it touches views, so it works only for
     * events posted from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessage(Event event) {
        // A stored gender of 1 (also the default when nothing is stored) picks the male avatar,
        // and any other value the female one.
        int gender = Preference.get(mActivity, "tag_gender", 1);
        int defaultHead;
        if (gender==1) defaultHead = R.drawable.ic_default_male_normal;
        else defaultHead = R.drawable.ic_default_female_normal;
        // Other events compute the default avatar but change nothing.
        if (event == Event.EVT_LOGIN || event == Event.EVT_LOGINOUT) {
            if (App.isLogin()) {
                UserBean bean = App.bean;
                String name = bean.name;
                // An empty or null name falls back to the phone number.
                tv_name.setText(TextUtils.isEmpty(name) ? bean.phone : name);
                tv_save_money.setVisibility(View.VISIBLE);
                tv_save_money.setText("已为您节省"+bean.save_money+"元");
                // The gender avatar stays on screen while the remote avatar loads.
                Picasso.with(mActivity)
                        .load(bean.avatar)
                        .placeholder(defaultHead) // 占位图
                        .into(iv_head);
                tv_status.setText("退出登录");
            } else {
                tv_name.setText("登录查看更多优惠");
                tv_save_money.setVisibility(View.GONE);
                iv_head.setImageResource(defaultHead);
                tv_status.setText("快速登录");
            }
        }
    }

    /**
     * Runs on every return to the fragment, so changes made on other screens show without an
     * event.
     */
    @Override
    public void onResume() {
        super.onResume();
        int gender = Preference.get(mActivity, "tag_gender", 1);
        tv_gender.setText(gender == 1 ? "男" : "女");
        if (App.isLogin()) {
            UserBean bean = App.bean;
            // Only the text is updated here; whether the line is visible is left to onMessage.
            tv_save_money.setText("已为您节省"+bean.save_money+"元");
        }
        updateCache();
    }

    /**
     * Measuring walks the cache folder off the UI thread, then hands the result back through the
     * handler, because views may only be touched there.
     */
    private void updateCache() {
        new Thread(new Runnable(){
            @Override
            public void run() {
                final long fileSize = FileSizeUtil.getAutoFileOrFilesSize(Constant.CACHE_FOLDER);
                handler.post(new Runnable(){
                    @Override
                    public void run() {
                        // A size of 199 leaves the label empty, while 200 or more is shown
                        // formatted.
                        if(fileSize>=200){
                            String cacheTxt = FileSizeUtil.FormetFileSize(fileSize);
                            tv_cachesize.setText(cacheTxt);
                        }else{
                            tv_cachesize.setText("");
                        }
                    }
                });
            }
        }).start();
    }

    @OnClick({R.id.ll_mine_info, R.id.ll_mine_collect, R.id.ll_mine_ticket, R.id.ll_mine_viewd, R.id.ll_mine_sign, R.id.ll_mine_point_shop})
    public void onItem(View v) {
        // Every one of these rows needs a logged-in user, so the login check comes before the id
        // is read.
        if (!App.isLogin()) {
            go2Login();
        } else {
            switch (v.getId()) {
                case R.id.ll_mine_info:
                    changeView(MineInfoAc.class);
                    break;
                case R.id.ll_mine_ticket:
                   changeView(MineGetTicketAc.class);
                    break;
                case R.id.ll_mine_collect:
                    changeView(MineTicketAndCollectAc.class);
                    break;
                case R.id.ll_mine_viewd:
                    changeView(MineViewedAc.class);
                    break;
                case R.id.ll_mine_sign:
                    changeView(MineSignAc.class);
                    break;
                case R.id.ll_mine_point_shop:
                    changeView(MinePointShopAc.class);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Unlike onItem there is no shared login check; only feedback and exit test the login state,
     * each in its own case.
     */
    @OnClick({R.id.rl_menu_share, R.id.rl_menu_push, R.id.rl_menu_clean, R.id.rl_menu_feedback, R.id.rl_menu_auth, R.id.rl_menu_exit, R.id.ll_mine_order, R.id.ll_mine_ticket_guide, R.id.rl_menu_comment})
    public void onMenu(View v) {
        switch (v.getId()) {
            case R.id.ll_mine_order:
                Bundle bundle = new Bundle();
                // The target activity reads the page key to open its order page.
                bundle.putInt("page", TaoBaoPageActivity.PAGE_ORDER);
                changeView(TaoBaoPageActivity.class, bundle);
                break;
            case R.id.ll_mine_ticket_guide:
                changeView(MineTicketGuideAc.class);
                break;
            case R.id.rl_menu_share:
                showShare();
                break;
            case R.id.rl_menu_push:
                changeView(MinePushSetting.class);
                break;
            case R.id.rl_menu_clean:
                clearCache();
                break;
            case R.id.rl_menu_comment:
                try {
                    // The market scheme with this app's package asks any installed store to open
                    // its listing.
                    Uri uri = Uri.parse("market://details?id=" + ContextUtil.getPackageName());
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                } catch (Exception e) {
                    Toast.makeText(mActivity, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_menu_feedback:
                // The support chat receives name, avatar and phone as client info, which exist
                // only for a logged-in user.
                if (App.isLogin()) {
                    UserBean userBean = App.bean;
                    HashMap<String, String> clientInfo = new HashMap<String, String>();
                    clientInfo.put("name", userBean.name);
                    clientInfo.put("avatar", userBean.avatar);
                    clientInfo.put("tel", userBean.phone);
                    Intent intent = new MQIntentBuilder(mActivity).setClientInfo(clientInfo).build();
                    startActivity(intent);
                } else {
                    go2Login();
                }
                break;
            case R.id.rl_menu_auth:
                // Bound: confirm before unbinding. Not bound: open the Taobao login straight away.
                if (alibcLogin.isLogin()) {
                    showTip("是否确定解除淘宝授权？", new OnDialogListener() {
                        @Override
                        public void onConfirm() {
                            alibcLogin.logout(loginCallback);
                        }
                    });
                }
                else alibcLogin.showLogin(loginCallback);
                break;
            case R.id.rl_menu_exit:
                if (App.isLogin()) {
                    showTip("确定退出登录吗？", new OnDialogListener() {
                        @Override
                        public void onConfirm() {
                            // The token is cleared both in memory and in stored preferences, so
                            // the logout survives a restart.
                            App.TOKEN = "";
                            Preference.save(mActivity, "tag_token", "");
                            App.setBean(mActivity, null);
                            // Called directly, so the header turns to the logged-out look at once.
                            onMessage(Event.EVT_LOGINOUT);
                        }
                    });
                } else {
                    go2Login();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops events from reaching a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
    }

    private void go2Login() {
        Intent intent = new Intent(mActivity, LoginActivity.class);
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_origin);
    }

    /**
     * The loading state is shown until the server answers.
     */
    private void showShare() {

        showLoading();
        Http.get("https://www.app.example/share", null, new HttpListener() {
            @Override
            public void onReturn(int code, String message, String data) throws Exception {
                // Hidden before the code is checked, so it also goes away when the reply is not
                // 200.
                hideLoading();
                if (code == 200) {
                    // The reply must carry title, description and link; getString throws when any
                    // of them is missing.
                    JSONObject obj = new JSONObject(data);
                    // Five platforms plus one custom copy-link button; that button reports a null
                    // platform to ShareClickListener.
                    new ShareAction(mActivity).setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA, SHARE_MEDIA.QZONE)
                            .setShareboardclickCallback(new ShareClickListener(obj.getString("title"), obj.getString("description"), obj.getString("link")))
                            .addButton("umeng_share_link", "umeng_share_link_plat", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                            .open();
                }
            }
        });
    }

    /**
     * Reports which platform was shared to; the response code is only logged.
     */
    private void shareCoin(int type) {
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        Http.post("https://www.app.example/user/share", map, new HttpListener() {
            @Override
            public void onReturn(int code, String message, String data) throws Exception {
                LogUtil.e("==code = "+code);
            }
        });
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtil.e("=onStart=>" + share_media);
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtil.e("=onResult=>" + share_media);
            Toast.makeText(mActivity, "分享成功", Toast.LENGTH_LONG).show();
            // QQ and Qzone send 1, Sina sends 2, WeChat and Moments send 3; any other platform
            // sends nothing, though the toast still shows.
            if(share_media ==SHARE_MEDIA.QQ || share_media==SHARE_MEDIA.QZONE){
                shareCoin(1);
            } else if (share_media==SHARE_MEDIA.SINA){
                shareCoin(2);
            } else if(share_media==SHARE_MEDIA.WEIXIN || share_media==SHARE_MEDIA.WEIXIN_CIRCLE){
                shareCoin(3);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LogUtil.e("=onError=>" + share_media);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LogUtil.e("=onCancel=>" + share_media);
        }
    };

    /**
     * Holds one server reply's title, description and link, and turns a tap on the share board
     * into a copy or a platform share.
     */
    private class ShareClickListener implements ShareBoardlistener {

        private String title = "";
        private String des = "";
        private String url = "";

        public ShareClickListener(String title, String des, String url) {
            LogUtil.e("==>title= " + title);
            LogUtil.e("==>des= " + des);
            LogUtil.e("==>url= " + url);
            this.title = title;
            this.des = des;
            this.url = url;
        }

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            if (!url.startsWith("http"))
                url = "http://" + url;
            // Only the custom copy-link button arrives without a platform.
            if (share_media == null) {//复制链接
                android.content.ClipboardManager cm = (android.content.ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The title is used as the clip label and the link as the copied text.
                ClipData mClipData = ClipData.newPlainText(title, url);
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                Toast.makeText(mActivity, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();
                return;
            }
            UMImage thumb = new UMImage(mActivity, R.drawable.ic_logo);
            UMWeb web = new UMWeb(url);
            web.setTitle(title);//标题
            web.setThumb(thumb);  //缩略图
            web.setDescription(des);//描述
            // Success, failure and cancel all go to shareListener, which reports the platform code
            // on success.
            new ShareAction(mActivity).setPlatform(share_media).withMedia(web).setCallback(shareListener).share();
        }
    }

    /**
     * The title shows progress until the delete has finished and its result is back on the UI
     * thread.
     */
    private void clearCache(){
        tv_cachetitle.setText("清理中...");
        new Thread(new Runnable(){
            @Override
            public void run() {
                // Deleting the folder can be slow, which is why it runs off the UI thread.
                FileSizeUtil.deleteDir(Constant.CACHE_FOLDER);
                handler.post(new Runnable(){
                    @Override
                    public void run() {
                        tv_cachetitle.setText("清理缓存");
                        // Measures again afterwards, so the size label shows what is actually left
                        // on disk rather than being assumed empty.
                        updateCache();
                    }
                });
            }
        }).start();
    }
}
