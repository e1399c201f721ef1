package com.fendenex.android_inventaire;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.fendenex.android_inventaire.wdgen.GWDPAndroid_Inventaire;

import fr.pcsoft.wdjava.framework.ihm.WDEvenement;
import fr.pcsoft.wdjava.framework.ihm.activite.CurrentActivity;
import fr.pcsoft.wdjava.framework.ihm.activite.WDActivite;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Ce que fait le système Android autour de l'application, sous Robolectric : il lance les
 * activités des fenêtres que l'application démarre et fait tourner le thread de l'interface
 * pendant que le code de l'application travaille.
 */
public final class Hote
{
	private Hote()
	{
	}

	/** Lance l'application par son activité de lancement ; rend l'activité de la première fenêtre. */
	public static Activity demarrer()
	{
		// setup() takes the launcher through create, start and resume.
		Robolectric.buildActivity(GWDPAndroid_Inventaire.WDLanceur.class).setup();
		attendre();
		return CurrentActivity.get();
	}

	/**
	 * Fait tourner le thread de l'interface et lance les fenêtres ouvertes, jusqu'à ce que le code de
	 * l'application ait fini ou attende l'utilisateur, ou qu'une autre application ait été démarrée.
	 */
	public static void attendre()
	{
		ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
		// A 20 s limit makes a task that never ends fail the test instead of hanging it.
		long fin = System.currentTimeMillis() + 20000;
		do
		{
			// Runs queued main-looper work, including the BlockingTask posts the application
			// thread waits on.
			shadowOf(Looper.getMainLooper()).idle();
			Intent demandee = application.peekNextStartedActivity();
			// Robolectric only records started activities, so window activities are built here.
			if (demandee != null && demandee.getComponent() != null)
			{
				Class<?> classe = classe(demandee.getComponent().getClassName());
				if (WDActivite.class.isAssignableFrom(classe))
				{
					// Consumed only after the check, so an intent for another application stays
					// queued for repondre.
					application.getNextStartedActivity();
					Robolectric.buildActivity(classe.asSubclass(Activity.class), demandee).setup();
					// continue jumps to the loop condition; the new window may still be busy.
					continue;
				}
			}
			// Any other started intent, such as a camera or scanner, ends the loop so the test can
			// answer it.
			if (demandee != null)
				break;
			try
			{
				// A short pause lets the application thread progress between looper runs.
				Thread.sleep(2);
			}
			catch (InterruptedException e)
			{
				throw new IllegalStateException(e);
			}
		}
		while (WDEvenement.isOccupe() && System.currentTimeMillis() < fin);
		// A last pass runs work posted after the application thread finished.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Attend le temps donné en faisant tourner le thread de l'interface. */
	public static void attendre(long millisecondes)
	{
		long fin = System.currentTimeMillis() + millisecondes;
		// Keeps pumping the UI thread for the whole delay instead of sleeping.
		while (System.currentTimeMillis() < fin)
			attendre();
	}

	/**
	 * Joue l'application démarrée pour un résultat par l'activité courante (appareil photo,
	 * scanner) : elle répond par le code et les données donnés ; rend l'intention qui l'a démarrée.
	 */
	public static Intent repondre(int codeResultat, Intent donnees)
	{
		Activity activite = CurrentActivity.get();
		// Also dropped from the application's queue, so attendre does not stop on it again.
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Expects the current activity to have started an activity for result.
		Intent demandee = shadowOf(activite).getNextStartedActivityForResult().intent;
		shadowOf(activite).receiveResult(demandee, codeResultat, donnees);
		attendre();
		return demandee;
	}

	private static Class<?> classe(String nom)
	{
		try
		{
			return Class.forName(nom);
		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** Dessine la fenêtre de l'activité dans un fichier PNG. */
	public static void capturer(Activity activite, File fichier) throws IOException
	{
		View vue = activite.getWindow().getDecorView();
		// Measured and laid out by hand at screen size so the bitmap gets a nonzero size.
		vue.measure(View.MeasureSpec.makeMeasureSpec(vue.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
			View.MeasureSpec.makeMeasureSpec(vue.getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.EXACTLY));
		vue.layout(0, 0, vue.getMeasuredWidth(), vue.getMeasuredHeight());
		Bitmap image = Bitmap.createBitmap(vue.getMeasuredWidth(), vue.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		vue.draw(new Canvas(image));
		try (FileOutputStream out = new FileOutputStream(fichier))
		{
			// PNG is lossless, so the quality value has no effect.
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
