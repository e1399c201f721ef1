/*
 * Sends one SMS through the default SmsManager and, as a TimedTask, holds the caller until the
 * send is reported or the delay runs out. execute() registers a receiver on an action named after
 * this class, then sends with a PendingIntent for that action. The receiver unregisters itself,
 * stores the result code with setResult and calls finish so the caller resumes.
 */
package fr.pcsoft.wdjava.framework.sms;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import fr.pcsoft.wdjava.framework.ihm.activite.CurrentActivity;
import fr.pcsoft.wdjava.framework.util.TimedTask;

/**
 * Envoi d'un SMS par le SmsManager. Le résultat est le code que rend l'envoi
 * (Activity.RESULT_OK ou SmsManager.RESULT_ERROR_*), reçu par l'intent d'envoi.
 */
final class SmsSendTask extends TimedTask
{

  private final String message;

  private final String numero;

  SmsSendTask(String message, String numero)
  {
    this.message = message;
    this.numero = numero;
  }

  @SuppressWarnings("deprecation")
  @Override
  protected void execute()
  {
    final Activity activity = CurrentActivity.get();
    // The receiver's filter and the sent intent share this action, which is how the send result
    // reaches this receiver.
    final String action = SmsSendTask.class.getName();
    activity.registerReceiver(new BroadcastReceiver()
    {
      @Override
      public void onReceive(Context context, Intent intent)
      {
        activity.unregisterReceiver(this);
        SmsSendTask.this.setResult(getResultCode());
        finish();
      }
    }, new IntentFilter(action));
    PendingIntent sentIntent = PendingIntent.getBroadcast(activity, 0, new Intent(action), PendingIntent.FLAG_IMMUTABLE);
    SmsManager.getDefault().sendTextMessage(numero, null, message, sentIntent, null);
  }

}
