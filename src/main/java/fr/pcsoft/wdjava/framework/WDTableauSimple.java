package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.allocation.IWDAllocateur;
import fr.pcsoft.wdjava.framework.allocation.WDObjetAllocator;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;
import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.poo.WDClassUtils;
import fr.pcsoft.wdjava.framework.poo.WDObjetStructure;
import fr.pcsoft.wdjava.framework.poo.WDStructure2;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.types.TypeUtils;
import fr.pcsoft.wdjava.framework.util.StringFormatter;

import java.lang.reflect.Field;
import java.util.Arrays;

public class WDTableauSimple extends WDTableau {
   // Message keys, decoded once when the class is loaded
   private static final String[] chaines = {
           unscramble(toXorChars("")) ,
           unscramble(toXorChars("")) ,
           unscramble(toXorChars("")) ,
           unscramble(toXorChars("")) , unscramble(toXorChars("")) ,
           unscramble(toXorChars("")) ,
           unscramble(toXorChars("")) , unscramble(toXorChars("")) ,
           unscramble(toXorChars("")) ,
           unscramble(toXorChars("")) , unscramble(toXorChars("")) ,
           unscramble(toXorChars("")) ,
           unscramble(toXorChars("")) ,
           unscramble(toXorChars("")) ,
           unscramble(toXorChars("")) , unscramble(toXorChars("")) ,
           unscramble(toXorChars("")) , unscramble(toXorChars("")) ,
           unscramble(toXorChars("")) ,
           unscramble(toXorChars("")) ,
           unscramble(toXorChars("")) ,
           unscramble(toXorChars("")) ,
           unscramble(toXorChars(""))
   };

   public WDTableauSimple() {
   }

   public WDTableauSimple(int levels, int[] dimensions, int dimension, int elementType) {
      this(levels, dimensions, dimension, elementType, null);
   }

   private WDTableauSimple(int levels, int[] dimensions, int dimension, int elementType, IWDAllocateur allocator) {
      this.elementType = elementType;
      this.allocator = allocator;
      this.nbDimension = dimensions.length;
      this.depth = dimension + 1;
      this.dimensionSizes = dimensions;
      if (this.nbDimension > 1) {
         this.nbColumns = dimensions[1];
      }

      this.nbElements = dimensions[dimension];

      try {
         if (levels > 1) {
            this.subTables = new WDTableauSimple[dimensions[dimension]];
            levels--;
            dimension++;
            int index = 0;

            while(index < this.subTables.length) {
               this.subTables[index] = new WDTableauSimple(levels, dimensions, dimension, elementType, this.allocator);
               ++index;
            }

            this.values = null;
         } else {
            this.subTables = null;
            this.values = new WDObjet[dimensions[dimension]];

            for(int index = 0; index < this.values.length; ++index) {
               this.values[index] = WDObjetAllocator.allouer(elementType, this.allocator);
            }
         }
      } catch (OutOfMemoryError error) {
         WDErreurManager.declencherErreur(WDMSG.getMessage(chaines[9]));
      }

      this.allocated = true;
   }

   public WDTableauSimple(int levels, int[] dimensions, int dimension, IWDAllocateur allocator) {
      this(levels, dimensions, dimension, allocator.getTypeWL(), allocator);
   }

   private int calculerPosition(int mode, int length) {
      switch(mode) {
         case 2:
            mode = 0;
            break;
         case 3:
            mode = this.counter + 1;
            break;
         case 4:
            mode = this.counter - 1;
            break;
         case 5:
            mode = length - 1;
            break;
         default:
            Logger.log(chaines[20] + mode);
            mode = -1;
      }

      return mode;
   }

