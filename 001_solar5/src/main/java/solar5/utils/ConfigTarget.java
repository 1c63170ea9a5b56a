/*
 * The two build targets, each with an identifier string and HEED/SBEED tests.
 */
package solar5.utils;

public enum ConfigTarget {
    HEED,
    SBEED;
    
    //--------------
    // constants
    //--------------
    
    public final static long STARTUP_TIME = System.currentTimeMillis();
    private final static String IDENTIFIER_PREFIX = "edu.ucla.aud.energy-design-tools.";
    /**
     * Built per constant from the shared prefix and the constant's name, so each target's
     * identifier ends in HEED or SBEED.
     */
    private final String _identifier = IDENTIFIER_PREFIX + this.name();
    
    //--------
    // public
    //--------
    
    public String identifier() {
        return _identifier;
    }
    
    public final boolean isHEED() {
        return this.equals(HEED);
    }
    
    public final boolean isSBEED() {
        return this.equals(SBEED);
    }
}
