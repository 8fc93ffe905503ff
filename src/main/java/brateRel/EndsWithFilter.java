package brateRel;

import java.io.File;
import java.io.FilenameFilter;

/************************************************************************************************
 * A simple FileNameFilter which tells whether or not a certain file name ends in the
 * given extension.
 ************************************************************************************************/
class EndsWithFilter
	implements FilenameFilter
{
    protected String extension;

    private static final String SOURCE_FILE = "ClassBrowser.nrx";




   /*******************************************************************************************
    * Constructs an EndsWithFilter using the given extension.
    * @param extension A common extension for several files.
    ******************************************************************************************/
    public EndsWithFilter(String extension)
	{
		super();
		this.extension = extension;
	}




   /*******************************************************************************************
    * Tells whether or not a certain file name has the extension given as constructor parameter.
    * @param dir The directory of the file whose name is given as the second parameter
    * @param name A simple file name without the absolute path.
    * @return true if the file has the right extension.
    ******************************************************************************************/
    public boolean accept(File dir, String name)
	{
		return name.endsWith(extension);
	}
}
