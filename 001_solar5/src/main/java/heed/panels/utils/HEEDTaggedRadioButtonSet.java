/*
 * Stacks a vertical column of radio buttons in one ButtonGroup under a titled border, tagging each
 * with its array index. A click, through the shared action listener, and setSelectedItemID, by
 * index, both go through setSelectedItem. That method records selectedItem and fires a
 * SELECTED_ITEM property change to the listeners added with addSelectedItemChangeListener. The
 * constructor selects index 0.
 */
package heed.panels.utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

import solar5.Solar5App;

/**
 * Groups a set of JRadioButtons ensuring that one can be selected
 * at a time.  But, it additionally uses an integer tag position
 * to get/set the selected radio button.
 *
 *
 */
public class HEEDTaggedRadioButtonSet extends Box implements Solar5App.OperatingSystemQueryable
{
    private static final String SELECTED_ITEM = "SELECTED_ITEM";

    private final        String                       title;
    /**
     * Tag of the set as a whole, separate from each button's index tag.
     */
    private final        int                          tag;
    private final        ActionListener               actionListener;
    private final        ButtonGroup                  buttonGroup;
    private final        HEEDTaggedRadioButton[]     buttons;
    private              HEEDTaggedRadioButton        selectedItem;

    public class HEEDTaggedRadioButton extends JRadioButton
    {
        /**
         * Index of the button in the buttons array, so the value from getSelectedItemID can be
         * passed back to setSelectedItemID.
         */
        private final int tag;

        public int getTag()
        {
            return tag;
        }

        HEEDTaggedRadioButton(final String text, final int tag)
        {
            super(text);
            this.tag = tag;
            if (MAC_OS)
            {
                putClientProperty( "JComponent.sizeVariant", "small" );
                setBorder(null);
                setFocusable(false);
            }
        }

        protected String paramString()
        {
            return super.paramString() + ",tag="+tag;
        }

        public String toString()
        {
            return HEEDTaggedRadioButton.class.getSimpleName()+": "+tag+" ("+getText()+")";
        }
    }

    public final int getTag()
    {
        return tag;
    }

    protected void setSelectedItem(final HEEDTaggedRadioButton item)
    {
        // Marking the button selected lets the ButtonGroup deselect the previous one.
        // firePropertyChange sends nothing when the old and new item are the same button, so
        // clicking the already selected button notifies no listener.
        item.setSelected(true);
        final HEEDTaggedRadioButton oldSelectedItem = selectedItem;
        selectedItem = item;
        firePropertyChange(SELECTED_ITEM, oldSelectedItem, item);
    }

    protected HEEDTaggedRadioButton getSelectedItem()
    {
        return selectedItem;
    }

    public void setSelectedItemID(final int tagPosition)
    {
        // tagPosition must lie in 0..buttons.length-1; otherwise the array access throws
        // ArrayIndexOutOfBoundsException.
        setSelectedItem(buttons[tagPosition]);
    }

    public int getSelectedItemID()
    {
        return selectedItem.getTag();
    }

    public void resetSelection()
    {
        setSelectedItemID(0);
    }

    public HEEDTaggedRadioButtonSet(final String title, final int tag, final String[] texts)
    {
        super(BoxLayout.PAGE_AXIS);
        this.title = title;
        this.tag   = tag;
        this.actionListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                setSelectedItem((HEEDTaggedRadioButton) evt.getSource());
            }
        };
        this.buttonGroup     = new ButtonGroup();
        this.buttons      = new HEEDTaggedRadioButton[texts.length];
        for (int i=0; i<buttons.length; i++)
        {
            final HEEDTaggedRadioButton button = new HEEDTaggedRadioButton(texts[i], i);
            button.addActionListener(actionListener);
            buttonGroup.add(button);
            add(button);
            buttons[i] = button;
        }
        // Runs after every button exists, since it indexes buttons[0]. No listener can have been
        // added yet, so this first selection notifies nobody.
        resetSelection();
        setBorder(BorderFactory.createTitledBorder(title));
    }

    public void addSelectedItemChangeListener(final PropertyChangeListener selectedItemChangeListener)
    {
        addPropertyChangeListener(SELECTED_ITEM, selectedItemChangeListener);
    }

    public void removeSelectedItemChangeListener(final PropertyChangeListener selectedItemChangeListener)
    {
        removePropertyChangeListener(SELECTED_ITEM, selectedItemChangeListener);
    }

    @Override
    public void addNotify()
    {
        super.addNotify();
        for (HEEDTaggedRadioButton button : buttons)
        {
            // Removing before adding keeps each button from holding the listener twice. The
            // constructor already added it, and addNotify can run again after removeNotify.
            button.removeActionListener(actionListener);
            button.addActionListener(actionListener);
        }
    }

    @Override
    public void removeNotify()
    {
        super.removeNotify();
        for (HEEDTaggedRadioButton button : buttons)
        {
            button.removeActionListener(actionListener);
        }
    }

    protected String buttonsString()
    {
        // An empty set yields null, which paramString prints as the text null.
        if (buttons.length == 0)
            return null;

        final StringBuilder sb = new StringBuilder(buttons[0].toString());
        for (int i=1; i<buttons.length; i++)
        {
            sb.append(",").append(buttons[i].toString());
        }
        return sb.toString();
    }

    protected String paramString()
    {
        return super.paramString() + ",title="+title+",tag="+tag+",buttons=["+buttonsString()+"],selectedItem="+selectedItem;
    }

    public String toString()
    {
        return HEEDTaggedRadioButtonSet.class.getSimpleName() + ": title: " + title + ", tag: "+tag+ ", selected: "+selectedItem;
    }
}
