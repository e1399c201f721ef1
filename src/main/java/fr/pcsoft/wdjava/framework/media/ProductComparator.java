/*
 * Orders camera size strings, each two numbers separated by a tab, by the product of the two
 * numbers, so sizes sort by area in ascending order.
 */
package fr.pcsoft.wdjava.framework.media;

import fr.pcsoft.wdjava.framework.log.Logger;
import fr.pcsoft.wdjava.framework.util.NumberUtils;

import java.util.Comparator;

class ProductComparator implements Comparator<String>
{
	/**
	 * Logged for each size string that cannot be split into two parts.
	 */
	private static final String MALFORMED_SIZE_MESSAGE = decode(toChars(""));
	final CameraManager cameraManager;

	ProductComparator(final CameraManager cameraManager)
	{
		super();
		this.cameraManager = cameraManager;
	}

	// Produit des deux valeurs séparées par une tabulation
	private int getArea(final String size)
	{
		// Stays 0 for malformed input, so such sizes sort as the smallest.
		int area = 0;
		final int tab = size.indexOf("\t");
		// The tab must have at least one character on each side. For example, "640\t480" has its
		// tab at 3 and yields 640 × 480 = 307200, while "\t480" has its tab at 0, so it is logged
		// and scores 0.
		if(tab <= 0 || tab >= size.length() - 1)
			Logger.log(MALFORMED_SIZE_MESSAGE);
		else
			area = NumberUtils.toInt(size.substring(0, tab)) * NumberUtils.toInt(size.substring(tab + 1));
		return area;
	}

	private static String decode(final char ac[])
	{
		final int
			l = ac.length;
		for(int i = 0; l > i; ++i)
		{
			final char c1 = ac[i];
			int j;
			switch(i % 5)
			{
				case 0:
					j = '-';
					break;
				case 1:
					j = 'r';
					break;
				case 2:
					j = 'c';
					break;
				case 3:
					j = '\\';
					break;
				default:
					j = 2;
					break;
			}
			ac[i] = (char)(c1 ^ j);
		}
		return new String(ac).intern();
	}

	private static char[] toChars(final String s)
	{
		final char ac[] = s.toCharArray();
		if(ac.length == 1)
			ac[0] = (char)(ac[0] ^ '\002');
		return ac;
	}

	@Override
	public int compare(final String size1, final String size2)
	{
		// A negative, zero or positive difference of areas. For "1280\t720" against "640\t480"
		// this gives 921600 - 307200 = 614400, so the first sorts after the second.
		return getArea(size1) - getArea(size2);
	}
}
