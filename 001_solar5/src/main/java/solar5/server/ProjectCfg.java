/*
 * Keeps a list of projects as two parallel arrays of names and directories plus the index of the
 * current project, and saves or loads that list as a line-based text file. addProject picks the
 * first unused numbered directory name and makes the new project current, and eraseProject removes
 * one entry and shifts the current index to match. Every change to the list calls unsync, and read
 * and write call sync once the whole file has been handled. The file holds the format version, the
 * project count and the current index, then one name line and one directory line per project.
 */
package solar5.server;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;

import solar5.Logger;
import solar5.Properties;
import solar5.io.DataFileObject;
import solar5.utils.S5ComparableUtils;

/**
 * The {@code ProjectCfg} class holds project data.
 */
public class ProjectCfg extends DataFileObject
{
	/**
	 * Equals the length of both projectDirs and projectNames, and add, erase and read keep all
	 * three in step.
	 */
	private int numProjects;
	private int currentProject;
	/**
	 * Only write uses this, because readLine accepts CR, LF or CRLF endings when the file is
	 * loaded.
	 */
	private String eol;
	private String[] projectDirs;
	private String[] projectNames;
	private final static int VERSION = 1;
	private final static String CRLF = "\r\n";
	private final static String CR = "\r";
	private final static String LF = "\n";

	public String defaultProjectName()
	{
		return Properties.getScreenString("Basecase", "WhatIsTheNameOfThisProject.default");
	}

	@Override
	protected void reflectOnDeclaredFields(final Class clazz, final PrintWriter writer)
	{
		// The superclass's declared fields are reported first, then this class's own fields, and a
		// field that cannot be read is printed to stderr while the loop goes on.
		super.reflectOnDeclaredFields(clazz.getSuperclass(), writer);
		final Field[] fields = clazz.getDeclaredFields();

		for (int i = 0; i < fields.length; ++i)
		{
			try
			{
				S5ComparableUtils.reflectOnField(fields[i], fields[i].get(this), writer);
			}
			catch (final IllegalAccessException ex)
			{
				System.err.println("fields["+i+"]: IllegalAccessException: "+ex);
			}
			catch (final IllegalArgumentException ex)
			{
				System.err.println("fields["+i+"]: IllegalArgumentException: "+ex);
			}
		}
	}

	/**
	 * Project CFG Constructor.
	 *
	 * @param baseDir project diectory
	 * @param customEol use LF line endings instead of CRLF
	 */
	public ProjectCfg(final String baseDir, final boolean customEol)
	{
		// A new config holds exactly one project at index 0, with the localized default name and
		// baseDir as its directory.
		numProjects = 1;
		currentProject = 0;
		projectNames = new String[1];
		projectNames[0] = defaultProjectName();
		projectDirs = new String[1];
		projectDirs[0] = baseDir;
		if (customEol)
			eol = LF;
		else
			eol = CRLF;
	}

	/**
	 * This method checks wether a certain projcect directory exists.
	 * @param thedir the directory
	 * @return
	 */
	private boolean OFF_projectDirExists(final String thedir)
	{
		boolean exists = false;

		for (int i = 0; i < numProjects; ++i)
		{
			if (thedir.equals(projectDirs[i]))
				exists = true;
		}

		return exists;
	}

	/**
	 * Add project.
	 *
	 * @param name
	 */
        public void addProject(final String name)
        {
            int i,j;
	    int k;
            String[] tempNames;
            String[] tempDirs;
	    String newDir;
	    String numStr;
	    String appStr;
	    // Tries i = 1, 2, … and builds a three-digit padded name, so 7 gives "proj007", 42 gives
	    // "proj042" and 150 gives "proj150". The inner while ends with j == numProjects only when
	    // no directory matches, and that stops the search on the first free name.
	    i = 1;
	    do
	    {
	        numStr = new String (Integer.toString(i));
                appStr = new String ("proj");

                if (i < 100)
                {
                    appStr = new String ("proj0");
                }
                // This check comes after the i < 100 check so that it overrides the single-zero
                // prefix for one-digit numbers.
                if (i < 10)
                {
                    appStr = new String ("proj00");
                }
                newDir = new String (appStr+numStr);
	        j = 0;
	        while ((j != numProjects) && !((newDir).equals(projectDirs[j])))
	        { j++; }
	        i++;
	    } while (j < numProjects);

            // The arrays are one slot larger, and the new project is appended at the end and
            // becomes the current one.
            tempNames = new String[numProjects + 1];
            tempDirs = new String[numProjects + 1];
            for (k = 0; k < numProjects; k++)
            {
                tempNames[k] = projectNames[k];
                tempDirs[k] = projectDirs[k];
            }
            tempNames[numProjects] = name;
	    tempDirs[numProjects] = newDir;
	    currentProject = numProjects;
            projectNames = tempNames;
            projectDirs = tempDirs;
            numProjects++;
	    unsync();
        }

