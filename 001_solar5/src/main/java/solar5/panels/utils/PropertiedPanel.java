/*
 * A JPanel tied to one screen name, fixed at construction, that lets a screen's code read its
 * configured texts, column and row labels, choices, named numbers, input field settings, image and
 * comment items without passing the name itself. Every getter forwards S_screen as the first
 * argument to a static lookup. All lookups are in Properties except the comment items, which come
 * from CommentItem. The panel keeps no other state, so results depend only on the name and on what
 * those lookups return.
 */
package solar5.panels.utils;

import java.awt.LayoutManager;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import solar5.Properties;

public class PropertiedPanel extends JPanel {
    /**
     * Set once by either constructor and final, so every lookup made through this panel uses the
     * same screen.
     */
    private final String S_screen;
    
    /**
     * Leaves the layout at JPanel's default, FlowLayout.
     */
    public PropertiedPanel(String screen) {
        S_screen = screen;
    }    public PropertiedPanel(LayoutManager lM, String screen) {
        // Hands the given layout manager to JPanel before the screen name is stored.
        super(lM);
        S_screen = screen;
    }

    //The S_screen is passed up to the PropertiedPanel as the name of the screen this panel represents:
    public final String getScreen() {
        return S_screen;
    }
    public final String getScreenString(String pSuffix) {
        return Properties.getScreenString(S_screen, pSuffix);
    }
    public final String getScreenTitle() {
        return Properties.getScreenTitle(S_screen);
    }
    public final String getScreenDialogTitle(String dialog) {
        return Properties.getScreenDialogTitle(S_screen, dialog);
    }
    public final String getScreenDialogText(String dialog) {
        return Properties.getScreenDialogText(S_screen, dialog);
    }
    public final InputFieldProperties[] getScreenInputFieldProperties() {
        return Properties.getScreenInputFieldProperties(S_screen);
    }
    public final String getScreenLine(int row) {
        return Properties.getScreenLine(S_screen, row);
    }
    public final String[] getScreenLines() {
        return Properties.getScreenLines(S_screen);
    }
    public final String[] getScreenLines0() {
        return Properties.getScreenLines0(S_screen);
    }
    /**
     * The one getter served by CommentItem rather than Properties.
     */
    public final CommentItem[] getScreenCommentItems() {
        return CommentItem.getScreenCommentItems(S_screen);
    }
    public final String getScreenColLabel(int col) {
        return Properties.getScreenColLabel(S_screen, col);
    }
    public final String getScreenColLabel2(int col) {
        return Properties.getScreenColLabel2(S_screen, col);
    }
    public final String getScreenColLabel3(int col) {
        return Properties.getScreenColLabel3(S_screen, col);
    }
    public final String[] getScreenColLabels() {
        return Properties.getScreenColLabels(S_screen);
    }
    public final String[] getScreenColLabels2() {
        return Properties.getScreenColLabels2(S_screen);
    }
    public final String[] getScreenColLabels3() {
        return Properties.getScreenColLabels3(S_screen);
    }
    public final String[] getScreenColLabelsAlpha(String alpha) {
        return Properties.getScreenColLabelsAlpha(S_screen, alpha);
    }
    public final String getScreenRowLabel(int row) {
        return Properties.getScreenRowLabel(S_screen, row);
    }
    public final String[] getScreenRowLabels() {
        return Properties.getScreenRowLabels(S_screen);
    }
    public final String[] getScreenChoices(String choiceKey) {
        return Properties.getScreenChoices(S_screen, choiceKey);
    }
    //Gets a single named number for this screen:
    public final Number getScreenValue(String sV) {
        return Properties.getScreenValue(S_screen, sV);
    }
    //Gets a named array of numbers for this screen:
    public final Number[] getScreenValues(String sVs) {
        return Properties.getScreenValues(S_screen, sVs);
    }
    public final ImageIcon getScreenImage() {
        // Nothing is cached here; each call asks Properties again for this screen's image.
        return Properties.getScreenImage(S_screen);
    }
}
