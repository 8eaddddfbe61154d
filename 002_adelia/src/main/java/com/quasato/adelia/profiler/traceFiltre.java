package com.quasato.adelia.profiler;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtre de JFileChooser : les repertoires et les fichiers dont le nom finit par l'extension
 * donnee (".txt", ".csv", ".prf").
 */
public class traceFiltre extends FileFilter
{
	private String extension;
	private String description;

	public traceFiltre(String extension, String description)
	{
		this.extension = extension.toLowerCase();
		this.description = description;
	}

	public boolean accept(File f)
	{
		return f.isDirectory() || f.getName().toLowerCase().endsWith(extension);
	}

	public String getDescription()
	{
		return description;
	}
}
