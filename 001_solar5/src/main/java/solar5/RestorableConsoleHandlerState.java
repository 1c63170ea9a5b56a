/*
 * Snapshots a ConsoleHandler's formatter and level at construction so that restore can write them
 * back after other code has changed the handler.
 */
package solar5;

import java.util.logging.ConsoleHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;

final
class RestorableConsoleHandlerState
{
  @Override
  public final
  String toString ()
  {
    return super.toString () +
           "[consoleHandler=" + _consoleHandler +
           ",savedConsoleFormatter=" + _savedConsoleFormatter +
           ",savedConsoleLevel=" + _savedConsoleLevel + "]";
  }

  private ConsoleHandler _consoleHandler;

  private final Formatter _savedConsoleFormatter;
  private final Level     _savedConsoleLevel;

  RestorableConsoleHandlerState ( ConsoleHandler ch )
  {
    _consoleHandler = ch;

    _savedConsoleFormatter = ch.getFormatter ();
    _savedConsoleLevel = ch.getLevel ();
  }

  /**
   * Can be called repeatedly; each call reapplies the same two values the constructor captured.
   */
  final void restore ()
  {
    _consoleHandler.setFormatter ( _savedConsoleFormatter );
    _consoleHandler.setLevel     ( _savedConsoleLevel );
  }
}
