package com.umeng.socialize.bean;

/**
 * Stand-in for the umeng social SDK's platform list (served by no registry): the platforms the app
 * names.
 */
public enum SHARE_MEDIA {
    /**
     * Only five platforms; the SDK's enum lists many more.
     */
    SINA, WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
