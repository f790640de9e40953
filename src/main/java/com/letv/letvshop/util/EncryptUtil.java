/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS7 padding through the BouncyCastle
 * provider, using the bytes of the key and iv strings given at construction. encrypt turns UTF-8
 * text into Base64 ciphertext, and decrypt reverses it. Both return an empty string after printing
 * the stack trace when any step fails.
 */
package com.letv.letvshop.util;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class EncryptUtil {
	
	private String key;
	private String iv;
	
	public EncryptUtil(String key,String iv){
		this.key = key;
		this.iv = iv;
	}

	/*解密数据*/
	public String decrypt(String dataStr){
		String desDataStr = "";
		try {
			byte[] desData = Base64.decode(dataStr,Base64.DEFAULT);
			Cipher decryptCipher = getCipher(Cipher.DECRYPT_MODE);
			byte[] descrypted = decryptCipher.doFinal(desData);
			desDataStr = new String(descrypted,"utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return desDataStr;
	}
	
	/*加密数据*/
	public String encrypt(String dataStr){
		String desDataStr = "";	
		try {
			Cipher encryptCipher = getCipher(Cipher.ENCRYPT_MODE);
			byte[] encryptedBytes = encryptCipher.doFinal(dataStr.getBytes("utf-8"));
			desDataStr = Base64.encodeToString(encryptedBytes,Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return desDataStr;
	}
	
	/*获取加密对象*/
	private Cipher getCipher(int mode){
		// Registering on each call adds nothing after the first, since Security.addProvider does
		// nothing when the provider is already installed.
		Security.addProvider(new BouncyCastleProvider());
		// getBytes uses the platform default charset. AES needs a key of 16, 24 or 32 bytes and
		// CBC an IV of 16 bytes; otherwise init throws, and the null or uninitialised cipher makes
		// the caller fall into its empty result.
		SecretKeySpec spec = new SecretKeySpec(key.getBytes(), "AES");
		IvParameterSpec ivParame = new IvParameterSpec(iv.getBytes());
		Cipher cipher = null;
		
		try {
			cipher= Cipher.getInstance("AES/CBC/PKCS7Padding","BC");
			cipher.init(mode, spec, ivParame);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchProviderException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		}
		return cipher;
	}
}