   // Recursive binary search; reports an error if the range is not sorted
   private int dichotomie(WDObjet[] elements, WDObjet searched, int start, int end, int column) {
      if (start > end) {
         return -1;
      } else {
         int middle = (start + end) / 2;
         if (middle >= 0 && middle < elements.length) {
            WDObjet first;
            WDObjet current;
            WDObjet last;
            if (column != -1) {
               first = elements[start].get(column);
               current = elements[middle].get(column);
               if (end > start) {
                  last = elements[end - 1].get(column);
               } else {
                  last = null;
               }
            } else {
               first = elements[start];
               current = elements[middle];
               if (end > start) {
                  last = elements[end - 1];
               } else {
                  last = null;
               }
            }

            if (first != null && last != null && first.opSup(last)) {
               WDErreurManager.declencherErreur(WDMSG.getMessage(chaines[0]));
               return -1;
            } else if (current.opInf(searched)) {
               return this.dichotomie(elements, searched, middle + 1, end, column);
            } else if (current.opSup(searched)) {
               return this.dichotomie(elements, searched, start, middle - 1, column);
            } else {
               return middle;
            }
         } else {
            return -1;
         }
      }
   }

   private static String unscramble(char[] chars) {
      int length = chars.length;

      for(int index = 0; length > index; ++index) {
         char current = chars[index];
         int key;
         switch(index % 5) {
            case 0:
               key = 37;
               break;
            case 1:
               key = 95;
               break;
            case 2:
               key = 6;
               break;
            case 3:
               key = 102;
               break;
            default:
               key = 33;
         }

         current ^= (char)key;
         chars[index] = (char)current;
      }

      return (new String(chars)).intern();
   }

   private static char[] toXorChars(String text) {
      char[] chars = text.toCharArray();
      if (chars.length == 1) {
         chars[0] = (char)(chars[0] ^ 33);
      }

      return chars;
   }

   protected void _copierValeur(WDTableau source) {
      int count;
      if (this.values != null) {
         WDObjet[] sourceValues = source.getTabValeur();
         count = Math.min(sourceValues.length, this.values.length);

         for(int index = 0; index < count; ++index) {
            this.values[index].setValeur(sourceValues[index]);
         }
      } else if (this.subTables != null) {
         WDTableau[] sourceTables = source.getTabTableau();
         count = Math.min(this.subTables.length, sourceTables.length);

         for(int index = 0; index < count; ++index) {
            ((WDTableauSimple)this.subTables[index])._copierValeur(sourceTables[index]);
         }
      }

   }

   @Override
   public synchronized int ajouterElement(WDObjet objet) {
      int result;
      if (this.nbDimension == 1) {
         boolean isArray = objet != null && objet.isTableau() && !objet.isTableauAssociatif();
         int count;
         if (isArray) {
            count = (int)((WDTableau)objet).getNbElementTotal();
         } else {
            count = 1;
         }

         WDObjet[] newValues = new WDObjet[this.nbElements + count];
         System.arraycopy(this.values, 0, newValues, 0, this.values.length);
         this.values = newValues;
         this.nbElements += count;
         if (isArray) {
            for(int index = 0; index < count; ++index) {
               this.values[this.nbElements - count + index] = WDObjetAllocator.allouer(this.elementType, this.allocator);
               WDObjet element = ((WDTableau)objet).getXiemeElement(index + 1);
               if (element != null) {
                  this.values[this.nbElements - count + index].setValeur(element);
               }
            }
         } else {
            this.values[this.nbElements - 1] = WDObjetAllocator.allouer(this.elementType, this.allocator);
            if (objet != null) {
               this.values[this.nbElements - 1].setValeur(objet);
            }
         }

         result = this.nbElements;
      } else {
         WDErreurManager.declencherErreur(WDMSG.getMessage(chaines[13]));
         result = -1;
      }

      return result;
   }

   @Override
   public void allouerTableau(int levels, int[] dimensions, int dimension, int elementType) {
      this.allouerTableau(levels, dimensions, dimension, elementType, null);
   }

