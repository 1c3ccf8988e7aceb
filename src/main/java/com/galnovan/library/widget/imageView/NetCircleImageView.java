/*
 * Loads images from a URL into a circular image view through Picasso, using a default avatar
 * drawable as both error and placeholder image unless others are given. Three overload families
 * each funnel into a three- or four-argument method: plain setUrl, setUrlWithCallback taking a
 * Picasso Callback, and setUrlWithCallback taking an ImageLoadCallback. A resource id of zero or
 * less leaves the error or placeholder out of the Picasso request.
 */
package com.galnovan.library.widget.imageView;

import android.content.Context;
import android.util.AttributeSet;

import com.galnovan.library.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

public class NetCircleImageView extends CircleImageView{
    public NetCircleImageView(Context context) {
        super(context);
    }
    public NetCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public NetCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    //=======================================加载图片==============================================
    public void setUrl(String url) {
        setUrl(url, R.drawable.img_404_avatar);
    }
    public void setUrl(String url, int errorDrawable) {
        setUrl(url, errorDrawable, errorDrawable);
    }
    public void setUrl(String url, int errorDrawable, int placeholderDrawable) {
        if (url == null || url.isEmpty()) {
            // Unlike the other branches, the error id is applied here without a positive check.
            setImageResource(errorDrawable);
        } else {
            // The placeholder shows while loading, and the error drawable replaces it if the load
            // fails.
            RequestCreator request = Picasso.with(getContext()).load(url);
            if (errorDrawable > 0) {
                request.error(errorDrawable);
            }
            if (placeholderDrawable > 0) {
                request.placeholder(placeholderDrawable);
            }
            request.into(this);
        }
    }
    /**
     * Sets the resource directly with no check on the id.
     */
    public void setUrl(int resourceId){
        setImageResource(resourceId);
    }
    /**
     * This overload and the ImageLoadCallback one both take two arguments, so the type of the
     * callback argument decides which family runs.
     */
    public void setUrlWithCallback(String url,Callback callBack){
        setUrlWithCallback(url, R.drawable.img_404_avatar, callBack);
    }
    public void setUrlWithCallback(String url, int errorDrawable,Callback callback){
        setUrlWithCallback(url, errorDrawable, errorDrawable, callback);
    }
    public void setUrlWithCallback(String url, int errorDrawable, int placeholderDrawable,Callback callback) {
        // For a null or empty url the Picasso callback is not called, and only the error drawable
        // is shown if its id is positive.
        if (url == null || url.isEmpty()) {
            if(errorDrawable>0){
                setImageResource(errorDrawable);
            }
        } else {
            RequestCreator request = Picasso.with(getContext()).load(url);
            if (errorDrawable > 0) {
                request.error(errorDrawable);
            }
            if (placeholderDrawable > 0) {
                request.placeholder(placeholderDrawable);
            }
            // Picasso calls the given callback directly on success or error.
            request.into(this, callback);
        }
    }
    //=====================加载图片（含回调接口）===========================
    public void setUrlWithCallback(final String url, final ImageLoadCallback imageCallback) {
        setUrlWithCallback(url, R.drawable.img_404_avatar, imageCallback);
    }
    public void setUrlWithCallback(final String url, int errorDrawable, final ImageLoadCallback imageCallback) {
        setUrlWithCallback(url, errorDrawable, errorDrawable, imageCallback);
    }
    public void setUrlWithCallback(final String url, int errorDrawable, int placeholderDrawable, final ImageLoadCallback imageCallback) {
        if (null == url || url.isEmpty()) {
            if (errorDrawable > 0) {
                setImageResource(errorDrawable);
            }
            // The listener hears about the failure at once and receives the null or empty url.
            imageCallback.onLoadFailed(url);
        } else {
            RequestCreator request = Picasso.with(getContext()).load(url);
            if (errorDrawable > 0) {
                request.error(errorDrawable);
            }
            if (placeholderDrawable > 0) {
                request.placeholder(placeholderDrawable);
            }

            request.into(this, new Callback() {
                @Override
                public void onSuccess() {
                    // getDrawable here returns what Picasso has just set.
                    imageCallback.onLoadSucceeded(url, getDrawable());
                }

                @Override
                public void onError() {
                    imageCallback.onLoadFailed(url);
                }
            });
        }
    }
}
