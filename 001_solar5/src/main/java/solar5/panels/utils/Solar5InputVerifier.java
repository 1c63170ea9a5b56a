package solar5.panels.utils;

import javax.swing.JComponent;

abstract class Solar5InputVerifier {

  /**
   * Verifies <code>c</code>'s content.
   *
   * @param c the component
   * @return whether <code>c</code>'s content is valid
   */
  abstract public boolean verify(JComponent c);

  /**
   * By default focus may leave only when the content verifies.
   */
  public boolean shouldYieldFocus(JComponent c) {
    return verify(c);
  }
}