   protected void allouerTableau(int levels, int[] dimensions, int dimension, int elementType, IWDAllocateur allocator) {
      this.subTables = null;
      this.values = null;
      this.depth = 0;
      this.nbElements = 0;
      this.nbDimension = 0;
      this.elementType = 0;
      this.nbColumns = 0;
      this.dimensionSizes = null;
      this.counter = 0;
      this.elementType = elementType;
      this.allocator = allocator;
      this.nbDimension = dimensions.length;
      this.depth = dimension + 1;
      this.dimensionSizes = dimensions;
      if (this.nbDimension > 1) {
         this.nbColumns = dimensions[1];
      }

      this.nbElements = dimensions[dimension];

      try {
         int index;
         if (levels > 1) {
            this.subTables = new WDTableauSimple[dimensions[dimension]];
            levels--;
            dimension++;
            index = 0;

            while(index < this.subTables.length) {
               this.subTables[index] = new WDTableauSimple(levels, dimensions, dimension, elementType, this.allocator);
               ++index;
            }

            this.values = null;
         } else {
            this.subTables = null;
            this.values = new WDObjet[dimensions[dimension]];

            for(index = 0; index < this.values.length; ++index) {
               this.values[index] = WDObjetAllocator.allouer(elementType, this.allocator);
            }
         }
      } catch (OutOfMemoryError error) {
         WDErreurManager.declencherErreur(WDMSG.getMessage(chaines[9]));
      }

      this.allocated = true;
   }

   @Override
   public void allouerTableau(int levels, int[] dimensions, int dimension, IWDAllocateur allocator) {
      this.allouerTableau(levels, dimensions, dimension, allocator.getTypeWL(), allocator);
   }

   @Override
   public synchronized void copierTableau(WDTableauCopyTarget other) {
      if (!(other instanceof WDTableau)) {
         WDErreurManager.declencherErreur(WDMSG.getMessage(chaines[18]));
      }

      WDTableau source = (WDTableau)other;
      if (this.nbDimension != source.getNbDimension()) {
         WDErreurManager.declencherErreur(WDMSG.getMessage(chaines[16]));
      }

      if (this.elementType != source.getTypeElement()) {
         WDErreurManager.declencherErreur(WDMSG.getMessage(chaines[19]));
      }

      if (source.isTableauFixe()) {
         WDErreurManager.declencherErreur(WDMSG.getMessage(chaines[17]));
      }

      this.redimensionner(source.getNbElementParDimension(), 0);
      this._copierValeur(source);
   }

   @Override
   public void depuisChaine(String text, String rowSeparator, String columnSeparator) {
      if (this.nbDimension > 2) {
         WDErreurManager.declencherErreur(WDMSG.getMessage(chaines[11]));
      }

      boolean isStructure = this.elementType == TypeUtils.TYPE_STRUCTURE;
      if (isStructure && this.nbDimension > 1) {
         WDErreurManager.declencherErreur(WDMSG.getMessage(chaines[8]));
      }

      if (this.allocator != null && !isStructure) {
         String className = WDClassUtils.getNomClasse(this.allocator.getClasseWD());
         if (className.startsWith(chaines[10])) {
            className = className.substring(chaines[10].length(), className.length());
         }

         WDErreurManager.declencherErreur(WDMSG.getMessageFormate(chaines[12], className));
      }

      String[] rows = StringFormatter.decouper(text, rowSeparator);
      int rowCount = rows.length;
      String[] columns = StringFormatter.decouper(rows[0], columnSeparator);
      int columnCount = columns.length;
      int dimensionCount;
      if (isStructure) {
         dimensionCount = 1;
      } else if (columnCount > 1) {
         dimensionCount = 2;
      } else {
         dimensionCount = 1;
      }

      if (dimensionCount != this.nbDimension || dimensionCount == 1 && this.nbElements != rowCount || dimensionCount == 2 && (this.dimensionSizes[0] != rowCount || this.dimensionSizes[1] != columnCount)) {
         this.redimensionner(dimensionCount == 1 ? new int[]{rowCount} : new int[]{rowCount, columnCount}, 0);
      }

      for(int row = 1; row <= rowCount; ++row) {
         if (row > 1) {
            columns = StringFormatter.decouper(rows[row - 1], columnSeparator);
         }

         if (this.elementType == TypeUtils.TYPE_STRUCTURE) {
            if (this.nbDimension == 1) {
               ((WDStructure2)this.get(row)).chaineVersMembre(columns);
            }
         } else if (columnCount > 1) {
            for(int column = 1; column <= columnCount && column <= columns.length; ++column) {
               String cell = columns[column - 1];
               if (column == columnCount && columns.length > columnCount) {
                  // Extra columns are appended to the last one
                  StringBuffer buffer = new StringBuffer(cell);

                  for(int extra = column + 1; extra <= columns.length; ++extra) {
                     buffer.append(columnSeparator).append(columns[extra - 1]);
                  }

                  cell = buffer.toString();
               }

               this.get(row).get(column).setValeur(cell);
            }
         } else {
            this.get(row).setValeur(rows[row - 1]);
         }
      }

   }

