// Stand-in for the Sina Weibo 4.x SDK (com.sina.weibo.sdk): the served 11.x has a different API. Nothing reaches Weibo unless its client is installed.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
