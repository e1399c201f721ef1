/*
 * Orders two WDTableau rows by a list of column keys, moving to the next key whenever the current
 * columns are equal. A key's sign gives the direction, with negative meaning descending, and its
 * absolute value gives the column. The position field tracks which key is being compared, and
 * every return path resets it to 0, so each compare() starts again from the first key.
 */
package fr.pcsoft.wdjava.framework;

import java.util.Comparator;

class MultiColumnComparator implements Comparator {
   private int position = 0;
   private final int[] columnKeys;

   public MultiColumnComparator(int[] _tabCol)
   {
      columnKeys = _tabCol;
   }

   public int compareColumns(Object _o1, Object _o2, int _column, boolean _ascending)
   {
      int _nCompare = 1;
      WDTableau wdvar1 = (WDTableau) _o1;
      WDTableau wdvar2 = (WDTableau) _o2;

      // Égalité
      if (wdvar1.get(_column).opEgal(wdvar2.get(_column))) {
         if (position < (columnKeys.length - 1)) {
            position++;
            int column = columnKeys[position];
            // Zero counts as ascending, and since -0 equals 0, column 0 can only be sorted
            // ascending.
            boolean ascending = (column >= 0);
            // Example: with keys {2, -1} and rows equal at column 2, position becomes 1 and column
            // 1 is compared descending.
            _nCompare = compareColumns(_o1, _o2, Math.abs(column), ascending);
         }
         else {
            position = 0;
            _nCompare = 0;
         }
      }
      else if (wdvar1.get(_column).opSup(wdvar2.get(_column))) {
         position = 0;
         if (!_ascending)
            _nCompare = -1;
      }
      else {
         position = 0;
         if (_ascending)
            _nCompare = -1;
      }
      return _nCompare;
   }

   @Override
   public int compare(Object _o1, Object _o2)
   {
      int column = columnKeys[position];
      boolean ascending = (column >= 0);
      return compareColumns(_o1, _o2, Math.abs(column), ascending);
   }
}
