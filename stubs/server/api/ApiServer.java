// Stand-in for the app's web API, which can't be had here: a plain server on 127.0.0.1:8089, the
// address of R.string.urlApi. For action=ambiliklan it answers the rows of ads.tsv whose jenis
// matches the request's, as a JSON array of objects keyed by the file's header; any other action
// gets HTTP 400. Start it from the project's root: java stubs/server/api/ApiServer.java
package api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
	static final int PORT = 8089;
	static final Path DATA = Path.of("stubs/server/api/ads.tsv");

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("API stand-in on http://127.0.0.1:" + PORT + "/api");
	}

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/api", ApiServer::handle);
		server.start();
		return server;
	}

	static void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
			String[] field = pair.split("=", 2);
			form.put(URLDecoder.decode(field[0], UTF_8), field.length > 1 ? URLDecoder.decode(field[1], UTF_8) : "");
		}
		if (!"ambiliklan".equals(form.get("action"))) {
			exchange.sendResponseHeaders(400, -1);
			exchange.close();
			return;
		}
		List<String> lines = Files.readAllLines(DATA);
		String[] names = lines.get(0).split("\t");
		int jenis = Arrays.asList(names).indexOf("jenis");
		StringJoiner rows = new StringJoiner(",", "[", "]");
		for (String line : lines.subList(1, lines.size())) {
			String[] values = line.split("\t");
			if (values[jenis].equals(form.get("jenis"))) {
				StringJoiner row = new StringJoiner(",", "{", "}");
				for (int i = 0; i < names.length; i++) {
					row.add(quote(names[i]) + ":" + quote(values[i]));
				}
				rows.add(row.toString());
			}
		}
		byte[] body = rows.toString().getBytes(UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
