package fr.pcsoft.wdjava.framework.util;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Flux de lecture.
 */
public final class StreamUtils
{
	private StreamUtils()
	{
	}

	/** Flux tamponné sur le fichier du chemin, null s'il ne peut être ouvert. */
	public static InputStream openInputStream(String chemin)
	{
		try
		{
			return new BufferedInputStream(new FileInputStream(chemin));
		}
		catch (FileNotFoundException e)
		{
			// A missing or unreadable file gives null rather than an exception. When the stream
			// opens, the caller closes it.
			return null;
		}
	}
}
