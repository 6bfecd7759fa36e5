/*
 * Stand-in for an Oracle Primavera P6 server's web services (SOAP over HTTP, JAX-WS), on this machine.
 * It publishes the services this project calls at http://localhost:{port}/p6ws/services/{Name}Service
 * (WSDL at ?wsdl) over an in-memory store, signs users in by session cookie or WS-Security
 * UsernameToken, and evaluates read filters with standin.Where.
 * Started with a key store, it also takes signed and encrypted requests and encrypts its answers to them.
 * Start: java -cp CLASSPATH standin.P6Server PORT USER PASSWORD [KEYSTORE TYPE STOREPASSWORD ALIAS]
 */
package standin;

import com.primavera.ws.p6.schemas.integrationfaulttype.IntegrationFault;
import com.primavera.ws.p6.schemas.integrationfaulttype.IntegrationFaultType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.namespace.QName;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.Endpoint;
import javax.xml.ws.handler.Handler;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

import oracle.security.xmlsec.enc.XEReferenceList;
import oracle.security.xmlsec.wss.WSSecurity;

import org.apache.xml.security.Init;
import org.apache.xml.security.encryption.XMLCipher;
import org.apache.xml.security.signature.XMLSignature;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class P6Server {
	static final String WSSE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
	static final String ACCESS = "p6.access";
	static final String SESSION = "p6.session";
	static final String DENIED = "p6.denied";
	static final String KEY = "p6.key";
	static final String XENC = "http://www.w3.org/2001/04/xmlenc#";
	static final String WSU = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd";

	/** Read-only fields P6 derives: Class.Field -> the reference field and the field it points at. */
	private static final Map<String, String[]> DERIVED = new HashMap<String, String[]>();
	/** Fields a create must give. */
	private static final Map<String, String[]> REQUIRED = new HashMap<String, String[]>();
	static {
		for (String d : new String[] { "WBS.ProjectId=ProjectObjectId.Id", "ProjectCode.CodeTypeName=CodeTypeObjectId.Name",
				"ResourceAssignment.ActivityId=ActivityObjectId.Id", "ResourceAssignment.ResourceId=ResourceObjectId.Id",
				"ResourceAssignment.ProjectObjectId=ActivityObjectId.ProjectObjectId", "ResourceRate.ResourceId=ResourceObjectId.Id",
				"UDFValue.UDFTypeTitle=UDFTypeObjectId.Title" }) {
			String[] pair = d.split("=");
			DERIVED.put(pair[0], pair[1].split("\\."));
		}
		REQUIRED.put("Project", new String[] { "Id", "Name" });
		REQUIRED.put("Resource", new String[] { "Id", "Name" });
		REQUIRED.put("Activity", new String[] { "Id", "Name", "ProjectObjectId" });
		REQUIRED.put("ProjectCode", new String[] { "CodeTypeObjectId", "CodeValue" });
	}

	private final int port;
	private final PrivateKey privateKey;
	final String user;
	final String password;
	final Set<String> sessions = Collections.synchronizedSet(new HashSet<String>());
	private final Map<Class<?>, List<Object>> store = new LinkedHashMap<Class<?>, List<Object>>();
	private final List<Endpoint> endpoints = new ArrayList<Endpoint>();
	private int nextObjectId = 1;

	public P6Server(int port, String user, String password) throws IOException {
		this(port, user, password, null);
	}

	/** A server that also takes protected messages: it decrypts and verifies them with the private key under the alias. */
	public P6Server(int port, String user, String password, File keyStore, String keyStoreType, String keyStorePassword, String alias)
			throws GeneralSecurityException, IOException {
		this(port, user, password, privateKey(keyStore, keyStoreType, keyStorePassword, alias));
	}

	private P6Server(int port, String user, String password, PrivateKey privateKey) throws IOException {
		if (port == 0) {
			try (ServerSocket socket = new ServerSocket(0)) {
				port = socket.getLocalPort();
			}
		}
		this.port = port;
		this.user = user;
		this.password = password;
		this.privateKey = privateKey;
	}

	private static PrivateKey privateKey(File keyStore, String type, String password, String alias) throws GeneralSecurityException, IOException {
		KeyStore store = KeyStore.getInstance(type);
		try (FileInputStream in = new FileInputStream(keyStore)) {
			store.load(in, password.toCharArray());
		}
		return (PrivateKey) store.getKey(alias, password.toCharArray());
	}

	public static void main(String[] args) throws Exception {
		P6Server server = args.length < 7 ? new P6Server(Integer.parseInt(args[0]), args[1], args[2])
				: new P6Server(Integer.parseInt(args[0]), args[1], args[2], new File(args[3]), args[4], args[5], args[6]);
		server.start();
		System.out.println("P6 stand-in listening on http://localhost:" + server.getPort() + "/p6ws/services/");
	}

	public int getPort() {
		return port;
	}

	public void start() {
		for (Object service : P6Services.all(this)) {
			Endpoint endpoint = Endpoint.create(service);
			List<Handler> chain = new ArrayList<Handler>();
			chain.add(new AccessHandler());
			endpoint.getBinding().setHandlerChain(chain);
			String name = service.getClass().getSimpleName();
			endpoint.publish("http://localhost:" + port + "/p6ws/services/" + name);
			endpoints.add(endpoint);
		}
	}

	public void stop() {
		for (Endpoint endpoint : endpoints) {
			endpoint.stop();
		}
	}

	/** The sessions still open. */
	public Set<String> getSessions() {
		return new HashSet<String>(sessions);
	}

	/** Puts a record straight into the store (for the kinds no service creates), giving it an ObjectId when it has none. */
	public synchronized <T> T store(T record) {
		if (field(record.getClass(), "ObjectId") != null && value(record, "ObjectId") == null) {
			set(record, "ObjectId", nextObjectId++);
		}
		store.computeIfAbsent(record.getClass(), k -> new ArrayList<Object>()).add(record);
		return record;
	}

	static IntegrationFault fault(String message) {
		IntegrationFaultType info = new IntegrationFaultType();
		info.setErrorMessage(message);
		return new IntegrationFault(message, info);
	}

	/** The records of a kind that match the filter, in order, holding only the fields asked for. */
	synchronized <T> List<T> read(Class<T> kind, List<? extends Enum<?>> fields, String filter, String orderBy) throws IntegrationFault {
		List<T> found = new ArrayList<T>();
		try {
			for (Object record : records(kind)) {
				if (Where.matches(filter, f -> value(record, f))) {
					found.add(kind.cast(record));
				}
			}
			Where.sort(found, orderBy, this::value);
			List<T> answer = new ArrayList<T>();
			for (T record : found) {
				T copy = kind.getDeclaredConstructor().newInstance();
				for (Enum<?> f : fields) {
					String name = (String) f.getClass().getMethod("value").invoke(f);
					set(copy, name, value(record, name));
				}
				answer.add(copy);
			}
			return answer;
		} catch (IllegalArgumentException e) {
			throw fault(e.getMessage());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Stores new records, after checking the whole list; answers their ObjectIds in order. */
	synchronized <T> List<Integer> create(List<T> records) throws IntegrationFault {
		for (T record : records) {
			String kind = record.getClass().getSimpleName();
			for (String required : REQUIRED.getOrDefault(kind, new String[0])) {
				if (value(record, required) == null) {
					throw fault(kind + ": " + required + " is required");
				}
			}
			checkReferences(record);
		}
		List<Integer> ids = new ArrayList<Integer>();
		for (T record : records) {
			set(record, "ObjectId", null);
			ids.add((Integer) value(store(record), "ObjectId"));
		}
		return ids;
	}

	/** Sets the fields given on the stored records with the same ObjectIds, after checking the whole list. */
	synchronized <T> boolean update(List<T> records) throws IntegrationFault {
		List<Object> targets = new ArrayList<Object>();
		for (T record : records) {
			Object stored = find(value(record, "ObjectId"));
			if (stored == null || stored.getClass() != record.getClass()) {
				throw fault(record.getClass().getSimpleName() + ": ObjectId " + value(record, "ObjectId") + " does not exist");
			}
			checkReferences(record);
			targets.add(stored);
		}
		for (int i = 0; i < records.size(); i++) {
			for (Field f : records.get(i).getClass().getDeclaredFields()) {
				String name = name(f);
				Object value = name == null || derived(records.get(i), name) ? null : value(records.get(i), name);
				if (value != null) {
					set(targets.get(i), name, value);
				}
			}
		}
		return true;
	}

	private void checkReferences(Object record) throws IntegrationFault {
		for (Field f : record.getClass().getDeclaredFields()) {
			String name = name(f);
			Object ref = name == null || derived(record, name) ? null : value(record, name);
			if (ref != null && name.endsWith("ObjectId") && !name.equals("ObjectId") && find(ref) == null) {
				throw fault(record.getClass().getSimpleName() + ": " + name + " " + ref + " does not exist");
			}
		}
	}

	private List<Object> records(Class<?> kind) {
		return store.getOrDefault(kind, new ArrayList<Object>());
	}

	private Object find(Object objectId) {
		for (List<Object> list : store.values()) {
			for (Object record : list) {
				if (objectId != null && objectId.equals(value(record, "ObjectId"))) {
					return record;
				}
			}
		}
		return null;
	}

	private static boolean derived(Object record, String name) {
		return DERIVED.containsKey(record.getClass().getSimpleName() + "." + name);
	}

	/** A field's value by its P6 name (derived fields through the record they point at; JAXBElements unwrapped). */
	Object value(Object record, String name) {
		String[] path = DERIVED.get(record.getClass().getSimpleName() + "." + name);
		if (path != null) {
			Object target = find(value(record, path[0]));
			return target == null ? null : value(target, path[1]);
		}
		Field f = field(record.getClass(), name);
		try {
			Object v = f == null ? null : f.get(record);
			return v instanceof JAXBElement ? ((JAXBElement<?>) v).getValue() : v;
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void set(Object record, String name, Object value) {
		Field f = field(record.getClass(), name);
		try {
			if (f.getType() == JAXBElement.class) {
				XmlElementRef ref = f.getAnnotation(XmlElementRef.class);
				value = value == null ? null : new JAXBElement<Integer>(new QName(ref.namespace(), name), Integer.class, record.getClass(), (Integer) value);
			}
			f.set(record, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Field field(Class<?> kind, String name) {
		for (Field f : kind.getDeclaredFields()) {
			if (name.equals(name(f))) {
				f.setAccessible(true);
				return f;
			}
		}
		return null;
	}

	private static String name(Field f) {
		XmlElement element = f.getAnnotation(XmlElement.class);
		XmlElementRef ref = f.getAnnotation(XmlElementRef.class);
		return element != null ? element.name() : ref != null ? ref.name() : null;
	}

	/** Lets a request through with a valid session cookie or a UsernameToken of the user; declares that it understands wsse:Security. */
	class AccessHandler implements SOAPHandler<SOAPMessageContext> {

		public Set<QName> getHeaders() {
			return Collections.singleton(new QName(WSSE, "Security"));
		}

		@SuppressWarnings("unchecked")
		public boolean handleMessage(SOAPMessageContext context) {
			try {
				if ((Boolean) context.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY)) {
					if (context.get(KEY) != null) {
						encryptAnswer(context.getMessage(), (SecretKey) context.get(KEY));
					}
					return true;
				}
				String session = null;
				Map<String, List<String>> headers = (Map<String, List<String>>) context.get(MessageContext.HTTP_REQUEST_HEADERS);
				for (Map.Entry<String, List<String>> header : headers.entrySet()) {
					if ("cookie".equalsIgnoreCase(header.getKey())) {
						for (String cookie : header.getValue()) {
							String id = EpcServer.sessionOf(cookie);
							if (id != null && sessions.contains(id)) {
								session = id;
							}
						}
					}
				}
				boolean access = session != null;
				String denied = null;
				SOAPHeader header = context.getMessage().getSOAPHeader();
				NodeList securities = header == null ? null : header.getElementsByTagNameNS(WSSE, "Security");
				if (securities != null && securities.getLength() > 0) {
					denied = unprotect((Element) securities.item(0), context);
					NodeList tokens = header.getElementsByTagNameNS(WSSE, "UsernameToken");
					if (denied == null && tokens.getLength() > 0) {
						Element token = (Element) tokens.item(0);
						access |= user.equals(text(token, "Username")) && password.equals(text(token, "Password"));
					}
				}
				context.put(ACCESS, access && denied == null);
				context.setScope(ACCESS, MessageContext.Scope.APPLICATION);
				context.put(SESSION, session);
				context.setScope(SESSION, MessageContext.Scope.APPLICATION);
				context.put(DENIED, denied);
				context.setScope(DENIED, MessageContext.Scope.APPLICATION);
				return true;
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}

		/**
		 * Decrypts the request's encrypted key with the private key, then its EncryptedData, and verifies its
		 * signature with that key; answers why the request is refused, or null.
		 */
		private String unprotect(Element security, SOAPMessageContext context) throws Exception {
			SecretKey key = null;
			NodeList encryptedKeys = security.getElementsByTagNameNS(XENC, "EncryptedKey");
			if (encryptedKeys.getLength() > 0) {
				if (privateKey == null) {
					return "Encrypted request, but the server has no key store";
				}
				Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
				cipher.init(Cipher.UNWRAP_MODE, privateKey);
				String cipherValue = ((Element) encryptedKeys.item(0)).getElementsByTagNameNS(XENC, "CipherValue").item(0).getTextContent();
				key = (SecretKey) cipher.unwrap(Base64.getMimeDecoder().decode(cipherValue.trim()), "AES", Cipher.SECRET_KEY);
				WSSecurity wss = new WSSecurity(security);
				for (XEReferenceList list : wss.getReferenceLists()) {
					WSSecurity.decrypt(list, key);
					context.put(KEY, key);
				}
			}
			NodeList signatures = security.getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", "Signature");
			if (signatures.getLength() > 0) {
				Init.init();
				Document doc = security.getOwnerDocument();
				NodeList all = doc.getElementsByTagNameNS("*", "*");
				for (int i = 0; i < all.getLength(); i++) {
					if (((Element) all.item(i)).hasAttributeNS(WSU, "Id")) {
						((Element) all.item(i)).setIdAttributeNS(WSU, "Id", true);
					}
				}
				if (key == null || !new XMLSignature((Element) signatures.item(0), "").checkSignatureValue(new SecretKeySpec(key.getEncoded(), "HmacSHA1"))) {
					return "The request's signature does not verify";
				}
			}
			return null;
		}

		/** Encrypts the answer's body under the request's key, with a ReferenceList in a wsse:Security header. */
		private void encryptAnswer(SOAPMessage message, SecretKey key) throws Exception {
			SOAPEnvelope envelope = message.getSOAPPart().getEnvelope();
			Document doc = envelope.getOwnerDocument();
			Element referenceList = WSSecurity.encrypt(doc, Collections.singletonList((Element) envelope.getBody()), new boolean[] { true },
					XMLCipher.AES_128, key);
			WSSecurity security = WSSecurity.newInstance(doc);
			security.getElement().appendChild(referenceList);
			(envelope.getHeader() == null ? envelope.addHeader() : envelope.getHeader()).appendChild(security.getElement());
			message.saveChanges();
		}

		private String text(Element parent, String localName) {
			NodeList list = parent.getElementsByTagNameNS(WSSE, localName);
			return list.getLength() == 0 ? null : list.item(0).getTextContent();
		}

		public boolean handleFault(SOAPMessageContext context) {
			return true;
		}

		public void close(MessageContext context) {
		}
	}

	String newSession() {
		String id = UUID.randomUUID().toString().replace("-", "");
		sessions.add(id);
		return id;
	}
}
