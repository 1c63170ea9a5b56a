/*
 * Final subclass of SelectionModel that declares no members of its own.
 */
package solar5.panels.Advanced.schedules;

final class ColumnSelectionModel extends SelectionModel {

}
