/*
 * Checks that both request helpers return the served body unchanged when given an empty parameter
 * map.
 */
package com.dorrovel.starwish;

import static org.junit.Assert.assertEquals;

import com.dorrovel.starwish.utils.HttpUtil;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;

public class HttpUtilTest extends AppTestBase {

	@Test
	public void anEmptyParamsMapStillGetsTheBody() throws Exception {
		String url = "http://updates.example/version/version.xml";
		// Read relative to the working directory, so this runs from the project root; the server
		// sends this same file.
		String body = new String(Files.readAllBytes(Paths.get("stubs/www/version/version.xml")),
				StandardCharsets.UTF_8);
		assertEquals(body, HttpUtil.doGetRequestStr(url, new HashMap<String, String>()));
		assertEquals(body, HttpUtil.doPostRequestStr(url, new HashMap<String, String>()));
	}
}
