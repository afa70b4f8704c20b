/*
 * Reads a text file from the app's assets into one String. Both methods log a failure and return
 * whatever text was read before it.
 */
package com.solbetro.umotvorine.utility;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class FileSystem {

	// Old Loading method
	public static String loadFileOld(Context context, String fileName) {
		// Copies in 128-char chunks through a UTF-8 reader, so line breaks are kept; after a
		// failure the text read so far is returned.
		Writer writer = new StringWriter();
		char[] buffer = new char[128];
		try {
			InputStream is = context.getAssets().open(fileName);
			Reader reader = new BufferedReader(new InputStreamReader(is,
					"UTF-8"));
			int n;
			while ((n = reader.read(buffer)) != -1) {
				writer.write(buffer, 0, n);
			}

			is.close();

		} catch (Exception e) {
			Log.e(AppData.LOG_TAG,
					"Failed loading data from assets XML. " + e.getMessage());
		}

		String result = writer.toString();

		try {
			writer.flush();
			writer.close();
		} catch (Exception e) {
			Log.e(AppData.LOG_TAG,
					"Failed loading data from assets XML. " + e.getMessage());
		}

		return result;
	}

	// Loading the file from the assets directory
	public static String loadFile(Context context, String fileName) {
		String result = "";

		try {
			InputStream is = context.getAssets().open(fileName);

			// No charset is named, so the platform default decodes the bytes, unlike loadFileOld,
			// which asks for UTF-8.
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(is));
			StringBuilder total = new StringBuilder();
			String line;
			int linesCovered = 0;
			// readLine drops line terminators, so lines are joined with nothing between them.
			while ((line = reader.readLine()) != null) {
				linesCovered++;
				total.append(line);
			}

			Log.v(AppData.LOG_TAG, "linesCovered: " + linesCovered);

			is.close();

			// result stays empty if any step throws, because it is set only after the whole file
			// has been read.
			result = total.toString();

		} catch (Exception ex) {
			Log.e(AppData.LOG_TAG,
					"Failed loading data from assets XML. " + ex.getMessage());
		}

		return result;
	}
}
