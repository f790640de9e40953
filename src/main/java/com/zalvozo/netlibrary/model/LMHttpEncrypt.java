/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS7 padding through the BouncyCastle
 * provider, using a key and IV taken from the raw bytes of the given strings. Plain text goes in
 * and out as UTF-8 and ciphertext as Base64. Any failure is logged and yields an empty string.
 */
package com.zalvozo.netlibrary.model;

import android.util.Base64;

import com.zalvozo.toolslibrary.logger.LMLogger;

import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class LMHttpEncrypt {

    private String key;

    private String iv;

    public LMHttpEncrypt(String key,String iv){
        this.key    =   key;
        this.iv     =   iv;
    }

    public String decrypt(String value){

        String result = "";
        try {
            // Expects standard Base64 text; encrypt writes it with the same DEFAULT flag, so
            // output round-trips.
            byte[] decode       =   Base64.decode(value, Base64.DEFAULT);
            byte[] decryptFinal =   createCipher(Cipher.DECRYPT_MODE).doFinal(decode);
            result              =   new String(decryptFinal,"utf-8");
        }catch (Exception e){
            LMLogger.exception(e);
        }
        return result;
    }

    public String encrypt(String value){

        String result       =   "";
        try {
            // Example: five UTF-8 bytes pad to one 16-byte block, which encodes to 24 Base64
            // characters plus the newline DEFAULT appends.
            byte[] encrypted    =   createCipher(Cipher.ENCRYPT_MODE).doFinal(value.getBytes("utf-8"));
            result              =   Base64.encodeToString(encrypted, Base64.DEFAULT);

        }catch (Exception e){
            LMLogger.exception(e);
        }
        return result;
    }

    //初始化加密组件。 就是加载一些算法。
    private Cipher createCipher(int opmode){

        Security.addProvider(new BouncyCastleProvider());
        // getBytes uses the platform charset; the key must come to 16, 24 or 32 bytes and the IV
        // to 16, or init throws.
        SecretKeySpec key       =   new SecretKeySpec(this.key.getBytes(),"AES");
        IvParameterSpec ivSpec  =   new IvParameterSpec(this.iv.getBytes());
        Cipher cipher           =   null;
        try {
            //这个参数比较复杂： AES使用的加密算法,CBC模式,PKCS7补位
            cipher      =   Cipher.getInstance("AES/CBC/PKCS7Padding","BC");
            //初始化加密
            cipher.init(opmode,key,ivSpec);
        }catch (Exception e){
            // After a failure the cipher is returned null or uninitialized, so doFinal in the
            // caller throws and the caller returns an empty string.
            LMLogger.exception(e);
        }
        return cipher;
    }
}
