package r3;

/** Stand-in for the mobile ads SDK (not rebuilt): the callback of a full-screen ad load. */
public abstract class b_2 {
    /** The load failed. */
    public abstract void a(j3.k_2 adError);

    /** The load gave an ad, an {@link a_2}. */
    public abstract void b(Object ad);
}
