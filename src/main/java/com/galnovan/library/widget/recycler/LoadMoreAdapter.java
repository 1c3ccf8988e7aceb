/*
 * RecyclerView adapter base whose end-of-data check needs both a non-null footerView and the
 * flagSecond bit, value 2, set in the private flags field.
 */
package com.galnovan.library.widget.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class LoadMoreAdapter extends RecyclerView.Adapter {

    final int flagFirst = 1 << 0;   //  对应 b 0001
    final int flagSecond = 1 << 1;  //  对应 b 0010
    final int flagThird = 1 << 2;  //   对应 b 0100
    final int flagFourth = 1 << 3; //   对应 b 1000

    public View footerView;
    private int flags = 0;

    // 有底部视图且第二个标志位被置位时视为已到达末尾
    public boolean hasReachedEnd() {
        return footerView != null
                && (flags & flagSecond) != 0;
    }
}
