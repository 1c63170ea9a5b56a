/*
 * Lets a component get and set its attached Solar5InputVerifier.
 */
package solar5.panels.utils;

interface Solar5InputVerification {

  Solar5InputVerifier getSolar5InputVerifier();

  void setSolar5InputVerifier(Solar5InputVerifier inputVerifier);
}
