// Stand-in for the manage server: the outside program that hands settings to its clients and
// commands the directory server (AD). It is not part of this project and cannot run here, so this
// plain JDK HTTP server answers the two servlets the project posts to (MyHttpConnection):
//   servlet/ConfigUtilForClient  configName=<name>                  -> the value of <name> in the
//                                                                      served settings file (404 when absent)
//   servlet/ADForClient          optType=modPsd&un=<login>&psd=<pw> -> "true" once the password is
//                                                                      set in its own in-memory directory
// It listens on the host port and path of manageServerPath in ConfigUtil's settings file.
// Run from the project root (JDK 11 or newer):
//   java stubs/ManageServer.java [ConfigUtil settings file] [served settings file]
// defaults: src/main/resources/manage-config.xml and stubs/manage-server.properties

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ManageServer {
	private static final Map<String, String> directory = new HashMap<String, String>();

	public static void main(String[] args) throws Exception {
		String config = args.length > 0 ? args[0] : "src/main/resources/manage-config.xml";
		final File settings = new File(args.length > 1 ? args[1] : "stubs/manage-server.properties");
		URL base = new URL(manageServerPath(config));
		HttpServer server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
		server.createContext(base.getPath() + "servlet/ConfigUtilForClient", exchange -> {
			Properties values = new Properties();
			try (InputStreamReader in = new InputStreamReader(new FileInputStream(settings), StandardCharsets.UTF_8)) {
				values.load(in);
			}
			String value = values.getProperty(form(exchange).get("configName"));
			answer(exchange, value == null ? 404 : 200, value == null ? "" : value);
		});
		server.createContext(base.getPath() + "servlet/ADForClient", exchange -> {
			Map<String, String> form = form(exchange);
			boolean done = "modPsd".equals(form.get("optType")) && form.get("un") != null;
			if (done) {
				synchronized (directory) {
					directory.put(form.get("un"), form.get("psd"));
				}
				System.out.println("ADForClient: password of " + form.get("un") + " set");
			}
			answer(exchange, 200, String.valueOf(done));
		});
		server.start();
		System.out.println("manage server stand-in on " + base + " serving " + settings);
	}

	/** manageServerPath of ConfigUtil's settings: the value attribute or value child of its item. */
	private static String manageServerPath(String config) throws Exception {
		NodeList items = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(config))
				.getDocumentElement().getChildNodes();
		for (int i = 0; i < items.getLength(); i++) {
			if (items.item(i) instanceof Element && "manageServerPath".equals(((Element) items.item(i)).getAttribute("name"))) {
				Element item = (Element) items.item(i);
				return item.hasAttribute("value") ? item.getAttribute("value") : item.getTextContent().trim();
			}
		}
		throw new IllegalArgumentException("no manageServerPath in " + config);
	}

	/** The posted name=value pairs, joined by & and not URL-encoded, as MyHttpConnection sends them. */
	private static Map<String, String> form(HttpExchange exchange) throws java.io.IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		return form;
	}

	private static void answer(HttpExchange exchange, int status, String body) throws java.io.IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
