package fr.pcsoft.wdjava.framework.geo;

import fr.pcsoft.wdjava.framework.WDObjet;

import java.util.Calendar;

/**
 * Position géographique (latitude, longitude, altitude et date de la mesure).
 */
public class WDGeoPosition extends WDObjet {
	private double m_dLatitude = 0d;
	private double m_dLongitude = 0d;
	private double m_dAltitude = 0d;
	private Calendar m_date = Calendar.getInstance();

	public Double getLatitude() {
		return m_dLatitude;
	}

	public Double getLongitude() {
		return m_dLongitude;
	}

	public Double getAltitude() {
		return m_dAltitude;
	}

	public Calendar getDate() {
		return m_date;
	}

	public void setLatitude(double dLatitude) {
		m_dLatitude = dLatitude;
	}

	public void setLongitude(double dLongitude) {
		m_dLongitude = dLongitude;
	}

	public void setAltitude(double dAltitude) {
		m_dAltitude = dAltitude;
	}

	/**
	 * @param sTimestamp la date de la mesure, en millisecondes depuis le 01/01/1970
	 */
	public void setTimestamp(String sTimestamp) {
		m_date.setTimeInMillis(Long.parseLong(sTimestamp));
	}
}
