/*
 * Declares the REST client operations the batch jobs rely on, built on a Jersey Client. They cover
 * creating a client from credentials and making GET, POST and PUT calls with XML bodies, optional
 * cookies, query parameters and a trace flag. They also wrap object lists into JAXB request
 * elements, send lists in several requests, and turn responses into objects, strings, session
 * cookies and lists of error messages. BatchProcessor uses the postXMLRequestInBatch form that
 * takes a parameter map, then passes its result to processErrorList.
 */
package com.calvito.service;

import com.calvito.exception.SystemException;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import java.net.URI;
import java.util.HashMap;
import java.util.List;

import javax.ws.rs.core.Cookie;
import javax.ws.rs.core.NewCookie;
import javax.xml.bind.JAXBElement;

public interface EpcRestMgr
{
  /**
   * The Client returned here is the one the other methods take as their first argument.
   */
  public Client createClient(String username, String password);

  public ClientResponse getAsApplicationXml(Client client, String uri, String path, Cookie cookie);

  public ClientResponse getAsApplicationXml(Client client, String uri, String path, Cookie cookie, HashMap<String, String> paramsMap);

  /**
   * Each longer overload adds one argument to the shorter one: first a parameter map, then a trace
   * flag.
   */
  public ClientResponse getAsApplicationXml(Client client, String uri, String path, Cookie cookie, HashMap<String, String> paramsMap, boolean traceLog);

  public ClientResponse postApplicationXmlAsTextXml(Client client, Object requestAsObject, String uri, String path, Cookie cookie);

  public ClientResponse postApplicationXmlAsTextXml(Client client, String uri, String path, Cookie cookie);

  /**
   * The generic forms take the expected response class and return the body as that type. The forms
   * that return ClientResponse leave reading the body to the caller, for example through
   * responseToObject.
   */
  public <T> T postApplicationXmlAsApplicationXml(Client client, Object requestAsObject, Class<T> responseTypeClass, String uri, String path);

  public ClientResponse postApplicationXmlAsApplicationXml(Client client, Object requestAsObject, String uri, String path, Cookie cookie, HashMap<String, String> paramsMap);

  public ClientResponse postApplicationXmlAsApplicationXml(Client client, Object requestAsObject, String uri, String path, Cookie cookie, HashMap<String, String> paramsMap, boolean traceLog);

  public ClientResponse postApplicationXmlAsApplicationXml(Client client, Object requestAsObject, String uri, String path, Cookie cookie);

  public ClientResponse postApplicationXmlAsApplicationXml(Client client, Object requestAsObject, String uri, String path, Cookie cookie, WebResource webResource);

  public ClientResponse postApplicationXmlAsApplicationXml(Client client, Object requestAsObject, String uri, String path, Cookie cookie, WebResource webResource, boolean traceLog);

  public <T> T putApplicationXmlAsApplicationXml(Client client, Object requestAsObject, Class<T> responseTypeClass, String uri, String path);

  /**
   * Returns a JAXBElement, which carries the element name along with the request object for
   * marshalling.
   */
  public <E, R, O> JAXBElement<R> buildRequest(List<E> objectList, Class<R> requestClass, Class<O> objectFactoryClass) throws Exception;

  public URI buildURI(String scheme, String host, String path, String query, String fragment)
      throws SystemException;

  public <E, R, T, O> List<T> postXMLRequestInBatch(Client client,
      List<E> dataList,
      Class<R> requestTypeClass,
      Class<T> responseTypeClass,
      Class<O> objectFactoryClass,
      String hostName,
      String path,
      int maxPerRequest) throws SystemException;

  public <E, R, O> List<ClientResponse> postXMLRequestInBatch(Client client,
      List<E> dataList,
      Class<R> requestTypeClass,
      Class<O> objectFactoryClass,
      String hostName,
      String path,
      int maxPerRequest) throws SystemException;

  /**
   * BatchProcessor calls this form, passing its per-job batchSize as maxPerRequest along with the
   * job's parameter map, and gets back a list of responseTypeClass objects.
   */
  public <E, R, T, O> List<T> postXMLRequestInBatch(Client client,
      List<E> dataList,
      Class<R> requestTypeClass,
      Class<T> responseTypeClass,
      Class<O> objectFactoryClass,
      String hostName,
      String path,
      int maxPerRequest,
      HashMap<String, String> paramsMap) throws SystemException;

  public <E, R, T, O> List<T> postXMLRequestInBatch(Client client,
      List<E> dataList,
      Class<R> requestTypeClass,
      Class<T> responseTypeClass,
      Class<O> objectFactoryClass,
      String hostName,
      String path,
      int maxPerRequest,
      HashMap<String, String> paramsMap, boolean traceLog) throws SystemException;

  public <E, R, T, O> List<T> putXMLRequestInBatch(Client client,
      List<E> dataList,
      Class<R> requestTypeClass,
      Class<T> responseTypeClass,
      Class<O> objectFactoryClass,
      String hostName,
      String path,
      int maxPerRequest) throws SystemException;

  /**
   * BatchProcessor passes the job's service path as actionDesc and the list returned by
   * postXMLRequestInBatch; it treats any returned string as a failure of that job.
   */
  public <R, F, Q, O, M> List<String> processErrorList(String actionDesc,
      Class<R> responseTypeClass,
      List<R> responseTypeList,
      Class<O> objResultClass,
      Class<M> responseMsgClass) throws SystemException;

  /**
   * Takes a single object result of the same type O that getObjectResultList returns in a list.
   */
  public <O, M> String getErrorMessage(Class<O> objResultClass, Class<M> responseMsgClass, O objResult) throws SystemException;

  public <R, F, Q, O> List<O> getObjectResultList(String actionDesc, Class<R> responseTypeClass, List<R> responseTypeList, Class<O> objResultClass)
      throws SystemException;

  public void logout(Client client, String uri, Cookie cookie);

  public <T> T responseToObject(ClientResponse clientResponse, Class<T> responseTypeClass);

  public String responseToString(ClientResponse clientResponse);

  /**
   * NewCookie extends Cookie, so the cookie read here can be passed to the calls above and to
   * logout.
   */
  public NewCookie getSessionCookie(ClientResponse clientResponse);

  /**
   * Two forms: one marshals a whole list by way of requestTypeClass, the other a request object
   * that has already been built.
   */
  public <E, R> String marshalToString(List<E> dataList, Class<R> requestTypeClass) throws SystemException;

  public <R> String marshalToString(Class<R> requestTypeClass, R request);
}
