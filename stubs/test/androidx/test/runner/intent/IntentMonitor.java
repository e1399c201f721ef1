// Stand-in for androidx.test:monitor (its aar is not served here): only what Robolectric 4.18.1 calls.
package androidx.test.runner.intent;

/** Robolectric calls no member of it. */
public interface IntentMonitor
{
}
