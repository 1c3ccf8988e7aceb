/*
 * Hands out an EdgeSpacingDecoration.Builder for the given context, with no further setup.
 */
package com.galnovan.android.presentation.widget.recyclerView.decoration;

import android.content.Context;

public class SpacingDecorationFactory {
    public static EdgeSpacingDecoration.Builder newBuilder(Context context){
        return new EdgeSpacingDecoration.Builder(context);
    }
}