   protected int dichotomieTableauClasse(WDObjet[] elements, WDObjet searched, int start, int end, Field field) {
      if (start > end) {
         return -1;
      } else {
         int middle = (start + end) / 2;
         if (middle >= 0 && middle < elements.length) {
            WDObjet first;
            WDObjet current;
            WDObjet last;
            try {
               first = (WDObjet)field.get(elements[start].checkType(WDObjetStructure.class));
               current = (WDObjet)field.get(elements[middle].checkType(WDObjetStructure.class));
               if (end > start) {
                  last = (WDObjet)field.get(elements[end - 1].checkType(WDObjetStructure.class));
               } else {
                  last = null;
               }
            } catch (IllegalAccessException e) {
               return -1;
            }

            if (first != null && last != null && first.opSup(last)) {
               WDErreurManager.declencherErreur(WDMSG.getMessage(chaines[0]));
               return -1;
            } else if (current.opInf(searched)) {
               return this.dichotomieTableauClasse(elements, searched, middle + 1, end, field);
            } else {
               return current.opSup(searched) ? this.dichotomieTableauClasse(elements, searched, start, middle - 1, field) : middle;
            }
         } else {
            return -1;
         }
      }
   }

   @Override
   public boolean estDynamique() {
      return true;
   }

   @Override
   public synchronized int insererElement(WDObjet objet, int position) {
      if (this.nbDimension == 1) {
         if (position < 0 || position > this.nbElements + 1) {
            WDErreurManager.declencherErreur(WDMSG.getMessageFormate(chaines[14], "", "" + this.nbElements, "" + position));
         }

         if (position == 0) {
            position = this.nbElements + 1;
         }

         boolean isArray = objet != null && objet.isTableau() && !objet.isTableauAssociatif();
         int count;
         if (isArray) {
            count = (int)((WDTableau)objet).getNbElementTotal();
         } else {
            count = 1;
         }

         WDObjet[] newValues = new WDObjet[this.nbElements + count];
         int insertIndex = position - 1;
         int index = 0;

         for(int oldIndex = 0; index < newValues.length; ++index) {
            if (isArray || index == insertIndex) {
               if (!isArray || index >= insertIndex && index < insertIndex + count) {
                  newValues[index] = WDObjetAllocator.allouer(this.elementType, this.allocator);
                  continue;
               }
            }

            newValues[index] = this.values[oldIndex];
            ++oldIndex;
         }

         this.values = newValues;
         this.nbElements += count;
         if (isArray) {
            for(index = 0; index < count; ++index) {
               this.values[insertIndex + index] = WDObjetAllocator.allouer(this.elementType, this.allocator);
               WDObjet element = ((WDTableau)objet).getXiemeElement(index + 1);
               if (element != null) {
                  this.values[insertIndex + index].setValeur(element);
               }
            }
         } else if (objet != null) {
            this.values[insertIndex].setValeur(objet);
         }
      } else {
         WDErreurManager.declencherErreur(WDMSG.getMessage(chaines[13]));
         position = -1;
      }

      return position;
   }

   @Override
   protected void liberationTableau() {
      if (this.values != null) {
         Arrays.fill(this.values, null);
      } else if (this.subTables != null) {
         for(int index = 0; index < this.subTables.length; ++index) {
            this.subTables[index].liberationTableau();
         }
      }

   }

