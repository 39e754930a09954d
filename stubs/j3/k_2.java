package j3;

/** Stand-in for the mobile ads SDK (not rebuilt): the error of an ad that failed to load. */
public class k_2 {
    public final String b;

    public k_2(String message) {
        b = message;
    }
}
