package net.drameza.app.music.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import net.drameza.app.music.R;

/**
 * An on/off switch: a click toggles the checked state and tells the OnCheckedChangeListener.
 * Drawn plainly as a track, accent when on and grey when off, with a white thumb at the end of
 * the state.
 */
public class SwitchButton extends CompoundButton {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		paint.setColor(isChecked() ? ContextCompat.getColor(getContext(), R.color.accent_color) : Color.GRAY);
		canvas.drawRect(0, 0, w, h, paint);
		paint.setColor(Color.WHITE);
		float left = isChecked() ? w - h : 0;
		canvas.drawRect(left + 4, 4, left + h - 4, h - 4, paint);
	}
}
