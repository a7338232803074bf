/*
 * Parses a JSON object of named objects into Data records and reads a stream into text. list is an
 * instance field that parseJson appends to and returns. Calling parseJson twice on one instance
 * therefore returns one list holding both results.
 */
package com.dorrovel.starwish.utils;

import com.google.gson.stream.JsonReader;
import com.dorrovel.starwish.entity.Data;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class JsonUtil {
	
	private ArrayList<Data> list = new ArrayList<Data>();
	
	/**
	 * Expects {"key": {"day": "...", "tomorrow": "...", ...}, ...}, giving one Data per outer key;
	 * other inner fields are skipped.
	 * After an IOException the entries read so far are returned.
	 */
	public ArrayList<Data> parseJson(InputStream is) {
		Data d = null;
		JsonReader reader = null;
		String tagName = null;
		try {
			reader = new JsonReader(new InputStreamReader(is, "UTF-8"));
			// Lenient mode lets the reader accept non-strict JSON such as unquoted names or
			// single-quoted strings.
			reader.setLenient(true);
		} catch (UnsupportedEncodingException e) {
		}
		try {
			reader.beginObject();

			while (reader.hasNext()) {
				d = new Data();
				// Each outer key becomes one entry, so {"a":{"day":"x","extra":1}} gives one Data
				// named "a" with day "x" and the other fields null.
				d.name = reader.nextName();
				reader.beginObject();
				while (reader.hasNext()) {
					tagName = reader.nextName();
					if (tagName.equals("day")) {
						// nextString also accepts a number and returns its text. A null or nested
						// value throws IllegalStateException, which this method does not catch.
						d.day = reader.nextString();
					} else if (tagName.equals("tomorrow")) {
						d.tomorrow = reader.nextString();
					} else if (tagName.equals("week")) {
						d.week = reader.nextString();
					} else if (tagName.equals("month")) {
						d.month = reader.nextString();
					} else if (tagName.equals("year")) {
						d.year = reader.nextString();
					} else {
						reader.skipValue();
					}
				}
				reader.endObject();
				list.add(d);
			}
			reader.endObject();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return list;
	}

	public String convertStreamToString(InputStream is) {
		// Decodes with the platform default charset rather than the UTF-8 that HttpUtil names.
		// Each line gets a trailing "\n", and the stream is closed in finally.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line+"\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return sb.toString();
	}
}
