/*
 * Stand-in for ShareSDK's ShortMessage platform (cn.sharesdk.system.text): hands the text and the
 * recipient address on to the phone's own SMS composer.
 */
package cn.sharesdk.system.text;

import android.content.Intent;
import android.net.Uri;

import cn.sharesdk.framework.Platform;

public class ShortMessage extends Platform {

    public static final String NAME = "ShortMessage";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void share(ShareParams params) {
        String address = params.getAddress() != null ? params.getAddress() : "";
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + address));
        intent.putExtra("sms_body", params.getText());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
            notifyComplete(ACTION_SHARE);
        } catch (RuntimeException e) {
            notifyError(ACTION_SHARE, e);
        }
    }
}
