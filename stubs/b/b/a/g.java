/* Stand-in for the colour picker library (not served), written from the app's calls under the names they use. */
package b.b.a;

/** Told of each colour the user taps. */
public interface g {
    void a(int color);
}
