package fr.pcsoft.wdjava.framework.util;

/**
 * Tâche exécutée pour le compte du thread appelant, qui en lit le résultat.
 */
public abstract class Task
{
	/**
	 * Not cleared between runs, so a run that sets nothing leaves the previous result.
	 */
	private Object resultat;

	/** Le travail de la tâche. */
	protected abstract void execute();

	/**
	 * Exécute la tâche et attend sa fin.
	 *
	 * @param mode 1 pour une TimedTask, 0 sinon
	 * @param message vide chez tous les appelants
	 * @param delai durée maximale de l'attente d'une TimedTask, en ms
	 * @throws Exception l'erreur signalée par la tâche
	 */
	public abstract void execute(int mode, String message, int delai) throws Exception;

	public Object getResult()
	{
		return resultat;
	}

	public void setResult(Object resultat)
	{
		this.resultat = resultat;
	}
}
