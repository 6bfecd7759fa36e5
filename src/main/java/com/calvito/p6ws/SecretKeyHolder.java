package com.calvito.p6ws;

import javax.crypto.SecretKey;

/**
 * Maintains the secret key between various handler invocations. This is
 * required for decrypting the response that is received from the Web service.
 */
public class SecretKeyHolder
{
	/**
	 * A single key shared by the whole JVM. Each signed or encrypted request overwrites it.
	 */
	private static SecretKey s_secretKey;

	public static void setSecretKey(SecretKey secretKey)
	{
		s_secretKey = secretKey;
	}

	public static SecretKey getSecretKey()
	{
		return s_secretKey;
	}

}
