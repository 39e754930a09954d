package adsdk;

/** Stand-in for the mobile ads SDK (not rebuilt): the creator of mediation adapters. */
public final class AdapterCreator {
}
