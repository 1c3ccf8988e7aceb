/*
 * A placeholder view built from layout_empty_v1. It looks up a result area, an image container, a
 * reload button and a loading view, and forwards reload clicks to an optional ReloadListener.
 * Unlike CustomEmptyView it holds no tip text. The two page layout ids default to the shared empty
 * and error pages and can be overridden from XML, and setEmptyView, setErrorView or setEmptyImage
 * put a page into the image container.
 */
package com.galnovan.android.presentation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galnovan.android.R;

public class CustomEmptyViewV1 extends FrameLayout {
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

    public CustomEmptyViewV1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView comes first so the child lookups are done before anything else; the attribute
        // values are only stored in fields here.
        initView();
        this.context = context;
        if (attrs != null) {
            // Reads the CustomEmptyView styleable, so both views share the same XML attributes.
            TypedArray ta = context.obtainStyledAttributes(
                    attrs, R.styleable.CustomEmptyView, 0, 0);
            emptyNetErrorLayoutId = ta.getResourceId(R.styleable.CustomEmptyView_layout_empty_net_error,
                    emptyNetErrorLayoutId);
            signalNetErrorLayoutId = ta.getResourceId(R.styleable.CustomEmptyView_layout_signal_net_error,
                    signalNetErrorLayoutId);
            ta.recycle();
        }

    }

    public CustomEmptyViewV1(Context context) {
        this(context, null);
    }

    public CustomEmptyViewV1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void initView() {
        setId(R.id.ev_empty);

        // Inflating into this view returns this view, so the findViewById calls below search its
        // own children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_v1, this);

        netResultLayout = rootView.findViewById(R.id.ly_net_result);
        // 无内容 网络异常
        imageContainer = rootView.findViewById(R.id.fl_img_container_empty);
        reloadButton = rootView.findViewById(R.id.btn_reload);
        loadingView = rootView.findViewById(R.id.fl_loading_view);
        // The listener is read when the button is clicked, so setting it after construction works;
        // if it is null, the click is ignored.
        reloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reloadListener != null) {
                    reloadListener.onReload();
                }
            }
        });
    }

    public void setEmptyImage(int resId) {
        ImageView imageView = new ImageView(getContext());
        replaceContent(imageView);
    }

    public void setEmptyView(int resId) {
        // Each call inflates a new page with a null parent and replaces what the container held,
        // so repeated calls do not stack pages.
        View inflateView = LayoutInflater.from(getContext()).inflate(resId, null);
        replaceContent(inflateView);
    }

    public void setErrorView(int resId) {
        View inflateView = LayoutInflater.from(getContext()).inflate(resId, null);
        replaceContent(inflateView);
    }

    private void replaceContent(View contentView) {
        imageContainer.removeAllViews();
        imageContainer.addView(contentView);
    }

    public void setOnReloadOnClickListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    /**
     * This interface is a separate type from CustomEmptyView.ReloadListener, so a listener written
     * for one view cannot be passed to the other.
     */
    public interface ReloadListener {
        void onReload();
    }
}
