/*
 * Wraps Jersey 1.x client calls to an XML REST service whose resources sit under a /restxml
 * prefix, sending and receiving JAXB objects with optional query parameters and a JSESSIONID
 * session cookie. The many overloads delegate down to a few core methods that build the
 * WebResource, attach Accept and Content-Type headers and the cookie, and optionally buffer the
 * body. The batch methods cut a list into chunks, wrap each chunk in a request object by
 * reflection (buildRequest), and send the chunks one after another. The POST batches reuse the
 * session cookie from the first response that carries one, and log out in a finally block.
 * Reflection helpers then read response objects through methods named isSuccessFlag,
 * getObjectResult, getResultMessage, getInternalId and getExternalId, which every response and
 * result class passed in must provide.
 */
package com.calvito.service;

import com.calvito.exception.SystemException;
import com.calvito.util.Stopwatch;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.api.client.filter.HTTPBasicAuthFilter;
import com.sun.jersey.core.util.MultivaluedMapImpl;
import com.sun.org.apache.xerces.internal.dom.ElementNSImpl;

import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.ws.rs.core.Cookie;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.NewCookie;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlElementDecl;

import org.apache.log4j.Logger;
import org.joda.time.format.ISOPeriodFormat;

public class EpcRestMgrImpl implements EpcRestMgr {

    /**
     * Protected rather than private, so subclasses log under this class's category.
     */
    protected Logger logger = Logger.getLogger(EpcRestMgrImpl.class);

    /**
     * Path segment inserted between baseUrl and the resource path by every GET and POST helper;
     * the PUT helper and logout do not add it.
     */
    private static final String RESTXML = "/restxml";
    private static final String RESTJSON = "/restjson";
    /**
     * Cookie name matched exactly and case-sensitively by getSessionCookie.
     */
    private static final String SESSIONCOOKIE = "JSESSIONID";
    private static final String GETTER_METHOD_PREFIX = "get";
    /**
     * Compared against the name() of an ObjectFactory method's XmlElementDecl annotation, not
     * against the method name.
     */
    private static final String CREATE_METHOD_SUFFIX = "Request";


    @Override
    public Client createClient(String username, String password) {
        // Each call builds a new Client with its own basic-auth filter, so every request made
        // through it carries these credentials.
        Client client = Client.create(new DefaultClientConfig());
        client.addFilter(new HTTPBasicAuthFilter(username, password));
        return client;
    }
    
    @Override
    public ClientResponse getAsApplicationXml(Client client, String baseUrl, String path, Cookie sessionCookie) {
        return getAsApplicationXml(client, baseUrl, path, sessionCookie, null);
    }
    
    @Override
    public ClientResponse getAsApplicationXml(Client client, String baseUrl, String path, Cookie sessionCookie, HashMap<String, String> queryParams) {
        return getAsApplicationXml(client, baseUrl, path, sessionCookie, queryParams, false);
    }
    
    @Override
    public ClientResponse getAsApplicationXml(Client client, String baseUrl, String path, Cookie sessionCookie, HashMap<String, String> queryParams, boolean traceLog) {
        // A null or empty map yields an empty MultivaluedMap, which queryParams accepts and which
        // adds nothing to the URI.
        MultivaluedMap<String, String> params = getMultivaluedMap(queryParams);
        // The target is baseUrl, then the restxml segment, then path with a trailing slash.
        WebResource webResource = client.resource(baseUrl).path(RESTXML).path("/" + path + "/").queryParams(params);
        logger.debug("resource is:" + webResource.toString());
        
        ClientResponse response = null;
        // The cookie header is sent only when a session is known; otherwise the request relies on
        // the basic-auth filter alone.
        if (sessionCookie != null) {
            response = webResource.getRequestBuilder()
                    .accept(MediaType.APPLICATION_XML).type(MediaType.APPLICATION_XML).cookie(sessionCookie).get(ClientResponse.class);
        } else {
            response = webResource.accept(MediaType.APPLICATION_XML).type(MediaType.APPLICATION_XML).get(ClientResponse.class);
        }
        
        // bufferEntity reads the whole body into memory so it can be read more than once, which
        // lets a caller log the raw XML after it has already unmarshalled it.
        if (traceLog) {
            response.bufferEntity();
        }
        logger.debug("HTTP status code: " + response.getStatus());
        return response;
    }
    
