package fr.pcsoft.wdjava.framework.util;

/**
 * Conversions de nombres : voir {@link ConversionUtils}.
 */
public class NumberUtils extends ConversionUtils
{
}
