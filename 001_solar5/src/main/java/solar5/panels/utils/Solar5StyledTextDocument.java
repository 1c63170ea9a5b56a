/*
 * Builds a styled document in batch: callers queue element specs, then commit all of them through
 * DefaultStyledDocument.create, which replaces the document's existing content with that
 * structure.
 */
package solar5.panels.utils;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;

public class Solar5StyledTextDocument extends DefaultStyledDocument
  {
  final private ElementSpecList elementSpecList = new ElementSpecList();

  public Solar5StyledTextDocument()
    { endElementSpec(null); }

  public void addElementSpec( SimpleAttributeSet set, String text  )
    { elementSpecList.addElementSpec(set, text); }

  public void startElementSpec(    SimpleAttributeSet set )
    { elementSpecList.startElementSpec(set); }

  public void endElementSpec(    SimpleAttributeSet set    )
    { elementSpecList.endElementSpec(set); }

  public void commitElementSpecList()
    {
    create(elementSpecList.toElementSpecArray());
    }

  };
