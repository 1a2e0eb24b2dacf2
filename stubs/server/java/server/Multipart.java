/*
 * Part of the backend replacement (see Backend): reads a multipart/form-data body into a
 * request's text parameters and files.
 */
package server;

import java.util.Arrays;

class Multipart {

	static void parse(byte[] body, String boundary, Backend.Request request) throws Exception {
		byte[] delimiter = ("--" + boundary).getBytes("UTF-8");
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length + 2;
			int next = indexOf(body, delimiter, start);
			if (next < 0) {
				break;
			}
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes("UTF-8"), start);
			String headers = new String(body, start, headerEnd - start, "UTF-8");
			byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
			String name = value(headers, "name");
			if (headers.contains("filename=")) {
				request.files.put(name, content);
				request.params.put(name, value(headers, "filename"));
			} else {
				request.params.put(name, new String(content, "UTF-8"));
			}
			pos = next;
		}
	}

	private static String value(String headers, String key) {
		int i = headers.indexOf(" " + key + "=\"") + key.length() + 3;
		return headers.substring(i, headers.indexOf('"', i));
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
