/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework), a share and sign-in service that is
 * not rebuilt: no WeChat, QQ or Weibo client or account can be reached here, so sign-in (showUser)
 * and sharing answer the listener, on the main thread, with an error saying so.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    private final PlatformDb mDb = new PlatformDb();
    private PlatformActionListener mListener;

    public abstract String getName();

    protected Context getContext() {
        return ShareSDK.sContext;
    }

    public PlatformDb getDb() {
        return mDb;
    }

    /**
     * Always false in this stub, as PlatformDb here never gets a user id; in ShareSDK it turns
     * true once the user has authorised the platform.
     */
    public boolean isAuthValid() {
        return mDb.getUserId() != null;
    }

    /**
     * Does nothing here, as nothing is stored; ShareSDK's removeAccount clears the stored
     * authorisation.
     */
    public void removeAccount(boolean removeCookie) {
    }

    /**
     * Ignored in this stub; ShareSDK uses it to turn single sign-on through the platform's client
     * off or on.
     */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /** Asks for the signed-in user's info; no account can be signed in here. */
    public void showUser(String account) {
        notifyError(ACTION_USER_INFOR, new Throwable(getName() + " client is not available"));
    }

    public void share(ShareParams params) {
        notifyError(ACTION_SHARE, new Throwable(getName() + " client is not available"));
    }

    protected final void notifyError(final int action, final Throwable t) {
        post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onError(Platform.this, action, t);
                }
            }
        });
    }

    protected final void notifyComplete(final int action) {
        post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onComplete(Platform.this, action, new HashMap<String, Object>());
                }
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    @Override
    public String toString() {
        return getName();
    }

    /** What is shared: text, title, links and image, by ShareSDK's key names. */
    public static class ShareParams {

        private final HashMap<String, Object> params;

        public ShareParams() {
            this(new HashMap<String, Object>());
        }

        public ShareParams(HashMap<String, Object> params) {
            this.params = new HashMap<>(params);
        }

        private String get(String key) {
            Object value = params.get(key);
            return value == null ? null : String.valueOf(value);
        }

        public String getText() {
            return get("text");
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public String getTitle() {
            return get("title");
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public String getUrl() {
            return get("url");
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setSiteUrl(String siteUrl) {
            params.put("siteUrl", siteUrl);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public String getAddress() {
            return get("address");
        }
    }
}
