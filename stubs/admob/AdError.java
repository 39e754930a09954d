package admob;

/** Stand-in for the mobile ads SDK (not rebuilt): the error of a full-screen ad that failed to show. */
public class AdError {
}
