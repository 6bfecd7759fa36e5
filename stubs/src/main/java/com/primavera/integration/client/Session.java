/*
 * Stand-in for Oracle's Primavera P6 Integration API (written from this project's callers, not Oracle's code):
 * a signed-in user of one database. The accepted user and password are the settings (system
 * properties) p6.user and p6.password; with none set, every login is refused.
 */
package com.primavera.integration.client;

import com.primavera.integration.client.bo.BOStore;
import com.primavera.integration.common.DatabaseInstance;
import com.primavera.integration.network.NetworkException;

public class Session {
	private final BOStore store;
	private boolean valid = true;

	private Session(BOStore store) {
		this.store = store;
	}

	public static DatabaseInstance[] getDatabaseInstances(String rmiUrl) {
		return new DatabaseInstance[] { new DatabaseInstance("1") };
	}

	public static Session login(String rmiUrl, String databaseId, String userName, String password) {
		String user = System.getProperty("p6.user");
		if (user == null || !user.equals(userName) || !System.getProperty("p6.password", "").equals(password)) {
			throw new SecurityException("Login failed for user " + userName + ": wrong user name or password");
		}
		return new Session(BOStore.of(databaseId));
	}

	public boolean isValid() throws NetworkException {
		return valid;
	}

	public void logout() {
		valid = false;
	}

	public GlobalObjectManager getGlobalObjectManager() {
		return new GlobalObjectManager(this);
	}

	public EnterpriseLoadManager getEnterpriseLoadManager() {
		return new EnterpriseLoadManager(this);
	}

	/** The in-memory database this session works on (stand-in only). */
	public BOStore getStore() {
		return store;
	}
}
