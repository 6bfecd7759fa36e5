/*
 * Stand-in for the EPC server (enterprise planning and control): its XML REST interface
 * (/restxml/{Path}/), its logging service (PUT) and its sessions (JSESSIONID, /logout/).
 * No EPC server can be had here; this one does the work on what it is sent, in memory.
 * Start: java -cp target/classes standin.EpcServer PORT USER PASSWORD
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class EpcServer {

	/** A request the server served. */
	public static class Request {
		public final String method, path, query, cookie;

		Request(String method, String path, String query, String cookie) {
			this.method = method;
			this.path = path;
			this.query = query;
			this.cookie = cookie;
		}
	}

	private final HttpServer server;
	private final String authorization;
	private final List<Request> requests = new ArrayList<Request>();
	private final Set<String> sessions = new HashSet<String>();
	private final Map<String, List<Element>> records = new LinkedHashMap<String, List<Element>>();
	private final Map<String, String> namespaces = new LinkedHashMap<String, String>();
	private final Document store = newDocument();
	private long nextId = 1;

	public EpcServer(int port, String user, String password) throws IOException {
		authorization = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", this::handle);
	}

	public static void main(String[] args) throws IOException {
		EpcServer server = new EpcServer(Integer.parseInt(args[0]), args[1], args[2]);
		server.start();
		System.out.println("EPC stand-in listening on http://localhost:" + server.getPort());
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public synchronized List<Request> getRequests() {
		return new ArrayList<Request>(requests);
	}

	public synchronized Set<String> getSessions() {
		return new HashSet<String>(sessions);
	}

	/** The records stored under a path (the children of its requests' roots). */
	public synchronized List<Element> getRecords(String path) {
		List<Element> list = records.get(path);
		return list == null ? new ArrayList<Element>() : new ArrayList<Element>(list);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String method = exchange.getRequestMethod();
			String path = exchange.getRequestURI().getPath();
			String query = exchange.getRequestURI().getRawQuery();
			String cookie = sessionOf(exchange.getRequestHeaders().getFirst("Cookie"));
			byte[] body = exchange.getRequestBody().readAllBytes();
			synchronized (this) {
				requests.add(new Request(method, path, query, cookie));
			}
			if (!authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
				exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"EPC\"");
				send(exchange, 401, "text/plain", "Unauthorized");
				return;
			}
			String reply;
			if (path.endsWith("/logout/") && method.equals("GET")) {
				synchronized (this) {
					sessions.remove(cookie);
				}
				reply = "<logout/>";
			} else {
				openSession(exchange, cookie);
				int at = path.indexOf("/restxml/");
				String servicePath = at < 0 ? null : path.substring(at + 9).replaceAll("/+$", "");
				if (method.equals("PUT")) {
					reply = post(null, body);
				} else if (servicePath != null && method.equals("POST")) {
					reply = post(servicePath, body);
				} else if (servicePath != null && method.equals("GET")) {
					reply = get(servicePath, query);
				} else {
					send(exchange, 404, "text/plain", "Not found: " + method + " " + path);
					return;
				}
			}
			send(exchange, 200, "application/xml", reply);
		} catch (Exception e) {
			send(exchange, 400, "text/plain", String.valueOf(e));
		}
	}

	/** The JSESSIONID a Cookie header carries, or null (the P6 stand-in reads its cookies with it too). */
	static String sessionOf(String cookieHeader) {
		if (cookieHeader != null) {
			for (String part : cookieHeader.split("[;,]")) {
				String[] pair = part.trim().split("=", 2);
				if (pair.length == 2 && pair[0].equals("JSESSIONID")) {
					return pair[1].replace("\"", "");
				}
			}
		}
		return null;
	}

	private synchronized void openSession(HttpExchange exchange, String cookie) {
		if (cookie == null || !sessions.contains(cookie)) {
			String id = UUID.randomUUID().toString().replace("-", "");
			sessions.add(id);
			exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + id + "; Path=/");
		}
	}

	/** Stores each record of a {X}Request under X (or refuses the request when X is not the path) and answers a {X}Result. */
	private synchronized String post(String servicePath, byte[] body) throws Exception {
		Element root = newBuilder().parse(new java.io.ByteArrayInputStream(body)).getDocumentElement();
		String ns = root.getNamespaceURI();
		String name = root.getLocalName();
		String x = name.endsWith("Request") ? name.substring(0, name.length() - 7) : name;
		Document doc = newDocument();
		Element result = doc.createElementNS(ns, x + "Result");
		doc.appendChild(result);
		if (servicePath != null && !servicePath.equals(x)) {
			result.setAttribute("successFlag", "false");
			child(result, "Error", "Request " + name + " does not belong to path " + servicePath);
			return toString(doc);
		}
		result.setAttribute("successFlag", "true");
		namespaces.put(x, ns);
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element)) {
				continue;
			}
			Element record = (Element) n;
			String key = text(record, "ExternalKey");
			if (key == null) {
				key = text(record, "ExternalId");
			}
			Element objectResult = doc.createElementNS(ns, "ObjectResult");
			if (key == null || key.trim().isEmpty()) {
				Element message = doc.createElementNS(ns, "ResultMessage");
				child(message, "Message", "Record " + record.getLocalName() + " has no external key: not stored");
				objectResult.appendChild(message);
				if (key != null) {
					objectResult.setAttribute("externalId", key);
				}
				objectResult.setAttribute("successFlag", "false");
			} else {
				String id = String.valueOf(nextId++);
				records.computeIfAbsent(x, k -> new ArrayList<Element>()).add((Element) store.importNode(record, true));
				objectResult.setAttribute("internalId", id);
				objectResult.setAttribute("externalId", key);
				objectResult.setAttribute("successFlag", "true");
			}
			result.appendChild(objectResult);
		}
		return toString(doc);
	}

	/** Answers a {Path}Result holding the stored records whose child elements match every query parameter. */
	private synchronized String get(String servicePath, String query) throws Exception {
		Map<String, String> filter = new LinkedHashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				String[] kv = pair.split("=", 2);
				filter.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		}
		String ns = namespaces.get(servicePath);
		Document doc = newDocument();
		Element result = doc.createElementNS(ns, servicePath + "Result");
		result.setAttribute("successFlag", "true");
		doc.appendChild(result);
		for (Element record : getRecords(servicePath)) {
			boolean match = true;
			for (Map.Entry<String, String> e : filter.entrySet()) {
				match &= e.getValue().equals(text(record, e.getKey()));
			}
			if (match) {
				result.appendChild(doc.importNode(record, true));
			}
		}
		return toString(doc);
	}

	private static String text(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && localName.equals(n.getLocalName())) {
				return n.getTextContent();
			}
		}
		return null;
	}

	private static void child(Element parent, String localName, String text) {
		Element e = parent.getOwnerDocument().createElementNS(parent.getNamespaceURI(), localName);
		e.setTextContent(text);
		parent.appendChild(e);
	}

	private static DocumentBuilder newBuilder() throws ParserConfigurationException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder();
	}

	private static Document newDocument() {
		try {
			return newBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String toString(Document doc) throws Exception {
		StringWriter writer = new StringWriter();
		javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		t.transform(new DOMSource(doc), new StreamResult(writer));
		return writer.toString();
	}

	private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
