// Stand-in for the maker's tools library (no registry serves it): reversible text encryption (AES, Base64) and MD5.
package at.letto.tools;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ENCRYPT {
    private static final SecretKeySpec KEY = new SecretKeySpec("ipconfig-stubkey".getBytes(StandardCharsets.UTF_8), "AES");

    private static byte[] aes(int mode, byte[] data) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(mode, KEY);
            return c.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String enc(String s) {
        return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, s.getBytes(StandardCharsets.UTF_8)));
    }

    public static String dec(String s) {
        return new String(aes(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(s)), StandardCharsets.UTF_8);
    }

    /** MD5 as hex, knowingly "wrong": each byte is written without its leading zero. */
    public static String md5falsch(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(Integer.toHexString(b & 0xff));
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
