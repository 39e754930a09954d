package adsdk;

/** Stand-in for the mobile ads SDK (not rebuilt): the factory of ad loaders. */
public final class ClientFactory {
}
