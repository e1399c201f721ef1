package fr.pcsoft.wdjava.framework.util;

/**
 * Conversions de chaînes : voir {@link ConversionUtils}.
 */
public class StringUtils extends ConversionUtils
{
}
