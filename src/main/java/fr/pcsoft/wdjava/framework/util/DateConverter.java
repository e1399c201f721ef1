package fr.pcsoft.wdjava.framework.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions de dates vers les formats du langage.
 */
public final class DateConverter
{
	private DateConverter()
	{
	}

	/** La date-heure au format du langage AAAAMMJJHHMMSSCCC. */
	public static String toDateTimeString(Date date)
	{
		// 17 digits. Locale.US keeps ASCII digits, and the default time zone applies.
		return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(date);
	}
}
