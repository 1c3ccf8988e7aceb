/*
 * Load-more footer that inflates a progress bar and a tips label and switches them by state.
 * setStatus acts only when the state changes: the progress bar shows for loading and hides
 * otherwise, and the label gets the matching tips text. Each tips setter stores its text and shows
 * it at once if its state is the current one. Default tips and the starting state come from XML
 * attributes when they are present.
 */
package com.galnovan.library.widget.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privetix.framework.text.TextCodec;
import com.galnovan.library.R;

public class LoadMoreFooterView extends LinearLayout implements LoadMoreFooter {
    String tipsLoading = "正在加载...";
    String tipsLoadFail = "加载失败";
    String tipsLoadSuccess = "加载成功";
    String tipsIdle = "没有更多数据";
    ProgressBar progressBar;
    TextView tipsView;
    /**
     * -1 matches no state constant, so the first setStatus call always takes effect.
     */
    int status = -1;

    public void setTipsLoading(String tipsLoading) {
        this.tipsLoading = tipsLoading;
        // 1 is LOAD_TYPE_STATE.
        if (status == 1) {
            setLabelTips(tipsLoading);
        }
    }

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This constructor inflates the layout for both constructors; the null checks below
        // only guard against a layout without these views.
        setId(R.id.load_more_footer);
        View view = inflate(context, R.layout.layout_load_more_footer_view, this);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar_footer);
        tipsView = (TextView) view.findViewById(R.id.tv_tips_footer);
        // Without attributes, as from the one-argument constructor, no status is set and the label
        // keeps the layout's text until setStatus is called.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LoadMoreFooterView, 0, 0);
            String tipsLoading = array.getString(R.styleable.LoadMoreFooterView_tips_loading);
            if (tipsLoading != null)
                this.tipsLoading = tipsLoading;

            String tipsLoadFail = array.getString(R.styleable.LoadMoreFooterView_tips_loading_failed);
            if (tipsLoadFail != null)
                this.tipsLoadFail = tipsLoadFail;

            String tipsLoadSuccess = array.getString(R.styleable.LoadMoreFooterView_tips_loading_success);
            if (tipsLoadSuccess != null)
                this.tipsLoadSuccess = tipsLoadSuccess;
            String tipsIdle = array.getString(R.styleable.LoadMoreFooterView_tips_loading_idle);
            if (tipsIdle != null)
                this.tipsIdle = tipsIdle;
            // An absent attribute gives the idle state, which setStatus applies because status is
            // still -1.
            int defaultStatus = array.getInt(R.styleable.LoadMoreFooterView_default_status, IDLE_TYPE_STATE);
            setStatus(defaultStatus);
        }
    }

    public void setTipsLoadFail(String tipsLoadFail) {
        this.tipsLoadFail = tipsLoadFail;
        if (status == FAL_TYPE_STATE) {
            setLabelTips(tipsLoadFail);
        }
    }

    public void setTipsLoadSuccess(String tipsLoadSuccess) {
        this.tipsLoadSuccess = tipsLoadSuccess;
        if (status == SUCCESS_TYPE_STATE) {
            setLabelTips(tipsLoadSuccess);
        }
    }

    @Override
    public void setTipsIDLE(String idle) {
        tipsIdle = idle;
        if (status == IDLE_TYPE_STATE) {
            setLabelTips(idle);
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setStatus(status);

    }

    public void setLabelTips(String label) {
        // Labels that the isEmptyOrNull check rejects leave the current text in place, so an empty
        // tip cannot blank the label.
        if (!TextCodec.isEmptyOrNull(label) && tipsView != null) {
            tipsView.setText(label);
        }
    }

    @Override
    public void setStatus(int state) {
        if (this.status != state) {
            status = state;
            // An unknown value is stored as it is but shows the idle tips; e.g. after
            // setStatus(7), a later setTipsIDLE will not update the label, since status is 7 and
            // not 0.
            switch (state) {
                case LOAD_TYPE_STATE:
                    setProgressBarVisibility(View.VISIBLE);
                    setLabelTips(tipsLoading);
                    break;
                case SUCCESS_TYPE_STATE:
                    setProgressBarVisibility(View.GONE);
                    setLabelTips(tipsLoadSuccess);
                    break;
                case FAL_TYPE_STATE:
                    setProgressBarVisibility(View.GONE);
                    setLabelTips(tipsLoadFail);
                    break;
                case IDLE_TYPE_STATE:
                default:
                    setProgressBarVisibility(View.GONE);
                    setLabelTips(tipsIdle);
                    break;
            }

        }
    }

    public void setProgressBarVisibility(int visibility) {
        // Does nothing when the layout has no progress bar.
        if (progressBar != null)
            progressBar.setVisibility(visibility);
    }
}
