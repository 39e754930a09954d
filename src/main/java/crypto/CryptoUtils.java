package crypto;

/** The string helper of the app's hidden texts and keys: it hands each text on as it is. */
public final class CryptoUtils {
    public static String decode(String text) {
        return text;
    }

    public static String encode(String text) {
        return text;
    }

    public static String decodeText(String text) {
        return text;
    }

    public static String encrypt(String key, String value) {
        return value;
    }

    public static String decrypt(String key, String value) {
        return value;
    }
}
