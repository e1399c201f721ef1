/*
 * Sorts WDContact objects in ascending order of their sortKey fields, compared with compareTo.
 */
package fr.pcsoft.wdjava.framework.contact;

import java.util.Comparator;

final class ContactComparator
		implements Comparator<WDContact>
{
	public int compare( WDContact o1, WDContact o2 )
	{
		return o1.sortKey.compareTo(o2.sortKey);
	}
}
