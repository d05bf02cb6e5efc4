package unnamed;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Worker that parses an LRC file for its LrcController: each "[mm:ss.xx]text" line gives one
 * item per time tag (id = time in ms, name = text); id and meta tags such as [ti:] are skipped.
 * The items are sorted by time and LrcLoadNotifier hands them on through the main handler.
 */
class LrcParseTask implements Runnable {
	private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?\\]");
	final LrcController loader;
	private final String path;

	LrcParseTask(LrcController loader, String path) {
		this.loader = loader;
		this.path = path;
	}

	List<IdentifiedItem> parse(String text) {
		List<IdentifiedItem> list = new ArrayList<>();
		for (String line : text.split("\r?\n")) {
			Matcher m = TIME_TAG.matcher(line);
			int end = 0;
			List<Long> times = new ArrayList<>();
			while (m.find() && m.start() == end) {
				long ms = (Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2))) * 1000;
				if (m.group(3) != null) {
					// ".5" is 500 ms, ".05" is 50 ms, ".005" is 5 ms.
					ms += Math.round(Double.parseDouble("0." + m.group(3)) * 1000);
				}
				times.add(ms);
				end = m.end();
			}
			String words = line.substring(end).trim();
			for (long ms : times) {
				list.add(new IdentifiedItem(ms, words));
			}
		}
		Collections.sort(list, new ItemIdComparator(this));
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setPosition(i);
		}
		return list;
	}

	@Override
	public void run() {
		try {
			String text = IoUtils.readText(new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8")));
			loader.items = parse(text);
			loader.selectedIndex = loader.indexOf(loader.time);
			loader.handler.post(new LrcLoadNotifier(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
