/*
 * Attaches an audio-effect Visualizer to one audio session and redraws the view on each waveform
 * capture, drawing the bytes as a polyline across the full width. setupVisualizerFx first calls
 * release, so only one Visualizer is ever held; release stops and frees it and clears the last
 * capture, which leaves the view blank. Capture runs at half the platform's maximum rate, with
 * waveform on and FFT off.
 */
package net.drameza.app.music.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the waveform of an audio session, captured by android.media.audiofx.Visualizer.
 */
public class VisualizerView extends View implements Visualizer.OnDataCaptureListener {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Visualizer visualizer;
	/**
	 * Latest capture; null until the first callback and again after release.
	 */
	private byte[] waveform;

	public VisualizerView(Context context) {
		this(context, null);
	}

	public VisualizerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.argb(160, 255, 255, 255));
		paint.setStrokeWidth(2f);
	}

	public void setupVisualizerFx(int audioSessionId) {
		release();
		visualizer = new Visualizer(audioSessionId);
		visualizer.setDataCaptureListener(this, Visualizer.getMaxCaptureRate() / 2, true, false);
		visualizer.setEnabled(true);
	}

	public void release() {
		if (visualizer != null) {
			visualizer.setEnabled(false);
			visualizer.release();
			visualizer = null;
		}
		waveform = null;
		invalidate();
	}

	@Override
	public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
		waveform = bytes;
		invalidate();
	}

	@Override
	public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (waveform == null || waveform.length < 2) {
			return;
		}
		// n samples give n-1 segments spanning the width; 1024 samples on a 1023-pixel view give
		// one pixel per step.
		float step = (float) getWidth() / (waveform.length - 1);
		for (int i = 0; i < waveform.length - 1; i++) {
			canvas.drawLine(step * i, y(waveform[i]), step * (i + 1), y(waveform[i + 1]), paint);
		}
	}

	private float y(byte sample) {
		// Samples are unsigned 8-bit, 128 being silence at the middle of the view.
		return getHeight() * ((sample & 0xFF) / 256f);
	}
}
