package solar5.utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/**
 * A list cell renderer for {@link javax.swing.JComboBox} component.
 * <p>
 * Displays {@code null} and blank string elements as separators.
 */
public class
    S5ComboBoxRenderer
    implements
        ListCellRenderer
{
    private static final String ONE_SPACE = " ";

    /**
     * Read once when the class loads; a later look and feel change does not update it.
     */
    private static final Color background = UIManager.getColor( "ComboBox.background" );

    /**
     * One panel and separator are reused for every separator cell, so each call resets the border.
     */
    private final JPanel panel;

    private final JSeparator separator;

    private final int separatorPreferredHeight;

    private final ListCellRenderer delegate;

    public S5ComboBoxRenderer( ListCellRenderer renderer )
        {
        delegate = renderer;
        panel = new JPanel( new BorderLayout() );
        separator = new JSeparator();
        separatorPreferredHeight = separator.getPreferredSize().height;
        panel.add( separator, BorderLayout.CENTER );
        }

    @Override
    public
        Component
        getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus )
        {
        Component component;

        // Whitespace-only strings count as blank and are drawn as separators too.
        if ( value == null || ( value instanceof String && ( (String) value ).trim().length() == 0 ) )
            {
            // measure an unselected one space cell from the delegate;
            // the height left over beyond the separator is split into top and bottom insets
            int height = delegate.getListCellRendererComponent( list, ONE_SPACE, index, false, false )
                    .getPreferredSize().height - separatorPreferredHeight;
            // Example: a 20 pixel cell and a 2 pixel separator leave 18, giving 9 above and 9
            // below; 17 left over gives 8 above and 9 below.
            int top = height / 2;

            panel.setBorder( BorderFactory.createEmptyBorder( top, 0, height - top, 0 ) );

            component = panel;
            }
        else
            {
            component = delegate.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );

            // Only cells neither selected nor focused get the fixed combo box background; selected
            // or focused cells keep the delegate's colors.
            if ( ! isSelected && ! cellHasFocus ) component.setBackground( background );
            }

        return component;
        }
    }
