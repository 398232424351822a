package com.pelmevex.music.support;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a lyric file (LRC: "[mm:ss.xx]text" lines) from an address or a local path into lines
 * ordered by their start time.
 */
public class LrcParser {

	/**
	 * Connect timeout and read timeout, 10 s each.
	 */
	private static final int TIMEOUT = 10000;

	/** One time tag, e.g. [01:02.50] or [01:02]. */
	private static final Pattern TIME_TAG = Pattern
			.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?\\]");

	/**
	 * A new list is made on each read, so a list taken earlier from getLrcContent keeps its lines.
	 */
	private List<LrcContent> lrcList = new ArrayList<LrcContent>();

	/**
	 * The context is not needed to read the file; the constructor keeps the callers' form.
	 */
	public LrcParser(Context context) {
	}

	/**
	 * Reads and parses the lyrics; on a missing address or a read failure the list stays empty.
	 */
	public void readLRC(String lrcUrl) {
		lrcList = new ArrayList<LrcContent>();
		// A null, empty or blank address gives an empty list.
		if (lrcUrl == null || lrcUrl.trim().length() == 0) {
			return;
		}
		InputStream in = null;
		HttpURLConnection connection = null;
		try {
			// Anything without an http or https scheme is read as a local file path.
			if (lrcUrl.startsWith("http://") || lrcUrl.startsWith("https://")) {
				connection = (HttpURLConnection) new URL(lrcUrl).openConnection();
				connection.setConnectTimeout(TIMEOUT);
				connection.setReadTimeout(TIMEOUT);
				// Any status other than 200 gives an empty list.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return;
				}
				in = connection.getInputStream();
			} else {
				File file = new File(lrcUrl);
				if (!file.exists()) {
					return;
				}
				in = new FileInputStream(file);
			}
			// Always read as UTF-8, whatever the server or file declares.
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				parseLine(line);
			}
			// Collections.sort is stable, so lines with the same time keep their file order.
			Collections.sort(lrcList, new Comparator<LrcContent>() {
				@Override
				public int compare(LrcContent a, LrcContent b) {
					return a.getTime() < b.getTime() ? -1 : (a.getTime() == b.getTime() ? 0 : 1);
				}
			});
		} catch (Exception e) {
			// A failure partway drops the lines already parsed, so the list is complete or empty.
			// A minute value too large for an int is one such failure.
			lrcList.clear();
		} finally {
			// A failure to close is ignored and does not stop the disconnect.
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * A line may carry several time tags ("[00:10.00][01:20.00]text"): each gives one entry with
	 * the same text. Tags without a time (e.g. [ti:...]) are skipped.
	 */
	void parseLine(String line) {
		Matcher matcher = TIME_TAG.matcher(line);
		List<Integer> times = new ArrayList<Integer>();
		int end = 0;
		// Only tags packed together at the start of the line count. "[00:10]a[00:20]b" gives one
		// entry at 10000 ms with the text "a[00:20]b".
		while (matcher.find() && matcher.start() == end) {
			times.add(toMillis(matcher.group(1), matcher.group(2), matcher.group(3)));
			end = matcher.end();
		}
		// Lines with no leading time tag add nothing, and neither do blank lines.
		if (times.isEmpty()) {
			return;
		}
		// The text may be empty, and the line still gets its entries.
		String text = line.substring(end).trim();
		for (Integer time : times) {
			LrcContent lrcContent = new LrcContent();
			lrcContent.setTime(time);
			lrcContent.setContent(text);
			lrcList.add(lrcContent);
		}
	}

	/**
	 * Minutes, seconds and the fraction ("5" = 500 ms, "50" = 500 ms, "500" = 500 ms) to
	 * milliseconds.
	 */
	private static int toMillis(String min, String sec, String fraction) {
		// For example, [01:02.5] gives (1*60+2)*1000 = 62000, plus 500, so 62500. Seconds are not
		// limited to 59.
		int millis = (Integer.parseInt(min) * 60 + Integer.parseInt(sec)) * 1000;
		if (fraction != null) {
			// Only the first three digits are kept, so "1234" gives 123 ms.
			String digits = fraction.length() > 3 ? fraction.substring(0, 3) : fraction;
			int value = Integer.parseInt(digits);
			// Shorter fractions are padded to three digits, so "05" gives 50 ms.
			for (int i = digits.length(); i < 3; i++) {
				value *= 10;
			}
			millis += value;
		}
		return millis;
	}

	public List<LrcContent> getLrcContent() {
		return lrcList;
	}
}
