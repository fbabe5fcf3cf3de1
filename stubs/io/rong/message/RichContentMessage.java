/*
 * Stand-in for RongCloud IM's RichContentMessage (io.rong.message): a card with title, text, image
 * and the link it opens.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/**
 * Holds its values in memory only; RongCloud's class also encodes and decodes them as JSON.
 */
public class RichContentMessage extends MessageContent {

    private final String title;
    private final String content;
    private final String imgUrl;
    private String url;

    private RichContentMessage(String title, String content, String imgUrl) {
        this.title = title;
        this.content = content;
        this.imgUrl = imgUrl;
    }

    public static RichContentMessage obtain(String title, String content, String imgUrl) {
        return new RichContentMessage(title, content, imgUrl);
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
