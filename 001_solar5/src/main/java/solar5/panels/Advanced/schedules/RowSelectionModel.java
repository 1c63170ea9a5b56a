/*
 * Declares a final, package-private SelectionModel subtype that adds no members.
 */
package solar5.panels.Advanced.schedules;

final class RowSelectionModel extends SelectionModel {

}
