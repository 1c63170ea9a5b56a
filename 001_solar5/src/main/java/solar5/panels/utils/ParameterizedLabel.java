/*
 * Label that keeps its original MessageFormat pattern and rebuilds its text from that pattern each
 * time new parameters are set.
 */
package solar5.panels.utils;

import java.text.MessageFormat;

class ParameterizedLabel extends TCPLabel {
    private String _labelPattern;
    final void setLabelPattern(String labelPattern) { _labelPattern = labelPattern; }
    final String getLabelPattern() { return _labelPattern; }
    ParameterizedLabel(String s) {
        this(s, null);
    }
    private ParameterizedLabel(String labelPattern, Object[] parameters) {
        super(labelPattern);
        setLabelPattern(labelPattern);
    }
    /**
     * Null parameters restore the raw pattern; for example the pattern Day {0} with parameter 3
     * gives Day 3.
     */
    void setLabelParameters(Object[] parameters) {
        String labelPattern = getLabelPattern();
        String newLabelValue = parameters == null ? labelPattern :
               MessageFormat.format(labelPattern, parameters);
        setText(newLabelValue);
    }
} // class ParameterizedLabel
