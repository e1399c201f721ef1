// Stand-in for androidx.test:monitor (its aar is not served here): only what Robolectric 4.18.1 calls.
package androidx.test.runner.intent;

/** Only espresso-intents loads a stubber; it is not on this class path, so none is ever loaded. */
public final class IntentStubberRegistry
{
	public static boolean isLoaded()
	{
		return false;
	}

	public static IntentStubber getInstance()
	{
		throw new IllegalStateException("No intent stubber loaded");
	}
}