	/**
	 * Erase project.
	 *
	 * @param project
	 * @return project directory
	 */
        public String eraseProject(final int project)
        {
            int k,k2;
            String[] tempNames;
            String[] tempDirs;
	    String appDir;
	    appDir = "";

	    // The last remaining project is never removed, and the call returns an empty string with
	    // nothing changed.
	    if (numProjects == 1)
	    { return appDir; }

            tempNames = new String[numProjects - 1];
            tempDirs = new String[numProjects - 1];
            k2=0;
            // project must be in 0..numProjects-1, otherwise no entry is skipped and the copy
            // overruns the shorter arrays.
            for (k = 0; k < numProjects; k++)
            {
		if (k != project)
		{
                tempNames[k2] = projectNames[k];
                tempDirs[k2] = projectDirs[k];
		k2++;
		}
		else
		{
                appDir = new String(projectDirs[k]);
		// With 4 projects and current 2, erasing 1 gives current 1, the same project. Erasing 2
		// also gives 1, the previous project. Erasing 0 while current is 0 keeps 0.
		if (k <= currentProject)
		{
			currentProject--;
			if (currentProject < 0)
			{
			currentProject = 0;
			}
		}
            	}
            }

            projectNames = tempNames;
            projectDirs = tempDirs;
            numProjects = k2;
	    unsync();

	    return appDir;

        }

	/**
	 * Retrieve the number of projects.
	 *
	 * @return
	 */
	public final int getNumprojects()
	{
		return numProjects;
	}

	/**
	 * Retrieve the project ID.
	 *
	 * @return
	 */
	public final int getProjectID()
	{
		return currentProject;
	}

	/**
	 * Set project ID.
	 *
	 * @param projectID
	 */
	public final void setProjectID(final int projectID)
	{
		// An out-of-range id is ignored and does not call unsync.
		if (projectID >= 0 && projectID < numProjects)
		{
			currentProject = projectID;
			unsync();
		}
	}

	/**
	 * Set the project name.
	 *
	 * @param name
	 */
	public final void setProjectname(final String name)
	{
		projectNames[currentProject] = new String(name);
		unsync();
	}

	/**
	 * Retrieve the project name.
	 *
	 * @param project
	 * @return
	 */
	public final String getProjectname(final int project)
	{
		return projectNames[project];
	}

	/**
	 * Retrieve the project name.
	 *
	 * @return
	 */
	public final String getProjectname()
	{
		return projectNames[currentProject];
	}
	/**
	 * Retrieve the project directory.
	 *
	 * @param project
	 * @return
	 */
	public final String getProjectdir(final int project)
	{
		return projectDirs[project];
	}
	/**
	 * Retrieve the project directory.
	 *
	 * @return
	 */
	public final String getProjectdir()
	{
		return projectDirs[currentProject];
	}

	/**
	 * Returns an empty string after an IOException and null at end of file, and read's integer
	 * parsing turns either into a NumberFormatException.
	 */
	private String readPrint(final RandomAccessFile inFile)
	{
		String rp;
		try
		{
			rp = inFile.readLine();
			Logger.debug.println("rp = [" + rp + "]");
			return rp;
		}
		catch (final IOException ioe)
		{
			Logger.err.println("Error reading file:\n" + ioe.getMessage());
		}
		return "";
	}
	
	/**
	 * Read from file.
	 *
	 * @param theFile
	 * @return
	 */
	public final synchronized boolean read(final File theFile)
	{
		boolean success = true;
		RandomAccessFile inFile = null;

		try
		{
			inFile = new RandomAccessFile(theFile, "r");

			// The first line picks the layout. An unknown version leaves all fields unchanged, yet
			// still reaches sync and returns true.
			switch (new Integer(readPrint(inFile)))
			{
				case VERSION:
					// Fields are replaced one at a time, so a bad count or index line ends the
					// read with some fields already changed and returns false.
					numProjects = new Integer(readPrint(inFile));
					projectNames = new String[numProjects];
					projectDirs = new String[numProjects];
					currentProject = new Integer(readPrint(inFile));
					for (int i = 0; i < numProjects; ++i)
					{
						projectNames[i] = readPrint(inFile);
						projectDirs[i] = readPrint(inFile);
					}
					break;

				default:
					break;
			}
	
			inFile.close();

			sync();
		}
		catch (final IOException | NumberFormatException ioe)
		{
			success = false;
			Logger.err.println("Error reading file:" + theFile);
			Logger.err.println(ioe.getMessage());
		}
		finally
		{
			// The finally block closes the file when parsing throws before the close in the try
			// block is reached.
			if (inFile != null)
			{
				try
				{
					inFile.close();
				}
				catch (final IOException ioe)
				{
				}
			}
		}
		
		return success;
	}

	/**
	 * Write to file.
	 *
	 * @param theFile
	 * @return
	 */
	public final synchronized boolean write(final File theFile)
	{
		boolean success = true;

		try
		{
			// Mode "rw" does not truncate an existing file, so deleting it first stops bytes from
			// a longer old file remaining after the new content.
			theFile.delete();
			final RandomAccessFile outFile = new RandomAccessFile(theFile, "rw");
			// writeBytes keeps only the low byte of each char, so names and directories are stored
			// one byte per character.
			outFile.writeBytes(Integer.toString(VERSION));
			outFile.writeBytes(eol);
			outFile.writeBytes(Integer.toString(numProjects));
			outFile.writeBytes(eol);
			outFile.writeBytes(Integer.toString(currentProject));
			outFile.writeBytes(eol);
			for (int i = 0; i < numProjects; ++i)
			{
				outFile.writeBytes(projectNames[i]);
				outFile.writeBytes(eol);
				outFile.writeBytes(projectDirs[i]);
				outFile.writeBytes(eol);
			}
			outFile.close();

			// sync is reached only after every line has been written and the file closed.
			sync();
		}
		catch (final IOException ioe)
		{
			Logger.err.println(ioe.getMessage());
			success = false;
		}

		return success;
	}

}
