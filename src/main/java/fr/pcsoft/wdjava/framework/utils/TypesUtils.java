package fr.pcsoft.wdjava.framework.utils;

import fr.pcsoft.wdjava.framework.types.TypeUtils;

/**
 * Les types du langage : voir {@link TypeUtils}.
 */
public class TypesUtils extends TypeUtils
{
}
