/*
 * Supplies the header values for a panel. The panel name fires a PANEL_NAME change event on each
 * set. The project, building, location, date and scheme values are read from the
 * Solar5DataIntegrity on every call, so nothing here is cached.
 */
package solar5.panels.utils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import solar5.Logger;

class HEEDPanelInfoModel {

	private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
	/**
	 * Relays any event it receives onto this model's own support with the same name and values, so
	 * listeners here see changes that come from another source.
	 */
	private final PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			Logger.entering("event: {0}", evt);
			Logger.finer("propertyName: {0}, oldValue: {1}, newValue: {2}", evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
			propertyChangeSupport.firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
		}
	};
	private final static String PANEL_NAME = "PANEL_NAME";
	private String panelName;

	public final void setPanelName(String name) {
		String oldLabel = this.panelName;
		this.panelName = name;
		propertyChangeSupport.firePropertyChange(PANEL_NAME, oldLabel, name);
	}

	public final String getPanelName() {
		return panelName;
	}

	private final Solar5DataIntegrity sdi;

	public HEEDPanelInfoModel(Solar5DataIntegrity sdi, String name) {
		this.sdi = sdi;
		// No listener can be registered yet at this point, so setting the initial name notifies no
		// one.
		setPanelName(name);
	}

	public String getProjectName() {
		return sdi.getIdproj();
	}

	public String getBuildingType() {
		return sdi.getIdtype();
	}

	public String getCityLocation() {
		return sdi.getName();
	}

	public int getTMYMonth() {
		return sdi.getTmymon();
	}

	public int getTMYDay() {
		return sdi.getTmyday();
	}

	public int getSchemeID() {
		return sdi.getIdnum1();
	}

	public String getSchemeName() {
		// Scheme IDs are one-based while the list is zero-based: ID 3 reads entry 2.
		return sdi.getLstskm(getSchemeID() - 1);
	}

	/*
	 * Object overrides
	 */

	@Override
	public String toString() {
		return super.toString() + " [" + "propertyChangeSupport=" + propertyChangeSupport + "," +
				"propertyChangeListener=" + propertyChangeListener + "," +
				"sdi=" + sdi + "," +
				"panelName=" + panelName + "]";
	}

}