   @Override
   public void liberer() {
      WDErreurManager.declencherErreur(WDMSG.getMessage(chaines[21]));
   }

   @Override
   protected synchronized int recherche(WDObjet[] elements, WDObjet searched, int mode, int start, int column) {
      if (elements == null) {
         this.counter = -1;
         return -1;
      } else {
         boolean forward = mode != 4 && mode != 5;
         if (start == -1) {
            start = this.calculerPosition(mode, elements.length);
            if (start < 0) {
               this.counter = -1;
               return -1;
            }
         }

         int index;
         if (forward) {
            if (column != -1) {
               for(index = start; index < elements.length; ++index) {
                  if (elements[index].get(column).opEgal(searched)) {
                     this.counter = index;
                     return index + 1;
                  }
               }
            } else {
               for(index = start; index < elements.length; ++index) {
                  if (elements[index].opEgal(searched)) {
                     this.counter = index;
                     return index + 1;
                  }
               }
            }
         } else if (column != -1) {
            for(index = start; index >= 0; --index) {
               if (elements[index].get(column).opEgal(searched)) {
                  this.counter = index;
                  return index + 1;
               }
            }
         } else {
            for(index = start; index >= 0; --index) {
               if (elements[index].opEgal(searched)) {
                  this.counter = index;
                  return index + 1;
               }
            }
         }

         this.counter = -1;
         return -1;
      }
   }

   @Override
   protected synchronized int rechercheDichotomique(WDObjet[] elements, WDObjet searched, int column) {
      if (elements == null) {
         return -1;
      } else {
         int found = this.dichotomie(elements, searched, 0, elements.length, column);
         return found != -1 ? found + 1 : -1;
      }
   }

   @Override
   protected synchronized int rechercheDichotomiqueClasse(WDObjet[] elements, WDObjet[] searched, String[] memberNames) {
      if (elements == null) {
         return -1;
      } else {
         if (this.getNbDimension() > 1) {
            WDErreurManager.declencherErreur(WDMSG.getMessage(chaines[8]));
         }

         String memberName = memberNames[0];
         WDObjet value = searched[0];
         Class classeWD = this.allocator.getClasseWD();
         Field field = WDClassUtils.getChamp(classeWD, memberName, chaines[6]);
         if (field == null) {
            field = WDClassUtils.getChamp(classeWD, memberName, chaines[7]);
         }

         if (field == null) {
            WDErreurManager.declencherErreur(WDMSG.getMessageFormate(chaines[5], memberName, WDClassUtils.getNomClasse(classeWD)));
         }

         field.setAccessible(true);
         int found = this.dichotomieTableauClasse(elements, value, 0, elements.length, field);
         return found != -1 ? found + 1 : -1;
      }
   }

   @Override
   protected synchronized int rechercheMultiColonne(WDObjet[] elements, WDObjet[] searched, int mode, int start, int[] columns) {
      if (elements == null) {
         this.counter = -1;
         return -1;
      } else {
         boolean forward = mode != 4 && mode != 5;
         if (start == -1) {
            start = this.calculerPosition(mode, elements.length);
            if (start < 0) {
               this.counter = -1;
               return -1;
            }
         }

         int index;
         int columnIndex;
         if (forward) {
            for(index = start; index < elements.length; ++index) {
               if (elements[index].get(columns[0]).opEgal(searched[1])) {
                  boolean equal = true;

                  for(columnIndex = 1; equal && columnIndex < columns.length; ++columnIndex) {
                     equal = this.get(index + 1).get(columns[columnIndex]).opEgal(searched[columnIndex + 1]);
                  }

                  if (equal) {
                     this.counter = index;
                     return index + 1;
                  }
               }
            }
         } else {
            for(index = start; index >= 0; --index) {
               if (elements[index].get(columns[0]).opEgal(searched[1])) {
                  boolean equal = true;

                  for(columnIndex = 1; equal && columnIndex < columns.length; ++columnIndex) {
                     equal = this.get(index + 1).get(columns[columnIndex]).opEgal(searched[columnIndex + 1]);
                  }

                  if (equal) {
                     this.counter = index;
                     return index + 1;
                  }
               }
            }
         }

         this.counter = -1;
         return -1;
      }
   }

