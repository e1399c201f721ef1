package fr.pcsoft.wdjava.framework.poo;

import fr.pcsoft.wdjava.framework.types.TypeUtils;

/**
 * Base de toutes les structures.
 */
public abstract class WDStructure extends WDClasse implements
        WDStructure2 {

    /** Représente le type de l'objet. */
    @Override
    public int getTypeVar() {
        return TypeUtils.TYPE_STRUCTURE;
    }

}
