/*
 * Decrypts Base64 text encrypted with AES-CBC without padding, either with a key and IV supplied
 * by the caller or with the fixed IV inside aesCipher. It also encrypts with a 128-bit key derived
 * from a seed string. The public byte and seed methods all pass through encrypt or decrypt into
 * aesCipher. getRawKey chooses a SecureRandom provider by SDK level, and on levels above M that
 * provider is the nested CryptoProvider.
 */
package com.ixvotix.digitaltvl.Utils;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.Provider;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    /**
     * Any rejected input or any exception gives "", and the exception is only printed. The key's
     * UTF-8 bytes are used directly as an AES-128 key, and the IV's UTF-8 bytes must also come to
     * 16, or init throws.
     */
    public static String DecryptString(String src,String Key,String IV) {
        String strRet="";
        try {
            if (Key == null) {
                L.i("Key is null");
                return "";
            }
            // This counts chars, not bytes, so a key with multibyte characters passes here and
            // then fails in init.
            if (Key.length() != 16) {
                L.i("Key lenth on 16");
                return "";
            }
            if(src==null||TextUtils.isEmpty(src)){
                L.i("src is empty");
                return "";
            }

            byte[] raw = Key.getBytes("utf-8");
            SecretKeySpec sks = new SecretKeySpec(raw, "AES");

            Cipher c = Cipher.getInstance("AES/CBC/NoPadding");

            c.init(Cipher.DECRYPT_MODE,sks, new IvParameterSpec(IV.getBytes("utf-8")));
            byte[] temp = Base64.decode(src, Base64.DEFAULT);
            byte[] d = c.doFinal(temp);
            // trim strips leading and trailing chars at or below a space, which takes off the zero
            // bytes that fill out the last 16-byte block under NoPadding.
            strRet = new String(d, "utf-8").trim();
        }
        catch (Exception e) {
            System.out.println(e.toString());
        }
        return strRet;
    }
    /**
     * No cipher is used here: the text is only Base64-decoded, read as UTF-8 and trimmed. The
     * original src comes back only if UTF-8 is unsupported.
     */
    public static String DecryptBase64(String src){
        if(src==null||TextUtils.isEmpty(src)){
            L.i("src is empty");
            return "";
        }
        byte[] d=Base64.decode(src, Base64.DEFAULT);
        try {
            return new String(d,"UTF-8").trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return src;
    }

    // The input is Base64-decoded before the cipher runs, in both modes
    private static byte[] aesCipher(byte[] content, byte[] password, int cipherMode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        // The IV is the literal's default-charset bytes, so every call made with the same key
        // shares one IV.
        cipher.init(cipherMode, new SecretKeySpec(password,"AES"), new
                IvParameterSpec("DWd=v5%x3DrkQWC%".getBytes()));
        return cipher.doFinal(Base64.decode(content, Base64.DEFAULT));
    }

    private static byte[] decrypt(byte[] content, byte[] password) throws Exception {
        return aesCipher(content,password,Cipher.DECRYPT_MODE);
    }

    /**
     * src holds Base64 text as bytes. Unlike DecryptString, this throws on failure instead of
     * returning "".
     */
    public static String decryptString(byte[] src, byte[] password) throws Exception {
        byte[] result=decrypt(src, password);
        return new String(result,"UTF-8");
    }

    /**
     * The result is hex-encoded through toHex, so 16 cipher bytes become 32 uppercase hex chars.
     */
    public static String encrypt(String clear, String seed) throws Exception {
        byte[] rawKey = getRawKey(seed.getBytes());
        byte[] result = encrypt(clear.getBytes("utf-8"),rawKey);

        return toHex(result);
    }

    private static byte[] encrypt(byte[] content, byte[] password) throws Exception {
        return aesCipher(content,password,Cipher.ENCRYPT_MODE);

    }

    public static byte[] encryptByte(String clear, String seed) throws Exception {
        byte[] rawKey = getRawKey(seed.getBytes());
        return encrypt(clear.getBytes("utf-8"),rawKey);
    }

    /**
     * setSeed is called before the generator produces any bytes, and kgen draws its 128-bit key
     * from that seeded state. Levels above M register the Harmony class through CryptoProvider,
     * levels from JELLY_BEAN_MR1 through M ask for the provider named "Crypto", and older levels
     * use the default.
     */
    private static byte[] getRawKey(byte[] seed) throws Exception {
        SecureRandom sr = null;
        KeyGenerator kgen = KeyGenerator.getInstance("AES");

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            sr = SecureRandom.getInstance("SHA1PRNG", new CryptoProvider());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        } else {
            sr = SecureRandom.getInstance("SHA1PRNG");
        }

        sr.setSeed(seed);
        kgen.init(128, sr);
        return kgen.generateKey().getEncoded();
    }


    /**
     * Each pair of hex digits becomes one byte, and an odd trailing digit is ignored. For example,
     * "0aFF" gives {0x0a, -1}, because 255's byteValue is -1.
     */
    private static byte[] toByte(String hexString) {
        int len = hexString.length()/2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2*i, 2*i+2), 16).byteValue();
        return result;
    }

    private static String toHex(byte[] buf) {
        if (buf == null)
            return "";
        StringBuffer result = new StringBuffer(2*buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }
    private static void appendHex(StringBuffer sb, byte b) {
        String HEX = "0123456789ABCDEF";
        // The mask drops the sign extension from the arithmetic shift. For b = (byte)0xA7,
        // (b>>4)&0x0f is 10, giving 'A', and b&0x0f is 7, which yields "A7".
        sb.append(HEX.charAt((b>>4)&0x0f)).append(HEX.charAt(b&0x0f));
    }

    /**
     * Registers the provider name "Crypto" and maps SecureRandom.SHA1PRNG to the Harmony
     * implementation by its class name, so the class has to exist at runtime.
     */
    public static class CryptoProvider extends Provider
    {
        /**
         * Creates a Provider and puts parameters
         */
        public CryptoProvider()
        {
            super("Crypto", 1.0,
                    "HARMONY (SHA1 digest; SecureRandom; SHA1withDSA signature)");
            put("SecureRandom.SHA1PRNG",
                    "org.apache.harmony.security.provider.crypto.SHA1PRNG_SecureRandomImpl");
            put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
        }
    }
}
