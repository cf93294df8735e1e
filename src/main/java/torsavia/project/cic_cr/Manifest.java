/*
 * Generated permission constants: the app's own JPush message permission and the system
 * WRITE_APN_SETTINGS permission.
 */
package torsavia.project.cic_cr;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="torsavia.project.cic_cr.permission.JPUSH_MESSAGE";
    public static final String WRITE_APN_SETTINGS="android.permission.WRITE_APN_SETTINGS";
  }
}
