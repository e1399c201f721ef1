// Stand-in for androidx.test.espresso:espresso-idling-resource (its aar is not served here): only what Robolectric 4.18.1 calls.
package androidx.test.espresso;

public interface IdlingResource
{
	String getName();

	boolean isIdleNow();

	void registerIdleTransitionCallback(ResourceCallback callback);

	interface ResourceCallback
	{
		void onTransitionToIdle();
	}
}
