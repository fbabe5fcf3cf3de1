/*
 * Stand-in for ShareSDK's OnekeyShare share page (cn.sharesdk.onekeyshare), in the app's own
 * customised form with a Builder, extra entries ("customer logos") and the elite entry. Shown
 * without a fixed platform it opens a page listing the share platforms, the extra entries and,
 * for admins, the elite entry; with a fixed platform it shares to it at once. Sharing goes through
 * the ShareSDK stand-in, where no platform client can be reached.
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.renlavan.share.EliteOnClickListenter;
import com.renlavan.share.TWFakeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OnekeyShare extends TWFakeActivity {

    private static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME};
    private static final String[] PLATFORM_LABELS = {"微信", "朋友圈", "QQ", "QQ空间", "新浪微博"};

    private final HashMap<String, Object> shareParamsMap = new HashMap<>();
    private final List<CustomerLogo> customerLogos = new ArrayList<>();
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;
    private String platform;
    private boolean canElite;
    private boolean elited;
    private EliteOnClickListenter eliteOnClickListenter;

    private static class CustomerLogo {
        final Bitmap logo;
        final String label;
        final View.OnClickListener listener;

        CustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
            this.logo = logo;
            this.label = label;
            this.listener = listener;
        }
    }

    public HashMap<String, Object> getShareParamsMap() {
        return shareParamsMap;
    }

    public void setTitle(String title) {
        shareParamsMap.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        shareParamsMap.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        shareParamsMap.put("text", text);
    }

    public void setImagePath(String imagePath) {
        shareParamsMap.put("imagePath", imagePath);
    }

    public void setImageUrl(String imageUrl) {
        shareParamsMap.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        shareParamsMap.put("url", url);
    }

    public void setSite(String site) {
        shareParamsMap.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        shareParamsMap.put("siteUrl", siteUrl);
    }

    public void setAddress(String address) {
        shareParamsMap.put("address", address);
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    /**
     * The disabled logo is dropped and only the enabled one is drawn in this stub, while
     * ShareSDK's share page takes both for an entry.
     */
    public void setCustomerLogo(Bitmap enableLogo, Bitmap disableLogo, String label, View.OnClickListener listener) {
        customerLogos.add(new CustomerLogo(enableLogo, label, listener));
    }

    /**
     * Empty in this stub; in ShareSDK it makes authorisation skip single sign-on through the
     * platform's client.
     */
    public void disableSSOWhenAuthorize() {
    }

    /** Shares to the fixed platform at once, or opens the share page. */
    public void show(Context context) {
        if (platform != null) {
            share(platform);
        } else {
            show(context, null);
        }
    }

    private void share(String name) {
        Platform target = ShareSDK.getPlatform(name);
        if (target == null) {
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams(shareParamsMap);
        if (customizeCallback != null) {
            customizeCallback.onShare(target, params);
        }
        target.setPlatformActionListener(callback);
        target.share(params);
    }

    @Override
    public void onCreate() {
        Activity activity = getContext();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.BOTTOM);
        root.setBackgroundColor(0x80000000);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(4);
        grid.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < PLATFORMS.length; i++) {
            final String name = PLATFORMS[i];
            addEntry(grid, null, PLATFORM_LABELS[i], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(name);
                    finish();
                }
            });
        }
        for (final CustomerLogo logo : customerLogos) {
            addEntry(grid, logo.logo, logo.label, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    logo.listener.onClick(v);
                }
            });
        }
        if (canElite && eliteOnClickListenter != null) {
            eliteOnClickListenter.setListener(new EliteOnClickListenter.EliteAfterListener() {
                @Override
                public void needFinish() {
                    finish();
                }
            });
            addEntry(grid, null, elited ? "取消加精" : "加精", eliteOnClickListenter);
        }
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView cancel = newEntry(null, "取消");
        cancel.setBackgroundColor(Color.WHITE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(cancel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void addEntry(GridLayout grid, Bitmap logo, String label, View.OnClickListener listener) {
        TextView entry = newEntry(logo, label);
        entry.setOnClickListener(listener);
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels / 4;
        grid.addView(entry, lp);
    }

    private TextView newEntry(Bitmap logo, String label) {
        TextView entry = new TextView(getContext());
        entry.setText(label);
        entry.setTextColor(Color.DKGRAY);
        entry.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        entry.setPadding(pad, pad, pad, pad);
        if (logo != null) {
            entry.setCompoundDrawablesWithIntrinsicBounds(null,
                    new BitmapDrawable(getContext().getResources(), logo), null, null);
        }
        return entry;
    }

    /** Builds a OnekeyShare step by step. */
    public static class Builder {

        private final OnekeyShare oks = new OnekeyShare();

        public Builder setTitle(String title) {
            oks.setTitle(title);
            return this;
        }

        public Builder setText(String text) {
            oks.setText(text);
            return this;
        }

        public Builder setUrl(String url) {
            oks.setUrl(url);
            oks.setTitleUrl(url);
            oks.setSiteUrl(url);
            return this;
        }

        public Builder setImagePath(String imagePath) {
            oks.setImagePath(imagePath);
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            oks.setImageUrl(imageUrl);
            return this;
        }

        public Builder setPlatform(String platform) {
            oks.setPlatform(platform);
            return this;
        }

        public Builder setAddress(String address) {
            oks.setAddress(address);
            return this;
        }

        public Builder setCallback(PlatformActionListener callback) {
            oks.setCallback(callback);
            return this;
        }

        public Builder setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
            oks.setShareContentCustomizeCallback(callback);
            return this;
        }

        public Builder addCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
            oks.setCustomerLogo(logo, logo, label, listener);
            return this;
        }

        public Builder setCustomerLogo(Bitmap enableLogo, Bitmap disableLogo, String label,
                                       View.OnClickListener listener) {
            oks.setCustomerLogo(enableLogo, disableLogo, label, listener);
            return this;
        }

        public Builder setPostId(String postId) {
            oks.shareParamsMap.put("postId", postId);
            return this;
        }

        public Builder setPostBean(Object postBean) {
            oks.shareParamsMap.put("postBean", postBean);
            return this;
        }

        public Builder setCanDelete(boolean canDelete) {
            oks.shareParamsMap.put("canDelete", canDelete);
            return this;
        }

        public Builder setCanElite(boolean canElite) {
            oks.canElite = canElite;
            return this;
        }

        public Builder setElited(boolean elited) {
            oks.elited = elited;
            return this;
        }

        public Builder setEliteOnClickListenter(EliteOnClickListenter listener) {
            oks.eliteOnClickListenter = listener;
            return this;
        }

        public OnekeyShare build() {
            return oks;
        }
    }
}
