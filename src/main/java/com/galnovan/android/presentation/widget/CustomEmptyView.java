/*
 * A placeholder that switches between a loading indicator, a network-error page with a reload
 * button, and an empty-data page with optional tip text. The constructor inflates layout_empty
 * into itself and binds its views, then reads XML attributes that may override the two page
 * layouts and supply the tip. showLoading, showError and showEmpty each make the whole view
 * visible and choose whether loadingView or netResultLayout shows. The error and empty pages are
 * inflated again into imageContainer on each call. Reload clicks go to the registered
 * ReloadListener, if there is one.
 */
package com.galnovan.android.presentation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privetix.framework.throttle.MainThreadExecutor;
import com.galnovan.android.R;
import com.galnovan.utils.LMStringUtil;

public class CustomEmptyView extends FrameLayout {
    private LinearLayout netResultLayout;
    private FrameLayout loadingView;

    /**
     * 空数据 网络异常 布局
     */
    private FrameLayout imageContainer;

    /**
     * 重试按钮
     */
    private Button reloadButton;

    /**
     * view重新加载
     */
    private ReloadListener reloadListener;

    private int emptyNetErrorLayoutId = R.layout.iv_empty_net_error_page;
    private int signalNetErrorLayoutId = R.layout.iv_signal_net_error_page;
    private Context context;
    /**
     * These two fields are assigned by CustomEmptyView_ViewBinding when initView calls
     * ButterKnife.bind, which is why they are package-visible.
     */
    @BindView(R.id.fl_btn_tip_custom_empty_view)
    FrameLayout mFlBtnTipComtainer;
    @BindView(R.id.tv_tips_empty_custom_empty_view)
    TextView mTVEmptyTip;
    private String emptyTips;
    /**
     * Tip text used by showEmpty, where null hides the tip container. It is set directly by
     * setEmptyTipsSpan, or built from a non-empty string by the constructor and by setEmptyTips.
     */
    SpannableString emptyTipsSpan;

    public void setEmptyTipsSpan(SpannableString emptyTipsSpan) {
        this.emptyTipsSpan = emptyTipsSpan;
    }

    public CustomEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs before the attributes are read. The page layout ids are only used later by
        // showError and showEmpty, so XML overrides still take effect.
        initView();
        this.context = context;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomEmptyView, 0, 0);
            emptyNetErrorLayoutId = ta.getResourceId(R.styleable.CustomEmptyView_layout_empty_net_error,
                    emptyNetErrorLayoutId);
            signalNetErrorLayoutId = ta.getResourceId(R.styleable.CustomEmptyView_layout_signal_net_error,
                    signalNetErrorLayoutId);
            emptyTips = ta.getString(R.styleable.CustomEmptyView_tips_empty);
            // A missing or empty tips_empty attribute leaves emptyTipsSpan null.
            if (!LMStringUtil.isEmptyOrNull(emptyTips)) {
                emptyTipsSpan = new SpannableString(emptyTips);
            }
            ta.recycle();
        }
    }

    public void setEmptyTips(String emptyTips) {
        this.emptyTips = emptyTips;
        // A null or empty string clears the span, so a later showEmpty hides the tip container
        // instead of showing old text.
        if (!LMStringUtil.isEmptyOrNull(emptyTips)) {
            emptyTipsSpan = new SpannableString(emptyTips);
        } else {
            emptyTipsSpan = null;
        }
    }

    public CustomEmptyView(Context context) {
        this(context, null);
    }

    public CustomEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void initView() {
        setId(R.id.ev_empty);

        // Inflating with this view as the root attaches layout_empty to it and returns the same
        // view, so rootView is this CustomEmptyView.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty, this);

        // Binding through rootView runs CustomEmptyView_ViewBinding, which fills
        // mFlBtnTipComtainer and mTVEmptyTip. showError and showEmpty dereference both fields.
        ButterKnife.bind(rootView);

        netResultLayout = rootView.findViewById(R.id.ly_net_result);
        // 无内容 网络异常
        imageContainer = rootView.findViewById(R.id.fl_img_container_empty);
        reloadButton = rootView.findViewById(R.id.btn_reload);
        loadingView = rootView.findViewById(R.id.fl_loading_view);
        // The listener is read at click time, so a listener set later by
        // setOnReloadOnClickListener still takes effect; with none set, a click does nothing.
        reloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reloadListener != null) {
                    reloadListener.onReload();
                }
            }
        });
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * 显示loading
     */
    public void showLoading() {
        // Only the loading and result areas are switched here; the tip container and reload button
        // keep whatever state the last showError or showEmpty left them in.
        setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        netResultLayout.setVisibility(View.GONE);

    }

    /**
     * 显示网络异常
     */
    public void showError() {
        setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        netResultLayout.setVisibility(View.VISIBLE);
        setErrorView(signalNetErrorLayoutId);
        // The error page shows the reload button and hides the tip text, the opposite of what
        // showEmpty does.
        mFlBtnTipComtainer.setVisibility(VISIBLE);
        reloadButton.setVisibility(VISIBLE);
        mTVEmptyTip.setVisibility(GONE);
    }

    /**
     * 显示数据为空界面
     */
    public void showEmpty() {
        // The view changes run inside a Runnable passed to MainThreadExecutor.execute rather than
        // inline.
        MainThreadExecutor.execute(new Runnable() {

            @Override
            public void run() {
                setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                netResultLayout.setVisibility(View.VISIBLE);
                setEmptyView(emptyNetErrorLayoutId);
                if (emptyTipsSpan != null) {
                    mTVEmptyTip.setText(emptyTipsSpan);
                    mFlBtnTipComtainer.setVisibility(VISIBLE);
                    mTVEmptyTip.setVisibility(VISIBLE);
                } else {
                    mFlBtnTipComtainer.setVisibility(GONE);
                }

                hideReloadButton();
            }
        });

    }

    public void setEmptyImage(int resId) {
        ImageView imageView = new ImageView(getContext());
        replaceContent(imageView);
    }

    public void setEmptyView(int resId) {
        View inflateView = LayoutInflater.from(getContext()).inflate(resId, null);
        replaceContent(inflateView);
    }

    public void setErrorView(int resId) {
        View inflateView = LayoutInflater.from(getContext()).inflate(resId, null);
        replaceContent(inflateView);
    }

    private void replaceContent(View contentView) {
        // Clearing first keeps at most one page in the container. Pages come from inflate with a
        // null parent, so the inflater does not apply their root layout params from XML.
        imageContainer.removeAllViews();
        imageContainer.addView(contentView);
    }

    public void hideReloadButton() {
        reloadButton.setVisibility(View.GONE);
    }

    public void setOnReloadOnClickListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    public interface ReloadListener {
        void onReload();
    }

}
