/*
 * ImageView that is measured square, with its height taken from the width constraint it receives.
 */
package net.drameza.app.music.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 正方形 ImageView
 */
public class SquareImageViewH extends ImageView {
	public SquareImageViewH(Context context) {
		super(context);
	}

	public SquareImageViewH(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareImageViewH(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public SquareImageViewH(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	// 高度使用宽度的测量规格，保持正方形
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Passing the width spec as the height spec makes both dimensions follow the same
		// constraint. For example, an exact width of 300px yields a 300x300 view, whatever height
		// the parent offered.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
