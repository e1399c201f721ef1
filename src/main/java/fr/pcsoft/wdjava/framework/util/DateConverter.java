package fr.pcsoft.wdjava.framework.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions de dates vers les formats WLangage.
 */
public final class DateConverter
{
	private DateConverter()
	{
	}

	/** La date-heure au format WLangage AAAAMMJJHHMMSSCCC. */
	public static String toDateTimeString(Date date)
	{
		return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(date);
	}
}
