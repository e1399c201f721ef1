/*
 * Checks the blocking contract of Task: execute, called from a worker thread, runs the body on the
 * UI thread and returns once finish is called, rethrows the exception given to fail, and a
 * TimedTask returns with no result after its delay. surThreadTravail keeps the main looper turning
 * so that posted work can run.
 */
package fr.pcsoft.wdjava.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskTest
{
	/** Runs the call on a worker thread while the main looper turns, as event code does. */
	private static Object surThreadTravail(Callable<Object> appel) throws Exception
	{
		final Object[] sortie = new Object[1];
		Thread worker = new Thread(() -> {
			try
			{
				sortie[0] = appel.call();
			}
			catch (Exception e)
			{
				// An exception is stored as the result, so a test can compare it with assertSame.
				sortie[0] = e;
			}
		});
		worker.start();
		while (worker.isAlive())
		{
			shadowOf(Looper.getMainLooper()).idle();
			worker.join(10);
		}
		return sortie[0];
	}

	@Test
	public void executeRunsOnTheUiThreadAndGivesTheResultOnceFinished() throws Exception
	{
		BlockingTask tache = new CallbackTask()
		{
			@Override
			protected void execute()
			{
				setResult(Looper.myLooper() == Looper.getMainLooper());
				// finish is posted, so it runs in a later looper turn, after this execute body has
				// returned.
				new android.os.Handler(Looper.getMainLooper()).post(this::finish);
			}
		};
		assertEquals(true, surThreadTravail(() -> {
			tache.execute(0, "", 0);
			return tache.getResult();
		}));
	}

	@Test
	public void failMakesExecuteThrow() throws Exception
	{
		final Exception erreur = new Exception("échec");
		Task tache = new CallbackTask()
		{
			@Override
			protected void execute()
			{
				fail(erreur);
				finish();
			}
		};
		assertSame(erreur, surThreadTravail(() -> {
			tache.execute(0, "", 0);
			return null;
		}));
	}

	@Test
	public void timedTaskGivesUpAfterItsDelayWithoutResult() throws Exception
	{
		Task tache = new TimedTask()
		{
			@Override
			protected void execute()
			{
			}
		};
		// The body never calls finish, so only the delay ends the wait.
		assertNull(surThreadTravail(() -> {
			tache.execute(1, "", 50);
			return tache.getResult();
		}));
	}
}
