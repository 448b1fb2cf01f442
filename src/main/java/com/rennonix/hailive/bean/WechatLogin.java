package com.rennonix.hailive.bean;

/**
 * Answer of the WeChat, QQ and Weibo logins; no screen reads its content.
 */
public class WechatLogin {
}
