/*
 * Label that keeps its original text as a MessageFormat pattern and renders that pattern again
 * from parameters on request.
 */
package solar5.panels.utils;

import java.text.MessageFormat;

class TCBParameterizedLabel extends TCBPLabel
  {
  private String __labelPattern;
  final void setLabelPattern(String labelPattern) { __labelPattern = labelPattern; }
  final String getLabelPattern() { return __labelPattern; }

  TCBParameterizedLabel(final String labelPattern)
    { this(labelPattern, null); }

  private TCBParameterizedLabel
    (
    final String labelPattern,
    final Object[] labelParameters
    )
    {
    super(labelPattern);
    setLabelPattern(labelPattern);
    }

  /**
   * Null parameters show the raw pattern; for example, pattern Area {0} with parameters {12} shows
   * Area 12.
   */
  void setLabelParameters(final Object[] labelParameters)
    {
    final String labelPattern = getLabelPattern();
    setText
      (
      labelParameters == null?
      labelPattern:
      MessageFormat.format(labelPattern, labelParameters)
      );
    }
  }
