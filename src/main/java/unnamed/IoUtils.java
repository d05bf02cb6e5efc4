package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;

/**
 * Reads, writes and downloads the lyric texts and files.
 */
public class IoUtils {

	/**
	 * Reads all lines, each ended by '\n', and closes the reader.
	 */
	public static String readText(BufferedReader reader) throws IOException {
		StringBuilder text = new StringBuilder();
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				text.append(line).append('\n');
			}
		} finally {
			reader.close();
		}
		return text.toString();
	}

	public static void writeText(File file, String text, String charset) throws IOException {
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), charset)) {
			writer.write(text);
		}
	}

	/**
	 * Saves what the URL answers into the file, replacing it.
	 */
	public static void download(URL url, File file) throws IOException {
		try (InputStream in = url.openStream(); OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		}
	}
}
