/*
 * Shows a main text with a suffix label laid over it in a FrameLayout, placing the suffix right
 * after the last visible line, or trimming that line so the suffix fits. Both constructors add the
 * two child views. Text changes go through updateText, which waits for the main view's first
 * layout when needed. layoutSuffix then asks measureEllipsis for an x/y offset and applies it as
 * the suffix's left and top margins.
 */
package com.galnovan.library.widget.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.privetix.framework.text.TextCodec;
import com.galnovan.library.R;

/**
 * 带自定义展开效果的TextView
 */
public class CustomEllipsisTextView extends FrameLayout {

    /**
     * Spans the full width with wrapping height; its Layout supplies the line breaks and line
     * bounds that measureEllipsis reads.
     */
    TextView mainView;
    /**
     * Added after mainView, so it draws on top; its position is set only through leftMargin and
     * topMargin.
     */
    TextView suffixView;
    /**
     * suffix的间距
     */
    float suffixSpace = 0;

    /**
     * 文本最大行数
     */
    int maxLines = 1;

    /**
     * 主文本
     */
    String mainText;


    /**
     * Leaves maxLines at 1, the suffix text unset and mainText null, and does not call updateText,
     * so nothing is positioned until setText is called.
     */
    public CustomEllipsisTextView(Context context) {
        super(context);
        mainView = new TextView(context);
        suffixView = new TextView(context);
        addView(mainView, new LayoutParams(-1, -2));
        addView(suffixView, new LayoutParams(-2, -2));
    }

    public CustomEllipsisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CustomEllipsisTextView);
        int colorFached = a.getColor(R.styleable.CustomEllipsisTextView_elli_text_color, 0);
        // Suffix colour falls back to the main text colour when the attribute is absent.
        int colorExpand = a.getColor(R.styleable.CustomEllipsisTextView_elli_text_color_suffix, colorFached);
        float lineSpacingExtra = a.getDimension(R.styleable.CustomEllipsisTextView_elli_text_lineSpacingExtra, (float) 0);
        String suffix = a.getString(R.styleable.CustomEllipsisTextView_elli_text_suffix);
        suffixSpace = a.getDimension(R.styleable.CustomEllipsisTextView_elli_space_suffix_content, 0);
        // Falls back to 16sp converted to pixels, which is why both views then set the size in
        // COMPLEX_UNIT_PX.
        float textSize = a.getDimension(R.styleable.CustomEllipsisTextView_elli_text_size,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        maxLines = a.getInt(R.styleable.CustomEllipsisTextView_elli_max_lines, 1);

        mainText = a.getString(R.styleable.CustomEllipsisTextView_elli_text_main);

        mainView = new TextView(context);
        suffixView = new TextView(context);
        //初始化主题View
        mainView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mainView.setTextColor(colorFached);
        mainView.setLineSpacing(lineSpacingExtra, 1.0f);
        LayoutParams params = new LayoutParams(-1, -2);
        addView(mainView, params);

        //初始化展开View
        LayoutParams eParam = new LayoutParams(-2, -2);
        suffixView.setText(suffix);
        suffixView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        suffixView.setTextColor(colorExpand);
        suffixView.setLineSpacing(lineSpacingExtra, 1.0f);
        addView(suffixView, eParam);

        // Runs before the view is laid out, so with text from the attribute it normally only
        // registers the layout listener here.
        updateText();

        a.recycle();
    }

    public void setText(String text){
        // An equal string is ignored; the null check keeps equals from being called on null, and a
        // null argument while mainText is null still reaches updateText.
        if (mainText == null || !mainText.equals(text)) {
            mainText = text;
            updateText();
        }
    }

    private void updateText(){
        // Nothing changes when TextCodec.isEmptyOrNull(mainText) is true, so the previous text and
        // suffix position stay.
        if (!TextCodec.isEmptyOrNull(mainText)) {
            mainView.setText(mainText);
            // A non-null Layout means line data can be read at once; the listener removes itself
            // on its first call so the suffix is placed once per update.
            if (mainView.getLayout() != null) {
                layoutSuffix(maxLines);
            } else {
                // 等待主文本完成布局后再定位suffix
                mainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mainView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        layoutSuffix(maxLines);
                    }
                });
            }
        }

    }

    private void layoutSuffix(int lineN) {
        // The suffix's measured width is the room reserved at the end of the last line.
        int[] position = measureEllipsis(mainView, suffixView.getMeasuredWidth(), lineN);
        LayoutParams params = (LayoutParams) suffixView.getLayoutParams();
        params.leftMargin = position[0];
        params.topMargin = position[1];
        suffixView.setLayoutParams(params);
    }

    /**
     *
     * @param textView 主文本View
     * @param maxW suffix的宽度
     * @param linesMax 最大行数
     * @return left --> x坐标    top --> y坐标
     */
    private int[] measureEllipsis(TextView textView, int maxW,int linesMax) {
        int x = 0;
        int y = 0;
        int width = textView.getWidth();
        // Capping the line count at the limit picks the last visible line, whose characters are
        // measured with measureTextWidth rather than read from the Layout.
        int maxLines = Math.min(textView.getLineCount(), linesMax);
        int lineEnd = textView.getLayout().getLineEnd(maxLines - 1);
        int lineStart = textView.getLayout().getLineStart(maxLines - 1);
        String endLineStr = textView.getText().toString().substring(lineStart, lineEnd);
        int endLineW = measureTextWidth(endLineStr, textView.getTextSize());
        Rect rect = new Rect();

        // Reached only when the text has fewer lines than the limit; text with exactly linesMax
        // lines goes to the trimming branch even if it fits.
        if (maxLines < linesMax) {   // 不需要截断
            if (maxW + endLineW > width) {  // 最后一行不能容纳suffixView
                textView.getLayout().getLineBounds(textView.getLineCount() - 1, rect);
                // When the suffix does not fit beside the last line, it starts a new row directly
                // under it.
                x = 0;
                y = rect.bottom;
            } else {    // 最后一行能容纳
                textView.getLayout().getLineBounds(textView.getLineCount() - 1, rect);
                x = endLineW;
                y = rect.bottom - suffixView.getHeight();
            }
        } else {
            while (maxW + endLineW> width && endLineStr.length() > 0) {
                endLineStr = endLineStr.substring(0, endLineStr.length() - 1).trim();
                endLineW = (int) measureTextWidth(endLineStr, textView.getTextSize());
            }
            lineEnd = endLineStr.length() + lineStart;
            // Cuts only mainView's shown text; mainText keeps the full string, so a later
            // updateText starts again from it.
            textView.setText(textView.getText().toString().substring(0, lineEnd));
            textView.getLayout().getLineBounds(textView.getLineCount() - 1, rect);
            x = endLineW;
            y = rect.bottom - suffixView.getHeight();
        }
        return new int[]{x, y};
    }

    private int measureTextWidth(String str, float textSize) {
        Rect bounds = new Rect();
        // A fresh Paint with only the text size set, so the width comes from the default
        // typeface's glyph bounds, not the TextView's own paint; an empty string measures 0.
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.getTextBounds(str, 0, str.length(), bounds);
        return (int) Math.ceil(bounds.width());
    }

}