    @Override
    public ClientResponse postApplicationXmlAsTextXml(Client client, Object inputForm, String baseUrl, String path, Cookie sessionCookie) {
        // Joins baseUrl and the restxml segment by string concatenation rather than path(), so
        // baseUrl should not end with a slash here.
        WebResource webResource = client.resource(baseUrl + RESTXML).path("/" + path + "/");
        logger.debug("resource is:" + webResource.toString());
        
        ClientResponse response = null;
        if (sessionCookie != null) {
            // inputForm is serialized by Jersey as application/xml, whatever the method name
            // suggests.
            response = webResource.accept(MediaType.APPLICATION_XML)
                    .type(MediaType.APPLICATION_XML).cookie(sessionCookie).post(ClientResponse.class, inputForm);
        } else {
            response = webResource.accept(MediaType.APPLICATION_XML)
                    .type(MediaType.APPLICATION_XML).post(ClientResponse.class, inputForm);
        }

        return response;
    }
    
    @Override
    public ClientResponse postApplicationXmlAsTextXml(Client client, String baseUrl, String path, Cookie sessionCookie) {
        WebResource webResource = client.resource(baseUrl + RESTXML).path("/" + path + "/");
        logger.debug("resource is: " + webResource.toString());
        
        ClientResponse response = null;
        if (sessionCookie != null) {  
            response = webResource.accept(MediaType.APPLICATION_XML)
                    .type(MediaType.APPLICATION_XML).cookie(sessionCookie).post(ClientResponse.class);
        } else {
            response = webResource.accept(MediaType.APPLICATION_XML)
                    .type(MediaType.APPLICATION_XML).post(ClientResponse.class);            
        }
        return response;        
    }

    
    @Override
    public <T> T postApplicationXmlAsApplicationXml(Client client, Object rootElement, Class<T> responseClass, String baseUrl, String path) {
        // Sends no cookie and checks no status; the body is unmarshalled straight into
        // responseClass.
        return postApplicationXmlAsApplicationXml(client, rootElement, baseUrl, path, null).getEntity(responseClass);
    }

    
    @Override
    public ClientResponse postApplicationXmlAsApplicationXml(Client client, Object rootElement, String baseUrl, String path, Cookie sessionCookie, HashMap<String, String> queryParams) {
        return postApplicationXmlAsApplicationXml(client, rootElement, baseUrl, path, sessionCookie, queryParams, false);
    }

    @Override
    public ClientResponse postApplicationXmlAsApplicationXml(Client client, Object rootElement, String baseUrl, String path, Cookie sessionCookie, HashMap<String, String> queryParams, boolean traceLog) {
        MultivaluedMap<String, String> params = getMultivaluedMap(queryParams);
        // Builds the target with query parameters here, so the core overload receives a non-null
        // WebResource and does not rebuild it.
        WebResource webResource = client.resource(baseUrl).path(RESTXML).path("/" + path + "/").queryParams(params);
        return postApplicationXmlAsApplicationXml(client, rootElement, baseUrl, path, sessionCookie, webResource, traceLog);
    }

    
    @Override
    public ClientResponse postApplicationXmlAsApplicationXml(Client client, Object rootElement, String baseUrl, String path, Cookie sessionCookie) {
        WebResource webResource = client.resource(baseUrl).path(RESTXML).path("/" + path + "/");
        logger.debug("resource is:" + webResource.toString());
        return postApplicationXmlAsApplicationXml(client, rootElement, baseUrl, path, sessionCookie, webResource);
    }

    
    @Override
    public ClientResponse postApplicationXmlAsApplicationXml(Client client, Object rootElement, String baseUrl, String path, Cookie sessionCookie, WebResource webResource) {
        return postApplicationXmlAsApplicationXml(client, rootElement, baseUrl, path, sessionCookie, webResource, false);
    }