   @Override
   protected synchronized int rechercheTableauClasse(WDObjet[] elements, String[] memberNames, WDObjet[] searched, int mode, int start) {
      if (this.getNbDimension() > 1) {
         WDErreurManager.declencherErreur(WDMSG.getMessage(chaines[8]));
      }

      if (elements == null) {
         this.counter = -1;
         return -1;
      } else {
         Class classeWD = this.allocator.getClasseWD();
         Field[] fields = new Field[memberNames.length];

         for(int index = 0; index < memberNames.length; ++index) {
            String memberName = memberNames[index];
            Field field = WDClassUtils.getChamp(classeWD, memberName, chaines[6]);
            if (field == null) {
               field = WDClassUtils.getChamp(classeWD, memberName, chaines[7]);
            }

            if (field == null) {
               WDErreurManager.declencherErreur(WDMSG.getMessageFormate(chaines[5], memberName, WDClassUtils.getNomClasse(classeWD)));
            }

            field.setAccessible(true);
            fields[index] = field;
         }

         boolean forward = mode != 4 && mode != 5;
         if (start == -1) {
            start = this.calculerPosition(mode, elements.length);
            if (start < 0) {
               this.counter = -1;
               return -1;
            }
         }

         if (forward) {
            int length = elements.length;

            for(int position = start; position < length; ++position) {
               int found = -1;

               for(int fieldIndex = 0; fieldIndex < fields.length; ++fieldIndex) {
                  boolean equal;
                  try {
                     equal = ((WDObjet)fields[fieldIndex].get(elements[position].checkType(WDObjetStructure.class))).opEgal(searched[fieldIndex]);
                  } catch (IllegalAccessException e) {
                     return -1;
                  }

                  if (!equal) {
                     found = -1;
                     break;
                  }

                  found = position;
               }

               if (found >= 0) {
                  this.counter = position;
                  return position + 1;
               }
            }
         } else {
            for(int position = start; position >= 0; --position) {
               int found = -1;

               for(int fieldIndex = 0; fieldIndex < fields.length; ++fieldIndex) {
                  boolean equal;
                  try {
                     equal = ((WDObjet)fields[fieldIndex].get(elements[position].checkType(WDObjetStructure.class))).opEgal(searched[fieldIndex]);
                  } catch (IllegalAccessException e) {
                     return -1;
                  }

                  if (!equal) {
                     found = -1;
                     break;
                  }

                  found = position;
               }

               if (found >= 0) {
                  this.counter = position;
                  return position + 1;
               }
            }
         }

         this.counter = -1;
         return -1;
      }
   }

   @Override
   public void redimensionner(int[] dimensions, int dimension) {
      if (dimensions.length != this.nbDimension) {
         WDErreurManager.declencherErreur(WDMSG.getMessage(chaines[15]));
      }

      if (this.nbDimension > 1) {
         this.nbColumns = dimensions[1];
      }

      this.nbElements = Math.max(0, dimensions[dimension]);
      this.dimensionSizes = dimensions;
      int nextDimension;
      int index;
      if (this.depth != this.nbDimension) {
         WDTableauSimple[] newTables = new WDTableauSimple[this.nbElements];
         System.arraycopy(this.subTables, 0, newTables, 0, Math.min(this.subTables.length, newTables.length));
         nextDimension = dimension + 1;
         index = this.subTables.length;
         if (newTables.length > this.subTables.length) {
            for(int newIndex = index; newIndex < newTables.length; ++newIndex) {
               newTables[newIndex] = new WDTableauSimple(this.nbDimension - nextDimension, dimensions, nextDimension, this.elementType, this.allocator);
            }
         }

         for(index = 0; index < newTables.length; ++index) {
            newTables[index].redimensionner(dimensions, nextDimension);
         }

         this.subTables = newTables;
      } else {
         WDObjet[] newValues = new WDObjet[this.nbElements];
         System.arraycopy(this.values, 0, newValues, 0, Math.min(this.values.length, newValues.length));
         if (newValues.length > this.values.length) {
            for(index = this.values.length; index < newValues.length; ++index) {
               newValues[index] = WDObjetAllocator.allouer(this.elementType, this.allocator);
            }
         }

         this.values = newValues;
      }

   }

