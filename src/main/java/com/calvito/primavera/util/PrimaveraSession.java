package com.calvito.primavera.util;

import com.calvito.exception.SystemException;
import com.primavera.integration.client.RMIURL;
import com.primavera.integration.client.Session;
import com.primavera.integration.common.DatabaseInstance;
import com.primavera.integration.network.NetworkException;

import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * The Primavera connection that is used throughout the program.
 * 
 * 
 */
public class PrimaveraSession {
    private Session globalSession = null;
    private String globalBootstrap;
    private String globalUsername;
    private String globalPassword;
    protected final Logger logger = LogManager.getLogger(getClass());
    /**
     * Root log level saved before API calls and restored after them.
     */
    private Level originalRootLogLevel;

    /**
     * Created on the first call to getInstance and shared after that.
     */
    private static PrimaveraSession instance = null;

    private String username;
    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    private String password;


    /**
     * Private constructor for the singleton.
     * 
     */
    private PrimaveraSession() {
        // Exists only to defeat instantiation.

    }

    /**
     * Get the singleton instance
     * 
     * @return the instance
     */
    public static PrimaveraSession getInstance() {
        if (PrimaveraSession.instance == null) {
            PrimaveraSession.instance = new PrimaveraSession();
        }
        return PrimaveraSession.instance;
    }

    /**
     * Get the global, primavera session. If the session is no longer valid it
     * is logged in again.
     * 
     * @return the Primavera connection session, or null if none was created
     */

    public Session getGlobalSession() {
        // Make sure it's logged in:

        try {
            if (globalSession != null) {
                if (!globalSession.isValid()) {
                    globalSession = loginGlobal(globalUsername, globalPassword,
                            globalBootstrap);
                }
            } else
                return null;
        } catch (NetworkException e) {

            e.printStackTrace();
            return null;
        }

        return this.globalSession;
    }

    /**
     * Private method to create a new session
     * 
     * @return the newly created session
     */
    private Session login(String username, String password, String bootstrap,
            String rmiUrl, int dbInstance)

    {
        Session session = null;
        this.username=username;
        this.password=password;
        try {
            logger.debug("Primavera bootstrap:" + bootstrap);
            logger.debug("RMI URL:" + RMIURL.getRmiUrl(0));
            logger.debug("DB Index:" + dbInstance);

            // This is a JVM-wide system property, so it also applies to every later session in the
            // process.
            System.setProperty("primavera.bootstrap.home", bootstrap);
            // Each API call is bracketed so the root log level found before it is restored
            // afterwards.
            beforeApiCall();

            DatabaseInstance[] dbinst = Session.getDatabaseInstances(rmiUrl);
            afterApiCall();
            logger.debug("Attempt login: " + username);

            beforeApiCall();
            session = Session.login(rmiUrl, dbinst[dbInstance].getDatabaseId(),
                    username, password);
            afterApiCall();
            logger.debug("Successful login");

        } catch (Exception e) {
            e.printStackTrace();
            logger.error("PrimaveraSession.login", e);
        }
        return session;
    }

    /**
     * Login a global session.
     * 
     * @return session if successful.
     */
    public synchronized Session loginGlobal(String username, String password,
            String bootStrap) {
        // The credentials and bootstrap are kept even when login returns null. However,
        // getGlobalSession does not retry a null session.
        logger.debug("Logging in Primavera global session...");
        beforeApiCall();
        String url = RMIURL.getRmiUrl(0);
        afterApiCall();
        Session session = this.login(username, password, bootStrap, url, 0);
        globalBootstrap = bootStrap;
        globalUsername = username;
        globalPassword = password;
        globalSession = session;
        return globalSession;
    }

    /**
     * Logout the global session. Note, the session will no longer be valid for
     * other threads/classes holding onto it.
     */

    public synchronized void logoutGlobal() {
        // Holders of the old reference keep an object that is logged out. After this,
        // getGlobalSession returns null.
        if (globalSession != null) {
            beforeApiCall();
            globalSession.logout();
            afterApiCall();
            globalSession = null;
        }
        logger.debug("Logging out Primavera global session...");
    }

    /**
     * Unlike login, this does not touch the global session or stored credentials, and failures are
     * thrown as SystemException.
     */
    public Session loginLocal(String username, String password,
            String bootStrap, String rmiUrl, int dbInstance)
            throws SystemException {
        Session session = null;
        try {
            logger.debug("Primavera bootstrap:" + bootStrap);
            logger.debug("RMI URL:" + rmiUrl);
            logger.debug("DB Index:" + dbInstance);

            System.setProperty("primavera.bootstrap.home", bootStrap);
            beforeApiCall();
            DatabaseInstance[] dbinst = Session.getDatabaseInstances(rmiUrl);
            afterApiCall();
            logger.debug("Attempt login: " + username);

            beforeApiCall();
            session = Session.login(rmiUrl, dbinst[dbInstance].getDatabaseId(),
                    username, password);
            afterApiCall();
            logger.debug("Successful login");

        } catch (Exception e) {
            e.printStackTrace();
            throw new SystemException(e);
        }
        return session;
    }

    public Session loginLocal(String username, String password,
            String bootStrap, String rmiUrl) throws SystemException {
        return this.loginLocal(username, password, bootStrap, rmiUrl, 0);
    }

    public Session loginLocal(String username, String password, String bootStrap)
            throws SystemException {
        beforeApiCall();
        String url = RMIURL.getRmiUrl(0);
        afterApiCall();
        return this.loginLocal(username, password, bootStrap, url, 0);
    }

    /**
     * Logout a session
     * 
     * @param session
     *            session
     */
    public void logoutLocal(Session session) {
        // A null session is ignored.
        if (session != null) {
            beforeApiCall();
            session.logout();
            afterApiCall();
        }
    }

    /**
     * Called right before APIs are called.
     */
    private void beforeApiCall() {
        // The level is held in one field, so before/after pairs must not nest. An inner pair would
        // overwrite the level the outer one restores.
        originalRootLogLevel = LogManager.getRootLogger().getLevel();

    }

    /**
     * Called after APIs are called.
     */
    private void afterApiCall() {
        LogManager.getRootLogger().setLevel(originalRootLogLevel);
    }
}
