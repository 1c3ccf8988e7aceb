/*
 * Shows a list of image URLs either as one full-width image or as a grid of fixed-size cells.
 * Nothing is drawn until both the size parameters and the URL list have been supplied, and two
 * bits in readyFlags track this. Each setter that changes its part of the state rebuilds all
 * children through updateViews. Tapping any image opens PhotoViewActivity with the whole URL list
 * and the tapped index.
 */
package com.galnovan.android.presentation.components.cards.project;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galnovan.android.R;
import com.galnovan.android.common.util.Navigator;
import com.galnovan.android.presentation.activity.PhotoViewActivity;
import com.galnovan.library.widget.imageView.NetRoundCornerImageView;

import java.util.ArrayList;

/**
 * 1. 设置图片大小（五个尺寸参数和一个列数，共六个数）
 * 2. 设置图片地址
 * 两者都设置后才显示图片。
 */
public class ProjectImagesView extends FrameLayout {

  /**
   * Created lazily on the first multi-image render and reused on later renders.
   */
  GridLayout gridLayout;
  int columnCount = 3;
  int verticalSpacing = 0;
  int horizontalSpacing = 0;
  ArrayList<String> imageUrls = new ArrayList<>();
  /**
   * -1 means unset; setSizeParams counts only positive heights and widths as valid.
   */
  int singleImageHeight = -1;

  int itemHeight = -1;
  int itemWidth = -1;

  /**
   * Bit 0x1 is set by a valid setSizeParams and bit 0x2 by setImages, and updateViews renders only
   * when both are set (value 3). Neither bit is ever cleared here, so once ready the view stays
   * ready.
   */
  int readyFlags = 0;


  /**
   * Cast to Activity in the click listeners, so the view must be created with an Activity context.
   */
  private Context context;

  public ProjectImagesView(Context context) {
    this(context, null);
  }

  public ProjectImagesView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  /*
   * 初始化每一列的高度,每一张的宽度
   * @param singleImageHeight 单张图片的高度
   * @param columnCount       横列数目
   * @param itemWidth         列宽度
   * @param itemHeight        列高度
   * @param verticalSpacing   竖直距离
   * @param horizontalSpacing 横向距离
   **/
  public void setSizeParams(int columnCount, int singleImageHeight, int itemWidth, int itemHeight, int horizontalSpacing, int verticalSpacing) {
    this.columnCount = columnCount;
    this.singleImageHeight = singleImageHeight;
    this.itemWidth = itemWidth;
    this.itemHeight = itemHeight;
    this.horizontalSpacing = horizontalSpacing;
    this.verticalSpacing = verticalSpacing;

    //计算是否符合刷新条件
    if (itemHeight > 0 && singleImageHeight > 0 && itemWidth > 0) {
      readyFlags = readyFlags | 0x00000001;
      updateViews();
    }
  }

  public void setImages(ArrayList<String> urls) {
    // This is a reference comparison: passing the same list instance again, even after changing
    // its contents, does not redraw.
    if (imageUrls != urls){
      this.imageUrls = urls;
      //计算是否符合刷新条件
      readyFlags = readyFlags | 0x00000002;
      updateViews();
    }
  }

  private void updateViews() {
    // Children are removed before the readiness check, so a view that is not yet ready shows
    // nothing.
    removeAllViews();

    // 初始化状态不满足，则返回
    if (readyFlags != 0x00000003) {
      return;
    }

    // 如果有图片链接地址
    if (imageUrls.size() > 0) {
      // 如果只有一张图片
      if (imageUrls.size() == 1) {
        NetRoundCornerImageView iv = new NetRoundCornerImageView(getContext());
        ViewGroup.LayoutParams imageParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, singleImageHeight);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setUrl(imageUrls.get(0));
        // Rounds all four corners using the photo_angle dimension.
        iv.setAngle(R.dimen.photo_angle,true,true,true,true);

        iv.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View view) {
            if (imageUrls.size() > 0) {
              Bundle bundle = new Bundle();
              // The viewer is given index 0 under the key "postion" along with the full list.
              bundle.putInt("postion", 0);
              bundle.putStringArrayList("urls", imageUrls);
              Navigator.startActivity((Activity) context, PhotoViewActivity.class,bundle);
            }
          }
        });
        addView(iv, imageParams);
      } else { // 如果有多张图片
        if (gridLayout == null) {
          gridLayout = new GridLayout(getContext());
          gridLayout.setColumnCount(columnCount);
        }
        // 清除上次添加的图片
        gridLayout.removeAllViews();
        ViewGroup.LayoutParams imageParams = new LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The grid has to be added again on every render, because removeAllViews above detached
        // it.
        addView(gridLayout,imageParams);
        for (int i = 0; i < imageUrls.size(); i++) {
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
          GridLayout.LayoutParams gridParams = new GridLayout.LayoutParams(params);
          NetRoundCornerImageView iv = new NetRoundCornerImageView(getContext());
          iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
          iv.setUrl(imageUrls.get(i));
          iv.setAngle(R.dimen.photo_angle,true,true,true,true);
          // Cells that start a row get no left gap. With columnCount 3, cells 0, 3 and 6 get 0,
          // while cells 1, 2, 4 and 5 get horizontalSpacing.
          if (i % columnCount != 0) {
            gridParams.leftMargin = horizontalSpacing;
          } else {
            gridParams.leftMargin = 0;
          }
          // Only the cells from the second row onward (i >= columnCount) get the vertical gap
          // above them.
          if (i >= columnCount) {
            gridParams.topMargin = verticalSpacing;
          }
          iv.setLayoutParams(gridParams);

          // A final copy of i is made so each listener captures its own index.
          final int position = i;
          iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
              if (imageUrls.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putInt("postion", position);
                bundle.putStringArrayList("urls", imageUrls);
                Navigator.startActivity((Activity) context, PhotoViewActivity.class,bundle);
              }
            }
          });
          gridLayout.addView(iv);
        }
      }
    }
    requestLayout();
  }
}
