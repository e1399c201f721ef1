// Stand-in for androidx.test.espresso:espresso-idling-resource (its aar is not served here): only what Robolectric 4.18.1 calls.
package androidx.test.espresso;

import android.os.Looper;
import java.util.Collection;
import java.util.Collections;

/** Only Espresso registers resources or loopers; it is not on this class path, so none is ever registered. */
public final class IdlingRegistry
{
	private static final IdlingRegistry INSTANCE = new IdlingRegistry();

	public static IdlingRegistry getInstance()
	{
		return INSTANCE;
	}

	public Collection<IdlingResource> getResources()
	{
		return Collections.emptySet();
	}

	public Collection<Looper> getLoopers()
	{
		return Collections.emptySet();
	}
}
