package fr.pcsoft.wdjava.framework.poo;

/**
 * Objet dont les membres sont des champs Java (instance de classe ou de structure).
 */
public interface WDObjetStructure
{
}
