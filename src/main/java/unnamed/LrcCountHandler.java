package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the search reply's count and the first lyric id; the id stays -1 when the count is 0 or
 * no id is given.
 */
class LrcCountHandler extends DefaultHandler {
	final LrcSearchParser parser;
	private final StringBuilder text = new StringBuilder();
	private int count;
	private int lrcId = -1;

	LrcCountHandler(LrcSearchParser parser) {
		this.parser = parser;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String value = text.toString().trim();
		if (parser.countTag.equals(qName)) {
			count = Integer.parseInt(value);
		} else if (parser.idTag.equals(qName) && count > 0 && lrcId == -1) {
			lrcId = Integer.parseInt(value);
		}
	}

	public int getLrcId() {
		return lrcId;
	}
}
