package fr.pcsoft.wdjava.framework.poo;

/**
 * Une structure (et non une classe).
 */
public interface WDStructure2 extends IClasse
{
}
