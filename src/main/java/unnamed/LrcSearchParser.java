/*
 * Parses a lyric search reply with SAX and returns the lyric id that LrcCountHandler collects,
 * passing this parser to the handler. The caller treats -1 as no match.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

public class LrcSearchParser {
	final String countTag = "count";
	final String idTag = "lrcid";

	public int parseLrcId(InputStream is) throws IOException,
			ParserConfigurationException, SAXException {

		SAXParserFactory factory = SAXParserFactory.newInstance();
		try {
			// External entities are turned off so the reply cannot make the parser load other
			// resources; an unsupported feature leaves that default in place.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException | SAXNotRecognizedException | SAXNotSupportedException e) {
			// not every parser supports these features
		}
		SAXParser parser = factory.newSAXParser();
		LrcCountHandler lrcHandler = new LrcCountHandler(this);
		parser.parse(is, lrcHandler);
		// Closed only after a successful parse; a thrown exception leaves the stream to the
		// caller.
		is.close();

		return lrcHandler.getLrcId();
	}

}
