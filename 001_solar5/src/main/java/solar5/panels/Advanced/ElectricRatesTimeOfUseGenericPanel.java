/*
 * Generic variant of the time-of-use rate form. Both constructors pass the property name
 * "ElectricRatesTimeOfUseGeneric" to the parent's four-argument constructor, which hides every row
 * except 0, 1, 2 and 16 and relabels row 16.
 */
package solar5.panels.Advanced;

import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;

/**
 * Get electricity time of use parameters.
 */
public class ElectricRatesTimeOfUseGenericPanel extends ElectricRatesTimeOfUsePanel
{

  public ElectricRatesTimeOfUseGenericPanel(final Solar5App topframe,
                                            final Solar5DataIntegrity sdi,
                                            final boolean inBatchProcess)
  {
    super("ElectricRatesTimeOfUseGeneric",
          topframe,sdi,inBatchProcess);
  }

  public ElectricRatesTimeOfUseGenericPanel(final Solar5App topframe,
                                            final Solar5DataIntegrity sdi)
  {
    super("ElectricRatesTimeOfUseGeneric", topframe, sdi, false);
  }

}
