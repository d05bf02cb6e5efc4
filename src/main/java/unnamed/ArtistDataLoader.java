/*
 * Fetches an artist's info from the Last.fm web API as XML and maps it into Artist2, trying
 * LastFmCache first. A response whose root status is not ok becomes an IOException carrying the
 * root's text. A freshly parsed result is written back to the cache under the artist's id.
 * parseArtist is recursive over similar artists, and the children, child and text helpers look
 * only at direct child elements.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import net.drameza.app.music.model.Artist;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Asks Last.fm's artist.getinfo for an artist's info (XML) and parses it into Artist2, with the
 * similar artists as its related ones. A copy in LastFmCache younger than a week is used instead.
 */
public final class ArtistDataLoader {
    private static final String INFO_URL = "http://ws.audioscrobbler.com/2.0/?method=artist.getinfo&api_key=YOUR_LASTFM_API_KEY&artist=";

    public static Artist2 load(Context context, Artist artist) throws IOException, ParserConfigurationException, SAXException {
        // A fresh entry that cannot be read falls through to the network request.
        if (LastFmCache.isCacheFresh(context, artist.getId())) {
            Artist2 cached = LastFmCache.loadCache(context, artist.getId());
            if (cached != null) {
                return cached;
            }
        }
        Element root;
        // The name is URL-encoded as UTF-8, so "AC/DC" is sent as AC%2FDC.
        InputStream in = new URL(INFO_URL + URLEncoder.encode(artist.getName(), "UTF-8")).openStream();
        try {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        } finally {
            in.close();
        }
        // <lfm status="failed"><error code="6">message</error></lfm>
        if (!"ok".equals(root.getAttribute("status"))) {
            throw new IOException("Last.fm: " + root.getTextContent().trim());
        }
        Artist2 result = parseArtist(child(root, "artist"));
        // Only a successful parse reaches the cache; failures throw before this line.
        LastFmCache.saveCache(context, artist.getId(), result);
        return result;
    }

    private static Artist2 parseArtist(Element element) {
        Artist2 artist = new Artist2();
        artist.name = text(element, "name");
        artist.mbid = text(element, "mbid");
        artist.url = text(element, "url");
        for (Element image : children(element, "image")) {
            String url = image.getTextContent().trim();
            // An empty size stays null, so ArtistImages falls through to the next smaller one.
            if (url.isEmpty()) {
                continue;
            }
            // Sizes other than these five are ignored, and a repeated size keeps its last url.
            switch (image.getAttribute("size")) {
                case "small": artist.images.small = url; break;
                case "medium": artist.images.medium = url; break;
                case "large": artist.images.large = url; break;
                case "extralarge": artist.images.xlarge = url; break;
                case "mega": artist.images.mega = url; break;
            }
        }
        Element similar = child(element, "similar");
        // Without a similar or tags element, related and tags keep their initial values from
        // Artist2.
        if (similar != null) {
            List<Element> others = children(similar, "artist");
            artist.related = new Artist2[others.size()];
            for (int i = 0; i < others.size(); i++) {
                // Each similar artist is parsed the same way, so it gets only the fields its own
                // element holds.
                artist.related[i] = parseArtist(others.get(i));
            }
        }
        Element tags = child(element, "tags");
        if (tags != null) {
            List<Element> items = children(tags, "tag");
            artist.tags = new ArtistTag[items.size()];
            for (int i = 0; i < items.size(); i++) {
                artist.tags[i] = new ArtistTag();
                artist.tags[i].name = text(items.get(i), "name");
                artist.tags[i].url = text(items.get(i), "url");
            }
        }
        Element bio = child(element, "bio");
        if (bio != null) {
            artist.bio = new Bio();
            artist.bio.date = text(bio, "published");
            artist.bio.summary = text(bio, "summary");
            artist.bio.content = text(bio, "content");
        }
        return artist;
    }

    private static List<Element> children(Element parent, String tag) {
        List<Element> list = new ArrayList<>();
        // Walks direct children only, so a name inside a nested similar artist is never taken as
        // the outer artist's name.
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && tag.equals(node.getNodeName())) {
                list.add((Element) node);
            }
        }
        return list;
    }

    private static Element child(Element parent, String tag) {
        List<Element> list = children(parent, tag);
        // First matching child, or null when there is none.
        return list.isEmpty() ? null : list.get(0);
    }

    private static String text(Element parent, String tag) {
        Element element = child(parent, tag);
        // Returns the full text untrimmed, or null when the tag is absent.
        return element == null ? null : element.getTextContent();
    }
}
