/*
 * Drives a share panel that sits inside an existing root view for one video. It binds six share
 * buttons and a cover area, and builds a single UMVideo from the VideoEntity's page URL, title,
 * description and thumbnail. Platform taps start Umeng ShareActions. Successful shares and link
 * copies are reported to the stats component with the user id, the video id and a channel string.
 * The panel is shown and hidden through setVisible, and tapping the cover hides it.
 */
package com.galnovan.android.presentation.components.videoshare;

import android.app.Activity;
import android.content.ClipboardManager;
import android.util.Log;
import android.view.View;

import com.galnovan.android.R;
import com.galnovan.android.domain.UserSession;
import com.galnovan.android.domain.entity.VideoEntity;
import com.galnovan.android.mvc.dagger.provider.component.base.MvcComponent;
import com.galnovan.android.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;

public class VideoShareHelper {
    VideoEntity videoEntity;
    Activity activity;
    View rootView;
    ClipboardManager clipboardManager;
    UMVideo videoMedia;
    UserSession userModel;
    MvcComponent statsPresenter;

    public VideoShareHelper(Activity activity, View rootView, VideoEntity videoEntity, UserSession userModel, MvcComponent statsPresenter) {
        this.activity = activity;
        this.videoEntity = videoEntity;
        this.rootView = rootView;
        this.userModel = userModel;
        this.statsPresenter = statsPresenter;
        // Binding happens in the constructor, so rootView must already contain all seven ids when
        // the helper is created.
        bindShareButtons();
    }

    private void bindShareButtons() {
        rootView.findViewById(R.id.ly_weibo_share).setOnClickListener(clickListener);
        rootView.findViewById(R.id.ly_webchat_share).setOnClickListener(clickListener);
        rootView.findViewById(R.id.ly_webchat_zoon_share).setOnClickListener(clickListener);
        rootView.findViewById(R.id.ly_qq_share).setOnClickListener(clickListener);
        rootView.findViewById(R.id.ly_qq_zone_share).setOnClickListener(clickListener);
        rootView.findViewById(R.id.ly_link_copy_share).setOnClickListener(clickListener);
        rootView.findViewById(R.id.area_cover).setOnClickListener(clickListener);
        // The media is captured once from the entity, so later changes to the entity do not reach
        // the WEIXIN, WEIXIN_CIRCLE, QQ or QZONE shares.
        videoMedia = new UMVideo(videoEntity.getHttpPage());
        videoMedia.setTitle(videoEntity.getTitle());
        videoMedia.setDescription(videoEntity.getDescription());
        videoMedia.setThumb(new UMImage(activity, videoEntity.getThumb()));
    }

    public void setVisible(boolean visible) {
        if (visible) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden panel takes no layout space.
            rootView.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ly_weibo_share:
                    UMImage umImage = new UMImage(activity, videoEntity.getThumb());
                    // SINA gets the thumbnail plus text made of the title, then the page URL, then
                    // a fixed hashtag padded with spaces, all joined with no separator.
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).withMedia(umImage).withText(videoEntity.getTitle() + videoEntity.getHttpPage() + " #星河原创# ").setCallback(shareListener).share();
                    break;
                case R.id.ly_webchat_share:
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(videoMedia).setCallback(shareListener).share();
                    break;
                case R.id.ly_webchat_zoon_share:
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(videoMedia).setCallback(shareListener).share();
                    break;
                case R.id.ly_qq_share:
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(videoMedia).setCallback(shareListener).share();
                    break;
                case R.id.ly_qq_zone_share:
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).withMedia(videoMedia).setCallback(shareListener).share();
                    break;
                case R.id.ly_link_copy_share:
                    String link = videoEntity.getHttpPage();
                    if (clipboardManager == null) {
                        clipboardManager = (ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
                    }
                    clipboardManager.setText(link);
                    ToastUtils.showShort(activity, "复制成功");
                    // A copy never passes through shareListener, so it is reported here with the
                    // channel "COPY".
                    statsPresenter.reportShare(activity, userModel.getUserId(), videoEntity.getVid(), "COPY");
                    break;
                // Only this case hides the panel; share and copy taps leave it visible.
                case R.id.area_cover:
                    setVisible(false);
                    break;
            }
        }
    };

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.d("shareDetail", "-->shareListener onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.d("shareDetail", "-->shareListener onResult");
            ToastUtils.showShort(activity, "分享成功");
            // Only successful platform shares reach the stats report; errors and cancels are shown
            // as toasts but not reported.
            statsPresenter.reportShare(activity, userModel.getUserId(), videoEntity.getVid(), share_media.toString());
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.d("shareDetail", "-->shareListener onError");
            // Only the text after the "错误信息：" marker is shown when present; getMessage() is
            // checked for null before splitting; throwable itself is used before the null check below.
            String[] msg = throwable.getMessage() != null ? throwable.getMessage().split("错误信息：") : new String[0];
            // For "abc错误信息：timeout" the split gives two parts and the toast shows "timeout"; with
            // no marker or a null message the array has fewer than two parts, so getMessage() is
            // shown instead.
            ToastUtils.showShort(activity, "分享失败:" + (msg.length > 1 ? msg[1] : throwable.getMessage()));
            if (throwable != null) {
                Log.d("throw", "throw:" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Log.d("shareDetail", "-->shareListener onCancel");
            ToastUtils.showShort(activity, "取消分享");
        }
    };

}
