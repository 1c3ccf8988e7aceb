package com.umeng.socialize.media;

/**
 * Stand-in for the umeng social SDK's shared video (served by no registry): the video page, title,
 * description and thumbnail.
 */
public class UMVideo extends UMWeb {

    public UMVideo(String url) {
        super(url);
    }
}
