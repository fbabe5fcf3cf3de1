/*
 * Builds the encrypted request parameter for the payment API and exposes the merchant code. The
 * caller's XML body is signed with the MD5 certificate, wrapped with a Head element holding the
 * version and signature inside a Req root, then 3DES-encrypted as a whole.
 */
package com.renlavan.twbase.bean;

import android.util.Log;

import com.renlavan.common.utils.ips.DESC;
import com.renlavan.common.utils.ips.IPSmd5;

public class IpsApiUtils {

    private static final String TAG = IpsApiUtils.class.getSimpleName();

    private static String merCode = "YOUR_MER_CODE";//商户号（ 会员编号 mer_code）
    private static String md5Certificate = "YOUR_MD5_CERTIFICATE";//ＭＤ５的证书

    /**
     * 通过商家提供的ＭＤ５证书md5Certificate，生成对此请求的签名，并返回3DES加密后的密文
     */
    public static String getArg3DesXmlPara(String body) {
        // Reading body.length() here means a null body throws before anything is signed.
        Log.d(TAG, "getArg3DesXmlPara() called with: " + "body长度 = [" + body.length() + "]");
        // The signature covers the body only, so the head that carries it is not part of the
        // signed text.
        String sign = IPSmd5.createSignature(body, md5Certificate);
        String head = "<Head><version>V1.0.0</version>" +
                "<sign>" + sign + "</sign>" +
                "</Head>";
        String argXmlPara = "<?xml version='1.0' encoding='utf-8'?>" +
                "<Req>" +
                head +
                body +
                "</Req>";
        Log.d(TAG, "getArg3DesXmlPara: 请求明文argXmlPara长度：" + argXmlPara.length());
        String key = "YOUR_3DES_KEY";//加密秘钥
        String iv = "YOUR_IV";//加密向量

        // The complete document, declaration and head included, is what gets encrypted.
        String arg3DesXmlPara = DESC.encrypt3DES(argXmlPara, key, iv);
        Log.d(TAG, "getArg3DesXmlPara: 加密后的arg3DesXmlPara：" + arg3DesXmlPara);
        return arg3DesXmlPara;
    }

    //获取商家号
    public static String getArgMerCode() {
        return merCode;
    }
}
