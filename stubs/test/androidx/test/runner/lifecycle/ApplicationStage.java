// Stand-in for androidx.test:monitor (its aar is not served here): only what Robolectric 4.18.1 calls.
package androidx.test.runner.lifecycle;

public enum ApplicationStage
{
	PRE_ON_CREATE, CREATED
}
