package heed.panels.utils;

/**
 * Empty placeholder class; it has no behaviour.
 */
@Deprecated
public class HEEDInputVerifier {}
