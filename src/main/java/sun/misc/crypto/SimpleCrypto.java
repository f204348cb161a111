/*
 * Encrypts and decrypts short text with AES-GCM under one key kept in the Android key store.
 * encrypt and decrypt both get that key from key(), which loads it by alias or makes it on the
 * first call, so text sealed by encrypt can be opened only through the same key store entry.
 */
package sun.misc.crypto;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Encrypts the stored LDAP password (LDAPSessionManager) with an AES key kept in the Android key
 * store; the text is Base64 of the 12-byte IV followed by the sealed bytes.
 */
public final class SimpleCrypto {
	private static final String KEY_ALIAS = "SimpleCrypto";
	private static final String TRANSFORMATION = "AES/GCM/NoPadding";

	private SimpleCrypto() {
	}

	public static String encrypt(String plainText) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		// No IV is given, so the cipher makes a new random one for this call, which is read back
		// on the next line.
		cipher.init(Cipher.ENCRYPT_MODE, key());
		byte[] iv = cipher.getIV();
		byte[] sealed = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
		// Layout of the output: the IV bytes first, then the ciphertext with the GCM tag at its
		// end; decrypt depends on this order.
		byte[] out = new byte[iv.length + sealed.length];
		System.arraycopy(iv, 0, out, 0, iv.length);
		System.arraycopy(sealed, 0, out, iv.length, sealed.length);
		return Base64.encodeToString(out, Base64.NO_WRAP);
	}

	public static String decrypt(String encrypted) throws Exception {
		byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		// The first 12 bytes are taken as the IV, and 128 is the tag length in bits; input shorter
		// than 12 bytes makes this line or the next throw.
		cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, in, 0, 12));
		// doFinal checks the tag, so text that was altered, or sealed under another key, throws
		// instead of returning wrong text.
		return new String(cipher.doFinal(in, 12, in.length - 12), StandardCharsets.UTF_8);
	}

	private static SecretKey key() throws Exception {
		KeyStore store = KeyStore.getInstance("AndroidKeyStore");
		// The Android key store takes no stream or password, but must still be loaded before use.
		store.load(null);
		if (store.containsAlias(KEY_ALIAS)) {
			return (SecretKey) store.getKey(KEY_ALIAS, null);
		}
		// Reached on first use only: the key is made inside the key store under KEY_ALIAS and
		// limited to GCM without padding, matching TRANSFORMATION.
		KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
		generator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
				.setBlockModes(KeyProperties.BLOCK_MODE_GCM)
				.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
				.build());
		return generator.generateKey();
	}
}
