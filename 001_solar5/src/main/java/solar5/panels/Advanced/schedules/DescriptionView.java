/*
 * Single-method interface through which an implementer is handed a Description.
 */
package solar5.panels.Advanced.schedules;

import solar5.model.schedules.Description;

interface DescriptionView {

    void setDescription(Description description);
}
