/*
 * A bottom dialog for sharing a web page through the Umeng share SDK to SINA, WEIXIN,
 * WEIXIN_CIRCLE, QQ or QZONE, or for copying its link. The constructor builds one UMWeb from the
 * URL, title and thumbnail, then inflates the share board and routes all six buttons to a single
 * click listener. Each tap starts a ShareAction for its platform or copies the URL, and then
 * dismisses the dialog. The share listener reports the outcome with toasts and, on success,
 * through ShareCallback.
 */
package com.galnovan.android.presentation.components.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.galnovan.android.R;
import com.galnovan.android.utils.ToastUtils;
import com.galnovan.library.widget.dialog.BaseDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享对话框
 *
 */
public class ShareDialog extends BaseDialog {

    private Activity activity;
    private ShareCallback callback;
    private String title = "";
    private ClipboardManager clipboardManager;
    private String shareUrl;
    private String thumbUrl;
    private String shareTitle;
    private UMWeb webMedia;

    public ShareDialog(Activity context, String title, String thumbUrl, String shareUrl, ShareCallback callback) {
        super(context);
        this.activity = context;
        this.callback = callback;
        // The dialog heading comes from a string resource; the title argument is used only as the
        // shared title and description.
        this.title = context.getResources().getString(R.string.label_title_share_board);
        this.shareUrl = shareUrl;
        this.thumbUrl = thumbUrl;
        this.shareTitle = title;
        // Built once and reused by the WEIXIN, WEIXIN_CIRCLE, QQ and QZONE buttons; the SINA
        // button builds its own image and text instead.
        this.webMedia = new UMWeb(shareUrl);
        this.webMedia.setTitle(title);
        this.webMedia.setThumb(new UMImage(context, thumbUrl));
        this.webMedia.setDescription(title);
        setupWindow();
        setupWithoutButtons();
    }

    private void setupWindow() {
        setDialogTitle(title);
        getWindow().setGravity(Gravity.BOTTOM);
        // With bottom gravity set above, a ratio of 1.0 asks for a sheet as wide as the window.
        setWidthRatio(1.0F);
        setTitleStyle(R.style.text_black_middle_54alpha);
        initShareButtons();
    }

    private void initShareButtons() {
        // attachToRoot is false, so the layout params resolve against contentContainer while
        // setBodyView does the attaching.
        View mShareBoard = LayoutInflater.from(activity).inflate(R.layout.layout_share_board_float2, contentContainer, false);
        mShareBoard.findViewById(R.id.ly_weibo_share).setOnClickListener(buttonClickListener);
        mShareBoard.findViewById(R.id.ly_webchat_share).setOnClickListener(buttonClickListener);
        mShareBoard.findViewById(R.id.ly_webchat_zoon_share).setOnClickListener(buttonClickListener);
        mShareBoard.findViewById(R.id.ly_qq_share).setOnClickListener(buttonClickListener);
        mShareBoard.findViewById(R.id.ly_qq_zone_share).setOnClickListener(buttonClickListener);
        mShareBoard.findViewById(R.id.ly_link_copy_share).setOnClickListener(buttonClickListener);
        setBodyView(mShareBoard);
    }

    @Override
    public void onConfirm() {
        dismiss();
    }

    @Override
    public void onCancel() {
        super.dismiss();
    }

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ly_weibo_share:
                    UMImage umImage = new UMImage(activity, thumbUrl);
                    // SINA gets an image plus plain text made of the title followed directly by
                    // the URL with no separator, so title "Foo" and URL "bar" give "Foobar".
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).withMedia(umImage).withText(shareTitle + shareUrl).setCallback(shareListener).share();
                    break;
                case R.id.ly_webchat_share:
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).withMedia(webMedia).share();
                    break;
                case R.id.ly_webchat_zoon_share:
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).withMedia(webMedia).share();
                    break;
                case R.id.ly_qq_share:
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).withMedia(webMedia).share();
                    break;
                case R.id.ly_qq_zone_share:
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).setCallback(shareListener).withMedia(webMedia).share();
                    break;
                case R.id.ly_link_copy_share:
                    // The clipboard service is looked up on the first copy and cached in the field
                    // for later taps.
                    if (clipboardManager == null) {
                        clipboardManager = (ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
                    }
                    // Copies the raw share URL as plain text, then confirms with a toast.
                    clipboardManager.setText(shareUrl);
                    ToastUtils.showShort(activity, "复制成功");
                    break;
            }
            // This runs after every case, including an id not listed, so the dialog closes on any
            // tap on the board.
            dismiss();
        }
    };


    /**
     * Called only when a platform reports a successful share; cancel and error paths never call
     * it.
     */
    public interface ShareCallback {
        void onComplete();
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.d("shareDetail", "-->shareListener onStart1111");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // The callback is invoked without a null check, so callers that can reach a successful
            // share must pass a non-null one.
            callback.onComplete();
            Log.d("shareDetail", "-->shareListener onResult");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.d("shareDetail", "-->shareListener onError");
            // The message is split on a fixed marker, and only the text after it is shown; a
            // message without the marker is shown whole.
            String[] msg = throwable.getMessage().split("错误信息：");
            ToastUtils.showShort(activity, "分享失败:" + (msg.length > 1 ? msg[1] : throwable.getMessage()));
            if (throwable != null) {
                Log.d("throw", "throw:" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Log.d("shareDetail", "-->shareListener onCancel");
            // Cancel only shows a toast; ShareCallback is not notified.
            ToastUtils.showShort(activity, "取消分享");
        }
    };
}
