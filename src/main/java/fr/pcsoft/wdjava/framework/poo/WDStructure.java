package fr.pcsoft.wdjava.framework.poo;

/**
 * Base de toutes les structures.
 */
public abstract class WDStructure extends WDClasse implements
        WDStructure2 {

    /** Représente le type de l'objet. */
    @Override
    public int getTypeVar() {
        return 36;
    }

}
