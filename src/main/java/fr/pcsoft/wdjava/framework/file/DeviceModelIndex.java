/*
 * Lookup table from DeviceKind ordinals to case numbers: four kinds get 1 to 4, and every other
 * kind keeps 0.
 */
package fr.pcsoft.wdjava.framework.file;

/**
 * Correspondance entre les valeurs de DeviceKind et les cas de switch
 */ 
class DeviceModelIndex {
   static final int[] ordinalMap = new int[DeviceKind.values().length];
   static {
      // Each NoSuchFieldError catch lets a constant that is absent at run time be skipped without
      // stopping the remaining assignments.
      try { ordinalMap[DeviceKind.ARCHOS_101_IT.ordinal()] = 1; } catch (java.lang.NoSuchFieldError e) {}
      try { ordinalMap[DeviceKind.KINDLE_FIRE.ordinal()] = 2; } catch (java.lang.NoSuchFieldError e) {}
      try { ordinalMap[DeviceKind.GALAXY_SII.ordinal()] = 3; } catch (java.lang.NoSuchFieldError e) {}
      try { ordinalMap[DeviceKind.COOLPIX_S800C.ordinal()] = 4; } catch (java.lang.NoSuchFieldError e) {}
   }
}
