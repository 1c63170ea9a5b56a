package heed.panels.utils;

/**
 *  The claim is that the component installs some preferred
 *  value and the value should be uninstalled once finished.
 *
 */
@SuppressWarnings({"ClassNamingConvention"})
public interface  HEEDSameSizePrototype
{
    /**
     * The claim is that the component installs some preferred
     * text and the text should be uninstalled once finished.
     *
     * @return the old preferred value of the installed value
     */
     Object installSameSizePrototypeValue();

    /**
     * @param prevValue a previous value
     */
     void uninstallSameSizePrototypeValue(final Object prevValue);
}
