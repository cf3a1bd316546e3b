/*
 * Stand-in for the center web service (CenterClient's base address) and for the courses XML
 * (CenterCourse's address), which can't be had here. A plain HTTP server on a loopback port that
 * holds messages, courses and milestones in memory, starting empty. The app keeps its addresses
 * and reaches this server through the JVM's http.proxyHost / http.proxyPort, so each request is
 * answered by its path alone:
 *   GET  /messages.xml              every message, with its id, user-id and body
 *   POST /messages.xml              stores message[user_id], message[body]
 *   GET, PUT, DELETE /messages/{id}/.xml   reads, changes or removes one message
 *   GET  /courses.xml               every course: its name and one milestone (latitude, longitude)
 *                                   per stored milestone
 *   POST /courses.xml               stores course[name], course[user_id]; answers the new id
 *   POST /milestones                stores milestone[latitude], milestone[longitude] under
 *                                   milestone[course_id]
 * Start: java center.CenterServer [port], port 8099 unless given.
 */
package center;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CenterServer {
	private static final Pattern ONE_MESSAGE = Pattern.compile("/messages/(\\d+)/?\\.xml");

	private final Map<Integer, Map<String, String>> messages = new TreeMap<Integer, Map<String, String>>();
	private final Map<Integer, Map<String, String>> courses = new TreeMap<Integer, Map<String, String>>();
	private final Map<Integer, List<Map<String, String>>> milestones = new HashMap<Integer, List<Map<String, String>>>();
	private int lastMessageId = 0;
	private int lastCourseId = 0;

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
		start(port);
		System.out.println("center stand-in on 127.0.0.1:" + port);
	}

	public static HttpServer start(int port) throws IOException {
		final CenterServer center = new CenterServer();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			try {
				center.answer(exchange);
			} catch (RuntimeException e) {
				e.printStackTrace();
				send(exchange, 500, e.toString());
			}
		});
		server.start();
		return server;
	}

	private synchronized void answer(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		String path = exchange.getRequestURI().getPath();
		Map<String, String> form = readForm(exchange.getRequestBody());
		Matcher one = ONE_MESSAGE.matcher(path);

		if (path.equals("/messages.xml") && method.equals("GET")) {
			StringBuilder xml = new StringBuilder("<messages>");
			for (Integer id : messages.keySet()) xml.append(messageXml(id));
			send(exchange, 200, xml.append("</messages>").toString());
		} else if (path.equals("/messages.xml") && method.equals("POST")) {
			Map<String, String> message = new HashMap<String, String>();
			message.put("user-id", form.get("message[user_id]"));
			message.put("body", form.get("message[body]"));
			messages.put(++lastMessageId, message);
			send(exchange, 201, messageXml(lastMessageId));
		} else if (one.matches() && messages.containsKey(Integer.valueOf(one.group(1)))) {
			Integer id = Integer.valueOf(one.group(1));
			if (method.equals("PUT")) {
				for (String field : new String[] {"user_id", "body", "created_at"}) {
					String value = form.get("message[" + field + "]");
					if (value != null) messages.get(id).put(field.replace('_', '-'), value);
				}
			} else if (method.equals("DELETE")) {
				send(exchange, 200, messageXml(id));
				messages.remove(id);
				return;
			}
			send(exchange, 200, messageXml(id));
		} else if (path.equals("/courses.xml") && method.equals("GET")) {
			StringBuilder xml = new StringBuilder("<courses>");
			for (Integer id : courses.keySet()) {
				xml.append("<course><id>").append(id).append("</id><name>")
						.append(escape(courses.get(id).get("name"))).append("</name>");
				for (Map<String, String> milestone : milestones.getOrDefault(id, new ArrayList<Map<String, String>>())) {
					xml.append("<milestone><latitude>").append(escape(milestone.get("latitude")))
							.append("</latitude><longitude>").append(escape(milestone.get("longitude")))
							.append("</longitude></milestone>");
				}
				xml.append("</course>");
			}
			send(exchange, 200, xml.append("</courses>").toString());
		} else if (path.equals("/courses.xml") && method.equals("POST")) {
			Map<String, String> course = new HashMap<String, String>();
			course.put("name", form.get("course[name]"));
			course.put("user-id", form.get("course[user_id]"));
			courses.put(++lastCourseId, course);
			send(exchange, 201, String.valueOf(lastCourseId));
		} else if (path.equals("/milestones") && method.equals("POST")) {
			Integer courseId = Integer.valueOf(form.get("milestone[course_id]"));
			if (!courses.containsKey(courseId)) {
				send(exchange, 404, "no course " + courseId);
				return;
			}
			Map<String, String> milestone = new HashMap<String, String>();
			milestone.put("latitude", form.get("milestone[latitude]"));
			milestone.put("longitude", form.get("milestone[longitude]"));
			milestones.computeIfAbsent(courseId, k -> new ArrayList<Map<String, String>>()).add(milestone);
			send(exchange, 201, "");
		} else {
			send(exchange, 404, "no " + method + " " + path);
		}
	}

	private String messageXml(Integer id) {
		Map<String, String> message = messages.get(id);
		StringBuilder xml = new StringBuilder("<message><id>").append(id).append("</id>");
		for (String field : new String[] {"user-id", "body", "created-at"}) {
			if (message.get(field) != null) {
				xml.append('<').append(field).append('>').append(escape(message.get(field)))
						.append("</").append(field).append('>');
			}
		}
		return xml.append("</message>").toString();
	}

	private static Map<String, String> readForm(InputStream in) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int equals = pair.indexOf('=');
			if (equals < 0) continue;
			form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
					URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
		}
		return form;
	}

	private static String escape(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
