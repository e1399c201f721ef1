package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.poo.WDObjetStructure;

import java.lang.reflect.Field;
import java.util.Comparator;

class FieldChainComparator implements Comparator<WDObjet>
{
   /**
    * Gestion du tri sur les colonnes.
    */
   private int            columnIndex     = 0;
   private final Field[]  fields;
   private final boolean[] ascendingFlags;
   private Field          currentField;
   private boolean        currentAscending;

   public FieldChainComparator(Field[] fields, boolean[] ascendingFlags)
   {
      this.fields = fields;
      this.ascendingFlags = ascendingFlags;
      currentField = this.fields[0];
      currentAscending = this.ascendingFlags[0];
   }

   @Override
   public int compare(WDObjet _o1, WDObjet _o2)
   {
      WDObjet wdobj1 = null, wdobj2 = null;
      try {
         wdobj1 = (WDObjet) currentField.get(_o1.checkType(WDObjetStructure.class));
         wdobj2 = (WDObjet) currentField.get(_o2.checkType(WDObjetStructure.class));
      }
      catch (IllegalAccessException e) {
         // Je remonte pas l'exception car elle n'est pas vraiment critique
         // même si le tri sera fait de manière aléatoire
         return 0;
      }
      if (wdobj1.opEgal(wdobj2)) {
         // Doit-on gérer les colonnes ou pas ?
         if (columnIndex < (fields.length - 1)) {
            columnIndex++;
            currentField = fields[columnIndex];
            while (currentField == null && columnIndex < (fields.length - 1)) {
               columnIndex++;
               currentField = fields[columnIndex];
            }
            // On récupère la position actuelle est on l'ascendant associé
            currentAscending = ascendingFlags[columnIndex];
            // On refait un comparaison (égalité s'il ne reste que des colonnes vides)
            int res = currentField != null ? compare(_o1, _o2) : 0;
            columnIndex = 0;
            currentField = fields[0];
            currentAscending = ascendingFlags[0];
            return res;
         }
         // Pas d'autre colonne à comparée on indique l'égalité des éléments
         return 0;
      }
      if (wdobj1.opSup(wdobj2)) {
         return currentAscending ? 1 : -1;
      }
      return currentAscending ? -1 : 1;
   }
}
