package fr.pcsoft.wdjava.framework.context;

import fr.pcsoft.wdjava.framework.portee.Portee;

/**
 * Collection parcourue par un {@link fr.pcsoft.wdjava.framework.pourtout.iterator.ForEachIterator}.
 */
public interface IterationContext extends Portee
{
}
