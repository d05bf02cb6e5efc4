package unnamed;

import java.text.Normalizer;

/**
 * Cleans a title or artist for a lyric search: composed Unicode form, bracketed parts such as
 * "(Live)" or "[Remix]" dropped, white space collapsed and trimmed; null gives "".
 */
public class TextNormalizer {

	public static String normalize(String text) {
		if (text == null) {
			return "";
		}
		return Normalizer.normalize(text, Normalizer.Form.NFC)
				.replaceAll("\\(.*?\\)|\\[.*?\\]", " ").replaceAll("\\s+", " ").trim();
	}
}
