/*
 * Acts as an invisible entry point for links: it reads the Uri the launching Intent carries,
 * starts the screen or action the link names, and then finishes itself. Plain http and https links
 * go to the browser. Links with the zhuazhua scheme are matched by host, and some hosts also read
 * a query parameter such as an id. Links with any other scheme, and a missing Uri, start nothing.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.app.AccountManager;
import com.rentadex.zhuazhua.app.AppDataRequest;
import com.rentadex.zhuazhua.utils.AppConfig;
import com.rentadex.zhuazhua.utils.AppUtils;
import com.rentadex.zhuazhua.utils.Navigator;
import com.rentadex.zhuazhua.wechat.ShareParams;
import com.rentadex.zhuazhua.wechat.ShareTask;
import com.rentadex.zhuazhua.wechat.WeChatShareClient;

public class LinkProxyActivity extends BaseActivity {
    public static final String KEY_ORDERID = "key_orderid";

    /**
     * Set once in onCreate and read only by handleLink, so handleLink must never run before it is
     * set.
     */
    private Uri uri = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        uri = getIntent().getData();
        if (uri != null)
            handleLink();
        // Runs whether or not a link was handled, so this activity never stays on screen.
        finish();
    }

    private void handleLink() {
        String fullUri = uri.toString();
        String scheme = uri.getScheme();
        // Checked before the scheme, so any http or https address goes to the browser even if it
        // looks like an app route.
        if (URLUtil.isNetworkUrl(fullUri)) {
            Navigator.openBrowser(this, fullUri);
        } else if ("zhuazhua".equals(scheme)) {
            String host = uri.getHost();
            if ("nearby".equals(host)) {
                Navigator.openHomeTab(this, 0);
            } else if ("dogwalk".equals(host)) {
                Navigator.openDogWalk(this);
            } else if ("discover".equals(host)) {
            } else if ("storydetail".equals(host)) {
                // With no storyid, or an empty one, the link is dropped and no detail page opens.
                String storyId = uri.getQueryParameter("storyid");
                if (!TextUtils.isEmpty(storyId)) {
                    Navigator.openStoryDetail(this, storyId);
                }
            } else if ("share".equals(host)) {
                // zhuazhua://share?webpageUrl=..&title=..&description=..&imageUrl=..&toTimeline=1
                // sends the page to WeChat (a chat, or the timeline).
                ShareParams params = new ShareParams();
                params.webpageUrl = uri.getQueryParameter("webpageUrl");
                params.title = uri.getQueryParameter("title");
                params.description = uri.getQueryParameter("description");
                params.imageUrl = uri.getQueryParameter("imageUrl");
                // The thumbnail is always the launcher icon; imageUrl is passed through
                // separately.
                params.thumbResId = R.drawable.ic_launcher;
                // Only the exact value "1" posts to the timeline; "true", "0" or a missing
                // parameter send to a chat.
                params.toTimeline = "1".equals(uri.getQueryParameter("toTimeline"));
                // Uses the application context, which stays valid after this activity finishes at
                // the end of onCreate.
                AppDataRequest.execute(new ShareTask(new WeChatShareClient(getApplicationContext()), params));
            } else if ("storypost".equals(host)) {
                // Unlike storyid and userid, subjectid is not checked, so a null or empty topic is
                // passed on as it is.
                String topic = uri.getQueryParameter("subjectid");
                Navigator.openStoryPost(this, topic);
            } else if ("msglist".equals(host)) {
            } else if ("msglike".equals(host)) {
                Navigator.openLikeMessages(this);
            } else if ("msgcomment".equals(host)) {
                Navigator.openCommentMessages(this);
            } else if ("msgsys".equals(host)) {
                Navigator.openSystemMessages(this);
            } else if ("userprofile".equals(host)) {
                String userId = uri.getQueryParameter("userid");
                if (!TextUtils.isEmpty(userId)) {
                    Navigator.openUserProfile(this, userId);
                }
            } else if ("petprofile".equals(host)) {
            } else if ("login".equals(host)) {
            } else if ("recommend".equals(host)) {
            } else if ("privatepolicy".equals(host)) {
                Navigator.openBrowser(this, AppConfig.getProtocolUrl());
            } else if ("appupdate".equals(host)) {
                Navigator.checkAppUpdate(this);
            } else if ("topiclist".equals(host)) {
            } else if ("subjectlist".equals(host)) {
                Navigator.openSubjectList(this);
            } else if ("createOrder".equals(host)) {
                Navigator.openActivityClass(this, CreateOrderActivity.class);
            } else if ("storeAchievement".equals(host)) {
                Navigator.openActivityClass(this, StoreActivity.class);
            } else if ("staffAchievement".equals(host)) {
                Navigator.openActivityClass(this, StaffActivity.class);
            } else if ("customerManage".equals(host)) {
                Navigator.openActivityClass(this, CustomerManagerActivity.class);
            } else if ("scheduleManage".equals(host)) {
                Navigator.openActivityClass(this, CapacityActivity.class);
            }else if ("logout".equals(host)) {
                // Signs out, closes every activity in the app stack, and then opens the login
                // screen as a fresh start.
                AccountManager.getInstance().logout();
                AppUtils.ActivityStack.finishAll();
                startActivity(new Intent(this,LoginActivity.class));
                finish();
            }
        }
    }

}
