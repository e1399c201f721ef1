package fr.pcsoft.wdjava.framework.sms;

import fr.pcsoft.wdjava.framework.projet.FermetureProjetListener;

/**
 * Ferme le curseur sur la boîte de réception à la fermeture du projet.
 */
final class CloseListener
    implements FermetureProjetListener
{

  /**
   * Closes the inbox cursor so it does not outlive the project.
   */
  public void onFermetureProjet()
  {
    SmsStore.closeCursor();
  }

}
