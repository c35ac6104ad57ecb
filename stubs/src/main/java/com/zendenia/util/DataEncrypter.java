// Stand-in for the platform that loads the module: encrypts stored passwords with AES-GCM under a
// key made anew in each process.
package com.zendenia.util;

import com.zendenia.core.exceptions.AgileException;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class DataEncrypter {

	private static final DataEncrypter instance = new DataEncrypter();

	private final SecureRandom random = new SecureRandom();

	private SecretKey key;

	public static DataEncrypter getInstance() {
		return instance;
	}

	private synchronized SecretKey key() throws GeneralSecurityException {
		if (key == null) {
			key = KeyGenerator.getInstance("AES").generateKey();
		}
		return key;
	}

	/**
	 * Host's part: the text stored as an encrypted password.
	 */
	public String encryptString(String text) throws AgileException {
		try {
			byte[] iv = new byte[12];
			random.nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(128, iv));
			byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(ByteBuffer.allocate(iv.length + sealed.length).put(iv).put(sealed).array());
		} catch (GeneralSecurityException e) {
			throw new AgileException("Cannot encrypt", e);
		}
	}

	/**
	 * Null gives null; a text that was not encrypted here throws.
	 */
	public String decryptString(String encrypted) throws AgileException {
		if (encrypted == null) {
			return null;
		}
		try {
			byte[] data = Base64.getDecoder().decode(encrypted);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, data, 0, 12));
			return new String(cipher.doFinal(data, 12, data.length - 12), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			throw new AgileException("Cannot decrypt", e);
		}
	}
}
