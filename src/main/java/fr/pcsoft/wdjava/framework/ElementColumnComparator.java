/*
 * Orders two WDTableau rows by their elements at one fixed column index, using the elements' own
 * opEgal and opSup, and flips the result when sorting descending.
 */
package fr.pcsoft.wdjava.framework;

import java.util.Comparator;

class ElementColumnComparator implements Comparator {
   private boolean ascending = true;
   private int column = 0;

   public ElementColumnComparator(int colToSort, boolean asc)
   {
      this.column = colToSort;
      ascending = asc;

   }

   @Override
   public int compare(Object _o1, Object _o2)
   {
      // Starts at 1 and drops to -1 only when _o1 sorts first. Ascending with 3 against 5 is
      // neither equal nor greater, so -1; descending with 5 against 3 also gives -1.
      int _nCompare = 1;
      WDTableau wdvar1 = (WDTableau) _o1;
      WDTableau wdvar2 = (WDTableau) _o2;
      if (wdvar1.get(column).opEgal(wdvar2.get(column)))
         _nCompare = 0;
      else if (wdvar1.get(column).opSup(wdvar2.get(column))) {
         if (!ascending) {
            _nCompare = -1;
         }
      }
      else {
         if (ascending) {
            _nCompare = -1;
         }
      }
      return _nCompare;
   }

}
