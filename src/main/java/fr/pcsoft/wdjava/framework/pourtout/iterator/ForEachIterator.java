/*
 * Runs a FOR EACH over an IterationContext, treated as the Portee of Parcours, which assigns each
 * element and its rank; the constructor only forwards its arguments.
 */
package fr.pcsoft.wdjava.framework.pourtout.iterator;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.context.IterationContext;
import fr.pcsoft.wdjava.framework.pourtout.parcours.Parcours;

/**
 * Parcours POUR TOUT d'une collection.
 */
public class ForEachIterator extends Parcours
{
	public ForEachIterator(IterationContext collection, WDObjet variable, WDObjet compteur, WDObjet cle, boolean inverse, boolean incrementation)
	{
		super(collection, variable, compteur, cle, inverse, incrementation);
	}
}
