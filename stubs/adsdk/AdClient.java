package adsdk;

/** Stand-in for the mobile ads SDK (not rebuilt): the client that native ad loaders start from. */
public final class AdClient {
    public static final AdClient instance = new AdClient();

    public final ClientFactory factory = new ClientFactory();
}