    @Override
    public ClientResponse postApplicationXmlAsApplicationXml(Client client, Object rootElement, String baseUrl, String path, Cookie sessionCookie, WebResource webResource, boolean traceLog) {
        // Reached with null only when a caller skips the query-parameter overloads; the rebuilt
        // target then has no query string.
        if (webResource == null) {
            webResource = client.resource(baseUrl).path(RESTXML).path("/" + path + "/");
        }
        
        ClientResponse response = null;
        if (sessionCookie != null) {
            response = webResource.accept(MediaType.APPLICATION_XML).type(MediaType.APPLICATION_XML).cookie(sessionCookie)
                    .post(ClientResponse.class, rootElement);
        } else {
            response = webResource.accept(MediaType.APPLICATION_XML)
                .type(MediaType.APPLICATION_XML).post(ClientResponse.class, rootElement);
        }
        
        // Same buffering as in the GET helper, needed by postXMLRequestInBatch to reset and log
        // the body when a batch reports failure.
        if (traceLog) {
            response.bufferEntity();
        }
        
        logger.debug("HTTP status code: " + response.getStatus());
        return response;        
    }

    
    @Override
    public <T> T putApplicationXmlAsApplicationXml(Client client, Object rootElement, Class<T> responseClass, String baseUrl, String path) {
        // Unlike the POST helpers, the URI is just baseUrl plus path, with no restxml segment and
        // no trailing slash, and no cookie is sent.
        WebResource webResource = client.resource(baseUrl).path(path) ;
        return webResource.accept(MediaType.APPLICATION_XML).type(MediaType.APPLICATION_XML)
                .put(ClientResponse.class, rootElement).getEntity(responseClass);
    }
    
    
    @Override
    public <E,R,T,O> List<T> postXMLRequestInBatch(Client client, List<E> list, Class<R> requestClass, Class<T> responseClass, 
            Class<O> objectFactoryClass, String baseUrl, String path, int batchSize) throws SystemException {
        return postXMLRequestInBatch(client, list, requestClass, responseClass, objectFactoryClass, baseUrl, path, batchSize, null);
    }

    
    @Override
    public <E,R,T,O> List<T> postXMLRequestInBatch(Client client, List<E> list, Class<R> requestClass, Class<T> responseClass, 
            Class<O> objectFactoryClass, String baseUrl, String path, int batchSize, HashMap<String, String> params) throws SystemException {
        return postXMLRequestInBatch(client, list, requestClass, responseClass, objectFactoryClass, baseUrl, path, batchSize, params, false);
    }

    
    /**
     * Posts the list in chunks of batchSize and returns one unmarshalled response per chunk, in
     * order. An empty or null list returns an empty list without any request. The first non-200
     * status or a false isSuccessFlag stops the loop, and every exception leaves as a
     * SystemException.
     */
    @Override
    public <E,R,T,O> List<T> postXMLRequestInBatch(Client client, List<E> list, Class<R> requestClass, Class<T> responseClass, Class<O> objectFactoryClass, 
            String baseUrl, String path, int batchSize, HashMap<String, String> params, boolean traceLog) throws SystemException {
        logger.info("Processing requests in batch: " + path + " - batch size: " + batchSize + " - " + traceLog);

        NewCookie sessionCookie = null;
        List<T> outputList = new ArrayList<T>();
        
        if (list == null || list.size() == 0) {
            return outputList;
        }
        
        Stopwatch totalRequestStopwatch = new Stopwatch();
        totalRequestStopwatch.start();
        
        try {
            logger.debug("total records:" + list.size());

            // The loop advances by batchSize each pass, so it depends on batchSize being positive.
            int i = 0;
            while (i < list.size()) {
                // Caps the chunk at the list end: with 250 records and batchSize 100, the chunks
                // are 0–100, 100–200 and 200–250.
                int end = list.size() < (i  + batchSize) ? list.size() : batchSize + i;
                Stopwatch oneRequestStopwatch = new Stopwatch();
                oneRequestStopwatch.start();
                
                // subList is a view of the caller's list; buildRequest copies its elements into
                // the request object's own list.
                List<E> subList = list.subList(i, end);
                JAXBElement<R> requestObject = buildRequest(subList, requestClass, objectFactoryClass);

                // The first chunk goes out with a null cookie; later chunks reuse the JSESSIONID
                // returned by the server so they share one session.
                ClientResponse response = postApplicationXmlAsApplicationXml(client, requestObject, baseUrl, path, sessionCookie, params, traceLog);
                if (sessionCookie == null) { // taken first, so that a refused batch still logs out
                    sessionCookie = getSessionCookie(response);
                }
  
                // The body read for the message is the server's error text, not an unmarshalled
                // object.
                if (response.getStatus() != 200) {
                    throw new SystemException("ERROR reading: " + baseUrl + " - " + responseToString(response));
                }
                
                // Only when the unmarshalled object is non-null is its isSuccessFlag read. A class
                // without that method raises NoSuchMethodException, which the catch below wraps.
                T result = responseToObject(response, responseClass);
                if (result != null) {
                    boolean isSuccessFlag = (boolean) result.getClass().getMethod("isSuccessFlag").invoke(result);
                    if (!isSuccessFlag) {
                        if (traceLog) {
                            // Works only when traceLog buffered the entity: the body was already
                            // consumed by responseToObject, and reset rewinds the buffer so it can
                            // be read again as a String.
                            response.getEntityInputStream().reset();
                            logger.error(response.getEntity(String.class));
                        }
                        throw new SystemException("POST request failed: " + path);
                    }
                }

                logger.info("REQUEST " + path + " - elapsed time: " + oneRequestStopwatch.stop().toString() + " for " + subList.size() + " records");

                // A null result is still added, so the output keeps one entry per chunk.
                outputList.add(result);
                i = end;
            }

            logger.info("COMPLETED " + path + " - elapsed time: " + totalRequestStopwatch.stop().toString());

        } catch (Exception e) {
            throw new SystemException(e);
        } finally {
            // Runs on success and on failure, so the server session is closed even when a chunk
            // throws.
            if (sessionCookie != null) {
                logout(client, baseUrl, sessionCookie);
            }
        }
        
        return outputList;
    }

    
    /**
     * Returns the raw responses without checking status or success flags, leaving that to the
     * caller. Unlike the generic overload, an empty or null list is an error here. Logout still
     * runs in finally once a cookie has been seen.
     */
    @Override
    public <E,R,O> List<ClientResponse> postXMLRequestInBatch(Client client, List<E> list, Class<R> requestClass, Class<O> objectFactoryClass, String baseUrl, String path, int batchSize) throws SystemException {
        logger.info("Processing requests in batch: " + path + " - batch size: " + batchSize);

        if( list == null || list.size() == 0) {
            throw new SystemException("No data found, please check your input.");
        }

        NewCookie sessionCookie = null;
        List<ClientResponse> responses = new ArrayList<ClientResponse>();
        try {
            logger.debug("total records:" + list.size());
            long totalRecords = list.size();
            // One Stopwatch is restarted and stopped for every chunk, so each log line shows only
            // that chunk's time, printed in Joda's ISO alternate extended period format.
            Stopwatch stopwatch  = new Stopwatch();

            int i = 0;
            while (i < list.size()) {
                int end = list.size() < (i  + batchSize) ? list.size() : batchSize + i;
                List<E> subList = list.subList(i, end);
                JAXBElement<R> requestObject = buildRequest(subList, requestClass, objectFactoryClass);
                
                stopwatch.start();
                ClientResponse response = postApplicationXmlAsApplicationXml(client, requestObject, baseUrl, path, sessionCookie);
                logger.debug("status: " + response.getStatus());
                
                if (sessionCookie == null) {
                    sessionCookie = getSessionCookie(response);
                }
                responses.add(response);
                
                // Logs progress as records sent so far: with 250 records and batchSize 100, it
                // prints 100, 200, then 250 of 250.
                logger.info(end + " of " + totalRecords + " - elapsed time: " + stopwatch.stop().toString(ISOPeriodFormat.alternateExtended()));
                i = end;
            }
            
        } catch (Exception e) {
            throw new SystemException(e);
        } finally {
            if (sessionCookie != null) {
                logout(client, baseUrl, sessionCookie);
            }
        }
        
        return responses;
    }
    

    
    /**
     * Sends each chunk as a PUT and collects the unmarshalled bodies. No session cookie is
     * tracked, no logout is made, and no status or success flag is checked. An empty or null list
     * throws.
     */
    @Override
    public <E,R,T,O> List<T> putXMLRequestInBatch(Client client, List<E> list, Class<R> requestClass, Class<T> responseClass, Class<O> objectFactoryClass, String baseUrl, String path, int batchSize) throws SystemException {
        logger.info("processing Insert Requests in batch. The batch size is: " + batchSize);
        
        List<T> responses = new ArrayList<T>();
        if( list == null || list.size() == 0) {
            throw new SystemException("No data found, please check your input.");
        }

        try {
            logger.debug("total records:" + list.size());
            long totalRecords = list.size();
            Stopwatch stopwatch  = new Stopwatch();
            
            int i = 0;
            while (i < list.size()) {
                int end = list.size() < (i  + batchSize) ? list.size() : batchSize + i;
                List<E> subList = list.subList(i, end);
                JAXBElement<R> requestObject = buildRequest(subList, requestClass, objectFactoryClass);
                
                stopwatch.start();
                T response = putApplicationXmlAsApplicationXml(client, requestObject, responseClass, baseUrl, path);
                logger.info(end + " of " + totalRecords + " - elapsed time: " + stopwatch.stop().toString(ISOPeriodFormat.alternateExtended()));
                
                responses.add(response);
                i = end;
            }
        } catch (Exception e) {
            throw new SystemException(e);
        }
        
        return responses;
    }


    
    /**
     * Fills a fresh requestClass instance with the records, then wraps it in a JAXBElement through
     * the ObjectFactory, so it can be marshalled even when requestClass is not a root element.
     * Returns null when no factory method's declared element name ends in Request.
     */
    @Override
    public <E,R,O> JAXBElement<R> buildRequest(List<E> list, Class<R> requestClass, Class<O> objectFactoryClass) throws Exception {
        R requestObject = requestClass.newInstance();
        // the first getter returning a List receives the records
        for (Method method : requestObject.getClass().getMethods()) {
            if (method.getName().startsWith(GETTER_METHOD_PREFIX)) {
                Object obj = method.invoke(requestObject);
                if (obj instanceof List) {
                    List<E> child = (List<E>) obj;
                    child.addAll(list);
                    break;
                }
            }
        }
        
        JAXBElement<R> requestObj = null;
        O objectFactory = objectFactoryClass.newInstance(); 
        // getMethods has no fixed order, so the factory method chosen is determined only when a
        // single XmlElementDecl name ends in Request.
        for (Method method : objectFactory.getClass().getMethods()) {
            XmlElementDecl annotation = method.getAnnotation(XmlElementDecl.class);
            if (annotation != null) {
                if (annotation.name().endsWith(CREATE_METHOD_SUFFIX)) {
                    // The chosen factory method must accept requestObject as its only argument;
                    // otherwise invoke throws, and the batch callers wrap that.
                    requestObj = (JAXBElement<R>) method.invoke(objectFactory, requestObject);
                    break;
                }
            }
        }

        return requestObj;
    }
    

    
    /**
     * Sends a GET to baseUrl/logout/ without the restxml segment, and does nothing when no cookie
     * is given.
     */
    @Override
    public void logout(Client client, String baseUrl, Cookie sessionCookie) {
        WebResource webResource = client.resource(baseUrl).path("/logout/");

        if (sessionCookie != null) {
            ClientResponse response = webResource.getRequestBuilder()
                    .cookie(sessionCookie).accept(MediaType.APPLICATION_XML).type(MediaType.APPLICATION_XML)
                    .get(ClientResponse.class);
            // Reading the entity consumes the response body; the text is only logged.
            String str = response.getEntity(String.class);
            logger.debug("entity:" + str);
        }
    }

    
    @Override
    public <T> T responseToObject(ClientResponse response, Class<T> returnClass) {
        // Each response body can be read once unless it was buffered; a second read fails unless
        // bufferEntity was called first.
        return response.getEntity(returnClass);
    }
    
    
    @Override
    public String responseToString(ClientResponse response) {
        return response.getEntity(String.class);
    }

    
    /**
     * Returns the first cookie named JSESSIONID, or null. The batch loops call this after every
     * chunk until one is found.
     */
    @Override
    public NewCookie getSessionCookie(ClientResponse response) {
        for (NewCookie cookie : response.getCookies()) {
            logger.debug("cookie:" + cookie.getName() + "," + cookie.getPath() + "," + cookie.getValue());
            if (cookie.getName().equals(SESSIONCOOKIE)) {
                return cookie;
            }
        }
        return null;
    }

    
    /**
     * The host argument fills the URI's authority slot, so a port such as host:8080 may be
     * included. The multi-argument URI constructor quotes illegal characters, and a
     * URISyntaxException is wrapped in SystemException.
     */
    @Override
    public URI buildURI(String scheme, String host, String path, String query, String fragment) throws SystemException {
        URI uri = null;

        try {
            uri  = new URI(scheme, host, path, query, fragment);
        } catch (Exception e) {
            throw new SystemException(e);
        }

        return uri;
    }

    
    /**
     * Fills requestClass with the records using the same list-getter rule as buildRequest, but
     * marshals the bare object with no JAXBElement wrapper. Any failure, including a null result
     * from the helper below, becomes a SystemException.
     */
    @Override
    public <E,R> String marshalToString(List<E> list, Class<R> requestClass) throws SystemException {
        if (list == null || list.size() == 0) {
            throw new SystemException("No data found, please check your input.");
        }
        
        logger.debug("total records:" + list.size());
        try {
            R requestObject = requestClass.newInstance();
            for (Method method : requestObject.getClass().getMethods()) {
                if (method.getName().startsWith(GETTER_METHOD_PREFIX)) {
                    Object obj = method.invoke(requestObject);
                    if (obj instanceof List) {
                        List<E> child = (List<E>) obj;
                        child.addAll(list);
                        break;
                    }
                }
            }

            String result = marshalToString(requestClass, requestObject);
            // The helper below returns null rather than throwing when marshalling fails, so that
            // case is turned into an error here.
            if (result == null) {
                throw new SystemException("Could not marshal: " + requestClass.getName());
            }
            return result;
            
        } catch (Exception e) {
            throw new SystemException(e);
        }
    }
    
    
    /**
     * Creates a new JAXBContext on each call. Exceptions are logged and null is returned instead
     * of being thrown.
     */
    @Override
    public <R> String marshalToString(Class<R> requestClass, R requestObject) {
        String result = null;
        try {
            JAXBContext jc = JAXBContext.newInstance(requestClass);
    
            Marshaller marshaller = jc.createMarshaller();
            StringWriter writer = new StringWriter();
            marshaller.marshal(requestObject, writer);
    
            result = writer.toString();
        } catch (Exception e) {
            logger.error(e);
        }
        return result;  
    }
    
    
    /**
     * Collects one line per failed record across all responses, as internalId|externalId|false|,
     * msg1, msg2. Successful records are only logged. A null response is skipped. A response whose
     * own isSuccessFlag is false aborts the whole scan with a SystemException.
     */
    @Override
    public <R,F,Q,O,M> List<String> processErrorList(String displayName, Class<R> responseClass, List<R> responses,  Class<O> objectResultClass,  Class<M> resultMessageClass) throws SystemException {
        List<String> erroredRecords = new ArrayList<String>();
        String messageLine = "";

        try {
            for (Object response : responses) {
                if (response != null) {
                    boolean isSuccessFlag = (boolean) response.getClass().getMethod("isSuccessFlag").invoke(response);
                    if (!isSuccessFlag) {
                        throw new SystemException("POST request failed: " + displayName);
                    }

                    List<O> objectResultList = (List<O>) response.getClass().getMethod("getObjectResult").invoke(response);
                    
                    // Each element must provide getInternalId and isSuccessFlag; failed elements
                    // must also provide getResultMessage and getExternalId.
                    for (Object objectResult : objectResultList) {
                        String internalId = null;
                        String externalId = null;
                        
                        Method getInternalId = objectResult.getClass().getMethod("getInternalId");
                        Method isSuccessFlagMethod = objectResult.getClass().getMethod("isSuccessFlag");
                        isSuccessFlag  = (boolean) isSuccessFlagMethod.invoke(objectResult);
                        
                        if (isSuccessFlag) {
                            logger.debug("UPDATE RESULT --> " + getInternalId.invoke(objectResult));
                        
                        } else {
                            Method getResultMessage = objectResult.getClass().getMethod("getResultMessage");
    
                            Method getExternalId = objectResult.getClass().getMethod("getExternalId");
                        
                            // Reset for each failed record, so messages do not carry over from the
                            // previous record.
                            messageLine = "";
                            List<M> resultMessageList = (List<M>) getResultMessage.invoke(objectResult);
                            for (Object resultMessage : resultMessageList) {
                                Method getMessage = resultMessage.getClass().getMethod("getMessage");
                                // getMessage must return a Xerces DOM element; its text content is
                                // appended after a comma. Two messages A and B give ", A, B".
                                messageLine += ", " + ((ElementNSImpl) getMessage.invoke(resultMessage)).getTextContent();
                            }
                                
                            internalId = (String) getInternalId.invoke(objectResult);
                            externalId = (String) getExternalId.invoke(objectResult);
                            logger.error("ERROR --> " + internalId + "|" + externalId + "|" + isSuccessFlag + "|" + messageLine);
                                
                            erroredRecords.add(internalId + "|" + externalId + "|" + isSuccessFlag + "|" + messageLine);
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new SystemException(e);
        }
        
        return erroredRecords;
    }
    
    
    /**
     * Builds one line from all messages of a single result, each followed by the external id.
     * Messages A and B with id X give ", A - X, B - X". An empty message list gives an empty
     * string.
     */
    @Override
    public <O,M> String getErrorMessage(Class<O> objectResultClass,  Class<M> resultMessageClass, O objectResult) throws SystemException {
        String messageLine = "";
        String externalId = "";

        try {
            Method getResultMessage = objectResult.getClass().getMethod("getResultMessage");
            Method getExternalId = objectResult.getClass().getMethod("getExternalId");
        
            externalId = (String) getExternalId.invoke(objectResult);
            List<M> resultMessageList = (List<M>) getResultMessage.invoke(objectResult);
        
            messageLine = "";
            for (Object resultMessage : resultMessageList) {
                Method getMessage = resultMessage.getClass().getMethod("getMessage");
                messageLine += ", " + ((ElementNSImpl) getMessage.invoke(resultMessage)).getTextContent() + " - " + externalId;
            }
            
        } catch (Exception e) {
            throw new SystemException(e);
        }

        return messageLine;
    }


    
    /**
     * Flattens the getObjectResult lists of all non-null responses into one list, in response
     * order. It throws as soon as any response's isSuccessFlag is false.
     */
    @Override
    public <R,F,Q,O> List<O> getObjectResultList(String displayName, Class<R> responseClass, List<R> responses,  Class<O> objectResultClass) throws SystemException {
        List<O> objectResultList = new ArrayList<O>();

        try {
            for (Object response : responses) {
                if (response != null) {
                    boolean isSuccessFlag = (boolean) response.getClass().getMethod("isSuccessFlag").invoke(response);
                    if (!isSuccessFlag) {
                        throw new SystemException("POST request failed: " + displayName);
                    }

                    List<O> list = (List<O>) response.getClass().getMethod("getObjectResult").invoke(response);
                    objectResultList.addAll(list);
                    
                }
            }
        } catch (Exception e) {
            throw new SystemException(e);
        }
        
        return objectResultList;        
    }


    
    /**
     * putSingle gives each key exactly one value in the result map.
     */
    private MultivaluedMap<String, String> getMultivaluedMap(HashMap<String, String> params) {
        MultivaluedMap<String, String> paramMap = new MultivaluedMapImpl();

        if (params != null && params.size() > 0) {
            Set<String> set = params.keySet();
            for (String key : set) {
                paramMap.putSingle(key, params.get(key));
            }
        }

        return paramMap;
    }
}
