/*
 * Renders each cell of a multi-column panel table, and of its header, as a JLabel, then passes the
 * label to the table model's willRenderCell hook, whose returned component is what gets painted.
 * The public JTable entry point casts the table to MCPTable, asks it whether the cell is editable,
 * hidden or shaded, and sets the cell's tool tip on the result. Header cells arrive with a
 * negative row number, and each of those three flags is false for them. Colors, fonts and borders
 * are static fields read from the UIManager when the class loads. The filler and highlight borders
 * reuse the text field border's insets, so cell text sits at the same offset whichever border a
 * cell gets.
 */
package solar5.panels.utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.text.Format;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

import solar5.Logger;
import solar5.Solar5App;

/**
 * The class <code>MCPTableCellRenderer</code> provides the view
 * functionality for a multi-column panel cell.
 * 
 */
class MCPTableCellRenderer
    extends DefaultTableCellRenderer {

  /** The <code>panelFont</code> constant. */
  public static final Font panelFont = UIManager.getFont("Panel.font");

  /** The <code>smallPanelFont</code> constant. */
  public static final Font smallPanelFont =
      MCPTableCellRenderer.panelFont.deriveFont(MCPTableCellRenderer.panelFont
          .getSize() - 2.0f);

  /** The <code>panelForeground</code> constant. */
  public static final Color panelForeground =
      UIManager.getColor("Panel.foreground");

  /** The <code>panelBackground</code> constant. */
  public static final Color panelBackground =
      UIManager.getColor("Panel.background");

  /** The <code>textForeground</code> constant. */
  public static final Color textForeground =
      UIManager.getColor("TextField.foreground");

  /** The <code>textBackground</code> constant. */
  public static final Color textBackground =
      UIManager.getColor("TextField.background");

  /** The <code>selectionForeground</code> constant. */
  public static final Color selectionForeground =
      UIManager.getColor("TextField.selectionForeground");

  /** The <code>selectionBackground</code> constant. */
  public static final Color selectionBackground =
      UIManager.getColor("TextField.selectionBackground");

  /** The <code>textBorder</code> constant. */
  private static final Border textBorder =
      UIManager.getBorder("TextField.border");

  /** The <code>textBorderInsets</code> constant. */
  private static final Insets textBorderInsets =
      MCPTableCellRenderer.createTextBorderInsets(MCPTableCellRenderer.textBorder);

  /** The <code>fillerBorder</code> constant. */
  private static final Border fillerBorder =
      MCPTableCellRenderer.createEmptyBorderFromInsets(MCPTableCellRenderer.textBorderInsets);

  /** The <code>highlightBorder</code> constant. */
  private static final Border highlightBorder =
      MCPTableCellRenderer.createLineBorderWithInsets(MCPTableCellRenderer.selectionBackground,
          MCPTableCellRenderer.textBorderInsets);

  /** Whether only editable cells get a border instead of the full highlighting. */
  private boolean useHeavyHighlighting;

  /**
   * <code>createTextBorderInsets</code> method comment.
   *
   * @param textBorder a <code>Border</code> object
   * @return an Insets object
   */
  private static Insets createTextBorderInsets(Border textBorder) {
    // The insets are measured against a fresh JTextField because a border's insets can depend on
    // the component it is drawn on.
    return textBorder.getBorderInsets(new JTextField());
  }

  /**
   * <code>createEmptyBorderFromInsets</code> method comment.
   *
   * @param insets an Insets object
   * @return an empty Border 
   */
  private static Border createEmptyBorderFromInsets(Insets insets) {
    // This border draws nothing but keeps the same padding as the text field border, so text does
    // not shift between editable and non-editable cells.
    return
        BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom,
            insets.right);
  }

  /**
   * <code>createLineBorderWithInsets</code> method comment.
   *
   * @param lineColor a Color object
   * @param insets an Insets object
   * @return a Line Border
   */
  private static Border createLineBorderWithInsets(Color lineColor,
      Insets insets) {
    // The one-pixel line takes one pixel from each side, so the inner padding is the insets minus
    // 1. For example, insets of 3,5,3,5 give padding of 2,4,2,4, and the total is again 3,5,3,5.
    return
        BorderFactory.createCompoundBorder(
            BorderFactory.createLineBorder(lineColor),
            BorderFactory.createEmptyBorder(insets.top - 1,
                insets.left - 1, insets.bottom - 1, insets.right - 1
            )
        );
  }

  /**
   * <code>getUseHeavyHighlighting</code> access method comment.
   *
   * @return a boolean
   */
  public boolean getUseHeavyHighlighting() {
    return useHeavyHighlighting;
  }

  /** <code>setUseHeavyHighlighting</code> access method comment.
   * 
   * @param useHeavyHighlighting a boolean
   */
  public void setUseHeavyHighlighting(boolean useHeavyHighlighting) {
    // When true, body cells keep the colors and focus border the superclass chose for selection
    // and focus, and only editable cells are given the text border.
    this.useHeavyHighlighting = useHeavyHighlighting;
  }

  /** The constructor. */
  public MCPTableCellRenderer() {
  }

  /** Configures the label for a header cell (negative row) or a body cell with the given cell states. */
  private Component getTableCellRendererComponent(MCPTable table, Object value,
      boolean isSelected, boolean hasFocus,
      int rowNumber, int columnNumber,
      boolean isCellEditable,
      boolean isCellHidden,
      boolean isCellShaded) {
    // Row numbers below -1 are clamped to -1 for the superclass call, which sets the value text,
    // the selection colors and the focus border. The unclamped number is still used for the header
    // test and the table queries, so row -3 reaches the superclass as -1 but is still treated as a
    // header.
    JLabel cellRendererComponent =
        (JLabel)super.getTableCellRendererComponent(table, value,
        isSelected, hasFocus, rowNumber >= - 1 ? rowNumber : - 1, columnNumber);
    boolean isColumnHeader = rowNumber <= - 1;
    // Header cells get no format, so they keep the text the superclass set.
    Format cellFormat = isColumnHeader ? null :
                        table.getCellFormat(value, rowNumber, columnNumber);
    // A result of -1 means no alignment was chosen, and the branches below then pick a default.
    int cellHorizontalAlignment =
        table.getCellHorizontalAlignment(value, rowNumber, columnNumber);

    // Hidden takes precedence over both the header and the body styling. The text is blanked, and
    // panel colors with the filler border make the cell look like empty panel.
    if (isCellHidden) {
      cellRendererComponent.setText("");
      cellRendererComponent.setForeground(MCPTableCellRenderer.panelForeground);
      cellRendererComponent.setBackground(MCPTableCellRenderer.panelBackground);
      cellRendererComponent.setBorder(MCPTableCellRenderer.fillerBorder);
    } else if (isColumnHeader) {
      if (cellHorizontalAlignment == - 1) {
        cellHorizontalAlignment = SwingConstants.CENTER;
      }
      cellRendererComponent.setHorizontalAlignment(cellHorizontalAlignment);
      // On the Mac OS X look and feel the smaller font is used, which is two points below the
      // panel font.
      cellRendererComponent.setFont(
          Solar5App.MAC_OS_X_LAF ? MCPTableCellRenderer.smallPanelFont
          : MCPTableCellRenderer.panelFont);
      cellRendererComponent.setBackground(MCPTableCellRenderer.panelBackground);
    } else {
      if (cellHorizontalAlignment == - 1) {
        // Numbers default to right alignment; all other values, null included, default to left.
        cellHorizontalAlignment =
            value instanceof Number ? SwingConstants.RIGHT : SwingConstants.LEFT;
      }
      cellRendererComponent.setHorizontalAlignment(cellHorizontalAlignment);
      cellRendererComponent.setFont(
          Solar5App.MAC_OS_X_LAF ? MCPTableCellRenderer.smallPanelFont
          : MCPTableCellRenderer.panelFont);
      // Only Number values are run through the format; other values keep the superclass text. If
      // the format rejects the value, the superclass text stays and the value, its class and the
      // cell state are logged.
      if (cellFormat != null && value instanceof Number) {
        try {
          cellRendererComponent.setText(cellFormat.format(value));
        } catch (IllegalArgumentException iae) {
          Logger.notice.println(this,
              ".getTableCellRendererComponent: Value: " + value + " (" + (value == null ?
              "Null values have no class" : value.getClass().getName()) +
              "), " + "isSelected: " + isSelected + ", hasFocus: " + hasFocus +
              ", rowNumber: " + rowNumber + ", columnNumber: " + columnNumber + ": " +
              iae.getMessage());
          iae.printStackTrace();
        }
      }
      // With light highlighting, editable cells look like text fields and non-editable cells look
      // like plain panel.
      if (!useHeavyHighlighting) {
          if (isCellEditable) {
            // A focused editable cell keeps the text border even when it is selected. The
            // highlight border goes only to cells that are selected but not focused.
            if (hasFocus) {
            cellRendererComponent.setBorder(MCPTableCellRenderer.textBorder);
            } else if (isSelected) {
            cellRendererComponent.setBorder(MCPTableCellRenderer.highlightBorder);
            } else {
            cellRendererComponent.setBorder(MCPTableCellRenderer.textBorder);
          }
          // Shading overrides focus colors. A shaded, focused cell is painted in panel colors.
          if (isCellShaded) {
            cellRendererComponent.setForeground(MCPTableCellRenderer.panelForeground);
            cellRendererComponent.setBackground(MCPTableCellRenderer.panelBackground);
          } else if (hasFocus) {
            cellRendererComponent.setForeground(MCPTableCellRenderer.selectionForeground);
            cellRendererComponent.setBackground(MCPTableCellRenderer.selectionBackground);
          } else {
            cellRendererComponent.setForeground(MCPTableCellRenderer.textForeground);
            cellRendererComponent.setBackground(MCPTableCellRenderer.textBackground);
          }
        } else {
          // Non-editable cells get the highlight line only when selected, and the filler border
          // otherwise, so their text stays aligned.
          if (isSelected) {
            cellRendererComponent.setBorder(MCPTableCellRenderer.highlightBorder);
          } else {
            cellRendererComponent.setBorder(MCPTableCellRenderer.fillerBorder);
          }
          cellRendererComponent.setForeground(MCPTableCellRenderer.panelForeground);
          cellRendererComponent.setBackground(MCPTableCellRenderer.panelBackground);
        }
      } else {
          // With heavy highlighting, a non-editable cell keeps whatever border the superclass set
          // for focus.
          if (isCellEditable) {
            cellRendererComponent.setBorder(MCPTableCellRenderer.textBorder);
        }
      }
    }

    // The model forwards this to the panel's willRenderCell, which may adjust the label or return
    // a different component.
    return ((MCPTableModel)table.getModel()).willRenderCell(value, isSelected, hasFocus,
        isCellEditable, isCellHidden, isCellShaded,
        rowNumber, columnNumber, cellRendererComponent);
  }

  /** Renders the cell as neither editable, hidden nor shaded, for size calculations. */
  protected Component
      getTableCellPreferredSizeRendererComponent(MCPTable table, Object value,
      boolean isSelected, boolean hasFocus, int rowNumber, int columnNumber) {
    // With every flag false, a hidden cell is still measured by its value text, and borders follow
    // only selection and focus.
    return getTableCellRendererComponent(table, value, isSelected, hasFocus,
        rowNumber, columnNumber, false, false, false);
  }

  /** Renders the cell with the editable, hidden and shaded states taken from the table. */
  protected Component
      getTableCellRendererComponent(MCPTable table, Object value,
      boolean isSelected, boolean hasFocus,
      int rowNumber, int columnNumber) {
    // Header rows skip the table queries entirely, and their three flags are passed as false.
    boolean isColumnHeader = rowNumber <= - 1;
    return
        getTableCellRendererComponent(table, value, isSelected, hasFocus,
        rowNumber, columnNumber,
        !isColumnHeader && table.isCellEditable(rowNumber, columnNumber),
        !isColumnHeader && table.isCellHidden(rowNumber, columnNumber),
        !isColumnHeader && table.isCellShaded(rowNumber, columnNumber));
  }

  @Override
  public Component
      getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus,
      int rowNumber, int columnNumber) {
    // The cast requires that the renderer only be installed on an MCPTable or its header's table;
    // any other JTable fails here.
    MCPTable multiColumnPanelTable = (MCPTable)table;
    Component cellRendererComponent =
        getTableCellRendererComponent(multiColumnPanelTable, value,
        isSelected, hasFocus, rowNumber, columnNumber);
    ((JComponent)cellRendererComponent).setToolTipText(multiColumnPanelTable.getCellToolTipText(rowNumber,
        columnNumber));
    // The tool tip was set on the component returned by the model hook, which is not necessarily
    // this renderer's label.
    return cellRendererComponent;
  }

  /** Returns true for String and Number classes and their descendants. */
  public boolean canRenderClass(Class aClass) {
    return
        ClassUtilities.isClassDescendedFromClass(aClass, java.lang.String.class) ||
        ClassUtilities.isClassDescendedFromClass(aClass, java.lang.Number.class);
  }
}
