/*
 * Host part, not the app's: Robolectric's Equalizer shadow reports five bands but has no answer for
 * Equalizer.getBand(frequency), so its 4-byte default overflows the 2-byte result and every
 * EqualizerManager.applyEqualizer fails. This shadow answers it with the band whose range holds the
 * frequency (ranges of the usual five-band platform equalizer). Registered in robolectric.properties.
 */
package net.drameza.app.music;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

@Implements(Equalizer.class)
public class ShadowEqualizerBands extends ShadowEqualizer {
	// Lower limits in milliHertz of bands 1 to 4.
	private static final int[] LIMITS = {120000, 460000, 1800000, 7000000};

	@Override
	protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
		ByteBuffer p = parameter.duplicate().order(ByteOrder.nativeOrder());
		if (p.limit() != 8 || p.getInt(0) != Equalizer.PARAM_GET_BAND) {
			return super.getDefaultParameter(parameter);
		}
		short band = 0;
		while (band < LIMITS.length && p.getInt(4) >= LIMITS[band]) {
			band++;
		}
		return Optional.of(ByteBuffer.wrap(AudioEffect.shortToByteArray(band)));
	}
}
