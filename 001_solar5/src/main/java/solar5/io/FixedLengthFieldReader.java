/*
 * Parses fixed-width text records. Each call takes the next width characters from the string,
 * trims surrounding whitespace, and returns the result as a string, int or float. The WithDefault
 * variants return the given default instead of throwing.
 */
package solar5.io;

import java.io.IOException;
import java.io.StringReader;

public class FixedLengthFieldReader extends StringReader {
    
    public FixedLengthFieldReader (String s) {
        super (s);
    }
    
    private final String readField (int width) throws IOException {
        char[] cbuf = new char[width];
        this.read (cbuf, 0, width);
        String s = new String (cbuf);
        return s.trim ();
    }
    
    public final String readStringField (int width) throws IOException {
        return readField (width);
    }
    
    public final int readIntField (int width) throws IOException, NumberFormatException {
        return Integer.parseInt (readStringField (width));
    }
    
    public final float readFloatField (int width) throws IOException, NumberFormatException {
        return Float.parseFloat (readStringField (width));
    }
    
    public final String readStringFieldWithDefault
            (int width, String defaultString)
    {
        try {
            return readStringField (width);
        } catch (Exception e) {
            return defaultString;
        }
    }
    
    /**
     * An empty or non-numeric field, such as a blank column, returns defaultInt.
     */
    public final int readIntFieldWithDefault (int width, int defaultInt) {
        try {
            return readIntField (width);
        } catch (Exception e) {
            return defaultInt;
        }
    }
    
    public final float readFloatFieldWithDefault (int width, float defaultFloat) {
        try {
            return readFloatField (width);
        } catch (Exception e) {
            return defaultFloat;
        }
    }
}
