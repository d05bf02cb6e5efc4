/*
 * Shows a millisecond duration as minutes and zero-padded seconds.
 */
package net.drameza.app.music.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows a time given in milliseconds as m:ss.
 */
public class TimeView extends TextView {
	public TimeView(Context context) {
		super(context);
	}

	public TimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTime(int ms) {
		// Partial seconds are dropped and minutes never wrap into hours, so 3725999 ms shows
		// 62:05.
		int seconds = ms / 1000;
		setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
	}
}
