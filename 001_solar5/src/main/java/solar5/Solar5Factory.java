package solar5;

import java.io.File;

/**
 * The interface a Factory should implement to provide
 * an instance of the Solar5App's.
 * 
 */

public interface Solar5Factory {
    /**
     * Directory holding the data; createInstance separately takes the base directory of the data
     * folders.
     */
    public abstract File getDataDirectory();
    
    /**
     * createInstance() is used to create the appropriate instances of the Solar5App class
     * @param base the base directory of the data folders 
     * @return a new instance of the Solar5App class. 
     */
    public abstract Solar5App createInstance(File base);
    
}
