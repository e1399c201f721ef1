/*
 * Checks SmsStore.sendSms against Robolectric's shadow SmsManager: the number and text come from
 * WDAPISMS.Numero and WDAPISMS.Message, the send goes through SmsManager, and the call ends with
 * success or a WDException according to the result code given to the sent intent. An empty number
 * or an over-long message fails before anything is sent.
 */
package fr.pcsoft.wdjava.framework.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.telephony.SmsManager;

import com.fendenex.android_inventaire.wdgen.GWDPAndroid_Inventaire;

import fr.pcsoft.wdjava.api.WDCOM.WDAPISMS;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ihm.activite.CurrentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class SmsStoreTest
{
	private final ShadowSmsManager smsManager = shadowOf(SmsManager.getDefault());

	@Before
	public void setUp()
	{
		assertNotNull(GWDPAndroid_Inventaire.ms_Project);
		// Each test starts with a created activity set as CurrentActivity.
		CurrentActivity.set(Robolectric.buildActivity(Activity.class).setup().get());
	}

	/** sendSms on a worker thread while the UI thread turns; the network answers the send with the given code. */
	private Exception envoyer(String numero, String message, int codeReseau) throws Exception
	{
		// Cleared first so that a non-null value below can only come from this send.
		smsManager.clearLastSentTextMessageParams();
		WDAPISMS.Numero.setValeur(numero);
		WDAPISMS.Message.setValeur(message);
		final Exception[] erreur = new Exception[1];
		// sendSms runs on a worker thread because it waits for the result of the send, which can
		// only arrive while this thread turns the main looper.
		Thread worker = new Thread(() -> {
			try
			{
				SmsStore.sendSms();
			}
			catch (Exception e)
			{
				erreur[0] = e;
			}
		});
		worker.start();
		boolean repondu = false;
		while (worker.isAlive())
		{
			shadowOf(Looper.getMainLooper()).idle();
			if (!repondu && smsManager.getLastSentTextMessageParams() != null)
			{
				// Fires the sent PendingIntent once with codeReseau, standing for the network's
				// answer; the flag stops a second firing on later turns.
				smsManager.getLastSentTextMessageParams().getSentIntent().send(codeReseau);
				repondu = true;
			}
			worker.join(10);
		}
		return erreur[0];
	}

	@Test
	public void sendSmsGoesThroughSmsManagerAndEndsOnItsResult() throws Exception
	{
		assertNull(envoyer("0612345678", "Stock bas", Activity.RESULT_OK));
		assertEquals("0612345678", smsManager.getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("Stock bas", smsManager.getLastSentTextMessageParams().getText());

		assertTrue(envoyer("0612345678", "Stock bas", SmsManager.RESULT_ERROR_RADIO_OFF) instanceof WDException);
	}

	@Test
	public void emptyNumberOrTooLongMessageRaisesItsErrorAndSendsNothing() throws Exception
	{
		assertTrue(envoyer("", "Stock bas", Activity.RESULT_OK) instanceof WDException);
		// A message of 161 'x' characters must be refused.
		assertTrue(envoyer("0612345678", new String(new char[161]).replace('\0', 'x'), Activity.RESULT_OK) instanceof WDException);
		assertNull(smsManager.getLastSentTextMessageParams());
	}
}
