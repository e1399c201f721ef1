package fr.pcsoft.wdjava.framework.util;

/**
 * Tâche qui démarre une activité pour un résultat : le BroadcastReceiver qu'elle enregistre sur l'action
 * de l'intent démarré reçoit ce résultat (diffusé par WDActivite) et la termine.
 */
public abstract class CallbackTask extends BlockingTask
{
}
