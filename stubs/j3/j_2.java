package j3;

/** Stand-in for the mobile ads SDK (not rebuilt): the callback of a full-screen ad. */
public class j_2 {
    /** The ad was dismissed. */
    public void a() {
    }

    /** The ad failed to show. */
    public void b(a_2 adError) {
    }

    /** The ad was shown. */
    public void c() {
    }
}
