// Stand-in for androidx.test:monitor (its aar is not served here): only what Robolectric 4.18.1 calls.
package androidx.test.internal.runner.lifecycle;

import android.app.Activity;
import androidx.test.runner.lifecycle.ActivityLifecycleCallback;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitor;
import androidx.test.runner.lifecycle.Stage;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the last stage of each activity and tells the callbacks of each change. */
public final class ActivityLifecycleMonitorImpl implements ActivityLifecycleMonitor
{
	private final Map<Activity, Stage> stages = new WeakHashMap<>();
	/**
	 * Callbacks are held strongly here, whereas androidx.test keeps them as weak references.
	 */
	private final List<ActivityLifecycleCallback> callbacks = new CopyOnWriteArrayList<>();

	public void addLifecycleCallback(ActivityLifecycleCallback callback)
	{
		callbacks.add(callback);
	}

	public void removeLifecycleCallback(ActivityLifecycleCallback callback)
	{
		callbacks.remove(callback);
	}

	/**
	 * Unlike androidx.test, which rejects calls made off the main thread, this stub answers from
	 * any thread.
	 */
	public synchronized Stage getLifecycleStageOf(Activity activity)
	{
		Stage stage = stages.get(activity);
		if (stage == null)
			throw new IllegalArgumentException("Unknown activity: " + activity);
		return stage;
	}

	public synchronized Collection<Activity> getActivitiesInStage(Stage stage)
	{
		List<Activity> activities = new ArrayList<>();
		for (Map.Entry<Activity, Stage> e : stages.entrySet())
			if (e.getValue() == stage)
				activities.add(e.getKey());
		return activities;
	}

	public void signalLifecycleChange(Stage stage, Activity activity)
	{
		synchronized (this)
		{
			stages.put(activity, stage);
		}
		for (ActivityLifecycleCallback callback : callbacks)
			callback.onActivityLifecycleChanged(activity, stage);
	}
}