   @Override
   public synchronized void supprimerElement(int position) {
      if (this.nbDimension == 1) {
         if (position < 1 || position > this.nbElements) {
            WDErreurManager.declencherErreur(WDMSG.getMessageFormate(chaines[14], "", "" + this.nbElements, "" + position));
         }

         WDObjet[] newValues = new WDObjet[this.nbElements - 1];
         int oldIndex = 0;
         int newIndex = 0;

         while(oldIndex < this.values.length) {
            if (oldIndex != position - 1) {
               newValues[newIndex] = this.values[oldIndex];
               ++oldIndex;
               ++newIndex;
            } else {
               ++oldIndex;
            }
         }

         this.values = newValues;
         --this.nbElements;
      } else {
         WDErreurManager.declencherErreur(WDMSG.getMessage(chaines[13]));
      }

   }

   @Override
   public synchronized void supprimerTout() {
      this.nbElements = 0;
      this.nbColumns = 0;
      this.counter = 0;
      int index;
      if (this.dimensionSizes != null) {
         for(index = 0; index < this.dimensionSizes.length; ++index) {
            this.dimensionSizes[index] = 0;
         }
      }

      if (this.values != null) {
         this.values = new WDObjet[0];
      }

      if (this.subTables != null) {
         index = this.subTables.length;

         for(int tableIndex = 0; tableIndex < index; ++tableIndex) {
            this.subTables[tableIndex].supprimerTout();
         }

         this.subTables = new WDTableau[0];
      }

   }

   @Override
   protected synchronized void trier(boolean ascending) {
      if (this.isTableauClasse()) {
         WDErreurManager.declencherErreur(WDMSG.getMessage(chaines[4]));
      }

      if (this.nbDimension <= 2) {
         if (this.nbDimension == 1) {
            if (this.values != null) {
               Arrays.sort(this.values, new WDObjetComparator(ascending));
            }
         } else if (this.subTables != null) {
            Arrays.sort(this.subTables, new ElementColumnComparator(1, ascending));
         }
      } else {
         WDErreurManager.declencherErreur(WDMSG.getMessage(chaines[2]));
      }

   }

   @Override
   protected synchronized void trierColonne(int column, boolean ascending) {
      if (this.isTableauClasse()) {
         WDErreurManager.declencherErreur(WDMSG.getMessage(chaines[4]));
      }

      if (this.getNbDimension() == 1) {
         WDErreurManager.declencherErreur(WDMSG.getMessage(chaines[1]));
      }

      if (column < 1 || column > this.getNbColonne()) {
         WDErreurManager.declencherErreur(WDMSG.getMessageFormate(chaines[3], String.valueOf(column), String.valueOf(this.getNbColonne())));
      }

      if (this.nbDimension <= 2) {
         if (this.subTables != null) {
            Arrays.sort(this.subTables, new ElementColumnComparator(column, ascending));
         }
      } else {
         WDErreurManager.declencherErreur(WDMSG.getMessage(chaines[2]));
      }

   }

   @Override
   protected synchronized void trierColonnes(int[] columns) {
      if (this.isTableauClasse()) {
         WDErreurManager.declencherErreur(WDMSG.getMessage(chaines[4]));
      }

      if (this.getNbDimension() == 1) {
         WDErreurManager.declencherErreur(WDMSG.getMessage(chaines[1]));
      }

      if (this.nbDimension <= 2) {
         if (this.subTables != null) {
            Arrays.sort(this.subTables, new MultiColumnComparator(columns));
         }
      } else {
         WDErreurManager.declencherErreur(WDMSG.getMessage(chaines[2]));
      }

   }

