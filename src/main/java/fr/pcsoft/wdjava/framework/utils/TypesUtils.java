package fr.pcsoft.wdjava.framework.utils;

import fr.pcsoft.wdjava.framework.types.TypeUtils;

/**
 * Les types WLangage : voir {@link TypeUtils}.
 */
public class TypesUtils extends TypeUtils
{
}
