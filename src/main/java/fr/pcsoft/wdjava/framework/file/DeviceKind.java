package fr.pcsoft.wdjava.framework.file;

/**
 * Périphériques reconnus par DeviceInfo.matchesDeviceKind.
 */
public enum DeviceKind {
	ARCHOS_101_IT,
	KINDLE_FIRE,
	GALAXY_SII,
	COOLPIX_S800C
}