   @Override
   protected synchronized void trierTableauAvecCallback(WDCallback callback) {
      if (this.nbDimension == 1) {
         if (this.values != null) {
            Arrays.sort(this.values, new CallbackComparator(callback));
         }
      } else {
         WDErreurManager.declencherErreur(WDMSG.getMessage(chaines[22]));
      }

   }

   @Override
   protected synchronized void trierTableauClasse(String criteria) {
      String[] memberNames = criteria.split("");
      Field[] fields = new Field[memberNames.length];
      boolean[] ascending = new boolean[memberNames.length];
      Class classeWD = this.allocator.getClasseWD();

      for(int index = 0; index < memberNames.length; ++index) {
         String memberName = memberNames[index];
         if (!memberName.equals("")) {
            // An optional leading '+' or '-' gives the sort direction
            switch(memberName.charAt(0)) {
               case '+':
                  ascending[index] = true;
                  memberName = memberName.substring(1, memberName.length());
                  break;
               case '-':
                  ascending[index] = false;
                  memberName = memberName.substring(1, memberName.length());
                  break;
               default:
                  ascending[index] = true;
            }

            Field field = WDClassUtils.getChamp(classeWD, memberName, chaines[6]);
            if (field == null) {
               field = WDClassUtils.getChamp(classeWD, memberName, chaines[7]);
            }

            if (field == null) {
               WDErreurManager.declencherErreur(WDMSG.getMessageFormate(chaines[5], memberName, WDClassUtils.getNomClasse(classeWD)));
            }

            field.setAccessible(true);
            fields[index] = field;
         }
      }

      if (this.nbDimension == 1) {
         if (this.values != null) {
            Arrays.sort(this.values, new FieldChainComparator(fields, ascending));
         }
      } else {
         WDErreurManager.declencherErreur(WDMSG.getMessage(chaines[8]));
      }

   }

   @Override
   protected boolean verifCompatAffectation(WDTableau other) {
      return other instanceof WDTableauSimple;
   }

   @Override
   public synchronized void versChaine(StringBuffer buffer, String rowSeparator, String columnSeparator) {
      if (this.nbDimension > 2) {
         WDErreurManager.declencherErreur(WDMSG.getMessage(chaines[11]));
      }

      String separator;
      if (this.getNbDimension() == 1) {
         separator = rowSeparator;
      } else {
         separator = columnSeparator;
      }

      String text;
      if (this.allocator != null && this.elementType != TypeUtils.TYPE_STRUCTURE) {
         text = WDClassUtils.getNomClasse(this.allocator.getClasseWD());
         if (text.startsWith(chaines[10])) {
            text = text.substring(chaines[10].length(), text.length());
         }

         WDErreurManager.declencherErreur(WDMSG.getMessageFormate(chaines[12], text));
      }

      if (this.subTables != null) {
         int length = this.subTables.length;

         for(int index = 0; index < length; ++index) {
            if (index > 0) {
               buffer.append(rowSeparator);
            }

            this.subTables[index].versChaine(buffer, rowSeparator, separator);
         }
      } else if (this.values != null) {
         int length = this.values.length;

         for(int index = 0; index < length; ++index) {
            if (index > 0) {
               buffer.append(separator);
            }

            switch(this.elementType) {
               case TypeUtils.TYPE_CHAINE:
               case TypeUtils.TYPE_CHAINE_UNICODE:
                  text = this.values[index].getString();
                  if (text.equals("")) {
                     text = String.valueOf('\u0000');
                  }

                  buffer.append(text);
                  break;
               case TypeUtils.TYPE_DUREE:
                  buffer.append(((WDDuree)this.values[index])._getMilliSeconde());
                  break;
               case TypeUtils.TYPE_STRUCTURE:
                  text = ((WDStructure2)this.values[index]).membresVersChaine(columnSeparator);
                  buffer.append(text);
                  break;
               default:
                  text = this.values[index].getString();
                  buffer.append(text);
            }
         }
      }

   }
}
