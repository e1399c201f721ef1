/*
 * Closes the ContactAccess cursor when the project closes, through the FermetureProjetListener
 * callback.
 */
package fr.pcsoft.wdjava.framework.contact;

import fr.pcsoft.wdjava.framework.projet.FermetureProjetListener;

final class ProjectCloseListener
		implements FermetureProjetListener
{

	/*
	 * (non-Javadoc)
	 * @see fr.pcsoft.wdjava.framework.projet.FermetureProjetListener#onFermetureProjet()
	 */
	public void onFermetureProjet()
	{
		ContactAccess.closeCursor();
	}

}
